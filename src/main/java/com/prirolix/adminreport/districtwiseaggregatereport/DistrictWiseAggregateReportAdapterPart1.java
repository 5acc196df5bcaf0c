/*
 * Lists one card per district, showing its not-started, completed and not-approved counts from
 * ResultDistrictWiseAggregate records. Tapping a card collects every district name from the
 * adapter's list, in list order. It then starts
 * DistrictWiseAggregateDistrictDetailsModuleActivityPart2 with the tapped name under
 * "districtName" and the full list under "districtList". The list is kept by reference, so the
 * names sent are its contents at the moment of the tap.
 */
package com.prirolix.adminreport.districtwiseaggregatereport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.DitrictWiseAggregate.ResultDistrictWiseAggregate;
import com.prirolix.adminreport.progressreport.DistrictWiseAggregateDistrictDetailsModuleActivityPart2;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class DistrictWiseAggregateReportAdapterPart1 extends RecyclerView.Adapter<DistrictWiseAggregateReportAdapterPart1.MyViewHolder> {

    private final List<ResultDistrictWiseAggregate> districtWiseAggregates;
    private Context context;
    /**
     * Shared by all rows and rebuilt from scratch on every tap, so it never holds names from an
     * earlier tap.
     */
    private ArrayList<String> districtList;

    public DistrictWiseAggregateReportAdapterPart1(final List<ResultDistrictWiseAggregate> districtWiseAggregates, final Context context) {
        this.districtWiseAggregates = districtWiseAggregates;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_district_aggregate_part1, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final String districtName = districtWiseAggregates.get(position).getDistrict_name();
        // The counts are boxed Integers turned into text with toString, so each record must have
        // all three counts set.
        final Integer notStarted = districtWiseAggregates.get(position).getNot_started();
        final Integer complete = districtWiseAggregates.get(position).getCompleted();
        final Integer notApproved = districtWiseAggregates.get(position).getNot_approve();

        if (districtWiseAggregates.size() != 0) {
            // A space is put before the name, and the tap handler reads the name back from this
            // view, so district X is sent as " X".
            holder.tvDistrictName.setText(" " + districtName);
            holder.tvNotStartedCount.setText(notStarted.toString());
            holder.tvAllComplete.setText(complete.toString());
            holder.tvNotApproveCount.setText(notApproved.toString());

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }

        // Set again on every bind, replacing the listener a recycled holder had for its previous
        // position; it reads the holder's view at tap time, so it sends the name currently shown.
        holder.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                districtList = new ArrayList<>();
                // Copies the district names in adapter order; for three records A, B and C this
                // gives [A, B, C] whichever card was tapped.
                for (int i = 0; i < districtWiseAggregates.size(); i++) {
                    final String districtNameList = districtWiseAggregates.get(i).getDistrict_name();
                    districtList.add(districtNameList);
                }
                final Bundle bundle = new Bundle();
                // Taken from the view text rather than the record, so it includes the leading
                // space added during binding.
                bundle.putString("districtName", holder.tvDistrictName.getText().toString());
                bundle.putStringArrayList("districtList", districtList);
                final Intent intent = new Intent(context, DistrictWiseAggregateDistrictDetailsModuleActivityPart2.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return districtWiseAggregates.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDistrictName;
        TextView tvNotStartedCount;
        TextView tvAllComplete;
        TextView tvNotApproveCount;
        CardView cvRoot;

        MyViewHolder(final View itemView) {
            super(itemView);

            cvRoot = itemView.findViewById(R.id.cvRoot);
            tvDistrictName = itemView.findViewById(R.id.tvDistrictName);
            tvNotStartedCount = itemView.findViewById(R.id.tvNotStartedCount);
            tvAllComplete = itemView.findViewById(R.id.tvAllComplete);
            // The field tvNotApproveCount is bound to the layout id tvNotApproved.
            tvNotApproveCount = itemView.findViewById(R.id.tvNotApproved);
        }
    }
}
