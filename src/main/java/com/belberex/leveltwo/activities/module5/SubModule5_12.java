/*
 * Runs a sub-module questionnaire screen. Questions come from the level-two server and are
 * answered one at a time with free text, except the last, which is a two-way choice followed by a
 * text answer. onCreate resolves the sub-module id, calls module5_12Start and wires the buttons;
 * module5_12Start fills mResultList, ansMap and subQueMap, then picks the first unanswered
 * question, and setMcqData redraws the screen for index i. Next and Prev go through checkMcq,
 * which either moves at once when the answer is unchanged or calls moduleSevenMcqStartAnswer,
 * which moves i only when the server replies. So i, optionToSubmit and the answer maps are state
 * shared between the click handlers and the network callbacks, and a "submodule finish" reply
 * saves the next id and opens the completion dialog.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.modelfive.Data;
import com.belberex.leveltwo.model.modelfive.MFiveTwelveRoot;
import com.belberex.leveltwo.model.modelfive.Result;
import com.belberex.leveltwo.model.modulesix.subone.MFeedbackBody6_5_2;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer; init runs initOther, initToolbar and initViews, and onCreate
 * needs all three done before it reads extras and attaches listeners.
 */
public class SubModule5_12 extends BaseActivity implements ActivityInitializer {

    private RadioButton rbtnOpt1,rbtnOpt2;
    private TextView tvQuestion, tvSubQuestion, tvPrevNext;
    private SessionManager session;
    private CardView cvMcq;
    private Button btnNext, btnPrev;
    private MaterialEditText etAns;
    private ScrollView svMcq;
    /**
     * subMobId is the id sent with the start event; optionToSubmit holds the text being submitted
     * and is reset to empty after each successful move.
     */
    private String subMobId = "", optionToSubmit = "";

    private RadioGroup radioGroup1;
    /**
     * i is the index into mResultList of the question on screen; the button handlers, the reply
     * callbacks and the resume scan in module5_12Start all change it.
     */
    private int i = 0, cnt = 1;

    /**
     * getResultData holds the data of the start reply; mMcqData holds the data of the finish
     * reply, whose next id is saved for the following screen.
     */
    private Data mMcqData, getResultData;
    private List<Result> mResultList = new ArrayList<>();
    /**
     * Maps question id, as a string, to the answer the server already holds; it is filled from the
     * start reply and after each stored answer, and checkMcq compares against it to avoid
     * resending unchanged text.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Parsed from the last question's subquestion JSON; the radio listener reads its "64.1" and
     * "64.2" entries as the prompts for options one and two.
     */
    private HashMap<String, String> subQueMap = new HashMap<>();
    /**
     * Request body for the last question: its id mapped to "a" or "b", plus both sub-answer keys
     * with the unchosen one set to empty.
     */
    private HashMap<String, String> subAnsMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5_12);
        // Views and session must exist before the extras are handled, because module5_12Start
        // reads the token from session and the listeners below use the views.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, or no "SubModule" extra, the id falls back to the "UUID" saved under
            // NEXTUUID, which a finish reply writes, as moduleSevenMcqStartAnswer does for the
            // next screen.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);

            // The value "UNLOCK" skips the start request, so mResultList stays empty and the Next
            // handler returns at once.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    module5_12Start(subMobId, "start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The flag defaults to true and is set to false right after, so the source event is sent
        // only on the first opening of this screen until the preference is cleared.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK5_12", true)) {
            FireBaseCustomEvents mFirebaseTrack = new FireBaseCustomEvents();
            mFirebaseTrack.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        mEditor.putBoolean("L2TRACK5_12", false);
        mEditor.apply();


        // Reveals the sub-question and answer field for the chosen option of the last question.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                    // Option one is shown only when subQueMap has entries; option two is shown
                    // regardless, with whatever subQueMap holds for "64.2".
                    if (rbtnOpt1.isChecked()&& (!(subQueMap.size()==0))) {
                        tvSubQuestion.setVisibility(View.VISIBLE);
                        tvSubQuestion.setText(subQueMap.get("64.1"));
                        etAns.setVisibility(View.VISIBLE);
                        Log.e("SUBQUESTION", " **64.1** " + subQueMap.get("64.1"));
                    }

                    if (rbtnOpt2.isChecked()) {
                        tvSubQuestion.setVisibility(View.VISIBLE);
                        tvSubQuestion.setText(subQueMap.get("64.2"));
                        etAns.setVisibility(View.VISIBLE);
                        Log.e("SUBQUESTION", " **64.2** " + subQueMap.get("64.2"));
                    }
                }
            }
        });

        textChangeEvent(etAns);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing can be answered until the start reply has filled the list.
                if (mResultList.isEmpty())
                    return;

                if (isConnected()) {

                    // Every question but the last is answered by text alone; it must be non-empty
                    // and pass CommonUtility.wordsCounter5_12, otherwise the field shows the
                    // required-answer error and nothing is sent.
                    if ((mResultList.size() - 1) != i) {

                        if (!etAns.getText().toString().equals("")) {

                            if (CommonUtility.wordsCounter5_12(etAns.getText().toString())) {
                                optionToSubmit = etAns.getText().toString();
                                checkMcq("NEXT");
                            } else {
                                etAns.setError(getString(R.string.msgAnsRequired));
                            }

                        } else {
                            etAns.setError(getString(R.string.msgAnsRequired));
                        }

                    } else {

                        // The final answer is posted under the id saved in NEXTUUID rather than
                        // subMobId; onCreate reads the same preference when no extra is given.
                        String nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                            // Option one records "a" for the question, puts the text under "64.1"
                            // and blanks "64.2", so both sub-answer keys are always sent.
                            if (rbtnOpt1.isChecked()) {
                                if (!etAns.getText().toString().equals("")) {

                                    if (CommonUtility.wordsCounter5_12(etAns.getText().toString())) {

                                        optionToSubmit = etAns.getText().toString();
                                        subAnsMap.put(String.valueOf(mResultList.get(i).getQuestionid()), "a");
                                        subAnsMap.put("64.1", optionToSubmit);
                                        subAnsMap.put("64.2", "");
                                        moduleSevenMcqStartAnswer(nextuuid, "answer","");

                                    } else {
                                        etAns.setError(getString(R.string.msgAnsRequired));
                                    }

                                } else {
                                    etAns.setError(getString(R.string.msgAnsRequired));
                                }
                            Log.e("SUBANSMAP", "11111 " + subAnsMap);

                            }

                            // Option two mirrors option one; for example choosing it and typing
                            // "xyz" sends {question id: "b", "64.1": "", "64.2": "xyz"}.
                            if (rbtnOpt2.isChecked()) {
                                if (!etAns.getText().toString().equals("")) {

                                if (CommonUtility.wordsCounter5_12(etAns.getText().toString())) {
                                    optionToSubmit = etAns.getText().toString();
                                    subAnsMap.put(String.valueOf(mResultList.get(i).getQuestionid()), "b");
                                    subAnsMap.put("64.1", "");
                                    subAnsMap.put("64.2", optionToSubmit);
                                    moduleSevenMcqStartAnswer(nextuuid, "answer","");
                                } else {
                                    etAns.setError(getString(R.string.msgAnsRequired));
                                }
                                } else {
                                    etAns.setError(getString(R.string.msgAnsRequired));
                                }
                                Log.e("SUBANSMAP", "22222 " + subAnsMap);

                            }

                        } else {

                            // Neither option is chosen, so only a warning is shown.
                            Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();

                        }
                    }
                } else
                    AlertDialogManager.showDialog(SubModule5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });


        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From the last question with text present, checkMcq("PREV") may submit before
                // moving; on any other question the typed text is dropped and the previous
                // question is shown without a request.
                if (isConnected()) {
                    if (!etAns.getText().toString().equals("")) {

                        optionToSubmit = etAns.getText().toString();
                        if ((mResultList.size() - 1) == i)
                            checkMcq("PREV");
                        else {
                            i--;
                            setMcqData();
                        }
                    } else {
                        i--;
                        setMcqData();
                    }

                } else
                    AlertDialogManager.showDialog(SubModule5_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }
        });


    }

    @Override
    public void initToolbar() {
        // Puts the logo on the toolbar and uses it as the action bar with the title hidden.
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The Up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvSubQuestion = findViewById(R.id.tvSubQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        etAns = findViewById(R.id.etAns);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // session must exist before module5_12Start reads the user token from it.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // initViews runs last, but before onCreate attaches any listener, so every view field is
        // set by then.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Always false; the checks are done inside the click handlers.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handed to AlertDialogManager.backPressedL2 and consumed; any other item falls
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the screen for question i: layout for last or middle question, Prev visibility,
     * question text and the stored answer.
     */
    private void setMcqData() {

        // On the last question the radio choice is shown and the text field hidden until an option
        // is picked, and Next is labelled as finishing the exam.
        if ((mResultList.size() - 1) == i) {
            radioGroup1.setVisibility(View.VISIBLE);
            etAns.setVisibility(View.GONE);
            btnNext.setText(getString(R.string.msgFinishExam));
        } else {
            radioGroup1.setVisibility(View.GONE);
            etAns.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.btn_nxt));
        }


        // Prev is hidden on the first question, so the Prev button cannot take i below zero.
        if (i == 0)
            btnPrev.setVisibility(View.GONE);
        else
            btnPrev.setVisibility(View.VISIBLE);

        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mResultList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mResultList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }


        // Middle questions get their stored answer back in the field, with an empty stored value
        // leaving the field as it is; the last question's field is always cleared.
        if (ansMap.containsKey(String.valueOf(mResultList.get(i).getQuestionid()))) {

            Log.e("nvkjshvljn"," ANSMAP22222 "+ansMap);

            String answer = ansMap.get(String.valueOf(mResultList.get(i).getQuestionid()));

            if ((mResultList.size() - 1) != i) {
                if (!answer.equals("")) {
                    etAns.setText(answer);
                }
            } else
                etAns.setText("");
            Log.e("PERFECT", String.valueOf(ansMap));
        } else {
            etAns.setText("");
            Log.e("nvkjshvljn"," ANSMAP333333 "+ansMap);
        }
    }

    /**
     * Moves without a request when the typed text equals the answer held in ansMap; for example
     * stored "good" and typed "good" moves and redraws at once, while typed "good!" is sent and i
     * changes only in the reply handler.
     */
    private void checkMcq(String eventLoc) {
        if (ansMap.containsKey(String.valueOf(mResultList.get(i).getQuestionid()))) {
            if (ansMap.get(String.valueOf(mResultList.get(i).getQuestionid())).equals(optionToSubmit)) {
                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                svMcq.fullScroll(ScrollView.FOCUS_UP);
                optionToSubmit = "";
                // "NEXT" moves forward; any other value moves back.
                if (eventLoc.equals("NEXT"))
                    i++;
                else
                    i--;
                setMcqData();
            } else {
                // The answer differs from the stored one, so it is sent and the move waits for the
                // reply.
                String nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                moduleSevenMcqStartAnswer(nextuuid, "answer",eventLoc);
            }
        } else {
            // No answer is stored for this question yet, so it is sent.
            String nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            moduleSevenMcqStartAnswer(nextuuid, "answer",eventLoc);
        }
    }

    /**
     * Sends the given event with the session token and a progress bar until the reply; of the
     * success messages, only "submodule started" is acted on and any other is ignored.
     */
    private void module5_12Start(String module_Id, String eventStart) {
        try {
            MFeedbackBody6_5_2 mFeedbackBody7_1_2 = new MFeedbackBody6_5_2();
            mFeedbackBody7_1_2.setSubmoduleid(module_Id);
            mFeedbackBody7_1_2.setEvent(eventStart);
            MResult mResult = new MResult();
            mResult.setBody(mFeedbackBody7_1_2);

            String tokenId = session.getUserDetails();
            final LoadingProgressBar mLoadingProgressBar = new LoadingProgressBar(this);
            mLoadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
            // thread, so they may update views directly.
            RetroFitClient.getClientLevel2().create(Module5.class).module5_12(tokenId, "APP", mResult)
                    .enqueue(new Callback<MFiveTwelveRoot>() {
                        @Override
                        public void onResponse(@NonNull Call<MFiveTwelveRoot> call, @NonNull Response<MFiveTwelveRoot> response) {
                            mLoadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body().isStatus()) {
                                        switch (response.body().getMessage()) {
                                            case "submodule started":

                                                getResultData = response.body().getData();

                                                // Replaces the list wholesale, so the indexes in i
                                                // refer to this reply's order.
                                                mResultList = getResultData.getResult();
                                                for (int i=0; i<mResultList.size(); i++){
                                                    Log.e("vfdsvdgfm", " dflkbmjkgrbn " + mResultList.get(i).getSubquestion());

                                                }

                                                // The last question carries its sub-questions as a JSON map
                                                if (!(mResultList.get(mResultList.size()-1).getSubquestion().equals("")))
                                                {
                                                    String subQue = mResultList.get((mResultList.size() - 1)).getSubquestion();
                                                    Log.e("vfdsvdgfm", " *****STRING**** " + subQue);
                                                    if(!subQue.equals(""))
                                                    {
                                                        Log.e("vfdsvdgfm", "dfbdfiuhud   " + subQueMap);
                                                        Gson gson = new Gson();
                                                        // A TypeToken is needed because the generic map type
                                                        // is erased at runtime and Gson could not otherwise
                                                        // build a HashMap of strings.
                                                        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                                                        subQueMap = gson.fromJson(subQue, type);
                                                    }
                                                    Log.e("vfdsvdgfm", "dfbdfiuhud   " + subQueMap);
                                                }

                                                // Resume scan: answered questions go into ansMap in
                                                // order and i stops at the first empty answer; for
                                                // example answers "x", "y", "", "" give two ansMap
                                                // entries and i = 2, and if all are answered i keeps
                                                // its prior value.
                                                for (int i = 0; i < mResultList.size(); i++) {
                                                    if ((mResultList.get(i).getAnswer().equals("")))
                                                    {
                                                        // The loop variable shadows the field, hence the
                                                        // qualified name.
                                                        SubModule5_12.this.i = i;
                                                        break;
                                                    }
                                                    else
                                                    ansMap.put(String.valueOf(mResultList.get(i).getQuestionid()), mResultList.get(i).getAnswer());
                                                }
                                                Log.e("MAP Answer", String.valueOf(ansMap));

                                                // Shows the resume question found by the scan.
                                                setMcqData();

                                                break;
                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.e("Exception Out", " : " + ex.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                // A non-success reply's error body is parsed as MFiveTwelveRoot so
                                // ResponseConstants.handleCommonResponces can act on its message;
                                // if parsing throws, a retry toast is shown instead.
                                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, MFiveTwelveRoot> converter =
                                            RetroFitClient.getClientLevel2().responseBodyConverter(MFiveTwelveRoot.class, new Annotation[0]);
                                    MFiveTwelveRoot error;
                                    try {
                                        error = converter.convert(response.errorBody());
                                        ResponseConstants.handleCommonResponces(SubModule5_12.this, error.getMessage());
                                    } catch (IOException e) {
                                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MFiveTwelveRoot> call, @NonNull Throwable t) {
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                            mLoadingProgressBar.dismissProgressBar();
                            // Network failure or timeout: the progress bar is closed and a
                            // time-out message shown.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                        }
                    });
        } catch (Exception ex) {
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Posts the answer for question i with the given event; eventLoc decides the direction of the
     * move once the server confirms, "NEXT" forward and anything else back.
     */
    private void moduleSevenMcqStartAnswer(String module_Id, String eventStart, final String eventLoc) {
        try {
            MBody3_5_2 mFeedbackBody7_1_2 = new MBody3_5_2();
            mFeedbackBody7_1_2.setSubmoduleid(module_Id);
            // A middle question sends a one-entry map of its id to the typed text; the last
            // question sends subAnsMap, built by the Next handler.
            if ((mResultList.size() - 1) != i) {
                HashMap<String, String> useranswer = new HashMap<>();
                useranswer.put(String.valueOf(mResultList.get(i).getQuestionid()), optionToSubmit);
                mFeedbackBody7_1_2.setUseranswer(useranswer);
            } else
                mFeedbackBody7_1_2.setUseranswer(subAnsMap);

            mFeedbackBody7_1_2.setEvent(eventStart);
            MResult mResult = new MResult();
            mResult.setBody(mFeedbackBody7_1_2);

            String tokenId = session.getUserDetails();
            final LoadingProgressBar mLoadingProgressBar = new LoadingProgressBar(this);
            mLoadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module5.class).module5_12(tokenId, "APP", mResult)
                    .enqueue(new Callback<MFiveTwelveRoot>() {
                        @Override
                        public void onResponse(@NonNull Call<MFiveTwelveRoot> call, @NonNull Response<MFiveTwelveRoot> response) {
                            mLoadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body().isStatus()) {
                                        switch (response.body().getMessage()) {
                                            // The answer is stored: it is cached, the field
                                            // cleared, the card animated and the view scrolled to
                                            // the top before moving.
                                            case "your answer stored":
                                            Log.e("ANSWERSTORED","" + mResultList.get(i).getQuestionid());
                                                // Caching what the server holds lets checkMcq skip
                                                // resending identical text later.
                                                ansMap.put(String.valueOf(mResultList.get(i).getQuestionid()), optionToSubmit);
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                etAns.setText("");
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);
                                                optionToSubmit = "";
                                                if (eventLoc.equals("NEXT"))
                                                    i++;
                                                else
                                                    i--;
                                                setMcqData();
                                                break;

                                            // The whole sub-module is complete.
                                            case "submodule finish":
                                                mMcqData = response.body().getData();
                                                // Records where the user is heading, under
                                                // NEXTSOURCE, for the next screen to read.
                                                String refresherSource = "module 5.13";

                                                SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editorSource.putString("SOURCE", refresherSource);
                                                editorSource.apply();

                                                // Marks sub-module 12 of module 5 as complete in the
                                                // helper's stored lists.
                                                SharedPrefSingleton.setCompleteSubModuleList(SubModule5_12.this, 12,"module 5");
                                                SharedPrefSingleton.getCompleteModuleList(SubModule5_12.this,"module 5.12");

                                                SharedPreferences.Editor mEditorNe = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                // The next sub-module's id goes to NEXTUUID, where
                                                // the next screen's onCreate fallback, like this
                                                // one's, reads it.
                                                mEditorNe.putString("UUID", mMcqData.getNextuuid());
                                                mEditorNe.apply();

                                                String msg5_2Success = getString(R.string.msg1TO5_2Success)+" ' " +getString(R.string.M5_13T)+" ' "+getString(R.string.msg1TO5_3Success);

                                                // The completion dialog is given SubModule5_13 as
                                                // the screen to open next.
                                                MitraDialogs.subModuleFinishDialog(SubModule5_12.this, msg5_2Success, SubModule5_13.class, false);
                                                break;

                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.e("Exception Out", " : " + ex.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                    Converter<ResponseBody, MFiveTwelveRoot> converter =
                                            RetroFitClient.getClient().responseBodyConverter(MFiveTwelveRoot.class, new Annotation[0]);
                                    MFiveTwelveRoot error;
                                    try {
                                        error = converter.convert(response.errorBody());
                                        ResponseConstants.handleCommonResponces(SubModule5_12.this, error.getMessage());
                                    } catch (IOException e) {
                                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MFiveTwelveRoot> call, @NonNull Throwable t) {
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                            // Network failure or timeout: a time-out message is shown and the
                            // progress bar closed.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            mLoadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception ex) {
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Attaches a watcher that shows the word-rule warning as helper text under the answer field.
     */
    private void textChangeEvent(final MaterialEditText mEdit) {
        mEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Sets a provisional helper state from the text before the edit, red warning if
                // non-empty.
                if (!mEdit.getText().toString().equals("")) {
                    mEdit.setHelperText(getString(R.string.valid_wordsssss));
                    mEdit.setHelperTextColor(Color.RED);
                } else {
                    mEdit.setHelperText("");
                    mEdit.setHelperTextColor(Color.BLUE);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // onTextChanged runs after beforeTextChanged on each edit, so its result is the
                // one that stays: no helper text when CommonUtility.wordsCounter5_12 accepts the
                // text, the red warning otherwise.
                if (CommonUtility.wordsCounter5_12(mEdit.getText().toString())) {
                    mEdit.setHelperText("");
                    mEdit.setHelperTextColor(Color.BLUE);
                } else {
                    mEdit.setHelperText(getString(R.string.valid_wordsssss));
                    mEdit.setHelperTextColor(Color.RED);
                }

            }
        });
    }


}
