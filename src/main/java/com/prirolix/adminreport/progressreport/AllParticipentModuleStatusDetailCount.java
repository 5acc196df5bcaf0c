/*
 * Shows a paged list of participants for one module in one district, taking the district, module,
 * role and level from the starting intent's bundle. onCreate sets up the views, then posts
 * loadFirstPage after one second; later pages come from loadNextPage, which the RecyclerView
 * scroll listener triggers through loadMoreItems. The two loaders share NEXT_PAGE_URL, isLoading
 * and isLastPage: each reply stores the next link, and a null link ends paging. Each successful
 * reply carries a cache time as "h:m:s", which startTimer turns into a countdown in tvTimer;
 * timerflag keeps a second timer from starting while one runs.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.Data;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.ExampleAllParticepantReport;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.MBodyParticipentModuleStatusReport;
import com.prirolix.adminreport.adminreport.AllParticipentModuleStatusCountDetail.ResultAllParticipentDetail;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.PaginationScrollListener;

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
 * Drives its setup through the ActivityInitializer methods, which onCreate reaches through init().
 */
public class AllParticipentModuleStatusDetailCount extends BaseActivity implements ActivityInitializer {

    /**
     * Hidden as soon as a page of rows has been added.
     */
    ProgressBar progressBar;

    /**
     * Shared with the PaginationScrollListener built in onCreate, so both work from the same
     * layout positions.
     */
    LinearLayoutManager linearLayoutManager;
    private RecyclerView rvMain;
    private SessionManager session;
    /**
     * First value of currentPage.
     */
    private static final int PAGE_START = 1;
    /**
     * True from loadMoreItems until the next-page request gets a reply or fails; read by the
     * scroll listener through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Set once a reply has no next link.
     */
    private boolean isLastPage = false;
    /**
     * Handed to the scroll listener through getTotalPageCount.
     */
    int TOTAL_PAGES = 0;
    /**
     * Holds the first page's record count as text.
     */
    private String TOTAL_RECORDS = "";
    /**
     * Counts pages asked for; loadNextPage picks its page from NEXT_PAGE_URL, not from this
     * number.
     */
    private int currentPage = PAGE_START;
    /**
     * Next-page link from the latest reply; null means no more pages.
     */
    String NEXT_PAGE_URL = "";

    private String nextPage;
    private String districtName;
    private String districtId;
    private String moduleNumber;
    private TextView tvDistrictName;
    /**
     * Created in initViews but attached to rvMain only once the first page has rows.
     */
    PaginationAdapterAllPartiModuleStatusDetail mPaginationAdapterAllPartiModuleStatusDetail;
    /**
     * Replaced by the first page's rows in loadFirstPage.
     */
    ArrayList<ResultAllParticipentDetail> result = new ArrayList<>();
    //----------------SpinnerSetup-------------------
    Spinner spnSelectRole;
    List<String> allCategory;
    /**
     * Set by the spinner listener to "master_trainer" or "trainee".
     */
    String strSelectedRole = "";
    /**
     * Role from the starting bundle; it is the role sent with both page requests.
     */
    String strSelectedRolee;

    /**
     * Static, so one timer is shared by every instance of this screen; onDestroy cancels it.
     */
    private static CountDownTimer countDownTimer;
    /**
     * These three are recomputed on every tick from the time left.
     */
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    TextView tvNotice, tvTimer;
    ImageView ivTimer;
    /**
     * True while no countdown is running; startTimer clears it and onFinish sets it again, so only
     * a reply after expiry starts a new timer.
     */
    boolean timerflag = true;
    /**
     * Level from the starting bundle, sent with each request.
     */
    String strLevel;

    /**
     * Builds the screen, reads the bundle, fills the hidden role spinner, schedules the first load
     * and wires paging to the scroll listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_all_participent_module_status_detail_count);

        allCategory = new ArrayList<>();

        // Must run before the bundle is read: it creates tvDistrictName, spnSelectRole and
        // session, which the next steps and loadFirstPage use.
        init();

        LocaleHelper.setLocale(getApplicationContext(), "en");
        // The intent must carry a bundle under "BUNDLE"; without it getBundleExtra returns null
        // and the next line throws. Each missing key reads as an empty string.
        final Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        districtName = bundle.getString("DISTRICTNAME", "");
        districtId = bundle.getString("DISTRICTID", "");
        moduleNumber = bundle.getString("MODULENNUMBER", "");
        strSelectedRolee = bundle.getString("SELECTEDROLE", "");
        strLevel = bundle.getString("LEVEL", "");

        Log.e("strSelectedRolecdsc", " strSelectedRole*6* " + strSelectedRolee);

        // Module "0" is titled as the base module; any other value is appended, so "3" gives the
        // message followed by " 3".
        if (moduleNumber.equals("0")) {
            tvDistrictName.setText(getString(R.string.msgListOfParticipantsInModule) + " Base Module");
        } else {
            tvDistrictName.setText(getString(R.string.msgListOfParticipantsInModule) + " " + moduleNumber);
        }

        // The spinner stays hidden, so the role sent is the one from the bundle.
        spnSelectRole.setVisibility(View.GONE);

        // Master trainer goes at index 0 and trainee at 1, matching the setSelection calls below.
        List<String> SupportedbyArray = new ArrayList<>();
        SupportedbyArray.add(getString(R.string.RoleMasterTrainer));
        SupportedbyArray.add(getString(R.string.RoleTrainee));
        allCategory.addAll(SupportedbyArray);

        // Creating Adapter.
        ArrayAdapter arrayAdapterBatch = new ArrayAdapter(this, android.R.layout.simple_spinner_item, allCategory);
        arrayAdapterBatch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSelectRole.setAdapter(arrayAdapterBatch);
        // An empty role, or any text other than the two labels below, leaves the spinner at its
        // default first item.
        if (strSelectedRolee.equals("")) {

        } else {
            if (strSelectedRolee.equals("Master Trainer")) {
                spnSelectRole.setSelection(0);
            } else if (strSelectedRolee.equals("Trainee")) {
                spnSelectRole.setSelection(1);
            }
        }

        // Delays the first request by 1000 ms; the Handler is made on the main thread, so the load
        // starts there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstPage(strSelectedRolee, districtId, strLevel);
            }
        }, 1000);


        // Maps the chosen label to the API's role key, or shows a connection dialog when offline.
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected()) {
                    try {

                        // The selected item is compared with the string resources, so the spinner
                        // labels must match those resources exactly.
                        if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                            strSelectedRole = "master_trainer";
                        } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
                            strSelectedRole = "trainee";
                        }
                    } catch (Exception eej) {
                        eej.printStackTrace();
                    }
                } else {
                    AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Paging hook: the listener reads isLoading and isLastPage through the overrides below and
        // calls loadMoreItems for the next page.
        rvMain.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // Set before the delayed request so the scroll listener does not ask for the same
                // page again while it waits. It is cleared once loadNextPage gets a reply or
                // fails.
                isLoading = true;

                // Only a count; the page actually fetched comes from NEXT_PAGE_URL.
                currentPage += 1;

                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dckjsvdbsivj", "LOAD NEXT PAGE");
                        // Argument order here is district, role, level, which matches loadNextPage
                        // and differs from loadFirstPage.
                        loadNextPage(districtId, strSelectedRolee, strLevel);
                    }
                }, 1000);
            }


            // Returns TOTAL_PAGES as it stands.
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Chooses the toolbar logo from "CURRENTLEVELL" in the "REGISTRATION" preferences: "1", "2"
     * and "3" each set their own logo, and any other value leaves none. Errors are only logged, so
     * the screen still opens.
     */
    @Override
    public void initToolbar() {
        try {
            Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);

            String strCurrentLevel = sharedPreferences.getString("CURRENTLEVELL", "");
            Log.e("strCurrentLevel==>", strCurrentLevel);

            if (strCurrentLevel.equals("1"))
                toolBar.setLogo(R.drawable.avirata_android_nav);

            if (strCurrentLevel.equals("2"))
                toolBar.setLogo(R.drawable.aviratalogolt);

            if (strCurrentLevel.equals("3"))
                toolBar.setLogo(R.drawable.aviratalogolevelthree);

            // Removes the gap between the up arrow and the logo.
            toolBar.setContentInsetStartWithNavigation(0);
            setSupportActionBar(toolBar);
            // Hides the title so only the logo and up arrow show.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // show back button on toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and prepares rvMain as a vertical list with dividers; the adapter is created
     * here but attached later.
     */
    @Override
    public void initViews() {
        spnSelectRole = (Spinner) findViewById(R.id.spnSelectRole);

        tvNotice = findViewById(R.id.tvNotice);
        // The notice text is fixed; only tvTimer changes during the countdown.
        tvNotice.setText(getText(R.string.MsgTimer));
        ivTimer = findViewById(R.id.ivTimer);
        tvTimer = findViewById(R.id.tvTimer);

        progressBar = findViewById(R.id.main_progress);

        rvMain = findViewById(R.id.rvMain);
        tvDistrictName = findViewById(R.id.tvDistrictName);
        mPaginationAdapterAllPartiModuleStatusDetail = new PaginationAdapterAllPartiModuleStatusDetail(this);
        // Tells the RecyclerView that content changes do not alter its size, so it can skip some
        // layout passes.
        rvMain.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(linearLayoutManager);

        rvMain.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvMain.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Creates the session whose user detail is sent with every request.
     */
    @Override
    public void initOther() {
        session = new SessionManager(AllParticipentModuleStatusDetailCount.this);

    }

    /**
     * Toolbar first, then views, then the session.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false without checking anything.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The up arrow closes the screen and sets the app locale back to English; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            LocaleHelper.setLocale(getApplicationContext(), "en");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the first page with a body of activity "dwparticipant", district, role, level and
     * module. On a successful reply whose status is true, it starts the cache countdown if none is
     * running. If the list is empty it warns and closes the screen; otherwise it fills the
     * adapter, attaches it, and either marks the last page or adds a loading footer. A blocking
     * progress dialog covers the request.
     */
    private void loadFirstPage(String strSelectedRolee, String districtId, String strLevel) {

        try {

            MBodyParticipentModuleStatusReport mBodyParticipentModuleStatusReport = new MBodyParticipentModuleStatusReport();

            mBodyParticipentModuleStatusReport.setActivity("dwparticipant");
            mBodyParticipentModuleStatusReport.setDistrict(districtId);
            mBodyParticipentModuleStatusReport.setRole(strSelectedRolee);
            mBodyParticipentModuleStatusReport.setLevel(strLevel);
            mBodyParticipentModuleStatusReport.setModule(moduleNumber);

            MResult mResult = new MResult();
            mResult.setBody(mBodyParticipentModuleStatusReport);


            // Sent as the first call argument, with "APP" as the second.
            final String emailid = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(AllParticipentModuleStatusDetailCount.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            AdminReport apiInterface = RetroFitClient.getClientLevel2().create(AdminReport.class);
            apiInterface.getAllParticipentModuleStatusDetail(emailid, "APP", mResult).enqueue(new Callback<ExampleAllParticepantReport>() {
                @Override
                public void onResponse(@NonNull Call<ExampleAllParticepantReport> call, @NonNull Response<ExampleAllParticepantReport> response) {

                    try {
                        loadingProgressBar.dismissProgressBar();

                        if (response.isSuccessful()) {
                            // A reply with status false only dismisses the progress dialog;
                            // nothing else is shown.
                            if (response.body().isStatus()) {
                                try {

                                    String strPreviousRecords;

                                    Data data = new Data();
                                    data = response.body().getData();

                                    response.body().getNext();

                                    String strGetCachetime = data.getCachetime();

                                    // Cache time is "h:m:s". For example "01:30:05" gives 1, 30
                                    // and 5, so startTimer runs for 5,405,000 ms. Fewer than three
                                    // parts, or a part that is not a number, throws into the catch
                                    // below, and no rows are added.
                                    String[] items1 = strGetCachetime.split(":");

                                    if (timerflag) {
                                        startTimer(Integer.parseInt(items1[0]), Integer.parseInt(items1[1]), Integer.parseInt(items1[2]));
                                    }

                                    result = new ArrayList<>();
                                    result = (ArrayList<ResultAllParticipentDetail>) data.getResult();

                                    List<ResultAllParticipentDetail> results = data.getResult();

                                    final List<ResultAllParticipentDetail> results1 = new ArrayList<ResultAllParticipentDetail>();

                                    // With no rows the user gets a warning toast and the screen
                                    // closes.
                                    if (result.size() == 0 || mPaginationAdapterAllPartiModuleStatusDetail == null) {
                                        Log.e("dnskjvnijbrfkb", "1111111111111111111");

                                        progressBar.setVisibility(View.GONE);
                                        Toasty.warning(getApplicationContext(), R.string.msgDataNotAvailable, Toast.LENGTH_LONG, true).show();
                                        finish();
                                    } else {
                                        results1.addAll(results);
                                        strPreviousRecords = String.valueOf(response.body().getCount());

                                        TOTAL_RECORDS = strPreviousRecords;

                                        // Clearing first keeps a repeated first-page load from
                                        // doubling the rows.
                                        mPaginationAdapterAllPartiModuleStatusDetail.clear();

                                        NEXT_PAGE_URL = response.body().getNext();

                                        progressBar.setVisibility(View.GONE);

                                        mPaginationAdapterAllPartiModuleStatusDetail.addAll(results);

                                        // Attaching only now keeps the list empty until real rows
                                        // exist.
                                        rvMain.setAdapter(mPaginationAdapterAllPartiModuleStatusDetail);

                                        // A null next link marks the end. Otherwise a footer row
                                        // is added, and loadNextPage removes it before appending
                                        // the next rows.
                                        if (NEXT_PAGE_URL == null)
                                            isLastPage = true;
                                        else
                                            mPaginationAdapterAllPartiModuleStatusDetail.addLoadingFooter();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The error body is parsed with getClient's converter into the same
                            // reply model. Its message is then matched against fixed texts: token
                            // problems ask the user to log in again, "access denied" and "district
                            // not found" show dialogs, and "record not exists" warns and closes
                            // the screen. Some other known texts are only logged, and unmatched
                            // messages do nothing.
                            if (response != null) {
                                if (!response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, ExampleAllParticepantReport> converter = RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepantReport.class, new Annotation[0]);
                                    ExampleAllParticepantReport errors = null;

                                    try {
                                        errors = converter.convert(response.errorBody());
                                        if (errors.getMessage().equals("token not found")) {
                                            AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusDetailCount.this, getString(R.string.msgTokenNotFound));
                                        } else if (errors.getMessage().equals("source required")) {
                                            Log.e("NEGATIVE_RESPONSE", "Source Required");
                                        } else if (errors.getMessage().equals("access denied")) {
                                            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        } else if (errors.getMessage().equals("unknown source")) {
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        } else if (errors.getMessage().equals("token not matches")) {
                                            AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusDetailCount.this, getString(R.string.msgTokenNotMatch));
                                        } else if (errors.getMessage().equals("activity key required")) {
                                            Log.e("NEGATIVE_RESPONSE", "activity key required");
                                        } else if (errors.getMessage().equals("Wrong activity")) {
                                            Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                        } else if (errors.getMessage().equals("district not found")) {
                                            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        } else if (errors.getMessage().equals("record not exists")) {
                                            Toasty.warning(getApplicationContext(), "Record Not Available", Toast.LENGTH_SHORT, true).show();
                                            finish();
                                        }
                                    } catch (IOException e) {
                                        AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        loadingProgressBar.dismissProgressBar();
                        e.printStackTrace();
                    }
                }

                // Network or conversion failure: closes the progress dialog and offers a retry
                // message.
                @Override
                public void onFailure(@NonNull Call<ExampleAllParticepantReport> call, @NonNull Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * Requests the page named by NEXT_PAGE_URL with the same body as the first page. It removes
     * the loading footer, appends the new rows and either adds the footer again or marks the last
     * page. Every reply and failure path clears isLoading so the scroll listener can ask again.
     */
    private void loadNextPage(String districtId, String strSelectedRolee, String strLevel) {
        try {

            MBodyParticipentModuleStatusReport mBodyParticipentModuleStatusReport = new MBodyParticipentModuleStatusReport();

            mBodyParticipentModuleStatusReport.setActivity("dwparticipant");
            mBodyParticipentModuleStatusReport.setDistrict(districtId);
            mBodyParticipentModuleStatusReport.setRole(strSelectedRolee);
            mBodyParticipentModuleStatusReport.setLevel(strLevel);
            mBodyParticipentModuleStatusReport.setModule(moduleNumber);

            MResult mResult = new MResult();
            mResult.setBody(mBodyParticipentModuleStatusReport);

            final String emailid = session.getUserDetails();

            String strURL;
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(AllParticipentModuleStatusDetailCount.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // With no next link, null is passed as the page argument.
            if (NEXT_PAGE_URL == null) {
                strURL = null;
            } else {
                Log.e("NEXT_PAGE_URL\t\t", NEXT_PAGE_URL);
                // Keeps the text after the first "=". For example, a link ending in "?page=3"
                // gives "3". A link with no "=" gives indexOf -1, so substring(0) passes the whole
                // link.
                int pos = NEXT_PAGE_URL.indexOf("=");

                strURL = NEXT_PAGE_URL.substring(pos + 1, NEXT_PAGE_URL.length());

                Log.e("STRURL\t\t", strURL);
            }

            AdminReport apiInterface = RetroFitClient.getClientLevel2().create(AdminReport.class);
            apiInterface.getInstSearchNextPageDetail(emailid, "APP", strURL, mResult).enqueue(new Callback<ExampleAllParticepantReport>() {
                @Override
                public void onResponse(@NonNull Call<ExampleAllParticepantReport> call, @NonNull Response<ExampleAllParticepantReport> response) {

                    try {
                        loadingProgressBar.dismissProgressBar();
                        // Cleared as soon as any reply arrives, whether or not it succeeded.
                        isLoading = false;

                        if (response.isSuccessful()) {
                            if (response.body().isStatus()) {
                                try {

                                    Data data = new Data();
                                    data = response.body().getData();

                                    response.body().getNext();

                                    String strGetCachetime = data.getCachetime();

                                    String[] items1 = strGetCachetime.split(":");

                                    // Same cache-time parsing as the first page; a timer starts
                                    // only if the earlier one has finished.
                                    if (timerflag) {
                                        startTimer(Integer.parseInt(items1[0]), Integer.parseInt(items1[1]), Integer.parseInt(items1[2]));
                                    }

                                    // This local list shadows the field, so the field keeps the
                                    // first page's rows.
                                    ArrayList<ResultAllParticipentDetail> result = new ArrayList<ResultAllParticipentDetail>();
                                    result = (ArrayList<ResultAllParticipentDetail>) data.getResult();

                                    final List<ResultAllParticipentDetail> results1 = new ArrayList<ResultAllParticipentDetail>();

                                    List<ResultAllParticipentDetail> results = data.getResult();

                                    results1.addAll(results);

                                    progressBar.setVisibility(View.GONE);
                                    NEXT_PAGE_URL = response.body().getNext();

                                    // The footer is removed before appending so it stays the last
                                    // row.
                                    mPaginationAdapterAllPartiModuleStatusDetail.removeLoadingFooter();
                                    isLoading = false;

                                    mPaginationAdapterAllPartiModuleStatusDetail.addAll(results);

                                    // A null link stops paging; otherwise the footer row shows
                                    // while the next page loads.
                                    if (NEXT_PAGE_URL != null)
                                        mPaginationAdapterAllPartiModuleStatusDetail.addLoadingFooter();
                                    else
                                        isLastPage = true;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Same error-message handling as the first page, except that "record
                            // not exists" is not matched here.
                            if (response != null) {
                                if (!response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, ExampleAllParticepantReport> converter = RetroFitClient.getClient().responseBodyConverter(ExampleAllParticepantReport.class, new Annotation[0]);
                                    ExampleAllParticepantReport errors = null;

                                    try {
                                        errors = converter.convert(response.errorBody());
                                        if (errors.getMessage().equals("token not found")) {
                                            AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusDetailCount.this, getString(R.string.msgTokenNotFound));
                                        } else if (errors.getMessage().equals("source required")) {
                                            Log.e("NEGATIVE_RESPONSE", "Source Required");
                                        } else if (errors.getMessage().equals("access denied")) {
                                            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        } else if (errors.getMessage().equals("unknown source")) {
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        } else if (errors.getMessage().equals("token not matches")) {
                                            AlertDialogManager.sessionExpireRelogin(AllParticipentModuleStatusDetailCount.this, getString(R.string.msgTokenNotMatch));
                                        } else if (errors.getMessage().equals("activity key required")) {
                                            Log.e("NEGATIVE_RESPONSE", "activity key Required");
                                        } else if (errors.getMessage().equals("Wrong activity")) {
                                            Log.e("NEGATIVE_RESPONSE", "wrong activity");
                                        } else if (errors.getMessage().equals("district not found")) {
                                            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }
                                    } catch (IOException e) {
                                        AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        loadingProgressBar.dismissProgressBar();
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        Log.e("NegativeException :", e.toString());
                    }
                }

                // Also clears isLoading so a later scroll can ask for the page again.
                @Override
                public void onFailure(@NonNull Call<ExampleAllParticepantReport> call, @NonNull Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Log.e("onFailure :", call.toString() + " : " + t.toString());
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            Log.e("Root Exception :", "111111111111" + e.toString());
            isLoading = false;
            e.printStackTrace();
            AlertDialogManager.showDialog(AllParticipentModuleStatusDetailCount.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * Starts a one-second countdown from the given hours, minutes and seconds. It clears timerflag
     * first, so replies that arrive while it runs do not start another timer.
     */
    private void startTimer(int hour, int minute, int second) {

        timerflag = false;

        LocaleHelper.setLocale(getApplicationContext(), "en");

        // The duration is computed in int before widening to long, so an hour value of 597 or more
        // overflows. For 1, 30, 5 it gives 5,000 + 1,800,000 + 3,600,000 = 5,405,000 ms.
        countDownTimer = new CountDownTimer((second * 1000) + (minute * 1000 * 60) + (hour * 1000 * 60 * 60), 1000) {

            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds. For 5,405,000: 5405 s gives seconds 5405 % 60
                // = 5, minutes 90 % 60 = 30 and hours 1 % 24 = 1, shown as "01:30:05". Hours wrap
                // at 24, so 25 hours shows as 01.
                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                String hms = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tvTimer.setText(hms);//set text
            }

            // Allows the next page reply to start a new countdown.
            public void onFinish() {

                timerflag = true;

                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");//set text

            }
        }.start();

    }


    /**
     * With an empty body the system back key does nothing; only the toolbar up arrow closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }

    /**
     * Cancels the shared static timer so its ticks stop writing to this screen's tvTimer after it
     * is gone, and clears it so a later screen starts fresh.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
