/*
 * An Android screen that shows seven free-text questions from the server and sends the learner's
 * seven answers back. On creation it finds a submodule id, either from the launching intent or
 * from the "NEXTUUID" preferences, then calls moduleOneAssignment with event "start"; the response
 * fills the question labels and mAssignTestDataList. The Next button checks every answer with a
 * word-count rule. Only when all seven pass does it call moduleOneAssignment with event "finish",
 * pairing each answer with the question id at the same list index. A successful finish stores the
 * next submodule id, marks submodule 12 complete and offers the move to SubModule1_13, while
 * shared preferences also keep one-time flags for the instruction popup and the source-tracking
 * event.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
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
 * Implements ActivityInitializer so that init() sets up the window, toolbar and views in a fixed
 * order before onCreate touches any view.
 */
public class SubModule1_12 extends BaseActivity implements ActivityInitializer{

    private Button btnNext;
    private SessionManager session;
    private TextView tvQuestion1, tvQuestion2, tvQuestion3, tvQuestion4, tvQuestion5, tvQuestion6, tvQuestion7;
    private MaterialEditText etAns1, etAns2, etAns3, etAns4, etAns5, etAns6, etAns7;

    /**
     * Stays empty until a "start" response arrives. The finish request reads indexes 0 to 6, so it
     * needs a prior successful start that returned at least seven entries.
     */
    private List<MMcqTestData> mAssignTestDataList = new ArrayList<>();
    private MMcqTestData mMcqTestData;
    /**
     * Sent as the submodule id in both the start and the finish request, and compared against
     * "UNLOCK" to decide whether a start request is made at all.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_12);
        // Must run before the listener setup further down, because btnNext and the answer fields
        // are only assigned inside initViews.
        init();


        // dialog which will appear only once per module , after that it would not.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);

        // The default of 0 keeps the popup showing on every visit until a "start" response writes
        // 1 under this key, so a failed start shows it again next time.
        if (settings.getInt("L2POPUP_FLAG1_12", 0) != 1) {
            MitraDialogs.instructionPopup(SubModule1_12.this,
                    getString(R.string.msgSuchana),
                    getString(R.string.M1_12II));
        }

        try {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, the id comes from the "UUID" key of "NEXTUUID", which a
            // finished earlier step writes; a missing key yields an empty string.
            if (extras == null) {
                SharedPreferences SubModule = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = SubModule.getString("UUID", "");

            } else {
                subMobId = extras.getString("SubModule");
                // Extras can exist without the "SubModule" entry, so the same preference fallback
                // is repeated here.
                if (subMobId == null) {
                    SharedPreferences SubModule = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = SubModule.getString("UUID", "");
                }
            }

            // The value "UNLOCK" skips the start request entirely, so no questions are fetched or
            // shown.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneAssignment(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule1_12.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        // TRACKING FIREBASE EVENT , FROM WHICH ACTIVITY YOU COME HERE ?
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the source event fires on the first visit; the write just below
        // sets it to false right away, so later visits skip it.
        if (sharedPreferences.getBoolean("L2TRACK1_12", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule1_12.this);
        }

        SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editorSource.putBoolean("L2TRACK1_12", false);
        editorSource.apply();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Each answer is trimmed before the check, so leading or trailing spaces do
                    // not count toward the rule that CommonUtility.wordsCounter1_12 applies.
                    boolean fill1 = CommonUtility.wordsCounter1_12(etAns1.getText().toString().trim());
                    boolean fill2 = CommonUtility.wordsCounter1_12(etAns2.getText().toString().trim());
                    boolean fill3 = CommonUtility.wordsCounter1_12(etAns3.getText().toString().trim());
                    boolean fill4 = CommonUtility.wordsCounter1_12(etAns4.getText().toString().trim());
                    boolean fill5 = CommonUtility.wordsCounter1_12(etAns5.getText().toString().trim());
                    boolean fill6 = CommonUtility.wordsCounter1_12(etAns6.getText().toString().trim());
                    boolean fill7 = CommonUtility.wordsCounter1_12(etAns7.getText().toString().trim());

                    // All seven checks run before this test, so every failing field gets its own
                    // error in one tap rather than only the first one.
                    if (fill1 && fill2 && fill3 && fill4 && fill5 && fill6 && fill7) {
                        moduleOneAssignment(subMobId, "finish");
                    } else {
                        if (!fill1) {
                            etAns1.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill2) {
                            etAns2.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill3) {
                            etAns3.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill4) {
                            etAns4.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill5) {
                            etAns5.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill6) {
                            etAns6.setError(getString(R.string.valid_words1_12));
                        }
                        if (!fill7) {
                            etAns7.setError(getString(R.string.valid_words1_12));
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_12.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Gives live helper text under one answer field: red with the word-rule message while the rule
     * fails, blank and blue once it passes.
     */
    private void textChangeEvent(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on the text as it was before the edit: a non-empty field shows the warning
                // and an empty one clears it. onTextChanged then replaces this with the result for
                // the new text.
                if (!editText.getText().toString().equals("")) {
                    editText.setHelperText(getString(R.string.valid_words1_12));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the Next button check, this text is not trimmed before wordsCounter1_12
                // sees it.
                String question = editText.getText().toString();
                boolean fill = CommonUtility.wordsCounter1_12(question);
                if (fill) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_words1_12));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolt);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnNext = (Button) findViewById(R.id.btnNext);
        tvQuestion1 = (TextView) findViewById(R.id.tvQuestion1);
        tvQuestion2 = (TextView) findViewById(R.id.tvQuestion2);
        tvQuestion3 = (TextView) findViewById(R.id.tvQuestion3);
        tvQuestion4 = (TextView) findViewById(R.id.tvQuestion4);
        tvQuestion5 = (TextView) findViewById(R.id.tvQuestion5);
        tvQuestion6 = (TextView) findViewById(R.id.tvQuestion6);
        tvQuestion7 = (TextView) findViewById(R.id.tvQuestion7);
        etAns1 = (MaterialEditText) findViewById(R.id.etAns1);
        etAns2 = (MaterialEditText) findViewById(R.id.etAns2);
        etAns3 = (MaterialEditText) findViewById(R.id.etAns3);
        etAns4 = (MaterialEditText) findViewById(R.id.etAns4);
        etAns5 = (MaterialEditText) findViewById(R.id.etAns5);
        etAns6 = (MaterialEditText) findViewById(R.id.etAns6);
        etAns7 = (MaterialEditText) findViewById(R.id.etAns7);
    }


    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The session must exist before any request, since moduleOneAssignment reads the auth
        // token from it.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session is ready, and initViews runs last so every field is
        // bound before onCreate adds listeners.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Walks the fields from 1 to 7 and stops at the first failure. An empty field sets
        // focusView so it gets focus, while a word-count failure only shows red helper text and
        // moves no focus. It uses CommonUtility.wordsCounter, not the wordsCounter1_12 rule used
        // by the Next button.
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasText(etAns1, getString(R.string.msgAnsRequired))) {
            ret = false;
            focusView = etAns1;
        } else if (!CommonUtility.wordsCounter(etAns1.getText().toString())) {
            etAns1.setHelperText(getString(R.string.valid_words1_12));
            etAns1.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns2, getString(R.string.msgAnsRequired))) {
            focusView = etAns2;
            ret = false;
        } else if (!CommonUtility.wordsCounter(etAns2.getText().toString())) {
            etAns2.setHelperText(getString(R.string.valid_words1_12));
            etAns2.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns3, getString(R.string.msgAnsRequired))) {
            ret = false;
            focusView = etAns3;
        } else if (!CommonUtility.wordsCounter(etAns3.getText().toString())) {
            etAns3.setHelperText(getString(R.string.valid_words1_12));
            etAns3.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns4, getString(R.string.msgAnsRequired))) {
            focusView = etAns4;
            ret = false;
        } else if (!CommonUtility.wordsCounter(etAns4.getText().toString())) {
            etAns4.setHelperText(getString(R.string.valid_words1_12));
            etAns4.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns5, getString(R.string.msgAnsRequired))) {
            ret = false;
            focusView = etAns5;
        } else if (!CommonUtility.wordsCounter(etAns5.getText().toString())) {
            etAns5.setHelperText(getString(R.string.valid_words1_12));
            etAns5.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns6, getString(R.string.msgAnsRequired))) {
            focusView = etAns6;
            ret = false;
        } else if (!CommonUtility.wordsCounter(etAns6.getText().toString())) {
            etAns6.setHelperText(getString(R.string.valid_words1_12));
            etAns6.setHelperTextColor(Color.RED);
            ret = false;
        } else if (!Validation.hasText(etAns7, getString(R.string.msgAnsRequired))) {
            ret = false;
            focusView = etAns7;
        } else if (!CommonUtility.wordsCounter(etAns7.getText().toString())) {
            etAns7.setHelperText(getString(R.string.valid_words1_12));
            etAns7.setHelperTextColor(Color.RED);
            ret = false;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through AlertDialogManager.backPressedL2 instead of the
        // default navigation, and returning true consumes the event.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an MMcqBody for either event, wraps it in an MResult and posts it with the session
     * token. The server's reply message then decides whether questions are shown or the finish
     * flow runs.
     */
    private void moduleOneAssignment(final String submoduleId, final String event) {
        String token;
        try {
            String optAnswer1, optAnswer2, optAnswer3, optAnswer4, optAnswer5, optAnswer6, optAnswer7;
            MMcqBody mcqBody = new MMcqBody();
            if (event.equals("start")) {
                // A start request carries no answers, only the submodule id and event.
                mcqBody.setAnswer(null);
            } else {
                HashMap<String, String> answer = new HashMap<>();
                optAnswer1 = etAns1.getText().toString();
                optAnswer2 = etAns2.getText().toString();
                optAnswer3 = etAns3.getText().toString();
                optAnswer4 = etAns4.getText().toString();
                optAnswer5 = etAns5.getText().toString();
                optAnswer6 = etAns6.getText().toString();
                optAnswer7 = etAns7.getText().toString();

                // Keys are question ids turned into strings, taken from the list in the same order
                // as the fields. Because this is a map, two questions sharing an id keep only the
                // later answer; for example, if indexes 0 and 1 both had id 5, the map would hold
                // optAnswer2 under "5".
                answer.put(String.valueOf(mAssignTestDataList.get(0).getQuestionid()), optAnswer1);
                answer.put(String.valueOf(mAssignTestDataList.get(1).getQuestionid()), optAnswer2);
                answer.put(String.valueOf(mAssignTestDataList.get(2).getQuestionid()), optAnswer3);
                answer.put(String.valueOf(mAssignTestDataList.get(3).getQuestionid()), optAnswer4);
                answer.put(String.valueOf(mAssignTestDataList.get(4).getQuestionid()), optAnswer5);
                answer.put(String.valueOf(mAssignTestDataList.get(5).getQuestionid()), optAnswer6);
                answer.put(String.valueOf(mAssignTestDataList.get(6).getQuestionid()), optAnswer7);
                mcqBody.setAnswer(answer);
            }
            mcqBody.setSubmoduleid(submoduleId);
            mcqBody.setEvent(event);

            MResult result = new MResult();
            result.setBody(mcqBody);


            // The token is passed as the first argument to startModuleAssignment, and "APP" is
            // passed as the second.
            token = session.getUserDetails();
            // The bar is shown before the call is queued and is dismissed in both onResponse and
            // onFailure, so it closes whatever the outcome.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_12.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1 mODULE1RetroFit = RetroFitClient.getClientLevel2().create(Module1.class);
            mODULE1RetroFit.startModuleAssignment(token, "APP", result).enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    // Inside this branch a null body or null message throws, and the catch below
                    // turns that into a try-again toast.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Only these two messages are acted on; any other message with a
                                // true status leaves the screen unchanged.
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        SharedPreferences popUpIntimate = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor popup = popUpIntimate.edit();
                                        // The popup flag is only written here, on a confirmed
                                        // start, which is what stops the instruction popup on
                                        // later visits.
                                        popup.putInt("L2POPUP_FLAG1_12", 1);
                                        popup.apply();

                                        mMcqTestData = response.body().getData();
                                        mAssignTestDataList = mMcqTestData.getResult();
                                        // Assumes the result holds at least seven questions in
                                        // display order; index i feeds label i+1 and later keys
                                        // answer i+1.
                                        tvQuestion1.setText(mAssignTestDataList.get(0).getQuestion());
                                        tvQuestion2.setText(mAssignTestDataList.get(1).getQuestion());
                                        tvQuestion3.setText(mAssignTestDataList.get(2).getQuestion());
                                        tvQuestion4.setText(mAssignTestDataList.get(3).getQuestion());
                                        tvQuestion5.setText(mAssignTestDataList.get(4).getQuestion());
                                        tvQuestion6.setText(mAssignTestDataList.get(5).getQuestion());
                                        tvQuestion7.setText(mAssignTestDataList.get(6).getQuestion());
                                        break;

                                    case "your answer stored":
                                        mMcqTestData = response.body().getData();

                                        // Records "module 1.13" as the source for the next step.
                                        SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSource.putString("SOURCE", "module 1.13");
                                        editorSource.apply();

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        // Writes the next id to the same "NEXTUUID"/"UUID" entry
                                        // that onCreate falls back to when no id arrives in the
                                        // intent.
                                        editor.putString("UUID", mMcqTestData.getNextuuid());
                                        editor.apply();

                                        // Marks submodule 12 of "module 1" complete before the
                                        // finish dialog offers navigation to SubModule1_13.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_12.this, 12, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_12.this, "module 1.12");
                                        // The message is three strings joined with the quoted
                                        // next-submodule title in the middle.
                                        String megFinish = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_13T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_12.this, megFinish, SubModule1_13.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule1_12.this, error.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule1_12.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Covers network-level failures where no HTTP reply arrived; it logs the call
                    // and cause, then shows the timeout message.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building the request, such as reading a question id from
            // a list with fewer than seven entries, before anything is sent.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
