/*
 * Shows a ranking test for one submodule: it loads a set of statements from the server, shuffles
 * them into a RecyclerView list, and lets the user pick ten of them in order through
 * EndlineTest1ListAdapter. onCreate runs init first to build the views, toolbar and session. It
 * then takes the submodule id from the intent or from stored preferences and, when online,
 * requests the statements with a "start" event. The Next button scores the ten picks and builds
 * ranked answers in the shared fields score and answerList, which sendSelectedList posts to the
 * same endpoint. When the submission is accepted, it stores a status flag, hands the picks and
 * score to EndlineTest6_2_2, and finishes.
 */
package com.welrevia.levelone.activities.module6;

import android.content.Context;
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
import com.welrevia.levelone.adapter.endlinetest.EndlineTest1ListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module6API;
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
 * Implementing ConnectivityReceiverListener gives this screen onNetworkConnectionChanged, which
 * reacts to connectivity changes while the test is open.
 */
public class EndlineTest6_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private SessionManager session;
    /**
     * Holds the picks the adapter returned at the last Next press, in selection order. That order
     * sets each answer's rank, and the same list is passed on to the next screen.
     */
    private List<MBaseLine2Statement> arrayList;
    private MBaseLine2Data mBaseLine2Data;
    /**
     * Holds the statements from the last "ok" load, shuffled, and stays an empty list until that
     * load arrives.
     */
    private List<MBaseLine2Statement> mStatementsList;
    private RecyclerView recyclerview;
    private EndlineTest1ListAdapter endlineTest1ListAdapter;
    /**
     * The submodule id sent in both requests. It comes from the "SubModule" extra or else from
     * stored preferences, where a missing key gives the empty string.
     */
    private String subMobId = "";
    /**
     * Counts +1 for each positive pick and -1 for each other pick. With exactly ten picks that is
     * 2p - 10 for p positives, so the value lies between -10 and 10 and is always even.
     */
    private int score;
    private Button btnNext;
    /**
     * Reused across submissions and cleared before each rebuild, so it never holds more than the
     * current ten answers.
     */
    private final List<Answer> answerList = new ArrayList<>();
    /**
     * Because this field is static, it points at the view of the most recently created instance.
     * It is assigned in initViews.
     */
    public static TextView tvPrevNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4);

        // init must run before the load below. getAllStatements needs session from initOther and
        // recyclerview from initViews, and the click listener further down needs btnNext.
        init();

        try {
            //Getting Intent
            Bundle extras = getIntent().getExtras();
            // If there are no extras, or the extras lack "SubModule", the id comes from the
            // "NEXTUUID" preferences. An absent "UUID" entry gives "", which is then sent as is.
            if (extras == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = pref.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = pref.getString("UUID", "");
                }
            }
            // The value "UNLOCK" skips both the statement load and the tracking below. The adapter
            // then stays null, so pressing Next does nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {

                    getAllStatements(subMobId);

                    // The "TRACK6_2" flag defaults to true, so the source event fires on the first
                    // connected load. The flag is then written false, so later loads skip the
                    // event until the preference is reset.
                    SharedPreferences getTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    boolean isTrackSource = getTrackSource.getBoolean("TRACK6_2", true);
                    if (isTrackSource) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK6_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }


        // Connectivity is checked again when the button is pressed, since the network may have
        // changed after the load.
        btnNext.setOnClickListener(view -> {
            if (isConnected()) {

                // A null adapter means no statement list has been set up yet, so the press is
                // ignored.
                if (endlineTest1ListAdapter == null)
                    return;
                arrayList = endlineTest1ListAdapter.getSeletedList();

                // Exactly ten picks are required. Fewer or more shows the msgNeedTen dialog and
                // sends nothing.
                if (arrayList.size() == 10) {
                    // Start from a clean state so a retried submission is not counted twice
                    score = 0;
                    answerList.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).isPositive()) score++;
                        else score--;
                    }
                    if (arrayList.size() == 10) {
                        // Each rank is the 1-based position in the pick list, stored as a string,
                        // so the first pick gets "1" and the tenth gets "10".
                        for (int i = 0; i < arrayList.size(); i++) {
                            Answer answer = new Answer();
                            answer.setStatement(arrayList.get(i).getStatementId());
                            answer.setRank(String.valueOf(i + 1));
                            answerList.add(answer);
                        }
                    }
                    // sendSelectedList reads score and answerList from the fields, so both must be
                    // filled before this call.
                    sendSelectedList(subMobId);
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.dialog_title),
                            getString(R.string.msgNeedTen));
                }
            } else {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            }
        });
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two lines must follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btbNext);
        TextView textInstruction = findViewById(R.id.tvInstruction);
        textInstruction.setText(getString(R.string.msgM1_4mBaseLineInstr));
        TextView tvTitleId = findViewById(R.id.tvTitleId);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM6_2EndlineTestTwo));
        tvPrevNext = findViewById(R.id.tvPrevNext);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        new ActivityLayoutAnimation(this);

        session = new SessionManager(this);
        // Starts as an empty list so mStatementsList is non-null before the first response
        // replaces it.
        mStatementsList = new ArrayList<>();
    }

    /**
     * The order is views, then toolbar, then the rest of the setup; none of the three reads state
     * set by a later one.
     */
    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported here; a regained connection does not reload the
        // statements.
        if (!isConnected) {
            // Any exception thrown while showing the dialog is ignored, so a connectivity change
            // never ends the screen.
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    private void getAllStatements(String submodId) {
        try {
            // The "start" event with no answers marks this as the load request. sendSelectedList
            // posts to the same endline2 endpoint with a score and answers instead.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(submodId);
            mBody.setEvent("start");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The session's user details go as the first argument of endline2, together with the
            // fixed value "APP".
            String userDetails = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClient().create(Module6API.class)
                    .endline2(userDetails, "APP", mResult)
                    .enqueue(new Callback<MBaseLine2>() {
                        @Override
                        public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                            // The progress bar is dismissed first so it disappears whichever
                            // branch follows. onFailure dismisses it too.
                            loadingProgressBar.dismissProgressBar();
                            // A 2xx reply whose message is not "ok" changes nothing on screen. A
                            // null body or null data throws into the catch below, which shows the
                            // try-again dialog.
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body().getMessage().equals("ok")) {
                                        mBaseLine2Data = response.body().getData();
                                        mStatementsList = mBaseLine2Data.getStatements();
                                        // The view cache is sized to the statement count, so every
                                        // row view stays cached instead of being rebound as the
                                        // user scrolls.
                                        recyclerview.setItemViewCacheSize(mStatementsList.size());
                                        // Shuffling before the adapter is built gives a new
                                        // statement order on each load.
                                        Collections.shuffle(mStatementsList);
                                        endlineTest1ListAdapter = new EndlineTest1ListAdapter
                                                (mStatementsList, EndlineTest6_2.this);
                                        recyclerview.setAdapter(endlineTest1ListAdapter);
                                    }
                                } catch (Exception e) {
                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } else {
                                if (response != null && !response.isSuccessful()) {
                                    if (response.errorBody() != null) {
                                        // Error replies are parsed with the client's own converter
                                        // into MBaseLine2 so the server's message text can be
                                        // read.
                                        Converter<ResponseBody, MBaseLine2> converter =
                                                RetroFitClient.getClient().responseBodyConverter
                                                        (MBaseLine2.class, new Annotation[0]);
                                        MBaseLine2 mBaseLine2;
                                        try {
                                            mBaseLine2 = converter.convert(response.errorBody());
                                            // String.valueOf turns a null message into "null",
                                            // which falls through to default instead of throwing
                                            // inside the switch.
                                            switch (String.valueOf(mBaseLine2.getMessage())) {
                                                // Both token messages send the user to re-login. The
                                                // key-format messages are only logged during this
                                                // load, the others show a matching dialog, and
                                                // unknown messages do nothing.
                                                case "token not found":
                                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2.this,
                                                            getString(R.string.msgTokenNotFound));
                                                    break;
                                                case "required currentsubmoduleid key":
                                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                                    break;
                                                case "required currentsubmoduleid field":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title),
                                                            getString(R.string.msgRequiredCurrentsubmoduleidField));
                                                    break;
                                                case "required event key":
                                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                                    break;
                                                case "invalid event":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                                    break;
                                                case "token not matches please re-login":
                                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2.this,
                                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                    break;
                                                case "required submoduleid key":
                                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                                    break;
                                                case "access denied":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                    break;
                                                case "not null submoduleid field":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                                    break;
                                                case "wrong submodule id":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                                    break;
                                                case "complete previous module first":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                    break;
                                                case "json Key Error":
                                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } catch (IOException e) {
                                            // An error body that cannot be parsed shows the
                                            // generic try-again dialog.
                                            AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                            // A network or conversion failure shows a short error toast and
                            // removes the progress bar.
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                                    Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });

        } catch (Exception e) {
            // An exception while building or enqueuing the request shows the same toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }


    }

    private void sendSelectedList(String submodId) {
        try {
            // The body carries the submodule id, the score and the ranked answers computed by the
            // Next button; no event is set here.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(submodId);
            mBody.setScore(score);
            mBody.setAnswer(answerList);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String userDetails = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module6API.class)
                    .endline2(userDetails, "APP", mResult)
                    .enqueue(new Callback<MBaseLine2>() {
                        @Override
                        public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful())
                                try {
                                    // Only this exact message counts as accepted. Any other 2xx
                                    // message leaves the user on this screen without feedback.
                                    if (response.body().getMessage().equals("answer submited successfully")) {
                                        // Stores status 1 under "ListStatuss" in the
                                        // "NEWLISTSTATEE" preferences before leaving.
                                        SharedPreferences sharedPreferences = getSharedPreferences("NEWLISTSTATEE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("ListStatuss", 1);
                                        editor.apply();
                                        Intent intent = new Intent(EndlineTest6_2.this, EndlineTest6_2_2.class);
                                        Bundle bundle = new Bundle();
                                        // This cast needs the adapter's list to be an ArrayList of
                                        // Parcelable items. Otherwise the ClassCastException
                                        // reaches the catch, and the try-again dialog shows
                                        // instead of moving on.
                                        bundle.putParcelableArrayList("ARRAYLIST", (ArrayList<? extends Parcelable>) arrayList);
                                        bundle.putInt("SCORE", score);
                                        intent.putExtra("BUNDLE", bundle);
                                        startActivity(intent);
                                        // finish removes this screen, so going back from the next
                                        // one does not return here.
                                        finish();
                                    }
                                } catch (Exception e) {
                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            else {
                                if (response != null && !response.isSuccessful()) {
                                    if (response.errorBody() != null) {
                                        Converter<ResponseBody, MBaseLine2>
                                                converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class,
                                                new Annotation[0]);
                                        MBaseLine2 mBaseLine2;

                                        try {
                                            mBaseLine2 = converter.convert(response.errorBody());
                                            // Uses the same message mapping as the load, except
                                            // that each key-format message shows its own dialog
                                            // here and "invalid uuid" is also handled.
                                            switch (String.valueOf(mBaseLine2.getMessage())) {
                                                case "token not found":
                                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2.this,
                                                            getString(R.string.msgTokenNotFound));
                                                    break;
                                                case "required currentsubmoduleid key":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title),
                                                            getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                                    break;
                                                case "required currentsubmoduleid field":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title),
                                                            getString(R.string.msgRequiredCurrentsubmoduleidField));
                                                    break;
                                                case "required event key":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                                    break;
                                                case "invalid event":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                                    break;
                                                case "token not matches please re-login":
                                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2.this,
                                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                    break;
                                                case "required submoduleid key":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                                    break;
                                                case "access denied":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                    break;
                                                case "not null submoduleid field":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                                    break;
                                                case "wrong submodule id":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                                    break;
                                                case "complete previous module first":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                    break;
                                                case "invalid uuid":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                                    break;
                                                case "json Key Error":
                                                    AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                            getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } catch (IOException e) {
                                            AlertDialogManager.showDialog(EndlineTest6_2.this,
                                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                            // Failed submissions show a toast and clear the progress bar, and the
                            // picks stay on screen so Next can be pressed again.
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                                    Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();

                        }
                    });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow opens the back-press dialog and resets the adapter's static
        // cntSelected to 0. That counter is shared by all adapter instances, so a later screen
        // using the adapter does not inherit this count.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            EndlineTest1ListAdapter.cntSelected = 0;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an empty body the hardware back key does nothing, so leaving goes through the toolbar
     * up arrow and its dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
