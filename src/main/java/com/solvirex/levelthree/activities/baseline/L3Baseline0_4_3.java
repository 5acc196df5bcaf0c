/*
 * Runs a server-driven multiple-choice test screen: onCreate sends a "start" event, the "submodule
 * started" reply supplies the question list, and setQuestionView shows the question at
 * questionIndex with four radio options. The chosen letter (a to d) is kept in answerHashMap keyed
 * by question id and written as JSON to the L3ANSHASHMAP preferences on every tap, and
 * setQuestionView reloads that JSON to re-check the option when a question is shown again. Next
 * sends the answer with event "answer" and moves forward only when the "your answer stored" reply
 * arrives, while Prev moves back at once and sends the answer without waiting. On the question at
 * index 11, Next becomes the finish button; its "finish" request records completion in several
 * preference files and opens the finish dialog. The static Id, questionIndex and Que, together
 * with flg, are the state these steps share.
 */
package com.solvirex.levelthree.activities.baseline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ActivityInitializer so init() runs initToolbar, initViews and initOther in that
 * order, and ConnectivityReceiver's listener so a lost connection shows a dialog.
 */
public class L3Baseline0_4_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Quiz id of the question on screen, set in setQuestionView and used both as the answerHashMap
     * key and as the questionid sent to the server; it is empty until the first question is shown.
     */
    private static String Id = "";
    private static boolean flag;
    /**
     * Zero-based position in mbaseLine1QuestionList of the question shown. Being static, it and
     * the static fields around it keep their values across instances of this activity in the same
     * process, since onCreate never resets them.
     */
    private static int questionIndex = 0;
    /**
     * One-based question number for display. Every change to questionIndex is matched by the same
     * change here, so Que stays questionIndex + 1: index 0 shows as question 1, and index 11 as
     * question 12.
     */
    private static int Que = 1;


    /**
     * Payload of the finish reply; its isModule1 value is copied into the REGISTRATION
     * preferences.
     */
    private MUrlData mData;


    private TextView tvIndex, tvQuesId, tvQuestion, tvOutOf, tvPrevNext;
    private TextView tvInstruction, tvTitle;
    private Toolbar toolbar;
    private CardView cvBaseline1;
    private LinearLayout llHead, llButton;
    private Button btnNext, btnPrev;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private RadioGroup radioGroup1;
    private SessionManager session;
    /**
     * Data object of the latest question reply; only the start reply's question list is copied
     * into mbaseLine1QuestionList.
     */
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Questions from the "submodule started" reply, indexed by questionIndex; it is empty until
     * that reply arrives, and setQuestionView must not run before then.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Maps quiz id to the chosen letter a to d, or to the server's stored answer for questions not
     * answered here. It is persisted under ANSHASHMAP0_4_3 after each change and replaced from
     * that JSON in setQuestionView.
     */
    private HashMap<String, String> answerHashMap = new HashMap<String, String>();
    /**
     * ans is the letter sent as useranswer; it holds the last chosen or restored letter and is not
     * cleared when the question changes. submodiId is the submodule id used in every request, and
     * strNewAnsFromWeb holds the last answer copied from the server.
     */
    private String ans = "", submodiId = "", strNewAnsFromWeb;
    /**
     * Blocks repeat taps on Next while a request is pending. It is set false on tap and set true
     * again when no request is sent, when the request ends, or by Prev.
     */
    private boolean flg = true;

    /**
     * Builds the views, then, when online, sends the start request unless the submodule id is
     * UNLOCK, and logs the module source event once. Offline, only a connection dialog is shown.
     * The option, Next and Prev listeners are attached in both cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);

        init();
        if (isConnected()) {
            try {

                // Any exception from getting the id or sending the start request is caught below,
                // so the tracking step after it still runs.
                submodiId = SubModuleUUID.getSubModuleUuid(this);

                Log.e("Module", ":" + submodiId);
                // For the value UNLOCK no start request is sent, so no questions load and the
                // screen keeps only its layout text.
                if (!submodiId.equals("UNLOCK")) {
                    SharedPreferences preferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    preferencesPopup.getInt("L3POPUP_FLAG0_4_3", 0);
                    if (isConnected()) {
                        McqTypePrevNext(submodiId, "start", "");
                    } else {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            // TRACKSOURCE/L3TRACK0_4_3 defaults to true, so the source event fires on the first
            // online open only; the flag is then written false on every online open.
            SharedPreferences preferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            boolean track0_4_3 = preferencesTrack.getBoolean("L3TRACK0_4_3", true);
            if (track0_4_3) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);
            }
            SharedPreferences.Editor editorTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editorTrack.putBoolean("L3TRACK0_4_3", false);
            editorTrack.apply();

        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Each option's click listener stores its letter at once under the current Id and rewrites
        // the whole map as JSON, so the choice survives moving to another question and back even
        // before Next is pressed.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + json);
                    SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencesPopup.edit();
                    editor.putString("ANSHASHMAP0_4_3", json);
                    editor.apply();
                }
            }
        });
        // Stores b in the same way as the first option's listener.
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                    SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencesPopup.edit();
                    editor.putString("ANSHASHMAP0_4_3", json);
                    editor.apply();
                }
            }
        });
        // Stores c in the same way.
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                    SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencesPopup.edit();
                    editor.putString("ANSHASHMAP0_4_3", json);
                    editor.apply();
                }
            }
        });
        // Stores d in the same way.
        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt4.isChecked()) {
                    ans = "d";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                    SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencesPopup.edit();
                    editor.putString("ANSHASHMAP0_4_3", json);
                    editor.apply();
                }
            }
        });

        // flg makes Next a one-at-a-time action: it is cleared here and set again by every path
        // that sends no request, and by each success, failure or exception path of the two
        // requests below.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flg) {
                    flg = false;
                    if (isConnected()) {
                        // With no option checked nothing is sent, and flg is restored so the user
                        // can try again after the dialog.
                        if (!rbtOpt1.isChecked() && !rbtOpt2.isChecked() && !rbtOpt3.isChecked() && !rbtOpt4.isChecked()) {
                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3Baseline0_4_3.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // The checked option's letter is written again so that ans, the map
                            // and the stored JSON match the current selection before the request
                            // reads ans and Id.
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencesPopup.edit();
                                editor.putString("ANSHASHMAP0_4_3", json);
                                editor.apply();

                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencesPopup.edit();
                                editor.putString("ANSHASHMAP0_4_3", json);
                                editor.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencesPopup.edit();
                                editor.putString("ANSHASHMAP0_4_3", json);
                                editor.apply();
                            }
                            if (rbtOpt4.isChecked()) {
                                ans = "d";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences preferencesPopup = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencesPopup.edit();
                                editor.putString("ANSHASHMAP0_4_3", json);
                                editor.apply();
                            }
                            // The button text decides between moving on and finishing:
                            // setQuestionView sets the finish text when questionIndex is 11, and
                            // Prev puts the next text back on any other index. The text is
                            // compared with a resource string, so both come from the same locale.
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                Log.e("UUid:::: ", submodiId);
                                // Only the reply moves the index forward, so questionIndex and Que
                                // stay on this question if the request fails.
                                McqTypePrevNext(submodiId, "answer", "NXT");

                            } else {
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);

                                Log.e("UUid:::: ", submodiId);
                                // The finish request also carries this question's answer, since
                                // McqTypePrevNextAnswer puts ans and Id in it.
                                McqTypePrevNextAnswer(submodiId, "finish");
                            }

                        }

                    } else {
                        flg = true;
                        AlertDialogManager.showDialog(L3Baseline0_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });


        // Prev moves back locally at once, without waiting for a reply and without a flg check; on
        // the first question (index 0) it only resets the button text.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    // Example: from index 3 (question 4), this step goes to index 2 (question 3)
                    // before anything is drawn.
                    if (questionIndex != 0) {

                        Que = Que - 1;
                        questionIndex = questionIndex - 1;

                        // The request map is built inside the call before setQuestionView runs, so
                        // it still carries the Id and ans of the question being left; with no
                        // option checked, nothing is sent.
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
                            McqTypePrevNextPRVVVVV(submodiId, "answer", "PRV");
                        }

                        // Prev plays slideRigth here, while an accepted Next plays slideLeft in
                        // the answer reply.
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);

                        // The check is cleared before setQuestionView, so the earlier question
                        // shows unchecked unless its stored answer re-checks it.
                        radioGroup1.clearCheck();
                        setQuestionView();

                        btnNext.setVisibility(View.VISIBLE);

                        // Next is enabled again here, even if an earlier Next request has not yet
                        // returned.
                        flg = true;
                        // Reaching question 1 hides Prev, since there is nothing before it.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }

                    }
                    // Checked after the step back, so coming from index 11 (now 10) restores the
                    // next text in place of the finish text.
                    if (questionIndex != 11) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3Baseline0_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
    }

    /**
     * Sets ans to a or b from the first two options only; with option three or four checked, or
     * none, ans keeps its earlier value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }
    }


    /**
     * Shows the logo instead of a title and enables the home arrow, which onOptionsItemSelected
     * turns into the back dialog.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up the views and sets the fixed instruction and title text. The index label and
     * tvPrevNext stay hidden, and options three and four are made visible because setQuestionView
     * fills four options for every question.
     */
    @Override
    public void initViews() {


        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg0_3_3IL3));
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndex.setVisibility(View.GONE);

        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        rbtOpt4 = (RadioButton) findViewById(R.id.rbtOpt4);
        rbtOpt3.setVisibility(View.VISIBLE);
        rbtOpt4.setVisibility(View.VISIBLE);
        btnNext = (Button) findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.llHead);


        LinearLayout llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = (LinearLayout) findViewById(R.id.llBtnNP);
        llButton = (LinearLayout) findViewById(R.id.llButton);

        RelativeLayout rlTestStart = (RelativeLayout) findViewById(R.id.rlTestStart);

        View llColor = findViewById(R.id.line);
        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvPrevNext.setVisibility(View.GONE);

    }

    /**
     * Creates the SessionManager whose getUserDetails result is sent as the token in every
     * request, so init must run before any request is sent.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);

    }

    /**
     * Order matters: initViews must finish before onCreate attaches listeners to the option and
     * navigation buttons.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false; no validation runs for this screen.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * Wraps the base context through LocaleHelper, so resources, including the strings compared
     * against btnNext's text, come from the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Shows a connection dialog only when connectivity is lost; an exception while showing it is
     * swallowed.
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
     * Sends a start or answer event and applies the reply. A start reply loads the question list
     * and shows the current question; an answer reply merges server answers, then moves the index
     * forward or back when prevNext is NXT or PRV. flg is set true again on every outcome of this
     * call, whether success, failure or exception.
     */
    private void McqTypePrevNext(String subModUuid, String event, String prevNext) {


        try {
            HashMap<String, String> mMapRequest = new HashMap();
            // Only the answer event carries questionid; start sends an empty useranswer.
            if (event.equals("answer")) {

                mMapRequest.put("submoduleid", subModUuid);
                mMapRequest.put("useranswer", ans);
                mMapRequest.put("questionid", Id);
                mMapRequest.put("event", event);

            } else {
                mMapRequest.put("submoduleid", subModUuid);
                mMapRequest.put("useranswer", "");
                mMapRequest.put("event", event);
            }
            // The field map is wrapped as the body of an MResult, which is the form
            // baselinetwosecthree takes along with the token and the platform value APP.
            MResult mResult = new MResult();
            mResult.setBody(mMapRequest);
            String token = session.getUserDetails();


            APIService service = APIService.getInstance(this);
            service.baselinetwosecthree(token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {

                        // A false status or an unmatched message changes nothing but flg.
                        MMcqTypePrevNextRoot mBaseLine = L3Baseline0_4_3.this.convertToClass(result, MMcqTypePrevNextRoot.class);
                        if (mBaseLine.isStatus()) {
                            String status = mBaseLine.getMessage();
                            switch (status) {
                                // Marks the start popup flag with 1, then takes the question list
                                // from the reply.
                                case "submodule started":
                                    SharedPreferences preferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferencesPopup.edit();
                                    editor.putInt("L3POPUP_FLAG0_4_3", 1);
                                    editor.apply();
                                    mBaseLine1Data = mBaseLine.getData();

                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                    // Questions without a locally stored answer take the answer from the server
                                    for (int a = 0; a < mbaseLine1QuestionList.size(); a++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(a).getQuiz_id());
                                        if (answerHashMap.containsKey(mbaseLine1QuestionList.get(a).getQuiz_id())) {

                                        } else {

                                            // Example: if the map holds q1 and the reply lists q1
                                            // and q2, only q2 is added, with its server answer,
                                            // and the JSON is rewritten; the user's own q1 letter
                                            // is kept.
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(a).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(a).getQuiz_id(), strNewAnsFromWeb);
                                            String json = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                            SharedPreferences preferencesPopup1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferencesPopup1.edit();
                                            editor1.putString("ANSHASHMAP0_4_3", json);
                                            editor1.apply();
                                        }
                                    }

                                    // An empty list leaves the screen blank, since setQuestionView
                                    // would index into it.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }

                                    break;
                                case "your answer stored":
                                    flg = true;
                                    // Only the data object is replaced. The loop below walks the
                                    // question list kept from the start reply and fills in answers
                                    // still missing from the map.
                                    mBaseLine1Data = mBaseLine.getData();

                                    for (int a = 0; a < mbaseLine1QuestionList.size(); a++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(a).getQuiz_id());
                                        if (answerHashMap.containsKey(mbaseLine1QuestionList.get(a).getQuiz_id())) {

                                        } else {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(a).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(a).getQuiz_id(), strNewAnsFromWeb);
                                            String json = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                            SharedPreferences preferencesPopup1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferencesPopup1.edit();
                                            editor1.putString("ANSHASHMAP0_4_3", json);
                                            editor1.apply();
                                        }
                                    }

                                    // Example: after Next on index 2 (question 3), the index
                                    // becomes 3 and Que becomes 4.
                                    if (prevNext.equals("NXT")) {
                                        questionIndex = questionIndex + 1;
                                        Que = Que + 1;
                                    } else if (prevNext.equals("PRV")) {
                                        Que = Que - 1;
                                        questionIndex = questionIndex - 1;
                                    }

                                    cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                    // Prev is shown after every accepted answer, because the index
                                    // is now past the first question.
                                    btnPrev.setVisibility(View.VISIBLE);


                                    // Once the index reaches the list size, past the last
                                    // question, nothing is drawn, which keeps setQuestionView
                                    // within the list; for example, a 12-item list stops at index
                                    // 12.
                                    if (mbaseLine1QuestionList.size() != questionIndex) {
                                        radioGroup1.clearCheck();
                                        setQuestionView();
                                    }


                                    break;
                            }
                        }
                        // Runs after any status, so a reply that matches no case still re-enables
                        // Next.
                        flg = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        // A parse or display error shows a retry toast and re-enables Next.
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        flg = true;
                    }
                }

                @Override
                public void onFailure(String message) {
                    flg = true;
                    // Failure messages are passed to ResponseConstants.handleCommonResponces.
                    ResponseConstants.handleCommonResponces(L3Baseline0_4_3.this, message);
                }
            });
        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Builds the same request and handles the start reply like McqTypePrevNext, and is used by
     * Prev. Its answer reply only merges server answers into the map and never moves the index,
     * because Prev has already moved it locally. flg is left unchanged except by that answer
     * reply, which sets it true.
     */
    private void McqTypePrevNextPRVVVVV(String subModUuid, String event, String prevNext) {


        try {
            HashMap<String, String> mMapRequest = new HashMap();
            if (event.equals("answer")) {

                mMapRequest.put("submoduleid", subModUuid);
                // ans and Id are read now, while they still describe the question being left.
                mMapRequest.put("useranswer", ans);
                mMapRequest.put("questionid", Id);
                mMapRequest.put("event", event);

            } else {
                mMapRequest.put("submoduleid", subModUuid);
                mMapRequest.put("useranswer", "");
                mMapRequest.put("event", event);
            }
            MResult mResult = new MResult();
            mResult.setBody(mMapRequest);
            String token = session.getUserDetails();


            APIService service = APIService.getInstance(this);
            service.baselinetwosecthree(token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {

                        MMcqTypePrevNextRoot mBaseLine = L3Baseline0_4_3.this.convertToClass(result, MMcqTypePrevNextRoot.class);
                        if (mBaseLine.isStatus()) {
                            String status = mBaseLine.getMessage();
                            switch (status) {
                                // A start reply here reloads the list and redraws the question at
                                // the current index.
                                case "submodule started":
                                    SharedPreferences preferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferencesPopup.edit();
                                    editor.putInt("L3POPUP_FLAG0_4_3", 1);
                                    editor.apply();
                                    mBaseLine1Data = mBaseLine.getData();

                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                    for (int a = 0; a < mbaseLine1QuestionList.size(); a++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(a).getQuiz_id());
                                        if (answerHashMap.containsKey(mbaseLine1QuestionList.get(a).getQuiz_id())) {

                                        } else {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(a).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(a).getQuiz_id(), strNewAnsFromWeb);
                                            String json = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                            SharedPreferences preferencesPopup1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferencesPopup1.edit();
                                            editor1.putString("ANSHASHMAP0_4_3", json);
                                            editor1.apply();
                                        }
                                    }

                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }

                                    break;
                                case "your answer stored":
                                    // Setting flg true here re-enables Next even if a Next request
                                    // is still pending.
                                    flg = true;
                                    mBaseLine1Data = mBaseLine.getData();

                                    for (int a = 0; a < mbaseLine1QuestionList.size(); a++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(a).getQuiz_id());
                                        if (answerHashMap.containsKey(mbaseLine1QuestionList.get(a).getQuiz_id())) {

                                        } else {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(a).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(a).getQuiz_id(), strNewAnsFromWeb);
                                            String json = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                            SharedPreferences preferencesPopup1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferencesPopup1.edit();
                                            editor1.putString("ANSHASHMAP0_4_3", json);
                                            editor1.apply();
                                        }
                                    }

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Errors only show a retry toast; flg is not touched on this path or on
                        // failure.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3Baseline0_4_3.this, message);
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the final answer with the given event and, on the "module0 finish" reply, records
     * completion in preferences and shows the finish dialog given DashboardLevelThree. flg is set
     * true again on every outcome, whether success, failure or exception.
     */
    private void McqTypePrevNextAnswer(String subModUuid, String event) {


        try {
            HashMap<String, String> mMapRequest = new HashMap();

            mMapRequest.put("submoduleid", subModUuid);
            mMapRequest.put("useranswer", ans);
            mMapRequest.put("questionid", Id);
            mMapRequest.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(mMapRequest);
            String token = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.baselinetwosecthree(token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        // The reply is parsed as MUrlRoot rather than the question model, because
                        // it carries the data whose isModule1 flag is stored below.
                        MUrlRoot mBaseLine = L3Baseline0_4_3.this.convertToClass(result, MUrlRoot.class);
                        if (mBaseLine.isStatus()) {
                            String status = mBaseLine.getMessage();
                            switch (status) {
                                case "module0 finish":
                                    mData = mBaseLine.getData();
                                    // Points NEXTSOURCE's SOURCE at module 1.1.1 and stores 4 as
                                    // CURRENTMOD0 in MODCOMPLETESOURCE.
                                    SharedPreferences preferencesNXT = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNXT = preferencesNXT.edit();
                                    editorNXT.putString("SOURCE", "module 1.1.1");
                                    editorNXT.apply();
                                    SharedPreferences preferencesTest = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorTest = preferencesTest.edit();
                                    editorTest.putFloat("CURRENTMOD0", 4);
                                    editorTest.apply();

                                    // SharedPrefSingleton is given sub-module 4 of module 0 as
                                    // complete.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3Baseline0_4_3.this, 4, "module 0");
                                    SharedPrefSingleton.getCompleteModuleList(L3Baseline0_4_3.this, "module 0.4");
                                    SharedPreferences preferencesModuleList = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorModuleList = preferencesModuleList.edit();
                                    // MODULE_1 in REGISTRATION takes the isModule1 flag from the
                                    // reply.
                                    editorModuleList.putBoolean("MODULE_1", mData.isModule1());
                                    editorModuleList.apply();

                                    // IDLIST holds a JSON array of integers; when it is missing,
                                    // Gson returns null for the default value and a new list is
                                    // started.
                                    String idList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).getString("IDLIST", "");

                                    List<Integer> idArrayList = new Gson().fromJson(idList, new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                                    if (idArrayList == null) {
                                        idArrayList = new ArrayList<>();
                                    }

                                    // 0 is appended without a check, so finishing again adds a
                                    // second 0 to the list.
                                    idArrayList.add(0);

                                    String jsonString = new Gson().toJson(idArrayList);

                                    SharedPreferences Index = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor moduleEditor = Index.edit();
                                    moduleEditor.putString("IDLIST", jsonString);
                                    moduleEditor.apply();
                                    // The message is HTML, with the next module's name in bold
                                    // between quotes.
                                    MitraDialogsL3.baseLineFinish(getString(com.belberex.R.string.nextModule) + "<b> ' " + getString(R.string.LevelTwoModuleOne) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success), L3Baseline0_4_3.this, DashboardLevelThree.class);
                                    break;
                            }
                        }
                        flg = true;
                    } catch (Exception e) {
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        flg = true;
                    }
                }

                @Override
                public void onFailure(String message) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3Baseline0_4_3.this, message);
                }
            });
        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Draws the question at questionIndex: sets Id, the number labels, the HTML question text and
     * four option texts, then restores the saved letter. It needs a loaded list, questionIndex
     * within it and at least four options per question, since it reads options 0 to 3 directly.
     */
    private void setQuestionView() {
        Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);
        // Index 11 is the twelfth question, and there Next turns into the finish button.
        if (questionIndex == 11) {

            btnNext.setText(getString(R.string.msgFinishExam));
        }

        // Prev is hidden on question 1 here; the answer reply after Next shows it again.
        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);

        }
        //Set id from web response array; keep id for future use
        Id = mbaseLine1QuestionList.get(questionIndex).getQuiz_id();

        // The display number goes through CommonUtility.convertNumbers and is shown as the
        // question id with a dot, in the out-of label followed by the twelth string, and in the
        // hidden tvPrevNext.
        String value = CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(value + "."));
        tvOutOf.setText(String.valueOf(value + getString(R.string.twelth)));
        tvPrevNext.setText(value);

        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqTypePrevNextOption> option = mbaseLine1QuestionList.get(questionIndex).getOptions();
        rbtOpt1.setText(option.get(0).getValue());
        rbtOpt2.setText(option.get(1).getValue());
        rbtOpt3.setText(option.get(2).getValue());
        rbtOpt4.setText(option.get(3).getValue());

        // The saved JSON replaces the in-memory map whenever it is non-empty, so the stored copy
        // wins over any unsaved entries; with no saved JSON the map stays as it is.
        SharedPreferences answerPref = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
        String hashmapAns = answerPref.getString("ANSHASHMAP0_4_3", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + hashmapAns);
        if (!hashmapAns.equals("")) {
            // The TypeToken keeps the HashMap<String, String> type, which Gson needs to rebuild
            // the map.
            answerHashMap = new Gson().fromJson(hashmapAns, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        String submoduleStatus1 = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + submoduleStatus1);

        // A null letter (no entry for this Id) leaves the radio group as the caller left it, and a
        // letter outside a to d clears it. A restored letter is also copied to ans.
        if (submoduleStatus1 != null)
            switch (submoduleStatus1) {
                case "a":
                    rbtOpt1.setChecked(true);
                    ans = "a";
                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    ans = "b";
                    break;
                case "c":
                    rbtOpt3.setChecked(true);
                    ans = "c";
                    break;
                case "d":
                    rbtOpt4.setChecked(true);
                    ans = "d";
                    break;
                default:
                    radioGroup1.clearCheck();
                    break;
            }
    }

    /**
     * The toolbar home arrow opens AlertDialogManager.backPressedL3 instead of closing the
     * activity directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so the system back key does nothing here; leaving is handled through the toolbar
     * home arrow.
     */
    @Override
    public void onBackPressed() {
    }

}
