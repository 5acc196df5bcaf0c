/*
 * Runs a two-option quiz for module 3.11 against the server and sends the collected answers back
 * at the end. onCreate picks the submodule id from the intent or from the "NEXTUUID" preferences
 * and, unless the id is "UNLOCK", calls moduleOneMcqStartAnswer with event "start". A reply of
 * "ok" loads the question list and setMcqData renders question questionIndex. Each Next tap
 * records the chosen letter in ansMap and shows a right or wrong dialog. That dialog either moves
 * to the next question or, on the last one, sends event "answer" with ansMap. A reply of "your
 * answer stored" saves the next module's source and id in preferences and opens the finish dialog
 * toward SubModule3_12.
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
import android.view.LayoutInflater;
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

public class SubModule3_11 extends BaseActivity
        implements ActivityInitializer {

    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    /**
     * subMobId is both the id sent with "start" and the id sent with the final "answer";
     * optionToSubmit holds the letter, "a" or "b", of the current choice.
     */
    private String subMobId = "", optionToSubmit = "";
    private Button btnNext;
    private CardView cvMcq;
    private ScrollView svMcq;
    private SessionManager session;


    /**
     * Starts empty and is replaced by the server list on an "ok" reply, so with id "UNLOCK" or no
     * reply it stays empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Question id as a string mapped to the chosen letter; putting the same id again replaces the
     * earlier answer.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private MMcqTestData mMcqData;
    /**
     * Zero-based position in mMcqTestDataList; it only moves forward, one step per continue in a
     * result dialog.
     */
    private int questionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_11);
        init();

        try {
            // get Intent comes from opening Activity
            Bundle extras = getIntent().getExtras();
            // A missing "SubModule" extra, or no extras at all, falls back to the UUID stored in
            // "NEXTUUID", or "" if none is stored.
            if (extras == null) {
                subMobId = getApplicationContext()
                        .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null){
                    subMobId = getApplicationContext()
                            .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // "UNLOCK" skips the start request, so no questions load and the Next button's bounds
            // check ignores taps.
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

        // The flag defaults to true and is set to false just after, so the source event fires only
        // on the first open of this screen per install, unless the flag is cleared elsewhere.
        boolean isTrackSource = getApplicationContext().
                getSharedPreferences("TRACKSOURCE",
                        Context.MODE_PRIVATE)
                .getBoolean("L2TRACK3_11", true);

        if(isTrackSource){
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_11.this);
        }

        SharedPreferences.Editor editor = getApplicationContext().
                getSharedPreferences("TRACKSOURCE",
                        Context.MODE_PRIVATE)
                .edit();

        editor.putBoolean("L2TRACK3_11", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // With neither option checked, it only shows a prompt; nothing is recorded and
                    // the index stays the same.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule3_11.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Guards against an empty or unloaded list, for example before the "ok"
                        // reply arrives.
                        if (questionIndex >= mMcqTestDataList.size())
                            return;
                        // The first option maps to "a" and the second to "b"; these letters are
                        // compared with getRightanswer and stored in ansMap.
                        if (rbtnOpt1.isChecked())
                            optionToSubmit = "a";
                        else if (rbtnOpt2.isChecked())
                            optionToSubmit = "b";

                        // Both branches record the answer the same way and build the same
                        // description text; only the dialog shown differs.
                        if (optionToSubmit.equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String strDesc = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            rightAnswerDialog(strDesc);

                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String strDesc = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            wrongAnswerDialog(strDesc);
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_11.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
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
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    /**
     * Runs from onCreate before the start request, so session exists by the time
     * moduleOneMcqStartAnswer reads the token.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders the question at questionIndex. It assumes the list has that index and the question
     * has at least two options.
     */
    private void setMcqData() {

        // The counter is one-based: index 0 shows 1 after passing through
        // CommonUtility.convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex + 1)));
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // Only the first two options are shown, to match the two radio buttons; fewer than two
        // throws, which the "ok" branch catches and reports with a retry toast.
        List<MMcqOption> options = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
    }

    /**
     * Sends a quiz event for the given submodule and handles the reply asynchronously on the
     * Retrofit callback. "start" is expected to answer "ok" with questions, and "answer" to answer
     * "your answer stored".
     */
    private void moduleOneMcqStartAnswer(String submoduleid, String strEvent) {
        try {
            MMcqBody mMcqBody = new MMcqBody();

            // The answers are attached only to non-start events, so the first request carries just
            // the id and event.
            if (!strEvent.equals("start"))
                mMcqBody.setAnswer(ansMap);

            mMcqBody.setSubmoduleid(submoduleid);
            mMcqBody.setEvent(strEvent);

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            // The stored session value is sent as the token argument of moduleThreeMcq, together
            // with the fixed "APP" argument.
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3 service = RetroFitClient.getClientLevel2().create(Module3.class);
            Call<MMcqTest> call = service.moduleThreeMcq(token, "APP", mResult);
            // enqueue returns at once, and the progress bar stays up until onResponse or onFailure
            // dismisses it.
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful HTTP reply acts only when its status is true, and then only on
                    // the two known messages; any other message changes nothing.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        // Replaces the whole list and renders it at the current
                                        // questionIndex, which is still 0 after a fresh start.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    // Completion path: it records "module 3.12" as the next
                                    // source, updates the completion records through
                                    // SharedPrefSingleton, and then stores the next id.
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor editor = getApplicationContext().
                                                getSharedPreferences("NEXTSOURCE",
                                                        Context.MODE_PRIVATE)
                                                .edit();
                                        editor.putString("SOURCE", "module 3.12");
                                        editor.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_11.this, 11, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_11.this, "module 3.11");

                                        SharedPreferences.Editor editUUID = getApplicationContext().
                                                getSharedPreferences("NEXTUUID",
                                                        Context.MODE_PRIVATE)
                                                .edit();
                                        // Overwrites NEXTUUID, which this class also reads as its
                                        // fallback id.
                                        editUUID.putString("UUID", mMcqData.getNextuuid());
                                        editUUID.apply();

                                        String msgFinish = getString(R.string.msg1TO5_2Success) + " ' " +
                                                getString(R.string.M3_12T) + " ' " +
                                                getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog(SubModule3_11.this,
                                                msgFinish,
                                                SubModule3_12.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        // For non-2xx replies, the error body is decoded as an MMcqTest and its
                        // message is handed to ResponseConstants.handleCommonResponces; a decode
                        // IOException shows a generic retry dialog.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().
                                    responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest error1;
                            try {
                                error1 = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_11.this, error1.getMessage());
                            } catch (IOException er1) {
                                AlertDialogManager.showDialog(SubModule3_11.this,
                                        getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network or conversion failure: it logs, shows the timeout message and
                    // removes the progress bar.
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
     * Shows the non-cancelable "correct" popup with the question's description. Its button either
     * advances to the next question or submits all answers.
     */
    public void rightAnswerDialog(String strDesc) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_right_answer_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final AlertDialog alert = builder.create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView lblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);
        lblMessage.setText(strDesc);

        // On the last question the button text becomes the finish label. For example, with 3
        // questions this happens when questionIndex is 2.
        if (mMcqTestDataList.size() - 1 == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // The button's current text is the only thing that decides between submitting
                    // and advancing, so it relies on the label set above.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The final submission uses subMobId, the id the quiz was started with.
                        String subModuleId = subMobId;
                        moduleOneMcqStartAnswer(subModuleId, "answer");

                    } else {
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);

                        // The selection is cleared before the next question renders, so the Next
                        // check needs a fresh choice.
                        radioGroup1.clearCheck();
                        questionIndex = questionIndex + 1;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_11.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog, but with the wrong-answer layout and heading. Both record
     * the answer before showing, and both submit or advance the same way.
     */
    public void wrongAnswerDialog(String strDesc) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.layout_wrong_answer_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final AlertDialog alert = builder.create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView lblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = (Button) dialogView.findViewById(R.id.btnOk);
        lblMessage.setText(strDesc);

        // The same last-question test turns this button into the submit action too.
        if (mMcqTestDataList.size() - 1 == questionIndex) {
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
                        questionIndex = questionIndex + 1;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_11.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Always false; the Next handler checks the answer selection itself instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


}
