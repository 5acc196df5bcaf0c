/*
 * Loads a list of statements from the server for the submodule id stored in shared preferences,
 * shows them in a drag-to-reorder list, and passes the resulting order on to BaselineTest1_4_2_1.
 * onCreate sets up the views, then getStatementList calls the baseline2 endpoint; an "ok" reply
 * fills statementList, and prepareRecyclerView builds the adapter, adds drag support and records
 * each statement's starting position. When Next is tapped, checkChangePriority compares the
 * adapter's current priority map with those starting positions. A changed order moves straight on
 * and closes this screen, while an unchanged one first asks for confirmation in a popup. Both
 * paths send the priority map and the id-to-text map as intent extras.
 */
package com.welrevia.levelone.activities.module1;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.endlinetest.EndlineTest1ListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.OnStartDragListener;
import com.welrevia.levelone.interfaces.SimpleItemTouchHelperCallback;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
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
 * Setup runs through init(), connectivity changes arrive through onNetworkConnectionChanged, and
 * the hardware back key and toolbar home button are handled separately below.
 */
public class BaselineTest1_4_2 extends BaseActivity implements ActivityInitializer, OnStartDragListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView recyclerview;
    private Button btnNext;
    private SessionManager session;

    /**
     * Rows shown by the adapter. The server's list replaces it wholesale once baseline2 answers
     * "ok", and it is cast to List<MBaseLine2Statement> when handed to the adapter.
     */
    private List<? extends MBaseLine2Statement> statementList;
    private MBaseLine2Data mBaseLine2Data;

    private ItemTouchHelper mItemTouchHelper;
    private EndlineTest1ListAdapter stateMd1ListAdapter;
    /**
     * Set by checkChangePriority; true once any statement sits at a position other than its
     * starting one.
     */
    private boolean changePriority;
    /**
     * Latest map read from the adapter's getPriorityList, keyed like originalHashMap; it is
     * re-read on every Next tap and on Yes in the popup.
     */
    private HashMap<Integer, String> priorityHashMap;
    /**
     * Maps each statement id to its 1-based starting position as a string, e.g. the third
     * statement with id 14 gives 14 -> "3". It is the baseline for detecting reordering.
     */
    private final HashMap<Integer, String> originalHashMap = new HashMap<>();
    /**
     * Maps each statement id to its statement text; it is captured together with originalHashMap
     * and forwarded to the next screen.
     */
    private final HashMap<Integer, String> originalStatementHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2);
        init(); //Initializing Toolbar, Views
        recyclerview = findViewById(R.id.recyclerview);
        // Starts empty so the list is non-null before the server replies.
        statementList = new ArrayList<>();
        // ListStatus chooses between the two startup paths below; with no stored value it reads 0
        // and takes the else path.
        final SharedPreferences sharedPreferences = getSharedPreferences("NEWLISTSTATE", MODE_PRIVATE);
        int  val = sharedPreferences.getInt("ListStatus", 0);
        Log.e("cdscdscdscd","111111Val\t"+val);

        if (val == 1) {
            Log.e("cdscdscdscd","222222Val\t"+val);
            try {
                Intent intent = getIntent();
                Bundle args = intent.getBundleExtra("BUNDLE");
                statementList = new ArrayList<>();
                if (statementList.size() != 0) {
                    statementList = args.getParcelableArrayList("ARRAYLIST");
                    prepareRecyclerView();
                } else {
                    if (isConnected()) {
                        // The submodule id to fetch comes from the NEXTUUID preferences, and the
                        // empty default is sent as-is if none was stored.
                        SharedPreferences sharedpreferences = getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        String nextUUID = sharedpreferences.getString("UUID", "");
                        //Api call to get the statements of this activity
                      getStatementList(nextUUID);
                        // On this path the source event is logged on every entry, with no
                        // TRACK1_4_2 check.
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);

                    } else {
                        AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
            }
        } else {
            try {
                Log.e("cdscdscdscd","333333Val\t"+val);
                if (isConnected()) {
                    SharedPreferences sharedpreferences = getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    String nextUUID = sharedpreferences.getString("UUID", "");
                    getStatementList(nextUUID);
                    // The TRACK1_4_2 flag defaults to true and is cleared right after, so the
                    // source event is logged only on the first visit through this path.
                    boolean trackStatus= getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK1_4_2", true);
                    if(trackStatus) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor= getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK1_4_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } catch (Exception e) {
            }
        }
        // Next does nothing until prepareRecyclerView has created the adapter, that is, until the
        // statement list has loaded.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateMd1ListAdapter == null) {
                    return;
                }
                // Read again on each tap so that drags made since the last tap are counted.
                priorityHashMap = stateMd1ListAdapter.getPriorityList();
                checkChangePriority();
                // A changed order continues directly and finishes this screen so it is not
                // returned to. An unchanged order asks the user first through the popup.
                if (changePriority) {
                    Intent intent = new Intent(BaselineTest1_4_2.this, BaselineTest1_4_2_1.class);
                    intent.putExtra("PRIORITYHASHMAP", priorityHashMap);
                    intent.putExtra("STATEMENTHASHMAP", originalStatementHashMap);
                    startActivity(intent);
                    finish();

                } else {
                    displayPrioritySubmitConfirmPopup();
                }
            }
        });

    }

    /**
     * Shows the app logo instead of a title and enables the home button, whose taps reach
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * btnNext is assigned only here, so this must run before onCreate attaches the click listener.
     */
    @Override
    public void initViews() {
        btnNext = findViewById(R.id.btbNext);
        TextView tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineInstrT));
        TextView tvTitleId = findViewById(R.id.tvTitleId);
        tvTitleId.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
    }

    /**
     * session supplies the auth token for getStatementList, so this has to run before any fetch.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
    }


    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Left empty so the hardware back key keeps the user on this screen; the toolbar home button
     * is the handled way back.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    /**
     * Order matters: initViews assigns btnNext and initOther creates session, and onCreate uses
     * both afterwards.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Only a lost connection is reported; regaining the connection does not fetch the statements
     * again.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The cache size equals the number of statements, so every row's view is kept instead of
        // being recycled; for example, 10 statements keep 10 views.
        recyclerview.setItemViewCacheSize(statementList.size());
        // The adapter is created even for an empty list, which lets the Next handler proceed. It
        // is attached, and drag support added, only when there are statements.
        stateMd1ListAdapter = new EndlineTest1ListAdapter((List<MBaseLine2Statement>) statementList, BaselineTest1_4_2.this, this);
        if (statementList.size() != 0) {
            recyclerview.setAdapter(stateMd1ListAdapter);
            // Starting positions are captured before ItemTouchHelper is attached, so no drag can
            // happen first.
            getOriginalHashMap();
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(stateMd1ListAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerview);
        }
    }

    /**
     * Records each statement's starting position and text, keyed by the numeric statement id. The
     * maps are filled only when exactly 10 statements arrived; with any other count they stay
     * empty. An exception is printed and leaves the maps partly filled.
     */
    private void getOriginalHashMap() {
        try {
            if (statementList.size() == 10) {
                for (int i = 0; i < statementList.size(); i++) {
                    // Positions are stored as 1-based strings so they compare by equals with the
                    // adapter's String values, e.g. index 0 becomes "1".
                    originalHashMap.put(Integer.valueOf(statementList.get(i).getStatementId()), String.valueOf(i + 1));
                    originalStatementHashMap.put(Integer.valueOf(statementList.get(i).getStatementId()), statementList.get(i).getStatement());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the submodule id and session token to baseline2 asynchronously, and the result arrives
     * in the callbacks below. A progress bar stays up until either callback dismisses it.
     */
    private void getStatementList(String uuId) {
        try {
            MBody module3Body = new MBody();
            module3Body.setSubmoduleid(uuId);

            MResult module3Request = new MResult();
            module3Request.setBody(module3Body);

            //Token
            String token = session.getUserDetails();
           final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(BaselineTest1_4_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClient().create(Module1API.class)
                    .baseline2(token, "APP", module3Request)
                    .enqueue(new Callback<MBaseLine2>() {
                        @Override
                        public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {

                            // Dismissed first so every outcome below, including the error dialogs,
                            // leaves it closed.
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // A successful response whose message is not "ok" shows
                                    // nothing. A null body or null data throws into the catch,
                                    // which shows the try-again dialog.
                                    if (response.body().getMessage().equals("ok")) {
                                        mBaseLine2Data = response.body().getData();
                                        statementList = new ArrayList<>();
                                        statementList = mBaseLine2Data.getStatements();
                                        prepareRecyclerView();
                                    }
                                } catch (Exception e) {
                                    AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                // Error bodies are parsed with Retrofit's converter for MBaseLine2
                                // so the server's message can be read.
                                Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                                try {
                                    MBaseLine2 mBaseLine32 = converter.convert(response.errorBody());
                                    // Known messages either show a dialog, force a re-login on
                                    // token mismatch, or are only logged, and unknown messages do
                                    // nothing. A null message makes the switch throw
                                    // NullPointerException, which the catch below turns into the
                                    // try-again dialog.
                                    switch (mBaseLine32.getMessage()) {
                                        case "json Key Error":
                                            Log.e("NEGATIVE_RESPONSE", "json key error");
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));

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
                                            AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "token not match":
                                            AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2.this, getString(R.string.msgTokenNotMatch) );
                                            break;
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        case "not null submoduleid field":
                                            AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                            break;
                                        case "wrong submodule id":
                                            Log.e("NEGATIVE_RESPONSE", "wrong submodule id");

                                            break;
                                        case "complete previous module first":
                                            AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                            break;

                                    }
                                } catch (IOException | RuntimeException e) {
                                    AlertDialogManager.showDialog(BaselineTest1_4_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                            // A failed call shows only a toast and does not retry. No adapter
                            // exists afterwards, so Next stays inert.
                            Toasty.error(BaselineTest1_4_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets changePriority from the first entry whose value differs from originalHashMap, then
     * stops. E.g. original {12->"1", 40->"2"} and current {12->"2", 40->"1"}: the first entry
     * checked differs, so the result is true. A key missing from originalHashMap compares against
     * null and counts as a change. An empty current map leaves the previous value in place.
     */
    private void checkChangePriority() {
        for (Map.Entry<Integer, String> integerStringEntry : priorityHashMap.entrySet()) {
            Integer key = integerStringEntry.getKey();
            String value = integerStringEntry.getValue();

            if (value.equals(originalHashMap.get(key))) {
                changePriority = false;
            } else {
                changePriority = true;
                break;
            }
        }
    }

    /**
     * Asks the user to confirm an unchanged order; setCancelable(false) stops the back key from
     * dismissing it.
     */
    private void displayPrioritySubmitConfirmPopup() {
        View dialoglayout = View.inflate(this, R.layout.confirmation_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(dialoglayout);
        alert.setCancelable(false);
        TextView tvMsg = dialoglayout.findViewById(R.id.tvMsg);
        Button btnConfirmYes = dialoglayout.findViewById(R.id.btnConfirmYes);
        Button btnConfirmNo = dialoglayout.findViewById(R.id.btnConfirmNo);
        tvMsg.setText(getString(R.string.msgM1_4mBaseLinePriorityInstr));

        btnConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes sends the maps as they are now and opens the next screen; unlike the direct
                // path from Next, this screen is not finished.
                priorityHashMap = stateMd1ListAdapter.getPriorityList();
                Intent intent = new Intent(BaselineTest1_4_2.this, BaselineTest1_4_2_1.class);
                intent.putExtra("PRIORITYHASHMAP", priorityHashMap);
                intent.putExtra("STATEMENTHASHMAP", originalStatementHashMap);
                startActivity(intent);
                alert.dismiss();

            }
        });
        btnConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the popup, so the user can keep reordering.
                alert.dismiss();

            }
        });
        // The animation style is set on the window attributes before show() so that it applies
        // when the dialog appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to AlertDialogManager.backPressed, and other items fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
