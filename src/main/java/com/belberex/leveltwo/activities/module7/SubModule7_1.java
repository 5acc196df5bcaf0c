/*
 * Shows a series of free-text questions one at a time and sends each new answer to a level-two API
 * before moving on. onCreate reads the submodule id, parses the question list from JSON cached in
 * shared preferences, puts already-answered questions into ansMap and points the cursor i at the
 * first unanswered one, then wires the Next and Previous buttons. The two buttons and the network
 * callback share i, ansMap and optionToSubmit, and setMcqData redraws the screen from i after
 * every change to it. A server reply of "exam finish" stores the next submodule's uuid and opens
 * the completion dialog that leads to SubModule7_2.
 */
package com.belberex.leveltwo.activities.module7;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class SubModule7_1 extends BaseActivity implements ActivityInitializer {
    private SessionManager session;
    /**
     * subMobId comes from the intent extra or the stored NEXTUUID value. optionToSubmit keeps the
     * text being sent, so the async callback can store that same text in ansMap.
     */
    private String subMobId = "", optionToSubmit = "";
    private TextView tvQuestion, tvPrevNext;
    private ScrollView svMcq;
    private MaterialEditText etAns;
    private Button btnNext, btnPrev;
    private CardView cvMcq;
    private MMcqTestData mMcqData;
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps a question id, as a string, to its answer text. When an id is present, Next moves on
     * locally without a request, and setMcqData prefills the field.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Index into mMcqTestDataList of the question on screen. Both buttons and the success callback
     * change it.
     */
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module7_1);

        // Must run first, because the view fields and session stay null until initViews and
        // initOther have run.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // Falls back to the "UUID" value in NEXTUUID when there are no extras or no
            // "SubModule" extra, so subMobId is non-null for the equals check below.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);

            // For the literal "UNLOCK", nothing is loaded. The list stays empty, and both click
            // handlers return early on an empty list.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    String dictionary = SubModule7_1.this.getSharedPreferences("PRAKALP_QUESTION", MODE_PRIVATE).getString("PRAKALP", "");
                    Log.e("Dict", dictionary);
                    Gson gson = new Gson();
                    // If the cached string is missing or does not parse into an object with a
                    // result list, the exception is caught below and mMcqTestDataList stays the
                    // empty list it started as.
                    mMcqData = gson.fromJson(dictionary, new TypeToken<MMcqTestData>() {
                    }.getType());

                    mMcqTestDataList = mMcqData.getResult();
                    // The loop variable shadows the field, hence SubModule7_1.this.i. The loop
                    // stops at the first empty answer and stores every earlier answer in ansMap.
                    // Example: answers "a","b","","" give two ansMap entries and i = 2. If none
                    // are empty, i keeps its initial 0.
                    for (int i = 0; i < mMcqTestDataList.size(); i++) {
                        if (mMcqTestDataList.get(i).getAnswer().equals("")) {
                            SubModule7_1.this.i = i;
                            break;
                        } else {
                            ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), mMcqTestDataList.get(i).getAnswer());
                        }
                    }
                    setMcqData();
                } else {
                    AlertDialogManager.showDialog(SubModule7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*CHECK SOURCE*/
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK7_2", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule7_1.this);
        }
        SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editors.putBoolean("L2TRACK7_2", false);
        editors.apply();

        /*----Next / Finish Test Module----*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the list accesses below when nothing was loaded.
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }
                if (isConnected()) {
                    if (!etAns.getText().toString().equals("")) {
                        // The finish label is set only on the last index. There the answer is
                        // always sent, even if ansMap already holds it, so a request that may
                        // return "exam finish" is made.
                        if (btnNext.getText().toString().equals(getString(R.string.msgFinishExam))) {
                            // The answer is accepted only when CommonUtility.wordsCounter5_12
                            // returns true for the trimmed text. Otherwise the field shows the
                            // word-count error.
                            if (CommonUtility.wordsCounter5_12(etAns.getText().toString().trim())) {
                                optionToSubmit = etAns.getText().toString();
                                String mUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                moduleSevenMcqStartAnswer(mUuid, "answer", "NEXT");
                            } else {
                                etAns.setError(getString(R.string.valid_wordsssss));
                            }
                        } else {
                            if (CommonUtility.wordsCounter5_12(etAns.getText().toString().trim())) {
                                optionToSubmit = etAns.getText().toString();
                                // Only questions without an ansMap entry are sent. An
                                // already-answered question just advances the cursor locally.
                                if (!ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
                                    String mUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                    moduleSevenMcqStartAnswer(mUuid, "answer", "NEXT");
                                } else {
                                    i++;
                                    setMcqData();
                                }
                            } else {
                                etAns.setError(getString(R.string.valid_wordsssss));
                            }
                        }
                        etAns.setError(null);
                    } else {
                        etAns.setError(getString(R.string.msgAnsRequired));
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        /*----Back Test Module----*/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMcqTestDataList.isEmpty()) {
                    return;
                }
                if (isConnected()) {
                    if (!etAns.getText().toString().equals("")) {
                        optionToSubmit = etAns.getText().toString();
                        // The typed text is compared with the answer from the cached list, not
                        // with ansMap. On the last question a differing text is submitted with
                        // "PREVIOUS", and the callback then decrements i after storing it.
                        // Example: i = 4 of 5 with edited text sends a request, and success sets i
                        // to 3. Every other case just steps back without sending.
                        if (!mMcqTestDataList.get(i).getAnswer().equals(etAns.getText().toString())) {
                            if ((mMcqTestDataList.size() - 1) == i) {
                                String mUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                moduleSevenMcqStartAnswer(mUuid, "answer", "PREVIOUS");
                            } else {
                                i--;
                                setMcqData();
                                Log.e("Okkkkkk 111111", "Pppppppppp 222222");
                            }
                        } else {
                            Log.e("Okkkkkk 222222", "Pppppppppp 222222");
                            i--;
                            setMcqData();
                        }
                    } else {
                        Log.e("Okkkkkk 333333", "Pppppppppp 222222");
                        i--;
                        setMcqData();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        textChangeEvent(etAns);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        etAns = findViewById(R.id.etAns);

        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though etAns can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther builds the session before the views are looked up. The buttons only use it
        // after onCreate finishes.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow opens the shared level-two back dialog instead of finishing the
            // activity directly.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body swallows the system Back key, so leaving goes only through the toolbar home
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }

    private void setMcqData() {
        // The finish label marks the last index. btnNext's handler compares its text against the
        // same string to pick the finish path.
        if ((mMcqTestDataList.size() - 1) == i) {
            btnNext.setText(getString(R.string.msgFinishExam));
        } else {
            btnNext.setText(getString(R.string.btn_nxt));
        }
        // Previous is hidden by question id 1, not by index 0. With ids starting at 1, the first
        // question has no back button.
        if (mMcqTestDataList.get(i).getQuestionid() == 1) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        // The number shown is one-based and passed through CommonUtility.convertNumbers. Example:
        // i = 0 shows 1.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));

        // The single-argument Html.fromHtml is deprecated from API 24. The flag overload exists
        // only from N onward, hence the version split.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // A stored non-empty answer is written into the field. An entry with an empty value leaves
        // the field as it is. No entry clears the field.
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(i).getQuestionid()))) {
            String data = ansMap.get(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
            if (!data.equals("")) {
                Log.e("In If", "7878787878" + data);
                etAns.setText(data);
            } else {
                Log.e("In If pkpkp", "7878787878");
            }
        } else {
            Log.e("In Else", "7878787878");
            etAns.setText("");
        }
    }

    /*----Start Answer----*/
    private void moduleSevenMcqStartAnswer(String muuid, String answer, String eventLoc) {
        // The request body uses the current i and optionToSubmit, so both must be set before the
        // call. The answer parameter is sent as the event field, and eventLoc decides which way
        // the cursor moves on success.
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            mMcqTestBody.setSubmoduleid(muuid);
            mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
            mMcqTestBody.setUseroption(optionToSubmit);
            mMcqTestBody.setEvent(answer);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);

            // The session's user details string is passed as the first argument of activityAndMcq,
            // next to the fixed "APP" value.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MMcqTest> call;

            call = RetroFitClient.getClientLevel2().create(Module6.class).activityAndMcq(token, "APP", mResult);

            // The reply is handled asynchronously and reads i again. The progress bar is dismissed
            // first in both onResponse and onFailure.
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false only dismisses the progress bar.
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();

                                // Only two message strings are acted on. Any other message leaves
                                // the screen as it is.
                                switch (msg) {
                                    case "your answer stored":
                                        // The answer is recorded under the current question before
                                        // i moves, so the key matches the question that was sent.
                                        ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        etAns.setText("");
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        optionToSubmit = "";

                                        // "NEXT" moves forward. Any other value, which here is
                                        // "PREVIOUS", moves back.
                                        if (eventLoc.equals("NEXT")) {
                                            i++;
                                        } else {
                                            i--;
                                        }

                                        setMcqData();
                                        break;
                                    case "exam finish":
                                        // The reply data replaces the loaded question container
                                        // and supplies the uuid of the following submodule.
                                        mMcqData = response.body().getData();

                                        SharedPreferences.Editor editorx = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editorx.putString("SOURCE", "module 7.2");
                                        editorx.apply();

                                        // Both SharedPrefSingleton calls record module completion
                                        // using the given module labels before the finish dialog
                                        // opens.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule7_1.this, 1, "module 7");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule7_1.this, "module 7.1");
                                        // Overwrites the NEXTUUID value that onCreate and both
                                        // click handlers read as the submodule id.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();

                                        // The dialog text wraps the next module's title in quotes
                                        // between two fixed messages. The false argument is passed
                                        // through to MitraDialogs as is.
                                        String m72 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M7_2T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule7_1.this, m72, SubModule7_2.class, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule7_1.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Covers transport failures such as timeouts, where no HTTP reply arrived. The
                    // progress bar is dismissed after the message is shown.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the call, for example an
            // index error from mMcqTestDataList.get(i).
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Gives live word-count feedback in the helper line. beforeTextChanged first sets red or blank
     * depending on whether text exists, and onTextChanged then sets the final state from
     * CommonUtility.wordsCounter5_12.
     */
    private void textChangeEvent(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!editText.getText().toString().equals("")) {
                    editText.setHelperText(getString(R.string.valid_wordsssss));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the untrimmed text, while the click handler trims before checking,
                // so surrounding spaces are treated differently in the two places.
                if (CommonUtility.wordsCounter5_12(editText.getText().toString())) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordsssss));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
