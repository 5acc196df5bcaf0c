/*
 * Fetches a submodule's statements from the server, shuffles them and shows them in a list. Once
 * the user has picked exactly ten, it scores and ranks the picks and posts them back. onCreate
 * decides the submodule id, and init() must run first because the fetch needs the session and the
 * RecyclerView. The Next click handler fills the shared fields score, answerList and arrayList
 * before sendSelectedList reads them. A successful post stores the next id and opens
 * BaselineTest1_4_2 with the selection and score. Both requests map server error message texts to
 * numeric codes, then to a dialog, a forced re-login or a log line.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.StateMd1ListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.Answer;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Screen class that gets its setup split into three steps through ActivityInitializer.init() and
 * is told about connectivity changes through ConnectivityReceiverListener.
 */
@SuppressWarnings("unchecked")
public class BaselineTest1_4 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Set in initViews. Its click listener checks connectivity and the ten-item rule, then starts
     * the submission.
     */
    private Button btnNext;
    private RecyclerView recyclerview;
    /**
     * Stays null until the first "ok" response from getAllStatements builds it. The Next handler
     * returns early while it is null, so clicks before loading finishes, or with id "UNLOCK", do
     * nothing.
     */
    private StateMd1ListAdapter stateMd1ListAdapter;
    /**
     * Starts as an empty list from initOther. It is replaced by the server's statements, which are
     * shuffled in place before being handed to the adapter.
     */
    private List<MBaseLine2Statement> mStatementsList;
    /**
     * Data part of the last "ok" load response. Only its statements list is read here.
     */
    private MBaseLine2Data mBaseLine2Data;
    private SessionManager session;
    /**
     * Static, so it is shared by every instance and points at the view of whichever instance ran
     * initViews last.
     */
    public static TextView tvPrevNext;
    /**
     * Submodule id resolved in onCreate and sent with both the load and the submit request. The
     * value "UNLOCK" skips loading entirely.
     */
    private String subMobId = "";
    /**
     * Net count over the ten picks: +1 for each positive statement and -1 for each other one. With
     * ten picks it equals 2p-10 for p positives, so it is even and lies between -10 and 10.
     */
    private int score = 0;
    /**
     * Snapshot of the adapter's selection taken on the last valid click. Its order decides the
     * ranks, and it is passed on to the next screen.
     */
    private List<MBaseLine2Statement> arrayList;
    /**
     * Final and reused across clicks. It is cleared before each refill so a retried submission
     * sends ten answers, not twenty.
     */
    private final List<Answer> answerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() must come before the extras are read, because getAllStatements uses the session
        // and RecyclerView it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4);
        init();

        // Any exception while resolving the id or starting the load is swallowed. The Next
        // listener below is still registered either way.
        try {
            // Resolution order: the "SubModule" extra first. If there are no extras at all, or
            // that extra is null, it falls back to "UUID" stored in NEXTUUID, defaulting to "".
            Bundle ex = getIntent().getExtras();
            if (ex == null) {
                SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = uuid.getString("UUID", "");
            } else {
                subMobId = ex.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = uuid.getString("UUID", "");
                }
            }

            // With "UNLOCK" no request is made. The list stays empty and the adapter null, so Next
            // stays inert.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getAllStatements(subMobId);
                } else {
                    AlertDialogManager.showDialog(BaselineTest1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {
        }

        // Registered after the try block so a failed load cannot leave the button without a
        // listener.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Connectivity is checked on every click, not only at load time, so an offline tap
            // shows the disconnect dialog instead of sending.
            if(isConnected()) {
                if (stateMd1ListAdapter == null)
                    return;
                // The adapter's current selection list. Its iteration order is taken as the user's
                // ranking.
                arrayList = stateMd1ListAdapter.getSeletedList();
                // Exactly ten selections are required. Nine or eleven both fall through to the
                // msgNeedTen dialog without touching score or answerList.
                if (arrayList.size() == 10) {
                    // Start from a clean state when the submission is retried
                    score = 0;
                    answerList.clear();
                    // Example: 7 positive and 3 other statements give 7 - 3 = 4.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).isPositive()) {
                            score++;
                        } else {
                            score--;
                        }
                        // Logs the running score after each item.
                        Log.e("vsvnjksdnfvhksj", "**********: " + score);
                    }
                    Log.e("vsvnjksdnfvhksj", "1111111111: " + score);

                    if (arrayList.size() == 10) {
                        // Ranks follow selection order starting at 1 and are sent as strings. The
                        // first pick gets "1", the tenth "10".
                        for (int i = 0; i < arrayList.size(); i++) {
                            Answer answer = new Answer();
                            answer.setStatement(arrayList.get(i).getStatementId());
                            answer.setRank(String.valueOf(i + 1));
                            answerList.add(answer);
                        }
                    }
                    // Sends the submodule id resolved in onCreate. The parameter named userid
                    // receives that id.
                    sendSelectedList(subMobId);
                } else {
                    AlertDialogManager.showDialog(BaselineTest1_4.this, getString(R.string.dialog_title), getString(R.string.msgNeedTen));
                }
            }else{
                AlertDialogManager.showDialog(BaselineTest1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Home-as-up is enabled below, and its press is handled in onOptionsItemSelected, which is
        // the only way out of this screen besides a successful submit.
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // The item view cache size is set later to the statement count, once the data is known.
        recyclerview.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(BaselineTest1_4.this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(BaselineTest1_4.this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Button id is btbNext as defined in the layout.
        btnNext = findViewById(R.id.btbNext);

        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineInstr));

        TextView tvTitleId = findViewById(R.id.tvTitleId);
        tvTitleId.setVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));

        // Assigned to the static field, replacing any earlier instance's view.
        tvPrevNext = findViewById(R.id.tvPrevNext);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        new ActivityLayoutAnimation(BaselineTest1_4.this);
        // Provides the authorization token for both requests. It must exist before onCreate calls
        // getAllStatements.
        session = new SessionManager(BaselineTest1_4.this);
        // Non-null empty list until the load response replaces it.
        mStatementsList = new ArrayList<>();
    }

    /**
     * System back does nothing here. The user leaves through the toolbar home button, which goes
     * through AlertDialogManager.backPressed, or by a successful submit, which finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        // Empty. Do not implement or call super
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(BaselineTest1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Wraps the submodule id in MBody inside MResult and sends it with the session token and "APP"
     * through baseline2. A progress bar is shown before enqueueing, and both callbacks dismiss it.
     */
    private void getAllStatements(String submoduleid) {
        try {
            MBody body = new MBody();
            body.setSubmoduleid(submoduleid);
            MResult result = new MResult();
            result.setBody(body);

            String authorization_token = session.getUserDetails();

            // Final so the anonymous callback can dismiss this same progress bar when the response
            // or failure arrives.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = service.baseline2(authorization_token, "APP", result);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    // Dismissed first so it is gone on every response path, including the error
                    // dialogs below.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the message "ok" populates the list. Any other success message
                            // leaves the screen empty with no dialog. A null body or message
                            // throws and lands in the catch, which shows try-again.
                            if (response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getStatements();
                                // Caches as many row views as there are statements, so
                                // RecyclerView keeps off-screen rows instead of rebinding them
                                // while scrolling.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                // Shuffled in place before the adapter sees it, so statement order
                                // differs on each load.
                                Collections.shuffle(mStatementsList);
                                stateMd1ListAdapter = new StateMd1ListAdapter(mStatementsList, BaselineTest1_4.this);
                                recyclerview.setAdapter(stateMd1ListAdapter);

                                // TRACK1_4 defaults to true, so the first successful load fires
                                // the source event. The flag is then set to false, so later loads
                                // skip it.
                                SharedPreferences sources = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                                boolean scr = sources.getBoolean("TRACK1_4", true);

                                if(scr) {
                                    FireBaseCustomEvents events = new FireBaseCustomEvents();
                                    events.generateModuleSourceEvent(BaselineTest1_4.this);
                                }
                                // Written after every "ok" load, whether or not the event fired.
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                                editor.putBoolean("TRACK1_4",false);
                                editor.apply();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaselineTest1_4.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }


                    } else {
                        // Error path: the error body is parsed with the same MBaseLine2 converter.
                        // Its message is mapped to a code here and to an action in the second
                        // switch.
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                                    try {
                                        MBaseLine2 error = converter.convert(response.errorBody());
                                        String msgError = error.getMessage();

                                        int cntError = -1;
                                        // Unknown messages leave cntError at -1, which matches no
                                        // case below, so nothing is shown. A null message makes
                                        // the String switch throw NullPointerException, caught
                                        // below as a RuntimeException.
                                        switch (msgError) {
                                            case "token not match":
                                                cntError = 0;
                                                break;
                                            case "json Key Error":
                                                cntError = 1;
                                                break;
                                            case "access denied":
                                                cntError = 2;
                                                break;
                                            case "required currentsubmoduleid key":
                                                cntError = 3;
                                                break;
                                            case "required currentsubmoduleid field":
                                                cntError = 4;
                                                break;
                                            case "required event key":
                                                cntError = 5;
                                                break;
                                            case "invalid event":
                                                cntError = 6;
                                                break;
                                            case "token not matches please re-login":
                                                cntError = 7;
                                                break;
                                            case "required submoduleid key":
                                                cntError = 8;
                                                break;
                                            case "not null submoduleid field":
                                                cntError = 9;
                                                break;
                                            case "wrong submodule id":
                                                cntError = 10;
                                                break;
                                            case "complete previous module first":
                                                cntError = 11;
                                                break;
                                        }
                                        // Codes 0 and 7 force a re-login, 2 and 11 show a dialog,
                                        // and all other codes are only logged.
                                        switch (cntError) {
                                            case 0:
                                                AlertDialogManager.sessionExpireRelogin(BaselineTest1_4.this, getString(R.string.msgTokenNotMatch));
                                                break;
                                            case 1:
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case 2:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;
                                            case 3:
                                                Log.e("NEGATIVE_RESPONSE", "reqiured currentsubmoduleid key");
                                                break;
                                            case 4:
                                                Log.e("NEGATIVE_RESPONSE", "requird currentsubmoduleid field");
                                                break;
                                            case 5:
                                                Log.e("NEGATIVE_RESPONSE", "required event key");
                                                break;
                                            case 6:
                                                Log.e("NEGATIVE_RESPONSE", "invalid event");
                                                break;
                                            case 7:
                                                AlertDialogManager.sessionExpireRelogin(BaselineTest1_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case 8:
                                                Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                                break;
                                            case 9:
                                                Log.e("NEGATIVE_RESPONSE", "not null submoduleid field");
                                                break;
                                            case 10:
                                                Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                                break;
                                            case 11:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                break;
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        // Reached when conversion fails with an IOException or a
                                        // RuntimeException is thrown, including the null message
                                        // case.
                                        AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Transport failure such as no network or a timeout. The toast is shown, then
                    // the progress bar is dismissed.
                    Toasty.error(BaselineTest1_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueueing the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Reads score and answerList as filled by the Next handler, so it must only be called after
     * that handler has rebuilt them. The request goes through baseline2Post with the token and
     * "APP".
     */
    private void sendSelectedList(String userid) {
        try {
            MBody body = new MBody();
            body.setSubmoduleid(userid);
            // Sends the net score, for example 4 for seven positives and three others.
            body.setScore(score);
            body.setAnswer(answerList);
            MResult result = new MResult();
            result.setBody(body);

            String authorization_token = session.getUserDetails();
            // Final for use inside the callback, which dismisses it first on both success and
            // failure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API service = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = service.baseline2Post(authorization_token, "APP", result);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Success requires this exact message. Any other success text does
                            // nothing and leaves the user on this screen to retry.
                            if (response.body().getMessage().equals("answer submited successfully")) {

                                // Writes 1 under ListStatus in NEWLISTSTATE before navigating.
                                SharedPreferences state = getSharedPreferences("NEWLISTSTATE", MODE_PRIVATE);
                                SharedPreferences.Editor editor = state.edit();
                                editor.putInt("ListStatus", 1);
                                editor.apply();

                                // The next id goes into NEXTUUID/UUID, the key onCreate falls back
                                // to when no "SubModule" extra is given.
                                String uuid = response.body().getData().getNextuuid();
                                SharedPreferences bid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = bid.edit();
                                editor2.putString("UUID", uuid);
                                editor2.apply();

                                SharedPreferences next = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editorNxt = next.edit();
                                // Labels the source for the next screen under SOURCE in
                                // NEXTSOURCE.
                                editorNxt.putString("SOURCE", "module 1.4.1.2");
                                editorNxt.apply();
                                // The next screen gets a Bundle under the extra "BUNDLE" holding
                                // "ARRAYLIST" and "SCORE".
                                Intent intent = new Intent(BaselineTest1_4.this, BaselineTest1_4_2.class);
                                Bundle bundle = new Bundle();
                                // The cast needs arrayList to be an ArrayList at runtime. If it is
                                // not, a ClassCastException reaches the catch below and shows
                                // try-again instead of navigating.
                                bundle.putParcelableArrayList("ARRAYLIST", (ArrayList<? extends Parcelable>) arrayList);
                                bundle.putInt("SCORE", score);
                                intent.putExtra("BUNDLE", bundle);
                                Log.e("CHECKARRAYLIST", ""+bundle);
                                startActivity(intent);
                                // Finishing means the next screen cannot return to this one
                                // through the back stack.
                                finish();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaselineTest1_4.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Same conversion as the load path, but with a larger message set,
                        // including "should be 10 statement", "invalid uuid" and "token not
                        // found".
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                                    try {
                                        MBaseLine2 error = converter.convert(response.errorBody());
                                        String msgError = error.getMessage();
                                        int cntError = -1;
                                        // An unmatched message leaves -1 and shows nothing. A null
                                        // message throws NullPointerException, caught below.
                                        switch (msgError) {
                                            case "should be 10 statement":
                                                cntError = 0;
                                                break;
                                            case "token not match":
                                                cntError = 1;
                                                break;
                                            case "json Key Error":
                                                cntError = 2;
                                                break;
                                            case "invalid uuid":
                                                cntError = 3;
                                                break;
                                            case "access denied":
                                                cntError = 4;
                                                break;
                                            case "token not found":
                                                cntError = 5;
                                                break;
                                            case "required currentsubmoduleid key":
                                                cntError = 6;
                                                break;
                                            case "required currentsubmoduleid field":
                                                cntError = 7;
                                                break;
                                            case "required event key":
                                                cntError = 8;
                                                break;
                                            case "invalid event":
                                                cntError = 9;
                                                break;
                                            case "token not matches please re-login":
                                                cntError = 10;
                                                break;
                                            case "required submoduleid key":
                                                cntError = 11;
                                                break;
                                            case "not null submoduleid field":
                                                cntError = 12;
                                                break;
                                            case "wrong submodule id":
                                                cntError = 13;
                                                break;
                                            case "complete previous module first":
                                                cntError = 14;
                                                break;
                                        }

                                        // Codes 0, 1, 4, 12 and 14 show dialogs, 5 and 10 force a
                                        // re-login, and the rest are only logged. Here "token not
                                        // match" shows a dialog, unlike the load path, which
                                        // forces a re-login for it.
                                        switch (cntError) {
                                            case 0:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgShouldBe10Statement));
                                                break;
                                            case 1:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgTokenNotMatch));
                                                break;
                                            case 2:
                                                Log.e("NEGATIVE_RESPONSE", "json key error");
                                                break;
                                            case 3:
                                                Log.e("NEGATIVE_RESPONSE", "invalid uuid");
                                                break;
                                            case 4:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;
                                            case 5:
                                                AlertDialogManager.sessionExpireRelogin(BaselineTest1_4.this, getString(R.string.msgTokenNotFound));
                                                break;
                                            case 6:
                                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                                break;
                                            case 7:
                                                Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                                break;
                                            case 8:
                                                Log.e("NEGATIVE_RESPONSE", "required event key");
                                                break;
                                            case 9:
                                                Log.e("NEGATIVE_RESPONSE", "invalid event");
                                                break;
                                            case 10:
                                                AlertDialogManager.sessionExpireRelogin(BaselineTest1_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case 11:
                                                Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                                break;
                                            case 12:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                                break;
                                            case 13:
                                                Log.e("NEGATIVE_RESPONSE", "wrong submoduleid");
                                                break;
                                            case 14:
                                                AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                        getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                break;
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        // Handles a failed error-body conversion or a runtime
                                        // exception such as a null message.
                                        AlertDialogManager.showDialog(BaselineTest1_4.this,
                                                getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Network-level failure: a short error toast, then the progress bar is
                    // dismissed.
                    Toasty.error(BaselineTest1_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here. Other items go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(BaselineTest1_4.this);
            // Resets the adapter's static cntSelected counter to 0 when leaving this way, since a
            // static field outlives this activity instance.
            StateMd1ListAdapter.cntSelected = 0;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
