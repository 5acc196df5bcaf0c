/*
 * Holds a growing list of participant rows and shows each one through InstituteVH, with an
 * optional loading footer at the end. add and addAll append rows and notify each new position.
 * addLoadingFooter appends a blank row and sets isLoadingAdded, which makes getItemViewType report
 * the last position as LOADING so onCreateViewHolder inflates item_progress for it.
 * removeLoadingFooter must run before the next page's rows are added; otherwise the blank row
 * stays in the middle of the list and is bound as a normal row.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.ResultAllParticipentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a growing list of participant rows of one district and module, with an optional
 * loading footer for paged loading. Same as PaginationAdapter, with this report's row type.
 */
public class PaginationAdapterAllPartiModuleStatusDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private List<ResultAllParticipentDetail> institutes;
    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear; while it is true the
     * last list entry is the blank footer row.
     */
    private boolean isLoadingAdded = false;


    public PaginationAdapterAllPartiModuleStatusDetail(Context context) {
        this.context = context;
        institutes = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.report_all_district_not_started_count_detail, parent, false);
        viewHolder = new InstituteVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the type check, so the footer's blank ResultAllParticipentDetail is fetched too but never bound.
        ResultAllParticipentDetail institute = institutes.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                InstituteVH instituteVH = (InstituteVH) holder;
                (instituteVH.tvUserId).setText(context.getString(R.string.userID) + institute.getUserid());
                (instituteVH.tvSchoolName).setText(institute.getSchoolname());
                (instituteVH.tvName).setText(institute.getName());
                (instituteVH.tvMobileNo).setText(institute.getMobileno());
                break;
            case LOADING:
                // Do nothing
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so an empty adapter reports 0 here.
        return institutes == null ? 0 : institutes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is a blank ResultAllParticipentDetail appended to the list. The last position is shown as LOADING
        // only while isLoadingAdded is set.
        return (position == institutes.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(ResultAllParticipentDetail r) {
        institutes.add(r);
        // The new row is always the last one, so its index is size minus one.
        notifyItemInserted(institutes.size() - 1);
    }

    public void addAll(List<ResultAllParticipentDetail> moveResults) {
        // Each row is inserted and notified on its own, so a page of 20 rows sends 20 insert
        // notifications.
        for (ResultAllParticipentDetail result : moveResults) {
            add(result);
        }
    }

    public void remove(ResultAllParticipentDetail r) {
        // Found with indexOf, so equals decides the match; if a row appears twice, only the first
        // copy is removed, and a row that is not in the list is ignored.
        int position = institutes.indexOf(r);
        if (position > -1) {
            institutes.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so while rows are removed the last position is never reported
        // as LOADING.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the blank row is added, so that row is already LOADING when it is
        // first bound.
        isLoadingAdded = true;
        add(new ResultAllParticipentDetail());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last entry without checking that it is the footer, so it may only be called
        // after addLoadingFooter; on an empty list getItem(-1) throws.
        int position = institutes.size() - 1;
        ResultAllParticipentDetail result = getItem(position);

        if (result != null) {
            institutes.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ResultAllParticipentDetail getItem(int position) {
        return institutes.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    protected class InstituteVH extends RecyclerView.ViewHolder {

        /**
         * The title views are looked up but never set in onBindViewHolder, so they keep the
         * layout's text.
         */
        TextView tvUserId, tvSchoolNameTitle, tvSchoolName, tvNameTitle,
                tvName, tvMobileNoTitle, tvMobileNo;

        public InstituteVH(View itemView) {
            super(itemView);
            tvUserId = itemView.findViewById(R.id.tvUserId);
            tvSchoolNameTitle = itemView.findViewById(R.id.tvSchoolNameTitle);
            tvSchoolName = itemView.findViewById(R.id.tvSchoolName);
            tvNameTitle = itemView.findViewById(R.id.tvNameTitle);
            tvName = itemView.findViewById(R.id.tvName);
            tvMobileNoTitle = itemView.findViewById(R.id.tvMobileNoTitle);
            tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
        }
    }
}
