/*
 * Shows statements chosen on the previous screen, collects one option per statement and submits
 * the answers with their ranks as the "finish" event of the current submodule. onCreate takes two
 * maps from the launching intent, both keyed by statement id, and keeps the ids present in both as
 * parallel id and text lists for the adapter. The continue button needs network and at least ten
 * answered statements, then builds Answer objects and posts them with the session token. On the
 * expected success message it stores the next submodule id and source in shared preferences, fires
 * a one-time analytics event and opens BaselineTest1_4_2_2; error bodies are mapped by message to
 * dialogs, relogin prompts or log lines.
 */
package com.welrevia.levelone.activities.module1;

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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.BaseLine2StateQueAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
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

public class BaselineTest1_4_2_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView recyclerview;
    private Button btnNext;
    private List<Answer> answerList;
    private MBaseLine2Data mData;
    private BaseLine2StateQueAdapter baseLine2StateQueAdapter;
    /**
     * Statement id to rank string; replaced in onCreate by the map from the intent, and read again
     * on each submit to attach ranks.
     */
    private HashMap<Integer, String> priorityHashMap = new HashMap<>();
    /**
     * Statement id string to chosen option, replaced on each continue tap by the adapter's current
     * map.
     */
    private HashMap<String, String> statmentWithOptionHashMap = new HashMap<>();
    /**
     * Statement texts, kept index for index with statementIdArrList so the adapter can pair each
     * text with its id.
     */
    private final ArrayList<String> statementArrList = new ArrayList<>();
    private final ArrayList<String> statementIdArrList = new ArrayList<>();
    private SessionManager session;
    /**
     * Submodule id sent with the answers; empty until read from preferences in onCreate.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2_1);
        init();

        // The "UUID" entry in "NEXTUUID" is the one this screen's success handler overwrites with
        // the next id, so a value stored by an earlier screen's submit names the submodule being
        // answered here.
        subMobId = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

        Intent intent = getIntent();
        // The caller must supply both serializable extras; the unchecked casts assume Integer keys
        // and String values.
        priorityHashMap = (HashMap<Integer, String>) intent.getSerializableExtra("PRIORITYHASHMAP");
        HashMap<Integer, String> statementHashMap = (HashMap<Integer, String>) intent.getSerializableExtra("STATEMENTHASHMAP");

        // Display order follows the key order of the priority map, which HashMap does not define.
        List<Integer> queId = new ArrayList<>(priorityHashMap.keySet());

        // Only ids found in both maps are kept, and both lists grow together. Example: priority
        // {3:"1", 7:"2"} and statements {3:"A", 5:"B"} give ids ["3"] and texts ["A"].
        for (int i = 0; i < queId.size(); i++) {
            if (statementHashMap.containsKey(queId.get(i))) {
                statementIdArrList.add(String.valueOf(queId.get(i)));
                statementArrList.add(statementHashMap.get(queId.get(i)));
            }
        }

        prepareRecyclerView();

        //for continue Button
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    answerList = new ArrayList<>();
                    statmentWithOptionHashMap = baseLine2StateQueAdapter.getStatementWithOptionList();

                    // Fewer than ten answered statements shows a dialog and sends nothing; ten or
                    // more are all sent.
                    if (statmentWithOptionHashMap.size() < 10) {
                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                getString(R.string.dashTitle),
                                getString(R.string.msgAllSelectStat));
                    } else {
                        // A fresh list on each tap keeps answers from an earlier tap out of this
                        // request.
                        answerList = new ArrayList<>();
                        for (Map.Entry entry : statmentWithOptionHashMap.entrySet()) {
                            Answer answer = new Answer();
                            answer.setStatement(entry.getKey().toString());
                            answer.setOption(entry.getValue().toString());

                            // The map key is turned back into an Integer because priorityHashMap
                            // is keyed by Integer, and a String lookup would return null. Example:
                            // key "7" becomes 7 and gives rank "2".
                            int strStmt = Integer.parseInt(String.valueOf(entry.getKey()));
                            answer.setRank(priorityHashMap.get(strStmt));
                            answerList.add(answer);
                        }

                        // submitStatementWithOption reads answerList from the field, so the list
                        // must be filled first.
                        submitStatementWithOption(subMobId);
                    }
                } else {
                    AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void init() {
        // Runs before onCreate reads the intent; the session created in initOther is needed by
        // every later submit.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here; the
        // home arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        btnNext = findViewById(R.id.btnNext);

        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineYesNo));
        TextView tvTitleID = findViewById(R.id.tvTitleId);
        tvTitleID.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        session = new SessionManager(BaselineTest1_4_2_1.this);
    }

    /**
     * With an empty body the system back button does nothing; the screen is left through the
     * toolbar home item or by the success dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //respond to menu item selection
        if (id == android.R.id.home) {
            // The home arrow goes through AlertDialogManager.backPressed instead of the default up
            // navigation.
            AlertDialogManager.backPressed(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog, and any exception thrown while showing it is
        // ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Setup the Recyclerview
     */

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);

        final LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(llm);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The cache is as large as the statement list, so each row's view can stay cached instead
        // of being rebound while scrolling.
        recyclerview.setItemViewCacheSize(statementArrList.size());

        // The adapter is built even for an empty list, so the continue button can still ask it for
        // answers.
        baseLine2StateQueAdapter = new BaseLine2StateQueAdapter(statementIdArrList, statementArrList, BaselineTest1_4_2_1.this);
        // With no statements the recycler gets no adapter and shows nothing.
        if (statementIdArrList.size() != 0) {
            recyclerview.setAdapter(baseLine2StateQueAdapter);
        }
    }

    /**
     * Call WebService for SubmitStatementWithOption according to Priority
     */

    private void submitStatementWithOption(final String subMobId) {
        try {

            // The body carries the submodule id, the fixed event "finish" and the answer list,
            // then goes inside an MResult as the request payload.
            MBody body = new MBody();
            body.setSubmoduleid(subMobId);
            body.setEvent("finish");
            body.setAnswer(answerList);

            final MResult result = new MResult();
            result.setBody(body);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is shown before the call is queued, and both onResponse and
            // onFailure dismiss it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClient().create(Module1API.class)
                    .baseline2Post(token, "APP", result).enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Success needs this exact message text; any other message on a
                            // successful response dismisses the progress bar and does nothing
                            // else.
                            if (response.body().getMessage().equals("answer submited successfully")) {
                                mData = response.body().getData();
                                // Storing the next id under the same key read in onCreate is how
                                // the following screen learns which submodule to submit.
                                SharedPreferences.Editor editor = BaselineTest1_4_2_1.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();
                                SharedPreferences.Editor editorSource = BaselineTest1_4_2_1.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                editorSource.putString("SOURCE", "module 1.4.2.1");
                                editorSource.apply();

                                //Event tracker for module
                                SharedPreferences pref = BaselineTest1_4_2_1.this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                // The flag defaults to true and is set to false just below, so the
                                // analytics event is sent only on the first successful submit.
                                if (pref.getBoolean("TRACK1_4_2_1", true)) {
                                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                    fireBaseCustomEvents.generateModuleSourceEvent(BaselineTest1_4_2_1.this);
                                }
                                //Event tracker for module
                                SharedPreferences.Editor editorBoolean = BaselineTest1_4_2_1.this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                editorBoolean.putBoolean("TRACK1_4_2_1", false);
                                editorBoolean.apply();

                                //getCompleteModuleList
                                SharedPrefSingleton.getCompleteModuleList(BaselineTest1_4_2_1.this, "module 1.4.1");

                                AlertDialog.Builder builder = new AlertDialog.Builder(BaselineTest1_4_2_1.this);
                                builder.setTitle(getString(R.string.dashTitle));
                                builder.setMessage(getString(R.string.msgM1_4mBaseLineSecOne));
                                // The dialog cannot be cancelled, so OK is the only way on; finish
                                // then takes this screen off the back stack.
                                builder.setCancelable(false);
                                builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(BaselineTest1_4_2_1.this, BaselineTest1_4_2_2.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                builder.show();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            // Retrofit's converter for MBaseLine2 reads the error body, so
                            // failures use the same message field as successes.
                            Converter<ResponseBody, MBaseLine2> errorBodyConverter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);

                            try {
                                MBaseLine2 mError = errorBodyConverter.convert(response.errorBody());
                                // A null message becomes "" so the switch below, which would throw
                                // on a null String, reaches the default branch.
                                String error = mError.getMessage() != null ? mError.getMessage() : "";
                                // Messages about the session prompt a relogin, several others show
                                // a dialog, the rest are only logged, and unknown messages are
                                // ignored.
                                switch (error) {
                                    case "invalid uuid":
                                        Log.e("NEGATIVE_RESPONSE", "invalid uuid");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgAccessDenied));
                                        break;
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_1.this,
                                                getString(R.string.msgTokenNotFound));
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required currentsubmoduleid field":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_1.this,
                                                getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "json Key Error":
                                        // The logged text differs from the matched message.
                                        Log.e("NEGATIVE_RESPONSE", "hj");
                                        break;

                                    case "should be 10 statement":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgShouldBe10Statement));
                                        break;

                                    case "token not match":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                                getString(R.string.dialog_title),
                                                getString(R.string.msgTokenNotMatch));
                                        break;
                                    default:
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(BaselineTest1_4_2_1.this,
                                        getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Network or conversion failures of the call itself show a short error toast
                    // before the progress bar is dismissed.
                    Toasty.error(BaselineTest1_4_2_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {

        }
    }
}
