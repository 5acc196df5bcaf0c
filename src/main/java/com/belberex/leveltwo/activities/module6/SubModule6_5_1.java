/*
 * Loads a feedback questionnaire from the server, collects the user's answers and submits them
 * before opening the next screen. onCreate resolves a submodule id from the intent extra or stored
 * preferences and, unless it is "UNLOCK", calls moduleSixStartFeedbak with event "start". An "ok"
 * reply fills mResultList and builds the list through prepareRecyclerView. The Next button copies
 * the adapter's answers into ansMap and sends them with event "answer" only when every question
 * has an entry. A "your answer stored" reply saves the next id and opens SubModule6_5_2, while
 * SharedPreferences carry the popup flag, the next id and a one-time tracking flag across screens.
 */
package com.belberex.leveltwo.activities.module6;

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
import android.widget.Button;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.modulesix.Sub6_5_1Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.modulesix.subone.Data;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_1Root;
import com.belberex.leveltwo.model.modulesix.subone.MFeedbackBody;
import com.belberex.leveltwo.model.modulesix.subone.Result;
import com.belberex.leveltwo.registration.MResult;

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

public class SubModule6_5_1 extends BaseActivity implements ActivityInitializer {

    private Button btnNext;
    private RecyclerView recyclerview;
    private SessionManager session;
    /**
     * Questions from the latest "ok" start reply; that reply replaces this list rather than
     * appending to it, and the Next button compares its size with the answer map.
     */
    private List<Result> mResultList = new ArrayList<>();
    /**
     * Payload of the latest successful reply, read for the question list on "ok" and for the next
     * id on "your answer stored".
     */
    private Data getResultData;
    /**
     * Id sent with the "start" request; onCreate replaces the empty default with the intent extra
     * or the stored id.
     */
    private String subMobId = "";
    private String src;
    /**
     * moduleSixStartFeedbak reads this field rather than a parameter, so the Next button must
     * assign it before requesting the "answer" event.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module6_5_1);

        // Must run first: moduleSixStartFeedbak needs session and the click listener below needs
        // btnNext, and both are set here.
        init();

        // The instruction popup shows on every open until an "ok" start reply stores 1 under this
        // key; the default 0 or any other value shows it.
        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int flag = pref1.getInt("L2POPUP_FLAG6_02", 0);
        if (flag != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeEndLine6_2I));
        }

        try {
            // Id lookup order: the "SubModule" extra, then "UUID" in the "NEXTUUID" preferences,
            // then an empty string.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences pref3 = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = pref3.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if(subMobId == null) {
                    SharedPreferences pref3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = pref3.getString("UUID", "");
                }
            }

            // With "UNLOCK" no start request is sent, so no questions load, the adapter stays null
            // and Next does nothing.
            if (!subMobId.equals("UNLOCK")){
                if (isConnected()) {
                    moduleSixStartFeedbak(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {

        }

        // The event fires only on the first open: the flag defaults to true and is set to false
        // right after on every open.
        SharedPreferences prefsource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean check = prefsource.getBoolean("L2TRACK6_5_1", true);
        if (check) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editorSource.putBoolean("L2TRACK6_5_1", false);
        editorSource.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // The adapter exists only after an "ok" reply has run prepareRecyclerView, so
                    // taps before that are ignored.
                    if (sub6_5_1Adapter == null) {
                        return;
                    }
                    ansMap = sub6_5_1Adapter.getAnswerMap();
                    Log.e("HashMap :", " 1111: " + String.valueOf(ansMap));
                    // One map entry per answered question is expected; with 5 questions, 4 entries
                    // gives the warning toast and 5 entries submits.
                    if (ansMap.size() == mResultList.size()) {
                        Log.e("HashMap :", " : " + String.valueOf(ansMap));
                        // The submission uses the id stored under "NEXTUUID", not subMobId, so it
                        // can differ from the id that loaded the questions when an extra was
                        // passed.
                        SharedPreferences pref2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subMid = pref2.getString("UUID", "");
                        Log.e("HashMap :", " POST CALL: " +String.valueOf(ansMap));
                        moduleSixStartFeedbak(subMid, "answer");
                    } else {
                        try {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAllSelectStat), Toast.LENGTH_SHORT, true).show();
                        } catch (Exception p) {
                            p.printStackTrace();
                        }

                    }
                } else {
                    AlertDialogManager.showDialog(SubModule6_5_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnNext = findViewById(R.id.btnNext);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    /**
     * Session and layout animation are set up first, then the toolbar, then the views.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through backPressedL2 instead of finishing the activity
        // here.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The empty body replaces the default, so the system back key does not leave this screen; only
     * the toolbar home path handles back.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Set by prepareRecyclerView; the Next button reads the user's selections through
     * getAnswerMap.
     */
    Sub6_5_1Adapter sub6_5_1Adapter;

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // A cache as large as the question count keeps every row's view instead of recycling rows
        // that scroll away.
        recyclerview.setItemViewCacheSize(mResultList.size());
        // The adapter is created even for an empty list, which lets Next pass its null check, but
        // it is attached to the view only when there is at least one question.
        sub6_5_1Adapter = new Sub6_5_1Adapter(mResultList, SubModule6_5_1.this);

        if (mResultList.size() != 0) {
            recyclerview.setAdapter(sub6_5_1Adapter);
        }
    }

    /**
     * One request serves both phases: "start" sends no answers, and any other event attaches
     * ansMap. A progress bar shows until a response or failure arrives.
     */
    private void moduleSixStartFeedbak(String subModuleId, String eventName) {
        try {
            MFeedbackBody mFeedbackBody = new MFeedbackBody();
            if (!eventName.equals("start")) {
                mFeedbackBody.setAnswer(ansMap);
            }
            mFeedbackBody.setSubmoduleid(subModuleId);
            mFeedbackBody.setEvent(eventName);
            MResult mResult = new MResult();
            mResult.setBody(mFeedbackBody);
            String token = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The session token and the fixed "APP" value go with the request wrapped in MResult.
            Call<MFeedback6_5_1Root> call = RetroFitClient.getClientLevel2().create(Module6.class).sendFeedbackOne(token, "APP", mResult);
            call.enqueue(new Callback<MFeedback6_5_1Root>() {
                @Override
                public void onResponse(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Response<MFeedback6_5_1Root> response) {
                    // Dismissed first, so the bar closes on every response path.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with a true status are handled, and messages other than
                            // the two cases below cause no action.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = pref1.edit();
                                        editor1.putInt("L2POPUP_FLAG6_02", 1);
                                        editor1.apply();

                                        getResultData = response.body().getData();
                                        // prepareRecyclerView must run after this assignment
                                        // because it sizes the cache and builds the adapter from
                                        // the new list.
                                        mResultList = getResultData.getResult();
                                        prepareRecyclerView();
                                        break;

                                    case "your answer stored":
                                        getResultData = response.body().getData();
                                        // The next id is saved to preferences and also passed as
                                        // the extra, so SubModule6_5_2 finds it either way; finish
                                        // removes this screen from the back stack.
                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("SOURCE", "module 6.2.2");
                                        editor.apply();
                                        Intent intent = new Intent(SubModule6_5_1.this, SubModule6_5_2.class);
                                        SharedPreferences pref3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = pref3.edit();
                                        editor3.putString("UUID", getResultData.getNextuuid());
                                        editor3.apply();
                                        intent.putExtra("SubModule", getResultData.getNextuuid());
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }
                        } catch (Exception exception) {
                            Log.e("Exception Out", " : " + exception.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // Error bodies are parsed as the same root type so the server message
                            // can go to handleCommonResponces; a parse failure shows a retry toast
                            // instead.
                            Converter<ResponseBody, MFeedback6_5_1Root> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MFeedback6_5_1Root.class, new Annotation[0]);
                            try {
                                MFeedback6_5_1Root error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule6_5_1.this, error.getMessage());
                            } catch (IOException ex) {
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Throwable t) {
                    // Called on network failure or timeout: it shows the timeout message and
                    // closes the progress bar.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception exception) {
            // Catches exceptions thrown while building or enqueueing the request, before any
            // callback runs.
            Log.e("Exception Out", " : " + exception.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

}
