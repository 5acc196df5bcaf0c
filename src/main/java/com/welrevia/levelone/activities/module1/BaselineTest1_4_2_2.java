/*
 * Shows a list of statements fetched from the server and lets the user pick exactly three, then
 * posts the picks and moves on to BaselineTest1_4_2_3. onCreate runs init() first, because the
 * views, the session and the list must exist before the fetch starts. It then reads the sub-module
 * id saved under "NEXTUUID" and loads the statements into a BaseTwoSection2Adapter. The Next
 * button reads the adapter's selection into answerSec2 and calls sendSelectedList with the same
 * id. On a successful submit, the next id and a source label are written back to shared
 * preferences for the following screen.
 */
package com.welrevia.levelone.activities.module1;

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
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.BaseTwoSection2Adapter;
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
 * Acts as the screen, its own toolbar and view initializer, and a listener for connectivity
 * changes; the two network calls share subMobId, session and the adapter.
 */
public class BaselineTest1_4_2_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Holds the statements from the server; it is replaced wholesale by the fetch result, not
     * appended to.
     */
    private List<MBaseLine2Statement> mStatementsList;
    private SessionManager session;
    private RecyclerView recyclerview;
    /**
     * Stays null until a fetch answers "ok"; the Next handler returns early while it is null, so
     * nothing can be submitted before statements are shown.
     */
    private BaseTwoSection2Adapter baseTwoSection2Adapter;
    private Button btnNext;
    /**
     * Holds the adapter's current selection; it is taken fresh on every Next click.
     */
    private List<MBaseLine2Statement> mStatementsNewList;
    /**
     * Public and static, so other classes can reach the view without an instance of this activity;
     * it is assigned in initViews.
     */
    public static TextView tvSelectedCount;

    /**
     * Holds the id read from "NEXTUUID"; it stays empty when there is no connection at start or no
     * id was saved, and that empty value is what both requests would send.
     */
    private String subMobId = "";

    private MBaseLine2Data mBaseLine2Data, mData;

    /**
     * Reused across Next clicks, so each successful validation overwrites all three options before
     * the submit.
     */
    private final AnswerSec2 answerSec2 = new AnswerSec2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initViews looks up views by id in it.
        setContentView(R.layout.activity_base_line_test1_4_2_2);

        // Must run before getAllStatements, which uses the session created in initOther.
        init();
        if (isConnected()) {
            // Reads the id that an earlier screen's successful submit stored, the same way
            // sendSelectedList stores the next one.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
            subMobId = sp.getString("UUID", "");
            getAllStatements(subMobId);
        } else AlertDialogManager.showDialog(BaselineTest1_4_2_2.this,
                getString(R.string.intr_connection),
                getString(R.string.intr_dissconnect));

        // The click handler checks connectivity again on each press, since the network may have
        // dropped after the statements loaded.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (baseTwoSection2Adapter == null)
                        return;
                    mStatementsNewList = baseTwoSection2Adapter.getSeletedList();
                    // Exactly three selections are required; fewer or more only show a warning
                    // dialog, and the server also rejects other counts with "should be 3
                    // statement".
                    if (mStatementsNewList.size() != 3) {
                        try {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_2.this,
                                    getString(R.string.dashTitle),
                                    getString(R.string.msgM1_4mBaseLineSecTwoWarn));
                        } catch (Exception ignore) {
                        }
                    } else {
                        // Each pass of the loop writes the same three ids from positions 0, 1 and
                        // 2. The size check above guarantees those positions exist, so the result
                        // equals a single pass.
                        for (int i = 0; i < mStatementsNewList.size(); i++) {

                            answerSec2.setOption1(mStatementsNewList.get(0).getStatementId());
                            answerSec2.setOption2(mStatementsNewList.get(1).getStatementId());
                            answerSec2.setOption3(mStatementsNewList.get(2).getStatementId());
                        }
                        // The options are filled before the call, because sendSelectedList reads
                        // answerSec2 when it builds the body.
                        sendSelectedList(subMobId);
                    }
                } else
                    AlertDialogManager.showDialog(BaselineTest1_4_2_2.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }
        });
    }

    @Override
    public void initToolbar() {
        // Sets up the toolbar as the action bar with a logo and no title; the up arrow it enables
        // is handled in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // The rows use a vertical linear layout with divider lines between them.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        btnNext = findViewById(R.id.btbNext);
        TextView textView = findViewById(R.id.tvInstruction);
        // The static count view is assigned here, so it refers to the latest instance of this
        // screen.
        tvSelectedCount = findViewById(R.id.tvSelectedCount);

        textView.setText(getString(R.string.msgM1_4mBaseLineSecTwoInstr));
        findViewById(R.id.tvTitleId).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.msgM1_4BaseLineTestTwo));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        // ActivityLayoutAnimation is constructed with this activity, but the instance is not kept.
        new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
        // Starts with an empty list, so the field is not null before the fetch replaces it.
        mStatementsList = new ArrayList<>();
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
    public void onBackPressed() {
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(BaselineTest1_4_2_2.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e1) {
                /*Do nothing*/
            }
        }
    }


    /**
     * Posts the sub-module id wrapped in MResult and fills the list from the reply; the token
     * comes from the session and goes with "APP" as extra arguments.
     */
    private void getAllStatements(String subMId) {
        try {
            MBody body = new MBody();
            body.setSubmoduleid(subMId);

            MResult result = new MResult();
            result.setBody(body);

            String  token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_2_2.this);
            // The progress bar is dismissed in both onResponse and onFailure, so any finished call
            // removes it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API mAPIService = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = mAPIService.baselineSection2(token, "APP", result);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Only the message "ok" builds the adapter; a successful reply with
                            // any other message shows nothing and leaves the adapter null.
                            if(response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                mStatementsList = mBaseLine2Data.getStatements();
                                // The view cache is sized to the number of statements, so
                                // off-screen rows are cached instead of being recycled and
                                // rebound.
                                recyclerview.setItemViewCacheSize(mStatementsList.size());
                                // The third argument, 1, is passed to the adapter as given.
                                baseTwoSection2Adapter = new BaseTwoSection2Adapter(mStatementsList, BaselineTest1_4_2_2.this, 1);
                                recyclerview.setAdapter(baseTwoSection2Adapter);

                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }  else {
                        // Error bodies are parsed with the same MBaseLine2 converter, so the
                        // server's message field decides the reaction.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            MBaseLine2 error = null;
                            try {
                                error = converter.convert(response.errorBody());
                                // A message that matches no case is ignored silently. A null
                                // message makes the String switch throw a NullPointerException,
                                // which the catch below turns into the try-again dialog.
                                switch (error.getMessage()) {
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "token not found":
                                        // The token messages go to sessionExpireRelogin rather
                                        // than a plain dialog. The missing-key and invalid-event
                                        // messages are only logged.
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required currentsubmoduleid field":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (Exception e) {
                                // handle failure to read error
                                AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Runs on transport failures, such as no network or an unreadable reply, and
                    // shows a short error toast.
                    Toasty.error(BaselineTest1_4_2_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignore) {
            /*Do nothing*/
        }
    }

    /**
     * Posts the three chosen statement ids from answerSec2 with the sub-module id; the token and
     * "APP" are passed as in the fetch.
     */
    private void sendSelectedList(String subMId) {
        try {
            BodySec2 body = new BodySec2();
            body.setSubmoduleid(subMId);
            body.setAnswer(answerSec2);

            MResult obj = new MResult();
            obj.setBody(body);

            String  token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaselineTest1_4_2_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API mAPIService = RetroFitClient.getClient().create(Module1API.class);
            Call<MBaseLine2> call = mAPIService.baselineSection2Post(token, "APP", obj);
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Only this exact success message moves the flow on; a successful
                            // reply with any other text does nothing.
                            if(response.body().getMessage().equals("answer submited successfully")) {
                                mData = response.body().getData();
                                // Saves the next sub-module id under the same "NEXTUUID" key that
                                // onCreate reads, so the following screen picks it up.
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                editor.putString("UUID", mData.getNextuuid());
                                editor.apply();
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                editor1.putString("SOURCE", "module 1.4.2.2");
                                editor1.apply();

                                SharedPrefSingleton.getCompleteModuleList(BaselineTest1_4_2_2.this, "module 1.4.2.1");

                                AlertDialog.Builder builder = new AlertDialog.Builder(BaselineTest1_4_2_2.this);
                                builder.setTitle(BaselineTest1_4_2_2.this.getString(R.string.dashTitle));
                                builder.setMessage(getString(R.string.msgM1_4mBaseLineSecTwo));
                                // The dialog cannot be cancelled, so its OK button is the only way
                                // forward.
                                builder.setCancelable(false);
                                builder.setPositiveButton(BaselineTest1_4_2_2.this.getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(BaselineTest1_4_2_2.this, BaselineTest1_4_2_3.class);
                                                startActivity(intent);
                                                // finish() removes this screen, so going back from
                                                // the next test does not return here.
                                                finish();
                                            }
                                        });
                                builder.show();
                            }
                        }  catch (Exception e) {
                            AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Handles rejections the same way as the fetch does, plus the "should be 3
                        // statement" message that only the submit can return.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            MBaseLine2 error = null;
                            try {
                                error = converter.convert(response.errorBody());
                                // As in the fetch, a message that matches no case is ignored, and
                                // a null message ends in the catch's try-again dialog.
                                switch (error.getMessage()) {
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;
                                    case "required currentsubmoduleid field":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(BaselineTest1_4_2_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                        break;
                                    case "should be 3 statement":
                                        // The server's count check, reported in its own dialog.
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgShouldBe3Statement));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }
                            } catch (Exception e) {
                                // handle failure to read error
                                AlertDialogManager.showDialog(BaselineTest1_4_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    Toasty.error(BaselineTest1_4_2_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignore) {
            // Unlike the fetch, a failure while building or sending this request is shown as an
            // error toast.
            Toasty.error(BaselineTest1_4_2_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handed to AlertDialogManager.backPressed, since the hardware
        // back button is disabled on this screen.
        if (item.getItemId() == android.R.id.home) {
           AlertDialogManager.backPressed(BaselineTest1_4_2_2.this);
            // The adapter's static counter is reset here because a static field outlives this
            // activity and would otherwise carry over to the next screen that uses the adapter.
            BaseTwoSection2Adapter.cntSelected = 0;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
