/*
 * Runs a twenty-question multiple-choice screen. It asks the server for the question list first,
 * then shows one question at a time with four radio options and lets the user step forward and
 * back. Each choice is stored in answerHashMap under its question id and also saved as JSON in
 * SharedPreferences. setQuestionView reloads that JSON to re-check the saved option. Next and Prev
 * send the current answer through McqTypePrevNext, and the static indexes i and Que move only when
 * a "your answer stored" reply arrives. On the last question Next calls McqTypePrevNextAnswer with
 * "finish", which records progress and opens the finish dialog leading to L3SubModule5_19.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.GlideImageLoad;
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
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As an ActivityInitializer, the activity builds its views through init(). As a connectivity
 * listener, it is told about network changes in onNetworkConnectionChanged.
 */
public class L3SubModule5_18_4 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener{

    private TextView tvQuesId, tvQuestion,tvIndex, tvInstruction, tvTitle;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private SessionManager session;
    /**
     * Working slot for the server's answer to one question while the start and stored replies copy
     * answers into answerHashMap.
     */
    private String strNewAnsFromWeb;
    private ImageView zivAnsImg;
    private Button btnNext, btnPrev;
    private LinearLayout llHead, llButton;
    /**
     * Holds the data part of the latest reply. Only the "submodule started" reply also replaces
     * the question list from it.
     */
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Stays empty until the "submodule started" reply replaces it. Every index read through i
     * depends on that reply having arrived.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Maps a question id to the chosen option letter ("a" to "d") or to the server's answer for
     * that id. setQuestionView replaces the whole map with the copy stored in preferences, so
     * every write here is saved right after it is made.
     */
    private HashMap<String, String> answerHashMap = new HashMap();
    /**
     * Quiz id of the question on screen, set in setQuestionView. It is the key for answerHashMap
     * and is sent as questionid. Being static, it is shared by every instance of this class.
     */
    private static String Id = "";
    /**
     * Letter of the most recently checked option, sent as useranswer. It keeps its old value until
     * an option is clicked or Next or Prev copies the checked option into it.
     */
    private String ans = "";
    private Toolbar toolbar;
    /**
     * i is the zero-based index into mbaseLine1QuestionList and Que is the one-based number shown
     * to the user. They move together, so Que == i + 1 when both start from their defaults. Both
     * are static and are reset in onCreate, so each new opening begins at the first question; a
     * screen recreated after rotation keeps its place.
     */
    private static int Que = 1, i;
    /**
     * These stop repeat taps while a request is in flight. flag guards Next and is set back to
     * true by any reply to or failure of its request. flag1 guards Prev and is set
     * back to true the same way, or at once when Prev needs no request.
     */
    private boolean flag = true, flag1 = true;
    private TextView tvPrevNext, tvOutOf, tvInstructionSec;
    private CardView cvBaseline1;
    /**
     * Sub-module id from SubModuleUUID. It is sent as submoduleid in every request.
     */
    private String submodiId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);

        // Must run before the listeners below are attached, because it fills the view fields they
        // use.
        init();
        // Only a fresh launch resets the indexes. A restored activity keeps the static i and Que
        // it already had.
        if (savedInstanceState == null) {
            Que = 1;
            i = 0;
        }

        if(isConnected())
        {
            try
            {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                // When the id is "UNLOCK", no start request is sent, so the question list stays
                // empty and no question is drawn.
                if(!submodiId.equals("UNLOCK"))
                {
                    if (isConnected())
                    {
                        McqTypePrevNext(submodiId, "start","");
                    }
                    else
                    {
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            SharedPreferences prefs= getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // This local flag is separate from the field flag that guards Next. It reads the
            // first-visit marker, which defaults to true.
            boolean flag=prefs.getBoolean("L3TRACK5_18_4",true);
            SharedPreferences prefspopup= getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            int flagpopup=prefspopup.getInt("L3POPUP_FLAG5_18_4",0);

            // The event is generated only on the first connected opening. The marker is written as
            // false right after, so later openings skip it.
            if(flag ) {
                FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
                firebaseCustomEvents.generateModuleSourceEvent(L3SubModule5_18_4.this);
            }
            SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            prefsEditor.putBoolean("L3TRACK5_18_4", false);
            prefsEditor.apply();


        }
        else
        {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        // Each option listener records its letter for the current Id and saves the whole map as
        // JSON under ANSHASHMAP5_18_4. Saving is needed because setQuestionView reloads the map
        // from that JSON, so an answer kept only in memory would be lost on the next redraw.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs only when the clicked option ends up checked. The stored value for Id
                // becomes "a", replacing any earlier choice or server answer.
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);

                    String strJson = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + strJson);
                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                    sharedPreferencesEditor.apply();
                }


            }
        });
        // Same as the first option, storing "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);

                    String strJson = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                    sharedPreferencesEditor.apply();
                }
            }
        });
        // Same as the first option, storing "c".
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);

                    String strJson = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                    sharedPreferencesEditor.apply();
                }
            }
        });

        // Same as the first option, storing "d".
        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt4.isChecked()) {
                    ans = "d";
                    answerHashMap.put(Id, ans);

                    String strJson = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                    sharedPreferencesEditor.apply();
                }
            }
        });

        // Next sends the checked answer and waits for the reply before moving. On the last
        // question it sends the finish event instead.
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    // While flag is false a request is in flight, and taps are ignored without any
                    // message.
                    if(flag) {
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
                            // The checked option is copied into ans and the map again before
                            // sending, because setQuestionView checks a saved option with
                            // setChecked, which fires no click listener. For example, on returning
                            // to a question saved as "c", rbtOpt3 is checked but ans still holds
                            // the previous question's letter until this block sets it to "c".
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);

                                String strJson = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                sharedPreferencesEditor.apply();
                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);

                                String strJson = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                sharedPreferencesEditor.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);

                                String strJson = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                sharedPreferencesEditor.apply();
                            }
                            if (rbtOpt4.isChecked()) {
                                ans = "d";
                                answerHashMap.put(Id, ans);

                                String strJson = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                sharedPreferencesEditor.apply();
                            }

                            // The button label picks the path. setQuestionView sets the finish
                            // label when i is 19, so the twentieth question sends "finish" while
                            // every earlier one sends an answer marked "NXT".
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {

                                Log.e("UUid:::: ", submodiId);
                                flag=false;
                                // The indexes move only in the reply handler, so the screen stays
                                // on this question until the server confirms the answer.
                                McqTypePrevNext(submodiId,"answer","NXT");


                            }
                            else
                            {
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + String.valueOf(answerHashMap));
                                Log.e("UUid:::: ", submodiId);
                                flag=false;
                                // Sends the current ans and Id with the event "finish". Only a
                                // "submodule finish" reply leads anywhere.
                                McqTypePrevNextAnswer(submodiId, "finish");
                            }
                        }
                        else
                        {
                            // No request starts here, so the guard stays open for the next tap.
                            flag=true;
                            try {
                                AlertDialogManager.showDialog(L3SubModule5_18_4.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {

                    AlertDialogManager.showDialog(L3SubModule5_18_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Prev has two paths. With an option checked, the answer is sent and the move waits for
        // the reply. With nothing checked, it moves back at once without a request.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(flag1) {
                    if (isConnected()) {
                        // On the first question there is nothing to go back to. Control still
                        // reaches the label reset below.
                        if (i != 0) {

                            if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked() ) {

                                if (rbtOpt1.isChecked()) {
                                    ans = "a";
                                    answerHashMap.put(Id, ans);

                                    String strJson = new Gson().toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                    sharedPreferencesEditor.apply();
                                }
                                if (rbtOpt2.isChecked()) {
                                    ans = "b";
                                    answerHashMap.put(Id, ans);

                                    String strJson = new Gson().toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                    sharedPreferencesEditor.apply();


                                }

                                if (rbtOpt3.isChecked()) {
                                    ans = "c";
                                    answerHashMap.put(Id, ans);

                                    String strJson = new Gson().toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                    sharedPreferencesEditor.apply();
                                }
                                if (rbtOpt4.isChecked()) {
                                    ans = "d";
                                    answerHashMap.put(Id, ans);

                                    String strJson = new Gson().toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                    SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                    sharedPreferencesEditor.apply();
                                }
                                // Blocks further Prev taps until McqTypePrevNext's reply or
                                // failure sets flag1 back to true.
                                flag1 = false;

                                // The slide and cleared check happen before the reply. The reply
                                // handler then animates and redraws the earlier question with its
                                // saved answer.
                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                                radioGroup1.clearCheck();
                                McqTypePrevNext(submodiId,"answer","PRV");
                                btnNext.setVisibility(View.VISIBLE);

                                if (Que == 1) {
                                    btnPrev.setVisibility(View.GONE);
                                    btnNext.setVisibility(View.VISIBLE);
                                }

                            }
                            else {
                                // The local step needs no reply. For example, from the third
                                // question (i = 2, Que = 3) both drop to i = 1, Que = 2, and
                                // question two is drawn with its saved option re-checked.
                                flag1=true;
                                Que = Que - 1;
                                i = i - 1;
                                btnNext.setVisibility(View.VISIBLE);
                                if (Que == 1) {
                                    btnPrev.setVisibility(View.GONE);
                                    btnNext.setVisibility(View.VISIBLE);
                                }
                                // Skips the redraw when i equals the list size, so get(i) is never
                                // asked for a position past the end.
                                if (mbaseLine1QuestionList.size() != i) {
                                    cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                    radioGroup1.clearCheck();
                                    setQuestionView(); //sets current question id, question,& answer options
                                }
                            }

                        }
                            // Runs on every connected Prev tap. The label goes back to Next unless
                            // i is still 19, which happens when Prev waits for a reply from the
                            // last question. In that case the reply handler resets the label.
                            if (i != 19) {
                                btnNext.setText(getString(R.string.btn_nxt));
                            }

                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_18_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }

            }
        });
    }

    //sets ans from the first two options
    private void chekAns() {
        // Leaves ans unchanged when neither of these two options is checked.
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else {
            if (rbtOpt2.isChecked()) {
                ans = "b";
            }
        }
    }

    /**
     * Enables the Up button. onOptionsItemSelected routes it to the back dialog rather than
     * closing the screen directly.
     */
    @Override
    public void initToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Besides finding views, this sets fixed texts and makes the third and fourth options, the
     * instruction and the question counter visible.
     */
    @Override
    public void initViews()
    {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvIndex=findViewById(R.id.tvIndex);
        tvInstruction=findViewById(R.id.tvInstruction);
        tvInstruction.setVisibility(View.VISIBLE);
        tvInstruction.setText(getString(R.string.instru5_5_18_4L3));

        tvTitle=findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M5_18));
        tvTitle.setText(getString(R.string.M5_5_18TL3));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt4 = findViewById(R.id.rbtOpt4);
        zivAnsImg = findViewById(R.id.zivAnsImg);
        tvInstructionSec=findViewById(R.id.tvInstructionSec);
        rbtOpt3.setVisibility(View.VISIBLE);
        rbtOpt4.setVisibility(View.VISIBLE);

        // The Next button is read from the btnQNext id.
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        View line=findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvOutOf.setVisibility(View.VISIBLE);

        tvPrevNext.setVisibility(View.VISIBLE);



    }

    /**
     * The session supplies the authorization value read before each request.
     */
    @Override
    public void initOther()
    {
        session = new SessionManager(this);
        // The created object is not stored. The slideLeft and slideRigth animations used later are
        // read as static members of that class.
        new ActivityLayoutAnimation(this);

    }

    /**
     * Order matters: the toolbar comes first, then the view fields, then the session. onCreate
     * relies on all three being ready before it attaches listeners.
     */
    @Override
    public void init()
    {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always returns false. Nothing in this class calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The base context is passed through LocaleHelper.onAttach first, so the getString calls here
     * read from the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Only the Up button is handled here. It opens the back dialog from
     * AlertDialogManager.backPressedL3 and consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                AlertDialogManager.backPressedL3(L3SubModule5_18_4.this);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The body is empty, so the system Back key does nothing. Leaving the screen goes through the
     * Up button instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only a lost connection is reported. A regained one triggers no retry or reload, and any
     * exception from showing the dialog is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }


    /**
     * Sends either the start event or an answer. nxtprvans ("NXT", "PRV" or empty) is not sent. It
     * only tells the reply handler which way to move the indexes.
     */
    private void McqTypePrevNext(String uuid, String event, String nxtprvans) {
        try {
            HashMap<String, String> testQuestions = new HashMap<>();

            // An answer carries the current ans and Id. A start request sends an empty useranswer
            // and no questionid.
            if (event.equals("answer")) {
                testQuestions.put("submoduleid", uuid);
                testQuestions.put("useranswer", ans);
                testQuestions.put("questionid", Id);
                testQuestions.put("event", event);
            } else {
                testQuestions.put("submoduleid", uuid);
                testQuestions.put("event", event);
                testQuestions.put("useranswer","");
            }

            // The field map is wrapped in an MResult body and sent with the session's
            // authorization value and the fixed source "APP".
            MResult mResult = new MResult();
            mResult.setBody(testQuestions);
            String auth = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.modulefive_return_answer(auth, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    // Both guards open on any reply, even one with a false status or an unknown
                    // message. A repeat tap can then send again.
                    flag = true;
                    flag1 = true;
                    try {
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {

                            // Only the two message texts below are acted on. Any other message, a
                            // false status, or a failure changes nothing else.
                            switch (mMcqTypePrevNextRoot.getMessage()) {

                                // The popup marker is set to 1 when the sub-module starts.
                                case "submodule started":
                                    SharedPreferences prefsPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorPopup = prefsPopup.edit();
                                    editorPopup.putInt("L3POPUP_FLAG5_18_4", 1);
                                    editorPopup.apply();

                                    // Replaces the question list. All later indexing by i reads
                                    // from this list.
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                    Log.e("sdnmcdsbcv", "cdddddddddddd: "+mBaseLine1Data.getQuestions());
                                    for (int i = 0; i<mbaseLine1QuestionList.size(); i++ )
                                    {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: "+mbaseLine1QuestionList.get(i).getQuiz_id());

                                        // Copies a server answer only for ids not already in the
                                        // map, so a local choice wins. For example, the map
                                        // {q1:"b"} with server answers q1 "a" and q2 "c" becomes
                                        // {q1:"b", q2:"c"}. On a new instance the map is still
                                        // empty here, so every server answer is copied and the
                                        // saved JSON is overwritten with them.
                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id()))
                                        {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                            String strJson = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                            SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                            sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                            sharedPreferencesEditor.apply();
                                        }

                                    }
                                    // With an empty list nothing is drawn and Id stays as it was.
                                    if (mbaseLine1QuestionList.size() != 0) {
                                        setQuestionView(); //sets current question id, question,& answer options
                                    }

                                    break;
                                // The data is kept, but the list is not replaced. The loop
                                // re-checks the same list against the map.
                                case "your answer stored":
                                    mBaseLine1Data = mMcqTypePrevNextRoot.getData();
                                    for (int i = 0; i<mbaseLine1QuestionList.size(); i++ )
                                    {
                                        Log.e("sdnmcdsbcv", "cdddddddddddd: "+mbaseLine1QuestionList.get(i).getQuiz_id());

                                        if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id()))
                                        {
                                            strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                            answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                            String strJson = new Gson().toJson(answerHashMap);
                                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJson);
                                            SharedPreferences sharedPreferences = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                                            sharedPreferencesEditor.putString("ANSHASHMAP5_18_4", strJson);
                                            sharedPreferencesEditor.apply();
                                        }

                                    }

                                    // Moves forward one place only after the server has stored the
                                    // answer. For example, i = 4, Que = 5 becomes i = 5, Que = 6.
                                    if (nxtprvans.equals("NXT"))
                                    {
                                        flag = true;

                                        i = i + 1;
                                        Que = Que + 1;

                                    }
                                    else if (nxtprvans.equals("PRV"))
                                    {
                                        // Moves back one place and restores the Next label, since
                                        // the earlier question cannot be the last one.
                                        flag1 = true;
                                        Que =Que -1;
                                        i = i - 1;
                                        btnNext.setText(getString(R.string.btn_nxt));

                                    }

                                    // Prev is shown after every stored answer. setQuestionView
                                    // hides it again when Que is 1.
                                    btnPrev.setVisibility(View.VISIBLE);
                                    // Skips the redraw when i has moved one past the last
                                    // question, where get(i) would throw.
                                    if (mbaseLine1QuestionList.size() != i) {
                                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        setQuestionView(); //sets current question id, question,& answer options
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading or acting on the reply ends with a retry
                        // toast. The guards were already opened above.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    flag = true;
                    flag1 = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_18_4.this, errorMsg);
                }
            });
        } catch (Exception ex) {
            // An exception while building or sending the request also opens both guards, so the
            // buttons keep working.
            flag = true;
            flag1 = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the last question's answer with the given event. Only flag is reset on reply or
     * failure, because only Next calls this.
     */
    private void McqTypePrevNextAnswer(String uuid, String event) {
        try {
            HashMap<String, String> testQuestions = new HashMap<>();
            testQuestions.put("submoduleid", uuid);
            testQuestions.put("useranswer", ans);
            testQuestions.put("questionid", Id);
            testQuestions.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(testQuestions);
            String auth = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.modulefive_return_answer(auth, "APP", mResult,getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    flag = true;
                    try {
                        MMcqTypePrevNextRoot mMcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);
                        if (mMcqTypePrevNextRoot.isStatus()) {
                            // Only the "submodule finish" message leads anywhere. Any other
                            // message or a false status leaves the screen as it is.
                            switch (mMcqTypePrevNextRoot.getMessage()) {
                                case "submodule finish":
                                    // flag is set back to true here, as it is for every reply and
                                    // failure.
                                    flag = true;
                                    // The new empty object is replaced by the reply's data on the
                                    // next line.
                                    MMcqTypePrevNextData data = new MMcqTypePrevNextData();
                                    data = mMcqTypePrevNextRoot.getData();
                                    // Records that the next sub-module is 5.19, its id from the
                                    // reply, the value 18 for CURRENTMOD5, and this sub-module in
                                    // the completed list. These values are written before the
                                    // dialog opens.
                                    SharedPreferences prefssource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorsource = prefssource.edit();
                                    editorsource.putString("SOURCE", "module 5.19");
                                    editorsource.apply();
                                    SharedPreferences prefsnext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editors = prefsnext.edit();
                                    editors.putString("UUID", data.getNextuuid());
                                    editors.apply();
                                    SharedPreferences prefscomplete = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorcomplete = prefscomplete.edit();
                                    editorcomplete.putFloat("CURRENTMOD5", 18f);
                                    editorcomplete.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_18_4.this,18,"module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_18_4.this,"module 5.18");

                                    // Builds an HTML message with the next sub-module's number and
                                    // title in bold between the two success texts.
                                    String message = getString(com.belberex.R.string.msg1TO5_2Success)+"<b>" + " ' "+ getString(R.string.M5_19)+" "+getString(R.string.M5_5_19TL3)+ " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // Opens the finish dialog, passing L3SubModule5_19 as the
                                    // screen to go to next.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_18_4.this,message,getResources().getDrawable(R.color.btnbckgrdsubfinish),getResources().getDrawable(R.color.btnsubfinish),getResources().getDrawable(R.color.subfinishhesdnew),R.drawable.submodulefinish,L3SubModule5_19.class,false);

                                    break;

                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_18_4.this, errorMsg);
                }
            });
        } catch (Exception ex) {
            flag = true;
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Draws question i with the number Que, then re-checks any saved answer. The list must hold
     * question i, and that question must have at least four options, or get throws.
     */
    private void setQuestionView()
    {
        Log.e("cdjsnchjebfh","Value Of I= "+i);
        // Index 19 is the twentieth question, so the button changes to the finish label. The total
        // shown in the counter comes from the twenty string.
        if (i == 19) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        // Prev is hidden on the first question. No branch here makes it visible again.
        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);
        }

        // Id changes before the lookup below. From here on, the option listeners record their
        // answers under this question.
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();
        // The number is passed through CommonUtility.convertNumbers, then shown as "n." and in the
        // counter.
        String stQue=CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(stQue+"."));

        tvPrevNext.setText(com.belberex.common.utilities.CommonUtility.convertNumbers(String.valueOf(stQue)));
        tvOutOf.setText(getResources().getString(R.string.twenty));
        String strImgUrl = mbaseLine1QuestionList.get(i).getQuestion_url();
        // An empty image URL hides the image view. The URL must not be null, since equals is
        // called on it.
        if (strImgUrl.equals("")) {
            zivAnsImg.setVisibility(View.GONE);
        } else {
            zivAnsImg.setVisibility(View.VISIBLE);
            GlideImageLoad.GlideLoadWithListner(L3SubModule5_18_4.this, strImgUrl, zivAnsImg, false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));
        }

        // Below Android N the one-argument fromHtml is used. From N on, FROM_HTML_MODE_LEGACY is
        // passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            String Description = mbaseLine1QuestionList.get(i).getDescription();
            if(Description.equals("")){
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion()));
            }
            else{
                // A non-empty description is shown under the question after an HTML line break.
                String text = mbaseLine1QuestionList.get(i).getQuestion()+"<br>"+Description;
                tvQuestion.setText(Html.fromHtml(text));
            }


        } else {

            String Description = mbaseLine1QuestionList.get(i).getDescription();

            if(Description.equals("")){
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }else {


                String text = mbaseLine1QuestionList.get(i).getQuestion() + "<br>" + Description;
                tvQuestion.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
        }

        // Exactly the first four options fill the four radio buttons.
        List<MMcqTypePrevNextOption> options = mbaseLine1QuestionList.get(i).getOptions();

        rbtOpt1.setText(options.get(0).getValue());
        rbtOpt2.setText(options.get(1).getValue());
        rbtOpt3.setText(options.get(2).getValue());
        rbtOpt4.setText(options.get(3).getValue());

        // Replaces the in-memory map with the saved JSON. An empty saved string keeps the current
        // map.
        SharedPreferences sharedPreferences0 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        String strJson0 = sharedPreferences0.getString("ANSHASHMAP5_18_4", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + strJson0);
        if(!strJson0.equals("")) {
            answerHashMap = new Gson().fromJson(strJson0, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }


        String val="";
        // A null value, meaning no answer is saved for Id, leaves the options as the caller left
        // them. Both callers clear the group before redrawing.
        val=answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val);

        if (val != null) {
            // Maps a saved letter to its option. For example, "c" checks rbtOpt3. Any other value
            // clears the group. setChecked fires no click listener, so ans is not updated here.
            switch (val)
            {
                case "a":
                    rbtOpt1.setChecked(true);
                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    break;
                case "c":
                    rbtOpt3.setChecked(true);
                    break;
                case "d":
                    rbtOpt4.setChecked(true);
                    break;
                default:
                    radioGroup1.clearCheck();
                    break;
            }
        }

    }

}
