/*
 * Runs a multiple-choice quiz one question at a time against a server submodule API, stepping
 * through twelve stored positions. onCreate sends a "start" event through moduleOneMcqStartAnswer,
 * and that reply fills mMcqData and the four radio buttons. Next turns the checked button into a
 * letter a to d, compares it with the right answer and opens the right or wrong dialog. That
 * dialog's OK button sends an "answer" event using the UUID kept in the NEXTUUID preference.
 * Progress lives in the NEXTSOURCE "SOURCE" preference, advanced from "module 1.4.1" to "module
 * 1.4.12"; the finish reply moves it to "module 1.5.1" and opens the finish dialog.
 */
package com.solvirex.levelthree.activities.mod1;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

/**
 * Implements ActivityInitializer, whose init() here calls initToolbar, initViews and initOther in
 * that order; all views and the session must exist before onCreate wires the Next button or sends
 * any request.
 */
public class L3SubModule1_4 extends BaseActivity implements ActivityInitializer {

    /**
     * Created in initOther; getUserDetails() supplies the token sent with every request, so it
     * must be set before moduleOneMcqStartAnswer runs.
     */
    private SessionManager session;
    private ScrollView svMcq;
    private TextView tvIndex, tvTitle, tvQuestion, tvInstruction, tvOutOf;
    private CardView cvMcq;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private Toolbar toolbar;
    private Button btnPrev, btnNext;
    /**
     * subMobId is the submodule id sent with the start event. optionToSubmit holds the chosen
     * letter and is sent as "useranswer" only with the answer event.
     */
    private String subMobId = "", src ,optionToSubmit = "";
    /**
     * Question number from 1 to 12, shown in tvOutOf by setMcqData. It is derived from the SOURCE
     * preference and stays 0 until a start or next reply sets it.
     */
    private int id_2 = 0;
    /**
     * Current question with its options, right letter, description and next UUID. It is null until
     * a start reply succeeds and is replaced by each later reply.
     */
    private MMcqData mMcqData;
    /**
     * Guards against double submission. Next clears it, and it is set back to true only when
     * nothing is checked, when no question is loaded, when the answer cannot be sent or its request
     * fails, or when the server replies "submodule started" or "your answer stored next question
     * and uuid is". A finish reply leaves it false.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submodule_1_5);

        // Must run before anything else here, because the Next listener below uses btnNext and the
        // request uses session; both are set only by init().
        init();

        try{
            // When the returned id is "UNLOCK", both the popup and the start request are skipped,
            // so mMcqData stays null and a Next tap only shows the retry toast.
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule1_4.this);
            Log.e("Module", ":"+subMobId);
            // SOURCE is read here only so it can be logged next to the submodule id.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            String module1 = sharedPreferences.getString("SOURCE",""); // getting String
            Log.e("Module1111", ":"+module1);

            if (!subMobId.equals("UNLOCK")){
                SharedPreferences prefDialog = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag defaults to 0 and is written as 1 only in the "submodule started"
                // reply, so the instruction popup reappears on every open until a start request
                // succeeds.
                int qsPopupFlag1_4 = prefDialog.getInt("L3POPUP_FLAG1_4",0);
                if (qsPopupFlag1_4!=1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_4.this, getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);

                }

                // The start request needs a connection; offline, only the connection dialog is
                // shown and no question is loaded until the screen is opened again.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule1_4.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        }catch (Exception e){
            // Any exception above is only printed, which leaves the screen without a question.
            e.printStackTrace();
        }

        // TRACKSOURCE defaults to true, so the source event fires on the first open only; the
        // editor below then stores false, and every later open skips it.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK1_4",true)) {

            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule1_4.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK1_4",false);
        editor.apply();

        // Next does not send the answer itself; it judges the choice locally and opens a dialog,
        // and that dialog's OK button makes the request.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While flg is false, taps are ignored, for example while a dialog is open or an
                // answer request is pending.
                if (flg) {
                    if (isConnected()) {
                        // Cleared only once online, so an offline tap leaves flg true and Next
                        // stays usable after the connection dialog.
                        flg = false;
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule1_4.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The buttons map to letters in the order setMcqData fills them:
                            // option index 0 gives "a", and so on to index 3 giving "d". The first
                            // checked button in that order wins.
                            if (rbtnOpt1.isChecked())
                                optionToSubmit = "a";
                            else if (rbtnOpt2.isChecked())
                                optionToSubmit = "b";
                            else if (rbtnOpt3.isChecked())
                                optionToSubmit = "c";
                            else if (rbtnOpt4.isChecked())
                                optionToSubmit = "d";

                            // No question is loaded when the start request failed or was not sent,
                            // so there is nothing to judge yet.
                            if (mMcqData == null) {
                                flg = true;
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                return;
                            }

                            // Finds the label of the button whose letter is the right answer. For
                            // example, a right answer of "c" takes the text of rbtnOpt3; a letter
                            // outside a to d gives an empty string, so the wrong dialog shows no
                            // answer text.
                            String rightAns = mMcqData.getRightanswer().equals("a") ? rbtnOpt1.getText().toString() :
                                    mMcqData.getRightanswer().equals("b") ? rbtnOpt2.getText().toString() :
                                            mMcqData.getRightanswer().equals("c") ? rbtnOpt3.getText().toString() :
                                                    mMcqData.getRightanswer().equals("d") ? rbtnOpt4.getText().toString() : "";

                            // Compares letters, not labels. For example, checking the second
                            // button sets "b", and a right answer of "b" opens the right dialog;
                            // any other letter opens the wrong one.
                            if (optionToSubmit.equals(mMcqData.getRightanswer())) {
                                String message_right = getString(R.string.msgExplanationRight) + mMcqData.getDescription();
                                rightAnswerDialog(message_right, getResources().getDrawable(R.color.btnbckgrdright),
                                        getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
                            } else {
                                // The correct answer's label and the explanation are joined into
                                // one string that the dialog renders as HTML.
                                String message_wrong = getString(R.string.msgExplanation) + mMcqData.getDescription();
                                wrongAnswerDialog(getString(R.string.msgRightAnswer) + rightAns + message_wrong,
                                        getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn),
                                        getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
                            }
                        }
                    } else {
                        // Shown when Next is tapped offline; flg was never cleared on this path.
                        AlertDialogManager.showDialog(L3SubModule1_4.this, getString(com.belberex.R.string.intr_connection),
                                getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The toolbar up arrow, enabled in initToolbar, goes to the shared level-three back handler
     * and is consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule1_4.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Hardware back is ignored on this screen
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the correct-answer dialog. background5 colours the panel behind OK, background6 the OK
     * button and background7 the title bar, and image5 is a drawable id loaded into imgMitra. The
     * dialog is not cancelable, so the only way out is OK, which sends the answer.
     */
    public void rightAnswerDialog(String textMsg, Drawable background5, Drawable background6, Drawable background7, Integer image5) {

        View v = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(v);
        alert.setCancelable(false);

        TextView tvHead = (TextView) v.findViewById(com.belberex.R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));

        TextView tvMessage = (TextView) v.findViewById(com.belberex.R.id.tvlblMessage);
        Button btnOk = (Button) v.findViewById(com.belberex.R.id.btnOk);

        // Html.fromHtml(String) is deprecated from API 24 (N), so the flag version is used there
        // and the one-argument version on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvMessage.setText(Html.fromHtml(textMsg));
        else
            tvMessage.setText(Html.fromHtml(textMsg, FROM_HTML_MODE_LEGACY));

        // SOURCE still names the question being answered here, because it is only advanced after
        // the answer reply.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String module1 = sharedPreferences.getString("SOURCE",""); // getting String

        RelativeLayout linearlayout = (RelativeLayout) v.findViewById(R.id.rlBtnOk);
        linearlayout.setBackground(background5);
        btnOk.setBackground(background6);
        LinearLayout linearRoot = (LinearLayout) v.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) v.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) v.findViewById(R.id.imgMitra);

        llTitleBack.setBackground(background7);
        GlideImageLoad.WithResourceId(this,image5,
                imgMitra,false,DiskCacheStrategy.ALL);

        // On the twelfth question the OK label becomes the finish-exam text, since sending this
        // answer is expected to end the submodule.
        if (module1.equals("module 1.4.12"))
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the network check, so offline the user sees only the connection
                // dialog and must press Next again; flg is reopened for that.
                alert.dismiss();

                if (isConnected()) {
                    // The UUID comes from NEXTUUID, which the "next question" and "finish" replies
                    // in moduleOneMcqStartAnswer write from the reply's next UUID.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = sharedPreferences.getString("UUID",""); // getting String

                    // Sends the letter stored in optionToSubmit by the Next listener; the reply
                    // loads the next question or finishes the submodule.
                    moduleOneMcqStartAnswer(uuid, "answer");
                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule1_4.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });

        // The transparent window background leaves only the inflated layout visible, and the
        // dialog uses the shared animation style.
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Works like rightAnswerDialog, with a different heading and a message that already carries
     * the correct answer's label. Its OK button makes the same answer request, so a wrong answer
     * still moves on to the next question.
     */
    public void wrongAnswerDialog(String textMsg, Drawable background5, Drawable background6, Drawable background7, Integer image5) {

        View v = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(v);
        alert.setCancelable(false);

        TextView tvMessage = (TextView) v.findViewById(com.belberex.R.id.tvlblMessage);
        TextView tvHead = (TextView) v.findViewById(com.belberex.R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mWrong));
        Button btnOk = (Button) v.findViewById(com.belberex.R.id.btnOk);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvMessage.setText(Html.fromHtml(textMsg));
        else
            tvMessage.setText(Html.fromHtml(textMsg, FROM_HTML_MODE_LEGACY));

        LinearLayout linearRoot = (LinearLayout) v.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) v.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) v.findViewById(R.id.imgMitra);
        LinearLayout linearRootSecond = (LinearLayout) v.findViewById(R.id.linearRoot);

        RelativeLayout linearlayout = (RelativeLayout) v.findViewById(R.id.rlBtnOk);

        linearlayout.setBackground(background5);
        btnOk.setBackground(background6);
        llTitleBack.setBackground(background7);
        GlideImageLoad.WithResourceId(this,image5,
                imgMitra,false,DiskCacheStrategy.ALL);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String module1 = sharedPreferences.getString("SOURCE",""); // getting String

        if (module1.equals("module 1.4.12"))
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, as in rightAnswerDialog; offline, flg is reopened so Next can
                // be pressed again.
                alert.dismiss();
                if (isConnected()) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = sharedPreferences.getString("UUID",""); // getting String

                    moduleOneMcqStartAnswer(uuid, "answer");
                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule1_4.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Needs a non-null mMcqData with at least four options. get(0) to get(3) throws otherwise, and
     * the onSuccess catch turns that into the retry toast. The counter shows id_2 passed through
     * CommonUtility.convertNumbers, followed by a fixed suffix.
     */
    private void setMcqData() {
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf(id_2))+"/१२");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        else
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), FROM_HTML_MODE_LEGACY));

        List<MMcqOption> options = mMcqData.getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
        rbtnOpt3.setText(options.get(2).getValue());
        rbtnOpt4.setText(options.get(3).getValue());

    }

    /**
     * Besides looking up views, this sets the fixed index, title and HTML instruction text that
     * stay the same for every question.
     */
    @Override
    public void initViews() {
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_4));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_5TL3));
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr1_5)));
        else
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr1_5), FROM_HTML_MODE_LEGACY));

    }

    /**
     * Must run before any request, because moduleOneMcqStartAnswer reads the token from session.
     */
    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule1_4.this);
        new ActivityLayoutAnimation(L3SubModule1_4.this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The up arrow enabled here is handled by onOptionsItemSelected; the title is hidden so only
     * the logo shows.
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
     * Order matters: the toolbar, then the views, then the session.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Sends one event for the current submodule. "start" uses the id from onCreate with an empty
     * answer, and "answer" uses the stored next UUID with optionToSubmit. The reply is dispatched
     * on its exact message text and updates mMcqData, the preferences and the screen.
     */
    private void moduleOneMcqStartAnswer(final String uuid, final String event) {
        try {
            Map<String, String> body = new HashMap<>();
            body.put("submoduleid", uuid);
            body.put("useranswer", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult loginRequest = new MResult();
            loginRequest.setBody(body);
            String token = session.getUserDetails();

            APIService service = APIService.getInstance(this);
            // The string resource passed here is the progress message; the callback below receives
            // the JSON reply or an error string.
            service.moduleonemcqone(token, "APP", loginRequest,getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        // The raw JSON is mapped onto MMcqCommon by the inherited converter; a
                        // mapping failure lands in the catch below.
                        MMcqCommon main = (MMcqCommon) convertToClass(result, MMcqCommon.class);
                        // A false status, or a message matching no case below, changes nothing on
                        // screen.
                        if (main.isStatus()) {

                            switch (main.getMessage()) {

                                // First reply for the submodule. It reopens Next, stores the
                                // question and sets the popup flag to 1 so the instruction popup
                                // is not shown again.
                                case "submodule started":
                                    flg = true;
                                    mMcqData = main.getData();
                                    //flag 1 for first dialog
                                    SharedPreferences prefflg1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorflag1 = prefflg1.edit();
                                    editorflag1.putInt("L3POPUP_FLAG1_4",1);
                                    editorflag1.apply();

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String sourcesState = sharedPreferences.getString("SOURCE","");
                                    // Resumes at the stored position without advancing it. For
                                    // example, "module 1.4.5" gives id_2 = 5; an unlisted source
                                    // leaves id_2 unchanged, which is 0 on a fresh screen.
                                    switch (sourcesState) {
                                        case "module 1.4.1":
                                            id_2 = 1;
                                            break;
                                        case "module 1.4.2":
                                            id_2 = 2;
                                            break;
                                        case "module 1.4.3":
                                            id_2 = 3;
                                            break;
                                        case "module 1.4.4":
                                            id_2 = 4;
                                            break;
                                        case "module 1.4.5":
                                            id_2 = 5;
                                            break;
                                        case "module 1.4.6":
                                            id_2 = 6;
                                            break;
                                        case "module 1.4.7":
                                            id_2 = 7;
                                            break;
                                        case "module 1.4.8":
                                            id_2 = 8;
                                            break;
                                        case "module 1.4.9":
                                            id_2 = 9;
                                            break;
                                        case "module 1.4.10":
                                            id_2 = 10;
                                            break;
                                        case "module 1.4.11":
                                            id_2 = 11;
                                            break;
                                        case "module 1.4.12":
                                            id_2 = 12;
                                            break;
                                    }
                                    setMcqData();

                                    break;

                                // Reply to a stored answer that carries the next question; the
                                // screen is reset and the position advances by one.
                                case "your answer stored next question and uuid is":
                                    flg = true;
                                    mMcqData = main.getData();
                                    if (mMcqData != null) {
                                        // Clearing the previous choice is needed because Next
                                        // reads isChecked, and a leftover check would be submitted
                                        // for the new question.
                                        radioGroup1.clearCheck();
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);

                                        String currentSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE","");
                                        SharedPreferences.Editor pref =  getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        // Advances both counters together. For example, "module
                                        // 1.4.3" becomes id_2 = 4 and SOURCE "module 1.4.4";
                                        // "module 1.4.12" has no case, so nothing advances from
                                        // there.
                                        switch (currentSource) {
                                            case "module 1.4.1":
                                                id_2 = 2;
                                                pref.putString("SOURCE", "module 1.4.2");
                                                pref.apply();
                                                break;
                                            case "module 1.4.2":
                                                id_2 = 3;
                                                pref.putString("SOURCE", "module 1.4.3");
                                                pref.apply();
                                                break;
                                            case "module 1.4.3":
                                                id_2 = 4;
                                                pref.putString("SOURCE", "module 1.4.4");
                                                pref.apply();
                                                break;
                                            case "module 1.4.4":
                                                id_2 = 5;
                                                pref.putString("SOURCE", "module 1.4.5");
                                                pref.apply();
                                                break;
                                            case "module 1.4.5":
                                                id_2 = 6;
                                                pref.putString("SOURCE", "module 1.4.6");
                                                pref.apply();
                                                break;
                                            case "module 1.4.6":
                                                id_2 = 7;
                                                pref.putString("SOURCE", "module 1.4.7");
                                                pref.apply();
                                                break;
                                            case "module 1.4.7":
                                                id_2 = 8;
                                                pref.putString("SOURCE", "module 1.4.8");
                                                pref.apply();
                                                break;
                                            case "module 1.4.8":
                                                id_2 = 9;
                                                pref.putString("SOURCE", "module 1.4.9");
                                                pref.apply();
                                                break;
                                            case "module 1.4.9":
                                                id_2 = 10;
                                                pref.putString("SOURCE", "module 1.4.10");
                                                pref.apply();
                                                break;
                                            case "module 1.4.10":
                                                id_2 = 11;
                                                pref.putString("SOURCE", "module 1.4.11");
                                                pref.apply();
                                                break;
                                            case "module 1.4.11":
                                                id_2 = 12;
                                                pref.putString("SOURCE", "module 1.4.12");
                                                pref.apply();
                                                break;
                                        }

                                        setMcqData();

                                    }
                                    // Stores the UUID that the next OK tap in either answer dialog
                                    // sends as the submodule id.
                                    SharedPreferences prefList = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = prefList.edit();
                                    editor1.putString("UUID", mMcqData.getNextuuid());
                                    editor1.apply();
                                    break;

                                // Last reply. SOURCE moves to the next submodule, its UUID is
                                // stored, CURRENTMOD1 becomes 4 and completion is recorded. flg is
                                // left false, so Next stays inert while the finish dialog leads to
                                // L3SubModule1_5_1.
                                case "submodule finish":
                                    mMcqData = main.getData();
                                    SharedPreferences prefsource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorsoucre = prefsource.edit();
                                    editorsoucre.putString("SOURCE", "module 1.5.1");
                                    editorsoucre.apply();

                                    SharedPreferences prefuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editoruuid = prefuuid.edit();
                                    editoruuid.putString("UUID", mMcqData.getNextuuid());
                                    editoruuid.apply();
                                    // current Module & Submodule tracking
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putFloat("CURRENTMOD1", 4);
                                    editor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_4.this, 4, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_4.this, "module 1.4");

                                    // Two string resources are wrapped in bold HTML quotes between
                                    // the shared success texts.
                                    String msg = getString(com.belberex.R.string.msg1TO5_2Success)+"<b> ' "+getString(R.string.M1_1_5)+ " " + getString(R.string.M1_1_7TL3) + " ' </b>"+getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_4.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish,
                                            L3SubModule1_5_1.class,false);

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply, such as fewer than four options
                        // in setMcqData, is logged and shown as the retry toast.
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Errors are handled by the shared handler. flg is reopened so Next works again.
                    flg = true;
                    // The shared handler receives the raw error string with this activity as
                    // context.
                    ResponseConstants.handleCommonResponces(L3SubModule1_4.this,error);
                }
            });
        } catch (Exception e) {
            // Catches failures while building or sending the request; the user gets the same retry
            // toast as for a bad reply.
            e.printStackTrace();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
