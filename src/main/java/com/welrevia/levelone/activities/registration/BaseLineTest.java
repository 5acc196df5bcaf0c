/*
 * Runs a three-option, multiple-choice baseline test screen: a start panel, then one question at a
 * time with Next and Previous buttons, then a final submit. The question list is fetched through
 * RegistrationAPI.baselineteststart into quesList. Each option tap posts that one answer at once
 * through baselinetestanswer, keyed by the current question's quiz id held in Id. The counters i
 * (list index) and Que (displayed number) move together on Next and Previous, and the screen is
 * redrawn from quesList.get(i). A Next press while the button shows the finish label calls
 * finishExam, which on success records registration step 5 and opens Dashboard.
 */
package com.welrevia.levelone.activities.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MBaseLineTest;
import com.welrevia.levelone.model.registration.MBaseLineTestAnswer;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.Option;
import com.welrevia.levelone.model.registration.Response;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Setup goes through ActivityInitializer: init() runs initToolbar, initViews and initOther in that
 * order before onCreate wires any listener.
 */
public class BaseLineTest extends AppCompatActivity implements ActivityInitializer {

    private SessionManager session;
    private TextView tvQuestion;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    private Button btnNext, btnPrev, btnStart;
    private Toolbar toolbar;
    /**
     * Starts empty and is replaced as a whole by each successful fetch; every redraw reads it by
     * index i, so i must stay below its size before a redraw.
     */
    private List<Response> quesList = new ArrayList<>();

    private TextView tvQuesId, tvPrevNxtQuest;
    /**
     * Que, Id, i and flag are static, so they keep their values across new instances of this
     * activity in the same process. Que starts at 1 and i at 0, and both Next and Previous change
     * them together, so Que is always i + 1.
     */
    private static int Que = 1;
    private static int Id;
    private static int i;
    /**
     * Holds the label text of the last tapped option. baseLineTestAnswer sends this text as the
     * user option, not an index.
     */
    private String ans;
    private LinearLayout llQuestion, rlBottoBar;
    private RelativeLayout rlTestStart;
    private View view;
    /**
     * Set to true once Start is pressed. It is saved under "Rotate" and read back in onCreate to
     * decide whether to skip the start panel.
     */
    private static boolean flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording during the test
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_base_line_test);
        // Must run first: it binds every view and creates session, and both the listeners below
        // and baseLineTestMethod depend on them.
        init();


        // A recreated activity whose saved "Rotate" flag is true hides the start panel and shows
        // the question area and button bar directly. These views are looked up again here,
        // although initViews has already bound them.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getBoolean("Rotate");
            if (flag) {
                llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
                rlBottoBar = (LinearLayout) findViewById(R.id.llBtnNP);
                rlTestStart = (RelativeLayout) findViewById(R.id.rlTestStart);
                rlTestStart.setVisibility(View.GONE);
                rlBottoBar.setVisibility(View.VISIBLE);
                llQuestion.setVisibility(View.VISIBLE);
            }
        }


        // The fetch is asynchronous, so quesList is still empty when the listeners below are
        // attached. The list is only filled once the callback runs.
        baseLineTestMethod();

        // Each option tap stores its label and posts the answer straight away, whether or not Next
        // is pressed later. This applies to all three option buttons.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ans = rbtOpt1.getText().toString();
                baseLineTestAnswer();

            }
        });
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ans = rbtOpt2.getText().toString();
                baseLineTestAnswer();
            }
        });
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ans = rbtOpt3.getText().toString();
                baseLineTestAnswer();
            }
        });
        // Swaps the start panel for the question area. Previous stays hidden because the first
        // question is at i = 0.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                rlTestStart.setVisibility(View.GONE);
                rlBottoBar.setVisibility(View.VISIBLE);
                BaseLineTest.this.view.setVisibility(View.VISIBLE);
                llQuestion.setVisibility(View.VISIBLE);
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);

                flag = true;
                // If the fetch has not returned yet, no question is drawn. The question area then
                // shows with the layout's default texts.
                if (quesList.size() != 0)
                    setQuestionView();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Next moves on only when one option is checked. Otherwise it shows a warning
                // toast and leaves the counters alone.
                if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                    btnPrev.setVisibility(View.VISIBLE);
                    // Both counters are incremented before the finish check. On the finish press
                    // they therefore also pass the last question, for example from i = 14, Que =
                    // 15 to i = 15, Que = 16.
                    i++;
                    Que++;
                    // The finish decision rests on the button's current label text, which the i ==
                    // 14 step below sets and Previous resets.
                    if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                        finishBaselineTest();

                    } else {
                        // Only redraws while i is still a valid index. clearCheck must come before
                        // setQuestionView, so that a question with no saved answer shows no stale
                        // selection. baseLineTestMethod also requests the list again here.
                        if (quesList.size() != i) {
                            radioGroup1.clearCheck();
                            baseLineTestMethod();
                            setQuestionView();
                        }
                        // Worked example: starting at i = 0, fourteen Next presses reach i = 14
                        // (question 15), and the label switches to the finish text. The next press
                        // then submits the test.
                        if (i == 14) {
                            btnNext.setText(getString(R.string.msgFinishExam));

                        }
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // On the first question (i = 0), Previous changes nothing apart from the label
                // check below.
                if (i != 0) {
                    Que--;
                    i--;
                    setQuestionViewPrev();
                    btnNext.setVisibility(View.VISIBLE);
                    // Previous is hidden again once the display is back at question 1.
                    if (Que == 1) {
                        btnPrev.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                    }

                }

                // Stepping back from the last question (i from 14 to 13) restores the normal Next
                // label, so the following press navigates instead of finishing.
                if (i == 13) {
                    btnNext.setText(getString(R.string.btn_nxt));
                }
            }
        });

    }

    /**
     * Restores a saved answer by comparing its text with each option label in turn and checking
     * the first match. If nothing matches, the radio buttons are left as they are.
     */
    private void chekAns(String ans) {
        if (ans.equals(rbtOpt1.getText().toString())) {
            rbtOpt1.setChecked(true);
        } else if (ans.equals(rbtOpt2.getText().toString())) {
            rbtOpt2.setChecked(true);
        } else if (ans.equals(rbtOpt3.getText().toString())) {
            rbtOpt3.setChecked(true);
        }
    }

    /**
     * Redraws the question at index i. It shows Que as the number and re-checks any answer stored
     * on the Response.
     */
    private void setQuestionView() {
        // Id must hold the quiz id of the question on screen, because baseLineTestAnswer sends it.
        // A non-numeric quiz_id throws NumberFormatException here.
        Id = Integer.parseInt(quesList.get(i).getQuiz_id());

        tvQuesId.setText(String.valueOf(Que + "."));
        tvPrevNxtQuest.setText(String.valueOf(Que));
        tvQuestion.setText(quesList.get(i).getQuestion());


        // Needs at least three Option entries. Each button reads a different getter from a
        // different entry: getOption1 of entry 0, getOption2 of entry 1 and getOption3 of entry 2.
        // Fewer entries throw IndexOutOfBoundsException.
        List<Option> option = quesList.get(i).getOptions();
        rbtOpt1.setText(option.get(0).getOption1());
        rbtOpt2.setText(option.get(1).getOption2());
        rbtOpt3.setText(option.get(2).getOption3());


        // A null answer means the question has not been answered, so no option is checked.
        if (quesList.get(i).getAnswer() != null) {
            chekAns(quesList.get(i).getAnswer());
        }
    }

    /**
     * Used by Previous. It redraws the same way as setQuestionView, from index i after the
     * decrement, and restores the saved answer.
     */
    private void setQuestionViewPrev() {
        Id = Integer.parseInt(quesList.get(i).getQuiz_id());
        tvQuesId.setText(String.valueOf(Que + "."));
        tvPrevNxtQuest.setText(String.valueOf(Que));
        tvQuestion.setText(quesList.get(i).getQuestion());


        List<Option> option = quesList.get(i).getOptions();
        rbtOpt1.setText(option.get(0).getOption1());
        rbtOpt2.setText(option.get(1).getOption2());
        rbtOpt3.setText(option.get(2).getOption3());
        if (quesList.get(i).getAnswer() != null) {
            chekAns(quesList.get(i).getAnswer());
        }
    }

    /*-------------------------------------------------------------
     * Method For Get BaseLine Test
     *---------------------------------------------------------------*/
    private void baseLineTestMethod() {
        // Requests the question list for exam type "1". The request body is the MBaseLineTest
        // wrapped in MResult, and the session token is sent alongside it.
        try {
            MBaseLineTest mBaseLineTest = new MBaseLineTest();
            mBaseLineTest.setExamtype("1");
            final MResult mResult = new MResult();
            mResult.setBody(mBaseLineTest);
            String token = session.getUserDetails();
            // A non-cancelable progress dialog blocks input until the callback dismisses it, on
            // either success or failure.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI clientBaseLine = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MBaseLineTest> callBaseLine = clientBaseLine.baselineteststart(token, mResult);
            // Retrofit on Android delivers these callbacks on the main thread, so the UI and
            // quesList are updated there.
            callBaseLine.enqueue(new Callback<MBaseLineTest>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLineTest> call, @NonNull retrofit2.Response<MBaseLineTest> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // A missing body makes this line throw, and the catch below shows the
                        // try-again dialog. A non-empty list is taken as the questions. An empty
                        // list falls through to the checks of the "already" and error texts.
                        int resCount = response.body().getResponse().size();
                        if (resCount != 0) {

                            quesList = response.body().getResponse();
                        } else if (response.body().getAlready().equals("Your Baseline Test Already Done")) {

                            // The server reports a test already completed by this exact text, and
                            // the completed-exam message is shown.
                            AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msg_exam_comt));
                        } else if (response.body().getResponse().equals("Token Not Matches")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(BaseLineTest.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    try {
                                        // The login screen is loaded by class name. If that class
                                        // is missing, the exception is only printed, but the alert
                                        // is still dismissed and the transition still applied.
                                        Intent inLogin = new Intent(BaseLineTest.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(inLogin);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Any other empty-list reply shows a generic error.
                            AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLineTest> call, Throwable t) {
                    // Network or conversion failure: the user gets a toast, and the list stays as
                    // it was.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Only covers errors raised while the request is being built and enqueued, not those
            // raised inside the callback.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /*-------------------------------------------------------------
     * Method For finish BaseLine Test
     *---------------------------------------------------------------*/
    private void finishBaselineTest() {
        // Submits the end of the test for exam type "1". Only the exam type is sent, because the
        // answers were already stored one by one through baseLineTestAnswer.
        try {
            MBaseLineTest mBaseLineTest1 = new MBaseLineTest();
            mBaseLineTest1.setExamtype("1");
            final MResult mResult1 = new MResult();
            mResult1.setBody(mBaseLineTest1);
            String token = session.getUserDetails();
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI clinetFinish = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> callFinish = clinetFinish.finishExam(token, mResult1);
            callFinish.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull retrofit2.Response<MResult> response) {

                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        String result = response.body().getResponse();
                        // A null response text throws in the switch and is handled by the outer
                        // catch. Each case matches the server text exactly.
                        switch (result) {
                            case "Exam Finish":
                                // Stores 5 under STEP_FLAG in the private "REGISTRATION"
                                // preferences before showing the dialog. apply() writes the value
                                // to disk in the background.
                                SharedPreferences sharedPreferencesStep = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferencesStep.edit();
                                editor.putInt("STEP_FLAG", 5);
                                editor.apply();

                                // The custom completion dialog cannot be cancelled, so its OK
                                // button is the only way to move on to Dashboard.
                                final Dialog dialog = new Dialog(BaseLineTest.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.customdialog);
                                TextView txtDialog = (TextView) dialog.findViewById(R.id.text_dialog);
                                txtDialog.setText(getString(R.string.msgTestComplete));
                                // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1), so
                                // older devices keep the layout's alignment.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    txtDialog.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                }
                                Button btnDialog = (Button) dialog.findViewById(R.id.btn_dialog);
                                btnDialog.setText(getString(R.string.msg_Ok));
                                btnDialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view) {
                                        dialog.dismiss();

                                        Intent inI = new Intent(BaseLineTest.this, Dashboard.class);
                                        startActivity(inI);
                                        finish();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                dialog.show();
                                break;
                            // The server rejects the finish when any question has no stored
                            // answer.
                            case "All Questions Are Required": {
                                AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msg_all_que_req));
                            }
                            break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong2));
                                break;
                            case "Json Key Error":
                                AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            // The finish call's token-mismatch reply is matched against this exact
                            // spelling. Each of the three requests checks its own spelling.
                            case "token not match":
                                final AlertDialog alertDialog = new AlertDialog.Builder(BaseLineTest.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        try {
                                            Intent inLogin = new Intent(BaseLineTest.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(inLogin);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        alertDialog.dismiss();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            // Any reply not listed above shows the generic error.
                            default:
                                AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, Throwable t) {
                    // On failure the test stays on the last question, so the finish button can be
                    // pressed again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


    @Override
    protected void attachBaseContext(final Context newBase) {
        // Every context used here, including the getString calls, comes from the context returned
        // by LocaleHelper.onAttach.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Posts one answer: the quiz id in Id, which the last redraw set, and the option text in ans.
     * No local state changes on success, so the saved answer is read back only when the question
     * list is fetched again.
     */
    private void baseLineTestAnswer() {
        MBaseLineTestAnswer mBaseLineTestAnswer = new MBaseLineTestAnswer();
        mBaseLineTestAnswer.setQuizid(String.valueOf(Id));
        mBaseLineTestAnswer.setUseroption(ans);
        final MResult mResult = new MResult();
        mResult.setBody(mBaseLineTestAnswer);
        String token = session.getUserDetails();
        final ProgressDialog Dialog = new ProgressDialog(this);
        Dialog.setMessage("Please wait...");
        Dialog.setCancelable(false);
        Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        Dialog.show();


        RegistrationAPI clientBaseLinea = RetroFitClient.getClient().create(RegistrationAPI.class);
        Call<MResult> callBaseLinea = clientBaseLinea.baselinetestanswer(token, mResult);
        callBaseLinea.enqueue(new Callback<MResult>() {
            @Override
            public void onResponse(final Call<MResult> call, final retrofit2.Response<MResult> response) {

                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                }

                try {
                    String result = response.body().getResponse();

                    switch (result) {
                        // A stored answer needs no feedback. Only the token and error replies show
                        // dialogs.
                        case "Your Answer Successfully Stored":
                            break;
                        case "Token Not Match":
                            final AlertDialog alertDialog = new AlertDialog.Builder(BaseLineTest.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_sessionnotmatchespleaserelogin));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    try {
                                        Intent inLogin = new Intent(BaseLineTest.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(inLogin);
                                        finish();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                            break;
                        case "Json Key Error":
                            AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            break;
                        case "Something Went Wrong":
                            AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            break;
                        default:
                            AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            break;
                    }


                } catch (Exception e) {
                    AlertDialogManager.showDialog(BaseLineTest.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }
            }

            @Override
            public void onFailure(final Call<MResult> call, final Throwable t) {

                // A failed answer post shows a toast but does not uncheck the option, so the
                // screen can show a selection that was not stored.
                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                Dialog.dismiss();
            }
        });

    }

    /**
     * No call to super, so the back button does nothing while this screen is open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initToolbar() {
        // setSupportActionBar must run before getSupportActionBar, which otherwise has no action
        // bar to return for the title.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.msg_baselinetest);
    }

    @Override
    public void initViews() {
        // Binds every view that the listeners and redraw methods use. This must run before
        // onCreate attaches any listener.
        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvPrevNxtQuest = (TextView) findViewById(R.id.tvPrevNxtQuest);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);
        btnNext = (Button) findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnStart = (Button) findViewById(R.id.btnStart);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        rlBottoBar = (LinearLayout) findViewById(R.id.llBtnNP);
        rlTestStart = (RelativeLayout) findViewById(R.id.rlTestStart);
        view = findViewById(R.id.line);
    }

    @Override
    public boolean checkValidation() {
        // Always reports false; nothing on this screen calls it.
        return false;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves flag under "Rotate" so that onCreate of a recreated instance can skip the start
        // panel.
        outState.putBoolean("Rotate", flag);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable variant saves the same key, so the flag is kept on both save paths.
        outState.putBoolean("Rotate", flag);
    }

    @Override
    public void initOther() {
        // The session supplies the token for every request, so it must exist before
        // baseLineTestMethod runs in onCreate.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // The order matters: views are bound before the toolbar is used by anything else, and the
        // session is created before the first request.
        initToolbar();
        initViews();
        initOther();
    }
}
