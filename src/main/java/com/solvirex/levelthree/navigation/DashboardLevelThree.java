/*
 * Builds a dashboard screen whose notes, visible cards and network requests depend on the user
 * type stored in the REGISTRATION preferences. onCreate first runs init, which sets up the
 * toolbar, binds the views, creates the session and starts a profile request. It then turns the
 * stored end date into a remaining-days note, restores or fetches coordinator and master-trainer
 * contacts, and fills six module progress bars from per-module counts kept in preferences.
 * Retrofit callbacks write their results into views, SharedPreferences caches and the local
 * database held in db. onResume registers a local broadcast receiver and fetches a remote-config
 * message, and onPause removes that receiver again.
 */
package com.solvirex.levelthree.navigation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.solvirex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.MtListAdapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MMtList;
import com.belberex.leveltwo.registration.MProfileEdit;
import com.belberex.leveltwo.registration.MResultExtra;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ActivityInitializer setup sequence, the drawer callbacks and the connectivity
 * listener; onNetworkConnectionChanged only reacts to a lost connection.
 */
public class DashboardLevelThree extends AppCompatActivity implements ActivityInitializer,
        NavigationDrawerFragmentLevelThree.FragmentDrawerListener, ConnectivityReceiver.ConnectivityReceiverListener, NavigationDrawerFragmentLevelThree.NavigationDrawerCallbacks {
    private ImageView ivArrowDropDown;
    private CardView cvMtList, cvCoList, cvMsgNote, cvMsgAssignDuration, cvRewardMessage;
    private RecyclerView rvMtList;
    private TextView tvMsgNote, tvMsgAssignDuration, tvSCOName, tvSCOMobileNo;
    private FrameLayout showcase;
    /**
     * Master-trainer rows shown in rvMtList; the list is replaced wholesale, either from the
     * cached JSON or from the server reply, and never appended to.
     */
    private List<MMtList> mtList;
    /**
     * Coordinator rows from the server; only the first entry is read, for the name and mobile
     * number views.
     */
    private List<MMtList> coList;
    private MtListAdapter mtListAdapter;
    private SessionManager session;
    private String userType, userID;
    private AppDatabase db;
    private AllDialogs allDialogs;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public static final String IS_UPDATE_REQUIRED = "force_update_required";
    public static final String VERSION_CODE_KEY = "force_update_current_version";
    public static final String PLAY_STORE_URL = "force_update_store_url";
    /**
     * Remote-config key whose default is "ABC" and whose fetched value is rendered as HTML into
     * tvRewardMessage by updateMessage.
     */
    public static final String DASHBOARD_MESSAGE = "dashboardMessage";
    private static final String TAG = DashboardLevelThree.class.getSimpleName();
    /**
     * Unread notification count, read from the database in onCreate and again when the
     * notification item is chosen, and drawn into the menu badge by buildCounterDrawable.
     */
    private int count = 0;
    private TextView tvRewardMessage, tvRewardMessage2, tvRewardMessage3;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private HashMap<String, Object> firebaseDefaultMap;
    /**
     * One bar per module, filled by getModuleProgress: simpleProgressBar0 shows module 0 and
     * simpleProgressBar through simpleProgressBar5 show modules 1 to 5.
     */
    ProgressBar simpleProgressBar;
    ProgressBar simpleProgressBar0;
    ProgressBar simpleProgressBar2;
    ProgressBar simpleProgressBar3;
    ProgressBar simpleProgressBar4;
    ProgressBar simpleProgressBar5;
    /**
     * Shared accumulators for getModuleProgress: currentMarks holds the percentage of the module
     * just processed, and total holds the running overall percentage. The first module block
     * reassigns total instead of adding to it.
     */
    float currentMarks;
    float total = 0;
    private TextView tvMsgTraineeDuration;
    private TextView tvPercentage;
    private TextView tvNewBlink;
    /**
     * Set to 1 when the registrationComplete broadcast is handled.
     */
    private int firebaseFlag = 0;
    ImageView ivNotifications;
    /**
     * Drawer root that onBackPressed checks so that an open drawer is closed before the screen is
     * left.
     */
    private DrawerLayout drawer;

    private TextView tvM1, tvM2, tvM3, tvM4, tvM5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag and the mask are the same constant, so this call turns hardware acceleration on
        // for the window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_dashboard_level_three);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Both lists start empty, so any code that reads them before a server reply sees an empty
        // list rather than null.
        mtList = new ArrayList<>();
        coList = new ArrayList<>();
        // init must run first: it binds every view the rest of onCreate writes to, and it creates
        // session, which getMtListAndCoOrdinator needs further down.
        init();


        //===Firebase Remote Config
        FirebaseApp.initializeApp(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        db = AppDatabase.getAppDatabase(this);
        // Read synchronously so that onCreateOptionsMenu can draw the badge; invalidateOptionsMenu
        // below asks the framework to rebuild the menu with this count.
        count = db.notificationMessagesDao().getUnReadNotificationCount();
        Log.e("TAG", "NotifyCount: " + count);
        SharedPreferences sharedPreferencesRegistration = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // Each registration value defaults to "" when missing. Empty dates then make the parsing
        // below throw ParseException, and an empty user type falls to the default branch of the
        // role switch.
        userType = sharedPreferencesRegistration.getString("USER_TYPE", "");
        String strStartDate = sharedPreferencesRegistration.getString("START_DATE", "");
        String strEndDate = sharedPreferencesRegistration.getString("END_DATE", "");
        sharedPreferencesRegistration.getString("CURRENTLEVELL", "");
        // userID is assigned after init has already started the profile request. That callback
        // still sees the value because Retrofit delivers it on the main thread only after onCreate
        // has returned.
        userID = sharedPreferencesRegistration.getString("USER_ID", "");
        Log.e("UserId", "\t\t" + userID);

        invalidateOptionsMenu();
        // Receiver registered in onResume. On registrationComplete it subscribes the messaging
        // client to a topic named after the user type and to two fixed topics. The
        // pushNotification action is accepted but changes nothing, and any exception, including
        // one from a null action, is only printed.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // checking for type intent filter
                    if (intent.getAction().equals("registrationComplete")) {
                        firebaseFlag = 1;
                        FirebaseMessaging.getInstance().subscribeToTopic(userType);

                        FirebaseMessaging.getInstance().subscribeToTopic("generallevelthree");
                        FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");

                    } else if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received; nothing to update here
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        // Shows a notice dialog when coordinator approval is missing or false; loading continues
        // underneath it.
        if (!sharedPreferencesRegistration.getBoolean("COORDI_APROVAL", false)) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser2));
        }

        //****************************************************************
        //****Checking Prakalp start and end date
        //****************************************************************
        SimpleDateFormat sdfDB = null;
        // Dates are stored as yyyy-MM-dd and displayed as dd-MM-yyyy; a fixed locale keeps parsing
        // and formatting independent of the device locale.
        sdfDB = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        try {
            Date dateStart = sdfDB.parse(strStartDate);
            Date dateEnd = sdfDB.parse(strEndDate);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

            String strStartDatee = simpleDateFormat.format(dateStart);
            String strEndDatee = simpleDateFormat.format(dateEnd);


            // Today's date is formatted to dd-MM-yyyy and parsed back to drop its time of day, so
            // both dates sit at midnight and their difference is a whole number of days.
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat sdfTWO = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String strDate = sdfTWO.format(currentDate);
            Log.e("Current Date: ", "Current MUserData: " + strDate);

            Date dateOne = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(strEndDatee);
            Date dateTwo = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(strDate);
            long difference = dateOne.getTime() - dateTwo.getTime();
            // The millisecond difference is divided by 86,400,000 and truncated. An end date three
            // days after today gives 259,200,000 ms, so days is 3; once the end date has passed
            // the value is negative.
            long days = difference / (1000 * 60 * 60 * 24);
            String strRemainDays = String.valueOf(days);
            Log.d("days", "" + days);
            //****************************************************************
            //****Store remain days
            //****************************************************************
            SharedPreferences sharedPreferencesRemainDays = getSharedPreferences("REMAINDAYS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorRemainDays = sharedPreferencesRemainDays.edit();
            // Stored under key DAYS in the REMAINDAYS preferences; the value can be zero or
            // negative.
            editorRemainDays.putLong("DAYS", (days));
            editorRemainDays.apply();
            SharedPreferences sharedReg = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // Re-reads the user type into a local that shadows the field; it comes from the same
            // preference key, so both hold the same value here.
            String userType = sharedReg.getString("USER_TYPE", "");
            // Each role uses its own leading string resource but the same rule. "0" means the end
            // date is today and shows the last-day text. A positive count appends the remaining
            // days. A negative count paints the note in the ansWrong colour and shows no count.
            if (userType.equals("co_ordinator")) {
                if (!strRemainDays.equals("0")) {
                    if (Integer.parseInt(strRemainDays) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + strRemainDays);
                    } else if (Integer.parseInt(strRemainDays) <= 0) {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            } else if (userType.equals("admin") || userType.equals("superadmin")) {
                if (!strRemainDays.equals("0")) {
                    if (Integer.parseInt(strRemainDays) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + strRemainDays);
                    } else if (Integer.parseInt(strRemainDays) <= 0) {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            } else if (userType.equals("trainee")) {
                if (!strRemainDays.equals("0")) {
                    if (Integer.parseInt(strRemainDays) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + strRemainDays);
                    } else if (Integer.parseInt(strRemainDays) <= 0) {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            } else if (userType.equals("master_trainer")) {
                // Master trainers with neither LEVELONE nor LEVELTWO set get a fixed Devanagari
                // sentence in the ansWrong colour that holds only the two dates. All other master
                // trainers follow the same three-way rule as the other roles.
                SharedPreferences sharedPreferencesRegistration2 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                boolean levelOne = sharedPreferencesRegistration2.getBoolean("LEVELONE", false);
                boolean levelTwo = sharedPreferencesRegistration2.getBoolean("LEVELTWO", false);

                if (!levelOne && !levelTwo) {
                    tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                    tvMsgNote.setText("तज्ञ मार्गदर्शकांसाठी ऑनलाईन प्रशिक्षण व प्रकल्प कालावधी - दि. " + strStartDatee + " ते " + strEndDatee + ".");
                } else if (!strRemainDays.equals("0")) {
                    if (Integer.parseInt(strRemainDays) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + strRemainDays);
                    } else if (Integer.parseInt(strRemainDays) <= 0) {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + strStartDatee + " " + getString(R.string.msgPrakalpDateTo) + " " + strEndDatee + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Getting data from resources/arrays to add in an array list
        String[] mStepsName = getResources().getStringArray(R.array.steps_t_lable_l3);
        String[] mUnscrumbleSteps = new String[mStepsName.length];
        //Loop to get each array object to copy in another array
        for (int i = 0; i < mUnscrumbleSteps.length; i++) {
            mUnscrumbleSteps[i] = mStepsName[i];
        }


        /******** Scroll bar : Completed CPD **************/
        List<Integer> arrayListCompletedModuleID = new ArrayList<Integer>();
        SharedPreferences mSharedCompletedModule = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
        // The completed-module IDs are stored as a Gson JSON list of integers; an empty preference
        // leaves the list empty instead of parsing "".
        String idList = mSharedCompletedModule.getString("IDLIST", "");
        if (!idList.equals("")) {
            arrayListCompletedModuleID = new Gson().fromJson(idList, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }

        // The finish message is chosen only when exactly five IDs are stored.
        if (arrayListCompletedModuleID.size() == 5) {
            tvMsgTraineeDuration.setText(getString(R.string.msgCPDFinish));
        }


        // Fills the six module bars and the overall percentage from stored counts before any
        // network reply can arrive.
        getModuleProgress();

        // Only trainees and master trainers read cached contacts or call the server. Admin,
        // superadmin and any other value, including co_ordinator and an empty string, hide both
        // the master-trainer card and the coordinator card.
        switch (userType) {
            case "trainee":
                //Getting Data from shared preferences
                SharedPreferences sharedPreferencesCOMT = getSharedPreferences("COORDINATOR_MT", Context.MODE_PRIVATE);
                String SubCOName = sharedPreferencesCOMT.getString("CO_NAME", "");
                String SubCOMoNo = sharedPreferencesCOMT.getString("CO_MO_No", "");
                String SubMTLIST = sharedPreferencesCOMT.getString("MT_LST", "");
                String SubUserID = sharedPreferencesCOMT.getString("T_UID", "");
                try {
                    // The COORDINATOR_MT cache is used only when T_UID matches the logged-in user
                    // and at least one of the three values is filled. A cache written for another
                    // account, or one with all three values empty, triggers a fresh server request
                    // instead.
                    if (userID.equals(SubUserID)) {
                        if (SubCOName.equals("") && SubCOMoNo.equals("") && SubMTLIST.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(SubCOName);
                            tvSCOMobileNo.setText(SubCOMoNo);


                            //Restoring the cached master trainer list
                            mtList = new Gson().fromJson(SubMTLIST, new TypeToken<List<MMtList>>() {
                            }.getType());
                            //Setting array list (Mastertrainer list) data to adapter
                            mtListAdapter = new MtListAdapter(mtList, this);
                            //Completing Recycler view with adapter
                            rvMtList.setAdapter(mtListAdapter);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l2MsgNote3));
                break;
            case "master_trainer":
                //Getting Data from shared preferences
                SharedPreferences sharedPreferencesMT = getSharedPreferences("COORDINATOR_DATA", Context.MODE_PRIVATE);
                String Name = sharedPreferencesMT.getString("COO_NAME", "");
                String MobileNumber = sharedPreferencesMT.getString("COO_MO_No", "");

                String MTUserID = sharedPreferencesMT.getString("MT_UID", "");
                try {
                    // Master trainers cache only the coordinator's name and number, in
                    // COORDINATOR_DATA keyed by MT_UID. A matching user with either value filled
                    // skips the network call.
                    if (userID.equals(MTUserID)) {
                        if (Name.equals("") && MobileNumber.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(Name);
                            tvSCOMobileNo.setText(MobileNumber);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l3MsgNote1));
                // Master trainers keep the coordinator card but not the master-trainer list card.
                cvMtList.setVisibility(View.GONE);

                break;
            case "admin":
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l3MsgNote1));
                cvMtList.setVisibility(View.GONE);
                cvCoList.setVisibility(View.GONE);

                break;
            case "superadmin":
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l3MsgNote1));
                cvMtList.setVisibility(View.GONE);
                cvCoList.setVisibility(View.GONE);
                break;
            default:
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));

                tvMsgAssignDuration.setText(getString(R.string.l3MsgNote1));
                //Hide card MT,CO
                cvMtList.setVisibility(View.GONE);
                cvCoList.setVisibility(View.GONE);
                break;
        }
        // The RecyclerView can be configured after an adapter was attached above, because the list
        // is first laid out after onCreate returns.
        rvMtList.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        //Setting the linear layout manager to Recyclerview
        rvMtList.setLayoutManager(layoutManager1);
        //Setting divider decorations for the list items
        rvMtList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        //Setting Default item Animator for Re-cycler view list
        rvMtList.setItemAnimator(new DefaultItemAnimator());

        // The arrow toggles the master-trainer list between shown and hidden, with a matching
        // arrow rotation, through viewCollapsExpand.
        ivArrowDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Calling collapse and expand from Cmn-Utility-Lib.
                viewCollapsExpand(rvMtList, ivArrowDropDown);
            }
        });
    }

    /**
     * Requests master-trainer and coordinator details for the session user and shows a progress
     * bar until the callback runs. An "ok" reply fills the views and writes the cache that
     * onCreate checks on later launches. A session mismatch offers a dialog that leads to the
     * login screen. Other replies are only logged. session must already be created by initOther.
     */
    private void getMtListAndCoOrdinator() {
        try {
            Log.e("if master trainer", "OK IN.....");
            //Defining progress dialog
            String userDetails = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            //Defining retrofit api service
            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            //Setting the user details to registration api call
            Call<MResultExtra> call = service.getMtAndCoOrdinatorList(userDetails);
            call.enqueue(new Callback<MResultExtra>() {
                @Override
                public void onResponse(@NonNull Call<MResultExtra> call, @NonNull Response<MResultExtra> response) {
                    try {
                        // Dismissing before the switch means each reply branch leaves the progress
                        // bar closed; the catch dismisses it again for the error path.
                        loadingProgressBar.dismissProgressBar();
                        // A null body or a null message throws here and is handled by the catch
                        // below, which shows the try-again dialog.
                        switch (response.body().getMessage()) {
                            case "ok":
                                //Setting all mt list in to array list
                                if (userType.equals("master_trainer")) {
                                    Log.e("if master trainer", "list " + coList);
                                    // Only the first coordinator is used; an empty list throws at
                                    // get(0) and goes to the catch before anything is cached.
                                    coList = response.body().getData().getCoordinator();
                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());
                                    SharedPreferences sharedPreferencesCO = getSharedPreferences("COORDINATOR_DATA", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferencesCO.edit();
                                    editor.putString("COO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("COO_MO_No", coList.get(0).getMobilenumber());
                                    // MT_UID records which account the cached values belong to, so
                                    // onCreate can tell them apart from another user's data.
                                    editor.putString("MT_UID", userID);
                                    editor.apply();
                                } else {
                                    // The non-master-trainer path fills the list and both contact
                                    // views, then caches all three values under T_UID.
                                    mtList = response.body().getData().getMastertrainer();
                                    Log.e("else master trainer", "list " + mtList);
                                    //Setting array list (Mastertrainer list) data to adapter
                                    mtListAdapter = new MtListAdapter(mtList, DashboardLevelThree.this);
                                    //Completing Recycler view with adapter
                                    rvMtList.setAdapter(mtListAdapter);


                                    coList = response.body().getData().getCoordinator();
                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());
                                    //Storing the data of MTList and COList in SharedPreferences :
                                    String mtListJson = new Gson().toJson(mtList);
                                    SharedPreferences sharedPreferencesCOMT = getSharedPreferences("COORDINATOR_MT", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferencesCOMT.edit();
                                    editor.putString("CO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("CO_MO_No", coList.get(0).getMobilenumber());
                                    editor.putString("MT_LST", mtListJson);
                                    editor.putString("T_UID", userID);
                                    editor.apply();
                                }
                                break;
                            case "session not matches please re-login":
                                final AlertDialog alertDialog = new AlertDialog.Builder(DashboardLevelThree.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            // The login screen is started by class name at
                                            // runtime. If the class cannot be loaded, the
                                            // exception is printed and this screen stays open;
                                            // finish runs only after startActivity returns.
                                            Intent i = new Intent(DashboardLevelThree.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(i);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;

                            // "unauthorized" and "json key error" are only logged, and any other
                            // message is silently ignored, with the progress bar already
                            // dismissed.
                            case "unauthorized":
                                Log.e("Negative Response : ", "unauthorized");
                                break;
                            case "json key error":
                                Log.e("Negative Response : ", "json key error");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingProgressBar.dismissProgressBar();
                        AlertDialogManager.showDialog(DashboardLevelThree.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResultExtra> call, Throwable t) {
                    Log.e("Negative Response : ", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    // A network failure or timeout shows the library's timeout message through the
                    // application context.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception ex) {
            // Failures while building the call, such as a session that has not been created yet,
            // show the generic exception dialog.
            ex.printStackTrace();
            AlertDialogManager.showDialog(DashboardLevelThree.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it clears the POPUP flag in SHOWPOPUPLOGIN
        // and replaces this screen with the level dashboard, which is loaded by class name.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            try {

                SharedPreferences.Editor editor = getSharedPreferences("SHOWPOPUPLOGIN", MODE_PRIVATE).edit();
                editor.putBoolean("POPUP", false);
                editor.apply();

                Intent i = new Intent(DashboardLevelThree.this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity"));
                startActivity(i);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The profile, notification and both report items are hidden. The notification item still
        // gets its badge icon drawn from count, so showing it later needs no rebuild of the icon.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        MenuItem itemNotification = menu.findItem(R.id.menu_notification);
        menu.findItem(R.id.menu_userprofile).setVisible(false);
        itemNotification.setIcon(buildCounterDrawable(count, R.drawable.ic_notification));
        itemNotification.setVisible(false);
        MenuItem itemAdminReport = menu.findItem(R.id.menu_admin_report);
        MenuItem itemTraineeReport = menu.findItem(R.id.menu_trainee_report);
        itemAdminReport.setVisible(false);
        itemTraineeReport.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opening notifications calls updateReadStatus, re-reads the unread count into the field
        // and starts the notification screen, which is loaded by class name.
        if (itemId == R.id.menu_notification) {
            db.notificationMessagesDao().updateReadStatus();
            count = db.notificationMessagesDao().getUnReadNotificationCount();
            Log.e("menu_notification", "COUNT" + count);
            Drawable drawable = buildCounterDrawable(count, R.drawable.ic_notification);
            Intent intent1 = new Intent();
            try {
                intent1 = new Intent(DashboardLevelThree.this, Class.forName("com.belberex.common.utilities.NotificationActivity"));
                startActivity(intent1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Log.e("menu_notification", "menu_notification");
            return true;
        }
        if (itemId == R.id.menu_trainee_report) {
            // The report target depends on the role: master trainers and coordinators open
            // different report screens. Any other role opens nothing, but the item is still
            // reported as handled.
            if (userType.equals("master_trainer")) {
                Intent intent = new Intent();
                try {
                    intent = new Intent(DashboardLevelThree.this, Class.forName("com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (userType.equals("co_ordinator")) {
                Intent intent = new Intent();
                try {
                    intent = new Intent(DashboardLevelThree.this, Class.forName("com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolbar() {
        //Defining the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //Removing system default padding in tool bar before navigation icon
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        //Defining action bar
        ActionBar ab = getSupportActionBar();
        //Checking whether action bar is initialized
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.hamburgericon);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            //===============================Setting logo by current level
            SharedPreferences sharedPreferencesRegistration1 = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            // The logo follows the stored level string: "1" and "2" each have their own logo, "3"
            // and "completed" share one, and any other value sets no logo here.
            String strCurrentLevel = sharedPreferencesRegistration1.getString("CURRENTLEVELL", "");
            Log.e("strCurrentLevel==>", strCurrentLevel);
            if (strCurrentLevel.equals("1")) {
                ab.setLogo(com.belberex.R.drawable.avirata_android_nav);
            }
            if (strCurrentLevel.equals("2")) {
                ab.setLogo(com.belberex.R.drawable.aviratalogolt);
            }
            if (strCurrentLevel.equals("3") || strCurrentLevel.equals("completed")) {
                ab.setLogo(com.belberex.R.drawable.aviratalogolevelthree);
            }
        }
        NavigationDrawerFragmentLevelThree drawerFragment = (NavigationDrawerFragmentLevelThree)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // setUp receives the drawer layout and the toolbar, and setDrawerListener registers this
        // activity for the fragment's drawer callbacks; the fragment has to be present in the
        // inflated layout.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }

    @Override
    public void initViews() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        simpleProgressBar0 = (ProgressBar) findViewById(R.id.simpleProgressBar0);
        simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);
        simpleProgressBar2 = (ProgressBar) findViewById(R.id.simpleProgressBar2);
        simpleProgressBar3 = (ProgressBar) findViewById(R.id.simpleProgressBar3);
        simpleProgressBar4 = (ProgressBar) findViewById(R.id.simpleProgressBar4);
        simpleProgressBar5 = (ProgressBar) findViewById(R.id.simpleProgressBar5);
        tvPercentage = (TextView) findViewById(R.id.tvPercentage);
        TextView tvWelcomeMsg = (TextView) findViewById(R.id.tvWelcomeMsg);
        tvMsgTraineeDuration = (TextView) findViewById(R.id.tvMsgTraineeDuration);
        tvMsgAssignDuration = (TextView) findViewById(R.id.tvMsgAssignDuration);

        tvRewardMessage = (TextView) findViewById(R.id.tvRewardMessage);
        tvRewardMessage2 = (TextView) findViewById(R.id.tvRewardMessage2);
        tvRewardMessage3 = (TextView) findViewById(R.id.tvRewardMessage3);
        tvNewBlink = (TextView) findViewById(R.id.tvNewBlink);
        ivNotifications = (ImageView) findViewById(R.id.ivNotifications);

        // The Html.fromHtml overload with a mode flag exists only from API 24 (N); older devices
        // use the one-argument form, which renders in the legacy way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvRewardMessage2.setText(Html.fromHtml(getString(R.string.dashboardl3msg2)));
        } else {
            tvRewardMessage2.setText(Html.fromHtml(getString(R.string.dashboardl3msg2), Html.FROM_HTML_MODE_LEGACY));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvRewardMessage3.setText(Html.fromHtml(getString(R.string.dashboardl3msg3)));
        } else {
            tvRewardMessage3.setText(Html.fromHtml(getString(R.string.dashboardl3msg3), Html.FROM_HTML_MODE_LEGACY));
        }
        // Marquee scrolling in a TextView runs only while the view is selected, so selecting it
        // lets the welcome text scroll; the marquee animation is applied on top.
        tvWelcomeMsg.setSelected(true);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.marquee);
        tvWelcomeMsg.startAnimation(blinkAnimation);

        cvMtList = (CardView) findViewById(R.id.cvMtList);
        cvCoList = (CardView) findViewById(R.id.cvCoOrdinator);
        cvMsgNote = (CardView) findViewById(R.id.cvMsgNote);
        cvRewardMessage = (CardView) findViewById(R.id.cvRewardMessage);
        cvMsgAssignDuration = (CardView) findViewById(R.id.cvMsgAssignDuration);
        rvMtList = (RecyclerView) findViewById(R.id.rvMtList);
        tvSCOName = (TextView) findViewById(R.id.tvSCOName);
        tvSCOMobileNo = (TextView) findViewById(R.id.tvSCOMobileNo);
        tvMsgNote = (TextView) findViewById(R.id.tvMsgNote);
        showcase = (FrameLayout) findViewById(R.id.showcase);
        ivArrowDropDown = (ImageView) findViewById(R.id.ivArrowDropDown);
        // The overlay appears only when SFLAG is "101". Tapping it hides it and writes "105", so
        // later launches skip it.
        String strSHOWCASE = getSharedPreferences("SHOWCASE", MODE_PRIVATE).getString("SFLAG", "");
        if (strSHOWCASE.equals("101")) {
            showcase.setVisibility(View.VISIBLE);
        } else {
            showcase.setVisibility(View.GONE);
        }
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("SHOWCASE", MODE_PRIVATE).edit();
                editor.putString("SFLAG", "105");
                editor.apply();

            }
        });
        // 1000 repeats of 900 ms give about fifteen minutes of pulsing; the notification icon
        // below repeats a 3000 ms shake, about fifty minutes in total.
        YoYo.with(Techniques.Pulse)
                .duration(900)
                .repeat(1000)
                .playOn(findViewById(R.id.tvNewBlink));

        YoYo.with(Techniques.Tada)
                .duration(3000)
                .repeat(1000)
                .playOn(findViewById(R.id.ivNotifications));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        allDialogs = new AllDialogs(this);
        //Initializing the session manager
        session = new SessionManager(this);
        // The profile request starts during init, before onCreate reads userID; its reply uses
        // userID only when it is delivered on the main thread after onCreate has finished.
        getProfileDetail();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported, with a dialog; regaining the connection does
        // nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(DashboardLevelThree.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so getString
        // and other resources resolve in the locale that helper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onPause() {
        // One unregister call removes the receiver for both filters added in onResume, so no
        // broadcasts reach it while the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered for two actions; onPause removes both registrations at
        // once.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // The default gives DASHBOARD_MESSAGE the value "ABC" until a fetched value is activated.
        firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put(DASHBOARD_MESSAGE, "ABC");

        mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // fetch(0) uses a zero cache expiry, so each resume may contact the server. Only a
        // successful fetch activates and renders the new value; on failure the message view keeps
        // its current text.
        mFirebaseRemoteConfig.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                            updateMessage();
                        }
                    }
                });
    }

    public void updateMessage() {

        // Returns the activated value or the "ABC" default and renders it as HTML, using the same
        // API-level split as initViews.
        String message = mFirebaseRemoteConfig.getString(DASHBOARD_MESSAGE);
        Log.e("csdcndcdvcwvwv", "= " + message);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvRewardMessage.setText(Html.fromHtml(message));
        } else {
            tvRewardMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Renders the menu item layout with the unread count into a drawable.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        // Inflates the badge layout without a parent, measures and lays it out off screen, and
        // copies its drawing into a bitmap for the menu icon.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);

        TextView textView = (TextView) view.findViewById(R.id.count);
        View value = view.findViewById(R.id.counterValuePanel);
        Log.e("COUNT", "" + count);
        // A zero count hides the whole counter panel instead of showing "0".
        if (count == 0) {
            value.setVisibility(View.GONE);
        } else {
            textView.setText("" + count);

        }

        // UNSPECIFIED specs let the view take its natural size. layout must follow measure so that
        // getDrawingCache has a non-empty size to draw into.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // createBitmap copies the cache before setDrawingCacheEnabled(false) releases it, so the
        // returned drawable keeps its pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Fetches the user's profile and caches it in the local database.
     */
    private void getProfileDetail() {
        try {
            String userDetails = session.getUserDetails();
            //Defining retrofit api service
            RegistrationAPI service = RetroFitClient.getClient().create(RegistrationAPI.class);
            //Setting the user details to registration api call
            Call<MProfileEdit> call = service.getUserEditProfile(userDetails);
            // get Data
            call.enqueue(new Callback<MProfileEdit>() {
                @Override
                public void onResponse(@NonNull Call<MProfileEdit> call, @NonNull Response<MProfileEdit> response) {
                    // mProfileEdit is null when the body is null. The check below dereferences the
                    // body again, so a null body falls into the catch and shows the exception
                    // dialog.
                    MProfileEdit mProfileEdit = response.body() != null ? response.body().getResponse() : null;
                    try {
                        // A non-null response object means success. A new row is built field by
                        // field from it and stored in the local database under userID.
                        if (response.body().getResponse() != null) {
                            MSProfileDetails profileDetails = new MSProfileDetails();
                            //Setting the profile details in to Sqlite.
                            profileDetails.setUserId(userID);
                            //Getting values from json objects
                            profileDetails.setFullname(mProfileEdit.getFullname());
                            profileDetails.setMobileno(mProfileEdit.getMobileno());
                            profileDetails.setEmail(mProfileEdit.getEmail());

                            //=====================================================
                            //===Setting first name in to shared preferences
                            SharedPreferences sharedPreferencesFIRST = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorFIRST = sharedPreferencesFIRST.edit();
                            // FIRST_NAME in REGISTRATION receives the full name as the server sent
                            // it.
                            editorFIRST.putString("FIRST_NAME", mProfileEdit.getFullname());
                            editorFIRST.apply();

                            profileDetails.setDistrict(mProfileEdit.getDistrict());
                            profileDetails.setDistrictName(mProfileEdit.getDistrictName());
                            profileDetails.setTaluka(mProfileEdit.getTaluka());
                            profileDetails.setTalukaName(mProfileEdit.getTalukaName());
                            profileDetails.setSchoolname(mProfileEdit.getSchoolname());
                            profileDetails.setSchoolindex(mProfileEdit.getSchoolindex());

                            profileDetails.setAadharno(mProfileEdit.getAadharno());
                            profileDetails.setGender(mProfileEdit.getGender());
                            profileDetails.setDateofbirth(mProfileEdit.getDateofbirth());
                            profileDetails.setBankname(mProfileEdit.getBankname());
                            profileDetails.setIfsccode(mProfileEdit.getIfsccode());
                            profileDetails.setAccno(mProfileEdit.getAccno());
                            profileDetails.setAddress(mProfileEdit.getAddress());

                            // Position codes "teacher" and "headmaster" are stored as fixed
                            // Devanagari labels. A null position stores "", and any other value
                            // leaves the position unset on the new row.
                            String pos = mProfileEdit.getPosition();
                            if (pos != null) {
                                if (pos.equals("teacher")) {
                                    profileDetails.setPosition("शिक्षक");
                                } else if (pos.equals("headmaster")) {
                                    profileDetails.setPosition("मुख्याध्यापक");
                                }
                            } else {
                                profileDetails.setPosition("");
                            }
                            profileDetails.setDateofjoining(mProfileEdit.getDateofjoining());
                            profileDetails.setSubject(mProfileEdit.getSubject());

                            profileDetails.setGrade(mProfileEdit.getGrade());

                            profileDetails.setUndergraduation(mProfileEdit.getUndergraduation());
                            profileDetails.setUgspecial(mProfileEdit.getUgspecial());
                            profileDetails.setPostgraduation(mProfileEdit.getPostgraduation());
                            profileDetails.setPgspecial(mProfileEdit.getPgspecial());
                            profileDetails.setProfessional(mProfileEdit.getProfessional());
                            profileDetails.setProfspecial(mProfileEdit.getProfspecial());
                            profileDetails.setOther(mProfileEdit.getOther());
                            //Checking whether data is already present or not and applying conditions according to that
                            int pResult = db.profileDetailsDao().getCount(userID);
                            if (pResult > 0) {
                                Log.e(TAG, "In Count 1 In Count 1");
                                //Existing profile data for this user is deleted first
                                db.profileDetailsDao().deleteData(userID);
                                int pResultDelete = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count Delete: " + pResultDelete);

                                //Then the fresh profile data is inserted
                                long insertedRowId = db.profileDetailsDao().insertProfileDetails(profileDetails);

                                // A row id above zero is logged as success and any other value as
                                // failure; the flow is the same either way.
                                if (insertedRowId > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                int pResultInsert = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertOne: " + pResultInsert);
                            } else if (pResult == 0) {
                                Log.e(TAG, "In Count 0In Count 0");
                                long insertedRowId = db.profileDetailsDao().insertProfileDetails(profileDetails);

                                if (insertedRowId > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                int pResultInsertZero = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertZero: " + pResultInsertZero);
                            }
                        } else {
                            // With no response object, the response text decides the outcome. The
                            // session-mismatch text offers the login dialog, and any other text
                            // shows a generic error dialog. A null response text throws and ends
                            // in the catch.
                            if (response.body().getResponseText().equals("session not matches please re-login")) {
                                //Popup for exit from app or redirect to login page
                                final AlertDialog alertDialog = new AlertDialog.Builder(DashboardLevelThree.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent i = new Intent(DashboardLevelThree.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(i);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        alertDialog.dismiss();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                AlertDialogManager.showDialog(DashboardLevelThree.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(DashboardLevelThree.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MProfileEdit> call, Throwable t) {
                    // A network failure or timeout shows the library's timeout message; the
                    // database is left as it was.
                    AlertDialogManager.messageTimeOut(getApplicationContext());

                }
            });
        } catch (Exception ex) {
            // Errors while creating the request show a short error toast instead of a dialog.
            Log.e("Faluere", ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Toggles by current visibility. A visible list animates up and becomes GONE; a GONE or
     * INVISIBLE list animates down and becomes VISIBLE, and the arrow rotates to match.
     */
    private void viewCollapsExpand(RecyclerView list, ImageView ivArrow) {
        if (list.getVisibility() == View.VISIBLE) {
            CommonUtility.rotateCollpsAnimation(ivArrow);
            CommonUtility.slide_up(this, list);
            list.setVisibility(View.GONE);
        } else {
            CommonUtility.rotateExpandAnimation(ivArrow);
            CommonUtility.slide_down(this, list);
            list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Computes each module's percentage as completed parts times 100 divided by that module's part
     * count, and the overall percentage as the sum of the six module percentages divided by 6.
     */
    public void getModuleProgress() {

        Context context = getApplicationContext();

        SharedPreferences sharedPreferencesModuleSource = context.getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
        //Getting the completed parts of each module from shared preferences
        float mod_source_Int0 = sharedPreferencesModuleSource.getFloat("CURRENTMOD0", 0);
        float mod_source_Int1 = sharedPreferencesModuleSource.getFloat("CURRENTMOD1", 0);
        float mod_source_Int2 = sharedPreferencesModuleSource.getFloat("CURRENTMOD2", 0);
        float mod_source_Int3 = sharedPreferencesModuleSource.getFloat("CURRENTMOD3", 0);
        float mod_source_Int4 = sharedPreferencesModuleSource.getFloat("CURRENTMOD4", 0);
        float mod_source_Int5 = sharedPreferencesModuleSource.getFloat("CURRENTMOD5", 0);
        //Percentage weight of one part of each module
        float X1 = 100f / 4;
        float X2 = 100f / 12;
        float X3 = 100f / 17;
        float X4 = 100f / 18;
        float X5 = 100f / 14;
        float X6 = 100f / 24;

        //======================================================================================================================

        //BEGIN Module Progress bar

        if (simpleProgressBar0.getProgress() < 100) {
            currentMarks = 0;
            float b;
            float a;
            a = X1;
            // Example: 2 of 4 parts gives 50, so bar 0 shows 50 and 50/6 ≈ 8.33 starts the total.
            b = mod_source_Int0 * a;

            currentMarks = b;
            Log.e("asddewdwe", "VAL OF A:  " + a);
            Log.e("asddewdwe", "VAL OF B:  " + b);
            float temp = currentMarks / 6;
            total = temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);

            // The int cast truncates, so a module at 58.33% shows 58 on its bar.
            simpleProgressBar0.setProgress((int) currentMarks);
        }

        if (simpleProgressBar.getProgress() <= 100) {
            currentMarks = 0;
            float b;
            float a;
            a = X2;
            // Example: 7 of 12 parts gives 58.33, adding about 9.72 to the total.
            b = mod_source_Int1 * a;

            currentMarks = b;
            Log.e("asddewdwe", "VAL OF A:  " + a);
            Log.e("asddewdwe", "VAL OF B:  " + b);
            float temp = currentMarks / 6;
            total = total + temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);

            simpleProgressBar.setProgress((int) currentMarks);
        }

        if (simpleProgressBar2.getProgress() <= 100) {
            currentMarks = 0;
            float b2;
            float a2;
            a2 = X3;
            b2 = mod_source_Int2 * a2;
            currentMarks = b2;

            float temp = currentMarks / 6;
            total = total + temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);
            Log.e("asddewdwe", "VAL OF A2:  " + a2);
            Log.e("asddewdwe", "VAL OF B2:  " + b2);
            simpleProgressBar2.setProgress((int) currentMarks);
            // This intermediate text covers only the first three modules and is replaced at the
            // end of the method.
            tvPercentage.setText(Math.round(total) + "%");
        }

        if (simpleProgressBar3.getProgress() <= 100) {
            currentMarks = 0;
            float b2;
            float a2;
            a2 = X4;
            b2 = mod_source_Int3 * a2;
            currentMarks = b2;

            float temp = currentMarks / 6;
            total = total + temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);
            Log.e("asddewdwe", "VAL OF A2:  " + a2);
            Log.e("asddewdwe", "VAL OF B2:  " + b2);
            simpleProgressBar3.setProgress((int) currentMarks);
        }
        if (simpleProgressBar4.getProgress() <= 100) {
            currentMarks = 0;
            float b2;
            float a2;
            a2 = X5;
            b2 = mod_source_Int4 * a2;
            currentMarks = b2;

            float temp = currentMarks / 6;
            total = total + temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);
            Log.e("asddewdwe", "VAL OF A2:  " + a2);
            Log.e("asddewdwe", "VAL OF B2:  " + b2);
            simpleProgressBar4.setProgress((int) currentMarks);
        }
        if (simpleProgressBar5.getProgress() <= 100) {
            currentMarks = 0;
            float b2;
            float a2;
            a2 = X6;
            b2 = mod_source_Int5 * a2;
            currentMarks = b2;

            // With every module complete, each block adds about 16.67, and total reaches 100 apart
            // from float rounding.
            float temp = currentMarks / 6;
            total = total + temp;
            Log.e("asddewdwe", "VAL OF total:  " + total);
            Log.e("asddewdwe", "VAL OF A2:  " + a2);
            Log.e("asddewdwe", "VAL OF B2:  " + b2);
            simpleProgressBar5.setProgress((int) currentMarks);
        }

        // Pulses the percentage text, 1000 repeats of 900 ms each.
        YoYo.with(Techniques.Pulse)
                .duration(900)
                .repeat(1000)
                .playOn(findViewById(R.id.tvPercentage));
        // At 100 or above, which float rounding can reach for a full set, a fixed label is shown.
        // Otherwise the rounded total is converted to Devanagari digits, so 42.6 becomes the
        // converted form of 43.
        if (total >= 100) {
            tvPercentage.setText("१००%");
        } else {
            String ss = String.valueOf(Math.round(total));
            String convertedString = CommonUtility.convertNumbers(ss);//Returns string in Devanagari
            tvPercentage.setText(convertedString + "%");
        }
        Log.e("asddewdwe", "VAL OF total Final:  " + total);
        Log.e("asddewdwe", "VAL OF currentMarks:  " + currentMarks);
        //END Module Progress bar
        //======================================================================================================================
    }
}
