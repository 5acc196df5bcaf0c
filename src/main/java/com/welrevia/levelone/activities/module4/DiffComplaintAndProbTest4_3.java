/*
 * Runs a two-choice quiz over statements loaded from a bundled JSON asset, then reports the
 * finished submodule to the server. onCreate sets up the views, fires a source event on first
 * launch, loads the asset into responseList and shows the first statement. Picking an option opens
 * a right-or-wrong popup. A correct answer's Continue button, or the submit button, moves the
 * shared index i forward through setStatementView. Once the submit button's text has become the
 * finish label, the next advance calls moduleFourStart instead, which posts a finish event and, on
 * success, stores the next submodule id and source in shared preferences and opens the completion
 * dialog. The listeners read the statement text, expected answer and option list from fields, so
 * setStatementView must fill them before any answer is checked.
 */
package com.welrevia.levelone.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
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
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Quiz activity that also listens for connectivity changes, so losing the connection shows the
 * connection dialog.
 */
public class DiffComplaintAndProbTest4_3 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Zero-based position of the current statement in the first response's statement list; it is
     * only incremented, in getNextStatementIfAnsTrue, and never reset while the activity lives.
     */
    private int i = 0;
    /**
     * Text of the option whose id equals strAnswer, found in the radio group listener and shown as
     * the right answer in the popup; it stays at its previous value if no option id matches.
     */
    private String strOptVal = "";
    private ScrollView svRoot;
    private TextView tvQuestion, tvStatement, tvPrevNext;
    private CardView cvMcqLayout;
    private RadioGroup rgMcq;
    private RadioButton rbtMcqOpt1, rbtMcqOpt2;
    private Button btnSubmitStatement;
    private List<Statement> statementCls;
    /**
     * strAnswer is the expected option id of the current statement and strSelected is the id of
     * the option just picked; the popup compares them with equals.
     */
    private String strAnswer, strSelected;
    /**
     * optionM4sCls holds the options of the statement on screen, set by setStatementView; optLst
     * is refilled from the same statement on each selection change.
     */
    private List<OptionM4> optionM4sCls, optLst;
    /**
     * Starts empty and is replaced by the parsed asset in getStatement; only element 0 supplies
     * statements.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    private SessionManager session;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init, because initViews looks up every widget by id.
        setContentView(R.layout.activity_diff_complaint_and_prob_test4_3);
        init();
        // The instruction popup is skipped once POPUP_FLAG is 1, which is written only after the
        // server confirms this submodule finished; the default 0 shows it.
        SharedPreferences initSP = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int popup_flag = initSP.getInt("POPUP_FLAG", 0);
        if (popup_flag != 1)
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM4_3mInstruction));


        SharedPreferences tracksourceSP = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // TRACK4_3 defaults to true, so the module source event fires on the first launch only;
        // the flag is written as false right below on every launch.
        Boolean isNewIntent = tracksourceSP.getBoolean("TRACK4_3", true);
        if (isNewIntent) {
            FireBaseCustomEvents fire = new FireBaseCustomEvents();
            fire.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TRACK4_3", false);
        editor.apply();


        // The asset must be parsed before the question text is read, as responseList is empty
        // until getStatement replaces it.
        getStatement();
        tvQuestion.setText(responseList.get(i).getQuestion());
        // With i still 0 this fills the first statement, its number label, the expected answer and
        // both option texts.
        setStatementView();

        // Fires on every check change, including the one caused by clearCheck in setStatementView;
        // at that point neither button is checked, so no popup opens.
        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Scans the current statement's options for the expected id. For example, with
                // strAnswer "b" and option ids "a" and "b", strOptVal takes the second option's
                // text.
                optLst = statementCls.get(i).getOption();
                for (int j = 0; j < optLst.size(); j++) {
                    if (optLst.get(j).getId().equals(strAnswer))
                        strOptVal = optLst.get(j).getOpt();
                }
                // The first radio button maps to option 0 and the second to option 1, the same
                // order in which setStatementView labelled them.
                if (rbtMcqOpt1.isChecked()) {
                    strSelected = optionM4sCls.get(0).getId();
                    displayAnswerPopup();
                } else if (rbtMcqOpt2.isChecked()) {
                    strSelected = optionM4sCls.get(1).getId();
                    displayAnswerPopup();
                }
            }
        });

        // on click submit button
        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing requires a connection, because the last advance sends the finish
                // request.
                if (isConnected()) {
                    getNextStatementIfAnsTrue();
                } else {
                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


    }

    @Override
    public void initToolbar() {
        /*----------------------------------------
                toolbar setup
        -------------------------------------------*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so only the logo shows; the Up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        svRoot = findViewById(R.id.svRoot);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llRootStatement = findViewById(R.id.llRootStatement);
        LinearLayout llStatement = findViewById(R.id.llStatement);
        // The llStatement block is hidden from the start, and nothing in this activity shows it
        // again.
        llStatement.setVisibility(View.GONE);
        LinearLayout llOption = findViewById(R.id.llOption);
        tvQuestion = findViewById(R.id.tvQuestion);
        TextView tvStatementId = findViewById(R.id.tvStatementId);
        tvStatement = findViewById(R.id.tvStatement);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        cvMcqLayout = findViewById(R.id.cvMcqLayout);
        rgMcq = findViewById(R.id.rgMcq);
        rbtMcqOpt1 = findViewById(R.id.rbtMcqOpt1);
        rbtMcqOpt2 = findViewById(R.id.rbtMcqOpt2);
        RadioButton rbtMcqOpt3 = findViewById(R.id.rbtMcqOpt3);
        RadioButton rbtMcqOpt4 = findViewById(R.id.rbtMcqOpt4);
        // Each statement uses only two options, so the third and fourth radio buttons stay hidden.
        rbtMcqOpt3.setVisibility(View.GONE);
        rbtMcqOpt4.setVisibility(View.GONE);

        btnSubmitStatement = findViewById(R.id.btnSubmitStatement);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
        // The session supplies the token sent with the finish request in moduleFourStart.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Called once from onCreate after setContentView; the toolbar, widgets and session must
        // all exist before the quiz is loaded.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * The back key is swallowed; leaving goes through the toolbar Up button, which hands off to
     * AlertDialogManager.backPressed.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        // There is no form to validate here, so it always reports false.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // Any exception raised while showing the dialog is caught and ignored.
            try {
                AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the chosen language
        // from the start.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * get all the statement list from Assets
     */
    private void getStatement() {
        InputStream inputStream = null;
        try {
            // Reads the statements from the app's assets; an IOException is only printed.
            inputStream = getAssets().open("module4/module4_3.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Gson maps the JSON straight onto Module4Test; getResponse gives the list whose first
        // entry holds the question and statements.
        Module4Test jsonRes = gson.fromJson(new InputStreamReader(inputStream), Module4Test.class);
        responseList = jsonRes.getResponse();
    }

    /**
     * set statement with question and option to view
     */
    private void setStatementView() {
        // Clearing the previous choice first fires the radio listener with nothing checked, which
        // opens no popup.
        rgMcq.clearCheck();
        radioButtonEnable();
        // Statements always come from the first response entry, whatever the value of i.
        statementCls = responseList.get(0).getStatements();
        // When i equals the list size, for example i is 5 with five statements, the views keep
        // showing the previous statement.
        if (statementCls.size() != i) {
            tvStatement.setText(statementCls.get(i).getStatement());
            // The statement id, passed through CommonUtility.convertNumbers, serves as the
            // progress label.
            String num = CommonUtility.convertNumbers(statementCls.get(i).getStateid());
            tvPrevNext.setText(num);
            strAnswer = statementCls.get(i).getAnswer();
            optionM4sCls = statementCls.get(i).getOption();
            // Each statement needs at least two options; only the first two are shown.
            rbtMcqOpt1.setText(optionM4sCls.get(0).getOpt());
            rbtMcqOpt2.setText(optionM4sCls.get(1).getOpt());
        }

    }

    /**
     * display right or wrong answer popup
     */
    private void displayAnswerPopup() {
        // Builds a non-cancelable dialog, so the user must press its button to move on.
        View view = View.inflate(this, R.layout.answer_statement_layout, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        LinearLayout llAnsPopupTitle = view.findViewById(R.id.llAnsPopupTitle);
        LinearLayout llSelectedAns = view.findViewById(R.id.llSelectedAns);
        ImageView ivAnsImageIcon = view.findViewById(R.id.ivAnsImageIcon);
        TextView tvAnsTitle = view.findViewById(R.id.tvAnsTitle);
        TextView tvReason = view.findViewById(R.id.tvReason);
        TextView tvRightAns = view.findViewById(R.id.tvRightAns);
        TextView tvReasonTitle = view.findViewById(R.id.tvReasonTitle);
        TextView tvDivider = view.findViewById(R.id.tvDivider);
        TextView tvDividerOne = view.findViewById(R.id.tvDividerOne);
        TextView tvSelectedAns = view.findViewById(R.id.tvSelectedAns);
        Button btnReason = view.findViewById(R.id.btnReason);
        // The right answer, the reason and the divider are visible in both outcomes.
        tvRightAns.setVisibility(View.VISIBLE);
        tvReason.setVisibility(View.VISIBLE);
        tvReasonTitle.setVisibility(View.VISIBLE);
        tvDivider.setVisibility(View.VISIBLE);

        // Compares option ids, not the displayed texts.
        if (strSelected.equals(strAnswer)) {
            // when right answer========================================================================

            Glide.with(this)
                    .load(R.drawable.img_right)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivAnsImageIcon);
            btnReason.setText(getString(R.string.msgContinue));
            tvRightAns.setText(strOptVal);
            // Before Android N the reason HTML goes through CommonUtility.fromHtml; from N on, the
            // platform Html.fromHtml with legacy mode is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //noinspection deprecation
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(i).getReason()));
            } else {
                tvReason.setText(Html.fromHtml(statementCls.get(i).getReason(), Html.FROM_HTML_MODE_LEGACY));
            }
            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.stepOk));
            tvAnsTitle.setText(getString(R.string.msgM4_1mAns));
            tvSelectedAns.setText(rbtMcqOpt1.getText());
            // On a right answer the selected-answer row and its divider are hidden, so only the
            // correct option and reason show.
            llSelectedAns.setVisibility(View.GONE);
            tvDividerOne.setVisibility(View.GONE);
            btnReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Continue advances to the next statement, or on the last one sends the finish
                    // request, and then closes the dialog.
                    getNextStatementIfAnsTrue();
                    alert.dismiss();

                }
            });
        } else {
            // when wrong answer========================================================================
            Glide.with(this)
                    .load(R.drawable.img_wrong)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .into(ivAnsImageIcon);
            // The correct option text is shown with the reason, so the user sees what was
            // expected.
            tvRightAns.setText(strOptVal);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //noinspection deprecation
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(i).getReason()));
            } else {
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(i).getReason()));
            }
            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
            tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));
            // The wrongly chosen option is shown in the selected-answer row.
            tvSelectedAns.setText(rbtMcqOpt1.isChecked() ? rbtMcqOpt1.getText() : rbtMcqOpt2.getText());

            btnReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A wrong answer only closes the popup. The index i stays put and the buttons
                    // stay enabled, so the user can pick again, which reopens the popup.
                    alert.dismiss();


                }
            });
        }
        // Sets the dialog's enter and exit animation style before it is shown.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * check if option selected is true or false
     * on statement finish call new url
     */
    private void getNextStatementIfAnsTrue() {

        // Nothing advances until an option is checked; otherwise a dialog asks for a choice.
        if (rbtMcqOpt1.isChecked() || rbtMcqOpt2.isChecked()) {
            // The submit button's text holds the end-of-quiz state: once it reads the finish
            // label, the next call sends the finish event instead of advancing.
            if (btnSubmitStatement.getText().equals(getString(R.string.msgFinishExam))) {
                SharedPreferences initSP = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                // Reads the current submodule id stored under NEXTUUID; an empty string is sent if
                // none was stored.
                String UUID = initSP.getString("UUID", "");
                moduleFourStart(UUID);
            } else {
                // Slides the option card out before the index moves on and the next statement
                // fills the views.
                cvMcqLayout.startAnimation(ActivityLayoutAnimation.slideLeft);
                i++;
                setStatementView();
                // When the newly shown statement's id equals this fixed marker, that statement is
                // treated as the last one and the button switches to the finish label.
                if (statementCls.get(i).getStateid().equals("\u096b"))
                    btnSubmitStatement.setText(getString(R.string.msgFinishExam));
            }

        } else {
            try {
                AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * enable radio buttons
     */
    private void radioButtonEnable() {
        rbtMcqOpt1.setEnabled(true);
        rbtMcqOpt2.setEnabled(true);

    }

    /**
     * on exam finish
     * @param nextUuid to intract with server
     */
    private void moduleFourStart(final String nextUuid) {
        // Any exception thrown while building or queuing the request is caught and dropped, so
        // nothing is shown.
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(nextUuid);
            // The finish event and current submodule id are wrapped as the body of an MResult.
            mBody.setEvent("finish");
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The session token is passed with the "APP" value to startFinishModuleFour.
            String token = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(DiffComplaintAndProbTest4_3.this);
            progressBar.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            Call<MRootUrlData> call = module4API.startFinishModuleFour(token, "APP", mResult);
            call.enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {
                    // The progress bar is dismissed first on every response path.
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the "submodule finish" message starts the completion steps; any
                            // other successful message leaves the screen as it is, and an
                            // exception here, such as a missing body, shows the try-again dialog.
                            if (response.body().getMessage().equals("submodule finish")) {
                                // The server's next id replaces the stored UUID, so the following
                                // submodule sends it as its current id.
                                String nextuuid = response.body().getData().getNextuuid();
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", nextuuid);
                                editor.apply();

                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Points the next-source preference at module 4.4, matching the
                                // ConvrtComplntToPrblm4_4 screen opened below.
                                editor2.putString("SOURCE", "module 4.4");
                                editor2.apply();

                                /*mark this sub module as complete*/
                                SharedPrefSingleton.setCompleteSubModuleList(DiffComplaintAndProbTest4_3.this, "module 4.3", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(DiffComplaintAndProbTest4_3.this, "module 4.3");

                                SharedPreferences initSP = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = initSP.edit();
                                // Setting POPUP_FLAG to 1 suppresses the instruction popup in
                                // onCreate from then on.
                                editor1.putInt("POPUP_FLAG", 1);
                                editor1.apply();

                                // completed dialog popup
                                String firstMsg = "' " + getString(R.string.msgM4_3OdentifyObstacal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String nextMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_4ConvertObsatcal) + " ' " + getString(R.string.msg1TO5_3Success);
                                // The completion dialog is built from the two message strings and
                                // leads to ConvrtComplntToPrblm4_4.
                                AlertDialogManager.displayModuleCompleteDialog(DiffComplaintAndProbTest4_3.this, firstMsg, nextMsg, ConvrtComplntToPrblm4_4.class, false);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // Error bodies are parsed with Retrofit's converter for MRootUrlData,
                        // given an empty annotation array.
                        Converter<ResponseBody, MRootUrlData> converter =
                                RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);

                        MRootUrlData errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            String errorMessageServer = errorResponse.getMessage();
                            // The server message is first mapped to a code, then the second switch
                            // picks the action for that code.
                            int errorType;
                            // map server error message to error type
                            switch (errorMessageServer) {
                                case "token not found":
                                    errorType = 0;
                                    break;
                                case "required currentsubmoduleid key":
                                    errorType = 1;
                                    break;
                                case "required currentsubmoduleid field":
                                    errorType = 2;
                                    break;
                                case "required event key":
                                    errorType = 3;
                                    break;
                                case "invalid event":
                                    errorType = 4;
                                    break;
                                case "token not matches please re-login":
                                    errorType = 5;
                                    break;
                                case "required submoduleid key":
                                    errorType = 6;
                                    break;
                                case "access denied":
                                    errorType = 7;
                                    break;
                                case "not null submoduleid field":
                                    errorType = 8;
                                    break;
                                case "wrong submodule id":
                                    errorType = 9;
                                    break;
                                case "complete previous module first":
                                    errorType = 10;
                                    break;
                                default:
                                    // An unknown message gets -1, which matches no case below, so
                                    // nothing is shown.
                                    errorType = -1;
                                    break;
                            }

                            // Codes 0 and 5 send the user to log in again; 1, 3, 4 and 6 are only
                            // logged; 2, 7, 8, 9 and 10 show a dialog.
                            switch (errorType) {
                                /*{"message":"token not found"}*/
                                case 0:
                                    AlertDialogManager.sessionExpireRelogin(DiffComplaintAndProbTest4_3.this, getString(R.string.msgTokenNotFound));
                                    break;
                                /*{"message":"required submoduleid key"}*/
                                case 6:
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                /*{"message":"required currentsubmoduleid key"}*/
                                case 1:
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                /*{"message":"invalid event"}*/
                                case 4:
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                /*{"message":"wrong submodule id"}*/
                                case 9:
                                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                /*{"message":"access denied"}*/
                                case 7:
                                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                /*{"message":"required currentsubmoduleid field"}*/
                                case 2:
                                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                /*{"message":"token not matches please re-login"}*/
                                case 5:
                                    AlertDialogManager.sessionExpireRelogin(DiffComplaintAndProbTest4_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                /*{"message":"required event key"}*/
                                case 3:
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                /*{"message":"not null submoduleid field"}*/
                                case 8:
                                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                /*{"message":"complete previous module first"}*/
                                case 10:
                                    AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                            }

                        } catch (IOException | RuntimeException e) {
                            // Reached on an IOException from parsing or a RuntimeException, such
                            // as a null message reaching the string switch; either shows the
                            // try-again dialog.
                            AlertDialogManager.showDialog(DiffComplaintAndProbTest4_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                }


                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // A network failure only shows an error toast. The button still reads finish
                    // and an option is still checked, so pressing submit sends the request again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();

                }
            });

        } catch (Exception e) {
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow is handled by AlertDialogManager.backPressed rather than by
                // finishing the activity directly.
                AlertDialogManager.backPressed(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
