/*
 * Runs a two-choice quiz over statements read from a bundled JSON asset, then reports to the
 * server that the submodule is finished. onCreate binds the views, parses the asset into
 * responseList, shows the first statement, and wires up the radio group and the submit button.
 * Checking an option opens a right or wrong popup. The submit button, or the continue button of a
 * correct popup, advances statementIndex. The fields statementIndex, strAnswer, strSelected,
 * strOptVal and optionM4sCls are state that setStatementView refreshes and that the listener and
 * the popup read. Once the button label switches to the finish text, submit posts a finish event;
 * a matching success reply stores the next submodule id and source in shared preferences and opens
 * the completion dialog.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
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
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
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

/**
 * Acts as its own ActivityInitializer, where init runs toolbar, view and other setup in that
 * order, and as a connectivity listener that warns when the connection drops.
 */
public class IdentifyTeacherRole1_11 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private ScrollView svRoot;
    private CardView cvMcqLayout;
    private TextView tvStatement;
    private TextView tvPrevNext;
    private TextView tvQuestion;
    private RadioButton rbtMcqOpt1;
    private RadioButton rbtMcqOpt2;
    private RadioGroup rgMcq;
    private Button btnSubmitStatement;
    /**
     * Index into statementCls of the statement on screen; it starts at 0, only ever increases, and
     * is never reset while the activity lives.
     */
    private int statementIndex = 0;
    /**
     * Id of the correct option for the current statement; displayAnswerPopup compares it with
     * strSelected to choose its branch.
     */
    private String strAnswer;
    private String subMobId;
    /**
     * Filled from the asset in getStatement. Statements always come from element 0, while onCreate
     * reads the question from the element at statementIndex, which is 0 at that point.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    private List<Statement> statementCls;
    private List<OptionM4> optionM4sCls;
    /**
     * Id of the checked option, mapped by position: the first radio button gives option 0, the
     * second gives option 1.
     */
    private String strSelected;
    /**
     * Display text of the correct option. When no option id matches strAnswer it keeps its
     * previous value, which starts as the empty string.
     */
    private String strOptVal = "";
    /**
     * Copy of the current statement's options, read only inside the check listener to find the
     * correct option's text.
     */
    private List<OptionM4> optLst;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_teacher_role1_11);

        // Views must be bound before getStatement and setStatementView run, because those write
        // into tvQuestion, tvPrevNext and the radio buttons.
        init();

        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int firstTime = sharedPreferences1.getInt("POPUP_FLAG", 0);
        // The instruction popup shows on every launch until a successful finish response writes
        // POPUP_FLAG = 1 into the same INIT_POPUP preferences file.
        if (firstTime != 1) {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM1_11mInstruction));
        }
        // Parses the asset synchronously; the next line reads the question from responseList, so
        // the parse must come first.
        getStatement();
        tvQuestion.setText(responseList.get(statementIndex).getQuestion());
        // Runs before the check listener is attached, so the clearCheck inside it cannot open an
        // answer popup when the first statement appears.
        setStatementView();
        SharedPreferences trackSharPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the module source event fires only on the first open; the lines
        // below clear the flag straight away.
        boolean track1_11 = trackSharPreferences.getBoolean("TRACK1_11", true); // getting Boolean
        if (track1_11) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(IdentifyTeacherRole1_11.this);
        }

        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("TRACK1_11", false);
        editor1.apply();

        // Fires on every change of the checked button, including the -1 id that clearCheck sends
        // when the next statement loads; the isChecked tests below keep a popup from appearing
        // then.
        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Scans the current statement's options for the id equal to strAnswer and stores
                // its text in strOptVal, so the popup can show the right answer for either choice.
                optLst = statementCls.get(statementIndex).getOption();
                for (int i = 0; i < optLst.size(); i++) {
                    if (optLst.get(i).getId().equals(strAnswer)) {
                        strOptVal = optLst.get(i).getOpt();
                    }
                }
                // Maps the checked button to its option by position. For example, checking the
                // second button sets strSelected to option 1's id, which the popup then compares
                // with strAnswer.
                if (rbtMcqOpt1.isChecked()) {
                    strSelected = optionM4sCls.get(0).getId();
                    displayAnswerPopup();
                } else if (rbtMcqOpt2.isChecked()) {
                    strSelected = optionM4sCls.get(1).getId();
                    displayAnswerPopup();
                }
            }
        });

        btnSubmitStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only the disconnect dialog appears; online, the click advances or
                // finishes, and finishing makes a network call.
                if (isConnected()) {
                    getNextStatementIfAnsTrue();
                } else {
                    AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must stay in this order; the up arrow they enable is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        LinearLayout llStatement;
        LinearLayout llRootStatement;
        LinearLayout llQueAndStmt;
        LinearLayout llOption;

        tvPrevNext = findViewById(R.id.tvPrevNext);

        svRoot = findViewById(R.id.svRoot);
        llQueAndStmt = findViewById(R.id.llQuestion);
        llRootStatement = findViewById(R.id.llRootStatement);

        llStatement = findViewById(R.id.llStatement);
        llStatement.setVisibility(View.GONE);

        llOption = (LinearLayout) findViewById(R.id.llOption);

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        TextView tvStatementId = (TextView) findViewById(R.id.tvStatementId);
        tvStatement = (TextView) findViewById(R.id.tvStatement);

        cvMcqLayout = (CardView) findViewById(R.id.cvMcqLayout);
        rgMcq = (RadioGroup) findViewById(R.id.rgMcq);
        rbtMcqOpt1 = (RadioButton) findViewById(R.id.rbtMcqOpt1);
        rbtMcqOpt2 = (RadioButton) findViewById(R.id.rbtMcqOpt2);
        RadioButton rbtMcqOpt3 = (RadioButton) findViewById(R.id.rbtMcqOpt3);
        RadioButton rbtMcqOpt4 = (RadioButton) findViewById(R.id.rbtMcqOpt4);
        // Only two options are used: the third and fourth buttons stay hidden, and
        // setStatementView fills only options 0 and 1.
        rbtMcqOpt3.setVisibility(View.GONE);
        rbtMcqOpt4.setVisibility(View.GONE);


        btnSubmitStatement = (Button) findViewById(R.id.btnSubmitStatement);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(IdentifyTeacherRole1_11.this);
        // session supplies the token sent with the finish request, so it must exist before
        // moduleOneElevenFinish runs.
        session = new SessionManager(IdentifyTeacherRole1_11.this);
    }


    @Override
    public void init() {
        // The order is toolbar first, then view binding, then window mode and session.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Any exception thrown while showing the disconnect dialog is swallowed, so this callback
        // never throws.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        // Always false; on this screen the check on the radio buttons in getNextStatementIfAnsTrue
        // does the validating.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so getString
        // calls here resolve against the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Advances to the next statement or finishes. It needs one option checked but never compares
     * that option with strAnswer. The correct-answer popup calls it after a match, and the submit
     * button calls it for any checked option.
     */
    private void getNextStatementIfAnsTrue() {
        if (!rbtMcqOpt1.isChecked() && !rbtMcqOpt2.isChecked()) {
            try {
                AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cvMcqLayout.startAnimation(ActivityLayoutAnimation.slideLeft);
            // The button label doubles as state: it becomes the finish text once the statement
            // with stateid "5" is shown, so the next call posts the finish event instead of
            // advancing.
            if (btnSubmitStatement.getText().equals(getString(R.string.msgFinishExam))) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                // Reads the id stored under UUID, the same key that this screen's own successful
                // finish overwrites with the next id; if nothing is stored, the empty string is
                // sent.
                subMobId = sharedPreferences.getString("UUID", "");
                moduleOneElevenFinish(subMobId);
            } else {
                // Increments first and then redraws: setStatementView clears the check, re-enables
                // both buttons and loads the new statement's answer id and options.
                statementIndex++;
                setStatementView();
                // The stateid of the statement now shown decides the label. For example, if the
                // statements carry stateids "1" to "5", the fourth advance shows index 4 with "5",
                // and the label turns to the finish text.
                if (statementCls.get(statementIndex).getStateid().equals("5")) {
                    btnSubmitStatement.setText(getString(R.string.msgFinishExam));
                }
            }
        }

    }

    /**
     * Builds the feedback dialog for the checked option; the check listener must already have set
     * strSelected, strAnswer and strOptVal.
     */
    private void displayAnswerPopup() {
        View answerPopup = View.inflate(IdentifyTeacherRole1_11.this, R.layout.answer_statement_layout, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(answerPopup);
        // Not cancelable, so only its button closes it; in the correct branch that button also
        // advances.
        alert.setCancelable(false);

        LinearLayout llAnsPopupTitle = answerPopup.findViewById(R.id.llAnsPopupTitle);
        LinearLayout llSelectedAns = answerPopup.findViewById(R.id.llSelectedAns);
        ImageView ivAnsImageIcon = answerPopup.findViewById(R.id.ivAnsImageIcon);
        TextView tvAnsTitle = answerPopup.findViewById(R.id.tvAnsTitle);

        TextView tvReason = answerPopup.findViewById(R.id.tvReason);
        TextView tvRightAns = answerPopup.findViewById(R.id.tvRightAns);
        TextView tvReasonTitle = answerPopup.findViewById(R.id.tvReasonTitle);
        TextView tvMCQMsg = answerPopup.findViewById(R.id.tvDivider);
        TextView tvDividerOne = answerPopup.findViewById(R.id.tvDividerOne);
        TextView tvSelectedAns = answerPopup.findViewById(R.id.tvSelectedAns);
        final Button btnContinue = answerPopup.findViewById(R.id.btnReason);

        tvRightAns.setVisibility(View.VISIBLE);
        tvReason.setVisibility(View.VISIBLE);
        tvReasonTitle.setVisibility(View.VISIBLE);

        tvMCQMsg.setVisibility(View.VISIBLE);


        // Ids are compared as strings: a match takes the correct branch, and anything else takes
        // the wrong branch.
        if (strSelected.equals(strAnswer)) {
            Glide.with(IdentifyTeacherRole1_11.this).load(R.drawable.img_right).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivAnsImageIcon);
            btnContinue.setText(getString(R.string.msgContinue));
            tvRightAns.setText(strOptVal);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getReason()));
            } else {
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getReason()));
            }

            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.stepOk));
            tvAnsTitle.setText(getString(R.string.msgM4_1mAns));
            tvSelectedAns.setText(rbtMcqOpt1.getText());
            // In the correct branch the selected-answer row and its divider are hidden, so the
            // text set just above never shows.
            llSelectedAns.setVisibility(View.GONE);
            tvDividerOne.setVisibility(View.GONE);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    // Dismisses and then advances; the option is still checked at this point, so
                    // getNextStatementIfAnsTrue passes its check and moves on.
                    getNextStatementIfAnsTrue();
                }
            });
        } else {
            Glide.with(IdentifyTeacherRole1_11.this).load(R.drawable.img_wrong).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter().into(ivAnsImageIcon);
            tvRightAns.setText(strOptVal);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getReason()));
            } else {
                tvReason.setText(CommonUtility.fromHtml(statementCls.get(statementIndex).getReason()));
            }

            llAnsPopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
            tvAnsTitle.setText(getString(R.string.msgM4_1mWrong));
            // Shows the text of whichever button is checked, whereas the correct branch always
            // sets the first button's text.
            if (rbtMcqOpt1.isChecked()) {
                tvSelectedAns.setText(rbtMcqOpt1.getText());
            } else if (rbtMcqOpt2.isChecked()) {
                tvSelectedAns.setText(rbtMcqOpt2.getText());
            }

            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A wrong answer only closes the dialog. The user stays on the same statement
                    // and can pick the other option, which fires the listener again.
                    alert.dismiss();
                }
            });
        }
        // The animation style is set on the dialog's window before show, so it applies when this
        // dialog opens.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    /**
     * Parses module1/module1_11.json from the app assets with Gson into Module4Test and keeps its
     * response list in responseList.
     */
    private void getStatement() {
        InputStream is = null;
        try {
            is = getAssets().open("module1/module1_11.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Reader reader = new InputStreamReader(is);
        Gson gson = new Gson();
        Module4Test module4Test = gson.fromJson(reader, Module4Test.class);
        responseList = module4Test.getResponse();
    }

    /**
     * Redraws the screen for statementIndex: clears the check and re-enables both buttons. Unless
     * the index equals the statement count, it then sets the statement text, its number, the
     * answer id and the two option labels.
     */
    private void setStatementView() {
        rgMcq.clearCheck();
        radioButtonEnable();
        statementCls = responseList.get(0).getStatements();
        // When statementIndex equals the list size, the fields are left unchanged, so the previous
        // statement stays on screen instead of reading past the end of the list.
        if (!(statementCls.size() == statementIndex)) {
            tvStatement.setText(statementCls.get(statementIndex).getStatement());
            // The stateid goes through CommonUtility.convertNumbers before display, so the label
            // shows the converted string rather than the raw id.
            String strQuestionNo = CommonUtility.convertNumbers(String.valueOf(statementCls.get(statementIndex).getStateid()));
            tvPrevNext.setText(strQuestionNo);

            strAnswer = statementCls.get(statementIndex).getAnswer();
            optionM4sCls = statementCls.get(statementIndex).getOption();
            rbtMcqOpt1.setText(optionM4sCls.get(0).getOpt());
            rbtMcqOpt2.setText(optionM4sCls.get(1).getOpt());
        }
    }

    private void radioButtonEnable() {
        rbtMcqOpt1.setEnabled(true);
        rbtMcqOpt2.setEnabled(true);
    }

    /**
     * Posts a finish event for submoduleId and dismisses the progress bar in both callbacks. Only
     * a successful response whose message is exactly "submodule finish" updates preferences and
     * opens the completion dialog; any other success message does nothing more.
     */
    private void moduleOneElevenFinish(String submoduleId) {
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(submoduleId);
            mBody.setEvent("finish");

            MResult moduleResult = new MResult();
            moduleResult.setBody(mBody);

            // The token from SessionManager.getUserDetails is the first call argument, followed by
            // the fixed string APP and the request body.
            String strToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(IdentifyTeacherRole1_11.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API module1API = RetroFitClient.getClient().create(Module1API.class);
            module1API.getOnlyUrlModOne(strToken, "APP", moduleResult).enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(Call<MOnlyUrl> call, Response<MOnlyUrl> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String strMsg = response.body().getMessage();
                            if (strMsg.equals("submodule finish")) {
                                // The next id is saved under NEXTUUID/UUID, the key read when
                                // finishing, and NEXTSOURCE is set to module 1.12.
                                String nextUUID = response.body().getData().getNextuuid();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("UUID", nextUUID);
                                editor.apply(); // save your values

                                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                editor1.putString("SOURCE", "module 1.12");
                                editor1.apply(); // save your values

                                // Records module 1.11 as complete within module 1 through
                                // SharedPrefSingleton.
                                SharedPrefSingleton.setCompleteSubModuleList(IdentifyTeacherRole1_11.this, "module 1.11", "module 1");
                                SharedPrefSingleton.getCompleteModuleList(IdentifyTeacherRole1_11.this, "module 1.11");

                                SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                                // Setting the flag to 1 stops the instruction popup on later
                                // launches of this screen.
                                editor3.putInt("POPUP_FLAG", 1);
                                editor3.apply();

                                String strTitle = "' " + getString(R.string.msgM1_11DiffRoleAndJobOfTeacher) + " ' " + getString(R.string.msg1TO5_1Success);
                                String strMsg1_11 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM1_12RethinkOnAnswer) + " ' " + getString(R.string.msg1TO5_3Success);
                                // Builds the title and message from string resources and opens the
                                // completion dialog with Rethink1_12 as the target class.
                                AlertDialogManager.displayModuleCompleteDialog(IdentifyTeacherRole1_11.this, strTitle, strMsg1_11, Rethink1_12.class, false);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the success body, such as a null body or
                            // null data, shows the try-again dialog.
                            AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null) {
                        // The error body is converted with the client's MOnlyUrl converter, so its
                        // message field can be matched below.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MOnlyUrl> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MOnlyUrl.class, new Annotation[0]);
                            try {
                                MOnlyUrl errorResponse = errorConverter.convert(response.errorBody());
                                String strMsg = errorResponse.getMessage();
                                // A null message becomes the empty string, because a switch on a
                                // null String throws NullPointerException; the empty string
                                // matches no case.
                                switch (strMsg == null ? "" : strMsg) {
                                    // Token, access, question, option and request errors show a
                                    // dialog. Missing-key, next-id and event errors are only
                                    // logged, and unlisted messages are ignored.
                                    case "token not matches please re-login":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "token not found":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "required useroption key":
                                        Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "wrong nextsubmodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "qusetion not found":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                        break;
                                    case "invalid option":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "invalid request":
                                        AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(IdentifyTeacherRole1_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    // A failed call shows an error toast and dismisses the progress bar.
                    Toasty.error(IdentifyTeacherRole1_11.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Any exception while building or enqueuing the request shows an error toast through
            // the application context.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * The override is empty, so the hardware back key does nothing; the user leaves through the
     * toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes to AlertDialogManager.backPressed and is consumed by returning true;
        // other items go to the superclass.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(IdentifyTeacherRole1_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
