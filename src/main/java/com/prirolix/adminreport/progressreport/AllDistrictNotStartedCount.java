/*
 * Shows, per district, counts of users who have not started, for the role and level picked in two
 * spinners. onCreate runs init (toolbar, views, session), fills both spinners, and each selection
 * stores a role or level code and calls getAllDistrictNotStartedCount. That method posts the
 * request with the session token and sorts the returned rows by district name. It then hands them
 * to refreshAdapter, and its first successful response starts a countdown taken from the server's
 * cache time. The toolbar sort menu re-sorts the same shared list, and onDestroy cancels the
 * static timer.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.prirolix.adminreport.AllDistrictNotStartedCountAdapter;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount.Example;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount.MReportData;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCount.Result;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.solvirex.levelthree.model.cfu.MBody;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.base.BaseActivity;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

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
 * Keeps the screen locale at "en" in onCreate, onResume and startTimer, and switches it to "mr"
 * only when leaving through the toolbar home button.
 */
public class AllDistrictNotStartedCount extends BaseActivity implements ActivityInitializer {

    private RecyclerView rvMain;
    Spinner spnSelectRole, spnSelectLevel;
    private SessionManager session;
    /**
     * Rows currently shown; replaced by each fetch and sorted in place by the sort dialog, so both
     * must keep using this same list.
     */
    private List<Result> allDistrictNotStartedCount = new ArrayList<>();
    private AllDistrictNotStartedCountAdapter allDistrictNotStartedCountAdapter;
    TextView tvNotice, tvTimer;
    ImageView ivTimer;
    /**
     * Role code ("master_trainer" or "trainee") and level code ("1" to "3") sent in the request;
     * both stay "" until the matching spinner branch sets them.
     */
    String strSelectedRole = "", strLevel = "";
    private String strCurrentLevel;
    /**
     * Remaining time split into parts, rewritten on every timer tick.
     */
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    /**
     * Static, so one timer is shared by every instance of this screen; onDestroy cancels it and
     * clears it.
     */
    private static CountDownTimer countDownTimer;
    List<String> allCategory = new ArrayList<>();
    List<String> allLevel = new ArrayList<>();
    /**
     * True until the first timer starts; startTimer clears it so later fetches do not restart the
     * countdown.
     */
    boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enable hardware acceleration for this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_all_district_not_started_count);
        // Must run before the spinner setup below, because it finds the spinner views and creates
        // the session that the fetch reads its token from.
        init();
        LocaleHelper.setLocale(getApplicationContext(), "en");
        List<String> categories = new ArrayList<>();
        categories.add(getString(R.string.RoleMasterTrainer));
        categories.add(getString(R.string.RoleTrainee));
        allCategory.addAll(categories);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, allCategory);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectRole.setAdapter(dataAdapter);
        // Android also reports the spinner's initial selection, so this listener can fire on
        // screen start without any user action.
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected()) {
                    try {

                        // Maps the displayed label back to the code the server expects, and
                        // fetches only once a level code is also known.
                        if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                            strSelectedRole = "master_trainer";
                            if (!strSelectedRole.equals("") && !strLevel.equals("")) {
                                getAllDistrictNotStartedCount(strSelectedRole, strLevel);
                            }
                        } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee)) && !strLevel.equals("")) {
                            strSelectedRole = "trainee";
                            if (!strSelectedRole.equals("") && !strLevel.equals("")) {
                                getAllDistrictNotStartedCount(strSelectedRole, strLevel);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // With no connection, neither code is updated and no request is made.
                    AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<String> levels = new ArrayList<>();
        levels.add(getString(R.string.l1));
        levels.add(getString(R.string.l2));
        levels.add(getString(R.string.l3));
        allLevel.addAll(levels);
        ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, allLevel);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectLevel.setAdapter(levelAdapter);
        spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected()) {
                    try {
                        // Maps the level label to "1", "2" or "3" and fetches right away with
                        // whatever role code is currently stored.
                        if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
                            strLevel = "1";

                            getAllDistrictNotStartedCount(strSelectedRole, strLevel);

                        } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
                            strLevel = "2";

                            getAllDistrictNotStartedCount(strSelectedRole, strLevel);

                        } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
                            strLevel = "3";
                            getAllDistrictNotStartedCount(strSelectedRole, strLevel);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds a body with activity "notstartedcount" plus the role and level, wraps it in MResult,
     * and sends it with the session token and the literal "APP"; the result arrives later in the
     * callback, not as a return value.
     */
    public void getAllDistrictNotStartedCount(String role, String level) {
        try {
            MBody body = new MBody();
            body.setActivity("notstartedcount");
            body.setRole(role);
            body.setLevel(level);


            MResult mResult = new MResult();
            mResult.setBody(body);


            String strToken = session.getUserDetails();
            Log.e("dvsiuninjclmoiuvsiv","****0000****0000");

            // Shown before the call is queued and dismissed in both onResponse and onFailure, so
            // every finished request closes it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport adminReport = RetroFitClient.getClientLevel2().create(AdminReport.class);
            Call<Example> call = adminReport.getAllDistrictNotStartedCount(strToken, "APP", mResult);
            // enqueue runs the request in the background; Retrofit on Android delivers these
            // callbacks on the main thread, so they may touch views.
            call.enqueue(new Callback<Example>() {
                @Override
                public void onResponse(Call<Example> call, Response<Example> response) {


                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Rows are shown only when the status is true and the message is
                            // exactly "ok"; any other successful reply leaves the old list on
                            // screen.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    MReportData mReportData = new MReportData();
                                    mReportData = response.body().getData();

                                    // Cache time is expected as "hh:mm:ss"; a value with fewer
                                    // parts or non-numeric parts throws, which the catch below
                                    // turns into a retry dialog.
                                    String timeArray[] = mReportData.getCachetime().split(":");

                                    // Only the first successful response of this screen starts the
                                    // countdown, because startTimer sets flag to false.
                                    if (flag){
                                        startTimer(Integer.parseInt(timeArray[0]),Integer.parseInt(timeArray[1]),Integer.parseInt(timeArray[2]));
                                    }

                                    List<Result> categories;
                                    categories = new ArrayList<>();
                                    categories = mReportData.getResult();

                                    allDistrictNotStartedCount = new ArrayList<>();
                                    // If getResult returned null, addAll throws a
                                    // NullPointerException and the catch below shows the retry
                                    // dialog instead of a list.
                                    allDistrictNotStartedCount.addAll(categories);

                                    // Default order is district name A to Z ignoring case, so
                                    // "akola" and "Akola" compare equal.
                                    Collections.sort(allDistrictNotStartedCount, new Comparator<Result>() {


                                        @Override
                                        public int compare(Result o1, Result o2) {
                                            return o1.getDistictName().compareToIgnoreCase(o2.getDistictName());

                                        }
                                    });

                                    refreshAdapter(allDistrictNotStartedCount);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }


                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {

                            // Decodes the error body into the same Example type so its message can
                            // be matched against the known server messages.
                            Converter<ResponseBody, Example> converter =
                                    RetroFitClient.getClient().responseBodyConverter(Example.class, new Annotation[0]);
                            try {
                                Example error = converter.convert(response.errorBody());

                                // Token problems send the user to log in again; "access denied"
                                // and "district not found" show a dialog; the other matched
                                // messages are only logged, and an unmatched message does nothing.
                                if (error.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCount.this, getString(R.string.msgTokenNotFound));
                                } else if (error.getMessage().equals("source required")) {
                                    Log.e("NEGATIVE_RESPONSE", "Source Required");
                                } else if (error.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (error.getMessage().equals("unknown source")) {
                                    Log.e("NEGATIVE_RESPONSE", "Unknown Source");
                                } else if (error.getMessage().equals("token not matches")) {
                                    AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCount.this, getString(R.string.msgTokenNotMatch));
                                } else if (error.getMessage().equals("activity key required")) {
                                    Log.e("NEGATIVE_RESPONSE", "activity key required");
                                } else if (error.getMessage().equals("Wrong activity")) {
                                    Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                } else if (error.getMessage().equals("district not found")) {
                                    AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(AllDistrictNotStartedCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<Example> call, Throwable t) {
                    // Network or conversion failure: a short error toast, then the progress bar is
                    // closed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        //getting current level of the user
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // An empty default means no logo is set when the level was never stored or is not "1", "2"
        // or "3".
        strCurrentLevel = sharedpreferences.getString("CURRENTLEVELL", "");

        Log.e("strCurrentLevel==>", strCurrentLevel);
        //setting up toolbar depending upon the current level of the user
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        // Removes the gap between the up arrow and the logo before the toolbar becomes the action
        // bar.
        toolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above, so these two lines
        // must stay after it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvMain = findViewById(R.id.rvMain);
        spnSelectRole = findViewById(R.id.spnSelectRole);
        spnSelectLevel = findViewById(R.id.spnSelectLevel);
        tvNotice = findViewById(R.id.tvNotice);
        tvNotice.setText(getText(R.string.MsgTimer));
        ivTimer = findViewById(R.id.ivTimer);
        tvTimer = findViewById(R.id.tvTimer);

        // The list uses a vertical LinearLayoutManager; the adapter is set later, once data
        // arrives.
        rvMain.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMain.setLayoutManager(linearLayoutManager);
        rvMain.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    /**
     * Order matters: views must exist before onCreate wires the spinners, and the session must
     * exist before any fetch.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // No form input here, so nothing is validated.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_sort, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button opens the dashboard explicitly and closes this screen, setting the
                // "mr" locale after finishing.
                startActivity(new Intent(AllDistrictNotStartedCount.this, AdminReportDashboardActivity.class));
                finish();
                LocaleHelper.setLocale(getApplicationContext(), "mr");
                return true;
            case R.id.menu_batch_details:
                sortBatchDialog(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleHelper.setLocale(getApplicationContext(), "en");
    }

    @Override
    protected void onDestroy() {
        // The timer is static and holds a reference to this screen's TextView, so it is stopped
        // and cleared here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new adapter on every refresh so it gets the current role and level along with the
     * rows; the cache size equals the row count, so every row view is kept instead of rebound.
     */
    private void refreshAdapter(List<Result> result) {
        rvMain.setHasFixedSize(true);
        rvMain.setItemViewCacheSize(result.size());
        allDistrictNotStartedCountAdapter = new AllDistrictNotStartedCountAdapter(result, this,strSelectedRole,strLevel);
        rvMain.setAdapter(allDistrictNotStartedCountAdapter);
        allDistrictNotStartedCountAdapter.notifyDataSetChanged();
    }

    /**
     * Non-cancelable dialog with two groups: rgSort picks the direction (descending checked at
     * start) and rgBatch picks the field; choosing a field sorts, shows the rows and closes the
     * dialog.
     */
    public void sortBatchDialog(Context context) {
        View bottomSheet = View.inflate(context, R.layout.sort_all_district_not_started_count, null);
        final RadioGroup rgSort = bottomSheet.findViewById(R.id.rgSort);
        rgSort.clearCheck();
        final RadioButton rdoAscending = bottomSheet.findViewById(R.id.rdoAscending);
        final RadioButton rdoDescending = bottomSheet.findViewById(R.id.rdoDescending);
        final RadioGroup rgBatch = bottomSheet.findViewById(R.id.rgBatch);
        rgBatch.clearCheck();
        rdoDescending.setChecked(true);
        ImageButton ibClose = bottomSheet.findViewById(R.id.ibClose);
        final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(context).create();
        alert.setView(bottomSheet);
        alert.setCancelable(false);

        // Changing the direction clears the field choice, so the user must pick a field again to
        // apply the new direction.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("Event", "Occured");
                RadioButton rb = group.findViewById(checkedId);
                if (null != rb) {
                    Log.e("Event", "Occured 11111");
                    // clearCheck makes rgBatch's listener fire with id -1; findViewById(-1)
                    // returns null, so that listener ignores it and does not sort.
                    rgBatch.clearCheck();
                }
            }
        });
        rgBatch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = group.findViewById(checkedId);
                if (null != rb) {
                    // Ascending: names A to Z ignoring case, or counts from smallest to largest;
                    // an unknown button id returns 0 and keeps the current order.
                    if (rdoAscending.isChecked()) {
                        {
                            if (rb.isChecked()) {
                                Collections.sort(allDistrictNotStartedCount, new Comparator<Result>() {


                                    @Override
                                    public int compare(Result lhs, Result rhs) {

                                        if (rb.getId() == R.id.rdoDist) {
                                            return lhs.getDistictName().compareToIgnoreCase(rhs.getDistictName());
                                        } else if (rb.getId() == R.id.rdoNotStarted) {
                                            // Long.compare avoids the overflow a subtraction of
                                            // large counts could cause.
                                            return Long.compare(lhs.getNotStarted(), rhs.getNotStarted());

                                        } else if (rb.getId() == R.id.rdoTotal) {
                                            return Long.compare(lhs.getTotalUser(), rhs.getTotalUser());
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                // Sorting changes the shared list itself, so this order also holds
                                // until the next fetch re-sorts by name.
                                allDistrictNotStartedCountAdapter = new AllDistrictNotStartedCountAdapter(allDistrictNotStartedCount, AllDistrictNotStartedCount.this,strSelectedRole,strLevel);
                                rvMain.setAdapter(allDistrictNotStartedCountAdapter);
                                alert.dismiss();
                            }
                        }
                    } else if (rdoDescending.isChecked()) {
                        if (rb.isChecked()) {
                            Collections.sort(allDistrictNotStartedCount, new Comparator<Result>() {


                                @Override
                                public int compare(Result lhs, Result rhs) {

                                    if (rb.getId() == R.id.rdoDist) {
                                        return rhs.getDistictName().compareToIgnoreCase(lhs.getDistictName());
                                    } else if (rb.getId() == R.id.rdoNotStarted) {
                                        return Long.compare(rhs.getNotStarted(), lhs.getNotStarted());

                                    } else if (rb.getId() == R.id.rdoTotal) {
                                        return Long.compare(rhs.getTotalUser(), lhs.getTotalUser());
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            allDistrictNotStartedCountAdapter = new AllDistrictNotStartedCountAdapter(allDistrictNotStartedCount, AllDistrictNotStartedCount.this,strSelectedRole,strLevel);
                            rvMain.setAdapter(allDistrictNotStartedCountAdapter);
                            alert.dismiss();
                        }
                    }
                }
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes without sorting; with cancel disabled, this button and a field choice are
                // the only ways to close it.
                alert.dismiss();
            }
        });


        alert.show();

    }

    /**
     * Total milliseconds come from the three parts: "01:30:15" gives 1*3600000 + 30*60000 +
     * 15*1000 = 5415000, ticking once per second.
     */
    private void startTimer(int hrs, int mints, int sec) {
        flag = false;
        LocaleHelper.setLocale(getApplicationContext(), "en");
        countDownTimer = new CountDownTimer((sec * 1000 + mints * 60 * 1000 + hrs * 60 * 60 * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time back into parts: 5415000 ms gives 5415 s, so seconds =
                // 5415 % 60 = 15, minutes = 90 % 60 = 30, hours = 1 % 24 = 1, shown as "01:30:15";
                // hours wrap every 24.
                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                String h = String.format("%02d", hours);
                String m = String.format("%02d", minutes);
                String s = String.format("%02d", seconds);
                String time = h + ":" + m + ":" + s;

                tvTimer.setText(time);

            }

            @Override
            public void onFinish() {
                // The countdown runs once per screen; when it ends the label stays at zero and no
                // new fetch is triggered.
                flag = false;
                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");
            }
        }.start();
    }


}
