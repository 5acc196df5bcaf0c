/*
 * Runs a multiple-choice quiz for one sub-module: it asks the server to start the test, shows each
 * not-yet-answered question with four options, checks the pick locally against the right answer
 * and then reports it back. Control goes from onCreate to moduleThreeMcqStartAnswer with event
 * "start". The Next button turns the checked button into the letter a to d in optionToSubmit and
 * opens a right or wrong dialog, whose OK calls moduleThreeMcqStartAnswer again with "answer". The
 * server's reply message then drives the screen: "ok" fills the question list, "your answer
 * stored" advances index i and counter cnt, and "exam finish" records the next sub-module and
 * opens the finish dialog. The question list, i, cnt and optionToSubmit are shared between the
 * click handlers and the network callback.
 */
package com.belberex.leveltwo.activities.module3;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule3_1_2 extends BaseActivity implements ActivityInitializer {
    private SessionManager session;
    /**
     * subMobId is the sub-module id sent with every request; optionToSubmit keeps the last letter
     * picked (a to d) until a dialog's OK sends it as useroption.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Holds only the questions the server returned without an answer, in server order. It is
     * filled by the "ok" reply, and i indexes into it.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Data part of the latest "ok" or "exam finish" reply; on finish, nextuuid is read from it.
     */
    private MMcqTestData mMcqTestData;
    /**
     * Position of the shown question in mMcqTestDataList; it moves up by one only on a "your
     * answer stored" reply.
     */
    private int i = 0;
    /**
     * Label shown to the user, starting at 1, counting questions answered earlier on the server
     * plus those answered here: with 2 answered earlier, the first question shown is labelled 3.
     */
    private int cnt = 1;
    private TextView tvTitle, tvPrevNext, tvQuestion, tvInstruction;
    private ImageView ivQuestionImg;
    private Button btnNext;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private ScrollView svMcq;
    private CardView cvMcq;
    private RadioGroup radioGroup1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module3_1_2);

        // init must run first, because moduleThreeMcqStartAnswer reads the session for the token
        // and its callback writes to the views.
        init();
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, or no "SubModule" extra, the id falls back to the UUID saved under
            // NEXTUUID, the same key the "exam finish" case writes; it is an empty string if that
            // key is absent.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                        .getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE)
                            .getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // For the value "UNLOCK" no start request is sent, so the question list stays empty.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleThreeMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The TRACKSOURCE flag defaults to true, so the source event fires on the first opening
        // only; the flag is set to false right after, on every opening.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE)
                .getBoolean("L2TRACK3_1_2", true)) {
            // Firebase Event for Source of Sub Module While Opening it.

            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK3_1_2", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (isConnected()) {
                    // Nothing is checked unless one of the four buttons is selected; otherwise a
                    // dialog asks for at least one choice.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        String val = "";
                        boolean status;

                        // Button order maps to letters: first is a, second b, third c, fourth d.
                        // These letters are what gets compared with getRightanswer and sent to the
                        // server.
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                        } else if (rbtnOpt4.isChecked()) {
                            optionToSubmit = "d";
                        }

                        // Guards the list reads below. When no question is loaded, i is 0 and the
                        // size is 0, so the click does nothing.
                        if (i >= mMcqTestDataList.size()) {
                            return;
                        }
                        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();

                        // The check is local, comparing the picked letter with the rightanswer
                        // field; the server learns the pick only when a dialog's OK is pressed.
                        status = optionToSubmit.equals(mMcqTestDataList.get(i).getRightanswer());
                        if (status) {
                            // The loop variable i shadows the field, so the field is reached as
                            // SubModule3_1_2.this.i. The loop finds the option whose letter equals
                            // the right answer and takes its text, so both dialogs show the
                            // correct option's text whatever was picked. If no option matches, val
                            // stays empty.
                            for (int i = 0; i < options.size(); i++) {
                                if (mMcqTestDataList.get(SubModule3_1_2.this.i).getRightanswer()
                                        .equals(options.get(i).getOption())) {
                                    val = options.get(i).getValue();
                                    Log.e("VAL 1 :", val);
                                    break;
                                }
                            }

                            String msg = getString(R.string.msgWYogya) + "\n\n" + val;
                            rightAnswerDialog(msg);
                        } else {
                            // Same lookup as in the right-answer branch, so the wrong-answer
                            // dialog also shows the correct option's text.
                            for (int i = 0; i < options.size(); i++) {
                                if (mMcqTestDataList.get(SubModule3_1_2.this.i).getRightanswer()
                                        .equals(options.get(i).getOption())) {
                                    val = options.get(i).getValue();
                                    Log.e("VAL 2 :", val);
                                    break;
                                }
                            }

                            String msg = getString(R.string.msgWYogya) + "\n\n" + val;
                            wrongAnswerDialog(msg);
                        }

                    } else {

                        try {
                            AlertDialogManager.showDialog(SubModule3_1_2.this,
                                    getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_1_2.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Home-as-up adds the back arrow, which onOptionsItemSelected handles.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up the views once; all later code uses these fields rather than calling findViewById
     * again.
     */
    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.M3_1_2I));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M3_1_2T));

        ivQuestionImg = findViewById(R.id.ivQuestionImg);

        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvQuestion = findViewById(R.id.tvQuestion);

        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);

        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);

        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * Creates the session that supplies the request token. The ActivityLayoutAnimation instance is
     * not kept, while its slideLeft animation is used statically in the answer-stored case.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    /**
     * initOther runs first so the session exists before onCreate starts the request.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar back arrow goes through AlertDialogManager.backPressedL2 instead of
        // finishing directly; other items fall through to the base class.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows question i. It sets the counter text through CommonUtility.convertNumbers and renders
     * the question HTML; the two-argument fromHtml needs API level N. It then loads the image
     * without disk caching and fills the four buttons from options 0 to 3, so each question needs
     * at least four options. If i is not a valid index, the get throws, and the callers' catch
     * blocks show the retry toast.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        GlideImageLoad.withImageUrl(this, mMcqTestDataList.get(i).getUrl(), ivQuestionImg,
                true, DiskCacheStrategy.NONE);

        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();

        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
        rbtnOpt3.setText(options.get(2).getValue());
        rbtnOpt4.setText(options.get(3).getValue());
    }

    /**
     * Sends one request for the sub-module. Event "start" carries only the sub-module id and
     * event, while any other event also sends the current question's id and optionToSubmit. The
     * progress bar is shown before the call and dismissed at the top of onResponse and in
     * onFailure.
     */
    private void moduleThreeMcqStartAnswer(String subModId, String event) {
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();

            // Non-start events read mMcqTestDataList.get(i), so they need a loaded question.
            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setSubmoduleid(subModId);
            mMcqTestBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);

            final String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // The token and the fixed value "APP" go with the wrapped body. enqueue runs the call
            // asynchronously and the callback below updates the screen.
            RetroFitClient.getClientLevel2().create(Module3.class).moduleThreeImageMcq(token, "APP", mResult)
                    .enqueue(new Callback<MMcqTest>() {
                        @Override
                        public void onResponse(@NonNull Call<MMcqTest> call,
                                               @NonNull Response<MMcqTest> response) {
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // A successful HTTP reply with status false, or a message
                                    // matching none of the cases, only dismisses the progress bar.
                                    if (response.body().isStatus()) {
                                        String resMsg = response.body().getMessage();
                                        switch (resMsg) {
                                            case "ok":

                                                mMcqTestData = response.body().getData();
                                                List<MMcqTestData> results = mMcqTestData.getResult();

                                                // This loop's i is local and walks the server
                                                // results. Questions with a non-null answer are not
                                                // shown again but bump cnt. For example, results
                                                // [answered, answered, open, open] give a list of
                                                // two with cnt 3.
                                                for (int i = 0; i < results.size(); i++) {
                                                    // Copies into a new object just the fields the quiz
                                                    // later reads.
                                                    MMcqTestData mMcqTestData = new MMcqTestData();

                                                    if (results.get(i).getAnswer() == null) {
                                                        mMcqTestData.setQuestionid(results.get(i).getQuestionid());
                                                        mMcqTestData.setQuestion(results.get(i).getQuestion());
                                                        mMcqTestData.setUrl(results.get(i).getUrl());
                                                        mMcqTestData.setOptions(results.get(i).getOptions());
                                                        mMcqTestData.setRightanswer(results.get(i).getRightanswer());

                                                        mMcqTestDataList.add(mMcqTestData);
                                                    } else {
                                                        cnt = cnt + 1;
                                                    }
                                                }

                                                // The field i is still 0 here, so the first
                                                // unanswered question is shown.
                                                setMcqData();
                                                break;

                                            // The server stored the answer for question i. i and
                                            // cnt move together so the index and label stay in
                                            // step; for example, i 0 with cnt 3 becomes i 1 with
                                            // cnt 4. clearCheck keeps the previous choice from
                                            // carrying over to the next question.
                                            case "your answer stored":

                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);

                                                i = i + 1;
                                                cnt = cnt + 1;
                                                setMcqData();
                                                break;

                                            // Saves the source label and nextuuid, the latter
                                            // under NEXTUUID, the key onCreate reads when no id is
                                            // passed in. It then records module 3 progress and
                                            // opens the finish dialog pointing to SubModule3_2.
                                            case "exam finish":

                                                mMcqTestData = response.body().getData();

                                                getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit()
                                                        .putString("SOURCE", "module 3.2.1").apply();
                                                getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit()
                                                        .putString("UUID", mMcqTestData.getNextuuid()).apply();

                                                SharedPrefSingleton.setCompleteSubModuleList(SubModule3_1_2.this,
                                                        1, "module 3");
                                                SharedPrefSingleton.getCompleteModuleList(SubModule3_1_2.this, "module 3.1");
                                                String msg = getString(R.string.msg1TO5_2Success) + " ' " +
                                                        getString(R.string.M3_2T) + " ' " + getString(R.string.msg1TO5_3Success);

                                                MitraDialogs.subModuleFinishDialog(SubModule3_1_2.this, msg, SubModule3_2.class, true);
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Exception Out", " : " + e.toString());
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                                Converter<ResponseBody, MMcqTest> errorConverter =
                                        RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                try {
                                    MMcqTest mMcqTest = errorConverter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule3_1_2.this, mMcqTest.getMessage());
                                } catch (IOException e) {
                                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }

                        // On a network failure the timeout message shows and the progress bar
                        // closes. The question and i are unchanged, so Next then OK sends the same
                        // question again.
                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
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
     * The dialog is not cancelable, so OK is the only way out, and it sends the answer when
     * connected. On the last loaded question (i equals size minus 1, e.g. i 2 in a list of 3), OK
     * is relabelled to finish the exam. The request stays the same, and the server's reply decides
     * whether the test ends.
     */
    public void rightAnswerDialog(String msg) {
        View alertLayout = View.inflate(SubModule3_1_2.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_1_2.this).create();

        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        Button btnOk = alertLayout.findViewById(R.id.btnOk);

        tvlblMessage.setText(msg);

        if (mMcqTestDataList.size() - 1 == i) {
            btnOk.setText(getString(R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                if (isConnected()) {
                    // The answer is submitted under subMobId, the sub-module whose questions
                    // were loaded.
                    String subModId = subMobId;
                    moduleThreeMcqStartAnswer(subModId, "answer");
                } else {
                    AlertDialogManager.showDialog(SubModule3_1_2.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Window settings are applied after create() and before show(); the transparent background
        // replaces the default dialog background behind the custom layout.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Same flow as rightAnswerDialog with the wrong-answer layout and heading. The wrong pick is
     * still submitted from optionToSubmit, and the quiz moves on once the server stores it.
     */
    public void wrongAnswerDialog(String msg) {
        View alertLayout = View.inflate(SubModule3_1_2.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule3_1_2.this).create();

        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = alertLayout.findViewById(R.id.btnOk);

        tvlblMessage.setText(msg);

        if (mMcqTestDataList.size() - 1 == i) {
            btnOk.setText(getString(R.string.msgFinishExam));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                // When offline the dialog is already dismissed and only the connection alert
                // shows, so Next must be pressed again to reach this submit.
                if (isConnected()) {
                    String subModId = subMobId;
                    moduleThreeMcqStartAnswer(subModId, "answer");
                } else {
                    AlertDialogManager.showDialog(SubModule3_1_2.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }
}
