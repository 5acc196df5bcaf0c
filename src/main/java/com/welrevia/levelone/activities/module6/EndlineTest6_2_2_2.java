/*
 * Shows one screen of a module 6 endline test where the user picks exactly three statements from a
 * list supplied by the server, then submits them. On create it binds the views, reads the stored
 * submodule id from the "NEXTUUID" preferences and, if online, asks the endline2 service for the
 * statements with a "start" event. The reply builds an adapter that tracks the user's picks. The
 * Next button sends the three picked ids through the same service. On the success message it
 * stores the returned next id and a source tag, then opens EndlineTest6_2_2_3. Both calls turn
 * known server error messages into dialogs, and the screen can only be left through the toolbar's
 * up arrow.
 */
package com.welrevia.levelone.activities.module6;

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
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.endlinetest.EndlineTestSection2Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module6API;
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
 * Implements the three init steps of ActivityInitializer and receives connectivity changes; the
 * view fields below are filled by initViews, and the data fields by the two service replies.
 */
public class EndlineTest6_2_2_2 extends BaseActivity
        implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView recyclerview;
    /**
     * Statements from the "start" reply; it starts as an empty list in initOther and is replaced
     * only when that reply carries the "ok" message.
     */
    private List<MBaseLine2Statement> mStatementsList;
    /**
     * The adapter's current picks, read again on each Next press; it must hold exactly three
     * entries before anything is submitted.
     */
    private List<MBaseLine2Statement> mStatementsNewList;
    /**
     * Stays null until a successful "start" reply, so a Next press made earlier or after a failed
     * load returns without any message.
     */
    private EndlineTestSection2Adapter endlineTestSection2Adapter;
    private Button btnNext;
    /**
     * Data part of the "start" reply, kept so its statement list can feed the adapter.
     */
    private MBaseLine2Data mBaseLine2Data;
    /**
     * Data part of the submit reply; its next id is written to preferences before this screen
     * moves on.
     */
    private MBaseLine2Data mData;
    /**
     * One answer object shared by every press; each valid press overwrites all three options
     * before sending, so earlier values never leak into a new submission.
     */
    private final AnswerSec2 answerSec2 = new AnswerSec2();
    /**
     * Public and static, so it can be reached through the class without a reference to this
     * activity; it is bound in initViews before any adapter exists.
     */
    public static TextView tvSelectedCount;

    /*----------------------Session Manager-----------------------*/
    private SessionManager session;

    /*-----------------Strings--------------------*/
    private String subMobId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_line_test1_4_2_2);
        // Must run before the code below: it binds btnNext, which gets a listener further down,
        // and creates the session whose token getAllStatements needs.
        init();
        /*---------------Check Internet---------------*/
        if (isConnected()) {
            //Read the saved submodule UUID
            SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            // If no id was ever stored, this yields an empty string, and that empty id is still
            // sent; the server's reply then decides which dialog, if any, appears.
            subMobId = pref.getString("UUID", "");
            getAllStatements(subMobId);
        } else {
            // When offline at start, only this dialog appears and no statements load, so the
            // adapter stays null and Next does nothing until the screen is reopened.
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));
        }

        // The connection is checked again on every press, because it may have dropped since the
        // statements loaded.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*---------------Check Internet---------------*/
                if (isConnected()) {
                    // A null adapter means the statements never loaded; returning here avoids
                    // asking a missing adapter for picks.
                    if (endlineTestSection2Adapter == null)
                        return;
                    mStatementsNewList = endlineTestSection2Adapter.getSeletedList();
                    // Exactly three picks are required. With two or four picks the warning dialog
                    // appears and no request is sent; with three the ids are copied and submitted.
                    if (mStatementsNewList.size() != 3) {
                        AlertDialogManager.showDialog(EndlineTest6_2_2_2.this, getString(R.string.dashTitle),
                                getString(R.string.msgM1_4mBaseLineSecTwoWarn));
                    } else {
                        // The three ids fill options 1, 2 and 3 in the order the adapter's pick
                        // list holds them; with three entries the body runs three times and writes
                        // the same three values each time.
                        for (int i = 0; i < mStatementsNewList.size(); i++) {
                            answerSec2.setOption1(mStatementsNewList.get(0).getStatementId());
                            answerSec2.setOption2(mStatementsNewList.get(1).getStatementId());
                            answerSec2.setOption3(mStatementsNewList.get(2).getStatementId());
                        }
                        // Reuses the id read in onCreate, so the answer is tied to the same
                        // submodule the statements were loaded for.
                        sendSelectedList(subMobId);
                    }
                } else {
                    // Offline at press time: nothing is sent, and the current picks stay in the
                    // adapter, so the user can press again once connected.
                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {

        // The toolbar comes from the shared layout; it must be bound and set as the support action
        // bar before the bar's options below can be changed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set just above, so it is non-null here. The title is hidden so
        // only the logo shows, and the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The list's own size doesn't depend on its content, so adapter changes don't force a full
        // layout pass of the RecyclerView.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Draws a divider line between rows of the vertical list.
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The button id is spelled btbNext in the layout this screen shares.
        btnNext = (Button) findViewById(R.id.btbNext);

        TextView tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        // Assigned to the static field so it is set before the adapter that may update the count
        // is built in the "start" reply.
        tvSelectedCount = (TextView)findViewById(R.id.tvSelectedCount);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineSecTwoInstr));

        TextView tvTitleId = (TextView)findViewById(R.id.tvTitleId);
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM6_2EndlineTestTwo));
    }

    @Override
    public boolean checkValidation() {
        // Returns false regardless of state; the three-pick check is done in the Next handler
        // instead.
        return false;
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the window gains focus, since the screen only has
        // list rows and a button.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only the constructors run here; no reference to either object is kept.
        new AlertDialogManager();
        new ActivityLayoutAnimation(this);
        // Both service calls read the user token from this session, so it must exist before
        // getAllStatements runs in onCreate.
        session = new SessionManager(this);
        // An empty list keeps mStatementsList non-null until the "start" reply replaces it.
        mStatementsList = new ArrayList<>();
    }

    @Override
    public void init() {
        // Views are bound first, then the toolbar, then the session and list; onCreate relies on
        // all three being done before the first service call.
        initViews();
        initToolbar();
        initOther();
    }

    /*---------------Callback will call when connectivity changes----------------*/
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing and does not reload the
        // statements.
        if (!isConnected) {
            // Any exception raised while showing the dialog is swallowed, so a connectivity change
            // can't crash the screen.
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /*--------------------Get All Statement service call-----------------*/
    private void getAllStatements(String subMobId) {
        try {
            // The request body holds the submodule id and the "start" event, wrapped in MResult as
            // the body the endline2 call expects.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);
            mBody.setEvent("start");

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The token from the session goes as the first argument of the call, alongside the
            // fixed "APP" value.
            final String tokenNo = session.getUserDetails();
            /*---------------Progress Dialog------------*/
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_2_2_2.this);
            // The progress bar is shown before enqueueing; onResponse dismisses it first, and
            // onFailure dismisses it after its toast.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            /*---------------create Module6API object------------*/
            Module6API module6API = RetroFitClient.getClient().create(Module6API.class);
            // Same endpoint as the submit call; only the request body differs, with an event here
            // and an answer there.
            final Call<MBaseLine2> gsonCall = module6API.endline2(tokenNo, "APP", mResult);
            // Retrofit runs the request off the main thread and delivers these callbacks on the
            // main thread on Android, so the views can be touched inside them directly.
            gsonCall.enqueue(new retrofit2.Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    // Dismissed before any branch, so the bar never outlives the reply, whatever
                    // the outcome.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the exact message "ok" fills the list. Any other success
                            // message leaves the screen empty and the adapter null. A null body or
                            // message throws, and the catch below shows the try-again dialog.
                            if (response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getStatements();
                                // The cache holds as many views as there are statements, so with
                                // ten statements all ten row views are kept when scrolled off
                                // instead of being rebound.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                endlineTestSection2Adapter = new EndlineTestSection2Adapter(mStatementsList, EndlineTest6_2_2_2.this,1);
                                // From here on the Next handler can read picks, because the
                                // adapter field is set.
                                recyclerview.setAdapter(endlineTestSection2Adapter);
                            }
                        } catch (Exception e) {
                            /*-------------------Alert Dialog--------------------*/
                            AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Decodes the error body with the same client's converter into MBaseLine2,
                        // so its message can be read like the message of a normal reply.
                        Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                        MBaseLine2 error = null;

                        try {
                            error = converter.convert(response.errorBody());
                            // Each known message has its own dialog text under the common title,
                            // and the two token messages go to the relogin flow instead. For
                            // example, an error body with "access denied" shows the access-denied
                            // text. A null message makes the switch throw NullPointerException,
                            // which lands in the catch below.
                            switch (error.getMessage()) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_2.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                    break;
                                case "required event key":
                                    /*---------------If required event key then alert messaage---------*/
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                    break;
                                case "invalid event":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "token not matches please re-login":
                                    /*---------------If token not matches please re-login then alert messaage---------*/
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_2.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "json Key Error":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                    break;
                                // Messages not listed above show nothing, and the screen stays as
                                // it was.
                                default:

                                    break;
                            }
                        } catch (IOException | RuntimeException ex) {
                            /*---------------Alert Dialog------------------*/
                            AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Retrofit calls this when there is no HTTP reply at all or the request or
                    // reply couldn't be processed; a short toast is used here rather than a
                    // dialog.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueueing the request, before any callback
            // exists.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    private void sendSelectedList(String subMobId) {
        try {
            // The body carries the submodule id and the answer object, whose three options the
            // Next handler filled just before this call.
            BodySec2 mBody = new BodySec2();
            mBody.setSubmoduleid(subMobId);
            mBody.setAnswer(answerSec2);

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            final String tokenNo = session.getUserDetails();
            /*---------------Progress Dialog------------*/
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(EndlineTest6_2_2_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            /*---------------create Module6API object------------*/
            Module6API module6API = RetroFitClient.getClient().create(Module6API.class);
            // Same call as the load; the server tells the two apart by the body, which here holds
            // an answer and no event.
            final Call<MBaseLine2> gsonCall = module6API.endline2(tokenNo, "APP", mResult);
            gsonCall.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull final Response<MBaseLine2> response) {
                    // Dismissed first, matching the load call, so no branch leaves the bar
                    // showing.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Success requires this exact message text; an "ok" here would fall
                            // through and do nothing, and a null body ends in the try-again
                            // dialog.
                            if (response.body().getMessage().equals("answer submited successfully")) {
                                mData = response.body().getData();
                                /*---------------Store Values in shared preferences------------------*/
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                // The returned next id replaces the one read in onCreate, under
                                // the same file and key, so the next read of "UUID" gets the new
                                // value.
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();
                                /*---------------Store source module in shared preferences------------------*/
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                // Records this screen as the source alongside the new id; apply
                                // writes in the background, so the writes don't block the reply
                                // callback.
                                editor1.putString("SOURCE", "module 6.2.2.2");
                                editor1.apply();
                                SharedPrefSingleton.getCompleteModuleList(EndlineTest6_2_2_2.this, "module 6.2.2.1");

                                AlertDialog.Builder builder = new AlertDialog.Builder(EndlineTest6_2_2_2.this);
                                builder.setTitle(getString(R.string.dashTitle));
                                builder.setMessage(getString(R.string.msgM1_7mBaseLineSecTwo));
                                // The dialog can't be dismissed by tapping outside or by back, so
                                // the user can only leave through OK.
                                builder.setCancelable(false);
                                builder.setPositiveButton(getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(EndlineTest6_2_2_2.this, EndlineTest6_2_2_3.class);
                                        startActivity(intent);
                                        // Finishing after starting the next screen removes this
                                        // one from the back stack, so the submitted test can't be
                                        // reached again by going back.
                                        finish();
                                    }
                                });
                                builder.show();

                            }
                        } catch (Exception e) {
                            /*-------------------Alert Dialog--------------------*/
                            AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Decodes the error body the same way as in the load call, so the same
                        // message strings can be matched.
                        Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                        MBaseLine2 error = null;

                        try {
                            error = converter.convert(response.errorBody());
                            // Same mapping as the load call, with one extra case for the
                            // three-statement rule; unknown messages again show nothing.
                            switch (error.getMessage()) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_2.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                    break;
                                case "required event key":
                                    /*---------------If required event key then alert messaage---------*/
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                    break;
                                case "invalid event":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "token not matches please re-login":
                                    /*---------------If token not matches please re-login then alert messaage---------*/
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2_2.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "json Key Error":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                    break;
                                // Only the submit call reports this; it is the server's form of
                                // the three-pick rule the Next handler checks before sending.
                                case "should be 3 statement":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                            getString(R.string.dialog_title), getString(R.string.msgShouldBe3Statement));
                                    break;
                                default:
                                    break;
                            }
                        } catch (IOException | RuntimeException ex) {
                            /*---------------Alert Dialog------------------*/
                            AlertDialogManager.showDialog(EndlineTest6_2_2_2.this,
                                    getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // The answer is not resent automatically; the picks stay in the adapter, so
                    // pressing Next again retries.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Covers errors raised while building or enqueueing the submit request, before any
            // callback runs.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow is the only way off this screen, because the system back key is
        // ignored.
        if (item.getItemId() == android.R.id.home)
        {
            // AlertDialogManager handles leaving the screen, which this class delegates entirely.
            AlertDialogManager.backPressed(EndlineTest6_2_2_2.this);
            // cntSelected is static on the adapter, so it outlives this activity; it is reset here
            // so the next adapter's pick count starts from zero.
            EndlineTestSection2Adapter.cntSelected=0;
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /*--------------------Back button is disabled on this screen------------*/
    @Override
    public void onBackPressed() {
    }

}
