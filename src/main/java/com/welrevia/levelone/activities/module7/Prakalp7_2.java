/*
 * Runs one questionnaire step: it reads a list of statements from a bundled JSON asset, shows them
 * in a RecyclerView through PrakalpOneAdapter, and submits the user's answers. onCreate must call
 * getStatement before init, because initViews sizes the view cache from statementCls and builds
 * the adapter from it. The submit button sends only when the device is online and the adapter's
 * answer map holds one entry per statement. submitStatement posts the answers with the sub-module
 * id from the "NEXTUUID" preferences and the session token. On success it stores the next id and
 * source; on an error body it maps the server message to a dialog, a re-login prompt or a log
 * line.
 */
package com.welrevia.levelone.activities.module7;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.PrakalpOneAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module7API;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleseven.MdSevenBody;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * ActivityInitializer supplies the init sequence of toolbar, views and other setup, and
 * ConnectivityReceiverListener supplies the callback that warns when the connection drops.
 */
public class Prakalp7_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private Button btnSubmitAssignOne;
    /**
     * Filled by getStatement from the asset; its size is the number of answers required before a
     * submit is allowed.
     */
    private List<Statement> statementCls;
    private PrakalpOneAdapter prakalpOneAdapter;
    private SessionManager session;
    /**
     * Read in onCreate from the "NEXTUUID" preferences and sent as the submoduleid of the request.
     */
    private String submodiId = "";
    /**
     * Replaced with the adapter's answer map on every online click; submitStatement reads this
     * field, so the map must be set before that call.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prakalp7_2);

        // Has to run before init, since initViews calls statementCls.size() and hands the list to
        // the adapter; with the order reversed the list would still be null.
        getStatement();
        init();


        // A failure to show the instruction popup is only printed, so the screen still finishes
        // loading.
        try {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM8_1Instr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // send the module source to firebase only the first time
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);

        // The default of true makes the event fire when the flag has never been written; the flag
        // is then written false on every opening, so later openings skip the event.
        if (pref.getBoolean("TRACK7_2", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        sharedPreferences.putBoolean("TRACK7_2", false);
        sharedPreferences.apply();
        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
        // This is the id saved by a successful submission of the previous step, under the same key
        // that submitStatement overwrites on success here.
        submodiId = pref1.getString("UUID", "");




        btnSubmitAssignOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    hashMap = prakalpOneAdapter.getAnswerHashmap();
                    // The map must hold exactly as many entries as there are statements; for
                    // example, with 10 statements and 9 answers the dialog asks for all of them,
                    // and only a full set reaches submitStatement.
                    if (hashMap.size() != statementCls.size()) {
                        try {
                            AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dashTitle), getString(R.string.msgAllSelectStat));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        submitStatement(submodiId);
                    }


                } else {
                    // When offline the answers are not read and nothing is sent; the user only
                    // sees the disconnect dialog.
                    AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow this enables is handled in onOptionsItemSelected under android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        RelativeLayout rlRoot = findViewById(R.id.rlRoot);
        RecyclerView recyclerView = findViewById(R.id.rvQueList);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        btnSubmitAssignOne = findViewById(R.id.btnSubmitAssignOne);
        // A cache as large as the statement list keeps every row's view, so rows scrolled off
        // screen are kept rather than rebound.
        recyclerView.setItemViewCacheSize(statementCls.size());
        prakalpOneAdapter = new PrakalpOneAdapter(this, statementCls);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(prakalpOneAdapter);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        ActivityLayoutAnimation animationManager = new ActivityLayoutAnimation(this);
        // Provides the auth token that submitStatement sends, so it has to exist before any
        // submit.
        session = new SessionManager(this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // The order is toolbar first, then the views that depend on the statement list, then the
        // remaining setup.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before the activity builds any views or
        // reads any strings.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    private void getStatement() {

        // read the statements from the bundled json asset
        InputStream q=null;

        try {
            q= getAssets().open("module7/module7_2.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // Gson parses the whole asset as a Module4Test; only the first ResponseM4 in its response
        // list is used, and that entry's statements become the list shown.
        Module4Test response = gson.fromJson(new InputStreamReader(q), Module4Test.class);
        ResponseM4 body = response.getResponse().get(0);
        statementCls = body.getStatements();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through AlertDialogManager.backPressed instead of finishing the
            // activity directly.
            AlertDialogManager.backPressed(Prakalp7_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; a regained connection does nothing, and any
        // exception while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Wraps the sub-module id and the answer map in an MdSevenBody inside an MResult and sends it
     * through Module7API.prakalp1submit with the session token and the "APP" tag. The call is
     * queued with enqueue, so the result comes back later in the callback and this method returns
     * at once. The progress bar shown here is dismissed both in onResponse and in onFailure.
     */
    private void submitStatement(String currentsubmoduleid) {
        try {
            MdSevenBody mdSevenBody = new MdSevenBody();
            mdSevenBody.setSubmoduleid(currentsubmoduleid);
            mdSevenBody.setUseranswer(hashMap);

            MResult mResult=new MResult();
            mResult.setBody(mdSevenBody);
            String auth_token = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module7API.class).prakalp1submit(auth_token, "APP", mResult).enqueue(new retrofit2.Callback<MBaseLine1Root>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only this exact message counts as success; a successful response
                            // with any other message just closes the progress bar. A null body or
                            // null data throws and is caught below, which shows the try-again
                            // dialog.
                            if (response.body().getMessage().equals("your answer stored")) {
                                String id = response.body().getData().getNextuuid();
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                // The returned next id replaces the one this screen read at start,
                                // so the following step submits under its own sub-module id.
                                editor.putString("UUID", id);
                                editor.apply();
                                // set source In SharePref
                                SharedPreferences btnOne = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edtBtn = btnOne.edit();
                                // Records "module 7.3" as the next source for whatever step runs
                                // after this one.
                                edtBtn.putString("SOURCE", "module 7.3");
                                edtBtn.apply();
                                // Marks "module 7.2" as completed within "module 7" before the
                                // completion dialog is shown.
                                SharedPrefSingleton.setCompleteSubModuleList(Prakalp7_2.this, "module 7.2", "module 7");
                                SharedPrefSingleton.getCompleteModuleList(Prakalp7_2.this, "module 7.2");
                                String headMessage = "' " + getString(R.string.msgM8_1AssignmentOne) + "' " + getString(R.string.msg1TO5_1Success);
                                String n = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM8_2AssignmentTwo) + " ' " + getString(R.string.msg1TO5_3Success);
                                // The completion dialog gets Prakalp7_3 as the activity for the
                                // next step.
                                AlertDialogManager.displayModuleCompleteDialog(Prakalp7_2.this, headMessage, n, Prakalp7_3.class, false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                    else if (response!=null && !response.isSuccessful()){
                        // Without an error body, a failed response shows nothing further; the
                        // progress bar has already been dismissed.
                        if (response.errorBody()!=null){
                            // Uses the client's own converter to parse the error body as
                            // MBaseLine2, so the error JSON is read the same way as normal
                            // responses.
                            Converter<ResponseBody, MBaseLine2> errorCodeConverter
                                    = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);

                            try {
                                MBaseLine2 baseLine2 = errorCodeConverter.convert(response.errorBody());
                                String msg = baseLine2.getMessage();
                                int i;
                                // A two-step mapping: the server message is turned into a code,
                                // and the code picks the action. For example, "access denied"
                                // becomes 7 and shows the access-denied dialog, while an unlisted
                                // message becomes -1, which matches no case below and shows
                                // nothing.
                                switch (msg) {
                                    case "token not matches please re-login":
                                        i = 5;
                                        break;
                                    case "token not found":
                                        i = 0;
                                        break;
                                    case "required currentsubmoduleid key":
                                        i = 1;
                                        break;
                                    case "required currentsubmoduleid field":
                                        i = 2;
                                        break;
                                    case "required event key":
                                        i = 3;
                                        break;
                                    case "invalid event":
                                        i = 4;
                                        break;
                                    case "required submoduleid key":
                                        i = 6;
                                        break;
                                    case "access denied":
                                        i = 7;
                                        break;
                                    case "not null submoduleid field":
                                        i = 8;
                                        break;
                                    case "wrong submodule id":
                                        i = 9;
                                        break;
                                    case "complete previous module first":
                                        i = 10;
                                        break;
                                    case "json Key Error":
                                        i = 11;
                                        break;
                                    case "should be 10 statement":
                                        i = 12;
                                        break;
                                    default:
                                        i = -1;
                                        break;
                                }
                                // Codes 0 and 5 send the user to log in again; codes 1, 3, 4, 6
                                // and 11 are only logged; all other listed codes show a dialog
                                // with a matching message.
                                switch (i) {
                                    case 0:
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_2.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case 2:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case 4:
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case 5:
                                        AlertDialogManager.sessionExpireRelogin(Prakalp7_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case 6:
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case 7:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case 8:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case 9:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case 10:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case 11:
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case 12:
                                        AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msgShouldBe10Statement));
                                        break;
                                }
                            } catch (IOException e) {
                                // Reached when the error body cannot be read or parsed; the user
                                // gets a generic try-again dialog.
                                AlertDialogManager.showDialog(Prakalp7_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }


                    }

                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine1Root> call, Throwable t) {
                    // Runs on a network failure or when the response cannot be parsed; a toast is
                    // shown and the progress bar is closed.
                    Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or queuing the request, such as a failed
            // client setup, and reports them with the same try-again toast.
            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }
}
