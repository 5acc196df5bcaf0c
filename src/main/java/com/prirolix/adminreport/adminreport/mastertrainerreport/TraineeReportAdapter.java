/*
 * Shows trainee records as a RecyclerView list, one card per Result, inflated from
 * layout_trainee_report. Each card shows the record's name, mobile number, school name, school
 * index, role and module status. The adapter keeps the caller's list by reference and reads its
 * size for the row count. Each holder looks up the card's views once, and onBindViewHolder writes
 * one record's text into them.
 */
package com.prirolix.adminreport.adminreport.mastertrainerreport;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class TraineeReportAdapter extends RecyclerView.Adapter<TraineeReportAdapter.MyViewHolder> {

    private final List<String> mSchoolNameList = new ArrayList<>();
    private final List<String> mMobileNoList = new ArrayList<>();
    private final List<String> mNameList = new ArrayList<>();
    /**
     * Rows come from this list, kept by reference from the constructor; every bind and every row
     * count reads it directly.
     */
    private final List<com.prirolix.adminreport.adminreport.mastertrainerreport.Result> allDistrictNotStartedCount;
    private final Context context;
    /**
     * Each view holder constructor reassigns this field, so it holds the SessionManager built for
     * the most recently created holder.
     */
    private SessionManager session;

    public TraineeReportAdapter(final List<Result> allDistrictNotStartedCount, final Context context) {
        this.allDistrictNotStartedCount = allDistrictNotStartedCount;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params but leaves RecyclerView to add it; attaching here would make RecyclerView fail
        // when it adds the view.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trainee_report, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // All three locals refer to the same Result at this position and differ only in name.
        final com.prirolix.adminreport.adminreport.mastertrainerreport.Result districtNotStartedCount = allDistrictNotStartedCount.get(position);
        final com.prirolix.adminreport.adminreport.mastertrainerreport.Result districtNotStarted = allDistrictNotStartedCount.get(position);
        final com.prirolix.adminreport.adminreport.mastertrainerreport.Result districtNotStartedCountMobileNo = allDistrictNotStartedCount.get(position);
        if (allDistrictNotStartedCount.size() != 0) {
            holder.tvName.setText(districtNotStartedCount.getName());
            holder.tvMobileNo.setText(districtNotStartedCountMobileNo.getMobile());
            // The view named tvDesignation is filled with the school name.
            holder.tvDesignation.setText(districtNotStarted.getSchool_name());
            holder.tvSchoolIndex.setText(districtNotStarted.getSchool_Index());
            holder.tvRole.setText(districtNotStarted.getRole());
            // A label is put before the status, so a status value S shows as "Module Status: S".
            holder.tvCurrentModuleStatus.setText("Module Status: " +districtNotStarted.getCurrent_module_status());

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView binds only positions below this size, which keeps get(position) in
        // onBindViewHolder in range; an empty list gives no rows.
        return allDistrictNotStartedCount.size();
    }

    /**
     * Inner rather than static so it can use the adapter's context; it looks up the card's views
     * once, and onBindViewHolder only sets text on the value views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameTitle, tvName, tvDesignationTitle, tvDesignation, tvMobileNoTitle, tvMobileNo, tvRoleTitle, tvRole, tvCurrentModuleStatusTitle, tvCurrentModuleStatus, tvSchoolIndexTitle, tvSchoolIndex;
        CardView cvRoot;
        LinearLayout llCurrentModuleStatus;
        Button btnViewDetail;

        MyViewHolder(View view) {
            super(view);

            tvNameTitle = view.findViewById(R.id.tvNameTitle);
            tvName = view.findViewById(R.id.tvName);
            tvDesignationTitle = view.findViewById(R.id.tvDesignationTitle);
            tvDesignation = view.findViewById(R.id.tvDesignation);
            tvMobileNoTitle = view.findViewById(R.id.tvMobileNoTitle);
            tvMobileNo = view.findViewById(R.id.tvMobileNo);
            tvRoleTitle = view.findViewById(R.id.tvRoleTitle);
            tvRole = view.findViewById(R.id.tvRole);
            tvCurrentModuleStatusTitle = view.findViewById(R.id.tvCurrentModuleStatusTitle);
            tvCurrentModuleStatus = view.findViewById(R.id.tvCurrentModuleStatus);
            tvSchoolIndexTitle = view.findViewById(R.id.tvSchoolIndexTitle);
            tvSchoolIndex = view.findViewById(R.id.tvSchoolIndex);
            llCurrentModuleStatus = view.findViewById(R.id.llCurrentModuleStatus);
            btnViewDetail = view.findViewById(R.id.btnViewDetail);
            session = new SessionManager(context);

        }
    }
}
