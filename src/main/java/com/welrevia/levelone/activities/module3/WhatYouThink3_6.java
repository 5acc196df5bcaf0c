/*
 * Runs a module-3 statement test screen. On creation it takes a sub-module id from the intent, or
 * from the "NEXTUUID" preferences, and requests that sub-module's statements with a "start" event.
 * The statements are stored as JSON under "StatementList" and shown through StateList6Adapter.
 * Submitting merges the chosen answers into that stored JSON and posts them. A successful submit
 * stores the next sub-module id and source, marks "module 3.6" complete and opens a dialog leading
 * to OnlyReading3_7, while server error bodies become dialogs or log lines according to their
 * message text.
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
import android.widget.ScrollView;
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
import com.welrevia.levelone.adapter.StateList6Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.ActivityToFragment;
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulethree.Data;
import com.welrevia.levelone.model.modulethree.MStatements;
import com.welrevia.levelone.model.modulethree.MTestAnswer;
import com.welrevia.levelone.model.modulethree.Test6.MData3;
import com.welrevia.levelone.model.modulethree.Test6.MStatementsWithDesc;
import com.welrevia.levelone.model.modulethree.Test6.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * Implements ActivityInitializer for the init sequence and ActivityToFragment for
 * enableContinueButton, the hook that turns the submit button on or off. It also implements
 * ConnectivityReceiverListener so it is told when connectivity is lost.
 */
public class WhatYouThink3_6 extends BaseActivity implements ActivityInitializer, ActivityToFragment, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Starts empty in initOther and is replaced by the server's list on a successful fetch; the
     * adapter is built over this list.
     */
    private List<Statement> mStateList;
    private RecyclerView rvStatementList;
    /**
     * Stays null until the statement fetch succeeds, and the submit handler reads answers from it,
     * so the submit button has to stay disabled until then.
     */
    private StateList6Adapter mStateListAdapter;
    private SessionManager session;
    private ScrollView svRoot;
    private Button btnSubmit;
    /**
     * Sub-module id sent with both requests; the special value "UNLOCK" makes onCreate skip the
     * fetch entirely.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_you_think3_6);
        // Has to run before the click listener is attached below, because btnSubmit is only
        // assigned inside initViews.
        init();

        //get subModule mobId from intent extras
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, the id falls back to the "UUID" entry that a successful
            // submit writes to "NEXTUUID", or "" if nothing was ever stored.
            if (extras == null) {
                //get subMobId from SharedPref
                SharedPreferences shared = getApplicationContext().
                        getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = shared.getString("UUID", "");
            } else {
                // Bundle.getString returns null when the key is absent, so the null check below
                // repeats the same preference fallback.
                subMobId = extras.getString("SubModule");
                if(subMobId==null){
                    //get subMobId from SharedPref
                    SharedPreferences shared = getApplicationContext().
                            getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = shared.getString("UUID", "");
                }
            }

            // For "UNLOCK" no request is made, so no adapter is created and no tracking event is
            // sent.
            if (!subMobId.equals("UNLOCK")) {
                //check internet connection then
                if (isConnected()) {
                    // The request is asynchronous, so the tracking code below runs before any
                    // statements arrive, whatever the outcome of the fetch.
                    getTestStatements(subMobId);
                    //Track Module Source
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // "TRACK3_6" defaults to true, so the source event fires on the first
                    // connected visit; the flag is cleared right after, and later visits skip the
                    // event.
                    if (preferences.getBoolean("TRACK3_6", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK3_6", false);
                    editor.apply();
                } else {
                    // When offline nothing is fetched and nothing retries later;
                    // onNetworkConnectionChanged only shows a dialog too.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }

        /*
         * submit button click event handler
         */
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check network connectivity
                if (isConnected()) {
                    // Keys are 1-based statement numbers as strings; for example {"1":"a","3":"b"}
                    // answers the first and third statements.
                    HashMap<String, String> answers = mStateListAdapter.getAnsStatement();

                    //save selected answer to sharedPref
                    SharedPreferences shared = getApplicationContext().
                            getSharedPreferences("StatementList", MODE_PRIVATE);
                    // Reads the JSON list that getTestStatements saved, so the stored order must
                    // match the order the adapter numbers statements in.
                    String text = shared.getString("Statements", "");
                    Gson gson = new Gson();
                    List<Statement> statementList = gson.fromJson(text,
                            new TypeToken<ArrayList<Statement>>(){}.getType());
                    // Index i pairs with key i+1; with the example above, items 0 and 2 get their
                    // useranswer set and item 1 keeps its previous value.
                    for (int i = 0; i < statementList.size(); i++) {
                        if (answers.containsKey(String.valueOf(i+1))) {
                            statementList.get(i).setUseranswer(answers.get(String.valueOf(i+1)));
                        }
                    }
                    // The updated list overwrites the stored copy before the request is sent, so
                    // the local answers are kept even if the submission then fails.
                    String json = new Gson().toJson(statementList);
                    SharedPreferences.Editor editor = getApplicationContext().
                            getSharedPreferences("StatementList", MODE_PRIVATE).edit();
                    editor.putString("Statements", json);
                    editor.apply();

                    //call service api
                    getTestAnsSubmit(subMobId, answers);
                } else {
                    // Offline at submit time only shows the dialog; the stored list and the server
                    // stay unchanged.
                    AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Init Views of the layout
     */
    @Override
    public void initViews() {
        rvStatementList = findViewById(R.id.rvStatementList);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        rvStatementList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStatementList.setLayoutManager(layoutManager);
        rvStatementList.setItemAnimator(new DefaultItemAnimator());

        svRoot = findViewById(R.id.svRoot);
        // Scrolls the outer ScrollView to its top.
        svRoot.fullScroll(ScrollView.FOCUS_UP);
        btnSubmit = findViewById(R.id.btnSubmit);
        // Disabled until enableContinueButton(true) is called, which keeps submit from reading
        // answers before an adapter exists.
        btnSubmit.setEnabled(false);
    }

    /**
     * Init Other Variables
     */
    @Override
    public void initOther() {
        // Supplies the auth value passed with both API calls.
        session = new SessionManager(this);
        mStateList = new ArrayList<>();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity attaches it, so
        // resources resolve in the locale it selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Init Toolbar
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The logo replaces the title, which initToolbar hides below.
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the previous
        // line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Top Level InIt Method
     */
    @Override
    public void init() {
        // Views come first so the toolbar and the listener set in onCreate find their widgets
        // already assigned.
        initViews();
        initToolbar();
        initOther();
    }

    /**
     * Handle Home Button Press
     *
     * @param item MenuIten
     * @return Click Status
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handed to AlertDialogManager.backPressed, while the hardware
        // back key is overridden with an empty body below.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Check Network Connectivity
     *
     * @param isConnected Connectivity Callback
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reacts only to loss of connection; regaining it does not reload the statements or resend
        // answers.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(WhatYouThink3_6.this,
                        getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Get Test statement List
     *
     * @param subModId sub_module mobId value
     */
    private void getTestStatements(String subModId) {
        try {
            // Request body carrying the sub-module id and the "start" event, wrapped in an MResult
            // envelope below.
            MStatementsWithDesc mStatementsWithDesc = new MStatementsWithDesc();
            mStatementsWithDesc.setSubmoduleid(subModId);
            mStatementsWithDesc.setEvent("start");

            MResult mResult = new MResult();
            mResult.setBody(mStatementsWithDesc);

            // Passed as the first argument of the API call, next to the fixed source value "APP".
            String auth = session.getUserDetails();
            // Shown before the call and dismissed in both onResponse and onFailure, so every
            // completed call closes it.
            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClient();
            Module3API module3API = retrofit.create(Module3API.class);

            // Same Retrofit client as the error converter below, so both bodies are read with one
            // configuration.
            Call<MStatementsWithDesc> callStatements = module3API.getStatementWithDisc(auth,
                    "APP", mResult);

            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch views directly.
            callStatements.enqueue(new Callback<MStatementsWithDesc>() {
                @Override
                public void onResponse(Call<MStatementsWithDesc> call, Response<MStatementsWithDesc> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only status true together with the exact message "ok" builds the
                            // list; any other successful body leaves the screen empty without a
                            // dialog.
                            boolean status = response.body().isStatus();
                            String message = response.body().getMessage();
                            if (status && message.equals("ok")) {
                                MData3 data = response.body().getData();
                                // Replaces the empty list created in initOther with the server's
                                // statements.
                                mStateList = data.getStatements();

                                //save statementList into sharePref as JSON
                                String json = new Gson().toJson(mStateList);
                                // This stored copy is what the submit handler later reads and
                                // fills in by index.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("StatementList", MODE_PRIVATE);
                                SharedPreferences.Editor editorStatements = sharedPreferences.edit();
                                editorStatements.putString("Statements", json);
                                editorStatements.apply();

                                // Sizing the view cache to the whole list keeps off-screen rows'
                                // views instead of recycling and rebinding them.
                                rvStatementList.setItemViewCacheSize(mStateList.size());
                                // Passes this activity as the callback target the adapter
                                // receives.
                                mStateListAdapter = new StateList6Adapter(mStateList, WhatYouThink3_6.this);
                                rvStatementList.setAdapter(mStateListAdapter);
                            }
                        } catch (Exception e) {
                            // Any exception while reading a successful body, such as a null body
                            // or message, ends in the generic try-again dialog.
                            AlertDialogManager.showDialog(WhatYouThink3_6.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                //converter for errorBody
                                Converter<ResponseBody, MStatementsWithDesc> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MStatementsWithDesc.class, new Annotation[0]);
                                try {
                                    /*convert errorBody into Object*/
                                    MStatementsWithDesc response2 = converter.convert(response.errorBody());
                                    String errorMessage = response2.getMessage();
                                    // Two steps follow: the server message text is mapped to a
                                    // code, then the code picks an action. A message that matches
                                    // no case leaves -1, and nothing is shown.
                                    int condition = -1;
                                    // Switching on a null message throws NullPointerException,
                                    // which the RuntimeException catch below turns into the
                                    // try-again dialog.
                                    switch (errorMessage) {
                                        case "invalid uuid":
                                            condition = 2;
                                            break;
                                        case "json Key Error":
                                            condition = 1;
                                            break;
                                        case "access denied":
                                            condition = 3;
                                            break;
                                        case "module3 not finish":
                                            condition = 4;
                                            break;
                                        case "token not match":
                                            condition = 0;
                                            break;
                                        case "unknown source":
                                            condition = 5;
                                            break;
                                        case "token not found":
                                            condition = 6;
                                            break;
                                        case "source is required":
                                            condition = 7;
                                            break;
                                        case "invalid request":
                                            condition = 8;
                                            break;
                                        case "submoduleid key required":
                                            condition = 9;
                                            break;
                                        case "submoduleid value required":
                                            condition = 10;
                                            break;
                                        case "event key required":
                                            condition = 11;
                                            break;
                                        case "event value required":
                                            condition = 12;
                                            break;
                                        case "answer key required":
                                            condition = 13;
                                            break;
                                        case "answer value required":
                                            condition = 14;
                                            break;
                                        case "wrong event":
                                            condition = 15;
                                            break;
                                    }
                                    // Codes 1, 5, 7, 9, 11 and 13 are only logged; code 0 triggers
                                    // re-login; every other matched code shows a titled dialog.
                                    switch (condition) {
                                        case 2:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidUuid));
                                            break;
                                        case 1:
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;
                                        case 3:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgAccessDenied));
                                            break;
                                        // "module3 not finish" shows the same access-denied text
                                        // as code 3.
                                        case 4:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgAccessDenied));
                                            break;
                                        // "token not match" goes to
                                        // AlertDialogManager.sessionExpireRelogin rather than an
                                        // ordinary dialog.
                                        case 0:
                                            AlertDialogManager.sessionExpireRelogin(WhatYouThink3_6.this,
                                                    getString(R.string.msgTokenNotMatch));
                                            break;
                                        case 5:
                                            Log.e("NEGATIVE_RESPONSE", "unknown source");
                                            break;
                                        case 6:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgTokenNotFound));
                                            break;
                                        case 7:
                                            Log.e("NEGATIVE_RESPONSE", "source is required");
                                            break;
                                        case 8:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidRequest));
                                            break;
                                        case 9:
                                            Log.e("NEGATIVE_RESPONSE", "submoduleid key required");
                                            break;
                                        case 10:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgRequiredSubmoduleIdKey));
                                            break;
                                        case 11:
                                            Log.e("NEGATIVE_RESPONSE", "event key required");
                                            break;
                                        case 12:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgEentvaluerequired));
                                            break;
                                        case 13:
                                            Log.e("NEGATIVE_RESPONSE", "answer key required");
                                            break;
                                        case 14:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidStatementValues));
                                            break;
                                        case 15:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidEvent));
                                            break;
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatementsWithDesc> call, Throwable t) {
                    // Transport-level failure, such as no response at all, shows an error toast;
                    // the toast uses the application context.
                    Toasty.error(WhatYouThink3_6.this.getApplicationContext(),
                            getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Submit Selected Answers
     *
     * @param subModId sub_module mobId value
     * @param answer   selected answers keyed by statement number
     */
    private void getTestAnsSubmit(String subModId, HashMap<String, String> answer) {
        try {
            // The answer map goes to the server exactly as the adapter produced it, keyed "1" to
            // "n".
            MTestAnswer mTestAnswer = new MTestAnswer();
            mTestAnswer.setSubmoduleid(subModId);
            mTestAnswer.setAnswer(answer);


            MResult mResult = new MResult();
            mResult.setBody(mTestAnswer);

            // Same session value and "APP" source as the fetch request.
            String auth = session.getUserDetails();
            final LoadingProgressBar progressBar = new LoadingProgressBar(this);
            progressBar.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClient();
            Module3API module3API = retrofit.create(Module3API.class);

            // The response type here is MStatements, unlike the fetch, so success and error bodies
            // are read into that model.
            Call<MStatements> callStatements = module3API.getAnsStatement(auth, "APP", mResult);

            callStatements.enqueue(new Callback<MStatements>() {
                @Override
                public void onResponse(Call<MStatements> call, Response<MStatements> response) {
                    progressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            boolean status = response.body().isStatus();
                            String message = response.body().getMessage();
                            // Success needs status true and this exact message text; any other
                            // successful body does nothing visible.
                            if (status && message.equals("statements submited successfully")) {
                                Data data = response.body().getData();
                                /*Save next submodule uuid*/
                                SharedPreferences shared = getApplicationContext().
                                        getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                // Writes the same key that onCreate falls back to when no
                                // "SubModule" extra is given.
                                editor.putString("UUID", data.getNextuuid());
                                editor.apply();
                                /*Save Module Source*/
                                SharedPreferences shared2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = shared2.edit();
                                // Records "module 3.7" as the next module source in "NEXTSOURCE".
                                editor2.putString("SOURCE", "module 3.7");
                                editor2.apply();

                                //update to shared pref
                                SharedPrefSingleton.setCompleteSubModuleList(WhatYouThink3_6.this, "module 3.6", "module 3");
                                SharedPrefSingleton.getCompleteModuleList(WhatYouThink3_6.this, "module 3.6");

                                // Title and body are built from string resources, with the module
                                // names wrapped in single quotes.
                                String title = "' " + getString(R.string.msgM3_6WhatYouThink) + " ' " +
                                        getString(R.string.msg1TO5_1Success);
                                String body = getString(R.string.msg1TO5_2Success) + " ' " +
                                        getString(R.string.msgM3_7WhatStudentWant) + " ' " +
                                        getString(R.string.msg1TO5_3Success);
                                // The completion dialog is the route onward to OnlyReading3_7.
                                AlertDialogManager.displayModuleCompleteDialog(WhatYouThink3_6.this, title,
                                        body, OnlyReading3_7.class, false);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(WhatYouThink3_6.this,
                                    getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                //converter for errorBody
                                Converter<ResponseBody, MStatements> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MStatements.class, new Annotation[0]);
                                try {
                                    /*convert errorBody into Object*/
                                    MStatements response2 = converter.convert(response.errorBody());
                                    String errorMessage = response2.getMessage();
                                    // Same two-step mapping as the fetch, but with this endpoint's
                                    // messages; for example "should be 10 statement" becomes code
                                    // 2 and shows msgShouldBe10Statement.
                                    int switchValue = -1;
                                    switch (errorMessage) {
                                        case "invalid statement id":
                                            switchValue = 4;
                                            break;
                                        case "json Key Error":
                                            switchValue = 1;
                                            break;
                                        case "access denied":
                                            switchValue = 3;
                                            break;
                                        case "token not match":
                                            switchValue = 0;
                                            break;
                                        case "invalid statement values":
                                            switchValue = 5;
                                            break;
                                        case "should be 10 statement":
                                            switchValue = 2;
                                            break;
                                    }
                                    // Code 1 is only logged, code 0 triggers re-login, and the
                                    // remaining matched codes show dialogs.
                                    switch (switchValue) {
                                        case 4:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidStatementId));
                                            break;
                                        case 1:
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;
                                        case 3:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgAccessDenied));
                                            break;
                                        // "token not match" sends the user to re-login here as
                                        // well.
                                        case 0:
                                            AlertDialogManager.sessionExpireRelogin(WhatYouThink3_6.this,
                                                    getString(R.string.msgTokenNotMatch));
                                            break;
                                        case 5:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgInvalidStatementValues));
                                            break;
                                        case 2:
                                            AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                                    getString(R.string.msgShouldBe10Statement));
                                            break;
                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(WhatYouThink3_6.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatements> call, Throwable t) {
                    // Shows the toast first, then closes the progress bar, the same order as in
                    // the fetch callback.
                    Toasty.error(WhatYouThink3_6.this.getApplicationContext(),
                            getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    progressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * The hardware back key does nothing on this screen; leaving goes through the toolbar home
     * handler.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public void enableContinueButton(boolean isComplete) {
        // Mirrors the flag onto the submit button: true enables it, false disables it again.
        if (isComplete) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }
}
