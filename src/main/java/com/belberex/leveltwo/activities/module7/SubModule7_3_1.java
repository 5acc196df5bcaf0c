/*
 * Runs a fifteen-question multiple-choice test: it loads the remaining questions from JSON in
 * shared preferences, shows one at a time with four radio options, and posts each chosen answer to
 * the level-two service. The next question is drawn only after the server replies "your answer
 * stored", so the index and display number advance in the response callback, not on tap. A reply
 * of "module7 finish" records completion in several preference files and opens the level finish
 * animation. The radio listener writes the chosen letter into a field that the submit call later
 * reads.
 */
package com.belberex.leveltwo.activities.module7;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.LevelFinishAnimationActivity;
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
import com.belberex.common.widget.paticlesanimation.KonfettiView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduleseven.Option;
import com.belberex.leveltwo.model.moduleseven.Result;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Screen for the 7.3 test; the init() order and the shared index fields below tie display,
 * selection and submission together.
 */
public class SubModule7_3_1 extends BaseActivity implements ActivityInitializer {
    private TextView tvInstruction, tvQuestion;
    private TextView tvQuestionTitle;
    private Button btnPrev, btnNext;
    private SessionManager session;
    private String subMobId = "";
    private String optionToSubmit = "";
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    private int cnt = 1;
    private final HashMap<Integer, String> answerHashMap = new HashMap<>();
    /**
     * Letter "a" to "d" for the currently checked option; it is sent as the user's answer.
     */
    private String ans = "";
    /**
     * Zero-based index into arrayList of the question on screen; advanced only after the server
     * stores an answer.
     */
    private int i = 0;
    /**
     * One-based question number shown to the user out of fifteen; it moves in step with i.
     */
    private int Que = 0;
    private MMcqTestData mMcqData;
    private CardView cvMcq;
    private ScrollView svMcq;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    KonfettiView konfettiView;
    private TextView tvPrevNext;
    /**
     * Questions still to answer, parsed from the MCQ7_3 preference; replaced in onCreate.
     */
    List<Result> arrayList = new ArrayList<>();
    private EditText etAns;
    private static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run before anything below, because setQuestionView and the listeners use
        // views found in initViews.
        setContentView(R.layout.activity_7_3_1);
        init();
        // The instruction popup shows until the flag equals 1, which the answer-stored branch
        // writes after the first accepted answer.
        int alertpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG7_3_1", 0);
        if (alertpopup != 1) {
            MitraDialogs.instructionPopup(this
                    , getString(R.string.msgSuchana)
                    , getString(R.string.before7_3I));
        }
        SharedPreferences shared = getApplicationContext().getSharedPreferences("MCQLIST7_3", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = shared.getString("MCQ7_3", "");
        java.lang.reflect.Type type = new TypeToken<List<Result>>() {
        }.getType();
        // The stored JSON is parsed as a list of Result objects that carry question text, title,
        // options and id.
        arrayList = gson.fromJson(json, type);
        for (int j = 0; j < arrayList.size(); j++) {
            Log.e("csjnkjndkjvnldnf", "" + arrayList.get(j).getQuestionid() + "\n TITLE " + arrayList.get(j).getTitle());
        }

        // The stored list is treated as the tail of a fifteen-question test, so with 5 questions
        // left the first one shown is numbered 15 - 5 + 1 = 11.
        Que = 15 - arrayList.size() + 1;
        setQuestionView();

        // Converts the checked radio button into the answer letter. clearCheck() in
        // setQuestionView also fires this listener, but with nothing checked the outer test fails,
        // so ans keeps its previous letter until a new choice is made.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                    if (rbtnOpt1.isChecked()) {
                        ans = "a";
                    } else if (rbtnOpt2.isChecked()) {
                        ans = "b";
                    } else if (rbtnOpt3.isChecked()) {
                        ans = "c";
                    } else if (rbtnOpt4.isChecked()) {
                        ans = "d";
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        // Submission happens only when connected and when one option is checked. The submodule id
        // sent is the UUID saved under NEXTUUID, read fresh on every tap.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        SharedPreferences sharedPrefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subMobUuid = sharedPrefUUID.getString("UUID", "");
                        moduleSevenMcqStartAnswer(subMobUuid, "answer");
                        Log.e("cldjsnckuvhdsvoishj", "POST CALL");
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }
        });

        // The flag defaults to true, so the source event is logged only while L2TRACK7_3_1 is
        // unset or true. The flag is then forced to false, so later launches skip the event.
        int trackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK7_3_1", true) ? 1 : 0;
        if (trackSource == 1) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK7_3_1", false);
        editor.apply();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestionTitle = findViewById(R.id.tvQuestionTitle);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        konfettiView = findViewById(R.id.konfettiView);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        etAns = findViewById(R.id.etAns);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back navigation is disabled while the test is running
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Fills the card from arrayList at index i: number, title, question HTML and the four option
     * labels, then clears the selection. Any exception, such as i past the end of the list or
     * fewer than four options, is caught and printed, so the previous question stays on screen.
     */
    private void setQuestionView() {
        try {
            // The last question, number 15, relabels Next as the finish-exam action; the server
            // decides the actual finish.
            if (Que == 15) {
                btnNext.setText(getString(R.string.msgFinishExam));
            }
            Log.e("cdjsnckjdfsv", " VAL I " + i);
            Log.e("cdjsnckjdfsv", " VAL QUE " + Que);
            String number = String.valueOf(Que);
            // The number string is passed through CommonUtility.convertNumbers before display.
            String convertedNo = CommonUtility.convertNumbers(number);
            tvPrevNext.setText(String.valueOf(convertedNo));
            // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(arrayList.get(i).getQuestion()));
                tvQuestionTitle.setText(Html.fromHtml(arrayList.get(i).getTitle()));
            } else {
                tvQuestion.setText(Html.fromHtml(arrayList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
                tvQuestionTitle.setText(Html.fromHtml(arrayList.get(i).getTitle() + "", Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
            }
            List<Option> optionList = new ArrayList<>();
            optionList = arrayList.get(i).getOptions();
            // Option positions 0 to 3 map to buttons 1 to 4, and therefore to letters "a" to "d"
            // in the radio listener.
            rbtnOpt1.setText(optionList.get(0).getValue());
            rbtnOpt2.setText(optionList.get(1).getValue());
            rbtnOpt3.setText(optionList.get(2).getValue());
            rbtnOpt4.setText(optionList.get(3).getValue());
            radioGroup1.clearCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one answer for the question at index i as an asynchronous Retrofit call, with a
     * progress bar shown until the reply. The callback, not this method, moves to the next
     * question or finishes the module, so a failed call leaves i and the selection unchanged for a
     * retry.
     */
    private void moduleSevenMcqStartAnswer(String submoduleId, String event) {
        try {
            MMcqTestBody mModel = new MMcqTestBody();
            mModel.setSubmoduleid(submoduleId);
            // The question id is read at send time; if i is out of range the exception lands in
            // the outer catch and shows a retry toast.
            mModel.setQuestionid(String.valueOf(arrayList.get(i).getQuestionid()));
            mModel.setUseroption(ans);
            mModel.setEvent(event);
            MResult model = new MResult();
            model.setBody(mModel);
            // session.getUserDetails() supplies the token passed as the first argument of
            // activityAndMcq, together with the fixed client tag "APP".
            final String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module6 service = RetroFitClient.getClientLevel2().create(Module6.class);
            retrofit2.Call<MMcqTest> call = service.activityAndMcq(token, "APP", model);
            call.enqueue(new retrofit2.Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    // The progress bar is dismissed before any branching so that every reply path
                    // hides it.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only status-true bodies are examined. Any message other than the two
                            // cases falls through the switch with no visible effect, and a null
                            // message throws inside the try, which shows the retry toast.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                switch (message) {
                                    // Accepted answer: the instruction popup is marked as seen,
                                    // the card slides and scrolls to the top, and i and Que both
                                    // step by one before the next question is drawn.
                                    case "your answer stored":
                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("L2POPUP_FLAG7_3_1", 1);
                                        editor.apply();
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        i = i + 1;
                                        Que = Que + 1;
                                        setQuestionView();
                                        break;
                                    // Final answer: the submodule and module are marked complete,
                                    // module id 7 is appended to the completed list, level three
                                    // is unlocked, and the finish animation replaces this screen.
                                    case "module7 finish":
                                        mMcqData = response.body().getData();
                                        Log.e("cdskjvndfhviu", " MODULE 7 FINISH ");
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule7_3_1.this, 3, "module 7");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule7_3_1.this, "module 7.3");
                                        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        String json = sharedPref.getString("IDLIST", "");
                                        Gson gson = new Gson();
                                        java.lang.reflect.Type type = new TypeToken<ArrayList<Integer>>() {
                                        }.getType();
                                        // This local list shadows the question-list field and
                                        // holds integer module ids. A missing IDLIST makes
                                        // fromJson return null, hence the empty-list fallback.
                                        List<Integer> arrayList = gson.fromJson(json, type);
                                        if (arrayList == null) {
                                            arrayList = new ArrayList<>();
                                        }
                                        // add appends without checking, so finishing again stores
                                        // 7 a second time.
                                        arrayList.add(7);
                                        json = new Gson().toJson(arrayList);
                                        SharedPreferences.Editor spEd = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                        spEd.putString("IDLIST", json);
                                        spEd.apply();
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorS1 = sharedPreferences.edit();
                                        // LEVELTHREE and CURRENTLEVELL "3" in REGISTRATION record
                                        // that the user has moved to level three.
                                        editorS1.putBoolean("LEVELTHREE", true);
                                        editorS1.putString("CURRENTLEVELL", "3");
                                        editorS1.apply();
                                        Intent intent = new Intent(getApplicationContext(), LevelFinishAnimationActivity.class);
                                        startActivity(intent);
                                        // finish() removes the test from the back stack, so
                                        // returning from the animation does not reopen it.
                                        finish();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

                                        String msg = "'" + getString(R.string.LevelTwoModulePrakalp) + "' " + getString(R.string.msgSuccessThreeModule7);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null) {
                        // For HTTP errors the error body is parsed with the converter from
                        // RetroFitClient.getClient() into the same MMcqTest shape, and its message
                        // goes to the shared handler in ResponseConstants.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            // handle errors
                            Converter<ResponseBody, MMcqTest> errorConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest testLayerResponse;
                            try {
                                testLayerResponse = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule7_3_1.this, testLayerResponse.getMessage());
                            } catch (IOException e) {
                                // An unreadable error body shows the generic retry toast instead.
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<MMcqTest> call, @NonNull Throwable t) {
                    // A network failure shows the timeout dialog. Because i is not advanced, the
                    // same answer can be sent again with Next.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
    }

}
