/*
 * Runs a three-option multiple-choice quiz screen that fetches its questions from the server, lets
 * the user step through them with Next and Prev, and submits all answers at the end. onCreate
 * builds the views, sends a "start" request through McqTypePrevNext, and renders the question at
 * questionIndex with setQuestionView once the reply arrives. Each choice is recorded in
 * answerHashMap under the shown question's quiz id and saved as JSON in SharedPreferences, and
 * setQuestionView reads that JSON back to restore the checked option. When questionIndex reaches 6
 * the Next button becomes a finish button that calls McqTypePrevNextAnswer, and its "submodule
 * finish" reply opens L3Baseline0_4_3.
 */
package com.solvirex.levelthree.activities.baseline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.solvirex.levelthree.model.moduleone.sub1_14.McqAnswerSubmit1_14;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Quiz screen for one submodule. The shared state that drives it is the static questionIndex/Que
 * pair, the Id of the shown question and the answer map mirrored in SharedPreferences.
 */
public class L3Baseline0_4_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Created in initOther. McqTypePrevNext and McqTypePrevNextAnswer read the request token from
     * it, so init must run before either request is sent.
     */
    private SessionManager session;
    private TextView tvQuestion, tvQuesId, tvIndex, tvTitle, tvInstruction, tvPrevNext, tvOutOf;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private RadioGroup radioGroup1;
    private Toolbar toolbar;
    /**
     * questionIndex is the zero-based position in mbaseLine1QuestionList, and Que is the one-based
     * number shown to the user. Every Next, Prev or stored-answer step changes both by the same
     * amount, so starting from 0 and 1 keeps Que equal to questionIndex + 1. Because they are
     * static, they keep their values across instances of this activity in the same process.
     * onCreate resets them only when no saved answers exist.
     */
    private static int questionIndex = 0, Que = 1;
    private Button btnPrev, btnNext;
    private LinearLayout llHead, llButton;
    private CardView cvBaseline1;

    /**
     * Data part of the latest server reply. On "submodule started" its question list becomes
     * mbaseLine1QuestionList.
     */
    private MMcqTypePrevNextData mBaseLine1Data;

    /**
     * Questions in display order, indexed by questionIndex. It stays empty until the "submodule
     * started" reply replaces it, so setQuestionView must not run before then.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();

    /**
     * Maps a question's quiz id to the chosen letter "a", "b" or "c". Choosing again for the same
     * id overwrites the earlier letter. setQuestionView replaces this map with the copy stored
     * under ANSHASHMAP0_4_2 whenever that copy is non-empty, so the stored JSON is what survives
     * navigation.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();

    /**
     * Quiz id of the question currently on screen, set in setQuestionView. Every option listener
     * and both buttons use it as the key into answerHashMap.
     */
    private static String Id = "";
    private String strNewAnsFromWeb;
    private String ans = "";

    /**
     * Submodule id read in onCreate and sent with every request. The value "UNLOCK" suppresses the
     * start request.
     */
    private String submodiId = "";

    /**
     * Blocks a second final submission while one is in flight. Any reply or failure of that
     * request sets it back to true.
     */
    private boolean flg = true;
    private static boolean flag;

    /**
     * Sets up the views and the toolbar first, then starts the quiz and attaches the listeners
     * that record answers and move between questions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_module2_1_2);
        // Must run before the request below, which needs session. It must also run before the
        // listeners are attached, because they need the views.
        init();

        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module",":"+submodiId);
                SharedPreferences preferences = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                String strAnsHash = preferences.getString("ANSHASHMAP0_4_2", "");
                Log.e("fnvfdjnjkfdvjk", "1111111111" + strAnsHash);
                // An empty stored answer map means a fresh attempt, so the position starts over at
                // the first question. With saved answers, the static position from an earlier
                // visit in this process is kept and the start reply renders that question.
                if (strAnsHash.equals("")) {
                    questionIndex = 0;
                    Que = 1;
                }

                if (!submodiId.equals("UNLOCK")) {
                    if (isConnected()) {
                        // The empty prevNxt means that, if the reply is "your answer stored", the
                        // position does not move.
                        McqTypePrevNext(submodiId, "start", "");
                    } else {
                        AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //>>-----------Firebase Source Tracking code------------>>
            SharedPreferences prefTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
            // The flag defaults to true, so the source event is sent only on the first visit. It
            // is then stored as false just below, and later visits skip the event.
            boolean value = prefTrack.getBoolean("L3TRACK0_4_2", true);
            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
            int flag = preferences1.getInt("L3POPUP_FLAG0_4_2", 0);
            if (value) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(L3Baseline0_4_2.this);
            }
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            editor.putBoolean("L3TRACK0_4_2", false);
            editor.apply();
            //<<----------------------------------------------------
        } else {
            AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Records "a" for the shown question and saves the whole map at once. setQuestionView
        // later replaces the map from storage, so an answer kept only in memory would be lost.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);

                    Gson gson = new Gson();
                    String jsonText = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + jsonText);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                    editor.putString("ANSHASHMAP0_4_2", jsonText);
                    editor.apply();
                }
            }
        });

        // Same as the first option, but records "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);

                    Gson gson = new Gson();
                    String jsonText = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                    editor.putString("ANSHASHMAP0_4_2", jsonText);
                    editor.apply();
                }
            }
        });

        // Same as the first option, but records "c".
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);

                    Gson gson = new Gson();
                    String jsonText = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                    editor.putString("ANSHASHMAP0_4_2", jsonText);
                    editor.apply();
                }
            }
        });

        // Next requires a checked option. It stores that choice again, then either submits the
        // quiz or advances one question, depending on the button label.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                        if (rbtOpt1.isChecked()) {
                            ans = "a";
                            answerHashMap.put(Id, ans);

                            Gson gson = new Gson();
                            String jsonText = gson.toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                            editor.putString("ANSHASHMAP0_4_2", jsonText);
                            editor.apply();
                        }
                        if (rbtOpt2.isChecked()) {
                            ans = "b";
                            answerHashMap.put(Id, ans);

                            Gson gson = new Gson();
                            String jsonText = gson.toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                            editor.putString("ANSHASHMAP0_4_2", jsonText);
                            editor.apply();
                        }
                        if (rbtOpt3.isChecked()) {
                            ans = "c";
                            answerHashMap.put(Id, ans);

                            Gson gson = new Gson();
                            String jsonText = gson.toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                            editor.putString("ANSHASHMAP0_4_2", jsonText);
                            editor.apply();
                        }

                        // Finish mode is detected by the button label. setQuestionView sets that
                        // label when questionIndex is 6, and Prev sets it back to the Next label.
                        if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            Log.e("UUid:::: ", submodiId);
                            // flg stops a double tap from sending a second final submission. The
                            // request's reply, failure or setup error sets it back to true.
                            if (flg == true) {
                                flg = false;
                                McqTypePrevNextAnswer(submodiId, "answer");
                            }
                        } else {
                            Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + String.valueOf(answerHashMap));
                            Log.e("UUid:::: ", submodiId);

                            // Advances the position locally, with no server call. The saved map
                            // already holds the answer.
                            questionIndex++;
                            Que++;
                            cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                            btnPrev.setVisibility(View.VISIBLE);
                            // Keeps setQuestionView from reading past the end of the list. For
                            // example, with five questions, moving from index 4 to 5 makes the
                            // index equal the size, so the card keeps the last question.
                            if (mbaseLine1QuestionList.size() != questionIndex) {
                                // Clears the previous question's selection before rendering.
                                // setQuestionView only re-checks an option when a saved answer
                                // exists for the new Id.
                                radioGroup1.clearCheck();
                                setQuestionView();
                            }
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Prev moves back one question and saves the current choice if there is one. Unlike Next,
        // it does not require a selection. At index 0 the position is left unchanged.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (questionIndex != 0) {
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);

                                Gson gson = new Gson();
                                String jsonText = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                                editor.putString("ANSHASHMAP0_4_2", jsonText);
                                editor.apply();
                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);

                                Gson gson = new Gson();
                                String jsonText = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                                editor.putString("ANSHASHMAP0_4_2", jsonText);
                                editor.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);

                                Gson gson = new Gson();
                                String jsonText = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + jsonText);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();

                                editor.putString("ANSHASHMAP0_4_2", jsonText);
                                editor.apply();
                            }
                        }

                        // Decrements both counters so Que stays equal to questionIndex + 1.
                        Que--;
                        questionIndex--;
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        radioGroup1.clearCheck();
                        setQuestionView();
                        btnNext.setVisibility(View.VISIBLE);

                        // On the first question there is nothing to go back to, so Prev is hidden
                        // again.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Restores the Next label after moving back from the finish position. For
                    // example, from index 6 Prev goes to 5, and the button reads Next instead of
                    // the finish text.
                    if (questionIndex != 6) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }
    }

    /**
     * Shows the logo and the up arrow with no title. The up arrow's click is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up the quiz widgets and sets the fixed title and instruction texts. The question
     * number row tvIndex is hidden, while the third option and the progress text tvPrevNext are
     * shown.
     */
    @Override
    public void initViews() {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg0_3_2L3));
        tvIndex.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt3.setVisibility(View.VISIBLE);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);

        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvPrevNext.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the session that supplies the request token. It also constructs
     * ActivityLayoutAnimation with this activity, before the slide animations are used.
     */
    @Override
    public void initOther() {
        session = new SessionManager(L3Baseline0_4_2.this);
        new ActivityLayoutAnimation(L3Baseline0_4_2.this);
    }

    /**
     * Order matters: the toolbar first, then the views, then the session.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the submodule id, the event name and the current answer map through
     * APIService.baselinetwoseconetwo. Both branches build the same payload, so only the event
     * string differs between calls. prevNxt is used only when the reply is "your answer stored":
     * "NXT" moves one question forward, "PRV" moves one back, and any other value keeps the
     * position.
     */
    private void McqTypePrevNext(final String id, final String event, final String prevNxt) {
        try {
            McqAnswerSubmit1_14 mcqAnswerSubmit = new McqAnswerSubmit1_14();
            if (event.equals("answer")) {
                mcqAnswerSubmit.setSubmoduleid(id);
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setUseranswer(answerHashMap);
            } else {
                mcqAnswerSubmit.setSubmoduleid(id);
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setUseranswer(answerHashMap);
            }

            MResult result = new MResult();
            result.setBody(mcqAnswerSubmit);
            String token = session.getUserDetails();

            APIService service = APIService.getInstance(L3Baseline0_4_2.this);
            ApiCallback<JsonObject> mApiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // Nothing is done unless the reply's status is true. Messages other than
                        // the two cases below are ignored.
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            String strStatus = mMcqTypePrevNextRoot.getMessage();
                            switch (strStatus) {
                                case "submodule started":
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Marks the start popup as handled for this submodule in
                                    // INIT_POPUP.
                                    editor.putInt("L3POPUP_FLAG0_4_2", 1);
                                    editor.apply();

                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    // Replaces the question list, so indices refer to the server's
                                    // order from this point on.
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data
                                            .getQuestions());
                                    // An empty list is not rendered, which avoids reading question
                                    // 0 from an empty list. Rendering uses the current
                                    // questionIndex, so a restored position reopens the question
                                    // the user reached earlier.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }

                                    break;
                                case "your answer stored":
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                    }

                                    // For example, with prevNxt "NXT" and questionIndex 2, the
                                    // index becomes 3 and Que becomes 4. With "" both stay the
                                    // same.
                                    if (prevNxt.equals("NXT")) {
                                        questionIndex++;
                                        Que++;
                                    } else if (prevNxt.equals("PRV")) {
                                        Que--;
                                        questionIndex--;
                                    }

                                    cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                    btnPrev.setVisibility(View.VISIBLE);
                                    // Same end-of-list guard as Next, so setQuestionView never
                                    // indexes past the last question.
                                    if (mbaseLine1QuestionList.size() != questionIndex) {
                                        radioGroup1.clearCheck();
                                        setQuestionView();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed, or any failure while applying it, only
                        // shows a retry toast. The screen keeps its current state.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Transport and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3Baseline0_4_2.this, message);
                }
            };
            service.baselinetwoseconetwo(token, "APP", result, getString(com.belberex.R.string.progress_msg), mApiCallback);
        } catch (Exception e) {
            // An error while building or sending the request shows a generic error dialog.
            AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the same kind of payload as McqTypePrevNext, holding every recorded answer, and leaves
     * the screen when the server reports the submodule finished. Every way out of the request
     * resets flg, so the finish button works again.
     */
    private void McqTypePrevNextAnswer(final String id, final String event) {
        try {
            McqAnswerSubmit1_14 mcqAnswerSubmit = new McqAnswerSubmit1_14();
            if (event.equals("answer")) {
                mcqAnswerSubmit.setSubmoduleid(id);
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setUseranswer(answerHashMap);
            } else {
                mcqAnswerSubmit.setSubmoduleid(id);
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setUseranswer(answerHashMap);
            }

            MResult result = new MResult();
            result.setBody(mcqAnswerSubmit);
            String token = session.getUserDetails();

            APIService service = APIService.getInstance(L3Baseline0_4_2.this);
            ApiCallback<JsonObject> mApiCallback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // Reset before parsing, so a reply that fails to parse or carries another
                        // message still lets the user retry finishing.
                        flg = true;
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            String strStatus = mMcqTypePrevNextRoot.getMessage();
                            switch (strStatus) {
                                case "submodule finish":
                                    flg = true;
                                    MMcqTypePrevNextData data = new MMcqTypePrevNextData();
                                    data = mMcqTypePrevNextRoot.getData();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Records which module comes next, together with its uuid
                                    // below, so later screens can read them from NEXTSOURCE and
                                    // NEXTUUID.
                                    editor.putString("SOURCE", "module 0.4.3");
                                    editor.apply();

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor1.putString("UUID", data.getNextuuid());
                                    editor1.apply();

                                    // Opens the next baseline screen and passes the next uuid with
                                    // the PAUSE_PLAY and SubModule extras.
                                    Intent intent = new Intent(L3Baseline0_4_2.this, L3Baseline0_4_3.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", data.getNextuuid());
                                    startActivity(intent);

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure only shows a retry toast. flg was already reset above.
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3Baseline0_4_2.this, message);
                }
            };
            service.baselinetwoseconetwo(token, "APP", result, getString(com.belberex.R.string.progress_msg), mApiCallback);
        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(L3Baseline0_4_2.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Renders the question at questionIndex and restores its saved answer. Precondition: 0 <=
     * questionIndex < list size, and the question has at least three options. Otherwise the get
     * calls throw.
     */
    private void setQuestionView() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf((questionIndex + 1))));
        // The progress pair reads as "n" and "/total". For example, at index 2 of seven questions
        // it shows 3 and /7.
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf("/" + mbaseLine1QuestionList.size())));
        Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);

        // Index 6 is the seventh question, where Next turns into the finish button.
        if (questionIndex == 6) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);
        }

        // Updating Id here makes the option listeners record later clicks under this question.
        Id = mbaseLine1QuestionList.get(questionIndex).getQuiz_id();
        String questionID = com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(questionID+"."));
        tvPrevNext.setText(questionID);
        tvQuestion.setText(mbaseLine1QuestionList.get(questionIndex).getQuestion());

        List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(questionIndex).getOptions();

        rbtOpt1.setText(optionList.get(0).getValue());
        rbtOpt2.setText(optionList.get(1).getValue());
        rbtOpt3.setText(optionList.get(2).getValue());

        SharedPreferences preferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        String strAnsHash = preferences.getString("ANSHASHMAP0_4_2", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + strAnsHash);

        // Storage is the source of truth. The in-memory map is replaced by the last saved JSON, so
        // an answer never written there would be dropped at this point.
        if (!strAnsHash.equals("")) {
            Gson gson = new Gson();
            answerHashMap = gson.fromJson(strAnsHash, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        String val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val);
        // With no saved answer, nothing is checked here, and the callers have already cleared the
        // group. An unknown letter clears the group too.
        if (val != null) {
            switch (val) {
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
                default:
                    radioGroup1.clearCheck();
                    break;
            }
        }
    }

    /**
     * The toolbar's up arrow goes through AlertDialogManager.backPressedL3. Other items use the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty without calling super, so the system back key does nothing on this screen. The
     * toolbar's up arrow is the way out.
     */
    @Override
    public void onBackPressed() {
    }

}
