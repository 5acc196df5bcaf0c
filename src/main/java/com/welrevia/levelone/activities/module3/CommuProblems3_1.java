/*
 * Runs a two-phase quiz screen. It fetches a list of statements from the server, shows them one at
 * a time with two radio choices, and records each choice as "a" or "b" in mapAns, keyed by the
 * statement's 1-based position. On the last statement it counts the "a" answers to get cout, the
 * number of problems (three minus that count) the user must write in three text fields. It then
 * posts the answers and the written problems; if cout is zero or less it posts straight away.
 * After a successful post it stores the next sub-module id and source in shared preferences and
 * opens the completion dialog for PicChs3Prob3_2. The listeners share the index i, mapAns,
 * mStatement and the static cout, and the network calls need init() to have run first.
 */
package com.welrevia.levelone.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulethree.Data;
import com.welrevia.levelone.model.modulethree.MStatements;
import com.welrevia.levelone.model.modulethree.MTestAnswer;
import com.welrevia.levelone.model.modulethree.Statement;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The screen has two layouts that swap visibility: llStatements holds the statement-by-statement
 * choices, and llThreeProb holds the three free-text problem fields. Answers and the index survive
 * each swap because they live in fields, not in the views.
 */
public class CommuProblems3_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnStatNext, btnSubmit, btnStatPrev, btnPrev;
    /**
     * Zero-based index into mStatement of the statement on screen. The answer for that statement
     * is stored in mapAns under the key String.valueOf(i + 1), so index 0 uses key "1".
     */
    private int i = 0;
    private RadioGroup rgMcq;
    private RadioButton rbOpt1, rbOpt2;
    private TextView tvStatement, tvPrevNext, tvInstruction;
    private LinearLayout llThreeProb, llStatements;
    private CardView cvStepperOne;
    /**
     * Stays null until getTestStatements gets an "ok" response. While it is null, setQuestionView
     * returns at once.
     */
    private List<Statement> mStatement;
    private EditText etState1, etState2, etState3;
    /**
     * Maps each 1-based statement position to "a" (first option) or "b" (second option). It is
     * sent as the answer map on submit, and the Prev and Next buttons read it back to restore
     * earlier choices.
     */
    private HashMap<String, String> mapAns;
    private SessionManager session;
    /**
     * The sub-module id read from NEXTUUID/UUID. Both the statement request and the answer submit
     * send it.
     */
    private String subMobId = "";
    /**
     * Number of problems the user must write, set when the last statement is finished. Because it
     * is static, its value is shared by every instance of this activity in the process. While it
     * is 0 (its initial value, or after three or more "a" answers), the submit button matches none
     * of its branches and does nothing.
     */
    private static int cout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commu_problems3_1);

        // Must come before the network call and the listeners: initOther creates the session and
        // mapAns that getTestStatements and the Next button use, and initViews binds the views the
        // listeners touch.
        init();
        try {
            if (isConnected()) {
                // Reads the same key that a successful submit in this screen later overwrites with
                // the next sub-module id.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                getTestStatements(subMobId);
                // TRACK3_1 defaults to true, so the source event fires only on the first connected
                // opening; the lines below then set it to false for every later opening.
                boolean istrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK3_1", true);
                if (istrack) {
                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                    fireBaseCustomEvents.generateModuleSourceEvent(this);
                }
                // set tracker false
                SharedPreferences.Editor trackeditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                trackeditor.putBoolean("TRACK3_1", false);
                trackeditor.apply();
            } else {
                // When offline, no request is made, so mStatement stays null and the statement
                // views are not filled.
                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
        }

        // Goes back from the writing phase to the statement phase and re-shows the Next button,
        // which was hidden on finish. i and mapAns are kept, so the last statement shows again
        // with its finish label. Pressing Next there stores the choice again and recounts cout.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llThreeProb.setVisibility(View.GONE);
                llStatements.setVisibility(View.VISIBLE);
                btnStatNext.setVisibility(View.VISIBLE);

            }
        });
        // Checks that at least cout fields are filled before posting. Extra fields are accepted:
        // with cout 1 and all three fields filled, all three are sent.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    String stat1 = etState1.getText().toString().trim();
                    String stat2 = etState2.getText().toString().trim();
                    String stat3 = etState3.getText().toString().trim();


                    // Built from the same pair of strings as the instruction text set for cout 2
                    // and 3. The cout 1 branch builds its own message from the msgM3_writePro22
                    // form, to match the singular instruction.
                    String msg = getString(R.string.msgM3_writePro1) + " " + cout + " " + getString(R.string.msgM3_writePro2);
                    if (cout == 1) {
                        if (!stat1.equals("") || !stat2.equals("") || !stat3.equals("")) {
                            getTestAnsSubmit(subMobId);
                        } else {
                            String msg1 = getString(R.string.msgM3_writePro1) + " " + cout + " " + getString(R.string.msgM3_writePro22);
                            AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), msg1);
                         }
                    }else  if (cout == 2) {
                        if (!stat1.equals("") && !stat2.equals("")) {
                            getTestAnsSubmit(subMobId);
                        } else if (!stat2.equals("") && !stat3.equals("")) {
                            getTestAnsSubmit(subMobId);
                        } else if (!stat3.equals("") && !stat1.equals("")) {
                            getTestAnsSubmit(subMobId);
                        } else {
                            AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), msg);
                        }

                    } else if (cout == 3) {
                        if (!stat1.equals("") && !stat2.equals("") && !stat3.equals("")) {
                            getTestAnsSubmit(subMobId);
                        } else {
                            AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), msg);
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Moves forward only after one option is chosen. The choice is stored under the current
        // position before i changes, so going back later can restore it.
        btnStatNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbOpt1.isChecked() || rbOpt2.isChecked()) {
                        btnStatPrev.setVisibility(View.VISIBLE);
                        if (rbOpt1.isChecked()) {
                            mapAns.put(String.valueOf(i + 1), "a");
                        } else if (rbOpt2.isChecked()) {
                            mapAns.put(String.valueOf(i + 1), "b");
                        }
                        // The last statement is detected by the button's label, which is switched
                        // to msgFinishExam when i reaches 11. So the finish step comes on the
                        // twelfth statement, whatever size mStatement has.
                        if (btnStatNext.getText().equals(getString(R.string.msgFinishExam))) {
                            btnStatNext.setVisibility(View.GONE);
                            // each "a" answer lowers the number of problems still to be written
                            cout = 3;
                            for (Map.Entry m : mapAns.entrySet()) {
                                Object value = m.getValue();
                                if (value.toString().equals("a")) {
                                    cout = cout - 1;
                                }
                            }
                            if (cout<=0){
                                getTestAnsSubmit(subMobId);
                            }else {
                                if (cout==1){
                                    String str = getString(R.string.msgM3_writePro1) + " " + cout + " " + getString(R.string.msgM3_writePro22);
                                    tvInstruction.setText(str);
                                }else {
                                    String str = getString(R.string.msgM3_writePro1) + " " + cout + " " + getString(R.string.msgM3_writePro2);
                                    tvInstruction.setText(str);
                                }
                                llThreeProb.setVisibility(View.VISIBLE);
                                llStatements.setVisibility(View.GONE);
                            }

                        } else {
                            // Slides the card left and advances the index. The view below is
                            // refreshed only while i is still inside mStatement.
                            cvStepperOne.startAnimation(ActivityLayoutAnimation.slideLeft);
                            i = i + 1;

                            if (mStatement != null && mStatement.size() != i) {
                                // Clears the previous selection so it doesn't carry over to the
                                // new statement. The stored answer is then put back if the user
                                // has been here before and came back with Prev.
                                rgMcq.clearCheck();

                                if (mapAns.containsKey(String.valueOf(i + 1))) {
                                    if (mapAns.get(String.valueOf(i + 1)).equals("a")) {
                                        rbOpt1.setChecked(true);
                                    } else if (mapAns.get(String.valueOf(i + 1)).equals("b")) {
                                        rbOpt2.setChecked(true);
                                    }
                                }
                                setQuestionView();
                                if (i == 11) {
                                    btnStatNext.setText(getString(R.string.msgFinishExam));
                                }
                            }
                        }
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Shows the previous statement and restores its stored choice before i is decremented. On
        // i = 3, key "3" holds the answer for index 2, the statement that becomes visible. That
        // key exists because Next stored it when leaving that statement.
        btnStatPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (i != 0) {
                        cvStepperOne.startAnimation(ActivityLayoutAnimation.slideRigth);
                        if (mapAns.get(String.valueOf(i)).equals("a")) {
                            rbOpt1.setChecked(true);
                        } else if (mapAns.get(String.valueOf(i)).equals("b")) {
                            rbOpt2.setChecked(true);
                        }
                        i = i - 1;
                        setQuestionView();
                        btnStatNext.setVisibility(View.VISIBLE);
                        // Stepping back means the user is no longer on the last statement, so the
                        // finish label is replaced with the normal next label.
                        btnStatNext.setText(getString(R.string.btn_nxt));
                        if (i == 0) {
                            btnStatPrev.setVisibility(View.GONE);
                            btnStatNext.setVisibility(View.VISIBLE);
                        }
                    }

                    if (i == 11) {
                        btnStatNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /**
     * Shows the disconnected dialog whenever connectivity is lost. Any exception from showing it
     * is swallowed, so the callback never throws.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Left empty, so the hardware back key does nothing. The screen can be left only through the
     * toolbar home button handled in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows the statement at index i, which must be within its bounds. Does nothing while
     * mStatement is not loaded.
     */
    private void setQuestionView() {
        if (mStatement == null) return;
        // The statement id goes through CommonUtility.convertNumbers before it is shown in
        // tvPrevNext, while the statement text is shown unchanged.
        String stat_id = CommonUtility.convertNumbers(mStatement.get(i).getStatementId());
        tvPrevNext.setText(stat_id);
        tvStatement.setText(mStatement.get(i).getStatement());

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Turning on home-as-up makes the toolbar emit android.R.id.home, which
        // onOptionsItemSelected routes to the back-confirmation handler.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        cvStepperOne = (CardView) findViewById(R.id.cvStepperOne);
        rbOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rgMcq = (RadioGroup) findViewById(R.id.rgMcq);
        btnStatNext = (Button) findViewById(R.id.btnStatNext);
        btnStatPrev = (Button) findViewById(R.id.btnStatPrev);
        // Hidden at start because the first statement has no predecessor. Next makes it visible
        // after the first answer is stored.
        btnStatPrev.setVisibility(View.GONE);
        TextView tvStateId = (TextView) findViewById(R.id.tvStatementId);
        tvStatement = (TextView) findViewById(R.id.tvStatement);
        llThreeProb = (LinearLayout) findViewById(R.id.llThreeProb);
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.llRoot);
        llStatements = (LinearLayout) findViewById(R.id.llStatements);

        etState1 = (EditText) findViewById(R.id.etState1);
        etState2 = (EditText) findViewById(R.id.etState2);
        etState3 = (EditText) findViewById(R.id.etState3);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);


    }

    @Override
    public void initOther() {
        // A new map per activity instance, so answers start empty on each opening even though cout
        // is static.
        mapAns = new HashMap<String, String>();
        session = new SessionManager(CommuProblems3_1.this);
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // Runs initOther first so the session and answer map exist before any view or request uses
        // them.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Wraps the sub-module id in MExtra inside an MResult body and posts it with the session token
     * and the "APP" value. A progress bar stays up until either callback dismisses it. On a
     * successful "ok" reply it loads the statements and shows the one at index i, which is 0 on a
     * first load.
     */
    private void getTestStatements(String subid) {
        try {
            MExtra mExtra = new MExtra();
            mExtra.setSubmoduleid(subid);
            MResult mResult = new MResult();
            mResult.setBody(mExtra);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3API apiService = RetroFitClient.getClient().create(Module3API.class);
            Call<MStatements> res = apiService.getTestQuestions(token, "APP", mResult);

            res.enqueue(new Callback<MStatements>() {
                @Override
                public void onResponse(Call<MStatements> call, Response<MStatements> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false, or a message other than "ok", leaves the
                            // screen without statements and shows no message.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    Data mData = response.body().getData();
                                    mStatement = mData.getStatements();
                                    setQuestionView();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {

                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    // For a non-2xx reply, the error body is parsed with the same
                                    // converter into MStatements so its message can be matched.
                                    // Messages not listed below are ignored with no dialog.
                                    Converter<ResponseBody, MStatements> errorConverter = RetroFitClient.getClient().
                                            responseBodyConverter(MStatements.class, new Annotation[0]);

                                    try {
                                        MStatements res = errorConverter.convert(response.errorBody());
                                        String msg = res.getMessage() == null ? "" : res.getMessage();

                                        switch (msg) {
                                            // This case is only logged, so the user sees nothing.
                                            case "json Key Error":
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case "token not match":
                                                // A token mismatch sends the user through the
                                                // re-login flow instead of a plain dialog.
                                                AlertDialogManager.sessionExpireRelogin(CommuProblems3_1.this, getString(R.string.msgTokenNotMatch));
                                                break;

                                            case "invalid uuid":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                                break;

                                            case "access denied":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;

                                            case "complete previous module first":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                break;

                                            case "module not started":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgModuleNotStarted));
                                                break;
                                        }
                                    } catch (IOException e) {
                                        AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatements> call, Throwable t) {
                    // Runs on transport or conversion failure. The user gets only a short toast,
                    // and no statements are loaded.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the submit body from the answer map and the non-empty problem fields, packed in field
     * order. If only fields 2 and 3 are filled, option1 gets field 2, option2 gets field 3 and
     * option3 is "". The body is posted with the session token the same way the statement request
     * is.
     */
    private void getTestAnsSubmit(String subid) {

        try {
            MTestAnswer mTestAnswer = new MTestAnswer();
            mTestAnswer.setSubmoduleid(subid);
            mTestAnswer.setAnswer(mapAns);

            String opt1 = etState1.getText().toString().trim();
            String opt2 = etState2.getText().toString().trim();
            String opt3 = etState3.getText().toString().trim();


            List<String> list = new ArrayList<String>();
            if (!opt1.equals("")) {
                list.add(opt1);
            }

            if (!opt2.equals("")) {
                list.add(opt2);
            }

            if (!opt3.equals("")) {
                list.add(opt3);
            }

            // Packs the filled fields into the leading options and sets unused trailing options to
            // "". All three options are always set, whatever the count.
            int size = list.size();
            switch (size) {

                case 3:
                    mTestAnswer.setOption1(list.get(0));
                    mTestAnswer.setOption2(list.get(1));
                    mTestAnswer.setOption3(list.get(2));
                    break;
                case 2:
                    mTestAnswer.setOption1(list.get(0));
                    mTestAnswer.setOption2(list.get(1));
                    mTestAnswer.setOption3("");
                    break;
                case 1:
                    mTestAnswer.setOption1(list.get(0));
                    mTestAnswer.setOption2("");
                    mTestAnswer.setOption3("");
                    break;
                // Size 0 happens when Next submits directly because cout is zero or less, so all
                // three options are sent empty.
                default:
                    mTestAnswer.setOption1("");
                    mTestAnswer.setOption2("");
                    mTestAnswer.setOption3("");
                    break;
            }

            MResult mResult = new MResult();
            mResult.setBody(mTestAnswer);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3API apiService = RetroFitClient.getClient().create(Module3API.class);
            Call<MStatements> res = apiService.submitTestAnswer(token, "APP", mResult);

            res.enqueue(new Callback<MStatements>() {
                @Override
                public void onResponse(Call<MStatements> call, Response<MStatements> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Only this exact success message moves on. Any other message with
                                // a true status leaves the user on this screen with no feedback.
                                if (response.body().getMessage().equals("answer submited successfully")) {
                                    Data mData = response.body().getData();
                                    // Stores the next sub-module id under the same NEXTUUID/UUID
                                    // key this screen reads in onCreate, so the next screen gets
                                    // it.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor1.putString("SOURCE", "module 3.2");
                                    editor1.apply();

                                    SharedPrefSingleton.getCompleteModuleList(CommuProblems3_1.this, "module 3.1");
                                    SharedPrefSingleton.setCompleteSubModuleList(CommuProblems3_1.this, "module 3.1", "module 3");

                                    String letmetry1 = "' " + getString(R.string.msgM3_1Brickwall) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String letmetry2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM3_2PickFiveProblem ) + " ' " + getString(R.string.msg1TO5_3Success);

                                    // The completion dialog is built from the two composed
                                    // messages and takes PicChs3Prob3_2 as the activity that
                                    // follows.
                                    AlertDialogManager.displayModuleCompleteDialog(CommuProblems3_1.this, letmetry1, letmetry2, PicChs3Prob3_2.class, false);
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MStatements> errorConverter = RetroFitClient.getClient().
                                            responseBodyConverter(MStatements.class, new Annotation[0]);

                                    try {
                                        MStatements res = errorConverter.convert(response.errorBody());
                                        String msg = res.getMessage() == null ? "" : res.getMessage();

                                        switch (msg) {
                                            case "json Key Error":
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case "token not match":
                                                AlertDialogManager.sessionExpireRelogin(CommuProblems3_1.this, getString(R.string.msgTokenNotMatch));
                                                break;

                                            case "invalid uuid":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                                break;

                                            case "access denied":
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;

                                            // Like the key-error case, this message is only logged
                                            // and the user sees nothing.
                                            case "option key required":
                                                Log.e("NEGATIVE_RESPONSE", "option key required");
                                                break;

                                            case "option empty":
                                                // The server's empty-option reply is shown to the
                                                // user with its own message.
                                                AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msgOtherEmpty));
                                                break;
                                        }
                                    } catch (IOException e) {
                                        AlertDialogManager.showDialog(CommuProblems3_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatements> call, Throwable t) {
                    // A transport failure on submit shows a toast and keeps all entered data, so
                    // the user can press submit again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The only exit from this screen, since onBackPressed is empty;
            // AlertDialogManager.backPressed handles it.
            AlertDialogManager.backPressed(CommuProblems3_1.this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before attaching it, so every
        // getString call in this activity reads resources through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
