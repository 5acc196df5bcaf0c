/*
 * Runs the Module 6.1 endline quiz screen. It fetches the question set and any stored answers from
 * the server, shows one three-option question at a time, and posts each changed answer back. The
 * screen starts with a start card. Next and Prev move the static index i and the displayed number
 * Que. setQuestionView turns the current question into the views and sets Id, which both the
 * answer request and answerHashMap are keyed by. baseLineTestMethod sends every request. Its async
 * reply either loads questions or, on "exam finish", saves the next submodule id and completion
 * flags to SharedPreferences and opens the completion dialog.
 */
package com.welrevia.levelone.activities.module6;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.welrevia.levelone.interfaces.api.Module6API;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Body;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Data;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Option;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Question;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.registration.MResult;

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

/**
 * Takes part in BaseActivity's setup through the ActivityInitializer methods init, initToolbar,
 * initViews and initOther. It also receives connectivity changes as a
 * ConnectivityReceiverListener.
 */
public class EndlineTest6_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private SessionManager session;
    private CardView cvBaseline1, cvStart;
    private Button btnNext, btnPrev, btnStart;
    private TextView tvQuesId, tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    /**
     * Static, so it outlives this instance. It is set true once the start button is tapped and is
     * written into the saved state under "Rotate".
     */
    private static boolean flag;
    /**
     * i is the zero-based index into mbaseLine1QuestionList. Que is the one-based number shown to
     * the user. Id is the quiz id of the question on screen, assigned in setQuestionView. All
     * three are static and shared by every instance; onCreate resets i and Que but not Id.
     */
    private static int i = 0, Que = 1, Id;
    /**
     * The letter "a", "b" or "c" of the current choice. It is set by the radio click listeners or
     * by chekAns, and sent as useroption.
     */
    private String ans;
    private MBaseLine1Data mBaseLine1Data;
    /**
     * Replaced wholesale by the "ok" reply. It stays empty until that reply arrives, so the start
     * button shows nothing if tapped before then.
     */
    private List<MBaseLine1Question> mbaseLine1QuestionList = new ArrayList<>();
    private String submodiId = "";
    /**
     * Maps quiz id to answer letter. It is seeded from server answers on "ok" and overwritten by
     * each Next tap. It decides whether a new request is needed and which radio to restore.
     */
    private final HashMap<Integer, String> answerHashMap = new HashMap<>();
    private String strNewAnsFromWeb;
    private LinearLayout llButton;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endline_test6_1);
        init();
        // Reset on each creation because the static counters would otherwise keep the position of
        // an earlier instance.
        i = 0;
        Que = 1;

        // Reads the submodule UUID left by the previous step; it is sent as examtype. The "exam
        // finish" reply overwrites this same key with the id for the next test.
        SharedPreferences spId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        submodiId = spId.getString("UUID", "");

        // The start request and the one-time tracking event are both skipped when offline; only
        // the disconnect dialog is shown.
        if (isConnected()) {
            baseLineTestMethod(submodiId, "start");

            // NEW DYNAMIC SOURCE PREFERENCES
            SharedPreferences preferencesSourceNext = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // Defaults to true, so the module source event fires on the first connected opening.
            // It is then stored as false, so later openings skip it.
            boolean flagFireBaseModule = preferencesSourceNext.getBoolean("TRACK6_1", true);

            if (flagFireBaseModule) {
                FireBaseCustomEvents cevents = new FireBaseCustomEvents();
                cevents.generateModuleSourceEvent(EndlineTest6_1.this);
            }
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editor.putBoolean("TRACK6_1", false);
            editor.apply();
        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Only user clicks reach these listeners. A programmatic setChecked does not fire
        // OnClickListener, which is why chekAns later reads the radio states directly.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                }
            }
        });

        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                }
            }
        });

        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                }
            }
        });

        // Swaps the start card for the question card and the Next/Prev bar. Prev is hidden because
        // the first question has nothing before it.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llButton.setVisibility(View.VISIBLE);
                cvBaseline1.setVisibility(View.VISIBLE);
                cvStart.setVisibility(View.GONE);
                btnPrev.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                flag = true;
                // Guards against an empty list when the "ok" reply has not arrived yet, since
                // setQuestionView indexes the list.
                if (mbaseLine1QuestionList.size() != 0) {
                    setQuestionView();
                }
            }
        });

        // On each tap with an option chosen, it sends the answer only when it differs from the
        // stored one, records it, and advances. With the Finish label it sends the final answer
        // and stays on the question.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // A tap with no option chosen shows the at-least-one-answer dialog and changes
                    // no state.
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                        // The send-or-skip decision below runs only when the map has entries and
                        // the label is not Finish. The Finish label sends its request further down
                        // instead.
                        if (answerHashMap.size() > 0 && !btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                            // Example: quiz id 7 is shown with stored "b" and the user keeps "b",
                            // so no request goes out. If the user switches to "c", the request
                            // carries useroption "c".
                            if (answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {

                                // Normally equal, because setQuestionView sets Id from the same
                                // index i. A mismatch sends the answer without comparing.
                                if (!mbaseLine1QuestionList.get(i).getQuiz_id().equals(Id)) {

                                    baseLineTestMethod(submodiId, "answer");
                                } else {
                                    String ansFromHashMap = answerHashMap.get(Id);
                                    if (ansFromHashMap != null) {
                                        // Refreshes ans from the radios, because a stored answer
                                        // restored by setChecked never went through the click
                                        // listeners.
                                        chekAns();
                                        // With an unchanged answer the same radio is checked again
                                        // and no request is made.
                                        if (ansFromHashMap.equals(ans)) {

                                            switch (ansFromHashMap) {
                                                case "a":
                                                    rbtOpt1.setChecked(true);
                                                    break;
                                                case "b":
                                                    rbtOpt2.setChecked(true);
                                                    break;
                                                case "c":
                                                    rbtOpt3.setChecked(true);
                                                    break;
                                                default:
                                                    radioGroup1.clearCheck();
                                                    break;
                                            }


                                        } else {
                                            baseLineTestMethod(submodiId, "answer");
                                        }

                                    } else {

                                        baseLineTestMethod(submodiId, "answer");
                                    }
                                }
                            } else {

                                // A quiz id not yet in the map means no stored answer, so the
                                // choice is always sent.
                                baseLineTestMethod(submodiId, "answer");
                            }

                        }

                        // The request body was already built inside baseLineTestMethod from the
                        // current Id and ans. Recording and advancing here cannot change what was
                        // sent.
                        answerHashMap.put(Id, ans);
                        i = i + 1;
                        Que = Que + 1;

                        // Any successful advance leaves at least one question behind, so Prev
                        // becomes usable.
                        btnPrev.setVisibility(View.VISIBLE);
                        // With the Finish label the current answer is sent and no further question
                        // is shown; the reply to that request drives completion. i and Que step
                        // back so they keep naming the question on screen for another tap.
                        if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            i = i - 1;
                            Que = Que - 1;
                            baseLineTestMethod(submodiId, "answer");
                        } else {
                            // When i passes the last index, nothing is redrawn and the old
                            // question stays on screen.
                            if (i < mbaseLine1QuestionList.size()) {
                                radioGroup1.clearCheck();
                                setQuestionView();
                                // setQuestionView has just moved Id to the new question, so the
                                // lookup by Id finds the answer stored for it.
                                if (answerHashMap.size() > 0 && answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                    String strFetchVal = answerHashMap.get(Id);
                                    if (strFetchVal != null) {
                                        switch (strFetchVal) {
                                            case "a":
                                                rbtOpt1.setChecked(true);
                                                break;
                                            case "b":
                                                rbtOpt2.setChecked(true);
                                                break;
                                            case "c":
                                                rbtOpt3.setChecked(true);
                                                break;
                                            default:
                                                radioGroup1.clearCheck();
                                                break;
                                        }
                                    }
                                }

                            }
                            // Switches the label to Finish when the question now shown has quiz id
                            // 15. setQuestionView applies the same check.
                            if (i < mbaseLine1QuestionList.size() && mbaseLine1QuestionList.get(i).getQuiz_id() == 15) {
                                btnNext.setText(getString(R.string.msgFinishExam));
                            }
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
        // Steps the index back one question and redraws it. It sends nothing, because answers are
        // only posted from Next.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // At index 0 there is no earlier question, so the counters stay put.
                    if (i != 0) {
                        Que = Que - 1;
                        i = i - 1;
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        setQuestionView();
                        btnNext.setVisibility(View.VISIBLE);
                        // Back on question number 1, Prev is hidden again, matching the start
                        // state.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // When the index lands on 13, the label returns from Finish to the plain next
                    // text. This check runs even if i did not change.
                    if (i == 13) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
    }


    /**
     * Copies the checked radio into ans. With none checked, ans keeps its previous value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        } else if (rbtOpt3.isChecked()) {
            ans = "c";
        }
    }

    //Checking the network connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connection is reported. Any failure while showing the dialog, for example
        // when the activity is no longer showing, is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    //Initializing the toolbar
    @Override
    public void initToolbar() {
        // Shows the logo with an up arrow and no title text. The arrow is handled in
        // onOptionsItemSelected.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //Initializing the views and layouts
    @Override
    public void initViews() {
        // Binds every view the listeners and setQuestionView use. This must run before onCreate
        // attaches the click listeners.
        tvQuesId = findViewById(R.id.tvQuesId);
        TextView tvPrevNxtQuest = findViewById(R.id.tvPrevNxtQuest);
        tvQuestion = findViewById(R.id.tvQuestion);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        btnStart = findViewById(R.id.btnStart);
        toolbar = findViewById(R.id.toolbar);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        cvStart = findViewById(R.id.cvStart);
        tvPrevNext = findViewById(R.id.tvPrevNext);
    }

    //Handling the rotation case
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the started flag under "Rotate" in the outgoing state bundle.
        outState.putBoolean("Rotate", flag);
    }

    //Initializing the other references
    @Override
    public void initOther() {
        // The session must exist before onCreate calls baseLineTestMethod, which reads the token
        // from it.
        session = new SessionManager(this);
        // Only the construction is kept. It runs before any tap reads
        // ActivityLayoutAnimation.slideLeft or slideRigth.
        new ActivityLayoutAnimation(this);
    }

    //Default overrided method to initialize all the references and views
    @Override
    public void init() {
        // Order matters: views must exist before listeners are attached, and the session before
        // the first request.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so getString returns text in the app's
        // chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Posts one event to the endline endpoint and handles the reply asynchronously. "start" loads
     * the questions; any other value posts the current Id and ans as an answer. Only the four
     * success messages listed below change state or show a dialog; other messages are ignored. The
     * progress bar is dismissed on both response and failure.
     */
    private void baseLineTestMethod(String submodiId, String event) {
        try {

            MBaseLine1Body objectBody = new MBaseLine1Body();
            // A start request has no question yet, so quizid and useroption go as empty strings.
            if (event.equals("start")) {
                objectBody.setExamtype(submodiId);
                objectBody.setEvent("start");
                objectBody.setQuizid("");
                objectBody.setUseroption("");
            } else {
                objectBody.setExamtype(submodiId);
                objectBody.setEvent("answer");
                // Reads the static Id and the ans field at call time. For example, Id 7 and ans
                // "c" produce quizid "7" and useroption "c".
                objectBody.setQuizid(String.valueOf(Id));
                objectBody.setUseroption(ans);
            }

            MResult mResult = new MResult();
            mResult.setBody(objectBody);

            // The stored user token is passed to endline1 together with the literal source "APP".
            String strToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module6API apiService = RetroFitClient.getClient().create(Module6API.class);
            Call<MBaseLine1Root> call = apiService.endline1(strToken, "APP", mResult);
            // Retrofit's enqueue runs the call off the main thread and delivers the callbacks back
            // on it, so the views can be touched directly here.
            call.enqueue(new Callback<MBaseLine1Root>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {

                            // A null body or null message throws inside this try and ends in the
                            // try-again dialog.
                            switch (response.body().getMessage()) {

                                case "ok":
                                    mBaseLine1Data = response.body().getData();
                                    // The list is replaced, not merged. The counters are not
                                    // touched, so a later refresh keeps the current position.
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                    SharedPreferences preferencesAnswerEnd = getApplicationContext().getSharedPreferences("ANSWERSTATUSEND", Context.MODE_PRIVATE);
                                    int getAsnStatus = preferencesAnswerEnd.getInt("ANSWEREND", 0);
                                    // An ANSWEREND value of 1 skips seeding. Any other value,
                                    // including the 2 written after a stored answer, copies the
                                    // server answers.
                                    if (getAsnStatus != 1) {
                                        for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                            // Server answers fill only missing ids, so an answer
                                            // picked in this session always wins over the server
                                            // copy.
                                            if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                                strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                                answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                            }
                                        }
                                    }
                                    break;
                                // Marks in the ANSWERSTATUSEND preferences that an answer was
                                // stored, using the value 2.
                                case "your answer successfully stored":
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ANSWERSTATUSEND", Context.MODE_PRIVATE).edit();
                                    editor.putInt("ANSWEREND", 2);
                                    editor.apply();
                                    break;
                                // The final answer was accepted. The next test's id is saved for
                                // the following screen, and the completion dialog leads on to
                                // EndlineTest6_2.
                                case "exam finish":
                                    String strNextuuid = response.body().getData().getNextuuid();
                                    SharedPreferences.Editor editorNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    // Overwrites the UUID that onCreate read, so the next test
                                    // sends its own examtype.
                                    editorNextUUID.putString("UUID", strNextuuid);
                                    editorNextUUID.apply();

                                    SharedPreferences.Editor sourceEdit = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    sourceEdit.putString("SOURCE", "module 6.2.1");
                                    sourceEdit.apply();

                                    // Records module 6.1 as a completed submodule of module 6
                                    // before the dialog opens.
                                    SharedPrefSingleton.setCompleteSubModuleList(EndlineTest6_1.this, "module 6.1", "module 6");
                                    SharedPrefSingleton.getCompleteModuleList(EndlineTest6_1.this, "module 6.1");

                                    // Sets POPUP_FLAG to 1 in INIT_POPUP.
                                    SharedPreferences.Editor spPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    spPrefs.putInt("POPUP_FLAG", 1);
                                    spPrefs.apply();
                                    String congrMSG = " ' " + getString(R.string.msgM6_1EndlineTestOne) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String congrNextMSG = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM6_2EndlineTestTwo) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(EndlineTest6_1.this, congrMSG, congrNextMSG, EndlineTest6_2.class, false);

                                    break;
                                // Shows the same completion dialog but saves no ids or flags,
                                // since nothing new was finished.
                                case "your endline test already done":
                                    String congrMSGNew = " ' " + getString(R.string.msgM6_1EndlineTestOne) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String congrNextMSGNew = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM6_2EndlineTestTwo) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(EndlineTest6_1.this, congrMSGNew, congrNextMSGNew, EndlineTest6_2.class, false);
                                    break;
                            }

                        } catch (Exception ex) {
                            // Any exception while reading a 2xx reply ends here.
                            AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }


                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // Non-2xx replies carry the same JSON shape, so Retrofit's own converter
                        // parses the error body into MBaseLine1Root to read its message.
                        Converter<ResponseBody, MBaseLine1Root> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine1Root.class, new Annotation[0]);
                        try {
                            MBaseLine1Root response1 = converter.convert(response.errorBody());
                            // Configuration-type messages are only logged. Messages the user can
                            // act on show a dialog, and token problems go to the relogin prompt.
                            // Unlisted messages are ignored.
                            switch (response1.getMessage()) {

                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required currentsubmoduleid field":

                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;

                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;

                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;

                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;

                                // A token mismatch sends the user to log in again instead of
                                // showing a plain dialog.
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;

                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;

                                case "access denied" :
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;

                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;

                                case "wrong examtype":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongExamType));
                                    break;

                                case "module not started":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgModuleNotStarted));
                                    break;

                                case "examtype is required":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgExamTypeIsRequired));
                                    break;

                                case "event is required":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgEventIsRequired));
                                    break;

                                case "wrong event":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongEvent));
                                    break;

                                case "exam not started":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgExamNotStarted));
                                    break;

                                case "required quizid key":
                                    Log.e("NEGATIVE_RESPONSE", "required quizid key");
                                    break;

                                case "quizid is required":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgQuizidIsRequired));
                                    break;

                                case "required useroption key":
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    break;

                                case "useroption is required":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgUseroptionIsRequired));
                                    break;

                                case "wrong quizid":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongQuizid));
                                    break;

                                case "wrong useroption":
                                    AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongUseroption));
                                    break;

                                case "examtype key required":
                                    Log.e("NEGATIVE_RESPONSE", "examtype key required");
                                    break;
                                case "event key required":
                                    Log.e("NEGATIVE_RESPONSE", "event key required");
                                    break;

                                case "token not match":
                                    //Show alert to relogin
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_1.this, getString(R.string.msgTokenNotMatch));
                                    break;

                                case "token not found":
                                    //Show alert to relogin
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_1.this, getString(R.string.msgTokenNotFound));
                                    break;


                            }

                        } catch (IOException | RuntimeException e) {
                            // Covers an unparsable error body, and also a null message, which
                            // makes the string switch throw a NullPointerException.
                            AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine1Root> call, Throwable error) {
                    // Network-level failures show a short error toast, and the spinner is
                    // dismissed either way.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }


            });

        } catch (Exception e) {
            // Catches failures while building or enqueuing the request.
            AlertDialogManager.showDialog(EndlineTest6_1.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }


    }

    /**
     * Draws question i and sets Id to its quiz id, which the Next and Prev handlers depend on. It
     * shows the first three options and re-checks any stored letter. Any exception, such as an
     * index past the end or fewer than three options, is swallowed, which can leave the views
     * partly updated.
     */
    private void setQuestionView() {
        try {

            // Quiz id 15 switches Next to the Finish label.
            if (mbaseLine1QuestionList.get(i).getQuiz_id() == 15) {
                btnNext.setText(getString(R.string.msgFinishExam));
            }
            // Copies the quiz id into the static Id. A null id would make parseInt throw, and the
            // swallowed exception would leave the old Id in place.
            Id = Integer.parseInt(String.valueOf(mbaseLine1QuestionList.get(i).getQuiz_id()));

            // The one-based Que, not the quiz id, is displayed after conversion by
            // CommonUtility.convertNumbers. It is shown with a trailing dot in the header and
            // without one in the footer.
            String convertedCount = CommonUtility.convertNumbers(String.valueOf(Que));
            tvQuesId.setText(String.valueOf(convertedCount + ".")); // Question ID
            tvPrevNext.setText(convertedCount); // Prev Next Question ID
            tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion()); // Question
            List<MBaseLine1Option> opList = mbaseLine1QuestionList.get(i).getOptions();
            rbtOpt1.setText(opList.get(0).getValue()); // RadioButton 1
            rbtOpt2.setText(opList.get(1).getValue()); // RadioButton 2
            rbtOpt3.setText(opList.get(2).getValue()); // RadioButton 3

            // With no stored entry the radios are left as they are; Next clears them first, but
            // Prev does not.
            String strFetchVal = answerHashMap.get(Id);
            if (strFetchVal != null) {
                switch (strFetchVal) {
                    case "a":
                        rbtOpt1.setChecked(true);
                        break;
                    case "b":
                        rbtOpt2.setChecked(true);
                        break;
                    case "c":
                        rbtOpt3.setChecked(true);
                        break;
                    // A stored value other than a, b or c, such as a blank server answer, shows no
                    // selection.
                    default:
                        radioGroup1.clearCheck();
                        break;
                }
            }

        } catch (Exception ignored) {
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow opens the AlertDialogManager back dialog instead of leaving, and
        // the event is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The body is empty and super is not called, so the system back key does not close the quiz;
     * only the toolbar arrow offers a way out.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Always reports false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


}
