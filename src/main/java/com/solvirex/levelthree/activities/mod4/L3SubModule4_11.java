/*
 * Runs a two-choice quiz screen that asks the server for its questions, shows one question at a
 * time, and scores the chosen option before moving on. onCreate starts the session with a "start"
 * event, and McqTypePrevNext loads the question list and the answers the server already holds.
 * setQuestionView then draws the question at index i. The Next button records the choice and calls
 * checkMcq, which opens a right- or wrong-answer dialog. Only that dialog's OK button sends the
 * answer to the server: "answer"/"NXT" to advance, or "finish" through McqTypePrevNextAnswer on
 * the last question. Choices are kept in answerHashMap and mirrored as JSON in SharedPreferences,
 * so a reload can preselect them.
 */
package com.solvirex.levelthree.activities.mod4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.solvirex.common.utility.encryptdecrypt.Base64Decrypt;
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
 * Activity for this quiz step; it also gets told of connectivity changes through
 * ConnectivityReceiverListener.
 */
public class L3SubModule4_11 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private LinearLayout llHead, llButton;
    private TextView tvQuesId, tvQuestion, tvIndex, tvInstruction, tvTitle, tvPrevNext, tvOutOf;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3, rbtOpt4;
    private Button btnNext, btnPrev;
    private Toolbar toolbar;
    private SessionManager session;
    private CardView cvBaseline1;
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Questions from the latest "submodule started" reply; indexed by i, and empty until that
     * reply arrives.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * One-based question number shown to the user. The shown code changes it together with i, so
     * it stays equal to i + 1; being static, it outlives this activity instance.
     */
    private static int Que = 1;
    /**
     * Declared but never read or written in the shown code.
     */
    private static boolean flag;
    /**
     * Maps quiz id to the stored answer: "a" or "b" from the option buttons, or whatever answer
     * string the server sent. The same map is persisted as JSON under ANSHASHMAP4_11 and reloaded
     * from there in setQuestionView.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Zero-based index of the current question in mbaseLine1QuestionList. It is static, so its
     * value carries over to a new instance of this screen in the same process until a "submodule
     * started" reply resets it.
     */
    private static int i = 0;
    /**
     * rightAnswerCheck holds the decrypted right-answer letter of the shown question; ans holds
     * the last chosen letter and is what gets sent as "useranswer".
     */
    private String rightAnswerCheck, ans = "", strNewAnsFromWeb;
    /**
     * Quiz id of the question on screen, set in setQuestionView; it is the key for answerHashMap
     * and the "questionid" sent to the server.
     */
    private static String Id = "";
    /**
     * Submodule UUID from SubModuleUUID; it is sent with every request this screen makes.
     */
    private String submodiId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        init();

        // All server and tracking work below runs only when online; offline, the user gets the
        // disconnection dialog and no questions load.
        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule4_11.this);
                Log.e("Module", ":" + submodiId);
                // The value "UNLOCK" skips the start request, so no questions are fetched and the
                // screen stays empty.
                if (!submodiId.equals("UNLOCK")) {
                    if (isConnected()) {
                        // The "start" event gets the question list; its reply is handled in the
                        // "submodule started" case of McqTypePrevNext.
                        McqTypePrevNext(submodiId, "start", "");
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
            // Defaults to true, so the module-source analytics event fires on the first visit
            // only; the flag is cleared just below.
            boolean isTrackmodulesource = sharedPreferencesSource.getBoolean("L3TRACK4_11", true);

            SharedPreferences sharedpreferencesinstructionPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            // The flag becomes 1 once the server confirms "submodule started", so the instruction
            // popup appears until a start has succeeded once.
            int count = sharedpreferencesinstructionPopup.getInt("L3POPUP_FLAG4_11", 0);
            if (count != 1) {
                Drawable orangegradient = getResources().getDrawable(R.color.btnbckgrdinstruction);
                Drawable btnorangegradient = getResources().getDrawable(R.color.instructionbtn);
                Drawable windowtitlegradient = getResources().getDrawable(R.color.colorBlueLevel3);
                Integer windowtitleGImage = R.drawable.instruction;
                MitraDialogsL3.instructionPopupL3(L3SubModule4_11.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), orangegradient, btnorangegradient, windowtitlegradient, windowtitleGImage);
            }

            if (isTrackmodulesource) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule4_11.this);
            }
            // Cleared after the check above, so later visits skip the source event.
            SharedPreferences.Editor sharedPreferencesSourceEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            sharedPreferencesSourceEditor.putBoolean("L3TRACK4_11", false);
            sharedPreferencesSourceEditor.apply();

        } else {
            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Tapping option 1 saves "a" for the current question at once and persists the whole map,
        // so the choice survives moving between questions before it is submitted.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "0*0*0**0*0*= " + json);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP4_11", json);
                    editor.apply();
                }
            }
        });
        // Same as option 1, but it stores "b".
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    answerHashMap.put(Id, ans);
                    String json = new Gson().toJson(answerHashMap);
                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                    SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                    editor.putString("ANSHASHMAP4_11", json);
                    editor.apply();
                }
            }
        });


        // Next does not contact the server itself. It requires one of the two options, records it
        // again, and hands off to checkMcq, whose dialog sends the answer.
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked()) {
                        if (rbtOpt1.isChecked()) {
                            ans = "a";
                            answerHashMap.put(Id, ans);
                            String json = new Gson().toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                            editor.putString("ANSHASHMAP4_11", json);
                            editor.apply();
                        }
                        if (rbtOpt2.isChecked()) {
                            ans = "b";
                            answerHashMap.put(Id, ans);
                            String json = new Gson().toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                            SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                            editor.putString("ANSHASHMAP4_11", json);
                            editor.apply();
                        }
                        // checkMcq compares ans with rightAnswerCheck, so ans must be set by the
                        // branches above before this call.
                        checkMcq();

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Prev does nothing on the first question (i == 0). Otherwise it saves any current choice,
        // clears the radios, and sends an "answer" event tagged "PRV"; the success callback then
        // steps i and Que back by one.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    if (i != 0) {
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked()) {
                            if (rbtOpt1.isChecked()) {
                                ans = "a";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP4_11", json);
                                editor.apply();
                            }
                            if (rbtOpt2.isChecked()) {
                                ans = "b";
                                answerHashMap.put(Id, ans);
                                String json = new Gson().toJson(answerHashMap);
                                Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                SharedPreferences.Editor editor = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                editor.putString("ANSHASHMAP4_11", json);
                                editor.apply();
                            }
                        }
                        cvBaseline1.startAnimation(ActivityLayoutAnimation.slideRigth);
                        radioGroup1.clearCheck();
                        // ans and Id still describe the question on screen, so that question's
                        // answer goes out with the request.
                        McqTypePrevNext(submodiId, "answer", "PRV");
                        btnNext.setVisibility(View.VISIBLE);
                        // This reads Que as it is when the handler runs; McqTypePrevNext only
                        // lowers it in its success callback.
                        if (Que == 1) {
                            btnPrev.setVisibility(View.GONE);
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Index 4 is where setQuestionView switches the label to the finish text; on
                    // any other index the label is put back to the Next text.
                    if (i != 4) {
                        btnNext.setText(getString(R.string.btn_nxt));
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Copies the checked option into ans as "a" or "b"; when neither is checked, ans keeps its
     * earlier value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        }
    }

    /**
     * Sets the toolbar as the action bar with the logo and an up arrow, and hides the title; the
     * up arrow is handled in onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvIndex = findViewById(R.id.tvIndex);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msg4_11IL3));
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M4_11));
        tvTitle.setText(getString(R.string.M4_4_11TL3));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt4 = findViewById(R.id.rbtOpt4);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        btnPrev.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);
        LinearLayout llBtnNP = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        RelativeLayout rlTestStart = findViewById(R.id.rlTestStart);
        findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvOutOf.setVisibility(View.VISIBLE);
        tvPrevNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends one event to the mcqTypePrevNxt endpoint and handles the reply. The action picks the
     * body: "answer" carries the current ans and Id, and any other action sends an empty
     * useranswer and no questionid. actionIdentify ("NXT", "PRV" or "") decides how i and Que move
     * once the server confirms.
     */
    private void McqTypePrevNext(String submoduleId, final String action, final String actionIdentify) {
        try {
            HashMap<String, Object> mcqTypePrevNextModel = new HashMap<>();
            if (action.equals("answer")) {
                mcqTypePrevNextModel.put("submoduleid", submoduleId);
                mcqTypePrevNextModel.put("useranswer", ans);
                mcqTypePrevNextModel.put("questionid", Id);
                mcqTypePrevNextModel.put("event", action);
            } else {
                mcqTypePrevNextModel.put("submoduleid", submoduleId);
                mcqTypePrevNextModel.put("event", action);
                mcqTypePrevNextModel.put("useranswer", "");
            }
            MResult result = new MResult();
            result.setBody(mcqTypePrevNextModel);
            // The session user details are passed as the request token.
            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule4_11.this).mcqTypePrevNxt(token, "APP", result,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            try {
                                MMcqTypePrevNextRoot root = (MMcqTypePrevNextRoot) convertToClass(jsonObject, MMcqTypePrevNextRoot.class);
                                // A reply with a false status, or a message other than the two
                                // handled below, changes nothing on screen.
                                if (root.isStatus()) {
                                    switch (root.getMessage()) {
                                        // The server confirmed a stored answer. Any question
                                        // missing from answerHashMap gets the server's answer for
                                        // it, then the position moves.
                                        case "your answer stored":
                                            mBaseLine1Data = root.getData();
                                            // This walks the list kept from the start reply, not
                                            // the new data, so it only fills quiz ids that are
                                            // still absent locally and never overwrites a local
                                            // choice.
                                            for (int z = 0; z < mbaseLine1QuestionList.size(); z++) {
                                                Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(z).getQuiz_id());
                                                if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(z).getQuiz_id())) {
                                                    strNewAnsFromWeb = mbaseLine1QuestionList.get(z).getAnswer();
                                                    answerHashMap.put(mbaseLine1QuestionList.get(z).getQuiz_id(), strNewAnsFromWeb);
                                                    String json = new Gson().toJson(answerHashMap);
                                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                                    SharedPreferences.Editor editoryes = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                                    editoryes.putString("ANSHASHMAP4_11", json);
                                                    editoryes.apply();
                                                }
                                            }
                                            // For example, with 5 questions and i = 2, "NXT" gives
                                            // i = 3 and Que = 4, and "PRV" gives i = 1 and Que =
                                            // 2.
                                            if (actionIdentify.equals("NXT")) {
                                                i++;
                                                Que++;
                                            } else if (actionIdentify.equals("PRV")) {
                                                Que--;
                                                i--;
                                            }
                                            // The next question is drawn only while i is still a
                                            // valid index; if i equals the list size, the screen
                                            // stays as it is.
                                            if (mbaseLine1QuestionList.size() != i) {
                                                cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                setQuestionView();
                                            }
                                            break;
                                        // Start reply: mark the instruction popup as seen, take
                                        // the question list, and resume after the questions the
                                        // server already has answers for.
                                        case "submodule started":

                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                            editor.putInt("L3POPUP_FLAG4_11", 1);
                                            editor.apply();

                                            mBaseLine1Data = root.getData();
                                            mbaseLine1QuestionList = mBaseLine1Data.getQuestions();
                                            Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getQuestions());
                                            // Both counters restart here, so leftover static
                                            // values from an earlier session are replaced.
                                            i = 0;
                                            Que = 1;
                                            for (int z = 0; z < mbaseLine1QuestionList.size(); z++) {
                                                Log.e("sdnmcdsbcv", "cdddddddddddd: " + mbaseLine1QuestionList.get(z).getQuiz_id());
                                                // Each question with a non-empty server answer moves
                                                // the start point by one. For example, 5 questions
                                                // with 2 answered give i = 2 and Que = 3, so the
                                                // third question is shown.
                                                if (!mbaseLine1QuestionList.get(z).getAnswer().equals("")) {
                                                    i++;
                                                    Que++;
                                                }
                                                if (!answerHashMap.containsKey(mbaseLine1QuestionList.get(z).getQuiz_id())) {
                                                    strNewAnsFromWeb = mbaseLine1QuestionList.get(z).getAnswer();
                                                    answerHashMap.put(mbaseLine1QuestionList.get(z).getQuiz_id(), strNewAnsFromWeb);
                                                    String json = new Gson().toJson(answerHashMap);
                                                    Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                                                    SharedPreferences.Editor editoryes = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE).edit();
                                                    editoryes.putString("ANSHASHMAP4_11", json);
                                                    editoryes.apply();
                                                }
                                            }
                                            // An empty list leaves the screen without a question,
                                            // because setQuestionView reads index i.
                                            if (mbaseLine1QuestionList.size() != 0) {
                                                setQuestionView();
                                            }
                                            break;
                                    }

                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Log.e("Exception Out", " : " + exception.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // Transport or server failures go to the shared response handler.
                            ResponseConstants.handleCommonResponces(L3SubModule4_11.this, message);
                        }
                    });
        } catch (Exception exc) {
            // Errors while building or sending the request show a generic error dialog.
            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the final answer with the given action ("finish" from the dialogs). It always includes
     * ans and Id, and it handles only the "submodule finish" reply.
     */
    private void McqTypePrevNextAnswer(String submoduleId, final String action) {
        try {
            HashMap<String, Object> mcqTypePrevNextModel = new HashMap<>();
            mcqTypePrevNextModel.put("submoduleid", submoduleId);
            mcqTypePrevNextModel.put("useranswer", ans);
            mcqTypePrevNextModel.put("questionid", Id);
            mcqTypePrevNextModel.put("event", action);
            MResult result = new MResult();
            result.setBody(mcqTypePrevNextModel);
            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule4_11.this).mcqTypePrevNxt(token, "APP", result,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            try {
                                MMcqTypePrevNextRoot root = (MMcqTypePrevNextRoot) convertToClass(jsonObject, MMcqTypePrevNextRoot.class);
                                if (root.isStatus()) {
                                    switch (root.getMessage()) {
                                        // On finish, this saves what the next screen needs: the
                                        // next source label, the next submodule UUID from the
                                        // reply, and this module's progress. It then opens the
                                        // finish dialog, which leads to L3SubModule4_12.
                                        case "submodule finish":
                                            String finishMessage;
                                            MMcqTypePrevNextData mBaseLine1Data = new MMcqTypePrevNextData();
                                            mBaseLine1Data = root.getData();

                                            SharedPreferences sharedPreferencesNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor sharedPreferencesNextSourceEditor = sharedPreferencesNextSource.edit();
                                            sharedPreferencesNextSourceEditor.putString("SOURCE", "module 4.12");
                                            sharedPreferencesNextSourceEditor.apply();

                                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                            editor1.putString("UUID", mBaseLine1Data.getNextuuid());
                                            editor1.apply();

                                            SharedPreferences sharedPreferencesmodulefinish = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferencesmodulefinish.edit();
                                            // This records 11 as the current submodule of module
                                            // 4; setCompleteSubModuleList below also gets 11 for
                                            // "module 4".
                                            sharedPreferencesEditor.putFloat("CURRENTMOD4", 11);
                                            sharedPreferencesEditor.apply();
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_11.this, 11, "module 4");

                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule4_11.this, "module 4.11");
                                            // The message is HTML: a bold, quoted name of the next
                                            // submodule between two text resources.
                                            finishMessage = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' "
                                                    + getString(R.string.M4_12) + " " + getString(R.string.M4_4_12TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);

                                            Drawable orangegradient = getResources().getDrawable(R.color.btnbckgrdsubfinish);
                                            Drawable btnorangegradient = getResources().getDrawable(R.color.btnsubfinish);
                                            Drawable windowtitlegradient = getResources().getDrawable(R.color.subfinishhesdnew);
                                            Integer windowtitleGImage = R.drawable.submodulefinish;
                                            Class<?> className = L3SubModule4_12.class;
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule4_11.this, finishMessage, orangegradient, btnorangegradient, windowtitlegradient, windowtitleGImage, className, false);
                                            break;
                                    }
                                }
                            } catch (Exception exception) {
                                // Parsing or dialog errors are logged and shown as a short error
                                // toast.
                                Log.e("Exception Out", " : " + exception.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ResponseConstants.handleCommonResponces(L3SubModule4_11.this, message);
                        }
                    });
        } catch (Exception exc) {
            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Draws question i and must run only when i is a valid index. It sets the label, Prev
     * visibility, question texts, decrypted right answer and option texts, and restores any saved
     * choice for that question.
     */
    private void setQuestionView() {
        // Cleared first, so an exception before the decrypt below leaves no stale answer from the
        // previous question.
        rightAnswerCheck = "";
        Log.e("cdjsnchjebfh", "Value Of I= " + i);
        // Index 4 is the fifth question; there the Next label becomes the finish text, which the
        // dialogs check to send "finish" instead of "NXT".
        if (i == 4) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        // Prev is shown for every question except the first.
        if (Que == 1) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        // Only the first two options are read, so each question needs at least two options or
        // get(1) throws.
        List<MMcqTypePrevNextOption> dataoption = mbaseLine1QuestionList.get(i).getOptions();
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();
        String getQue = String.valueOf(Que);
        getQue = CommonUtility.convertNumbers(getQue);
        tvQuesId.setText(String.valueOf(getQue + "."));
        tvPrevNext.setText(getQue);
        tvPrevNext.setText(com.belberex.common.utilities.CommonUtility.convertNumbers(String.valueOf(getQue)));
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        // The server sends the right answer in encoded form; checkMcq compares the decoded letter
        // with ans.
        rightAnswerCheck = Base64Decrypt.decrypt(mbaseLine1QuestionList.get(i).getRightanswer());
        Log.e("Right Answer", "right answer " + rightAnswerCheck);
        rbtOpt1.setText(dataoption.get(0).getValue());
        rbtOpt2.setText(dataoption.get(1).getValue());
        // The persisted JSON replaces the in-memory map whenever it exists, so the stored copy is
        // what decides the preselected option.
        SharedPreferences sharedpreferencestest = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        String value = sharedpreferencestest.getString("ANSHASHMAP4_11", "");
        Log.e("fnvfdjnjkfdvjk", "1111111111" + value);
        if (!value.equals("")) {
            answerHashMap = new Gson().fromJson(value, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        String val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + val);
        // "a" or "b" checks the matching button. Any other stored value clears the group, and a
        // missing entry leaves the radios as the caller set them.
        if (val != null) {
            switch (val) {
                case "a":
                    rbtOpt1.setChecked(true);
                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    break;
                default:
                    radioGroup1.clearCheck();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(L3SubModule4_11.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the correct-answer dialog and cannot be dismissed by tapping outside. Its OK button
     * sends the pending answer: "answer"/"NXT" while the Next label is not the finish text,
     * otherwise "finish" through McqTypePrevNextAnswer.
     */
    public void rightAnswerDialog(String msg, Drawable DialogButton, Drawable DialogButton1, Drawable Window, Integer image) {
        View view = View.inflate(L3SubModule4_11.this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        // set the title dialog
        TextView textView = view.findViewById(R.id.tvHead);
        textView.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView textViewalert = view.findViewById(R.id.tvlblMessage);
        final Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setBackground(DialogButton1);
        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(DialogButton);
        RelativeLayout rlDescription = view.findViewById(R.id.rlDescription);
        rlDescription.setVisibility(View.GONE);
        LinearLayout linearLayout = view.findViewById(R.id.linearRoot);
        LinearLayout linearLayout1 = view.findViewById(R.id.llTitleBack);

        ImageView imageView = view.findViewById(R.id.imgMitra);
        LinearLayout linearLayoutanimation = view.findViewById(R.id.linearRoot);

        linearLayout1.setBackground(Window);

        // The dialog image is loaded from the given drawable resource through Glide, with all disk
        // caching enabled.
        GlideImageLoad.WithResourceId(L3SubModule4_11.this, (image), imageView, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the checks, so if a check fails the user is left on the
                // question with only the follow-up dialog.
                alert.dismiss();
                if (isConnected()) {
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
                        getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");

                        // The button label is the only signal of the last question here, so
                        // changing that text or the i == 4 rule in setQuestionView changes which
                        // event is sent.
                        if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            Log.e("UUid:::: ", submodiId);
                            McqTypePrevNext(submodiId, "answer", "NXT");
                        } else {
                            Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);
                            Log.e("UUid:::: ", submodiId);
                            McqTypePrevNextAnswer(submodiId, "finish");
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(L3SubModule4_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }

            }
        });
        // The animation and transparent background are set on the window before show().
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Shows the wrong-answer dialog with msg as its text, which names the right option. Its OK
     * button sends the answer the same way as rightAnswerDialog, so a wrong answer still moves the
     * quiz on.
     */
    public void wrongAnswerDialog(String msg, Drawable DialogButton, Drawable DialogButton1, Drawable Window, Integer image) {
        View view = View.inflate(L3SubModule4_11.this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView textViewalert = view.findViewById(R.id.tvlblMessage);

        // set the title dialog
        TextView textView = view.findViewById(R.id.tvHead);
        textView.setText(getString(R.string.msgM4_1mWrong));

        final Button btnOk = view.findViewById(R.id.btnOk);

        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(DialogButton);
        btnOk.setBackground(DialogButton1);
        // Before Android N, Html.fromHtml has no flags argument; newer versions get the legacy
        // mode explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            textViewalert.setText(Html.fromHtml(msg));
        } else {
            textViewalert.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearLayout = view.findViewById(R.id.linearRoot);
        LinearLayout linearLayout1 = view.findViewById(R.id.llTitleBack);

        ImageView imageView = view.findViewById(R.id.imgMitra);

        LinearLayout linearLayoutanimation = view.findViewById(R.id.linearRoot);
        linearLayout1.setBackground(Window);

        GlideImageLoad.WithResourceId(L3SubModule4_11.this, (image), imageView, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked() || rbtOpt4.isChecked()) {
                        getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        if (!btnNext.getText().equals(getString(R.string.msgFinishExam))) {
                            Log.e("UUid:::: ", submodiId);
                            McqTypePrevNext(submodiId, "answer", "NXT");
                        } else {
                            Log.e("dbfhjbehjvbfer", "answerHashMap:111 " + answerHashMap);
                            Log.e("UUid:::: ", submodiId);
                            McqTypePrevNextAnswer(submodiId, "finish");
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule4_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Left empty, so the hardware back button does nothing; leaving the screen goes through the
     * toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Works out the text of the right option for the wrong-answer message, then opens the matching
     * dialog. rightAnswerCheck "a" maps to option 1, "b" to option 2, "C" to option 3, and any
     * other value to option 4.
     */
    private void checkMcq() {

        Log.e("OPTIONS", rightAnswerCheck);

        String options = "";
        if (rightAnswerCheck.equals("a")) {
            options = rbtOpt1.getText().toString();
        } else if (rightAnswerCheck.equals("b")) {
            options = rbtOpt2.getText().toString();
        } else if (rightAnswerCheck.equals("C")) {
            options = rbtOpt3.getText().toString();
        } else {
            options = rbtOpt4.getText().toString();
        }
        // The decoded answer must equal ans exactly. For example, "b" with option 2 checked gives
        // the right-answer dialog, and any other letter gives the wrong one.
        if (rightAnswerCheck.equals(ans)) {
            rightAnswerDialog(getString(R.string.msgExplanationRight), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            // The message is the "right answer is" text followed by the text of the right option.
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + options, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }
    }

}
