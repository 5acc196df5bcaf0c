/*
 * Binds a list of per-taluka Result rows into cards that show the taluka name, the total, the
 * pending and the completed counts, and opens TraineeReportForCoordinator when a card's button is
 * pressed. On a click it reads a Gson-encoded taluka list from the TALUKALISTREPORT preferences,
 * finds the id whose name equals the card's text, and packs the name, id, role and level into a
 * bundle sent under the BUNDLE extra. Before starting the activity it also stores the clicked name
 * in the TALUKANAMEREPORT preferences. The list and context are fixed at construction, while
 * session is reassigned by every view holder.
 */
package com.prirolix.adminreport.adminreport.coordinatoradapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.adminreport.coordinatorreport.TraineeReportForCoordinator;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Result;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MTaluka;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CoordinatorReportAdapter extends RecyclerView.Adapter<CoordinatorReportAdapter.MyViewHolder> {

    /**
     * Stored as passed in; binding reads rows by position from it and getItemCount returns its
     * size.
     */
    private final List<Result> allDistrictNotStartedCount;
    private final Context context;
    /**
     * Assigned a new SessionManager each time a MyViewHolder is constructed.
     */
    private SessionManager session;
    String strSelectedRole;
    String strTalukaId;
    String strLevel;


    /**
     * Static, so one value is shared by every adapter instance. Each click resets it, so when the
     * clicked name matches no cached taluka, "" is sent.
     */
    static String strTalukaIdNew = "";

    /**
     * strSelectedRole is compared with the role labels to choose ROLENAME, so it must not be null.
     * strLevel is passed through unchanged as LEVEL.
     */
    public CoordinatorReportAdapter(List<Result> allDistrictNotStartedCount,
                                    Context context, String strSelectedRole,String strTalukaId,String strLevel) {
        this.allDistrictNotStartedCount = allDistrictNotStartedCount;
        this.context = context;
        this.strSelectedRole = strSelectedRole;
        this.strTalukaId = strTalukaId;
        this.strLevel = strLevel;
        Log.e("sdhbchjyvuydhfiuv", " ****222222**** "+ strTalukaId);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_coordinator_report, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // All three locals refer to the same element at position.
        final Result result = allDistrictNotStartedCount.get(position);
        final Result responsePosition1 = allDistrictNotStartedCount.get(position);
        final Result responsePosition2 = allDistrictNotStartedCount.get(position);

        if (allDistrictNotStartedCount.size() != 0) {
            holder.tvTaluka.setText(result.getTaluka());
            holder.tvTotal.setText("Total: " + responsePosition1.getTotal());
            // Pending is derived as total minus completed: a row with total 40 and completed 25
            // shows "Pending: 15".
            holder.tvNotStarted.setText("Pending: " + (responsePosition1.getTotal() - responsePosition2.getCompleted()));

            final String strcompleted = String.valueOf(responsePosition2.getCompleted());
            holder.tvCompletedStatus.setText("Completed: "+strcompleted);
            Log.e("sdfkvbjbkbdcljsnjdf", " =========  " + (responsePosition1.getTotal() - responsePosition2.getCompleted()));
        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }
        // A new listener is set on every bind, replacing the one left by the row this view showed
        // before, so each click reads the holder's current taluka text.
        holder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sdfkvbjbkb", "" + holder.tvTaluka.getText().toString());

                // Look up the id of the clicked taluka in the cached taluka list
                SharedPreferences  talukalistsReport = context.getSharedPreferences("TALUKALISTREPORT", Context.MODE_PRIVATE);
                // This preference must hold a JSON array of MTaluka, because the loop below reads
                // contact2.size().
                String str2 = talukalistsReport.getString("TALLISTREPORT","");
                Gson gson2 = new Gson();
                Type type2 = new TypeToken<List<MTaluka>>() {}.getType();
                List<MTaluka> contact2 = gson2.fromJson(str2, type2);
                strTalukaIdNew = "";
                // The loop does not break, so when two entries share a name, the id of the last
                // match is kept; the comparison is exact and case-sensitive against the displayed
                // text.
                for (int k = 0; k < contact2.size(); k++) {

                    if (holder.tvTaluka.getText().toString().equals(contact2.get(k).getTaluka_name())){
                        strTalukaIdNew = contact2.get(k).getTaluka_id();

                    }
                }




                // The receiving activity gets the name, the id, the role and the level inside one
                // nested Bundle rather than as separate intent extras.
                Intent intent = new Intent(context, TraineeReportForCoordinator.class);
                Bundle bundle = new Bundle();
                bundle.putString("TALUKANAME",holder.tvTaluka.getText().toString());
                bundle.putString("TALUKAID",strTalukaIdNew);
                // When strSelectedRole matches none of the three labels, no ROLENAME extra is put.
                if (strSelectedRole.equals(context.getString(R.string.SelectRoleAll))){
                    bundle.putString("ROLENAME","all");
                }else if (strSelectedRole.equals(context.getString(R.string.RoleMasterTrainer))){
                    bundle.putString("ROLENAME","master_trainer");
                }else if (strSelectedRole.equals(context.getString(R.string.RoleTrainee))){
                    bundle.putString("ROLENAME","trainee");
                }
                Log.e("asdasdsadasfdgfdgdfg=>",strLevel);
                // strLevel is forwarded exactly as the constructor received it.
                bundle.putString("LEVEL",strLevel);
                intent.putExtra("BUNDLE",bundle);

                SharedPreferences mDistrictNameReport;
                SharedPreferences.Editor mEditNameReport;

                // The clicked name is also persisted under TLNAME, so it is available apart from
                // the intent; apply writes to disk in the background but makes the value visible
                // at once to readers of the same preferences.
                mDistrictNameReport = context.getSharedPreferences("TALUKANAMEREPORT", Context.MODE_PRIVATE);
                mEditNameReport = mDistrictNameReport.edit();
                mEditNameReport.putString("TLNAME",holder.tvTaluka.getText().toString());
                mEditNameReport.apply();

                // The activity starts only after the bundle is built and the name is stored.
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the list as it stands; changes to that list show on screen only after
        // the adapter is notified.
        return allDistrictNotStartedCount.size();
    }

    /**
     * Each holder looks its views up by id once, so binding only has to set text and the listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cvRoot;
        TextView tvTalukaTitle;
        TextView tvTaluka;
        TextView tvNotStartedTitle;
        TextView tvNotStarted;
        TextView tvTotalTitle;
        TextView tvTotal;
        TextView tvCompletedStatusTitle;
        TextView tvCompletedStatus;
        Button btnNext;

        MyViewHolder(View view) {
            super(view);
            tvTalukaTitle = (TextView) view.findViewById(R.id.tvTalukaTitle);
            tvTaluka = (TextView) view.findViewById(R.id.tvTaluka);
            tvNotStartedTitle = (TextView) view.findViewById(R.id.tvNotStartedTitle);
            tvNotStarted = (TextView) view.findViewById(R.id.tvNotStarted);
            tvTotalTitle = (TextView) view.findViewById(R.id.tvTotalTitle);
            tvTotal = (TextView) view.findViewById(R.id.tvTotal);
            tvCompletedStatusTitle = (TextView) view.findViewById(R.id.tvCompletedStatusTitle);
            tvCompletedStatus = (TextView) view.findViewById(R.id.tvCompletedStatus);
            btnNext = (Button) view.findViewById(R.id.btnNext);

            // Each new holder replaces the adapter-wide session with a fresh SessionManager built
            // from the adapter's context.
            session = new SessionManager(context);
        }
    }
}
