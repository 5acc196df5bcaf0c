/*
 * Runs a multiple-choice quiz screen. On opening it asks the server to start the submodule,
 * receives the question list and shows one question at a time with four options. Each choice is
 * kept as a letter per question id in a map, and a JSON copy of that map sits in shared
 * preferences; setQuestionView reads the copy back to re-check a stored choice. Next and Previous
 * send the choice to the server and move the static index i and number Que only when the reply
 * says the answer was stored. flag and flag1 block repeated taps while a request is pending. On
 * the question at index 15 the Next button shows the finish label, and a tap then sends a finish
 * event whose reply stores the next submodule id and opens L3SubModule5_18_3.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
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
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule5_18_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Zero-based index into mbaseLine1QuestionList of the question on screen. It is static and is
     * reset in onCreate, so each new opening begins at the first question; a screen recreated
     * after rotation keeps its place. Every move changes it together with Que, keeping Que == i + 1.
     */
    private static int i = 0;
    /**
     * One-based question number shown on screen. It is static like i and is reset with it in
     * onCreate; setQuestionView hides Previous when it is 1.
     */
    private static int Que = 1;
    /**
     * Quiz id of the question on screen, set by setQuestionView. The radio listeners key the
     * answer map by it and requests send it as questionid. Being static, before the first question
     * is shown it holds the empty string or the value an earlier instance left.
     */
    private static String Id = "";
    private Toolbar toolbar;
    private TextView tvQuestion,tvQuesId, tvIndex, tvInstruction, tvTitle, tvInstructionSec, tvPrevNext, tvOutOf;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private SessionManager session;
    private Button btnNext, btnPrev;
    private LinearLayout llHead, llButton;
    private CardView cvBaseline1;
    /**
     * Replaced as a whole by a "submodule started" reply; a "your answer stored" reply leaves it
     * as it is.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<MMcqTypePrevNextQuestion>();
    private String strNewAnsFromWeb;
    private MMcqTypePrevNextData mBaseLine1Data;
    private ImageView zivAnsImg;
    /**
     * Maps question id to an option letter from a to d, or to the answer the server sent for that
     * id. Each change is written as JSON under ANSHASHMAP5_18_2 in the L3ANSHASHMAP preferences,
     * and setQuestionView replaces this map with that stored copy.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Last recorded letter. Both request methods send it as useranswer, so the click handlers set
     * it right before calling them.
     */
    private String ans = "";
    /**
     * flag guards Next and flag1 guards Previous. Each is set false before a request and set back
     * to true in the reply callbacks.
     */
    private boolean flag = true, flag1 = true;
    /**
     * Read from SubModuleUUID in onCreate and sent with every request; the value "UNLOCK" means no
     * start request is made.
     */
    private String submodiId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        // Must come first: it binds the views the listeners below use and creates the session the
        // requests read user details from.
        init();
        // A null bundle means a fresh opening, so the static position starts over. A recreated
        // screen keeps i and Que, and the start reply then shows that same question again.
        if (savedInstanceState == null) {
            Que = 1;
            i = 0;
        }
        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {
                    if (isConnected())
                        McqTypePrevNext(this.submodiId, "start", "");
                    else
                        AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            boolean trackCountFlag = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK5_18_2", true);
            int popValue = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG5_18_2", 0);
            if (trackCountFlag) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);
            }
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            editor.putBoolean("L3TRACK5_18_2", false);
            editor.apply();
        } else {
            // Without a connection no start request is made and the question list stays empty.
            // onNetworkConnectionChanged only shows a dialog, so nothing here retries the request
            // later.
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Each option listener stores its letter for the current Id and rewrites the whole JSON
        // map to preferences. A choice therefore survives even if Next is never tapped. The
        // buttons map to a, b, c and d in order, the same order setQuestionView uses to restore
        // them.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);
                    Gson gson = new Gson();
                    String AnsMap = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + AnsMap);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                    editor.apply();
                }
            }
        });

        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);
                    Gson gson = new Gson();
                    String AnsMap = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                    editor.apply();
                }
            }
        });

        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    answerHashMap.put(Id, ans);
                    Gson gson = new Gson();
                    String AnsMap = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                    editor.apply();
                }
            }
        });

        rbtOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt4.isChecked()) {
                    ans = "d";
                    answerHashMap.put(Id, ans);
                    Gson gson = new Gson();
                    String AnsMap = gson.toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                    editor.apply();
                }
            }
        });

        // Checks run in this order: the tap is ignored while flag is false, a dialog is shown when
        // offline, and a dialog asks for a choice when nothing is checked.
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    if (isConnected()) {
                        // The letter is read again from the checked button because a choice
                        // restored by setQuestionView uses setChecked, which does not fire the
                        // click listeners. Without this, ans could still hold the letter of an
                        // earlier question.
                        if ((rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked())) {
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);
                                Gson gson = new Gson();
                                String AnsMap = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                editor.apply();
                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);
                                Gson gson = new Gson();
                                String AnsMap = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                editor.apply();
                            }
                            if (rbtOpt3.isChecked()) {
                                ans = "c";
                                answerHashMap.put(Id, ans);
                                Gson gson = new Gson();
                                String AnsMap = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                editor.apply();
                            }
                            if (rbtOpt4.isChecked()) {
                                ans = "d";
                                answerHashMap.put(Id, ans);
                                Gson gson = new Gson();
                                String AnsMap = gson.toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                editor.apply();
                            }
                            // Finishing depends only on the button text, which setQuestionView
                            // sets to the finish label at index 15.
                            if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                                // Set to false before the request so repeated taps send nothing
                                // until its reply or failure sets it back to true.
                                flag = false;
                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNext(submodiId, "answer", "NXT");
                            }
                            else {

                                // McqTypePrevNextAnswer sets flag back to true in both of its
                                // callbacks.
                                flag = false;
                                Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);

                                Log.e("UUid:::: ", submodiId);
                                McqTypePrevNextAnswer(submodiId, "finish");

                            }
                        } else {
                            // flag stays true here, so the user can pick an option and tap again.
                            flag = true;
                            try {
                                AlertDialogManager.showDialog(L3SubModule5_18_2.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_18_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag1) {
                    if (isConnected()) {
                        // At index 0 nothing moves; only the Next label is reset below.
                        if (i != 0) {
                            // With nothing checked there is no answer to store, so the step back
                            // happens locally without a request. For example, i=4 and Que=5 become
                            // i=3 and Que=4, and question four is shown.
                            if (!(rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked())) {
                                flag1 = true;
                                Que = Que - 1;
                                i = i - 1;
                                btnNext.setVisibility(View.VISIBLE);
                                if (Que == 1) {
                                    btnPrev.setVisibility(View.GONE);
                                    btnNext.setVisibility(View.VISIBLE);
                                }
                                // Keeps setQuestionView from calling get(i) with an index equal to
                                // the list size.
                                if (mbaseLine1QuestionList.size() != i) {
                                    cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                    radioGroup1.clearCheck();
                                    setQuestionView();
                                }
                            } else {
                                // Reads the letter again for the same reason as in Next: a
                                // restored check does not set ans.
                                if (rbtOpt1.isChecked()) {
                                    ans = "a";
                                    answerHashMap.put(Id, ans);
                                    Gson gson = new Gson();
                                    String AnsMap = gson.toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                    editor.apply();
                                }
                                if (rbtOpt2.isChecked()) {
                                    ans = "b";
                                    answerHashMap.put(Id, ans);
                                    Gson gson = new Gson();
                                    String AnsMap = gson.toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                    editor.apply();
                                }
                                if (rbtOpt3.isChecked()) {
                                    ans = "c";
                                    answerHashMap.put(Id, ans);
                                    Gson gson = new Gson();
                                    String AnsMap = gson.toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                    editor.apply();
                                }
                                if (rbtOpt4.isChecked()) {
                                    ans = "d";
                                    answerHashMap.put(Id, ans);
                                    Gson gson = new Gson();
                                    String AnsMap = gson.toJson(answerHashMap);
                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                    editor.putString("ANSHASHMAP5_18_2", AnsMap);
                                    editor.apply();
                                }

                                // The index is not changed here. It moves back only in the reply's
                                // PRV branch, after the server confirms the answer.
                                flag1 = false;
                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                                // The check is cleared now; setQuestionView re-checks the stored
                                // choice for whichever question it shows next.
                                radioGroup1.clearCheck();
                                McqTypePrevNext(submodiId, "answer", "PRV");


                                btnNext.setVisibility(View.VISIBLE);
                                if (Que == 1) {
                                    btnPrev.setVisibility(View.GONE);
                                    btnNext.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Every Previous tap, except at index 15, puts the Next label back on the
                        // button, so a later Next tap stores an answer instead of finishing.
                        if (i != 15) {
                            btnNext.setText(getString(R.string.btn_nxt));
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_18_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }


            }

        });
    }

    /**
     * Sets ans only for the first two options; if the third or fourth is checked, or none is, ans
     * keeps its previous value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }

    }

    @Override
    public void initToolbar() {
        // The up arrow enabled below arrives in onOptionsItemSelected as android.R.id.home.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        // Binds the views and fills the instruction, index and title from fixed string resources.
        // Options three and four and both counter views are made visible because setQuestionView
        // fills four options and both counters for every question.
        tvQuesId=findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvIndex = findViewById(R.id.tvIndex);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.insr5_18_2IL3));
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M5_18));

        tvTitle.setText(getString(R.string.M5_5_18TL3));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt4 = findViewById(R.id.rbtOpt4);
        zivAnsImg = findViewById(R.id.zivAnsImg);
        tvInstructionSec = findViewById(R.id.tvInstructionSec);
        rbtOpt3.setVisibility(View.VISIBLE);
        rbtOpt4.setVisibility(View.VISIBLE);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llNextButton = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvOutOf.setVisibility(View.VISIBLE);
        tvPrevNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOther() {
        // The session supplies the user details that both request methods send, so it must exist
        // before the first request in onCreate.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // Order matters: the toolbar must be set as the action bar before anything uses
        // getSupportActionBar.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before attaching it, so every
        // getString in this screen reads from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * The empty body makes the back key do nothing; the toolbar's up arrow is the only way out and
     * goes through backPressedL3.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a loss of connection is handled, and any exception while showing the dialog is
        // swallowed. Regaining the connection does not resend anything.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule5_18_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    /**
     * Sends a "start" or "answer" event. prvNxt is "NXT" or "PRV" for answers and empty for start,
     * and it decides which way a confirmed answer moves the position. The reply loads the question
     * list or moves to the next or previous question.
     */
    private void McqTypePrevNext(final String submoduleId, final String event, final String prvNxt) {
        try {
            final HashMap<String, String> requestMap = new HashMap<>();
            // An answer sends the current letter and question id. Any other event sends an empty
            // answer and no questionid.
            if (event.equals("answer")) {
                requestMap.put("submoduleid", submoduleId);
                requestMap.put("useranswer", ans);
                requestMap.put("questionid", Id);
                requestMap.put("event", event);
            } else {
                requestMap.put("submoduleid", submoduleId);
                requestMap.put("event", event);
                requestMap.put("useranswer", "");

            }

            MResult mResult = new MResult();
            mResult.setBody(requestMap);

            // The session's user details, the fixed source "APP" and the body go to
            // modulefive_return_answer, which is given a progress message to show.
            String user_data = session.getUserDetails();

            APIService.getInstance(this).modulefive_return_answer(user_data, "APP", mResult, getString(com.belberex.R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            // Both flags are re-enabled first, so a reply that fails to parse or
                            // has an unexpected message still lets the buttons work.
                            flag = true;
                            flag1 = true;
                            try {
                                MMcqTypePrevNextRoot mmcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);

                                // Responses with status false, or with a message not handled
                                // below, change nothing else. flag and flag1 are already set
                                // back to true above.
                                if (mmcqTypePrevNextRoot.isStatus()) {
                                    String msg = mmcqTypePrevNextRoot.getMessage();
                                    switch (msg) {
                                        case "submodule started":
                                            // Writes 1 under L3POPUP_FLAG5_18_2 whenever the start
                                            // reply succeeds.
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                            editor.putInt("L3POPUP_FLAG5_18_2", 1);
                                            editor.apply();
                                            mBaseLine1Data = mmcqTypePrevNextRoot.getData();
                                            mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                            Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                            // This loop's own i hides the static field, so the
                                            // question position is not changed here.
                                            for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                                Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                                // Server answers are added only for ids not yet in
                                                // the map, so choices made in this instance win. For
                                                // example, {q1:"b"} with server answers q1 "a" and
                                                // q2 "c" becomes {q1:"b", q2:"c"}. The map written
                                                // here replaces the copy previously stored in
                                                // preferences.
                                                if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                                    strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                                    answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                                    Gson gson = new Gson();
                                                    String AnsMap = gson.toJson(answerHashMap);
                                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                                    SharedPreferences.Editor editor1 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                                    editor1.putString("ANSHASHMAP5_18_2", AnsMap);
                                                    editor1.apply();


                                                }
                                            }
                                            // An empty list shows nothing, since setQuestionView
                                            // needs an element at index i.
                                            if (mbaseLine1QuestionList.size() != 0)
                                                setQuestionView();
                                            break;
                                        case "your answer stored":
                                            // The reply's data is kept, but the question list is
                                            // not replaced; the seeding loop below runs over the
                                            // current list.
                                            mBaseLine1Data = mmcqTypePrevNextRoot.getData();
                                            for (int i = 0; i < mbaseLine1QuestionList.size(); i++) {
                                                Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(i).getQuiz_id());

                                                if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(i).getQuiz_id())) {
                                                    strNewAnsFromWeb = mbaseLine1QuestionList.get(i).getAnswer();
                                                    answerHashMap.put(mbaseLine1QuestionList.get(i).getQuiz_id(), strNewAnsFromWeb);
                                                    Gson gson = new Gson();
                                                    String AnsMap = gson.toJson(answerHashMap);
                                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + AnsMap);
                                                    SharedPreferences.Editor editor1 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                                    editor1.putString("ANSHASHMAP5_18_2", AnsMap);
                                                    editor1.apply();
                                                }
                                            }
                                            // The position moves only here, once the server
                                            // confirms the answer. For example, i=2 and Que=3 with
                                            // "NXT" become i=3 and Que=4.
                                            if (prvNxt.equals("NXT")) {
                                                flag = true;
                                                i = i + 1;
                                                Que = Que + 1;
                                            } else if (prvNxt.equals("PRV")) {

                                                flag1 = true;
                                                Que = Que - 1;
                                                i = i - 1;

                                            }
                                            // Previous is shown again; setQuestionView hides it
                                            // when Que is 1, as after "PRV" from question two.
                                            btnPrev.setVisibility(View.VISIBLE);
                                            // After "NXT" from the last element, i equals the list
                                            // size. The question view is then not refreshed, which
                                            // avoids an out-of-range get(i).
                                            if (mbaseLine1QuestionList.size() != i) {
                                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();

                                                setQuestionView();
                                            }
                                            break;
                                    }
                                }
                            } catch (Exception ex) {
                                // Any exception while handling the reply, including one from
                                // setQuestionView, ends in a try-again toast; the flags are
                                // already true, so the user can tap again.
                                ex.printStackTrace();
                                Log.e("Exception Out", " : " + ex.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            // A failure also re-enables both buttons, then passes the error to the
                            // shared response handler.
                            flag = true;
                            flag1 = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_18_2.this, error);
                        }

                    });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the "finish" event together with the last chosen letter and question id. Only a
     * "submodule finish" reply acts; any other message or a false status does nothing more.
     */
    private void McqTypePrevNextAnswer(final String submoduleId, final String event) {
        try {
            final HashMap<String, String> requestMap = new HashMap<>();

            requestMap.put("submoduleid", submoduleId);
            requestMap.put("useranswer", ans);
            requestMap.put("questionid", Id);
            requestMap.put("event", event);


            MResult mResult = new MResult();
            mResult.setBody(requestMap);

            String user_data = session.getUserDetails();

            APIService.getInstance(this).modulefive_return_answer(user_data, "APP", mResult, getString(com.belberex.R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            // Only flag is reset here; flag1 is not touched by this request.
                            flag = true;
                            try {
                                MMcqTypePrevNextRoot mmcqTypePrevNextRoot = (MMcqTypePrevNextRoot) convertToClass(object, MMcqTypePrevNextRoot.class);

                                if (mmcqTypePrevNextRoot.isStatus()) {
                                    String msg = mmcqTypePrevNextRoot.getMessage();
                                    switch (msg) {
                                        // Stores the next source label and the next uuid from the
                                        // reply, then opens L3SubModule5_18_3 with the same uuid
                                        // as the SubModule extra.
                                        case "submodule finish":
                                            flag = true;
                                            MMcqTypePrevNextData data = new MMcqTypePrevNextData();
                                            data = mmcqTypePrevNextRoot.getData();
                                            SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editor1.putString("SOURCE", "module 5.18.3");
                                            editor1.apply();
                                            SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editorNext.putString("UUID", data.getNextuuid());
                                            editorNext.apply();
                                            Intent nexi = new Intent(L3SubModule5_18_2.this, L3SubModule5_18_3.class);
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editor.putString("UUID", data.getNextuuid());
                                            editor.apply();
                                            nexi.putExtra("SubModule", data.getNextuuid());
                                            startActivity(nexi);

                                            break;

                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("Exception Out", " : " + ex.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            flag = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_18_2.this, error);
                        }

                    });

        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Shows question i and sets Id from it. The list must have an element at index i, and that
     * question needs a non-null question_url and description and at least four options.
     */
    private void setQuestionView() {

        Log.e("cdjsnchjebfh", "Value Of I= " + i);
        // Index 15 is the sixteenth question. The finish label depends on this index, not on the
        // size of the list, and Next decides to finish by comparing against that label.
        if (i == 15)
            btnNext.setText(getString(R.string.msgFinishExam));
        else
            btnNext.setText(getString(R.string.btn_nxt));

        // Hides Previous only; showing it again is left to the callers.
        if (Que == 1)
            btnPrev.setVisibility(View.GONE);


        // Set before the stored choice is restored, so every later listener and request uses this
        // question's id.
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();

        // The question number goes through CommonUtility.convertNumbers for both the number label
        // and tvPrevNext, while tvOutOf gets its text from a string resource.
        String strQueNo=String.valueOf(Que);
        String temp= CommonUtility.convertNumbers(strQueNo);
        tvQuesId.setText(String.valueOf(temp)+"."  );
        String finalQues = CommonUtility.convertNumbers(String.valueOf(Que));
        tvPrevNext.setText(com.belberex.common.utilities.CommonUtility.convertNumbers(String.valueOf(finalQues)));
        tvOutOf.setText(getResources().getString(R.string.sixtin));

        String strImgUrl = mbaseLine1QuestionList.get(i).getQuestion_url();

        // An empty URL hides the image; any other value is loaded by GlideImageLoad with a
        // placeholder drawable.
        if (strImgUrl.equals("")) {

            zivAnsImg.setVisibility(View.GONE);
        } else {
            zivAnsImg.setVisibility(View.VISIBLE);
            GlideImageLoad.GlideLoadWithListner(this, strImgUrl, zivAnsImg,false, getResources().getDrawable(com.belberex.R.drawable.ic_launcher_background));

        }

        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the one-argument form. Both show the question, then the description on a new line via
        // <br> when it is not empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            String strQuesDescrp = mbaseLine1QuestionList.get(i).getDescription();

            if (strQuesDescrp.equals("")) {
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion() + "<br>" + strQuesDescrp));
            }


        } else {
            String strQuesDescrp = mbaseLine1QuestionList.get(i).getDescription();

            if (strQuesDescrp.equals("")) {
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvQuestion.setText(Html.fromHtml(mbaseLine1QuestionList.get(i).getQuestion() + "<br>" + strQuesDescrp, Html.FROM_HTML_MODE_LEGACY));
            }
        }
        // Exactly four options are read; fewer than four throws IndexOutOfBoundsException, and any
        // extra options are not shown.
        List<MMcqTypePrevNextOption> options = mbaseLine1QuestionList.get(i).getOptions();
        rbtOpt1.setText(options.get(0).getValue());
        rbtOpt2.setText(options.get(1).getValue());
        rbtOpt3.setText(options.get(2).getValue());
        rbtOpt4.setText(options.get(3).getValue());


        // A non-empty stored map replaces the in-memory one, so preferences decide which choice is
        // restored.
        SharedPreferences sp12 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        String AnsMap = sp12.getString("ANSHASHMAP5_18_2", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + AnsMap);
        if (!AnsMap.equals(""))
            answerHashMap = new Gson().fromJson(AnsMap, new TypeToken<HashMap<String, String>>() {
            }.getType());
        String VAL = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + VAL);

        // setChecked does not fire the click listeners, so restoring a choice neither rewrites the
        // map nor sets ans. A null value leaves the group as the caller left it.
        if (VAL != null) {
            switch (VAL) {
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

                // A value other than a to d, such as an answer from the server in another form,
                // clears the selection.
                default:
                    radioGroup1.clearCheck();
                    break;
            }

        }
    }
}
