/*
 * Runs a three-option quiz, with questions keyed by quiz id and supplied by a Retrofit service.
 * onCreate reads the user type and STEP_FLAG from the REGISTRATION preferences. It then either
 * loads the questions through baseLineTestMethod or, for a master trainer whose STEP_FLAG is 5,
 * only offers to close the submodule through subModule1_3Finish. setQuestionView draws the
 * question at the static position i and sets Id, and answerHashMap keeps each chosen letter by
 * quiz id. Next sends answers through baseLineTestAnswer, which counts pending calls so that
 * finishBaselineTest can wait for them. Both finish paths store the next submodule id and source
 * in preferences and open a completion dialog leading to BaselineTest1_4.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Body;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Data;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Option;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Question;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Baseline test for module 1.3. It loads the question list and walks through it one question at a
 * time with Next and Prev. Each new or changed answer is submitted, and the exam finishes once the
 * question with quiz id 15 has been answered. The position and the current quiz id live in static
 * fields; each opening starts again from the first question.
 */
public class BaseLineTest1_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * tvPrevNext shows the current question number set by setQuestionView. Both views stay hidden
     * from initViews until Start is tapped, and in this code tvOutOf only has its visibility
     * changed.
     */
    private TextView tvOutOf, tvPrevNext;

    /**
     * Button row and question header; initViews hides llHead, and the Start handler shows both.
     */
    private LinearLayout llButton, llHead;

    /**
     * Start swaps these cards, hiding cvStart and showing cvBaseline1, the question card; Prev
     * also slides cvBaseline1 in with an animation.
     */
    private CardView cvBaseline1, cvStart;
    /**
     * Made the support action bar in initToolbar, with its up arrow handled by
     * onOptionsItemSelected.
     */
    private Toolbar toolbar;
    /**
     * Filled by setQuestionView: tvQuesId with the converted number plus a dot, tvQuestion with
     * the question text.
     */
    private TextView tvQuesId, tvQuestion;
    /**
     * Zero-based position in mbaseLine1QuestionList. It is static, so every instance of this
     * activity shares it. onCreate sets it back to 0.
     */
    private static int i = 0;
    /**
     * Holds the three option buttons, so checking one unchecks the others. Next clears it before
     * drawing a new question so the previous choice does not carry over.
     */
    private RadioGroup radioGroup1;
    /**
     * Option buttons for the letters a, b and c. Their click listeners set ans, but setChecked
     * calls made by this code do not fire those listeners.
     */
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    /**
     * The Next label doubles as the end-of-test marker. setQuestionView and Next set it to the
     * finish text for quiz id 15, and Prev restores the normal label only at position 13.
     */
    private Button btnNext, btnPrev;
    /**
     * One-based question number shown on screen. Next and Prev always change it together with i,
     * so it stays equal to i + 1; being static, it is shared by every instance and reset in
     * onCreate.
     */
    private static int Que = 1;
    /**
     * Empty until the question request answers with "ok", when the list from the reply replaces
     * it; Start draws nothing while it is still empty.
     */
    private List<MBaseLine1Question> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Letter chosen for each quiz id ("a", "b" or "c"). It is first filled from the answers sent
     * with the questions, then overwritten by Next with the current choice. A null value means no
     * saved choice and leaves the option buttons untouched.
     */
    private final HashMap<Integer, String> answerHashMap = new HashMap<>();
    /**
     * Temporary holder for each answer copied from the question reply into answerHashMap.
     */
    private String strNewAnsFromWeb;
    /**
     * Data part of the last "ok" question reply; its question list becomes mbaseLine1QuestionList.
     */
    private MBaseLine1Data mBaseLine1Data;
    /**
     * Letter of the current choice, "" until an option is chosen. It is the useroption that
     * baseLineTestAnswer sends and the value Next stores under Id.
     */
    private String ans = "";
    /**
     * Set true once Start is tapped, and written to the saved state under "Rotate".
     */
    private static boolean flag = false;
    /**
     * Supplies the token for every request. It is created in initOther, so init must run before
     * any request is built.
     */
    private SessionManager session;
    private Button btnStart;
    /**
     * Quiz id of the question on screen, set by setQuestionView. It keys answerHashMap and is the
     * quizid that baseLineTestAnswer sends, so a submission must be made before the next question
     * is drawn.
     */
    private static int Id = 0;
    /**
     * Submodule id read from the NEXTUUID preferences in onCreate and sent as the examtype of both
     * the question request and the finish request. It stays "" for a master trainer whose
     * STEP_FLAG is 5.
     */
    private String submodiId = "";
    // Answer submissions still waiting for a response, and whether the finish request waits for them.
    private int answersInFlight = 0;
    /**
     * Set only when the finish tap arrives while submissions are pending. The callback that brings
     * the count to zero either sends the finish request, when its answer was stored, or drops this
     * flag.
     */
    private boolean finishPending = false;


    /**
     * Builds the views, resets the position, then picks by user type what to load, and wires the
     * buttons. The listeners are attached whichever branch ran, so Start works even when no
     * questions were requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_line_test1_3);
        // init runs first because it creates session, which baseLineTestMethod needs for the
        // token, and finds the views that the listeners below use.
        init();
        // i and Que are static and outlive an earlier instance, so they are reset here to the
        // first question, number 1.
        i = 0;
        Que = 1;
        SharedPreferences mSharedPreferencesSec = getApplicationContext().
                getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // A missing USER_TYPE reads as "", which matches no branch below, so nothing is loaded.
        String userType = mSharedPreferencesSec.getString("USER_TYPE", "");
        int stepFlag = mSharedPreferencesSec.getInt("STEP_FLAG", 0);
        // For a master trainer, STEP_FLAG 4 loads the questions and 5 offers to close the
        // submodule; any other value does neither.
        if (userType.equals("master_trainer")) {
            if(stepFlag==4){
                if(isConnected()){
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    submodiId = sp.getString("UUID", "");
                    // The request is asynchronous: the questions arrive later in its callback, so
                    // tapping Start before that shows an empty card.
                    baseLineTestMethod(submodiId);
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK1_3 defaults to true, so the source event fires on the first opening in
                    // this branch; writing false right after turns it off for later openings.
                    boolean trackBaseOne = sharedPreferences.getBoolean("TRACK1_3", true);
                    if (trackBaseOne) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(BaseLineTest1_3.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK1_3", false);
                    editor.apply();
                }
                else{
                    // Offline: a dialog is shown and no questions are requested, so the list stays
                    // empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else if(stepFlag==5){
                // The dialog cannot be cancelled by back or an outside tap. Its one button sends
                // the finish event for the submodule instead of loading questions.
                AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
                mDialog.setTitle(getString(R.string.dashTitle));
                mDialog.setMessage(getString(R.string.msgAllreadyBaselineFn));
                mDialog.setCancelable(false);
                mDialog.setPositiveButton(getString(R.string.btn_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the submodule id from the NEXTUUID file, as the other branches do.
                        String submoduleid = getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        subModule1_3Finish(submoduleid);
                        dialog.dismiss();
                    }
                });
                mDialog.show();
            }
        } else if (userType.equals("trainee") || userType.equals("co_ordinator") || userType.equals("admin")) {
            if(isConnected()){
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                submodiId = sp.getString("UUID", "");
                baseLineTestMethod(submodiId);
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(BaseLineTest1_3.this);
            }else{
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        }
        // Each option listener records its letter when the user taps it. Checks made through
        // setChecked do not call onClick, so after a saved answer is shown, ans can still hold an
        // older value; this is why Next calls chekAns.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                }
            }
        });
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                }
            }
        });
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                }
            }
        });
        // Reveals the quiz card, counters and buttons, with Prev hidden because the first view is
        // the first question. The size check keeps setQuestionView from indexing an empty list
        // before the questions arrive.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llButton.setVisibility(View.VISIBLE);
                cvBaseline1.setVisibility(View.VISIBLE);
                cvStart.setVisibility(View.GONE);
                llHead.setVisibility(View.VISIBLE);
                tvOutOf.setVisibility(View.VISIBLE);
                tvPrevNext.setVisibility(View.VISIBLE);
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                flag = true;
                if (mbaseLine1QuestionList.size() != 0) {
                    setQuestionView();
                }
            }
        });
        // Next is the only path that records and submits answers. It needs a connection and a
        // chosen option, then submits if needed, stores the choice, and advances i and Que.
        // Finally it either draws the next question or sends the finish request.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(isConnected()){
                   if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                       int selectedId;
                       // Only submit when the answer is new or has changed
                       if (answerHashMap.size() > 0) {
                           // The key taken from the question at i and the comparison with Id both
                           // name the question on screen. Example: with "b" saved for that quiz id
                           // and option 3 checked, chekAns sets ans to "c", which differs, so the
                           // answer is submitted; had option 2 stayed checked, nothing would be
                           // sent.
                           if (answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                               if (mbaseLine1QuestionList.get(i).getQuiz_id().equals(Id)) {
                                   String savedAnswer = answerHashMap.get(Id);
                                   if (savedAnswer != null) {
                                       // chekAns reads the checked button into ans, because ans is
                                       // only set by taps and may be stale after a saved answer
                                       // was shown.
                                       chekAns();
                                       if (!savedAnswer.equals(ans)) {
                                           baseLineTestAnswer();
                                       } else {
                                           // Same answer as saved: nothing is sent and the saved
                                           // letter is checked again, while an unknown letter maps
                                           // to -1 and clears the group.
                                           switch (savedAnswer) {
                                               case "a":
                                                   selectedId = 1;
                                                   break;
                                               case "b":
                                                   selectedId = 2;
                                                   break;
                                               case "c":
                                                   selectedId = 3;
                                                   break;
                                               default:
                                                   selectedId = -1;
                                                   break;
                                           }
                                           switch (selectedId) {
                                               case 1:
                                                   rbtOpt1.setChecked(true);
                                                   break;
                                               case 2:
                                                   rbtOpt2.setChecked(true);
                                                   break;
                                               case 3:
                                                   rbtOpt3.setChecked(true);
                                                   break;
                                               default:
                                                   radioGroup1.clearCheck();
                                                   break;
                                           }
                                       }
                                   } else {
                                       // A null saved value counts as no answer yet, so the choice
                                       // is submitted.
                                       baseLineTestAnswer();
                                   }
                               } else {
                                   // The quiz id at i differs from Id, so the choice is submitted
                                   // without comparing it.
                                   baseLineTestAnswer();
                               }
                           } else {
                               // No saved entry for this quiz id: the choice is new and is
                               // submitted.
                               baseLineTestAnswer();
                           }
                       }
                       // Stored locally at once, before the submission's reply arrives; later
                       // draws of this question show the choice from this map.
                       answerHashMap.put(Id, ans);
                       // i and Que advance here; the finishing tap below steps them back.
                       i = i + 1;
                       Que = Que + 1;
                       // After any step forward there is a question to go back to, so Prev is
                       // shown.
                       btnPrev.setVisibility(View.VISIBLE);
                       // The button label doubles as the end-of-test marker. Once it reads the
                       // finish text, this tap sends the finish request, after any answer
                       // submissions still in flight, instead of showing another question. i and
                       // Que are stepped back so they keep naming the question on screen.
                       if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                           i = i - 1;
                           Que = Que - 1;
                           // While submissions are pending the finish request waits, and
                           // baseLineTestAnswer sends it once the last pending reply reports a
                           // stored answer.
                           if (answersInFlight > 0) {
                               finishPending = true;
                           } else {
                               finishBaselineTest(submodiId);
                           }
                       } else {
                           // Guards the index: stepping past the last question draws nothing and
                           // leaves the previous question on screen.
                           if (i < mbaseLine1QuestionList.size()) {
                               // Clearing first matters because setQuestionView only checks a
                               // button when a saved answer exists; without it, the last
                               // question's choice would stay checked.
                               radioGroup1.clearCheck();
                               setQuestionView();
                               // Id now names the newly drawn question, so this looks up its saved
                               // letter and checks the matching button, clearing the group for an
                               // unknown letter.
                               if (answerHashMap.size() > 0) {
                                   if (answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                       String str;
                                       str = answerHashMap.get(Id);
                                       if (str != null) {
                                           switch (str) {
                                               case "a":
                                                   selectedId = 1;
                                                   break;
                                               case "b":
                                                   selectedId = 2;
                                                   break;
                                               case "c":
                                                   selectedId = 3;
                                                   break;
                                               default:
                                                   selectedId = -1;
                                                   break;
                                           }
                                           switch (selectedId) {
                                               case 1:
                                                   rbtOpt1.setChecked(true);
                                                   break;
                                               case 2:
                                                   rbtOpt2.setChecked(true);
                                                   break;
                                               case 3:
                                                   rbtOpt3.setChecked(true);
                                                   break;
                                               default:
                                                   radioGroup1.clearCheck();
                                                   break;
                                           }
                                       }
                                   }
                               }
                           }
                           // Once the newly reached question has quiz id 15, the label turns to
                           // the finish text, so the next tap on it finishes the test.
                           if (i < mbaseLine1QuestionList.size() && mbaseLine1QuestionList.get(i).getQuiz_id() == 15) {
                               btnNext.setText(getString(R.string.msgFinishExam));
                           }
                       }
                   }
                   else {
                       // No option chosen: a dialog asks for one, and neither i nor Que moves.
                       try {
                           AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               }else{
                   AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
               }
            }
        });
        // Steps back one question unless on the first, keeping Next visible, and hides Prev again
        // at number 1. setQuestionView draws the earlier question with its saved answer from
        // answerHashMap.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected()){
                    if (i != 0) {
                        Que = Que - 1;
                        i = i - 1;
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        setQuestionView();
                        btnNext.setVisibility(View.VISIBLE);
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only position 13 turns the finish label back into the Next label; at any
                    // other position the current label stays.
                    if (i == 13) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                }
                else{
                    AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
    }

    /**
     * Derives ans from whichever button is checked, testing a, b and c in that order; with none
     * checked, ans keeps its previous value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        } else if (rbtOpt3.isChecked()) {
            ans = "c";
        }
    }

    /**
     * Makes the toolbar the action bar with a logo, no title and the up arrow, whose taps reach
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up the views used elsewhere and hides the header and both counters, which the Start
     * handler shows again.
     */
    @Override
    public void initViews() {
        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        btnNext = (Button) findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnStart = (Button) findViewById(R.id.btnStart);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        llHead.setVisibility(View.GONE);
        LinearLayout llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        LinearLayout llBtn = (LinearLayout) findViewById(R.id.llBtnNP);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        RelativeLayout rlTestStart = (RelativeLayout) findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
        cvStart = (CardView) findViewById(R.id.cvStart);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvOutOf.setVisibility(View.GONE);
        tvPrevNext.setVisibility(View.GONE);
    }

    /**
     * Adds the Start flag under "Rotate" to the saved state, after the base class has saved its
     * own.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        savedInstanceState.putBoolean("Rotate", flag);
    }

    /**
     * Creates the session that supplies every request's token, plus an ActivityLayoutAnimation
     * bound to this activity.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation ac = new ActivityLayoutAnimation(this);
    }

    /**
     * Runs toolbar, view and session setup in that order; onCreate calls it before anything that
     * uses them.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Wraps the base context through LocaleHelper.onAttach before the activity is built, so
     * resources such as the getString texts resolve through the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Only a lost connection is reported, with the disconnect dialog; any exception from showing
     * it is swallowed, and a restored connection triggers nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends the finish event for a submodule without loading questions; it is used from the
     * already-finished dialog. On a successful "submodule finish" reply it stores the next
     * submodule id and source, marks module 1.3 complete and opens the completion dialog. Unlike
     * finishBaselineTest, it does not set POPUP_FLAG.
     */
    private void subModule1_3Finish(String submoduleid) {
        try {
            MOnlyUrl mLessionSubModule = new MOnlyUrl();
            mLessionSubModule.setSubmoduleid(submoduleid);
            mLessionSubModule.setEvent("finish");
            MResult mResult = new MResult();
            mResult.setBody(mLessionSubModule);
            String token = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The call is asynchronous, and the progress bar stays up until one of the two
            // callbacks dismisses it.
            Call<MOnlyUrl> call = RetroFitClient.getClient().create(Module1API.class).getOnlyUrlModOne(token, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MOnlyUrl>() {
                @Override
                public void onResponse(@NonNull Call<MOnlyUrl> call, @NonNull Response<MOnlyUrl> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful reply acts only when status is true and the message is exactly
                    // "submodule finish"; any other body does nothing beyond hiding the progress
                    // bar.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("submodule finish")) {
                                    MOnlyUrl mOneUrl = response.body();
                                    // The next submodule id replaces UUID in NEXTUUID, the entry
                                    // that onCreate here reads its own id from.
                                    String uuid = mOneUrl.getData().getNextuuid();
                                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("UUID", uuid);
                                    editor.apply();
                                    sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    editor = sp.edit();
                                    editor.putString("SOURCE", "module 1.4.1.1");
                                    editor.apply();
                                    // Records module 1.3 as complete under module 1 through
                                    // SharedPrefSingleton.
                                    SharedPrefSingleton.setCompleteSubModuleList(BaseLineTest1_3.this, "module 1.3", "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(BaseLineTest1_3.this, "module 1.3");
                                    StringBuilder msg1 = new StringBuilder().append("' ").
                                            append(getString(R.string.msgM1_3BaseLineTestOne)).
                                            append(" ' ").append(getString(R.string.msg1TO5_1Success));
                                    StringBuilder msg2 = new StringBuilder().append(getString(R.string.msg1TO5_2Success)).
                                            append(" ' ").append(getString(R.string.msgM1_4BaseLineTestTwo)).
                                            append(" ' ").append(getString(R.string.msg1TO5_3Success));
                                    // The two messages wrap the names of this test and the next
                                    // one in quotes, and the dialog leads to BaselineTest1_4.
                                    AlertDialogManager.
                                            displayModuleCompleteDialog(BaseLineTest1_3.this, msg1.toString(), msg2.toString(), BaselineTest1_4.class,false);
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MOnlyUrl> converter = RetroFitClient.getClient().responseBodyConverter(MOnlyUrl.class, new Annotation[0]);
                                String error;
                                try {
                                    MOnlyUrl mOneUrl = converter.convert(response.errorBody());
                                    error = mOneUrl.getMessage();
                                    // A null message makes the string switch throw
                                    // NullPointerException, which the RuntimeException catch turns
                                    // into the retry dialog.
                                    switch (error) {
                                        case "token not matches please re-login":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case "token not found":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                            break;
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        case "required useroption key":
                                            Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                            break;
                                        case "wrong nextsubmodule id":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongNextsubmoduleId));
                                            break;
                                        case "required currentsubmoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                            break;
                                        case "qusetion not found":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                            break;
                                        case "required event key":
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case "invalid option":
                                            Log.e("NEGATIVE_RESPONSE", "invalid option");
                                            break;
                                        case "invalid event":
                                            Log.e("NEGATIVE_RESPONSE", "invalid event");
                                            break;
                                        case "invalid request":
                                            Log.e("NEGATIVE_RESPONSE", "invalid request");
                                            break;
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                // Transport failure: a toast is shown and the progress bar dismissed; nothing is
                // retried.
                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    Toasty.error(BaseLineTest1_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests the questions for the given exam type. On an "ok" reply it replaces the question
     * list and copies the answers sent with the questions into answerHashMap. Errors lead to a
     * dialog, a session-expiry dialog or a log line, chosen by message.
     */
    private void baseLineTestMethod(String submodiId) {
        try {
            MBaseLine1Body mBaseLine1Body = new MBaseLine1Body();
            mBaseLine1Body.setExamtype(submodiId);
            MResult mResult = new MResult();
            mResult.setBody(mBaseLine1Body);
            String token = session.getUserDetails();
            LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // examtype carries the submodule id; the call runs asynchronously behind a progress
            // bar that either callback dismisses.
            Call<MBaseLine1Root> mBaseLineTest_Call = RetroFitClient.getClient().create(Module1API.class).baseLineGetQuestion(token, "APP", mResult);
            mBaseLineTest_Call.enqueue(new retrofit2.Callback<MBaseLine1Root>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    // Only an exact "ok" message fills the list; any other success body leaves it
                    // as it was, so Start shows nothing on a first load.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().getMessage().equals("ok")) {
                                MBaseLine1Root mQuestionRoot = response.body();
                                mBaseLine1Data = mQuestionRoot.getData();
                                // Get list of question
                                mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                // Pre-fill answers delivered with the questions
                                SharedPreferences sp = getApplicationContext().getSharedPreferences("ANSWERSTATUS", MODE_PRIVATE);
                                // Copying is skipped only when ANSWER is 1. The default 0 and the
                                // 2 written after a stored answer both allow it.
                                if (!(sp.getInt("ANSWER", 0) == 1)) {
                                    // This loop index i is local and hides the static position,
                                    // which stays untouched.
                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        // Existing entries are kept; only quiz ids not yet in the
                                        // map take the server's answer, which may be null and then
                                        // counts as no saved choice.
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        if (!response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MBaseLine1Root> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine1Root.class, new Annotation[0]);
                                String error;
                                try {
                                    MBaseLine1Root mModuleOneRoot = converter.convert(response.errorBody());
                                    error = mModuleOneRoot.getMessage();
                                    // Token and "already done" messages go to the session-expiry
                                    // dialog, request-format problems only log, and any other
                                    // message does nothing.
                                    switch (error) {
                                        case "token not found":
                                            AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotFound));
                                            break;
                                        case "token not match":
                                            AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotMatch));
                                            break;
                                        case "your baseline test already done":
                                            AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgAllreadyBaselineFn));
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case "invalid request":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                            break;
                                        case "wrong examtype":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongExamType));
                                            break;
                                        case "examtype is required":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgExamTypeIsRequired));
                                            break;
                                        case "examtype key is required":
                                            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgExamTypeKeyIsRequired));
                                            break;
                                        case "source is required":
                                            Log.e("NEGATIVE_RESPONSE", "source is required");
                                            break;
                                        case "unknown source":
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        case "json key error":
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }


                @Override
                public void onFailure(@NonNull Call<MBaseLine1Root> call, @NonNull Throwable t) {
                    // Transport failure: a toast only; the list stays empty, so Start shows no
                    // question.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Any exception while building the request shows the exception dialog instead of
            // loading.
            AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Submits the current choice, sending Id as quizid and ans as useroption as they stand at the
     * call, so callers must call it before the next question changes Id. It counts itself in
     * answersInFlight until one of its callbacks runs.
     */
    private void baseLineTestAnswer() {
        MBaseLine1Body mBaseLine1Body = new MBaseLine1Body();
        mBaseLine1Body.setQuizid(String.valueOf(Id));
        mBaseLine1Body.setUseroption(ans);
        MResult mResult = new MResult();
        mResult.setBody(mBaseLine1Body);
        String token = session.getUserDetails();
        LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Call<MBaseLine1Root> mBaseLineTest_Call = RetroFitClient.getClient().create(Module1API.class).baseLineSubMitAnswer(token, "APP", mResult);
        // Counted before enqueue, matching the single decrement that each callback makes.
        answersInFlight++;
        mBaseLineTest_Call.enqueue(new retrofit2.Callback<MBaseLine1Root>() {
            @Override
            public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                loadingProgressBar.dismissProgressBar();
                // Decremented first, so the checks below see the count without this reply.
                answersInFlight--;
                if (response.isSuccessful()) {
                    try {
                        // Only the exact "your answer successfully stored" message counts as
                        // success and writes ANSWER 2, which still lets a later question request
                        // copy server answers.
                        if (response.body().getMessage().equals("your answer successfully stored")) {
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("ANSWERSTATUS", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("ANSWER", 2);
                            editor.apply();
                            // Example: two answers pending when the finish tap is made. The first
                            // stored reply leaves the count at 1 and waits, and the second brings
                            // it to 0 and sends the finish request.
                            if (finishPending && answersInFlight == 0) {
                                finishPending = false;
                                finishBaselineTest(submodiId);
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else if (response != null) {
                    if (!response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine1Root> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine1Root.class, new Annotation[0]);
                            String error;
                            try {
                                MBaseLine1Root mModuleOneRoot = converter.convert(response.errorBody());
                                error = mModuleOneRoot.getMessage();
                                // Token messages go to the session-expiry dialog, quiz id and
                                // option problems to dialogs, and key and source problems to the
                                // log; others do nothing.
                                switch (error) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "unknown source":
                                        Log.e("NEGATIVE_RESPONSE", "unknown source");
                                        break;
                                    case "source is required":
                                        Log.e("NEGATIVE_RESPONSE", "source is required");
                                        break;
                                    case "quizid key is required":
                                        Log.e("NEGATIVE_RESPONSE", "quizid key is required");
                                        break;
                                    case "useroption key is required":
                                        Log.e("NEGATIVE_RESPONSE", "useroption key is required");
                                        break;
                                    case "json key error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "quizid is required":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgQuizIdIsRequired));
                                        break;
                                    case "wrong quizid":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongQuizId));
                                        break;
                                    case "wrong useroption":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongUserOption));
                                        break;
                                    case "useroption is required":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption");
                                        break;

                                    case "exam not started":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgExamNotStarted));
                                        break;
                                }
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }
                // Whatever this reply was, once none remain pending any waiting finish is dropped,
                // so after a failed last submission a new tap on the finish label is needed.
                if (answersInFlight == 0) {
                    finishPending = false;
                }
            }


            @Override
            public void onFailure(@NonNull Call<MBaseLine1Root> call, @NonNull Throwable t) {
                // A transport failure also counts as a reply, so the count falls and a waiting
                // finish is dropped rather than sent.
                answersInFlight--;
                if (answersInFlight == 0) {
                    finishPending = false;
                }
                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
            }
        });
    }

    /**
     * Draws the question at i: sets Id, the number from Que, the text and three option labels,
     * then checks the saved choice if there is one. It reads options 0 to 2, so a question with
     * fewer than three options throws. With no saved answer it leaves the buttons as they are,
     * which is why Next clears the group first.
     */
    private void setQuestionView() {
        int selectedId;
        // Quiz id 15 turns the Next label into the finish text; nothing in this method turns it
        // back.
        if (mbaseLine1QuestionList.get(i).getQuiz_id() == 15) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        // Id takes the quiz id as a plain int, so it can key the map and be sent as text.
        Id = Integer.parseInt(String.valueOf(mbaseLine1QuestionList.get(i).getQuiz_id()));
        // CommonUtility.convertNumbers turns the number into the text shown in both the header and
        // the counter.
        String questionNumber = CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(questionNumber + "."));
        tvPrevNext.setText(questionNumber);
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        List<MBaseLine1Option> optionsList = mbaseLine1QuestionList.get(i).getOptions();
        rbtOpt1.setText(optionsList.get(0).getValue());
        rbtOpt2.setText(optionsList.get(1).getValue());
        rbtOpt3.setText(optionsList.get(2).getValue());
        // Saved letters a, b and c check the first, second and third button; any other letter
        // clears the group.
        String savedAnswer = answerHashMap.get(Id);
        if (savedAnswer != null) {
            switch (savedAnswer) {
                case "a":
                    selectedId = 1;
                    break;
                case "b":
                    selectedId = 2;
                    break;
                case "c":
                    selectedId = 3;
                    break;
                default:
                    selectedId = -1;
                    break;
            }
            switch (selectedId) {
                case 1:
                    rbtOpt1.setChecked(true);
                    break;
                case 2:
                    rbtOpt2.setChecked(true);
                    break;
                case 3:
                    rbtOpt3.setChecked(true);
                    break;
                default:
                    radioGroup1.clearCheck();
                    break;
            }
        }
    }

    /**
     * Asks the server to close the exam of the given type. On "exam finish" it stores the next
     * submodule id and source, marks module 1.3 complete and sets POPUP_FLAG to 1 in INIT_POPUP.
     * It then opens the completion dialog leading to BaselineTest1_4.
     */
    private void finishBaselineTest(String submodiId) {
        MBaseLine1Body mBaseLine1Body = new MBaseLine1Body();
        mBaseLine1Body.setExamtype(submodiId);
        MResult mResult = new MResult();
        mResult.setBody(mBaseLine1Body);
        String token = session.getUserDetails();
        LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Call<MBaseLine1Root> mBaseLineTest_Call = RetroFitClient.getClient().create(Module1API.class).baseLineFinishExam(token, "APP", mResult);
        mBaseLineTest_Call.enqueue(new retrofit2.Callback<MBaseLine1Root>() {
            @Override
            public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                loadingProgressBar.dismissProgressBar();
                if (response.isSuccessful()) {
                    try {
                        // Any other success message leaves the screen as it is, apart from hiding
                        // the progress bar.
                        if (response.body().getMessage().equals("exam finish")) {
                            MBaseLine1Root mQuestionRoot = response.body();
                            MBaseLine1Data mData = mQuestionRoot.getData();
                            String nextUuid = mData.getNextuuid();
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("UUID", nextUuid);
                            editor.apply();
                            sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                            editor = sp.edit();
                            editor.putString("SOURCE", "module 1.4.1.1");
                            editor.apply();
                            SharedPrefSingleton.setCompleteSubModuleList(BaseLineTest1_3.this, "module 1.3", "module 1");
                            SharedPrefSingleton.getCompleteModuleList(BaseLineTest1_3.this, "module 1.3");
                            // POPUP_FLAG 1 is written only on this path, not by
                            // subModule1_3Finish.
                            sp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                            editor = sp.edit();
                            editor.putInt("POPUP_FLAG", 1);
                            editor.apply();
                            StringBuilder msg1 = new StringBuilder().append("' ").
                                    append(getString(R.string.msgM1_3BaseLineTestOne)).
                                    append(" ' ").append(getString(R.string.msg1TO5_1Success));
                            StringBuilder msg2 = new StringBuilder().append(getString(R.string.msg1TO5_2Success)).
                                    append(" ' ").append(getString(R.string.msgM1_4BaseLineTestTwo)).
                                    append(" ' ").append(getString(R.string.msg1TO5_3Success));
                            AlertDialogManager.
                                    displayModuleCompleteDialog(BaseLineTest1_3.this, msg1.toString(), msg2.toString(), BaselineTest1_4.class,false);
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                } else if (response != null) {
                    if (!response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine1Root> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine1Root.class, new Annotation[0]);
                            String error;
                            try {
                                MBaseLine1Root mModuleOneRoot = converter.convert(response.errorBody());

                                error = mModuleOneRoot.getMessage();
                                // Token, source and "exam not started" messages go to the
                                // session-expiry dialog, and missing answers or exam-type problems
                                // to dialogs. A null message throws in the switch and ends in the
                                // retry dialog.
                                switch (error) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "unknown source":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgUnknownSource));
                                        break;
                                    case "source is required":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgSourceIsRequired));
                                        break;
                                    case "wrong examtype":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongExamType));
                                        break;
                                    case "examtype is required":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgExamTypeIsRequired));
                                        break;
                                    case "json key error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "examtype key is required":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgExamTypeIsRequired));
                                        break;
                                    case "all questions are required":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_all_que_req));
                                        break;
                                    case "give answers of questions":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgGiveAnswersOfQuestion));
                                        break;
                                    case "exam not started":
                                        AlertDialogManager.sessionExpireRelogin(BaseLineTest1_3.this, getString(R.string.msgExamNotStarted));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "invalid request":
                                        AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                        break;
                                }
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(BaseLineTest1_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }
            }


            // Transport failure: a toast only. The finish label stays, so a later tap on it goes
            // through Next and sends the request again.
            @Override
            public void onFailure(Call<MBaseLine1Root> call, Throwable t) {
                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                loadingProgressBar.dismissProgressBar();
            }
        });
    }


    /**
     * Empty, so the system back button does nothing; leaving goes through the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * The up arrow is handed to AlertDialogManager.backPressed; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
