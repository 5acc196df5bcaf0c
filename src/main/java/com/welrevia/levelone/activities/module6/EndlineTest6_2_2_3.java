/*
 * Loads a set of statements from the server for one sub-module, lets the user pick exactly three
 * of them in a list, and submits their ids to the same endpoint. onCreate runs init, reads the
 * sub-module id from the "NEXTUUID" preferences and calls getAllStatements, which sends event
 * "start" and builds the list adapter from the reply. The Next button reads the adapter's
 * selection, fills the shared answerSec2 object and calls sendSelectedList. On a "module6 finish"
 * reply that method updates several preference files and opens a non-cancelable dialog whose
 * button leads to Dashboard. Both requests share the session token and subMobId, and Next does
 * nothing until the first request has created the adapter.
 */
package com.welrevia.levelone.activities.module6;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.adapter.endlinetest.EndlineTestSection2_2Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module6API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
import com.welrevia.levelone.model.moduleone.baseline2.sectiontwo.AnswerSec2;
import com.welrevia.levelone.model.moduleone.baseline2.sectiontwo.BodySec2;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer through init, initViews, initToolbar, initOther and
 * checkValidation, and the connectivity listener through onNetworkConnectionChanged.
 */
public class EndlineTest6_2_2_3 extends BaseActivity implements  ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView recyclerview;
    /**
     * Stays null until a successful "start" reply with message "ok"; the Next click returns early
     * while it is null.
     */
    private EndlineTestSection2_2Adapter endlineTestSection2_2Adapter;
    /**
     * Holds an empty list from initOther until the "start" reply replaces it with the server's
     * statements, which are handed to the adapter.
     */
    private List<MBaseLine2Statement> mStatementsList;
    /**
     * Read from the adapter at each Next click; only a list of exactly three is submitted.
     */
    private List<MBaseLine2Statement> mStatementsNewList;
    /**
     * Data of the "start" reply, kept only to pull its statements out.
     */
    private MBaseLine2Data mBaseLine2Data;
    /**
     * Data of the finish reply; its isModule7 value is copied into the REGISTRATION preferences.
     */
    private MBaseLine2Data mData;
    private Button btnNext;
    /**
     * Static, so it can be reached without a reference to this activity; initViews assigns it the
     * view of the current instance, so each new creation replaces it.
     */
    public static TextView tvSelectedCount;
    private SessionManager session;
    /**
     * Empty until onCreate reads it from preferences, which happens only in the connected branch;
     * both requests send whatever value it holds.
     */
    private String subMobId = "";
    /**
     * Filled from the REGISTRATION preference USER_TYPE when the finish reply arrives.
     */
    private String userType;
    /**
     * One instance reused across clicks; the click handler overwrites its three options right
     * before sendSelectedList puts it into the request body.
     */
    private final AnswerSec2 answerSec2 = new AnswerSec2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2_3);
        // Must run before the request below, because getAllStatements needs the session created in
        // initOther and the RecyclerView found in initViews.
        init();

        /**
         * getAllStatements  api call
         **/
        if (isConnected()) {
            // The sub-module id is read only when connected. When offline it stays empty and no
            // statements are loaded, since onNetworkConnectionChanged shows a dialog but does not
            // repeat this call.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
            subMobId = sharedPreferences.getString("UUID", "");
            getAllStatements(subMobId);
        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        /**
         * btnNext click to send data to the server
         **/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity, then an adapter must exist, then the
                // selection count. A click before the statements have loaded returns without any
                // message.
                if (isConnected()) {
                    if (endlineTestSection2_2Adapter == null)
                        return;
                    mStatementsNewList = endlineTestSection2_2Adapter.getSeletedList();
                    // Any count other than three shows the warning dialog and sends nothing; for
                    // example, two or four picks both stop here.
                    if (mStatementsNewList.size() != 3) {
                        AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecTwoWarn));
                    } else {
                        // Each pass writes the same values: list positions 0, 1 and 2 go to
                        // option1, option2 and option3, in the order getSeletedList returns them.
                        for (int i = 0; i < mStatementsNewList.size(); i++) {
                            answerSec2.setOption1((mStatementsNewList.get(0).getStatementId()));
                            answerSec2.setOption2((mStatementsNewList.get(1).getStatementId()));
                            answerSec2.setOption3((mStatementsNewList.get(2).getStatementId()));
                        }
                        // Sends the same sub-module id that was used to load the statements.
                        sendSelectedList(subMobId);
                    }
                } else {
                    AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    //init ToolBar
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        // A zero inset lets the logo sit at the start edge next to the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0); // set logo on LEFT
        setSupportActionBar(toolbar);
        // setSupportActionBar just above makes getSupportActionBar non-null here. The title is
        // hidden so that only the logo shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //init Views
    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // The item view cache size is set later, in the "start" reply handler, once the number of
        // statements is known.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(EndlineTest6_2_2_3.this);
        recyclerview.setLayoutManager(lm);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The button is found here so that onCreate can attach its click listener after init
        // returns.
        btnNext = findViewById(R.id.btbNext);
        TextView tvInstruction;
        TextView tvTitleID;
        TextView tvTitle;

        tvInstruction =  findViewById(R.id.tvInstruction);
        // Assigns the static field to this instance's view.
        tvSelectedCount =findViewById(R.id.tvSelectedCount);
        // The instruction and title texts are fixed string resources; only the list content comes
        // from the server.
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineSecTwoInstrct));

         tvTitleID =  findViewById(R.id.tvTitleId);
         tvTitle =  findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM6_2EndlineTestTwo));
    }

    //init Other
    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(EndlineTest6_2_2_3.this);
        // Provides the token sent with both requests, so it has to exist before getAllStatements
        // runs.
        session = new SessionManager(EndlineTest6_2_2_3.this);
        // Gives the list field a non-null starting value before any server data arrives.
        mStatementsList = new ArrayList<>();
    }

    //init
    @Override
    public void init() {
        // Views are found first, then the toolbar is set up, then the session and list are
        // created. All three steps finish before onCreate makes the first request.
        initViews();
        initToolbar();
        initOther();
    }

    //Check Network Connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows the dialog; regaining the connection does nothing. Any
        // exception thrown while showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }

    /**
     * getAllStatements  api call
     **/
    private void getAllStatements(String subModuleId) {

        try {
            // The request body carries the sub-module id and the event "start", wrapped in an
            // MResult envelope.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subModuleId);
            mBody.setEvent("start");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The token and the literal "APP" are passed to the endline2 call alongside the body.
            String token = session.getUserDetails();
            // The progress bar is shown before the call is queued and is dismissed first in both
            // callbacks, so it closes on every reply and on every failure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_2_2_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // Runs asynchronously through Retrofit; on Android its callbacks arrive on the main
            // thread, so they can touch views directly.
            RetroFitClient.getClient().create(Module6API.class).endline2(token, "APP", mResult).enqueue(new retrofit2.Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        /** response.isSuccessful() is true **/
                        try {
                            // Only the message "ok" builds the list; any other message in a
                            // successful reply leaves the screen empty without a dialog. A null
                            // body or null data throws here and ends in the try-again dialog.
                            if (response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getStatements();
                                // The cache is sized to the number of statements, so off-screen
                                // rows are kept rather than rebound while scrolling.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                endlineTestSection2_2Adapter = new EndlineTestSection2_2Adapter(mStatementsList, EndlineTest6_2_2_3.this, 2);
                                recyclerview.setAdapter(endlineTestSection2_2Adapter);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        /** response.isSuccessful() is false **/
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    // Parses the error body with Retrofit's converter for the same
                                    // reply type, so that its message field can be matched below.
                                    Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                                    try {
                                        MBaseLine2 error = converter.convert(response.errorBody());
                                        // A message that matches no case shows nothing. A null
                                        // message makes the switch throw a NullPointerException,
                                        // which the RuntimeException branch turns into the
                                        // try-again dialog.
                                        switch (error.getMessage()) {
                                            case "token not found":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                                break;
                                            case "required currentsubmoduleid key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                                break;
                                            case "required currentsubmoduleid field":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                                break;
                                            case "required event key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                                break;
                                            case "invalid event":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                                break;
                                            case "token not matches please re-login":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case "required submoduleid key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                                break;
                                            case "access denied":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;
                                            case "not null submoduleid field":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                                break;
                                            case "wrong submodule id":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                                break;
                                            case "complete previous module first":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                break;
                                            case "invalid uuid":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                                break;
                                            case "json Key Error":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                                break;
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Called for transport failures such as no response at all: a short error
                    // toast is shown and the progress bar is closed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }

            });
        } catch (Exception ignored) {

        }
    }


    /**
     * to send selected answers to the server
     **/
    private void sendSelectedList(String subModuleId) {

        try {
            // Unlike the "start" request, this body sets no event. It carries the sub-module id
            // and the three chosen statement ids, and goes to the same endline2 endpoint.
            BodySec2 mBody = new BodySec2();
            mBody.setSubmoduleid(subModuleId);
            mBody.setAnswer(answerSec2);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_2_2_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClient().create(Module6API.class).endline2(token, "APP", mResult).enqueue(new retrofit2.Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        /** response.isSuccessful() is true **/
                        try {
                            // Only the message "module6 finish" triggers the completion steps
                            // below; any other successful message does nothing visible.
                            if (response.body().getMessage().equals("module6 finish")) {
                                mData = response.body().getData();

                                SharedPreferences.Editor editor7 = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
                                // The flag from the reply data is stored as MODULE_7 in the
                                // REGISTRATION preferences; apply writes it asynchronously.
                                boolean MODULE_7 = mData.isModule7();
                                editor7.putBoolean("MODULE_7", MODULE_7);
                                editor7.apply();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                // IDLIST holds a JSON array of integers; it is an empty string
                                // when it was never written.
                                String idList = sharedPreferences.getString("IDLIST", "");

                                Type type = new TypeToken<ArrayList<Integer>>() {
                                }.getType();
                                // Gson returns null for an empty string, which the next line
                                // replaces with a new list.
                                List<Integer> arrayList = new Gson().fromJson(idList, type);
                                if (arrayList == null) arrayList = new ArrayList<>();

                                // mark module 6 as completed
                                arrayList.add(6);
                                String updat = new Gson().toJson(arrayList);


                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                editor.putString("IDLIST", updat);
                                editor.apply();


                                SharedPreferences.Editor editor7M = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                // Records "module 7" under SOURCE in the NEXTSOURCE preferences.
                                editor7M.putString("SOURCE", "module 7");
                                editor7M.apply();

                                /** setCompleteSubModuleList and getCompleteModuleList **/
                                SharedPrefSingleton.setCompleteSubModuleList(EndlineTest6_2_2_3.this, "module 6.2", "module 6");
                                SharedPrefSingleton.getCompleteModuleList(EndlineTest6_2_2_3.this, "module 6.2");

                                /** Shared Preferences flag for the initial popup **/
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                // Sets POPUP_FLAG to 1 in the INIT_POPUP preferences.
                                editor1.putInt("POPUP_FLAG", 1);
                                editor1.apply();

                                /**Dialog Code **/
                                String title = " ' " + getString(R.string.msgM6_2EndlineTestTwo) + " ' " + getString(R.string.msg1TO5_1Success);
                                String message = getString(R.string.msgModuleComplete) + " ' " + getString(R.string.md_ModuleSix) + " ' " + getString(R.string.msg1TO5_1Success);

                                // fetching end date from shared preference for dialog
                                SharedPreferences sharedPreference = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                // END_DATE is read in year-month-day form and reformatted below to
                                // day-month-year.
                                String endDate = sharedPreference.getString("END_DATE", "");
                                userType = sharedPreference.getString("USER_TYPE", "");

                                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                                try {
                                    Date oneWayTripDate = input.parse(endDate);                 // parse input
                                    SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                                    // On a ParseException, including the empty default, the catch
                                    // below leaves endDate as the raw stored string.
                                    endDate = output.format(oneWayTripDate);    // format output
                                } catch (ParseException e) {
                                }
                                // Shown only after every preference write above has been applied.
                                moduleFinishDialog(title, message, endDate);
                            }
                        } catch (Exception e) {
                            // Any exception in the finish handling, such as a null body or null
                            // data, ends here; writes already applied before the failure are not
                            // undone.
                            AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        /** response.isSuccessful() is false **/
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                                    try {
                                        MBaseLine2 error = converter.convert(response.errorBody());
                                        switch (error.getMessage()) {

                                            case "token not found":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                                break;
                                            case "required currentsubmoduleid key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                                break;
                                            case "required currentsubmoduleid field":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                                break;
                                            case "required event key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                                break;
                                            case "invalid event":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                                break;
                                            case "token not matches please re-login":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                                break;
                                            case "required submoduleid key":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                                break;
                                            case "access denied":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                                break;
                                            case "not null submoduleid field":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                                break;
                                            case "wrong submodule id":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                                break;
                                            case "complete previous module first":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                                break;
                                            case "invalid uuid":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                                break;
                                            case "json Key Error":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                                break;
                                            // The only case found in the submit handler and not in
                                            // the load handler.
                                            case "should be 3 statement":
                                                AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msgShouldBe3Statement));
                                                break;
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        AlertDialogManager.showDialog(EndlineTest6_2_2_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Same handling as for the load request: a toast, then the progress bar is
                    // closed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }

            });
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; the selection-count check is done in the Next click handler
        // instead.
        return false;
    }

    // Method for backArrow selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Hands the up-arrow press to AlertDialogManager.backPressed.
            AlertDialogManager.backPressed(EndlineTest6_2_2_3.this);
            // Resets the adapter's static cntSelected counter to 0. The field is static, so its
            // value is shared by every adapter instance and would otherwise carry over.
            EndlineTestSection2_2Adapter.cntSelected = 0;
            // Returning true consumes the event, so the superclass does not also handle the home
            // item.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body consumes the system back key, so the up arrow in the toolbar is the only way
     * back handled here.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Popup dialog method
     **/
    private void moduleFinishDialog(String title, String message, String date) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and taps outside do not close it; only the OK button
        // below does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.module_finish_dialog);

        TextView textView = dialog.findViewById(R.id.tvPopupTitle);
        textView.setText(title);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);
        // setTextAlignment needs API level 17 (JELLY_BEAN_MR1), so older devices keep the layout's
        // default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }


        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText(getString(R.string.msg_Ok));
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before Dashboard starts. This activity is not finished,
                // so it stays on the back stack.
                dialog.dismiss();
                Intent intentNext = new Intent(EndlineTest6_2_2_3.this, Dashboard.class);
                startActivity(intentNext);
            }
        });

        // The dialog is shown from the reply callback, which runs on the main thread.
        dialog.show();
    }
}
