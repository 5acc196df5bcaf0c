/*
 * Runs a three-option multiple-choice quiz whose questions come from the server. onCreate sends a
 * "start" request, and its "submodule started" reply fills the question list and shows the first
 * question through setQuestionView. Each chosen letter is kept in answerHashMap under the question
 * id and mirrored as JSON into the L3ANSHASHMAP preferences, which setQuestionView reloads to
 * re-check an earlier choice. Next sends an "answer" request and moves i and Que only once the
 * server confirms, while Prev steps back at once and reports the current answer in the background.
 * On the question at index 9, Next becomes Finish, which sends "finish" and, on success, records
 * completion and opens the finish dialog.
 */
package com.solvirex.levelthree.activities.mod4;

import android.content.Context;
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
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.utilities.CommonUtility;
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
 * ActivityInitializer supplies the init steps run from onCreate, and ConnectivityReceiverListener
 * delivers network changes to onNetworkConnectionChanged.
 */
public class L3SubModule4_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Toolbar toolbar;
    private TextView tvQuesId, tvQuestion, tvIndex, tvTitle, tvInstruction;

    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private RadioGroup radioGroup1;
    private Button btnNext, btnPrev;
    private LinearLayout llHead, llQuestion, llBtnNP, llButton;
    private RelativeLayout rlTestStart;
    /**
     * Zero-based index into the question list and one-based question number, kept so that Que
     * equals i + 1. Being static, they outlive this activity instance; onCreate resets them on a
     * new opening, and a screen recreated after rotation keeps its place.
     */
    private static int i = 0, Que = 1;
    /**
     * Card that holds the question; it slides left after a confirmed Next and right after a Prev.
     */
    private CardView cvBaseline1;

    //Questions List
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Data object from the latest successful reply; the question list is taken from it only on
     * "submodule started".
     */
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Quiz id of the question on screen, set by setQuestionView. It is the key for answerHashMap
     * and is sent as questionid, so a request picks up whichever question was showing when it was
     * built.
     */
    private static String Id = "";

    // variables for HashMap
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Letter of the current choice, "a", "b" or "c", sent as useranswer. Clearing the radio group
     * does not reset it; only an option click, Next, or setQuestionView finding a stored answer
     * changes it.
     */
    private String ans = "";
    /**
     * Holds one server-provided answer while it is copied into answerHashMap during a merge loop.
     */
    private String strNewAnsFromWeb;
    private TextView tvPrevNext, tvOutOf;
    private SessionManager session;
    /**
     * Submodule UUID from SubModuleUUID; when it reads "UNLOCK", no start request is sent and no
     * questions load.
     */
    private String submodiId = "";
    /**
     * Guards against sending the same request twice. flg is cleared before the finish request and
     * set back unless the finish message arrives. flg2 and flg3 are cleared before Next and Prev
     * requests; flg2 is set back when its request completes, flg3 only by the "your answer stored"
     * or "submodule started" success messages.
     */
    boolean flg = true, flg2 = true, flg3 = true;
    private static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView because every view lookup in initViews depends on the
        // inflated layout.
        setContentView(R.layout.activity_sub_module2_1_2);
        init();
        if (savedInstanceState == null) {
            i = 0;
            Que = 1;
        }
        // The start request, the instruction popup and the tracking event happen only when
        // connected; otherwise only the disconnection dialog appears.
        if (isConnected()) {
            try {
                // Any exception while reading the UUID or sending the start request is only
                // printed, and the screen stays without questions.
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {
                    if (isConnected())
                        McqTypePrevNext(submodiId, "start", "");
                    else
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection),
                                getString(com.belberex.R.string.intr_dissconnect));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*Show the instruction popup until the submodule has been started once*/
            boolean trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK4_2", true);
            // The default 0 means the popup shows on first openings; "submodule started" later
            // writes 1 to stop it.
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG4_2", 0) != 1)
                MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                        getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),
                        R.drawable.instruction);


            //send the module source event to fire base once
            if (trackSource) {
                FireBaseCustomEvents firebaseEvents = new FireBaseCustomEvents();
                firebaseEvents.generateModuleSourceEvent(this);
            }
            // Written whether or not the event fired, so only the first connected opening ever
            // sends it.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            editor.putBoolean("L3TRACK4_2", false);
            editor.apply();

        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        /*Select Option 1 ans stored in hash Map*/
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    /*store Qn Id and ans in hashMap*/
                    answerHashMap.put(Id, ans);
                    String qAnswer = new Gson().toJson(answerHashMap);
                    SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ANSHASHMAP4_2", qAnswer);
                    editor.apply();

                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + qAnswer);
                }
            }
        });
        /*Select Option 2 ans stored in hash Map*/
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    /*store Qn Id and ans in hashMap*/
                    answerHashMap.put(Id, ans);
                    String qAnswer = new Gson().toJson(answerHashMap);
                    SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ANSHASHMAP4_2", qAnswer);
                    editor.apply();
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);
                }
            }
        });

        /*Select Option 3 ans stored in hash Map*/
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    /*store Qn Id and ans in hashMap*/
                    answerHashMap.put(Id, ans);
                    String qAnswer = new Gson().toJson(answerHashMap);
                    SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ANSHASHMAP4_2", qAnswer);
                    editor.apply();
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                }
            }
        });


        /*On next button Click*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    // Next needs a checked option; without one, only the "at least one" dialog
                    // appears and nothing is sent.
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {

                        // The checked option is recorded again just before sending, so ans,
                        // answerHashMap and the stored JSON all match what the request carries.
                        if (rbtOpt1.isChecked()) {
                            ans = "a";
                            /*store Qn Id and ans in hashMap*/
                            answerHashMap.put(Id, ans);
                            String qAnswer = new Gson().toJson(answerHashMap);
                            SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("ANSHASHMAP4_2", qAnswer);
                            editor.apply();
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                        }

                        if (rbtOpt2.isChecked()) {
                            ans = "b";
                            /*store Qn Id and ans in hashMap*/
                            answerHashMap.put(Id, ans);
                            String qAnswer = new Gson().toJson(answerHashMap);
                            SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("ANSHASHMAP4_2", qAnswer);
                            editor.apply();
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);
                        }
                        if (rbtOpt3.isChecked()) {
                            ans = "c";
                            /*store Qn Id and ans in hashMap*/
                            answerHashMap.put(Id, ans);
                            String qAnswer = new Gson().toJson(answerHashMap);
                            SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("ANSHASHMAP4_2", qAnswer);
                            editor.apply();
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                        }


                        // The branch depends on the button label, which setQuestionView switches
                        // to the Finish text when i is 9.
                        if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);
                            Log.e("UUid:::: ", submodiId);
                            // A Finish click sends the finish request unless one is pending or
                            // has succeeded.
                            if (flg) {
                                flg = false;
                                McqTypePrevNextAnswer(submodiId, "finish");
                            }
                        } else {
                            Log.e("UUid:::: ", submodiId);
                            // While flg2 is false, further Next clicks send nothing until the
                            // pending request completes.
                            if (flg2) {
                                flg2 = false;
                                McqTypePrevNext(submodiId, "answer", "NXT");
                            }
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_2.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(L3SubModule4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


        /*On press Previous*/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    // Prev clicks are ignored while flg3 is false, and the i != 0 check stops it
                    // at the first question.
                    if (flg3) {
                        if (i != 0) {
                            // Unlike Next, Prev moves i and Que at once, before any server reply.
                            Que = Que - 1;
                            i = i - 1;
                            // The request must be built before setQuestionView runs, because the
                            // map captures Id and ans of the question being left; if nothing is
                            // checked, no request is sent and flg3 stays true.
                            if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                                flg3 = false;
                                McqTypePrevNextPRVVVVV(submodiId, "answer", "PRV");
                            }
                            cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                            // Clearing first means the earlier question ends up checked only if
                            // setQuestionView finds a stored answer for it.
                            radioGroup1.clearCheck();
                            setQuestionView();
                            btnNext.setVisibility(View.VISIBLE);

                            // Back on the first question there is nowhere to go back to, so Prev
                            // is hidden.
                            if (Que == 1) {
                                btnPrev.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The label goes back to Next unless i is 9, the last question.
                    if (i != 9) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }


    /**
     * Maps the checked button to its letter, with option 1 taking precedence; if none is checked,
     * ans keeps its old value.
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


    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvInstruction = findViewById(R.id.tvInstruction);
        // Fixed instruction, index and title texts for this submodule; they do not change per
        // question.
        tvInstruction.setText(getString(R.string.msg4_2IL3));
        tvIndex.setText(getString(R.string.M4_2));
        tvTitle.setText(getString(R.string.M4_4_2TL3));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        // setQuestionView fills option index 2 into this button, so it must be visible for
        // three-choice questions.
        rbtOpt3.setVisibility(View.VISIBLE);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        llQuestion = findViewById(R.id.llQuestion);
        llBtnNP = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        rlTestStart = findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);

        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);

        // tvPrevNext carries the current question number beside tvOutOf's total.
        tvPrevNext.setVisibility(View.VISIBLE);

    }

    @Override
    public void initOther() {
        // The session supplies the token sent with every quiz request.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then helpers; the listeners added later in onCreate need the
        // views to exist.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper.onAttach wraps the base context before the activity uses it, so getString
        // calls resolve through that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection reacts; a failure while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {


    }

    /**
     * Builds the request body from event, ans and Id and posts it through APIService with the
     * session token and "APP". The callback updates the question list, the merged answers and the
     * position, and always leaves flg2 true again unless a message branch fails to set it.
     */
    private void McqTypePrevNext(String subModId, String event, String prvNxt) {
        try {
            HashMap map = new HashMap();

            // Only "answer" sends questionid; for "start", ans is still its initial empty string
            // on a fresh opening.
            if (event.equals("answer")) {
                map.put("submoduleid", subModId);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);

            } else {
                map.put("submoduleid", subModId);
                map.put("event", event);
                map.put("useranswer", ans);
            }

            MResult result = new MResult();
            result.setBody(map);


            String token = session.getUserDetails();

            APIService.getInstance(this).mcqTypePrevNxt(token, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    try {
                        // If conversion or any later step throws, the catch below sets flg2 back
                        // and shows a retry toast.
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            // Behaviour is chosen by the exact message text from the server. Any
                            // other text, or a false status, changes nothing except that flg2 is
                            // set back to true.
                            switch (mMcqTypePrevNextRoot.getMessage()) {
                                case "your answer stored":
                                    flg2=true;
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();

                                    // Merges server answers without overriding local ones: a
                                    // question whose id already has a local letter keeps it. With
                                    // local {"q1":"a"} and server answers q1 "b" and q2 "c", the
                                    // map becomes {"q1":"a","q2":"c"}. Here the list is the one
                                    // loaded at start, since this branch does not replace it.
                                    for (int j = 0; j < mbaseLine1QuestionList.size(); j++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(j).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(j).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(j).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(j).getQuiz_id(), strNewAnsFromWeb);

                                            String qAnswer = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                                            SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("ANSHASHMAP4_2", qAnswer);
                                            editor.apply();
                                        }
                                    }

                                    // The position moves only after the server confirms; an empty
                                    // prvNxt, as used for "start", leaves i and Que unchanged.
                                    if (prvNxt.equals("NXT")) {
                                        i = i + 1;
                                        Que = Que + 1;
                                    } else if (prvNxt.equals("PRV")) {
                                        Que = Que - 1;
                                        i = i - 1;
                                    }
                                    // After any confirmed step there is a question to return to,
                                    // so Prev is shown.
                                    btnPrev.setVisibility(View.VISIBLE);
                                    // When i equals the list size there is no question at that
                                    // index, so the view is not refreshed and get(i) is never
                                    // reached.
                                    if (mbaseLine1QuestionList.size() != i) {
                                        radioGroup1.clearCheck();
                                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        setQuestionView();
                                    }
                                    break;
                                case "submodule started":
                                    flg2=true;
                                    // Records that the submodule has started, which stops the
                                    // instruction popup on later openings.
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt("L3POPUP_FLAG4_2", 1);
                                    editor.apply();

                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    // The list is replaced only here; the merge loops in other
                                    // branches rely on it having been filled by this reply.
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());

                                    for (int j = 0; j < mbaseLine1QuestionList.size(); j++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(j).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(j).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(j).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(j).getQuiz_id(), strNewAnsFromWeb);

                                            String qAnswer = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                                            SharedPreferences prefs2 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = prefs2.edit();
                                            editor2.putString("ANSHASHMAP4_2", qAnswer);
                                            editor2.apply();
                                        }
                                    }

                                    // An empty list leaves the screen blank, because
                                    // setQuestionView would read index i from the list.
                                    if (mbaseLine1QuestionList.size() != 0)
                                        setQuestionView();
                                    break;
                                default:
                                    flg2 = true;
                                    break;
                            }
                        } else {
                            flg2 = true;
                        }
                    } catch (Exception e) {
                        flg2 = true;
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failure re-enables Next and leaves message handling to ResponseConstants.
                    flg2 = true;
                    ResponseConstants.handleCommonResponces(L3SubModule4_2.this, message);

                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws; Next is re-enabled and a
            // generic error dialog appears.
            flg2 = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }


    /**
     * Same request as McqTypePrevNext, but used only by Prev. On "your answer stored" it only
     * merges answers, because the Prev handler has already moved i and Que and redrawn the
     * question. prvNxt is accepted but not read.
     */
    private void McqTypePrevNextPRVVVVV(String subModId, String event, String prvNxt) {
        try {

            HashMap map = new HashMap();

            if (event.equals("answer")) {

                Log.e("Ansssssssssssss", ans + "  " + Id);
                map.put("submoduleid", subModId);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);
            } else {
                map.put("submoduleid", subModId);
                map.put("event", event);
                map.put("useranswer", ans);
            }

            MResult result = new MResult();
            result.setBody(map);


            String token = session.getUserDetails();

            APIService.getInstance(this).mcqTypePrevNxt(token, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    try {
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            switch (mMcqTypePrevNextRoot.getMessage()) {

                                // flg3 goes back to true here, which lets Prev work again.
                                case "your answer stored":
                                    flg3=true;
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();

                                    for (int j = 0; j < mbaseLine1QuestionList.size(); j++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(j).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(j).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(j).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(j).getQuiz_id(), strNewAnsFromWeb);

                                            String qAnswer = new Gson().toJson(answerHashMap);

                                            SharedPreferences prefs = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("ANSHASHMAP4_2", qAnswer);
                                            editor.apply();

                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                                        }
                                    }

                                    break;
                                // Handles a start reply the same way as McqTypePrevNext, reloading
                                // the list and showing question i.
                                case "submodule started":
                                    flg3=true;
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putInt("L3POPUP_FLAG4_2", 1);
                                    editor.apply();

                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());

                                    for (int j = 0; j < mbaseLine1QuestionList.size(); j++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(j).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(j).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(j).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(j).getQuiz_id(), strNewAnsFromWeb);

                                            String qAnswer = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + qAnswer);

                                            SharedPreferences prefs2 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = prefs2.edit();
                                            editor2.putString("ANSHASHMAP4_2", qAnswer);
                                            editor2.apply();
                                        }
                                    }

                                    if (mbaseLine1QuestionList.size() != 0)
                                        setQuestionView();

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions and failures here leave flg3 as it was and only report the
                        // error.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_2.this, message);

                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }


    /**
     * Sends the "finish" event with the last answer and question id. On "submodule finish", it
     * records the next submodule and completion in preferences and opens the finish dialog. Every
     * other outcome sets flg back to true so Finish can be tried again.
     */
    private void McqTypePrevNextAnswer(String subModId, String event) {
        try {

            HashMap map = new HashMap();

            map.put("submoduleid", subModId);
            map.put("useranswer", ans);
            map.put("questionid", Id);
            map.put("event", event);

            MResult result = new MResult();
            result.setBody(map);


            String token = session.getUserDetails();

            APIService.getInstance(this).mcqTypePrevNxt(token, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    try {
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            switch (mMcqTypePrevNextRoot.getMessage()) {

                                // The local created on the next line is replaced at once by the
                                // reply's data, so the reply decides every value written below.
                                case "submodule finish":
                                    MMcqTypePrevNextData mMcqTypePrevNextData = new MMcqTypePrevNextData();
                                    mMcqTypePrevNextData = mMcqTypePrevNextRoot.getData();

                                    SharedPreferences prrfffs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prrfffs.edit();
                                    editor.putString("SOURCE", "module 4.3.1");
                                    editor.apply();

                                    SharedPreferences preff = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editorr = preff.edit();
                                    // Stores the next submodule's UUID from the reply; a reply
                                    // without data throws here, and the catch re-enables Finish.
                                    editorr.putString("UUID", mMcqTypePrevNextData.getNextuuid());
                                    editorr.apply();

                                    SharedPreferences prefff = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editorrr = prefff.edit();
                                    // Records 2, this submodule's number, as the current progress
                                    // in module 4.
                                    editorrr.putFloat("CURRENTMOD4", 2);
                                    editorrr.apply();

                                    /**submod completed sorce**/
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_2.this, 2, "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_2.this, "module 4.2");

                                    // The next submodule's number and title are wrapped in bold
                                    // HTML tags between the two success texts.
                                    String finishText = getString(com.belberex.R.string.msg1TO5_2Success)
                                            + "<b>" + " ' " + getString(R.string.M4_3) + " " + getString(R.string.M4_4_3TL3) + " ' " + "</b>"
                                            + getString(com.belberex.R.string.msg1TO5_3Success);

                                    // L3SubModule4_3 is passed as the class to continue to, which
                                    // matches the "module 4.3.1" source written above.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_2.this, finishText,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule4_3.class, true);
                                    // flg stays false after success, so further Finish clicks send
                                    // nothing.
                                    break;
                                default:
                                    flg = true;
                                    break;
                            }
                        } else {
                            flg = true;
                        }
                    } catch (Exception e) {
                        flg = true;
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(),getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule4_2.this, message);

                }
            });
        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    /*Manage Question Option*/
    private void setQuestionView() {

        // Set from i + 1 here and set again below from Que; the two agree because Que is always i
        // + 1.
        tvPrevNext.setText(CommonUtility.convertNumbers((String.valueOf(i + 1))));
        // Shows the total as, for example, "/10" for a ten-question list.
        tvOutOf.setText(CommonUtility.convertNumbers((String.valueOf("/" + mbaseLine1QuestionList.size()))));

        Log.e("cdjsnchjebfh", "Value Of I= " + i);
        // Index 9, the tenth question, turns Next into Finish; this method never turns it back,
        // which the Prev handler does instead.
        if (i == 9) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);
        }

        // From here on, option clicks and requests use this question's id.
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();
        String queNo = com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(queNo + "."));
        tvPrevNext.setText(String.valueOf(queNo));
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        List<MMcqTypePrevNextOption> mbaseLine1Options = mbaseLine1QuestionList.get(i).getOptions();
        // Reads option indexes 0 to 2, so each question needs at least three options.
        rbtOpt1.setText(mbaseLine1Options.get(0).getValue());
        rbtOpt2.setText(mbaseLine1Options.get(1).getValue());
        rbtOpt3.setText(mbaseLine1Options.get(2).getValue());

        String ansStored = "";
        // Stored JSON replaces the in-memory map whenever it is non-empty, so the saved copy
        // decides which option is re-checked.
        SharedPreferences prefsAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        ansStored = prefsAns.getString("ANSHASHMAP4_2", "");

        Log.e("fnvfdjnjkfdvjk", "1111111111" + ansStored);

        if (!ansStored.equals("")) {
            answerHashMap = new Gson().fromJson(ansStored, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        // A missing entry leaves the group as the caller left it, and ans keeps its previous
        // letter; an unknown letter clears the group.
        String val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val);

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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes to AlertDialogManager.backPressedL3 and the event is consumed;
        // other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
