/*
 * Runs a three-question multiple-choice quiz for one sub-module. On creation it asks the server to
 * start the sub-module, receives the questions, and shows them one at a time in a card with three
 * radio options. Each option click records a letter in ans. Next stores that letter under the
 * current question id in answerHashMap, mirrors the map to shared preferences as JSON, and opens a
 * right- or wrong-answer dialog. Once three answers are held, closing that dialog sends them with
 * the "answer" event, and a "submodule finish" reply records progress and offers the next
 * sub-module's screen.
 */
package com.solvirex.levelthree.activities.mod5;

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
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.McqAnswerSubmit4_8;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own view initializer through ActivityInitializer and receives network changes
 * through the connectivity listener, so a dialog can warn when the connection drops mid-quiz.
 */
public class L3SubModule5_7 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private LinearLayout llHead;
    private Toolbar toolbar;
    private TextView tvQuesId, tvQuestion, tvInstruction, tvIndex, tvTitle;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    private Button btnPrev, btnNext;
    /**
     * Holds the data of the "submodule started" reply; its question list is copied into
     * mbaseLine1QuestionList.
     */
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Letter of the correct option for the question on screen, set by setQuestionView and compared
     * with ans in checkMcq.
     */
    private String strRightAns = "";
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    private CardView cvBaseline1;
    private TextView tvPrevNext, tvOutOf;
    /**
     * Maps each question's quiz id to the chosen letter; its size reaching 3 is what triggers
     * submission, so two questions sharing an id would leave it one entry short.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Letter of the option last clicked; Next only reads it after checking that some option is
     * checked.
     */
    private String ans = "";
    /**
     * i is the zero-based index into the question list and Que the one-based number shown; both
     * advance together on each accepted Next, so Que stays i + 1.
     */
    private int i = 0, Que = 1;
    /**
     * submodiId is sent with both the start and the answer requests, including the submissions
     * made from the answer dialogs.
     */
    private String submodiId = "", strNewAnsFromWeb, ansHash = "";
    private SessionManager session;
    /**
     * Quiz id of the question on screen, set in setQuestionView and used as the map key when Next
     * is pressed.
     */
    private static String Id = "";
    private LinearLayout llButton;
    /**
     * Gate against repeated Next taps: cleared when an answer is accepted, and set again when the
     * next question is laid out, when no option was chosen, when offline, or when the server
     * finishes.
     */
    private boolean flg = true;
    private static boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with another sub-module; initViews adapts it by showing the third
        // option and hiding Previous and the page counter.
        setContentView(R.layout.activity_sub_module2_1_2);
        // Views must be bound before the listeners below are attached and before any server reply
        // calls setQuestionView.
        init();

        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_7.this);
                Log.e("Module", ":" + submodiId);
                // The value "UNLOCK" skips both the popup and the start request, leaving the quiz
                // without questions.
                if (!submodiId.equals("UNLOCK")) {
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int popupflg = sharedPref.getInt("L3POPUP_FLAG5_7", 0);

                    // The flag is only set to 1 after a successful "submodule started" reply, so
                    // the instruction popup keeps appearing until the quiz has actually started
                    // once.
                    if (popupflg != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule5_7.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                                getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                    if (isConnected()) {
                        // Clears the stored answers so a fresh start does not carry over the JSON
                        // saved from an earlier attempt.
                        SharedPreferences.Editor edit2 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                        edit2.putString("ANSHASHMAP5_7", "");
                        edit2.apply();
                        // Requests the questions; the reply is handled asynchronously in the
                        // callback inside McqTypePrevNext.
                        McqTypePrevNext(submodiId, "start");
                    } else
                        AlertDialogManager.showDialog(L3SubModule5_7.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            /*************************firebase track module source***************************/
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // Defaults to true, so the module-source event is sent only the first time this screen
            // opens with a connection; the flag is then stored as false.
            boolean track = sharedPref.getBoolean("L3TRACK5_7", true);
            if (track) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);
            }
            SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            edit.putBoolean("L3TRACK5_7", false);
            edit.apply();
         /*************************firebase track module source ends***************************/
        } else
            AlertDialogManager.showDialog(L3SubModule5_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        // Each option records its letter only when the click leaves it checked; the three
        // listeners differ only in which button they watch.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {

                    chekAns();
                }
            }
        });
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {
                    chekAns();
                }
            }
        });
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt3.isChecked()) {
                    chekAns();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Requires the gate open and a question still pending; after the last answer i
                    // equals the list size and further taps do nothing.
                    if (flg && i < mbaseLine1QuestionList.size()) {
                        flg = false;
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                            // A second answer for the same Id would replace the first in the map
                            // rather than adding an entry.
                            answerHashMap.put(Id, ans);
                            // Serialised with Gson, for example {"q1":"b"} after the first
                            // question, and saved under ANSHASHMAP5_7.
                            String strSubId = new Gson().toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strSubId);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                            editor.putString("ANSHASHMAP5_7", strSubId);
                            editor.apply();
                            // Must run before i is incremented, because checkMcq and getAnsValue
                            // read the question at index i.
                            checkMcq();
                            i++;
                            Que++;
                            cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                            // After the third answer i equals the size, so nothing new is shown
                            // and submission waits for the dialog's OK button.
                            if (mbaseLine1QuestionList.size() != i) {
                                // Clears the previous choice so the next question starts with no
                                // option checked, which Next then requires.
                                radioGroup1.clearCheck();
                                setQuestionView();
                            }
                        } else {
                            try {
                                // Reopens the gate so the user can choose an option and press Next
                                // again.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule5_7.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule5_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Maps the checked button to a letter by position; if none is checked ans keeps its previous
     * value.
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
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The toolbar shows the logo instead of a title; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg5_5_7L3));
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M5_7));
        tvTitle.setText(getString(R.string.M5_5_7TL3));
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        // Answers only move forward, so the third option is shown while the Previous button and
        // page counter are hidden.
        rbtOpt3.setVisibility(View.VISIBLE);
        btnNext = (Button) findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnPrev.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        LinearLayout llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = (LinearLayout) findViewById(R.id.llBtnNP);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        RelativeLayout rlTest = (RelativeLayout) findViewById(R.id.rlTestStart);
        View line1 = findViewById(R.id.line);
        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvPrevNext.setVisibility(View.GONE);

    }

    @Override
    public void initOther() {
        // The session supplies the user token sent with every request.
        session = new SessionManager(this);
        // The instance is not kept; only ActivityLayoutAnimation.slideLeft is read later, when the
        // card slides to the next question.
        new ActivityLayoutAnimation(L3SubModule5_7.this);


    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // No form validation applies to this screen, so it always reports false.
        return false;
    }

    /**
     * Left empty so the hardware back button does nothing; leaving goes through the toolbar's up
     * button instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported; regaining it shows nothing and does not repeat any
        // request.
        if (!isConnected)
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
    }

    /**
     * Sends one request to the quiz endpoint for the given event: "start" loads the questions and
     * "answer" submits answerHashMap; the reply's message chooses what happens next.
     */
    private void McqTypePrevNext(final String submoduleId, String event) {

        try {
            MResult result = new MResult();
            HashMap<String, Object> map = new HashMap<>();
            // Answer submissions wrap the whole map in McqAnswerSubmit4_8; every other event sends
            // a plain map with an empty useranswer.
            if (event.equals("answer")) {
                McqAnswerSubmit4_8 mcqAnswerSubmit4_8 = new McqAnswerSubmit4_8();
                mcqAnswerSubmit4_8.setEvent(event);
                mcqAnswerSubmit4_8.setSubmoduleid(submoduleId);
                mcqAnswerSubmit4_8.setUseranswerHashMap(answerHashMap);
                result.setBody(mcqAnswerSubmit4_8);
            } else {
                map.put("submoduleid", submoduleId);
                map.put("useranswer", "");
                map.put("event", event);
                result.setBody(map);
            }
            String userToken = session.getUserDetails();
            // The user token and a progress message go with the call; the callback below handles
            // the single reply.
            APIService.getInstance(this).modulefivecmcq(userToken, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(result, MMcqTypePrevNextRoot.class);
                        // A reply with status false, or with a message other than the two handled
                        // cases, changes nothing.
                        if (mMcqTypePrevNextRoot.isStatus()) {

                            switch (mMcqTypePrevNextRoot.getMessage()) {
                                case "submodule started":
                                    // Marking the popup as seen here, not when it is shown, ties
                                    // it to a successful start.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG5_7", 1);
                                    editor.apply();
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv121", "cdddddddddddd: " + mBaseLine1Data.getQuestions().size());
                                    // An empty question list leaves the card blank, since
                                    // setQuestionView reads index i without checking.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView();
                                    }
                                    break;

                                case "submodule finish":
                                    // Reopens the Next gate after the final submission.
                                    flg = true;
                                    MMcqTypePrevNextData mDashBoardData = new MMcqTypePrevNextData();
                                    mDashBoardData = mMcqTypePrevNextRoot.getData();
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    // Records where the user goes next and which id to open there,
                                    // for screens that read these preferences.
                                    editor1.putString("SOURCE", "module 5.8");
                                    editor1.apply();
                                    SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorNext.putString("UUID", mDashBoardData.getNextuuid());
                                    editorNext.apply();
                                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Stores 7 as the current sub-module of module 5, written as a
                                    // float.
                                    edit.putFloat("CURRENTMOD5", 7);
                                    edit.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_7.this, 7, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_7.this, "module 5.7");
                                    // Builds an HTML message whose bold part names the next
                                    // sub-module; the finish dialog then offers L3SubModule5_8.
                                    String finishMessage = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_8) + " " + getString(R.string.M5_5_8TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_7.this, finishMessage, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_8.class, false);
                                    break;


                            }


                        }

                    } catch (Exception e) {
                        // Any parsing or UI failure while handling the reply ends in a retry toast
                        // instead of a crash.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Failure messages go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_7.this, msg);
                }
            });
        } catch (Exception e) {
            // Catches failures while building or sending the request.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    private void setQuestionView() {
        // Reopens the Next gate once a new question is on screen.
        flg = true;
        Log.e("cdjsnchjebfh", "Value Of I= " + i);
        // Index 2 is the third and last question, so Next is relabelled to finish.
        if (i == 2) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        flg = true;
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();
        // Que is converted for display and used both for the number, such as "2." for the second
        // question, and for the counter built with the string resource three.
        String convertNumbers = CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(convertNumbers + "."));
        tvOutOf.setText(String.valueOf(convertNumbers + getString(R.string.three)));
        tvPrevNext.setText(convertNumbers);
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        List<MMcqTypePrevNextOption> mBaseline1OptionList = mbaseLine1QuestionList.get(i).getOptions();
        // Each question must carry at least three options; positions 0, 1 and 2 correspond to
        // letters a, b and c.
        rbtOpt1.setText(mBaseline1OptionList.get(0).getValue());
        rbtOpt2.setText(mBaseline1OptionList.get(1).getValue());
        rbtOpt3.setText(mBaseline1OptionList.get(2).getValue());
        // Saved so checkMcq can compare it with the user's letter after Next.
        strRightAns = mbaseLine1QuestionList.get(i).getRightanswer();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow hands control to AlertDialogManager.backPressedL3 instead of finishing
        // directly, since hardware back is disabled.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_7.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the right-answer dialog. It cannot be cancelled, so its OK button is the only way on,
     * and that button is where submission happens after the third answer.
     */
    public void rightAnswerDialog(String strMesg, Drawable rlBtnOk, Drawable btnOkBackground, Drawable titleBackground, Integer image) {

        View dialogview = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogview);
        alertDialog.setCancelable(false);
        TextView txtHead = (TextView) dialogview.findViewById(R.id.tvHead);
        txtHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView txtDialogMessage = (TextView) dialogview.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) dialogview.findViewById(R.id.btnOk);
        RelativeLayout rlb = (RelativeLayout) dialogview.findViewById(R.id.rlBtnOk);
        rlb.setBackground(rlBtnOk);
        btnOk.setBackground(btnOkBackground);
        // Before Android N the one-argument Html.fromHtml is used; from N the legacy mode flag is
        // passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            txtDialogMessage.setText(Html.fromHtml(strMesg));
        } else {
            txtDialogMessage.setText(Html.fromHtml(strMesg, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout llReturn = (LinearLayout) dialogview.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) dialogview.findViewById(R.id.llTitleBack);
        ImageView txtMitra = (ImageView) dialogview.findViewById(R.id.imgMitra);
        LinearLayout llRoot = (LinearLayout) dialogview.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);
        GlideImageLoad.WithResourceId(this, image, txtMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing reveals the next question, which Next laid out behind the dialog
                // before it appeared.
                alertDialog.dismiss();
                {
                    Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                    // all three answers collected: submit them
                    if (answerHashMap.size() == 3) {
                        flg = true;
                        Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                        McqTypePrevNext(submodiId, "answer");
                    }

                }


            }

        });
        // Applies the shared dialog animation and a transparent window so only the inflated
        // layout's own background shows.
        alertDialog.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    /**
     * Mirrors rightAnswerDialog with the wrong-answer heading; its OK button likewise submits once
     * the map holds three answers.
     */
    public void wrongAnswerDialog(String strMesg, Drawable rlBtnOk, Drawable btnOkBackground, Drawable titleBackground, Integer image) {

        View dialogview = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogview);
        alertDialog.setCancelable(false);
        TextView txtDialogMessage = (TextView) dialogview.findViewById(R.id.tvlblMessage);
        TextView txtHead = (TextView) dialogview.findViewById(R.id.tvHead);
        txtHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialogview.findViewById(R.id.btnOk);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            txtDialogMessage.setText(Html.fromHtml(strMesg));
        } else {
            txtDialogMessage.setText(Html.fromHtml(strMesg, Html.FROM_HTML_MODE_LEGACY));
        }

        RelativeLayout rlb = (RelativeLayout) dialogview.findViewById(R.id.rlBtnOk);
        rlb.setBackground(rlBtnOk);
        btnOk.setBackground(btnOkBackground);
        LinearLayout llReturn = (LinearLayout) dialogview.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) dialogview.findViewById(R.id.llTitleBack);
        ImageView txtMitra = (ImageView) dialogview.findViewById(R.id.imgMitra);
        LinearLayout llRoot = (LinearLayout) dialogview.findViewById(R.id.linearRoot);

        llTitleBack.setBackground(titleBackground);
        GlideImageLoad.WithResourceId(this, image, txtMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                {
                    Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                    // all three answers collected: submit them
                    if (answerHashMap.size() == 3) {
                        flg = true;
                        Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                        McqTypePrevNext(submodiId, "answer");
                    }

                }
            }

        });
        alertDialog.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    /**
     * Chooses the feedback dialog for the question at index i by comparing letters, for example
     * ans "b" with strRightAns "b" gives the right-answer dialog with the question's description.
     */
    private void checkMcq() {
        Log.e("OPTIONS", ans);
        Log.e("strRightAns", strRightAns);
        // Looks up the text of the correct option so a wrong answer can show it; for "c" this is
        // the third option's value.
        String mValue = getAnsValue(strRightAns);

        // The comparison is exact, so only an identical letter string counts as right.
        if (strRightAns.equals(ans)) {
            rightAnswerDialog(getString(R.string.msgExplanationRight) + mbaseLine1QuestionList.get(i).getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdright),
                    getResources().getDrawable(R.color.rightbtn),
                    getResources().getDrawable(R.color.greennew),
                    R.drawable.right_ans_new
            );

            Log.e("111111", "ok");

        } else {

            wrongAnswerDialog(getString(R.string.msgRightAnswer) + mValue + getString(R.string.msgExplanation) + mbaseLine1QuestionList.get(i).getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn),
                    getResources().getDrawable(R.color.rednew),
                    R.drawable.wrong_ans_new
            );
            Log.e("222222", "ok");

        }
    }

    /**
     * Turns a letter into the matching option's text for the current question; any letter other
     * than a, b or c returns the empty string.
     */
    private String getAnsValue(String value) {

        List<MMcqTypePrevNextOption> mBaseline1OptionList = new ArrayList<>();
        String strValue = "";
        mBaseline1OptionList = mbaseLine1QuestionList.get(i).getOptions();
        switch (value) {
            case "a":
                strValue = mBaseline1OptionList.get(0).getValue();
                break;
            case "b":
                strValue = mBaseline1OptionList.get(1).getValue();
                break;
            case "c":
                strValue = mBaseline1OptionList.get(2).getValue();
                break;
        }

        Log.e("value:::", strValue);

        return strValue;
    }
}
