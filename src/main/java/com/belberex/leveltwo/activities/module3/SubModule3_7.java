/*
 * Runs a three-option multiple-choice quiz for one submodule. onCreate finds the submodule id and
 * asks the server to start the quiz, and an "ok" reply fills mMcqTestDataList and shows the first
 * question. The Next button compares the checked option with the current question's right answer,
 * records it in ansMap and opens a right-answer or wrong-answer dialog. That dialog's button
 * either moves questionIndex on or, on the last question, posts all recorded answers. A "your
 * answer stored" reply saves the next submodule's id and progress in shared preferences and opens
 * the finish dialog.
 */
package com.belberex.leveltwo.activities.module3;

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

public class SubModule3_7 extends BaseActivity implements ActivityInitializer {

    /**
     * Submodule id sent with both the "start" and the final "answer" request. It starts empty and
     * is replaced in onCreate, and the value "UNLOCK" suppresses the start request.
     */
    private String subMobId = "";
    /**
     * Letter "a", "b" or "c" of the checked radio button, compared with getRightanswer of the
     * current question.
     */
    private String optionToSubmit = "";
    private Button btnNext;
    private MMcqTestData mMcqData;
    /**
     * Questions from the "ok" reply. The list stays empty until that reply arrives, and the Next
     * handler returns early while it is empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps question id, as a string, to the chosen letter. Every answered question is stored
     * whether right or wrong, and a repeated id overwrites the earlier letter. It is sent only
     * with the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private SessionManager session;
    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    /**
     * Position of the shown question. It is incremented only from a dialog button whose label is
     * not the finish text, so it never passes the last index.
     */
    private int questionIndex = 0;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3;
    private CardView cvMcq;
    private ScrollView svMcq;

    @Override
    public void initOther() {
        // Supplies the token that moduleOneMcqStartAnswer passes with each request.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: init binds btnNext and creates session before the start request reads the
        // token and the listener below is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_7);

        init();
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // With no extras, fall back to the id stored under UUID in NEXTUUID, which the
                // "your answer stored" branch writes. It is an empty string if nothing was ever
                // stored.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                // Extras without a "SubModule" key give null, so the same fallback applies. This
                // keeps subMobId non-null for the equals call below.
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // "UNLOCK" skips the start request. The question list then stays empty, so Next
            // returns early after a choice.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The L2TRACK3_7 flag defaults to true, so the source event is sent only on the first
        // entry. It is then written as false for every later visit.
        SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        boolean trackEntry = sourcePref.getBoolean("L2TRACK3_7", true);
        if (trackEntry) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor trackEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        trackEditor.putBoolean("L2TRACK3_7", false);
        trackEditor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // With no option checked, show a prompt and submit nothing.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule3_7.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The checks run in order, so if more than one button reported checked,
                        // the first one wins.
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                        }
                        // Guards the empty list before a start reply arrives, where get would
                        // throw.
                        if (questionIndex >= mMcqTestDataList.size()) {
                            return;
                        }
                        // Both branches record the answer and build the same description text, and
                        // only the dialog differs. For example, if the right answer is "b" and
                        // option 2 is checked, the right-answer dialog opens.
                        if (optionToSubmit.equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String rightanswerDesc = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            rightAnswerDialog(rightanswerDesc);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String rightanswerDesc = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            wrongAnswerDialog(rightanswerDesc);
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Shows the question at questionIndex. The counter displays index plus one, so index 0 shows
     * "1", passed through CommonUtility.convertNumbers. The HTML question is parsed with the
     * flagged Html.fromHtml overload from Android N onward. Options 0 to 2 fill the three buttons,
     * so each question needs at least three options or get throws, and any further options are not
     * shown.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex + 1)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqOption> optionsList = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(optionsList.get(0).getValue());
        rbtnOpt2.setText(optionsList.get(1).getValue());
        rbtnOpt3.setText(optionsList.get(2).getValue());


    }

    /**
     * Builds the body from the submodule id and event, plus ansMap for any event other than
     * "start", wraps it in MResult and posts it asynchronously with the session token and "APP".
     * The progress dialog stays up until onResponse or onFailure dismisses it. The reply's message
     * picks the branch, and any other message, or status false, changes nothing.
     */
    private void moduleOneMcqStartAnswer(String submobId, String msgEvent) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            if (!msgEvent.equals("start")) {
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(submobId);
            mMcqBody.setEvent(msgEvent);

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            String token = session.getUserDetails();
            LoadingProgressBar dialog = new LoadingProgressBar(this);
            dialog.showProgressBar(getString(R.string.progress_msg));

            Module3 api = RetroFitClient.getClientLevel2().create(Module3.class);
            Call<MMcqTest> responseCall = api.moduleThreeMcq(token, "APP", mResult);

            responseCall.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    dialog.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                String key = response.body().getMessage();
                                // A null body or message throws inside this try and ends in the
                                // retry toast.
                                switch (key) {
                                    case "ok":
                                        // Replaces the question list with the server's result and
                                        // shows the question at the current index, which is 0 on
                                        // the first start.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    case "your answer stored":
                                        // Completion stores the next source label and marks
                                        // submodule 7 of "module 3" complete. It also writes
                                        // getNextuuid under UUID, the value onCreate falls back to
                                        // when launched without extras.
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        sourceEditor.putString("SOURCE", "module 3.8.1");
                                        sourceEditor.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_7.this, 7, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_7.this, "module 3.7");
                                        SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editorUuid.putString("UUID", mMcqData.getNextuuid());
                                        editorUuid.apply();
                                        // The unlock message wraps the M3_8T title in quotes
                                        // between two fixed phrases, and the finish dialog is
                                        // given SubModule3_8_1 as its target.
                                        String unLockMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_8T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule3_7.this, unLockMsg, SubModule3_8_1.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        // A non-2xx reply's error body is parsed as MMcqTest and its message
                        // passed to ResponseConstants.handleCommonResponces. An IOException while
                        // parsing shows a generic retry dialog instead.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> errorConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest error;
                            try {
                                error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_7.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule3_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // On a network failure or timeout, show the timeout message and dismiss the
                    // progress dialog.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    dialog.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Exceptions raised while building or enqueueing the request end in a retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Non-cancelable popup that confirms a right answer and shows the description. On the last
     * question, where questionIndex equals size minus one, the button shows the finish label. For
     * example, with five questions, index 4 gets that label.
     */
    public void rightAnswerDialog(String rightanswer) {
        View customView = View.inflate(SubModule3_7.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_7.this).create();
        alert.setView(customView);
        alert.setCancelable(false);
        TextView tvHead = customView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView txtContent = customView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = customView.findViewById(R.id.btnOk);

        txtContent.setText(rightanswer);
        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // The button's label, not the index, decides the branch, so the label rule
                    // above and this check must stay in step. The finish branch submits ansMap
                    // with the "answer" event.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The final submission uses subMobId, the id the quiz was started with.
                        String subModuleId = subMobId;
                        moduleOneMcqStartAnswer(subModuleId, "answer");
                    } else {
                        // Scrolls to the top and slides the card so the next question starts in
                        // view.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        // Unchecking all options forces a fresh choice, since Next rejects a
                        // question with nothing checked.
                        radioGroup1.clearCheck();
                        questionIndex++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Window settings are applied before show: the DialogAnimation style plus a transparent
        // background so only the custom layout is drawn.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Same flow as rightAnswerDialog, with the wrong-answer layout and heading. The wrong letter
     * is already in ansMap and is submitted the same way, so a wrong answer does not block
     * progress.
     */
    public void wrongAnswerDialog(String correctAnswe) {
        View customView = View.inflate(SubModule3_7.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_7.this).create();
        alert.setView(customView);
        alert.setCancelable(false);

        TextView txtContent = customView.findViewById(R.id.tvlblMessage);
        TextView tvHead = customView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        final Button btnContinue = customView.findViewById(R.id.btnOk);

        txtContent.setText(correctAnswe);

        // The last-question test matches rightAnswerDialog, which keeps the finish behaviour
        // identical on both paths.
        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        String subModuleId = subMobId;

                        moduleOneMcqStartAnswer(subModuleId, "answer");

                    } else {
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        questionIndex++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }
}
