/*
 * Shows the statements of one reading step and reports when the step starts and finishes. onCreate
 * works out the sub-module id from the launching intent or from stored preferences. It then shows
 * the statements cached under StatementList, or, if none are cached and the device is online, asks
 * the server for them with the start event. The submit button sends the same request with the
 * finish event. getTestStatements handles both replies in one callback and tells them apart by the
 * reply's message text; on finish it records module progress in several preference files and
 * offers a dialog leading to Dashboard.
 */
package com.welrevia.levelone.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.adapter.StateList7Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulethree.Test6.MData3;
import com.welrevia.levelone.model.modulethree.Test6.MStatementsWithDesc;
import com.welrevia.levelone.model.modulethree.Test6.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer through init, which onCreate calls before any field is read. It
 * also listens for connectivity changes so it can warn when the connection drops while the screen
 * is open.
 */
public class OnlyReading3_7 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private RecyclerView rvStatementList;
    private Button btnSubmit;
    /**
     * Statements from the last successful start reply. Each reply replaces this list whole rather
     * than merging into it, and the same list is also written to the StatementList cache.
     */
    private List<Statement> mStateList;
    private StateList7Adapter mStateListAdapter;
    /**
     * Sub-module id sent as submoduleid in every request. It starts empty, and the value UNLOCK
     * makes onCreate skip loading statements altogether.
     */
    private String subMobId="";
    /**
     * Source of the token sent with each request. It is created in initOther, so getTestStatements
     * must not run before init has finished.
     */
    private SessionManager session;
    /**
     * Statements read back from the StatementList cache in onCreate. The empty list assigned in
     * initOther is always overwritten there, and the result can be null.
     */
    private List<Statement> stateList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_reading3_7);
        // init must run first because the branches below use rvStatementList, btnSubmit and
        // session, which are all assigned inside init.
        init();

        try {
            Bundle b = getIntent().getExtras();
            if (b == null) {
                // No extras at all: fall back to the id stored under NEXTUUID/UUID, which is the
                // empty string when nothing was ever stored.
                SharedPreferences preferences=getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                subMobId=preferences.getString("UUID","");

            } else{
                // Extras that lack SubModule give null here, so the same preference fallback
                // follows and subMobId is never left null before the equals check below.
                subMobId = b.getString("SubModule");
                if (subMobId==null){
                    SharedPreferences preferences=getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                    subMobId=preferences.getString("UUID","");
                }
            }

            SharedPreferences preferences = getApplicationContext().getSharedPreferences("StatementList", MODE_PRIVATE);
            String json = preferences.getString("Statements", "");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Statement>>() {
            }.getType();
            // An absent Statements entry leaves stateList null. That null is the only sign
            // onCreate has that no start request has succeeded yet, and it decides between
            // fetching and showing the cache.
            stateList = gson.fromJson(json, type);

            // UNLOCK skips both the cache and the network, so the list stays empty. The submit
            // listener is still attached below, so finish can be sent from this state.
            if (!subMobId.equals("UNLOCK")) {

                if (isConnected()) {
                    if (stateList == null) {
                        // First visit: the start request fetches the statements, and its success
                        // branch caches them, so later launches take the else branch and send no
                        // request.
                        getTestStatements(subMobId, "start");

                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                        // TRACK3_7 defaults to true, so the source event fires only on the first
                        // start request. The flag is then set to false whether or not the event
                        // was sent.
                        boolean isTrackSourceEvent = sharedPreferences.getBoolean("TRACK3_7", true);
                        if (isTrackSourceEvent) {
                            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                            fireBaseCustomEvents.generateModuleSourceEvent(this);
                        }
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                        editor.putBoolean("TRACK3_7", false);
                        editor.apply();
                    } else {
                        // The view cache is sized to the list, e.g. 8 statements allow 8
                        // off-screen rows to be held. The cached list is shown without contacting
                        // the server.
                        rvStatementList.setItemViewCacheSize(stateList.size());
                        mStateListAdapter = new StateList7Adapter(stateList, this);
                        rvStatementList.setAdapter(mStateListAdapter);
                    }
                } else {
                    // Offline: only a dialog is shown and nothing is loaded. Nothing in this class
                    // resends the start request once the connection returns.
                    AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
            } catch(Exception e){
            }

            // Submit sends finish with the same sub-module id. The server's reply, not this click,
            // decides whether the module counts as complete.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        getTestStatements(subMobId, "finish");
                    } else {
                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });



    }

    /**
     * Hardware back is swallowed, so leaving the screen goes through the toolbar up arrow and
     * AlertDialogManager.backPressed instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean checkValidation() {
        // Returns false in every case; nothing in this class calls it.
        return false;
    }

    @Override
    public void initToolbar() {
        // The toolbar shows only the logo. The title is hidden and the up arrow is enabled, and
        // the up arrow is handled in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvStatementList = findViewById(R.id.rvStatementList);
        // Declares that the RecyclerView's size does not depend on its adapter contents; adapters
        // are replaced whole after each reply rather than edited.
        rvStatementList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvStatementList.setLayoutManager(linearLayoutManager);
        rvStatementList.setItemAnimator(new DefaultItemAnimator());

        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initOther() {
        // session must exist before getTestStatements reads the token from it; onCreate relies on
        // this running inside init.
        session = new SessionManager(this);
        mStateList = new ArrayList<>();
        stateList = new ArrayList<>();

    }

    @Override
    public void init() {
        // Views, then toolbar, then session and lists. All three must finish before onCreate reads
        // the extras and the cache.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Regaining the connection triggers nothing, so no
        // request is retried from here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }catch (Exception e){

            }

        }
    }

    /**
     * Sends one request for subModuleID with the given event and handles the reply asynchronously.
     * The progress bar shown before enqueue is dismissed in both onResponse and onFailure. Both
     * events use the same endpoint, so the reply's message text (ok or module3 finish) picks the
     * branch, not the event passed in.
     */
    private void getTestStatements(String subModuleID, final String event) {
        try {
            MStatementsWithDesc mStatement = new MStatementsWithDesc();
            mStatement.setSubmoduleid(subModuleID);
            mStatement.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mStatement);
            // The stored user details go in as the token argument, together with the fixed source
            // APP and the wrapped body.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(OnlyReading3_7.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3API module3API = RetroFitClient.getClient().create(Module3API.class);
            Call<MStatementsWithDesc> call = module3API.getStatementWithDisc(token, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MStatementsWithDesc>() {
                @Override
                public void onResponse(Call<MStatementsWithDesc> call, Response<MStatementsWithDesc> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A true status with any other message falls through without any
                            // feedback. A null body or null data throws into the catch below,
                            // which shows the try-again dialog.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    MData3 mData = response.body().getData();
                                    mStateList = mData.getStatements();

                                    // The list is cached as JSON under the same key onCreate
                                    // reads, so the next launch shows it without a start request.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(mStateList);
                                    SharedPreferences ss = getApplicationContext().getSharedPreferences("StatementList", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = ss.edit();
                                    editor.putString("Statements", json);
                                    editor.apply();

                                    // The view cache is sized to the fresh list before the new
                                    // adapter replaces any earlier one.
                                    rvStatementList.setItemViewCacheSize(mStateList.size());
                                    mStateListAdapter = new StateList7Adapter(mStateList, OnlyReading3_7.this);
                                    rvStatementList.setAdapter(mStateListAdapter);
                                } else if (response.body().getMessage().equals("module3 finish")) {
                                    MData3 mData = response.body().getData();

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // MODULE_4 takes whatever flag the server returned, true or
                                    // false, replacing any earlier value.
                                    editor.putBoolean("MODULE_4", mData.isModule4());
                                    editor.apply();

                                    String subModule = "module 3.7";

                                    SharedPreferences mSharedPreferencesCMDL = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                    String jsonCMDL = mSharedPreferencesCMDL.getString("IDLIST", "");
                                    Gson gsonCMDL = new Gson();
                                    Type mtype = new TypeToken<ArrayList<Integer>>() {
                                    }.getType();
                                    // Gson returns null for an empty string, so with no stored
                                    // IDLIST an empty list is used instead.
                                    List<Integer> mCompletedMdlLstModule2 = gsonCMDL.fromJson(jsonCMDL, mtype);
                                    if (mCompletedMdlLstModule2 == null) {
                                        mCompletedMdlLstModule2 = new ArrayList<>();
                                    }

                                    Log.e("mCompletedMdlLstModule2", "\t\t" + mCompletedMdlLstModule2.size());
                                    // 3 is appended without checking for an existing entry: a
                                    // stored [1,2] becomes [1,2,3], and a second finish reply
                                    // would turn it into [1,2,3,3].
                                    mCompletedMdlLstModule2.add(3);
                                    Gson gsonCMDL2 = new Gson();
                                    String strCompleteModuleIdMD2 = gsonCMDL2.toJson(mCompletedMdlLstModule2);
                                    Log.e("strCompleteModuleIdMD2", strCompleteModuleIdMD2);

                                    SharedPreferences mSharedPreferencesCMDLIST = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                    SharedPreferences.Editor editorCMDLIST = mSharedPreferencesCMDLIST.edit();
                                    editorCMDLIST.putString("IDLIST", strCompleteModuleIdMD2);
                                    editorCMDLIST.apply();

                                    // NEXTSOURCE is set to module 4 once this step finishes,
                                    // overwriting the previous source.
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    editor1.putString("SOURCE", "module 4");
                                    editor1.apply();

                                    // The sub-module label module 3.7 is passed with module 3 to
                                    // the shared progress helpers after the raw preference writes
                                    // above.
                                    SharedPrefSingleton.setCompleteSubModuleList(OnlyReading3_7.this, subModule,"module 3");
                                    SharedPrefSingleton.getCompleteModuleList(OnlyReading3_7.this,subModule);

                                    // Title and message are assembled from string resources joined
                                    // with quote marks and spaces, naming module three as done and
                                    // module four as next.
                                    String title = "' " + getString(R.string.msgM3_7WhatStudentWant) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String message = getString(R.string.msgModuleComplete) + " '"+ getString(R.string.md_ModuleThree) + "'"+ getString(R.string.msg1TO5_1Success) + " "+ getString(R.string.md_ModuleFour) +"' "+ getString(R.string.msg1TO5_3Success);
                                    // All preference writes above are applied before the dialog
                                    // opens, so whatever the dialog leads to already sees the
                                    // updated progress.
                                    AlertDialogManager.moduleFinishDialog(OnlyReading3_7.this, title, message, getString(R.string.msgContinue), Dashboard.class,false);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in either success branch ends here, including a
                            // missing body, missing data or a null message.
                            AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {

                        // The error body is parsed with the client's own converter into
                        // MStatementsWithDesc, and only its message field is used.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MStatementsWithDesc> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(
                                            MStatementsWithDesc.class, new Annotation[0]);
                            try {
                                MStatementsWithDesc error = errorConverter.convert(response.errorBody());
                                // A missing message becomes the empty string and so reaches the
                                // default case below.
                                String message = error.getMessage() == null ? "" : error.getMessage();
                                // The first switch maps server text to an internal key. An
                                // unlisted message maps to the empty string, matches nothing in
                                // the second switch, and is dropped with no dialog or log.
                                // Example: wrong event becomes wrong_event, which shows
                                // msgInvalidEvent.
                                switch (message) {
                                    case "module3 not finish":
                                        message = "module3_not_finish";
                                        break;
                                    case "invalid request":
                                        message = "invalid_request";
                                        break;
                                    case "invalid uuid":
                                        message = "invalid_uuid";
                                        break;
                                    case "token not found":
                                        message = "token_not_found";
                                        break;
                                    case "token not match":
                                        message = "token_not_match";
                                        break;
                                    case "source is required":
                                        message = "source_required";
                                        break;
                                    case "access denied":
                                        message = "access_denied";
                                        break;
                                    case "json Key Error":
                                        message = "json_key_error";
                                        break;
                                    case "unknown source":
                                        message = "unknown_source";
                                        break;
                                    // The two submoduleid messages map to different keys: the
                                    // value case shows msgRequiredSubmoduleIdKey, while the key
                                    // case below only logs.
                                    case "submoduleid value required":
                                        message = "requiredsubmodule_id_key";
                                        break;
                                    case "submoduleid key required":
                                        message = "requiredsubmoduleid_key";
                                        break;
                                    case "event value required":
                                        message = "requiredevent_value";
                                        break;
                                    case "event key required":
                                        message = "requiredevent_key";
                                        break;
                                    case "wrong event":
                                        message = "wrong_event";
                                        break;
                                    case "answer value required":
                                        message = "requiredstatement_answer";
                                        break;
                                    case "answer key required":
                                        message = "requiredanswer_key";
                                        break;
                                    default:
                                        message = "";
                                        break;
                                }
                                // The second switch decides the reaction. Four keys
                                // (json_key_error, source_required, requiredsubmoduleid_key,
                                // requiredanswer_key) only log. token_not_match alone goes to
                                // sessionExpireRelogin. Every other listed key shows a dialog.
                                switch (message) {
                                    // module3_not_finish shows the same msgAccessDenied text as
                                    // access_denied.
                                    case "module3_not_finish":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "json_key_error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access_denied":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "invalid_uuid":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;
                                    case "token_not_match":
                                        // A token mismatch goes to the relogin dialog instead of a
                                        // plain message, unlike token_not_found, which only shows
                                        // msgTokenNotFound.
                                        AlertDialogManager.sessionExpireRelogin(OnlyReading3_7.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "source_required":
                                        Log.e("NEGATIVE_RESPONSE", "source required");
                                        break;
                                    case "requiredsubmoduleid_key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "requiredsubmodule_id_key":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                        break;
                                    case "requiredevent_key":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                        break;
                                    case "requiredevent_value":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgEentvaluerequired));
                                        break;
                                    case "requiredanswer_key":
                                        Log.e("NEGATIVE_RESPONSE", "answer key required");
                                        break;
                                    case "requiredstatement_answer":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidStatementValues));
                                        break;
                                    case "wrong_event":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                        break;
                                    case "token_not_found":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                        break;
                                    case "invalid_request":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                        break;
                                    case "unknown_source":
                                        AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgUnknownSource));
                                        break;
                                }
                            } catch (IOException e) {
                                // handle failure to read error
                                AlertDialogManager.showDialog(OnlyReading3_7.this, getString(R.string.dialog_title), getString(R.string.msgModule3notfinish));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatementsWithDesc> call, Throwable t) {
                    // Reached when no HTTP reply arrives at all. The user gets only a toast, and
                    // the progress bar is dismissed after it.
                    Toasty.error(OnlyReading3_7.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Errors thrown while building or enqueueing the request end here, before any callback
            // is registered.
            Toasty.error(OnlyReading3_7.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar lands here. It opens the back-press dialog instead
        // of closing the activity directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the activity's base, so every
        // getString in this class resolves against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
