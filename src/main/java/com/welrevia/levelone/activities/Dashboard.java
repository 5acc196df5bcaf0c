/*
 * Builds the level-one dashboard screen, which shows a date-range notice, a module progress
 * stepper and coordinator or trainer contact details chosen by the stored user type. onCreate
 * reads the REGISTRATION preferences and computes the days left before the end date. It fills the
 * notice, draws completed modules from the COMPLETEDMODULELIST preference, and then either shows
 * contacts cached in preferences or fetches them from the server. init wires the toolbar, drawer,
 * views and session, and starts an asynchronous profile request whose callback caches the profile
 * in the Room database. The broadcast receiver is registered in onResume and removed in onPause.
 */
package com.welrevia.levelone.activities;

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
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.StepsViewOne;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7;
import com.welrevia.levelone.adapter.MtListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MMtList;
import com.welrevia.levelone.model.registration.MProfileEdit;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.welrevia.levelone.sqliteroom.sqmodels.MSProfileDetails;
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
 * Host activity for the dashboard; it also serves as the drawer listener and the connectivity
 * listener, so BaseActivity or the drawer fragment call back into it.
 */
public class Dashboard extends BaseActivity implements ActivityInitializer, NavigationDrawerFragment.FragmentDrawerListener,
        ConnectivityReceiver.ConnectivityReceiverListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    private static final String TAG = Dashboard.class.getSimpleName();


    /**
     * Room database handle, assigned in onCreate after init(); the profile callback reads it only
     * once the network response arrives.
     */
    private AppDatabase db;
    private int count = 0;

    /**
     * Built in onCreate but registered only between onResume and onPause, so it receives nothing
     * while the activity is paused.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private FrameLayout showcase;
    private StepsViewOne mStepsViewOne;

    /**
     * Set to 1 only inside the receiver, once a registrationComplete broadcast arrives.
     */
    private int firebaseFlag = 0;
    RelativeLayout rlNotin;
    /**
     * userType and userID come from the REGISTRATION preferences in onCreate; they decide which
     * contact data is loaded and under which id it is cached.
     */
    private String userType, strAssignDate, userID = "";
    private AllDialogs allDialogs;
    private DrawerLayout drawer;
    private ImageView ivArrowDropDown;

    private CardView cvMtList, cvCoList;
    private RecyclerView rvMtList;
    private MtListAdapter mtListAdapter;
    /**
     * Trainer list shown in rvMtList; it is replaced wholesale by cached JSON or by the server
     * response, never merged.
     */
    private List<MMtList> mtList = new ArrayList<>();
    /**
     * Coordinator entries from the server; only the first element is displayed and cached.
     */
    private List<MMtList> coList = new ArrayList<>();
    private SessionManager session;

    private TextView tvNewBlink, tvSCOName, tvSCOMobileNo, tvMsgNote, tvMsgTraineeDuration, tvMsgAssignDuration;

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart Dashboard", "===========");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init(), because initViews and initToolbar look up
        // views that exist only after this call.
        setContentView(R.layout.activity_dashboard);

        // Runs before the preferences below are read, so userID is still empty here;
        // getProfileDetail only enqueues a call, and its callback reads userID later on the main
        // thread.
        init();

        // Assigned after init() has queued the profile request; Retrofit on Android delivers
        // callbacks on the main thread after onCreate returns, so db is set before the callback
        // uses it.
        db = AppDatabase.getAppDatabase(this);

        // START_DATE and END_DATE are expected in yyyy-MM-dd form; an empty or malformed value
        // makes the parse below throw ParseException, and then no date notice is written.
        SharedPreferences preferences = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        userType = preferences.getString("USER_TYPE", "");
        String startD = preferences.getString("START_DATE", "");
        String endD = preferences.getString("END_DATE", "");
        userID = preferences.getString("USER_ID", "");
        // When the SUB_MODULE1_7 flag is set, a non-cancelable dialog below forces the user
        // through to the assignment screen.
        boolean showModule_mai = preferences.getBoolean("SUB_MODULE1_7", false);

        invalidateOptionsMenu();

        Log.e("UserId", "\t\t" + userID);

        /**
         * FireBase/FCM Code for Notification
         **/

        // Registering BroadcastReceiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // getAction() is dereferenced without a null check; a null action throws, and
                    // the catch only logs it.
                    if (intent.getAction().equals("registrationComplete")) {
                        firebaseFlag = 1;
                        // Subscribes to the general topic again once registration completes, on
                        // top of the subscription made in onCreate.
                        FirebaseMessaging.getInstance().subscribeToTopic("generallevelone");
                    } else if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received
                    }
                } catch (Exception e) {
                    Log.e("Exception ", e.getMessage());
                }
            }
        };

        // At this point firebaseFlag is still 0, because the receiver is only registered in
        // onResume, so the topic subscription runs on every creation of the activity.
        if (firebaseFlag != 1) {
            FirebaseMessaging.getInstance().subscribeToTopic("generallevelone");
        }

        if (showModule_mai) {
            AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
            alertDialog.setTitle(getString(R.string.dashTitle));
            alertDialog.setMessage(getString(R.string.module_1_7));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Dashboard.this, AssignmentForum1_7.class);
                    startActivity(intent);
                }
            });
            // Not cancelable, so back or an outside tap cannot dismiss it; only the OK button
            // closes it, and that button opens the assignment activity.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        // Locale.UK keeps digit parsing independent of the device language, which matters because
        // attachBaseContext may switch the locale.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        try {
            Date dt1 = format1.parse(startD);
            Date dt2 = format1.parse(endD);


            SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String startDate = format2.format(dt1);
            String endDate = format2.format(dt2);

            // Today is formatted and parsed back in dd-MM-yyyy so that the time of day is dropped
            // and the difference counts whole calendar days.
            Date dNow = Calendar.getInstance().getTime();
            SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String currentData = ft.format(dNow);
            Log.e("Current Date: ", "Current Data: " + currentData);


            //FOR COUNTER REMAIN DAYS
            Date date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(endDate);
            Date date2 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(currentData);

            // Both dates are midnight values, so the difference is a whole number of days in
            // milliseconds; with the end date ten days after today it is 864,000,000.
            long diff = date1.getTime() - date2.getTime();

            // Integer division truncates toward zero; 864,000,000 / 1000 / 60 / 60 / 24 gives 10,
            // and an end date three days in the past gives -3.
            long numOfDays = diff / 1000 / 60 / 60 / 24;
            String remDays = String.valueOf(numOfDays);
            Log.d("days", "" + remDays);

            //Creating SharedPreferences
            SharedPreferences preferences1 = getSharedPreferences("REMAINDAYS", Context.MODE_PRIVATE);
            // The day count is stored as a long under REMAINDAYS/DAYS, so other screens can read
            // it without recomputing.
            SharedPreferences.Editor editor = preferences1.edit();
            //Storing Data in SharedPreferences
            editor.putLong("DAYS", numOfDays);
            editor.apply();

            String userType = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("USER_TYPE", "");

            // This local userType shadows the field but reads the same preference, so the branches
            // match the field's value; an unknown type leaves tvMsgNote unchanged.
            if (userType.equals("co_ordinator")) {
                // Three cases follow: "0" shows the last-day message, a positive count shows
                // remaining days, and a negative count shows only the date range in the
                // wrong-answer colour. For example, 10 gives "... Remaining days 10", while -3
                // gives red text with no count.
                if (!remDays.equals("0")) {
                    int days = Integer.parseInt(remDays);
                    // remDays is the decimal string of numOfDays, so parseInt cannot fail here
                    // unless the count exceeds the int range.
                    if (days > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) +
                                "\n" + getString(R.string.msgPrakalpRemainDays) + " " + remDays);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDatee) + " " + startDate + " " +
                            getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" +
                            getString(R.string.msgPrakalpLastDays));
                }

            } else if (userType.equals("admin") || userType.equals("superadmin")) {
                if (!remDays.equals("0")) {
                    int days = Integer.parseInt(remDays);
                    if (days > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) +
                                "\n" + getString(R.string.msgPrakalpRemainDays) + " " + remDays);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateee) + " " + startDate + " " +
                            getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" +
                            getString(R.string.msgPrakalpLastDays));
                }
            } else if (userType.equals("trainee")) {
                if (!remDays.equals("0")) {
                    int days = Integer.parseInt(remDays);
                    if (days > 0) {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) +
                                "\n" + getString(R.string.msgPrakalpRemainDays) + " " + remDays);
                    } else {
                        tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                    }
                } else {
                    tvMsgNote.setText(getString(R.string.msgPrakalpDateTrainee) + " " + startDate + " " +
                            getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" +
                            getString(R.string.msgPrakalpLastDays));
                }
            } else if (userType.equals("master_trainer")) {
                // Master trainers get the day-count notice only after at least one of the LEVELONE
                // or LEVELTWO flags is true; otherwise the hardcoded Marathi range text is shown
                // in red.
                SharedPreferences preferences2 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                boolean levelOneDone = preferences2.getBoolean("LEVELONE", false);
                boolean levelTwoDone = preferences2.getBoolean("LEVELTWO", false);

                if (!levelOneDone && !levelTwoDone) {
                    tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                    tvMsgNote.setText("तज्ञ मार्गदर्शकांसाठी ऑनलाईन प्रशिक्षण व प्रकल्प कालावधी - " +
                            "दि. " + startDate + " ते " + endDate + ".");
                } else {
                    if (!remDays.equals("0")) {
                        int days = Integer.parseInt(remDays);
                        if (days > 0) {
                            tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + startDate + " " +
                                    getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) +
                                    "\n" + getString(R.string.msgPrakalpRemainDays) + " " + remDays);
                        } else {
                            tvMsgNote.setTextColor(getResources().getColor(R.color.ansWrong));
                            tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + startDate + " " +
                                    getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n");
                        }
                    } else {
                        tvMsgNote.setText(getString(R.string.msgPrakalpDateExtendedNEW) + " " + startDate + " " +
                                getString(R.string.msgPrakalpDateTo) + " " + endDate + getString(R.string.msgPrakalpDateLastlbl) + "\n" +
                                getString(R.string.msgPrakalpLastDays));
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        try {
            Date dt1 = format.parse(startD);
            Date dt2 = format.parse(endD);

            SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            String startDate = format2.format(dt1);
            String endDate = format2.format(dt2);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Copies the step label resource into a new array whose length equals the number of
        // stepper steps.
        String[] mytextstuff = getResources().getStringArray(R.array.steps_t_lable);

        String[] arrayTitle_labels = new String[mytextstuff.length];
        for (int i = 0; i < arrayTitle_labels.length; i++) {
            arrayTitle_labels[i] = mytextstuff[i];
        }


        List<Integer> mCompletedModuleList = new ArrayList<>();

        // IDLIST holds a Gson JSON array of completed module ids; an empty string leaves the list
        // empty, and the stepper is then drawn with no completed position.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
        String module_List = sharedPref.getString("IDLIST", "");


        if (!module_List.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            mCompletedModuleList = gson.fromJson(module_List, type);

        }

        Log.e("mCompletedModuleList", "\tBEFORE\t" + mCompletedModuleList.size());

        // Exactly seven completed ids switch the duration line to the finished message; any other
        // count keeps the text set later in the user-type switch.
        if (mCompletedModuleList.size() == 7) {
            tvMsgTraineeDuration.setText(getString(R.string.msgCPDFinish));
        }


        Log.e("mCompletedModuleList", "\t\t" + mCompletedModuleList.size());

        try {
            if (mCompletedModuleList.size() != 0) {
                // Java evaluates 1 % length before the subtraction, so the position passed is the
                // completed count minus (1 % length); with three completed ids and more than one
                // label, that is position 2. Any exception from the stepper is swallowed, and the
                // view then stays undrawn.
                mStepsViewOne.setCompletedPosition(mCompletedModuleList.size() - 1 % arrayTitle_labels.length).setLabels(arrayTitle_labels).setBarColorIndicator(ContextCompat.getColor(this, R.color.material_stepper_connector)).setProgressColorIndicator(ContextCompat.getColor(this, R.color.stepOk)).setLabelColorIndicator(ContextCompat.getColor(this, R.color.material_blue_grey_800)).drawView();
            } else {
                mStepsViewOne.setLabels(arrayTitle_labels).setBarColorIndicator(ContextCompat.getColor(this, R.color.material_stepper_connector)).setLabelColorIndicator(ContextCompat.getColor(this, R.color.material_blue_grey_800)).drawView();
            }
        } catch (Exception ignored) {
        }

        // Tapping the stepper reopens the showcase overlay, which the overlay's own click handler
        // hides again.
        mStepsViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.VISIBLE);
            }
        });


        // Switches on the userType field set above; it is "" when the preference is absent, and
        // that falls to the default branch, which hides both contact cards.
        switch (userType) {
            case "trainee":
                SharedPreferences preferences3 = getSharedPreferences("COORDINATOR_MT", Context.MODE_PRIVATE);
                String coName = preferences3.getString("CO_NAME", "");
                String coMoNo = preferences3.getString("CO_MO_No", "");
                String mtListJson = preferences3.getString("MT_LST", "");
                String tUid = preferences3.getString("T_UID", "");

                try {
                    // The cache is used only if it was written for this same user id; after a user
                    // switch the stored T_UID differs, so the data is fetched again.
                    if (userID.equals(tUid)) {
                        // The fetch runs only when all three cached values are empty; if any one
                        // of them is present, the cache is shown, even if the others are blank.
                        if (coName.equals("") && coMoNo.equals("") && mtListJson.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(coName);
                            tvSCOMobileNo.setText(coMoNo);
                            Gson gson = new Gson();
                            // Rebuilds the list from the JSON written by getMtListAndCoOrdinator;
                            // malformed JSON throws, and the empty catch leaves the list unset.
                            mtList = gson.fromJson(mtListJson, new TypeToken<List<MMtList>>() {
                            }.getType());

                            mtListAdapter = new MtListAdapter(mtList, this);
                            rvMtList.setAdapter(mtListAdapter);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }
                } catch (Exception ignored) {

                }

                // For trainees this overwrites the finished message set earlier when seven modules
                // are complete.
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));

                break;
            case "master_trainer":
                SharedPreferences preferences8 = getSharedPreferences("COORDINATOR_DATA", Context.MODE_PRIVATE);
                String cooName = preferences8.getString("COO_NAME", "");
                String cooMoNo = preferences8.getString("COO_MO_No", "");
                String mtUid = preferences8.getString("MT_UID", "");

                try {
                    // Master trainers cache only the coordinator's name and number under
                    // COORDINATOR_DATA, keyed by MT_UID, and never the trainer list.
                    if (userID.equals(mtUid)) {
                        if (cooName.equals("") && cooMoNo.equals("")) {
                            getMtListAndCoOrdinator();
                        } else {
                            tvSCOName.setText(cooName);
                            tvSCOMobileNo.setText(cooMoNo);
                        }
                    } else {
                        getMtListAndCoOrdinator();
                    }
                } catch (Exception ignored) {
                }

                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                // Master trainers see only the coordinator card, so the trainer list card is
                // hidden.
                cvMtList.setVisibility(View.GONE);
                break;
            // Covers coordinator, admin, superadmin and any unrecognised type: both contact cards
            // are hidden and the assignment date message is shown.
            default:
                tvMsgTraineeDuration.setText(getString(R.string.msgDateRangeExtended));
                tvMsgAssignDuration.setText(getString(R.string.msgAssignmentDateA));
                cvMtList.setVisibility(View.GONE);
                cvCoList.setVisibility(View.GONE);
                break;
        }

        //For MT List
        rvMtList.setHasFixedSize(true);
        // The layout manager is set after the adapter may already have been attached above;
        // RecyclerView lays out as soon as both are present.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvMtList.setLayoutManager(mLayoutManager);
        rvMtList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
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
     * Fetches the coordinator and trainer lists for the session token, shows them and caches them
     * in preferences keyed by the current userID. It is called from onCreate only when the cache
     * is empty or belongs to another user.
     */
    private void getMtListAndCoOrdinator() {

        try {
            Log.e("if master trainer", "OK IN.....");
            // session is created in initOther, which runs inside init() before this method can be
            // reached from onCreate.
            String auth = session.getUserDetails();

            // The progress bar is dismissed on every path: at the start of onResponse, again in
            // its catch, and in onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RegistrationAPI apiService = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> call = apiService.getMtAndCoOrdinatorList(auth);
            // The call is asynchronous; the views and preferences below are updated in the
            // callback, after onCreate has already returned.
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    loadingProgressBar.dismissProgressBar();
                    try {

                        // A null body or null message throws here, and the catch below shows the
                        // try-again dialog; unknown messages fall to the default branch and do
                        // nothing.
                        switch (response.body().getMessage()) {
                            case "ok":
                                // The userType field decides the branch: master trainers get only
                                // coordinator data, and every other type calling here gets the
                                // trainer list as well.
                                if (userType.equals("master_trainer")) {

                                    Log.e("if master trainer", "list " + coList);

                                    // get(0) throws on an empty coordinator list; the catch then
                                    // shows the try-again dialog, and nothing is written to
                                    // preferences.
                                    coList = response.body().getData().getCoordinator();

                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());

                                    //Creating SharedPreferences

                                    SharedPreferences preferences = getSharedPreferences("COORDINATOR_DATA", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();

                                    editor.putString("COO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("COO_MO_No", coList.get(0).getMobilenumber());
                                    editor.putString("MT_UID", userID);
                                    editor.apply();

                                } else {
                                    // Replaces the list and attaches a fresh adapter rather than
                                    // updating the existing one.
                                    mtList = response.body().getData().getMastertrainer();
                                    Log.e("else master trainer", "list " + mtList);
                                    mtListAdapter = new MtListAdapter(mtList, Dashboard.this);
                                    rvMtList.setAdapter(mtListAdapter);

                                    coList = response.body().getData().getCoordinator();

                                    tvSCOName.setText(coList.get(0).getCoordinatorname());
                                    tvSCOMobileNo.setText(coList.get(0).getMobilenumber());

                                    // Stores the trainer list as JSON together with the
                                    // coordinator and T_UID, so the trainee branch in onCreate can
                                    // rebuild it without a network call.
                                    Gson gson = new Gson();
                                    String mtListJson = gson.toJson(mtList);

                                    //Creating SharedPreferences

                                    SharedPreferences preferences = getSharedPreferences("COORDINATOR_MT", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();

                                    editor.putString("CO_NAME", coList.get(0).getCoordinatorname());
                                    editor.putString("CO_MO_No", coList.get(0).getMobilenumber());
                                    editor.putString("MT_LST", mtListJson);
                                    editor.putString("T_UID", userID);
                                    editor.apply();


                                }
                                break;
                            // On a session mismatch, OK opens the login activity, finishes this
                            // one and applies the slide transition.
                            case "session not matches please re-login": {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Dashboard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                        try {
                                            // The login screen is loaded by class name; if that
                                            // class is missing, the exception is only printed, and
                                            // the activity stays open.
                                            Intent intent = new Intent(Dashboard.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(intent);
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
                            // The server reports a bad request key; the user is asked to try
                            // again, and nothing is cached.
                            case "json key error":
                                AlertDialogManager.showDialog(Dashboard.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception inside the response handling lands here, for example a
                        // null body or an empty coordinator list.
                        loadingProgressBar.dismissProgressBar();
                        AlertDialogManager.showDialog(Dashboard.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, Throwable t) {
                    // On a network failure the user gets an error toast, and the cached data, if
                    // any, stays unchanged.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                    Log.e("Failuere", call.toString() + " : " + t.toString());
                }
            });
        } catch (Exception e) {
            Log.e("wechnerhjvbherbvh", "1111111111111111111111111");
            // Reached only if building or enqueuing the request throws synchronously, for example
            // when session is null.
            AlertDialogManager.showDialog(Dashboard.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else {
            try {
                // Leaving the dashboard opens a level dashboard activity by class name and
                // finishes this one; if the class is missing, the press does nothing beyond
                // logging.
                startActivity(new Intent(this, Class.forName("com.prirolix.leveldashboard.LevelDashboardActivity")));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A zero inset places the logo right next to the hamburger icon.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.hamburgericon);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(R.drawable.avirata_android_nav);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // NavigationDrawer
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // setUp needs the drawer layout and the toolbar, both present once setContentView has run;
        // the cast throws if the fragment id resolves to another fragment type.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
    }

    @Override
    public void initViews() {
        // Looks up every view used later in onCreate; views not found here would cause null
        // dereferences there.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ivArrowDropDown = findViewById(R.id.ivArrowDropDown);
        mStepsViewOne = findViewById(R.id.stepsViewOne);
        TextView tvWelcomeMsg = findViewById(R.id.tvWelcomeMsg);

        tvMsgTraineeDuration = findViewById(R.id.tvMsgTraineeDuration);
        tvMsgAssignDuration = findViewById(R.id.tvMsgAssignDuration);
        //Title Slider from left to right
        tvWelcomeMsg.setSelected(true);
        // setSelected(true) is needed for the TextView marquee to scroll, and the extra animation
        // slides the title across.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.marquee);
        tvWelcomeMsg.startAnimation(startAnimation);

        tvNewBlink = findViewById(R.id.tvNewBlink);
        // Starts a blink animation on the "new" label as soon as the view is found.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        tvNewBlink.startAnimation(animation);

        cvMtList = findViewById(R.id.cvMtList);
        cvCoList = findViewById(R.id.cvCoOrdinator);
        rvMtList = findViewById(R.id.rvMtList);

        tvSCOName = findViewById(R.id.tvSCOName);
        tvSCOMobileNo = findViewById(R.id.tvSCOMobileNo);
        tvMsgNote = findViewById(R.id.tvMsgNote);
        rlNotin = findViewById(R.id.rlNotin);

        LinearLayout toolBar = findViewById(R.id.container_toolbar);
        showcase = (FrameLayout) findViewById(R.id.showcase);

        // The showcase overlay is shown only while SFLAG equals "101"; any other value, including
        // absent, hides it.
        SharedPreferences preferences = getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE);
        String flag = preferences.getString("SFLAG", "");

        if (flag.equals("101")) {
            showcase.setVisibility(View.VISIBLE);
        } else {
            showcase.setVisibility(View.GONE);
        }

        // Dismissing the overlay stores "105", so later launches keep it hidden.
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showcase.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("SHOWCASE", Context.MODE_PRIVATE).edit();
                editor.putString("SFLAG", "105");
                editor.apply();
            }
        });
    }

    @Override
    public void initOther() {
        final Handler handler = new Handler();
        allDialogs = new AllDialogs(this);
        // The session must exist before getProfileDetail, which reads the auth token from it.
        session = new SessionManager(this);
        // Only enqueues the request; the callback that fills the Room cache runs later on the main
        // thread.
        getProfileDetail();
    }


    @Override
    public void init() {
        // Order matters: the toolbar and drawer first, then the views, then the session and
        // profile request that depend on them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a dialog; reconnecting shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(Dashboard.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper before attachment, so every getString in
        // this activity resolves against the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onPause() {
        // unregisterReceiver removes this receiver for both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register FCM registration complete and push notification receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        // The same receiver is registered under two filters, one per action, and onReceive tells
        // them apart by the action string.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    /**
     * Renders the menu_item layout into a bitmap drawable with a count badge; a count of zero
     * hides the badge panel, so only the background is drawn.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);

        TextView textView = view.findViewById(R.id.count);

        View txtContainer = view.findViewById(R.id.counterValuePanel);

        Log.e("COUNT", "" + count);
        // Zero hides the whole counter panel rather than showing "0"; for example, 5 shows the
        // text "5".
        if (count == 0) {
            Log.e("IFIF", "" + count);
            txtContainer.setVisibility(View.GONE);
        } else {
            Log.e("ELSE LESE", "" + count);
            textView.setText("" + count);
        }


        // The view was inflated without a parent, so it is measured with UNSPECIFIED specs and
        // laid out at its natural size before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The drawing cache renders the laid-out view so that it can be copied into a bitmap.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The bitmap is taken from the cache before the cache is disabled on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Requests the user's profile and replaces this user's row in the Room profile table with it,
     * also storing the full name as FIRST_NAME. A network failure is silent.
     */
    private void getProfileDetail() {
        try {
            String auth = session.getUserDetails();
            RegistrationAPI apiService = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MProfileEdit> call = apiService.getUserEditProfile(auth);
            call.enqueue(new Callback<MProfileEdit>() {
                @Override
                public void onResponse(@NonNull Call<MProfileEdit> call, @NonNull Response<MProfileEdit> response) {
                    // list is null when the body is null, but the next check dereferences the body
                    // again, so a null body reaches the catch and shows the exception dialog.
                    MProfileEdit list = response.body() != null ? response.body().getResponse() : null;
                    try {

                        // A non-null profile is copied field by field into the Room entity keyed
                        // by userID; a null profile falls to the responseText branch.
                        if (response.body().getResponse() != null) {

                            MSProfileDetails profileDetails = new MSProfileDetails();
                            profileDetails.setUserId(userID);
                            profileDetails.setFullname(list.getFullname());
                            profileDetails.setMobileno(list.getMobileno());
                            profileDetails.setEmail(list.getEmail());

                            //Set First name in SharedPreferences

                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();

                            editor.putString("FIRST_NAME", list.getFullname());
                            editor.apply();

                            profileDetails.setDistrict(list.getDistrict());
                            profileDetails.setDistrictName(list.getDistrictName());
                            profileDetails.setTaluka(list.getTaluka());
                            profileDetails.setTalukaName(list.getTalukaName());
                            profileDetails.setSchoolname(list.getSchoolname());
                            profileDetails.setSchoolindex(list.getSchoolindex());
                            profileDetails.setAadharno(list.getAadharno());
                            profileDetails.setGender(list.getGender());
                            profileDetails.setDateofbirth(list.getDateofbirth());
                            profileDetails.setBankname(list.getBankname());
                            profileDetails.setIfsccode(list.getIfsccode());
                            profileDetails.setAccno(list.getAccno());
                            profileDetails.setAddress(list.getAddress());

                            // Maps the position codes "teacher" and "headmaster" to Marathi
                            // display text; null becomes an empty string, and any other code
                            // leaves the position unset.
                            String position = list.getPosition();
                            if (position != null) {
                                switch (position) {
                                    case "teacher":
                                        profileDetails.setPosition("शिक्षक");
                                        break;
                                    case "headmaster":
                                        profileDetails.setPosition("मुख्याध्यापक");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                profileDetails.setPosition("");
                            }

                            profileDetails.setDateofjoining(list.getDateofjoining());
                            profileDetails.setSubject(list.getSubject());
                            profileDetails.setGrade(list.getGrade());
                            profileDetails.setUndergraduation(list.getUndergraduation());
                            profileDetails.setUgspecial(list.getUgspecial());
                            profileDetails.setPostgraduation(list.getPostgraduation());
                            profileDetails.setPgspecial(list.getPgspecial());
                            profileDetails.setProfessional(list.getProfessional());
                            profileDetails.setProfspecial(list.getProfspecial());
                            profileDetails.setOther(list.getOther());

                            // With userID as the key, an existing row is deleted before the
                            // insert, so the table holds at most one fresh row per user id.
                            int count = db.profileDetailsDao().getCount(userID);
                            // Database calls run on the callback thread, which is the main thread
                            // for Retrofit on Android.
                            if (count > 0) {
                                Log.e(TAG, "In Count 1 In Count 1");
                                // Replace the stored profile with the fresh one
                                db.profileDetailsDao().deleteData(userID);

                                count = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count Delete: " + count);

                                // insertProfileDetails returns the new row id; a value of 0 or
                                // less is logged as a failure, and nothing is retried.
                                long aLong1 = db.profileDetailsDao().insertProfileDetails(profileDetails);
                                if (aLong1 > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                count = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertOne: " + count);
                            } else if (count == 0) {
                                Log.e(TAG, "In Count 0In Count 0");
                                // First profile for this user: a plain insert with the same
                                // success check.
                                long aLong = db.profileDetailsDao().insertProfileDetails(profileDetails);
                                if (aLong > 0) {
                                    Log.e(TAG, "Json Exception: Success");
                                } else {
                                    Log.e(TAG, "Json Exception: Failed");
                                }
                                count = db.profileDetailsDao().getCount(userID);
                                Log.e(TAG, "Count InsertZero: " + count);
                            }

                        } else {
                            // A null responseText throws here and shows the exception dialog; only
                            // the exact session-mismatch text sends the user to login.
                            String somethingwentwrong = response.body().getResponseText();
                            if (somethingwentwrong.equals("session not matches please re-login")) {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Dashboard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This order differs from the dialog in
                                        // getMtListAndCoOrdinator: here the dialog is dismissed
                                        // after the login activity starts and the activity
                                        // finishes.
                                        try {
                                            Intent intent = new Intent(Dashboard.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(intent);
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
                                AlertDialogManager.showDialog(Dashboard.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {
                        Log.e("wechnerhjvbherbvh", "222222222222222222222222222");
                        AlertDialogManager.showDialog(Dashboard.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                // Failures are ignored, so the dashboard stays as it is, with any previously
                // cached profile.
                @Override
                public void onFailure(@NonNull Call<MProfileEdit> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Log.e("Faluere", e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
    }


    private void viewCollapsExpand(RecyclerView view, ImageView imageView) {

        // Toggles by the current visibility: a visible list slides up and is set GONE, and a
        // hidden list slides down and is set VISIBLE, while the arrow rotates to match.
        if (view.getVisibility() == View.VISIBLE) {
            CommonUtility.rotateCollpsAnimation(imageView);
            CommonUtility.slide_up(this, view);
            view.setVisibility(View.GONE);

        } else {
            CommonUtility.rotateExpandAnimation(imageView);
            CommonUtility.slide_down(this, view);
            view.setVisibility(View.VISIBLE);

        }
    }
}
