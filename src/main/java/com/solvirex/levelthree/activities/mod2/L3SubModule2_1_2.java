/*
 * Runs a quiz screen of two-option questions fetched from a server, lets the user page forward and
 * back through them, and submits all answers once five are recorded. onCreate builds the views,
 * resets the position on a fresh launch and asks the server to start the submodule; the reply
 * fills the question list and setQuestionView shows the current question. Tapping an option stores
 * its letter in answerHashMap under the current quiz id and writes the whole map as JSON to shared
 * preferences, and setQuestionView reads that JSON back to restore the selection. On the fifth
 * question Next becomes a finish button; it submits the map, and a finish reply records completion
 * and opens a dialog leading to the next submodule.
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
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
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
 * ActivityInitializer supplies the init trio called from onCreate, and the connectivity listener
 * interface delivers onNetworkConnectionChanged.
 */
public class L3SubModule2_1_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Static, so the current position, display number and quiz id are shared by every instance of
     * this screen. onCreate resets the position and number on a new opening; a screen recreated
     * after rotation keeps its place.
     */
    private static int questionIndex;
    /**
     * One-based number shown beside the question; Next and Prev move it together with
     * questionIndex, so it normally equals questionIndex plus one.
     */
    private static int Que = 1;
    /**
     * Quiz id of the question on screen, set in setQuestionView and used by both option listeners
     * as the key for the chosen letter.
     */
    private static String Id = "";
    private Toolbar toolbar;
    private TextView tvPrevNext, tvTitle;

    private TextView tvQuesId;
    private TextView tvQuestion;
    private TextView tvIndex;
    private TextView tvOutOf;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2;
    private Button btnNext;
    private Button btnPrev;
    private SessionManager session;
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Replaced wholesale by the server's list when the start request succeeds; until then it is
     * empty.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    private LinearLayout llHead;
    private LinearLayout llButton;
    private CardView cvBaseline1;
    /**
     * Maps quiz id to the letter "a" or "b"; its size decides whether finishing submits.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    private String strNewAnsFromWeb;
    /**
     * Letter of the most recent choice; the listeners and chekAns write it.
     */
    private String ans = "";
    /**
     * Submodule id from SubModuleUUID; the value "UNLOCK" means no questions are requested.
     */
    private String submodiId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        // Must run before the listeners below, which use the views that initViews looks up.
        init();
        // A null bundle means a fresh launch, so the shared position starts at the first question.
        // A recreated screen keeps the static index, and the refetched questions are shown at that
        // index.
        if (savedInstanceState == null) {
            questionIndex = 0;
            Que = 1;
        }

        if (isConnected()) {
            try {

                submodiId = SubModuleUUID.getSubModuleUuid(this);

                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {

                    // The instruction popup shows until the flag reads 1, which is written only
                    // after the server confirms the start (see McqTypePrevNext). A failed start
                    // therefore shows it again on the next opening.
                    SharedPreferences sharedPreferencesModStatus = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int FlagInsPopupL3 = sharedPreferencesModStatus.getInt("L3POPUP_FLAG2_1_2", 0);
                    if (FlagInsPopupL3 != 1) {

                        MitraDialogsL3.instructionPopupL3(L3SubModule2_1_2.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }

                    if (isConnected()) {
                        McqTypePrevNext(submodiId, "start");
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_1_2.this,
                                getString(com.belberex.R.string.intr_connection),
                                getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                // Errors from the id lookup, popup or request setup are only printed, and the
                // tracking steps below still run.
                e.printStackTrace();
            }

            SharedPreferences sharedPreferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // Defaults to true and is set false just after, so the source event fires only on the
            // first connected opening while these preferences last.
            boolean FlagTrack = sharedPreferencesTrack.getBoolean("L3TRACK2_1_2", true);
            if (FlagTrack) {
                new FireBaseCustomEvents().generateModuleSourceEvent(this);
            }

            SharedPreferences sharedPreferencesEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferencesEditor.edit();
            editor.putBoolean("L3TRACK2_1_2", false);
            editor.apply();
        } else {

            // Offline at launch means no questions are fetched and no tracking happens; the screen
            // stays empty.
            AlertDialogManager.showDialog(L3SubModule2_1_2.this,
                    getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));
        }

        // Answers are recorded on the tap, not on Next. As this is an OnClickListener, the
        // programmatic setChecked calls in setQuestionView do not rewrite the map.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {

                    ans = "a";

                    // Same key overwrites, so switching from "a" to "b" keeps one entry per
                    // question and the map size counts distinct questions answered.
                    answerHashMap.put(Id, ans);

                    // The whole map is serialised on every tap; for example, choosing the first
                    // option on quiz id q7 stores {"q7":"a"}.
                    String HashmapData = new Gson().toJson(answerHashMap);

                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + HashmapData);

                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // setQuestionView reads this same key back when restoring a selection.
                    editor.putString("ANSHASHMAP2_2", HashmapData);
                    editor.apply();
                }
            }
        });

        // Mirrors the first option's listener, storing "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {

                    ans = "b";
                    answerHashMap.put(Id, ans);

                    String HashmapData = new Gson().toJson(answerHashMap);

                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + HashmapData);

                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("ANSHASHMAP2_2", HashmapData);
                    editor.apply();
                }
            }

        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // While flg is false the tap is ignored, so a second tap cannot advance twice or
                // send a second submission.
                if(flg){
                    if (isConnected()) {
                        flg = false;
                        // An unanswered question shows an alert and restores flg so the user can
                        // retry after choosing.
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked()) {

                            // Finish mode is detected from the button label, which setQuestionView
                            // sets at index 4 and Prev sets back to the normal label.
                            if (btnNext.getText().toString().equals(getString(R.string.msgFinishExam))) {

                                // Only a map of exactly five entries is submitted. Any other size
                                // just logs, and with flg still false Next stays inert until Prev
                                // shows a question again.
                                if (answerHashMap.size() == 5) {

                                    McqTypePrevNextAnswer(submodiId, "answer");

                                    Log.e("dbfhjbehjvbfer", "answerHashMap:111 CLICKED" + String.valueOf(answerHashMap));

                                } else {

                                    Log.e("dbfhjbehjvbfer", "answerHashMap:111 CLICKED ELSE" + String.valueOf(answerHashMap));
                                }

                            } else {

                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + String.valueOf(answerHashMap));

                                // Index and display number advance together, and Prev becomes
                                // available once past the first question.
                                questionIndex += 1;
                                Que = Que + 1;
                                btnPrev.setVisibility(View.VISIBLE);
                                // With five questions this path runs from index 0 to 3. If the
                                // server sent fewer, reaching the list size skips setQuestionView,
                                // leaving flg false.
                                if (mbaseLine1QuestionList.size() != questionIndex) {

                                    // Clearing first means a question with no saved answer shows
                                    // no selection; setQuestionView only re-checks saved answers.
                                    radioGroup1.clearCheck();
                                    setQuestionView();

                                }

                            }

                        } else {
                            flg = true;
                            try {
                                AlertDialogManager.showDialog(L3SubModule2_1_2.this,
                                        getString(R.string.dashTitle),
                                        getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        AlertDialogManager.showDialog(L3SubModule2_1_2.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }

            }
        });

        // Prev does not touch flg directly; setQuestionView sets it true when the earlier question
        // is shown.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (isConnected()) {
                    // On the first question nothing moves.
                    if (questionIndex != 0) {

                        Que = Que - 1;
                        questionIndex -= 1;
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        radioGroup1.clearCheck();
                        setQuestionView();
                        btnNext.setVisibility(View.VISIBLE);
                        // Back at the first question, Prev is hidden again.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Leaving the fifth question swaps the finish label back; for example, Prev
                    // from index 4 lands on 3 and shows the normal label.
                    if (questionIndex != 4) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_1_2.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /**
     * Derives the letter from the current check state; with neither option checked, ans keeps its
     * previous value.
     */
    private void chekAns() {

        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {

        // Home-as-up is enabled so the toolbar arrow reaches onOptionsItemSelected, the only shown
        // way off this screen.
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
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_1));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_1TL3));
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llBtn = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        // Hidden, although setQuestionView still updates its text.
        tvPrevNext.setVisibility(View.GONE);

    }

    @Override
    public void initOther() {

        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from LocaleHelper so getString returns the chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only loss of connection is reported; reconnection does nothing, and a failing dialog is
        // swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }

        }
    }


    /**
     * Sends the submodule id, an empty answer and the event name. Only a successful "submodule
     * started" reply is acted on; any other message or a false status is silently ignored.
     */
    private void McqTypePrevNext(String submoduleId, String msgEvent) {
        try {

            HashMap<String, String> paramas = new HashMap<>();
            paramas.put("submoduleid", submoduleId);
            paramas.put("useranswer", "");
            paramas.put("event", msgEvent);

            MResult result = new MResult();
            result.setBody(paramas);
            String userdetails = session.getUserDetails();

            APIService.getInstance(L3SubModule2_1_2.this).mcqTypePrevNext(userdetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {

                        MMcqTypePrevNextRoot root = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);

                        if (root.isStatus()) {

                            // A null message would throw inside the switch; the catch below turns
                            // that into the retry toast.
                            switch (root.getMessage()) {

                                case "submodule started":

                                    SharedPreferences sharedPreferencesModStatus = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferencesModStatus.edit();
                                    // Marks the instruction popup as seen now that the start is
                                    // confirmed.
                                    editor.putInt("L3POPUP_FLAG2_1_2", 1);
                                    editor.apply();

                                    mBaseLine1Data = root.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                    // An empty list leaves the screen without a question, and Next
                                    // then finds no option checked.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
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
                public void onFailure(String error) {

                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule2_1_2.this, error);
                }
            });


        } catch (Exception e) {
            // Covers errors raised while building or sending the request, before any callback.
            AlertDialogManager.showDialog(this,
                    getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg)
            );
        }
    }

    /**
     * Sends the whole answer map as useranswer with the given event. Every failure path sets flg
     * true so Next can resend, and success keeps Next locked.
     */
    private void McqTypePrevNextAnswer(String submoduleId, String msgEvent) {
        try {

            MMcqTypePrevNextSendAnswer mMcqTypePrevNextSendAnswer = new MMcqTypePrevNextSendAnswer();
            mMcqTypePrevNextSendAnswer.setSubmoduleid(submoduleId);
            mMcqTypePrevNextSendAnswer.setEvent(msgEvent);
            mMcqTypePrevNextSendAnswer.setUseranswer(answerHashMap);

            MResult result = new MResult();
            result.setBody(mMcqTypePrevNextSendAnswer);
            String userdetails = session.getUserDetails();

            APIService.getInstance(L3SubModule2_1_2.this).mcqTypePrevNext(userdetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {

                        MMcqTypePrevNextRoot root = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);

                        if (root.isStatus()) {

                            Log.e("dsffrekfnjker", " Is Status ");

                            // Any other reply re-enables Next so the user can submit again.
                            if ("submodule finish".equals(root.getMessage())) {

                                Log.e("dsffrekfnjker", " Is Message ");

                                MMcqTypePrevNextData mMcqTypePrevNextData = new MMcqTypePrevNextData();
                                // The freshly built object is discarded; the reply's data object
                                // is what gets used.
                                mMcqTypePrevNextData = root.getData();

                                SharedPreferences sharedPreferencesModComp = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferencesModComp.edit();
                                // Records module 2 progress as complete for other screens to read.
                                editor.putFloat("CURRENTMOD2", 1.0f);
                                editor.apply();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorTitle = sharedPreferences.edit();
                                editorTitle.putString("SOURCE", "module 2.2.1");
                                editorTitle.apply();

                                Log.e("dsffrekfnjker", " Is Message UUID= " + root.getNextuuid());

                                SharedPreferences sharedPreferencesLoadL2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorL2 = sharedPreferencesLoadL2.edit();
                                // The next id stored comes from the data object, not the root
                                // field logged just above.
                                editorL2.putString("UUID", mMcqTypePrevNextData.getNextuuid());
                                editorL2.apply();

                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_1_2.this, 1, "module 2");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule2_1_2.this, "module 2.1");

                                // Builds the finish message with bold tags around the next
                                // submodule's number and title, between two fixed fragments.
                                String msg1to5_2Success = getString(com.belberex.R.string.msg1TO5_2Success)+"<b>"+ " ' " + getString(R.string.M2_2_2)+ " "+getString(R.string.M2_2_2TL3)+" ' "+ "</b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                // The dialog leads to L3SubModule2_2; flg stays false, so Next
                                // cannot submit again meanwhile.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule2_1_2.this, msg1to5_2Success, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_2.class, false);

                            } else {
                                flg = true;
                            }

                        } else {
                            flg = true;
                            Log.e("dsffrekfnjker", " In Else ");
                        }

                    } catch (Exception e) {
                        flg = true;

                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());

                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_1_2.this, error);
                }
            });


        } catch (Exception e) {
            flg = true;
            AlertDialogManager.showDialog(this,
                    getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg)
            );
        }
    }

    /**
     * Guards the Next button against repeated taps. A click sets it false, and it becomes true
     * again when setQuestionView runs, when no option is checked or when the answer request fails.
     * Every other branch leaves Next inert until a question is shown again.
     */
    boolean flg = true;
    /**
     * Shows the question at questionIndex and restores its saved choice. Setting flg true here is
     * what unlocks Next after each move. Callers must clear the radio group first, and the index
     * must be inside the list.
     */
    private void setQuestionView() {
        flg = true;

        Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);

        // Index 4 is the fifth question, so the button turns into finish there.
        if (questionIndex == 4) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }


        if (questionIndex == 0) {
            btnPrev.setVisibility(View.GONE);
        }


        // Id must be updated before the restore lookup below and before the next option tap.
        Id = mbaseLine1QuestionList.get(questionIndex).getQuiz_id();

        // Progress text, e.g. index 2 gives "3" passed through convertNumbers and then the five
        // string appended.
        String intQlidDone = CommonUtility.convertNumbers(String.valueOf(questionIndex + 1));
        tvOutOf.setText(intQlidDone+ getString(R.string.five));


        // Uses the separate display counter Que rather than the index.
        String intQlid = CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(intQlid + "."));
        tvPrevNext.setText(intQlid);

        tvQuestion.setText(mbaseLine1QuestionList.get(questionIndex).getQuestion());

        List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(questionIndex).getOptions();

        // Exactly two options are read; a question with fewer than two throws here.
        rbtOpt1.setText(optionList.get(0).getValue());
        rbtOpt2.setText(optionList.get(1).getValue());

        // Restore previously saved answers so the selection survives navigation
        String newJSONVal = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE).getString("ANSHASHMAP2_2", "");

        Log.e("fnvfdjnjkfdvjk", "1111111111" + newJSONVal);

        // With nothing stored, the in-memory map is kept; otherwise it is replaced by the stored
        // one, which matches it because every tap writes through. The stored map outlives the
        // screen, so a later opening shows earlier choices.
        if (!newJSONVal.equals("")) {
            answerHashMap = new Gson().fromJson(newJSONVal, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        String val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val);
        // A null value means no saved answer, leaving the selection cleared by the caller.
        if (val != null) {
            switch (val) {
                case "a":
                    rbtOpt1.setChecked(true);
                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    break;
                default:
                    radioGroup1.clearCheck();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow opens the shared back dialog and consumes the event; other items go to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {

            AlertDialogManager.backPressedL3(this);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
