/*
 * Runs one multiple-choice quiz screen with three options per question, driven by a server
 * endpoint that starts the quiz, stores each answer and finishes it. On start the server's
 * question list arrives, the position resumes after the questions that already carry an answer,
 * and setQuestionView paints the current question and restores any saved pick. Next records the
 * pick, checkMcq compares it with the decoded right answer and opens a right or wrong dialog, and
 * that dialog's OK sends the answer or, on the last question, the finish event. Picks live in
 * answerHashMap, mirrored as JSON in shared preferences, while the position and current question
 * id sit in static fields shared by every instance of this screen.
 */
package com.solvirex.levelthree.activities.mod3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.common.utility.encryptdecrypt.Base64Decrypt;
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
 * Quiz activity that also receives connectivity changes through the listener interface and builds
 * its views through the ActivityInitializer methods.
 */
public class L3SubModule3_7 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    //Maintain this
    private static String Id = "";
    /**
     * Id, questionIndex and Que are static, so they outlive a single instance and are shared by
     * all instances. questionIndex is the 0-based position in mbaseLine1QuestionList and Que the
     * 1-based number shown to the user; every change in this class moves both together, so Que
     * stays questionIndex + 1, for example index 2 shows as question 3. Id holds the quiz id of
     * the question last painted by setQuestionView.
     */
    private static int questionIndex = 0; //Maintain this
    private static int Que = 1; //Maintain this
    private static boolean flag; //Maintain this
    private TextView tvIndex, tvQuesId, tvQuestion, tvTitle;
    private TextView tvOutOf, tvPrevNext, tvInstruction;
    private Button btnNext, btnPrev;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private RadioGroup radioGroup1;
    private LinearLayout llHead, llButton;
    private CardView cvBaseline1;
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Filled from the server reply to the start event; setQuestionView indexes into it with
     * questionIndex, so it must be loaded before any question is shown.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Maps a question's quiz id to the chosen option letter (a, b or c) or to the answer the
     * server returned for it. Every write is followed by writing the whole map as JSON to the
     * L3ANSHASHMAP preferences under ANSHASHMAP3_7, and setQuestionView replaces this map with
     * that stored copy, so the two must be kept in step.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    private SessionManager session;
    private Toolbar toolbar;
    /**
     * Letter of the current pick; the three request methods send it as useranswer and checkMcq
     * compares it with rightAnswerCheck.
     */
    private String ans = "";
    /**
     * Sub-module id read in onCreate and sent as submoduleid with every request.
     */
    private String submodiId = "";
    /**
     * rightAnswerCheck holds the decoded right-answer letter of the shown question and is reset to
     * empty at the start of each setQuestionView; strNewAnsFromWeb is scratch space for an answer
     * copied from a server question into answerHashMap.
     */
    private String rightAnswerCheck, strNewAnsFromWeb;
    /**
     * Gates the Next flow. Next clears it before the result dialog is shown. It is set back when
     * no option was picked, when a request sent by McqTypePrevNext or McqTypePrevNextAnswer gets
     * any reply or fails, or when Prev is pressed. While it is false, further Next taps are
     * ignored, and the dialog OK handlers send a request only in that state.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before anything else runs, so init comes first; the click listeners are
        // attached at the end whether or not a connection was found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        init();
        // Without a connection only the dialog is shown: no sub-module id is read and no start
        // request is sent.
        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                // When the sub-module id comes back as UNLOCK, no start request is sent and no
                // question is loaded.
                if (!submodiId.equals("UNLOCK")) {
                    SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int intAUTO = settings.getInt("L3POPUP_FLAG3_7", 0);
                    // The instruction popup keeps appearing until a start reply sets
                    // L3POPUP_FLAG3_7 to 1; the flag defaults to 0 when absent.
                    if (intAUTO != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule3_7.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                                getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                    if (isConnected()) {
                        // The start request carries an empty useranswer and no question id; its
                        // reply loads the questions and the resume position.
                        McqTypePrevNext(submodiId, "start", "");
                    } else {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The source event fires only on the first connected open: the flag defaults to true
            // when absent and is set to false right after, on every connected open.
            SharedPreferences Asettings = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            boolean track = Asettings.getBoolean("L3TRACK3_7", true);
            if (track) {
                FireBaseCustomEvents fbce = new FireBaseCustomEvents();
                fbce.generateModuleSourceEvent(L3SubModule3_7.this);
            }
            SharedPreferences.Editor sed = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            sed.putBoolean("L3TRACK3_7", false);
            sed.apply();
        } else {
            AlertDialogManager.showDialog(L3SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option click saves its letter at once under the current Id, so a pick is
                // kept even if Next is never pressed; the whole map is then rewritten to
                // preferences.
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);

                    Gson var = new Gson();
                    String valSettings_data = var.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + valSettings_data);
                    SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    sed.putString("ANSHASHMAP3_7", valSettings_data);
                    sed.apply();
                }
            }
        });

        // Same recording as option a, with letter b.
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);

                    Gson var = new Gson();
                    String valSettings_data = var.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                    SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    sed.putString("ANSHASHMAP3_7", valSettings_data);
                    sed.apply();
                }
            }
        });

        // Same recording as option a, with letter c.
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);

                    Gson var = new Gson();
                    String valSettings_data = var.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                    SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    sed.putString("ANSHASHMAP3_7", valSettings_data);
                    sed.apply();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next runs only when connected and flg is true; flg is cleared before any work,
                // so further taps while a result dialog or request is pending do nothing until flg
                // is set back.
                if (isConnected()) {
                    if (flg) {
                        flg = false;
                        // With no option checked, flg is restored at once so the user can pick and
                        // tap Next again; no request is sent.
                        if (!rbtOpt1.isChecked() && !rbtOpt2.isChecked() && !rbtOpt3.isChecked()) {
                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule3_7.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The pick is recorded again here, so the map and ans match the
                            // checked button even when the option listener did not fire, for
                            // example when setQuestionView checked the button from the saved map,
                            // since setChecked does not trigger a click listener.
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);

                                Gson var = new Gson();
                                String valSettings_data = var.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                sed.putString("ANSHASHMAP3_7", valSettings_data);
                                sed.apply();
                            }

                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);

                                Gson var = new Gson();
                                String valSettings_data = var.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                sed.putString("ANSHASHMAP3_7", valSettings_data);
                                sed.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);

                                Gson var = new Gson();
                                String valSettings_data = var.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                sed.putString("ANSHASHMAP3_7", valSettings_data);
                                sed.apply();
                            }

                            // checkMcq only opens the result dialog; the answer reaches the server
                            // from that dialog's OK, while flg is still false.
                            checkMcq();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isConnected()) {
                    // At the first question Prev does not move; only the label check below runs.
                    if (questionIndex != 0) {
                        Que = Que - 1;
                        questionIndex = questionIndex - 1;
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        radioGroup1.clearCheck();
                        // The previous question is painted first so that Id and, when the map has
                        // a letter for it, ans belong to that question before the request below
                        // reads them.
                        setQuestionView();
                        // The answer event with PRV resends the previous question's answer; the
                        // handler of this reply does not move the position again, since it was
                        // already moved above.
                        McqTypePrevNextPRVVVVV(submodiId, "answer", "PRV");
                        btnNext.setVisibility(View.VISIBLE);
                        // Reopens the Next gate so Next works on the question now shown.
                        flg = true;
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Example: going back from index 4, which carries the finish label, to index 3
                    // puts the Next label back; at index 4 setQuestionView has already set the
                    // finish label.
                    if (questionIndex != 4) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);

        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg3_7IL3));

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M3_7));
        tvTitle.setText(getString(R.string.M3_3_7TL3));
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        // setQuestionView fills all three options from each question's list, so the layout's third
        // button is shown here.
        rbtOpt3.setVisibility(View.VISIBLE);
        btnNext = (Button) findViewById(R.id.btnQNext);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        // Prev starts hidden; setQuestionView and the Prev handler hide it again whenever Que is
        // 1.
        btnPrev.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        LinearLayout llQuestion = (LinearLayout) findViewById(R.id.llQuestion);

        LinearLayout llBtnNP = (LinearLayout) findViewById(R.id.llBtnNP);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        RelativeLayout rltestStart = (RelativeLayout) findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        // The numbered label stays hidden; setQuestionView still sets its text.
        tvPrevNext.setVisibility(View.GONE);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // Constructed with this activity before any question change, which reads the slide
        // animations from its static fields.
        new ActivityLayoutAnimation(L3SubModule3_7.this);
    }

    @Override
    public void init() {
        // Toolbar, then views, then session; every request reads session, so initOther must run
        // before the first request in onCreate.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resources
        // and getString follow that helper's locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is shown; a restored connection does not resend anything, and
        // errors from the dialog are swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Sends one request to the quiz endpoint and handles two reply messages: submodule started
     * loads the questions and the resume position, and your answer stored moves one question in
     * the direction named by prvNxt (NXT forward, PRV back) and paints it. Every reply, success or
     * failure, sets flg back to true. Other messages, and replies whose status is false, change
     * nothing else.
     */
    private void McqTypePrevNext(String topid, final String event, final String prvNxt) {
        try {
            HashMap map = new HashMap<>();
            // Only the answer event carries the question id and the current pick; other events
            // send an empty useranswer and no questionid.
            if (event.equals("answer")) {
                map.put("submoduleid", topid);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);
            } else {
                map.put("submoduleid", topid);
                map.put("useranswer", "");
                map.put("event", event);
            }
            MResult result = new MResult();
            result.setBody(map);
            String authToken = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            // The body holds ans and Id as they are when this method builds it; the auth token,
            // the APP tag and the progress message go to the service with it.
            service.mcqTypePrevNext3_9(authToken, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    flg = true;
                    try {
                        // The JSON reply is mapped onto the root model; any mapping or later error
                        // in this block ends in the catch, which logs it and shows a try-again
                        // toast.
                        MMcqTypePrevNextRoot mRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                        if (mRoot.isStatus()) {
                            String msg = mRoot.getMessage();
                            switch (msg) {
                                case "submodule started":
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Marks the instruction popup as seen, so onCreate skips it on
                                    // later opens.
                                    editor.putInt("L3POPUP_FLAG3_7", 1);
                                    editor.apply();
                                    mBaseLine1Data = mRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                    // The position is rebuilt from the server: both counters are
                                    // reset, then advanced once per question whose answer is not
                                    // empty. Example: five questions with the first two answered
                                    // end at questionIndex 2 and Que 3, the third question.
                                    questionIndex = 0;
                                    Que = 1;

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());
                                        if (!mbaseLine1QuestionList.get(i).getAnswer().equals("")) {
                                            questionIndex = questionIndex + 1;
                                            Que = Que + 1;
                                        }
                                        // Server answers are copied only for ids missing from the
                                        // map, so a pick already held locally is never overwritten
                                        // by the server value. In a new instance the map starts
                                        // empty, so the stored JSON is replaced by the server's
                                        // answers here.
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            Gson var = new Gson();
                                            String valSettings_data = var.toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                            SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                            sed.putString("ANSHASHMAP3_7", valSettings_data);
                                            sed.apply();
                                        }
                                    }

                                    // With an empty list nothing is painted, because
                                    // setQuestionView reads the element at questionIndex.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }
                                    break;
                                case "your answer stored":
                                    flg = true;
                                    // The reply data is kept but the question list is not
                                    // refreshed from it, so the loop below works on the list from
                                    // the start reply.
                                    mBaseLine1Data = mRoot.getData();
                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            Gson var = new Gson();
                                            String valSettings_data = var.toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                            SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                            sed.putString("ANSHASHMAP3_7", valSettings_data);
                                            sed.apply();
                                        }
                                    }

                                    // Moves one question in the requested direction; with any
                                    // other prvNxt value the position stays.
                                    if (prvNxt.equals("NXT")) {
                                        questionIndex = questionIndex + 1;
                                        Que = Que + 1;
                                    } else if (prvNxt.equals("PRV")) {
                                        Que = Que - 1;
                                        questionIndex = questionIndex - 1;
                                    }

                                    // Nothing is repainted once the position has run past the last
                                    // question. clearCheck comes before setQuestionView so a
                                    // question without a saved letter starts with nothing checked.
                                    if (mbaseLine1QuestionList.size() != questionIndex) {
                                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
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

                // A failed call reopens the Next gate and hands the message to ResponseConstants
                // for the shared error handling.
                @Override
                public void onFailure(String msg) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_7.this, msg);
                }
            });

        } catch (Exception ex) {
            // Catches errors raised while building or sending the request, not those inside the
            // callbacks.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Same request as McqTypePrevNext, used only by Prev; its reply handling differs: it never
     * changes questionIndex or Que and does not repaint on an answer reply, because Prev has
     * already moved and painted. It sets flg only on the your answer stored message and leaves it
     * alone on failure.
     */
    private void McqTypePrevNextPRVVVVV(String topid, final String event, final String prvNxt) {
        try {
            HashMap map = new HashMap<>();
            if (event.equals("answer")) {
                map.put("submoduleid", topid);
                map.put("useranswer", ans);
                map.put("questionid", Id);
                map.put("event", event);
            } else {
                map.put("submoduleid", topid);
                map.put("useranswer", "");
                map.put("event", event);
            }
            MResult result = new MResult();
            result.setBody(map);
            String authToken = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.mcqTypePrevNext3_9(authToken, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        MMcqTypePrevNextRoot mRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                        if (mRoot.isStatus()) {
                            String msg = mRoot.getMessage();
                            switch (msg) {
                                // A start reply here reloads the list and paints the question at
                                // the current index without recomputing the resume position.
                                case "submodule started":
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putInt("L3POPUP_FLAG3_7", 1);
                                    editor.apply();
                                    mBaseLine1Data = mRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());

                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            Gson var = new Gson();
                                            String valSettings_data = var.toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                            SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                            sed.putString("ANSHASHMAP3_7", valSettings_data);
                                            sed.apply();
                                        }
                                    }
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }
                                    break;
                                case "your answer stored":
                                    flg = true;
                                    mBaseLine1Data = mRoot.getData();
                                    for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);

                                            Gson var = new Gson();
                                            String valSettings_data = var.toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + valSettings_data);
                                            SharedPreferences.Editor sed = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                            sed.putString("ANSHASHMAP3_7", valSettings_data);
                                            sed.apply();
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
                public void onFailure(String msg) {
                    ResponseConstants.handleCommonResponces(L3SubModule3_7.this, msg);
                }
            });

        } catch (Exception ex) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the finish event with the last pick and question id. Only the submodule finish message
     * is handled: it records where the user goes next and opens the dialog that leads on to
     * L3SubModule3_8. flg is set back on any reply or failure.
     */
    private void McqTypePrevNextAnswer(String topid, final String event) {
        try {
            HashMap map = new HashMap<>();
            map.put("submoduleid", topid);
            map.put("useranswer", ans);
            map.put("questionid", Id);
            map.put("event", event);
            MResult result = new MResult();
            result.setBody(map);
            String authToken = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.mcqTypePrevNext3_9(authToken, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    flg = true;
                    try {
                        MMcqTypePrevNextRoot mRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                        if (mRoot.isStatus()) {
                            String msg = mRoot.getMessage();
                            switch (msg) {
                                case "submodule finish":
                                    MMcqTypePrevNextData mData = new MMcqTypePrevNextData();
                                    // mData is replaced by the reply data straight away; its next
                                    // uuid is stored for the following screen.
                                    mData = mRoot.getData();
                                    //Set Constants Data
                                    SharedPreferences settingsSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settingsSource.edit();
                                    // The next screen's source label and uuid are saved in their
                                    // own preference files, NEXTSOURCE and NEXTUUID.
                                    editor.putString("SOURCE", "module 3.8.1");
                                    editor.apply();
                                    //Set UUID Id for Backend
                                    SharedPreferences settingsUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editorUUID = settingsUUID.edit();
                                    editorUUID.putString("UUID", mData.getNextuuid());
                                    editorUUID.apply();

                                    //shared pref for current done module
                                    SharedPreferences complete_module = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor EditCurrentModule = complete_module.edit();
                                    // Stores 7, as a float, as the current completed sub-module of
                                    // module 3.
                                    EditCurrentModule.putFloat("CURRENTMOD3", 7);
                                    EditCurrentModule.apply();

                                    // Progress lists are updated through SharedPrefSingleton
                                    // before the finish dialog opens.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_7.this, 7, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_7.this, "module 3.7");

                                    // The finish message is HTML: the two success strings wrap the
                                    // bold name of sub-module 3.8 built from its number and title
                                    // resources.
                                    String mSubMoeDiplome = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M3_8) + " " + getString(R.string.M3_3_8TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The dialog is given L3SubModule3_8 as the screen to continue
                                    // to.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_7.this, mSubMoeDiplome, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule3_8.class, false);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_7.this, msg);
                }
            });

        } catch (Exception ex) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Paints the question at questionIndex and restores its saved pick. It must run only when
     * mbaseLine1QuestionList has an element at questionIndex and that question has at least three
     * options; it also sets Id and rightAnswerCheck, which Next, checkMcq and the request methods
     * read afterwards.
     */
    private void setQuestionView() {
        rightAnswerCheck = "";
        Log.e("cdjsnchjebfh", "Value Of I= " + questionIndex);
        // The finish label is tied to the fixed index 4, the fifth question, not to the list size;
        // the dialog OK handlers choose between the answer and the finish request by this label.
        if (questionIndex == 4) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        // Only hides Prev on the first question; nothing in this method shows it.
        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);
        }
        MMcqTypePrevNextQuestion mMcqTypeQuestion = mbaseLine1QuestionList.get(questionIndex);
        Id = mMcqTypeQuestion.getQuiz_id();
        // The 1-based number goes through CommonUtility.convertNumbers before display; it feeds
        // the number label, the out-of label with the string resource five appended, and the
        // hidden numbered label.
        String quesId = CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(quesId + "."));
        tvOutOf.setText(String.valueOf(quesId + getString(R.string.five)));
        tvPrevNext.setText(quesId);
        tvQuestion.setText((mbaseLine1QuestionList.get(questionIndex).getQuestion()));
        List<MMcqTypePrevNextOption> options = mbaseLine1QuestionList.get(questionIndex).getOptions();
        // The stored right answer is decoded with Base64Decrypt; checkMcq compares the result with
        // the letters a, b and c.
        rightAnswerCheck = Base64Decrypt.decrypt(mbaseLine1QuestionList.get(questionIndex).getRightanswer());
        Log.e("Right answer", "right answer" + rightAnswerCheck);
        rbtOpt1.setText(options.get(0).getValue());
        rbtOpt2.setText(options.get(1).getValue());
        rbtOpt3.setText(options.get(2).getValue());

        // The map is reloaded from preferences on each paint, replacing the in-memory one; with no
        // stored string the current map is kept. Because apply updates the in-memory preferences
        // at once, writes made just before this call are already visible here.
        String strSettings = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE).getString("ANSHASHMAP3_7", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + strSettings);
        if (!strSettings.equals("")) {
            Gson gson = new Gson();
            answerHashMap = gson.fromJson(strSettings, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        // A missing entry leaves the buttons and ans as they were, so callers that change question
        // clear the check before calling; a, b or c checks that button and sets ans; any other
        // value, such as an empty server answer, clears the check.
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
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The toolbar's Up button goes through AlertDialogManager.backPressedL3 instead of
                // finishing directly.
                AlertDialogManager.backPressedL3(L3SubModule3_7.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the non-cancelable right-answer dialog from the shared instruction layout,
     * with the message rendered as HTML and the given colours and character image. Its OK is the
     * step that sends the answer to the server.
     */
    public void rightAnswerDialog(final String message, final Drawable btnColor, final Drawable headerDrawable, final Drawable headerColor, Integer insCharacter) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvText = (TextView) view.findViewById(R.id.tvHead);
        tvText.setText((getString(com.belberex.R.string.msgM4_1mAns)));
        TextView electionDetails = (TextView) view.findViewById(R.id.tvlblMessage);
        // The flag form of Html.fromHtml exists from Android N; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            electionDetails.setText(Html.fromHtml(message));
        } else {
            electionDetails.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        // headerDrawable colours the OK button and btnColor its surrounding row; headerColor fills
        // the title bar.
        btnOk.setBackground(headerDrawable);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnColor);
        LinearLayout rlMsg = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout llroot = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitle.setBackground(headerColor);
        GlideImageLoad.WithResourceId(this, insCharacter, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the checks, so it closes even when nothing is
                // sent.
                alert.dismiss();
                if (isConnected()) {
                    // Connectivity and the pick are checked again, since either may have changed
                    // while the dialog was open.
                    if (!rbtOpt1.isChecked() && !rbtOpt2.isChecked() && !rbtOpt3.isChecked() && !rbtOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_7.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String sUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        // A request is sent only while flg is still false, the state Next left it
                        // in; once a reply or failure has set it true, a later OK sends nothing.
                        if (!flg) {
                            // The Next label decides the event: any label other than the finish
                            // text sends the answer and moves forward, and the finish label sends
                            // the finish event.
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNext(submodiId, "answer", "NXT");
                            } else {
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);

                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNextAnswer(submodiId, "finish");
                            }
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_7.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        // The window animation and transparent background are set before show so the dialog opens
        // with them.
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same as rightAnswerDialog but with the wrong-answer title; the OK handler is identical, so a
     * wrong pick is still sent and the quiz moves on.
     */
    public void wrongAnswerDialog(final String message, final Drawable btnColor, final Drawable headerDrawable, final Drawable headerColor, Integer insCharacter) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView electionDetails = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvText = (TextView) view.findViewById(R.id.tvHead);
        tvText.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnColor);
        btnOk.setBackground(headerDrawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            electionDetails.setText(Html.fromHtml(message));
        } else {
            electionDetails.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout rlMsg = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout llroot = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitle.setBackground(headerColor);
        GlideImageLoad.WithResourceId(this, insCharacter, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    if (!rbtOpt1.isChecked() && !rbtOpt2.isChecked() && !rbtOpt3.isChecked() && !rbtOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(L3SubModule3_7.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String sUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        if (!flg) {
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNext(submodiId, "answer", "NXT");
                            } else {
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);
                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNextAnswer(submodiId, "finish");
                            }
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_7.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Hardware back is ignored; leaving goes only through the toolbar Up button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Picks the result dialog for the current question by comparing ans with rightAnswerCheck.
     * Example: with rightAnswerCheck b and ans a, the wrong dialog shows the text of the second
     * option as the right answer, followed by the question's description.
     */
    private void checkMcq() {
        String ans1 = "";
        Log.e("OPTIONS", rightAnswerCheck);
        // ans1 is the text of the right option, needed only for the wrong-answer message.
        if (rightAnswerCheck.equals("a")) {
            ans1 = rbtOpt1.getText().toString();
        } else if (rightAnswerCheck.equals("b")) {
            ans1 = rbtOpt2.getText().toString();
        } else if (rightAnswerCheck.equals("c")) {
            ans1 = rbtOpt3.getText().toString();
        } else {
            ans1 = rbtOpt4.getText().toString();
        }

        // A right pick shows the explanation prefix and the description; the wrong branch adds the
        // right option's text between two string resources.
        if (rightAnswerCheck.equals(ans))
        {
            rightAnswerDialog(getString(R.string.msgExplanationRight) +
                            mbaseLine1QuestionList.get(questionIndex).getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdright),
                    getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + ans1 +
                            getString(R.string.msgExplanation) + mbaseLine1QuestionList.get(questionIndex).getDescription(),

                    getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }
    }
}
