/*
 * Runs a three-question multiple-choice quiz screen. On open it asks the server to start the
 * submodule, then shows each returned question with three radio options. Radio clicks record a
 * letter in ans, and Next copies that letter into answerHashMap under the current question's id
 * and saves the map as JSON in preferences. Next then either moves i and Que on to the next
 * question or, once the map holds three entries, posts the whole map as an "answer" event.
 * McqTypePrevNext sends both events: its callback either loads the question list or stores the
 * next submodule's uuid and opens L3SubModule5_18_2.
 */
package com.solvirex.levelthree.activities.mod5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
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
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.McqAnswerSubmit4_8;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextOption;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextQuestion;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextRoot;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen activity that also listens for connectivity changes; onCreate calls init, which runs
 * initToolbar, initViews and initOther in that order before any request is made.
 */
public class L3SubModule5_18_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    private Toolbar toolbar;
    private SessionManager session;
    private Button btnNext, btnPrev;
    private TextView tvTitle, tvIndex, tvInstruction, tvQuestion, tvQuesId;
    /**
     * Letter of the correct option that checkMcq compares with ans and that getAnsValue turns into
     * option text.
     */
    private String strRightAns = "";
    private MMcqTypePrevNextData mBaseLine1Data;
    /**
     * Starts empty and is replaced by the list from a "submodule started" reply, so no question
     * can be shown before that reply arrives.
     */
    private List<MMcqTypePrevNextQuestion> mbaseLine1QuestionList = new ArrayList<>();
    /**
     * Maps quiz id to the chosen letter; answering under an id already present overwrites it, so
     * the size grows only with distinct ids.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    /**
     * Letter ("a", "b" or "c") of the radio last clicked; stays "" until the first click and keeps
     * its old value after clearCheck.
     */
    private String ans = "";
    /**
     * Zero-based index into the question list; Que is the one-based number shown to the user, and
     * both advance together, so Que is always i + 1.
     */
    private int i = 0;
    private int Que = 1;
    /**
     * Static quiz id of the question on screen, set in setQuestionView and used as the map key
     * when Next is tapped.
     */
    private static String Id = "";
    private LinearLayout llHead, llButton;
    private TextView tvPrevNext, tvOutOf;
    private String submodiId = "", ansHash = "";
    /**
     * Gate for the Next button: while false, Next taps are ignored.
     */
    private boolean flg = true;
    private String strNewAnsFromWeb;
    private static boolean flag;
    private CardView cvBaseline1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_1_2);
        // Must run first, because the click listeners below need the bound views and
        // McqTypePrevNext needs the session created in initOther.
        init();
        if (isConnected()) {
            try {
                // The value "UNLOCK" skips both the popup and the start request, so the screen
                // then loads no questions.
                submodiId = SubModuleUUID.getSubModuleUuid(L3SubModule5_18_1.this);
                Log.e("Module", ":" + submodiId);
                if (!submodiId.equals("UNLOCK")) {
                    // The flag defaults to 0 and is set to 1 only after a successful "submodule
                    // started" reply, so the popup reappears on each open until the server has
                    // started the submodule.
                    int isPopupVisited = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG5_18_1", 0);
                    if (isPopupVisited != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule5_18_1.this
                                , getString(R.string.msgSuchana), getString(R.string.beforeEndLineL3_1)
                                , getResources().getDrawable(R.color.btnbckgrdinstruction)
                                , getResources().getDrawable(R.color.instructionbtn)
                                , getResources().getDrawable(R.color.colorBlueLevel3)
                                , R.drawable.instruction);
                    }
                    if (isConnected()) {
                        // Blanks the saved answer JSON so that a new start does not keep a map
                        // saved during an earlier visit.
                        SharedPreferences.Editor sh1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE).edit();
                        sh1.putString("ANSHASHMAP5_18_1", "");
                        sh1.apply();

                        // Sends the "start" event; its reply supplies the questions that
                        // setQuestionView then shows.
                        McqTypePrevNext(submodiId, "start");
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_18_1.this, getString(com.belberex.R.string.intr_connection),
                                getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int isSourceTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_18_1", true) ? 1 : 0;
            if (isSourceTrack == 1) {
                new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule5_18_1.this);
            }
            SharedPreferences.Editor shTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
            shTrack.putBoolean("L3TRACK5_18_1", false);
            shTrack.apply();

        } else {
            AlertDialogManager.showDialog(L3SubModule5_18_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Each option listener records the letter only when its button ends up checked.
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    chekAns();
                }
            }
        });

        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    chekAns();
                }
            }
        });

        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    chekAns();
                }
            }
        });


        // Only acts when connected and flg is true. It stores the current answer, then either
        // submits all answers or shows the next question.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (flg) {
                        // If no option is checked, nothing is stored and a dialog asks the user to
                        // choose one.
                        if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                            answerHashMap.put(Id, ans);
                            Gson gson = new Gson();
                            // The whole map is saved as JSON after each answer. For example, after
                            // two answers it holds two id-to-letter pairs.
                            String json = gson.toJson(answerHashMap);
                            Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + json);
                            SharedPreferences.Editor sh1 = getSharedPreferences("L3ANSHASHMAP", Context.MODE_PRIVATE).edit();
                            sh1.putString("ANSHASHMAP5_18_1", json);
                            sh1.apply();
                            // Submission fires only once three distinct quiz ids are in the map.
                            // Setting flg to false makes further Next taps do nothing until the
                            // answer request returns and sets it back to true.
                            if (answerHashMap.size() == 3) {
                                flg = false;
                                Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                                McqTypePrevNext(submodiId, "answer");
                            } else {
                                // Advances to the next question. If i reaches the list size, the
                                // view is left unchanged, because setQuestionView would index past
                                // the end.
                                i++;
                                Que++;
                                if (i < mbaseLine1QuestionList.size()) {
                                    // Clears the radios so the next question starts with none
                                    // checked; ans keeps the previous letter until a new click.
                                    radioGroup1.clearCheck();
                                    setQuestionView();
                                }
                            }
                        } else {

                            try {
                                // This branch runs only when flg was already true, so the
                                // assignment leaves the gate open.
                                flg = true;

                                AlertDialogManager.showDialog(L3SubModule5_18_1.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } else {
                    AlertDialogManager.showDialog(L3SubModule5_18_1.this,
                            getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Reads the three radios in order and takes the first one checked. If none is checked, ans
     * keeps its previous value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        } else if (rbtOpt3.isChecked()) {
            ans = "c";

        }
    }

    /**
     * Always returns false; no code shown here calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Sets the level logo, hides the title and shows the up arrow, whose tap is handled in
     * onOptionsItemSelected.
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

    /**
     * Binds views and sets static texts. It shows the third option, hides the Previous button and
     * tvPrevNext, so navigation only moves forward and tvOutOf shows the position.
     */
    @Override
    public void initViews() {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.instru5_5_18_1L3));
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M5_18));
        tvTitle.setText(getString(R.string.M5_5_18TL3));
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        rbtOpt3.setVisibility(View.VISIBLE);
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
        View line = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvPrevNext.setVisibility(View.GONE);

    }

    @Override
    public void initOther() {
        // The session must exist before McqTypePrevNext runs, because that method reads the user
        // token from it.
        session = new SessionManager(this);
        ActivityLayoutAnimation lay = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one LocaleHelper.onAttach returns, so later getString
        // calls resolve against that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule5_18_1.this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends one request for either event. "start" sends a plain map with an empty useranswer.
     * "answer" sends the submodule id and the full answer map. The reply is handled in the
     * callback below.
     */
    private void McqTypePrevNext(String submoduleid, String event) {
        try {
            MResult req = new MResult();
            final HashMap<String, String> params = new HashMap<>();
            if (event.equals("answer")) {
                McqAnswerSubmit4_8 mcqAnswerSubmit4_8 = new McqAnswerSubmit4_8();
                mcqAnswerSubmit4_8.setEvent(event);
                mcqAnswerSubmit4_8.setSubmoduleid(submoduleid);
                mcqAnswerSubmit4_8.setUseranswerHashMap(answerHashMap);
                req.setBody(mcqAnswerSubmit4_8);
            } else {
                params.put("submoduleid", submoduleid);
                params.put("useranswer", "");
                params.put("event", event);
                req.setBody(params);
            }
            // The stored user details string is passed to the API as the token.
            String token = session.getUserDetails();
            APIService.getInstance(this).modulefivecmcq(token,
                    "APP", req, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {

                        @Override
                        public void onSuccess(JsonObject response) {
                            // Reopens the Next gate as soon as any successful reply arrives,
                            // before the reply is parsed.
                            flg = true;
                            try {
                                MMcqTypePrevNextRoot model = (MMcqTypePrevNextRoot) convertToClass(response, MMcqTypePrevNextRoot.class);
                                if (model.isStatus()) {
                                    // Only two messages are handled and any other message does
                                    // nothing. A null message makes the switch throw
                                    // NullPointerException, which the catch below turns into the
                                    // retry toast.
                                    switch (model.getMessage()) {
                                        case "submodule started":

                                            // Marks the instruction popup as seen, so onCreate
                                            // will not show it again.
                                            SharedPreferences.Editor pr = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                            pr.putInt("L3POPUP_FLAG5_18_1", 1);
                                            pr.apply();

                                            mBaseLine1Data = model.getData();

                                            mbaseLine1QuestionList = mBaseLine1Data.getQuestions();

                                            Log.e("sdnmcdsbcv121", "cdddddddddddd: " + mBaseLine1Data.getQuestions().size());
                                            // An empty question list leaves the screen blank;
                                            // otherwise the question at index i (0 on a fresh
                                            // start) is shown.
                                            if (mbaseLine1QuestionList.size() != 0) {
                                                Log.e("erter", "asdadasd: " + mBaseLine1Data.getQuestions().size());
                                                setQuestionView();
                                            }

                                            break;

                                        case "submodule finish":
                                            flg=true;
                                            MMcqTypePrevNextData mMcqTypePrevNextData = new MMcqTypePrevNextData();
                                            mMcqTypePrevNextData = model.getData();
                                            // Records the next module label and the next submodule
                                            // uuid in preferences before opening the next screen,
                                            // which is also given the uuid as the "SubModule"
                                            // extra.
                                            SharedPreferences.Editor shNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            shNextSource.putString("SOURCE", "module 5.18.2");
                                            shNextSource.apply();
                                            SharedPreferences.Editor shNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            shNext.putString("UUID", mMcqTypePrevNextData.getNextuuid());
                                            shNext.apply();
                                            Intent intent = new Intent(L3SubModule5_18_1.this, L3SubModule5_18_2.class);
                                            SharedPreferences.Editor shNext2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            shNext2.putString("UUID", mMcqTypePrevNextData.getNextuuid());
                                            shNext2.apply();

                                            intent.putExtra("SubModule", mMcqTypePrevNextData.getNextuuid());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Exception Out", " : " + e.toString());
                                // Any parsing or view error while handling the reply ends here as
                                // a short error toast.
                                Toasty.error(L3SubModule5_18_1.this.getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }

                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Server or network errors are handed to
                            // ResponseConstants.handleCommonResponces. flg is set back to true so
                            // Next can submit again.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_18_1.this, errorMsg);
                        }
                    });

        } catch (Exception e) {
            // Catches errors thrown while building or sending the request and shows a generic
            // error dialog.
            AlertDialogManager.showDialog(L3SubModule5_18_1.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }


    }

    /**
     * Fills the screen from the question at index i and sets Id to its quiz id, so the next Next
     * tap stores the answer under that id.
     */
    private void setQuestionView() {
        Log.e("cdjsnchjebfh", "Value Of I= " + i);
        // Index 2 is the third and last question, so the Next button is relabelled as the finish
        // action before it is shown.
        if (i == 2) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        Id = mbaseLine1QuestionList.get(i).getQuiz_id();
        String str = String.valueOf(Que);
        // Que is converted through CommonUtility.convertNumbers, and the result is used for the
        // number label, the position text and tvPrevNext.
        String questionNumber = CommonUtility.convertNumbers(str);
        tvQuesId.setText(String.valueOf(questionNumber + "."));
        tvOutOf.setText(String.valueOf(questionNumber + getString(R.string.three)));
        tvPrevNext.setText(questionNumber);
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getQuestion());
        List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(i).getOptions();
        // Expects at least three options. Fewer make get throw IndexOutOfBoundsException, which is
        // caught only when this runs inside the reply handler.
        rbtOpt1.setText(optionList.get(0).getValue());
        rbtOpt2.setText(optionList.get(1).getValue());
        rbtOpt3.setText(optionList.get(2).getValue());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through AlertDialogManager.backPressedL3 instead of closing
        // the screen directly.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_18_1.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog from the instructions layout with the right-answer heading, the given
     * message, colours and image. It cannot be cancelled, so its OK button is the only way to
     * close it.
     */
    public void rightAnswerDialog(String msg, Drawable rlbtnbackground, Drawable btnbackground, Drawable titlebackground, Integer imageResource) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView textHeading = (TextView) view.findViewById(R.id.tvlblMessage);
        Button btnRestart = (Button) view.findViewById(R.id.btnOk);
        textHeading.setText(msg);
        RelativeLayout rlOkBtn = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlOkBtn.setBackground(rlbtnbackground);
        btnRestart.setBackground(btnbackground);
        textHeading.setText(msg);
        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout lldailog = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titlebackground);
        GlideImageLoad.WithResourceId(this, imageResource, imgMitra, false, DiskCacheStrategy.ALL);
        // OK dismisses the dialog and, once three answers are stored, sends the answer submission.
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                if (answerHashMap.size() == 3) {
                    Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                    McqTypePrevNext(submodiId, "answer");
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Same dialog as rightAnswerDialog but with the wrong-answer heading. Its OK button likewise
     * dismisses it and sends the answers when the map holds three entries.
     */
    public void wrongAnswerDialog(String msg, Drawable rlbtnbackground, Drawable btnbackground, Drawable titlebackground, Integer imageResource) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView textHeading = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnRestart = (Button) view.findViewById(R.id.btnOk);
        textHeading.setText(msg);
        RelativeLayout rlOkBtn = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlOkBtn.setBackground(rlbtnbackground);
        btnRestart.setBackground(btnbackground);
        LinearLayout linearRoot = (LinearLayout) view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        LinearLayout lldailog = (LinearLayout) view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titlebackground);
        GlideImageLoad.WithResourceId(this, imageResource, imgMitra, false, DiskCacheStrategy.ALL);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                if (answerHashMap.size() == 3) {
                    Log.e("UUid:::: ", submodiId + "  " + answerHashMap.size());
                    McqTypePrevNext(submodiId, "answer");
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Compares the chosen letter with strRightAns and shows the matching dialog with the correct
     * option's text appended. For example, strRightAns "b" and ans "b" gives the right-answer
     * dialog with option two's text, and ans "a" gives the wrong-answer dialog.
     */
    private void checkMcq() {
        Log.e("OPTIONS", ans);
        Log.e("strRightAns", strRightAns);
        String strRightAnsNew = getAnsValue(strRightAns);

        if (strRightAns.equals(ans)) {
            rightAnswerDialog(getString(com.belberex.R.string.rightAns) + strRightAnsNew, getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn)
                    , getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(getString(com.belberex.R.string.rightAns) + strRightAnsNew, getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn)
                    , getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");

        }
    }

    /**
     * Maps a letter to the text of that option of the current question, so "a" maps to index 0,
     * "b" to 1 and "c" to 2. Any other letter returns an empty string.
     */
    private String getAnsValue(String ansStr) {
        List<MMcqTypePrevNextOption> optionList = mbaseLine1QuestionList.get(i).getOptions();
        String strAnsOpt = "";
        switch (ansStr) {
            case "a":
                strAnsOpt = optionList.get(0).getValue();
                break;
            case "b":
                strAnsOpt = optionList.get(1).getValue();
                break;
            case "c":
                strAnsOpt = optionList.get(2).getValue();
                break;
        }
        Log.e("value:::", strAnsOpt);

        return strAnsOpt;
    }

    /**
     * Left empty, so the system back key does nothing; leaving the screen goes through the toolbar
     * up arrow instead.
     */
    @Override
    public void onBackPressed() {
    }
}
