/*
 * Runs a two-option quiz for one submodule. onCreate finds the submodule id from the "SubModule"
 * extra or from the UUID stored under "NEXTUUID", then sends a "start" event through Retrofit to
 * load the questions. setMcqData shows the question at index i. The Next button stores the picked
 * letter in ansMap and opens a right-answer or wrong-answer dialog. That dialog's button either
 * moves to the next question or, on the last question, sends an "answer" event carrying ansMap.
 * The reply to that event stores the next UUID and offers to open SubModule4_10.
 */
package com.belberex.leveltwo.activities.module4;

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
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_9 extends BaseActivity implements ActivityInitializer {

    /**
     * Id sent with every request; the value "UNLOCK" skips the start request, so no questions are
     * loaded.
     */
    private String subMobId = "";

    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private CardView cvMcq;
    private ScrollView svMcq;

    /**
     * Letter of the current pick: "a" for the first radio button, "b" for the second; compared
     * with the question's getRightanswer().
     */
    private String optionToSubmit = "";
    private SessionManager session;
    private Button btnNext;

    /**
     * Payload of the latest successful response: it holds the question list after "ok" and the
     * next UUID after "your answer stored".
     */
    private MMcqTestData mMcqData;

    /**
     * Starts empty and is replaced only by an "ok" response, so Next does nothing until the
     * questions arrive.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();

    /**
     * Maps each question id, as a string, to the chosen letter; a repeated put for the same
     * question keeps the last letter. It is sent only with the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    /**
     * Zero-based index of the question on screen, shown to the user as i + 1; only the dialog
     * buttons advance it.
     */
    private int i = 0;
    /**
     * Text of the option whose letter matches the right answer, filled in by setMcqData.
     */
    private String val = "";

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first because the listeners and the request below use the views and the
        // session it assigns.
        setContentView(R.layout.activity_sub_module4_9);

        init();

        try {
            // The id falls back to "UUID" under "NEXTUUID" (default "") when there are no extras
            // or the "SubModule" key is absent; this is the same key this activity writes once its
            // answers are stored.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }

            // The instruction popup appears on every launch until an "ok" response writes 1 to
            // L2POPUP_FLAG4_9, so it keeps reappearing until the questions have loaded once.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int flag = sharedPreferences.getInt("L2POPUP_FLAG4_9", 0);
            if (flag != 1) {
                //This method use for show rule information
                MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
            }
            Log.e("Module", ":" + subMobId);

            // When offline, only a connection dialog is shown and the start request is not retried
            // here.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    moduleOneMcqStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
            // Exceptions in this block are only printed; the tracking code below still runs.
            e.printStackTrace();
        }

        // The flag defaults to true and is set to false right after, so the source event fires
        // only on the first open, until app data is cleared.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        if (preferences.getBoolean("L2TRACK4_9", true)) {
            FireBaseCustomEvents firebase = new FireBaseCustomEvents();
            firebase.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE)).edit();
        editor.putBoolean("L2TRACK4_9", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    // With nothing selected the user gets a prompt and no answer is recorded.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule4_9.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (i < mMcqTestDataList.size()) {
                        if (rbtnOpt1.isChecked())
                            optionToSubmit = "a";
                        else if (rbtnOpt2.isChecked())
                            optionToSubmit = "b";

                        // Both branches record the answer in the same way; correctness only
                        // decides which dialog opens. Each dialog gets the question's description
                        // prefixed with R.string.Desc.
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String finalDescription = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();

                            rightAnswerDialog(finalDescription);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String finalDescription = getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();

                            wrongAnswerDialog(finalDescription);
                        }
                    }

                } else
                    AlertDialogManager.showDialog(SubModule4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        // Removes the gap between the up arrow and the logo.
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
        // initOther runs before the views exist so that session is ready before any request reads
        // its token.
        session = new SessionManager(this);
        // The instance is not kept; the dialogs later read the static
        // ActivityLayoutAnimation.slideLeft.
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
        // The up arrow is handled by AlertDialogManager.backPressedL2 and consumed; other items go
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders question i. The number is i + 1 passed through CommonUtility.convertNumbers, so
     * index 0 shows as the converted form of "1". The HTML is parsed in legacy mode on Android N
     * and later, and with the single-argument call before N. Only the first two options are shown,
     * so each question needs at least two.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));

        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        List<MMcqOption> dataList = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(dataList.get(0).getValue());
        rbtnOpt2.setText(dataList.get(1).getValue());

        // The loop variable hides the field i, hence this.i in the comparison. If several options
        // match, the last one wins; if none match, val keeps its old value.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getOption().equals(mMcqTestDataList.get(this.i).getRightanswer())) {
                val = dataList.get(i).getValue();
            }
        }
    }

    /**
     * Sends the quiz request. The "start" event carries no answers; any other eventFlag attaches
     * ansMap. The body is wrapped in MResult, authorised with the session token and sent with
     * "APP". The progress bar shown here is dismissed in both callbacks.
     */
    private void moduleOneMcqStartAnswer(final String subMdId, final String eventFlag) {
        try {
            MMcqBody reqData = new MMcqBody();
            if (!eventFlag.equals("start"))
                reqData.setAnswer(ansMap);
            reqData.setSubmoduleid(subMdId);
            reqData.setEvent(eventFlag);

            MResult request = new MResult();
            request.setBody(reqData);

            String token = session.getUserDetails();

            final LoadingProgressBar mProgressDialog = new LoadingProgressBar(this);
            mProgressDialog.showProgressBar(getString(R.string.progress_msg));

            Module4 mModuleApi = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> moduleResponseCall = mModuleApi.moduleFourRegMcq(token, "APP", request);

            moduleResponseCall.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    mProgressDialog.dismissProgressBar();

                    // Only a status of true with the message "ok" or "your answer stored" leads to
                    // any action; other messages only dismiss the progress bar.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {
                                    case "ok":
                                        // The list is replaced and the popup is marked as seen;
                                        // setMcqData then shows index i, which is 0 on the first
                                        // load.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        SharedPreferences sharedPreferences = getApplicationContext().
                                                getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("L2POPUP_FLAG4_9", 1);
                                        editor.apply();
                                        setMcqData();
                                        break;
                                    case "your answer stored":

                                        // Completion path: records "module 4.10.1" as the next
                                        // source, updates the completion lists, stores the next
                                        // UUID and opens the finish dialog that leads to
                                        // SubModule4_10.
                                        mMcqData = response.body().getData();

                                        SharedPreferences sharedSource = (getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE));
                                        SharedPreferences.Editor edtS = sharedSource.edit();
                                        edtS.putString("SOURCE", "module 4.10.1");
                                        edtS.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_9.this, 9, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_9.this, "module 4.9");

                                        // Store Next module UUID
                                        SharedPreferences sharedPreferences2 = getApplicationContext().
                                                getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                        // Stored under the key onCreate reads when launched
                                        // without the "SubModule" extra, which lets the following
                                        // screen find its id.
                                        editor2.putString("UUID", mMcqData.getNextuuid());
                                        editor2.apply();

                                        String finishString = getString(R.string.msg1TO5_2Success) + " ' "
                                                + getString(R.string.M4_10T) + " ' " + getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog(SubModule4_9.this, finishString, SubModule4_10.class, false);

                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while handling the reply, such as a null body, ends in
                            // a retry toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // Failed responses have their error body decoded as MMcqTest with the
                        // converter from RetroFitClient.getClient(). The message goes to
                        // handleCommonResponces; an unreadable body shows a retry dialog.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> v = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            try {
                                MMcqTest errorResponse = v.convert(response.errorBody());
                                String msg = errorResponse.getMessage();

                                ResponseConstants.handleCommonResponces(SubModule4_9.this, msg);
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule4_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network failure: a timeout message is shown and the progress bar is
                    // dismissed.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    mProgressDialog.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows the correct-answer dialog, which cannot be cancelled, so the button is the only way
     * forward. On the last question (i == size - 1) the button text becomes the finish label. The
     * click handler compares the text with that label to choose its action. For example, with 5
     * questions, i = 4 sends "answer", while i = 2 moves to index 3.
     */
    public void rightAnswerDialog(String finalDescription) {
        // Inflate the popup layout
        View promptsView = View.inflate(this, R.layout.layout_right_answer_popup, null);

        //Initialize the Alert Dialog
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(promptsView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) promptsView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView lblMessage = (TextView) promptsView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) promptsView.findViewById(R.id.btnOk);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            lblMessage.setText(Html.fromHtml(finalDescription));
        } else {
            lblMessage.setText(Html.fromHtml(finalDescription, Html.FROM_HTML_MODE_LEGACY));
        }

        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alert.dismiss();

                // When offline the dialog is already dismissed and i is unchanged, so Next can be
                // pressed again; the repeated answer overwrites the same ansMap key.
                if (isConnected()) {
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        String subMdId = subMobId;

                        moduleOneMcqStartAnswer(subMdId, "answer");
                    } else {
                        // The view scrolls to the top and the card slides in. The group is cleared
                        // so the next question starts with nothing selected; otherwise the
                        // previous pick would carry over and could be submitted unchanged.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        i = i + 1;
                        setMcqData();
                    }
                } else
                    AlertDialogManager.showDialog(SubModule4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });

        // The animation style and the transparent background are set before show so that they
        // apply to this window.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog, with the wrong-answer layout and heading; the finish label
     * on the last question again decides between submitting and advancing.
     */
    public void wrongAnswerDialog(String finalDescription) {

        // Inflate the popup layout
        View promptsView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);

        //Initialize the Alert Dialog
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(promptsView);
        alert.setCancelable(false);

        final TextView lblMessage = (TextView) promptsView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) promptsView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = (Button) promptsView.findViewById(R.id.btnOk);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            lblMessage.setText(Html.fromHtml(finalDescription));
        } else {
            lblMessage.setText(Html.fromHtml(finalDescription, Html.FROM_HTML_MODE_LEGACY));
        }

        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        String subMdId = subMobId;

                        moduleOneMcqStartAnswer(subMdId, "answer");
                    } else {
                        // Same reset order as in the correct-answer dialog: scroll, animate, clear
                        // the selection, then increment i before rendering so that setMcqData
                        // reads the new index.
                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();

                        i = i + 1;
                        setMcqData();
                    }
                } else
                    AlertDialogManager.showDialog(SubModule4_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }
}
