/*
 * An Android screen that runs a two-option multiple-choice quiz for one submodule: it loads the
 * questions from a server and submits the collected answers at the end. onCreate picks the
 * submodule id and sends a "start" event. The reply fills mMcqTestDataList, and setMcqData draws
 * the question at index i. The Next button stores the chosen letter in ansMap and opens a right-
 * or wrong-answer dialog. That dialog's button either moves i on or, on the last question, sends
 * all answers with an "answer" event. A stored-answers reply saves progress and the next id in
 * shared preferences and opens the finish dialog.
 */
package com.belberex.leveltwo.activities.module4;

import android.annotation.SuppressLint;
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
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The screen is driven by an index: i points into mMcqTestDataList, and both the Next button and
 * the dialogs read the question at i, so i must stay below the list size.
 */
public class SubModule4_13 extends BaseActivity implements ActivityInitializer {

    private TextView tvQuestion, tvPrevNext;

    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    /**
     * Id of the submodule whose questions are requested; the same value is sent again when the
     * answers are submitted.
     */
    private String subMobId = "";
    /**
     * Letter of the checked option: "a" for the first radio button and "b" for the second. It is
     * compared against the question's right answer.
     */
    private String optionToSubmit = "";
    private MMcqTestData mMcqData;

    private CardView cvMcq;
    private ScrollView svMcq;

    private SessionManager session;

    private Button btnNext;
    /**
     * Starts empty and is replaced by the server's result list on an "ok" reply; the Next button
     * does nothing while it is still empty.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Answers keyed by the question id as a string; a repeated id overwrites the earlier answer,
     * so the map holds one letter per question.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Index of the question on screen; it only grows, by one per continue click, and is never
     * reset.
     */
    private int i = 0;
    private String val = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up views in it.
        setContentView(R.layout.activity_sub_module4_13);
        init();
        try {
            // An explicit "SubModule" extra wins. With no extras, or no such key, the id saved
            // under NEXTUUID by an earlier completed submodule is used, or an empty string if none
            // was saved.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // The instruction popup shows until an "ok" start reply stores 1 under this flag, so a
            // user whose questions never loaded sees it again on the next visit.
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG4_13", 0) != 1) {
                MitraDialogs.instructionPopup(SubModule4_13.this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
            }
            Log.e("Module", ":" + subMobId);
            // An id of "UNLOCK" skips the question request, which leaves the list empty and the
            // Next button inert.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source event fires only on the first visit: the flag defaults to true and is set to
        // false right after, on every visit.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK4_13", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule4_13.this);
        }
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        edit.putBoolean("L2TRACK4_13", false);
        edit.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against get(i) on an empty list, before the start reply arrives or when
                // it failed.
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }
                if (isConnected()) {
                    // Example: with the second button checked, optionToSubmit is "b". If the
                    // question's right answer is "b" the right-answer dialog opens, otherwise the
                    // wrong-answer one.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            // The answer is recorded in both branches, so the submitted map holds
                            // wrong answers as well as right ones.
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            // The dialog message is the Desc string followed by the question's
                            // explanation.
                            String ansDesc = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            rightAnswerDialog(ansDesc);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String ansDesc = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            wrongAnswerDialog(ansDesc);
                        }
                    } else {
                        // When neither button is checked, the user is asked to choose one and
                        // nothing is stored.
                        try {
                            AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // The toolbar shows the logo with no title, and its home button is handled in
        // onOptionsItemSelected.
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
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so that the session exists before onCreate calls
        // moduleFourMcqStartAnswer, which reads the user details from it.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Always false; this screen checks its input in the Next button handler instead.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow goes through the level-two back-press dialog instead of closing
        // the screen directly.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_13.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setMcqData() {
        // The question number shown is one-based: an i of 0 shows 1, passed through
        // CommonUtility.convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        // fromHtml with a mode flag exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqOption> mcqOptionList = mMcqTestDataList.get(i).getOptions();
        // Only the first two options are shown, so each question needs at least two options or
        // get(1) throws.
        rbtnOpt1.setText(mcqOptionList.get(0).getValue());
        rbtnOpt2.setText(mcqOptionList.get(1).getValue());

        for (int j = 0; j < mcqOptionList.size(); j++) {
            if (mcqOptionList.get(j).getOption().equals(mMcqTestDataList.get(i).getRightanswer())) {
                val = mcqOptionList.get(j).getValue();
            }
        }
    }

    private void moduleFourMcqStartAnswer(String subModuleID, String event) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            // answers are only sent with the submitting request, not when starting
            if (! event.equals("start")) {
                mMcqBody.setAnswer(ansMap);
            }
            // The same id serves both events, so the server matches the submitted answers to the
            // questions it sent for that id.
            mMcqBody.setSubmoduleid(subModuleID);
            mMcqBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            // The session's user details go as the first call argument, together with the fixed
            // "APP" value and the wrapped body.
            String authString = session.getUserDetails();
            // The progress bar stays up until onResponse or onFailure dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4 moduleFourReg = RetroFitClient.getClientLevel2().create(Module4.class);
            moduleFourReg.moduleFourRegMcq(authString, "APP", mResult).enqueue(new retrofit2.Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    // Dismissed first so that every response path, error replies included, clears
                    // it.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful HTTP reply with a false status flag is ignored, as is
                            // any message other than the two handled below.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                switch (message) {
                                    // "ok" answers the start request: the list is replaced, the
                                    // popup flag is set so the instructions are not shown again,
                                    // and the first question is drawn at i, which is still 0.
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        SharedPreferences.Editor sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                        sharedPreferences.putInt("L2POPUP_FLAG4_13", 1);
                                        sharedPreferences.apply();
                                        setMcqData();
                                        break;
                                    // "your answer stored" answers the submission. It marks
                                    // submodule 13 of module 4 complete and stores the next source
                                    // label. It also stores the next UUID under the key this
                                    // screen falls back to when opened without extras, then opens
                                    // the finish dialog leading to SubModule4_14.
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        sharedPreferences1.putString("SOURCE", "module 4.14.1");
                                        sharedPreferences1.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_13.this, 13, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_13.this, "module 4.13");
                                        String nextSuchna = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_14T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();
                                        MitraDialogs.subModuleFinishDialog(SubModule4_13.this, nextSuchna, SubModule4_14.class, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, for example a null body or
                            // null data, ends in the try-again toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (null != response && !response.isSuccessful() && null != response.errorBody()) {
                        // Error bodies are parsed with the converter from
                        // RetroFitClient.getClient() into the same MMcqTest type, and their
                        // message goes to the shared response handler.
                        Converter<ResponseBody, MMcqTest> converter =
                                RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error = null;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_13.this, error.getMessage());
                        } catch (IOException e) {
                            // If the error body cannot be parsed, a generic try-again dialog is
                            // shown instead.
                            AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // A network failure or timeout calls messageTimeOut and then clears the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request show the same try-again
            // toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows the right-answer popup with the explanation. It cannot be cancelled, so the user
     * leaves it only by its button. That button acts as either continue or finish, depending on
     * its text.
     */
    public void rightAnswerDialog(String message) {
        @SuppressLint("InflateParams") final View alrtDlg = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(alrtDlg);
        alert.setCancelable(false);
        TextView tvHead = (TextView) alrtDlg.findViewById(R.id.tvHead);
        TextView tvMessage = (TextView) alrtDlg.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) alrtDlg.findViewById(R.id.btnOk);

        tvHead.setText(getString(R.string.msgM4_1mAns));
        tvMessage.setText(message);
        // On the last question the button text becomes the finish label. With three questions, at
        // i of 2, size - 1 equals 2 and the text changes; at i of 0 and 1 the layout's default
        // text stays.
        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // The button's current text selects the action, so it must match exactly the
                    // finish string set above.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // Submission takes subMobId, the id the questions were loaded for.
                        String subModuleID = subMobId;
                        moduleFourMcqStartAnswer(subModuleID, "answer");
                    } else {
                        // Advancing scrolls to the top, slides the card in, clears the check, then
                        // moves i on and redraws.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        // Without clearCheck the previous choice would stay selected and could be
                        // recorded for the next question.
                        radioGroup1.clearCheck();
                        i++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // The animation and the transparent background are set on the window before show.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog with the wrong-answer layout and heading; any change to how
     * the button advances or submits must be made in both.
     */
    public void wrongAnswerDialog(String message) {
        @SuppressLint("InflateParams") final View alrtDlg1 = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(alrtDlg1);
        alert.setCancelable(false);
        TextView tvMessage = (TextView) alrtDlg1.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) alrtDlg1.findViewById(R.id.tvHead);
        final Button btnContinue = (Button) alrtDlg1.findViewById(R.id.btnOk);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        tvMessage.setText(message);

        // Same last-question test as in rightAnswerDialog: at i equal to size - 1 the button
        // becomes the finish button.
        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // Finishing submits the whole ansMap under subMobId, whichever dialog was last
                    // shown.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        String subModuleID = subMobId;
                        moduleFourMcqStartAnswer(subModuleID, "answer");
                    } else {
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        i++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_13.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
}
