/*
 * Shows one row per index of three parallel string lists: school name, person name and mobile
 * number. The rows are display-only and have no click handling. The row count comes from the
 * school-name list, so the name and mobile-number lists must have at least as many entries, with
 * index i of each list describing the same row.
 */
package com.prirolix.adminreport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AllDistrictNotStartedCountDetailAdapter extends RecyclerView.Adapter<AllDistrictNotStartedCountDetailAdapter.MyViewHolder> {
    private List<String> mSchoolNameList = new ArrayList<>();
    private List<String> mNameList = new ArrayList<>();
    private List<String> mMobileNoList = new ArrayList<>();

    private SessionManager session;
    private Context context;

    /**
     * The lists are kept as given and not copied, so later changes by the caller show up once the
     * adapter is refreshed.
     */
    public AllDistrictNotStartedCountDetailAdapter(List<String> mSchoolNameList, List<String> mNameList, List<String> mMobileNoList, Context context) {
        this.mSchoolNameList = mSchoolNameList;
        this.mNameList = mNameList;
        this.mMobileNoList = mMobileNoList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_all_district_not_started_count_detail, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Every list is read at the same position, which runs from 0 to mSchoolNameList.size() -
        // 1. A shorter name or number list throws IndexOutOfBoundsException here.
        final String mSchoolName = mSchoolNameList.get(position);
        final String mName = mNameList.get(position);
        final String mMobileNo = mMobileNoList.get(position);

        if (mSchoolNameList.size() != 0) {
            holder.tvSchoolName.setText(mSchoolName);
            holder.tvName.setText(mName);
            holder.tvMobileNo.setText(mMobileNo);
        } else {
             Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // Only the school-name list sets the row count; the other two lists are assumed to line up
        // with it.
        return mSchoolNameList.size();
    }

    /**
     * Caches the row's text views from report_all_district_not_started_count_detail so binding
     * only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSchoolNameTitle, tvSchoolName, tvNameTitle, tvName, tvMobileNoTitle, tvMobileNo;

        MyViewHolder(View view) {
            super(view);


            tvSchoolNameTitle = view.findViewById(R.id.tvSchoolNameTitle);
            tvSchoolName = view.findViewById(R.id.tvSchoolName);
            tvNameTitle = view.findViewById(R.id.tvNameTitle);
            tvName = view.findViewById(R.id.tvName);
            tvMobileNoTitle = view.findViewById(R.id.tvMobileNoTitle);
            tvMobileNo = view.findViewById(R.id.tvMobileNo);

            // Writes the adapter's session field, so each new holder replaces the previous
            // SessionManager.
            session = new SessionManager(context);

        }
    }
}
