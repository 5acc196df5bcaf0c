/*
 * Runs one multiple-choice step of a learning sub-module: on create it reads the sub-module id,
 * asks the server to start it, and fills the question text and a statement list from the reply.
 * The Next button takes the chosen statement ids from the adapter and sends them as an "answer"
 * event through the same request method. A "submodule finish" reply stores the next uuid and
 * source label in shared preferences and opens L3SubModule5_18_4. The flg field, shared by the
 * click listener and the request callbacks, stops a second answer from being sent while one is
 * pending.
 */
package com.solvirex.levelthree.activities.mod5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.Sub2_6Adapter;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.module2.McqAnswerSubmit2_6;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule5_18_3 extends BaseActivity implements ActivityInitializer {

    /**
     * Built in initOther and used by mcqwithoption to get the user id for each request.
     */
    private SessionManager session;
    private TextView tvQuestion,tvTitle,tvIndex;
    private Button btnNext;
    private RecyclerView recyclerview;
    private CardView cvRoot1_6;
    private ScrollView svMain1_6;
    /**
     * Holds the data of the latest successful reply: the question from the start reply, then the
     * next uuid from the finish reply.
     */
    private SubModule2_6Mcq mMcqData;
    /**
     * Stays empty until onCreate reads the real id; the value "UNLOCK" means no start request is
     * sent.
     */
    private String subMobId = "";
    private String optionToSubmit = "";
    private Sub2_6Adapter sub2_6Adapter;
    /**
     * The statement list from the start reply, shown by the adapter built in prepareRecyclerView.
     */
    private List<Statementlist> statementList;
    /**
     * Filled from the adapter on each Next click and sent as the user answer of the "answer"
     * event.
     */
    private List<String> statementId;
    private int cnt = 1;
    private int id_2 = 0;
    private int i = 0;
    /**
     * Starts true, so the first click can send an answer.
     */
    private boolean flg = true;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_4_2);
        // Runs before anything else, because the request path needs session and the click listener
        // needs btnNext.
        init();
        // Any exception in this block, including one from the uuid lookup, is caught and dropped,
        // so onCreate goes on but no question is loaded.
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                int popUp = preferences.getInt("L3POPUP_FLAG5_18_3", 0);
                // The start request is only sent when connected; otherwise a dialog is shown, and
                // this class makes no later retry.
                if (isConnected()) {
                    mcqwithoption(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean flag = prefs.getBoolean("L3TRACK5_18_3", true);
        if (flag) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);


        }
        SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        sourceEditor.putBoolean("L3TRACK5_18_3", false);
        sourceEditor.apply();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flg blocks repeat submits: it goes false once an answer request is sent and is
                // set back to true by a "submodule finish" reply or a failed request.
                if (flg == true) {
                    try {
                        // If no start reply has arrived yet, sub2_6Adapter is null; the exception
                        // is caught below and only printed, and flg stays true.
                        statementId = sub2_6Adapter.getStatementId();
                        if (statementId != null) {
                            // An empty selection sends nothing and shows no message, while a null
                            // list shows the at-least-one dialog.
                            if (statementId.size() >= 1) {
                                // Cleared before the request is sent, so clicks made while it is
                                // in flight are ignored.
                                flg = false;
                                mcqwithoption(subMobId, "answer");

                            } else {
                                flg = true;

                            }

                        } else {
                            flg = true;
                            AlertDialogManager.showDialog(L3SubModule5_18_3.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuestion = (TextView) findViewById(com.belberex.R.id.tvQuestion);
        btnNext = (Button) findViewById(com.belberex.R.id.btnNext);
        recyclerview = (RecyclerView) findViewById(com.belberex.R.id.recyclerview);
        tvIndex = findViewById(R.id.tvIndex);
        // The index and title are fixed strings for this step, not taken from the server reply.
        tvIndex.setText(getString(R.string.M5_18));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_18TL3));
    }

    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule5_18_3.this);

        ActivityLayoutAnimation anim = new ActivityLayoutAnimation(L3SubModule5_18_3.this);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // Order matters: initOther creates session first, then the toolbar and the views are set
        // up.
        initOther();
        initToolbar();
        initViews();
    }

    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id_2);
        // Html.fromHtml with a flags argument exists only from API level N, so older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The question is shown as the part3 string, a hyphen, then the server's question,
            // parsed as HTML.
            tvQuestion.setText(Html.fromHtml( getString(R.string.part3)+ "-"+mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml( getString(R.string.part3)+ "-"+mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

    }

    private void mcqwithoption(String subMobId, String event) {

        try {

            // A start request sends a plain map body, while an answer request sends a
            // McqAnswerSubmit2_6 body carrying the statementId list.
            HashMap<String, String> map = new HashMap<>();
            MResult mRequest = new MResult();

            if (event.equals("start")) {
                map.put("submoduleid", subMobId);
                // Inside this branch the event is "start", so useranswer is sent as an empty
                // string.
                map.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                map.put("event", event);
                mRequest.setBody(map);
            } else {
                McqAnswerSubmit2_6 mcqRequest = new McqAnswerSubmit2_6();
                mcqRequest.setEvent(event);
                mcqRequest.setSubmoduleid(subMobId);
                mcqRequest.setUseranswer(statementId);

                mRequest.setBody(mcqRequest);
            }
            String userId = session.getUserDetails();
            // The user id and the fixed "APP" value go with every call; the reply comes back
            // through onSuccess or onFailure.
            APIService.getInstance(this).mcqWithOptionM5(userId, "APP", mRequest, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        SubModul2_6McqCommon mcq;
                        mcq = convertToClass(response, SubModul2_6McqCommon.class);
                        // Replies with status false, or with any message other than the two
                        // handled ones, change nothing on screen but set flg back to true.
                        if (mcq.isStatus()) {
                            switch (mcq.getMessage()) {
                                case "submodule started":
                                    // Writes L3TRACK5_18_3 = 1 into INIT_POPUP once the sub-module
                                    // has started.
                                    SharedPreferences preferences = L3SubModule5_18_3.this.getApplicationContext().getSharedPreferences("INIT_POPUP", L3SubModule5_18_3.this.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putInt("L3TRACK5_18_3", 1);
                                    editor.apply();
                                    mMcqData = mcq.getData();
                                    List<Statementlist> statementlist = mMcqData.getStatementlist();
                                    statementList = new ArrayList<>();
                                    // The new ArrayList is replaced right away, so statementList
                                    // is the list object from the reply itself.
                                    statementList = statementlist;
                                    // The question is set first, then the list is built from
                                    // statementList as it was set just above.
                                    setMcqData();
                                    prepareRecyclerView();
                                    break;

                                case "submodule finish":
                                    // Re-enabled here so the screen can submit again if the user
                                    // comes back to it.
                                    flg = true;
                                    mMcqData = mcq.getData();
                                    SharedPreferences sourcePreferences = L3SubModule5_18_3.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", L3SubModule5_18_3.this.MODE_PRIVATE);
                                    SharedPreferences.Editor sourceEditor = sourcePreferences.edit();
                                    // Records which step comes next, under NEXTSOURCE/SOURCE.
                                    sourceEditor.putString("SOURCE", "module 5.18.4");
                                    sourceEditor.apply();

                                    SharedPreferences nextUUIDPreference = L3SubModule5_18_3.this.getApplicationContext().getSharedPreferences("NEXTUUID", L3SubModule5_18_3.this.MODE_PRIVATE);
                                    SharedPreferences.Editor nextEditor = nextUUIDPreference.edit();
                                    // The next uuid from the finish reply goes into NEXTUUID/UUID
                                    // and also into the intent extra "SubModule".
                                    nextEditor.putString("UUID", mMcqData.getNextuuid());
                                    nextEditor.apply();

                                    Intent intent = new Intent(L3SubModule5_18_3.this, L3SubModule5_18_4.class);
                                    SharedPreferences nextUuidPreference = L3SubModule5_18_3.this.getApplicationContext().getSharedPreferences("NEXTUUID", L3SubModule5_18_3.this.MODE_PRIVATE);
                                    SharedPreferences.Editor nextUidEditor = nextUuidPreference.edit();
                                    nextUidEditor.putString("UUID", mMcqData.getNextuuid());
                                    nextUidEditor.apply();

                                    intent.putExtra("SubModule", mMcqData.getNextuuid());
                                    // finish() is not called here, so this activity stays on the
                                    // back stack under the next one.
                                    L3SubModule5_18_3.this.startActivity(intent);
                                    break;
                                default:
                                    flg = true;
                                    break;
                            }
                        } else {
                            flg = true;
                        }

                    } catch (Exception e) {
                        flg = true;
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(),
                                getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    //Handling Common Errors.
                    flg = true;
                    // Error text from the service is passed on to the shared response handler,
                    // which decides what to show.
                    ResponseConstants.handleCommonResponces(L3SubModule5_18_3.this, msg);
                }
            });
        } catch (Exception e) {
            // Covers errors while building or sending the request, for example a null session, so
            // the button is not left blocked.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(),
                    getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The cache is sized to the number of statements, so rows scrolled off screen keep their
        // views and are not rebound.
        recyclerview.setItemViewCacheSize(statementList.size());

        // The adapter is built even for an empty list, so the Next click can still read it; it is
        // attached to the view only when there are statements.
        sub2_6Adapter = new Sub2_6Adapter(statementList, this);

        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_6Adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow opens the level-three back dialog instead of closing the
        // activity directly.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_18_3.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body ignores the system back button, so the toolbar home arrow is the only way
     * back from this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
