/*
 * Runs one multiple-choice quiz screen with four options per question, fed by a question list the
 * server returns and answered one question at a time. onCreate starts the session with a "start"
 * request, then the Next and Prev buttons move a shared index through the list and post each
 * chosen letter as an "answer" request. On the question whose index is 4, Next instead sends
 * "finish", records progress in shared preferences and opens the next sub module's dialog. Chosen
 * answers are kept in a map from question id to letter that is mirrored as JSON in shared
 * preferences, and setQuestionView reloads that JSON to tick the stored option when a question is
 * redrawn.
 */
package com.solvirex.levelthree.activities.mod2;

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
 * Activity that shows the questions, receives connectivity changes through
 * ConnectivityReceiverListener, and sets up its views through the ActivityInitializer steps that
 * init() runs in order.
 */
public class L3SubModule2_7_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvQuestion, tvQuesId, tvIndex, tvInstruction, tvPrevNext, tvOutOf;
    private LinearLayout llHead, llButton;
    private CardView cvBaseline1;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private Button btnNext, btnPrev;
    private SessionManager session;
    /**
     * Questions from the server's "submodule started" reply; it stays empty until that reply
     * arrives, and setQuestionView reads it at the static index i.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Maps question id to an answer letter "a" to "d", or to whatever answer the server sent;
     * setQuestionView replaces it with the copy stored under L3ANSHASHMAP/ANSHASHMAP2_7_2, so the
     * preference copy is what decides the restored selection.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    private String strNewAnsFromWeb;

    /**
     * ans is the letter of the option last picked or restored, and it goes out as "useranswer";
     * submodiId stays "" unless SubModuleUUID returns a value in onCreate.
     */
    private String ans = "", submodiId = "";

    /**
     * These are static, so their values are shared by every instance of this class; a new
     * opening (no saved state) resets i and Que. i indexes mbaseLine1QuestionList; Que is the
     * displayed question number.
     */
    private static int i = 0, Que =1;
    private static boolean flag = false;
    /**
     * Quiz id of the question now on screen, set in setQuestionView; it is the key for
     * answerHashMap and the "questionid" sent with answer and finish requests.
     */
    private static String Id = "";

    /**
     * True while no Next or finish request is waiting for a reply; the Next handler only acts
     * while it is true.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        // A fresh launch starts at the first question; on recreation with saved state the static i
        // and Que keep their old values.
        if (savedInstanceState == null) {
            i = 0;
            Que = 1;
        }

        // init must run before any request, because McqTypePrevNext reads session, which initOther
        // creates.
        init();

        if (isConnected()) {
            try {

                // An "UNLOCK" value skips both the instruction popup and the start request, so no
                // questions are loaded in that case.
                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule2_7_2.this);
                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {

                    SharedPreferences sharedPreLogin1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    // The popup flag is written as 1 only when a "submodule started" reply
                    // arrives, so the instructions keep showing on each launch until the server
                    // has confirmed a start once.
                    int index = sharedPreLogin1.getInt("L3TRACK2_7_2", 0);

                    if (index != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction);
                    }

                    if (isConnected())
                        McqTypePrevNext(submodiId, "start", "");
                    else {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences shared = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // The analytics source event fires only on the first connected launch, because the
            // flag is written as false straight after the check.
            boolean isFirstTime = shared.getBoolean("L3TRACK2_7_2", true);

            if (isFirstTime) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);

            }

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editor.putBoolean("L3TRACK2_7_2", false);
            editor.apply();

        } else {
            AlertDialogManager.showDialog(L3SubModule2_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Tapping an option records its letter for the current Id at once and writes the whole map
        // to preferences as JSON, so the choice survives moving away and back before Next is
        // pressed.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);

                    // The map is serialized in full each time, so the stored JSON always replaces
                    // the earlier copy rather than adding to it.
                    String hashMapString = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + hashMapString);
                    SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreLogins.edit();
                    editor.putString("ANSHASHMAP2_7_2", hashMapString);
                    editor.apply();
                }

            }
        });

        // Same as option one, with letter "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);

                    String hashMapString = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                    SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreLogins.edit();
                    editor.putString("ANSHASHMAP2_7_2", hashMapString);
                    editor.apply();
                }

            }
        });

        // Same as option one, with letter "c".
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);

                    String hashMapString = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                    SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreLogins.edit();
                    editor.putString("ANSHASHMAP2_7_2", hashMapString);
                    editor.apply();
                }

            }
        });

        // Same as option one, with letter "d".
        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt4.isChecked()) {
                    ans = "d";
                    answerHashMap.put(Id, ans);

                    String hashMapString = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                    SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreLogins.edit();
                    editor.putString("ANSHASHMAP2_7_2", hashMapString);
                    editor.apply();
                }

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // flg blocks a second Next tap while a request is out. It is cleared here and set
                // back to true on the nothing-checked path and once the request's reply or
                // failure arrives.
                if (flg) {
                    if (isConnected()) {
                        flg = false;

                        // With no option ticked, flg is set back to true right away so the user
                        // can pick an option and press Next again.
                        if (!rbtOpt1.isChecked() && !rbtOpt2.isChecked() && !rbtOpt3.isChecked() && !rbtOpt4.isChecked()) {

                            try {
                                flg = true;

                                AlertDialogManager.showDialog(L3SubModule2_7_2.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // The checked option is recorded again before sending, so ans holds
                            // the on-screen choice even if it was restored by setQuestionView
                            // rather than tapped.
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);

                                String hashMapString = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreLogins.edit();
                                editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                editor.apply();
                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);

                                String hashMapString = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreLogins.edit();
                                editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                editor.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);

                                String hashMapString = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreLogins.edit();
                                editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                editor.apply();
                            }
                            if (rbtOpt4.isChecked()) {
                                ans = "d";
                                answerHashMap.put(Id, ans);

                                String hashMapString = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreLogins.edit();
                                editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                editor.apply();
                            }

                            // The button reads the finish label only after setQuestionView has
                            // drawn index 4, so the fifth question goes to the finish request and
                            // earlier ones go to a normal answer.
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {

                                // The index is advanced in the reply handler, not here, so the
                                // screen changes only after the server has stored the answer.
                                McqTypePrevNext(submodiId, "answer", "NXT");

                            } else {
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + String.valueOf(answerHashMap));
                                McqTypePrevNextAnswer(submodiId, "finish");

                            }

                        }

                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                    }

                }


            }
        });

        // Prev moves back without waiting for the server: the index changes here, and an answer
        // request is sent only if an option is ticked.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isConnected()) {
                    // At index 0 nothing moves, but the Next label is still reset below.
                    if (i != 0) {
                        Que = Que - 1;
                        i = i - 1;

                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
                            // The request map is built inside this call, before setQuestionView
                            // runs, so it carries the Id and ans of the question being left;
                            // setQuestionView then points Id at the earlier question.
                            McqTypePrevNextPRVVVVV(submodiId, "answer", "PRV");
                        }

                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        // Clearing first matters: setQuestionView only ticks an option when a
                        // stored letter exists, so without this the old tick would stay on a
                        // question with no stored answer.
                        radioGroup1.clearCheck();
                        setQuestionView();

                        btnNext.setVisibility(View.VISIBLE);

                        // Example: going from question 2 to question 1 makes Que 1, which hides
                        // Prev.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);

                        }

                    }
                    // Going back from index 4 to 3 puts the Next label back, so the next tap sends
                    // an answer instead of finishing.
                    if (i != 4) {
                        btnNext.setText(getString(R.string.btn_nxt));

                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }


            }
        });

    }

    /**
     * Puts the toolbar in place as the action bar with Up shown and its title hidden; the Up tap
     * is handled in onOptionsItemSelected.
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
     * Binds views and sets the screen's fixed instruction, index and title texts.
     */
    @Override
    public void initViews() {

        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);

        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgInstr2_7IL3));

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_7));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_7TL3));

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);

        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        rbtOpt4 = (RadioButton) findViewById(R.id.rbtOpt4);

        // Options 3 and 4 are made visible because setQuestionView always fills four option
        // buttons.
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
        View line = findViewById(R.id.line);

        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);

        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);

        // The tvPrevNext label stays hidden even though setQuestionView keeps setting its text.
        tvPrevNext.setVisibility(View.GONE);

    }

    /**
     * Creates the session used for the user details header of each request.
     */
    @Override
    public void initOther() {

        session = new SessionManager(this);

        // The instance is not kept; the Prev handler later reads the static
        // ActivityLayoutAnimation.slideRigth.
        new ActivityLayoutAnimation(this);

    }

    /**
     * Order matters: the toolbar, then the views, then the session, so all fields are ready before
     * onCreate adds listeners and sends requests.
     */
    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Returns false without checking any field.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Hands the base context to LocaleHelper.onAttach, so resource lookups in this activity go
     * through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection shows the dialog; getting the connection back triggers nothing,
        // and any exception from the dialog is dropped.
        if (!isConnected) {

            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }

        }
    }


    //============Mcq Type PrevNext===============//
    private void McqTypePrevNext(String _sub_module_id, String event, final String NXTPRV) {

        // Sends a "start" or "answer" request and handles its reply; NXTPRV tells the reply
        // handler which way to move the index after an answer is stored.
        try {

            HashMap<String, String> map = new HashMap<>();

            // Only "answer" carries a question id and the current letter; other events send an
            // empty answer and no "questionid" key.
            if (event.equals("answer")) {
                map.put("submoduleid", _sub_module_id);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);

            } else {

                map.put("submoduleid", _sub_module_id);
                map.put("useranswer", "");
                map.put("event", event);
            }

            MResult result = new MResult();
            result.setBody(map);
            String userDetails = session.getUserDetails();
            // The reply arrives later through the callback, so every path below, including failure
            // and the outer catch, sets flg back to true to re-enable Next.
            APIService.getInstance(this).mcqTypePrevNext2_10(userDetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {

                    try {
                        // The JSON is converted with the inherited convertToClass; a null result
                        // or a null message makes the code below throw, which ends in the catch
                        // with flg reset and an error toast.
                        MMcqTypePrevNextRoot mcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(jsonObject, MMcqTypePrevNextRoot.class);

                        // A reply whose status is false, or whose message matches no case, changes
                        // nothing except setting flg back to true.
                        if (mcqTypePrevNextRoot.isStatus()) {
                            switch (mcqTypePrevNextRoot.getMessage()) {
                                case "submodule started":

                                    // Recording the start here stops the instruction popup on
                                    // later launches.
                                    SharedPreferences sharedPreLogin1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreLogin1.edit();
                                    editor1.putInt("L3TRACK2_7_2", 1);
                                    editor1.apply();

                                    mBaseLine1Data = mcqTypePrevNextRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());

                                    // The loop variable i is a local that hides the static index,
                                    // so walking the list does not move the current question.
                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                        // Server answers are only added for question ids that are
                                        // not in the map yet, so a letter already chosen on this
                                        // device is kept over the server's value.
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            String hashMapString = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                            SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreLogins.edit();
                                            editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                            editor.apply();

                                        }

                                    }

                                    // An empty question list skips drawing, which also keeps
                                    // setQuestionView from reading index 0 of an empty list.
                                    if (mbaseLine1QuestionList.size() != 0) {

                                        setQuestionView();

                                    }

                                    break;

                                case "your answer stored":
                                    flg = true;
                                    // The question list itself is not replaced here; the merge
                                    // below runs over the list loaded at start.
                                    mBaseLine1Data = mcqTypePrevNextRoot.getData();

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            String hashMapString = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                            SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreLogins.edit();
                                            editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                            editor.apply();

                                        }

                                    }
                                    // Example: after storing the answer on index 1 (Que 2), NXT
                                    // moves to index 2 and Que 3.
                                    if (NXTPRV.equals("NXT")) {
                                        i = i + 1;
                                        Que = Que + 1;
                                    } else if (NXTPRV.equals("PRV")) {
                                        Que = Que - 1;
                                        i = i - 1;
                                    }

                                    // Prev is shown after any stored answer; setQuestionView hides
                                    // it again if the index is back at 0.
                                    btnPrev.setVisibility(View.VISIBLE);

                                    // If the index has reached the list size, no question is
                                    // drawn, so setQuestionView never reads past the end.
                                    if (mbaseLine1QuestionList.size() != i) {
                                        radioGroup1.clearCheck();

                                        setQuestionView();

                                    }

                                    break;

                            }
                        }
                        // Reached both after a handled message and after an unmatched one, so Next
                        // is re-enabled either way.
                        flg = true;
                    } catch (Exception e) {
                        flg = true;
                        e.printStackTrace();

                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    // The error text goes to the shared ResponseConstants handler, and Next is
                    // re-enabled.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_7_2.this, errorMsg);
                }

            });

        } catch (Exception e) {
            // Covers errors thrown while building or sending the request, before any callback
            // runs.
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    /**
     * Sends the answer for the question being left when Prev is pressed; it takes the same inputs
     * as McqTypePrevNext, but its reply never moves the index or redraws, because the Prev handler
     * has already done both, and it never changes flg.
     */
    private void McqTypePrevNextPRVVVVV(String _sub_module_id, String event, final String NXTPRV) {

        try {

            HashMap<String, String> map = new HashMap<>();

            if (event.equals("answer")) {
                map.put("submoduleid", _sub_module_id);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);

            } else {

                map.put("submoduleid", _sub_module_id);
                map.put("useranswer", "");
                map.put("event", event);
            }

            MResult result = new MResult();
            result.setBody(map);
            String userDetails = session.getUserDetails();
            APIService.getInstance(this).mcqTypePrevNext2_10(userDetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {

                    try {
                        MMcqTypePrevNextRoot mcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(jsonObject, MMcqTypePrevNextRoot.class);

                        if (mcqTypePrevNextRoot.isStatus()) {
                            switch (mcqTypePrevNextRoot.getMessage()) {
                                // A start reply here would reload the list and redraw at the
                                // current static index, as in McqTypePrevNext.
                                case "submodule started":

                                    SharedPreferences sharedPreLogin1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreLogin1.edit();
                                    editor1.putInt("L3TRACK2_7_2", 1);
                                    editor1.apply();

                                    mBaseLine1Data = mcqTypePrevNextRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            String hashMapString = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                            SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreLogins.edit();
                                            editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                            editor.apply();

                                        }

                                    }

                                    if (mbaseLine1QuestionList.size() != 0) {

                                        setQuestionView();

                                    }

                                    break;

                                // A stored answer only merges server answers for ids missing from
                                // the map; nothing on screen changes.
                                case "your answer stored":
                                    flg = true;
                                    mBaseLine1Data = mcqTypePrevNextRoot.getData();

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {

                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {

                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            String hashMapString = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);
                                            SharedPreferences sharedPreLogins = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreLogins.edit();
                                            editor.putString("ANSHASHMAP2_7_2", hashMapString);
                                            editor.apply();

                                        }

                                    }

                                    break;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    ResponseConstants.handleCommonResponces(L3SubModule2_7_2.this, errorMsg);
                }

            });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    /**
     * Sends the last question's answer with the "finish" event and, on a "submodule finish" reply,
     * records progress and shows the finish dialog.
     */
    private void McqTypePrevNextAnswer(String _sub_module_id, String event) {

        try {

            HashMap<String, String> map = new HashMap<>();

            // Unlike McqTypePrevNext, the question id and letter are sent no matter which event is
            // passed.
            map.put("submoduleid", _sub_module_id);
            map.put("useranswer", ans);
            map.put("questionid", Id);
            map.put("event", event);

            MResult result = new MResult();
            result.setBody(map);
            String userDetails = session.getUserDetails();
            APIService.getInstance(this).mcqTypePrevNext2_10(userDetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {

                    try {
                        MMcqTypePrevNextRoot mcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(jsonObject, MMcqTypePrevNextRoot.class);

                        if (mcqTypePrevNextRoot.isStatus()) {
                            switch (mcqTypePrevNextRoot.getMessage()) {
                                // Any other message, or a false status, leaves the screen on the
                                // last question with Next enabled again.
                                case "submodule finish":

                                    MMcqTypePrevNextData mMcqTypePrevNextData = new MMcqTypePrevNextData();
                                    mMcqTypePrevNextData = mcqTypePrevNextRoot.getData();

                                    // Stores which module the app should offer next.
                                    SharedPreferences t1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor edit1 = t1.edit();
                                    edit1.putString("SOURCE", "module 2.8.1");
                                    edit1.apply();

                                    // Stores 7.0 as the highest finished sub module of module 2.
                                    SharedPreferences t2 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor edit2 = t2.edit();
                                    edit2.putFloat("CURRENTMOD2", (float) 7.0);
                                    edit2.apply();

                                    // Stores the next sub module's UUID from the reply, read later
                                    // when that sub module starts.
                                    SharedPreferences t3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor edit3 = t3.edit();
                                    edit3.putString("UUID", mMcqTypePrevNextData.getNextuuid());
                                    edit3.apply();

                                    // Marks sub module 7 of "module 2" complete in the shared
                                    // lists.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_7_2.this, 7, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_7_2.this, "module 2.7");

                                    // The next sub module's number and title are wrapped in HTML
                                    // bold tags between the two success strings.
                                    String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M2_2_8) + " " + getString(R.string.M2_2_8TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The dialog is given L3SubModule2_8 as its target class, so
                                    // moving on from it leads to the next sub module.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_7_2.this, message,
                                            L3SubModule2_7_2.this.getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            L3SubModule2_7_2.this.getResources().getDrawable(R.color.btnsubfinish),
                                            L3SubModule2_7_2.this.getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule2_8.class, true);

                                    break;
                            }
                        }
                        // Next is enabled again after any reply, including one with no matching
                        // message.
                        flg = true;
                    } catch (Exception e) {
                        flg = true;
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_7_2.this, errorMsg);
                }

            });

        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }


    /**
     * Draws the question at the static index i: it sets the labels and option texts, then restores
     * any stored letter for that question from preferences.
     */
    private void setQuestionView() {


        Log.e("cdjsnchjebfh", "Value Of I= " + i);

        // Index 4, the fifth question, turns Next into the finish button that the Next handler
        // checks for.
        if (i == 4) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        if (i == 0) {
            btnPrev.setVisibility(View.GONE);

        }


        // Updating Id here means that option taps after this point record answers for the newly
        // drawn question.
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();

        Log.e("cdjsnchjebfh", "Value Of ID= " + Id);

        // The counter shows i + 1 followed by the R.string.five text, with digits passed through
        // CommonUtility.convertNumbers; for example, index 2 gives 3.
        String strID = CommonUtility.convertNumbers(String.valueOf(i + 1));
        tvOutOf.setText(strID + getString(R.string.five));

        String strId1 = CommonUtility.convertNumbers(String.valueOf(Que));
        // The number label uses Que, which the handlers move in step with i.
        tvQuesId.setText(strId1 + ".");

        tvPrevNext.setText(strId1);

        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        List<MMcqTypePrevNextOption> mbaseLine1Optionlist = mbaseLine1QuestionList.get(i).getOptions();
        // Each question needs at least four options, or these calls throw.
        rbtOpt1.setText(mbaseLine1Optionlist.get(0).getValue());
        rbtOpt2.setText(mbaseLine1Optionlist.get(1).getValue());
        rbtOpt3.setText(mbaseLine1Optionlist.get(2).getValue());
        rbtOpt4.setText(mbaseLine1Optionlist.get(3).getValue());

        // restore the stored answers so the previous selection is shown again
        String hashMapString = "";

        // The stored JSON replaces the in-memory map, so anything put in answerHashMap but not
        // saved to preferences is lost at this point.
        SharedPreferences sharedPre = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
        hashMapString = sharedPre.getString("ANSHASHMAP2_7_2", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + hashMapString);

        // An empty string means nothing has been saved yet, and the current map is kept.
        if (!hashMapString.equals("")) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {

            }.getType();

            answerHashMap = gson.fromJson(hashMapString, type);

        }

        // No stored letter for this question leaves the radio group as the caller left it, which
        // is cleared on the Next and Prev paths.
        String Val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + Val);


        if (Val != null) {
            switch (Val) {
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
                // A stored value other than a to d, such as an unexpected answer from the server,
                // clears the selection and leaves ans unchanged.
                default:
                    radioGroup1.clearCheck();
            }
        }


    }


    /**
     * The toolbar Up button goes through AlertDialogManager.backPressedL3 instead of simply
     * closing the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(this);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body consumes the system back key, so Up in the toolbar is the only exit handled
     * here.
     */
    @Override
    public void onBackPressed() {
    }
}
