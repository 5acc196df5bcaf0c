/*
 * Runs one two-option quiz screen that walks a learner through up to five questions fetched from a
 * server, then moves them on to the next submodule. On creation it asks the server to start the
 * submodule, unless the stored submodule id is "UNLOCK". Each server reply is routed by its
 * message text: a new question fills the radio buttons and advances a question counter kept in
 * shared preferences, and a finish reply records completion and opens the finish dialog. Pressing
 * Next compares the chosen statement id with the one flagged as right, and shows a right or wrong
 * dialog. The OK button of either dialog posts the answer. The flg field, the submitAnswer list
 * and the "NEXTSOURCE" and "NEXTUUID" preferences carry state between these callbacks.
 */
package com.solvirex.levelthree.activities.mod2;

import android.app.AlertDialog;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.McqAnswerSubmitList;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduletwo.Statementlist;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ActivityInitializer, whose init() runs the toolbar, view and helper setup in that
 * order before onCreate does anything else.
 */
public class L3SubModule2_11 extends BaseActivity implements ActivityInitializer {
    private Toolbar toolbar;
    private SessionManager session;
    private String src;
    /**
     * Holds the id passed to the start request, or "UNLOCK", which skips the popup and the start
     * request.
     */
    private String subMobId = "";
    private ScrollView svMcq;
    private TextView tvIndex, tvOutOf, tvTitle;
    private TextView tvInstruction, tvQuestion;
    private CardView cvMcq;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private Button btnPrev, btnNext;
    /**
     * Holds the last question payload from the server; its description fills both answer dialogs
     * and its next uuid is saved for the following request.
     */
    private MMcqData mMcqData;
    /**
     * One-based number of the question on screen (1 to 5), derived from the "SOURCE" preference
     * and shown in tvOutOf by setMcqData.
     */
    private int id_2 = 0;
    /**
     * Statements of the current question; index 0 feeds rbtnOpt1 and index 1 feeds rbtnOpt2, so
     * each question needs at least two entries.
     */
    private List<Statementlist> statementlists;
    /**
     * Statement ids sent as the user answer in an "answer" request; cleared when a new question
     * arrives, when the request fails, or when the device is offline at dialog OK.
     */
    private List<String> submitAnswer = new ArrayList<>();
    private boolean flg = true;
    /**
     * Id and text of the statement the server flagged as right, copied from the latest statement
     * list so checkMcq can judge the choice locally.
     */
    private String rightAnswerStatementId = "";
    private String rightAnserDescription = "";
    /**
     * Builds the views, optionally shows the instruction popup and starts the submodule, fires a
     * one-time source event, and wires the Next button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submodule_1_5);
        init();

        try {
            // Any exception from fetching the id, showing the popup or starting the request is
            // caught below, so the screen still opens and Next is still wired.
            subMobId= SubModuleUUID.getSubModuleUuid(L3SubModule2_11.this);
            Log.e("Module",":"+subMobId);
            if (!subMobId.equals("UNLOCK")){
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // A value of 1 is written when the server answers "submodule started", so the
                // instruction popup shows only until the first successful start.
                int id = prefs.getInt("L3POPUP_FLAG2_11", 0);
                if (id != 1)
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_11.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                // The start request carries an empty answer; its reply fills the first question
                // through the "submodule started" branch.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

        // The source event fires only while "L3TRACK2_11" is missing or true; the flag is then set
        // to false, so later visits skip it.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        boolean track = prefs.getBoolean("L3TRACK2_11", true);
        if(track)
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule2_11.this);
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK2_11", false);
        editor.apply();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flg) {
                    if (isConnected()) {
                        // flg blocks a second submit while an answer is in flight. It is set back
                        // to true when there is no selection, when no question is loaded, when the
                        // server returns the next question, or when the answer cannot be sent. If
                        // the device is offline it is never cleared, so Next still works after
                        // reconnecting.
                        flg = false;
                        // Only options 1 and 2 are visible, so in practice one of those two is the
                        // checked button here.
                        if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() ||
                                rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                            // With no question loaded there is nothing to compare, so the lock is
                            // released and the click is ignored.
                            if (statementlists == null) {
                                flg = true;
                                return;
                            }
                            // The checked button's index picks the statement id, which becomes
                            // both the locally checked choice and the entry sent with the answer.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = statementlists.get(0).getStatementid();
                                submitAnswer.add(optionToSubmit);
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = statementlists.get(1).getStatementid();
                                submitAnswer.add(optionToSubmit);
                            }

                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                            final String UUID = prefs.getString("UUID", "");
                            // No request is sent here; checkMcq only shows the right or wrong
                            // dialog, and that dialog's OK button sends the answer.
                            checkMcq();

                        } else {
                            try {
                                // No option is checked, so the lock is released before asking the
                                // user to choose one.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });
    }

    /**
     * Shows the counter and the two option texts; it fails with an index error if fewer than two
     * statements are loaded.
     */
    private void setMcqData() {
        // The number is passed through CommonUtility.convertNumbers before a fixed suffix after
        // the slash; for id_2 = 3 the counter shows the converted 3, then the slash and suffix.
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf(id_2)) + "/\u096b");
        rbtnOpt1.setText(statementlists.get(0).getStatement());
        rbtnOpt2.setText(statementlists.get(1).getStatement());
    }

    @Override
    public void initViews() {
        svMcq = findViewById(R.id.svMcq);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_11));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_11TL3));
        tvOutOf = findViewById(R.id.tvOutOf);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvQuestion = findViewById(R.id.tvQuestion);
        // The question line and options 3 and 4 are hidden because this screen offers exactly two
        // statements.
        tvQuestion.setVisibility(View.GONE);
        cvMcq = findViewById(R.id.cvMcq);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt3.setVisibility(View.GONE);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        rbtnOpt4.setVisibility(View.GONE);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        // Html.fromHtml with a mode flag exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_14)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_14), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(this);
    }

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
     * Returns false; this screen does no form validation.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        // Views and the toolbar must exist before onCreate reads btnNext and before any callback
        // touches the views.
        initToolbar();
        initViews();
        initOther();
    }

    //region ........................................... THIS METHOD IS USED TO MCQ SUBMIT ANSWER  API .............................................................................

    private void moduleOneMcqStartAnswer(String subModuleId, final String event) {
        // Posts a start or answer event for the given id; in both cases the server reply is
        // handled in the callback below.
        try {
            final MResult mResult = new MResult();
            // A start request sends a flat map with an empty useranswer, while an answer request
            // sends the whole submitAnswer list.
            if (event.equals("start")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("submoduleid", subModuleId);
                if (event.equals("start")) {
                    map.put("useranswer", "");
                } else {
                    map.put("useranswer", optionToSubmit);
                }
                map.put("event", event);
                mResult.setBody(map);
            } else {
                McqAnswerSubmitList submitList = new McqAnswerSubmitList();
                submitList.setEvent(event);
                submitList.setSubmoduleid(subModuleId);
                submitList.setUserAnswer(submitAnswer);
                mResult.setBody(submitList);
            }
            // The saved user details string is passed as the request token.
            String token = session.getUserDetails();

            // The progress text is shown during the call; onSuccess and onFailure run when it
            // ends.
            APIService.getInstance(this).mcqwithoption(token, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MMcqCommon mMcqCommon = (MMcqCommon) convertToClass(result, MMcqCommon.class);
                        // A false status or an unmatched message changes nothing on screen.
                        if (mMcqCommon.isStatus()) {
                            switch (mMcqCommon.getMessage()) {
                                // A stored answer with a following question: reset per-question
                                // state, load the new statements, advance the counter and save the
                                // next uuid.
                                case "your answer stored next question and uuid is": {
                                    // Releases the Next lock now that a fresh question is about to
                                    // be shown.
                                    flg = true;
                                    mMcqData = mMcqCommon.getData();
                                    statementlists = new ArrayList<>();
                                    statementlists = mMcqData.getStatementlists();
                                    if (mMcqData != null) {
                                        if (submitAnswer.size() > 0)
                                            submitAnswer.clear();
                                        optionToSubmit = "";
                                        rightAnswerStatementId = "";
                                        rightAnserDescription = "";
                                        // If several statements were flagged right, the last one
                                        // wins; if none is, the right id stays empty.
                                        for (Statementlist statementlist : statementlists) {
                                            if (statementlist.isRightanswer()) {
                                                rightAnswerStatementId = statementlist.getStatementid();
                                                rightAnserDescription = statementlist.getStatement();
                                                Log.e("Right Answer Statement Id", "statemet id" + rightAnswerStatementId);
                                                Log.e("Right Answer Statement :", " answer" + rightAnserDescription);
                                            } else
                                                Log.e("Not a right answer", "not a right answer");
                                        }
                                        // Slides the card in, clears the old choice and scrolls to
                                        // the top so the new question starts unanswered.
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(svMcq.FOCUS_UP);
                                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        String source = prefs.getString("SOURCE", "");
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        // Advances the saved position by one; for example "module
                                        // 2.11.2" sets id_2 = 3 and stores "module 2.11.3". Any
                                        // other value, including "module 2.11.5", leaves both id_2
                                        // and SOURCE unchanged.
                                        switch (source) {
                                            case "module 2.11.1":
                                                id_2 = 2;
                                                editor.putString("SOURCE", "module 2.11.2");
                                                editor.apply();
                                                break;
                                            case "module 2.11.2":
                                                id_2 = 3;
                                                editor.putString("SOURCE", "module 2.11.3");
                                                editor.apply();
                                                break;
                                            case "module 2.11.3":
                                                id_2 = 4;
                                                editor.putString("SOURCE", "module 2.11.4");
                                                editor.apply();
                                                break;
                                            case "module 2.11.4":
                                                id_2 = 5;
                                                editor.putString("SOURCE", "module 2.11.5");
                                                editor.apply();
                                                break;

                                        }
                                        setMcqData();
                                    }
                                    // This uuid becomes the id of the next answer request, read
                                    // back from "NEXTUUID" when a dialog's OK is pressed.
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor2.putString("UUID", mMcqData.getNextuuid());
                                    editor2.apply();

                                }
                                break;
                                // Reply to the start request: marks the popup as seen and shows
                                // the question the saved position points to.
                                case "submodule started": {
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    editor2.putInt("L3POPUP_FLAG2_11", 1);
                                    editor2.apply();
                                    mMcqData = mMcqCommon.getData();
                                    statementlists = new ArrayList<>();
                                    statementlists = mMcqData.getStatementlists();
                                    // The right answer is found the same way as for a new
                                    // question, but the earlier values are not reset first.
                                    for (Statementlist statementlist : statementlists) {
                                        if (statementlist.isRightanswer()) {
                                            rightAnswerStatementId = statementlist.getStatementid();
                                            rightAnserDescription = statementlist.getStatement();
                                            Log.e("Right Answer Statement Id", "statemet id" + rightAnswerStatementId);
                                            Log.e("Right Answer Statement :", " answer" + rightAnserDescription);
                                        } else
                                            Log.e("Not a right answer", "not a right answer");
                                    }
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    String source1 = prefs.getString("SOURCE", "");
                                    // Here SOURCE is only read, not advanced, so reopening the
                                    // screen resumes at the same number; "module 2.11.3" gives
                                    // id_2 = 3.
                                    switch (source1) {
                                        case "module 2.11.1":
                                            id_2 = 1;
                                            break;
                                        case "module 2.11.2":
                                            id_2 = 2;
                                            break;
                                        case "module 2.11.3":
                                            id_2 = 3;
                                            break;
                                        case "module 2.11.4":
                                            id_2 = 4;
                                            break;
                                        case "module 2.11.5":
                                            id_2 = 5;
                                            break;
                                    }
                                    // No uuid is stored in this branch, so the first answer is
                                    // sent with whatever "NEXTUUID" already held.
                                    setMcqData();
                                }
                                break;
                                // Last answer accepted: point SOURCE at the first question of
                                // 2.12, save the next uuid and record submodule 11 of module 2 as
                                // complete.
                                case "submodule finish": {
                                    mMcqData = mMcqCommon.getData();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 2.12.1");
                                    editor.apply();
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editor2.putString("UUID", mMcqData.getNextuuid());
                                    editor2.apply();
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Stores 11 as the latest finished submodule of module 2.
                                    editor3.putFloat("CURRENTMOD2", 11f);
                                    editor3.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_11.this, 11, "module 2");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_11.this, "module 2.11");

                                    // The message wraps the next submodule's index and title in
                                    // bold quotes between two fixed strings, and the dialog opens
                                    // L3SubModule2_12.
                                    String msg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_12) + " " + getString(R.string.M2_2_12TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_11.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(
                                            R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish,
                                            L3SubModule2_12.class, false);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in reply handling, such as a missing field or too few
                        // statements, is logged and shown as a retry toast.
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Releases the lock and drops the pending answer so the user can choose and
                    // send again.
                    flg = true;
                    submitAnswer.clear();
                    ResponseConstants.handleCommonResponces(L3SubModule2_11.this, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty, so the system back key does nothing; leaving goes through the toolbar home
     * action.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through AlertDialogManager.backPressedL3 instead of
        // finishing the activity directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule2_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region ........................... Dialog for Right Answer ...............................................................................................................................................


    public void rightAnswerDialog(String message, Drawable rlBackground, Drawable btnBackground, Drawable tlBackground, Integer imgResource) {
        // Builds a non-cancelable result dialog from the shared instructions layout, with a fixed
        // right-answer heading and the given HTML message and colours.
        View mView = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(mView);
        // Not cancelable, so the only way out is OK, which is also the step that sends the answer.
        alert.setCancelable(false);
        TextView tvHead = (TextView) mView.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));
        TextView lblMessage = (TextView) mView.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) mView.findViewById(R.id.btnOk);
        btnOk.setBackground(btnBackground);
        RelativeLayout rlBtnOk = (RelativeLayout) mView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBackground);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            lblMessage.setText(Html.fromHtml(message));
        } else {
            lblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = (LinearLayout) mView.findViewById(R.id.linearRoot);
        LinearLayout llTitle = (LinearLayout) mView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) mView.findViewById(R.id.imgMitra);
        LinearLayout linear = (LinearLayout) mView.findViewById(R.id.linearRoot);
        llTitle.setBackground(tlBackground);
        // Loads the result image from the given drawable resource through Glide.
        GlideImageLoad.WithResourceId(L3SubModule2_11.this, imgResource, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then sends the answer with the id saved in "NEXTUUID".
                alert.dismiss();
                // If the selection was cleared meanwhile, a prompt is shown and nothing is sent.
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() ||
                            rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        String uuid = prefs.getString("UUID", "");
                        moduleOneMcqStartAnswer(uuid, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Offline at this point: the answer is dropped and the lock released, so Next
                    // must be pressed again after reconnecting.
                    flg = true;
                    submitAnswer.clear();
                    AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        // Uses the shared dialog animation and a transparent window so the layout's own background
        // shows.
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    //endregion.........................Dialog for Right Answer ...............................................................................................................................................

    //region ........................... Dialog for wrong Answer ...............................................................................................................................................
    public void wrongAnswerDialog(String message, Drawable rlBackground, Drawable btnBackground, Drawable tlBackground, Integer imgResource) {

        // Same dialog as rightAnswerDialog but with the wrong-answer heading; its OK button sends
        // the answer the same way.
        View mView = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(mView);
        alert.setCancelable(false);
        TextView lblMessage = (TextView) mView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) mView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) mView.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = (RelativeLayout) mView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBackground);
        btnOk.setBackground(btnBackground);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            lblMessage.setText(Html.fromHtml(message));
        } else {
            lblMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }


        LinearLayout linearRoot = (LinearLayout) mView.findViewById(R.id.linearRoot);
        LinearLayout llTitle = (LinearLayout) mView.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) mView.findViewById(R.id.imgMitra);
        LinearLayout linear = (LinearLayout) mView.findViewById(R.id.linearRoot);
        llTitle.setBackground(tlBackground);
        GlideImageLoad.WithResourceId(L3SubModule2_11.this, imgResource, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() ||
                            rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        String uuid = prefs.getString("UUID", "");
                        moduleOneMcqStartAnswer(uuid, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Offline at this point: the answer is dropped and the lock released, so Next
                    // must be pressed again after reconnecting.
                    flg = true;
                    submitAnswer.clear();
                    AlertDialogManager.showDialog(L3SubModule2_11.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    //endregion.....................Dialog for wrong Answer ...............................................................................................................................................

    private String optionToSubmit = "";

    /**
     * Judges the choice locally by comparing ids, so it needs a loaded question with its right
     * answer already extracted.
     */
    private void checkMcq() {
        Log.e("OPTIONS", optionToSubmit);
        // If no statement was flagged right, the right id is empty and a chosen non-empty id
        // always counts as wrong.
        if (rightAnswerStatementId.equals(optionToSubmit)) {
            rightAnswerDialog(mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn),
                    getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");
        } else {
            // The wrong dialog adds the right statement's text, then a line break and the
            // question's description, to the fixed lead-in.
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + rightAnserDescription + "<br>" + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdwrong),
                    getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }
    }

}
