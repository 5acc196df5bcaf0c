/*
 * Runs a server-fed quiz of three-option questions, one question at a time, with Next and Prev
 * navigation. onCreate sends a "start" request through McqTypePrevNext, whose success handler
 * stores the question list and calls setQuestionView to show the question at the static index and
 * re-check any earlier pick. Option clicks and navigation taps record the pick under the current
 * question id and save the whole answer map as JSON in SharedPreferences, so picks outlive the
 * activity. Once Next carries the finish label, McqTypePrevNextAnswer sends all answers and, on
 * "submodule finish", stores the next submodule id and opens L3Baseline0_4_2. index, Que and Id
 * are static, so a new instance of this screen starts from the position the last one left.
 */
package com.solvirex.levelthree.activities.baseline;

import android.content.Context;
import android.content.Intent;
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
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.solvirex.levelthree.model.moduleone.sub1_14.McqAnswerSubmit1_14;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3Baseline0_4_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private static boolean flag;
    private SessionManager session;
    /**
     * Zero-based position of the shown question in mbaseLine1QuestionList. Being static it keeps
     * its value across instances; onCreate resets it to 0 only when no saved answers exist, so a
     * returning user resumes where they stopped.
     */
    private static int index;
    /**
     * Quiz id of the question on screen, set by setQuestionView; every handler uses it as the key
     * when it records a pick in answerHashMap.
     */
    private static String Id = "";
    /**
     * One-based question number shown to the user; every handler moves it together with index, so
     * it stays at index + 1, and the value 1 is what hides the Prev button.
     */
    private static int Que = 1;

    private LinearLayout llHead;
    private LinearLayout llButton;
    private TextView tvQuestion;
    private TextView tvIndex;
    private TextView tvTitle;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private Button btnNext, btnPrev;

    private TextView tvPrevNext, tvOutOf;
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Filled from the "submodule started" reply; until then it is empty, so setQuestionView must
     * not run before that reply arrives.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    private TextView tvInstruction;
    private TextView tvQuesId;
    /**
     * Maps quiz id to the letter "a", "b" or "c". It is written whole as JSON under
     * ANSHASHMAP0_4_1 in the L3ANSHASHMAP preferences and sent whole to the server on submit.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    private String ans = "";
    private CardView cvBaseline1;
    private String strNewAnsFromWeb;
    /**
     * Submodule id read by SubModuleUUID; the value "UNLOCK" stops onCreate from requesting the
     * questions.
     */
    private String submodiId = "";
    private Toolbar toolbar;
    /**
     * Starts true so the first tap on the finish button can submit.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initViews looks up every view in it.
        setContentView(R.layout.activity_sub_module2_1_2);
        init();

        // Without a connection no questions are requested and only a dialog appears, but the click
        // listeners below are still attached.
        if (isConnected()) {

            try {

                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId + "  " + index);

                SharedPreferences prev11 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                String strHashmap = prev11.getString("ANSHASHMAP0_4_1", "");

                Log.e("fnvfdjnjkfdvjk", "1111111111" + strHashmap);

                // An empty stored map means nothing was answered yet, so the static index and Que
                // are reset to the first question; otherwise they keep their old values and the
                // quiz resumes there.
                if (strHashmap.equals("")) {

                    index = 0;
                    Que = 1;
                }


                if (!submodiId.equals("UNLOCK")) {

                    if (isConnected()) {

                        // The last argument is empty, so the "your answer stored" branch would
                        // move neither forward nor back for this call.
                        McqTypePrevNext(submodiId, "start", "");

                    } else {

                        AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                                getString(com.belberex.R.string.intr_connection),
                                getString(com.belberex.R.string.intr_dissconnect));

                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            SharedPreferences prev = getApplicationContext().
                    getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
            // Defaults to true, so only the first opening fires the module-source event; the flag
            // is stored as false straight afterwards.
            boolean trackSource = prev.getBoolean("L3TRACK0_4_1", true);

            SharedPreferences pref = getApplicationContext()
                    .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode
            // This local shadows the static field. The "submodule started" handler writes 1 here,
            // so the instruction popup keeps showing until the server has started the submodule
            // once.
            int flag = pref.getInt("L3POPUP_FLAG0_4_1", 0);

            if (flag != 1) {

                MitraDialogsL3.instructionPopupL3(L3Baseline0_4_1.this,
                        getString(R.string.msgSuchana),
                        getString(R.string.beforeBaseLineL3_2),
                        getResources().getDrawable(R.color.btnbckgrdinstruction),
                        getResources().getDrawable(R.color.instructionbtn),
                        getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
            }
            if (trackSource) {
                new FireBaseCustomEvents().generateModuleSourceEvent(this);
            }

            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor1 = pref1.edit();
            editor1.putBoolean("L3TRACK0_4_1", false);
            editor1.apply();

        } else {
            AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                    getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));
        }

        // Records "a" for the current question and saves the map at once, so the pick is not lost
        // if the screen is destroyed before Next or Prev.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt1.isChecked()) {
                    ans = "a";

                    answerHashMap.put(Id, ans);

                    Gson gson1 = new Gson();
                    String hashMapString = gson1.toJson(answerHashMap);


                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + hashMapString);

                    SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor ansEditor = prevAns.edit();

                    ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                    ansEditor.apply();
                }
            }
        });

        // Same as option 1, with the letter "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt2.isChecked()) {
                    ans = "b";


                    answerHashMap.put(Id, ans);

                    Gson gson1 = new Gson();
                    String hashMapString = gson1.toJson(answerHashMap);


                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);

                    SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor ansEditor = prevAns.edit();

                    ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                    ansEditor.apply();
                }

            }
        });

        // Same as option 1, with the letter "c".
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rbtOpt3.isChecked()) {
                    ans = "c";

                    answerHashMap.put(Id, ans);

                    Gson gson1 = new Gson();
                    String hashMapString = gson1.toJson(answerHashMap);


                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);

                    SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                    SharedPreferences.Editor ansEditor = prevAns.edit();

                    ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                    ansEditor.apply();
                }


            }
        });

        // Next needs one of the three options to be checked. It records that pick again and then
        // either submits, when the button carries the finish label, or moves one question forward.
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (isConnected()) {

                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {

                        if (rbtOpt1.isChecked()) {
                            ans = "a";

                            answerHashMap.put(Id, ans);

                            Gson gson1 = new Gson();
                            String hashMapString = gson1.toJson(answerHashMap);


                            Log.e("fnvfdjnjkfdvjkaaaa", "11111*0*0**0**= " + hashMapString);

                            SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor ansEditor = prevAns.edit();

                            ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                            ansEditor.apply();

                        }


                        if (rbtOpt2.isChecked()) {
                            ans = "b";

                            answerHashMap.put(Id, ans);

                            Gson gson1 = new Gson();
                            String hashMapString = gson1.toJson(answerHashMap);


                            Log.e("fnvfdjnjkfdvjkbbbb", "11111*0*0**0**= " + hashMapString);

                            SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor ansEditor = prevAns.edit();

                            ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                            ansEditor.apply();
                        }


                        if (rbtOpt3.isChecked()) {
                            ans = "c";

                            answerHashMap.put(Id, ans);

                            Gson gson1 = new Gson();
                            String hashMapString = gson1.toJson(answerHashMap);


                            Log.e("fnvfdjnjkfdvjkcccc", "11111*0*0**0**= " + hashMapString);

                            SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                            SharedPreferences.Editor ansEditor = prevAns.edit();

                            ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                            ansEditor.apply();
                        }



                        // The button label serves as the state. setQuestionView switches it to the
                        // finish text when index is 10, and Prev switches it back.
                        if (btnNext.getText().equals(getString(R.string.msgFinishExam))) {

                            Log.e("UUid:::: ", submodiId);

                            // flg blocks a second submit while the first is under way. It is set
                            // back to true once the server replies or the request fails.
                            if (flg) {
                                flg = false;
                                McqTypePrevNextAnswer(submodiId, "answer");
                            }


                        } else {

                            Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);

                            Log.e("UUid:::: ", submodiId);

                            // Both counters move together. For example, index 2 and Que 3 become
                            // index 3 and Que 4.
                            index = index + 1;
                            Que = Que + 1;

                            btnPrev.setVisibility(View.VISIBLE);

                            // This stops setQuestionView from reading the list at index == size,
                            // which would throw. With 5 questions, a step from index 4 to 5
                            // renders nothing.
                            if (mbaseLine1QuestionList.size() != index) {
                                // The group is cleared before rendering so the new question starts
                                // blank unless setQuestionView re-checks a stored pick.
                                radioGroup1.clearCheck();
                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                setQuestionView();
                            }

                        }

                    } else {

                        try {

                            AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                                    getString(R.string.dashTitle),
                                    getString(R.string.msgAtleastOneMsg));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                } else {
                    AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

                }


            }

        });

        // Prev does nothing at the first question. Unlike Next, it lets the user go back without a
        // pick and saves one only when one is checked.
        btnPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (isConnected()) {


                    if (index != 0) {

                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {

                            if (rbtOpt1.isChecked()) {
                                ans = "a";

                                answerHashMap.put(Id, ans);

                                Gson gson1 = new Gson();
                                String hashMapString = gson1.toJson(answerHashMap);


                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);

                                SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor ansEditor = prevAns.edit();

                                ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                                ansEditor.apply();

                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";

                                answerHashMap.put(Id, ans);

                                Gson gson1 = new Gson();
                                String hashMapString = gson1.toJson(answerHashMap);


                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);

                                SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor ansEditor = prevAns.edit();

                                ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                                ansEditor.apply();
                            }

                            if (rbtOpt3.isChecked()) {

                                ans = "c";

                                answerHashMap.put(Id, ans);

                                Gson gson1 = new Gson();
                                String hashMapString = gson1.toJson(answerHashMap);


                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + hashMapString);

                                SharedPreferences prevAns = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                SharedPreferences.Editor ansEditor = prevAns.edit();

                                ansEditor.putString("ANSHASHMAP0_4_1", hashMapString);
                                ansEditor.apply();
                            }


                        }

                        // Going back from index 5 (Que 6) gives index 4 (Que 5).
                        Que = Que - 1;
                        index = index - 1;


                        // The card slides right here, the opposite way to Next, before the earlier
                        // question is rendered.
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        radioGroup1.clearCheck();

                        setQuestionView();

                        btnNext.setVisibility(View.VISIBLE);

                        // Back at the first question there is nothing earlier, so Prev is hidden.
                        if (Que == 1) {

                            btnPrev.setVisibility(View.GONE);

                            btnNext.setVisibility(View.VISIBLE);

                        }

                    }

                    // This undoes the finish label set at index 10. Stepping back from 10 to 9
                    // restores the normal Next text, so the next tap moves forward instead of
                    // submitting.
                    if (index != 10) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }


                } else {
                    AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

                }

            }
        });
    }


    private void chekAns() {

        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }

    }


    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Shows the level logo and the up arrow. A tap on the arrow is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Sets the fixed instruction and title texts, hides tvIndex and shows tvPrevNext, which
     * setQuestionView later fills with the question number.
     */
    @Override
    public void initViews() {

        tvQuesId = (TextView) findViewById(R.id.tvQuesId);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg0_3_1L3));
        tvIndex.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.msgM1_4BaseLineTestTwo));
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtOpt1 = (RadioButton) findViewById(R.id.rbtOpt1);
        rbtOpt2 = (RadioButton) findViewById(R.id.rbtOpt2);
        rbtOpt3 = (RadioButton) findViewById(R.id.rbtOpt3);

        // Makes sure the third option button is visible, since every question here is answered
        // with a, b or c.
        rbtOpt3.setVisibility(View.VISIBLE);

        btnNext = (Button) findViewById(R.id.btnQNext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        btnPrev = (Button) findViewById(R.id.btnPrev);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        LinearLayout llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = (LinearLayout) findViewById(R.id.llBtnNP);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        RelativeLayout rlTestStart = (RelativeLayout) findViewById(R.id.rlTestStart);
        View line = findViewById(R.id.line);
        cvBaseline1 = (CardView) findViewById(R.id.cvBaseline1);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);

        tvPrevNext.setVisibility(View.VISIBLE);


    }

    /**
     * The session created here is needed later: both request methods read the user details from
     * it.
     */
    @Override
    public void initOther() {

        session = new SessionManager(this);
        ActivityLayoutAnimation an = new ActivityLayoutAnimation(this);

    }

    /**
     * Called once from onCreate, after setContentView, in the order toolbar, views, then helpers.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, so string
        // lookups go through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Shows the disconnect dialog when the connection drops; any exception thrown while showing it
     * is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }

        }

    }

    /**
     * Sends the submodule id, the event name and the whole answer map. Both branches set the same
     * fields, so the event only changes the "event" value sent. The reply message decides what
     * happens next, and prevNxt only matters for the "your answer stored" reply.
     */
    private void McqTypePrevNext(final String submoduleId, final String event, final String prevNxt) {
        try {
            McqAnswerSubmit1_14 objMcqAnswerSubmit = new McqAnswerSubmit1_14();

            if (event.equals("answer")) {
                objMcqAnswerSubmit.setSubmoduleid(submoduleId);
                objMcqAnswerSubmit.setEvent(event);
                objMcqAnswerSubmit.setUseranswer(answerHashMap);
            } else {
                objMcqAnswerSubmit.setSubmoduleid(submoduleId);
                objMcqAnswerSubmit.setEvent(event);
                objMcqAnswerSubmit.setUseranswer(answerHashMap);
            }


            // The payload is wrapped as the body of an MResult and posted with the session's user
            // details and the source tag "APP".
            MResult request = new MResult();
            request.setBody(objMcqAnswerSubmit);


            String UserDetail = session.getUserDetails();

            APIService.getInstance(this).baselinetwoseconetwo(UserDetail, "APP", request,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject objReg) {
                            try {
                                MMcqTypePrevNextRoot objMcqType = (MMcqTypePrevNextRoot) convertToClass(objReg, MMcqTypePrevNextRoot.class);
                                // Only replies with a true status are handled. A message that
                                // matches no case leaves the screen unchanged.
                                if (objMcqType.isStatus()) {
                                    switch (objMcqType.getMessage()) {

                                        // The server has started the submodule. The popup flag is
                                        // marked as shown, the question list is stored, and the
                                        // question at the current index is rendered, which may be
                                        // a resumed position.
                                        case "submodule started":

                                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); // 0 - for private mode

                                            SharedPreferences.Editor editor = pref1.edit();

                                            editor.putInt("L3POPUP_FLAG0_4_1", 1);

                                            editor.apply();

                                            mBaseLine1Data = objMcqType.getData();

                                            mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                            Log.e("sdnmcdsbcv", "asdasd: " + mBaseLine1Data.getQuestions() + "  " + index);


                                            // An empty question list renders nothing, so
                                            // setQuestionView never reads from an empty list here.
                                            if (mbaseLine1QuestionList.size() != 0) {

                                                radioGroup1.clearCheck();
                                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                setQuestionView();

                                            }
                                            break;

                                        // This reply keeps the current list and moves the position
                                        // only when prevNxt is "NXT" or "PRV". Any other value
                                        // re-renders the same question.
                                        case "your answer stored":
                                            mBaseLine1Data = objMcqType.getData();


                                            for (int k = 0; k < mbaseLine1QuestionList.size(); k++) {
                                                Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(k).getQuiz_id());
                                            }

                                            if (prevNxt.equals("NXT")) {

                                                index = index + 1;
                                                Que = Que + 1;


                                            } else if (prevNxt.equals("PRV")) {
                                                Que = Que - 1;
                                                index = index - 1;
                                            }


                                            btnPrev.setVisibility(View.VISIBLE);

                                            // This is the same bound check as in the Next handler,
                                            // so the list is never read at index == size.
                                            if (mbaseLine1QuestionList.size() != index) {
                                                radioGroup1.clearCheck();
                                                setQuestionView();
                                            }


                                    }

                                }
                            } catch (Exception ex) {
                                // A reply that cannot be converted, or has missing data, ends here
                                // and shows a try-again toast instead of crashing.
                                ex.printStackTrace();
                                Log.e("Exception Out", " : " + ex.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }

                        @Override
                        public void onFailure(String strErrorMsg) {
                            // Network and server failures go to
                            // ResponseConstants.handleCommonResponces.
                            ResponseConstants.handleCommonResponces(L3Baseline0_4_1.this, strErrorMsg);
                        }
                    });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                    getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Submits all stored answers with the event "answer". flg is set back to true on success and
     * on failure, so the finish button works again after any reply.
     */
    private void McqTypePrevNextAnswer(final String submoduleId, final String event) {
        try {
            McqAnswerSubmit1_14 objMcqAnswerSubmit = new McqAnswerSubmit1_14();

            if (event.equals("answer")) {
                objMcqAnswerSubmit.setSubmoduleid(submoduleId);
                objMcqAnswerSubmit.setEvent(event);
                objMcqAnswerSubmit.setUseranswer(answerHashMap);
            } else {
                objMcqAnswerSubmit.setSubmoduleid(submoduleId);
                objMcqAnswerSubmit.setEvent(event);
                objMcqAnswerSubmit.setUseranswer(answerHashMap);
            }


            MResult request = new MResult();
            request.setBody(objMcqAnswerSubmit);

            String UserDetail = session.getUserDetails();
            APIService.getInstance(this).baselinetwoseconetwo(UserDetail, "APP", request,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject objReg) {
                            try {
                                // flg is reset first, so even an unexpected message or a parse
                                // error lets the user submit again.
                                flg = true;
                                MMcqTypePrevNextRoot objMcqType = (MMcqTypePrevNextRoot) convertToClass(objReg, MMcqTypePrevNextRoot.class);
                                if (objMcqType.isStatus()) {

                                    switch (objMcqType.getMessage()) {

                                        case "submodule finish":
                                            flg = true;

                                            MMcqTypePrevNextData objM_2_1 = new MMcqTypePrevNextData();
                                            objM_2_1 = objMcqType.getData();


                                            // Before the next screen starts, the source label
                                            // "module 0.4.2" and the next submodule id from the
                                            // reply are stored, so later code can read them from
                                            // NEXTSOURCE and NEXTUUID.
                                            SharedPreferences pref11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode

                                            SharedPreferences.Editor editor11 = pref11.edit();

                                            editor11.putString("SOURCE", "module 0.4.2");

                                            editor11.apply();


                                            SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode

                                            SharedPreferences.Editor editor1 = pref1.edit();

                                            editor1.putString("UUID", objM_2_1.getNextuuid());

                                            editor1.apply();


                                            // The next activity gets the same next id as an extra,
                                            // plus PAUSE_PLAY set to "PAUSE". This screen is not
                                            // finished, so it stays on the back stack.
                                            Intent intent1 = new Intent(L3Baseline0_4_1.this, L3Baseline0_4_2.class);
                                            intent1.putExtra("PAUSE_PLAY", "PAUSE");
                                            intent1.putExtra("SubModule", objM_2_1.getNextuuid());
                                            startActivity(intent1);

                                            break;


                                    }
                                }

                            } catch (Exception ex) {
                                Log.e("Exception Out", " : " + ex.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }

                        @Override
                        public void onFailure(String strErrorMsg) {
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3Baseline0_4_1.this, strErrorMsg);
                        }
                    });
        } catch (Exception ex) {
            AlertDialogManager.showDialog(L3Baseline0_4_1.this,
                    getString(R.string.dialog_title),
                    getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Renders the question at index and then re-checks a stored pick. It needs a list longer than
     * index and at least three options per question; with fewer, the get calls throw.
     */
    private void setQuestionView() {

        // The counter shows index + 1 over the list size. For example, index 3 with 8 questions
        // shows "4" and "/8", both passed through convertNumbers.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(index + 1)));
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf("/" + mbaseLine1QuestionList.size())));
        Log.e("cdjsnchjebfh", "Value Of I= " + index);

        // The eleventh question (index 10) gets the finish label, which turns the next Next tap
        // into the submit.
        if (index == 10) {

            btnNext.setText(getString(R.string.msgFinishExam));
        }

        if (Que == 1) {

            btnPrev.setVisibility(View.GONE);
        }


        // Id must be set before the stored pick is looked up below, and before any click handler
        // records a pick for this question.
        Id = mbaseLine1QuestionList.get(index).getQuiz_id();
        Log.e("Questioniddddd", Id + "   i::" + index);


        String val = com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(val + "."));


        // This overwrites the counter set above with Que. The two agree while Que equals index +
        // 1.
        tvPrevNext.setText(val);

        tvQuestion.setText(mbaseLine1QuestionList.get(index).getQuestion());

        List<MMcqTypePrevNextOption> options = mbaseLine1QuestionList.get(index).getOptions();

        rbtOpt1.setText(options.get(0).getValue());
        rbtOpt2.setText(options.get(1).getValue());
        rbtOpt3.setText(options.get(2).getValue());


        /*********** This Code is for restoring prior opted answers*****************/

        SharedPreferences prev11 = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        // The stored JSON replaces the in-memory map. Every pick is saved as soon as it is made,
        // so the stored copy also holds answers from earlier instances.
        String strHashmap = prev11.getString("ANSHASHMAP0_4_1", "");

        Log.e("fnvfdjnjkfdvjk", "1111111111" + strHashmap);

        if (!strHashmap.equals("")) {

            Gson gson = new Gson();
            // Json to Java
            answerHashMap = gson.fromJson(strHashmap, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }


        // Null means this question has no pick yet, and the group stays cleared from the caller.
        String val1 = answerHashMap.get(Id);

        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));

        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val1);

        if (val1 != null) {

            switch (val1) {

                case "a":
                    rbtOpt1.setChecked(true);
                    ans = "a";
                    break;

                case "b":
                    rbtOpt2.setChecked(true);
                    ans = "b";
                    break;

                case "c":
                    rbtOpt3.setChecked(true);
                    ans = "c";
                    break;
                // Any letter other than a, b or c leaves no option checked.
                default:
                    radioGroup1.clearCheck();
                    break;


            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow does not close the screen directly; it opens the back-pressed
            // dialog from AlertDialogManager.
            case android.R.id.home:
                AlertDialogManager.backPressedL3(L3Baseline0_4_1.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The body is empty, so the system Back key does nothing here; the only way out is the toolbar
     * up arrow and its dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
