/*
 * Runs a two-option multiple-choice quiz for one sub-module. On create it takes the sub-module id
 * from the "SubModule" extra, or else from the saved "NEXTUUID" preference, and posts a "start"
 * event that loads the question list. The Next button records the chosen letter in ansMap under
 * the question id and shows a right or wrong dialog with the question's description. Continuing
 * advances questionIndex. On the last question the dialog button submits every stored answer as an
 * "answer" event instead. A "your answer stored" reply saves the next sub-module's id and source,
 * marks this sub-module complete and opens the finish dialog.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.app.AlertDialog;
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

public class SubModule3_15 extends BaseActivity implements ActivityInitializer {

    /*View Initialization*/
    private TextView tvQuestion, tvPrevNext;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private RadioGroup radioGroup1;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;

    //Global Variable
    private String subMobId = "", optionToSubmit = "";
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps each question id, as a string, to the letter chosen for it. A repeated key overwrites
     * the earlier letter, and the map is sent whole only with the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Zero-based position in mMcqTestDataList, shown to the user as questionIndex + 1.
     */
    private int questionIndex = 0;
    private MMcqTestData mMcqData;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_15);

        // Must run before the start request, because it creates the session that
        // moduleOneMcqStartAnswer reads the auth token from.
        init();
        //Get Module Id
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // The "UUID" saved by the
                // previous sub-module is the fallback when no extra was passed.
                SharedPreferences nextId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = nextId.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                // The extras exist but carry no "SubModule" key, so the same preference fallback
                // as the no-extras case applies.
                if (subMobId == null) {
                    SharedPreferences nextId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = nextId.getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // With "UNLOCK" no request is made, so the question list stays empty and Next returns
            // at its isEmpty check.
            if (!subMobId.equals("UNLOCK")) {
                    if (isConnected()) {
                        moduleOneMcqStartAnswer(subMobId, "start");
                    } else {
                        AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //FireBase Events
        SharedPreferences trackPrefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // One-shot flag: it defaults to true, so the source event fires on the first open, and the
        // write below sets it false so later opens skip it.
        if (trackPrefs.getBoolean("L2TRACK3_15", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_15.this);
        }
        SharedPreferences.Editor trackEditSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        trackEditSource.putBoolean("L2TRACK3_15", false);
        trackEditSource.apply();

        //Next Button OnClick
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // With neither option checked, a dialog asks for a choice and nothing is
                    // recorded.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }
                        // Guards against tapping Next before the "ok" response has filled the
                        // list, which would make get(questionIndex) throw.
                        if (mMcqTestDataList.isEmpty()) {
                            return;
                        }
                        // Both branches store the answer and differ only in the dialog shown.
                        // Example: if the right answer is "b" and the second button is checked,
                        // optionToSubmit is "b" and the right-answer dialog opens.
                        if (optionToSubmit.equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);

                            String descMsg = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();

                            rightAnswerDialog(descMsg);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String descMsg = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            wrongAnswerDialog(descMsg);
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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

        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through backPressedL2 instead of the default navigation. The
        // hardware back key is disabled separately in onBackPressed.
        if (item.getItemId() == android.R.id.home) {

            AlertDialogManager.backPressedL2(SubModule3_15.this);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMcqData() {
        // The counter is one-based. For example, questionIndex 2 passes "3" to convertNumbers
        // before display.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex + 1)));
        // Html.fromHtml(String) was deprecated at API 24 (N). Newer devices use the flag overload,
        // and legacy mode keeps the same rendering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        // Only the first two options are shown, matching the two radio buttons. A question with
        // fewer than two options makes get(1) throw.
        List<MMcqOption> mcqOptionList = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(mcqOptionList.get(0).getValue());
        rbtnOpt2.setText(mcqOptionList.get(1).getValue());
    }

    //Exam API
    private void moduleOneMcqStartAnswer(String subModuleId, String eventStatus) {

        try {
            MMcqBody mMcqBody = new MMcqBody();
            // The start event sends no answers. Every other event carries the whole ansMap.
            if (!eventStatus.equals("start")) {
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(subModuleId);
            mMcqBody.setEvent(eventStatus);


            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            // The token from the session is passed as the first argument of the Retrofit call,
            // along with the fixed "APP" value and the wrapped body.
            String authToken = session.getUserDetails();


            // A new progress bar is created for each call, and both onResponse and onFailure
            // dismiss it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_15.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MMcqTest> call = RetroFitClient.getClientLevel2().create(Module3.class).
                    moduleThreeMcq(authToken, "APP",
                            mResult);

            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    loadingProgressBar.dismissProgressBar();
                    // A successful HTTP reply whose body status is false does nothing beyond
                    // dismissing the progress bar.
                    if (response.isSuccessful()) {

                        try {
                            if (response.body().isStatus()) {
                                // The branch is chosen by the server's message text: "ok" loads
                                // the questions and "your answer stored" completes the sub-module.
                                // Any other message is ignored.
                                switch (response.body().getMessage()) {

                                    case "ok":

                                        mMcqData = response.body().getData();
                                        // Replaces the list without resetting questionIndex, which
                                        // is still 0 because the questions load once at start.
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    case "your answer stored":

                                        mMcqData = response.body().getData();
                                        // Records the next sub-module's source and, below, its id
                                        // in "NEXTUUID". That is the same preference onCreate
                                        // falls back to when no id extra is passed.
                                        SharedPreferences nextSourceId = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor nextEditSourceId = nextSourceId.edit();
                                        nextEditSourceId.putString("SOURCE", "module 3.16");
                                        nextEditSourceId.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_15.this, 15, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_15.this, "module 3.15");

                                        SharedPreferences nextId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                                        SharedPreferences.Editor nextEditId = nextId.edit();
                                        nextEditId.putString("UUID", mMcqData.getNextuuid());
                                        nextEditId.apply();
                                        String msg = (getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_16T) + " ' " + getString(R.string.msg1TO5_3Success));

                                        MitraDialogs.subModuleFinishDialog(SubModule3_15.this, msg, SubModule3_16.class, false);
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Exception Out", " : " + ex.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the converter from getClient(), and its
                        // message is passed to handleCommonResponces. If parsing fails, a generic
                        // retry dialog is shown.
                        Converter<ResponseBody, MMcqTest> errorConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest errorMessageBean;
                        try {
                            errorMessageBean = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_15.this, errorMessageBean.getMessage());
                        } catch (IOException e1) {
                            AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Runs on network or conversion failure. It shows a time-out message and
                    // dismisses the progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows a non-cancelable dialog, so the user must press its button to go on. On the last
     * question the button's label becomes the finish text, and the click handler uses that label
     * to choose between submitting and advancing.
     */
    public void rightAnswerDialog(final String desc) {

        View dialogView = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();

        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        final TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);

        tvlblMessage.setText(desc);

        // True only for the final question. For example, with 5 questions it holds at
        // questionIndex 4.
        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {

                    // The decision rests on the button label set above, so changing that string
                    // resource's use would change which branch runs.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The answers are submitted under subMobId, the id the quiz was
                        // started with.
                        moduleOneMcqStartAnswer(subMobId, "answer");
                    } else {
                        // Scrolls to the top, slides the card in and clears the radio group before
                        // advancing. Without clearCheck, the previous choice would stay checked
                        // and be read as the answer to the next question.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        questionIndex++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Same flow as rightAnswerDialog, but with the wrong-answer layout and heading. Its
     * last-question check and submit-or-advance branch match rightAnswerDialog's, so a change to
     * one must be repeated in the other.
     */
    public void wrongAnswerDialog(final String desc) {

        View dialogView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();

        alert.setView(dialogView);
        alert.setCancelable(false);

        final TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);

        tvlblMessage.setText(desc);

        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));

        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {

                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        moduleOneMcqStartAnswer(subMobId, "answer");
                    } else {
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        questionIndex++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }
    /**
     * The empty body makes the hardware back key do nothing, so the toolbar up arrow is the only
     * way to leave.
     */
    @Override
    public void onBackPressed() {
    }
}
