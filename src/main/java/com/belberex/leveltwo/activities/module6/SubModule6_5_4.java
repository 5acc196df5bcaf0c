/*
 * Runs one two-question feedback screen that closes module 6. On creation it finds the submodule
 * id (intent extra, else stored preference), then sends a "start" request whose reply fills in the
 * two question texts and their ids. A yes/no radio choice decides whether the second answer is
 * needed; submit checks the answers and posts them with an "answer" request. A "module6 finish"
 * reply updates several preference stores and shows the module-finished dialog. Every network call
 * goes through moduleSixStartFeedbak, and its callback sorts replies by their message text.
 */
package com.belberex.leveltwo.activities.module6;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belberex.leveltwo.model.modulesix.subone.Data;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_1Root;
import com.belberex.leveltwo.model.modulesix.subone.MFeedbackBody;
import com.belberex.leveltwo.model.modulesix.subone.Result;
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
import retrofit2.Retrofit;

/**
 * Activity behind this screen; the views, session and answer map it keeps are set up once by init
 * and shared by the listeners and the request callback.
 */
public class SubModule6_5_4 extends BaseActivity implements ActivityInitializer {

    private Button btnSubmit;
    private SessionManager session;
    private RecyclerView recyclerview;
    /**
     * Id of the submodule whose questions are loaded, taken from the intent extra "SubModule" or,
     * failing that, from the "UUID" key of the "NEXTUUID" preferences.
     */
    private String src, subMobId = "";
    private TextView tvQue, tvQue1;
    private RadioGroup radioGroup;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Data getResultData;
    /**
     * Starts empty and is replaced by the list the "submodule started" reply carries; index 0 and
     * 1 are the two questions shown.
     */
    private List<Result> mResultList = new ArrayList<>();
    private MaterialEditText etQuestionAns, etQuestionAns1;
    /**
     * Answer text keyed by question id as a string; a later submit overwrites the same two keys
     * instead of adding new ones.
     */
    private HashMap<String, String> ansMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6_5_4);

        // Must run before anything else here, because the request below uses the session and the
        // listeners below need the views.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }
            // When the id is the literal "UNLOCK" no start request goes out, so the question list
            // stays empty and a later submit only shows the try-again toast.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleSixStartFeedbak(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignore) {
        }

        // The flag defaults to true and is written as false right after, so the source event is
        // sent only on the first opening of this screen.
        boolean track = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK6_5_4", true);
        if (track) {
            FireBaseCustomEvents fbEvent = new FireBaseCustomEvents();
            fbEvent.generateModuleSourceEvent(SubModule6_5_4.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK6_5_4", false);
        editor.apply();

        // Choosing option 1 shows the second answer field and choosing option 2 hides it, so the
        // second question is only asked for option 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                    if (rbtnOpt1.isChecked()) {
                        etQuestionAns1.setVisibility(View.VISIBLE);
                    } else if (rbtnOpt2.isChecked()) {
                        etQuestionAns1.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Submit checks connection, then that an option is chosen, then that questions are loaded,
        // then the word rule, and only posts when every check passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgRequirdd), Toast.LENGTH_SHORT, true).show();
                    } else {
                        // Without both questions loaded there are no ids to key the answers.
                        if (mResultList == null || mResultList.size() < 2) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            return;
                        }
                        // Option 1 needs both answers to pass CommonUtility.wordsCounter6_5_4;
                        // each failing field gets its own error so both can show at once.
                        if (rbtnOpt1.isChecked()) {
                            boolean valid = CommonUtility.wordsCounter6_5_4(etQuestionAns.getText().toString().trim());
                            boolean valid1 = CommonUtility.wordsCounter6_5_4(etQuestionAns1.getText().toString().trim());

                            if (valid && valid1) {
                                ansMap.put(String.valueOf(mResultList.get(0).getQuestionid()), etQuestionAns.getText().toString().trim());
                                ansMap.put(String.valueOf(mResultList.get(1).getQuestionid()), etQuestionAns1.getText().toString().trim());
                                // The answers are posted under the id read from "NEXTUUID" at this
                                // moment, which shadows the field of the same name.
                                String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                                Log.e("HashMapMAP", " POST CALL IF YES: " + ansMap);

                                moduleSixStartFeedbak(subMobId, "answer");
                            } else {
                                if (!valid) {
                                    etQuestionAns.setError(getString(R.string.msgAnsRequired));
                                }
                                if (!valid1) {
                                    etQuestionAns1.setError(getString(R.string.msgAnsRequired));
                                }
                            }
                        } else {
                            // Option 2 checks only the first answer.
                            boolean valid = CommonUtility.wordsCounter6_5_4(etQuestionAns.getText().toString().trim());
                            if (valid) {
                                ansMap.put(String.valueOf(mResultList.get(0).getQuestionid()), etQuestionAns.getText().toString().trim());
                                // The second question is still sent, with an empty answer, so the
                                // request always carries both question ids.
                                ansMap.put(String.valueOf(mResultList.get(1).getQuestionid()), "");
                                String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                                Log.e("HashMapMAP", " POST CALL IF NO: " + ansMap);
                                moduleSixStartFeedbak(subMobId, "answer");
                            } else {
                                if (!valid) {
                                    etQuestionAns.setError(getString(R.string.msgAnsRequired));
                                }
                            }
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule6_5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public boolean checkValidation() {
        return false;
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
        btnSubmit = findViewById(R.id.btnSubmit);
        recyclerview = findViewById(R.id.recyclerview);
        tvQue = findViewById(R.id.tvQue);
        tvQue1 = findViewById(R.id.tvQue1);
        etQuestionAns = findViewById(R.id.etQuestionAns);
        etQuestionAns1 = findViewById(R.id.etQuestionAns1);
        radioGroup = findViewById(R.id.radioGroup);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule6_5_4.this);

        new ActivityLayoutAnimation(SubModule6_5_4.this);
    }

    @Override
    public void init() {
        // The session is made first because moduleSixStartFeedbak reads the user token from it.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar up arrow is the way out of this screen, because the hardware back key is
            // swallowed in onBackPressed.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule6_5_4.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends a start or answer request and handles the reply in the callback. Only events other
     * than "start" attach ansMap, so the start request carries just the submodule id and the
     * event. A progress bar shown before the call is dismissed on every reply and on failure. Any
     * exception while building the request is logged and turned into a try-again toast.
     */
    private void moduleSixStartFeedbak(String submodule_id, String event) {

        try {
            MFeedbackBody body = new MFeedbackBody();
            if (!event.equals("start")) {
                body.setAnswer(ansMap);
            }
            body.setSubmoduleid(submodule_id);
            body.setEvent(event);

            MResult result = new MResult();
            result.setBody(body);
            // The stored user details go as the first argument of sendFeedBackFour, with "APP" as
            // the second.
            String userToken = session.getUserDetails();
            LoadingProgressBar progress = new LoadingProgressBar(SubModule6_5_4.this);
            progress.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClientLevel2();
            Module6 mfeedback = retrofit.create(Module6.class);
            mfeedback.sendFeedBackFour(userToken, "APP", result).enqueue(new Callback<MFeedback6_5_1Root>() {
                @Override
                public void onResponse(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Response<MFeedback6_5_1Root> response) {
                    // The bar is dismissed first, so it goes away whichever branch follows.
                    progress.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored without a message, and a reply
                            // whose message matches neither case below does nothing either.
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                switch (msg) {
                                    case "submodule started":
                                        // Replaces the question list and shows the first two
                                        // question texts; fewer than two results make get(1)
                                        // throw, and the catch below shows the try-again toast.
                                        getResultData = response.body().getData();
                                        mResultList = getResultData.getResult();

                                        tvQue.setText(mResultList.get(0).getQuestion());
                                        tvQue1.setText(mResultList.get(1).getQuestion());
                                        break;
                                    case "module6 finish":
                                        getResultData = response.body().getData();
                                        // Sets the next source to module 7.1.1 and stores whether
                                        // module 7 is open, as given by the reply data.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 7.1.1");
                                        editor.apply();

                                        SharedPreferences.Editor registration = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
                                        registration.putBoolean("MODULE_7", getResultData.isModule7());
                                        registration.apply();
                                        // Adds 6 to the stored JSON list of finished module ids.
                                        // For example, a stored "[3,5]" becomes "[3,5,6]", and an
                                        // empty stored string parses to null, so the list starts
                                        // empty and "[6]" is saved.
                                        String jsonText = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).getString("IDLIST", "");
                                        List<Integer> idList = new Gson().fromJson(jsonText, new TypeToken<ArrayList<Integer>>() {
                                        }.getType());
                                        if (idList == null) {
                                            idList = new ArrayList<>();
                                        }
                                        idList.add(6);
                                        String json = new Gson().toJson(idList);
                                        SharedPreferences.Editor childEditor = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                        childEditor.putString("IDLIST", json);
                                        childEditor.apply();
                                        // Marks module 6 complete in the shared preference helper,
                                        // then builds the congratulation text from four string
                                        // resources and opens the finish dialog.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule6_5_4.this, 2, "module 6");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule6_5_4.this, "module 6.2");
                                        String msgGoodWork = "'" + getString(R.string.LevelTwoModuleSix) + "' " + getString(R.string.msgSuccessTwoNotPPT) + " '" + getString(R.string.LevelTwoModulePrakalp) + "' " + getString(R.string.msgSuccessFour);
                                        MitraDialogs.moduleFinishDialog(SubModule6_5_4.this, msgGoodWork, getString(R.string.msgmodule6Completed));
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MFeedback6_5_1Root> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MFeedback6_5_1Root.class, new Annotation[0]);
                            MFeedback6_5_1Root error;
                            try {
                                error = converter.convert(response.errorBody());
                                String msg = error.getMessage();
                                ResponseConstants.handleCommonResponces(SubModule6_5_4.this, msg);
                            } catch (IOException ignore) {
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismissProgressBar();
                }
            });

        } catch (Exception ex) {
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onBackPressed() {

    }

    private void textChangeEvent(final MaterialEditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!editText.getText().toString().equals("")) {

                    editText.setHelperText(getString(R.string.valid_wordssss));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                boolean valid = CommonUtility.wordsCounter6_5_4(editText.getText().toString());
                if (valid) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordssss));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
