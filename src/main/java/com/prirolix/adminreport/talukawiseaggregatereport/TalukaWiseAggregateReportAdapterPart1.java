/*
 * Shows one card per taluka with its not-started, completed and not-approved counts, and opens
 * TalukaWiseDetailAggregateActivityReportPart2 when a card is tapped. onBindViewHolder reads the
 * counts from the result list and fills the card. A tap rebuilds the full list of taluka names in
 * adapter order and sends it as intent extras, along with the district name and the tapped
 * taluka's name.
 */
package com.prirolix.adminreport.talukawiseaggregatereport;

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
import com.prirolix.adminreport.adminreport.TalukaWiseAggregate.ResultTalukaWiseAggregate;
import com.prirolix.adminreport.progressreport.TalukaWiseDetailAggregateActivityReportPart2;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class TalukaWiseAggregateReportAdapterPart1 extends RecyclerView.Adapter<TalukaWiseAggregateReportAdapterPart1.MyViewHolder> {

    private final List<ResultTalukaWiseAggregate> talukaWiseAggregateList;
    private Context context;
    private String districtName;
    /**
     * Rebuilt on each tap and handed to the next screen; it lists every taluka in the adapter, not
     * only the tapped one.
     */
    private ArrayList<String> talukaList;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_taluka_aggregate_part1, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final String talukaName = talukaWiseAggregateList.get(position).getTaluka_name();
        // Counts are boxed Integers; a null count makes the toString calls below throw
        // NullPointerException.
        final Integer notStartedCount = talukaWiseAggregateList.get(position).getNot_started();
        final Integer completedCount = talukaWiseAggregateList.get(position).getCompleted();
        final Integer notApproveCount = talukaWiseAggregateList.get(position).getNot_approve();
        if (talukaWiseAggregateList.size() != 0) {

            // A leading space is added for display only; the click handler trims it away, so "
            // North" is sent as "North".
            holder.tvTalukaName.setText(" " + talukaName);
            holder.tvNotStartedCount.setText(notStartedCount.toString());
            holder.tvAllComplete.setText(completedCount.toString());
            holder.tvNotApproveCount.setText(notApproveCount.toString());

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }

        holder.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three results the loop yields three names in position order, with
                // duplicates and nulls included.
                talukaList = new ArrayList<>();
                for (int i = 0; i < talukaWiseAggregateList.size(); i++) {
                    String taluka_name = talukaWiseAggregateList.get(i).getTaluka_name();
                    talukaList.add(taluka_name);
                }

                Bundle bundle = new Bundle();
                // The name is read from the holder's TextView at tap time, so it belongs to the
                // row this holder is currently bound to.
                String talukaName = holder.tvTalukaName.getText().toString();
                bundle.putString("districtName", districtName);
                bundle.putString("talukaName", talukaName.trim());
                bundle.putStringArrayList("talukaList", talukaList);
                Intent intent = new Intent(context, TalukaWiseDetailAggregateActivityReportPart2.class);
                // putExtras copies the keys to the top level, so the activity reads them directly,
                // for example getStringExtra("districtName").
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return talukaWiseAggregateList.size();
    }

    /**
     * districtName is stored once and sent with every tap; the result list is kept by reference.
     */
    public TalukaWiseAggregateReportAdapterPart1(List<ResultTalukaWiseAggregate> talukaWiseAggregateList, Context context, String districtName) {
        this.talukaWiseAggregateList = talukaWiseAggregateList;
        this.context = context;
        this.districtName = districtName;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cvRoot;
        TextView tvTalukaName, tvNotStartedCount, tvAllComplete, tvNotApproveCount;

        MyViewHolder(View itemView) {
            super(itemView);
            cvRoot = (CardView) itemView.findViewById(R.id.cvRoot);
            tvTalukaName = (TextView) itemView.findViewById(R.id.tvTalukaName);
            tvNotStartedCount = (TextView) itemView.findViewById(R.id.tvNotStartedCount);
            tvAllComplete = (TextView) itemView.findViewById(R.id.tvAllComplete);
            // The not-approved count lives in the view with id tvNotApproved, not
            // tvNotApproveCount.
            tvNotApproveCount = (TextView) itemView.findViewById(R.id.tvNotApproved);

        }
    }


}
