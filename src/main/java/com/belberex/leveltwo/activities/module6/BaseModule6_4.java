/*
 * Runs a server-driven multiple-choice test, showing one question at a time and posting changed
 * answers as the user moves forward or back. The submodule id comes from the intent's "SubModule"
 * extra, or from the UUID stored in the NEXTUUID preferences. Every request goes through
 * moduleZeroMcqStartAnswer, and the server's message picks the next step: "ok" loads and resumes
 * the question list, "your answer stored" records the answer and moves, and "exam finish" saves
 * progress and the next UUID, then opens the finish dialog. The index i, mMcqTestDataList,
 * optionToSubmit and ansMap are shared by the click handlers, checkMcq, setMcqData and the network
 * callback.
 */
package com.belberex.leveltwo.activities.module6;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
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
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.jsibbold.zoomage.ZoomageView;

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

public class BaseModule6_4 extends BaseActivity implements ActivityInitializer {
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private TextView tvQuestion;
    private ZoomageView ivGraph;
    private RadioGroup radioGroup1;
    private ScrollView svMcq;
    private Button btnNext, btnPrev;
    private TextView tvPrevNext;
    private CardView cvMcq;
    /**
     * Letter "a" to "d" of the checked option, set by the button handlers just before checkMcq and
     * reset to "" after each move. It is sent as the user option and copied into ansMap once the
     * server confirms it.
     */
    private String optionToSubmit = "";
    /**
     * Submodule id sent with every request; when it equals "UNLOCK", onCreate sends no start
     * request.
     */
    private String subMobId = "";
    private SessionManager session;
    /**
     * Maps a question id, as a string, to its option letter. It is filled from the answers
     * returned by the start response and from confirmed submissions. It is read to re-check a
     * saved option and to skip resubmitting an unchanged answer.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private MMcqTestData mMcqTestData;
    /**
     * Starts empty so that checkMcq can tell no start response has arrived; the "ok" response
     * replaces the whole list.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * i is the zero-based index of the question on screen, shared with setMcqData and the
     * callback.
     */
    private int i = 0, cnt = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module6_4);
        // init must run first, since the start request uses session and the listeners below need
        // the views.
        init();
        try {
            Bundle b = getIntent().getExtras();
            // With no extras, or with extras but no "SubModule" key, the id falls back to the UUID
            // saved in NEXTUUID, defaulting to "".
            if (b == null) {
                subMobId = getApplicationContext()
                        .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext()
                            .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // Offline at launch, only a dialog is shown and the list stays empty. A later Next
            // press then reaches the empty-list toast in checkMcq.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleZeroMcqStartAnswer(subMobId, "start", "");
                } else {
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        // The flag defaults to true, so the source event fires on the first launch; it is set to
        // false on every launch, so later launches skip the event.
        boolean firstStatist = getApplicationContext()
                .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                .getBoolean("L2TRACK6_4", true);
        if (firstStatist) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK6_4", false);
        editor.apply();

        // Next needs connectivity and one checked option. The first checked button in a-to-d order
        // sets the letter, and checkMcq decides whether to move locally or submit.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() ||
                            rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                            checkMcq("NEXT");
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                            checkMcq("NEXT");
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                            checkMcq("NEXT");
                        } else if (rbtnOpt4.isChecked()) {
                            optionToSubmit = "d";
                            checkMcq("NEXT");
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(BaseModule6_4.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule6_4.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        // With an option checked on any question but the last, Prev goes through checkMcq with
        // "PREV", so a changed answer is posted before stepping back. On the last question only
        // the index moves and no request is sent.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtnOpt1.isChecked()) {
                        optionToSubmit = "a";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("1", "Prev");
                            --i;
                            setMcqData();

                        }
                    } else if (rbtnOpt2.isChecked()) {
                        optionToSubmit = "b";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("2", "Prev");
                            --i;
                            setMcqData();

                        }
                    } else if (rbtnOpt3.isChecked()) {
                        optionToSubmit = "c";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("3", "Prev");
                            --i;
                            setMcqData();
                        }
                    } else if (rbtnOpt4.isChecked()) {
                        optionToSubmit = "d";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");

                        } else {
                            Log.e("4", "Prev");
                            --i;
                            setMcqData();
                        }
                    } else {
                        // Nothing checked: step back without a request. setMcqData hides this
                        // button at index 0, which keeps i from going below 0 this way.
                        --i;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule6_4.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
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
    public void initViews() {
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        tvQuestion = findViewById(R.id.tvQuestion);
        ivGraph = findViewById(R.id.ivGraph);
        radioGroup1 = findViewById(R.id.radioGroup1);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    /**
     * initOther runs first so that session exists before any request; initViews fills the fields
     * the listeners and setMcqData read.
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
        // The toolbar's up arrow goes through backPressedL2 instead of the default up navigation.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(BaseModule6_4.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders question i. For a list of 5 with i = 4, the counter shows 5 through convertNumbers,
     * Prev is visible and Next reads as finish exam.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        if (i == 0) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        if (mMcqTestDataList.get(i).getDescription().equals("")) {
            // Html.fromHtml with a flags argument exists from API 24 (N); older versions use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            // A non-empty description is appended after the question, joined by "\n", and the
            // whole string is parsed as HTML.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml("" + mMcqTestDataList.get(i).getQuestion() + "\n" +
                        mMcqTestDataList.get(i).getDescription()));
            } else {
                tvQuestion.setText(Html.fromHtml("" + mMcqTestDataList.get(i).getQuestion() + "\n" +
                        mMcqTestDataList.get(i).getDescription(), 0));
            }
        }
        // The image is shown only for a non-empty url. Glide first shows a thumbnail at 0.1 of
        // full size, then the full image.
        if (!mMcqTestDataList.get(i).getUrl().equals("")) {
            ivGraph.setVisibility(View.VISIBLE);
            Glide.with(BaseModule6_4.this).load(mMcqTestDataList.get(i).getUrl()).
                    thumbnail(0.1f).into(ivGraph);
        } else {
            ivGraph.setVisibility(View.GONE);
        }

        // On the last question Next is relabelled; its press always posts through checkMcq, so the
        // server can reply "exam finish".
        if (mMcqTestDataList.size() - 1 == i) {
            btnNext.setText(getString(R.string.msgFinishExam));
        } else {
            btnNext.setText(getString(R.string.btn_nxt));
        }
        // Indexes 0 to 3 are read, so each question must carry four options. When the third and
        // fourth values are both empty, only two buttons are shown.
        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();
        if (options.get(2).getValue().equals("") && options.get(3).getValue().equals("")) {
            rbtnOpt1.setText(options.get(0).getValue());
            rbtnOpt2.setText(options.get(1).getValue());
            rbtnOpt3.setVisibility(View.GONE);
            rbtnOpt4.setVisibility(View.GONE);
        } else {
            rbtnOpt1.setText(options.get(0).getValue());
            rbtnOpt2.setText(options.get(1).getValue());
            rbtnOpt3.setText(options.get(2).getValue());
            rbtnOpt4.setText(options.get(3).getValue());
            rbtnOpt3.setVisibility(View.VISIBLE);
            rbtnOpt4.setVisibility(View.VISIBLE);
        }
        // Re-checks the saved answer for this question. Move paths clear the group first, so a
        // question with no saved answer appears unchecked after a move.
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
            String ans = ansMap.get(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
            Log.e("PERFECT", String.valueOf(ansMap));
            switch (ans) {
                case "a":
                    rbtnOpt1.setChecked(true);
                    break;
                case "b":
                    rbtnOpt2.setChecked(true);
                    break;
                case "c":
                    rbtnOpt3.setChecked(true);
                    break;
                case "d":
                    rbtnOpt4.setChecked(true);
                    break;
            }
        }
    }

    /**
     * An answer that matches the stored one moves locally without a request. Any other answer is
     * posted, and the move waits for the server to confirm it. The answer goes under subMobId,
     * the submodule whose questions were started.
     */
    private void checkMcq(String event) {
        // No question is loaded when the start request failed or was not sent (offline at
        // launch, or UNLOCK), so there is nothing to answer yet.
        if (mMcqTestDataList.isEmpty()) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // Example: question 12 saved as "b". Keeping "b" and pressing Next on a non-last question
        // moves locally; choosing "c" posts it. On the last question, Next always posts, even for
        // an unchanged answer.
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
            String ans = ansMap.get(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
            if (ans.equals(optionToSubmit)
                    && !(event.equals("NEXT") && mMcqTestDataList.size() - 1 == i)) {
                // Answer unchanged: move on without submitting again
                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                // The group is cleared before setMcqData so the next question starts unchecked
                // unless ansMap restores its answer.
                radioGroup1.clearCheck();
                svMcq.fullScroll(ScrollView.FOCUS_UP);
                optionToSubmit = "";
                // "NEXT" moves forward; anything else, here "PREV", moves back.
                if (event.equals("NEXT")) {
                    ++i;
                } else {
                    --i;
                }
                setMcqData();
            } else {
                moduleZeroMcqStartAnswer(subMobId, "answer", event);
            }
        } else {
            moduleZeroMcqStartAnswer(subMobId, "answer", event);
        }
    }


    /**
     * For "start", the body carries only the submodule id and event. For "answer", it adds the
     * current question id and optionToSubmit, so i must still point at the answered question.
     * newEvent carries NEXT or PREV into the callback, which moves the index only after the server
     * confirms.
     */
    private void moduleZeroMcqStartAnswer(String currentSubmoduleId, String event, String newEvent) {
        try {
            MMcqTestBody body = new MMcqTestBody();
            if (!event.equals("start")) {
                body.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(currentSubmoduleId);
            body.setEvent(event);
            MResult result = new MResult();
            result.setBody(body);
            String token = session.getUserDetails();
            // The progress bar shows before the call is queued and is dismissed in both onResponse
            // and onFailure.
            final LoadingProgressBar pgb = new LoadingProgressBar(BaseModule6_4.this);
            pgb.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(Module6.class)
                    .moduleSixBaselineTest(token, "APP", result)
                    .enqueue(new Callback<MMcqTest>() {
                        @Override
                        public void onResponse(@NonNull Call<MMcqTest> call,
                                               @NonNull Response<MMcqTest> response) {
                            pgb.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // A false status, or a message other than the three handled
                                    // below, changes nothing on screen.
                                    if (response.body().isStatus()) {
                                        String strMsg = response.body().getMessage();
                                        switch (strMsg) {
                                            case "ok":
                                                mMcqTestData = response.body().getData();
                                                mMcqTestDataList = mMcqTestData.getResult();
                                                Log.e("MUserData", " : " + mMcqTestDataList.size());
                                                // Resume at the first unanswered question
                                                for (int i = 0; i < mMcqTestDataList.size(); i++) {
                                                    if (mMcqTestDataList.get(i).getAnswer() == null) {
                                                        BaseModule6_4.this.i = i;
                                                        break;
                                                    } else {
                                                        ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), mMcqTestDataList.get(i).getAnswer());
                                                    }
                                                }
                                                Log.e("MAP Answer", String.valueOf(ansMap));
                                                setMcqData();
                                                break;
                                            case "exam finish":
                                                mMcqTestData = response.body().getData();
                                                // Before the finish dialog, the test's completion is
                                                // recorded: a source string in NEXTSOURCE and the
                                                // list updates through SharedPrefSingleton.
                                                SharedPreferences.Editor editor4 = getApplicationContext()
                                                        .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE)
                                                        .edit();
                                                editor4.putString("SOURCE", "module 6.2.1");
                                                editor4.apply();
                                                SharedPrefSingleton.setCompleteSubModuleList(BaseModule6_4.this, 1, "module 6");
                                                SharedPrefSingleton.getCompleteModuleList(BaseModule6_4.this, "module 6.1");
                                                SharedPreferences.Editor editor5 = getApplicationContext()
                                                        .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                                                        .edit();
                                                // The following screen reads the new UUID from
                                                // NEXTUUID.
                                                editor5.putString("UUID", mMcqTestData.getNextuuid());
                                                editor5.apply();
                                                // The dialog text is built from three string
                                                // resources, and the dialog leads on to
                                                // SubModule6_5_1.
                                                strMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M6_2T) + " ' " + getString(R.string.msg1TO5_3Success);
                                                MitraDialogs.subModuleFinishDialog(BaseModule6_4.this, strMsg, SubModule6_5_1.class, false);
                                                break;
                                            case "your answer stored":
                                                // The answer is stored under the question at the
                                                // current i, before the index moves.
                                                ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()),
                                                        optionToSubmit);
                                                Log.e("MAP Answer 2", String.valueOf(ansMap));
                                                // These steps repeat checkMcq's local move, so a
                                                // confirmed answer and an unchanged one leave the
                                                // screen in the same state.
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);
                                                optionToSubmit = "";
                                                if (newEvent.equals("NEXT")) {
                                                    ++i;
                                                } else {
                                                    --i;
                                                }
                                                setMcqData();
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Exception Out", " : " + e.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                MMcqTest errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(BaseModule6_4.this, errorResponse.getMessage());
                                } catch (IOException e) {
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }

                        // On a network failure only the timeout message shows. optionToSubmit and
                        // the checked option stay as they were, so pressing the button again
                        // resends the same answer.
                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call,
                                              @NonNull Throwable t) {
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            pgb.dismissProgressBar();
                        }
                    });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Returns false unconditionally; the check for a selected option lives in the Next handler
     * instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

}
