/*
 * Shows one feedback question for a submodule, offers two radio answers, and for the second answer
 * shows a selectable list of statements plus an optional free-text field. onCreate resolves the
 * submodule id and sends a "start" event. The reply fills the question text, the joined statement
 * text and the list. Next builds an answer map keyed by statement id and sends it as an "answer"
 * event to the same endpoint. A "your answer stored" reply saves the next submodule id and opens
 * SubModule6_5_4. The list adapter calls onClickListGetQueId, which toggles the free-text field
 * and the static textVal flag that Next reads.
 */
package com.belberex.leveltwo.activities.module6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.modulesix.Sub6_5_3Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnClick6_5_3Item;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.modulesix.subone.Data;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_1Root;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_3Body;
import com.belberex.leveltwo.model.modulesix.subone.Result;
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
 * Besides being the activity, it is the connectivity listener and the item-click callback handed
 * to Sub6_5_3Adapter in prepareRecyclerView.
 */
public class SubModule6_5_3 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener, OnClick6_5_3Item {
    private RecyclerView recyclerview;
    private Sub6_5_3Adapter sub6_5_3Adapter;
    private SessionManager session;
    /**
     * Static, so the value is shared by every instance of this activity in the process. It is
     * cleared in onCreate and otherwise set only by onClickListGetQueId.
     */
    private static boolean textVal;
    /**
     * Submodule id sent with every request; onCreate fills it from the intent extra or the
     * "NEXTUUID" preference, and the value "UNLOCK" suppresses the start request.
     */
    private String subMobId = "";
    private static boolean isCheckedButton = false;
    /**
     * Reassigned by initViews on each onCreate; read by the Next handler and toggled by
     * onClickListGetQueId.
     */
    private static MaterialEditText etOtherOne;
    private CheckBox chkOther;
    /**
     * Data from the most recent successful reply; in the stored case it supplies the next
     * submodule id.
     */
    private Data getResultData;
    private TextView tvQuestion, tvQuestionOptions, tvInstruction;
    private RadioGroup radioGroup;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Button btnNext;
    /**
     * Statements from the latest "submodule started" reply; it drives the list, the joined option
     * text and the all-"false" map sent for the first radio option.
     */
    private List<Result> mResultList = new ArrayList<>();
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * On Next with the second option it is set to the adapter's selection map, and the key "12" is
     * then written into that map before it is sent.
     */
    private HashMap<String, String> mSelecetdImageHashMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up every view with
        // findViewById.
        setContentView(R.layout.activity_6_5_3);

        init();
        // Because textVal is static, it is reset after init so a value left by an earlier instance
        // cannot make Next demand free text.
        textVal = false;

        try {
            // Id resolution order: the "SubModule" extra, then the "UUID" entry of "NEXTUUID" when
            // there are no extras or the extra is null, then "". For example, a launch with no
            // extras and nothing saved yields "", which is not "UNLOCK", so a start request is
            // still sent with an empty id.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");

                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }
            // With "UNLOCK" no request is made, so the question, options and list stay empty.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleSixStartFeedbak(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // Any exception here is only logged, so the listeners below are still attached.
            e.printStackTrace();
        }

        /* ================ TRACK APP LAUNCHED SOURCE FROM FIREBASE ================= */
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true, so the source event fires on the first open of this screen
        // only; it is then stored as false for later launches.
        boolean isClickedFirstTIme = preferences.getBoolean("L2TRACK6_5_3", true);
        if (isClickedFirstTIme) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule6_5_3.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK6_5_3", false);
        editor.apply();
        /* ================ TRACK APP LAUNCHED SOURCE FROM FIREBASE ================= */

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                    if (rbtnOpt1.isChecked()) {
                        recyclerview.setVisibility(View.GONE);
                        tvInstruction.setVisibility(View.GONE);
                    } else if (rbtnOpt2.isChecked()) {
                        recyclerview.setVisibility(View.VISIBLE);
                        tvInstruction.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent while offline; the same connection dialog as onCreate is shown
                // instead.
                if (isConnected()) {

                    try {
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                            if (rbtnOpt1.isChecked()) {
                                // The first option sends every statement id with "false". For
                                // example, ids 3 and 5 give {"3":"false","5":"false"}. No "12" key
                                // is added on this path.
                                HashMap<String, String> map = new HashMap<>();
                                for (int i = 0; i < mResultList.size(); i++) {
                                    map.put(String.valueOf(mResultList.get(i).getStatementid()), "false");
                                    Log.e("ojlvdfolbjgfb"," IN LOOP "+map);
                                }
                                Log.e("ojlvdfolbjgfb"," POST CALL IF YES "+map);
                                moduleSixStartFeedbakANSWER(subMobId, "answer", map);
                            }

                            if (rbtnOpt2.isChecked()) {

                                // The second option needs at least one "true" value in the
                                // adapter's map; otherwise the select-option warning is shown and
                                // nothing is sent.
                                mSelecetdImageHashMap = sub6_5_3Adapter.getSelectedImageHashMap();
                                Log.e("ojlvdfolbjgfb","Above IF "+mSelecetdImageHashMap);
                                if (mSelecetdImageHashMap.containsValue("true")) {
                                    // When the free-text field is active, its trimmed text must be
                                    // non-empty and pass wordsCounter6_5_3. It is then sent under
                                    // key "12". An empty field gets the required error, and text
                                    // that fails the counter gets the word-count error.
                                    if (textVal) {

                                        if (etOtherOne.getText().toString().trim().equals("")) {
                                            etOtherOne.setError(getString(R.string.msgAnsRequired));
                                            Log.e("ojlvdfolbjgfb","Errrrrrrrr "+mSelecetdImageHashMap);
                                        } else if (CommonUtility.wordsCounter6_5_3(etOtherOne.getText().toString().trim())) {
                                            mSelecetdImageHashMap.put("12", etOtherOne.getText().toString().trim());
                                            Log.e("ojlvdfolbjgfb"," POST CALL 1111 "+mSelecetdImageHashMap);
                                            moduleSixStartFeedbakANSWER(subMobId, "answer", mSelecetdImageHashMap);
                                        } else {
                                            etOtherOne.setError(getString(R.string.valid_wordsss));
                                        }
                                    } else {
                                        // With the free-text field inactive, key "12" is sent as
                                        // "false", so the map always carries that key on this
                                        // path.
                                        mSelecetdImageHashMap.put("12", "false");
                                        Log.e("ojlvdfolbjgfb"," POST CALL 3333 "+mSelecetdImageHashMap);
                                        moduleSixStartFeedbakANSWER(subMobId, "answer", mSelecetdImageHashMap);
                                    }
                                } else {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        } else {
                            // Reached when neither radio button is checked.
                            Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                        }

                    } catch (Exception e) {
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule6_5_3.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    @Override
    public boolean checkValidation() {
        // Always returns false; Next performs its checks inline instead.
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The logo replaces the title, which is hidden below, and the home button is shown as an
        // up arrow handled in onOptionsItemSelected.
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Consumes the system back press, so this screen is left only through the toolbar up button,
     * which goes to AlertDialogManager.backPressedL2.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        btnNext = findViewById(R.id.btnNext);
        chkOther = findViewById(R.id.chkOther);
        etOtherOne = findViewById(R.id.etOtherOne);


        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestionOptions = findViewById(R.id.tvQuestionOptions);


        radioGroup = findViewById(R.id.radioGroup);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);

        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.beforeEndLine6_3I));
        recyclerview = findViewById(R.id.recyclerview);
        // This first layout manager and decoration only make the list usable before data arrives;
        // prepareRecyclerView installs new ones once statements are loaded.
        recyclerview.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new
                LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initOther() {
        // The session supplies the auth value passed to both requests.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Views are bound first because onCreate attaches listeners to these fields right after
        // init returns.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows the dialog; a regained connection does nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends a body with only the submodule id and event, wrapped in MResult, with the session auth
     * and "APP". A progress bar stays up until either callback runs. The reply is dispatched on
     * its message text, and a status of false or any other message only dismisses the bar.
     */
    private void moduleSixStartFeedbak(String subMobId, String event) {


        try {
            MFeedback6_5_3Body body = new MFeedback6_5_3Body();
            body.setSubmoduleid(subMobId);
            body.setEvent(event);
            MResult mResult = new MResult();

            mResult.setBody(body);
            String auth = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module6 module6 = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MFeedback6_5_1Root> call = module6.sendFeedbackThree(auth, "APP", mResult);
            call.enqueue(new Callback<MFeedback6_5_1Root>() {
                @Override
                public void onResponse(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Response<MFeedback6_5_1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":

                                        // The legacy flag is used on N and later because the
                                        // one-argument fromHtml is deprecated there; the
                                        // concatenation turns the question into a String.
                                        getResultData = response.body().getData();
                                        mResultList = getResultData.getResult();

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                            tvQuestion.setText(Html.fromHtml("" + getResultData.getQuestion()));
                                        } else {
                                            tvQuestion.setText(Html.fromHtml("" + getResultData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
                                        }

                                        // Each statement is followed by a blank line. For example,
                                        // "A" and "B" become "A\n\nB\n\n".
                                        StringBuilder builder = new StringBuilder();
                                        for (int i = 0; i < mResultList.size(); i++) {
                                            builder.append(mResultList.get(i).getStatement() + "\n\n");
                                        }
                                        Log.e("dskjnvhjknk", "" + builder);
                                        tvQuestionOptions.setText(builder);
                                        prepareRecyclerView();
                                        break;

                                    // Both preferences are written before the next screen starts.
                                    // The next id goes into "NEXTUUID" as well as the extra, so
                                    // the next screen has the same fallback that onCreate uses
                                    // here.
                                    case "your answer stored":
                                        getResultData = response.body().getData();
                                        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = preferences1.edit();
                                        edit.putString("SOURCE", "module 6.2.4");
                                        edit.apply();
                                        Intent intent = new Intent(SubModule6_5_3.this, SubModule6_5_4.class);
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("UUID", getResultData.getNextuuid());
                                        editor.apply();
                                        intent.putExtra("SubModule", getResultData.getNextuuid());
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(SubModule6_5_3.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        @SuppressWarnings("Converter<ResponseBody, APIError>") Converter<ResponseBody, MFeedback6_5_1Root> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MFeedback6_5_1Root.class, new Annotation[0]);
                        MFeedback6_5_1Root errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule6_5_3.this, errorResponse.getMessage());
                        } catch (IOException ex) {
                            Toasty.error(SubModule6_5_3.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Throwable t) {
                    // On network failure the bar is dismissed and the timeout message is shown;
                    // nothing is retried.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(SubModule6_5_3.this.getApplicationContext());

                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Same request and dispatch as moduleSixStartFeedbak, but the body also carries the answer
     * map; its "submodule started" case updates the question and list but not the joined option
     * text.
     */
    private void moduleSixStartFeedbakANSWER(String subMobId, String event, HashMap<String, String> answerMap) {

        try {
            MFeedback6_5_3Body body = new MFeedback6_5_3Body();
            body.setSubmoduleid(subMobId);
            body.setAnswer(answerMap);
            body.setEvent(event);
            MResult mResult = new MResult();

            mResult.setBody(body);
            String auth = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module6 module6 = RetroFitClient.getClientLevel2().create(Module6.class);
            Call<MFeedback6_5_1Root> call = module6.sendFeedbackThree(auth, "APP", mResult);
            call.enqueue(new Callback<MFeedback6_5_1Root>() {
                @Override
                public void onResponse(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Response<MFeedback6_5_1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":

                                        getResultData = response.body().getData();
                                        mResultList = getResultData.getResult();

                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                            tvQuestion.setText(Html.fromHtml("" + getResultData.getQuestion()));
                                        } else {
                                            tvQuestion.setText(Html.fromHtml("" + getResultData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
                                        }

                                        prepareRecyclerView();
                                        break;

                                    // The stored reply is the normal path here and moves the user
                                    // on to SubModule6_5_4, exactly as the start handler does.
                                    case "your answer stored":
                                        getResultData = response.body().getData();
                                        SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = preferences1.edit();
                                        edit.putString("SOURCE", "module 6.2.4");
                                        edit.apply();
                                        Intent intent1 = new Intent(SubModule6_5_3.this, SubModule6_5_4.class);
                                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                        editor1.putString("UUID", getResultData.getNextuuid());
                                        editor1.apply();
                                        intent1.putExtra("SubModule", getResultData.getNextuuid());
                                        startActivity(intent1);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(SubModule6_5_3.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        @SuppressWarnings("Converter<ResponseBody, APIError>") Converter<ResponseBody, MFeedback6_5_1Root> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MFeedback6_5_1Root.class, new Annotation[0]);
                        MFeedback6_5_1Root errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule6_5_3.this, errorResponse.getMessage());
                        } catch (IOException ex) {
                            Toasty.error(SubModule6_5_3.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(SubModule6_5_3.this.getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow is the only exit from this screen, since onBackPressed ignores the
        // system back press.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule6_5_3.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareRecyclerView() {

        // Called on each "submodule started" reply, it installs a new layout manager, decoration
        // and animator over the ones from initViews.
        recyclerview.setHasFixedSize(true);

// use a linear layout manager

        RecyclerView.LayoutManager mLayoutManager = new
                LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());


        // Keeps as many off-screen rows cached as there are statements, so scrolled-away rows are
        // not rebound from the recycled pool.
        recyclerview.setItemViewCacheSize(mResultList.size());
        // The adapter is always replaced, but it is attached only when there is at least one
        // statement, so an empty list leaves any earlier adapter in place.
        sub6_5_3Adapter = new Sub6_5_3Adapter(mResultList, this);
        if (mResultList.size() != 0) {
            recyclerview.setAdapter(sub6_5_3Adapter);
        }
    }


    @Override
    public void onClickListGetQueId(boolean queId) {
        Log.e("dsbvkhfkuv", " ***** VAL *****" + queId);
        if (queId) {
            etOtherOne.setVisibility(View.VISIBLE);
            textVal = true;
        } else {
            etOtherOne.setVisibility(View.GONE);
            etOtherOne.setText("");
            textVal = false;
        }

    }

    /**
     * Attaches helper-text feedback to a field. beforeTextChanged sets the warning whenever the
     * old text is non-empty, and onTextChanged then replaces it based on wordsCounter6_5_3 for the
     * new text. After each edit, the helper therefore shows the word-count message in red only
     * when the new text fails the counter.
     */
    private void textChangeEvent(final MaterialEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (!editText.getText().toString().equals("")) {
                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);
                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CommonUtility.wordsCounter6_5_3(editText.getText().toString())) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
