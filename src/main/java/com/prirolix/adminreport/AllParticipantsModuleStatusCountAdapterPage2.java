/*
 * Lists module status rows for one chosen district. Each row pairs the module name at an index in
 * the model list with the count at the same index in listTwo. A details button is shown or hidden
 * per row by position, count and module name. When it is tapped, the chosen district's id is
 * resolved from the cached DISTLIST JSON, and AllParticipentModuleStatusDetailCount opens with the
 * district, role, level and the row position as the module number.
 */
package com.prirolix.adminreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ResultAllParticipent;
import com.prirolix.adminreport.adminreport.AllParticiapntsModuleStatusModel;
import com.prirolix.adminreport.progressreport.AllParticipentModuleStatusDetailCount;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MDistrict;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AllParticipantsModuleStatusCountAdapterPage2 extends RecyclerView.Adapter<AllParticipantsModuleStatusCountAdapterPage2.MyViewHolder> {
    /**
     * Sets the row count; listTwo must have at least this many entries, lined up by index.
     */
    private List<AllParticiapntsModuleStatusModel> allParticiapntsModuleStatusModels;
    private List<String> allDistrictList;

    private List<ResultAllParticipent> allParticipents;
    private List<ResultAllParticipent> allParticiapntsModuleStatusModels2;
    private List<Integer> listTwo;
    String strSelecetedDistrictName;
    String districtName;
    /**
     * An instance field that is not cleared between clicks. A later lookup overwrites it only on a
     * match, so otherwise it keeps the id from an earlier click on this adapter, or "" if none
     * matched.
     */
    String districtId = "";

    private final Context context;
    String strSelectedRolee;
    String strLevel;

    public AllParticipantsModuleStatusCountAdapterPage2(List<AllParticiapntsModuleStatusModel> allParticiapntsModuleStatusModels,
                                                        List<String> allDistrictList, List<ResultAllParticipent> allParticipents, String strSelecetedDistrictName,
                                                        List<Integer> listTwo, Context context, String strSelectedRolee, String strLevel) {
        this.allParticiapntsModuleStatusModels = allParticiapntsModuleStatusModels;
        this.allDistrictList = allDistrictList;
        this.allParticipents = allParticipents;
        this.strSelecetedDistrictName = strSelecetedDistrictName;
        this.listTwo = listTwo;
        this.context = context;
        this.strSelectedRolee = strSelectedRolee;
        this.strLevel = strLevel;
        Log.e("strSelectedRolecdsc", " strSelectedRole*5* " + strSelectedRolee);


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_all_participant_module_status_count_page_2, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final String strModuleName = allParticiapntsModuleStatusModels.get(position).getModuleName();

        Log.e("dlkfsbmdgfjbij", "***Pos***= " + position + "\n***Nm***= " + strModuleName);


        // Rows at index 8 or later start with the button hidden; the checks below set visibility
        // again when the model list is not empty.
        if (position >= 8) {
            holder.btnViewDetails.setVisibility(View.INVISIBLE);
        }

        if (allParticiapntsModuleStatusModels.size() != 0) {
            holder.tvlblModuleName.setText(strModuleName);
            // listTwo is read at the same index as the module name, so the count shown belongs to
            // that module.
            holder.tvlblModuleCount.setText("" + String.valueOf(listTwo.get(position)));


            // Visibility is set in both directions on every bind, so a recycled holder does not
            // keep a hidden or shown button from its previous row. A zero count hides it, since
            // there is nothing to list.
            if (listTwo.get(position) == 0) {
                holder.btnViewDetails.setVisibility(View.INVISIBLE);

            } else {
                holder.btnViewDetails.setVisibility(View.VISIBLE);
            }

            // These are exact, case-sensitive name checks. They run after the count check, so
            // these two summary rows never show the button, whatever their count.
            if (strModuleName.equals("Not Started")) {
                holder.btnViewDetails.setVisibility(View.INVISIBLE);

            }

            if (strModuleName.equals("All Completed")) {
                holder.btnViewDetails.setVisibility(View.INVISIBLE);

            }

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }

        // The position is captured at bind time and later becomes the module number.
        holder.btnViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("fdkjnvbdnkhfvdliufhnvk", " = " + String.valueOf(position + 1));

                // Reads the same cached district list that the first-page screens use; it must be
                // stored before a button is tapped.
                SharedPreferences sharedPreferences = context.getSharedPreferences("DISTRICTLISTREPORT", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json2 = sharedPreferences.getString("DISTLIST", "");
                List<MDistrict> listq = gson.fromJson(json2, new TypeToken<List<MDistrict>>() {
                }.getType());
                // The scan does not stop at a match, so with duplicate district names the last
                // match wins.
                for (int i = 0; i < listq.size(); i++) {

                    if (listq.get(i).getName().equals(strSelecetedDistrictName)) {
                        districtId = String.valueOf(listq.get(i).getDistrictid());


                    }
                    Log.e("dcbsvhjbdfsuyhvusihvu", " ***1221**212  " + listq.get(i).getDistrictid() + "acssdcsd = " + districtId);
                }
                Intent intent = new Intent(context, AllParticipentModuleStatusDetailCount.class);

                Bundle bundle = new Bundle();
                bundle.putString("DISTRICTNAME", strSelecetedDistrictName);
                bundle.putString("DISTRICTID", districtId);
                bundle.putString("SELECTEDROLE", strSelectedRolee);
                bundle.putString("LEVEL",strLevel);

                // The zero-based row index is sent as text; for example, the third row sends "2",
                // while the log above prints position + 1.
                bundle.putString("MODULENNUMBER", String.valueOf(position));
                intent.putExtra("BUNDLE", bundle);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per module status model.
        return allParticiapntsModuleStatusModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvlblModuleName, tvlblModuleCount;
        Button btnViewDetails;

        MyViewHolder(View view) {
            super(view);

            tvlblModuleName = view.findViewById(R.id.tvlblModuleName);
            tvlblModuleCount = view.findViewById(R.id.tvlblModuleCount);
            btnViewDetails = view.findViewById(R.id.btnViewDetails);

        }
    }
}
