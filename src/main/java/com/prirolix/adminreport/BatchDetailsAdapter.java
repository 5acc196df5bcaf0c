/*
 * Shows batch rows in a RecyclerView and narrows them by district name. The adapter keeps two
 * lists: the full list given to the constructor, and the list currently shown, which starts as the
 * same list object. Binding and item count read only the shown list. The filter from getFilter
 * scans the full list and, once its results are published, replaces the shown list and redraws
 * every row. Callers narrow the rows through getFilter().filter(query), and an empty query brings
 * back the full list.
 */
package com.prirolix.adminreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.BatchDetails.MBatchResult;

import java.util.ArrayList;
import java.util.List;

public class BatchDetailsAdapter extends RecyclerView.Adapter<BatchDetailsAdapter.MyViewHolder> implements Filterable {
    /**
     * List currently displayed. It is reassigned by publishResults, so its size drives
     * getItemCount and its order decides which row shows which batch.
     */
    private List<MBatchResult> mBatchResultListFilter;
    /**
     * Source list for every filter pass. It is never reassigned, so clearing the query always
     * returns to the full set passed in.
     */
    private final List<MBatchResult> mBatchResultList;
    private Context context;

    public BatchDetailsAdapter(List<MBatchResult> mBatchResultList, Context context) {
        this.mBatchResultList = mBatchResultList;
        this.mBatchResultListFilter = mBatchResultList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batch_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Looks up by the holder's current adapter position in the displayed list, so after a
        // filter the row shows the matching batch rather than one from the full list.
        MBatchResult mBatchResult = mBatchResultListFilter.get(holder.getAdapterPosition());
        holder.tvDistName.setText(mBatchResult.getDistrictName());
        // The total is an int, so it is turned into text first; passing the int straight to
        // setText would make it be read as a string resource id.
        holder.tvTotalUser.setText(String.valueOf(mBatchResult.getTotalUser()));//Total User asign
        holder.tvSStartDt.setText(mBatchResult.getStartdate());//Start Date
        holder.tvSEndDt.setText(mBatchResult.getEnddate());//End Date
        holder.tvSEndlineDt.setText(mBatchResult.getEndlinedate());//Endline Date
    }

    @Override
    public int getItemCount() {
        return mBatchResultListFilter.size();
    }

    //MyViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDistName, tvSStartDt, tvSEndDt, tvSEndlineDt, tvTotalUser;

        MyViewHolder(View itemView) {
            super(itemView);
            tvDistName = itemView.findViewById(R.id.tvDistName);
            tvSStartDt = itemView.findViewById(R.id.tvSStartDt);
            tvSEndDt = itemView.findViewById(R.id.tvSEndDt);
            tvSEndlineDt = itemView.findViewById(R.id.tvSEndlineDt);
            tvTotalUser = itemView.findViewById(R.id.tvTotalUser);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                System.out.println("Char String" + charString);
                List<MBatchResult> result;
                // An empty query skips the scan and reuses the full list object itself.
                if (charString.isEmpty()) {

                    result = mBatchResultList;
                } else {
                    ArrayList<MBatchResult> filteredList = new ArrayList<>();
                    for (MBatchResult mBatchResult : mBatchResultList) {
                        // The match is a case-insensitive substring test: the query "nor" becomes
                        // "NOR" and matches a district named "North Zone", because "NORTH ZONE"
                        // contains it. A batch with a null district name would throw here.
                        if (mBatchResult.getDistrictName().toUpperCase().contains(charString.toUpperCase())) {
                            System.out.println("Filtered Name:" + mBatchResult.getDistrictName());
                            filteredList.add(mBatchResult);
                        }
                    }
                    result = filteredList;
                    System.out.println("Filtered List Size:" + filteredList.size());
                }

                // The filtered list is handed on through the results and swapped in on the UI thread.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering finishes. notifyDataSetChanged is
                // needed because the whole list object was swapped, so there are no per-item
                // change events to send.
                mBatchResultListFilter = (ArrayList<MBatchResult>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
