/*
 * Runs a 25-statement review quiz with three options per statement. On a connected launch it asks
 * the server for the remaining statements with event "reviewstart", then shows them one at a time
 * from list index i, which is 0 on a fresh instance. Each option tap stores "a", "b" or "c" in
 * answerHashMap under the shown statement's id. Next moves to the following statement and, once
 * the map holds five or more entries, sends it with event "reviewanswer"; flg blocks Next while
 * that send is in flight. A "submodule finish" reply records progress in shared preferences and
 * opens a dialog leading to L3SubModule4_13_1.
 */
package com.solvirex.levelthree.activities.mod4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule4_12 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener{

    private TextView tvQuesId,tvAnswer,tvTitle,tvIndex,tvQuestion,tvPrevNext,tvOutOf;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1,rbtOpt2,rbtOpt3;
    private Button btnNext,btnPrev;
    private Toolbar toolbar;
    private SessionManager session;
    private LinearLayout llHead;
    /**
     * Data part of the last "review answer" reply; its statement list is copied into
     * mbaseLine1QuestionList.
     */
    private SubModule2_6Mcq mBaseLine1Data;
    /**
     * Statements still to be reviewed, in display order; i indexes into it and setQuestionView
     * reads only the entry at i.
     */
    private List<Statementlist> mbaseLine1QuestionList=new ArrayList<>();
    /**
     * Question number shown to the user. It is static, so the value is shared by every instance of
     * this activity and outlives one instance. It is recomputed from the list size whenever a
     * "review answer" reply arrives.
     */
    private static int Que = 1;
    private CardView cvBaseline1;
    private static boolean flag=false;
    private LinearLayout llButton;
    /**
     * Pending batch of answers keyed by statement id, each value "a", "b" or "c". Keys are ids, so
     * answering the same statement twice replaces its entry, and size() counts distinct
     * statements.
     */
    private HashMap<String,String> answerHashMap = new HashMap<>();
    /**
     * Id holds the statement id of the question on screen and stays "" until setQuestionView runs;
     * ans holds the last option letter picked.
     */
    private String ans="",Id="",strNewAnsFromWeb;
    /**
     * Index of the displayed statement in mbaseLine1QuestionList; only the Next button increments
     * it.
     */
    private int i=0;
    private String submodiId="";
    /**
     * Gate for the Next button. It is set false while a five-answer batch is being submitted, and
     * set true again when the request ends, except after a "submodule finish" reply. While it is
     * false, Next only logs.
     */
    private boolean flg=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l3activity_sub_module4_1_2);
        init();
        // With no connection nothing is requested from the server, and only the disconnect dialog
        // below is shown.
        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                // A submodule id of "UNLOCK" skips both the instruction popup and the question
                // request, so no statements are shown.
                if (!submodiId.equals("UNLOCK")) {
                    SharedPreferences sharedPopupFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    int intPopupFlag4_12 = sharedPopupFlag.getInt("L3POPUP_FLAG4_12", 0);
                    // The popup stays until the "review answer" handler writes 1 under
                    // L3POPUP_FLAG4_12. After that first successful load it is no longer shown.
                    if (intPopupFlag4_12 != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.before4_12), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), (R.drawable.instruction));
                    }
                    if (isConnected()) {
                        McqTypePrevNext(submodiId, "reviewstart");
                    } else {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            SharedPreferences sharedPrefTrackOnce = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // The flag defaults to true when absent, so the source event fires on the first
            // connected launch. The flag is then written false on every connected launch, so later
            // launches skip the event.
            boolean intTrackFlag2_2 = sharedPrefTrackOnce.getBoolean("L3TRACK2_2", true);

            if (intTrackFlag2_2)
            {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);
            }
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            editor.putBoolean("L3TRACK2_2", false);
            editor.apply();


        }
        else {
            // Offline start: the listeners below are still attached, but the list is empty and no
            // question is displayed.
            AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));

        }

        // Each option listener records its letter under the current Id only when the button ends
        // up checked. The result is the same as selecting through the RadioGroup.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);

                }

            }
        });

        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);
                }

            }
        });

        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);

                }

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check comes first, so an offline tap shows the dialog and never
                // touches flg, the index or the batch.
                if (isConnected()) {
                    if (flg) {

                        // With no option checked the user is asked to pick one, and flg stays true
                        // so the next tap is handled normally.
                        if (!(rbtOpt1.isChecked()) && !(rbtOpt2.isChecked()) && !(rbtOpt3.isChecked())){
                            try {
                                flg=true;
                                AlertDialogManager.showDialog(L3SubModule4_12.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {

                            Log.e("hashmapsize :", String.valueOf(answerHashMap.size()));

                            // answers are sent to the server in batches of five; a batch whose
                            // send failed goes again with the next answer
                            if (answerHashMap.size() >= 5) {
                                flg=false;
                                McqTypePrevNextAnswer(submodiId, "reviewanswer");
                                Log.e("aaaaaaawwwwwwww", "answerHashMap:111 CLICKED" + answerHashMap);
                            }
                            else {
                                flg=true;
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 CLICKED ELSE" + answerHashMap);
                            }
                            // Once setQuestionView has relabelled the button with the finish text,
                            // taps no longer advance. They can still submit a batch of five or
                            // more.
                            if (!(btnNext.getText().toString().equals(getString(R.string.msgFinishExam)))) {
                                i++;
                                Que++;
                                // This guard keeps get(i) inside the list; when i reaches the list
                                // size the last statement simply stays on screen. The check is
                                // cleared before setQuestionView so a prefilled server answer can
                                // set it again.
                                if (i < mbaseLine1QuestionList.size()) {
                                    Log.e("In else", "in else");
                                    radioGroup1.clearCheck();
                                    setQuestionView();
                                }
                            }
                        }
                    }
                    else
                    {
                        Log.e("Flag False","Flag False");
                    }

                }
                else{
                    AlertDialogManager.showDialog(L3SubModule4_12.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }

            }
        });

    }

    private void chekAns()
    {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        }else if (rbtOpt2.isChecked()) {
            ans = "b";
        }else if (rbtOpt3.isChecked()) {
            ans="c";
        }

    }

    @Override
    public boolean checkValidation() {
        // Always reports false; no code here calls it.
        return false;
    }

    @Override
    public void initToolbar() {
        toolbar        = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home-as-up arrow is handled in onOptionsItemSelected, which is the exit route since
        // onBackPressed is empty.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuesId    =  findViewById (R.id.tvQuesId);
        tvQuestion  =  findViewById (R.id.tvQuestion);


        radioGroup1   =  findViewById (R.id.radioGroup1);
        rbtOpt1       =  findViewById (R.id.rbtOpt1);
        rbtOpt2       =  findViewById (R.id.rbtOpt2);
        rbtOpt3       =  findViewById (R.id.rbtOpt3);
        btnNext       =  findViewById (R.id.btnQNext);
        toolbar        = findViewById(R.id.toolbar);
        btnPrev       =  findViewById (R.id.btnPrev);
        // Only forward navigation is offered; the Previous button is hidden for the whole session.
        btnPrev.setVisibility(View.GONE);
        toolbar   =  findViewById(R.id.toolbar);
        llHead    = (LinearLayout)findViewById (R.id.llHead);
        tvAnswer  = findViewById(R.id.tvAnswer);
        tvIndex   = findViewById(R.id.tvIndex);
        // The submodule number and title are fixed strings; only the question area changes as
        // statements advance.
        tvIndex.setText(getString(R.string.M4_12));

        tvTitle   = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_12TL3));


        LinearLayout  llQuestion  =     findViewById (R.id.llQuestion);
        LinearLayout llButtons  =   findViewById (R.id.llBtnNP);
        llButton  =   (LinearLayout) findViewById (R.id.llButton);

        RelativeLayout rlTestStart  =  findViewById (R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1  =  findViewById (R.id.cvBaseline1);
        tvPrevNext  =  findViewById (R.id.tvPrevNext);
        tvOutOf  =  findViewById (R.id.tvOutOf);
        // tvPrevNext shows the current question number next to the fixed "/25" in tvOutOf.
        tvPrevNext.setVisibility(View.VISIBLE);
    }


    @Override
    public void initOther() {
        session = new SessionManager(this);
        // The animation helper is created with this activity as its context; the instance is not
        // kept in a field.
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        // The order matters because the toolbar must be set as the action bar before views are
        // used, and session must exist before any request reads getUserDetails.
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass receives the context returned by LocaleHelper.onAttach, so every
        // getString here resolves against that context's resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is reported; regaining it triggers nothing. Any exception
        // from showing the dialog is swallowed.
        if(!isConnected){
            try {
                AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    private void McqTypePrevNext(final String submodiId, final String strMessageEvent) {
        try {
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("submoduleid", submodiId);
            if(strMessageEvent.equals("start")){
            }
            // The load request carries an empty useranswer; only the event and submodule id tell
            // the server what to return.
            mapParams.put("useranswer", "");
            mapParams.put("event", strMessageEvent);

            MResult mResult = new MResult();
            mResult.setBody(mapParams);
            String strUserDetails = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule4_12.this);
            service.mcqTypePrevNext4_1_2(strUserDetails, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        // The JSON reply is converted into SubModul2_6McqCommon. A false status,
                        // or any message other than "review answer", is ignored and leaves the
                        // screen unchanged.
                        final SubModul2_6McqCommon response = (SubModul2_6McqCommon) convertToClass(result,SubModul2_6McqCommon.class);
                        if (response.isStatus()){
                            String strMsg = response.getMessage();
                            switch (strMsg){
                                case "review answer":
                                    mBaseLine1Data=response.getData();
                                    mbaseLine1QuestionList=mBaseLine1Data.getStatementlist();
                                    // Marking the popup as shown only after a successful load
                                    // means a failed first load shows the instructions again on
                                    // the next launch.
                                    SharedPreferences sharedPopupFlag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorPopupFlag = sharedPopupFlag.edit();
                                    editorPopupFlag.putInt("L3POPUP_FLAG4_12", 1);
                                    editorPopupFlag.apply();

                                    Log.e("sdnmcdsbcv","cdddddddddddd: "+mBaseLine1Data.getStatementlist());
                                    try {
                                        if(!(mbaseLine1QuestionList.size() == 0))
                                        {
                                            // number questions after those already answered out of 25
                                            Que=(25-mbaseLine1QuestionList.size())+1;
                                            setQuestionView();
                                        }

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }


                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        // A reply that cannot be converted or read shows a short "try again" toast
                        // instead of a question.
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Transport and server errors are handed to the shared handler in
                    // ResponseConstants.
                    ResponseConstants.handleCommonResponces(L3SubModule4_12.this,error);
                }
            });
        } catch (Exception e){
            // Errors while building or sending the request show a generic dialog, and no question
            // is loaded.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    private void McqTypePrevNextAnswer(final String submodiId, final String strMessageEvent)
    {
        try {
            MMcqTypePrevNextSendAnswer mcqTypePrevNextSendAnswer = new MMcqTypePrevNextSendAnswer();
            mcqTypePrevNextSendAnswer.setSubmoduleid(submodiId);
            mcqTypePrevNextSendAnswer.setEvent(strMessageEvent);
            // The whole pending map is sent as useranswer, so every entry added since the last
            // successful store goes in this request.
            mcqTypePrevNextSendAnswer.setUseranswer(answerHashMap);
            MResult mResult = new MResult();
            mResult.setBody(mcqTypePrevNextSendAnswer);
            String strUserDetails = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule4_12.this);
            service.mcqTypePrevNext4_1_2(strUserDetails, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        final SubModul2_6McqCommon response = (SubModul2_6McqCommon) convertToClass(result,SubModul2_6McqCommon.class);
                        if (response.isStatus()){
                            Log.e("dsffrekfnjker", " Is Status ");

                            // On finish, flg is not restored, which leaves Next inert while the
                            // finish dialog is up.
                            if ("submodule finish".equals(response.getMessage())){

                                Log.e("dsffrekfnjker", " Is Message ");
                                SubModule2_6Mcq m=new SubModule2_6Mcq();
                                m=response.getData();
                                SharedPreferences sharedPrefTrack = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorTrack = sharedPrefTrack.edit();
                                // These preferences record where the flow continues: the source
                                // label "module 4.13.1" and the next submodule's uuid taken from
                                // the reply data.
                                editorTrack.putString("SOURCE", "module 4.13.1");
                                editorTrack.apply();
                                Log.e("dsffrekfnjker", " Is Message UUID= "+m.getNextuuid());
                                SharedPreferences sharedPrefNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorNext = sharedPrefNext.edit();
                                editorNext.putString("UUID", m.getNextuuid());
                                editorNext.apply();

                                SharedPreferences sharedPrefModuleComplete = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);

                                SharedPreferences.Editor editorComplete = sharedPrefModuleComplete.edit();
                                // The latest completed submodule of module 4 is stored as 12
                                // before the shared list helpers run.
                                editorComplete.putFloat("CURRENTMOD4", 12);
                                editorComplete.apply();
                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_12.this, 12, "module 4");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule4_12.this, "module 4.12");

                                // The message wraps the next submodule's number and title in HTML
                                // bold tags, placed between the two shared success strings.
                                String msg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M4_13) + " " + getString(R.string.M4_4_13TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                // The finish dialog is given L3SubModule4_13_1 as its target
                                // activity class.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule4_12.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule4_13_1.class, false);
                            }
                            else if(response.getMessage().equals("your answer successfully stored")){
                                flg=true;
                                Log.e("In Hashmap Clear","In Hashmap Clear");
                                // After a stored batch the map is emptied and the statement at the
                                // current i is redrawn. If that statement has a server answer, it
                                // goes straight back into the new batch as its first entry.
                                if (answerHashMap.size()>0){
                                    answerHashMap.clear();
                                    setQuestionView();
                                }
                            } else {
                                // Every other outcome re-enables Next and keeps the map, so the
                                // same entries are sent again by a later tap.
                                flg=true;
                            }

                        }else{
                            flg=true;
                            Log.e("dsffrekfnjker", " In Else ");

                        }
                    } catch (Exception e){
                        flg=true;
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // On failure the batch is also kept; flg is reset so the next Next tap can
                    // retry once five or more entries are pending.
                    flg=true;
                    ResponseConstants.handleCommonResponces(L3SubModule4_12.this,error);
                }
            });
        } catch (Exception e){
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    public void onBackPressed() {
    }

    private void setQuestionView() {
        tvOutOf.setText(com.belberex.common.utilities.CommonUtility.convertNumbers("/25"));
        Log.e("cdjsnchjebfh","arraysize Of I= "+ mbaseLine1QuestionList.size());
        Log.e("cdjsnchjebfh","Value Of I= "+ i);
        // Index 24 is the 25th statement, so the button switches to the finish label only when the
        // list is long enough to reach it.
        if (i==24)
        {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        // Updating Id here makes the option listeners file later taps under the statement now on
        // screen.
        Id = mbaseLine1QuestionList.get(i).getStatementid();
        String questionNo= com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(questionNo +"."));
        tvPrevNext.setText(questionNo);
        // tvPrevNext is set twice; this second value is the one that remains.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionNo)));
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getStatement());


        String strServeAnswer=mbaseLine1QuestionList.get(i).getAnswer();

        // A null answer leaves the radio state as the caller left it, which is cleared when coming
        // from Next.
        if (strServeAnswer!=null){
            Log.e("afterselectingval:  ", strServeAnswer+"  "+Id);
            switch (strServeAnswer){
                case"a":
                    rbtOpt1.setChecked(true);
                    tvAnswer.setText(getString(R.string.M4_4_1_2OP1));
                    // Prefilled server answers count toward the batch of five just like taps do.
                    // Example: showing five statements that already have answers fills the map
                    // without any tap.
                    answerHashMap.put(Id, strServeAnswer);
                    Log.e("withoutselect  a :", String.valueOf(answerHashMap.size()));

                    break;

                case"b":
                    rbtOpt2.setChecked(true);
                    tvAnswer.setText(getString(R.string.M4_4_1_2OP2));
                    answerHashMap.put(Id, strServeAnswer);
                    Log.e("withoutselect  b :", String.valueOf(answerHashMap.size()));

                    break;

                case"c":
                    rbtOpt3.setChecked(true);
                    tvAnswer.setText(getString(R.string.M4_4_1_2OP3));
                    answerHashMap.put(Id, strServeAnswer);
                    Log.e("withoutselect  c :", String.valueOf(answerHashMap.size()));

                    break;

                default:
                    // An answer other than "a", "b" or "c" clears the selection, shows a short
                    // toast and adds nothing to the map.
                    radioGroup1.clearCheck();
                    Toast.makeText(this, "adsa", Toast.LENGTH_SHORT).show();
                    break;
            }
            Log.e("asasasas:", String.valueOf(answerHashMap.toString()));
            Log.e("hashmapsizeinset :", String.valueOf(answerHashMap.size()));
            // Both branches only log; sending is decided by the Next handler's size() >= 5 check,
            // not here.
            if (answerHashMap.size() == 5) {
                Log.e("12323", "answerHashMap:111 CLICKED" + answerHashMap);
            }else{
                Log.e("123123", "answerHashMap:111 CLICKED ELSE" + answerHashMap);
            }
        }
        // Option labels are rewritten on every call from the same three strings, so all statements
        // share the same choices.
        rbtOpt1.setText(getString(R.string.M4_4_1_2OP1));
        rbtOpt2.setText(getString(R.string.M4_4_1_2OP2));
        rbtOpt3.setText(getString(R.string.M4_4_1_2OP3));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow delegates to AlertDialogManager.backPressedL3 and consumes the event;
        // other items go to the superclass.
        if(item.getItemId() == android.R.id.home){
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
