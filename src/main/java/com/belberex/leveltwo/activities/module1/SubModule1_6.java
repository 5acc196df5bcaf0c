/*
 * Runs a two-option multiple-choice quiz screen backed by the level-two Module1 API. On creation
 * it resolves a sub-module id from the intent extras or the stored "NEXTUUID" preference and sends
 * a "start" event. The "ok" reply fills mMcqTestDataList with only the unanswered questions,
 * counts answered ones into cnt, and shows the first one. Pressing Next checks the chosen option
 * against the stored right answer and opens a right- or wrong-answer dialog; that dialog's button
 * posts an "answer" event. A "your answer stored" reply advances to the next question, and an
 * "exam finish" reply stores the next sub-module id, marks this one complete and opens the finish
 * dialog.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Quiz screen for one sub-module; all request state lives in the fields below and is shared
 * between the Next button, the two answer dialogs and the network callback.
 */
public class SubModule1_6 extends BaseActivity implements ActivityInitializer {

    private TextView tvQuestion, tvPrevNext;
    private Button btnNext;
    private ScrollView svMain1_6;
    private CardView cvRoot1_6;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private SessionManager session;
    private AlertDialog alert;
    /**
     * subMobId is sent with every request and, when it equals "UNLOCK", no start request is made;
     * optionToSubmit holds "a" or "b" for the last choice made with the Next button.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Holds the data object of the latest "ok" or "exam finish" response; only the "exam finish"
     * branch reads a value from it later (the next uuid).
     */
    private MMcqTestData mMcqTestData;
    /**
     * Only the unanswered questions from the "ok" response, in server order; it is appended to
     * once per "ok" reply and never cleared.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();

    /**
     * i indexes the current question in mMcqTestDataList, while cnt is its 1-based position in the
     * whole test, counting questions answered earlier. Example: 10 questions with the first 3
     * already answered gives a list of 7, i = 0 and cnt = 4.
     */
    private int i = 0, cnt = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_6);
        // Views and the session must exist before the start request and the Next listener below
        // use them.
        init();

        /**
         * 1-->Popup Already show
         * 0-->Popup not show
         */
        SharedPreferences getFlagAPPstatus = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);

        // The popup keeps showing until the flag is 1, and that flag is written only after a
        // successful "ok" start reply, so a failed start shows it again on the next visit.
        if (getFlagAPPstatus.getInt("L2POPUP_FLAG1_6_1", 0) != 1) {
            /**
             * Notice suchana
             */
            MitraDialogs.instructionPopup(SubModule1_6.this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
        }
        /**
         * Get subModuleId
         */
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, or extras without "SubModule", the id falls back to the uuid
            // stored under "NEXTUUID", which the "exam finish" branch writes; an empty string
            // results if nothing was stored.
            if (extras == null) {
                SharedPreferences sharedPreferencesUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferencesUUID.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferencesUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferencesUUID.getString("UUID", "");
                }
            }
            /**
             * Skip the service call for an unlocked module
             */
            if (!subMobId.equals("UNLOCK")) {
                /**
                 * check internet connaction and hit service
                 */
                if (isConnected()) {
                    // The "start" event sends no question id or option, only the sub-module id.
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

         /*FireBase Event tracker*/
        SharedPreferences getTrackers= getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the source event is sent only on the first visit; the flag is
        // cleared right after and stays false.
        if(getTrackers.getBoolean("L2TRACK1_2", true))
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule1_6.this);

        SharedPreferences.Editor editorTracker = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editorTracker.putBoolean("L2TRACK1_2", false);
        editorTracker.apply();

        /**
         * @description onClick Next
         */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * check internet connaction and hit service
                 */
                if (isConnected()) {
                    // An answer is required; otherwise a dialog asks for at least one choice and
                    // nothing is sent.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        /**
                         * get selected options
                         */
                        if (rbtnOpt1.isChecked()) {
                            // Option letters map to the buttons filled in setMcqData: rbtnOpt1
                            // shows option 0 and submits "a", rbtnOpt2 shows option 1 and submits
                            // "b".
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }
                        // Stops here while the list is empty (start reply not yet received or
                        // every question already answered) or i has run past its end, avoiding an
                        // index error.
                        if (i >= mMcqTestDataList.size()) {
                            return;
                        }
                        // Both branches build the same explanation text and differ only in the
                        // dialog shown; the answer itself is not submitted here but by the
                        // dialog's button.
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            String message = getString(R.string.msgBcoz) + " - " + mMcqTestDataList.get(i).getDescription();
                            rightAnswerDialog(message);
                        } else {
                            String message = getString(R.string.msgBcoz) + " - " + mMcqTestDataList.get(i).getDescription();
                            wrongAnswerDialog(message);
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        /**
         * Toolbar with logo
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Logo-only toolbar; the title is hidden below and the up arrow is handled in
        // onOptionsItemSelected.
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        /**
         * actionBar
         */
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);

        cvRoot1_6 = findViewById(R.id.cvRoot1_6);
        svMain1_6 = findViewById(R.id.svMain1_6);

        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);

        btnNext = findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule1_6.this);
        new ActivityLayoutAnimation(SubModule1_6.this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before any request reads the user token.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow is routed to the shared level-two back handler instead of finishing
            // directly; returning true marks the event as handled.
            case android.R.id.home:
                // Init dailog box
                AlertDialogManager.backPressedL2(SubModule1_6.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * set Mcq Data
     */
    private void setMcqData() {
        // Shows cnt, the position within the whole test, not the index into the pending list.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));
        // The flags overload of Html.fromHtml exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        // Expects at least two options per question; fewer makes get(1) throw, which the response
        // callback catches and turns into a retry toast.
        List<MMcqOption> option = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(option.get(0).getValue());
        rbtnOpt2.setText(option.get(1).getValue());
    }


    /**
     * @param subMobId
     * @param eventType
     */
    private void moduleOneMcqStartAnswer(String subMobId, String eventType) {
        // Any exception while building or sending the request is logged and shown as a retry
        // toast; no request is then made.
        try {
            // Init body
            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            // put Body param values
            if (!eventType.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setCurrentsubmoduleid(subMobId);
            mMcqTestBody.setEvent(eventType);

            // Wrap body in request
            MResult moduleOneRequestBodyParam = new MResult();
            // The test body is wrapped in an MResult, which is the object passed to
            // startModuleOneTest.
            moduleOneRequestBodyParam.setBody(mMcqTestBody);

            // get user unique id
            String token = session.getUserDetails();
            /**
             * Init module http request on level two
             * Generic Api RequestCall Object
             * push Api json Object
             */
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_6.this);
            // The progress bar is dismissed in both onResponse and onFailure, so every finished
            // call hides it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2()
                    .create(Module1.class)
                    .startModuleOneTest(token, "APP", moduleOneRequestBodyParam)
                    .enqueue(new Callback<MMcqTest>() {
                        @Override
                        public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                            // Dismissed first so the UI is freed whatever branch follows.
                            loadingProgressBar.dismissProgressBar();

                            if (response.isSuccessful()) {
                                try {
                                    // A false status or a message outside the three cases below
                                    // leaves the screen unchanged.
                                    if (response.body().isStatus()) {
                                        switch (response.body().getMessage()) {
                                            case "ok":
                                                mMcqTestData = response.body().getData();
                                                List<MMcqTestData> data = mMcqTestData.getResult();
                                                // Copies each question whose answer is null into a
                                                // fresh object and skips the rest, adding one to cnt
                                                // per answered question so numbering continues from
                                                // where the user left off.
                                                for (int p = 0; p < data.size(); p++) {
                                                    MMcqTestData test = new MMcqTestData();
                                                    if (data.get(p).getAnswer() == null) {
                                                        test.setQuestionid(data.get(p).getQuestionid());
                                                        test.setQuestion(data.get(p).getQuestion());
                                                        test.setOptions(data.get(p).getOptions());
                                                        test.setRightanswer(data.get(p).getRightanswer());
                                                        test.setDescription(data.get(p).getDescription());
                                                        mMcqTestDataList.add(test);
                                                    }else{
                                                        cnt = cnt + 1;
                                                    }
                                                }
                                                /**
                                                 * Flag for instruction popup have shown
                                                 */
                                                SharedPreferences sharedPreferencesAPPstatus = getApplicationContext()
                                                        .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editorAPPstatus = sharedPreferencesAPPstatus.edit();
                                                // Marks the instruction popup as seen only once
                                                // questions have loaded.
                                                editorAPPstatus.putInt("L2POPUP_FLAG1_6_1", 1);
                                                editorAPPstatus.apply();
                                                // Shows the question at i (0 on first load); an
                                                // empty list makes this throw, which lands in the
                                                // catch below as a retry toast.
                                                setMcqData();
                                                break;
                                            case "your answer stored":
                                                // Clearing the selection makes the next question
                                                // start with no option chosen, and scrolling up
                                                // shows it from its first line.
                                                cvRoot1_6.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMain1_6.fullScroll(ScrollView.FOCUS_UP);

                                                // i and cnt move together, keeping their fixed
                                                // offset (cnt = i + 1 + answered-before count).
                                                i = i + 1;
                                                cnt = cnt + 1;
                                                setMcqData();

                                                break;
                                            case "exam finish":
                                                // Init body data class
                                                mMcqTestData = response.body().getData();

                                                // Records the source label that later screens read
                                                // from "NEXTSOURCE".
                                                SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editorSource = sharedPreferencesSource.edit();
                                                editorSource.putString("SOURCE", "module 1.7.1");
                                                editorSource.apply();
                                                /**
                                                 * Store next subModuleId
                                                 */
                                                SharedPreferences sharedPreferencesUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editorUUID = sharedPreferencesUUID.edit();
                                                // Saves the next sub-module id under the same key
                                                // onCreate falls back on when no id arrives in the
                                                // intent.
                                                editorUUID.putString("UUID", mMcqTestData.getNextuuid());
                                                editorUUID.apply();

                                                // Marks sub-module 6 of "module 1" as complete in
                                                // the shared preference lists.
                                                SharedPrefSingleton.setCompleteSubModuleList(SubModule1_6.this, 6, "module 1");
                                                SharedPrefSingleton.getCompleteModuleList(SubModule1_6.this, "module 1.6");
                                                /**
                                                 * call SubModuleFinishDialog
                                                 */
                                                String message = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_7T) + " ' " + getString(R.string.msg1TO5_3Success);
                                                // Opens the finish dialog, which offers SubModule1_7
                                                // as the next screen.
                                                MitraDialogs.subModuleFinishDialog(SubModule1_6.this, message, SubModule1_7.class, false);
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Exception Out", " : " + e.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                                            Toast.LENGTH_SHORT, true).show();
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                MMcqTest error;
                                try {
                                    // A body that cannot be converted raises IOException, shown as
                                    // a retry toast.
                                    error = converter.convert(response.errorBody());
                                    /**
                                     * Server Side Message
                                     */
                                    ResponseConstants.handleCommonResponces(SubModule1_6.this, error.getMessage());

                                } catch (IOException e) {
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                                            Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable e) {
                            // Covers timeouts and connection failures; the user gets the timeout
                            // message and the progress bar is removed.
                            Log.e("onFailure", " : " + call.toString() + " : " + e.toString());

                            /**
                             * request timed out
                             *
                             * check internet connaction
                             */
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            loadingProgressBar.dismissProgressBar();
                        }
                    });

        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Non-cancelable dialog shown after a correct answer; its button is the only path that submits
     * the chosen option, so closing the dialog and sending the answer always happen together.
     */
    public void rightAnswerDialog(String message) {
        //Inflate the dialog with custom view
        View v = View.inflate(SubModule1_6.this, R.layout.layout_right_answer_popup, null);

        //AlertDialogBuilder
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule1_6.this).create();
        alert.setView(v);
        alert.setCancelable(false);

        //Get the widget reference from xml layout
        TextView heading = v.findViewById(R.id.tvHead);
        // Heading uses the correct-answer string; the layout differs from the wrong-answer dialog.
        heading.setText(getString(R.string.msgM4_1mAns));

        TextView tvNoticeMessage = v.findViewById(R.id.tvlblMessage);
        Button btnClose = v.findViewById(R.id.btnOk);

        /**
         * set message
         */
        tvNoticeMessage.setText(message);
        // The button reads as finishing the exam at position 10 and as Next otherwise. Example:
        // cnt = 10 with 3 questions answered earlier means i = 6.
        if(cnt == 10){
            btnClose.setText(getString(R.string.msgFinishExam));
        }else{
            btnClose.setText(getString(R.string.btn_next));
        }


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();
                /**
                 * check internet connaction and hit service
                 */
                if (isConnected()) {
                    // Selection is checked again because the choice could be cleared between
                    // dialogs; the submitted option is optionToSubmit set by the Next button.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        /**
                         * submit selected option
                         */
                        SharedPreferences sharedPreferencesSubModuleId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subMob = subMobId;
                        // Sends the "answer" event with the current sub-module id; the reply
                        // decides whether to advance or finish.
                        moduleOneMcqStartAnswer(subMob, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
        // Transparent window background lets the custom layout's own shape show, with the shared
        // dialog animation.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show(); //show dialog
    }

    /**
     * Same flow as rightAnswerDialog, with the wrong-answer layout and heading; its button also
     * submits the chosen option.
     */
    public void wrongAnswerDialog(String message) {
        //Inflate the dialog with custom view
        View v = View.inflate(SubModule1_6.this, R.layout.layout_wrong_answer_popup, null);

        //AlertDialogBuilder
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule1_6.this).create();
        alert.setView(v);
        alert.setCancelable(false);

          /*
                 * Get the widget reference from xml layout
                 *
                 * */
        TextView tvNoticeMessage = v.findViewById(R.id.tvlblMessage);
        TextView heading = v.findViewById(R.id.tvHead);
        heading.setText(getString(R.string.msgM4_1mWrong));
        Button btnClose = v.findViewById(R.id.btnOk);
        tvNoticeMessage.setText(message);
        /**
         * set button text
         */
        if(cnt == 10){
            // Same position-10 rule as in rightAnswerDialog for the button label.
            btnClose.setText(getString(R.string.msgFinishExam));
        }else{
            btnClose.setText(getString(R.string.btn_next));
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();
                /**
                 * check internet connaction and hit service
                 */
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        /**
                         * submit selected option
                         */
                        SharedPreferences sharedPreferencesSubModuleId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subMob = subMobId;
                        // Submission is identical for right and wrong answers; only the server
                        // decides the next step.
                        moduleOneMcqStartAnswer(subMob, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_6.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
        // Same window styling as the right-answer dialog so both look and animate alike.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show(); //show dialog

    }

}
