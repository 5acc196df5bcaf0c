/*
 * Runs one timed multiple-choice aptitude section and chains the sections one after another. On
 * create it reads a submodule id from the intent extras or the "NEXTUUID" preferences and posts an
 * "aptistart" request. An "ok" reply renders the first question and a row of numbered circles.
 * Prev, Next and circle taps move the 1-based question index i and the even circle index count
 * together, re-inflate the question layout by its type and recolor circles from answerHashMap. The
 * countdown ending, or Finish, opens a dialog whose OK posts "aptianswer". That reply advances the
 * "NEXTSOURCE" step, stores the next id and restarts this same activity, or on "exam finish"
 * records the module as complete.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule5_6_2 extends BaseActivity implements ActivityInitializer {

    /**
     * Supplies the session id sent with every request in moduleOneMcqStartAnswer; created in
     * initOther, which init runs before onCreate sends the first request.
     */
    private SessionManager session;
    String section;
    private static InputStream sourceApti;
    private Button btnNext, btnPrev;
    private TextView tvMsg, tvTimer;
    /**
     * Holds the circle most recently built by createCircleView; each loop pass overwrites it, and
     * click handling identifies circles by view id rather than through this field.
     */
    private TextView btnQueNo;
    /**
     * The "NEXTSOURCE" step read in onCreate; the Next handler, the answer callback and onFinish
     * each re-read the preference instead of using this field.
     */
    String src;
    MMcqTest mMcqTest;

    /**
     * addLayout assigns only layoutOne, layoutFive and layoutSix, for the types "opt4", "img5" and
     * "img1_opt4"; each is replaced on every question change.
     */
    private View layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven;
    /**
     * Static, so it is shared by every instance of this activity; startTimer cancels a running
     * timer before replacing it, so restarting this class for the next section leaves one timer
     * ticking.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Package-qualified drawable prefix passed to getIdentifier together with a name from the
     * question data.
     */
    private static final String DRAWABLE_PREFIX = "com.belberex:drawable/";
    /**
     * Alternates each time the circle that is already current is tapped while its question is
     * unanswered, switching that circle between the filled and the bordered style.
     */
    private boolean bool = false;
    /**
     * Set by Next once all five answers are stored on question 5, so that the press opens the
     * completion dialog instead of advancing; Prev and circle taps clear it again.
     */
    private boolean popFlag = false;
    /**
     * Guards the tvMsg writes in the timer; while false, ticks and onFinish update only tvTimer.
     */
    private boolean flagDown = false;

    private String secStr = "";
    private String secMsg = "";

    /**
     * Rebound by addLayout to the buttons of whichever layout is inflated; rdoGroup sets all four
     * at once so only the chosen option shows checked.
     */
    private RadioButton rdoOptA, rdoOptB, rdoOptC, rdoOptD;
    private TextView tvNamuna, tvQuestion, view, tvAnsAktuti;
    private FrameLayout flAptitude;
    private ImageView ivNamuna, ivQuestion, ivTimer, ivAns1, ivAns2, ivAns3, ivAns4;
    /**
     * Payload of the latest response: the question list on "ok", and the next submodule id on
     * "your answer stored" and "exam finish".
     */
    private MMcqTestData mMcqData;
    /**
     * Submodule id sent with both the start and the answer request; the value "UNLOCK" makes
     * onCreate skip loading questions.
     */
    private String subMobId;
    /**
     * i is the 1-based position of the shown question in mMcqTestDataList; count is the index of
     * its circle in llButton, kept at 2(i - 1) because a divider view follows every circle but the
     * last. Example: question 3 has its circle at child 4.
     */
    private int i = 1, count = 0;
    /**
     * Maps a question id, as a string, to the chosen letter "a" to "d"; answering again overwrites
     * the entry, so the size equals the number of distinct questions answered, and the whole map
     * is sent with "aptianswer".
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Loaded from the "TIMER" preferences to set the countdown length, then overwritten on every
     * tick with the time remaining.
     */
    private int hours = 0, minutes = 0, seconds = 0;
    private long startTime = 0, minute, totalElapsedTime;
    private SharedPreferences.Editor editorT;
    /**
     * Set to true in onFinish just before the check that opens the time-up dialog.
     */
    private boolean timeFlag = false;
    /**
     * Starts empty and is replaced by the server's result list on an "ok" reply; every navigation
     * handler and addLayout index into it with i.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * llButton holds the circles and dividers built by createCircleView; scButton scrolls it so
     * the current circle stays centred through focusOnView.
     */
    private HorizontalScrollView scButton;
    private LinearLayout llButton;
    private static boolean flag = true;

    static {

        // Enable vector drawable support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_6_2);

        // init binds btnNext, btnPrev, tvTimer and the rest, so it must run before the listeners
        // below are attached and before the timer's first tick writes to tvTimer.
        init();

        try {
            // The id comes from the "SubModule" extra, else from the stored "NEXTUUID" value with
            // "" as the default; the restart issued after an answer passes no extras, so the new
            // instance reads the next id saved by the callback.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                SharedPreferences si = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = si.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);

            // Without a connection only a dialog is shown and nothing retries, so no questions
            // appear until the activity is opened again.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "aptistart");
                } else {
                    AlertDialogManager.showDialog(SubModule5_6_2.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The flag defaults to true and is written false right after, so the analytics event fires
        // only on the first opening; the later restarts for the following sections skip it.
        SharedPreferences trackPref = getApplicationContext()
                .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean isTrack = trackPref.getBoolean("L2TRACK5_6", true);
        if (isTrack) {
            FireBaseCustomEvents mFirebaseAnalytics = new FireBaseCustomEvents();
            mFirebaseAnalytics.generateModuleSourceEvent(SubModule5_6_2.this);
        }
        SharedPreferences.Editor trackEdit = getApplicationContext().getSharedPreferences(
                "TRACKSOURCE", Context.MODE_PRIVATE).edit();
        trackEdit.putBoolean("L2TRACK5_6", false);
        trackEdit.apply();

        SharedPreferences si = getApplicationContext().
                getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        src = si.getString("SOURCE", "");
        startTime = System.currentTimeMillis();
        Log.e("onResume", " :" + section);

        // Defaults of 0 hours, 1 minute and 0 seconds give a 60000 ms countdown when nothing is
        // stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TIMER", Context.MODE_PRIVATE);
        hours = sharedPreferences.getInt("HOURS", 0);
        minutes = sharedPreferences.getInt("MINUTES", 1);
        seconds = sharedPreferences.getInt("SECONDS", 0);
        startTimer(hours, minutes, seconds);

        // Prev steps back one question, re-inflates its layout and moves the current-circle marker
        // two children left.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The type of the question being left is read before i is decremented, so
                    // addLayout receives the old and the new type.
                    String preType = mMcqTestDataList.get(i - 1).getType();
                    i--;
                    btnNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnNext.setEnabled(true);
                    popFlag = false;
                    // Back on question 1 there is nothing earlier, so Prev is disabled and greyed;
                    // Next is always re-enabled because a later question now exists.
                    if (i <= 1) {
                        Log.e("Else I Value", ": " + i);
                        btnNext.setText(getString(R.string.next));
                        btnPrev.setEnabled(false);
                        btnPrev.setBackgroundColor(getResources().getColor(R.color.divider));
                    } else {
                        btnNext.setText(getString(R.string.next));
                    }

                    String type = mMcqTestDataList.get(i - 1).getType();
                    addLayout(preType, type);

                    // Skipped on the first circle, where count is 0 and no circle lies to the
                    // left. Example: going from question 3 to 2, count is 4, child 2 becomes
                    // current and child 4 is the circle left behind.
                    if (count >= 2) {
                        Log.e("GREEN", String.valueOf(i + ": " + (count + 2)));
                        // get(i - 1) is now the new current question and get(i) the one just left,
                        // because i was already decremented. An unanswered current circle gets the
                        // filled current style; an answered one gets the bordered current style.
                        if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()))) {
                            llButton.getChildAt(count - 2).setBackground(getResources().getDrawable(R.drawable.bg_circle_cur_fill));

                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
                                llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_border));
                            } else {
                                llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_fill));
                            }

                        } else {
                            // When the new current question is answered, the circle left behind is
                            // repainted only if its question is unanswered; an answered one keeps
                            // the filled style rdoGroup gave it.
                            llButton.getChildAt(count - 2).setBackground(getResources().getDrawable(R.drawable.bg_cur_circle_border));

                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
                                llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_border));
                            }
                        }

                        // Stepping by 2 skips the divider between circles, keeping count equal to
                        // 2(i - 1).
                        count = count - 2;
                        focusOnView(scButton, llButton.getChildAt(count));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Value Of I 1111 :", "Value OF I " + i);

                // Finish appears only when exactly five answers are stored and question 5 is
                // showing; popFlag is set before the check below, so this same press already opens
                // the completion dialog.
                if (answerHashMap.size() == 5 && i == 5) {
                    popFlag = true;
                    btnNext.setText(getString(R.string.finish));
                } else {
                    btnNext.setText(getString(R.string.next));
                }

                try {

                    if (popFlag) {
                        SharedPreferences si = getApplicationContext().
                                getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                        String src = si.getString("SOURCE", "");
                        Log.e("Source: ", " " + src);
                        // The step stored in "NEXTSOURCE" picks the dialog text; any other value
                        // opens no dialog.
                        switch (src) {
                            case "module 5.6.2":
                                alertDialogSectionComplete(src, getString(R.string.msgCompleteVerbalDemo));
                                break;
                            case "module 5.6.3":
                                alertDialogSectionComplete(src, getString(R.string.msgCompleteSpatialDemo));
                                break;
                            case "module 5.6.4":
                                alertDialogSectionComplete(src, getString(R.string.msgCompleteNumericalDemo));
                                break;
                            case "module 5.6.5":
                                alertDialogSectionComplete(src, getString(R.string.msgAptitudeFinish));
                                break;
                        }
                    } else {


                        Log.e("SSSSIIIIZZZEEEE", String.valueOf(mMcqTestDataList.size()));

                        // Advances only while i is below the list size, so pressing Next on the
                        // last question re-renders nothing.
                        if (i < mMcqTestDataList.size()) {
                            btnPrev.setEnabled(true);
                            btnPrev.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            Log.e("On RESUME DATT", String.valueOf(i));
                            // The outgoing type is captured before i is incremented so addLayout
                            // gets both types.
                            String pretype = mMcqTestDataList.get(i - 1).getType();
                            i++;
                            Log.e("Value Of I :", "Value OF I " + i);
                            String type = mMcqTestDataList.get(i - 1).getType();
                            addLayout(pretype, type);
                        }



                        // Runs while the old circle index is at most 6, which covers moves onto
                        // circles 2, 4, 6 and 8. Example: on question 4 count is 6, Next paints
                        // child 8 and leaves count at 8, so a further press on question 5 skips
                        // this block.
                        if (count <= 6) {
                            Log.e("GREEN", String.valueOf(i + ": " + (count + 2)));
                            // After the increment, get(i - 1) is the new current question and
                            // get(i - 2) the one just left; the styles follow the same rules as in
                            // the Prev handler.
                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()))) {
                                llButton.getChildAt(count + 2).setBackground(getResources().getDrawable(R.drawable.bg_circle_cur_fill));
                                Log.e("11", String.valueOf(i + ": " + (count + 2)));
                                if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 2).getQuestionid()))) {
                                    llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_border));
                                    Log.e("22", String.valueOf(i + ": " + (count + 2)));
                                } else {
                                    llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_fill));
                                    Log.e("33", String.valueOf(i + ": " + (count + 2)));
                                }

                            } else {
                                llButton.getChildAt(count + 2).setBackground(getResources().getDrawable(R.drawable.bg_cur_circle_border));

                                if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 2).getQuestionid()))) {
                                    llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_border));
                                    Log.e("44", String.valueOf(i + ": " + (count + 2)));
                                }
                            }
                            if (count == 6) {
                                Log.e("Else GREEN", String.valueOf(i + ": " + (count + 2)));
                            }

                            // Moves the marker two children right, past the divider, then centres
                            // the new circle in the scroll view.
                            count = count + 2;
                            focusOnView(scButton, llButton.getChildAt(count));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Home-as-up is enabled, so the toolbar arrow reaches onOptionsItemSelected, which asks before
     * leaving.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Prev starts disabled and greyed because the first question has no predecessor.
     */
    @Override
    public void initViews() {
        btnNext = findViewById(R.id.btnNext);
        btnNext.setText(getString(R.string.next));
        btnPrev = findViewById(R.id.btnPrev);
        btnPrev.setText(getString(R.string.previous));
        btnPrev.setBackgroundColor(getResources().getColor(R.color.divider));
        btnPrev.setEnabled(false);

        tvTimer = findViewById(R.id.tvTimer);
        ivTimer = findViewById(R.id.ivTimer);

        flAptitude = findViewById(R.id.flAptitude);

        scButton = findViewById(R.id.scButton);
        llButton = findViewById(R.id.llButton);

        tvNamuna = findViewById(R.id.tvNamuna);
        ivNamuna = findViewById(R.id.ivNamuna);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(SubModule5_6_2.this);
    }

    /**
     * initOther runs first so that session exists before onCreate builds the start request.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Builds the request body, posts it through the level-2 client's module5_6_1 call with the
     * session id and "APP", and dispatches on the reply's message. "aptistart" sends only the id
     * and event; any other event also sends answerHashMap. A progress bar stays up until the reply
     * or failure arrives.
     */
    private void moduleOneMcqStartAnswer(String subModulsId, String event) {
        try {
            MMcqBody mmCQBody = new MMcqBody();
            if (event.equals("aptistart")) {
                mmCQBody.setSubmoduleid(subModulsId);
                mmCQBody.setEvent(event);
            } else {
                mmCQBody.setSubmoduleid(subModulsId);
                mmCQBody.setAnswer(answerHashMap);
                mmCQBody.setEvent(event);
            }
            MResult result = new MResult();
            result.setBody(mmCQBody);
            String sessionId = session.getUserDetails();
            final LoadingProgressBar pb = new LoadingProgressBar(SubModule5_6_2.this);
            pb.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(Module5.class)
                    .module5_6_1(sessionId, "APP", result).enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    pb.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with a false status only dismisses the progress bar.
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                // Only "ok", "your answer stored" and "exam finish" are handled;
                                // any other message leaves the screen as it is.
                                switch (msg) {
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();

                                        // An empty result list renders no question and builds no
                                        // circles.
                                        if (mMcqTestDataList.size() > 0) {
                                            String fType = mMcqTestDataList.get(0).getType();
                                            // No question was shown before, so the previous type
                                            // is passed as "".
                                            addLayout("", fType);

                                            createCircleView();
                                        }
                                        break;
                                    // The stored answers were accepted: steps 5.6.2, 5.6.3 and
                                    // 5.6.4 each advance "NEXTSOURCE" one step, save the next id
                                    // and restart this activity without extras. Step 5.6.5 matches
                                    // no branch, so nothing happens here for it.
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        String src = getApplicationContext().getSharedPreferences("NEXTSOURCE",
                                                Context.MODE_PRIVATE).getString("SOURCE", "");
                                        Log.e("Source: ", "Source: " + src);

                                        if (src.equals("module 5.6.2")) {
                                            SharedPreferences.Editor trackPref =
                                                    getApplicationContext().
                                                            getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            trackPref.putString("SOURCE", "module 5.6.3");
                                            trackPref.apply();
                                            SharedPreferences.Editor editor = getApplicationContext().
                                                    getSharedPreferences("NEXTUUID",
                                                            Context.MODE_PRIVATE).edit();
                                            editor.putString("UUID", mMcqData.getNextuuid());
                                            editor.apply();

                                            SharedPreferences si = getApplicationContext().getSharedPreferences("NEXTUUID",
                                                    Context.MODE_PRIVATE);
                                            String modOneVal = si.getString("UUID", "");

                                            // The new instance reads the saved id in onCreate;
                                            // finish and overridePendingTransition(0, 0) swap the
                                            // screens without a visible transition.
                                            startActivity(new Intent(SubModule5_6_2.this, SubModule5_6_2.class));
                                            finish();
                                            overridePendingTransition(0, 0);
                                        } else if (src.equals("module 5.6.3")) {
                                            SharedPreferences.Editor trackPref =
                                                    getApplicationContext().
                                                            getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            trackPref.putString("SOURCE", "module 5.6.4");
                                            trackPref.apply();

                                            SharedPreferences.Editor editor = getApplicationContext().
                                                    getSharedPreferences("NEXTUUID",
                                                            Context.MODE_PRIVATE).edit();
                                            editor.putString("UUID", mMcqData.getNextuuid());
                                            editor.apply();

                                            startActivity(new Intent(SubModule5_6_2.this, SubModule5_6_2.class));
                                            finish();
                                            overridePendingTransition(0, 0);
                                        } else if (src.equals("module 5.6.4")) {
                                            SharedPreferences.Editor trackPref =
                                                    getApplicationContext().
                                                            getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            trackPref.putString("SOURCE", "module 5.6.5");
                                            trackPref.apply();
                                            SharedPreferences.Editor editor = getApplicationContext().
                                                    getSharedPreferences("NEXTUUID",
                                                            Context.MODE_PRIVATE).edit();
                                            editor.putString("UUID", mMcqData.getNextuuid());
                                            editor.apply();

                                            startActivity(new Intent(SubModule5_6_2.this, SubModule5_6_2.class));
                                            finish();
                                            overridePendingTransition(0, 0);
                                        }
                                        break;
                                    // Last section done: the step moves to "module 5.7.1", the
                                    // next id is saved, module 5 is recorded as complete and a
                                    // dialog leads to SubModule5_7.
                                    case "exam finish":
                                        mMcqData = response.body().getData();

                                        SharedPreferences.Editor trackPref =
                                                getApplicationContext().
                                                        getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        trackPref.putString("SOURCE", "module 5.7.1");
                                        trackPref.apply();

                                        SharedPreferences.Editor editor = getApplicationContext().
                                                getSharedPreferences("NEXTUUID",
                                                        Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();

                                        Log.e("cskdlcnudfjv", "cjadsjlsk 5.6.2  " + getApplicationContext().
                                                getSharedPreferences("NEXTUUID",
                                                        Context.MODE_PRIVATE).getString("UUID", ""));

                                        // Records submodule 6 of "module 5" as complete in the
                                        // shared preferences helper.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_6_2.this, 6, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_6_2.this, "module 5.6");

                                        MitraDialogs.subModuleFinishDialog(SubModule5_6_2.this,
                                                getString(R.string.msg1TO5_2Success) + " ' "
                                                        + getString(R.string.M5_7T) + " ' " + getString(R.string.msg1TO5_3Success),
                                                SubModule5_7.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                        }

                    } else {
                        // An unsuccessful reply's error body is parsed into MMcqTest with
                        // RetroFitClient.getClient's converter and its message passed to the
                        // shared response handler; a parse IOException shows a try-again dialog
                        // instead.
                        if (response != null &&
                                !response.isSuccessful() &&
                                response.errorBody() != null) {

                            Converter<ResponseBody, MMcqTest> conv =
                                    RetroFitClient.getClient()
                                            .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest errorObj = null;
                            try {
                                errorObj = conv.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_6_2.this, errorObj.getMessage());

                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule5_6_2.this,
                                        getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }


                }

                // Network failure or timeout: shows the timeout message and dismisses the progress
                // bar; no retry is made.
                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    pb.dismissProgressBar();
                }

            });


        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the request, not those inside
            // the callback.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Writes all four checked states so only the chosen option stays checked, then paints the
     * circle at count as answered. When addLayout calls this to restore a saved answer, count
     * still points at the previous question's circle, because the handlers change count only after
     * addLayout returns.
     */
    private void rdoGroup(boolean option1, boolean option2, boolean option3, boolean option4) {
        rdoOptA.setChecked(option1);
        rdoOptB.setChecked(option2);
        rdoOptC.setChecked(option3);
        rdoOptD.setChecked(option4);

        llButton.getChildAt(count).setBackground(getResources().getDrawable(R.drawable.bg_circle_fill));
    }

    /**
     * Clears the frame, inflates the layout for the question type, rebinds the option views,
     * slides it in, wires each option to record "a" to "d", fills the question and options for
     * index i - 1, and re-checks any saved answer. An unknown type leaves the frame empty.
     */
    private void addLayout(String preType, String type) {
        flAptitude.removeAllViews();
        switch (type) {
            case "opt4":
                layoutOne = getLayoutInflater().inflate(R.layout.activity_type_one, flAptitude, false);
                tvQuestion = (TextView) layoutOne.findViewById(R.id.tvQuestion);
                rdoOptA = (RadioButton) layoutOne.findViewById(R.id.rdoOptA);
                rdoOptB = (RadioButton) layoutOne.findViewById(R.id.rdoOptB);
                rdoOptC = (RadioButton) layoutOne.findViewById(R.id.rdoOptC);
                rdoOptD = (RadioButton) layoutOne.findViewById(R.id.rdoOptD);

                flAptitude.addView(layoutOne);
                Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_up);
                layoutOne.startAnimation(animation1);

                rdoOptA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(true, false, false, false);
                        setSectionsAnsInHashMap("a");
                    }
                });
                rdoOptB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, true, false, false);
                        setSectionsAnsInHashMap("b");
                    }
                });
                rdoOptC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, true, false);
                        setSectionsAnsInHashMap("c");
                    }
                });
                rdoOptD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, false, true);
                        setSectionsAnsInHashMap("d");
                    }
                });

                // The question is rendered as HTML with a bold prefix made from the prashna string
                // and the question number.
                String q1 = "<b>" + getString(R.string.prashna) + (i) + "</b> " + mMcqTestDataList.get(i - 1).getQuestion();
                tvQuestion.setText(Html.fromHtml(q1));

                // Expects at least four options; entries 0 to 3 map to the letters "a" to "d".
                List<MMcqOption> equalq4 = mMcqTestDataList.get(i - 1).getOptions();

                rdoOptA.setText(equalq4.get(0).getValue());
                rdoOptB.setText(equalq4.get(1).getValue());
                rdoOptC.setText(equalq4.get(2).getValue());
                rdoOptD.setText(equalq4.get(3).getValue());

                // Re-checks the stored letter when returning to an answered question; this also
                // calls rdoGroup and so repaints the circle at count.
                if (answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()))) {
                    if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("a")) {
                        rdoGroup(true, false, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("b")) {
                        rdoGroup(false, true, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("c")) {
                        rdoGroup(false, false, true, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("d")) {
                        rdoGroup(false, false, false, true);
                    }
                }
                break;

            // Same as "opt4" plus a question image, loaded with Glide without disk or memory
            // caching, so it is fetched again each time the question is shown.
            case "img1_opt4":
                layoutSix = getLayoutInflater().inflate(R.layout.activity_type_six, flAptitude, false);
                tvQuestion = (TextView) layoutSix.findViewById(R.id.tvQuestion);
                ivQuestion = (ImageView) layoutSix.findViewById(R.id.ivQuestion);
                tvAnsAktuti = (TextView) layoutSix.findViewById(R.id.tvAnsAktuti);
                rdoOptA = (RadioButton) layoutSix.findViewById(R.id.rdoOptA);
                rdoOptB = (RadioButton) layoutSix.findViewById(R.id.rdoOptB);
                rdoOptC = (RadioButton) layoutSix.findViewById(R.id.rdoOptC);
                rdoOptD = (RadioButton) layoutSix.findViewById(R.id.rdoOptD);

                flAptitude.addView(layoutSix);
                Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_up);
                layoutSix.startAnimation(animation4);

                rdoOptA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(true, false, false, false);
                        setSectionsAnsInHashMap("a");
                    }
                });
                rdoOptB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, true, false, false);
                        setSectionsAnsInHashMap("b");
                    }
                });
                rdoOptC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, true, false);
                        setSectionsAnsInHashMap("c");
                    }
                });
                rdoOptD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, false, true);
                        setSectionsAnsInHashMap("d");
                    }
                });

                String q6 = "<b>" + getString(R.string.prashna) + (i) + "</b> " + mMcqTestDataList.get(i - 1).getQuestion();
                tvQuestion.setText(Html.fromHtml(q6));

                String ques_imageq6 = mMcqTestDataList.get(i - 1).getQues_image();
                Glide.with(SubModule5_6_2.this)
                        .load(ques_imageq6)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivQuestion);

                List<MMcqOption> equalq6 = mMcqTestDataList.get(i - 1).getOptions();

                rdoOptA.setText(equalq6.get(0).getValue());
                rdoOptB.setText(equalq6.get(1).getValue());
                rdoOptC.setText(equalq6.get(2).getValue());
                rdoOptD.setText(equalq6.get(3).getValue());

                if (answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()))) {
                    if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("a")) {
                        rdoGroup(true, false, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("b")) {
                        rdoGroup(false, true, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("c")) {
                        rdoGroup(false, false, true, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("d")) {
                        rdoGroup(false, false, false, true);
                    }
                }

                break;

            // The four options are images; tapping an image or its radio button records the same
            // letter.
            case "img5":
                layoutFive = getLayoutInflater().inflate(R.layout.activity_type_five, flAptitude, false);
                tvQuestion = (TextView) layoutFive.findViewById(R.id.tvQuestion);
                ivQuestion = (ImageView) layoutFive.findViewById(R.id.ivQuestion);
                ivAns1 = (ImageView) layoutFive.findViewById(R.id.ivAns1);
                ivAns2 = (ImageView) layoutFive.findViewById(R.id.ivAns2);
                ivAns3 = (ImageView) layoutFive.findViewById(R.id.ivAns3);
                ivAns4 = (ImageView) layoutFive.findViewById(R.id.ivAns4);

                ivAns1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(true, false, false, false);
                        setSectionsAnsInHashMap("a");
                    }
                });
                ivAns2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, true, false, false);
                        setSectionsAnsInHashMap("b");
                    }
                });
                ivAns3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, true, false);
                        setSectionsAnsInHashMap("c");
                    }
                });
                ivAns4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, false, true);
                        setSectionsAnsInHashMap("d");
                    }
                });

                int quesId = getResources().getIdentifier(DRAWABLE_PREFIX +
                        mMcqTestDataList.get(i - 1).getQues_image(), null, null);

                rdoOptA = (RadioButton) layoutFive.findViewById(R.id.rdoOptA);
                rdoOptB = (RadioButton) layoutFive.findViewById(R.id.rdoOptB);
                rdoOptC = (RadioButton) layoutFive.findViewById(R.id.rdoOptC);
                rdoOptD = (RadioButton) layoutFive.findViewById(R.id.rdoOptD);

                flAptitude.addView(layoutFive);
                Animation animation5 = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_up);
                layoutFive.startAnimation(animation5);

                rdoOptA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(true, false, false, false);
                        setSectionsAnsInHashMap("a");
                    }
                });
                rdoOptB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, true, false, false);
                        setSectionsAnsInHashMap("b");
                    }
                });
                rdoOptC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, true, false);
                        setSectionsAnsInHashMap("c");
                    }
                });
                rdoOptD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rdoGroup(false, false, false, true);
                        setSectionsAnsInHashMap("d");
                    }
                });

                String que5 = "<b>" + getString(R.string.prashna) + (i) + "</b> " + mMcqTestDataList.get(i - 1).getQuestion();
                tvQuestion.setText(Html.fromHtml(que5));

                String ques_images = mMcqTestDataList.get(i - 1).getQues_image();
                Glide.with(SubModule5_6_2.this)
                        .load(ques_images)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivQuestion);

                // Here option values are image locations, each loaded into ivAns1 to ivAns4 with
                // the same uncached Glide settings as the question image.
                List<MMcqOption> equalq5 = mMcqTestDataList.get(i - 1).getOptions();
                String img_1_val = equalq5.get(0).getValue();
                Glide.with(SubModule5_6_2.this)
                        .load(img_1_val)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivAns1);
                String img_2_val = equalq5.get(1).getValue();
                Glide.with(SubModule5_6_2.this)
                        .load(img_2_val)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivAns2);

                String img_3_val = equalq5.get(2).getValue();
                Glide.with(SubModule5_6_2.this)
                        .load(img_3_val)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivAns3);
                String img_4_val = equalq5.get(3).getValue();
                Glide.with(SubModule5_6_2.this)
                        .load(img_4_val)
                        .crossFade()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .fitCenter()
                        .into(ivAns4);

                if (answerHashMap.containsKey(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()))) {
                    if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("a")) {
                        rdoGroup(true, false, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("b")) {
                        rdoGroup(false, true, false, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("c")) {
                        rdoGroup(false, false, true, false);
                    } else if (answerHashMap.get(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid())).equals("d")) {
                        rdoGroup(false, false, false, true);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Keys the answer by the current question's id as a string; the Gson serialisation is used
     * only for the log line.
     */
    private void setSectionsAnsInHashMap(String opt) {
        answerHashMap.put(String.valueOf(mMcqTestDataList.get(i - 1).getQuestionid()), opt);
        String json = new Gson().toJson(answerHashMap);
        Log.e("String Answwer: ", "Answer: " + json + answerHashMap.size());
        Log.e("String Answwer: ", "Answer Size: " + answerHashMap.size());


    }

    /**
     * Posted through a Handler so that it runs after the pending layout pass, when getLeft and
     * getRight hold real positions. sHalf holds the full scroll width, so the target (left + right
     * - width) / 2 centres the view. Example: a view spanning 300 to 340 in a 200-wide scroll
     * gives 220, showing 220 to 420, centred on 320.
     */
    final void focusOnView(final HorizontalScrollView scroll, final View view) {
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sHalf = scroll.getWidth();
                scroll.smoothScrollTo(((vLeft + vRight - sHalf) / 2), 0);
            }
        });
    }

    /**
     * Adds one numbered circle per question, with view id equal to its number, and a 22x4 px
     * divider after each circle but the last. For n questions that gives 2n - 1 children with
     * question k at child 2(k - 1); five questions give nine children with circles at 0, 2, 4, 6
     * and 8.
     */
    private void createCircleView() {

        for (int questionNo = 1; questionNo <= mMcqTestDataList.size(); questionNo++) {
            btnQueNo = new TextView(this);
            btnQueNo.setText(String.valueOf(questionNo));
            btnQueNo.setId(questionNo);
            btnQueNo.setTextSize(10f);
            btnQueNo.setTextColor(Color.BLACK);
            btnQueNo.setGravity(Gravity.CENTER);
            btnQueNo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnQueNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index and type are captured before i is replaced by the tapped
                    // circle's id.
                    int prevIndex = i;
                    String prevType = mMcqTestDataList.get(i - 1).getType();
                    i = v.getId();
                    popFlag = false;
                    if (i <= 1 && i >= mMcqTestDataList.size()) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnNext.setEnabled(true);
                        btnPrev.setEnabled(false);
                        btnPrev.setBackgroundColor(getResources().getColor(R.color.divider));
                    } else {
                        // Both buttons are enabled here; the check further down disables Prev
                        // again when question 1 is tapped.
                        btnNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnNext.setEnabled(true);
                        btnPrev.setEnabled(true);
                        btnPrev.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }


                    String type = mMcqTestDataList.get(i - 1).getType();
                    addLayout(prevType, type);

                    // Keeps the old circle index so the circle being left can be repainted after
                    // count is recomputed.
                    int cou = count;
                    // Circles and divider views alternate in llButton, so question n is child 2(n - 1)
                    count = i + i - 2;
                    if (answerHashMap.size() <= mMcqTestDataList.size()) {
                        Log.e("COUNT 1", String.valueOf(i) + " : " + prevIndex);
                        // Tapped question unanswered: its circle gets the filled current style,
                        // then the circle left behind is repainted by whether its own question is
                        // answered.
                        if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.
                                get(i - 1).getQuestionid()))) {
                            Log.e("RK", String.valueOf(i) + " : " + prevIndex);
                            llButton.getChildAt(count).setBackground(getResources().
                                    getDrawable(R.drawable.bg_circle_cur_fill));
                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.
                                    get(prevIndex - 1).getQuestionid()))) {
                                // Tapping the circle that is already current: cou equals count, so
                                // with bool false the circle ends bordered and bool flips to true;
                                // the next tap leaves it filled and flips bool back.
                                if (i == prevIndex) {
                                    if (bool) {
                                        llButton.getChildAt(cou).setBackground(getResources().
                                                getDrawable(R.drawable.bg_circle_cur_fill));
                                        bool = false;
                                        Log.e("BBBBB", " : " + bool);
                                    } else {
                                        llButton.getChildAt(count).setBackground(getResources().
                                                getDrawable(R.drawable.bg_circle_border));
                                        bool = true;
                                        Log.e("CCCCC", " : " + bool);
                                    }
                                } else {
                                    bool = false;
                                    llButton.getChildAt(cou).setBackground(getResources().
                                            getDrawable(R.drawable.bg_circle_border));
                                    Log.e("First", " : ");
                                }
                            } else {
                                llButton.getChildAt(cou).setBackground(getResources().
                                        getDrawable(R.drawable.bg_circle_fill));
                                Log.e("PERFECT", " : ");
                            }
                        } else {
                            // Tapped question answered: the old circle becomes bordered if its
                            // question is unanswered, and the tapped circle gets the bordered
                            // current style.
                            Log.e("RKRK", String.valueOf(i) + " : " + prevIndex);
                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.
                                    get(i - 1).getQuestionid()))) {
                                llButton.getChildAt(cou).setBackground(getResources().
                                        getDrawable(R.drawable.bg_circle_border));
                                Log.e("Second", " : ");
                            }

                            if (!answerHashMap.containsKey(String.valueOf(mMcqTestDataList.
                                    get(prevIndex - 1).getQuestionid()))) {
                                llButton.getChildAt(cou).setBackground(getResources().
                                        getDrawable(R.drawable.bg_circle_border));
                                llButton.getChildAt(count).setBackground(getResources().
                                        getDrawable(R.drawable.bg_cur_circle_border));
                                Log.e("Third", " : ");
                            } else {
                                Log.e("Forth", " : ");
                                llButton.getChildAt(count).setBackground(getResources().
                                        getDrawable(R.drawable.bg_cur_circle_border));
                            }
                        }
                    }

                    // On question 1, Prev is disabled again because nothing comes before it.
                    if (i != 5) {
                        if (i == 1) {
                            btnPrev.setEnabled(false);
                            btnPrev.setBackgroundColor(getResources().getColor(R.color.divider));
                        }
                    }
                    mMcqTestDataList.get(i - 1).getType();
                    mMcqTestDataList.get(i - 1).getType();
                }
            });

            llButton.addView(btnQueNo);

            // A divider follows every circle except the last, which keeps circles at even child
            // indexes.
            if (questionNo <= mMcqTestDataList.size() - 1) {
                view = new TextView(this);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(getResources().getColor(R.color.accent));
                view.setLayoutParams(new ViewGroup.LayoutParams(22, 4));
                llButton.addView(view);
            }

            Log.e("ShowCount", "   " + llButton.getChildCount());
            int childTotal = llButton.getChildCount();

            // Every circle starts in the plain bordered style; the navigation handlers and
            // rdoGroup restyle it later.
            btnQueNo.setBackground(getResources().getDrawable(R.drawable.bg_circle_border));
        }
    }

    /**
     * Each product is int arithmetic, widened to long only after the sum. Example: 0 hours, 1
     * minute, 0 seconds gives 60000 ms, ticking every 1000 ms.
     */
    private void startTimer(int hoursCount, int minutesCount, int secondsCount) {

        long sumCount = ((hoursCount * 1000 * 60 * 60)+(minutesCount * 1000 * 60 )+(secondsCount * 1000));

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(sumCount, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds; example: 75000 ms gives 1 minute 15
                        // seconds, shown as "01:15". Hours are computed but the label shows only
                        // minutes and seconds.
                        seconds = (int) (millisUntilFinished / 1000) % 60;
                        minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                        hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                        String timerData = (String.format("%02d:%02d", minutes, seconds));

                        // In the last ten seconds, shown with minutes at 0, both timer views blink
                        // on every tick.
                        if (minutes == 0 && seconds <= 10) {
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.blink);
                            tvTimer.startAnimation(animation);
                            ivTimer.startAnimation(animation);

                            tvTimer.setText(timerData);
                            if (flagDown) {
                                Log.e("In flagDown", "flagDown...");
                                tvMsg.setText(secMsg + " " + timerData + " " + secStr);
                            }
                        } else {
                            tvTimer.setText(timerData);
                            if (flagDown) {
                                Log.e("In flagDown", "flagDown...");
                                tvMsg.setText(secMsg + " " + timerData + " " + secStr);
                            }
                        }
                    }

                    // Time is up: stores TIME_UP false, shows "00:00" and opens the time-up dialog
                    // for the current step, whose OK submits the answers collected so far.
                    public void onFinish() {
                        Log.e("In onFinish", "onFinish...");
                        timeFlag = true;

                        editorT = getApplicationContext().getSharedPreferences("TIMER",
                                Context.MODE_PRIVATE).edit();
                        editorT.putBoolean("TIME_UP", false);
                        editorT.apply();
                        tvTimer.setText("00:00");

                        if (flagDown) {
                            Log.e("In flagDown", "flagDown...");
                            tvMsg.setText(secMsg + " 00:00 " + secStr);

                        }
                        SharedPreferences sp = getApplicationContext().
                                getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                        String src = sp.getString("SOURCE", "");
                        Log.e("Source: ", " " + src);
                        if (timeFlag) {
                            switch (src) {
                                case "module 5.6.2":
                                    alertDialogSectionComplete(src, getString(R.string.msgTUCompleteVerbal));
                                    break;
                                case "module 5.6.3":
                                    alertDialogSectionComplete(src, getString(R.string.msgTUCompleteSpacial));
                                    break;
                                case "module 5.6.4":
                                    alertDialogSectionComplete(src, getString(R.string.msgTUCompleteNumerical));
                                    break;
                                case "module 5.6.5":
                                    alertDialogSectionComplete(src, getString(R.string.msgAptitudeFinish));
                                    break;
                            }

                        }

                    }

                }.start();

    }

    /**
     * Shows a non-cancelable dialog with the given message; its OK dismisses the dialog and, for
     * any of the four steps 5.6.2 to 5.6.5, submits answerHashMap with "aptianswer". An empty or
     * other step only dismisses it.
     */
    private void alertDialogSectionComplete(final String msgStr, String message) {
        try {

            View dialogView = View.inflate(SubModule5_6_2.this, R.layout.section_finish_dialog_aptitude, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(SubModule5_6_2.this).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);

            // This local tvMsg is the dialog's text view, not the field the timer writes to.
            final TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
            tvMsg.setText(message);

            final Button btnOk = dialogView.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.btn_Ok));

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                    if (!msgStr.equals("")) {

                        switch (msgStr) {
                            case "module 5.6.2":
                                moduleOneMcqStartAnswer(subMobId, "aptianswer");
                                break;
                            case "module 5.6.3":
                                moduleOneMcqStartAnswer(subMobId, "aptianswer");
                                break;
                            case "module 5.6.4":
                                moduleOneMcqStartAnswer(subMobId, "aptianswer");
                                break;
                            case "module 5.6.5":
                                moduleOneMcqStartAnswer(subMobId, "aptianswer");
                                break;
                        }

                    }

                }
            });

            // The transparent window background lets the layout's own shape show; the window
            // animation style is set before show so that it applies.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow opens the back-confirmation dialog and consumes the event.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule5_6_2.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

}
