/*
 * Runs a four-option quiz screen that fetches a question list from the server, checks each
 * selected answer locally and submits the collected answers at the end. onCreate works out the
 * sub-module id and calls moduleFourMcqStartAnswer with "start". An "ok" reply fills
 * mMcqTestDataList, and setMcqData shows the question at index i. The Next button compares the
 * chosen letter with the question's right answer and opens a right or wrong dialog, and that
 * dialog's button either moves i forward or sends ansMap with "answer". A "module4 finish" reply
 * writes completion state to several SharedPreferences files and shows the module-finish dialog.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class SubModule4_15 extends BaseActivity implements ActivityInitializer{

    /**
     * subMobId is the id sent with the start request; optionToSubmit holds the letter "a" to "d"
     * of the last checked radio button.
     */
    private String subMobId = "", optionToSubmit = "";
    private SessionManager session;
    /**
     * Holds the data of the most recent reply; the finish branch reads its module-5 flag.
     */
    private MMcqTestData mMcqData;
    /**
     * Starts empty and is replaced as a whole on an "ok" reply, so before any load the size guard
     * in the Next handler returns early.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Keys are question ids as strings and values are option letters; answering the same question
     * again overwrites its entry, and the map is sent only with non-start events.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    private TextView tvQuestion, tvPrevNext;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private RadioGroup radioGroup1;
    private CardView cvMcq;
    private ScrollView svMcq;
    private Button btnNext;

    /**
     * Position of the shown question in mMcqTestDataList; only the dialogs' continue buttons
     * advance it, and it also drives the counter text and the finish label.
     */
    private int i = 0;
    /**
     * Text of the correct option for the current question, set by setMcqData and put into the
     * feedback dialogs; it keeps its old value if no option letter matches.
     */
    private String val = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_15);
        // Must run before the rest of onCreate, because the start request needs session and the
        // Next listener below needs btnNext.
        init();

        try {
            Bundle levelTwoIntent = getIntent().getExtras();
            // With no extras at all, the id comes from the "NEXTUUID" preferences, defaulting to
            // an empty string.
            if (levelTwoIntent == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            } else {
                subMobId = levelTwoIntent.getString("SubModule");
                // Extras can exist without the "SubModule" key, so the same preference fallback
                // applies here.
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }


            SharedPreferences latestPopupSharedPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            // Defaults to 0, so the instruction popup appears on every open until an "ok" start
            // reply stores 1.
            int popup = latestPopupSharedPrefs.getInt("L2POPUP_FLAG4_15", 0);
            if (popup != 1) {
                MitraDialogs.instructionPopup(SubModule4_15.this, getString(R.string.msgSuchana)
                        , getString(R.string.beforeMcq));
            }

            Log.e("Module", ":" + subMobId);
            // "UNLOCK" skips the start request, which leaves the question list empty.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences hideL2TrackSourcePrefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the source event fires on the first open only; the flag is written
        // false right after.
        if (hideL2TrackSourcePrefs.getBoolean("L2TRACK4_15", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule4_15.this);
        }

        SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor5.putBoolean("L2TRACK4_15", false);
        editor5.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    // The buttons share one RadioGroup, so at most one is checked, and the chain
                    // maps them by position to "a" to "d".
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                        } else if (rbtnOpt4.isChecked()) {
                            optionToSubmit = "d";
                        }
                        // Guards against an unloaded or exhausted list so that get(i) cannot
                        // throw.
                        if (i >= mMcqTestDataList.size()) { return; }
                        // Case-sensitive match on the letter; for example, rbtnOpt3 checked gives
                        // "c", and a rightanswer of "c" opens the right dialog. Both branches
                        // record the answer the same way and differ only in the dialog.
                        if (optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer())) {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);

                            // Combines the correct option text (val) and the question's
                            // description under two resource labels.
                            String description = getString(R.string.Yogya) + val + "\n\n"+getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            rightAnswerDialog(description);
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                            String description = getString(R.string.Yogya) + val + "\n\n"+getString(R.string.Desc) + mMcqTestDataList.get(i).getDescription();
                            wrongAnswerDialog(description);
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule4_15.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule4_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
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
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);

        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes to the shared level-two back handler instead of the default behaviour.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_15.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders question i; it needs i within the list and at least four options, which are mapped
     * by position to the four buttons.
     */
    private void setMcqData() {
        // Shows the one-based number; for example, i = 0 passes "1" to convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i+1)));

        // Html.fromHtml(String) is deprecated from API 24, so N and above use the overload that
        // takes FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        List<MMcqOption> mMcqOptionList = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(mMcqOptionList.get(0).getValue());
        rbtnOpt2.setText(mMcqOptionList.get(1).getValue());
        rbtnOpt3.setText(mMcqOptionList.get(2).getValue());
        rbtnOpt4.setText(mMcqOptionList.get(3).getValue());

        // The loop variable shadows the field, so this.i is the question index. The last option
        // whose letter equals rightanswer sets val.
        for (int i = 0; i < mMcqOptionList.size(); i++) {
            if (mMcqOptionList.get(i).getOption().equals(mMcqTestDataList.get(this.i).getRightanswer())) {
                val = mMcqOptionList.get(i).getValue();
            }
        }
    }

    /**
     * Builds the request body, shows a progress bar and enqueues the call. "start" omits the
     * answers and any other event includes ansMap; both callbacks dismiss the progress bar.
     */
    private void moduleFourMcqStartAnswer(String subModuleId, String event) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            if (!event.equals("start")) {
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(subModuleId);
            mMcqBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);
            // The session's stored user details are passed as the first call argument and "APP" as
            // the second.
            String authorization = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule4_15.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4 module4 = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MMcqTest> moduleFourSectionDetailsCall = module4.moduleFourRegMcq(authorization, "APP", mResult);
            moduleFourSectionDetailsCall.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A false status, or a message other than the two cases below, ends with no
                    // visible change apart from the dismissed progress bar.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // A null body or null message throws a NullPointerException here,
                                // which the catch below turns into a retry toast.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        // Replaces the list; setMcqData then shows the question at
                                        // the current i, which is 0 on the first load.
                                        mMcqTestDataList = mMcqData.getResult();

                                        SharedPreferences popupSharedPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = popupSharedPrefs.edit();
                                        // Marks the instruction popup as seen so that onCreate
                                        // stops showing it.
                                        editor2.putInt("L2POPUP_FLAG4_15", 1);
                                        editor2.apply();
                                        setMcqData();
                                        break;

                                    // Reached after the answers are submitted; it stores the
                                    // module-5 flag, adds 4 to the completed-module list, sets the
                                    // next source and records sub-module 15.
                                    case "module4 finish":

                                        mMcqData = response.body().getData();

                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putBoolean("MODULE_5", mMcqData.isModule5());
                                        editor.apply();

                                        SharedPreferences completeModuleListPrefs = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        String modulelist = completeModuleListPrefs.getString("IDLIST", "");
                                        Gson gson = new Gson();
                                        // Gson returns null for the empty default string, so the
                                        // check below starts a new list in that case.
                                        List<Integer> completionList = gson.fromJson(modulelist, new TypeToken<ArrayList<Integer>>() { }.getType());
                                        if (completionList == null) {
                                            completionList = new ArrayList<>();
                                        }
                                        completionList.add(Integer.valueOf(4));
                                        String completelist = new Gson().toJson(completionList);
                                        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                        editor3.putString("IDLIST", completelist);
                                        editor3.apply();

                                        SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor4.putString("SOURCE", "module 5");
                                        editor4.apply();

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_15.this, 15, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_15.this, "module 4.15");

                                        // Joins quoted module names with the success strings for
                                        // the finish dialog.
                                        String moduleFinish = "'" + getString(R.string.LevelTwoModuleFour) + "' " + getString(R.string.msgSuccessTwo) + " '" + getString(R.string.LevelTwoModuleFive) + "' " + getString(R.string.msgSuccessFour);
                                        MitraDialogs.moduleFinishDialog(SubModule4_15.this, moduleFinish, getString(R.string.msgmodule4Completed));
                                        break;

                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter =
                                RetroFitClient.getClient().responseBodyConverter(
                                        MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_15.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule4_15.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Covers network failures and timeouts; a timeout message is shown and the
                    // progress bar is dismissed.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Not cancelable, so the only way out is the continue button, which either moves to the next
     * question or submits the answers.
     */
    public void rightAnswerDialog(String description) {
        final View popupView = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(popupView);
        alert.setCancelable(false);

        TextView tvHead = (TextView) popupView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tvDescription = (TextView) popupView.findViewById(R.id.tvlblMessage);
        final Button btnContinue = (Button) popupView.findViewById(R.id.btnOk);

        tvDescription.setText(description);

        // On the last question the button label changes, and the click handler later reads that
        // label to decide between finishing and advancing.
        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                if (isConnected()) {

                    // The choice rests on comparing the label with R.string.msgFinishExam, so the
                    // setText above and this check must use the same resource.
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {

                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Answers are submitted with the id stored in "NEXTUUID" rather than
                        // subMobId.
                        String nextSubModuleId = sharedPreferences.getString("UUID", "");

                        moduleFourMcqStartAnswer(nextSubModuleId, "answer");
                    } else {

                        // Scrolls to the top, animates the card and clears the selection so the
                        // previous choice does not carry over, then increments i and renders.
                        svMcq.fullScroll(View.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        radioGroup1.clearCheck();
                        i++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // The window animation and transparent background are set before show so that they apply
        // when the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog, with only the layout and heading differing, so changes to
     * one usually belong in both.
     */
    public void wrongAnswerDialog(String description) {
        final View popupView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(popupView);
        alert.setCancelable(false);

        TextView tvDescription = (TextView) popupView.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) popupView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = (Button) popupView.findViewById(R.id.btnOk);

        tvDescription.setText(description);

        // The last-question label change works as in rightAnswerDialog.
        if (mMcqTestDataList.size() - 1 == i) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

                if (isConnected()) {

                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {

                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Uses the "NEXTUUID" id for submission, as the right-answer dialog does.
                        String nextSubModuleId = sharedPreferences.getString("UUID", "");

                        moduleFourMcqStartAnswer(nextSubModuleId, "answer");
                    } else {

                        svMcq.fullScroll(View.FOCUS_UP);
                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                        // Clears the checked option before i advances so that the next question
                        // starts with nothing selected.
                        radioGroup1.clearCheck();
                        i++;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_15.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
}
