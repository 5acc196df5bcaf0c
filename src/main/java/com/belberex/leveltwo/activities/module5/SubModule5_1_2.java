/*
 * Runs a two-option multiple-choice quiz for one sub-module and reports the answers to a server.
 * On creation it resolves the sub-module id from the intent extras, or else from the "NEXTUUID"
 * preferences, then asks the server to "start", which fills the question list. Next stores the
 * chosen option in ansMap under the question id and opens an explanation dialog. That dialog
 * either shows the next question by raising i or, on the last question, sends every stored answer
 * with the "answer" event. A "your answer stored" reply saves the next source and next id to
 * preferences and opens a finish dialog leading to SubModule5_2.
 */
package com.belberex.leveltwo.activities.module5;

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
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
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

//mcq
public class SubModule5_1_2 extends BaseActivity implements ActivityInitializer{
    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;
    private SessionManager session;
    /**
     * Holds the data part of the latest server reply; it is replaced on both the "ok" and "your
     * answer stored" replies.
     */
    private MMcqTestData mMcqData;
    /**
     * subMobId is the sub-module id used both to start the quiz and to submit its answers;
     * optionToSubmit holds "a" or "b" for the option last chosen.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Empty until the "start" reply arrives, so Next records nothing before the questions load.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps each question id, as a string, to "a" or "b"; a repeated id overwrites the earlier
     * choice, so each question keeps one answer.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Zero-based index of the question on screen, shared by setMcqData, the Next handler and the
     * dialog's Continue button.
     */
    private int i = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initToolbar and initViews look up views in
        // it.
        setContentView(R.layout.activity_sub_module5_1_2);

        init();

        try {
            // get the SubModuleId
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, the id stored under "UUID" by an earlier finished submission
            // is used, or "" if none was ever stored.
            if (bundle == null)
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            else {
                subMobId = bundle.getString("SubModule");
                // Extras can exist without a "SubModule" key, which yields null here, so the same
                // stored id is used as a fallback.
                if (subMobId == null) {
                    //get the nextuuid
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // "UNLOCK" skips the start request, leaving the question list empty.
            if (!subMobId.equals("UNLOCK")) {
                //check internet connection
                if (isConnected())
                    moduleFiveMcqStartAnswer(subMobId, "start");
                else AlertDialogManager.showDialog(SubModule5_1_2.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Firebase L2TRACK5_1_2 True/False
        boolean getFirebaseStatus = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                .getBoolean("L2TRACK5_1_2", true);

        if (getFirebaseStatus)
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule5_1_2.this);
        //tracksource ="L2TRACK5_1_2"
        SharedPreferences.Editor trackSourceEdit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        trackSourceEdit.putBoolean("L2TRACK5_1_2", false);
        trackSourceEdit.apply();


        //btnNext
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // At least one option must be checked; otherwise the else branch asks the user
                    // to choose one.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            // The first radio button maps to "a" and the second to "b", matching
                            // option indexes 0 and 1 in setMcqData.
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        }

                        // Guards against an empty list, for example when the start request failed
                        // or was skipped.
                        if (i < mMcqTestDataList.size()) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            // The description is shown as feedback; moving to the next question
                            // happens only from that dialog's button.
                            rightAnswerDialog(mMcqTestDataList.get(i).getDescription());
                        }

                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule5_1_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else AlertDialogManager.showDialog(SubModule5_1_2.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
        });
    }
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only set once setSupportActionBar has run on the line above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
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
        // The toolbar's up arrow goes through the level-two back dialog instead of closing
        // directly; returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule5_1_2.this);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }


    /**
     * Renders question i: the counter is one-based, so i = 0 shows "1", passed through
     * CommonUtility.convertNumbers before display.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        // The one-argument Html.fromHtml is deprecated from API 24 (N), so newer devices pass
        // FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        else
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));

        // Only the first two options are shown, so each question needs at least two entries in its
        // option list.
        List<MMcqOption> optionList = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(optionList.get(0).getValue());
        rbtnOpt2.setText(optionList.get(1).getValue());
    }


    @Override
    public boolean checkValidation() {
        // Required by ActivityInitializer; here it always reports false.
        return false;
    }


    /**
     * Builds the request body from the sub-module id and event, wraps it in MResult, and posts it
     * with the session token and "APP". The reply message then picks between loading questions and
     * finishing the sub-module.
     */
    private void moduleFiveMcqStartAnswer(final String refId1, final String action) {
        try {
            MBody3_5_2 body3_3 = new MBody3_5_2();
            // The "start" request carries no answers; every other event sends the whole ansMap.
            if (!action.equals("start"))
                body3_3.setUseranswer(ansMap);
            body3_3.setSubmoduleid(refId1);
            body3_3.setEvent(action);

            MResult mResult = new MResult();
            mResult.setBody(body3_3);
            //get the session data using shared pref
            String token = session.getUserDetails();
            //dialog
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            //init the retrofit
            Module5 request2 = RetroFitClient.getClientLevel2().create(Module5.class);
            //enqueue the call
            request2.moduleFiveRegMcq(token, "APP", mResult).enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    //check for responce successful
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored without any message to the
                            // user.
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                // Messages other than these two cases fall through silently; a
                                // null message throws here and is caught below, showing the retry
                                // toast.
                                switch (msg) {
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        // Replaces the list; i is not reset here, so on the first
                                        // start it is still 0.
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        // set the next source
                                        SharedPreferences.Editor uuidSourceEdit = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        // Records which sub-module source comes next.
                                        uuidSourceEdit.putString("SOURCE", "module 5.2");
                                        uuidSourceEdit.apply();
                                        //set finish Module 5.1
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_1_2.this, 1, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_1_2.this, "module 5.1");
                                        // set the uuid
                                        SharedPreferences.Editor uuidChangeEdit = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        uuidChangeEdit.putString("UUID", mMcqData.getNextuuid());
                                        uuidChangeEdit.apply();
                                        //next context
                                        String msgToTap = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M5_2T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        // Shows the completion text built above and points the
                                        // dialog at SubModule5_2 as the next screen.
                                        MitraDialogs.subModuleFinishDialog(SubModule5_1_2.this, msgToTap, SubModule5_2.class, true);
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Exception Out", " : " + ex.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule5_1_2.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule5_1_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Network failures and timeouts both show the timeout message.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception ex) {
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows the explanation for the current question in a non-cancelable dialog, so the user can
     * only go on through its button.
     */
    public void rightAnswerDialog(String description) {
        View view = View.inflate(this, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        final Button btnContinue = view.findViewById(R.id.btnOk);
        tvHead.setText(getString(R.string.think));
        tvMessage.setText(description);
        // On the last question the button label switches to the finish text, and the click handler
        // below uses that label to choose between submitting and advancing.
        if (mMcqTestDataList.size() - 1 == i)
            btnContinue.setText(getString(R.string.msgFinishExam));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                //check the interent connecton
                if (isConnected())
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // The submission uses subMobId, the id whose questions were started.
                        String refId1 = subMobId;
                        moduleFiveMcqStartAnswer(refId1, "answer");
                    } else {
                        // Scrolls back to the top so the next question starts in view.
                        svMcq.fullScroll(View.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        // Clearing the check makes the user pick again for the next question
                        // instead of carrying the last choice over.
                        radioGroup1.clearCheck();
                        // i is raised before setMcqData so the next question is rendered; it never
                        // passes the last index, because the last question submits instead.
                        i += 1;
                        setMcqData();
                    }
                else AlertDialogManager.showDialog(SubModule5_1_2.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
        });

        // The window's animation and transparent background are set before show() so they apply
        // when the dialog opens.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

}
