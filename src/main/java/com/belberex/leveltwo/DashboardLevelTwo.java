/*
 * Runs the level-two dashboard screen. On creation it reads the stored registration data,
 * subscribes to push topics, works out how many days are left in the project period and shows a
 * note that depends on the user's role. It also draws a step bar from the saved list of completed
 * modules and fills in coordinator and master trainer details for the user's role. Those details
 * come from SharedPreferences when the cache was saved for the current user ID, and otherwise from
 * a Retrofit call that then refreshes the cache. A second call, started from init(), fetches the
 * profile and replaces the user's row in the Room database.
 */
package com.belberex.leveltwo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.StepsViewTwo;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.MtListAdapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MMtList;
import com.belberex.leveltwo.registration.MProfileEdit;
import com.belberex.leveltwo.registration.MResultExtra;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.belberex.leveltwo.sqliteroom.sqmodels.MSProfileDetails;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the ActivityInitializer contract, where init() runs initToolbar, initViews and initOther
 * in that order, and receives drawer and connectivity callbacks. Of those callbacks, only a lost
 * connection produces visible output.
 */
public class DashboardLevelTwo extends AppCompatActivity implements ActivityInitializer, NavigationDrawerFragmentLevelTwo.FragmentDrawerListener, ConnectivityReceiver.ConnectivityReceiverListener, NavigationDrawerFragmentLevelTwo.NavigationDrawerCallbacks {

    /**
     * Tag used by the profile-caching log lines in getProfileDetail.
     */
    private static final String TAG = DashboardLevelTwo.class.getSimpleName();
    private AllDialogs allDialogs;
    private DrawerLayout drawer;
    private StepsViewTwo mStepsViewTwo;
    private CardView cvMtList, cvCoList;
    /**
     * Created in initOther and supplies the user details string sent with both API calls, so it
     * has to exist before either call is built.
     */
    private SessionManager session;
    /**
     * Bound in initViews. tvMsgNote receives the project-period note, and tvSCOName and
     * tvSCOMobileNo receive the first coordinator's name and mobile number.
     */
    private TextView tvSCOName, tvSCOMobileNo, tvMsgTraineeDuration, tvMsgAssignDuration, tvMsgNote;
    private RecyclerView rvMtList;
    private MtListAdapter mtListAdapter;
    /**
     * Both start as empty lists, so they are not null before a response or the cache replaces
     * them. A successful fetch swaps in the server's lists rather than adding to them.
     */
    private List<MMtList> mtList = new ArrayList<>(), coList = new ArrayList<>();
    /**
     * Overlay whose shown or hidden state is kept in the SHOWCASE preferences under SFLAG.
     */
    private FrameLayout showcase;
    /**
     * Built in onCreate and registered with LocalBroadcastManager only between onResume and
     * onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * count holds the unread notification count read from Room in onCreate. firebaseFlag becomes 1
     * once the receiver handles a registrationComplete broadcast.
     */
    private int count = 0, firebaseFlag = 0;
    /**
     * Assigned in onCreate right after init() returns. The profile callback started by init()
     * reads it when the response arrives.
     */
    private AppDatabase db;
    /**
     * Read from the REGISTRATION preferences in onCreate. A missing entry gives "", which matches
     * none of the role cases used below.
     */
    private String userID, userType;
    ImageView ivArrowDropDown;

    /**
     * Builds the whole screen in a fixed order. Views and the profile fetch come first, then
     * database and preference reads, push topics, the approval warning, the date note, the step
     * bar, role-specific contact details and finally the list setup. Later steps assume init() has
     * already bound every view they write to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_level_two);
        // Has to run before anything below, because it binds tvMsgNote, mStepsViewTwo, rvMtList
        // and the other views that the rest of onCreate writes to.
        init();
        db = AppDatabase.getAppDatabase(this);
        count = db.notificationMessagesDao().getUnReadNotificationCount();
        Log.e("TAG", "NotifyCount: " + count);

        // START_DATE and END_DATE default to "". An empty value makes the parse below throw
        // ParseException, so the whole note block is skipped and tvMsgNote keeps its layout text.
        SharedPreferences prefs = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        userType = prefs.getString("USER_TYPE", "");
        final String prakalpStartDate, prakalpEndDate;
        prakalpStartDate = prefs.getString("START_DATE", "");
        prakalpEndDate = prefs.getString("END_DATE", "");
        prefs.getString("CURRENTLEVELL", "");
        userID = prefs.getString("USER_ID", "");
        Log.e("UserId", "\t\t" + userID);
        invalidateOptionsMenu();
        // On registrationComplete the receiver subscribes to the same three topics as the block
        // below and sets firebaseFlag to 1. A pushNotification intent is accepted but does
        // nothing. A null action throws inside the try and is only printed.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals("registrationComplete")) {
                        firebaseFlag = 1;
                        FirebaseMessaging.getInstance().subscribeToTopic(userType);
                        FirebaseMessaging.getInstance().subscribeToTopic("generalleveltwo");
                        FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
                    } else if (intent.getAction().equals("pushNotification")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The receiver is registered only in onResume, which runs after onCreate. At this point
        // firebaseFlag still holds its initial 0, so this block subscribes to the three topics on
        // every creation of the activity.
        if (firebaseFlag != 1) {
            FirebaseMessaging.getInstance().subscribeToTopic(userType);
            FirebaseMessaging.getInstance().subscribeToTopic("generalleveltwo");
            FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
        }
        // The warning dialog does not stop the rest of onCreate. The dashboard is still built when
        // approval is false or missing.
        Boolean coordinator_approval = prefs.getBoolean("COORDI_APROVAL", false);
        if (!coordinator_approval) {
            AlertDialogManager.showDialog(DashboardLevelTwo.this, getString(R.string.dialog_title), getString(R.string.msgCoordinatorNotApprovedThisUser2));
        }

        // Dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy. A fixed Locale.UK keeps parsing
        // and formatting independent of the device's locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        try {
            Date startDate = simpleDateFormat.parse(prakalpStartDate);
            Date endDate = simpleDateFormat.parse(prakalpEndDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String formattedStartDate = dateFormat.format(startDate);
            String formattedEndDate = dateFormat.format(endDate);
            Calendar c = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String formattedDate = df.format(c.getTime());
            Log.e("Current Date: ", "Current MUserData: " + formattedDate);

            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            Date date1 = simpleDateFormat1.parse(formattedEndDate);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            Date date2 = simpleDateFormat2.parse(formattedDate);
            // The millisecond gap is divided by 86,400,000 and truncated toward zero. For example,
            // an end date three days after today gives 259,200,000 ms and days = 3. An end date
            // one day in the past gives -1.
            long difference = date1.getTime() - date2.getTime();
            long days = (difference / (1000 * 60 * 60 * 24));
            String daysString;
            daysString = String.valueOf(days);
            Log.d("days", daysString + "");

            // Stores the signed day count, which can be negative or zero, under DAYS in the
            // REMAINDAYS preferences file.
            SharedPreferences prefsDays = getSharedPreferences("REMAINDAYS", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefsDays.edit();
            editor.putLong("DAYS", days);
            editor.apply();

            // Reads the same USER_TYPE key again, so checkType always equals userType.
            SharedPreferences sharedPreferences = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
            String checkType = sharedPreferences.getString("USER_TYPE", "");

            // Each role branch handles the same three cases. Positive days append the
            // remaining-days line with the count. Negative days show only the period, in the
            // ansWrong colour. Exactly 0 appends the last-day message. Only the leading string
            // resource differs between roles.
            if (checkType.equals("co_ordinator")) {
                if (!daysString.equals("0")) {
                    if (Integer.parseInt(daysString) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + daysString);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            } else if (checkType.equals("trainee")) {
                if (!daysString.equals("0")) {
                    if (Integer.parseInt(daysString) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + daysString);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            } else if (checkType.equals("master_trainer")) {
                // For master trainers, the dated note depends on a level flag. It is shown only
                // when LEVELONE or LEVELTWO is true; otherwise a fixed message with the two dates
                // is shown in the ansWrong colour, whatever the day count.
                SharedPreferences prefs1 = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                boolean l = prefs1.getBoolean("LEVELONE", false);
                boolean l2 = prefs1.getBoolean("LEVELTWO", false);
                if (l == true || l2 == true) {
                    if (!daysString.equals("0")) {
                        if (Integer.parseInt(daysString) > 0) {
                            tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + daysString);
                        } else {
                            tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                            tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                        }
                    } else {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                    }
                } else {
                    tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                    // Fixed message text built around the formatted start and end dates, used only
                    // when neither level flag is set.
                    tvMsgNote.setText("\u0924\u091c\u094d\u091e \u092e\u093e\u0930\u094d\u0917\u0926\u0930\u094d\u0936\u0915\u093e\u0902\u0938\u093e\u0920\u0940 \u0911\u0928\u0932\u093e\u0908\u0928 \u092a\u094d\u0930\u0936\u093f\u0915\u094d\u0937\u0923 \u0935 \u092a\u094d\u0930\u0915\u0932\u094d\u092a \u0915\u093e\u0932\u093e\u0935\u0927\u0940 - \u0926\u093f. " + formattedStartDate + " \u0924\u0947 " + formattedEndDate + ".");
                }
            } else if (checkType.equals("admin") || checkType.equals("superadmin")) {
                if (!daysString.equals("0")) {
                    if (Integer.parseInt(daysString) > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpRemainDays) + " " + daysString);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + formattedStartDate + " " + getString(R.string.msgPrakalpDateTo) + " " + formattedEndDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" + getString(R.string.msgPrakalpLastDays));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The loop copies the resource array element by element into labelStepsLevelTwo, which has
        // the same length n.
        String arrayStepsLevelTwo[] = getResources().getStringArray(R.array.steps_t_lable_l2);
        int n = arrayStepsLevelTwo.length;

        String labelStepsLevelTwo[] = new String[n];

        for (int i = 0; i < n; i++) {
            labelStepsLevelTwo[i] = arrayStepsLevelTwo[i];
        }
        // Defaults to an empty list, so the size checks below work when no IDLIST has been saved
        // yet.
        List<Integer> list3 = new ArrayList<>();
        SharedPreferences completedModuleListPrefs = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
        String level2List = completedModuleListPrefs.getString("IDLIST", "");
        // IDLIST holds a JSON array of integers. For example, "[4,7,9]" gives a list of size 3,
        // and only the size is used below.
        if (!level2List.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            list3 = gson.fromJson(level2List, type);
        }
        // Exactly seven completed modules selects the finish message for the duration text view.
        if (list3.size() == 7) {
            tvMsgTraineeDuration.setText(getString(R.string.msgCPDFinish));
        }
        try {
            if (list3.size() != 0) {
                // The completed position is the index of the last completed step, taken modulo the
                // label count. For example, 3 ids and 7 labels give position 2, while 8 ids and 7
                // labels wrap to 0.
                mStepsViewTwo
                        .setCompletedPosition((list3.size() - 1) % labelStepsLevelTwo.length)
                        .setLabels(labelStepsLevelTwo)
                        .setBarColorIndicator(ContextCompat.getColor(this, R.color.material_stepper_connector))
                        .setProgressColorIndicator(ContextCompat.getColor(this, R.color.stepOk))
                        .setLabelColorIndicator(ContextCompat.getColor(this, R.color.material_blue_grey_800))
                        .drawView();
            } else {
                // With no completed modules, the bar is drawn with labels and colours only, with
                // no progress colour and no completed position.
                mStepsViewTwo
                        .setLabels(labelStepsLevelTwo)
                        .setBarColorIndicator(ContextCompat.getColor(this, R.color.material_stepper_connector))
                        .setLabelColorIndicator(ContextCompat.getColor(this, R.color.material_blue_grey_800))
                        .drawView();
            }
        } catch (Exception e) {
        }
        // Tapping the step bar shows the showcase overlay again. Tapping the overlay hides it and
        // stores the dismissed flag, as set up in initViews.
        mStepsViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.VISIBLE);
            }
        });

        // Get Master Trainer/Coordinator
        switch (userType) {
            // Master trainers only see the coordinator. The master trainer list card is hidden at
            // the end of this case.
            case "master_trainer":
                SharedPreferences coordinatorPrefs = getSharedPreferences("COORDINATOR_DATA", MODE_PRIVATE);
                String savedCoName = coordinatorPrefs.getString("COO_NAME", "");
                String saveCoMoNo = coordinatorPrefs.getString("COO_MO_No", "");
                // MT_UID records which user the coordinator cache was saved for. A different
                // userID always forces a fresh fetch.
                String mtUID = coordinatorPrefs.getString("MT_UID", "");
                try {
                    if (userID.equals(mtUID)) {
                        // The fetch runs only when both the cached name and the cached number are
                        // empty. If either one is cached, the cached values are shown.
                        if (savedCoName.equals("") && saveCoMoNo.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(savedCoName);
                            tvSCOMobileNo.setText(saveCoMoNo);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l2MsgNote1));
                cvMtList.setVisibility(View.GONE);
                break;
            // Trainees see both the coordinator and the master trainer list. These are cached in
            // COORDINATOR_MT, with T_UID recording the owning user.
            case "trainee":
                SharedPreferences coMtPrefs = getSharedPreferences("COORDINATOR_MT", MODE_PRIVATE);
                String savedCoName1 = coMtPrefs.getString("CO_NAME", "");
                String saveCoMoNo1 = coMtPrefs.getString("CO_MO_No", "");
                String savedMT_LIST = coMtPrefs.getString("MT_LST", "");
                String tUID = coMtPrefs.getString("T_UID", "");

                try {
                    if (userID.equals(tUID)) {
                        // The fetch runs only when the name, number and list JSON are all empty.
                        // Otherwise the cached values are shown and the list is rebuilt from
                        // MT_LST.
                        if (savedCoName1.equals("") && saveCoMoNo1.equals("") && savedMT_LIST.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(savedCoName1);
                            tvSCOMobileNo.setText(saveCoMoNo1);
                            Gson gson = new Gson();
                            // Uses the same element type that getMtListAndCoOrdinator serialises,
                            // so the cached JSON deserialises back into MMtList entries.
                            Type type = new TypeToken<List<MMtList>>() {
                            }.getType();
                            mtList = gson.fromJson(savedMT_LIST, type);
                            mtListAdapter = new MtListAdapter(mtList, this);
                            rvMtList.setAdapter(mtListAdapter);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l2MsgNote1));
                break;
            // Any other role, including coordinator, admin and an empty value, hides both cards
            // and makes no fetch.
            default:
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.l2MsgNote1));
                cvMtList.setVisibility(View.GONE);
                cvCoList.setVisibility(View.GONE);
                break;
        }
        // This setup runs after the switch but before any fetch response can arrive, because the
        // Retrofit callback is queued and runs later.
        rvMtList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMtList.setLayoutManager(linearLayoutManager);
        rvMtList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvMtList.setItemAnimator(new DefaultItemAnimator());

        // The arrow toggles the list between shown and hidden through viewCollapsExpand.
        ivArrowDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCollapsExpand(rvMtList, ivArrowDropDown);
            }
        });
    }

    /**
     * Fetches the master trainer and coordinator lists for the session user, fills the contact
     * views and caches the result. Master trainers get only the first coordinator, cached in
     * COORDINATOR_DATA. Trainees also get the master trainer list in rvMtList, cached in
     * COORDINATOR_MT. onCreate calls it only from the master_trainer and trainee cases.
     */
    private void getMtListAndCoOrdinator() {
        try {
            Log.e("if master trainer", "OK IN.....");
            String userDetails = session.getUserDetails();
            // The progress bar stays up until onResponse or onFailure dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The call is queued with enqueue, so this method returns at once and the views are
            // filled later in the callback.
            Call<MResultExtra> callDetails = RetroFitClient.getClient().create(RegistrationAPI.class).getMtAndCoOrdinatorList(userDetails);
            callDetails.enqueue(new Callback<MResultExtra>() {
                @Override
                public void onResponse(@NonNull Call<MResultExtra> call, @NonNull Response<MResultExtra> response) {
                    try {
                        loadingProgressBar.dismissProgressBar();
                        // The switch uses the server's message string. A null body or null message
                        // throws inside the try, and the catch dismisses the bar and shows the
                        // try-again dialog. A message matching no case leaves the screen as it is.
                        switch (response.body().getMessage()) {
                            case "ok":
                                // Only the first coordinator entry is used. An empty coordinator
                                // list throws IndexOutOfBoundsException, which ends in the
                                // try-again dialog before anything is cached.
                                if (userType.equals("master_trainer")) {
                                    Log.e("if master trainer", "list " + coList);
                                    coList = response.body().getData().getCoordinator();
                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());
                                    // Saving MT_UID alongside the values lets onCreate reuse this
                                    // cache only for the same user.
                                    SharedPreferences myPrefs = getSharedPreferences("COORDINATOR_DATA", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = myPrefs.edit();
                                    editor.putString("COO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("COO_MO_No", coList.get(0).getMobilenumber());
                                    editor.putString("MT_UID", userID);
                                    editor.apply();
                                } else {
                                    // This branch runs for any userType other than master_trainer.
                                    // Given where the method is called from, that is the trainee
                                    // case.
                                    mtList = response.body().getData().getMastertrainer();
                                    Log.e("else master trainer", "list " + mtList);
                                    mtListAdapter = new MtListAdapter(mtList, DashboardLevelTwo.this);
                                    rvMtList.setAdapter(mtListAdapter);
                                    coList = response.body().getData().getCoordinator();
                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());
                                    // The list is stored as JSON in MT_LST, and onCreate reads it
                                    // back with a TypeToken for List<MMtList>.
                                    Gson gson = new Gson();
                                    String mt_list = gson.toJson(mtList);
                                    SharedPreferences myPrefs = getSharedPreferences("COORDINATOR_MT", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = myPrefs.edit();
                                    editor.putString("CO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("CO_MO_No", coList.get(0).getMobilenumber());
                                    editor.putString("MT_LST", mt_list);
                                    editor.putString("T_UID", userID);
                                    editor.apply();
                                }
                                break;
                            case "json key error":
                                Log.e("Negative Response : ", "json key error");
                                break;
                            case "unauthorized":
                                Log.e("Negative Response : ", "unauthorized");
                                break;
                            // For an expired session, the dialog's OK button dismisses it, opens
                            // the login activity looked up by class name and finishes this screen.
                            // If that class cannot be found, the stack trace is printed and the
                            // screen stays open. The slide transition is applied in both cases.
                            case "session not matches please re-login":
                                final AlertDialog alertDialog = new AlertDialog.Builder(DashboardLevelTwo.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            Intent in = new Intent(DashboardLevelTwo.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(in);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingProgressBar.dismissProgressBar();
                        AlertDialogManager.showDialog(DashboardLevelTwo.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                // Network errors and timeouts dismiss the progress bar and show the timeout
                // message using the application context.
                @Override
                public void onFailure(@NonNull Call<MResultExtra> call, Throwable t) {
                    Log.e("Negative Response : ", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back first closes an open drawer. Otherwise it opens the level dashboard activity, looked up
     * by class name, and finishes this one. If that class is missing, only the stack trace is
     * printed and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else {
            try {
                Intent in = new Intent(this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity"));
                startActivity(in);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drawer item selection is accepted and ignored here.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    /**
     * Installs the toolbar as the action bar, with the hamburger drawable as its up indicator and
     * the logo shown instead of a title. It then hands the toolbar and the drawer layout to the
     * drawer fragment, with this activity as its listener. The cast assumes the layout declares
     * that fragment under navigation_drawer.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.hamburgericon);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.aviratalogolt);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        NavigationDrawerFragmentLevelTwo navFragment = (NavigationDrawerFragmentLevelTwo) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        navFragment.setDrawerListener(this);
    }

    /**
     * Binds every view that onCreate and the fetch callbacks write to, and restores the showcase
     * overlay's visibility from preferences.
     */
    @Override
    public void initViews() {
        drawer = findViewById(R.id.drawer_layout);
        mStepsViewTwo = findViewById(R.id.stepsViewTwo);
        TextView tvWelcome = findViewById(R.id.tvWelcomeMsg);
        tvMsgTraineeDuration = findViewById(R.id.tvMsgTraineeDuration);
        tvMsgAssignDuration = findViewById(R.id.tvMsgAssignDuration);
        // A TextView scrolls its marquee only while it is selected, so it is selected before the
        // marquee animation starts.
        tvWelcome.setSelected(true);
        tvWelcome.startAnimation(AnimationUtils.loadAnimation(this, R.anim.marquee));
        cvMtList = findViewById(R.id.cvMtList);
        cvCoList = findViewById(R.id.cvCoOrdinator);
        rvMtList = findViewById(R.id.rvMtList);
        tvSCOName = findViewById(R.id.tvSCOName);
        tvSCOMobileNo = findViewById(R.id.tvSCOMobileNo);
        tvMsgNote = findViewById(R.id.tvMsgNote);
        showcase = findViewById(R.id.showcase);
        ivArrowDropDown = findViewById(R.id.ivArrowDropDown);
        // The overlay is shown only when SFLAG equals "101". Any other value, including a missing
        // key read as "", hides it.
        SharedPreferences showcasePrefs = getSharedPreferences("SHOWCASE", MODE_PRIVATE);
        String getSflag = showcasePrefs.getString("SFLAG", "");
        if (getSflag.equals("101")) {
            showcase.setVisibility(View.VISIBLE);
        } else {
            showcase.setVisibility(View.GONE);
        }
        // Dismissing the overlay stores "105", so it stays hidden on later launches unless "101"
        // is written again.
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
                SharedPreferences myPrefs = getSharedPreferences("SHOWCASE", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = myPrefs.edit();
                prefsEditor.putString("SFLAG", "105");
                prefsEditor.apply();
            }
        });
    }

    /**
     * The session has to be created before getProfileDetail, because that method reads the user
     * details from it right away.
     */
    @Override
    public void initOther() {
        allDialogs = new AllDialogs(this);
        session = new SessionManager(this);
        getProfileDetail();
    }

    /**
     * This order is required: the toolbar needs the drawer layout, initOther's fetch needs the
     * session, and onCreate's later steps need the bound views.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always returns false, as this screen has no form to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Only a lost connection shows the dialog. Reconnecting produces no message.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            AlertDialogManager.showDialog(DashboardLevelTwo.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    /**
     * Every resource and string lookup in this activity goes through the context returned by
     * LocaleHelper.onAttach.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * A single unregisterReceiver call removes the receiver for both actions registered in
     * onResume.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * The same receiver is registered twice, once for each action, so it sees both
     * registrationComplete and pushNotification broadcasts while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    /**
     * Renders a menu badge into a drawable. It inflates the menu_item layout over the given
     * background, hides the counter panel when count is 0 and otherwise shows the number.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);
        TextView textView = view.findViewById(R.id.count);
        View viewVal = view.findViewById(R.id.counterValuePanel);
        Log.e("COUNT", "" + count);
        if (count == 0) {
            viewVal.setVisibility(View.GONE);
        } else {
            textView.setText("" + count);
        }
        // An UNSPECIFIED spec lets the view measure at its natural size. The layout call then
        // gives it those bounds, so the drawing cache has something to render.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // createBitmap copies the cache, so turning the cache off right after does not affect the
        // returned drawable.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Fetches the user's profile and stores it under the current userID in the Room profile table,
     * replacing any earlier row. It also saves the full name as FIRST_NAME in the REGISTRATION
     * preferences. Missing data, an expired session and failures each lead to a different dialog.
     */
    private void getProfileDetail() {
        try {
            String userDetails = session.getUserDetails();
            Call<MProfileEdit> call = RetroFitClient.getClient().create(RegistrationAPI.class).getUserEditProfile(userDetails);
            call.enqueue(new Callback<MProfileEdit>() {
                @Override
                public void onResponse(@NonNull Call<MProfileEdit> call, @NonNull Response<MProfileEdit> response) {
                    // A null body makes this value null, but the check on the next line reads
                    // response.body() again. A null body therefore throws there, and the catch
                    // shows the exception dialog.
                    final MProfileEdit mProfileEdit_r = response.body() != null ? response.body().getResponse() : null;
                    try {
                        if (response.body().getResponse() != null) {
                            MSProfileDetails userDetails = new MSProfileDetails();
                            userDetails.setUserId(userID);
                            userDetails.setFullname(mProfileEdit_r.getFullname());
                            userDetails.setMobileno(mProfileEdit_r.getMobileno());
                            userDetails.setEmail(mProfileEdit_r.getEmail());
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("FIRST_NAME", mProfileEdit_r.getFullname());
                            editor.apply();
                            userDetails.setDistrict(mProfileEdit_r.getDistrict());
                            userDetails.setDistrictName(mProfileEdit_r.getDistrictName());
                            userDetails.setTaluka(mProfileEdit_r.getTaluka());
                            userDetails.setTalukaName(mProfileEdit_r.getTalukaName());
                            userDetails.setSchoolname(mProfileEdit_r.getSchoolname());
                            userDetails.setSchoolindex(mProfileEdit_r.getSchoolindex());
                            userDetails.setAadharno(mProfileEdit_r.getAadharno());
                            userDetails.setGender(mProfileEdit_r.getGender());
                            userDetails.setDateofbirth(mProfileEdit_r.getDateofbirth());
                            userDetails.setBankname(mProfileEdit_r.getBankname());
                            userDetails.setIfsccode(mProfileEdit_r.getIfsccode());
                            userDetails.setAccno(mProfileEdit_r.getAccno());
                            userDetails.setAddress(mProfileEdit_r.getAddress());
                            // "teacher" and "headmaster" are mapped to fixed localized labels. A
                            // null position becomes "", and any other value leaves the position
                            // unset.
                            String position = mProfileEdit_r.getPosition();
                            if (position != null) {
                                if (position.equals("teacher")) {
                                    userDetails.setPosition("शिक्षक");
                                } else if (position.equals("headmaster")) {
                                    userDetails.setPosition("मुख्याध्यापक");
                                }
                            } else {
                                userDetails.setPosition("");
                            }
                            userDetails.setDateofjoining(mProfileEdit_r.getDateofjoining());
                            userDetails.setSubject(mProfileEdit_r.getSubject());
                            userDetails.setGrade(mProfileEdit_r.getGrade());
                            userDetails.setUndergraduation(mProfileEdit_r.getUndergraduation());
                            userDetails.setUgspecial(mProfileEdit_r.getUgspecial());
                            userDetails.setPostgraduation(mProfileEdit_r.getPostgraduation());
                            userDetails.setPgspecial(mProfileEdit_r.getPgspecial());
                            userDetails.setProfessional(mProfileEdit_r.getProfessional());
                            userDetails.setProfspecial(mProfileEdit_r.getProfspecial());
                            userDetails.setOther(mProfileEdit_r.getOther());
                            // When a row already exists for this userID, it is deleted before the
                            // insert, which keeps one stored profile per user. The insert returns
                            // the new row id, so a value above 0 counts as success.
                            int count = db.profileDetailsDao().getCount(userID);
                            if (count > 0) {
                                Log.e(TAG, "In Count 1 In Count 1");
                                db.profileDetailsDao().deleteData(userID);
                                int countDelete = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count Delete: " + countDelete);
                                // Replace the stored profile with the fresh one
                                long json = db.profileDetailsDao().insertProfileDetails(userDetails);
                                if (json > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                int countI = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertOne: " + countI);
                            } else if (count == 0) {
                                Log.e(TAG, "In Count 0In Count 0");
                                // No stored profile yet, insert it
                                long json = db.profileDetailsDao().insertProfileDetails(userDetails);
                                if (json > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                int countI = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertZero: " + countI);
                            }
                        } else if ("session not matches please re-login".equals(response.body().getResponseText())) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(DashboardLevelTwo.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent registration = new Intent(DashboardLevelTwo.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(registration);
                                        finish();
                                    } catch (ClassNotFoundException ex) {
                                        ex.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else {
                            AlertDialogManager.showDialog(DashboardLevelTwo.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(DashboardLevelTwo.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                // A failed request only shows the timeout message, and nothing is written to the
                // database.
                @Override
                public void onFailure(@NonNull Call<MProfileEdit> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            Log.e("Faluere", e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Chooses collapse or expand from the list's current visibility. It runs the arrow rotation
     * and the slide animation before switching visibility, so repeated taps alternate between the
     * two.
     */
    @SuppressLint("RestrictedApi")
    private void viewCollapsExpand(RecyclerView rvMtList, ImageView ivDropDown) {
        if (rvMtList.getVisibility() == View.VISIBLE) {
            // COLLAPSE VIEW
            CommonUtility.rotateCollpsAnimation(ivDropDown);
            CommonUtility.slide_up(this, rvMtList);
            rvMtList.setVisibility(View.GONE);
        } else {
            // EXPAND VIEW
            CommonUtility.rotateExpandAnimation(ivDropDown);
            CommonUtility.slide_down(DashboardLevelTwo.this, rvMtList);
            rvMtList.setVisibility(View.VISIBLE);
        }
    }
}
