/*
 * Runs a server-driven multiple-choice test for one submodule and then hands off to BaseModule6_2.
 * onCreate works out the submodule id and sends a "start" request, and the "ok" reply fills
 * mMcqTestDataList and sets the index i to the first unanswered question. The Next and Prev
 * handlers turn the checked radio button into a letter, and checkMcq either moves locally or posts
 * an "answer" request whose reply records the letter in ansMap and moves i. An "exam finish" reply
 * stores the next submodule id and shows a popup that opens the next activity.
 */
package com.belberex.leveltwo.activities.module6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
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
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.jsibbold.zoomage.ZoomageView;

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

public class BaseModule6_1 extends BaseActivity implements ActivityInitializer {

    private Button btnNext;
    private Button btnPrev;
    private TextView tvPrevNext;
    private SessionManager session;
    /**
     * Letter "a" to "d" for the checked option, set by the button handlers just before checkMcq
     * and sent as useroption; it is reset to "" after every move.
     */
    private String optionToSubmit = "";
    /**
     * Submodule id sent as currentsubmoduleid in both the start and the answer requests; the value
     * "UNLOCK" suppresses the start request.
     */
    private String subMobId = "";
    /**
     * Replaced by the question list of each "ok" reply and empty until then, which is why checkMcq
     * checks for emptiness first.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps question id (as a string) to the chosen letter; it is filled from server answers on
     * start and after each stored answer, and is used to restore a selection and to skip resending
     * an unchanged answer.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private MMcqTestData mMcqTestData;
    /**
     * Index of the question on screen; setMcqData and the request body read
     * mMcqTestDataList.get(i), so i must stay within the list's bounds.
     */
    private int i = 0;
    private ZoomageView ivGraph;

    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1;
    private RadioButton rbtnOpt2;
    private RadioButton rbtnOpt3;
    private RadioButton rbtnOpt4;
    private TextView tvQuestion;
    private CardView cvMcq;
    private ScrollView svMcq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module6_1);
        // Must run before the listeners below, since the buttons and radio fields stay null until
        // initViews has run.
        init();

        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int flag = preferences1.getInt("L2POPUP_FLAG6_01", 0);

        // The flag is only set to 1 when a start request succeeds, so the instruction popup
        // reappears on every launch until the questions have loaded once.
        if (!(flag == 1)) {
            MitraDialogs.instructionPopup(BaseModule6_1.this, getString(R.string.msgSuchana), getString(R.string.beforeEndLine6_1));
        }
        try {
            Bundle bundle = getIntent().getExtras();
            // Submodule id lookup order: the "SubModule" extra, then the NEXTUUID/UUID preference
            // that an "exam finish" reply writes, then "".
            if (bundle == null) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = preferences.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = preferences.getString("UUID", "");
                }

            }
            // For "UNLOCK" no questions are fetched, so the list stays empty and a later Next
            // press ends in checkMcq's try-again toast.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleZeroMcqStartAnswer(subMobId, "start", "");
                } else {
                    AlertDialogManager.showDialog(BaseModule6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        SharedPreferences preferences6 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false straight afterwards, so the source event
        // fires only on the first launch.
        boolean firebase = preferences6.getBoolean("L2TRACK6_1", true);

        if (firebase) {
            FireBaseCustomEvents fb = new FireBaseCustomEvents();
            fb.generateModuleSourceEvent(BaseModule6_1.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK6_1", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // A RadioGroup allows one checked button, so at most one branch below applies;
                    // with none checked, a dialog asks for a choice and nothing is sent.
                    if (!(rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked())) {
                        try {
                            AlertDialogManager.showDialog(BaseModule6_1.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (rbtnOpt1.isChecked()) {
                        optionToSubmit = "a";
                        checkMcq("NEXT");
                    } else if (rbtnOpt2.isChecked()) {
                        optionToSubmit = "b";
                        checkMcq("NEXT");
                    } else if (rbtnOpt3.isChecked()) {
                        optionToSubmit = "c";
                        checkMcq("NEXT");
                    } else if (rbtnOpt4.isChecked()) {
                        optionToSubmit = "d";
                        checkMcq("NEXT");
                    }

                } else {
                    AlertDialogManager.showDialog(BaseModule6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
        });
        // With an option checked, Prev submits it first unless this is the last question, where
        // the choice is dropped and the index steps back locally. For example, with 5 questions, i
        // = 4 and option b checked, i becomes 3 and no request is sent.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtnOpt1.isChecked()) {
                        optionToSubmit = "a";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("1", "Prev");
                            i--;
                            setMcqData();
                        }

                    } else if (rbtnOpt2.isChecked()) {
                        optionToSubmit = "b";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("2", "Prev");
                            i--;
                            setMcqData();
                        }
                    } else if (rbtnOpt3.isChecked()) {
                        optionToSubmit = "c";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("3", "Prev");
                            i--;
                            setMcqData();
                        }
                    } else if (rbtnOpt4.isChecked()) {
                        optionToSubmit = "d";
                        if (mMcqTestDataList.size() - 1 != i) {
                            checkMcq("PREV");
                        } else {
                            Log.e("4", "Prev");
                            i--;
                            setMcqData();
                        }
                    }else{
                        // With nothing checked, it steps back without a request; setMcqData hides
                        // this button when i is 0, which keeps this path from running at the first
                        // question.
                        i--;
                        setMcqData();
                        Log.e("DHOK", "Prev");
                    }

                } else {
                    AlertDialogManager.showDialog(BaseModule6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }


            }
        });
    }

    @Override
    public void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so only the logo shows, and the up arrow produces the
        // android.R.id.home item handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);

        tvQuestion = findViewById(R.id.tvQuestion);
        ivGraph = findViewById(R.id.ivGraph);
        radioGroup1 = findViewById(R.id.radioGroup1);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
    }

    @Override
    public void initOther() {
        session = new SessionManager(BaseModule6_1.this);
        new ActivityLayoutAnimation(BaseModule6_1.this);
    }

    @Override
    public void init() {
        // initOther creates the session, which moduleZeroMcqStartAnswer reads for the user details
        // sent with every request.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow is routed through AlertDialogManager.backPressedL2 instead of the
            // default navigation, and returning true consumes the event.
            AlertDialogManager.backPressedL2(BaseModule6_1.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Draws question i: counter, Prev visibility, question text, image, Next label, options and
     * any saved answer. It expects a non-empty list, 0 <= i < size, and at least four options per
     * question.
     */
    private void setMcqData() {
        // The counter is 1-based: i = 0 shows 1, passed through CommonUtility.convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        if (i == 0) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        if (mMcqTestDataList.get(i).getDescription().equals("")) {
            // Below API N the one-argument Html.fromHtml is used; from N on, FROM_HTML_MODE_LEGACY
            // is passed. The description is only appended when it is non-empty.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion() + "\n" + mMcqTestDataList.get(i).getDescription()));
            } else {
                tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion() + "\n" + mMcqTestDataList.get(i).getDescription(), Html.FROM_HTML_MODE_LEGACY));
            }
        }

        // A non-empty url shows the zoomable image, loaded by Glide with a 10% size thumbnail
        // first; an empty url hides it.
        if (!mMcqTestDataList.get(i).getUrl().equals("")) {
            ivGraph.setVisibility(View.VISIBLE);
            ivGraph.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(mMcqTestDataList.get(i).getUrl())
                    .thumbnail(0.1f)
                    .into(ivGraph);


        } else {
            ivGraph.setVisibility(View.GONE);
        }
        // On the last question Next gets the finish label, matching checkMcq, which always sends
        // that final Next to the server.
        if (mMcqTestDataList.size() - 1 == i) {
            btnNext.setText(getString(R.string.msgFinishExam));
        } else {
            btnNext.setText(getString(R.string.btn_nxt));
        }
        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();
        // Questions with empty third and fourth options are two-choice questions
        if (options.get(2).getValue().equals("") && options.get(3).getValue().equals("")) {
            rbtnOpt1.setText(options.get(0).getValue());
            rbtnOpt2.setText(options.get(1).getValue());
            rbtnOpt3.setVisibility(View.GONE);
            rbtnOpt4.setVisibility(View.GONE);
        } else {
            rbtnOpt1.setText(options.get(0).getValue());
            rbtnOpt2.setText(options.get(1).getValue());
            rbtnOpt3.setText(options.get(2).getValue());
            rbtnOpt4.setText(options.get(3).getValue());

            rbtnOpt3.setVisibility(View.VISIBLE);
            rbtnOpt4.setVisibility(View.VISIBLE);
        }

        // Restores the letter previously recorded for this question id; a letter outside a to d
        // matches no case and changes no button.
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
            String AnsOption = ansMap.get(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
            Log.e("PERFECT", String.valueOf(ansMap));

            switch (AnsOption) {
                case "a":
                    rbtnOpt1.setChecked(true);
                    break;
                case "b":
                    rbtnOpt2.setChecked(true);
                    break;
                case "c":
                    rbtnOpt3.setChecked(true);
                    break;
                case "d":
                    rbtnOpt4.setChecked(true);
                    break;
            }
        }
    }

    /**
     * dir is "NEXT" or "PREV". The method either moves locally, when the server already has this
     * exact answer, or sends an "answer" request, whose reply moves i.
     */
    private void checkMcq(String dir) {
        // No question is loaded when the start request failed or was not sent (offline at
        // launch, or UNLOCK), so there is nothing to answer yet.
        if (mMcqTestDataList.isEmpty()) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // An unchanged answer is not sent again
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
            if (ansMap.get(String.valueOf(mMcqTestDataList.get(i).getQuestionid())).equals(optionToSubmit)
                    && !(dir.equals("NEXT") && mMcqTestDataList.size() - 1 == i)) {
                // Same reset as the "your answer stored" reply: slide animation, cleared radio
                // group, scroll to top and an emptied optionToSubmit before the index moves.
                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                radioGroup1.clearCheck();
                svMcq.fullScroll(View.FOCUS_UP);
                optionToSubmit = "";
                if (dir.equals("NEXT")) {
                    i++;
                } else {
                    i--;
                }
                setMcqData();
            } else {
                moduleZeroMcqStartAnswer(subMobId, "answer", dir);
            }
        } else {
            // Answers go under subMobId, the submodule whose questions were started.
            moduleZeroMcqStartAnswer(subMobId, "answer", dir);
        }
    }


    /**
     * Sends one request for event "start" or "answer"; the reply's message string picks the branch
     * (load questions, record the answer and move, or finish). dir is only read by the "your
     * answer stored" branch.
     */
    private void moduleZeroMcqStartAnswer(String uuid, String event, String dir) {
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            // A start request carries only the submodule id and event, because the question list
            // may still be empty at that point.
            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }

            mMcqTestBody.setCurrentsubmoduleid(uuid);
            mMcqTestBody.setEvent(event);

            MResult data = new MResult();
            data.setBody(mMcqTestBody);
            String user = session.getUserDetails();
            // The device id is the fixed string "APP", sent with the session user details.
            String DeviceId = "APP";

            // Shown before the request is queued and dismissed at the start of both onResponse and
            // onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(Module6.class)
                    .moduleSixBaselineTest(user, DeviceId, data).enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message matching none of the cases, changes
                            // nothing beyond the dismissed progress bar.
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {
                                    case "ok":
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editor1.putInt("L2POPUP_FLAG6_01", 1);
                                        editor1.apply();
                                        mMcqTestData = response.body().getData();
                                        // The reply replaces the whole list, but ansMap is only
                                        // added to, so entries from earlier replies remain.
                                        mMcqTestDataList = mMcqTestData.getResult();
                                        Log.e("MUserData", " : " + mMcqTestDataList.size());

                                        // Resume at the first unanswered question
                                        for (int j = 0; j < mMcqTestDataList.size(); j++) {
                                            if (mMcqTestDataList.get(j).getAnswer() == null) {
                                                i = j;
                                                break;
                                            }else{
                                                ansMap.put(String.valueOf(mMcqTestDataList.get(j).getQuestionid()), mMcqTestDataList.get(j).getAnswer());
                                            }
                                        }
                                        Log.e("MAP Answer", String.valueOf(ansMap));
                                        setMcqData();
                                        break;
                                    case "your answer stored":
                                        // Records the submitted letter under the current question
                                        // before i moves, so coming back to it pre-checks the
                                        // choice and an unchanged resubmit is skipped.
                                        ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                        Log.e("MAP Answer 2", String.valueOf(ansMap));
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(View.FOCUS_UP);
                                        optionToSubmit = "";
                                        if (dir.equals("NEXT")) {
                                            i++;
                                        } else {
                                            i--;
                                        }
                                        setMcqData();
                                        break;
                                    case "exam finish":
                                        mMcqTestData = response.body().getData();
                                        // The source and next id are stored so that a later launch
                                        // without a "SubModule" extra continues with the next
                                        // submodule through onCreate's preference lookup.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 6.1.2");
                                        editor.apply();
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UUID", mMcqTestData.getNextuuid());
                                        editor2.apply();

                                        instructionPopup(BaseModule6_1.this, getString(R.string.msgSuchana), getString(R.string.M0_4BI), mMcqTestData.getNextuuid());
                                        break;
                                }
                            }

                        } catch (Exception exception) {
                            // A null body, or any failure inside a branch, ends here with a
                            // try-again toast and leaves i unchanged.
                            Log.e("Exception Out", " : " + exception.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter =
                                RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest mDownloadApp;
                        try {
                            mDownloadApp = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(BaseModule6_1.this, mDownloadApp.getMessage());
                        } catch (IOException ex) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // A network failure or timeout dismisses the progress bar and shows the
                    // timeout message; the index and answers stay as they were.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or queuing the request, for example reading
            // question i from an empty list.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Non-cancelable dialog, so Continue is the only way out. Continue passes nextuuid as the
     * "SubModule" extra, the same key onCreate reads here, to BaseModule6_2 and finishes this
     * activity so Back does not return to the finished test.
     */
    public void instructionPopup(Context context, String title, String message, String nextuuid) {
        View view = View.inflate(context, R.layout.layput_instructions_popup, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        dialog.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        tvHead.setText(title);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(message));
        } else {
            tvlblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        final Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.ms_continue));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BaseModule6_1.this, BaseModule6_2.class);
                intent.putExtra("SubModule", nextuuid);
                startActivity(intent);
                finish();
            }
        });

        // The window gets the DialogAnimation style and a transparent background, so the inflated
        // layout provides the visible frame.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


}
