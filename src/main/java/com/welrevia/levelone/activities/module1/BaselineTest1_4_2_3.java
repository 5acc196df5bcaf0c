/*
 * Shows one section of a baseline test. It loads a list of statements for the current submodule,
 * lets the user pick exactly three of them, and posts the three statement ids back to the server.
 * In onCreate, init sets up the views, the toolbar and the session. The submodule id is then read
 * from the "NEXTUUID" preferences and passed to getAllStatements, which builds the adapter. The
 * Next button snapshots the adapter's selection, fills answerSec2 and calls sendSelectedList. A
 * successful submit stores the next id and source in preferences, starts BaselineTest1_4_3 and
 * finishes this activity. Both requests share subMobId and the session token, and the button does
 * nothing until the adapter exists.
 */
package com.welrevia.levelone.activities.module1;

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
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.BaseTwoSection2_2Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
import com.welrevia.levelone.model.moduleone.baseline2.sectiontwo.AnswerSec2;
import com.welrevia.levelone.model.moduleone.baseline2.sectiontwo.BodySec2;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Screen that handles the three-statement selection step. It also listens for connectivity
 * changes, so it can warn when the device goes offline.
 */
public class BaselineTest1_4_2_3 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Because it is public and static, this label can be reached without an instance of the
     * activity. It is assigned in initViews, so it is null until onCreate has run.
     */
    public static TextView tvSelectedCount;
    private RecyclerView recyclerview;
    private Button btnNext;
    /**
     * Snapshot of the adapter's selected statements, taken again on every Next click. Only its
     * first three entries are read.
     */
    private List<MBaseLine2Statement> mStatementsNewList;
    /**
     * Stays null until a load answers with "ok". The click handler returns early while it is null.
     */
    private BaseTwoSection2_2Adapter baseTwoSection2_2Adapter;
    private SessionManager session;
    /**
     * Starts empty in initOther and is replaced by the server's statement list on a successful
     * load. The adapter is built from this list.
     */
    private List<MBaseLine2Statement> mStatementsList;
    /**
     * Submodule id read in onCreate, with "" if the key is absent. The same value is sent in both
     * the load request and the submit request.
     */
    private String subMobId = "";
    /**
     * Data from the load response, kept only so its statement list can be read.
     */
    private MBaseLine2Data mBaseLine2Data;
    /**
     * A single answer object that is reused. Its three options are overwritten on each valid click
     * before sendSelectedList attaches it to the request body.
     */
    private final AnswerSec2 answerSec2 = new AnswerSec2();
    /**
     * Data from the submit response. Its next id is written to preferences before the next screen
     * opens.
     */
    private MBaseLine2Data mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2_3);
        // Must run before the connectivity branch. getAllStatements needs session, which initOther
        // sets, and recyclerview, which initViews sets.
        init();

        if (isConnected()) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            // This screen overwrites the same "UUID" key after a successful submit. When nothing
            // is stored, the empty string is still sent to the server.
            subMobId = sharedPreferences.getString("UUID", "");
            getAllStatements(subMobId);
        } else {
            // When offline at start, no load is made and the adapter stays null. Later Next clicks
            // then return without doing anything, even after the connection comes back.
            AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // No statements have loaded yet, so there is no selection to read.
                    if (baseTwoSection2_2Adapter == null)
                        return;
                    mStatementsNewList = baseTwoSection2_2Adapter.getSeletedList();
                    // The server also rejects any count other than three, with "should be 3
                    // statement". For example, selecting two or four items shows this warning and
                    // nothing is sent.
                    if (mStatementsNewList.size() != 3) {
                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecTwoWarn));
                    } else {
                        for (int i = 0; i < mStatementsNewList.size(); i++) {
                            // Positions 0, 1 and 2 of the list returned by getSeletedList become
                            // option1, option2 and option3, in that order.
                            answerSec2.setOption1(mStatementsNewList.get(0).getStatementId());
                            answerSec2.setOption2(mStatementsNewList.get(1).getStatementId());
                            answerSec2.setOption3(mStatementsNewList.get(2).getStatementId());
                        }
                        // Called only after answerSec2 holds all three ids, because the request
                        // body holds a reference to that object.
                        sendSelectedList(subMobId);
                    }

                } else {
                    AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        // setSupportActionBar must come before the getSupportActionBar calls below. Without it
        // they would return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow. Its press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // Tells the RecyclerView that content changes never change its own size, so it can skip
        // layout passes for adapter updates.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaselineTest1_4_2_3.this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(BaselineTest1_4_2_3.this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btbNext);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        // This is where the static label is set. Each new instance of this screen replaces it with
        // its own view.
        tvSelectedCount = findViewById(R.id.tvSelectedCount);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineSecTwoInstrct));
        TextView tvTitleId = findViewById(R.id.tvTitleId);
        tvTitleId.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        new ActivityLayoutAnimation(BaselineTest1_4_2_3.this);
        // Supplies the token that getAllStatements and sendSelectedList send with each request.
        session = new SessionManager(BaselineTest1_4_2_3.this);
        // An empty list is set here so the field is not null before the server answers.
        mStatementsList = new ArrayList<>();
    }

    @Override
    public void init() {
        // Order matters. Views come first so that the toolbar and later steps find them, and
        // initOther creates the session that the network calls need.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // AlertDialogManager.backPressed decides how the screen is left.
                AlertDialogManager.backPressed(BaselineTest1_4_2_3.this);
                // The adapter's static selection counter outlives this activity. Resetting it to 0
                // keeps the next adapter instance from starting with a stale count.
                BaseTwoSection2_2Adapter.cntSelected = 0;
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is handled. Getting the connection back does not retry the load.
        if (!isConnected) {
            try {
                // Any exception raised while showing the dialog is dropped.
                AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally. Selections are checked in the click handler instead.
        return false;
    }


    @Override
    public void onBackPressed() {
        // Hardware back is ignored on this screen.
    }

    /**
     * Wraps the submodule id in an MBody inside an MResult. It sends that with the session token
     * and the "APP" value, and shows a progress bar until a callback arrives. Only a reply whose
     * message is "ok" builds the adapter and attaches it to the list.
     */
    private void getAllStatements(final String submoduleId) {
        try {
            MBody body = new MBody();
            body.setSubmoduleid(submoduleId);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_2_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // enqueue runs the call in the background. Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so the callbacks can touch views directly.
            Call<MBaseLine2> mBaselineStatementResponceCall = RetroFitClient.getClient().create(Module1API.class).baselineSection2(token, "APP", mResult);
            mBaselineStatementResponceCall.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    // The progress bar is dismissed first, so every later branch runs with it
                    // already hidden.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String message = response.body().getMessage();
                            // A successful HTTP reply with any other message is ignored and shows
                            // nothing. A null body throws inside the try, which ends in the
                            // try-again dialog.
                            if (message.equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getStatements();
                                // Sets the number of off-screen row views cached to the statement
                                // count. For example, 12 statements allow 12 cached rows instead
                                // of rebinding them.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                baseTwoSection2_2Adapter = new BaseTwoSection2_2Adapter(mStatementsList, BaselineTest1_4_2_3.this, 2);
                                recyclerview.setAdapter(baseTwoSection2_2Adapter);
                                FireBaseCustomEvents mFireBaseCustomEvents = null;
                                SharedPreferences sharedPreferencesFb = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                boolean isFireBaseTrack = sharedPreferencesFb.getBoolean("TRACK1_4_2_3", true);
                                if (isFireBaseTrack) {
                                    mFireBaseCustomEvents = new FireBaseCustomEvents();
                                    mFireBaseCustomEvents.generateModuleSourceEvent(BaselineTest1_4_2_3.this);
                                }
                                // Written on every successful load, whether or not the event fired
                                // this time.
                                SharedPreferences.Editor editorFB = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                editorFB.putBoolean("TRACK1_4_2_3", false);
                                editorFB.apply();
                            }
                        } catch (Exception exception) {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Non-2xx path. Retrofit's own converter parses the error body as
                        // MBaseLine2 so that its message can be read.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            try {
                                MBaseLine2 error = converter.convert(response.errorBody());
                                String message = error.getMessage();
                                // Token messages lead to a re-login, some others show a dialog,
                                // and the rest are only logged. A message that matches no case
                                // does nothing. A null message makes the switch throw, and the
                                // catch below then shows the try-again dialog.
                                switch (message) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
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
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submodule id");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (Exception ignored) {
                                // Reached when the error body cannot be converted or its message
                                // is null.
                                AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Covers network errors and conversion failures. The user sees a short error
                    // toast, and the progress bar is closed.
                    Toasty.error(BaselineTest1_4_2_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the three chosen statement ids for the submodule. On the exact success message it
     * saves the next submodule id, records where the user goes next, and opens the next screen.
     * Error replies are handled the same way as in getAllStatements, plus a "should be 3
     * statement" case.
     */
    private void sendSelectedList(final String submoduleId) {
        try {
            BodySec2 body = new BodySec2();
            body.setSubmoduleid(submoduleId);
            body.setAnswer(answerSec2);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_2_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // Uses the same token and "APP" arguments as the load request, but calls
            // baselineSection2Post with a BodySec2 that carries the answer.
            Call<MBaseLine2> mBaselineStatementResponceCall = RetroFitClient.getClient().create(Module1API.class).baselineSection2Post(token, "APP", mResult);
            mBaselineStatementResponceCall.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String message = response.body().getMessage();
                            // Only this exact message moves the user on. Any other message in a
                            // 2xx reply leaves the screen as it is, with no feedback.
                            if (message.equals("answer submited successfully")) {
                                mData = response.body().getData();
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Overwrites the key that onCreate read, so the next screen that
                                // reads "NEXTUUID" gets the id returned here.
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();

                                SharedPreferences nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor nextSourceEdit = nextSource.edit();
                                // Records "module 1.4.3" as the next source in the "NEXTSOURCE"
                                // preferences.
                                nextSourceEdit.putString("SOURCE", "module 1.4.3");
                                nextSourceEdit.apply();

                                String prevModule = "module 1.4.2.2";
                                // The label passed here is fixed in code and not taken from the
                                // response.
                                SharedPrefSingleton.getCompleteModuleList(BaselineTest1_4_2_3.this, prevModule);

                                Intent i = new Intent(BaselineTest1_4_2_3.this, BaselineTest1_4_3.class);
                                startActivity(i);
                                // finish removes this screen from the back stack, so going back
                                // from BaselineTest1_4_3 does not return here.
                                finish();
                            }
                        } catch (Exception exception) {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter =
                                    RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            try {
                                MBaseLine2 error = converter.convert(response.errorBody());
                                String message = error.getMessage();
                                switch (message) {
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    // Only this request has this case. It mirrors the three-item
                                    // check done before sending.
                                    case "should be 3 statement":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgShouldBe3Statement));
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
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_3.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (Exception ignored) {
                                AlertDialogManager.showDialog(BaselineTest1_4_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    Toasty.error(BaselineTest1_4_2_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
            // Any exception while building or sending the request shows an error toast. The
            // progress bar is only dismissed if it had already been shown and a callback runs.
            Toasty.error(BaselineTest1_4_2_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

}
