/*
 * Shows a list of feedback statements fetched from the server and sends the chosen answers back.
 * onCreate builds the views, reads the submodule id and calls getStatement with the "start" event;
 * a "submodule started" reply fills the RecyclerView through FeedbackAdapter5_23_2. The submit
 * button takes the adapter's answer map, requires one entry per statement, then calls getStatement
 * with the "answer" event; a "submodule finish" reply saves the next uuid and source in
 * SharedPreferences and opens L3SubModule5_23_3. The flg field is shared by the button and every
 * callback path so that only one answer request is in flight at a time. submitStatement is a
 * separate Retrofit path that posts hashMap and turns server error messages into dialogs or log
 * lines.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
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

import com.welrevia.application.ResponseConstants;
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
import com.welrevia.levelone.activities.module7.Prakalp7_3;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module7API;
import com.welrevia.levelone.model.moduleone.baseline1.MBaseLine1Root;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleseven.MdSevenBody;
import com.solvirex.R;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.FeedbackAdapter5_23_2;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.McqAnswerSubmit4_8;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

// Feedback submodule
public class L3SubModule5_23_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Gets its layout manager, decoration and adapter only when a "submodule started" reply
     * arrives, not in initViews.
     */
    private RecyclerView rvQueList;
    /**
     * Empty until onCreate reads it from SubModuleUUID. It is sent as the submoduleid of every
     * request, and the value "UNLOCK" stops the start request from being made.
     */
    private String submodiId = "";
    private Button btnSubmitAssignOne;
    /**
     * Stays null until the start reply builds it. The click handler checks for null, so taps
     * before the list loads, or after an "UNLOCK" id, do nothing.
     */
    private FeedbackAdapter5_23_2 prakalpOneAdapter;
    private SessionManager session;
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Set in the same reply step just before the adapter is created. Its size is the number of
     * answers the submit button requires.
     */
    private List<MMcqTypePrevNextQuestion> statementCls;
    /**
     * Sent as the useranswer map by submitStatement.
     */
    private HashMap<String, String> hashMap = new HashMap();
    /**
     * Replaced by the adapter's map on each tap that passes the flg check. getStatement reads this
     * field for the "answer" body, so it must be assigned before that call.
     */
    private HashMap<String, String> answerHashMap = new HashMap();
    private TextView tvInstructionSec;
    /**
     * True means an answer request may be sent. It is cleared just before the answer request and
     * set back to true by every reply, failure or exception path except "submodule finish", which
     * closes the activity.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews and initToolbar look up views with
        // findViewById.
        setContentView(R.layout.activity_sub_module5_23_2);
        init();

        // When offline, only a dialog is shown and no statements load. The click listener below is
        // still attached.
        if (isConnected()) {

            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                // For "UNLOCK", no start request is sent, so the list stays empty and
                // prakalpOneAdapter stays null.
                if (!submodiId.equals("UNLOCK")) {
                    // The popup flag is read but does not gate loading the statements
                    getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG5_23_2", 0);
                    if (isConnected()) {
                        // Resets the saved answer string for this submodule to empty before the
                        // statements are requested.
                        SharedPreferences.Editor editor5_7 = L3SubModule5_23_2.this.getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE).edit();
                        editor5_7.putString("ANSHASHMAP5_23_2", "");
                        editor5_7.apply();
                        // The reply is handled in onSuccess under the "submodule started" case.
                        getStatement(submodiId, "start");
                    } else {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception ex) {
                // An exception from the id lookup or the preference calls is only printed.
                // Tracking and the click listener below still run.
                ex.printStackTrace();
            }

            // Sends the source event once. On the first visit the key is absent, so the default
            // true fires the event; the key is then stored as false, and later visits skip it.
            SharedPreferences getSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            Boolean trackSource = getSource.getBoolean("L3TRACK5_23_2", true);
            if (trackSource) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule5_23_2.this);
            }
            SharedPreferences.Editor editorDefault = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editorDefault.putBoolean("L3TRACK5_23_2", false);
            editorDefault.apply();


        } else {
            // Uses this module's string resources for the same offline dialog shown in the inner
            // branch.
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        // Attached in both the online and offline branches, so a tap while offline still gets the
        // connection dialog.
        btnSubmitAssignOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // flg is cleared while an answer request is in flight, so repeated taps send
                    // nothing until its reply or failure sets it back to true. Nothing is read
                    // before the statements have loaded.
                    if (flg && prakalpOneAdapter != null) {
                        answerHashMap = prakalpOneAdapter.getAnswerHashmap();

                        // Example: with 10 statements and only 9 entries in the map, the "select
                        // all" dialog is shown and no request is sent. statementCls is never null
                        // here, because the adapter is only built after it is assigned.
                        if (answerHashMap.size() != statementCls.size()) {
                            try {
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dashTitle),
                                        getString(R.string.msgAllSelectStat));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // Cleared before the request, so a second tap before the reply sends
                            // nothing.
                            flg = false;

                            getStatement(submodiId, "answer");
                        }
                    }
                } else {
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Shows the logo with no title and an up arrow. The arrow is handled in
        // onOptionsItemSelected.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolevelthree);
        mToolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Only rvQueList, btnSubmitAssignOne and tvInstructionSec are kept in fields. The root
        // layout and first instruction view are looked up into locals only.
        RelativeLayout mlRlRootLayout = findViewById(R.id.rlRoot);
        rvQueList = findViewById(R.id.rvQueList);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        btnSubmitAssignOne = findViewById(R.id.btnSubmitAssignOne);
        tvInstructionSec = findViewById(R.id.tvInstructionSec);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().

                setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_HIDDEN);


        AlertDialogManager

                alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
        // Both request methods read the token from session, so init must run before getStatement
        // or submitStatement is called.
        session = new

                SessionManager(this);

    }

    @Override
    public void init() {
        // Toolbar and views are looked up before initOther creates the session.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach first, so resource lookups use
        // the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * The body is empty, so the hardware back key does nothing. The toolbar up arrow is the way
     * out, through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds one of two bodies. For "answer" it uses a McqAnswerSubmit4_8 holding the event, the
     * id and answerHashMap. For any other event it uses a plain map with submoduleid, an empty
     * useranswer and the event. Either body is wrapped in MResult and posted through
     * APIService.modulefivecmcq with the session token and the "APP" string.
     */
    private void getStatement(String submodiId, String startedMsg) {
        try {
            MResult result = new MResult();
            HashMap<String, String> params = new HashMap<>();
            if (startedMsg.equals("answer")) {
                McqAnswerSubmit4_8 mcqTypeSubmit = new McqAnswerSubmit4_8();
                mcqTypeSubmit.setEvent(startedMsg);
                mcqTypeSubmit.setSubmoduleid(submodiId);
                mcqTypeSubmit.setUseranswerHashMap(answerHashMap);
                result.setBody(mcqTypeSubmit);
            } else {
                params.put("submoduleid", submodiId);
                params.put("useranswer", "");
                params.put("event", startedMsg);
                result.setBody(params);
            }
            // A null session, if init has not run, throws here, and the outer catch restores flg
            // and shows a dialog.
            String token = session.getUserDetails();

            APIService.getInstance(L3SubModule5_23_2.this)
                    .modulefivecmcq(
                            token,
                            "APP",
                            result,
                            getString(com.belberex.R.string.progress_msg),
                            new ApiCallback<JsonObject>() {
                                @Override
                                public void onSuccess(JsonObject object) {
                                    try {
                                        // convertToClass maps the JSON reply onto
                                        // MMcqTypePrevNextRoot. A false status only sets flg back
                                        // and changes nothing on screen.
                                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                                        if (mMcqTypePrevNextRoot.isStatus()) {
                                            // Only "submodule started" and "submodule finish" are
                                            // acted on; any other message only sets flg back. A
                                            // null message makes the String switch throw
                                            // NullPointerException, which the catch below turns
                                            // into a retry toast.
                                            switch (mMcqTypePrevNextRoot.getMessage()) {
                                                case "submodule started":
                                                    flg = true;
                                                    // Stores 1 under the same popup key that onCreate
                                                    // reads.
                                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                                    editor.putInt("L3POPUP_FLAG5_23_2", 1);
                                                    editor.apply();
                                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                                    // Must be assigned before the adapter is built,
                                                    // because the submit handler compares the answer
                                                    // count against this list's size.
                                                    statementCls = mBaseLine1Data.getQuestions();
                                                    Log.e("sdnmcdsbcv121", "cdddddddddddd: " + mBaseLine1Data.getQuestions().size());
                                                    // The cache holds as many views as there are
                                                    // statements. For 10 statements, up to 10 rows
                                                    // scrolled off screen keep their views instead of
                                                    // going back to the recycled pool.
                                                    rvQueList.setItemViewCacheSize(statementCls.size());
                                                    prakalpOneAdapter = new FeedbackAdapter5_23_2(L3SubModule5_23_2.this, statementCls);
                                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(L3SubModule5_23_2.this, LinearLayoutManager.VERTICAL, false);
                                                    rvQueList.setLayoutManager(mLayoutManager);
                                                    rvQueList.addItemDecoration(new DividerItemDecoration(L3SubModule5_23_2.this, LinearLayoutManager.VERTICAL));
                                                    rvQueList.setItemAnimator(new DefaultItemAnimator());
                                                    rvQueList.setAdapter(prakalpOneAdapter);
                                                    break;
                                                case "submodule finish":
                                                    MMcqTypePrevNextData mmBaseLine1Data = new MMcqTypePrevNextData();
                                                    mmBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                                    // Saves the literal source label and then the next
                                                    // uuid from the reply data, each in its own
                                                    // preferences file, before moving on.
                                                    SharedPreferences sourceNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = sourceNext.edit();
                                                    edit.putString("SOURCE", "module 5.23.3");
                                                    edit.apply();

                                                    SharedPreferences pre = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit1 = pre.edit();
                                                    edit1.putString("UUID", mmBaseLine1Data.getNextuuid());
                                                    edit1.apply();

                                                    // The next screen gets the same uuid as an extra
                                                    // plus PAUSE_PLAY set to "PAUSE". finish() then
                                                    // removes this screen, so flg is not reset on this
                                                    // path.
                                                    Intent intent = new Intent(L3SubModule5_23_2.this, L3SubModule5_23_3.class);
                                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                                    intent.putExtra("SubModule", mmBaseLine1Data.getNextuuid());
                                                    startActivity(intent);
                                                    finish();
                                                    break;
                                                default:
                                                    flg = true;
                                                    break;
                                            }
                                        } else {
                                            flg = true;
                                        }
                                    } catch (Exception ex) {
                                        // Any exception while reading the reply, such as null
                                        // data, restores flg and shows a retry toast rather than
                                        // failing the callback.
                                        flg = true;
                                        ex.printStackTrace();
                                        Log.e("Exception Out", " : " + ex.toString());
                                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    flg = true;
                                    // The error text goes to
                                    // ResponseConstants.handleCommonResponces, and flg is restored
                                    // first so the user can tap again.
                                    ResponseConstants.handleCommonResponces(L3SubModule5_23_2.this, errorMsg);
                                }
                            });
        } catch (Exception ex) {
            // Reached when building or sending the request throws before any callback runs.
            flg = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg));
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            if (!isConnected) {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Wraps submodiId and hashMap in MdSevenBody and the registration MResult type, shows a
     * progress bar, and enqueues Module7API.prakalp1submit on the shared Retrofit client. The bar
     * is dismissed in both onResponse and onFailure.
     */
    private void submitStatement(final String submodiId) {
        try {

            MdSevenBody mBodyCls = new MdSevenBody();
            mBodyCls.setSubmoduleid(submodiId);
            mBodyCls.setUseranswer(hashMap);
            com.welrevia.levelone.model.registration.MResult result = new com.welrevia.levelone.model.registration.MResult();
            result.setBody(mBodyCls);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(L3SubModule5_23_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClient();
            final Call<MBaseLine1Root> call = retrofit.create(Module7API.class).prakalp1submit(token, "APP", result);
            call.enqueue(new Callback<MBaseLine1Root>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine1Root> call, @NonNull Response<MBaseLine1Root> response) {
                    // Dismissed before any branch, so the dialogs shown below are not covered by
                    // the progress bar.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only "your answer stored" is acted on; other successful messages
                            // leave the screen as it is. A null body or message throws, and the
                            // catch shows a try-again dialog.
                            if (response.body().getMessage().equals("your answer stored")) {
                                // The next uuid and the "module 7.3" source are saved in the same
                                // preferences files the finish path above uses.
                                String nextuuid = response.body().getData().getNextuuid();
                                SharedPreferences pre = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pre.edit();
                                editor.putString("UUID", nextuuid);
                                editor.apply();
                                SharedPreferences sourceNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sourceNext.edit();
                                edit.putString("SOURCE", "module 7.3");
                                edit.apply();

                                // Records this submodule as complete in SharedPrefSingleton before
                                // the completion dialog is shown.
                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_23_2.this, "module 7.2", "module 7");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule5_23_2.this, "module 7.2");
                                // Each assignment name is set off by single quotes inside the
                                // success sentences. The dialog is given Prakalp7_3 as its target
                                // class.
                                String first = "' " + getString(R.string.msgM8_1AssignmentOne) + "' " + getString(R.string.msg1TO5_1Success);
                                String second = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM8_2AssignmentTwo) + " ' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(L3SubModule5_23_2.this, first, second, Prakalp7_3.class, false);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error bodies are parsed with the shared Retrofit client's converter into
                        // MBaseLine2. Token errors lead to sessionExpireRelogin, some messages
                        // only log, others show a dialog, and unmatched messages do nothing.
                        Converter<ResponseBody, MBaseLine2> converter =
                                RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                        MBaseLine2 error;
                        try {
                            // A failed conversion throws IOException, which is shown as the
                            // try-again dialog below.
                            error = converter.convert(response.errorBody());
                            String message = error.getMessage();
                            switch (message) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                // Both token messages send the user to the relogin flow instead of
                                // a plain dialog.
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(L3SubModule5_23_2.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(L3SubModule5_23_2.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "should be 10 statement":
                                    AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                            getString(R.string.msgShouldBe10Statement));
                                    break;
                            }
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(L3SubModule5_23_2.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine1Root> call, Throwable t) {
                    // Network or conversion failure shows a toast and then removes the progress
                    // bar.
                    com.welrevia.common.widget.smarttoast.Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call, such as a null
            // session.
            com.welrevia.common.widget.smarttoast.Toasty.error(L3SubModule5_23_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean checkValidation() {
        // Returns false whatever the screen state is.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow opens the backPressedL3 dialog and consumes the event. Any other item falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
