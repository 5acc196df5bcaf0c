/*
 * Runs a quiz of two-choice questions for one submodule. On creation it takes the submodule id
 * from the intent extra or the saved "NEXTUUID" preference, asks the server to start that
 * submodule and shows the first returned question. Each Next click stores the chosen letter in
 * ansMap and opens a right- or wrong-answer dialog. That dialog's button either moves
 * questionIndex forward or, on the last question, sends ansMap back as an "answer" event. When the
 * server replies "your answer stored", the next submodule's id and source are saved, this
 * submodule is marked complete and a finish dialog leads on to SubModule3_13.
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

public class SubModule3_12 extends BaseActivity implements ActivityInitializer {


    private TextView tvQuestion, tvPrevNext, tvInstruction;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;
    /**
     * Submodule id sent with both the start and the answer event; it stays empty until onCreate
     * resolves it, and the value "UNLOCK" skips the start request.
     */
    private String subMobId = "";
    private MMcqTestData mMcqData;
    /**
     * Holds "a" for the first radio button or "b" for the second, and is compared directly with
     * the question's getRightanswer() value.
     */
    private String optionToSubmit = "";
    /**
     * Starts empty and is replaced by the list from the "ok" start response, so nothing can be
     * answered until that response arrives.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps each question id, as a string, to the chosen letter; answering the same id again
     * overwrites the earlier entry, and the whole map is sent only when the last question is
     * finished.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Zero-based position in mMcqTestDataList, shared by the Next click, both answer dialogs and
     * setMcqData; the screen shows it plus one.
     */
    private int questionIndex = 0;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_12);
        // Runs first because the start request needs the session made in initOther and its
        // response fills the views found in initViews.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // Lookup order: the "SubModule" extra; if there are no extras or that key is missing,
            // the "UUID" saved under NEXTUUID, which defaults to "".
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);

            // With "UNLOCK" no questions load, so a later Next click with a checked option finds
            // index 0 >= size 0 and returns without doing anything.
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

        // One-shot flag: the first opening finds the default true and logs the source event, then
        // the flag is set to false below, so later openings skip the event.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE",
                Context.MODE_PRIVATE).getBoolean("L2TRACK3_12", true)) {

            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("TRACKSOURCE",
                Context.MODE_PRIVATE).edit();
        editor3.putBoolean("L2TRACK3_12", false);
        editor3.apply();

        // Next needs a connection and a checked option; it records the answer before showing any
        // feedback.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }
                        // Guards against the list not being loaded yet, for example size 0 with
                        // index 0, which would otherwise make get() throw.
                        if (questionIndex >= mMcqTestDataList.size()) {
                            return;
                        }
                        // Both branches store the answer in the same way and differ only in which
                        // dialog they open, so wrong answers are submitted as well.
                        if (optionToSubmit.equals(mMcqTestDataList.get(questionIndex).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String description = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            rightAnswerDialog(description);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                            String description = getString(R.string.Desc) + mMcqTestDataList.get(questionIndex).getDescription();
                            wrongAnswerDialog(description);

                        }
                    } else {
                        // Reached when neither radio button is checked; the dialog asks the user
                        // to pick one.
                        try {
                            AlertDialogManager.showDialog(SubModule3_12.this, getString(R.string.dialog_title),
                                    getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        final Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setLogo(R.drawable.aviratalogolt);
        myToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvInstruction = findViewById(R.id.tvInstruction);
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.M3_12I)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.M3_12I), Html.FROM_HTML_MODE_LEGACY));
        }


        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        final ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // Order matters: initOther creates the session, then the toolbar is set up, then the views
        // are looked up.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is routed through AlertDialogManager.backPressedL2 instead of
            // the default up navigation.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule3_12.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Precondition: questionIndex < list size and the current question has at least two options,
     * since options 0 and 1 are read unguarded.
     */
    private void setMcqData() {
        // The one-based question number is passed through CommonUtility.convertNumbers, so index 0
        // is shown as that form of "1".
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex + 1)));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqOption> options = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
    }

    /**
     * Builds an MMcqBody inside an MResult; "start" attaches no answers, while any other event
     * attaches ansMap. Both events send subMobId and the session token.
     */
    private void moduleOneMcqStartAnswer(String subMobId, String startAnswer) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            if (startAnswer.equals("start")) {
            } else {
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(subMobId);
            mMcqBody.setEvent(startAnswer);
            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);
            final String uuidToken = session.getUserDetails();
            // The progress bar stays on screen until onResponse or onFailure dismisses it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module3 api = RetroFitClient.getClientLevel2().create(Module3.class);
            Call<MMcqTest> mcallback = api.moduleThreeMcq(uuidToken, "APP", mResult);
            mcallback.enqueue((new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only a successful response with status true is acted on, and only
                            // for the two messages below; any other message leaves the screen as
                            // it is.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":

                                        // The list is replaced and the question at the current
                                        // questionIndex, 0 on first load, is shown.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();

                                        break;
                                    case "your answer stored":
                                        mMcqData = response.body().getData();

                                        // Records where the next screen is coming from, for later
                                        // reading by other code.
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE",
                                                Context.MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE", "module 3.13.1");
                                        editor2.apply();

                                        //To Check UnLock MSG
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_12.this, 12, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_12.this, "module 3.12");

                                        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID",
                                                Context.MODE_PRIVATE).edit();
                                        // Saves the server's next id; onCreate of a later screen
                                        // can fall back to it when no extra is passed.
                                        editor3.putString("UUID", mMcqData.getNextuuid());
                                        editor3.apply();

                                        // The finish message wraps the next submodule's title in
                                        // quotes between two fixed phrases.
                                        String message = getString(R.string.msg1TO5_2Success) + " ' "
                                                + getString(R.string.M3_13T) + " ' "
                                                + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule3_12.this, message, SubModule3_13.class, false);


                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        // A non-2xx response body is parsed as MMcqTest with the converter from
                        // RetroFitClient.getClient(), and its message is handed to
                        // ResponseConstants; if parsing fails, a "try again" dialog is shown.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest errorResponce;
                            try {
                                errorResponce = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_12.this, errorResponce.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule3_12.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));

                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network failure or timeout: a timeout message is shown and the progress bar
                    // is removed.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            }));
        } catch (Exception e) {
            // Catches errors thrown while building or queuing the request.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Popup for a correct answer; it cannot be cancelled, so its button is the only way on.
     */
    public void rightAnswerDialog(String description) {

        final View guestDialogView = View.inflate(SubModule3_12.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_12.this).create();
        alert.setView(guestDialogView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) guestDialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView alertTitle = (TextView) guestDialogView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) guestDialogView.findViewById(R.id.btnOk);

        alertTitle.setText(description);

        // On the last question, for example size 3 and index 2, the button label becomes the
        // finish text.
        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    // Which branch runs depends on the button's label, so the label set above is
                    // what separates finishing from advancing.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The answers go under subMobId, the submodule whose questions were
                        // started.
                        String subModuleId = subMobId;
                        moduleOneMcqStartAnswer(subModuleId, "answer");
                    } else {
                        // The screen scrolls back to the top, the card slides in, and the check is
                        // cleared so the next question needs a fresh choice before Next works.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();

                        // Safe to advance here because the finish branch handles the last index,
                        // so questionIndex + 1 is always below the list size.
                        questionIndex = questionIndex + 1;
                        setMcqData();

                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // The window animation is set before show(); the transparent background lets the popup
        // layout's own shape show through.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog but with the wrong-answer layout and heading; the answer has
     * already been stored in ansMap.
     */
    public void wrongAnswerDialog(String description) {

        final View guestDialogView = View.inflate(SubModule3_12.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_12.this).create();
        alert.setView(guestDialogView);
        alert.setCancelable(false);

        TextView alertTitle = (TextView) guestDialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) guestDialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        final Button btnContinue = (Button) guestDialogView.findViewById(R.id.btnOk);

        alertTitle.setText(description);


        // The last question gets the finish label, just as in the right-answer dialog.
        if ((mMcqTestDataList.size() - 1) == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    // Finishing sends every stored answer, right or wrong, in one "answer"
                    // request.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The same id as the right-answer dialog: subMobId.
                        String nextuuid = subMobId;
                        moduleOneMcqStartAnswer(nextuuid, "answer");
                    } else {
                        // Same advance steps as the right-answer dialog: scroll up, animate, clear
                        // the check, then show the next index.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();

                        questionIndex = questionIndex + 1;
                        setMcqData();
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule3_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // The transparent background and window animation match the right-answer popup.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

}
