/*
 * Runs a multi-select statement question. It asks the server to start the submodule, shows the
 * returned question and statements, and on Next shows the right answers before it submits the
 * checked statement ids. onCreate calls init, may show a one-time instruction popup, and sends the
 * "start" request through mcqwithoption. The success handler for that request fills mMcqData,
 * builds the right-answer text and attaches the list adapter. The Next button, the right-answer
 * dialog and the callbacks in mcqwithoption share the flg field, which blocks a second dialog or
 * submit until a reply arrives. A "submodule finish" reply records progress in shared preferences
 * and opens a finish dialog that is given L3SubModule5_14.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.Sub2_8MultiSelectStatementAdapter;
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

/**
 * Keeps the last server reply in mMcqData, the statements shown in statementList, and the ids that
 * were checked at the last Next tap in statementId.
 */
public class L3SubModule5_13 extends BaseActivity implements ActivityInitializer {
    private TextView tvQuestion, tvDiscription,tvIndex,tvTitle;
    private CardView cvRoot1_6;
    private Button btnNext;
    /**
     * Shared by every instance of this screen, reset before each start reply is read and
     * incremented here once per right-answer statement, to number the right-answer list.
     */
    public static int cntSelected;
    private ScrollView svMain1_6;


    private SessionManager session;
    /**
     * rightAnswers holds the numbered right-answer HTML built from the start reply, and it stays
     * null until that reply is read.
     */
    private String subMobId = "", optionToSubmit = "", rightAnswers;
    private SubModule2_6Mcq mMcqData;

    private RecyclerView recyclerview;
    private Sub2_8MultiSelectStatementAdapter sub2_8MultiSelectStatementAdapter;

    private List<Statementlist> statementList;
    private List<String> statementId, rightAnswerStatements;

    private int cnt = 1, id_2 = 0, i = 0;

    /**
     * True while a selection can still be made. It goes false once the right-answer dialog opens,
     * so further Next taps do nothing until the answer reply or a failure sets it back to true.
     */
    private boolean flg = true;


    /**
     * Runs init before any request, because mcqwithoption reads the session that initOther
     * creates. Any exception thrown while starting is swallowed, which leaves the screen without
     * statements.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initializing the Activity Object
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_6);
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // When the submodule id is "UNLOCK", neither the popup nor the start request runs. The
            // adapter then stays null, so Next does nothing.
            if (!subMobId.equals("UNLOCK")) {
                // The popup appears on every launch until a start reply stores 1 under
                // L3POPUP_FLAG5_13.
                int getPopupsFlg  = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG5_13",0);
                if(getPopupsFlg != 1){
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                // Checking the Internet connection
                if (isConnected())
                    mcqwithoption(subMobId,"start");
                else
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
            }
        } catch (Exception e) {

        }

        // Logging the Firebase event
        boolean isFirstRun = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_13", true);
        // The flag defaults to true, so the source event fires only on the first visit. The write
        // below sets it to false on every visit, even when the start branch was skipped.
        if (isFirstRun) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK5_13", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after a start reply has been handled, so taps before
                // then do nothing. flg is false while the right-answer dialog is open.
                if (flg && sub2_8MultiSelectStatementAdapter != null) {
                    statementId = sub2_8MultiSelectStatementAdapter.getStatementId();

                    // At least one statement must be checked before the answers are revealed.
                    if (statementId.size() >= 1){
                        flg = false;
                        // The dialog text is the heading, then the numbered right answers, then
                        // the reply's description, rendered as HTML. The answer is submitted only
                        // from the dialog's OK button.
                        rightAnswerDialog(getString(R.string.msgRightAnswer) +
                                        rightAnswers +
                                        mMcqData.getDescription(),
                                getResources().getDrawable(R.color.btnbckgrdright),
                                getResources().getDrawable(R.color.rightbtn),
                                getResources().getDrawable(R.color.greennew),
                                R.drawable.right_ans_new);


                    }else{
                        flg = true;
                        AlertDialogManager.showDialog(L3SubModule5_13.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                    }
                }
            }
        });

    }


    //Initialize toolbar
    @Override
    public void initToolbar() {
        // Home-as-up is enabled so that a toolbar tap reaches onOptionsItemSelected as
        // android.R.id.home.
        Toolbar mToolbar = findViewById(com.belberex.R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolevelthree);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //Initialize views
    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvDiscription = findViewById(R.id.tvDiscription);
        // The description stays hidden on the page. It is shown only at the end of the
        // right-answer dialog.
        tvDiscription.setVisibility(View.GONE);
        btnNext = findViewById(R.id.btnNext);


        recyclerview = findViewById(R.id.recyclerview);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_13));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_13TL3));
    }

    @Override
    public boolean checkValidation() {
        // Always returns false, and nothing here calls it.
        return false;
    }

    // Initialize others
    @Override
    public void initOther() {
        // Getting the session manager object
        session = new SessionManager(L3SubModule5_13.this);

        // Getting the activity animation object
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(L3SubModule5_13.this);
    }


    @Override
    public void init() {
        // initOther must run first so that the session exists before onCreate sends the start
        // request.
        initOther();
        initToolbar();
        initViews();
    }

    // Set the mcq data into the components of the layout
    private void setMcqData() {
        Log.e("sdbvjggdjfsy"," = "+id_2);

        // The Html.fromHtml(String, int) overload exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * The "start" event sends a plain map. Any other event, "answer" here, sends a
     * McqAnswerSubmit2_6 that carries the statementId list. Both are wrapped in an MResult body
     * and sent with the session token and "APP". Replies arrive in the callback, which resets flg
     * on every path.
     */
    private void mcqwithoption(final String subModuleId,final  String event) {
        try {

            HashMap<String, String> map = new HashMap<>();
            MResult mResult = new MResult();

            if(event.equals("start")){
                map.put("submoduleid", subModuleId);
                // Inside this branch event is always "start", so useranswer is sent empty.
                map.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                map.put("event", event);
                mResult.setBody(map);
            }else{
                McqAnswerSubmit2_6 mcqAnswerSubmit2_6 = new McqAnswerSubmit2_6();
                mcqAnswerSubmit2_6.setEvent(event);
                mcqAnswerSubmit2_6.setSubmoduleid(subModuleId);
                // Sends the ids read from the adapter at the Next tap that opened the dialog.
                mcqAnswerSubmit2_6.setUseranswer(statementId);
                mResult.setBody(mcqAnswerSubmit2_6);
            }

            String access_token = session.getUserDetails();

            APIService mApiService = APIService.getInstance(L3SubModule5_13.this);
            mApiService.mcqWithOptionM5(access_token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // Resetting flg before parsing re-enables Next even if the reply is rejected,
                    // unknown or fails to parse.
                    flg = true;
                    try {
                        SubModul2_6McqCommon common = (SubModul2_6McqCommon) convertToClass(result, SubModul2_6McqCommon.class);
                        // A false status, or a message other than the two cases below, changes
                        // nothing else on screen.
                        if (common.isStatus()) {
                            switch (common.getMessage()) {
                                case "submodule started":

                                    SharedPreferences.Editor editorInitPopups = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Stores 1 so that later launches skip the instruction popup
                                    // that onCreate checks.
                                    editorInitPopups.putInt("L3POPUP_FLAG5_13",1);
                                    editorInitPopups.apply();

                                    mMcqData = common.getData();
                                    List<Statementlist> statementListArrayList = mMcqData.getStatementlist();

                                    statementList = new ArrayList<>();
                                    // The adapter and the loop below both use the statement list
                                    // taken from the reply itself.
                                    statementList = statementListArrayList;
                                    rightAnswerStatements = new ArrayList<>();
                                    // Reset before counting so that numbering restarts at 1 for
                                    // each start reply.
                                    cntSelected = 0;

                                    for (Statementlist rightansstat : statementList) {
                                        if(rightansstat.isRightanswer()) {
                                            cntSelected = cntSelected + 1;
                                            // Only right-answer statements are numbered. The
                                            // running count is passed through
                                            // CommonUtility.convertNumbers before it becomes the
                                            // prefix.
                                            String convertNos = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                                            rightAnswerStatements.add(convertNos + "." + rightansstat.getStatement() + "<br>");
                                            Log.e("Right Answers", "right answers" + String.valueOf(rightAnswerStatements));
                                        }else {
                                            Log.e("Not Added", "Not added");
                                        }
                                    }

                                    // Example: entries "1.A<br>" and "2.B<br>" print as "[1.A<br>,
                                    // 2.B<br>]". Removing the brackets and every comma gives
                                    // "1.A<br> 2.B<br>". Commas inside a statement's own text are
                                    // removed as well.
                                    rightAnswers = rightAnswerStatements.toString().replaceAll("\\[|\\]", "").replaceAll(",","");
                                    setMcqData();
                                    // Must follow the loop, because the adapter's presence is what
                                    // enables the Next button.
                                    prepareRecyclerView();
                                    break;
                                case "submodule finish":

                                    flg = true;
                                    mMcqData = common.getData();

                                    // Before the finish dialog opens, these writes record the next
                                    // source label, the next submodule's uuid from the reply, and
                                    // 13 as the current position in module 5.
                                    SharedPreferences settingsSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSource = settingsSource.edit();
                                    editorSource.putString("SOURCE", "module 5.14");
                                    editorSource.apply();

                                    SharedPreferences spNextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSamuuid = spNextuuid.edit();
                                    editorSamuuid.putString("UUID", mMcqData.getNextuuid());
                                    editorSamuuid.apply();

                                    SharedPreferences settingsSamSub = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSamSub = settingsSamSub.edit();
                                    editorSamSub.putFloat("CURRENTMOD5", 13);
                                    editorSamSub.apply();

                                    // Marks submodule 13 of "module 5" complete through
                                    // SharedPrefSingleton before the finish dialog opens.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_13.this,13,"module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_13.this, "module 5."+13);

                                    String msgSubModule = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' "+getString(R.string.M5_14)+" "+getString(R.string.M5_5_14TL3)+
                                            " ' </b>" +getString(com.belberex.R.string.msg1TO5_3Success);

                                    // The message names submodule 5.14, and the dialog is given
                                    // L3SubModule5_14 as its target screen.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_13.this, msgSubModule,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish, L3SubModule5_14.class,true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        // Reached when the reply cannot be converted or a field it needs is null.
                        // The user only sees a retry toast.
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On a failed call flg is set back, so the user can tap Next again and retry
                    // the submit.
                    flg = true;
                    // Handling the common response status codes
                    ResponseConstants.handleCommonResponces(L3SubModule5_13.this, msg);
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or sending the request, before any callback
            // runs.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    private void prepareRecyclerView() {
        //the list has a fixed size
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(L3SubModule5_13.this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(L3SubModule5_13.this, LinearLayoutManager.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The view cache size equals the item count, so up to every row's view is kept off-screen
        // rather than rebound.
        recyclerview.setItemViewCacheSize(statementList.size());
        // The check listener is left empty. Checked ids are read from the adapter only when Next
        // is tapped.
        sub2_8MultiSelectStatementAdapter = new Sub2_8MultiSelectStatementAdapter(statementList, L3SubModule5_13.this, new Sub2_8MultiSelectStatementAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean isCheck) {

            }
        });
        // An empty list still creates the adapter, which enables the Next handler, but it is never
        // attached to the list.
        if (statementList.size() != 0)
            recyclerview.setAdapter(sub2_8MultiSelectStatementAdapter);
    }


    // Options item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is the only way back, because the empty onBackPressed below
        // ignores the system back key.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back button pressed
    @Override
    public void onBackPressed() {
    }


    /**
     * Despite their names, topBackground fills the button row, bottomBackground the button and
     * textColor the title bar. img is loaded into the picture view through Glide.
     */
    public void rightAnswerDialog(String Msg, Drawable topBackground, Drawable bottomBackground, Drawable textColor, Integer img) {

        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        // Because the dialog cannot be cancelled, OK is the only way to close it, and OK is what
        // submits the answer.
        alert.setCancelable(false);
        final TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.rightAnswerMcq));
        final TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        final Button btnOk = view.findViewById(R.id.btnOk);
        final RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(topBackground);//set background of the button row
        btnOk.setBackground(bottomBackground);//set background of the button

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(Msg));
        } else {
            tvlblMessage.setText(Html.fromHtml(Msg, Html.FROM_HTML_MODE_LEGACY));
        }

        final LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        final LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        final ImageView imgMitra = view.findViewById(R.id.imgMitra);
        LinearLayout mRootLayout = view.findViewById(R.id.linearRoot);

        llTitleBack.setBackground(textColor);//set background of the title bar
        GlideImageLoad.WithResourceId(this, img, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
                // Submits only while flg is still false, that is, after a Next tap and before any
                // reply has set it back to true.
                if (!flg) {
                    mcqwithoption(subMobId,"answer");
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


}
