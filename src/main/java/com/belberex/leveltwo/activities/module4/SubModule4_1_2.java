/*
 * Runs a multi-question quiz screen in which each question has two top-level choices, and picking
 * the first one reveals three sub-options of which one must then be chosen. On creation the
 * submodule id comes from the intent extra or the stored "NEXTUUID" value, and unless it equals
 * "UNLOCK" the questions are fetched with a "start" request. The Next button stores each answer in
 * ansMap keyed by question id, then moves index i forward and redraws through setMcqData. On the
 * last question the button shows the finish label, and pressing it sends every stored answer in
 * one "answer" request. A successful store saves the next submodule id and progress flags, then
 * opens a finish dialog pointing to SubModule4_2Suchana.
 */
package com.belberex.leveltwo.activities.module4;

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
import android.widget.CompoundButton;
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
import com.belberex.leveltwo.interfaces.api.Module4;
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
 * Activity whose setup runs through the ActivityInitializer methods; init must run before any
 * listener is attached because those listeners read the view fields it assigns.
 */
public class SubModule4_1_2 extends BaseActivity implements ActivityInitializer {

    /**
     * View references are filled by initViews and stay null until init has run.
     */
    private TextView tvPrevNext, tvQuestion, tvYes;
    private RadioGroup rdogRoot, rdogSubRoot;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private RadioButton rbtnOptSub1, rbtnOptSub2, rbtnOptSub3;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;
    private SessionManager session;

    /**
     * Holds the data object from the latest server response; both the start and answer replies
     * overwrite it.
     */
    private MMcqTestData mMcqData;
    /**
     * optionToSubmit holds "a", "b", "c" or an empty string for the current question, and subMobId
     * is the submodule id sent with every request.
     */
    private String optionToSubmit = "", subMobId = "";
    /**
     * Zero-based index of the question on screen, reset only when the activity is recreated; it
     * only ever grows by one per answered question.
     */
    private int i = 0;
    /**
     * Stays empty until the "start" response arrives, and the Next handler returns early while it
     * is empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps question id text to the chosen letter; answering the same id again would overwrite it,
     * and the whole map is sent with the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_1_2);

        // Views must exist before the listener registrations below, otherwise rbtnOpt1 would still
        // be null.
        init();

        // Any exception in the id lookup or the request is only printed, so the rest of onCreate
        // still attaches its listeners.
        try {
            Bundle b = getIntent().getExtras();
            if (b == null) {
                // With no extras the id falls back to the value saved by a previous answer
                // response, or an empty string if none was saved.
                subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                // Extras can exist without the "SubModule" key, so the same stored fallback is
                // used here.
                if (subMobId == null) {
                    subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);

            // For "UNLOCK" no questions are requested, so the list stays empty and Next does
            // nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourMcqStartAnswer(subMobId, "start");
                } else {
                    // When offline no request is made, leaving the quiz empty until the screen is
                    // reopened.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag defaults to true, so the source event fires only on the first visit; it is then
        // set to false regardless of the branch taken.
        SharedPreferences getSource = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        if (getSource.getBoolean("L2TRACK4_1_2", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK4_1_2", false);
        editor.apply();

        // These listeners react only when a button becomes checked: the first option shows the
        // sub-options and the second hides them.
        rbtnOpt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdogSubRoot.setVisibility(View.VISIBLE);
                    tvYes.setVisibility(View.VISIBLE);
                }
            }
        });

        rbtnOpt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdogSubRoot.setVisibility(View.GONE);
                    tvYes.setVisibility(View.GONE);
                }
            }
        });

        // Validates the current selection, records it, then either advances to the next question
        // or submits everything when the finish label is showing.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                        if (rbtnOpt1.isChecked()) {
                            if (rbtnOptSub1.isChecked() || rbtnOptSub2.isChecked() || rbtnOptSub3.isChecked()) {

                                // Sub-option buttons map in order to letters; for example,
                                // choosing the second sub-option stores "b" for this question's
                                // id.
                                if (rbtnOptSub1.isChecked()) {
                                    optionToSubmit = "a";
                                } else if (rbtnOptSub2.isChecked()) {
                                    optionToSubmit = "b";
                                } else if (rbtnOptSub3.isChecked()) {
                                    optionToSubmit = "c";
                                }

                                // The last question is detected by comparing the button label with
                                // the finish string, which setMcqData sets once i reaches size -
                                // 1.
                                if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                    // The final answer is stored before the request is built, so
                                    // it is included in the submitted map.
                                    ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                    moduleFourMcqStartAnswer(subMobId, "answer");
                                } else {
                                    ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                    // i is moved forward before setMcqData, which reads it to pick
                                    // the next question.
                                    i = i + 1;
                                    setMcqData();
                                }
                            } else {
                                try {
                                    AlertDialogManager.showDialog(SubModule4_1_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (rbtnOpt2.isChecked()) {

                            // With the second top-level option, the question is recorded with an
                            // empty string instead of a letter.
                            if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                optionToSubmit = "";
                                ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                moduleFourMcqStartAnswer(subMobId, "answer");
                            } else {
                                optionToSubmit = "";
                                ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                i = i + 1;
                                setMcqData();
                            }
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule4_1_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which otherwise returns no action
     * bar.
     */
    @Override
    public void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolt);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Both the sub-option group and tvYes start hidden and appear only after the first top-level
     * option is checked.
     */
    @Override
    public void initViews() {
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvYes = findViewById(R.id.tvYes);
        tvYes.setVisibility(View.GONE);
        rdogRoot = findViewById(R.id.rdogRoot);
        rdogSubRoot = findViewById(R.id.rdogSubRoot);
        rdogSubRoot.setVisibility(View.GONE);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOptSub1 = findViewById(R.id.rbtnOptSub1);
        rbtnOptSub2 = findViewById(R.id.rbtnOptSub2);
        rbtnOptSub3 = findViewById(R.id.rbtnOptSub3);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        // The session supplies the token that moduleFourMcqStartAnswer sends with each request.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before any request, and initViews runs last.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The toolbar home arrow opens the level-two back dialog instead of the default navigation,
     * and the event is consumed by returning true.
     */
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
     * Resets the selection state and shows the question at index i, then switches the button label
     * when i is the last index.
     */
    private void setMcqData() {

        svMcq.fullScroll(ScrollView.FOCUS_UP);
        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);

        // clearCheck fires the listeners only with isChecked false, which they ignore, so the sub
        // group and tvYes are hidden explicitly here.
        rdogRoot.clearCheck();
        if (rdogSubRoot != null) {
            rdogSubRoot.clearCheck();
            rdogSubRoot.setVisibility(View.GONE);
        }
        tvYes.setVisibility(View.GONE);

        // Shown as a one-based count, so i = 0 displays "1" after convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));

        // The one-argument Html.fromHtml is deprecated from API 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // Each question needs at least three options, and only the first three are shown on the
        // sub-option buttons.
        List<MMcqOption> mMcqOptionList = mMcqTestDataList.get(i).getOptions();

        rbtnOptSub1.setText(mMcqOptionList.get(0).getValue());
        rbtnOptSub2.setText(mMcqOptionList.get(1).getValue());
        rbtnOptSub3.setText(mMcqOptionList.get(2).getValue());

        // The label is never switched back, which is consistent because i never decreases.
        if (i == mMcqTestDataList.size() - 1) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
    }

    /**
     * Builds the request body for either the "start" event or the "answer" event and sends it
     * asynchronously, then handles the reply on the callback.
     */
    private void moduleFourMcqStartAnswer(String usr_subModuleid, String type) {
        try {
            MMcqBody mmcqBody = new MMcqBody();

            // A "start" request carries no answers, while any other type sends the full ansMap.
            if (!type.equals("start")) {
                mmcqBody.setAnswer(ansMap);
            }

            mmcqBody.setSubmoduleid(usr_subModuleid);
            mmcqBody.setEvent(type);

            MResult mResult = new MResult();
            mResult.setBody(mmcqBody);

            String token = session.getUserDetails();

            // The progress bar stays up until the response or failure callback dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // The call is enqueued, so this method returns at once and all results arrive in the
            // callback.
            RetroFitClient.getClientLevel2().create(Module4.class)
                    .moduleFourMcq(token, "APP", mResult)
                    .enqueue(new Callback<MMcqTest>() {
                        @Override
                        public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // When the status is false nothing happens beyond dismissing
                                    // the progress bar.
                                    if (response.body().isStatus()) {
                                        // The server message text selects the branch, and any
                                        // other message is ignored; a null message throws inside
                                        // the try and shows the retry toast.
                                        switch (response.body().getMessage()) {
                                            case "submodule started":

                                                mMcqData = response.body().getData();
                                                // The received list replaces the current one and the
                                                // first question is drawn, with i still at 0 from
                                                // its initial value.
                                                mMcqTestDataList = mMcqData.getResult();

                                                setMcqData();

                                                break;
                                            case "your answer stored":
                                                mMcqData = response.body().getData();
                                                // Records the next source and marks completion
                                                // before the dialog opens, so the progress is saved
                                                // even if the user leaves at that point.
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 4.2");
                                                editor.apply();
                                                SharedPrefSingleton.setCompleteSubModuleList(SubModule4_1_2.this, 1, "module 4");
                                                SharedPrefSingleton.getCompleteModuleList(SubModule4_1_2.this, "module 4.1");
                                                SharedPreferences.Editor editorNextUuId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                // The saved next id is what onCreate reads when this
                                                // screen is opened later without extras.
                                                editorNextUuId.putString("UUID", mMcqData.getNextuuid());
                                                editorNextUuId.apply();

                                                // The message is built by joining the two success
                                                // strings around the quoted next-module title.
                                                String msg_suchnaPart2 = getString(R.string.msg1TO5_2Success) + " \' "+getString(R.string.M4_2T)+" \' " + getString(R.string.msg1TO5_3Success);
                                                MitraDialogs.subModuleFinishDialog(SubModule4_1_2.this, msg_suchnaPart2, SubModule4_2Suchana.class, true);
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // An unexpected reply shape, such as a null body, ends up here
                                    // and shows a short retry toast.
                                    Log.e("Exception Out", " : " + e.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                if (response != null && !response.isSuccessful()) {
                                    if (response.errorBody() != null) {
                                        // The error body is parsed with the converter from
                                        // getClient, and its message is passed to the shared
                                        // response handler.
                                        Converter<ResponseBody, MMcqTest> responseConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                        try {
                                            MMcqTest body;
                                            body = responseConverter.convert(response.errorBody());
                                            ResponseConstants.handleCommonResponces(SubModule4_1_2.this, body.getMessage());
                                        } catch (IOException e) {
                                            // If the error body cannot be parsed, a generic retry
                                            // dialog is shown instead.
                                            AlertDialogManager.showDialog(SubModule4_1_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                            // A network or conversion failure shows the timeout message and
                            // removes the progress bar.
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                            AlertDialogManager.messageTimeOut(SubModule4_1_2.this.getApplicationContext());
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception e) {
            // This catches errors raised while building or enqueuing the request, not errors from
            // the callbacks.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
