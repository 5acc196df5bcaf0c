/*
 * Shows a report of trainees or master trainers for a chosen level. Two spinners pick the role and
 * the level, and a selection posts them to the report endpoint and fills the RecyclerView with the
 * returned rows. init runs first, so the session exists before any request is sent. An ok reply's
 * cache time, given as H:M:S, starts a countdown in tvTimer, and timerflag keeps later replies
 * from restarting it until it ends. Error replies are decoded and turned into dialogs, a re-login
 * prompt or log lines; Back does nothing, and the toolbar home item leads to the level dashboard.
 */
package com.prirolix.adminreport.adminreport.mastertrainerreport;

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
import com.prirolix.adminreport.MResult;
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
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class TraineeReport extends BaseActivity implements ActivityInitializer {

    TextView tvDistrictName;
    /**
     * Rebuilt on each refreshAdapter call around the newest row list.
     */
    private TraineeReportAdapter allDistrictNotStartedCountAdapter;
    private RecyclerView rvMain;
    private SessionManager session;
    /**
     * Replaced by a fresh list on each ok reply, so a list handed to an earlier adapter is never
     * changed afterwards.
     */
    private List<Result> allDistrictNotStartedCount = new ArrayList<>();
    Spinner spnSelectRole, spnSelectLevel;
    /**
     * Set to master_trainer or trainee by the role spinner; it stays empty until that listener
     * first fires, and it is sent as is in the request.
     */
    String strSelectedRole= "";
    /**
     * Holds "1", "2" or "3" once the level spinner fires; the role listener checks it for empty to
     * decide whether a fetch can run yet.
     */
    String strLevel = "";
    TextView tvNotice,tvTimer;
    ImageView ivTimer;
    /**
     * Read from the CURRENTLEVELL preference in initToolbar and used only to pick the logo.
     */
    private String strCurrentLevel;
    /**
     * Static, so one reference is shared by all instances of this activity; onDestroy cancels and
     * clears whatever timer it holds.
     */
    private static CountDownTimer countDownTimer;
    /**
     * True while no countdown runs: startTimer sets it false and onFinish sets it back, so replies
     * that arrive during a countdown leave the timer alone.
     */
    boolean timerflag=true;
    /*Declaring hours, minutes, seconds*/
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainee_report);
        // Must run before the listeners below are attached: it finds the spinners and creates the
        // session that each fetch reads the user key from.
        init();
        LocaleHelper.setLocale(getApplicationContext(), "en");
        List<String> nameRole = new ArrayList<>();
        nameRole.add(getString(R.string.RoleMasterTrainer));
        nameRole.add(getString(R.string.RoleTrainee));
        // The order of allCategory sets the spinner positions, so master trainer is item 0 and is
        // the default selection.
        allCategory.addAll(nameRole);
        ArrayAdapter dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, allCategory);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectRole.setAdapter(dataAdapter);
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While offline, the spinner still shows the new choice, but no role is recorded
                // and a disconnect dialog appears instead.
                if(isConnected()){
                    try {
                        // Matching is by the displayed label, not by position; a label that
                        // matches neither string leaves the role unchanged.
                        if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                            strSelectedRole = "master_trainer";
                            // A role picked before any level is only stored; the fetch then waits
                            // for the level listener, which sends whatever role is stored.
                            if (!strLevel.equals(""))
                                getAllDistrictNotStartedCount(strSelectedRole, strLevel);
                        } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
                            strSelectedRole = "trainee";

                            if (!strLevel.equals(""))
                                getAllDistrictNotStartedCount(strSelectedRole, strLevel);


                        }
                    } catch (Exception e) {
                        // Any failure here, a null selected item included, is only printed, and
                        // the list on screen stays as it was.
                        e.printStackTrace();
                    }

                } else {
                    AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<String> nameOfLevel=new ArrayList<>();
        nameOfLevel.add(getString(R.string.l1));
        nameOfLevel.add(getString(R.string.l2));
        nameOfLevel.add(getString(R.string.l3));
        allLevel.addAll(nameOfLevel);
        ArrayAdapter dataAdapterLevel = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allLevel);
        dataAdapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnSelectLevel.setAdapter(dataAdapterLevel);
        spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(isConnected()){
                    try {
                        // Each level label maps to the level code sent to the server. Unlike the
                        // role listener, every match here fetches at once with whatever role is
                        // stored at that moment.
                        if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
                            strLevel = "1";

                            getAllDistrictNotStartedCount(strSelectedRole, strLevel);
                            Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee11111111");
                        }else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
                            strLevel = "2";
                            getAllDistrictNotStartedCount(strSelectedRole,strLevel);
                            Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee2222222222");

                        }else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
                            strLevel = "3";
                            getAllDistrictNotStartedCount(strSelectedRole, strLevel);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the request from role and level and sends it asynchronously with the session's user
     * key and the source tag APP. On an ok reply it starts the countdown if none is running and
     * replaces the list. The progress bar is shown before the call and dismissed in both
     * callbacks, which Retrofit runs on the main thread after this method has returned.
     */
    public void getAllDistrictNotStartedCount(String role,String strLevel){
        try {
            MBody mBody=new MBody();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            String strDistrict = sharedPreferences.getString("TALUKA_ID", "");
            // The taluka name is always sent empty; only role and level come from the arguments.
            mBody.setTaluka_name("");
            mBody.setRole(role);
            mBody.setLevel(strLevel);
            MResult mResult=new MResult();
            // The endpoint call takes the body wrapped in an MResult.
            mResult.setBody(mBody);
            String strKeyValue = session.getUserDetails();
            Log.e("dvsiuninjclmoiuvsiv", "****0000****0000");
            // Created per call, so overlapping requests each get their own progress bar and each
            // dismisses only its own.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(TraineeReport.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(AdminReport.class).getTraineeReport(strKeyValue,"APP",mResult)
                    .enqueue(new Callback<Examplee>() {
                        @Override
                        public void onResponse(Call<Examplee> call, Response<Examplee> response) {
                            // Dismissed first, so the bar closes on every path below, error
                            // replies included.
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()){
                                try{
                                    // Needs both isStatus and a message of exactly "ok"; any other
                                    // successful reply does nothing further and leaves the old
                                    // list and timer in place.
                                    if(response.body().isStatus()&&response.body().getMessage().equals("ok")){
                                        MReportData mReportData=new MReportData();
                                        mReportData=response.body().getData();
                                        // cachetime is read as H:M:S, so "01:30:05" gives
                                        // startTimer(1, 30, 5); fewer than three parts or a part
                                        // that is not a number throws and ends in the retry dialog
                                        // below.
                                        String[] cacheTime = mReportData.getCachetime().split(":");
                                        // Runs only when no countdown is running; a reply during a
                                        // countdown refreshes the list but not the timer.
                                        if(timerflag)
                                        startTimer(Integer.parseInt(cacheTime[0]), Integer.parseInt(cacheTime[1]), Integer.parseInt(cacheTime[2]));
                                        ArrayList<Result> allCount = new ArrayList<>();
                                        // The cast needs the list to be an ArrayList; any other
                                        // list type throws ClassCastException, which the catch
                                        // below handles.
                                        allCount = (ArrayList<Result>) mReportData.getResult();
                                        allDistrictNotStartedCount = new ArrayList<>();
                                        allDistrictNotStartedCount.addAll(allCount);
                                        refreshAdapter(allDistrictNotStartedCount);
                                    }
                                }catch (Exception e){
                                    // A null body or data, a bad cache time or a failed cast all
                                    // land here and show the generic retry dialog.
                                    e.printStackTrace();
                                    AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                // The error body is parsed into the same Examplee type with the
                                // converter from RetroFitClient.getClient(), not the
                                // getClientLevel2 client that made the call.
                                Converter<ResponseBody, Examplee> converter =
                                        RetroFitClient.getClient().responseBodyConverter(Examplee.class, new Annotation[0]);
                                Examplee errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    // Messages are matched exactly: the two token messages force a
                                    // re-login, access denied and district not found show dialogs,
                                    // four others are only logged, and any other message does
                                    // nothing.
                                    if (errorResponse.getMessage().equals("token not found")) {
                                        AlertDialogManager.sessionExpireRelogin(TraineeReport.this, getString(R.string.msgTokenNotFound));
                                    } else if (errorResponse.getMessage().equals("source required")) {
                                        Log.e("NEGATIVE_RESPONSE", "Source Required");
                                    } else if (errorResponse.getMessage().equals("access denied")) {
                                        AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                    } else if (errorResponse.getMessage().equals("unknown source")) {
                                        Log.e("NEGATIVE_RESPONSE", "Unknown Source");
                                    } else if (errorResponse.getMessage().equals("token not matches")) {
                                        AlertDialogManager.sessionExpireRelogin(TraineeReport.this, getString(R.string.msgTokenNotMatch));
                                    } else if (errorResponse.getMessage().equals("activity key required")) {
                                        Log.e("NEGATIVE_RESPONSE", "activity key required");
                                    } else if (errorResponse.getMessage().equals("Wrong activity")) {
                                        Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                    } else if (errorResponse.getMessage().equals("district not found")) {
                                        AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.dialog_title),
                                                getString(R.string.msg_tryagain));
                                    }
                                } catch (IOException exception) {
                                    // An IOException from reading or converting the error body
                                    // shows the retry dialog.
                                    AlertDialogManager.showDialog(TraineeReport.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Examplee> call, Throwable t) {
                            // Called on network errors and when the reply body cannot be
                            // converted; the list and timer are left as they were.
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain)
                                    , Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        }catch (Exception e){
            // Catches exceptions thrown while building or enqueueing the request; they are only
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Hold the spinner labels; each is filled once in onCreate and backs one of the two
     * ArrayAdapters.
     */
    List<String> allCategory = new ArrayList<>();
    List<String> allLevel = new ArrayList<>();

    /**
     * The body is empty and super is not called, so the back key does nothing; the toolbar home
     * item is the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initToolbar() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // The level saved under CURRENTLEVELL picks the logo; any value other than 1, 2 or 3
        // leaves the toolbar with no logo.
        strCurrentLevel = sharedPreferences.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>",strCurrentLevel);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(strCurrentLevel.equals("1")){
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if(strCurrentLevel.equals("2")){
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if(strCurrentLevel.equals("3")){
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        // Sets the start inset to 0 when the navigation button is shown.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        rvMain = (RecyclerView) findViewById(R.id.rvMain);
        spnSelectRole = (Spinner) findViewById(R.id.spnSelectRole);
        spnSelectLevel = (Spinner) findViewById(R.id.spnSelectLevel);
        tvDistrictName = (TextView) findViewById(R.id.tvDistrictName);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strTalukaName = sharedPreferences.getString("TALUKA_NAME", "");
        // The header is the report title, a colon and the taluka name stored under TALUKA_NAME,
        // which is empty if none was stored.
        tvDistrictName.setText(getText(R.string.msgTraineeReport) + ": " + strTalukaName);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvNotice.setText(getText(R.string.MsgTimer));
        ivTimer=(ImageView) findViewById(R.id.ivTimer);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        rvMain.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TraineeReport.this);
        rvMain.setLayoutManager(layoutManager);
        rvMain.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        // Must exist before any fetch, because each request reads the user key from it.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_sort, menu);
        menu.findItem(R.id.menu_batch_details).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            try {
                // The dashboard class is looked up by name at run time; if it is not found, the
                // error is printed and this screen stays open.
                startActivity(new Intent(TraineeReport.this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity")));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Runs whether or not the dashboard started, and switches the locale to mr after this
            // screen set en.
            LocaleHelper.setLocale(getApplicationContext(), "mr");
            return true;
        }
        if (id == R.id.menu_batch_details) {
            sortBatchDialog(TraineeReport.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. The view cache is sized
     * to the row count, so up to that many off-screen row views stay cached; for example, 40 rows
     * keep 40 views.
     */
    private void refreshAdapter(List<Result> allCount) {
        rvMain.setHasFixedSize(true);
        rvMain.setItemViewCacheSize(allCount.size());
        allDistrictNotStartedCountAdapter = new TraineeReportAdapter(allCount, TraineeReport.this);
        rvMain.setAdapter(allDistrictNotStartedCountAdapter);
        allDistrictNotStartedCountAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a dialog that cannot be cancelled, with two radio groups. Choosing an option in
     * rgSort clears rgBatch, and only ibClose dismisses the dialog.
     */
    public void sortBatchDialog(Context context) {
        View sortLayout = View.inflate(context, R.layout.sort_all_district_not_started_count, null);
        final RadioGroup radioGroup = (RadioGroup) sortLayout.findViewById(R.id.rgSort);
        radioGroup.clearCheck();
        RadioButton rdoAscending = (RadioButton) sortLayout.findViewById(R.id.rdoAscending);
        RadioButton rdoDescending = (RadioButton) sortLayout.findViewById(R.id.rdoDescending);
        final RadioGroup rgBatch = (RadioGroup) sortLayout.findViewById(R.id.rgBatch);
        rgBatch.clearCheck();
        // Set before the listener is attached, so it does not trigger the rgBatch clear.
        rdoDescending.setChecked(true);
        ImageButton ibClose = (ImageButton) sortLayout.findViewById(R.id.ibClose);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(sortLayout);
        alert.setCancelable(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("Event", "Occured");
                // The null check covers a checked id of -1, which RadioGroup reports when its
                // selection is cleared.
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (checkedRadioButton != null) {
                    Log.e("Event", "Occured 11111");
                    rgBatch.clearCheck();
                }
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Method to initialise the timer
     */
    private void startTimer(int hours, int minutes, int seconds) {
        timerflag=false;
        LocaleHelper.setLocale(getApplicationContext(), "en");
        // Computed in int before widening to long, so the total must fit in an int, which allows
        // about 596 hours. For example, 1:30:05 gives 5000 + 1800000 + 3600000 = 5405000 ms.
        long noOfMs = seconds * 1000 + minutes * 1000 * 60 + hours * 1000 * 60 * 60;
        // Ticks about once a second, and onTick receives the time left.
        countDownTimer = new CountDownTimer(noOfMs, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining ms back into parts. For example, 5404000 ms is 5404 s,
                // giving 4 s, 90 min mod 60 = 30 min and 1 h, shown as 01:30:04; hours wrap at 24.
                TraineeReport.this.seconds = (int) (millisUntilFinished / 1000) % 60;
                TraineeReport.this.minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                TraineeReport.this.hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                String timeString = String.format("%02d:%02d:%02d", TraineeReport.this.hours, TraineeReport.this.minutes, TraineeReport.this.seconds);
                tvTimer.setText(timeString);
            }

            public void onFinish() {
                // Lets the next ok reply start a fresh countdown from its own cache time.
                timerflag=true;
                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to this activity's tvTimer. Clearing the
        // static field drops the timer, whose anonymous class holds a reference to this activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
