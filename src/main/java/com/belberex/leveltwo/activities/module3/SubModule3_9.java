/*
 * An Android screen that runs a quiz of two-option questions for one submodule and reports the
 * answers to a Retrofit service. onCreate finds the submodule id and, unless it is "UNLOCK", posts
 * a "start" event; the "ok" reply loads the question list and shows question i. The Next button
 * grades the checked option against the stored right answer, records it in ansMap and opens a
 * right-answer or wrong-answer popup. That popup either moves i to the next question or, on the
 * last one, posts an "answer" event carrying ansMap. The "your answer stored" reply saves progress
 * to SharedPreferences and opens the finish dialog leading to SubModule3_10_1.
 */
package com.belberex.leveltwo.activities.module3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * BaseActivity supplies isConnected and the support action bar; the ActivityInitializer hooks are
 * run through init() from onCreate.
 */
public class SubModule3_9 extends BaseActivity implements ActivityInitializer {


    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private TextView tvQuestion, tvPrevNext;
    private Button btnNext;
    private CardView cvMcq;
    /**
     * subMobId is sent with both the "start" and "answer" events; optionToSubmit holds "a" or "b"
     * for the current choice and starts as "" so equals calls on it never meet null.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Holds the data of the latest successful reply: the question list after "ok", the next uuid
     * after "your answer stored".
     */
    private MMcqTestData mMcqData;
    /**
     * Stays empty until the "ok" reply arrives, and the Next handler returns early while it is
     * empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps a question id, as a string, to the chosen letter; answering the same question again
     * overwrites its entry. Only the "answer" event sends it.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private SessionManager session;
    private ScrollView svMcq;
    /**
     * Index of the question on screen; starts at 0 and is raised only by the popup buttons.
     */
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_9);

        // Must run first: the session and view fields it fills are used by the start request and
        // by setMcqData.
        init();

        try {

            // With no extras, or extras without a "SubModule" string, the id falls back to "UUID"
            // in the NEXTUUID preferences, which a stored-answer reply writes.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",
                        Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");

                if (subMobId == null) {

                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",
                            Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            Log.e("Module", ":" + subMobId);

            // For "UNLOCK" no request is made, so the list stays empty and Next does nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // L2TRACK3_9 defaults to true, and it is stored as false right after, so the source event
        // fires only while that flag has not yet been written.
        SharedPreferences trackSourceInfo = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);

        Boolean isTrackSource = trackSourceInfo.getBoolean("L2TRACK3_9", true);

        if (isTrackSource) {
            FireBaseCustomEvents firebaseEventsCalled = new FireBaseCustomEvents();
            firebaseEventsCalled.generateModuleSourceEvent(SubModule3_9.this);

        }
        //Source Tracker
        SharedPreferences.Editor tarckSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        tarckSource.putBoolean("L2TRACK3_9", false);
        tarckSource.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against grading before questions have loaded.
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }

                if (isConnected()) {
                    // If neither option is checked, a prompt asks for at least one choice and
                    // nothing is recorded.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }

                        // Example: rbtnOpt2 checked gives "b"; if getRightanswer is "b" the right
                        // popup opens, otherwise the wrong one. Both branches store the answer and
                        // show the same description, prefixed with the Desc string.
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String desc = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            rightAnswerDialog(desc);

                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String desc = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            wrongAnswerDialog(desc);
                        }

                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        btnNext = (Button) findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule3_9.this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // initOther runs first so the session exists before anything else is set up.
        initOther();
        initToolbar();
        initViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes to the shared level-two back handler instead of the default
        // navigation.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule3_9.this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // This screen does no form validation and always reports false.
        return false;
    }


    /**
     * Shows question i; it reads mMcqTestDataList.get(i), so i must be a valid index.
     */
    private void setMcqData() {

        // The counter is 1-based: i = 0 shows "1", passed through convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));

        // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }


        // Options must hold at least two entries; entry 0 goes on rbtnOpt1, graded as "a", and
        // entry 1 on rbtnOpt2, graded as "b".
        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());


    }

    /**
     * Sends one event for submodule subModId; the reply message then decides whether questions are
     * loaded or the quiz is closed.
     */
    private void moduleOneMcqStartAnswer(String subModId, String startAns) {
        try {
            MMcqBody mcqBody = new MMcqBody();

            // A "start" event carries no answers; any other event carries the whole ansMap.
            if (!startAns.equals("start")) {
                mcqBody.setAnswer(ansMap);
            }
            mcqBody.setSubmoduleid(subModId);
            mcqBody.setEvent(startAns);

            MResult mResult = new MResult();

            mResult.setBody(mcqBody);


            // The session's user details go in the request header, with "APP" as the second
            // argument.
            String userHeader = session.getUserDetails();

            // Final so the callback can dismiss it in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MMcqTest> call = RetroFitClient.getClientLevel2().create(Module3.class)
                    .moduleThreeMcq(userHeader, "APP", mResult);

            // enqueue is asynchronous, and Retrofit on Android runs these callbacks on the main
            // thread, so views can be touched here.
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {
                            // A false status, or a message other than the two cases below, changes
                            // nothing beyond closing the progress bar.
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {

                                    case "ok":

                                        mMcqData = response.body().getData();
                                        // The list is replaced but i is not reset, so the question
                                        // shown is the one at the current i.
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();


                                        break;
                                    // All preference writes happen before the finish dialog opens.
                                    case "your answer stored":

                                        mMcqData = response.body().getData();

                                        SharedPreferences nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);

                                        SharedPreferences.Editor editor = nextSource.edit();
                                        // Records the source label that the next submodule will
                                        // report.
                                        editor.putString("SOURCE", "module 3.10.1.1");
                                        editor.apply();

                                        // Marks submodule 9 of "module 3" as complete.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_9.this, 9, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_9.this, "module 3.9");

                                        SharedPreferences nextSubModId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);

                                        SharedPreferences.Editor subModId = nextSubModId.edit();
                                        // Saving the next uuid lets a later screen opened without
                                        // extras find its id through the NEXTUUID fallback.
                                        subModId.putString("UUID", mMcqData.getNextuuid());
                                        subModId.apply();

                                        String msg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_10T) +
                                                " ' " + getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog(SubModule3_9.this, msg, SubModule3_10_1.class, false);
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest mError;
                        try {
                            mError = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_9.this, mError.getMessage());

                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }


    /**
     * Opens a non-cancelable popup with the description. Its one button advances to the next
     * question or, on the last question, submits all answers.
     */
    public void rightAnswerDialog(String desc) {
        View dialogView = View.inflate(SubModule3_9.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_9.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        final TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);

        tvMessage.setText(desc);

        // Example: with 5 questions the last index is 4, so at i = 4 the button reads as the
        // finish label.
        if ((mMcqTestDataList.size() - 1) == i) {

            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                // The popup is already dismissed, so when offline i does not change and pressing
                // Next again grades the same question, overwriting its ansMap entry.
                if (isConnected()) {
                    // The last-question state is read back from the button label set above, not
                    // from i.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The submission uses the subMobId field the questions were started with.
                        String subModId = subMobId;

                        moduleOneMcqStartAnswer(subModId, "answer");
                    } else {

                        // The view scrolls to the top, the card slides and the selection is
                        // cleared before i moves, so the next question opens with no option
                        // checked.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();

                        i = i + 1;
                        setMcqData();

                    }

                } else {
                    AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Sets the dialog's window animation style and makes the window background transparent
        // before showing it.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Same flow as rightAnswerDialog with the wrong-answer layout and heading; a wrong answer
     * still moves on to the next question.
     */
    public void wrongAnswerDialog(String desc) {
        View dialogView = View.inflate(SubModule3_9.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_9.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        final TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);

        tvMessage.setText(desc);

        // Same last-question check as in rightAnswerDialog, switching the button to the finish
        // label.
        if ((mMcqTestDataList.size() - 1) == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                if (isConnected()) {
                    // As in the right-answer popup, the finish label means "submit all answers"
                    // rather than "advance".
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        String subModId = subMobId;

                        moduleOneMcqStartAnswer(subModId, "answer");
                    } else {

                        // Resets scroll, animation and selection before moving to the next
                        // question, as in rightAnswerDialog.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();

                        i = i + 1;
                        setMcqData();

                    }

                } else {
                    AlertDialogManager.showDialog(SubModule3_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


}
