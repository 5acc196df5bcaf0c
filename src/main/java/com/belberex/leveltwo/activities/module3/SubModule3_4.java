/*
 * Runs a two-option quiz for one submodule, driven by a remote service. On creation it finds a
 * submodule id in the launching intent or in stored preferences and sends a "start" event. The
 * reply's question list is filtered down to unanswered items, and the first of them is shown.
 * Tapping next checks the picked option on the device and shows a right or wrong dialog; that
 * dialog's button sends an "answer" event. The server's reply message then either advances to the
 * next question or, on finish, stores the following submodule's id and opens the finish dialog,
 * with i, cnt and the question list shared across these asynchronous steps.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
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
 * init() comes from ActivityInitializer and is called by onCreate before any view field or the
 * session is used.
 */
public class SubModule3_4 extends BaseActivity implements ActivityInitializer {

    private CardView cvMcq;
    private ScrollView svMcq;
    private ImageView ivQuestionImg;
    private TextView tvPrevNext, tvQuestion;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Button btnNext;

    private SessionManager session;
    /**
     * subMobId is sent with every request; optionToSubmit holds "a" or "b" from the latest next
     * tap and is sent only with the answer event.
     */
    private String subMobId = "",optionToSubmit ="";

    /**
     * Holds only questions without an answer from an "ok" reply; entries are appended and never
     * cleared, so a second "ok" reply would add to the existing list.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * i indexes mMcqTestDataList for the question on screen, while cnt is the 1-based number shown
     * to the user and also counts questions answered earlier; with 5 returned questions whose
     * first 2 are answered, the first shown item has i = 0 and cnt = 3.
     */
    private int i = 0, cnt = 1 ;

    /**
     * Keeps the data object of the latest "ok" or "exam finish" reply; the finish branch reads the
     * next submodule id from it.
     */
    private MMcqTestData mMcqTestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_4);
        // init must follow setContentView because initViews looks up views in the inflated layout.
        init();

        try{
            Bundle b = getIntent().getExtras();
            // Without extras, or without the "SubModule" key, the id falls back to the "UUID"
            // value under NEXTUUID, which the finish branch below writes; if that is missing too,
            // the id is an empty string.
            if (b == null) {
                subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null)
                    subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }

            Log.e("Module", ":" + subMobId);

            // The "UNLOCK" value skips the start request, so no questions are loaded for that
            // case.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleThreeMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule3_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // Failures while reading the id or starting the request are only printed; the screen
            // stays without a question.
            e.printStackTrace();
        }

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is set to false right after on every creation, so the
        // source event fires only on the first visit.
        if (prefs.getBoolean("L2TRACK3_7", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_4.this);
        }
        SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK3_7", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected()) {
                    // With neither option checked, a dialog asks for a choice and nothing is sent.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()) {
                        try{
                            AlertDialogManager.showDialog(SubModule3_4.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }

                        // The list is empty until the "ok" reply arrives, so this return stops
                        // get(i) from running on an empty or exhausted list.
                        if (i >= mMcqTestDataList.size()) {
                            return;
                        }
                        // Correctness is judged locally against getRightanswer; the server learns
                        // the chosen option only when a dialog's button is pressed.
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            String description = (getString(R.string.Desc))+ (mMcqTestDataList.get(i).getDescription());
                            rightAnswerDialog(description);
                        } else {
                            String description = (getString(R.string.Desc)) + (mMcqTestDataList.get(i).getDescription());
                            wrongAnswerDialog(description);
                        }
                    }
                }else{
                    AlertDialogManager.showDialog(SubModule3_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        ivQuestionImg = (ImageView) findViewById(R.id.ivQuestionImg);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule3_4.this);

        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // initOther runs first so session exists before onCreate sends the start request, which
        // reads its token string from the session.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through AlertDialogManager.backPressedL2 instead of the default
        // handling, and the event is reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set Question Data
     */
    private void setMcqData() {
        // Shows cnt rather than i, so the number includes questions answered before;
        // CommonUtility.convertNumbers formats the digits.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));


        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // Disk caching is turned off for the question image through DiskCacheStrategy.NONE.
        GlideImageLoad.withImageUrl(this,
                mMcqTestDataList.get(i).getUrl(), ivQuestionImg,
                true, DiskCacheStrategy.NONE);

    }


    /**
     * Sends either the "start" event or an "answer" for the current question and applies the
     * server's reply to the shared quiz state. The progress bar is shown before the request and
     * dismissed in both callbacks.
     */
    private void moduleThreeMcqStartAnswer(String subModuleId, String event) {
        MMcqTestBody mMcqTestBody;
        try {
            mMcqTestBody = new MMcqTestBody();
            // Only answers carry a question id and option; the id is read from
            // mMcqTestDataList.get(i), which is the answered question because i moves only in the
            // "your answer stored" branch after the reply.
            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setSubmoduleid(subModuleId);
            mMcqTestBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);

            // The session string goes as the first request argument and "APP" as the second,
            // together with the wrapped body.
            String strToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MMcqTest> call = RetroFitClient.getClientLevel2().create(Module3.class).moduleThreeImageMcq(strToken, "APP",
                    mResult);
            // Retrofit runs the call in the background and, on Android, delivers both callbacks on
            // the main thread, so they may touch views directly.
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false only dismisses the progress bar;
                            // nothing else changes.
                            if (response.body().isStatus()) {
                                // A null message throws inside this switch and lands in the catch
                                // below, which shows the retry toast.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mMcqTestData = response.body().getData();
                                        // Each unanswered item is copied into a new object with
                                        // five fields; for 4 returned items where items 1 and 2
                                        // are answered, the list gets items 3 and 4 and cnt rises
                                        // from 1 to 3.
                                        List<MMcqTestData>mMcqTestDataList1 = mMcqTestData.getResult();
                                        // Keep only unanswered questions; answered ones advance the counter
                                        for(int j=0;j<mMcqTestDataList1.size();j++){
                                            MMcqTestData mMcqTestData = new MMcqTestData();
                                            if( mMcqTestDataList1.get(j).getAnswer() == null){
                                                mMcqTestData.setQuestionid(mMcqTestDataList1.get(j).getQuestionid());
                                                mMcqTestData.setQuestion(mMcqTestDataList1.get(j).getQuestion());
                                                mMcqTestData.setUrl(mMcqTestDataList1.get(j).getUrl());
                                                mMcqTestData.setRightanswer(mMcqTestDataList1.get(j).getRightanswer());
                                                mMcqTestData.setDescription(mMcqTestDataList1.get(j).getDescription());
                                                mMcqTestDataList.add(mMcqTestData);
                                            }else{
                                                cnt++;
                                            }
                                        }

                                        // If every returned question was already answered, the
                                        // list is empty and get(0) in setMcqData throws into the
                                        // catch below.
                                        setMcqData();
                                        break;

                                    case "your answer stored":
                                        // A stored answer moves on: the card slides, the selection
                                        // is cleared so the next tap needs a fresh choice, the
                                        // view scrolls to the top, and both counters step
                                        // together.
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        i++;
                                        cnt++;
                                        setMcqData();
                                        break;
                                    case "exam finish":
                                        mMcqTestData = response.body().getData();
                                        // The next source and next id are written before the
                                        // dialog opens, so a later launch without extras picks up
                                        // the following submodule through the NEXTUUID fallback in
                                        // onCreate.
                                        SharedPreferences.Editor editor1 = SubModule3_4.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 3.5.1");
                                        editor1.apply();
                                        SharedPreferences.Editor editor = SubModule3_4.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqTestData.getNextuuid());
                                        // The same next id is stored under both the "UUID" and
                                        // "SubModule" keys.
                                        editor.putString("SubModule", mMcqTestData.getNextuuid());
                                        editor.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_4.this, 4,"module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_4.this,"module 3.4");
                                        final String module = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M3_5T) + " ' "+ getString(R.string.msg1TO5_3Success);
                                        // The finish dialog is given the next submodule's activity
                                        // class to move to.
                                        MitraDialogs.subModuleFinishDialog(SubModule3_4.this, module, SubModule3_5_1.class, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // For an unsuccessful reply, the error body is parsed into MMcqTest
                            // with a converter from RetroFitClient.getClient(), and its message
                            // goes to ResponseConstants.handleCommonResponces.
                            Converter<ResponseBody, MMcqTest> errorConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            try {
                                MMcqTest response1 = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_4.this, response1.getMessage());
                            } catch (IOException e) {
                                // If the error body cannot be converted, only the retry toast is
                                // shown.
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Network errors and timeouts show the timeout message, and the progress bar
                    // is dismissed as well.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Exceptions while building the request, such as get(i) failing on an answer event,
            // show the retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    /**
     * Right Answer Dialog
     */
    public void rightAnswerDialog(String description) {
        // Builds the correct-answer dialog; it cannot be cancelled, so its button is the only way
        // out, and that button submits the answer.
        @SuppressLint("InflateParams") View dialogView = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tv_lblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tv_lblMessage.setText(description);

        // When the current question is the last in the list, the button reads as finish; for a
        // list of 3 items that happens at i = 2.
        if((mMcqTestDataList.size() - 1) == i){
            btnOk.setText(getString(R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the connection check, so when offline the user sees the
                // connection dialog and must tap next again to resend.
                alert.dismiss();

                if(isConnected()){
                    // The submodule id is taken from the subMobId field, the same id the
                    // questions were started with.
                    String subMobId = SubModule3_4.this.subMobId;
                    moduleThreeMcqStartAnswer(subMobId, "answer");
                }else{
                    AlertDialogManager.showDialog(SubModule3_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // The animation style and transparent background are set on the window before show so they
        // apply when the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Wrong Answer Dialog
     */
    public void wrongAnswerDialog(String description) {
        // Follows rightAnswerDialog with the wrong-answer layout and heading; a wrong pick is
        // still submitted and the quiz advances the same way.
        @SuppressLint("InflateParams") View dialogView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tv_lblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tv_lblMessage.setText(description);

        if((mMcqTestDataList.size() - 1) == i){
            btnOk.setText(getString(R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if(isConnected()) {
                    // Uses the same subMobId field as the start request, so the answer goes to the
                    // same submodule.
                    String subMobId = SubModule3_4.this.subMobId;
                    moduleThreeMcqStartAnswer(subMobId, "answer");
                }else{
                    AlertDialogManager.showDialog(SubModule3_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
}
