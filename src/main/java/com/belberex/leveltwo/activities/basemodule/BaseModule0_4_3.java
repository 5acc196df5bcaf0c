/*
 * Runs a multiple-choice test screen. On creation it resolves a sub-module id, asks the server to
 * start the test, and keeps only the unanswered questions it returns in mMcqTestDataList. The
 * field i indexes the question on screen, cnt holds its displayed number, and setMcqData draws the
 * entry at i. The Next button maps the checked radio button to a letter and sends it through the
 * same request method with event "answer". That reply either moves i and cnt forward or, on the
 * final reply, stores completion and next-module data in shared preferences and shows a finish
 * dialog.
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
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class BaseModule0_4_3 extends BaseActivity implements ActivityInitializer {

    /**
     * optionToSubmit holds the letter a to d of the checked option between the click and the
     * answer request, and is reset after each stored answer; subMobId is the sub-module id sent
     * with every request.
     */
    private String optionToSubmit = "", subMobId = "";
    private ScrollView svMcq;
    private CardView cvMcq;

    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private TextView tvQuestion, tvPrevNext;
    private Button btnNext;
    private RadioGroup radioGroup1;
    private ZoomageView ivGraph;
    /**
     * Latest response data: on start its result list feeds mMcqTestDataList, and on finish it
     * supplies the next UUID and the module-1 flag.
     */
    private MMcqTestData mMcqTestData;
    /**
     * Holds only unanswered questions, in server order; it is filled from the start reply and
     * never trimmed, so it only grows.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * i is the index into mMcqTestDataList of the question on screen; cnt is the number shown for
     * it and also counts questions answered before the screen opened, so cnt can be larger than i
     * + 1.
     */
    private int i = 0, cnt = 1;
    /**
     * Created in initOther and read by every request for the user token.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module0_4_3);
        // init must run before the click listener is attached below, because it assigns btnNext
        // and the four radio buttons.
        init();
        try {
            // The sub-module id comes from the SubModule extra; when there are no extras, or that
            // extra is absent, it falls back to the UUID saved under NEXTUUID by the finish branch
            // of an earlier test.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // The UNLOCK value skips the start request, so the question list stays empty and no
            // question is drawn.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleZeroMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        // The module-source event is sent only while the L2TRACK0_4_3 flag is missing or true; the
        // flag is then written false on every creation, so later creations skip the event.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean isTrackFirebase = sharedPref.getBoolean("L2TRACK0_4_3", true);
        if (isTrackFirebase) {
            FireBaseCustomEvents event = new FireBaseCustomEvents();
            event.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editorTrackSourceEdit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editorTrackSourceEdit.putBoolean("L2TRACK0_4_3", false);
        editorTrackSourceEdit.apply();
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isConnected()) {
                    // The outer check sends the no-selection dialog when none of the four options
                    // is checked; inside it, the first checked button wins and its letter is
                    // stored before checkMcq sends it.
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
                            AlertDialogManager.showDialog(BaseModule0_4_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule0_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbarLeft = findViewById(R.id.toolbar);
        toolbarLeft.setLogo(R.drawable.aviratalogolt);
        toolbarLeft.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbarLeft);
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
        tvPrevNext = findViewById(R.id.tvPrevNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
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
        // The toolbar home arrow is routed to the shared level-two back handling, and the event is
        // consumed.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so the hardware back key does nothing on this screen; the toolbar home arrow
     * handles leaving.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Draws the question at index i: the number text from cnt, the HTML question text, an optional
     * image and four option labels. It reads options 0 to 3 without a check, so each question must
     * carry at least four options, and it throws if i is past the end of the list.
     */
    private void setMcqData() {
        String s = CommonUtility.convertNumbers(String.valueOf(cnt));
        tvPrevNext.setText(s);
        // Before Android N only the flagless Html.fromHtml exists; newer releases take the legacy
        // mode flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        // A non-empty URL shows the zoomable image and loads it with Glide, drawing a thumbnail at
        // 10% size first; otherwise the view is hidden so the previous question's image does not
        // remain.
        if (!mMcqTestDataList.get(i).getUrl().equals("")) {
            ivGraph.setVisibility(View.VISIBLE);
            ivGraph.setVisibility(View.VISIBLE);
            Glide.with(this).load(mMcqTestDataList.get(i).getUrl()).thumbnail(0.10f).into(ivGraph);
        } else {
            ivGraph.setVisibility(View.GONE);
        }
        // On the last pending question the button switches to the finish label; with three pending
        // questions, for example, this happens at i = 2.
        if (mMcqTestDataList.size() - 1 == i) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        List<MMcqOption> optionList = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(optionList.get(0).getValue());
        rbtnOpt2.setText(optionList.get(1).getValue());
        rbtnOpt3.setText(optionList.get(2).getValue());
        rbtnOpt4.setText(optionList.get(3).getValue());

    }

    private void checkMcq() {
        // Answers are sent against subMobId, the id the questions were started with.
        String subMobUuid = subMobId;
        moduleZeroMcqStartAnswer(subMobUuid, "answer");
    }

    /**
     * Builds and enqueues one request for both the start and the answer event. Start sends only
     * the sub-module id and the event. Answer also sends the id of the question at index i and the
     * chosen letter, so it needs a loaded list. The progress bar shown here is dismissed in both
     * callbacks.
     */
    private void moduleZeroMcqStartAnswer(String subMobId, String event) {
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setCurrentsubmoduleid(subMobId);
            mMcqTestBody.setEvent(event);
            MResult registrationBody = new MResult();
            registrationBody.setBody(mMcqTestBody);
            String token = session.getUserDetails();
            final LoadingProgressBar dialogs = new LoadingProgressBar(this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
            // Retrofit's enqueue runs the call in the background and, on Android, delivers the
            // callbacks on the main thread, so the views can be updated directly inside them.
            com.belberex.leveltwo.interfaces.api.BaseModule baseModule = RetroFitClient.getClientLevel2().create(com.belberex.leveltwo.interfaces.api.BaseModule.class);
            Call<MMcqTest> call = baseModule.moduleZeroBaselineTest3(token, "APP", registrationBody);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    dialogs.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message matching no case, leaves the screen
                            // unchanged apart from dismissing the progress bar.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        // Start reply: each unanswered question is copied into a
                                        // new object holding only its id, text, options and URL,
                                        // and then the first one is drawn. For example, five
                                        // results with two already answered give three list
                                        // entries and cnt 3, so the first question shown is
                                        // numbered 3.
                                        mMcqTestData = response.body().getData();
                                        List<MMcqTestData> resultList = mMcqTestData.getResult();
                                        Log.e("MUserData", " : " + resultList.size());
                                        // Already answered questions only advance the counter
                                        for (int i = 0; i < resultList.size(); i++) {
                                            MMcqTestData mTestData = new MMcqTestData();
                                            if (resultList.get(i).getAnswer() == null) {
                                                mTestData.setQuestionid(resultList.get(i).getQuestionid());
                                                mTestData.setQuestion(resultList.get(i).getQuestion());
                                                mTestData.setOptions(resultList.get(i).getOptions());
                                                mTestData.setUrl(resultList.get(i).getUrl());
                                                mMcqTestDataList.add(mTestData);
                                            } else {
                                                cnt = cnt + 1;
                                            }
                                        }
                                        setMcqData();
                                        break;
                                    // Answer accepted: the card slides, the selection and scroll
                                    // position are reset, and i and cnt move forward together
                                    // before the next question is drawn.
                                    case "your answer stored":
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        optionToSubmit = "";
                                        i++;
                                        cnt = cnt + 1;
                                        setMcqData();
                                        break;
                                    // Final reply: records module 1.1.1 as the next source, marks
                                    // the sub-module complete, and saves the next UUID that
                                    // onCreate falls back to. It also stores the module-1 flag,
                                    // appends 0 to the completed-module id list and shows the
                                    // finish dialog.
                                    case "module0 finish":
                                        mMcqTestData = response.body().getData();
                                        SharedPreferences.Editor editorNS = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorNS.putString("SOURCE", "module 1.1.1");
                                        editorNS.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(BaseModule0_4_3.this, 3, "module 0");
                                        SharedPrefSingleton.getCompleteModuleList(BaseModule0_4_3.this, "module 0.4");
                                        SharedPreferences.Editor editorN = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorN.putString("UUID", mMcqTestData.getNextuuid());
                                        editorN.apply();

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("MODULE_1", mMcqTestData.isModule1());
                                        editor.apply();

                                        SharedPreferences sharedPrefCompMlist = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        String value = sharedPrefCompMlist.getString("IDLIST", "");

                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ArrayList<Integer>>() {
                                        }.getType();

                                        // IDLIST holds a JSON array of integers, and the null
                                        // check starts a new list when nothing parsable is stored.
                                        // 0 is appended without a duplicate check, so a stored [2]
                                        // becomes [2,0] and a second finish gives [2,0,0].
                                        List<Integer> posts = gson.fromJson(value, type);
                                        if (posts == null) {
                                            posts = new ArrayList<>();
                                        }
                                        posts.add(0);

                                        String json = new Gson().toJson(posts);
                                        SharedPreferences.Editor editorC = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                        editorC.putString("IDLIST", json);
                                        editorC.apply();
                                        String successMessage = "'" + getString(R.string.LevelTwoBaseModule) + "' " + getString(R.string.msgSuccessTwoNotPPT) + " '"
                                                + getString(R.string.LevelTwoModuleOne) + "' " + getString(R.string.msgSuccessFour);
                                        MitraDialogs.moduleFinishDialog(BaseModule0_4_3.this, successMessage, getString(R.string.msgmodule0Completed));
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, including one from a null
                            // body, ends in the retry toast.
                            e.printStackTrace();
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(BaseModule0_4_3.this, error.getMessage());
                            } catch (IOException e) {
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // On a network failure or timeout, the progress bar is closed and the shared
                    // timeout message is shown.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    dialogs.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request, such as an answer sent while the
            // question list is empty; the progress bar has not been shown at that point.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
}
