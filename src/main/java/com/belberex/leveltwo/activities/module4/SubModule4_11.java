/*
 * Runs a two-option multiple-choice quiz for one sub-module. On creation it resolves a sub-module
 * id from the launching intent or a saved preference, then asks the server to start the test and
 * receives the question list. Each Next tap reads the checked option, records it in an answer map
 * keyed by question id, and shows a right or wrong feedback dialog depending on whether it matches
 * the question's right answer. Continuing from either dialog advances questionIndex and redraws
 * through setMcqData; on the last question the same request method is called with "answer" to
 * submit the whole map, and a stored-answer reply saves the next sub-module's id and offers
 * SubModule4_12.
 */
package com.belberex.leveltwo.activities.module4;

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
 * Implements ActivityInitializer, whose init() must run before anything touches the views or the
 * session, since both the Next listener and the network request depend on them.
 */
public class SubModule4_11 extends BaseActivity implements ActivityInitializer {

    private Button btnNext;
    private CardView cvMcq;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private ScrollView svMcq;
    private SessionManager session;
    private TextView tvQuestion, tvPrevNext;
    /**
     * subMobId is sent with both the start and the answer request; the value "UNLOCK" skips the
     * start request entirely. optionToSubmit holds "a" or "b", the letter of the checked radio
     * button, compared against each question's right answer.
     */
    private String subMobId = "", optionToSubmit = "";

    /**
     * Holds the data of the latest successful response: the question set after "ok", and the
     * payload carrying the next uuid after the answers are stored.
     */
    private MMcqTestData mMcqData;
    /**
     * Empty until the start response arrives; that response replaces the list as a whole, and it
     * is indexed by questionIndex.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps question id, as a string, to the chosen letter; answering the same question again
     * overwrites its entry. It is attached only to the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Zero-based position in mMcqTestDataList; shown to the user as questionIndex + 1.
     */
    private int questionIndex = 0;
    /**
     * Set by setMcqData to the display text of the option whose letter equals the right answer.
     */
    private String val = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_11);
        // Runs first so the session exists for the auth token in moduleOneMcqStartAnswer and
        // btnNext is bound before its listener is set below.
        init();
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, or no "SubModule" extra, the id falls back to "UUID" in the NEXTUUID
            // preferences, defaulting to "". That is the same key the submit response writes for
            // the next screen.
            if (bundle == null) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = preferences.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = preferences.getString("UUID", "");
                }
            }
            SharedPreferences preferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            // The instruction popup keeps showing on every launch until a start response has
            // loaded questions and set L2POPUP_FLAG4_11 to 1.
            if (preferencesPopup.getInt("L2POPUP_FLAG4_11", 0) != 1) {
                MitraDialogs.instructionPopup(SubModule4_11.this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
            }
            Log.e("Module", ":" + subMobId);

            // The start request is sent only when the id is not "UNLOCK" and the device is
            // connected; otherwise no questions are loaded.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        /*Preferences for track module source*/

        SharedPreferences preferencesTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false right after, so the source event fires
        // only on the first launch while these preferences persist.
        Boolean track = preferencesTrack.getBoolean("L2TRACK4_11", true);
        if (track) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule4_11.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK4_11", false);
        editor.apply();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {

                    // With neither option checked, a dialog asks for at least one choice and
                    // nothing is recorded.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }

                        // The choice is stored in ansMap in both branches before the dialog opens,
                        // so a wrong answer is submitted as given. For example, choosing the
                        // second option when the right answer is "a" stores "b" and shows the
                        // wrong-answer dialog.
                        if (optionToSubmit.equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            // The question's description is prefixed with the Desc label and later
                            // rendered as HTML inside the feedback dialog.
                            String description = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            rightAnswerDialog(description);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String description = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            wrongAnswerDialog(description);
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // The up arrow enabled here is handled in onOptionsItemSelected, not by default
        // navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule4_11.this);
        new ActivityLayoutAnimation(SubModule4_11.this);
    }

    @Override
    public void init() {
        // Order: session and layout animation first, then toolbar, then view lookups.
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
        // The up arrow goes through AlertDialogManager.backPressedL2 and consumes the event, so
        // the default up navigation is never taken.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMcqData() {

        // The counter passes questionIndex + 1 through CommonUtility.convertNumbers; index 0 is
        // passed as "1".
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex + 1)));

        // Html.fromHtml with a flag exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // Only the first two options are shown, so each question needs at least two options or
        // get(1) throws; any further options are not displayed.
        List<MMcqOption> optionList = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(optionList.get(0).getValue());
        rbtnOpt2.setText(optionList.get(1).getValue());

        // Every option is scanned and the last one whose letter equals the right answer wins; with
        // no match, val keeps its value from the previous question.
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getOption().equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                val = optionList.get(i).getValue();
            }
        }
    }


    /*start the MCQ test or submit its answers*/
    private void moduleOneMcqStartAnswer(String moduleId, String event) {

        try {
            MMcqBody body = new MMcqBody();

            // The start request carries only id and event; the answer map goes only with the
            // submit event.
            if (!event.equals("start")) {
                body.setAnswer(ansMap);
            }

            body.setSubmoduleid(moduleId);
            body.setEvent(event);

            MResult result = new MResult();
            result.setBody(body);
            String authToken = session.getUserDetails();

            // The progress bar is shown before the asynchronous call and dismissed in both
            // onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule4_11.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module4 customerService = RetroFitClient.getClientLevel2().create(Module4.class);
            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so they can touch views directly.
            customerService.moduleFourRegMcq(authToken, "APP", result).enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message other than the two cases below, leaves
                            // the screen unchanged with no feedback.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {

                                    case "ok":
                                        // The start reply replaces the question list and marks the
                                        // instruction popup as seen before drawing the current
                                        // question.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();

                                        SharedPreferences.Editor editorPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editorPopup.putInt("L2POPUP_FLAG4_11", 1);
                                        editorPopup.apply();

                                        setMcqData();
                                        break;

                                    case "your answer stored":
                                        mMcqData = response.body().getData();

                                        // Records the source label for the next sub-module and
                                        // marks sub-module 11 of module 4 as complete.
                                        SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSource.putString("SOURCE", "module 4.12.1");
                                        editorSource.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_11.this, 11, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_11.this, "module 4.11");

                                        // Saves the next uuid under NEXTUUID/UUID, the key this
                                        // kind of screen reads in onCreate when launched without a
                                        // "SubModule" extra.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();

                                        String successMessage = getString(R.string.msg1TO5_2Success)
                                                + " ' " + getString(R.string.M4_12T) + " ' "
                                                + getString(R.string.msg1TO5_3Success);

                                        // The finish dialog is given SubModule4_12 as the screen
                                        // to open next.
                                        MitraDialogs.subModuleFinishDialog(SubModule4_11.this, successMessage, SubModule4_12.class, false);

                                        break;

                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        // An error body is parsed as MMcqTest so
                        // ResponseConstants.handleCommonResponces can act on its message; a parse
                        // IOException shows a retry dialog, and a null error body shows nothing.
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule4_11.this, error.getMessage());
                            } catch (IOException e1) {
                                AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Called on network failure or timeout; the timeout message is shown, then the
                    // progress bar is dismissed.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception e) {

            // Catches failures while building or sending the request, such as reading the session,
            // and shows a retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    /**
     * Non-cancelable, so the user must tap the button; its label, set below on the last question,
     * decides whether tapping advances or submits.
     */
    public void rightAnswerDialog(String description) {
        View view = View.inflate(SubModule4_11.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule4_11.this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);

        final Button btnContinue = view.findViewById(R.id.btnOk);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(description));
        } else {
            tvlblMessage.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        }

        // For example, with five questions the label becomes the finish text when questionIndex is
        // 4, since 5 - 1 == 4.
        if (mMcqTestDataList.size() - 1 == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the connectivity check, so an offline tap neither
                // advances nor submits; the user stays on the same question and can press Next
                // again, which overwrites its ansMap entry.
                alert.dismiss();
                if (isConnected()) {

                    // The label is the only signal that this was the last question. Finishing
                    // submits under subMobId, the id the test was started with.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        moduleOneMcqStartAnswer(subMobId, "answer");

                    } else {
                        // Scroll to top, animate the card and clear the check before incrementing,
                        // so the next question starts with no option selected.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        questionIndex = questionIndex + 1;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Animation and transparent background must be set before show() to take effect for this
        // dialog.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Mirrors rightAnswerDialog with the wrong-answer layout and heading; advancing and submitting
     * work the same way.
     */
    public void wrongAnswerDialog(String description) {
        View view = View.inflate(SubModule4_11.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule4_11.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = view.findViewById(R.id.btnOk);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(description));
        } else {
            tvlblMessage.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        }

        // Same last-question test, so a wrong answer on the final question still ends the test.
        if (mMcqTestDataList.size() - 1 == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {

                    // Submission happens whether the last answer was right or wrong, sending every
                    // stored choice.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        moduleOneMcqStartAnswer(subMobId, "answer");
                    } else {
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        questionIndex = questionIndex + 1;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }
}
