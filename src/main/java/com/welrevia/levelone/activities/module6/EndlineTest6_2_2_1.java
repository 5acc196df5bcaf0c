/*
 * Shows a list of statements passed in from the previous screen and collects the option chosen for
 * each one. When the user taps Next, the code checks that all 10 statements have an option and
 * gives each answer a rank from the priority map. It then posts the answers to the server as a
 * "finish" event for the stored sub-module id. On the server's success message it saves the
 * returned next uuid and a source tag in shared preferences, then moves on to EndlineTest6_2_2_2.
 * Known server error messages are mapped to localized dialogs.
 */
package com.welrevia.levelone.activities.module6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.BaseLine2StateQueAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module6API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.Answer;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Plays two roles: ActivityInitializer, whose init() sets up the toolbar, views and session, and a
 * listener for connectivity changes. The statement lists are filled in onCreate before
 * prepareRecyclerView builds the adapter, so that order must be kept.
 */
public class EndlineTest6_2_2_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    //baseline 2 start =======================
    private RecyclerView recyclerview;
    private Button btnNext;
    private SessionManager session;
    /**
     * Replaced with the adapter's map on every Next click. Keys are statement ids as strings and
     * values are the chosen options.
     */
    private HashMap<String, String> statmentWithOptionHashMap = new HashMap<>();
    /**
     * Maps statement id to the rank string. It comes from the PRIORITYHASHMAP intent extra and is
     * used to rank each answer.
     */
    private HashMap<Integer, String> priorityHashMap = new HashMap<>();
    private BaseLine2StateQueAdapter baseLine2StateQueAdapter;
    /**
     * Runs parallel to statementIdArrList: the text at index i belongs to the id at index i.
     */
    private final ArrayList<String> statementArrList = new ArrayList<>();
    private final ArrayList<String> statementIdArrList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each valid Next click, so repeated taps never pile up old answers.
     */
    private List<Answer> answerList;
    /**
     * Read from the NEXTUUID preferences in onCreate. It is "" if no uuid has been saved yet.
     */
    private String subMobId = "";
    private MBaseLine2Data mData;
    //baseline 2 end =======================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2_1);
        // init() must run first, because the views it looks up (recyclerview, btnNext) are used
        // below.
        init();


        //get submoduleid
        subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

        //get priority list and total 10 state and priority hashmap list
        Intent intent = getIntent();
        priorityHashMap = (HashMap<Integer, String>) intent.getSerializableExtra("PRIORITYHASHMAP");
        HashMap<Integer, String> statementHashMap = (HashMap<Integer, String>) intent.getSerializableExtra("STATEMENTHASHMAP");
        // The keys come out in HashMap iteration order, not insertion order, so the rows follow
        // that order.
        ArrayList<Integer> activityIdKeyList = new ArrayList<>(priorityHashMap.keySet());

        //10 State Preparations
        for (int i = 0; i < activityIdKeyList.size(); i++) {
            // Only ids that appear in both maps become rows. For example, priority keys {3,5,9}
            // and statement keys {3,9} give two rows, "3" and "9", with their texts.
            if (statementHashMap.containsKey(activityIdKeyList.get(i))) {
                statementIdArrList.add(String.valueOf(activityIdKeyList.get(i)));
                statementArrList.add(statementHashMap.get(activityIdKeyList.get(i)));
            }
        }

        prepareRecyclerView();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check internet connection
                if (!isConnected()) {
                    // Returns before any answers are built or sent when there is no connection.
                    AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    return;
                }

                answerList = new ArrayList<>();
                // The adapter owns the selections. Only rows the user has answered are counted
                // here.
                statmentWithOptionHashMap = baseLine2StateQueAdapter.getStatementWithOptionList();

                // Exactly 10 selections are needed to submit. With 9, the dialog is shown and
                // nothing is sent. The server also rejects any count other than 10 with "should be
                // 10 statement".
                if (statmentWithOptionHashMap.size() < 10) {
                    AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dashTitle), getString(R.string.msgAllSelectStat));
                } else {

                    for (Map.Entry m : statmentWithOptionHashMap.entrySet()) {
                        Answer answer = new Answer();

                        answer.setStatement(m.getKey().toString());
                        answer.setOption(m.getValue().toString());
                        // Adapter keys are strings but priority keys are Integers, so the key is
                        // parsed back. For example, "7" becomes 7, and then priorityHashMap.get(7)
                        // gives the rank.
                        int priorityKey = Integer.parseInt(String.valueOf(m.getKey()));
                        answer.setRank(priorityHashMap.get(priorityKey));

                        answerList.add(answer);
                    }

                    // Sends the sub-module id read at startup, not a value taken from the intent.
                    submitStatementWithOption(subMobId);
                }

            }// click
        });

    }

    @Override
    public void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.avirata_android_nav);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        btnNext = findViewById(R.id.btnNext);

        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineYesNo));

        // Looked up but left unchanged.
        TextView tvTitleId = findViewById(R.id.tvTitleId);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM6_2EndlineTestTwo));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public boolean checkValidation() {
        // Not used for this screen. Validation happens in the Next click handler by counting
        // selections.
        return false;
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }


    //create RecyclerView
    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Sizing the view cache to the statement count keeps every row's view cached instead of
        // rebinding it when scrolled back into view.
        recyclerview.setItemViewCacheSize(statementArrList.size());
        baseLine2StateQueAdapter = new BaseLine2StateQueAdapter(statementIdArrList, statementArrList, EndlineTest6_2_2_1.this);

        // The adapter is attached only when there is at least one statement. Otherwise the list
        // stays empty, but the adapter still exists for the Next handler.
        if (statementIdArrList.size() != 0)
            recyclerview.setAdapter(baseLine2StateQueAdapter);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                // Any exception thrown while showing the dialog is ignored.
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * System back does nothing here. The screen can only be left through the toolbar's up button
     * or by finishing the flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button goes through AlertDialogManager.backPressed instead of the default
            // navigation.
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the request body (sub-module id, event "finish", answers), wraps it in MResult, and
     * sends it with the session token and the "APP" tag. The progress bar shown here is dismissed
     * in both callbacks.
     */
    private void submitStatementWithOption(String subMobId) {
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);
            mBody.setEvent("finish");
            mBody.setAnswer(answerList);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            //session token
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_2_2_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module6API module1_02 = RetroFitClient.getClient().create(Module6API.class);
            // Retrofit enqueue runs the call in the background and delivers the callbacks on the
            // main thread, so the UI can be updated inside them.
            Call<MBaseLine2> mCountries = module1_02.endline2(token, "APP", mResult);

            mCountries.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only this exact message counts as success. Any other message on a
                            // 2xx response just closes the progress bar and does nothing else. An
                            // exception here, such as a missing body, shows the try-again dialog.
                            if (response.body().getMessage().equals("answer submited successfully")) {
                                mData = response.body().getData();

                                //getuuid update
                                SharedPreferences.Editor uidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                // Overwrites the sub-module id this screen read at startup, so the
                                // next read of NEXTUUID/UUID returns the server's next uuid.
                                uidEditor.putString("UUID", mData.getNextuuid());
                                uidEditor.apply();

                                //getsource update
                                SharedPreferences.Editor suidEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Records which screen was completed last, under its own
                                // preferences file.
                                suidEditor.putString("SOURCE", "module 6.2.2.1");
                                suidEditor.apply();

                                //Current module name update
                                SharedPrefSingleton.getCompleteModuleList(EndlineTest6_2_2_1.this, "module 6.2.1");

                                AlertDialog.Builder builder = new AlertDialog.Builder(EndlineTest6_2_2_1.this);
                                builder.setTitle(getString(R.string.dashTitle));
                                builder.setMessage(getString(R.string.msgM1_7mBaseLineSecOne));
                                // The dialog can't be dismissed, so the only way forward is OK,
                                // which opens the next screen.
                                builder.setCancelable(false);

                                builder.setPositiveButton(
                                        getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                Intent intent = new Intent(EndlineTest6_2_2_1.this, EndlineTest6_2_2_2.class);
                                                startActivity(intent);
                                                // Finishing removes this screen from the back stack,
                                                // so the answers can't be sent again from it.
                                                finish();
                                            }
                                        });
                                builder.show();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {// error section
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            // Decodes the error body into the same MBaseLine2 type as the success
                            // body, using Retrofit's converter with no annotations.
                            Converter<ResponseBody, MBaseLine2> errorConverter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            try {
                                // error response body
                                MBaseLine2 error = errorConverter.convert(response.errorBody());
                                // A null message makes the string switch throw
                                // NullPointerException, which the RuntimeException catch below
                                // handles with the try-again dialog.
                                switch (error.getMessage()) {
                                    case "token not found":
                                        // The two token cases go to sessionExpireRelogin instead
                                        // of a plain dialog, so the user is sent to log in again.
                                        AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_1.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "required currentsubmoduleid key":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                        break;
                                    case "required currentsubmoduleid field":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case "required event key":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                        break;
                                    case "invalid event":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string. msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "json Key Error":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                        break;
                                    case "invalid uuid":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;
                                    case "should be 10 statement":
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msgShouldBe10Statement));
                                        break;
                                    // An unknown server message shows nothing; only the progress
                                    // bar has been dismissed.
                                    default:
                                        break;
                                }
                            } catch (IOException | RuntimeException e) {
                                // Covers unreadable error bodies (IOException) as well as
                                // conversion or null-message failures.
                                AlertDialogManager.showDialog(EndlineTest6_2_2_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Called for transport failures such as no response, not for HTTP error codes,
                    // which arrive in onResponse.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e1) {
        }
    }

}
