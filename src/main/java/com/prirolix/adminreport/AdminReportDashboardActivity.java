/*
 * Shows the admin report menu. onCreate inflates the layout, then init binds the report tiles,
 * hides the utility section for users typed "admin" and sets up the toolbar. After that,
 * getAllDistrict fetches the district list over Retrofit and caches it as JSON in the
 * "DISTRICTLISTREPORT" preferences under "DISTLIST". Each tile click starts one report or utility
 * activity. Back and the toolbar up arrow both open the level dashboard and close this screen.
 * init must run before getAllDistrict, because it creates the session whose user details the
 * request sends.
 */
package com.prirolix.adminreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.evaluationreport.SendReportOnEmailActivity;
import com.prirolix.adminreport.progressreport.AllDistrictNotStartedCount;
import com.prirolix.adminreport.progressreport.AllParticipentModuleStatusCount;
import com.prirolix.adminreport.progressreport.DistrictWiseAggregateReportActivityPart1;
import com.prirolix.adminreport.utilityreport.BatchDetails;
import com.prirolix.adminreport.utilityreport.CoOrdinatorList;
import com.prirolix.adminreport.utilityreport.SearchParticipant;
import com.prirolix.adminreport.utilityreport.SearchUser;
import com.prirolix.adminreport.utilityreport.SendNotification;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MDistrict;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminReportDashboardActivity extends AppCompatActivity implements View.OnClickListener, ActivityInitializer {

    /**
     * Created in init and read by getAllDistrict for the request's user details.
     */
    private SessionManager session;
    /**
     * Filled by the network callback, which normally runs after getAllDistrict has already
     * returned.
     */
    private List<Object> distList;
    LinearLayout llUtilityRow;
    View utilityDivider;
    TextView llUtilityContainer;
    RelativeLayout rlAllDistrictNotStarted, rlAllParticipantModuleStatus, rlDistrictWiseAggregateReport,
            rlSendNotification, rlBatchDetails, rlSendReportOnMail, rlSearchParticipant, rlSearchUser, rlCoOrdinator;
    Toolbar toolbar;
    /**
     * Level read from the "REGISTRATION" preferences in initToolbar; it picks the toolbar logo.
     */
    private String strCurrentLevel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is requested for this window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_admin_report_dashboard);
        // init has to come first: it creates session, which getAllDistrict dereferences at once.
        init();
        getAllDistrict();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Removes the gap the toolbar would leave between the up arrow and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            SharedPreferences settingsReg = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // A missing value defaults to "", which matches none of the checks below and leaves
            // the toolbar without a logo; only "1", "2" and "3" select one.
            strCurrentLevel = settingsReg.getString("CURRENTLEVELL", "");
            Log.e("strCurrentLevel==>", strCurrentLevel);
            if (strCurrentLevel.equals("1")) {
                toolbar.setLogo(R.drawable.avirata_android_nav);
            }
            if (strCurrentLevel.equals("2")) {
                toolbar.setLogo(R.drawable.aviratalogolt);
            }
            if (strCurrentLevel.equals("3")) {
                toolbar.setLogo(R.drawable.aviratalogolevelthree);
            }
            // Shows the up arrow, whose press is routed through onSupportNavigateUp to
            // onBackPressed.
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void init() {
        SharedPreferences settings = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        // A missing USER_TYPE defaults to "", so only an exact "admin" hides the utility section.
        String UserType = settings.getString("USER_TYPE", "");

        llUtilityRow = (LinearLayout) findViewById(R.id.llUtilityRow);
        utilityDivider = findViewById(R.id.view21);
        llUtilityContainer = (TextView) findViewById(R.id.llUtilityContainer);

        // All three views are hidden together; hiding only the row would leave its heading and
        // divider on screen.
        if (UserType.equals("admin")) {
            llUtilityRow.setVisibility(View.GONE);
            utilityDivider.setVisibility(View.GONE);
            llUtilityContainer.setVisibility(View.GONE);
        }


        // Each lookup assumes the id exists in activity_admin_report_dashboard; a missing one
        // returns null and the setOnClickListener call below would throw.
        rlAllDistrictNotStarted = (RelativeLayout) findViewById(R.id.rlAllDistrictNotStarted);
        rlAllParticipantModuleStatus = (RelativeLayout) findViewById(R.id.rlAllParticipantModuleStatus);
        rlDistrictWiseAggregateReport = (RelativeLayout) findViewById(R.id.rlDistrictWiseAggregateReport);
        rlSendNotification = (RelativeLayout) findViewById(R.id.rlSendNotification);
        rlSendReportOnMail = (RelativeLayout) findViewById(R.id.rlSendReportOnMail);
        rlSearchUser = (RelativeLayout) findViewById(R.id.rlSearchUser);
        rlBatchDetails = (RelativeLayout) findViewById(R.id.rlBatchDetails);
        rlSearchParticipant = (RelativeLayout) findViewById(R.id.rlSearchParticipant);
        rlCoOrdinator = (RelativeLayout) findViewById(R.id.rlCoOrdinator);

        //Set OnClick Listener
        rlAllDistrictNotStarted.setOnClickListener(this);
        rlAllParticipantModuleStatus.setOnClickListener(this);
        rlDistrictWiseAggregateReport.setOnClickListener(this);
        rlSendReportOnMail.setOnClickListener(this);


        rlAllDistrictNotStarted.setOnClickListener(this);
        rlAllParticipantModuleStatus.setOnClickListener(this);
        rlDistrictWiseAggregateReport.setOnClickListener(this);
        rlSendReportOnMail.setOnClickListener(this);


        rlSearchUser.setOnClickListener(this);
        rlBatchDetails.setOnClickListener(this);
        rlSearchParticipant.setOnClickListener(this);
        rlCoOrdinator.setOnClickListener(this);
        rlSendNotification.setOnClickListener(this);

        session = new SessionManager(this);

        initToolbar();

    }

    /**
     * Part of ActivityInitializer; this screen does its view setup in init, so this stays empty.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initOther() {

    }

    /**
     * Always false; the screen has no user input to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    public void onClick(View v) {
        // Each registered tile opens exactly one activity with a plain intent carrying no extras;
        // a click from any other view falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.rlAllDistrictNotStarted:
                Intent i = new Intent(this, AllDistrictNotStartedCount.class);
                startActivity(i);
                break;
            case R.id.rlAllParticipantModuleStatus:
                Intent i1 = new Intent(this, AllParticipentModuleStatusCount.class);
                startActivity(i1);
                break;
            case R.id.rlDistrictWiseAggregateReport:
                Intent i2 = new Intent(this, DistrictWiseAggregateReportActivityPart1.class);
                startActivity(i2);
                break;
            case R.id.rlSendReportOnMail:
                Intent i3 = new Intent(this, SendReportOnEmailActivity.class);
                startActivity(i3);
                break;
            case R.id.rlSearchUser:
                Intent i4 = new Intent(this, SearchUser.class);
                startActivity(i4);
                break;
            case R.id.rlBatchDetails:
                Intent i5 = new Intent(this, BatchDetails.class);
                startActivity(i5);
                break;
            case R.id.rlSearchParticipant:
                Intent i6 = new Intent(this, SearchParticipant.class);
                startActivity(i6);
                break;
            case R.id.rlCoOrdinator:
                Intent i7 = new Intent(this, CoOrdinatorList.class);
                startActivity(i7);
                break;
            case R.id.rlSendNotification:
                Intent i8 = new Intent(this, SendNotification.class);
                startActivity(i8);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent mainIntent = null;
        mainIntent = new Intent();
        try {
            // The dashboard class is resolved by name at runtime. If it cannot be found, the trace
            // is printed and the screen stays open, because super.onBackPressed is never called.
            mainIntent = new Intent(AdminReportDashboardActivity.this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity"));
            startActivity(mainIntent);
            // finish removes this screen from the back stack, so going back from the dashboard
            // does not return here.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back key; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    private List<Object> getAllDistrict() {
        // A fresh list on each call, so a repeated fetch does not append to earlier results.
        distList = new ArrayList<>();
        try {
            // The stored user details and the fixed "APP" value are the request parameters of
            // getAllDistrict in RegistrationAPI.
            String userDetails = session.getUserDetails();

            final ProgressDialog Dialog = new ProgressDialog(AdminReportDashboardActivity.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Cancelable, so the user can dismiss it early; both callbacks check isShowing before
            // dismissing it.
            Dialog.setCancelable(true);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI api =
                    RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MDistrict> call = api.getAllDistrict(userDetails, "APP");
            // enqueue returns at once. Retrofit runs the call in the background and, on Android,
            // delivers the callbacks on the main thread, so they may touch views and show dialogs.
            call.enqueue(new Callback<MDistrict>() {
                @Override
                public void onResponse(@NonNull Call<MDistrict> call, @NonNull Response<MDistrict> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    MDistrict mDistrict = response.body();
                    List<MDistrict> trngList;
                    // A null body, or a body whose results are null, sends control to the error
                    // branch below.
                    trngList = mDistrict != null ? mDistrict.getResults() : null;
                    try {
                        if (trngList != null) {
                            // Each result is copied into a new MDistrict holding only its id and
                            // name. The full response list, not the copies, is serialized and
                            // written under the same key on every pass, so after three districts
                            // the stored JSON is the same three-item list written three times.
                            for (int i = 0; i < trngList.size(); i++) {
                                MDistrict item = new MDistrict();
                                item.setDistrictid(trngList.get(i).getDistrictid());
                                item.setName(trngList.get(i).getName());
                                distList.add(item);
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("DISTRICTLISTREPORT", Context.MODE_PRIVATE).edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(trngList);
                                editor1.putString("DISTLIST", json);
                                editor1.apply();
                            }

                        } else {
                            // Two server replies mean the login token is stale, and both show the
                            // re-login message; any other reply text shows the generic failure
                            // message.
                            if (response.body().getResponse().equals("token not matches")) {
                                AlertDialogManager.showDialog(AdminReportDashboardActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else if (response.body().getResponse().equals("session not matches please re-login")) {
                                AlertDialogManager.showDialog(AdminReportDashboardActivity.this, getString(R.string.dialog_title), getString(R.string.msg_sessionnotmatchespleaserelogin));
                            } else
                                AlertDialogManager.showDialog(AdminReportDashboardActivity.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception ex) {
                        // Any exception while handling the response, including one from reading a
                        // null body in the branch above, ends in the generic exception dialog
                        // rather than a crash.
                        AlertDialogManager.showDialog(AdminReportDashboardActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                // Transport failures, such as having no network, reach onFailure and show a short
                // error toast instead of a dialog.
                @Override
                public void onFailure(@NonNull Call<MDistrict> call, @NonNull Throwable t) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    Toasty.error(AdminReportDashboardActivity.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the call; errors inside the
            // callbacks are handled there.
            AlertDialogManager.showDialog(AdminReportDashboardActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
        // Returned before the callback runs, so the list is normally still empty here; onCreate
        // does not use the result.
        return distList;
    }
}
