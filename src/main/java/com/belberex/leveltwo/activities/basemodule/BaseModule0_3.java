/*
 * Runs a multiple-choice test screen for one submodule. On creation it takes a submodule id from
 * the "SubModule" intent extra, or else from the stored "NEXTUUID" preference, and posts a "start"
 * event. It then shows the unanswered questions from the reply one at a time across four radio
 * buttons. Each Next click turns the checked button into a letter and posts an "answer" event
 * through the same request method. The server message chooses the next step: "your answer stored"
 * moves to the next question, and "exam finish" stores the next submodule id and opens a finish
 * dialog that leads to BaseModule0_4_1.
 */
package com.belberex.leveltwo.activities.basemodule;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.belberex.leveltwo.interfaces.api.BaseModule;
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

public class BaseModule0_3 extends BaseActivity implements ActivityInitializer {

    private LinearLayout llBaseline;
    private TextView tvQuestion;
    private TextView tvlblMessage;
    private RelativeLayout rlTestStart;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1;
    private RadioButton rbtnOpt2;
    private RadioButton rbtnOpt3;
    private RadioButton rbtnOpt4;
    private Button btnStart;
    private TextView tvPrevNext;
    private TextView tvOutOf;
    private Button btnNext;
    /**
     * Letter "a" to "d" for the checked option, set in the Next click handler just before the
     * request. It is cleared back to "" once the server confirms the answer was stored.
     */
    private String optionToSubmit = "";
    private CardView cvMcq;
    private ScrollView svMcq;
    private TextView tvInstruction;
    private MMcqTestData mMcqTestData;
    private SessionManager session;
    /**
     * Submodule id sent with every request from this screen, for both the "start" and the "answer"
     * event.
     */
    private String subMobId = "";
    /**
     * Only the questions that had no answer in the "start" reply, kept in server order.
     * questionIndex points into this list, not into the server's full list.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Advanced only after the server replies "your answer stored", so a failed answer request
     * leaves the same question on screen.
     */
    private int questionIndex = 0;
    /**
     * Question number shown to the user, counting from 1 and including questions answered earlier.
     * Example: with 10 questions of which 3 already have answers, the counter starts at 4 while
     * questionIndex is 0.
     */
    private int cnt = 1;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module0_3);
        // Must run after setContentView, because initViews looks up views in the inflated layout
        // and the listeners below use those fields.
        init();

        try {

            // Falls back to the stored "NEXTUUID" value, or "" if none is stored, when there are
            // no extras or the extras lack "SubModule".
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                        .getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                            .getString("UUID", "");
                }
            }

            // The id "UNLOCK" skips the start request, so no questions are loaded for that case.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleZeroMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(BaseModule0_3.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        // for source routes submodule event (start)
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true, so the source event fires on the first launch. It is written
        // false just below, so later launches skip the event.
        boolean trackSource = preferences.getBoolean("L2TRACK0_3", true);

        if (trackSource) {

            FireBaseCustomEvents delegate = new FireBaseCustomEvents();
            delegate.generateModuleSourceEvent(BaseModule0_3.this);
        }
        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor3.putBoolean("L2TRACK0_3", false);
        editor3.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Checks whether any option is chosen. If none is, a dialog asks the user to
                    // pick one and no request is sent.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {

                        // Maps the buttons to letters in order: button 1 gives "a", button 2 "b",
                        // button 3 "c" and button 4 "d".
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
                            AlertDialogManager.showDialog(BaseModule0_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule0_3.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps visibility from the intro panel to the question layout and counters.
                // The questions were already requested in onCreate, so no network call happens
                // here.
                llBaseline.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                rlTestStart.setVisibility(View.GONE);
                tvPrevNext.setVisibility(View.VISIBLE);
                tvOutOf.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        // Hides the toolbar title so only the logo shows. The up arrow enabled next is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        llBaseline = findViewById(R.id.llBaseline);
        llBaseline.setVisibility(View.GONE);
        tvQuestion = findViewById(R.id.tvQuestion);

        tvlblMessage = findViewById(R.id.tvlblMessage);
        // The two-argument Html.fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(getString(R.string.beforeBaseLine1)));
        } else {
            tvlblMessage.setText(Html.fromHtml(getString(R.string.beforeBaseLine1), Html.FROM_HTML_MODE_LEGACY));
        }
        rlTestStart = findViewById(R.id.rlTestStart);
        radioGroup1 = findViewById(R.id.radioGroup1);
        btnNext = findViewById(R.id.btnNext);
        btnStart = findViewById(R.id.btnStart);

        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        // The counters stay hidden until the start button is pressed, together with the question
        // layout hidden above.
        tvPrevNext.setVisibility(View.GONE);
        tvOutOf.setVisibility(View.GONE);
        cvMcq = findViewById(R.id.cvMcq);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvTitle = findViewById(R.id.tvTitle);
        svMcq = findViewById(R.id.svMcq);
    }

    @Override
    public void initOther() {
        session = new SessionManager(BaseModule0_3.this);
        new ActivityLayoutAnimation(BaseModule0_3.this);
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before any request. All three steps finish
        // before onCreate wires the listeners.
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow opens the level-two back dialog instead of finishing the
            // activity directly.
            AlertDialogManager.backPressedL2(BaseModule0_3.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }

    private void setMcqData() {
        // Shows cnt rather than questionIndex, so earlier answered questions count toward the
        // displayed number.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // On the last entry (index size minus 1) the Next button is relabelled with the finish
        // text. Nothing resets the label, since questionIndex only grows.
        if (mMcqTestDataList.size()-1 == questionIndex) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        // Needs an entry at questionIndex and at least four options. Anything less throws, and
        // because this is called inside the response handler's try, the user sees the try-again
        // toast.
        List<MMcqOption> mMcqData = mMcqTestDataList.get(questionIndex).getOptions();

        rbtnOpt1.setText(mMcqData.get(0).getValue());
        rbtnOpt2.setText(mMcqData.get(1).getValue());
        rbtnOpt3.setText(mMcqData.get(2).getValue());
        rbtnOpt4.setText(mMcqData.get(3).getValue());

    }

    /**
     * Answers are sent with subMobId, the id this screen was opened with and its questions started
     * under.
     */
    private void checkMcq() {
        String nextUUid = subMobId;
        moduleZeroMcqStartAnswer(nextUUid, "answer");
    }

    /**
     * Shared by the start and answer paths. event is either "start" or "answer", and the subMobId
     * parameter shadows the field of the same name.
     */
    private void moduleZeroMcqStartAnswer(String subMobId, String event) {
        try {

            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            // A "start" request carries only the submodule id and event. An "answer" request also
            // carries the current question's id and the chosen letter.
            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }

            mMcqTestBody.setSubmoduleid(subMobId);
            mMcqTestBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);

            // The user details from the session are passed as the auth argument of the request.
            String auth = session.getUserDetails();

            // The progress bar is shown before the request is queued and dismissed in both
            // onResponse and onFailure.
            final LoadingProgressBar pb = new LoadingProgressBar(BaseModule0_3.this);
            pb.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2()
                    .create(BaseModule.class)
                    .moduleZeroBaselineTest(auth, "APP", mResult)
                    .enqueue(new Callback<MMcqTest>() {
                        @Override
                        public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                            pb.dismissProgressBar();
                            if (response.isSuccessful()) {


                                try {


                                    // When status is false, or the message matches none of the
                                    // three cases, nothing happens beyond dismissing the progress
                                    // bar.
                                    if (response.body().isStatus()) {
                                        switch (response.body().getMessage()) {
                                            case "ok":

                                                mMcqTestData = response.body().getData();
                                                List<MMcqTestData> mUSerData = mMcqTestData.getResult();
                                                Log.e("MUserData", " : " + mUSerData.size());
                                                // keep only unanswered questions; answered ones advance the counter
                                                for (int i = 0; i < mUSerData.size(); i++) {

                                                    // A fresh object per unanswered question copies only
                                                    // the id, question text and options. This local
                                                    // shadows the mMcqTestData field set just above.
                                                    MMcqTestData mMcqTestData = new MMcqTestData();
                                                    if (mUSerData.get(i).getAnswer() == null) {
                                                        mMcqTestData.setQuestionid(mUSerData.get(i).getQuestionid());
                                                        mMcqTestData.setQuestion(mUSerData.get(i).getQuestion());
                                                        mMcqTestData.setOptions(mUSerData.get(i).getOptions());
                                                        mMcqTestDataList.add(mMcqTestData);
                                                    } else {
                                                        cnt++;
                                                    }

                                                }

                                                setMcqData();
                                                break;

                                            case "your answer stored":

                                                // Clears the checked option and scrolls to the top
                                                // so the next question starts unselected and fully
                                                // visible. Then index and counter move forward
                                                // together before the screen is redrawn.
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);
                                                optionToSubmit = "";
                                                questionIndex++;
                                                cnt++;
                                                setMcqData();
                                                break;
                                            case "exam finish":
                                                mMcqTestData = response.body().getData();
                                                // Records the next source and, below, the next
                                                // submodule id in "NEXTUUID". That is the same
                                                // preference onCreate reads when no extra is given,
                                                // so the next screen can pick it up.
                                                SharedPreferences.Editor editor8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor8.putString("SOURCE", "module 0.4.1");
                                                editor8.apply();

                                                // Marks the submodule as complete in the shared
                                                // preference store before showing the finish dialog.
                                                SharedPrefSingleton.setCompleteSubModuleList(BaseModule0_3.this, 2, "module 0");
                                                SharedPrefSingleton.getCompleteModuleList(BaseModule0_3.this, "module 0.3");

                                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editor2.putString("UUID", mMcqTestData.getNextuuid());
                                                editor2.apply();

                                                String message = getString(R.string.msg1TO5_2Success)
                                                        + " ' " + getString(R.string.M0_1_4T) + " ' "
                                                        + getString(R.string.msg1TO5_3Success);


                                                // The dialog's message names the next submodule and
                                                // offers navigation to BaseModule0_4_1.
                                                MitraDialogs.subModuleFinishDialog(BaseModule0_3.this, message, BaseModule0_4_1.class, false);
                                                break;

                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Exception Out", " : " + e.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else if (response != null)
                                if (!response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, MMcqTest> converter =
                                            RetroFitClient.getClient()
                                                    .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                    try {
                                        MMcqTest responseError = converter.convert(response.errorBody());
                                        ResponseConstants.handleCommonResponces(BaseModule0_3.this, responseError.getMessage());
                                    } catch (IOException e) {
                                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                            // Shows the time-out message and then dismisses the progress bar.
                            // questionIndex and optionToSubmit are left unchanged, so the user can
                            // press Next again.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            pb.dismissProgressBar();
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building the request, for example reading questionIndex from
            // an empty question list on an "answer" event.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
