/*
 * Shows one card per district with its name, not-started count and total user count, taken from a
 * list of Result rows. Tapping a card looks up that district's id by name in a JSON district list
 * cached in shared preferences. It then opens AllDistrictNotStartedCountDetail with the name, id,
 * role and level. The district list must already be stored under "DISTRICTLISTREPORT"/"DISTLIST"
 * before any card is tapped, because the click handler reads it back each time.
 */
package com.prirolix.adminreport;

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
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount.Result;
import com.prirolix.adminreport.progressreport.AllDistrictNotStartedCountDetail;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MDistrict;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AllDistrictNotStartedCountAdapter extends RecyclerView.Adapter<AllDistrictNotStartedCountAdapter.MyViewHolder> {
    /**
     * Rows shown by the adapter, one card per element; getItemCount returns its size, so binding
     * only asks for positions inside it.
     */
    private final List<Result> allDistrictNotStartedCount;

    /**
     * Replaced by a new SessionManager every time a view holder is built.
     */
    private SessionManager session;
    private final List<String> mSchoolNameList = new ArrayList<>();
    private final List<String> mMobileNoList = new ArrayList<>();
    private final List<String> mNameList = new ArrayList<>();

    private final Context context;

    String strSelectedRole;
    String strLevel;
    /**
     * Static, so it is shared by every instance of this adapter. Each click resets it to an empty
     * string before the lookup, so a name that matches no cached district sends an empty id.
     */
    static String districtId = "";


    public AllDistrictNotStartedCountAdapter(List<Result> allDistrictNotStartedCount, Context context, String strSelectedRole, String strLevel) {
        this.allDistrictNotStartedCount = allDistrictNotStartedCount;
        this.context = context;
        this.strSelectedRole = strSelectedRole;
        this.strLevel = strLevel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_all_district_not_started_count, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // All three names refer to the same Result at this position; each is read for a different
        // field.
        final Result mMUserInformation = allDistrictNotStartedCount.get(position);
        final Result mDistrictNotStartedCount = allDistrictNotStartedCount.get(position);
        final Result mTotalDistrictCount = allDistrictNotStartedCount.get(position);

        if (allDistrictNotStartedCount.size() != 0) {

            holder.tvDistrictName.setText(mMUserInformation.getDistictName());
            // Counts are joined to an empty string so setText gets a CharSequence; setText(int)
            // would look the number up as a string resource instead.
            holder.tvNotStartedCount.setText("" + mDistrictNotStartedCount.getNotStarted());
            holder.tvTotal.setText("" + mTotalDistrictCount.getTotalUser());

        } else {
            Toasty.error(context, "MUserData Not Available", Toast.LENGTH_SHORT, true).show();
        }

        // The listener is set again on every bind, replacing the one a recycled holder carried, so
        // it always reads the district currently shown.
        holder.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sdfkvbjbkb",""+holder.tvDistrictName.getText().toString());

                // The lookup key is the displayed, trimmed district name, so it must match the
                // cached district names exactly, including case.
                String strDistName = holder.tvDistrictName.getText().toString().trim();
                SharedPreferences sharedPreferences = context.getSharedPreferences("DISTRICTLISTREPORT", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json2 = sharedPreferences.getString("DISTLIST", "");
                // Gson rebuilds the cached district list with a TypeToken, which keeps the
                // MDistrict element type for the generic list.
                List<MDistrict> listq = gson.fromJson(json2, new TypeToken<List<MDistrict>>() {
                }.getType());
                districtId = "";
                // The loop does not stop at a match, so with duplicate names the last one wins:
                // entries [A:3, B:7, A:9] and a tap on A send "9".
                for (int i = 0; i < listq.size(); i++) {

                    if (listq.get(i).getName().equals(strDistName)) {
                        districtId = String.valueOf(listq.get(i).getDistrictid());


                    }
                    Log.e("dcbsvhjbdfsuyhvusihvu", " ***1221**212  " + listq.get(i).getDistrictid() + "acssdcsd = " + districtId);
                }
                // All extras are nested in one Bundle stored under the key "BUNDLE", so the detail
                // screen has to unpack that bundle rather than read the intent extras directly.
                Intent intent = new Intent(context, AllDistrictNotStartedCountDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("DISTRICTNAME", strDistName);
                bundle.putString("DISTRICTID", districtId);
                bundle.putString("ROLENAME",strSelectedRole);
                bundle.putString("LEVEL",strLevel);
                intent.putExtra("BUNDLE", bundle);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return allDistrictNotStartedCount.size();
    }

    /**
     * Looks up the card's views once when the holder is built, so binding only sets text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDistrictNameTitle, tvDistrictName, tvNotStartedCountTitle, tvNotStartedCount, tvTotalTitle, tvTotal;
        CardView cvRoot;
        Button btnViewDetail;

        MyViewHolder(View view) {
            super(view);


            tvDistrictNameTitle = view.findViewById(R.id.tvDistrictNameTitle);
            tvDistrictName = view.findViewById(R.id.tvDistrictName);
            tvNotStartedCountTitle = view.findViewById(R.id.tvNotStartedCountTitle);
            tvNotStartedCount = view.findViewById(R.id.tvNotStartedCount);
            tvTotalTitle = view.findViewById(R.id.tvTotalTitle);
            tvTotal = view.findViewById(R.id.tvTotal);
            cvRoot = view.findViewById(R.id.cvRoot);
            btnViewDetail = view.findViewById(R.id.btnViewDetail);

            session = new SessionManager(context);

        }
    }
}
