/*
 * Shows a trainee report for one taluka by fetching rows from a Retrofit endpoint and listing them
 * in a RecyclerView. onCreate builds the views through init, reads the taluka id, name, role and
 * level from the launching intent's "BUNDLE" extras, and wires two spinners whose selections call
 * getAllDistrictNotStartedCount. That method posts TALUKAid, the role and the level with the
 * session token. On an "ok" reply it replaces the list through refreshAdapter and may start a
 * countdown from the reply's cache time. The shared flag field lets only one request start at a
 * time, and timeflag keeps a running countdown from being restarted by later replies.
 */
package com.prirolix.adminreport.adminreport.coordinatorreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.coordinatoradapter.TraineeReportForCoordinatorAdapter;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Examplee;
import com.prirolix.adminreport.adminreport.mastertrainerreport.MReportData;
import com.prirolix.adminreport.adminreport.mastertrainerreport.Result;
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

/**
 * Screen state lives in fields shared by onCreate, the spinner listeners and the Retrofit
 * callbacks, all of which run on the main thread.
 */
public class TraineeReportForCoordinator extends BaseActivity implements ActivityInitializer {


    /**
     * strRole first holds the intent's ROLENAME, then is overwritten by the role spinner with the
     * API value "all", "master_trainer" or "trainee".
     */
    String strTalukaName,strRole;
    Spinner spnSelectRole,spnSelectLevel;
    TextView tvDistrictName,tvNotice,tvTimer;
    ImageView ivTimer;
    private RecyclerView rvMain;
    private TraineeReportForCoordinatorAdapter allDistrictNotStartedCountAdapter;
    private SessionManager session;
    /**
     * Holds the rows of the last "ok" reply; each success replaces the list object rather than
     * appending to it.
     */
    private List<Result> allDistrictNotStartedCount = new ArrayList<>();
    String  strSelectedRole="";
    /**
     * True while no countdown is running: it is cleared when startTimer begins and set again in
     * onFinish, so replies during a countdown leave the timer alone.
     */
    boolean timeflag=true;
    /**
     * Static, so the timer outlives one activity object until onDestroy cancels it and sets it to
     * null.
     */
    private static CountDownTimer countDownTimer;
    /**
     * hours, minutes and seconds hold the remaining time last shown by onTick, recomputed on every
     * tick.
     */
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    /**
     * TALUKAid is the value sent as the taluka in each request; strLevel is "1", "2" or "3" once a
     * level item has been picked.
     */
    String TALUKAid,strLevel;
    /**
     * Labels backing the role and level spinners; the listeners compare the selected item against
     * the same string resources to map it back to an API value.
     */
    List<String> allCategory = new ArrayList<>();
    List<String> allLevel = new ArrayList<>();
    LinearLayout llSelectRole;
/**
 * Request gate: a spinner listener only sends when it is true and sets it false just before
 * sending, so selections made while a request is in flight are ignored.
 */
boolean flag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainee_report);

        // init must run before the spinners are used below, because initViews assigns
        // spnSelectRole and spnSelectLevel.
        init();

        // The caller must put a "BUNDLE" extra; without it b is null and reading the keys throws.
        Bundle b=getIntent().getBundleExtra("BUNDLE");
        strTalukaName=b.getString("TALUKANAME");
        strRole=b.getString("ROLENAME");
        TALUKAid=b.getString("TALUKAID");
        strLevel=b.getString("LEVEL");

        Log.e("dsncjnsjvrf","  TALUKAID  "+TALUKAid );
        Log.e("dsncjnsjvrf","  TALUKANAME  "+strTalukaName );
        Log.e("dsncjnsjvrf","  ROLENAME  "+strRole );
        // Forces English while this screen is open; leaving through the toolbar home button
        // switches the locale back to "mr".
        LocaleHelper.setLocale(getApplicationContext(), "en");

        // Item order here fixes the spinner positions: all is 0, master trainer 1, trainee 2.
        List<String> a = new ArrayList<String>();
        a.add(getString(R.string.SelectRoleAll));
        a.add(getString(R.string.RoleMasterTrainer));
        a.add(getString(R.string.RoleTrainee));


        allCategory.addAll(a);

        final ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(TraineeReportForCoordinator.this, android.R.layout.simple_spinner_item, allCategory);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectRole.setAdapter(myAdapter);

        // Spinner reports its initial selection after layout, so this listener can fire once on
        // open with the first item, "all".
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {




                if (isConnected()) {
                    try {

                        if (flag==true) {

                            if (spnSelectRole.getSelectedItem().equals(getString(R.string.SelectRoleAll))) {
                                strRole = "all";
                                // With an empty level nothing is sent and flag stays true, so a
                                // later level pick can still trigger the request.
                                if (!strLevel.equals("")) {
                                    flag = false;
                                    getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                                }
                            }
                            else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                                strRole = "master_trainer";
                                if (!strLevel.equals("")) {
                                    flag = false;
                                    getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                                }
                            } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
                                strRole = "trainee";
                                if (!strLevel.equals("")) {
                                    flag = false;
                                    getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Offline selections show a connection dialog and never reach the request
                    // method.
                    AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        List<String> level = new ArrayList<String>();
        level.add(getString(R.string.l1));
        level.add(getString(R.string.l2));
        level.add(getString(R.string.l3));


        allLevel.addAll(level);

        final ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(TraineeReportForCoordinator.this, android.R.layout.simple_spinner_dropdown_item, allLevel);

        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnSelectLevel.setAdapter(levelAdapter);
        // The selection is set before the listener below is attached, so it only seeds the
        // spinner. For example, strLevel "2" finds the l2 label at position 1.
        if (strLevel != null) {

            if (strLevel.equals("1")) {
                int spinnerPosition = levelAdapter.getPosition(getString(R.string.l1));
                spnSelectLevel.setSelection(spinnerPosition);
            }
            if (strLevel.equals("2")) {
                int spinnerPosition = levelAdapter.getPosition(getString(R.string.l2));
                spnSelectLevel.setSelection(spinnerPosition);
            }
            if (strLevel.equals("3")) {
                int spinnerPosition = levelAdapter.getPosition(getString(R.string.l3));
                spnSelectLevel.setSelection(spinnerPosition);
            }

        }
        spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (isConnected()){
                    try {

                        // A level pick always sends a request when the gate is open, using
                        // whatever strRole holds at that moment.
                        if (flag==true) {


                            if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
                                strLevel = "1";
                                flag = false;
                                getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                                Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee11111111");
                            } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
                                strLevel = "2";
                                flag = false;
                                getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                                Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee2222222222");
                            } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
                                strLevel = "3";
                                flag = false;
                                getAllDistrictNotStartedCount(TALUKAid, strRole, strLevel);
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                else
                {
                    AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The first parameter is sent as the taluka name, not as a district. The gate in flag is reset
     * by every path below that ends the request.
     */
    public void getAllDistrictNotStartedCount(String district, String role,String level)
    {

        try {
            // The request body is an MBody carrying taluka, role and level, wrapped in an MResult.
            MBody s = new MBody();
            s.setTaluka_name(district);
            s.setRole(role);
            s.setLevel(level);
            MResult b = new MResult();
            b.setBody(s);
            String token = session.getUserDetails();
            Log.e("dvsiuninjclmoiuvsiv","****0000****0000");
            // The progress bar is dismissed first in onResponse and in onFailure, so every reply
            // that arrives clears it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(TraineeReportForCoordinator.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(AdminReport.class).getTraineeReport(token, "APP",b).enqueue(new Callback<Examplee>() {
                @Override
                public void onResponse(Call<Examplee> call, Response<Examplee> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {


                        try {
                            // The gate reopens before the body is checked, so a reply whose status
                            // is false or whose message is not "ok" still allows the next request
                            // while leaving the list unchanged.
                            flag = true;
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {

                                    flag = true;
                                    MReportData allDataReport = new MReportData();
                                    allDataReport = response.body().getData();

                                    // cachetime is split on ':' and read as hours, minutes,
                                    // seconds. A null body, null data or a value without three
                                    // numeric parts throws here and ends in the try-again dialog
                                    // below.
                                    String cachetime = allDataReport.getCachetime();
                                    String[] timeArray = cachetime.split(":");

                                    // Only the first "ok" reply after the previous countdown ended
                                    // starts a new timer; later replies leave the current
                                    // countdown as is.
                                    if (timeflag == true) {
                                        startTimer(Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]), Integer.parseInt(timeArray[2]));
                                    }

                                    List<Result> result = new ArrayList<Result>();
                                    result = allDataReport.getResult();

                                    // A fresh list is built so the adapter created in
                                    // refreshAdapter gets its own copy of this reply's rows.
                                    allDistrictNotStartedCount = new ArrayList<>();
                                    allDistrictNotStartedCount.addAll(result);
                                    refreshAdapter(allDistrictNotStartedCount);


                                }

                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }

                    }

                    else {
                        flag = true;
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {

                                    // The error body is decoded with the converter of getClient(),
                                    // not the getClientLevel2() client used for the call, into the
                                    // same Examplee type to read its message.
                                    Converter<ResponseBody, Examplee> converter = RetroFitClient.getClient().responseBodyConverter(Examplee.class, new Annotation[0]);
                                    Examplee error;

                                    try {
                                        error = converter.convert(response.errorBody());
                                        // The messages are matched exactly; token problems send
                                        // the user to log in again, access denied and district not
                                        // found show dialogs, the rest are only logged, and any
                                        // other message does nothing.
                                        if (error.getMessage().equals("token not found")) {
                                            flag = true;
                                            AlertDialogManager.sessionExpireRelogin(TraineeReportForCoordinator.this, getString(R.string.msgTokenNotFound));

                                        } else if (error.getMessage().equals("source required")) {

                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "Source Required");

                                        } else if (error.getMessage().equals("access denied")) {
                                            flag = true;
                                            AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

                                        } else if (error.getMessage().equals("unknown source")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "Unknown Source");
                                        } else if (error.getMessage().equals("token not matches")) {
                                            flag = true;
                                            AlertDialogManager.sessionExpireRelogin(TraineeReportForCoordinator.this, getString(R.string.msgTokenNotMatch));
                                        } else if (error.getMessage().equals("activity key required")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "activity key required");
                                        } else if (error.getMessage().equals("Wrong activity")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "wrong activity");

                                        } else if (error.getMessage().equals("district not found")) {
                                            flag = true;
                                            AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                                        }
                                    } catch (IOException e2) {
                                        flag = true;
                                        AlertDialogManager.showDialog(TraineeReportForCoordinator.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));


                                    }

                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<Examplee> call, Throwable t) {
                    // Network or conversion failures before any HTTP reply land here: a toast, the
                    // progress bar dismissed and the gate reopened.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                    flag = true;
                }
            });

        }


        catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call reopen the gate; a progress
            // bar already shown at that point is not dismissed here.
            e.printStackTrace();
            flag=true;


        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The logo follows CURRENTLEVELL in the "REGISTRATION" preferences; any value other than
        // "1", "2" or "3" leaves the toolbar without a logo.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String strCurrentLevel=sharedPreferences.getString("CURRENTLEVELL","");
        Log.e("strCurrentLevel==>",strCurrentLevel);
        Toolbar tool = (Toolbar) findViewById(R.id.toolbar);
        if(strCurrentLevel.equals("1"))
        {

            tool.setLogo(R.drawable.avirata_android_nav);
        }
        if(strCurrentLevel.equals("2"))
        {

            tool.setLogo(R.drawable.aviratalogolt);
        }
        if(strCurrentLevel.equals("3"))
        {

            tool.setLogo(R.drawable.aviratalogolevelthree);
        }
        tool.setContentInsetStartWithNavigation(0);
        setSupportActionBar(tool);
        // The home-as-up arrow is the way back from this screen, handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        rvMain = findViewById(R.id.rvMain);
        spnSelectRole = findViewById(R.id.spnSelectRole);
        spnSelectLevel = findViewById(R.id.spnSelectLevel);
        tvDistrictName=findViewById(R.id.tvDistrictName);
        llSelectRole=findViewById(R.id.llSelectRole);
        // The role selector is hidden, so the role stays at what its listener picked on open
        // unless this visibility changes.
        llSelectRole.setVisibility(View.GONE);

      SharedPreferences sharedPreferences;
        // The heading uses TLNAME from the "TALUKANAMEREPORT" preferences, not the TALUKANAME
        // extra read in onCreate.
        sharedPreferences = getApplicationContext().getSharedPreferences("TALUKANAMEREPORT", Context.MODE_PRIVATE);
         String TALUKANAME = sharedPreferences.getString("TLNAME","");
        tvDistrictName.setText(getText(R.string.msgTraineeReport)+": "+TALUKANAME);
        tvNotice=findViewById(R.id.tvNotice);
        tvNotice.setText(getText(R.string.MsgTimer));
        ivTimer=findViewById(R.id.ivTimer);
        tvTimer=findViewById(R.id.tvTimer);
        rvMain.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TraineeReportForCoordinator.this);
        rvMain.setLayoutManager(layoutManager);
        rvMain.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        //Session manager
        session = new SessionManager(TraineeReportForCoordinator.this);

    }

    @Override
    public boolean checkValidation() {
        // Always false; nothing on this screen needs validation.
        return false;
    }

    /**
     * Left empty, so the system back key does nothing and the toolbar home button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to tvTimer after the views are gone, and clearing
        // the static field lets the next screen start its own timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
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
        // The sort item is hidden, so sortBatchDialog cannot be reached from the menu as it
        // stands.
        menu.findItem(R.id.menu_batch_details).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home://this way u get access to main home button
                // CoordinatorReport.valCheckHit is a static flag that is set to 1 right after its
                // activity has been started.
                Intent intent = new Intent(TraineeReportForCoordinator.this,CoordinatorReport.class);
                startActivity(intent);
                finish();
                CoordinatorReport.valCheckHit=1;
                LocaleHelper.setLocale(getApplicationContext(), "mr");

                return true;

            case R.id.menu_batch_details:
                sortBatchDialog(TraineeReportForCoordinator.this);
                break;

            default:

                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A new adapter is attached on every refresh instead of updating the old one.
     */
    private void refreshAdapter(List<Result> getAllDistrictNotStartedCount) {
        rvMain.setHasFixedSize(true);
        // Sets the view cache to the row count so rows scrolled off screen are kept rather than
        // rebound.
        rvMain.setItemViewCacheSize(getAllDistrictNotStartedCount.size());
        allDistrictNotStartedCountAdapter = new TraineeReportForCoordinatorAdapter(getAllDistrictNotStartedCount, TraineeReportForCoordinator.this);
        rvMain.setAdapter(allDistrictNotStartedCountAdapter);
        allDistrictNotStartedCountAdapter.notifyDataSetChanged();

    }

    public void sortBatchDialog(Context context) {
        View inflate = View.inflate(context, R.layout.sort_all_district_not_started_count, null);
        RadioGroup rgSort=inflate.findViewById(R.id.rgSort);
        rgSort.clearCheck();

        RadioButton rdoAscending=inflate.findViewById(R.id.rdoAscending);
        RadioButton rdoDescending=inflate.findViewById(R.id.rdoDescending);
        final RadioGroup rgBatch=inflate.findViewById(R.id.rgBatch);
        rgBatch.clearCheck();
        // Descending is checked before the listener is attached, so this default does not clear
        // rgBatch.
        rdoDescending.setChecked(true);
        ImageButton ibClose=inflate.findViewById(R.id.ibClose);
        final android.support.v7.app.AlertDialog build = new android.support.v7.app.AlertDialog.Builder(context).create();
        build.setView(inflate);
        // The dialog cannot be cancelled by back or an outside tap; only ibClose dismisses it.
        build.setCancelable(false);
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                Log.e("Event","Occured");
                // Clearing a group reports checkedId -1, for which findViewById returns null, so
                // rgBatch is only cleared when a sort option is actually picked.
                RadioButton chk = rg.findViewById(checkedId);
                if(chk != null) {
                    Log.e("Event","Occured 11111");
                    rgBatch.clearCheck();
                }
            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });

        build.show();
    }
    /**
     * Runs the countdown from the reply's cache time, updating tvTimer every second. For example,
     * 1, 30, 5 gives 5,405,000 ms.
     */
    private void startTimer(int hours1, int minutes1, int seconds1)
    {
        timeflag=false;
        LocaleHelper.setLocale(getApplicationContext(), "en");
        // The duration is computed in int before becoming the long the timer takes, one second per
        // tick.
        countDownTimer = new CountDownTimer((hours1*1000*60*60)+(minutes1*1000*60)+(seconds1*1000), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For 5,405,000 ms left: 5405 % 60 = 5 seconds, 90 % 60 = 30 minutes, 1 % 24 = 1
                // hour, shown as "01:30:05". Hours wrap after 24.
                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000*60)) % 60);
                hours   = (int) ((millisUntilFinished / (1000*60*60)) % 24);
                String time =  String.format("%02d:%02d:%02d",hours,minutes,seconds);
                tvTimer.setText(time);
            }

            @Override
            public void onFinish() {
                // Re-arms timeflag so the next "ok" reply starts a new countdown.
                timeflag=true;
                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");
            }

        }.start();
    }

}
