/*
 * Loads a feedback questionnaire from the level-two API, shows it in a list, checks the answers
 * the list collects and posts them back, then opens SubModule6_5_3. onCreate resolves a submodule
 * id from the intent extra "SubModule" or the stored "NEXTUUID" preference and sends a "start"
 * event through moduleSixStartFeedbak. An "ok" reply fills mResultList and builds the adapter. The
 * Next button copies the adapter's answers into ansMap, validates them and sends an "answer"
 * event. The reply "your answer stored" saves the next uuid and moves on. ansMap is shared state:
 * the click handler fills it and the request builder reads it, so it must be set before any
 * non-start call.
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
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.modulesix.Sub6_5_2Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.modulesix.subone.Data;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_1Root;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_2Answer;
import com.belberex.leveltwo.model.modulesix.subone.MFeedbackBody6_5_2;
import com.belberex.leveltwo.model.modulesix.subone.Result;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity for one feedback step. It never leaves through the hardware back key; it leaves only
 * through the toolbar home dialog or after a stored answer.
 */
public class SubModule6_5_2 extends BaseActivity implements ActivityInitializer {
    private RecyclerView recyclerview;
    private Button btnNext;

    private SessionManager session;
    private String src;
    /**
     * Starts empty and is replaced in onCreate. Both lookups there return a non-null value,
     * because getString is given a default.
     */
    private String subMobId = "";
    /**
     * Holds the data part of the most recent successful reply. It is read for the next uuid after
     * answers are stored.
     */
    private Data getResultData;
    /**
     * Replaced wholesale by the list in an "ok" reply. prepareRecyclerView sizes and fills the
     * list from it.
     */
    private List<Result> mResultList = new ArrayList<>();
    /**
     * Stays null until the first "ok" reply builds it, so the Next handler does nothing before the
     * questions arrive.
     */
    Sub6_5_2Adapter sub6_5_2Adapter;
    /**
     * Attached to the request body for every event except "start". It is reassigned from the
     * adapter on each Next click.
     */
    private MFeedback6_5_2Answer ansMap = new MFeedback6_5_2Answer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6_5_2);
        // Must run before the button listener is set below, because btnNext is only looked up in
        // initViews. The session used by the request is also created here.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras, the id falls back to the uuid that a previous screen stored
                // after its answers were accepted, or "" if none was stored.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId==null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

            }
            // For "UNLOCK" no start request is sent. mResultList then stays empty and the adapter
            // stays null, so Next has no effect.
            if (!subMobId.equals("UNLOCK")){
                if (isConnected())
                    moduleSixStartFeedbak(subMobId,"start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        }catch (Exception ex){}


        // The flag defaults to true and is cleared right after, so the source event fires only the
        // first time this screen is opened.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK6_5_2", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule6_5_2.this);
        }
        SharedPreferences.Editor spEdit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        spEdit.putBoolean("L2TRACK6_5_2",false);
        spEdit.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sub6_5_2Adapter == null)
                    return;
                if (isConnected()) {
                    // Takes a fresh snapshot on every click, so the request built later carries
                    // the answers as they stand now.
                    ansMap = sub6_5_2Adapter.mFeedBackAnswerBody();
                    try {
                        // Answers 52, 53, 57, 58, 59 and 60 are mandatory. If any is null, the
                        // else branch shows one warning per missing answer and nothing is sent.
                        if (ansMap.get52() != null && ansMap.get53() != null && ansMap.get57() != null && ansMap.get58() != null && ansMap.get59() != null && ansMap.get60() != null) {
                            // These are conditional follow-ups. Choosing "b" for 47 or 48, or "a"
                            // for 49, requires the matching sub-answer. For example, get47 "b"
                            // with get_471 null shows msgFeedWarn1 and no request is sent.
                            // Comparing as "b".equals(...) keeps a null main answer from throwing.
                            if (("b".equals(ansMap.get47()) && ansMap.get_471() == null) || ("b".equals(ansMap.get48()) && ansMap.get_481() == null) || ("a".equals(ansMap.get49()) && ansMap.get_491() == null)) {

                                if ("b".equals(ansMap.get47()) && ansMap.get_471() == null) {
                                    Log.e("ojlvdfolbjgfb", " *47 " + getString(R.string.msgFeedWarn1) + ansMap.get47());
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn1), Toast.LENGTH_SHORT, true).show();
                                }
                                if ("b".equals(ansMap.get48()) && ansMap.get_481() == null) {
                                    Log.e("ojlvdfolbjgfb", " *48 " + getString(R.string.msgFeedWarn2) + ansMap.get48());
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn2), Toast.LENGTH_SHORT, true).show();
                                }
                                if ("a".equals(ansMap.get49()) && ansMap.get_491() == null) {
                                    Log.e("ojlvdfolbjgfb", " *49 " + getString(R.string.msgFeedWarn3) + ansMap.get49());
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn3), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {

                                // The request uses the uuid stored in preferences, not the
                                // subMobId field resolved in onCreate. When no uuid was ever
                                // stored, this is "".
                                String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                Log.e("ojlvdfolbjgfb", " POST CALL: " + String.valueOf(ansMap));
                                moduleSixStartFeedbak(uuid, "answer");
                            }
                            // These logs run after either branch, whether or not the request was
                            // sent.
                            Log.e("ojlvdfolbjgfb", " SUCCESS 47 " + ansMap.get47() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 471 " + ansMap.get_471() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 48 " + ansMap.get48() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 481 " + ansMap.get_481() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 49 " + ansMap.get49() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 491 " + ansMap.get_491() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 52 " + ansMap.get52() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 53 " + ansMap.get53() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 57 " + ansMap.get57() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 58 " + ansMap.get58() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 59 " + ansMap.get59() );
                            Log.e("ojlvdfolbjgfb", " SUCCESS 60 " + ansMap.get60() );

                        } else {
                            // Each check is independent, so several missing answers queue several
                            // toasts at once.
                            if (ansMap.get52() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn4) + ansMap.get52());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn4), Toast.LENGTH_SHORT, true).show();
                            }
                            if (ansMap.get53() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn5) + ansMap.get53());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn5), Toast.LENGTH_SHORT, true).show();
                            }
                            if (ansMap.get57() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn6) + ansMap.get57());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn6), Toast.LENGTH_SHORT, true).show();
                            }
                            if (ansMap.get58() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn7) + ansMap.get58());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn7), Toast.LENGTH_SHORT, true).show();
                            }
                            if (ansMap.get59() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn8) + ansMap.get59());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn8), Toast.LENGTH_SHORT, true).show();
                            }
                            if (ansMap.get60() == null) {
                                Log.e("ojlvdfolbjgfb", getString(R.string.msgFeedWarn9) + ansMap.get60());
                                Toasty.warning(getApplicationContext(), getString(R.string.msgFeedWarn9), Toast.LENGTH_SHORT, true).show();
                            }

                        }

                    } catch (Exception ex) {
                        // Any failure in reading or checking the answers is only printed. The user
                        // sees no message.
                        ex.printStackTrace();
                    }
                } else
                    AlertDialogManager.showDialog(SubModule6_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });
    }

    @Override
    public boolean checkValidation() {
        // Always returns false. The Next handler does its own checking instead.
        return false;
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

    @Override
    public void init() {
        // initOther comes first so that the session exists before any request reads the token from
        // it.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Left empty so that the hardware back key is ignored. Leaving goes through the toolbar home
     * item instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item is consumed here and handed to the shared back-navigation dialog.
            AlertDialogManager.backPressedL2(SubModule6_5_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The view cache equals the question count, so off-screen rows are kept instead of
        // rebound. An empty list gives a cache size of 0.
        recyclerview.setItemViewCacheSize(mResultList.size());
        // The adapter is built even for an empty list, which lets the Next handler get past its
        // null check. It is attached to the view only when there are rows.
        sub6_5_2Adapter = new Sub6_5_2Adapter(mResultList, SubModule6_5_2.this);
        if (mResultList.size() != 0)
            recyclerview.setAdapter(sub6_5_2Adapter);
    }

    /**
     * Sends both the "start" and "answer" events to the same endpoint. The reply's message, not
     * the status argument, decides what happens next.
     */
    private void moduleSixStartFeedbak(final String subMobId, final String status) {
        try {
            MFeedbackBody6_5_2 mfBody = new MFeedbackBody6_5_2();
            // A start event carries only the id and event name, while any other status also
            // carries ansMap.
            if (!status.equals("start")) {
                mfBody.setAnswer(ansMap);
            }
            mfBody.setSubmoduleid(subMobId);
            mfBody.setEvent(status);
            MResult mResult = new MResult();
            mResult.setBody(mfBody);

            // The token read from the session is passed with the fixed client tag "APP". The body
            // is wrapped in MResult before sending.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is shown before the call is queued. Both onResponse and onFailure
            // dismiss it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClientLevel2();
            Module6 module6 = retrofit.create(Module6.class);
            Call<MFeedback6_5_1Root> call = module6.sendFeedbackOne(token, "APP", mResult);
            call.enqueue(new Callback<MFeedback6_5_1Root>() {
                @Override
                public void onResponse(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Response<MFeedback6_5_1Root> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false only dismisses the progress bar.
                            // Nothing else happens.
                            if (response.body().isStatus()) {
                                // Messages other than the two cases are ignored. A null message
                                // makes the string switch throw, and the catch below turns that
                                // into a retry toast.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        getResultData = response.body().getData();
                                        mResultList = getResultData.getResult();
                                        // Runs again on every "ok" reply and replaces the adapter
                                        // with one built from the new list.
                                        prepareRecyclerView();
                                        break;
                                    case "your answer stored":
                                        getResultData = response.body().getData();
                                        // Records a source label in "NEXTSOURCE" for the following
                                        // screen.
                                        SharedPreferences.Editor sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        sp.putString("SOURCE", "module 6.2.3");
                                        sp.apply();
                                        Intent intent = new Intent(SubModule6_5_2.this, SubModule6_5_3.class);
                                        // The next uuid is written to preferences and also passed
                                        // as an extra, so the next screen can resolve it either
                                        // way. finish removes this screen from the back stack.
                                        SharedPreferences.Editor spEdit = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        spEdit.putString("UUID", getResultData.getNextuuid());
                                        spEdit.apply();
                                        intent.putExtra("SubModule", getResultData.getNextuuid());
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Exception Out", " : " + ex.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MFeedback6_5_1Root> errorConverter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MFeedback6_5_1Root.class, new Annotation[0]);
                        try {
                            MFeedback6_5_1Root error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule6_5_2.this, error.getMessage());
                        } catch (IOException e1) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MFeedback6_5_1Root> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // A network failure or timeout shows the shared timeout message before the
                    // progress bar is closed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Catches failures while building the body, reading the token or creating the service,
            // before any call is queued.
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
}
