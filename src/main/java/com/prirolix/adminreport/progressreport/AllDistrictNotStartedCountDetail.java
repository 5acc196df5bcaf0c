/*
 * Shows a paged list of users who have not started, for one district, filtered by a role spinner
 * and a level spinner, and fetched from a report endpoint through Retrofit. onCreate reads the
 * district, role and level from the launching intent and preselects both spinners. Their selection
 * listeners call loadFirstPage after a one-second delay, and a scroll listener on the list calls
 * loadNextPage for later pages. Both spinners and the first-page callback share the boolean flag:
 * a selection starts a load only while it is true, each such selection sets it false, and the
 * callback sets it back to true. Each successful response also carries a cache time, which
 * startTimer shows as a countdown that restarts only after the previous one has finished.
 */
package com.prirolix.adminreport.progressreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.prirolix.adminreport.AllDistrictNotStartedCountDetailAdapter;
import com.prirolix.adminreport.MResult;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail.Data;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail.ExampleDetail;
import com.prirolix.adminreport.adminreport.AllDistrictNotStartedCountDetail.Result;
import com.prirolix.adminreport.adminreport.MBodyReport;
import com.prirolix.common.utilities.listener.ConnectivityReceiver;
import com.prirolix.interfaces.api.AdminReport;
import com.welrevia.application.RetroFitClient;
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
 * Most state lives in fields because the spinner listeners, the scroll listener and the Retrofit
 * callbacks are anonymous classes that read and write it, all on the main thread.
 */
public class AllDistrictNotStartedCountDetail extends AppCompatActivity implements ActivityInitializer {
    /**
     * First page number; currentPage is set back to it whenever a non-empty first page arrives.
     */
    private static final int PAGE_START = 1;
    /**
     * Level key sent to the server as "1", "2" or "3"; it starts from the intent extra and each
     * level-spinner selection overwrites it, so later first-page and next-page requests both use
     * the latest choice.
     */
    private String strLevel;
    /**
     * Adapter that feeds rvMain; it is created in initViews but attached to the list only once a
     * non-empty first page arrives.
     */
    PaginationAdapter mPaginationAdapter;
    /**
     * The scroll listener registered in onCreate is built from this manager, so initViews must
     * have run before that registration.
     */
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;
    Spinner spnSelectRole, spnSelectLevel;
    TextView tvNotice, tvTimer;
    ImageView ivTimer;
    private AllDistrictNotStartedCountDetailAdapter allDistrictNotStartedCountAdapter;
    private RecyclerView rvMain;
    /**
     * Set true by the scroll listener when it asks for more rows, and set false again when a
     * next-page call ends by response, failure or exception.
     */
    private boolean isLoading = false;
    /**
     * Becomes true when a response has no next-page link or the first page is empty, which the
     * scroll listener reads through isLastPage(); only a non-empty first page with a link sets it
     * false again.
     */
    private boolean isLastPage = false;
    /**
     * Reported to the scroll listener as the total page count; nothing in this class changes it
     * from 0.
     */
    int TOTAL_PAGES = 0;
    private String TOTAL_RECORDS = "";
    /**
     * Incremented by each scroll-triggered load and reset to PAGE_START on a non-empty first page;
     * the requests themselves are addressed through NEXT_PAGE_URL, not this counter.
     */
    private int currentPage = PAGE_START;
    /**
     * Next-page link from the latest response, or null when the server gave none; loadNextPage
     * sends only the part after its first '='.
     */
    String NEXT_PAGE_URL = "";
    /**
     * Role key sent to the server ("all", "master_trainer" or "trainee"), written by the role
     * spinner before its first-page load; it stays empty until the role spinner reports a
     * selection.
     */
    String strSelectedRole = "";
    /**
     * Read from the intent extras; districtId goes into every request body.
     */
    private String districtName, districtId, roleName;
    private SessionManager session;
    /**
     * Static, so one timer slot is shared by every instance of this screen; onDestroy cancels and
     * clears it so its ticks stop writing into the timer text.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Remaining time split into parts, rewritten on every tick.
     */
    private int hours = 0, minutes = 0, seconds = 0;
    private TextView tvDistrictName;

    /**
     * Role spinner entries in display order: master trainer, then trainee.
     */
    List<String> allCategory = new ArrayList<>();
    /**
     * Level spinner entries in display order, matching the keys "1", "2" and "3".
     */
    List<String> allLevel = new ArrayList<>();

    /**
     * Rows of the most recent response; each successful response replaces the reference, and most
     * spinner handlers clear it before reloading.
     */
    List<Result> instList = new ArrayList<>();
    /**
     * flag is false while a spinner-triggered first-page request is pending; timeflag is true only
     * while no countdown is running, so that a response may start one.
     */
    boolean flag = true, timeflag = true;

    /**
     * Order matters here: init() must run before tvDistrictName, the spinners and
     * linearLayoutManager are used below, and each spinner's listener is attached only after its
     * preselection. The intent must carry a bundle under "BUNDLE"; the role and level extras may
     * be null, in which case that spinner keeps its first entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_all_district_not_started_count_detail);
        init();
        // Asks LocaleHelper for English while this screen is in use; the home button switches it
        // again on exit.
        LocaleHelper.setLocale(getApplicationContext(), "en");
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");

        // The district name only builds the title; the id, role and level feed the requests and
        // the initial spinner positions.
        districtName = bundle.getString("DISTRICTNAME");
        districtId = bundle.getString("DISTRICTID");
        roleName = bundle.getString("ROLENAME");
        strLevel = bundle.getString("LEVEL");

        Log.e("strLevel===>", strLevel + "     "+roleName);
        tvDistrictName.setText(getString(R.string.msgNotStarteditle) + " " + districtName);

        // The listener below finds the selection by comparing the selected item with these same
        // string resources, so the two must stay identical.
        List<String> listRole = new ArrayList<String>();
        listRole.add(getString(R.string.RoleMasterTrainer));
        listRole.add(getString(R.string.RoleTrainee));
        allCategory.addAll(listRole);

        // Creating adapter for spinner

        ArrayAdapter<String> cateoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, allCategory);

        // Drop down layout style - list view with radio button
        cateoryAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spnSelectRole.setAdapter(cateoryAdapter);
        // Maps the role key from the intent to a spinner position; any other value, including
        // "all", leaves the spinner on its first entry, master trainer.
        if (roleName != null) {
                if (roleName.equals("master_trainer")) {
                    int ISpinnerPositionState = cateoryAdapter.getPosition(getString(R.string.RoleMasterTrainer));
                    spnSelectRole.setSelection(ISpinnerPositionState);
                } else if (roleName.equals("trainee")) {
                    int ISpinnerPositionCity = cateoryAdapter.getPosition(getString(R.string.RoleTrainee));
                    spnSelectRole.setSelection(ISpinnerPositionCity);
                }
        }
        // Only on a connected device and only while flag is true, this records the server role
        // key, closes the gate and schedules loadFirstPage one second later. A spinner usually
        // reports its initial selection once it is laid out, which starts the first load;
        // whichever spinner reports second finds the gate closed.
        spnSelectRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // When offline nothing is scheduled and only a dialog is shown; flag keeps its
                // value.
                if (ConnectivityReceiver.isConnected()) {
                    try {
                        if (flag) {
                            // Matches by display text; a selected item equal to none of the three
                            // strings leaves flag true and loads nothing.
                            if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleAll))) {
                                flag = false;
                                strSelectedRole = "all";
                                // A Handler built with no looper binds to the current thread's
                                // looper, here the main thread, so run() executes on the UI thread
                                // after 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleMasterTrainer))) {
                                flag = false;
                                strSelectedRole = "master_trainer";
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (instList != null) {
                                            // Drops the old rows before the request; a successful
                                            // response then replaces the reference anyway.
                                            instList.clear();
                                        }
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            } else if (spnSelectRole.getSelectedItem().equals(getString(R.string.RoleTrainee))) {
                                flag = false;
                                strSelectedRole = "trainee";
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (instList != null) {
                                            instList.clear();
                                        }
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            }
                        }
                    }catch (Exception e){
                        // Exceptions from the selection checks are only printed; no load is
                        // scheduled.
                        e.printStackTrace();
                    }
                } else {
                    AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Level entries; their order lines up with the keys "1", "2" and "3" checked below.
        List<String> listLevel = new ArrayList<String>();
        listLevel.add(getString(R.string.l1));
        listLevel.add(getString(R.string.l2));
        listLevel.add(getString(R.string.l3));
        allLevel.addAll(listLevel);

        // Creating adapter for spinner

        ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, allLevel);

        // Drop down layout style - list view with radio button
        levelAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spnSelectLevel.setAdapter(levelAdapter);

        // The three checks are independent, but since strLevel holds one value at most one
        // matches; any other value leaves the spinner on level one.
        if (strLevel != null)
        {
            if (strLevel.equals("1")) {
                int ISpinnerPositionState = levelAdapter.getPosition(getString(R.string.l1));
                spnSelectLevel.setSelection(ISpinnerPositionState);
            }
            if (strLevel.equals("2")) {
                int ISpinnerPositionState = levelAdapter.getPosition(getString(R.string.l2));
                spnSelectLevel.setSelection(ISpinnerPositionState);
            }

            if (strLevel.equals("3")) {
                int ISpinnerPositionState = levelAdapter.getPosition(getString(R.string.l3));
                spnSelectLevel.setSelection(ISpinnerPositionState);
            }
        }

        // Uses the same gate as the role listener, but writes the level key into strLevel so both
        // loadFirstPage and later loadNextPage calls send it. The role sent is whatever
        // strSelectedRole holds at that moment, which is still empty if the role spinner has not
        // reported yet.
        spnSelectLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ConnectivityReceiver.isConnected()) {
                    try {
                        if (flag) {
                            if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l1))) {
                                strLevel = "1";
                                flag = false;
                                Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee11111111");
                                // Posted to the main thread with a one-second delay, like the role
                                // branches, and clears instList before reloading.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (instList != null) {
                                            instList.clear();
                                        }
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            } else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l2))) {
                                strLevel = "2";
                                flag = false;
                                Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee2222222222");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (instList != null) {
                                            instList.clear();
                                        }
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            }else if (spnSelectLevel.getSelectedItem().equals(getString(R.string.l3))) {
                                strLevel = "3";
                                flag = false;
                                Log.e("asdasdsadasdsa","Ruuuuuuuunnnnnnee3333333333333");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (instList != null) {
                                            instList.clear();
                                        }
                                        loadFirstPage(strSelectedRole, districtId, strLevel);
                                    }
                                }, 1000);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // loadMoreItems marks a load as in progress and advances currentPage before scheduling the
        // next-page request one second later; isLoading and isLastPage are exposed to the listener
        // through the overrides below.
        rvMain.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.e("dckjsvdbsivj", "LOAD NEXT PAGE");
                        // The next page is requested with the selected role and the current
                        // strLevel.
                        loadNextPage(strSelectedRole,strLevel);
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                // Always returns the field's value, which stays 0 in this class.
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

    /*
     * Creating Toolbar and setting it as the Toolbar for the activity
     * */
    @Override
    public void initToolbar() {
        // The toolbar logo follows the level stored in preferences file "REGISTRATION" under key
        // "CURRENTLEVELL"; the default "" or any value other than "1", "2" or "3" sets no logo.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE); // 0 - for private mode
        String strCurrentLevel = pref.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);

        if (strCurrentLevel.equals("1")) {
            mToolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            mToolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            mToolbar.setLogo(R.drawable.aviratalogolevelthree);
        }

        // Removes the gap the toolbar would otherwise keep between the navigation icon and its
        // content.
        mToolbar.setContentInsetStartWithNavigation(0);
        // Must come before getSupportActionBar(), which returns this toolbar only after it has
        // been set as the action bar.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow; tapping it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        spnSelectRole = findViewById(R.id.spnSelectRole);
        spnSelectLevel = findViewById(R.id.spnSelectLevel);

        tvNotice = findViewById(R.id.tvNotice);
        // getText keeps any styling in the resource, which getString would drop.
        CharSequence strMsgNotice = getText(R.string.MsgTimer);
        tvNotice.setText(strMsgNotice);

        ivTimer = findViewById(R.id.ivTimer);
        tvTimer = findViewById(R.id.tvTimer);
        progressBar = findViewById(R.id.main_progress);
        rvMain = findViewById(R.id.rvMain);
        tvDistrictName = findViewById(R.id.tvDistrictName);
        // Created here, but rvMain receives it only when loadFirstPage has rows to show.
        mPaginationAdapter = new PaginationAdapter(this);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        rvMain.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMain.setLayoutManager(linearLayoutManager);
        rvMain.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvMain.setItemAnimator(new DefaultItemAnimator());


    }

    /**
     * The session is read by both loaders; its user details are passed as the first argument of
     * each API call.
     */
    @Override    public void initOther() {
        session = new SessionManager(this);

    }
    /**
     * Runs the three steps in order: toolbar first, then views, then the session, each before
     * onCreate uses them.
     */
    @Override    public void init() {
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // Always returns false; nothing in this class calls it.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls on the static timer, which would otherwise keep
        // writing into this screen's TextView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    // The home button closes the screen and switches the locale back to Marathi
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                LocaleHelper.setLocale(getApplicationContext(), "mr");
                return true;
            default:
                // Any item other than home is passed on to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Requests the first page for the given role, district and level and, on success, replaces the
     * list contents. Every response path and every failure set flag back to true, so the spinners
     * can start another load. The progress dialog is shown before the call is queued and dismissed
     * in each callback path.
     */
    private void loadFirstPage(String userRole, String districtId, String levelStatus) {
        try {
            MBodyReport mBodyReport = new MBodyReport();
            // The activity key and filters go into MBodyReport, which is wrapped in MResult as the
            // request body.
            mBodyReport.setActivity("notstarteduser");
            mBodyReport.setRole(userRole);
            mBodyReport.setDistrict(districtId);
            mBodyReport.setLevel(levelStatus);

            MResult result = new MResult();
            result.setBody(mBodyReport);

            // The session string and the source value "APP" are passed as the first two arguments
            // of the API call.
            String strSession = session.getUserDetails();
            LoadingProgressBar pb = new LoadingProgressBar(this);
            pb.showProgressBar(getString(R.string.progress_msg));

            // The request uses getClientLevel2(), while error bodies below are decoded with the
            // converter of getClient().
            AdminReport adminReport = RetroFitClient.getClientLevel2().create(AdminReport.class);
            Call<ExampleDetail> call = adminReport.getAllDistrictNotStartedCountDetail(strSession, "APP",result);

            // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks
            // on the main thread, so they may touch views directly.
            call.enqueue(new Callback<ExampleDetail>() {
                @Override
                public void onResponse(@NonNull Call<ExampleDetail> call, @NonNull Response<ExampleDetail> response) {

                    try {
                        pb.dismissProgressBar();
                        // Reopens the spinner gate as soon as any response arrives, before the
                        // body is inspected.
                        flag = true;
                        if (response.isSuccessful()){
                            // When status is false nothing happens beyond the gate reset, and the
                            // list keeps its previous rows.
                            if (response.body().isStatus()) {

                                try {
                                    flag = true;
                                    Data data = new Data();
                                    data = response.body().getData();
                                    // Expects the cache time as "H:M:S": for example "00:04:30"
                                    // gives startTimer(0, 4, 30), a countdown of 270000 ms. A null
                                    // value, fewer than three parts or a non-numeric part throws
                                    // here, and the inner catch only prints it. The rows of that
                                    // response are then never shown, because the list update comes
                                    // after this step.
                                    String[] googlePayKey = data.getCachetime().split(":");
                                    // Starts a countdown only if none is running; the running one
                                    // keeps its own time even if this response reports another.
                                    if (timeflag) {
                                        startTimer(Integer.parseInt(googlePayKey[0]),
                                                Integer.parseInt(googlePayKey[1]),
                                                Integer.parseInt(googlePayKey[2]));
                                    }

                                    instList = data.getResults();

                                    // An empty result list clears the previous rows and marks the
                                    // last page.
                                    if (instList.size() != 0 && mPaginationAdapter != null) {
                                        Log.e("okokokokokokokok","1111111111111111111" + userRole);
                                        TOTAL_RECORDS = String.valueOf(response.body().getCount());

                                        // Clearing before addAll makes a new first page replace
                                        // the rows instead of being appended to them.
                                        mPaginationAdapter.clear();
                                        NEXT_PAGE_URL = response.body().getNext();
                                        progressBar.setVisibility(View.GONE);
                                        rvMain.setHasFixedSize(true);
                                        // Sizes the view cache to the number of rows on this page.
                                        rvMain.setItemViewCacheSize(instList.size());
                                        mPaginationAdapter.addAll(instList);
                                        // Attaches the adapter again on every first page, then
                                        // asks for a full redraw.
                                        rvMain.setAdapter(mPaginationAdapter);
                                        mPaginationAdapter.notifyDataSetChanged();


                                        isLoading = false;
                                        // Clears the loading state and page counter so scrolling
                                        // can continue from this first page.
                                        currentPage = PAGE_START;
                                        // With no next link this is the only page; otherwise a
                                        // loading footer row is appended at the end until the next
                                        // page replaces it.
                                        if (NEXT_PAGE_URL == null) {
                                            isLastPage = true;

                                        } else {
                                            isLastPage = false;
                                            mPaginationAdapter.addLoadingFooter();
                                        }
                                    } else {
                                        // Also reached when mPaginationAdapter is null; isLoading
                                        // and currentPage are left as they were.
                                        Log.e("dnskjvnijbrfkb","1111111111111111111");
                                        if (mPaginationAdapter != null) {
                                            mPaginationAdapter.clear();
                                        }
                                        isLastPage = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (response != null) {
                                if (!response.isSuccessful() && response.errorBody() != null) {
                                    // Error bodies are decoded into ExampleDetail to read the
                                    // server message. Messages are compared exactly, case
                                    // included, and a message not listed here changes nothing on
                                    // screen.
                                    Converter<ResponseBody, ExampleDetail> errorConverter = RetroFitClient.getClient().responseBodyConverter(ExampleDetail.class, new Annotation[0]);
                                    try {
                                        ExampleDetail registrationResponse = errorConverter.convert(response.errorBody());
                                        // Both token messages ("token not found", "token not
                                        // matches") send the user to log in again through
                                        // AlertDialogManager.
                                        if (registrationResponse.getMessage().equals("token not found")) {
                                            flag = true;
                                            AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCountDetail.this, getString(R.string.msgTokenNotFound));

                                        } else if (registrationResponse.getMessage().equals("source required")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "Source Required");

                                        } else if (registrationResponse.getMessage().equals("access denied")) {
                                            flag = true;
                                            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

                                        } else if (registrationResponse.getMessage().equals("unknown source")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");

                                        } else if (registrationResponse.getMessage().equals("token not matches")) {
                                            flag = true;
                                            AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCountDetail.this, getString(R.string.msgTokenNotMatch));

                                        } else if (registrationResponse.getMessage().equals("activity key required")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "activity key required");

                                        } else if (registrationResponse.getMessage().equals("Wrong activity")) {
                                            flag = true;
                                            Log.e("NEGATIVE_RESPONSE", "wrong activity");

                                        } else if (registrationResponse.getMessage().equals("district not found")) {
                                            flag = true;
                                            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                                        } else if (registrationResponse.getMessage().equals("record not exists")) {
                                            // Only the first-page path handles this message: it
                                            // shows a warning toast and closes the screen.
                                            flag = true;
                                            Toasty.warning(getApplicationContext(), "Record Not Available", Toast.LENGTH_SHORT, true).show();
                                            finish();
                                        }
                                    } catch (IOException e) {
                                        // Reading the error body failed, so the retry dialog is
                                        // shown after the gate is reopened.
                                        flag = true;
                                        AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An unexpected exception in the callback reopens the gate and removes the
                        // progress dialog, but shows no dialog.
                        flag = true;
                        pb.dismissProgressBar();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ExampleDetail> call, @NonNull Throwable t) {
                    // Transport failure, such as no connection or a timeout: the gate is reopened
                    // and the retry dialog is shown.
                    flag = true;
                    pb.dismissProgressBar();
                    AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                }
            });
        } catch (Exception e) {
            // Failure while building or queueing the request; the gate is reopened so another
            // selection can retry.
            flag = true;
            e.printStackTrace();
            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
    }

    /**
     * Requests the page named by NEXT_PAGE_URL with the current filters and appends its rows.
     * Unlike loadFirstPage, it clears isLoading on every path and sets flag only on a successful
     * response.
     */
    private void loadNextPage(String strRoleName, String levelStatus) {
        try {
            MBodyReport mBodyReport = new MBodyReport();
            mBodyReport.setActivity("notstarteduser");
            mBodyReport.setRole(strRoleName);
            mBodyReport.setLevel(levelStatus);
            mBodyReport.setDistrict(districtId);

            MResult result = new MResult();
            result.setBody(mBodyReport);

            String strSession = session.getUserDetails();
            LoadingProgressBar pb = new LoadingProgressBar(this);
            pb.showProgressBar(getString(R.string.progress_msg));

            String STRURL = null;
            if (NEXT_PAGE_URL != null) {
                Log.e("NEXT_PAGE_URL\t\t", NEXT_PAGE_URL);
                // Keeps only the text after the first '=': for example "list?page=3" becomes "3".
                // With no '=' in the link, indexOf returns -1 and the whole link is sent, and a
                // null link sends null.
                STRURL = NEXT_PAGE_URL.substring(NEXT_PAGE_URL.indexOf("=") + 1, NEXT_PAGE_URL.length());
                Log.e("STRURL\t\t", STRURL);
            }

            AdminReport adminReport = RetroFitClient.getClientLevel2().create(AdminReport.class);
            // The extracted value is passed to getInstSearchNextPage together with the same body,
            // session and source arguments.
            Call<ExampleDetail> call = adminReport.getInstSearchNextPage(strSession, "APP",STRURL, result);

            call.enqueue(new Callback<ExampleDetail>() {
                @Override
                public void onResponse(@NonNull Call<ExampleDetail> call, @NonNull Response<ExampleDetail> response) {
                    try {
                        pb.dismissProgressBar();
                        // Clears isLoading as soon as any response arrives, so the scroll listener
                        // may ask again.
                        isLoading = false;
                        if (response.isSuccessful() && response.body().isStatus()) {
                            try {
                                flag = true;
                                Data data = new Data();
                                data = response.body().getData();

                                // Parsed the same way as for the first page; a malformed value
                                // throws, and this page's rows are then not appended.
                                String[] googlePayKey = data.getCachetime().split(":");
                                if (timeflag) {
                                    startTimer(Integer.parseInt(googlePayKey[0]),
                                            Integer.parseInt(googlePayKey[1]),
                                            Integer.parseInt(googlePayKey[2]));
                                }

                                ArrayList<Result> getData = new ArrayList<>();

                                getData = (ArrayList<Result>) data.getResults();
                                // The reference is replaced by this page's rows; the adapter keeps
                                // the accumulated list and receives only the new rows through
                                // addAll.
                                instList = new ArrayList<>();

                                instList = data.getResults();

                                progressBar.setVisibility(View.GONE);
                                NEXT_PAGE_URL = response.body().getNext();
                                // Removing the footer before appending keeps it after the rows; it
                                // is added again only when another next link exists.
                                mPaginationAdapter.removeLoadingFooter();
                                isLoading = false;
                                mPaginationAdapter.addAll(instList);

                                if (NEXT_PAGE_URL != null) {
                                    mPaginationAdapter.addLoadingFooter();
                                } else {
                                    // Stops further pages; isLastPage stays true until a later
                                    // non-empty first page sets it otherwise.
                                    isLastPage = true;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (response != null) {
                                if (!response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, ExampleDetail> errorConverter = RetroFitClient.getClient().responseBodyConverter(ExampleDetail.class, new Annotation[0]);
                                    try {
                                        ExampleDetail registrationResponse = errorConverter.convert(response.errorBody());
                                        // Same message handling as the first page, but there is no
                                        // "record not exists" case and flag is not changed.
                                        if (registrationResponse.getMessage().equals("token not found")) {

                                            AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCountDetail.this, getString(R.string.msgTokenNotFound));

                                        } else if (registrationResponse.getMessage().equals("source required")) {
                                            Log.e("NEGATIVE_RESPONSE", "Source Required");

                                        } else if (registrationResponse.getMessage().equals("access denied")) {
                                            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

                                        } else if (registrationResponse.getMessage().equals("unknown source")) {
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");

                                        } else if (registrationResponse.getMessage().equals("token not matches")) {
                                            AlertDialogManager.sessionExpireRelogin(AllDistrictNotStartedCountDetail.this, getString(R.string.msgTokenNotMatch));

                                        } else if (registrationResponse.getMessage().equals("activity key required")) {
                                            Log.e("NEGATIVE_RESPONSE", "activity key required");

                                        } else if (registrationResponse.getMessage().equals("Wrong activity")) {
                                            Log.e("NEGATIVE_RESPONSE", "wrong activity");

                                        } else if (registrationResponse.getMessage().equals("district not found")) {
                                            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                                        }

                                    } catch (IOException e) {
                                        AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unlike the first-page path, an unexpected exception here also shows the
                        // retry dialog.
                        pb.dismissProgressBar();
                        e.printStackTrace();
                        AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        Log.e("NegativeException :", e.toString());
                    }


                }

                @Override
                public void onFailure(@NonNull Call<ExampleDetail> call, @NonNull Throwable t) {
                    pb.dismissProgressBar();
                    AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    Log.e("onFailure :", call.toString()+" : "+t.toString());
                    // Clears isLoading so a later scroll can try the next page again.
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // Failure while building or queueing the request clears isLoading and shows the retry
            // dialog.
            Log.e("Root Exception :", "111111111111"+e.toString());
            isLoading = false;
            e.printStackTrace();
            AlertDialogManager.showDialog(AllDistrictNotStartedCountDetail.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
        }
}

    /**
     * Starts a countdown of the given length with one-second ticks and stores it in the static
     * field. timeflag is set false so responses that arrive meanwhile do not start another.
     */
    private void startTimer(int noOfHours, int noOfMinutes, int noOfSeconds) {
        timeflag = false;
        LocaleHelper.setLocale(getApplicationContext(), "en");
        // Computes the length in int milliseconds: (1, 30, 5) gives 3600000 + 1800000 + 5000 =
        // 5405000 ms. From 597 hours up, the hour product exceeds the int range before it reaches
        // the long parameter.
        countDownTimer = new CountDownTimer((noOfHours * 60 * 60 * 1000) + (noOfMinutes * 60 * 1000) + (noOfSeconds * 1000), 1000) {
            public void onTick(long millisUntilFinished) {

                // With 5405000 ms left: 5405 s gives seconds 5, minutes 90 % 60 = 30 and hours 1.
                // Hours wrap at 24, so 25 hours left shows as 01.
                seconds = (int) (millisUntilFinished / 1000) % 60;
                minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                // Zero-padded to two digits per part, for example 01:30:05.
                String noOfTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                tvTimer.setText(noOfTime);
            }

            public void onFinish() {
                // Lets the next successful response start a new countdown; the text is set to all
                // zeros.
                timeflag = true;
                Log.e("In onFinish", "onFinish...");
                tvTimer.setText("00:00:00");
            }
        }.start();
    }
}
