/*
 * Shows each ResultDistrictWiseAggregate record as two side-by-side columns. One TextView holds
 * the row labels and the other holds the matching values, with one entry per line. Ten lines are
 * written in a fixed order: completion counts for modules 1 to 5, then endline, completed, not
 * started, not approved and total. The adapter keeps the caller's list by reference and reports
 * its size as the row count.
 */
package com.prirolix.adminreport.districtwiseaggregatereport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResultDistrictWiseAggregate;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.List;

public class DistrictWiseAggregateReportAdapterPart2 extends RecyclerView.Adapter<DistrictWiseAggregateReportAdapterPart2.MyViewHolder> {

    private List<ResultDistrictWiseAggregate> resultDistrictWiseAggregateList;
    private final Context context;

    public DistrictWiseAggregateReportAdapterPart2(List<ResultDistrictWiseAggregate> resultDistrictWiseAggregate, final Context context) {
        this.resultDistrictWiseAggregateList = resultDistrictWiseAggregate;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_district_aggregate_part2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Logs the list size at error level on every bind.
        Log.e("List Size: ", "List Size: "+resultDistrictWiseAggregateList.size());
        if (resultDistrictWiseAggregateList.size()>0) {
                // Each of the ten passes adds one line to both views, so the name view lists
                // "Module 1" to "Total" and the count view their counts, line for line.
                holder.tvlblModuleName.setText("");
                // Both resets are needed because append adds to whatever text a recycled holder
                // still shows from its last position; without them, a reused row would show twenty
                // lines instead of ten.
                holder.tvlblModuleCount.setText("");
                // The index runs from 0 to 9 inclusive, and each value selects exactly one branch,
                // so branch order sets line order; index 9 falls to the final else.
                for (int i = 0; i <= 9; i++) {
                    if (i == 0) {
                        holder.tvlblModuleName.append("Module 1\n");
                        // String.valueOf turns the count into text; if the getter returns an
                        // object that is null, the line reads "null" rather than failing.
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module1()) + "\n");
                    } else if (i == 1) {
                        holder.tvlblModuleName.append("Module 2\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module2()) + "\n");
                    } else if (i == 2) {
                        holder.tvlblModuleName.append("Module 3\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module3()) + "\n");
                    } else if (i == 3) {
                        holder.tvlblModuleName.append("Module 4\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module4()) + "\n");
                    } else if (i == 4) {
                        holder.tvlblModuleName.append("Module 5\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module5()) + "\n");
                    } else if (i == 5) {
                        holder.tvlblModuleName.append("Endline\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getEndline()) + "\n");
                    } else if (i == 6) {
                        holder.tvlblModuleName.append("Completed\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getCompleted()) + "\n");
                    } else if (i == 7) {
                        holder.tvlblModuleName.append("Not Started\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getNot_started()) + "\n");
                    } else if (i == 8) {
                        holder.tvlblModuleName.append("Not Approved\n");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getNot_approve()) + "\n");
                    }  else {
                        // The last entry has no trailing newline, so each view ends on its tenth
                        // line without a blank line below it.
                        holder.tvlblModuleName.append("Total");
                        holder.tvlblModuleCount.append(String.valueOf(resultDistrictWiseAggregateList.get(position).getTotal()));
                    }
                }

           } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView binds only positions below this size, which keeps get(position) in
        // onBindViewHolder in range.
        return resultDistrictWiseAggregateList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvlblModuleName;
        TextView tvlblModuleCount;
        Button btnViewDetails;

        MyViewHolder(View itemsView) {
            super(itemsView);
            tvlblModuleName = itemsView.findViewById(R.id.tvlblModuleName);
            tvlblModuleCount = itemsView.findViewById(R.id.tvlblModuleCount);
            btnViewDetails = itemsView.findViewById(R.id.btnViewDetails);
        }
    }
}
