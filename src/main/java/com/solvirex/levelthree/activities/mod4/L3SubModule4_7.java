/*
 * Runs one multiple-choice quiz screen. It asks the server to start the sub module, shows the
 * returned question with up to four options and an optional image, and checks the picked letter on
 * the device against the question's right answer. The answer is then sent to the server from the
 * result dialog's OK button. The server's reply message decides what follows: a started module
 * shows its question, a stored answer swaps in the next question, and a finished module records
 * progress and offers the following screen. The quiz position is kept across launches in
 * SharedPreferences under NEXTSOURCE, and the UUID for the next answer is kept under NEXTUUID.
 */
package com.solvirex.levelthree.activities.mod4;

import android.content.Context;
import android.app.AlertDialog;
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
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.Mcq_QuestionList;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that also implements ActivityInitializer. Its init() runs the setup steps in a fixed
 * order before onCreate touches any view or the session.
 */
public class L3SubModule4_7 extends BaseActivity implements ActivityInitializer {
    private ImageView imgView;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private Button btnNext;
    private TextView tvQuestion, tvPrevNext, tvOutOf, tvDescription, tvNo, tvTitle;
    private SessionManager session;
    private ScrollView svMain1_6;
    private CardView cvRoot1_6;
    /**
     * subMobId holds the sub module UUID read at launch, and the value "UNLOCK" skips the start
     * request. optionToSubmit holds the chosen letter, "a" to "d", which is sent as the user's
     * answer.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * questionNo is the number printed before the question and in tvPrevNext. It stays 0 if the
     * saved NEXTSOURCE value matches none of the known cases.
     */
    private int cnt = 1,questionNo = 0;
    private int questionIndex = 0;
    private RadioGroup radioGroup1;
    /**
     * Data part of the most recent successful reply; checkMcq reads its description for the
     * right-answer dialog.
     */
    private MMcqData mMcqData;
    /**
     * Questions from the latest reply. setMcqData loops over this list but takes the options from
     * its first entry.
     */
    private List<Mcq_QuestionList> questionList;
    /**
     * Right-answer letter of the question last drawn by setMcqData. It stays null until a question
     * is shown, and checkMcq returns early while it is null.
     */
    private String rightAnswerCheck;
    /**
     * Guards the Next button against repeated taps. It is cleared on tap and set again when no
     * option was chosen, questions are not loaded, the answer cannot be sent, or the server confirms
     * the next question.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_7);
        // init must come first: moduleOneMcqStartAnswer reads the session built in initOther, and
        // the click listener below needs btnNext from initViews.
        init();
        try {
            // With "UNLOCK" no start request is sent, so rightAnswerCheck stays null and a Next
            // tap with an option checked only releases the guard in checkMcq. Any exception from
            // the lookup or the request setup is swallowed by the empty catch.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // If the device is offline and the UUID is a real one, only the connection dialog is
            // shown, and the start request is not retried from onCreate.
            if (!subMobId.equals("UNLOCK") && !isConnected()) {
                AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection),
                        getString(com.belberex.R.string.intr_dissconnect));
            } else if (!subMobId.equals("UNLOCK")) {
                moduleOneMcqStartAnswer(subMobId, "start");
            }
        } catch (Exception e) {
        }
        // The default true marks a launch where the flag has never been
        // written.
        boolean firstTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK4_7", true);
        // The instruction popup shows on every launch until a "submodule started" reply arrives,
        // because that branch is where L3POPUP_FLAG4_7 is set to 1.
        int firstPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG4_7", 0);
        if (firstPopup != 1) {
            MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                    getResources().getDrawable(R.color.btnbckgrdinstruction),
                    getResources().getDrawable(R.color.instructionbtn),
                    getResources().getDrawable(R.color.colorBlueLevel3),  R.drawable.instruction);

        }
        // Together with the write below, the source event is sent only on the first launch, since
        // L3TRACK4_7 reads false afterwards.
        if (firstTrack) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        // This write runs on every launch after the check, so the event never fires twice.
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("L3TRACK4_7", false);
        editor1.apply();

        // Next picks the checked option's letter and hands it to checkMcq, which shows a result
        // dialog. The answer reaches the server only when that dialog's OK button is pressed.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // While flg is false, taps are ignored. It is cleared before any work so a
                    // quick double tap cannot open two result dialogs.
                    if (flg) {
                        flg = false;
                        getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        // The first checked option in the order a, b, c, d sets the letter.
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                                checkMcq();
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                                checkMcq();
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                                checkMcq();
                            } else if (rbtnOpt4.isChecked()) {
                                optionToSubmit = "d";
                                checkMcq();
                            }

                        } else {
                            try {
                                // With no option chosen, the guard is released before the dialog
                                // so the user can pick one and tap again.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.dialog_title),
                                        getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // When offline, flg has not been touched on this path, so the next tap is
                    // handled normally.
                    AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Installs the logo toolbar as the action bar, hides the title and shows the up arrow. A
        // tap on the arrow is handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setLogo(R.drawable.aviratalogolevelthree);

        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvDescription = findViewById(R.id.tvDescription);
        // The description, number and title of this sub module are fixed strings, not values from
        // the server.
        tvDescription.setText(getString(R.string.msg4_7IL3));


        tvTitle = findViewById(R.id.tvTitle);
        tvNo = findViewById(R.id.tvNo);
        tvNo.setText(R.string.M4_7);
        tvTitle.setText(R.string.M4_4_7TL3);

        // When the next question arrives, the scroll view is moved to the top and the card slides
        // in.
        cvRoot1_6 = findViewById(R.id.cvRoot1_6);
        svMain1_6 = findViewById(R.id.svMain1_6);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        imgView = findViewById(R.id.imgView);
        tvOutOf = findViewById(R.id.tvOutOf);

        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // The session supplies the access token for every request. ActivityLayoutAnimation is
        // constructed here, and its slideLeft animation is read from the class when the next
        // question arrives.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // initOther runs before initToolbar and initViews, so the session exists as soon as init
        // returns.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through AlertDialogManager.backPressedL3 instead of closing the screen
        // directly, and returning true marks the event as handled.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the current question from questionList and questionNo into the views, and records the
     * right-answer letter that checkMcq compares against.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy"," = "+questionNo);

        // The number goes through CommonUtility.convertNumbers before display, both in tvPrevNext
        // and in the question prefix below.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionNo)));


        // For example, questionNo 3 gives question text that starts with the converted form of "3"
        // followed by ". " and then the server's question.
        String questionNoText = CommonUtility.convertNumbers(String.valueOf(questionNo));

        // Each pass writes the same views, so after the loop they show the last entry's question,
        // image and right answer. The options, though, always come from the first entry. An empty
        // list writes nothing and leaves rightAnswerCheck unchanged.
        for (Mcq_QuestionList mcq_questionList : questionList) {
            String strImgUrl = mcq_questionList.getUrl();
            rightAnswerCheck = mcq_questionList.getRightanswer();
            // Indexes 0 to 3 are read below, so the options list must hold at least four entries
            // or an IndexOutOfBoundsException is thrown.
            List<MMcqOption> optionsList = questionList.get(0).getOptions();
            Log.e("Option List Size", "Option Size" + optionsList.size());
            rbtnOpt1.setText(optionsList.get(0).getValue());
            // The first two options are always shown, and only the third and fourth can be hidden.
            rbtnOpt2.setText(optionsList.get(1).getValue());

            // Empty third and fourth options are hidden
            if (optionsList.get(2).getValue().trim().equals("")) {
                rbtnOpt3.setVisibility(View.GONE);

            } else {
                rbtnOpt3.setVisibility(View.VISIBLE);
                rbtnOpt3.setText(optionsList.get(2).getValue());
            }
            if (optionsList.get(3).getValue().trim().equals("")) {
                rbtnOpt4.setVisibility(View.GONE);
            } else {
                rbtnOpt4.setVisibility(View.VISIBLE);
                rbtnOpt4.setText(optionsList.get(3).getValue());
            }

            // The question text may carry HTML markup. Html.fromHtml with a mode flag exists only
            // from API 24, so older devices use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(questionNoText + ". " + mcq_questionList.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(questionNoText + ". " + mcq_questionList.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            Log.e("strImgUrl11", " = " + mcq_questionList.getQuestion());
            // A null URL hides the image. Any other value is handed to GlideImageLoad, with the
            // launcher background drawable passed alongside.
            if (strImgUrl == null) {
                imgView.setVisibility(View.GONE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                GlideImageLoad.GlideLoadWithListner(this, strImgUrl,
                        imgView, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
            }

        }

    }


    /**
     * Starts the MCQ sub module or submits the selected answer.
     */

    private void moduleOneMcqStartAnswer(String uuID, String type) {
        try {
            // Request body: submoduleid is the UUID passed in, useranswer is empty for "start" and
            // the chosen letter otherwise, and event repeats the type. For example, answer "b"
            // sends useranswer "b" with event "answer".
            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", uuID);
            body.put("useranswer", type.equals("start") ? "" : optionToSubmit);
            body.put("event", type);
            MResult mResult = new MResult();
            mResult.setBody(body);
            // The access token comes from the session built in initOther.
            String accessToken = session.getUserDetails();
            // The call also passes "APP" and a progress message. The reply arrives in onSuccess or
            // onFailure below.
            APIService.getInstance(this)
                    .modulefourmcq(accessToken, "APP", mResult,
                            getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                                @Override
                                public void onSuccess(JsonObject response) {
                                    try {
                                        // The JSON reply is mapped to MMcqCommon. Only replies
                                        // with status true are handled, and the message text picks
                                        // the branch. A status of false or an unknown message does
                                        // nothing, so flg keeps its current value.
                                        MMcqCommon tvcModel = (MMcqCommon) convertToClass(response, MMcqCommon.class);
                                        if (tvcModel.isStatus()) {
                                            String status = tvcModel.getMessage();
                                            switch (status) {
                                                // First reply: loads the questions and marks the
                                                // instruction popup as seen, so later launches skip
                                                // it.
                                                case "submodule started":
                                                    mMcqData = tvcModel.getData();
                                                    questionList = new ArrayList<>();
                                                    questionList = mMcqData.getQuestionList();
                                                    Log.e("size qustion :", String.valueOf(questionList.size()));
                                                    SharedPreferences.Editor editorDemo1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                                    editorDemo1.putInt("L3POPUP_FLAG4_7", 1);
                                                    editorDemo1.apply();
                                                    // Resumes at the saved position: "module 4.7.1" to
                                                    // "module 4.7.5" map to question numbers 1 to 5. Any
                                                    // other saved value leaves questionNo as it was.
                                                    String source1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                    switch (source1) {
                                                        case "module 4.7.1":
                                                            questionNo = 1;
                                                            break;
                                                        case "module 4.7.2":
                                                            questionNo = 2;
                                                            break;
                                                        case "module 4.7.3":
                                                            questionNo = 3;
                                                            break;
                                                        case "module 4.7.4":
                                                            questionNo = 4;
                                                            break;
                                                        case "module 4.7.5":
                                                            questionNo = 5;
                                                            break;
                                                    }

                                                    setMcqData();
                                                    break;

                                                // Reply to a submitted answer: releases the Next
                                                // guard, loads the next question and resets the
                                                // screen for it.
                                                case "your answer stored next question and uuid is":
                                                    flg = true;
                                                    mMcqData = tvcModel.getData();
                                                    questionList = new ArrayList<>();
                                                    questionList = mMcqData.getQuestionList();
                                                    Log.e("size qustion UuidIs :", String.valueOf(questionList.size()));
                                                    if (mMcqData != null) {
                                                        // Clearing the letter and the checked option means
                                                        // the next Next tap needs a fresh choice.
                                                        optionToSubmit = "";
                                                        radioGroup1.clearCheck();
                                                        btnNext.setText(getString(R.string.btn_next));
                                                        questionIndex = 0;
                                                        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                                                        cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                        // Moves the saved position forward by one. For
                                                        // example, "module 4.7.2" becomes "module 4.7.3" and
                                                        // questionNo becomes 3. "module 4.7.5" and unknown
                                                        // values match no case, so neither changes.
                                                        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                        switch (source) {
                                                            case "module 4.7.1":
                                                                questionNo = 2;
                                                                editor1.putString("SOURCE", "module 4.7.2");
                                                                editor1.apply();
                                                                break;
                                                            case "module 4.7.2":
                                                                questionNo = 3;
                                                                editor1.putString("SOURCE", "module 4.7.3");
                                                                editor1.apply();
                                                                break;

                                                            case "module 4.7.3":
                                                                questionNo = 4;
                                                                editor1.putString("SOURCE", "module 4.7.4");
                                                                editor1.apply();
                                                                break;

                                                            case "module 4.7.4":
                                                                questionNo = 5;
                                                                editor1.putString("SOURCE", "module 4.7.5");
                                                                editor1.apply();
                                                                break;
                                                        }

                                                        setMcqData();
                                                    }

                                                    // The next UUID is saved on every answer reply, and
                                                    // the result dialogs' OK buttons submit under it.
                                                    SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                    editorUuid.putString("UUID", mMcqData.getNextuuid());
                                                    editorUuid.apply();
                                                    break;

                                                // Last reply: points NEXTSOURCE at "module 4.8",
                                                // saves the next UUID, stores 7 as the progress of
                                                // module 4, and shows the finish dialog that leads
                                                // to L3SubModule4_8.
                                                case "submodule finish":
                                                    mMcqData = tvcModel.getData();
                                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editor.putString("SOURCE", "module 4.8");
                                                    editor.apply();
                                                    SharedPreferences.Editor editoruuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                    editoruuid.putString("UUID", mMcqData.getNextuuid());
                                                    editoruuid.apply();
                                                    SharedPreferences.Editor editorTrack = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                                    editorTrack.putFloat("CURRENTMOD4", 7);
                                                    editorTrack.apply();
                                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_7.this,7,"module 4");
                                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_7.this,"module 4.7");
                                                    // The finish message wraps the next sub module's
                                                    // number and title in bold HTML between two fixed
                                                    // strings.
                                                    String messageSubFinish=getString(com.belberex.R.string.msg1TO5_2Success)+"<b> ' "+getString(R.string.M4_8)+" "+getString(R.string.M4_4_8TL3)+" ' </b>"+ getString(com.belberex.R.string.msg1TO5_3Success);
                                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule4_7.this, messageSubFinish,
                                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                            getResources().getDrawable(R.color.btnsubfinish),
                                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                                             R.drawable.submodulefinish, L3SubModule4_8.class,false);

                                                    break;
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Any exception while reading the reply, such as a missing
                                        // data part, ends here with a retry toast.
                                        e.printStackTrace();
                                        Log.e("Exception Out", " : " + e.toString());
                                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }


                                }

                                @Override
                                public void onFailure(String msg) {
                                    // All failure messages go to the shared response handler. flg
                                    // is reset so Next can be tried again.
                                    flg = true;
                                    // The failure path resets flg, while the exception paths above
                                    // and below only show a toast.
                                    ResponseConstants.handleCommonResponces(L3SubModule4_7.this, msg);
                                }
                            });
        } catch (Exception e) {
            // Errors while building or sending the request end here with the same retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }


    }

    /**
     * Builds a dialog from l3layout_instructions with the right-answer heading, the given colours
     * and image, and the description area hidden. Its OK button submits the chosen answer through
     * moduleOneMcqStartAnswer.
     */
    public void rightAnswerDialog(String msg, Drawable rlOkButn,
                                  Drawable okButnn, Drawable titleBackground, Integer mItraImage) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        // The dialog cannot be cancelled, so it closes only through OK, which is also where the
        // answer is sent.
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView message = view.findViewById(R.id.tvlblMessage);
        Button okBtn = view.findViewById(R.id.btnOk);

        okBtn.setBackground(okButnn);

        RelativeLayout rlOk = view.findViewById(R.id.rlBtnOk);
        rlOk.setBackground(rlOkButn);

        RelativeLayout rlDescription = view.findViewById(R.id.rlDescription);
        rlDescription.setVisibility(View.GONE);

        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);

        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);

        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        LinearLayout l2IseRoot = view.findViewById(R.id.linearRoot);

        llTitleBack.setBackground(titleBackground);

        // The image is loaded by resource id through a different GlideImageLoad class from the one
        // setMcqData uses, with DiskCacheStrategy.ALL.
        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, mItraImage, imgMitra, false, DiskCacheStrategy.ALL);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    // The checked option is tested again before sending, and with none checked
                    // only the reminder dialog is shown.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {

                        // Answers are sent under the UUID stored in NEXTUUID, not under subMobId.
                        String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        moduleOneMcqStartAnswer(nextUuid, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // When offline, the guard is released so Next can be tried again once the
                    // device is connected.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }


            }
        });

        // Sets the dialog animation and a transparent window background, so only the inflated
        // layout is visible.
        alert.getWindow().
                getAttributes().

                windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Uses the same layout and OK behaviour as rightAnswerDialog, but with the wrong-answer
     * heading. msg is rendered as HTML into the message view, and checkMcq fills it with the right
     * option's text.
     */
    public void wrongAnswerDialog(String msg, Drawable rlOkButn,
                                  Drawable okButnn, Drawable titleBackground, Integer mItraImage) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView message = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button okBtn = view.findViewById(R.id.btnOk);
        RelativeLayout rlOk = view.findViewById(R.id.rlBtnOk);
        rlOk.setBackground(rlOkButn);
        okBtn.setBackground(okButnn);
        // Same API 24 split for Html.fromHtml as in setMcqData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            message.setText(Html.fromHtml(msg));
        } else {
            message.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }


        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);

        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);

        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        LinearLayout l2IseRoot = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBackground);

        com.welrevia.common.utilities.GlideImageLoad.WithResourceId(this, mItraImage, imgMitra, false, DiskCacheStrategy.ALL);


        // OK follows the same flow as the right-answer dialog, so the answer is submitted whether
        // the check on the device was right or wrong.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        moduleOneMcqStartAnswer(nextUuid, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.dialog_title),
                                    getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule4_7.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().
                getAttributes().

                windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Checks the chosen letter against rightAnswerCheck on the device, without a server call.
     * If setMcqData has not set rightAnswerCheck yet, the guard is released and nothing is shown.
     */
    private void checkMcq() {
        Log.e("OPTIONS", optionToSubmit);
        if (rightAnswerCheck == null) {
            flg = true;
            return;
        }
        // Maps the right letter to that option's displayed text for the wrong-answer message. Any
        // letter other than "a", "b" or "c" lands on option four.
        String correctAns = "";
        if (rightAnswerCheck.equals("a")) {
            correctAns = rbtnOpt1.getText().toString();
        } else if (rightAnswerCheck.equals("b")) {
            correctAns = rbtnOpt2.getText().toString();
        } else if (rightAnswerCheck.equals("c")) {
            correctAns = rbtnOpt3.getText().toString();
        } else {
            correctAns = rbtnOpt4.getText().toString();

        }

        // String.equals, so the letters must match exactly, including case. For example, with
        // right answer "c" and pick "a", the wrong dialog shows msgRightAnswer followed by option
        // three's text.
        if (rightAnswerCheck.equals(optionToSubmit)) {
            // The right-answer dialog receives msgExplanationRight followed by the reply's
            // description.
            rightAnswerDialog(getString(R.string.msgExplanationRight) + mMcqData.getDescription(),
                    getResources().getDrawable(R.color.btnbckgrdright),
                    getResources().getDrawable(R.color.rightbtn),
                    getResources().getDrawable(R.color.greennew),
                       R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + correctAns,
                    getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn),
                    getResources().getDrawable(R.color.rednew),
                    R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }

    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
