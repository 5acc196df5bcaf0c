/*
 * Runs one multiple-choice step of a level-three module screen. On open it asks the server to
 * start the sub-module, shows the returned question as HTML and lists the returned statements for
 * selection. The Next button sends the selected statement ids as an "answer" event through the
 * same mcqwithoption request, with flg keeping a single request in flight. Replies are handled by
 * their message text. A start reply fills the screen; a finish reply stores the next sub-module's
 * uuid and progress in shared preferences, then opens a finish dialog that leads to
 * L3SubModule2_5.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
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
import com.solvirex.common.utility.MitraDialogsL3;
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule2_4_2 extends BaseActivity implements ActivityInitializer {

    private TextView tvTitle, tvIndex;
    private TextView tvQuestion;
    private Button btnNext;
    private RecyclerView recyclerview;
    private ScrollView svMain1_6;
    private CardView cvRoot1_6;
    private SessionManager session;
    private Sub2_6Adapter sub2_6Adapter;
    /**
     * Holds the statements from the start reply and is the list the adapter is built on.
     */
    private List<Statementlist> statementList;
    private SubModule2_6Mcq mMcqData;
    /**
     * The selection read from the adapter on each Next click, sent as useranswer in the answer
     * request.
     */
    private List<String> statementId;
    /**
     * subMobId is set in onCreate and reused for both events; optionToSubmit is only read in the
     * start branch, where an empty string is sent instead.
     */
    private String subMobId = "", optionToSubmit = "";
    private int cnt = 1;
    private int id_2 = 0;
    private int i = 0;

    boolean flg = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_4_2);

        // init runs first because the request below reads session, and its callback writes to
        // tvQuestion and recyclerview.
        init();

        // Any exception in this block is caught with no log and no message, leaving the screen
        // without a question.
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule2_4_2.this);
            // When the uuid lookup returns "UNLOCK", no popup is shown and no start request is
            // sent, so the question and list stay empty.
            if (!subMobId.equals("UNLOCK")) {

                // The flag becomes 1 only after a "submodule started" reply, so the instructions
                // reappear on each open until one start succeeds.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG2_4_2", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected())

                    mcqwithoption(subMobId, "start");

                else
                    AlertDialogManager.showDialog(L3SubModule2_4_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
            }
        } catch (Exception e) {

        }


        // L3TRACK2_4_2 defaults to true, so the source event fires on the first open only; the
        // lines below write false whatever the check returned.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK2_4_2", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule2_4_2.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK2_4_2", false);
        editor.apply();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flg blocks a second submit while an answer request is in flight. It is cleared
                // just before sending and set back to true once the request completes or fails.
                if (flg) {
                    try {

                        // Until a start reply builds the adapter, sub2_6Adapter is null; the
                        // exception is caught below, flg stays true and the click has no visible
                        // effect.
                        statementId = sub2_6Adapter.getStatementId();
                        if (statementId != null) {
                            // An empty selection is ignored without a message; only a null result
                            // shows the dialog below.
                            if (statementId.size() >= 1) {
                                flg = false;
                                mcqwithoption(subMobId, "answer");
                            } else {
                                flg = true;
                            }
                        } else {
                            flg = true;
                            AlertDialogManager.showDialog(L3SubModule2_4_2.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * The empty body makes the device back button do nothing; leaving goes through the toolbar
     * home item in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        // Returns false without checking anything.
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);

        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so only the logo shows; home-as-up puts the arrow in place so its
        // taps arrive in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        tvQuestion = (TextView) findViewById(com.belberex.R.id.tvQuestion);
        btnNext = (Button) findViewById(com.belberex.R.id.btnNext);
        recyclerview = (RecyclerView) findViewById(com.belberex.R.id.recyclerview);

        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_4));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_4TL3));
    }

    @Override
    public void initOther() {

        session       = new SessionManager(L3SubModule2_4_2.this);
        new ActivityLayoutAnimation(L3SubModule2_4_2.this);
    }

    @Override
    public void init() {
        // initOther comes first so session exists before any request; the views are looked up
        // last, after the toolbar is installed.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Needs mMcqData set by a start reply; it only fills the question text, the list is built
     * separately.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id_2);

        // API 24 and later take the flags argument of Html.fromHtml; older versions only offer the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {

            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

    }

    /**
     * Sends the "start" event or the selected statements for this sub-module's MCQ.
     *
     * @param subModuleId sub-module uuid
     * @param answer      event name ("start" or "answer")
     */
    private void mcqwithoption(String subModuleId, String answer) {

        try {
            HashMap<String, String> hashMap = new HashMap<>();
            MResult mResult = new MResult();

            // The start event sends a flat string map with an empty useranswer; the answer event
            // sends a typed object so useranswer can carry the list of ids.
            if (answer.equals("start")) {
                hashMap.put("submoduleid", subModuleId);
                hashMap.put("useranswer", answer.equals("start") ? "" : optionToSubmit);
                hashMap.put("event", answer);
                mResult.setBody(hashMap);
            } else {

                McqAnswerSubmit2_6 mcqAnswerSubmit2_6 = new McqAnswerSubmit2_6();
                mcqAnswerSubmit2_6.setEvent(answer);
                mcqAnswerSubmit2_6.setSubmoduleid(subModuleId);
                mcqAnswerSubmit2_6.setUseranswer(statementId);

                mResult.setBody(mcqAnswerSubmit2_6);
            }
            // The session token is sent with the fixed client value "APP" and a progress message
            // shown during the call.
            String token = session.getUserDetails();

            APIService.getInstance(this).mcqwithoption(token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject mData) {
                    // Reset first so every reply, whatever it contains, lets the button submit
                    // again.
                    flg = true;
                    try {
                        SubModul2_6McqCommon mMcqCommon = (SubModul2_6McqCommon) convertToClass(mData, SubModul2_6McqCommon.class);
                        // When status is false, or the message matches neither case, the reply is
                        // dropped with nothing shown to the user.
                        if (mMcqCommon.isStatus()) {

                            switch (mMcqCommon.getMessage()) {
                                case "submodule started":

                                    // Records the instructions as seen only once a start has
                                    // succeeded, which stops the popup in later onCreate calls.
                                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    edit.putInt("L3POPUP_FLAG2_4_2", 1);
                                    edit.apply();

                                    mMcqData = mMcqCommon.getData();
                                    List<Statementlist> stmList = mMcqData.getStatementlist();
                                    statementList = new ArrayList<>();
                                    // The ArrayList made on the line above is replaced at once, so
                                    // statementList refers to whatever getStatementlist returned.
                                    statementList = stmList;
                                    // The question is shown before the list is built; both read
                                    // the data stored just above.
                                    setMcqData();


                                    prepareRecyclerView();


                                    break;
                                case "submodule finish":
                                    flg = true;

                                    mMcqData = mMcqCommon.getData();

                                    // These three writes record where to go next: a source label,
                                    // the next sub-module's uuid from the reply, and the progress
                                    // value 4 under CURRENTMOD2.
                                    SharedPreferences.Editor editorr = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editorr.putString("SOURCE", "module 2.5.1");
                                    editorr.apply();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();

                                    SharedPreferences.Editor lstSubMod = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    lstSubMod.putFloat("CURRENTMOD2", 4);
                                    lstSubMod.apply();

                                    // Completion bookkeeping marks sub-module 4 of "module 2"
                                    // through the shared helper.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_4_2.this, 4, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_4_2.this, "module 2.4");
                                    // The message puts the next sub-module's index and title in
                                    // bold quotes between two fixed strings; the dialog gets
                                    // L3SubModule2_5 as the next screen.
                                    String msgFinish = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_5) + " " + getString(R.string.M2_2_5TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_4_2.this, msgFinish, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_5.class, true);

                                    break;
                            }

                        }
                    } catch (Exception e) {
                        // Parsing errors or missing fields end here as a retry toast; flg is
                        // already true, so the user can press Next again.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // On a failed call flg is reset and the message goes to the shared response
                    // handler.
                    flg = true;

                    ResponseConstants.handleCommonResponces(L3SubModule2_4_2.this, msg);

                }
            });


        } catch (Exception e) {
            // Covers errors while building or sending the request, before any callback, so flg
            // must be reset here too.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(L3SubModule2_4_2.this);
        recyclerview.setLayoutManager(layoutManager);

        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Setting the cache to the number of statements lets every row be kept when scrolled away
        // instead of being rebound.
        recyclerview.setItemViewCacheSize(statementList.size());


        // The adapter is created even for an empty list, so the click handler's getStatementId has
        // an object to call; it is attached only when there are statements.
        sub2_6Adapter = new Sub2_6Adapter(statementList, this);
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_6Adapter);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through backPressedL3 and returns true so the default up handling
        // does not also run.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule2_4_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
