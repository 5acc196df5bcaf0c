/*
 * Runs a multiple-choice quiz screen. It asks the server to start the submodule, shows each
 * returned question with its options, checks the chosen option against the returned right answer
 * on the device, and then posts that answer to get the next question. All server calls go through
 * moduleOneMcqStartAnswer, whose success callback branches on the response message: it loads the
 * first question, advances to the next one, or finishes the submodule. Progress is shared through
 * SharedPreferences. The SOURCE string in NEXTSOURCE tracks the current question ("module 1.6.1"
 * to "module 1.6.7"), and the UUID in NEXTUUID holds the id to send with the next answer. The flg
 * field lets only one check-and-submit cycle run at a time.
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
import android.view.Window;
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

public class L3SubModule1_6 extends BaseActivity implements ActivityInitializer {

    private Toolbar toolbar;
    private SessionManager session;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnPrev, btnNext;
    private TextView tvInstruction, tvQuestion,
            tvTitle, tvOutOf, tvIndex;
    /**
     * Id sent with the start request, read from SubModuleUUID in onCreate. The literal "UNLOCK"
     * means no start request is made.
     */
    private String subMobId = "";
    /**
     * The current question as returned by the server. It is null until a start response arrives
     * and is replaced by each later response, so Next returns early while it is null.
     */
    private MMcqData mMcqData;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;

    /**
     * optionToSubmit holds the letter "a" to "d" of the option checked at the last Next click. It
     * is sent as useranswer with each "answer" event.
     */
    private String src, optionToSubmit = "";
    /**
     * One-based number of the shown question, derived from the SOURCE string in the response
     * handler. It stays 0 until a response sets it and is shown before the slash in tvOutOf.
     */
    private int id_2 = 0;
    /**
     * flg blocks a second submission while one is in progress. Next clears it on a connected
     * click. It is set again when no option was chosen, when no question is loaded, when the
     * answer cannot be sent, or when the server confirms a stored answer.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submodule_1_5);
        // init must run after setContentView because it looks up views in that layout. It must
        // also run before the listener below is attached, since btnNext is assigned in initViews.
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("Module", ":" + subMobId);
            // For "UNLOCK" both the instruction popup and the start request are skipped, so no
            // question is loaded and mMcqData stays null.
            if (!subMobId.equals("UNLOCK")) {

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                int l3Popup = sharedPreferences.getInt("L3POPUP_FLAG1_6", 0);

                // The popup shows while the stored flag is not 1. The flag is written as 1 only
                // when a start response arrives with SOURCE at "module 1.6.1". Starting at a later
                // question therefore shows the popup again on each launch.
                if (l3Popup != 1) {

                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                }
                if (isConnected()) {

                    // The "start" event sends an empty useranswer. The reply carries the first
                    // question to show, under the message "submodule started".
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The stored flag defaults to true, and the code just below writes it as false on every
        // onCreate. The source event is therefore generated only on the first launch in which the
        // flag is still unset.
        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        Boolean current1 = preferences1.getBoolean("L3TRACK1_6", true);
        if (current1) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs1.edit();
        editor1.putBoolean("L3TRACK1_6", false);
        editor1.apply();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flg) {
                    if (isConnected()) {

                        // flg is closed before the checks. Each early exit below reopens it, and
                        // on the normal path it stays closed until a dialog's OK handler or the
                        // server reply reopens it.
                        flg = false;
                        if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {

                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule1_6.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            // The RadioGroup lets only one button be checked, so the first match
                            // gives the single letter. Buttons 1 to 4 map to "a" to "d", the same
                            // order setMcqData uses to fill them from the option list.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                            } else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                            }


                            if (mMcqData == null) {
                                flg = true;
                                return;
                            }

                            // rAns is the visible text of the button that holds the right answer.
                            // For example, a right answer of "c" takes rbtnOpt3's text. A letter
                            // outside "a" to "d" leaves rAns empty.
                            String rAns= "";
                            if (mMcqData.getRightanswer().equals("a")) {

                                rAns= rbtnOpt1.getText().toString();
                            } else if (mMcqData.getRightanswer().equals("b")) {
                                rAns= rbtnOpt2.getText().toString();
                            } else if (mMcqData.getRightanswer().equals("c")) {
                                rAns=rbtnOpt3.getText().toString();
                            } else if (mMcqData.getRightanswer().equals("d")) {
                                rAns=rbtnOpt4.getText().toString();
                            }


                            // The answer is judged here on the device against the right letter
                            // already in mMcqData. Nothing is sent on this click; the submission
                            // happens only when the result dialog's OK button is pressed.
                            if (optionToSubmit.equals(mMcqData.getRightanswer())) {
                                String message = getString(R.string.msgExplanationRight) + mMcqData.getDescription();
                                rightAnswerDialog(message, getResources().getDrawable(R.color.btnbckgrdright),
                                        getResources().getDrawable(R.color.rightbtn),
                                        getResources().getDrawable(R.color.greennew),R.drawable.right_ans_new);

                            } else {
                                String message = getString(R.string.msgExplanation) + mMcqData.getDescription();
                                // Wrong-answer text is built as the right-answer label, then the
                                // right option's text, then the explanation label and description.
                                // The whole string is rendered as HTML in the dialog.
                                wrongAnswerDialog(getString(R.string.msgRightAnswer)+rAns+message, getResources().getDrawable(R.color.btnbckgrdwrong),
                                        getResources().getDrawable(R.color.wrongbtn),
                                        getResources().getDrawable(R.color.rednew),R.drawable.wrong_ans_new);

                            }

                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule1_6.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }

                }

            }
        });
    }

    /**
     * Shows the result dialog for a correct answer. It cannot be cancelled, and back presses are
     * ignored, so its OK button is the only way forward and the only place the answer is
     * submitted. The three drawables colour the button area, the button and the title bar, and
     * image is a drawable resource loaded into imgMitra.
     */
    public void rightAnswerDialog(final String message, Drawable backgroundDrawable, Drawable backgroundDrawable1,
                                  Drawable backgroundDrawable2, Integer image) {


        View view = View.inflate(this, R.layout.l3layout_instructions, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);

        final TextView tvHd = (TextView) view.findViewById(com.belberex.R.id.tvHead);
        tvHd.setText(getString(com.belberex.R.string.msgM4_1mAns));
        final TextView tvlblMessage = (TextView) view.findViewById(com.belberex.R.id.tvlblMessage);
        Button btnOk = (Button) view.findViewById(com.belberex.R.id.btnOk);

        // The one-argument fromHtml is used below API 24 because the flags overload exists only
        // from that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(message));
        } else {
            tvlblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        //Source
        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // SOURCE is read once while the dialog is built, so the button label reflects the question
        // being answered.
        String current1 = preferences1.getString("SOURCE", "");

        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(backgroundDrawable);
        btnOk.setBackground(backgroundDrawable1);
        linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(backgroundDrawable2);


        GlideImageLoad.WithResourceId(this, image, imgMitra, false, DiskCacheStrategy.ALL);

        // "module 1.6.7" is the last question of the sequence, so the OK button takes the finish
        // label there instead of its default text.
        if (current1.equals("module 1.6.7")) {
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed even when offline. The answer is then not sent, and flg
                // is reopened.
                alertDialog.dismiss();
                if (isConnected()) {
                    SharedPreferences onlineSource = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The answer is posted under the UUID stored from the previous server reply,
                    // not under subMobId. Each reply overwrites that UUID with the id for the
                    // following step.
                    String current = onlineSource.getString("UUID", "");

                    // The scroll, slide animation and clearCheck below run right after the request
                    // is issued, before any reply. The "stored" branch of the reply handler runs
                    // them again.
                    moduleOneMcqStartAnswer(current, "answer");
                    svMcq.fullScroll(ScrollView.FOCUS_UP);
                    cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                    // Unchecking all buttons is needed because Next reads isChecked. Without it,
                    // the previous choice would carry over to the next question.
                    radioGroup1.clearCheck();

                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule1_6.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        // The window animation is set on the attributes before show so that it applies when the
        // dialog appears.
        Window window = alertDialog.getWindow();
        window.getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        // A transparent window background lets only the inflated layout's own coloured backgrounds
        // show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    /**
     * Works like rightAnswerDialog, except for the heading string and that the message already
     * includes the right option's text. Its OK handler posts the answer in the same way, so a
     * wrong answer still advances the quiz.
     */
    public void wrongAnswerDialog(final String message, Drawable backgroundDrawable, Drawable backgroundDrawable1, Drawable backgroundDrawable2,
                                  Integer image) {

        View view = View.inflate(this, R.layout.l3layout_instructions, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        final TextView tvlblMessage = (TextView) view.findViewById(com.belberex.R.id.tvlblMessage);
        final TextView tvHd = (TextView) view.findViewById(com.belberex.R.id.tvHead);
        tvHd.setText(getString(com.belberex.R.string.msgM4_1mWrong));
        final Button btnOk = (Button) view.findViewById(com.belberex.R.id.btnOk);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(message));
        } else {
            tvlblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(backgroundDrawable);
        btnOk.setBackground(backgroundDrawable1);
        linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(backgroundDrawable2);

        GlideImageLoad.WithResourceId(this, image, imgMitra, false, DiskCacheStrategy.ALL);

        final SharedPreferences onlineSource1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // Read at build time for the same last-question label check as in rightAnswerDialog.
        String current2 = onlineSource1.getString("SOURCE", "");

        if (current2.equals("module 1.6.7")) {
            btnOk.setText(getString(com.belberex.R.string.msgFinishExam));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                if (isConnected()) {
                    SharedPreferences onlineSource = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String current = onlineSource.getString("UUID", "");

                    moduleOneMcqStartAnswer(current, "answer");
                    svMcq.fullScroll(ScrollView.FOCUS_UP);
                    cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                    radioGroup1.clearCheck();

                } else {
                    flg = true;
                    com.belberex.common.utilities.AlertDialogManager.showDialog(L3SubModule1_6.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

        Window window = alertDialog.getWindow();
        window.getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();
    }

    /**
     * Renders mMcqData and id_2 into the views, so callers must set both first. Options are read
     * by index 0 to 3, so the data needs at least four options, and their order fixes which letter
     * each button stands for.
     */
    private void setMcqData() {

        // The counter text is the converted id_2, a slash, then a fixed character literal. For
        // example, id_2 = 3 shows the converted form of "3" followed by "/" and that character.
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf(id_2)) + "/" + '\u096D');

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }


        List<MMcqOption> options = null;
        options = mMcqData.getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
        rbtnOpt3.setText(options.get(2).getValue());
        rbtnOpt4.setText(options.get(3).getValue());
    }

    @Override
    public void initViews() {
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M1_1_6));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M1_1_8TL3));
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        // The fourth button is hidden, so only three answers can be picked on screen. setMcqData
        // still fills its text from the fourth option.
        rbtnOpt4.setVisibility(View.GONE);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr1_6L3)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr1_6L3), Html.FROM_HTML_MODE_LEGACY));
        }

    }

    @Override
    public void initOther() {
        // session must exist before any request, because moduleOneMcqStartAnswer reads the auth
        // token from it.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The toolbar shows a logo instead of a title. The home-as-up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void init() {
        // The order matters: the toolbar comes first, then the views are looked up, then the
        // session is created. All must finish before onCreate makes any request.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

//retrofit api

    private void moduleOneMcqStartAnswer(String subModuleUuid, String event) {
        // Builds a body with the submoduleid, useranswer and event keys and posts it with the
        // session token and the "APP" value. The reply is then handled asynchronously in the
        // callback. The same method serves both the "start" and the "answer" events.
        try {


            Map<String, String> param = new HashMap<>();
            param.put("submoduleid", subModuleUuid);
            // Only "start" sends an empty useranswer. Any other event sends the letter chosen at
            // the last Next click.
            param.put("useranswer", event.equals("start") ? "" : optionToSubmit);
            param.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(param);
            String authToken = session.getUserDetails();
            APIService mApiService = APIService.getInstance(this);
            mApiService.moduleonemcqone(authToken, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // The reply is converted into MMcqCommon. A reply with status false, or a
                        // message that matches none of the three cases, changes no state and shows
                        // nothing.
                        MMcqCommon mMcqCommon = (MMcqCommon) convertToClass(response, MMcqCommon.class);
                        if (mMcqCommon.isStatus()) {
                            switch (mMcqCommon.getMessage()) {
                                case "submodule started": {


                                    // Sets id_2 from the stored SOURCE. For example, SOURCE
                                    // "module 1.6.4" gives id_2 = 4, so a resumed quiz numbers its
                                    // question correctly. An unknown SOURCE leaves id_2 unchanged.
                                    mMcqData = mMcqCommon.getData();

                                    SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    String current = prefs2.getString("SOURCE", "");

                                    switch (current) {
                                        case "module 1.6.1":
                                            id_2 = 1;
                                            // The popup flag is written only when the quiz starts
                                            // at the first question, which stops the instruction
                                            // popup from showing on later launches.
                                            SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = prefs1.edit();
                                            editor1.putInt("L3POPUP_FLAG1_6", 1);
                                            editor1.apply();
                                            break;
                                        case "module 1.6.2":
                                            id_2 = 2;
                                            break;
                                        case "module 1.6.3":
                                            id_2 = 3;
                                            break;
                                        case "module 1.6.4":
                                            id_2 = 4;
                                            break;
                                        case "module 1.6.5":
                                            id_2 = 5;
                                            break;
                                        case "module 1.6.6":
                                            id_2 = 6;
                                            break;
                                        case "module 1.6.7":
                                            id_2 = 7;
                                            break;
                                    }
                                    setMcqData();

                                    break;
                                }
                                // The server stored the answer and returned the next question. The
                                // handler advances the local position to match and records the id
                                // for the next submission.
                                case "your answer stored next question and uuid is": {

                                    // The guard reopens here after the server confirms the
                                    // answer.
                                    flg = true;
                                    mMcqData = mMcqCommon.getData();
                                    if (mMcqData != null) {

                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);


                                        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String current = prefs2.getString("SOURCE", "");

                                         SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                         SharedPreferences.Editor editor3 = prefs3.edit();


                                        // SOURCE and id_2 advance one step together. For example,
                                        // "module 1.6.3" becomes "module 1.6.4" and id_2 becomes
                                        // 4. "module 1.6.7" has no case here, so both stay
                                        // unchanged.
                                        switch (current) {
                                            case "module 1.6.1":
                                                id_2 = 2;
                                                editor3.putString("SOURCE", "module 1.6.2" );
                                                editor3.apply();
                                                break;
                                            case "module 1.6.2":
                                                id_2 = 3;
                                                editor3.putString("SOURCE", "module 1.6.3" );
                                                editor3.apply();
                                                break;
                                            case "module 1.6.3":
                                                id_2 = 4;
                                                editor3.putString("SOURCE", "module 1.6.4" );
                                                editor3.apply();
                                                break;
                                            case "module 1.6.4":
                                                id_2 = 5;
                                                editor3.putString("SOURCE", "module 1.6.5" );
                                                editor3.apply();
                                                break;
                                            case "module 1.6.5":
                                                id_2 = 6;
                                                editor3.putString("SOURCE", "module 1.6.6" );
                                                editor3.apply();
                                                break;
                                            case "module 1.6.6":
                                                id_2 = 7;
                                                editor3.putString("SOURCE", "module 1.6.7" );
                                                editor3.apply();
                                                break;
                                        }
                                         setMcqData();

                                    }

                                    // The UUID is written after rendering, and it is the id the
                                    // dialogs' OK handlers send with the next answer.
                                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs1.edit();
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();

                                    break;
                                }

                                // The last answer was accepted. The handler moves the shared state
                                // on to the next submodule and shows the completion dialog.
                                case "submodule finish": {


                                    mMcqData = mMcqCommon.getData();

                                    SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = prefs2.edit();
                                    // SOURCE is pointed at the first question of the next
                                    // submodule so that its screen starts numbering from there.
                                    editor2.putString("SOURCE", "module 1.7.1");
                                    editor2.apply();

                                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs1.edit();
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences prefs4 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = prefs4.edit();
                                    // Records 6.0 as the module-one progress value in
                                    // MODCOMPLETESOURCE.
                                    editor4.putFloat("CURRENTMOD1", 6.0f);
                                    editor4.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_6.this, 6, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_6.this, "module 1.6");

                                    String name= getString(com.belberex.R.string.msg1TO5_2Success)
                                            +"<b>"+ " ' "+getString(R.string.M1_1_7)+" "+getString(R.string.M1_1_9TL3)+ " ' </b>"
                                            + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The finish dialog receives L3SubModule1_7 as its target
                                    // class, together with the same colour, image and message
                                    // pattern as the other dialogs.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_6.this,name,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule1_7.class,
                                            false);



                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while converting or handling the reply, including one
                        // thrown by setMcqData, ends here with a retry toast.
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorString) {
                    // Transport and server errors are handed to the shared handler. flg is
                    // reopened so Next works again.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_6.this, errorString);
                }
            });
        } catch (Exception e) {
            // Catches failures while building or issuing the request, as opposed to failures in
            // handling the reply.
            e.printStackTrace();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    //Activity Life Cycle
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //Disable back button
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow goes through backPressedL3 instead of default up navigation.
        // Returning true marks the item as handled.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
