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

/**
 * One row per district result. Each row has a single name view and a single count view.
 */
public class DistrictWiseAggregateReportAdapterPart2 extends RecyclerView.Adapter<DistrictWiseAggregateReportAdapterPart2.MyViewHolder> {

    private List<ResultDistrictWiseAggregate> resultDistrictWiseAggregateList;
    private final Context context;

    /**
     * The list is stored by reference, so getItemCount follows any later change the caller makes
     * to it.
     */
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
                // All ten passes write to the same two views, and each pass replaces the last.
                // When the loop ends, the row shows only the i == 9 pair, "Total" and getTotal().
                // For example, a district with total 40 displays "Total" / "40".
                for (int i = 0; i <= 9; i++) {
                    if (i == 0) {
                        holder.tvlblModuleName.setText("Module 1");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module1()));
                    } else if (i == 1) {
                        holder.tvlblModuleName.setText("Module 2");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module2()));
                    } else if (i == 2) {
                        holder.tvlblModuleName.setText("Module 3");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module3()));
                    } else if (i == 3) {
                        holder.tvlblModuleName.setText("Module 4");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module4()));
                    } else if (i == 4) {
                        holder.tvlblModuleName.setText("Module 5");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCom_module5()));
                    } else if (i == 5) {
                        holder.tvlblModuleName.setText("Endline");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getEndline()));
                    } else if (i == 6) {
                        holder.tvlblModuleName.setText("Completed");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getCompleted()));
                    } else if (i == 7) {
                        holder.tvlblModuleName.setText("Not Started");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getNot_started()));
                    } else if (i == 8) {
                        holder.tvlblModuleName.setText("Not Approved");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getNot_approve()));
                    }  else {
                        holder.tvlblModuleName.setText("Total");
                        holder.tvlblModuleCount.setText(String.valueOf(resultDistrictWiseAggregateList.get(position).getTotal()));
                    }
                }

           } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list binds no rows.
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
