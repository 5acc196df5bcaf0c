/*
 * Shows, for a chosen role and level, each district's counts of participants' module status,
 * fetched from the server and listed in a RecyclerView. The role and level spinners store their
 * API values in strSelectedRole and strLevel. Each selection calls
 * getAllParticepantModuleStatusCount, which posts the request with Retrofit, sorts the returned
 * rows by district and hands them to refreshAdapter. The first response starts a countdown from
 * the server's cache time, shown in tvTimer. The sort dialog opened from the menu re-sorts the
 * same resultAllParticipentsList in place and rebuilds the adapter, so every path depends on that
 * shared list and the two stored selections.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.AdminReportDashboardActivity;
import com.prirolix.adminreport.AllParticepantMosuleStatusCountAdapter;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.Data;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ExampleAllParticepant;
import com.prirolix.adminreport.adminreport.AllParticepantModuleStatusCount.ResultAllParticipent;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modelfive.cfu.MBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Activity screen whose setup follows ActivityInitializer: init runs initToolbar, initViews and
 * initOther in that order.
 */
public class AllParticipentModuleStatusCount extends BaseActivity implements ActivityInitializer {

    /**
     * Replaced with a new instance on every refresh and every sort, never updated in place.
     */
    AllParticepantMosuleStatusCountAdapter allParticepantMosuleStatusCountAdapter;
    private RecyclerView rvMain;
    private SessionManager session;
    Spinner spnSelectRole, spnSelectLevel;
    TextView tvNotice, tvTimer;
    ImageView ivTimer;
    /**
     * Static, so it is shared by all instances of this activity; onDestroy cancels it and clears
     * the reference.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Replaced by each successful response and sorted in place by the sort dialog, so both paths
     * work on the same rows.
     */
    private List<ResultAllParticipent> resultAllParticipentsList = new ArrayList<>();
    /**
     * API role value, either "master_trainer" or "trainee"; empty until the role spinner reports a
     * selection.
     */
    String strSelectedRole = "";
    /**
     * API level value "1", "2" or "3"; empty until the level spinner reports a selection, which is
     * what the role listener checks before requesting.
     */
    String strLevel = "";
    /**
     * True while a countdown may be started; startTimer sets it false and the timer's onFinish
     * sets it back to true.
     */
    boolean flag = true;
    //timer
    private int hours = 0;
    /**
     * These and hours above are written by the timer's onTick and formatted into tvTimer; they are
     * separate from the parameters of the same names in startTimer.
     */
    private int minutes = 0;
    private int seconds = 0;
    /**
     * Read from shared preferences in initToolbar and used only to choose the toolbar logo.
     */
    private String strCurrentLevel;
    /**
     * Backing lists for the role and level spinner adapters, filled once in onCreate.
     */
    List<String> allCategory = new ArrayList<>();
    List<String> allLevel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The layout must be set before init, because initViews looks up every view by id.
        setContentView(R.layout.activity_all_participent_module_status_count);
        init();
        LocaleHelper.setLocale(getApplicationContext(), "en");

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.RoleMasterTrainer));
        list.add(getString(R.string.RoleTrainee));
        allCategory.addAll(list);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, allCategory);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spnSelectRole.setAdapter(dataAdapter);
        // Android reports the initial selection once the spinner is laid out, so this also fires
        // when the screen opens, not only on user changes.
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (isConnected()) {
                    try {
                        // The displayed text is compared with the resource strings to map it to
                        // the API role value.
                        if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                            strSelectedRole = "master_trainer";
                            // strSelectedRole has just been set, so in practice this waits only
                            // for a level; until the level spinner reports, no request is sent
                            // from here.
                            if (!strSelectedRole.equals("") && !strLevel.equals("")) {
                                getAllParticepantModuleStatusCount(strSelectedRole, strLevel);
                            }
                        } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
                            strSelectedRole = "trainee";
                            if (!strSelectedRole.equals("") && !strLevel.equals("")) {
                                getAllParticepantModuleStatusCount(strSelectedRole, strLevel);
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception here is only printed; the list on screen stays as it was.
                        ex.printStackTrace();
                    }

                } else {
                    // Offline, nothing is requested and the user gets a connection dialog instead.
                    AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List<String> listlevel = new ArrayList<>();
        listlevel.add(getString(R.string.l1));
        listlevel.add(getString(R.string.l2));
        listlevel.add(getString(R.string.l3));
        allLevel.addAll(listlevel);
        // The closed spinner also uses the dropdown item layout, unlike the role spinner.
        ArrayAdapter<String> dataAdapterlevel = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allLevel);
        dataAdapterlevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectLevel.setAdapter(dataAdapterlevel);
        // Unlike the role listener, this requests on every mapped level, even when no role has
        // been stored yet, in which case an empty role is sent.
        spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (isConnected()) {
                    try {
                        if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
                            // For example, choosing the second entry, R.string.l2, stores "2" and
                            // requests that level for the current role.
                            strLevel = "1";
                            getAllParticepantModuleStatusCount(strSelectedRole, strLevel);
                        } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
                            strLevel = "2";
                            getAllParticepantModuleStatusCount(strSelectedRole, strLevel);
                        } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
                            strLevel = "3";
                            getAllParticepantModuleStatusCount(strSelectedRole, strLevel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Mode 0 is Context.MODE_PRIVATE; a missing key yields an empty string, which matches none
        // of the checks below.
        SharedPreferences sharedPreferenceclose = getApplicationContext().getSharedPreferences(
                "REGISTRATION", 0);

        strCurrentLevel = sharedPreferenceclose.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        // For a value other than "1", "2" or "3" no logo is set.
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden and the up arrow shown; pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        spnSelectRole = (Spinner) findViewById(R.id.spnSelectRole);
        spnSelectLevel = (Spinner) findViewById(R.id.spnSelectLevel);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        // getText keeps any styling in the string resource, unlike getString.
        tvNotice.setText(getText(R.string.MsgTimer));
        ivTimer = (ImageView) findViewById(R.id.ivTimer);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        rvMain = (RecyclerView) findViewById(R.id.rvMain);
        rvMain.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvMain.setLayoutManager(llm);
        // Rows are shown in a vertical list with the default add, remove and move animations.
        rvMain.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        // The session supplies the user details sent with each report request.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // No input on this screen is validated; the method reports false to callers.
        return false;
    }

    /**
     * Re-apply the English locale whenever the activity is resumed.
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on resume because leaving through the up button switches the locale to "mr".
        LocaleHelper.setLocale(getApplicationContext(), "en");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LocaleHelper.setLocale(getApplicationContext(), "en");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing into tvTimer after this activity is gone; clearing
        // the static reference drops the old timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_sort, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes to the dashboard and finishes this screen, then switches the application locale
        // to "mr" for what follows.
        if (id == android.R.id.home) {
            Intent i = new Intent(AllParticipentModuleStatusCount.this, AdminReportDashboardActivity.class);
            startActivity(i);
            finish();
            LocaleHelper.setLocale(getApplicationContext(), "mr");
            return true;
        }

        // Opens the sort dialog, which re-sorts the rows already loaded rather than requesting
        // them again.
        if (id == R.id.menu_batch_details) {
            sortBatchDialog(AllParticipentModuleStatusCount.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is ignored, so the screen is left through the toolbar's up button.
     */
    @Override
    public void onBackPressed() {
        //disable
    }

    //calling service for getting list
    public void getAllParticepantModuleStatusCount(String role, String level) {
        try {
            // The request body names the report activity and carries the selected role and level,
            // wrapped in an MResult.
            MBody body = new MBody();
            body.setActivity("allparticipant");
            body.setRole(role);
            body.setLevel(level);
            MResult result = new MResult();
            result.setBody(body);

            String userDetails = session.getUserDetails();
            // The progress bar is shown before the call is queued and is dismissed in both
            // onResponse and onFailure.
            final LoadingProgressBar loading = new LoadingProgressBar(this);
            loading.showProgressBar(getString(R.string.progress_msg));
            AdminReport service = RetroFitClient.getClientLevel2().create(AdminReport.class);
            // The session's user details and the literal source "APP" go with the body to the
            // level-two client's endpoint.
            Call<ExampleAllParticepant> call = service.getAllParticepantModuleStatusCount(userDetails, "APP", result);
            call.enqueue(new Callback<ExampleAllParticepant>() {
                @Override
                public void onResponse(@NonNull Call<ExampleAllParticepant> call, @NonNull Response<ExampleAllParticepant> response) {
                    loading.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Rows are shown only when the status flag is true and the message is
                            // exactly "ok"; otherwise nothing on screen changes and no message
                            // appears.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    Data data = new Data();
                                    data = response.body().getData();
                                    //for time set
                                    String timer = data.getCachetime();
                                    // The cache time is expected as "HH:MM:SS"; for example
                                    // "01:30:05" gives 1, 30 and 5. Fewer than three parts, or a
                                    // non-numeric part, throws and ends in the try-again dialog
                                    // below.
                                    String[] units = timer.split(":");
                                    int hours = Integer.parseInt(units[0]); //hour
                                    int minutes = Integer.parseInt(units[1]); //minutes
                                    int seconds = Integer.parseInt(units[2]);//seconds
                                    // Only the first response while no countdown runs starts one;
                                    // later responses leave the running timer alone.
                                    if (flag) {
                                        startTimer(hours, minutes, seconds);
                                    }
                                    //for set participent data
                                    List<ResultAllParticipent> resultAllParticipentList = new ArrayList<>();
                                    resultAllParticipentList = data.getResult();
                                    // A new list is built so the sort dialog later reorders this
                                    // copy rather than the list inside the response object.
                                    resultAllParticipentsList = new ArrayList<ResultAllParticipent>();
                                    resultAllParticipentsList.addAll(resultAllParticipentList);

                                    //for sort
                                    Collections.sort(resultAllParticipentsList, new Comparator<ResultAllParticipent>() {
                                        @Override
                                        public int compare(ResultAllParticipent e1, ResultAllParticipent e2) {
                                            return e1.getDistrict_name().compareToIgnoreCase(e2.getDistrict_name());
                                        }
                                    });
                                    //set data to adapater
                                    refreshAdapter(resultAllParticipentsList);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any failure while reading a successful response, including a null
                            // body, shows a generic try-again dialog.
                            AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is decoded with the converter of the client returned by
                        // getClient, into the same response type as a success.
                        Converter<ResponseBody, ExampleAllParticepant> errorConverter =
                                RetroFitClient.getClient().
                                        responseBodyConverter(ExampleAllParticepant.class, new Annotation[0]);
                        ExampleAllParticepant error = null;

                        try {
                            error = errorConverter.convert(response.errorBody());
                            // Messages are matched exactly and case-sensitively; a message
                            // matching none of these is ignored, and a null message throws and is
                            // caught below.
                            if (error.getMessage().equals("token not found")) {
                                //token missing
                                AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusCount.this, getString(R.string.msgTokenNotFound));
                            } else if (error.getMessage().equals("source required")) {
                                // Some server rejections are only logged, leaving the screen
                                // unchanged with no message to the user.
                                Log.e("NEGATIVE_RESPONSE", "Source Required");
                            } else if (error.getMessage().equals("access denied")) {
                                AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                            } else if (error.getMessage().equals("unknown source")) {
                                Log.e("NEGATIVE_RESPONSE", "unknown source");
                            } else if (error.getMessage().equals("token not matches")) {
                                //unauthorized
                                AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusCount.this, getString(R.string.msgTokenNotMatch));
                            } else if (error.getMessage().equals("activity key required")) {
                                Log.e("NEGATIVE_RESPONSE", "activity key required");
                            } else if (error.getMessage().equals("Wrong activity")) {
                                Log.e("NEGATIVE_RESPONSE", "wrong activity");
                            } else if (error.getMessage().equals("district not found")) {
                                AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        } catch (IOException | RuntimeException e1) {
                            // Undecodable error bodies and unexpected runtime errors both end in
                            // the generic try-again dialog.
                            AlertDialogManager.showDialog(AllParticipentModuleStatusCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ExampleAllParticepant> call, @NonNull Throwable t) {
                    // Network failure or an unparseable response arrives here; the user sees an
                    // error toast and the list stays as it was.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loading.dismissProgressBar();
                }
            });

        } catch (Exception ex) {
            // Exceptions raised while building or queuing the request are only printed.
            ex.printStackTrace();

        }
    }

    //adapter
    private void refreshAdapter(List<ResultAllParticipent> resultAllParticipentList) {
        Log.e("strSelectedRolecdsc", " strSelectedRole*1* " + strSelectedRole);
        rvMain.setHasFixedSize(true);
        int len = resultAllParticipentList.size();
        // The view cache is sized to the row count, so each row created stays cached instead of
        // being rebound.
        rvMain.setItemViewCacheSize(len);
        // The adapter receives the current role, level and the timer text as it reads at this
        // moment; the text is not updated as the countdown continues.
        allParticepantMosuleStatusCountAdapter = new AllParticepantMosuleStatusCountAdapter(resultAllParticipentList, AllParticipentModuleStatusCount.this, strSelectedRole, strLevel, tvTimer.getText().toString());
        rvMain.setAdapter(allParticepantMosuleStatusCountAdapter);
        // The new adapter is already attached, so this notify asks for a full redraw of its rows.
        allParticepantMosuleStatusCountAdapter.notifyDataSetChanged();

    }

    ////////sort popup
    public void sortBatchDialog(Context context) {
        // custom dialog
        View view = View.inflate(context, R.layout.sort_all_particepant_module_status_count, null);
        final RadioGroup rgSort = (RadioGroup) view.findViewById(R.id.rgSort);
        // Both groups start with nothing checked each time the dialog opens.
        rgSort.clearCheck();
        final RadioButton rdoAscending = (RadioButton) view.findViewById(R.id.rdoAscending);
        final RadioButton rdoDescending = (RadioButton) view.findViewById(R.id.rdoDescending);
        final RadioGroup rgBatch = (RadioGroup) view.findViewById(R.id.rgBatch);
        rgBatch.clearCheck();
        ImageButton ibClose = (ImageButton) view.findViewById(R.id.ibClose);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        // Not cancelable, so it closes only through the close button or after a sort is applied.
        alert.setCancelable(false);
        // Changing direction clears the key, so the user must pick a key again, which re-runs the
        // key listener with the new direction.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgSort, int i) {
                Log.e("Event", "Occured");
                RadioButton rb = (RadioButton) rgSort.findViewById(i);
                if (null != rb) {
                    Log.e("Event", "Occured 11111");
                    // clearCheck also calls the rgBatch listener with id -1; findViewById then
                    // returns null and that listener does nothing.
                    rgBatch.clearCheck();
                }
            }
        });
        rgBatch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgBatch, int i) {
                // rb is null when the group was cleared, and then nothing is sorted.
                final RadioButton rb = (RadioButton) rgBatch.findViewById(i);
                if (null != rb) {
                    // With neither direction checked, picking a key does nothing and the dialog
                    // stays open.
                    if(rdoAscending.isChecked()) {
                        if (rb.isChecked()) {
                            Collections.sort(resultAllParticipentsList, new Comparator<ResultAllParticipent>() {

                                @Override
                                public int compare(ResultAllParticipent e1, ResultAllParticipent e2) {
                                    // A key id matching no branch returns 0 for every pair;
                                    // Collections.sort is stable, so the order is unchanged.
                                    int value = 0;
                                    if (rb.getId() == R.id.rdoDist) {
                                        return e1.getDistrict_name().compareToIgnoreCase(e2.getDistrict_name());
                                    } else if (rb.getId() == R.id.rdoNotStarted) {
                                        // Counts compare numerically; for example 3 not started
                                        // against 7 gives a negative result, so the row with 3
                                        // comes first.
                                        return Long.compare(e1.getNot_started(), e2.getNot_started());
                                    } else if (rb.getId() == R.id.rdoAllComplete) {
                                        return Long.compare(e1.getAll_complete(), e2.getAll_complete());
                                    }
                                    return value;
                                }
                            });

                            // A fresh adapter is built over the re-sorted list and attached, then
                            // the dialog closes.
                            allParticepantMosuleStatusCountAdapter = new AllParticepantMosuleStatusCountAdapter(resultAllParticipentsList, AllParticipentModuleStatusCount.this, strSelectedRole, strLevel, tvTimer.getText().toString());
                            rvMain.setAdapter(allParticepantMosuleStatusCountAdapter);
                            alert.dismiss();
                        }
                    }
                    else if (rdoDescending.isChecked()) {
                        if (rb.isChecked()) {
                            //for sort
                            Collections.sort(resultAllParticipentsList, new Comparator<ResultAllParticipent>() {

                                @Override
                                public int compare(ResultAllParticipent e1, ResultAllParticipent e2) {
                                    int value = 0;
                                    if (rb.getId() == R.id.rdoDist) {
                                        // The arguments are swapped against the ascending branch,
                                        // so each key runs from high to low, or Z to A for
                                        // districts.
                                        return e2.getDistrict_name().compareToIgnoreCase(e1.getDistrict_name());
                                    } else if (rb.getId() == R.id.rdoNotStarted) {
                                        return Long.compare(e2.getNot_started(), e1.getNot_started());
                                    } else if (rb.getId() == R.id.rdoAllComplete) {
                                        return Long.compare(e2.getAll_complete(), e1.getAll_complete());
                                    }
                                    return value;
                                }
                            });
                            // Same rebuild as the ascending branch, with the timer text read at
                            // this moment.
                            allParticepantMosuleStatusCountAdapter = new AllParticepantMosuleStatusCountAdapter(resultAllParticipentsList, AllParticipentModuleStatusCount.this, strSelectedRole, strLevel, tvTimer.getText().toString());
                            rvMain.setAdapter(allParticepantMosuleStatusCountAdapter);

                            alert.dismiss();

                        }
                    }

                }
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes without sorting; any direction or key checked so far is discarded.
                alert.dismiss();
            }
        });

        alert.show();
    }

    //timer
    private void startTimer(int hours, int minutes, int seconds) {
        // Blocks further responses from starting another countdown until this one finishes.
        flag = false;
        LocaleHelper.setLocale(getApplicationContext(), "en");
        // The products and their sum are computed in int and widened to long only on assignment.
        // For example 1, 30 and 5 give 3600000 + 1800000 + 5000 = 5405000 ms.
        int convertHoursTomilSec = hours * 3600000;
        int convertMinutesTomilSec = minutes * 60000;
        int convertSecmilSec = seconds * 1000;
        long totalMilSec = convertHoursTomilSec + convertMinutesTomilSec + convertSecmilSec;
        int intervalTime = 1000;
        // Ticks every 1000 ms until the total has elapsed, then calls onFinish.
        countDownTimer = new CountDownTimer(totalMilSec, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example 5404000 ms left gives 5404 % 60 = 4 seconds, 90 % 60 = 30 minutes
                // and 1 hour, shown as "01:30:04".
                AllParticipentModuleStatusCount.this.seconds = (int) (millisUntilFinished / 1000) % 60;

                AllParticipentModuleStatusCount.this.minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // Hours wrap at 24, so 25 hours left displays as 01.
                AllParticipentModuleStatusCount.this.hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                // String.format uses the default locale, which is why the English locale is
                // applied before the timer starts.
                String strMilliSecondsLeft = (String.format("%02d:%02d:%02d", AllParticipentModuleStatusCount.this.hours,
                        AllParticipentModuleStatusCount.this.minutes, AllParticipentModuleStatusCount.this.seconds));
                tvTimer.setText(strMilliSecondsLeft);
            }

            @Override
            public void onFinish() {
                // Lets the next successful response start a new countdown.
                flag = true;
                Log.e("In onFinish", "onFinish...");
                // The final tick can come with a second or more still left, so the display is set
                // to zero explicitly.
                tvTimer.setText("00:00:00");
            }
        };
        countDownTimer.start();
    }
}
