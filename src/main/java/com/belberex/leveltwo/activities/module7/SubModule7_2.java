/*
 * Runs a server-driven quiz screen for one sub-module. On creation it picks a sub-module id and,
 * unless that id is "UNLOCK", requests the question list with event "start". It then shows one
 * question at a time through setMcqData, storing each answer in ansMap keyed by question id. Next
 * checks the input, and submits ansMap with event "answer" when a free-text question is answered
 * while the finish label is showing. A stored-answer reply saves the next UUID to preferences and
 * opens a dialog leading to SubModule7_3, and the Skip button (master trainers only) sends an
 * empty answer through a parallel request.
 */
package com.belberex.leveltwo.activities.module7;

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
import android.widget.EditText;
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
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBodyReview;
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
 * The question index i is shared by the Next listener and setMcqData, and mMcqTestDataList is
 * replaced by the server's "ok" reply, so the list must be loaded before any Next press can do
 * anything.
 */
public class SubModule7_2 extends BaseActivity implements ActivityInitializer {
    //Widgets
    private TextView tvQuestion, tvPrevNext;
    /**
     * Shown instead of the radio group when the current question's first option value is the empty
     * string.
     */
    private EditText etQues10th;
    /**
     * The three buttons map to the answer letters "a", "b" and "c" in that order when Next is
     * pressed.
     */
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3;
    private RadioGroup radioGroup1;
    private Button btnNext, btnSkip;
    private CardView cvMcq;
    private ScrollView svMcq;

    private SessionManager session;

    /**
     * subMobId comes from the intent or the NEXTUUID preference; the value "UNLOCK" suppresses the
     * start request. optionToSubmit holds the letter of the last submitted radio choice.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Stays empty until an "ok" reply arrives, and the Next listener returns early while it is
     * empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    private MMcqTestData mMcqData;
    /**
     * Keys are question ids as strings, so a second answer to the same question overwrites the
     * first; the whole map is sent with the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Index of the question on screen; only the radio-answer branch of Next advances it.
     */
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module7_2);
        // Views and the session must exist before the request below is sent and before the
        // listeners are attached.
        init();
        try {
            // Without extras, or without a "SubModule" string in them, the id falls back to the
            // UUID in NEXTUUID preferences, defaulting to the empty string.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = pref.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if(subMobId==null){
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = pref.getString("UUID", "");
                }
            }

            Log.e("Module",":"+subMobId);

            // When offline the dialog is shown and no questions load, so the list stays empty and
            // Next does nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleSevenMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            // Any failure while reading extras or starting the request is only printed; the screen
            // still finishes setting up.
            e.printStackTrace();
        }

//Tracking Firebase Events
        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is then set to false on every creation, so the source
        // event is sent only the first time this screen opens while the TRACKSOURCE preferences
        // hold no value.
        boolean trackStatus = pref1.getBoolean("L2TRACK7_2", true);

        if (trackStatus) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule7_2.this);
        }
        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor3.putBoolean("L2TRACK7_2", false);
        editor3.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been loaded yet, so there is no question at index i to read.
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }
                if (isConnected()) {
                    // An empty first option value marks a free-text question, the same rule
                    // setMcqData uses to choose which input to show.
                    if (mMcqTestDataList.get(i).getOptions().get(0).getValue().equals("")) {
                        // A free-text answer is stored but i is not advanced; the answers are sent
                        // only when the button shows the finish label, which setMcqData sets on
                        // the last question.
                        if (!etQues10th.getText().toString().equals("")) {

                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), etQues10th.getText().toString());
                            if (btnNext.getText().toString().equals(getString(R.string.msgFinishExam))) {
                                // The submission uses the UUID currently in NEXTUUID preferences,
                                // not subMobId.
                                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                String uuid = pref.getString("UUID", "");
                                moduleSevenMcqStartAnswer(uuid, "answer");
                            }
                        } else {
                            // An empty answer shows an inline error on the field and stores
                            // nothing.
                            etQues10th.setError(getString(R.string.msgAnsRequired));
                        }
                    } else {
                        // The first checked button in order 1, 2, 3 decides the letter; a
                        // RadioGroup allows only one to be checked anyway.
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked()) {
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = "a";
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = "b";
                            } else if (rbtnOpt3.isChecked()) {
                                optionToSubmit = "c";
                            }

                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            // The view scrolls back to the top and the choice is cleared before
                            // advancing, so the next question starts unselected and in view.
                            svMcq.fullScroll(ScrollView.FOCUS_UP);
                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            radioGroup1.clearCheck();
                            // Advancing and then calling setMcqData renders the next question and
                            // relabels the button when it reaches the last index.
                            i = i + 1;
                            setMcqData();
                        } else {
                            try {
                                // Shown when no option is checked; the answer map and index stay
                                // unchanged.
                                AlertDialogManager.showDialog(SubModule7_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else
                    AlertDialogManager.showDialog(SubModule7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip submits against the UUID stored in NEXTUUID preferences, ignoring any
                // answers collected so far.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid = pref.getString("UUID", "");
                moduleSevenMcqStartAnswerFORSKIP(uuid, "answer");
            }
        });
    }

    @Override
    public boolean checkValidation() {
        // Returns false without checking anything.
        return false;
    }

    @Override
    public void initToolbar() {
        // Enables the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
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

        etQues10th = (EditText) findViewById(R.id.etQues10th);

        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);

        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnSkip = (Button) findViewById(R.id.btnSkip);

        // The USER_TYPE value is read into mobileNo; only "master_trainer" makes the Skip button
        // visible.
        SharedPreferences pref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String mobileNo = pref.getString("USER_TYPE", "");

        if (mobileNo.equals("master_trainer")) {
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            btnSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initOther() {
        // The session supplies the token for both requests; init calls this before the toolbar and
        // views are set up.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up action opens the back-pressed dialog instead of finishing the
                // activity directly.
                AlertDialogManager.backPressedL2(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    /**
     * Renders question i. For example, with 5 questions and i = 4, size - 1 equals i, so the
     * button gets the finish label.
     */
    private void setMcqData() {
        if ((mMcqTestDataList.size() - 1) == i)
            btnNext.setText(getString(R.string.msgFinishExam));

        // The displayed number is one-based: index 0 shows as 1 after passing through
        // convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf((i + 1))));

        // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        }

        List<MMcqOption> mMcqOptionList = mMcqTestDataList.get(i).getOptions();
        // For a choice question the code reads options 0, 1 and 2, so it expects at least three
        // options.
        if (mMcqOptionList.get(0).getValue().equals("")) {
            etQues10th.setVisibility(View.VISIBLE);
            radioGroup1.setVisibility(View.GONE);
        } else {
            etQues10th.setVisibility(View.GONE);
            radioGroup1.setVisibility(View.VISIBLE);
            rbtnOpt1.setText(mMcqOptionList.get(0).getValue());
            rbtnOpt2.setText(mMcqOptionList.get(1).getValue());
            rbtnOpt3.setText(mMcqOptionList.get(2).getValue());
        }
    }

    /**
     * Builds the request body for both the "start" and "answer" events; the answer map is attached
     * only when the event is not "start".
     */
    private void moduleSevenMcqStartAnswer(String subModuleId, String event) {
        try {
            MMcqBody mMcqChkHealthBudyReqBean = new MMcqBody();
            if (!event.equals("start")) {
                mMcqChkHealthBudyReqBean.setAnswer(ansMap);
            }
            mMcqChkHealthBudyReqBean.setSubmoduleid(subModuleId);
            mMcqChkHealthBudyReqBean.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mMcqChkHealthBudyReqBean);
            // The session's stored user details are passed as the token for the call.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks on
            // the main thread, so they can update views directly.
            Module6 apiService = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MMcqTest> call = apiService.moduleSevenMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with status true are handled, and the message text
                            // selects the branch; any other message does nothing after the
                            // progress bar closes.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "your answer stored":
                                        // The answers were accepted: the code records the next
                                        // source, marks the sub-module complete, saves the next
                                        // UUID and offers navigation to SubModule7_3.
                                        mMcqData = response.body().getData();

                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("SOURCE", "module 7.3.1");
                                        editor.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule7_2.this, 2, "module 7");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule7_2.this, "module 7.2");

                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edt = preferences.edit();
                                        // Saving the next UUID here means later reads of NEXTUUID,
                                        // including the fallback in onCreate, pick it up.
                                        edt.putString("UUID", mMcqData.getNextuuid());
                                        edt.apply();

                                        String nextModuleMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M7_3T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule7_2.this, nextModuleMsg, SubModule7_3.class, false);
                                        break;

                                    // The reply to "start" replaces the question list and renders
                                    // index i, which is 0 on a fresh screen.
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply, such as a missing body or
                            // data, ends in a retry toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx reply's error body is parsed into MMcqTest so its message can
                        // go to the shared response handler; if parsing throws IOException, a
                        // retry dialog is shown instead.
                        Converter<ResponseBody, MMcqTest> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        try {
                            MMcqTest error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule7_2.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    // Network failures show the timeout message after the progress bar is
                    // dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    //  FOR SKIP
    private void moduleSevenMcqStartAnswerFORSKIP(String subModuleId, String event) {
        try {
            // Skip sends an MBodyReview with an empty answer string rather than the collected map,
            // to the same endpoint as the normal submission.
            MBodyReview mBodyReview = new MBodyReview();
            mBodyReview.setSubmoduleid(subModuleId);
            mBodyReview.setAnswer("");
            mBodyReview.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBodyReview);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module6 apiService = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MMcqTest> call = apiService.moduleSevenMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "your answer stored":
                                        mMcqData = response.body().getData();

                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("SOURCE", "module 7.3.1");
                                        editor.apply();
                                        // Unlike the answer path, completion is recorded by
                                        // calling setCompleteSubModuleList with the strings
                                        // "module 7.2" and "module 7" instead of the number 2.
                                        SharedPrefSingleton.getCompleteModuleList(SubModule7_2.this, "module 7.2");
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule7_2.this, "module 7.2", "module 7");

                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edt = preferences.edit();
                                        edt.putString("UUID", mMcqData.getNextuuid());
                                        edt.apply();

                                        String nextModuleMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M7_3T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule7_2.this, nextModuleMsg, SubModule7_3.class, false);
                                        break;

                                    // An "ok" reply here is handled the same way as in
                                    // moduleSevenMcqStartAnswer, replacing the list and rendering
                                    // index i.
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        try {
                            MMcqTest error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule7_2.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Unlike the main request, a network failure here shows the generic retry
                    // toast rather than the timeout message.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
