/*
 * Shows the statements fetched for one sub-module, lets the user rank them, and sends that ranking
 * back to the server. onCreate builds the views and session first. It then takes the sub-module id
 * from the launch extras or the stored NEXTUUID preference and, when the id is not UNLOCK and the
 * device is online, loads the statements into a StateList4Adapter. The submit button starts
 * disabled and changes only through enableContinueButton, which is called from outside this class;
 * a click posts the adapter's priority map. A successful submit stores the next sub-module id and
 * source, marks module 3.2 complete and opens a completion dialog that leads to
 * OnlyPdfActivity3_3. Both requests show a progress bar before enqueue, dismiss it in onResponse
 * and onFailure, and decode error bodies into MStatements to match their message text.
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
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.StateList4Adapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.ActivityToFragment;
import com.welrevia.levelone.interfaces.api.Increamenter;
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulethree.Data;
import com.welrevia.levelone.model.modulethree.MStatements;
import com.welrevia.levelone.model.modulethree.MTestAnswer;
import com.welrevia.levelone.model.modulethree.Statement;
import com.welrevia.levelone.model.registration.MResult;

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

public class PicChs3Prob3_2 extends BaseActivity implements ActivityInitializer, ActivityToFragment, Increamenter, ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView rvState;
    private TextView tvPrevNext;
    /**
     * Holds the full statement list from the last successful fetch, blank entries included; the
     * adapter receives a filtered copy instead.
     */
    private List<Statement> mStateList;
    private SessionManager session;
    private Button btnSubmit;
    private StateList4Adapter mStateListAdapter;
    /**
     * Sub-module id sent with both requests; it starts empty and is resolved in onCreate from the
     * extras or the stored NEXTUUID value.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_chs3_prob3_2);
        // init must run before the extras are read, because getTestStatements uses the session and
        // rvState that it creates.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, or no SubModule extra, the id is the UUID that a successful submit
            // stored under NEXTUUID. If none was stored it becomes an empty string and is still
            // sent.
            if (extras == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefs.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefs.getString("UUID", "");
                }
            }
            // The id UNLOCK skips both loading and tracking, so the list stays empty and the
            // submit button keeps the disabled state set in initViews.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getTestStatements(subMobId);

                    // TRACK3_2 defaults to true, so the source event fires only on the first
                    // online load; every online load then writes the flag as false.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    boolean isFirstTime = pref.getBoolean("TRACK3_2", true);
                    if (isFirstTime) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(PicChs3Prob3_2.this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK3_2", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception ex) {

        }

        // The click reads the adapter's current map of statement key to priority;
        // mStateListAdapter is assigned only after a successful fetch.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isConnected()) {
                    HashMap<String, Integer> currentArrangePriority = mStateListAdapter.getAnsPriority();
                    getTestAnsSubmit(subMobId, currentArrangePriority);
                } else {
                    AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // The title is hidden so only the logo shows; the home arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rvState = findViewById(R.id.rvState);
        rvState.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvState.setLayoutManager(mLayoutManager);
        rvState.setItemAnimator(new DefaultItemAnimator());
        tvPrevNext = findViewById(R.id.tvPrevNext);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The button stays disabled until enableContinueButton(true) is called, and nothing in
        // this class makes that call itself.
        btnSubmit.setEnabled(false);
    }

    @Override
    public void initOther() {
        // session must exist before any request, because both requests read the access token from
        // it.
        session = new SessionManager(this);
        mStateList = new ArrayList<>();
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach, so the activity's resources,
        // including every dialog string used below, come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Posts the sub-module id, wrapped in MExtra inside MResult, together with the session token
     * and the APP value, and on success fills the list.
     */
    private void getTestStatements(String subModuleId) {
        try {
            MExtra requestObject = new MExtra();
            requestObject.setSubmoduleid(subModuleId);
            MResult mResult = new MResult();
            mResult.setBody(requestObject);
            String accessToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // A new Module3API proxy is created from RetroFitClient.getClient() on each call.
            Module3API api = RetroFitClient.getClient().create(Module3API.class);
            api.getTestQuestions(accessToken, "APP", mResult).enqueue(new Callback<MStatements>() {
                @Override
                public void onResponse(Call<MStatements> call, Response<MStatements> response) {
                    // The progress bar is dismissed before any branch, so it closes whatever the
                    // outcome.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // The list is filled only when status is true and the message is
                            // exactly ok; any other successful body is ignored. A null body throws
                            // into the catch below, which shows the try-again dialog.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data dataObject = response.body().getData();
                                mStateList = dataObject.getStatements();
                                List<Statement> mForAdapterList = new ArrayList<Statement>();
                                for (int i = 0; i < mStateList.size(); i++) {
                                    // Entries with null or whitespace-only text are dropped. For
                                    // example, six statements with one blank give the adapter five
                                    // rows, while mStateList keeps all six.
                                    if (mStateList.get(i).getStatement() == null || mStateList.get(i).getStatement().trim().equals("")) {

                                    } else {
                                        mForAdapterList.add(mStateList.get(i));
                                    }
                                }
                                // Sets the off-screen cache to the row count, so RecyclerView
                                // keeps each row's view rather than rebinding recycled ones while
                                // scrolling.
                                rvState.setItemViewCacheSize(mForAdapterList.size());
                                mStateListAdapter = new StateList4Adapter(mForAdapterList, PicChs3Prob3_2.this);
                                rvState.setAdapter(mStateListAdapter);
                            }
                        } catch (Exception ex) {
                            AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else {

                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // The error body is decoded with the same MStatements converter as a
                            // normal response, so its message field can be matched against the
                            // fixed strings below.
                            Converter<ResponseBody, MStatements> converter = RetroFitClient.getClient().responseBodyConverter(MStatements.class, new Annotation[0]);
                            try {
                                MStatements error = converter.convert(response.errorBody());
                                // A null message becomes an empty string, which matches no case;
                                // any message not listed below also leaves the screen without
                                // feedback.
                                String errorStr = error.getMessage() == null ? "" : error.getMessage();
                                switch (errorStr) {
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "token not match":
                                        // A token mismatch sends the user through the re-login
                                        // flow instead of a plain dialog.
                                        AlertDialogManager.sessionExpireRelogin(PicChs3Prob3_2.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "invalid uuid":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    case "module not started":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgModuleNotStarted));
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatements> call, Throwable t) {
                    // A network or conversion failure only shows a toast, and the list stays
                    // empty.
                    Toasty.error(PicChs3Prob3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request, as opposed to
            // failures reported later through the callback.
            Toasty.error(PicChs3Prob3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the ranking as an MTestAnswer carrying the sub-module id and the priority map, with
     * the same token and APP value as the fetch.
     */
    private void getTestAnsSubmit(String subModuleId, HashMap<String, Integer> ansPriority) {
        try {
            MTestAnswer requestObject = new MTestAnswer();
            requestObject.setSubmoduleid(subModuleId);
            requestObject.setPriority(ansPriority);
            MResult mResult = new MResult();
            mResult.setBody(requestObject);
            String accessToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module3API api = RetroFitClient.getClient().create(Module3API.class);
            api.submitTestAnswer(accessToken, "APP", mResult).enqueue(new Callback<MStatements>() {
                @Override
                public void onResponse(Call<MStatements> call, Response<MStatements> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Success requires status true and a message matching answer submited
                            // successfully character for character, spelling included; anything
                            // else is ignored.
                            if (response.body().isStatus() && response.body().getMessage().equals("answer submited successfully")) {
                                Data dataObject = response.body().getData();
                                // Stores the next sub-module id under NEXTUUID and UUID, the same
                                // key onCreate falls back to when launched without a SubModule
                                // extra.
                                SharedPreferences.Editor nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                nextuuid.putString("UUID", dataObject.getNextuuid());
                                nextuuid.apply();

                                // Records module 3.3 as the next source, matching the screen the
                                // completion dialog opens.
                                SharedPreferences.Editor nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                nextSource.putString("SOURCE", "module 3.3");
                                nextSource.apply();

                                // Marks module 3.2 complete within module 3 before the completion
                                // dialog appears.
                                SharedPrefSingleton.setCompleteSubModuleList(PicChs3Prob3_2.this, "module 3.2", "module 3");
                                SharedPrefSingleton.getCompleteModuleList(PicChs3Prob3_2.this, "module 3.2");

                                // Each message half wraps a module name in single quotes: the
                                // first uses the current module's name plus a success phrase, and
                                // the second joins success phrases around the next module's name.
                                String moduleCompleteStr1 = "' " + getString(R.string.msgM3_2PickFiveProblem) + " ' " + getString(R.string.msg1TO5_1Success);
                                String moduleCompleteStr2 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM3_3AnimatedScenarios) + " ' " + getString(R.string.msg1TO5_3Success);
                                // The dialog targets OnlyPdfActivity3_3 and passes false as its
                                // final argument.
                                AlertDialogManager.displayModuleCompleteDialog(PicChs3Prob3_2.this, moduleCompleteStr1, moduleCompleteStr2, OnlyPdfActivity3_3.class, false);

                            }
                        } catch (Exception ex) {
                            AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else {

                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MStatements> converter = RetroFitClient.getClient().responseBodyConverter(MStatements.class, new Annotation[0]);
                            try {
                                MStatements error = converter.convert(response.errorBody());
                                String errorStr = error.getMessage() == null ? "" : error.getMessage();
                                // This switch differs from the fetch's: it adds the two option
                                // cases and omits the module-order and not-started cases.
                                switch (errorStr) {
                                    case "json Key Error":
                                        Log.e("NEGATIVE_RESPONSE", "json key error");
                                        break;
                                    case "token not match":
                                        AlertDialogManager.sessionExpireRelogin(PicChs3Prob3_2.this, getString(R.string.msgTokenNotMatch));
                                        break;
                                    case "invalid uuid":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "option key required":
                                        Log.e("NEGATIVE_RESPONSE", "option key required");
                                        break;
                                    case "option empty":
                                        AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msgOtherEmpty));
                                        break;
                                }
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MStatements> call, Throwable t) {
                    Toasty.error(PicChs3Prob3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(PicChs3Prob3_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers a response; regaining the connection does not reload the
        // statements.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PicChs3Prob3_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void enableContinueButton(boolean forEnable) {
        // The flag maps straight onto the submit button's enabled state, and this is the only path
        // that leaves the initial disabled state.
        if (forEnable) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void setIncreamentedValue(int incrementValue) {
        // The count passes through CommonUtility.convertNumbers as a string before it is shown in
        // tvPrevNext.
        String count = CommonUtility.convertNumbers(String.valueOf(incrementValue));
        tvPrevNext.setText(count);
    }

    /**
     * Empty override, so the hardware back key does nothing and leaving happens only through the
     * toolbar home arrow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow is routed to AlertDialogManager.backPressed instead of finishing
        // directly, and the event is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(PicChs3Prob3_2.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false, and nothing in this class calls it.
        return false;
    }
}
