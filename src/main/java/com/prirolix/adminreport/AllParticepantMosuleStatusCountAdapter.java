/*
 * Shows one card per district with the participant counts for "not started" and "all complete".
 * Tapping a card reads that row's eight module counts, parses the two counts back from the card
 * text and collects every district name. It sends these, with the full row list, the role, the
 * level and a time string, to AllParticipantsModuleStatusActivity2. The helper lists are rebuilt
 * on each click, so nothing carries over between taps.
 */
package com.prirolix.adminreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ResultAllParticipent;
import com.prirolix.adminreport.progressreport.AllParticipantsModuleStatusActivity2;
import com.belberex.common.widget.smarttoast.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AllParticepantMosuleStatusCountAdapter extends RecyclerView.Adapter<AllParticepantMosuleStatusCountAdapter.MyViewHolder> {
    /**
     * Cast to ArrayList when it is put in the bundle, so callers must pass an ArrayList or the
     * click throws ClassCastException. Its elements must also be Serializable.
     */
    private final List<ResultAllParticipent> allParticipents;


    /**
     * Reset to new empty lists on every click.
     */
    private List<ResultAllParticipent> allParticipentsDistrictWiesList, allParticipentsDistrictWiesListSEND;
    private List<Integer> allModuleWiseCountList;
    private List<String> allDistrictList;


    private final Context context;
    String strSelectedRolee;
    String strLevel;
    /**
     * Passed through unchanged to the next screen under the key "Time".
     */
    String time;

    public AllParticepantMosuleStatusCountAdapter(List<ResultAllParticipent> allParticipents, Context context, String strSelectedRolee, String strLevel,String time) {
        this.allParticipents = allParticipents;
        this.context = context;
        this.strSelectedRolee = strSelectedRolee;
        this.strLevel = strLevel;
        this.time = time;
        Log.e("strSelectedRolecdsc", " strSelectedRole*2* " + strSelectedRolee);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_all_participent_module_status_count, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // All three locals point at the same row; each supplies one field.
        final ResultAllParticipent mMUserInformationName = allParticipents.get(position);
        final ResultAllParticipent mMUserInformationNames = allParticipents.get(position);
        final ResultAllParticipent mMUserInformationNamess = allParticipents.get(position);
        if (allParticipents.size() != 0) {


            holder.tvDistrictName.setText(mMUserInformationName.getDistrict_name());
            // Counts are joined to an empty string so setText gets text rather than a resource id.
            holder.tvNotStartedCount.setText("" + mMUserInformationNames.getNot_started());
            holder.tvAllComplete.setText("" + mMUserInformationNamess.getAll_complete());

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }

        // The listener captures the position at bind time and reads that element from
        // allParticipents, so a row bound at position 2 reports element 2's module counts.
        holder.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sdfkvbjbkb", "" + holder.tvDistrictName.getText().toString());

                String strDistName = holder.tvDistrictName.getText().toString().trim();



                allParticipentsDistrictWiesList = new ArrayList<>();
                allParticipentsDistrictWiesListSEND = new ArrayList<>();


                allDistrictList = new ArrayList<>();

                // The value from getModule0 is sent under the key "m0"; keys m1 to m7 follow the
                // matching getters in order.
                int strNotStarted = allParticipents.get(position).getModule0();
                int strModule1 = allParticipents.get(position).getModule1();
                int strModule2 = allParticipents.get(position).getModule2();
                int strModule3 = allParticipents.get(position).getModule3();
                int strModule4 = allParticipents.get(position).getModule4();
                int strModule5 = allParticipents.get(position).getModule5();
                int strModule6 = allParticipents.get(position).getModule6();
                int strModule7 = allParticipents.get(position).getModule7();

                // These come back from the card text written at bind time, so they equal
                // getNot_started and getAll_complete for this row. For example, "12" becomes 12;
                // text that is not an integer would make parseInt throw NumberFormatException.
                int Mnotstart = Integer.parseInt(holder.tvNotStartedCount.getText().toString());
                int Mcomplete = Integer.parseInt(holder.tvAllComplete.getText().toString());


                // District names are collected in list order, so index i of DISTRILIST matches
                // index i of DISTRICTWISESTATUSLIST.
                for (int i = 0; i < allParticipents.size(); i++) {

                    allDistrictList.add(allParticipents.get(i).getDistrict_name());

                }

                Intent intent = new Intent(context, AllParticipantsModuleStatusActivity2.class);
                Bundle bundle = new Bundle();
                // The whole list is sent, not only the tapped row; the next screen gets the
                // district name separately to pick its row.
                bundle.putSerializable("DISTRICTWISESTATUSLIST", (ArrayList<ResultAllParticipent>) allParticipents);
                bundle.putStringArrayList("DISTRILIST", (ArrayList<String>) allDistrictList);
                bundle.putString("DISTRICTNAME", strDistName);
                bundle.putInt("m0", strNotStarted);
                bundle.putInt("m1", strModule1);
                bundle.putInt("m2", strModule2);
                bundle.putInt("m3", strModule3);
                bundle.putInt("m4", strModule4);
                bundle.putInt("m5", strModule5);
                bundle.putInt("m6", strModule6);
                bundle.putInt("m7", strModule7);
                bundle.putInt("NOTSTARTED", Mnotstart);
                bundle.putInt("ALLCOMPLETE", Mcomplete);
                bundle.putString("DISTRICTNAME", strDistName);
                // The key is spelled "SELECTEDROLEE", and the receiving screen must use the same
                // spelling.
                bundle.putString("SELECTEDROLEE", strSelectedRolee);
                bundle.putString("LEVEL",strLevel);
                bundle.putString("Time",time);
                intent.putExtra("BUNDLE", bundle);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return allParticipents.size();
    }

    /**
     * Holds the card and its three text views; the module counts are not shown and are only read
     * from the data list when a card is tapped.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDistrictName, tvNotStartedCount, tvAllComplete;
        CardView cvRoot;

        MyViewHolder(View view) {
            super(view);

            cvRoot = view.findViewById(R.id.cvRoot);
            tvDistrictName = view.findViewById(R.id.tvDistrictName);
            tvNotStartedCount = view.findViewById(R.id.tvNotStartedCount);
            tvAllComplete = view.findViewById(R.id.tvAllComplete);

        }


    }
}
