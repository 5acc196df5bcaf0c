/*
 * Runs a three-step practice quiz in which each statement offers two choices, and then reports the
 * sub-module as finished to the server. onCreate loads the quiz from a bundled JSON asset, shows
 * the first statement and wires the radio group and the submit button. Picking a choice pops up
 * that option's explanation. Each submit advances the shared index i until the button turns into
 * the finish button. Pressing it then sends a "finish" event for the stored sub-module UUID
 * through Retrofit, and a success response updates several SharedPreferences entries that the next
 * screen and later visits read.
 */
package com.welrevia.levelone.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class ProblmToSol4_7 extends BaseActivity implements ActivityInitializer,  ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * View references that initViews fills in; setStatementView and displayAnswerPopup rewrite
     * their text for each statement.
     */
    private TextView tvQuestion, tvStatementId, tvStatement;
    private ScrollView svRoot;
    private CardView cvMcqLayout;
    private RadioGroup rgMcq;
    private RadioButton rbtMcqOpt1, rbtMcqOpt2, rbtMcqOpt3, rbtMcqOpt4;
    private Button btnSubmitStatement;
    private SessionManager session;
    /**
     * The options of the statement now on screen, replaced by setStatementView; displayAnswerPopup
     * reads entries 0 and 1 from it.
     */
    private List<OptionM4> optionM4sCls;
    /**
     * Index of the current statement, shared by setStatementView, getNextStatementIfAnsTrue and
     * the first question lookup; it runs 0, 1, 2 as the user submits.
     */
    private int i = 0;
    /**
     * Replaced wholesale by getStatement with the list parsed from the asset, so the empty list
     * only exists before onCreate reaches that call.
     */
    private List<ResponseM4> responseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problm_to_sol4_7);
        // init must run first because it binds the views and creates the session used later by
        // moduleFourStart.
        init();

        SharedPreferences init_popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int init_popup_flag = init_popup.getInt("POPUP_FLAG", 0);
        // The flag is written as 1 only after a successful finish call, so the instruction popup
        // appears on every visit until this sub-module has been completed once.
        if (init_popup_flag != 1) {
            AlertDialogManager.displayInstructionPopup(ProblmToSol4_7.this, getString(R.string.msgM4_7mInstruction));
        }

        getStatement();
        // i is still 0 here, so the first response's question is shown; getStatement must have run
        // or responseList would still be empty and get(0) would throw.
        tvQuestion.setText(responseList.get(i).getQuestion());
        setStatementView();

        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rbtMcqOpt1.isChecked()) {
                    displayAnswerPopup();
                } else if (rbtMcqOpt2.isChecked()) {
                    displayAnswerPopup();
                }
            }
        });

        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before anything else, so while offline the button only
                // shows the disconnect dialog and neither advances nor submits.
                if (isConnected()) {
                    if (!(rbtMcqOpt1.isChecked()) && !(rbtMcqOpt2.isChecked()) && !(rbtMcqOpt3.isChecked()) && !(rbtMcqOpt4.isChecked())) {
                        try {
                            AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The button label doubles as the state flag: until
                        // getNextStatementIfAnsTrue sets the finish text, a press advances; once
                        // the label matches it, a press submits.
                        if (!btnSubmitStatement.getText().equals(getString(R.string.msgFinishExam))) {
                            getNextStatementIfAnsTrue();
                            svRoot.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            svRoot.fullScroll(ScrollView.FOCUS_DOWN);
                            //api calling
                            final SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            final String uuid = sp.getString("UUID", "");
                            // A stored value of "UNLOCK" skips both the server call and the
                            // analytics event; with no stored value the empty default is sent as
                            // the UUID.
                            if (!uuid.equals("UNLOCK")) {
                                moduleFourStart(uuid);

                                final SharedPreferences trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                // Defaults to true, so the module-source event fires the first
                                // time this branch runs and the flag is then set to false, which
                                // stops it on later submits.
                                final boolean moduleSource = trackSource.getBoolean("TRACK4_7", true);

                                if (moduleSource) {
                                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                    fireBaseCustomEvents.generateModuleSourceEvent(ProblmToSol4_7.this);
                                }
                                final SharedPreferences.Editor trackEdit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                trackEdit.putBoolean("TRACK4_7", false);
                                trackEdit.apply();

                            }
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Sets up the toolbar with a logo and an up arrow and no title; the up arrow is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        LinearLayout llMain = findViewById(R.id.llMain);

        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llRootStatement = findViewById(R.id.llRootStatement);
        LinearLayout llStatement = findViewById(R.id.llStatement);
        LinearLayout llOption = findViewById(R.id.llOption);

        tvQuestion = findViewById(R.id.tvQuestion);
        tvStatementId = findViewById(R.id.tvStatementId);
        tvStatement = findViewById(R.id.tvStatement);
        svRoot = findViewById(R.id.svRoot);
        cvMcqLayout = findViewById(R.id.cvMcqLayout);
        rgMcq = findViewById(R.id.rgMcq);
        rbtMcqOpt1 = findViewById(R.id.rbtMcqOpt1);
        rbtMcqOpt2 = findViewById(R.id.rbtMcqOpt2);
        rbtMcqOpt3 = findViewById(R.id.rbtMcqOpt3);
        rbtMcqOpt4 = findViewById(R.id.rbtMcqOpt4);
        // Only two answer options are used per statement, so options 3 and 4 stay hidden for the
        // whole screen even though other checks still test them.
        rbtMcqOpt3.setVisibility(View.GONE);
        rbtMcqOpt4.setVisibility(View.GONE);
        btnSubmitStatement = findViewById(R.id.btnSubmitStatement);

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(ProblmToSol4_7.this);
        // The session is kept in a field because moduleFourStart reads the authorization value
        // from it.
        session = new SessionManager(ProblmToSol4_7.this);

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; any exception from showing the dialog, such as after
        // the activity is gone, is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception mE) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper so the strings used by this screen follow
        // the app's chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Reads the quiz asset and parses it with Gson into Module4Test, then keeps its response list;
     * if the asset cannot be opened the stream stays null and the reader creation below throws.
     */
    private void getStatement() {
        InputStream is = null;
        try {
            is = getAssets().open("module4/module4_7.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Reader reader = new InputStreamReader(is);
        Module4Test response = gson.fromJson(reader, Module4Test.class);
        responseList = response.getResponse();
    }

    /**
     * Resets all four options and re-enables them, then fills the statement text, its id and the
     * first two option labels for index i.
     */
    private void setStatementView() {
        rbtMcqOpt1.setChecked(false);
        rbtMcqOpt2.setChecked(false);
        rbtMcqOpt3.setChecked(false);
        rbtMcqOpt4.setChecked(false);
        radioButtonEnable();

        // Statements always come from the first response entry, whatever the value of i; i only
        // selects the statement inside that entry.
        List<Statement> statements = responseList.get(0).getStatements();
        int totalStatements = statements.size();
        // When i equals the number of statements there is nothing to show, so the views keep the
        // previous statement; for example, with two statements and i = 2 the second statement
        // stays on screen.
        if (totalStatements != i) {
            tvStatement.setText(Html.fromHtml(statements.get(i).getStatement()));
            tvStatementId.setText(statements.get(i).getStateid());
            statements.get(i).getAnswer();
            optionM4sCls = statements.get(i).getOption();
            rbtMcqOpt1.setText(optionM4sCls.get(0).getOpt());
            rbtMcqOpt2.setText(optionM4sCls.get(1).getOpt());

        }
    }

    /**
     * Builds a non-cancelable dialog that shows the picked option's text and its description as
     * the reason; the image row, right-answer title and first divider are hidden.
     */
    private void displayAnswerPopup() {
        View view = View.inflate(this, R.layout.answer_statement_layout, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        LinearLayout llImgOption = view.findViewById(R.id.llImgOption);
        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvAnsTitle = view.findViewById(R.id.tvAnsTitle);
        TextView tvReason = view.findViewById(R.id.tvReason);
        TextView tvDividerOne = view.findViewById(R.id.tvDividerOne);
        TextView tvSelectedAns = view.findViewById(R.id.tvSelectedAns);
        TextView tvRightAnsTitle = view.findViewById(R.id.tvRightAnsTitle);
        Button btnReason = view.findViewById(R.id.btnReason);

        llImgOption.setVisibility(View.GONE);
        tvRightAnsTitle.setVisibility(View.GONE);
        tvDividerOne.setVisibility(View.GONE);
        ivAnsImageIcon.setVisibility(View.GONE);

        tvAnsTitle.setText(getString(R.string.msgM4_1mReason));
        tvReason.setVisibility(View.VISIBLE);
        tvSelectedAns.setVisibility(View.VISIBLE);

        // Only options 1 and 2 lead here, so the else branch stands for option 2.
        if (rbtMcqOpt1.isChecked()) {
            tvSelectedAns.setText(optionM4sCls.get(0).getOpt());
            tvReason.setText(optionM4sCls.get(0).getDescription());
        } else {
            tvSelectedAns.setText(optionM4sCls.get(1).getOpt());
            tvReason.setText(optionM4sCls.get(1).getDescription());
        }

        // Closing the dialog is the only way out because setCancelable(false) blocks back presses
        // and outside taps.
        btnReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    private void getNextStatementIfAnsTrue() {
        // Repeats the selection check from the submit button, so a call without a selected option
        // shows the dialog and does not advance.
        if (!(rbtMcqOpt1.isChecked()) && !(rbtMcqOpt2.isChecked()) && !(rbtMcqOpt3.isChecked()) && !(rbtMcqOpt4.isChecked())) {
            try {
                AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Trace: first submit moves i from 0 to 1 and shows statement 1; second submit moves i
            // to 2, shows statement 2 and changes the label; from then on the label check in the
            // click handler sends presses to the finish branch instead.
            i++;
            if (i <= 2) {
                cvMcqLayout.startAnimation(ActivityLayoutAnimation.slideLeft);
                // The checked option is cleared before the next statement is drawn, and the radio
                // listener's guards then show no popup for that change.
                rgMcq.clearCheck();
                setStatementView();
            }
            if (i == 2) {
                btnSubmitStatement.setText(R.string.msgFinishExam);
            }
        }
    }

    /**
     * Restores all four options to enabled each time a statement is shown.
     */
    private void radioButtonEnable() {
        rbtMcqOpt1.setEnabled(true);
        rbtMcqOpt2.setEnabled(true);
        rbtMcqOpt3.setEnabled(true);
        rbtMcqOpt4.setEnabled(true);
    }

    /**
     * Posts the finish event for the given sub-module UUID together with the session authorization
     * and the "APP" value, and shows a progress bar that both callbacks dismiss.
     */
    private void moduleFourStart(String uuid) {
        try {
            MBody body = new MBody();
            body.setCurrentsubmoduleid(uuid);
            body.setEvent("finish");
            MResult result = new MResult();
            result.setBody(body);

            String authorization = session.getUserDetails();
            final LoadingProgressBar mLoadingProgressBar = new LoadingProgressBar(ProblmToSol4_7.this);
            mLoadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            Call<MRootUrlData> startModuleFourCall = module4API.startFinishModuleFour(authorization, "APP", result);
            startModuleFourCall.enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {
                    mLoadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String status = response.body().getMessage();

                            // Only the "submodule finish" message counts as success; any other
                            // message from a successful response does nothing beyond dismissing
                            // the progress bar.
                            if (status.equals("submodule finish")) {
                                String nextUuId = response.body().getData().getNextuuid();

                                // The returned next UUID replaces the stored one, so the next
                                // sub-module sends its own UUID, and the source entry names module
                                // 4.8 for whoever reads it.
                                final SharedPreferences.Editor preferencesUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                preferencesUUID.putString("UUID", nextUuId);
                                preferencesUUID.apply();

                                final SharedPreferences.Editor preferencesNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                preferencesNextSource.putString("SOURCE", "module 4.8");
                                preferencesNextSource.apply();

                                SharedPrefSingleton.setCompleteSubModuleList(ProblmToSol4_7.this, "module 4.7", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(ProblmToSol4_7.this, "module 4.7");

                                final SharedPreferences.Editor initPopupPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                // Setting the flag to 1 suppresses the instruction popup checked
                                // in onCreate on later visits.
                                initPopupPreferences.putInt("POPUP_FLAG", 1);
                                initPopupPreferences.apply();

                                String subTitle = "' " + getString(R.string.msgM4_7PracticeProblem) + " ' " + getString(R.string.msg1TO5_1Success);
                                String subTitle2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_8WhatIsProgress) + " ' " + getString(R.string.msg1TO5_3Success);

                                // The completion dialog names this practice problem and the next
                                // topic, and is given ProgressCard4_8 as the screen to open next.
                                AlertDialogManager.displayModuleCompleteDialog(ProblmToSol4_7.this, subTitle, subTitle2, ProgressCard4_8.class, false);

                            }

                        } catch (Exception e) {
                            // Any exception here, such as a null body or a null message, ends in
                            // the generic try-again dialog instead of crashing.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error bodies are parsed with the same converter Retrofit uses for normal
                        // bodies, so the server's error message can be read from MRootUrlData.
                        Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);

                        try {
                            MRootUrlData error = converter.convert(response.errorBody());
                            String message = error.getMessage();

                            // A null message becomes an empty string, which matches no case, so
                            // that error is silently ignored; messages about missing keys or an
                            // invalid event are only logged, while the others show a dialog or
                            // force a re-login.
                            switch (message == null ? "" : message) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(ProblmToSol4_7.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(ProblmToSol4_7.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;

                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;

                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                            }

                        } catch (IOException e) {
                            // Thrown when the error body cannot be converted; the user then sees
                            // the generic try-again message.
                            AlertDialogManager.showDialog(ProblmToSol4_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // A transport failure shows a short error toast and still dismisses the
                    // progress bar so the screen is not left blocked.
                    Toasty.error(getApplicationContext(), (getString(R.string.msg_tryagain)), Toast.LENGTH_SHORT, true).show();
                    mLoadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Catches failures that happen while the request is being built or queued, before any
            // callback runs.
            Toasty.error(getApplicationContext(), (getString(R.string.msg_tryagain)), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed to AlertDialogManager.backPressed instead of the default
        // up navigation.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(ProblmToSol4_7.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty so the hardware back button does nothing; the toolbar up arrow is the only back
     * path on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
