/*
 * Shows a six-question multiple-choice review where the learner cannot tap the options: every
 * radio button is disabled, and each row's checked option comes either from a saved revised answer
 * or from the previous answer the server returns. onCreate resolves the submodule id and sends a
 * "reviewstart" request. The reply fills mQuestion and calls setReviewData, which draws the
 * question texts, checks one option per row and sets ans1 to ans6. Each question's change link
 * puts a label in the static pdfUrlReview and opens ReviewPdfCfu2_9, and setReviewData reads
 * revised answers from the ReviewAnswer preferences keyed by that same label. Submitting counts
 * the answers that differ from the previous ones and sends everything with a "reviewanswer"
 * request; an "answer stored" reply saves the next id, marks the submodule complete and offers the
 * next screen.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduletwo.MBodyReview;
import com.welrevia.levelone.model.moduletwo.MData;
import com.welrevia.levelone.model.moduletwo.MOption;
import com.welrevia.levelone.model.moduletwo.MQuestion;
import com.welrevia.levelone.model.moduletwo.MRootResponse;
import com.welrevia.levelone.model.moduletwo.Useranswer;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer, whose init method runs view, toolbar and other setup in a fixed
 * order. Also implements the connectivity listener, whose callback here only reacts to a lost
 * connection.
 */
public class RethinkAnswer2_9 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Supplies the token sent with both requests. It is created in initOther, so it is null until
     * init has run, and both request methods read it when they are called.
     */
    private SessionManager session;
    /**
     * Current answer for each question, numbered one to six in question order. setReviewData sets
     * each one either to the saved revised answer from the rvAnsN preference (empty string when
     * absent) or to a letter a to d chosen by which option matches the previous answer. The submit
     * handler then sends them keyed by question id.
     */
    private String ans1, ans2, ans3, ans4, ans5, ans6;
    /**
     * Data payload from the latest successful reply of either request. It is static, so it
     * outlives this activity instance, and each matching reply replaces it.
     */
    public static MData mData;
    /**
     * Submodule id sent with both requests. It starts empty, and onCreate resolves it from the
     * intent or from the NEXTUUID preferences.
     */
    private String subMobId = "";

    /**
     * Root scroll container, made visible in onCreate after the request has been started.
     */
    private ScrollView svRoot;
    /**
     * Question text views, one per question position 0 to 5 of mQuestion.
     */
    private TextView tvQue1, tvQue2, tvQue3, tvQue4, tvQue5, tvQue6;
    /**
     * Option buttons named rbtOptN_M, meaning question N, option M. Button M shows option index
     * M-1 from that question's option list, so each row needs four options.
     */
    private RadioButton rbtOpt1_1, rbtOpt1_2, rbtOpt1_3, rbtOpt1_4;
    private RadioButton rbtOpt2_1, rbtOpt2_2, rbtOpt2_3, rbtOpt2_4;
    private RadioButton rbtOpt3_1, rbtOpt3_2, rbtOpt3_3, rbtOpt3_4;
    private RadioButton rbtOpt4_1, rbtOpt4_2, rbtOpt4_3, rbtOpt4_4;
    private RadioButton rbtOpt5_1, rbtOpt5_2, rbtOpt5_3, rbtOpt5_4;
    private RadioButton rbtOpt6_1, rbtOpt6_2, rbtOpt6_3, rbtOpt6_4;
    /**
     * Per-question links. Each one opens the review document for its own question, identified by a
     * module 2.1.N label.
     */
    private TextView tvQue1AnsChange, tvQue2AnsChange, tvQue3AnsChange, tvQue4AnsChange, tvQue5AnsChange, tvQue6AnsChange;
    /**
     * Submits the current answers. A click does nothing until six questions have loaded.
     */
    private Button btnSubmitRethink;

    /**
     * Number of answers that differ from the server's previous answers. It is reset and recomputed
     * on every submit click before being sent.
     */
    private int count = 0;
    /**
     * Questions in display order. The list starts empty and is replaced by the list from the
     * reviewstart reply, and positions 0 to 5 feed the six question rows.
     */
    private List<MQuestion> mQuestion = new ArrayList<>();
    /**
     * Previous answers, appended on every submit click. It is never cleared, so each additional
     * click adds six more entries.
     */
    private final List<String> mPreviousAns = new ArrayList<>();
    /**
     * Maps question id to current answer and is handed to useranswer as the answer map. It is
     * reused across clicks; the same keys come back each time, so values are overwritten rather
     * than added.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Maps question id to the server's previous answer. The change count compares against this
     * baseline.
     */
    private final HashMap<String, String> hashMap2 = new HashMap<>();
    /**
     * Request payload that carries the answer map and change count into the MBodyReview built by
     * finishReview.
     */
    private final Useranswer useranswer = new Useranswer();
    /**
     * Label of the document to show, set by a change link right before it starts ReviewPdfCfu2_9.
     * The label lives in a static field rather than an intent extra, so it stays set until another
     * link overwrites it.
     */
    public static String pdfUrlReview = "";


    /**
     * Builds the screen, starts the review request, and wires the six change links and the submit
     * button. init has to run first, because every later step uses the views and the session it
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rethink_answer2_9);

        // Must come before the request below, because moduleTwoMcqStartAnswer reads session, and
        // initOther creates it.
        init();


        // Any exception while resolving the id or starting the request is swallowed. The view
        // setup after this block still runs, so the screen appears even if no request went out.
        try {
            Bundle extra = getIntent().getExtras();
            // With no extras at all, the id comes from the NEXTUUID preferences, where
            // finishReview stores the next id after a successful submit. If nothing is stored, the
            // id is an empty string.
            if (extra == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extra.getString("SubModule");
                // An intent that has extras but no SubModule entry falls back to the same stored
                // id. This keeps subMobId non-null for the equals call below.
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }

            // The id UNLOCK skips the request entirely. mQuestion then stays empty, so no
            // questions are drawn and every submit click returns early.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The request is asynchronous. Its reply arrives later in the callback, which
                    // fills mQuestion and calls setReviewData.
                    moduleTwoMcqStartAnswer(subMobId, "reviewstart");
                } else {
                    // Offline at start: only a dialog is shown. Nothing in this class sends the
                    // start request again when the connection returns.
                    AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {
        }

        svRoot.setVisibility(View.VISIBLE);
        // Options are display-only. The checked state changes only through the setChecked calls in
        // setReviewData.
        disableRadioButton();
        // If the request was skipped or its reply is still pending, mQuestion is empty and this
        // call changes nothing. The reply callback calls it again once questions arrive.
        setReviewData();


        // Each change link sets pdfUrlReview to its own question's label, module 2.1.1 to module
        // 2.1.6, and then opens ReviewPdfCfu2_9. These are the exact labels setReviewData compares
        // with the flgN preferences when it decides whether to show a saved revised answer.
        tvQue1AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.1";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });
        // Same as the first link, but with the label for question 2.
        tvQue2AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.2";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });
        tvQue3AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.3";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });
        tvQue4AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.4";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });
        tvQue5AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.5";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });
        // Last link: it uses the label module 2.1.6, which setReviewData matches against flg6.
        tvQue6AnsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfUrlReview = "module 2.1.6";
                Intent intent2 = new Intent(RethinkAnswer2_9.this, ReviewPdfCfu2_9.class);
                startActivity(intent2);
            }
        });


        // Collects the six answers, counts how many changed from the previous answers, and sends
        // them with the reviewanswer event. When offline, nothing is sent.
        btnSubmitRethink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    // Guards every index access below. Without six loaded questions (reply
                    // pending, failed, or id UNLOCK) the click is ignored without any message.
                    if (mQuestion.size() < 6) {
                        return;
                    }
                    // Keys are question ids turned into strings. If two questions shared an id,
                    // the later put would replace the earlier one and fewer than six answers would
                    // be sent.
                    hashMap.put(String.valueOf(mQuestion.get(0).getQuestionid()), ans1);
                    hashMap.put(String.valueOf(mQuestion.get(1).getQuestionid()), ans2);
                    hashMap.put(String.valueOf(mQuestion.get(2).getQuestionid()), ans3);
                    hashMap.put(String.valueOf(mQuestion.get(3).getQuestionid()), ans4);
                    hashMap.put(String.valueOf(mQuestion.get(4).getQuestionid()), ans5);
                    hashMap.put(String.valueOf(mQuestion.get(5).getQuestionid()), ans6);

                    // Baseline map with the same keys as hashMap, so the count loop can look up
                    // each question's previous answer by its id.
                    hashMap2.put(String.valueOf(mQuestion.get(0).getQuestionid()), mQuestion.get(0).getPreviousanswer());
                    hashMap2.put(String.valueOf(mQuestion.get(1).getQuestionid()), mQuestion.get(1).getPreviousanswer());
                    hashMap2.put(String.valueOf(mQuestion.get(2).getQuestionid()), mQuestion.get(2).getPreviousanswer());
                    hashMap2.put(String.valueOf(mQuestion.get(3).getQuestionid()), mQuestion.get(3).getPreviousanswer());
                    hashMap2.put(String.valueOf(mQuestion.get(4).getQuestionid()), mQuestion.get(4).getPreviousanswer());
                    hashMap2.put(String.valueOf(mQuestion.get(5).getQuestionid()), mQuestion.get(5).getPreviousanswer());

                    // Appends the previous answers again on every click, since mPreviousAns is
                    // never cleared.
                    for (int i = 0; i < mQuestion.size(); i++) {
                        mPreviousAns.add(mQuestion.get(i).getPreviousanswer());
                    }

                    // Count the answers that differ from the previous ones
                    count = 0;
                    // Iterates over hashMap, so each distinct question id is counted once.
                    // Example: if questions 3 and 6 hold strings that differ from their previous
                    // answers and the other four match, count ends at 2. ansValue is the ansN
                    // string, which setReviewData reads from a preference with an empty-string
                    // default.
                    for (Map.Entry entry : hashMap.entrySet()) {
                        String questionId = (String) entry.getKey();
                        String ansValue = (String) entry.getValue();
                        // Plain string equality. A question whose previous answer is null counts
                        // as changed, because equals(null) is false.
                        if (!ansValue.equals(hashMap2.get(questionId))) {
                            count++;
                        }
                    }

                    // useranswer carries the answer map and the count into the MBodyReview that
                    // finishReview builds, so both setters must run before that call.
                    useranswer.setAnswer(hashMap);
                    useranswer.setCount(count);
                    // Sends the answers. Only the reply decides whether the submodule is marked
                    // complete; until then the screen stays as it is.
                    finishReview(subMobId, "reviewanswer");
                } else {
                    // Offline: nothing is sent and the answers stay on screen, so the user can
                    // submit again once connected.
                    AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /**
     * Uses the layout's toolbar as the action bar, with a logo, no title and an up arrow. The up
     * arrow is handled in onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        /*Toolbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls have to follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds every view field from the layout. init calls this before anything else touches the
     * views.
     */
    @Override
    public void initViews() {
        svRoot = (ScrollView) findViewById(R.id.svRoot);
        tvQue1 = (TextView) findViewById(R.id.tvQue1);
        tvQue2 = (TextView) findViewById(R.id.tvQue2);
        tvQue3 = (TextView) findViewById(R.id.tvQue3);
        tvQue4 = (TextView) findViewById(R.id.tvQue4);
        tvQue5 = (TextView) findViewById(R.id.tvQue5);
        tvQue6 = (TextView) findViewById(R.id.tvQue6);
        rbtOpt1_1 = (RadioButton) findViewById(R.id.rbtOpt1_1);
        rbtOpt1_2 = (RadioButton) findViewById(R.id.rbtOpt1_2);
        rbtOpt1_3 = (RadioButton) findViewById(R.id.rbtOpt1_3);
        rbtOpt1_4 = (RadioButton) findViewById(R.id.rbtOpt1_4);
        rbtOpt2_1 = (RadioButton) findViewById(R.id.rbtOpt2_1);
        rbtOpt2_2 = (RadioButton) findViewById(R.id.rbtOpt2_2);
        rbtOpt2_3 = (RadioButton) findViewById(R.id.rbtOpt2_3);
        rbtOpt2_4 = (RadioButton) findViewById(R.id.rbtOpt2_4);
        rbtOpt3_1 = (RadioButton) findViewById(R.id.rbtOpt3_1);
        rbtOpt3_2 = (RadioButton) findViewById(R.id.rbtOpt3_2);
        rbtOpt3_3 = (RadioButton) findViewById(R.id.rbtOpt3_3);
        rbtOpt3_4 = (RadioButton) findViewById(R.id.rbtOpt3_4);
        rbtOpt4_1 = (RadioButton) findViewById(R.id.rbtOpt4_1);
        rbtOpt4_2 = (RadioButton) findViewById(R.id.rbtOpt4_2);
        rbtOpt4_3 = (RadioButton) findViewById(R.id.rbtOpt4_3);
        rbtOpt4_4 = (RadioButton) findViewById(R.id.rbtOpt4_4);
        rbtOpt5_1 = (RadioButton) findViewById(R.id.rbtOpt5_1);
        rbtOpt5_2 = (RadioButton) findViewById(R.id.rbtOpt5_2);
        rbtOpt5_3 = (RadioButton) findViewById(R.id.rbtOpt5_3);
        rbtOpt5_4 = (RadioButton) findViewById(R.id.rbtOpt5_4);
        rbtOpt6_1 = (RadioButton) findViewById(R.id.rbtOpt6_1);
        rbtOpt6_2 = (RadioButton) findViewById(R.id.rbtOpt6_2);
        rbtOpt6_3 = (RadioButton) findViewById(R.id.rbtOpt6_3);
        rbtOpt6_4 = (RadioButton) findViewById(R.id.rbtOpt6_4);

        tvQue1AnsChange = (TextView) findViewById(R.id.tvQue1AnsChange);
        tvQue2AnsChange = (TextView) findViewById(R.id.tvQue2AnsChange);
        tvQue3AnsChange = (TextView) findViewById(R.id.tvQue3AnsChange);
        tvQue4AnsChange = (TextView) findViewById(R.id.tvQue4AnsChange);
        tvQue5AnsChange = (TextView) findViewById(R.id.tvQue5AnsChange);
        tvQue6AnsChange = (TextView) findViewById(R.id.tvQue6AnsChange);

        btnSubmitRethink = (Button) findViewById(R.id.btnSubmitRethink);
    }

    /**
     * Creates the session whose getUserDetails value is sent as the token in both requests.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    /**
     * Order matters: views first, then the toolbar, then the session.
     */
    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    /**
     * Wraps the base context through LocaleHelper before the activity attaches to it. Resources
     * such as the strings passed to getString are then resolved through the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * This screen performs no input check through this method; it returns false unconditionally.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Called when connectivity changes. Only a loss shows the disconnection dialog; a regained
     * connection triggers nothing here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            // Any exception while showing the dialog is ignored.
            try {
                AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /* Starts the review and loads the questions with their previous answers */
    private void moduleTwoMcqStartAnswer(String submoduleId, String event) {
        // Sends an MBody wrapped in an MResult, together with the session token and the source
        // value APP, and shows a progress bar until a reply or failure arrives. Any exception
        // while building or enqueuing the call is swallowed.
        try {
            /*MBody*/
            MBody body = new MBody();
            body.setSubmoduleid(submoduleId);
            // The review has not collected answers yet, so the answer field is sent empty. review
            // is set to yes, and the event comes from the caller.
            body.setUseranswer("");
            body.setEvent(event);
            body.setReview("yes");

            /*MResult*/
            MResult result = new MResult();
            result.setBody(body);

            // The token is read when the call is made, so session must already have been created
            // by initOther.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module2API.class).startModuleTwoCFUReview(token, "APP", result).enqueue(new retrofit2.Callback<MRootResponse>() {
                @Override
                public void onResponse(@NonNull Call<MRootResponse> call, @NonNull Response<MRootResponse> response) {
                    // Dismissed first, so every branch below runs with the bar already hidden.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful HTTP reply counts only when status is true and the
                            // message is exactly "review started". Any other message is ignored
                            // without feedback, and the screen stays empty.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("review started")) {
                                    // The reply data is stored statically and its question list
                                    // becomes mQuestion. setReviewData then needs at least six
                                    // questions with four options each; an index error there falls
                                    // into the catch below and shows a try-again dialog.
                                    mData = response.body().getData();
                                    mQuestion = mData.getQuestions();
                                    setReviewData();
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Non-success reply: the error body is parsed with the client's own
                        // converter into the same MRootResponse shape, so its message can be read.
                        if (response != null) {
                            if (!response.isSuccessful() && response.errorBody() != null) {
                                Converter<ResponseBody, MRootResponse> converter = RetroFitClient.getClient().responseBodyConverter(MRootResponse.class, new Annotation[0]);
                                MRootResponse errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    String error = errorResponse.getMessage();

                                    // Maps the server message to a user dialog or a log line.
                                    // Messages about missing request keys or about the source only
                                    // go to the log; a token mismatch goes through
                                    // sessionExpireRelogin; unmatched messages do nothing. A null
                                    // message makes the switch throw a NullPointerException, which
                                    // the catch below turns into a try-again dialog.
                                    switch (error) {
                                        case "required useranswer key":
                                            Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                            break;
                                        case "required review key":
                                            Log.e("NEGATIVE_RESPONSE", "required review key");
                                            break;
                                        case "token not found":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                            break;
                                        case "token not matches please re-login":
                                            AlertDialogManager.sessionExpireRelogin(RethinkAnswer2_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "invalid uuid":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                            break;
                                        case "invalid event":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case "invalid option":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                            break;
                                        case "invalid request":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                            break;
                                        case "required event key":
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case "invalid event or review":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEventOrReview));
                                            break;
                                        case "invalid question id":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidQuestionId));
                                            break;
                                        case "select wrong question":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgSelectWrongQuestion));
                                            break;
                                        case "source is required":
                                            Log.e("NEGATIVE_RESPONSE", "source is required");
                                            break;
                                        case "unknown source":
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        case "module not started":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgModulenotstarted));
                                            break;
                                        // This string is matched exactly as the server sends it,
                                        // and it shows the same module-not-started text as the
                                        // case above.
                                        case "qusetion not found":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgModulenotstarted));
                                            break;
                                        // In the start request a wrong submodule id shows a
                                        // dialog, whereas the matching case in finishReview only
                                        // logs it.
                                        case "wrong submodule id":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgWrongsubmoduleid));
                                            break;
                                        case "wrong answer":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgWronganswer));
                                            break;
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException | RuntimeException ex) {
                                    // Dismisses the bar again even though it was already dismissed
                                    // at the top of onResponse, then shows a try-again dialog for
                                    // an unreadable error body or a null message.
                                    loadingProgressBar.dismissProgressBar();
                                    AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MRootResponse> call, @NonNull Throwable t) {
                    // The call failed with no usable reply: a short error toast is shown, and
                    // mQuestion stays as it was, so the screen stays empty.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the six questions, checks one option in each row and sets ans1 to ans6. Only an empty
     * list is guarded; a non-empty list needs at least six questions with at least four options
     * each, or an index exception escapes the method. For question N, if preference flgN equals
     * module 2.1.N, the stored rvAnsN becomes the answer and the option whose getOption equals it
     * is checked. Otherwise the option matching the server's previous answer is checked, and the
     * answer becomes a, b, c or d by that option's position.
     */
    private void setReviewData() {
        if (mQuestion.size() > 0) {
            // Question texts and option labels are set outside the try blocks, so failures here
            // are not caught inside this method.
            tvQue1.setText(mQuestion.get(0).getQuestion());
            List<MOption> qData1 = mQuestion.get(0).getOptions();
            rbtOpt1_1.setText(qData1.get(0).getValue());
            rbtOpt1_2.setText(qData1.get(1).getValue());
            rbtOpt1_3.setText(qData1.get(2).getValue());
            rbtOpt1_4.setText(qData1.get(3).getValue());

            // Each question's preference read and comparison has its own try block. A failure,
            // such as a null previous answer, is printed and the next question is still drawn.
            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans1 = preferences.getString("rvAns1", "");
                String rvflg = preferences.getString("flg1", "");
                // The flag has to name this question's own label exactly. A flag for another
                // question, or no flag at all, falls back to the server's previous answer.
                if (rvflg.equals("module 2.1.1")) {
                    // If no option matches the stored answer, every button in this row stays
                    // unchecked while ans1 still holds the stored string.
                    if (ans1.equals(qData1.get(0).getOption())) {
                        rbtOpt1_1.setChecked(true);
                    } else if (ans1.equals(qData1.get(1).getOption())) {
                        rbtOpt1_2.setChecked(true);
                    } else if (ans1.equals(qData1.get(2).getOption())) {
                        rbtOpt1_3.setChecked(true);
                    } else if (ans1.equals(qData1.get(3).getOption())) {
                        rbtOpt1_4.setChecked(true);
                    }
                } else {
                    // Example: if the previous answer equals the option at index 2, the third
                    // button is checked and ans1 becomes c. If no option matches, ans1 keeps the
                    // rvAns1 string read above, which is empty when nothing was stored.
                    if (mQuestion.get(0).getPreviousanswer().equals(qData1.get(0).getOption())) {
                        rbtOpt1_1.setChecked(true);
                        ans1 = "a";
                    } else if (mQuestion.get(0).getPreviousanswer().equals(qData1.get(1).getOption())) {
                        rbtOpt1_2.setChecked(true);
                        ans1 = "b";
                    } else if (mQuestion.get(0).getPreviousanswer().equals(qData1.get(2).getOption())) {
                        rbtOpt1_3.setChecked(true);
                        ans1 = "c";
                    } else if (mQuestion.get(0).getPreviousanswer().equals(qData1.get(3).getOption())) {
                        rbtOpt1_4.setChecked(true);
                        ans1 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Questions 2 to 6 repeat the same steps with their own preference keys, rvAns2 and
            // flg2 up to rvAns6 and flg6, and their own labels module 2.1.2 to module 2.1.6.
            tvQue2.setText(mQuestion.get(1).getQuestion());
            List<MOption> qData2 = mQuestion.get(1).getOptions();
            rbtOpt2_1.setText(qData2.get(0).getValue());
            rbtOpt2_2.setText(qData2.get(1).getValue());
            rbtOpt2_3.setText(qData2.get(2).getValue());
            rbtOpt2_4.setText(qData2.get(3).getValue());

            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans2 = preferences.getString("rvAns2", "");
                String rvflg = preferences.getString("flg2", "");
                // A stored flag for question 2 selects the saved answer; otherwise ans2 becomes a
                // letter from the previous answer's option position.
                if (rvflg.equals("module 2.1.2")) {
                    if (ans2.equals(qData2.get(0).getOption())) {
                        rbtOpt2_1.setChecked(true);
                    } else if (ans2.equals(qData2.get(1).getOption())) {
                        rbtOpt2_2.setChecked(true);
                    } else if (ans2.equals(qData2.get(2).getOption())) {
                        rbtOpt2_3.setChecked(true);
                    } else if (ans2.equals(qData2.get(3).getOption())) {
                        rbtOpt2_4.setChecked(true);
                    }
                } else {
                    if (mQuestion.get(1).getPreviousanswer().equals(qData2.get(0).getOption())) {
                        rbtOpt2_1.setChecked(true);
                        ans2 = "a";
                    } else if (mQuestion.get(1).getPreviousanswer().equals(qData2.get(1).getOption())) {
                        rbtOpt2_2.setChecked(true);
                        ans2 = "b";
                    } else if (mQuestion.get(1).getPreviousanswer().equals(qData2.get(2).getOption())) {
                        rbtOpt2_3.setChecked(true);
                        ans2 = "c";
                    } else if (mQuestion.get(1).getPreviousanswer().equals(qData2.get(3).getOption())) {
                        rbtOpt2_4.setChecked(true);
                        ans2 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvQue3.setText(mQuestion.get(2).getQuestion());
            List<MOption> qData3 = mQuestion.get(2).getOptions();
            rbtOpt3_1.setText(qData3.get(0).getValue());
            rbtOpt3_2.setText(qData3.get(1).getValue());
            rbtOpt3_3.setText(qData3.get(2).getValue());
            rbtOpt3_4.setText(qData3.get(3).getValue());


            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans3 = preferences.getString("rvAns3", "");
                String rvflg = preferences.getString("flg3", "");
                // Same choice for question 3, using flg3 and the label module 2.1.3.
                if (rvflg.equals("module 2.1.3")) {
                    if (ans3.equals(qData3.get(0).getOption())) {
                        rbtOpt3_1.setChecked(true);
                    } else if (ans3.equals(qData3.get(1).getOption())) {
                        rbtOpt3_2.setChecked(true);
                    } else if (ans3.equals(qData3.get(2).getOption())) {
                        rbtOpt3_3.setChecked(true);
                    } else if (ans3.equals(qData3.get(3).getOption())) {
                        rbtOpt3_4.setChecked(true);
                    }
                } else {
                    if (mQuestion.get(2).getPreviousanswer().equals(qData3.get(0).getOption())) {
                        rbtOpt3_1.setChecked(true);
                        ans3 = "a";
                    } else if (mQuestion.get(2).getPreviousanswer().equals(qData3.get(1).getOption())) {
                        rbtOpt3_2.setChecked(true);
                        ans3 = "b";
                    } else if (mQuestion.get(2).getPreviousanswer().equals(qData3.get(2).getOption())) {
                        rbtOpt3_3.setChecked(true);
                        ans3 = "c";
                    } else if (mQuestion.get(2).getPreviousanswer().equals(qData3.get(3).getOption())) {
                        rbtOpt3_4.setChecked(true);
                        ans3 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvQue4.setText(mQuestion.get(3).getQuestion());
            List<MOption> qData4 = mQuestion.get(3).getOptions();
            rbtOpt4_1.setText(qData4.get(0).getValue());
            rbtOpt4_2.setText(qData4.get(1).getValue());
            rbtOpt4_3.setText(qData4.get(2).getValue());
            rbtOpt4_4.setText(qData4.get(3).getValue());

            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans4 = preferences.getString("rvAns4", "");
                String rvflg = preferences.getString("flg4", "");
                // Same choice for question 4, using flg4 and the label module 2.1.4.
                if (rvflg.equals("module 2.1.4")) {
                    if (ans4.equals(qData4.get(0).getOption())) {
                        rbtOpt4_1.setChecked(true);
                    } else if (ans4.equals(qData4.get(1).getOption())) {
                        rbtOpt4_2.setChecked(true);
                    } else if (ans4.equals(qData4.get(2).getOption())) {
                        rbtOpt4_3.setChecked(true);
                    } else if (ans4.equals(qData4.get(3).getOption())) {
                        rbtOpt4_4.setChecked(true);
                    }
                } else {
                    if (mQuestion.get(3).getPreviousanswer().equals(qData4.get(0).getOption())) {
                        rbtOpt4_1.setChecked(true);
                        ans4 = "a";
                    } else if (mQuestion.get(3).getPreviousanswer().equals(qData4.get(1).getOption())) {
                        rbtOpt4_2.setChecked(true);
                        ans4 = "b";
                    } else if (mQuestion.get(3).getPreviousanswer().equals(qData4.get(2).getOption())) {
                        rbtOpt4_3.setChecked(true);
                        ans4 = "c";
                    } else if (mQuestion.get(3).getPreviousanswer().equals(qData4.get(3).getOption())) {
                        rbtOpt4_4.setChecked(true);
                        ans4 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvQue5.setText(mQuestion.get(4).getQuestion());
            List<MOption> qData5 = mQuestion.get(4).getOptions();
            rbtOpt5_1.setText(qData5.get(0).getValue());
            rbtOpt5_2.setText(qData5.get(1).getValue());
            rbtOpt5_3.setText(qData5.get(2).getValue());
            rbtOpt5_4.setText(qData5.get(3).getValue());

            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans5 = preferences.getString("rvAns5", "");
                String rvflg = preferences.getString("flg5", "");
                // Same choice for question 5, using flg5 and the label module 2.1.5.
                if (rvflg.equals("module 2.1.5")) {
                    if (ans5.equals(qData5.get(0).getOption())) {
                        rbtOpt5_1.setChecked(true);
                    } else if (ans5.equals(qData5.get(1).getOption())) {
                        rbtOpt5_2.setChecked(true);
                    } else if (ans5.equals(qData5.get(2).getOption())) {
                        rbtOpt5_3.setChecked(true);
                    } else if (ans5.equals(qData5.get(3).getOption())) {
                        rbtOpt5_4.setChecked(true);
                    }
                } else {
                    if (mQuestion.get(4).getPreviousanswer().equals(qData5.get(0).getOption())) {
                        rbtOpt5_1.setChecked(true);
                        ans5 = "a";
                    } else if (mQuestion.get(4).getPreviousanswer().equals(qData5.get(1).getOption())) {
                        rbtOpt5_2.setChecked(true);
                        ans5 = "b";
                    } else if (mQuestion.get(4).getPreviousanswer().equals(qData5.get(2).getOption())) {
                        rbtOpt5_3.setChecked(true);
                        ans5 = "c";
                    } else if (mQuestion.get(4).getPreviousanswer().equals(qData5.get(3).getOption())) {
                        rbtOpt5_4.setChecked(true);
                        ans5 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sixth question reads index 5, the last one this screen displays; any further
            // questions in the list are ignored.
            tvQue6.setText(mQuestion.get(5).getQuestion());
            List<MOption> qData6 = mQuestion.get(5).getOptions();
            rbtOpt6_1.setText(qData6.get(0).getValue());
            rbtOpt6_2.setText(qData6.get(1).getValue());
            rbtOpt6_3.setText(qData6.get(2).getValue());
            rbtOpt6_4.setText(qData6.get(3).getValue());

            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                ans6 = preferences.getString("rvAns6", "");
                String rvflg = preferences.getString("flg6", "");
                // Same choice for question 6, using flg6 and the label module 2.1.6.
                if (rvflg.equals("module 2.1.6")) {
                    if (ans6.equals(qData6.get(0).getOption())) {
                        rbtOpt6_1.setChecked(true);
                    } else if (ans6.equals(qData6.get(1).getOption())) {
                        rbtOpt6_2.setChecked(true);
                    } else if (ans6.equals(qData6.get(2).getOption())) {
                        rbtOpt6_3.setChecked(true);
                    } else if (ans6.equals(qData6.get(3).getOption())) {
                        rbtOpt6_4.setChecked(true);
                    }
                } else {
                    if (mQuestion.get(5).getPreviousanswer().equals(qData6.get(0).getOption())) {
                        rbtOpt6_1.setChecked(true);
                        ans6 = "a";
                    } else if (mQuestion.get(5).getPreviousanswer().equals(qData6.get(1).getOption())) {
                        rbtOpt6_2.setChecked(true);
                        ans6 = "b";
                    } else if (mQuestion.get(5).getPreviousanswer().equals(qData6.get(2).getOption())) {
                        rbtOpt6_3.setChecked(true);
                        ans6 = "c";
                    } else if (mQuestion.get(5).getPreviousanswer().equals(qData6.get(3).getOption())) {
                        rbtOpt6_4.setChecked(true);
                        ans6 = "d";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables all twenty-four option buttons, so tapping cannot change which option is checked.
     */
    private void disableRadioButton() {
        rbtOpt1_1.setEnabled(false);
        rbtOpt1_2.setEnabled(false);
        rbtOpt1_3.setEnabled(false);
        rbtOpt1_4.setEnabled(false);

        rbtOpt2_1.setEnabled(false);
        rbtOpt2_2.setEnabled(false);
        rbtOpt2_3.setEnabled(false);
        rbtOpt2_4.setEnabled(false);

        rbtOpt3_1.setEnabled(false);
        rbtOpt3_2.setEnabled(false);
        rbtOpt3_3.setEnabled(false);
        rbtOpt3_4.setEnabled(false);

        rbtOpt4_1.setEnabled(false);
        rbtOpt4_2.setEnabled(false);
        rbtOpt4_3.setEnabled(false);
        rbtOpt4_4.setEnabled(false);

        rbtOpt5_1.setEnabled(false);
        rbtOpt5_2.setEnabled(false);
        rbtOpt5_3.setEnabled(false);
        rbtOpt5_4.setEnabled(false);

        rbtOpt6_1.setEnabled(false);
        rbtOpt6_2.setEnabled(false);
        rbtOpt6_3.setEnabled(false);
        rbtOpt6_4.setEnabled(false);
    }

    /**
     * Empty override: the hardware back button does nothing on this screen. Leaving goes through
     * the toolbar up arrow instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the answers through the same API method as the start request, but with an MBodyReview
     * whose user answer is the useranswer object filled by the submit handler. On a status-true
     * reply with the message "your answer stored", it records where to continue, marks this
     * submodule done and shows the completion dialog. Any exception while building or enqueuing
     * the call is swallowed.
     */
    private void finishReview(String submoduleId, String event) {
        try {
            /*MBodyReview*/
            MBodyReview body = new MBodyReview();
            body.setSubmoduleid(submoduleId);
            // useranswer must already hold the answer map and the change count set by the submit
            // handler.
            body.setUseranswer(useranswer);
            body.setEvent(event);
            body.setReview("yes");

            /*MResult*/
            MResult result = new MResult();
            result.setBody(body);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module2API.class).startModuleTwoCFUReview(token, "APP", result).enqueue(new retrofit2.Callback<MRootResponse>() {
                @Override
                public void onResponse(@NonNull Call<MRootResponse> call, @NonNull Response<MRootResponse> response) {
                    // The bar is dismissed before any branch, as in the start request.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Only this exact message advances the flow. Any other success
                                // message leaves the screen unchanged.
                                if (response.body().getMessage().equals("your answer stored")) {
                                    mData = response.body().getData();

                                    SharedPreferences.Editor editorUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Saves the server's next id under the same NEXTUUID key that
                                    // onCreate falls back to when no id is passed in.
                                    editorUUID.putString("UUID", mData.getNextuuid());
                                    editorUUID.apply();

                                    SharedPreferences.Editor editorNEXTSOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Records module 2.10 under NEXTSOURCE/SOURCE as the next
                                    // source.
                                    editorNEXTSOURCE.putString("SOURCE", "module 2.10");
                                    editorNEXTSOURCE.apply();

                                    // Marks submodule module 2.9 complete under module 2 through
                                    // SharedPrefSingleton.
                                    SharedPrefSingleton.setCompleteSubModuleList(RethinkAnswer2_9.this, "module 2.9", "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(RethinkAnswer2_9.this, "module 2.9");
                                    // Builds the dialog texts from string resources, wrapping the
                                    // finished and next submodule titles in single quote marks.
                                    String subModuleCompletedMsg = "' " + getString(R.string.msgM2_9RethinkOfTheAnswers) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String nextTitle = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_10WhatIsStress) + " ' " + getString(R.string.msg1TO5_3Success);
                                    // Shows the completion dialog with WhatIsStress2_10 as the
                                    // next screen.
                                    AlertDialogManager.displayModuleCompleteDialog(RethinkAnswer2_9.this, subModuleCompletedMsg, nextTitle, WhatIsStress2_10.class,true);
                                }
                            }
                        } catch (Exception e) {
                            // Also catches failures from a null body or data and from the
                            // preference writes, and shows a try-again dialog.
                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Error replies use the same message mapping as the start request, except
                        // that a wrong submodule id only goes to the log here.
                        if (response != null) {
                            if (!response.isSuccessful() && response.errorBody() != null) {
                                Converter<ResponseBody, MRootResponse> converter = RetroFitClient.getClient().responseBodyConverter(MRootResponse.class, new Annotation[0]);
                                MRootResponse errorResponse;
                                try {
                                    errorResponse = converter.convert(response.errorBody());
                                    String error = errorResponse.getMessage();

                                    switch (error) {
                                        case "required useranswer key":
                                            Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                            break;
                                        case "required review key":
                                            Log.e("NEGATIVE_RESPONSE", "required review key");
                                            break;
                                        case "token not found":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                            break;
                                        case "token not matches please re-login":
                                            AlertDialogManager.sessionExpireRelogin(RethinkAnswer2_9.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "invalid uuid":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                            break;
                                        case "invalid event":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case "invalid option":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                            break;
                                        case "invalid request":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                            break;
                                        case "required event key":
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case "invalid event or review":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEventOrReview));
                                            break;
                                        case "invalid question id":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgInvalidQuestionId));
                                            break;
                                        case "select wrong question":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgSelectWrongQuestion));
                                            break;
                                        case "source is required":
                                            Log.e("NEGATIVE_RESPONSE", "source is required");
                                            break;
                                        case "unknown source":
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        case "module not started":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgModulenotstarted));
                                            break;
                                        // Matched exactly as the server spells it, and reuses the
                                        // module-not-started text.
                                        case "qusetion not found":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgModulenotstarted));
                                            break;
                                        case "wrong submodule id":
                                            Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                            break;
                                        case "wrong answer":
                                            AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msgWronganswer));
                                            break;
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException | RuntimeException ex) {
                                    // An unreadable error body, or a null message that makes the
                                    // switch throw, shows a try-again dialog. The bar was already
                                    // dismissed at the top of onResponse.
                                    AlertDialogManager.showDialog(RethinkAnswer2_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MRootResponse> call, @NonNull Throwable t) {
                    // No usable reply: an error toast is shown, and the answers stay on screen so
                    // the user can submit again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The toolbar up arrow goes to AlertDialogManager.backPressed and reports the event as
     * handled. All other menu items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(RethinkAnswer2_9.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
