/*
 * Runs one quiz screen: it fetches five two-option questions from the server, collects one answer
 * per question plus a written post, and submits them together. onCreate works out the submodule
 * id, either from the "SubModule" extra or from the saved NEXTUUID preference, and sends a "start"
 * event whose response fills the question and option texts. Radio-group listeners record each
 * choice in mapAns, keyed per question. The Next button checks for all five answers and for a post
 * that passes the word rule, then sends a "finish" event. A successful finish saves progress and
 * the next id, opens SubModule4_3_GetPost and closes this screen.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modulefour.forum.MBody4_3Post;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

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
 * Quiz-and-post screen; the ActivityInitializer hooks are driven by init(), which runs initOther,
 * initToolbar and initViews in that order.
 */
public class SubModule4_3 extends BaseActivity implements ActivityInitializer {

    /**
     * Question labels, filled by setMcqData from list indices 0 to 4 in order.
     */
    private TextView tvQuestion11, tvQuestion22, tvQuestion33,
            tvQuestion44, tvQuestion55;
    /**
     * One group per question; each group's listener writes only its own key in mapAns.
     */
    private RadioGroup radioGroup11, radioGroup22, radioGroup33,
            radioGroup44, radioGroup55;
    /**
     * Two buttons per question: the first digit is the question (1 to 5) and the second the
     * option, with option 1 recorded as "a" and option 2 as "b".
     */
    private RadioButton rbtnOpt11, rbtnOpt12, rbtnOpt21,
            rbtnOpt22, rbtnOpt31, rbtnOpt32, rbtnOpt41, rbtnOpt42,
            rbtnOpt51, rbtnOpt52;

    /**
     * Free-text post; its trimmed text must pass CommonUtility.wordsCounterPost before anything is
     * submitted.
     */
    private MaterialEditText etPost;

    private Button btnNext;

    /**
     * subMobId is the submodule id sent with every request and is resolved once in onCreate.
     */
    private String subMobId = "", optionToSubmit = "";
    private ScrollView svMcq;

    /**
     * Latest data payload from either request; on a successful finish its getNextuuid supplies the
     * id handed to the next screen.
     */
    private MMcqTestData mMcqData;
    /**
     * setMcqData reads exactly indices 0 to 4, so a response with fewer than five questions throws
     * inside the response handler's try and ends in the retry toast.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Supplies the request token; created in initOther, which init runs before any request is
     * made.
     */
    private SessionManager session;
    private CardView cvMcq11, cvMcq22, cvMcq33, cvMcq44, cvMcq55;
    /**
     * Attached to the request body by moduleOneMcqStartAnswer only when the event is not "start".
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private int i = 0;
    /**
     * Set by setMcqData to the display text of the option whose code equals the right answer; five
     * loops write it in turn, so it keeps the last question's match.
     */
    private String val = "";
    /**
     * Answers keyed by a fixed string per question; re-selecting in a group replaces that key's
     * value, so a size of 5 means every group has a selection.
     */
    private HashMap<String, String> mapAns = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because initViews looks up views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_3);
        init();
        try {
            // Id resolution: a non-null "SubModule" extra wins; otherwise the UUID stored under
            // NEXTUUID is used, defaulting to "". For example, a launch with no extras after an
            // earlier finish picks up the id that screen saved.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID",
                        MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null)
                    subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID",
                            MODE_PRIVATE).getString("UUID", "");
            }
            Log.e("Module", ":" + subMobId);
            // The value "UNLOCK" skips the start request entirely. When offline, a dialog is shown
            // and no request is made.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    moduleOneMcqStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(SubModule4_3.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
            // Failures while resolving the id or starting the request are only printed; the
            // listeners below sit outside this try and are still attached.
            e.printStackTrace();
        }

        // L2TRACK4_3 defaults to true, so the source event fires only on the first open. The flag
        // is read before it is written false below; reversing the two steps would stop the event
        // from ever firing.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE",
                MODE_PRIVATE).getBoolean("L2TRACK4_3", true))
            new FireBaseCustomEvents().generateModuleSourceEvent(this);

        SharedPreferences.Editor memory = getApplicationContext().getSharedPreferences("TRACKSOURCE",
                MODE_PRIVATE).edit();
        memory.putBoolean("L2TRACK4_3", false);
        memory.apply();

        // Each listener re-reads both buttons instead of using checkedId; if neither is checked,
        // the map keeps its previous entry for that key.
        radioGroup11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                // Example: tapping rbtnOpt12 stores "48" to "b"; switching to rbtnOpt11 overwrites
                // it with "a", and the map size stays at 1.
                if (rbtnOpt11.isChecked())
                    mapAns.put("48", "a");
                else if (rbtnOpt12.isChecked())
                    mapAns.put("48", "b");
            }
        });

        // The second question follows the same pattern under key "49", as do the groups below with
        // "50", "51" and "52".
        radioGroup22.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                if (rbtnOpt21.isChecked())
                    mapAns.put("49", "a");
                else if (rbtnOpt22.isChecked())
                    mapAns.put("49", "b");
            }
        });

        radioGroup33.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                if (rbtnOpt31.isChecked())
                    mapAns.put("50", "a");
                else if (rbtnOpt32.isChecked())
                    mapAns.put("50", "b");
            }
        });

        radioGroup44.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                if (rbtnOpt41.isChecked())
                    mapAns.put("51", "a");
                else if (rbtnOpt42.isChecked())
                    mapAns.put("51", "b");
            }
        });

        radioGroup55.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgp, int checkedId) {
                if (rbtnOpt51.isChecked())
                    mapAns.put("52", "a");
                else if (rbtnOpt52.isChecked())
                    mapAns.put("52", "b");
            }
        });

        // The checks run in order: connectivity, then all five answers, then the post word rule.
        // Missing answers are therefore reported before any problem with the post, and
        // moduleSendPost runs only when every check passes.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // There are five groups with distinct keys, so this count equals "every
                    // question answered".
                    if (mapAns.size() == 5) {
                        // The trimmed text is read twice: once for the check and once for the
                        // request.
                        if (CommonUtility.wordsCounterPost(etPost.getText().toString().trim()))
                            moduleSendPost(subMobId, mapAns, etPost.getText().toString().trim());
                        else
                            Toasty.warning(SubModule4_3.this, getString(R.string.msgPostRequired) + " " + getString(R.string.valid_wordsssPost), Toast.LENGTH_SHORT, true).show();
                    } else
                        Toasty.warning(SubModule4_3.this, getString(R.string.msgSelectOptionn), Toast.LENGTH_SHORT, true).show();
                    // Logged whenever the device is online, whether or not the submission went
                    // ahead.
                    Log.e("dskjcbvshkfv", " ===  " + mapAns);
                } else
                    AlertDialogManager.showDialog(SubModule4_3.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }
        });

    }

    /**
     * Makes the toolbar the action bar with a logo, no title, and an up arrow that
     * onOptionsItemSelected handles.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar_top = (Toolbar) findViewById(R.id.toolbar);
        toolbar_top.setLogo(R.drawable.aviratalogolt);
        toolbar_top.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar_top);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must come after it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds fields to layout views. It must run after setContentView and before onCreate attaches
     * the listeners, or those calls would hit null fields.
     */
    @Override
    public void initViews() {
        /* Get reference from XML*/
        tvQuestion11 = (TextView) findViewById(R.id.tvQuestion11);
        tvQuestion22 = (TextView) findViewById(R.id.tvQuestion22);
        tvQuestion33 = (TextView) findViewById(R.id.tvQuestion33);
        tvQuestion44 = (TextView) findViewById(R.id.tvQuestion44);
        tvQuestion55 = (TextView) findViewById(R.id.tvQuestion55);
        radioGroup11 = (RadioGroup) findViewById(R.id.radioGroup11);
        radioGroup22 = (RadioGroup) findViewById(R.id.radioGroup22);
        radioGroup33 = (RadioGroup) findViewById(R.id.radioGroup33);
        radioGroup44 = (RadioGroup) findViewById(R.id.radioGroup44);
        radioGroup55 = (RadioGroup) findViewById(R.id.radioGroup55);
        rbtnOpt11 = (RadioButton) findViewById(R.id.rbtnOpt11);
        rbtnOpt12 = (RadioButton) findViewById(R.id.rbtnOpt12);
        rbtnOpt21 = (RadioButton) findViewById(R.id.rbtnOpt21);
        rbtnOpt22 = (RadioButton) findViewById(R.id.rbtnOpt22);
        rbtnOpt31 = (RadioButton) findViewById(R.id.rbtnOpt31);
        rbtnOpt32 = (RadioButton) findViewById(R.id.rbtnOpt32);
        rbtnOpt41 = (RadioButton) findViewById(R.id.rbtnOpt41);
        rbtnOpt42 = (RadioButton) findViewById(R.id.rbtnOpt42);
        rbtnOpt51 = (RadioButton) findViewById(R.id.rbtnOpt51);
        rbtnOpt52 = (RadioButton) findViewById(R.id.rbtnOpt52);
        etPost = (MaterialEditText) findViewById(R.id.etPost);

        svMcq = (ScrollView) findViewById(R.id.svMcq);
        btnNext = (Button) findViewById(R.id.btnNext);

    }

    /**
     * Creates the session first, so the token is available to the requests that onCreate triggers.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    /**
     * Always returns false; the Next button's handler performs the validation inline instead.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Order matters: the session before requests, and the views before the listeners that onCreate
     * attaches afterwards.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through AlertDialogManager.backPressedL2 and returning true consumes
        // the event; other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_3.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects at least five questions, each with at least two options, and puts their text into
     * the labels and buttons; a shorter list throws IndexOutOfBoundsException.
     */
    private void setMcqData() {

        tvQuestion11.setText(mMcqTestDataList.get(0).getQuestion());
        tvQuestion22.setText(mMcqTestDataList.get(1).getQuestion());
        tvQuestion33.setText(mMcqTestDataList.get(2).getQuestion());
        tvQuestion44.setText(mMcqTestDataList.get(3).getQuestion());
        tvQuestion55.setText(mMcqTestDataList.get(4).getQuestion());

        List<MMcqOption> mcqOptionsList = mMcqTestDataList.get(0).getOptions();
        rbtnOpt11.setText(mcqOptionsList.get(0).getValue());
        rbtnOpt12.setText(mcqOptionsList.get(1).getValue());

        List<MMcqOption> mcqOptionsList1 = mMcqTestDataList.get(1).getOptions();
        rbtnOpt21.setText(mcqOptionsList1.get(0).getValue());
        rbtnOpt22.setText(mcqOptionsList1.get(1).getValue());

        List<MMcqOption> mcqOptionsList2 = mMcqTestDataList.get(2).getOptions();
        rbtnOpt31.setText(mcqOptionsList2.get(0).getValue());
        rbtnOpt32.setText(mcqOptionsList2.get(1).getValue());

        List<MMcqOption> mcqOptionsList3 = mMcqTestDataList.get(3).getOptions();
        rbtnOpt41.setText(mcqOptionsList3.get(0).getValue());
        rbtnOpt42.setText(mcqOptionsList3.get(1).getValue());

        List<MMcqOption> mcqOptionsList4 = mMcqTestDataList.get(4).getOptions();
        rbtnOpt51.setText(mcqOptionsList4.get(0).getValue());
        rbtnOpt52.setText(mcqOptionsList4.get(1).getValue());


        // Matches option codes against the question's right answer. Example: options coded "a" and
        // "b" with right answer "b" set val to the second option's text, and later loops overwrite
        // val when they match.
        for (int i = 0; i < mcqOptionsList.size(); i++) {
            if (mcqOptionsList.get(i).getOption().equals(mMcqTestDataList.get(0).getRightanswer()))
                val = mcqOptionsList.get(i).getValue();
        }
        for (int i = 0; i < mcqOptionsList1.size(); i++) {
            if (mcqOptionsList1.get(i).getOption().equals(mMcqTestDataList.get(1).getRightanswer()))
                val = mcqOptionsList1.get(i).getValue();
        }
        for (int i = 0; i < mcqOptionsList2.size(); i++) {
            if (mcqOptionsList2.get(i).getOption().equals(mMcqTestDataList.get(2).getRightanswer()))
                val = mcqOptionsList2.get(i).getValue();
        }
        for (int i = 0; i < mcqOptionsList3.size(); i++) {
            if (mcqOptionsList3.get(i).getOption().equals(mMcqTestDataList.get(3).getRightanswer()))
                val = mcqOptionsList3.get(i).getValue();
        }
        for (int i = 0; i < mcqOptionsList4.size(); i++) {
            if (mcqOptionsList4.get(i).getOption().equals(mMcqTestDataList.get(4).getRightanswer()))
                val = mcqOptionsList4.get(i).getValue();
        }

    }

    /**
     * Builds an MBody3_5_2 with the id and event, wraps it in MResult, and posts it through
     * Module4.sendUserPost with the session token and "APP". The call is enqueued asynchronously
     * and handled in the callback.
     */
    private void moduleOneMcqStartAnswer(final String submobId, final String event) {

        try {

            MBody3_5_2 module_1_6Body = new MBody3_5_2();
            if (!event.equals("start"))
                module_1_6Body.setUseranswer(ansMap);
            module_1_6Body.setSubmoduleid(submobId);
            module_1_6Body.setEvent(event);

            MResult result = new MResult();
            result.setBody(module_1_6Body);

            String token = session.getUserDetails();

            // The progress bar is shown before the enqueue; both onResponse and onFailure dismiss
            // it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);

            /* show progress bar */
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MMcqTest> mcqTest = RetroFitClient.getClientLevel2().
                    create(Module4.class).sendUserPost(token, "APP", result);
            mcqTest.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    // Dismissed before parsing, so an exception further down does not leave the
                    // bar on screen.
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            // When status is false, nothing is shown. A null body throws here and
                            // ends in the retry toast through the catch.
                            if (response.body().isStatus()) {

                                // Dispatches on the exact message text; a null message throws in
                                // the String switch and is caught below.
                                switch (response.body().getMessage()) {

                                    // A start reply replaces the question list and refills the
                                    // views.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();

                                        break;

                                    // In this method a submission reply only stores the data;
                                    // navigation happens in moduleSendPost.
                                    case "post submitted successfully":
                                        mMcqData = response.body().getData();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(SubModule4_3.this.getApplicationContext(),
                                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        // A non-2xx reply's error body is decoded as MMcqTest and its message
                        // passed to ResponseConstants.handleCommonResponces. A decode IOException
                        // shows a retry dialog, and a null error body shows nothing.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MMcqTest> errorConverter =
                                        RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                MMcqTest error;
                                try {
                                    error = errorConverter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule4_3.this, error.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SubModule4_3.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network failures and timeouts show the timeout message using the application
                    // context.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request end in a retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(this.getApplicationContext(),
                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Uses the same transport as the start call, but with an MBody4_3Post that carries the answer
     * map, the trimmed post and the event "finish".
     */
    private void moduleSendPost(final String submobId, HashMap<String, String> mapAnswer, final String edPost) {

        try {
            MBody4_3Post module4_3Body = new MBody4_3Post();

            module4_3Body.setSubmoduleid(submobId);
            module4_3Body.setUseranswer(mapAnswer);
            module4_3Body.setPost(edPost);
            module4_3Body.setEvent("finish");

            MResult result = new MResult();
            result.setBody(module4_3Body);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);

            /* show progress bar */
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MMcqTest> mcqTest = RetroFitClient.getClientLevel2().
                    create(Module4.class).sendUserPost(token, "APP", result);
            mcqTest.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {

                        try {

                            // A false status or an unknown message leaves the user on this screen
                            // with no feedback.
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {

                                    // A start reply is handled here exactly as in
                                    // moduleOneMcqStartAnswer.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();

                                        break;

                                    // Successful finish, in order: save NEXTSOURCE, record
                                    // completion, show a toast, store the next id, open the next
                                    // screen, and close this one.
                                    case "post submitted successfully":
                                        mMcqData = response.body().getData();

                                        SharedPreferences.Editor memory = SubModule4_3.this.getApplicationContext().
                                                getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        // Stores "module 4.4.1" under SOURCE in the NEXTSOURCE
                                        // preferences.
                                        memory.putString("SOURCE", "module 4.4.1");
                                        memory.apply();

                                        // Passes index 3 with "module 4" to
                                        // setCompleteSubModuleList, then calls
                                        // getCompleteModuleList with "module 4.3" without using
                                        // any result.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_3.this, 3, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_3.this, "module 4.3");

                                        Toasty.success(SubModule4_3.this, getString(R.string.msgM1_7mPostSubmitSuccessss),
                                                Toast.LENGTH_LONG, true).show();
                                        Intent intent = new Intent(SubModule4_3.this, SubModule4_3_GetPost.class);
                                        // The next id is saved under NEXTUUID, which is where
                                        // onCreate falls back when no extra is given, and it is
                                        // also passed as the "SubModule" extra.
                                        SharedPreferences.Editor sharedPreferences = SubModule4_3.this.getApplicationContext().getSharedPreferences("NEXTUUID",
                                                MODE_PRIVATE).edit();
                                        sharedPreferences.putString("UUID", mMcqData.getNextuuid());

                                        sharedPreferences.apply();
                                        intent.putExtra("SubModule", mMcqData.getNextuuid());
                                        startActivity(intent);
                                        // Finishing removes this screen, so going back from the
                                        // next one does not return here.
                                        SubModule4_3.this.finish();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(SubModule4_3.this.getApplicationContext(),
                                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        // Non-2xx replies get the same error-body decoding and handling as the
                        // start call.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MMcqTest> errorConverter =
                                        RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                MMcqTest error;
                                try {
                                    error = errorConverter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule4_3.this, error.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SubModule4_3.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Unlike the start call, a failure here shows a retry toast rather than the
                    // timeout message.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    Toasty.error(SubModule4_3.this.getApplicationContext(),
                            getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(this.getApplicationContext(),
                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Attaches a watcher that shows the word-rule hint in red while the text fails
     * CommonUtility.wordsCounterPost and clears it once the text passes.
     */
    private void textChangeEvent(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // This sees the text before the edit; onTextChanged runs after every change and
                // overrides it, so the shown hint follows the new text.
                if (!editText.getText().toString().trim().equals("")) {
                    editText.setHelperText(getString(R.string.valid_wordsssPost));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing the first word into an empty field clears the hint in
                // beforeTextChanged, then shows the red warning here until the rule passes.
                if (CommonUtility.wordsCounterPost(editText.getText().toString().trim())) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordsssPost));
                    editText.setHelperTextColor(Color.RED);
                }

            }

            // Nothing is needed after the change; both hint updates happen in the callbacks above.
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

}
