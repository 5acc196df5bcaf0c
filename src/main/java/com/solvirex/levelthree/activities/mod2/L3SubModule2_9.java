/*
 * Runs a quiz step of up to seven two-option questions against a server. It sends a start request
 * and shows the two statements that come back. On Next it compares the chosen statement id with
 * the one the server flagged right, then shows a right or wrong dialog. The answer is sent only
 * when that dialog's OK is tapped. Each server reply chooses what happens next: the first
 * question, the next question with the step counter moved on, or a completion record and an offer
 * of the next sub module. The step label (NEXTSOURCE/SOURCE) and next question id (NEXTUUID/UUID)
 * live in shared preferences, and flg ties taps on Next to the request cycle.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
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
 * Implements ActivityInitializer through init(), which must run after setContentView because
 * initViews and initToolbar look up views in the inflated layout.
 */
public class L3SubModule2_9 extends BaseActivity implements ActivityInitializer {

    private CardView cvMcq;
    /**
     * Latest question payload from the server; its description fills both answer dialogs and its
     * next uuid is written to NEXTUUID.
     */
    private MMcqData mMcqData;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;
    private Button btnPrev, btnNext;
    private String src, subMobId = "";
    private TextView tvOutOf, tvInstruction, tvQuestion;
    private SessionManager session;
    private ScrollView svMcq;
    /**
     * Statements of the current question; index 0 backs the first radio button and index 1 the
     * second. It stays null until a start reply arrives, and Next treats null as no selection.
     */
    private List<Statementlist> statementlists;
    private TextView tvIndex, tvTitle;
    /**
     * Statement id of the chosen option, compared in checkMcq with rightAnswerStatementId; reset
     * to "" when a next-question reply loads.
     */
    private String optionToSubmit = "";
    /**
     * Question number shown in the counter, 1 to 7, derived from the saved SOURCE label; it stays
     * 0 if the label matches no known step.
     */
    private int id_2 = 0;
    /**
     * Guards Next against repeated taps while an answer is being handled. It is cleared when a
     * choice is accepted. It is set again when nothing is selected, when the answer cannot be sent,
     * or when any reply other than the finish signal arrives.
     */
    private boolean flg = true;
    private Toolbar toolbar;
    /**
     * Answer list sent in "answer" requests; Next clears it before adding, so it holds at most the
     * current choice.
     */
    private List<String> submitAnswer = new ArrayList<>();
    /**
     * Id of the statement flagged right in the latest reply. A next-question reply resets it to ""
     * first, so if that reply flags none it stays empty and a non-empty choice is judged wrong.
     */
    private String rightAnswerStatementId = "";
    /**
     * Text of the right statement, quoted in the wrong-answer dialog.
     */
    private String rightAnserDescription = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submodule_1_5);
        // Views must exist before the Next listener below is attached, since btnNext is assigned
        // in initViews.
        init();

        try {

            // The value "UNLOCK" skips both the instruction popup and the start request, leaving
            // no question loaded, so Next then only shows the pick-one dialog.
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule2_9.this);
            Log.e("Module", ":" + subMobId);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences initlevel2 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag is set to 1 only when a start reply succeeds, so the instruction popup
                // keeps appearing on each open until one does.
                int popupinstruction = initlevel2.getInt("L3POPUP_FLAG2_9", 0);
                if (popupinstruction != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_9.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                // Offline opens only show the connection dialog; nothing here retries, so the
                // first question loads only when the activity is created again online.
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the tracking step below still runs.
            e.printStackTrace();
        }


        SharedPreferences rateus = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the source event fires on the first open only; the flag is written
        // false right after, whatever its value was.
        boolean module2 = rateus.getBoolean("L3TRACK2_9", true);
        if (module2) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_9.this);
        }
        SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        sourceEditor.putBoolean("L3TRACK2_9", false);
        sourceEditor.apply();

        // The tap is ignored while flg is false, which is the case while an earlier tap's dialog
        // or request is still pending.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flg) {
                    if (isConnected()) {
                        // Cleared before validating so a second fast tap cannot also enter; the
                        // no-selection branch below sets it back.
                        flg = false;
                        // Options three and four are hidden in initViews, so in practice only the
                        // first two can be checked.
                        if (statementlists != null && (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked())) {
                            // Cleared so only the current choice is in the list if the answer is
                            // sent.
                            submitAnswer.clear();
                            // For example, with the second button checked, optionToSubmit becomes
                            // statementlists.get(1).getStatementid() and is the only entry in
                            // submitAnswer.
                            if (rbtnOpt1.isChecked()) {
                                optionToSubmit = statementlists.get(0).getStatementid();
                                submitAnswer.add(optionToSubmit);
                            } else if (rbtnOpt2.isChecked()) {
                                optionToSubmit = statementlists.get(1).getStatementid();
                                submitAnswer.add(optionToSubmit);
                            }
                            SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String nextuuid = uuid.getString("UUID", "");
                            // checkMcq only shows a dialog; the request goes out from the dialog's
                            // OK, so flg stays false until that request's reply or failure.
                            checkMcq();
                        } else {
                            try {
                                // Re-enabled so the user can pick an option and tap again.
                                flg = true;
                                AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // flg was not touched on this path, so Next works again once the
                        // connection returns.
                        AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            }
        });
    }


    /**
     * Fills the counter and the two option labels from id_2 and statementlists. Needs at least two
     * statements; a shorter list throws, which the reply handler catches and turns into the retry
     * toast.
     */
    private void setMcqData() {
        // The total is the fixed text after the slash, so with id_2 = 3 the counter reads the
        // converted "3", a slash, then that total.
        tvOutOf.setText(CommonUtility.convertNumbers(String.valueOf(id_2)) + "/" + "७");
        rbtnOpt1.setText(statementlists.get(0).getStatement());
        rbtnOpt2.setText(statementlists.get(1).getStatement());
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initViews() {
        svMcq = (ScrollView) findViewById(R.id.svMcq);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_9));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_9TL3));
        tvOutOf = (TextView) findViewById(R.id.tvOutOf);
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        // Only the two option labels carry content; the separate question text view is hidden.
        tvQuestion.setVisibility(View.GONE);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        // Options three and four are hidden because setMcqData fills only two statements.
        rbtnOpt3.setVisibility(View.GONE);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        rbtnOpt4.setVisibility(View.GONE);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);
        // The one-argument Html.fromHtml is deprecated from API 24; the legacy mode flag keeps the
        // same parsing on newer devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_12)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_12), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void initOther() {
        // The session supplies the api key sent with every request.
        session = new SessionManager(L3SubModule2_9.this);
        new ActivityLayoutAnimation(L3SubModule2_9.this);
    }

    @Override
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Enabling home-as-up makes the toolbar button deliver android.R.id.home to
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    //MCQ with options: start and answer
    private void moduleOneMcqStartAnswer(String id, String event) {
        // Builds the body by event: "start" sends a map whose useranswer is empty, and any other
        // event sends McqAnswerSubmitList carrying submitAnswer. The id is the sub module id for
        // start and the saved NEXTUUID value for answers.
        try {

            // MResult wraps whichever body form the event needs.
            MResult result = new MResult();
            /*start*/
            if (event.equals("start")) {
                HashMap<String, String> body = new HashMap<>();
                body.put("submoduleid", id);
                if (event.equals("start"))
                    body.put("useranswer", "");
                else
                    body.put("useranswer", optionToSubmit);
                body.put("event", event);
                result.setBody(body);
            }
            /*allanswer*/
            else {
                // The answer body carries the list form of the choice rather than a single string.
                McqAnswerSubmitList modelMcq = new McqAnswerSubmitList();
                modelMcq.setEvent(event);
                modelMcq.setSubmoduleid(id);
                modelMcq.setUserAnswer(submitAnswer);
                result.setBody(modelMcq);
            }
            String apikey = session.getUserDetails();


            // Every callback path below sets flg back to true, except the finish reply, which
            // leaves Next locked.
            APIService.getInstance(L3SubModule2_9.this).mcqwithoption(apikey, "APP", result,
                    getString(com.belberex.R.string.progress_msg),
                    new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Reset first so Next works again after any reply, including an
                            // unknown message or a false status; the finish case sets it back to
                            // false.
                            flg = true;
                            try {
                                MMcqCommon objSubModuleFiveOther = (MMcqCommon) convertToClass(jsonObject, MMcqCommon.class);
                                // A false status shows nothing; the screen keeps its current
                                // question.
                                if (objSubModuleFiveOther.isStatus()) {

                                    // Messages are matched exactly; a message outside these three
                                    // cases does nothing beyond the flg reset above.
                                    switch (objSubModuleFiveOther.getMessage()) {
                                        case "submodule started":
                                            // Marks the instruction popup as seen only after a
                                            // start succeeds.
                                            SharedPreferences uuids = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = uuids.edit();
                                            editor.putInt("L3POPUP_FLAG2_9", 1);
                                            editor.apply();

                                            mMcqData = objSubModuleFiveOther.getData();
                                            statementlists = new ArrayList<>();
                                            statementlists = mMcqData.getStatementlists();
                                            // Throws on an empty list; the catch below turns that
                                            // into the retry toast.
                                            Log.e("Question", "Question" + statementlists.get(0).getStatement());
                                            // If several statements are flagged right, the last
                                            // one wins.
                                            for (Statementlist statementlist : statementlists) {
                                                if (statementlist.isRightanswer()) {
                                                    rightAnswerStatementId = statementlist.getStatementid();
                                                    rightAnserDescription = statementlist.getStatement();
                                                    Log.e("Right Answer Statement Id", "statemet id" + rightAnswerStatementId);
                                                    Log.e("Right Answer Statement :", " answer" + rightAnserDescription);
                                                } else {
                                                    Log.e("Not a right answer", "not a right answer");
                                                }
                                            }
                                            // The counter is restored from the saved step label,
                                            // so reopening a step partway shows the right number;
                                            // for example "module 2.9.4" gives id_2 = 4, and an
                                            // unknown label leaves id_2 as it was.
                                            SharedPreferences mNextSRC = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            String source = mNextSRC.getString("SOURCE", "");

                                            switch (source) {

                                                case "module 2.9.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 2.9.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 2.9.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 2.9.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 2.9.5":
                                                    id_2 = 5;
                                                    break;
                                                case "module 2.9.6":
                                                    id_2 = 6;
                                                    break;
                                                case "module 2.9.7":
                                                    id_2 = 7;
                                                    break;
                                                default:
                                            }
                                            setMcqData();
                                            break;
                                        // Reply to a sent answer that carries the next question.
                                        case "your answer stored next question and uuid is":
                                            flg = true;
                                            mMcqData = objSubModuleFiveOther.getData();
                                            statementlists = new ArrayList<>();
                                            statementlists = mMcqData.getStatementlists();

                                            if (mMcqData != null) {
                                                if (submitAnswer.size() > 0) {
                                                    submitAnswer.clear();
                                                }
                                                // Previous choice and right answer are cleared so
                                                // the new question is never judged against stale
                                                // ids.
                                                optionToSubmit = "";
                                                rightAnswerStatementId = "";
                                                rightAnserDescription = "";

                                                for (Statementlist statementlist : statementlists) {
                                                    if (statementlist.isRightanswer()) {
                                                        rightAnswerStatementId = statementlist.getStatementid();
                                                        rightAnserDescription = statementlist.getStatement();
                                                        Log.e("Right Answer Statement Id", "statemet id" + rightAnswerStatementId);

                                                        Log.e("Right Answer Statement :", " answer" + rightAnserDescription);

                                                    } else {
                                                        Log.e("Not a right answer", "not a right answer");
                                                    }
                                                }
                                                // Slides the card in, clears the old choice so Next
                                                // needs a fresh pick, and scrolls back to the top.
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                radioGroup1.clearCheck();
                                                svMcq.fullScroll(View.FOCUS_UP);
                                                // Moves the label one step on and sets id_2 to
                                                // match, both from the saved label rather than from
                                                // id_2. For example "module 2.9.3" gives id_2 = 4
                                                // and saves "module 2.9.4"; "module 2.9.7" or any
                                                // other label falls to default and changes nothing.
                                                SharedPreferences nextSrcPrefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                String currentSource = nextSrcPrefs.getString("SOURCE", "");
                                                SharedPreferences.Editor nextSRCeditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                switch (currentSource) {

                                                    case "module 2.9.1":
                                                        id_2 = 2;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.2");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    case "module 2.9.2":
                                                        id_2 = 3;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.3");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    case "module 2.9.3":
                                                        id_2 = 4;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.4");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    case "module 2.9.4":
                                                        id_2 = 5;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.5");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    case "module 2.9.5":
                                                        id_2 = 6;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.6");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    case "module 2.9.6":
                                                        id_2 = 7;
                                                        nextSRCeditor.putString("SOURCE", "module 2.9.7");
                                                        nextSRCeditor.apply();
                                                        break;
                                                    default:
                                                }

                                                setMcqData();
                                            }

                                            // Saved outside the null check; this id is what the
                                            // dialog's OK sends the next answer with.
                                            SharedPreferences.Editor uuidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            uuidEditor.putString("UUID", mMcqData.getNextuuid());
                                            uuidEditor.apply();
                                            break;
                                        // Reply after the last answer of this sub module.
                                        case "submodule finish":
                                            // Keeps Next locked since no question follows.
                                            flg = false;
                                            mMcqData = objSubModuleFiveOther.getData();
                                            // The step label jumps to the next sub module's first
                                            // label, and the next uuid from this reply is saved
                                            // for it.
                                            SharedPreferences.Editor nextuuid = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            nextuuid.putString("SOURCE", "module 2.10.1");
                                            nextuuid.apply();
                                            SharedPreferences.Editor uuidEditor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            uuidEditor2.putString("UUID", mMcqData.getNextuuid());
                                            uuidEditor2.apply();

                                            SharedPreferences completeSource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = completeSource.edit();
                                            if (completeSource != null) {
                                                // Progress for module 2 is stored as the float 9.
                                                editor1.putFloat("CURRENTMOD2", 9);
                                                editor1.apply();
                                            }
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_9.this, 9, "module 2");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule2_9.this, "module 2.9");
                                            // The message wraps the next sub module's index and
                                            // title in bold tags between two fixed texts.
                                            String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_10) + " " + getString(R.string.M2_2_10TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                            // The finish dialog is given L3SubModule2_10.class
                                            // along with its colours and image.
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule2_9.this, message, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish,L3SubModule2_10.class,false);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // flg is already true here, so after the toast the user can tap
                                // Next again.
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // Failures re-enable Next and leave the error display to the shared
                            // handler.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule2_9.this, error);
                        }
                    }
            );

        } catch (Exception e) {
            // Covers errors raised while building or sending the request, such as a missing
            // session or service.
            flg = true;
            e.printStackTrace();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty, so the hardware back key does nothing; leaving goes through the toolbar home
     * button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is routed to AlertDialogManager.backPressedL3 and the event is consumed.
                AlertDialogManager.backPressedL3(this);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the right-answer dialog; its OK is what sends the answer. It cannot be cancelled, so
     * OK is the only way to close it. The drawables style the button row, the button and the title
     * bar, and imgName is an image resource loaded with Glide.
     */
    public void rightAnswerDialog(String message, Drawable drawable, Drawable btnDrawable, Drawable tblBckDrawbale, Integer imgName) {

        View v1 = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(v1);
        alert.setCancelable(false);

        TextView tvHead = v1.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.msgM4_1mAns));

        TextView textView = v1.findViewById(R.id.tvlblMessage);
        final Button btnOk = (Button) v1.findViewById(R.id.btnOk);
        btnOk.setBackground(btnDrawable);
        RelativeLayout rlBtnOk = (RelativeLayout) v1.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(drawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The message is parsed as HTML, so the server description may carry markup.
            textView.setText(Html.fromHtml(message));
        } else {
            textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = (LinearLayout) v1.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) v1.findViewById(R.id.llTitleBack);
        ImageView imgMitra = v1.findViewById(R.id.imgMitra);
        LinearLayout rootLayout = (LinearLayout) v1.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(tblBckDrawbale);
        GlideImageLoad.WithResourceId(this, imgName, imgMitra, false, DiskCacheStrategy.ALL);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so every branch below runs with the dialog already closed.
                alert.dismiss();
                if (isConnected()) {
                    // The radio choice is still held while the dialog is open, so this normally
                    // passes.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Uses the id last saved under NEXTUUID, not the sub module id, and sends
                        // the answer with it.
                        String nextuuid = uuid.getString("UUID", "");
                        moduleOneMcqStartAnswer(nextuuid, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Re-enables Next so tapping it again reopens the dialog and retries the send.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Shows the wrong-answer dialog; it behaves like rightAnswerDialog except for the heading and
     * the message, which also names the right statement.
     */
    public void wrongAnswerDialog(String message, Drawable drawable, Drawable btnDrawable, Drawable tblBackDrawble, Integer imgName) {
        View v1 = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(v1);
        alert.setCancelable(false);
        final TextView tv = (TextView) v1.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) v1.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) v1.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = v1.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(drawable);
        btnOk.setBackground(btnDrawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(message));
        } else {
            tv.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = (LinearLayout) v1.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) v1.findViewById(R.id.llTitleBack);
        ImageView imgMitra = v1.findViewById(R.id.imgMitra);
        LinearLayout rootLayout = (LinearLayout) v1.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(tblBackDrawble);
        GlideImageLoad.WithResourceId(this, imgName, imgMitra, false, DiskCacheStrategy.ALL);

        // Same OK handling as the right-answer dialog: dismiss, then send the saved answer with
        // NEXTUUID, or show the selection or connection dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String nextuuid = uuid.getString("UUID", "");
                        moduleOneMcqStartAnswer(nextuuid, "answer");

                    } else {
                        try {
                            AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Re-enables Next so the user can retry once online.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule2_9.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    //check mcq
    private void checkMcq() {
        // Judges the choice by comparing statement ids as strings and picks which dialog to show.
        Log.e("OPTIONS", optionToSubmit);
        if (rightAnswerStatementId.equals(optionToSubmit)) {
            // A right answer shows only the question's description.
            rightAnswerDialog(mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
            Log.e("111111", "ok");

        } else {
            // A wrong answer shows a fixed prefix, the right statement's text, two HTML line
            // breaks, then the same description.
            wrongAnswerDialog(getString(R.string.msgRightAnswer) + rightAnserDescription + "<br><br>" + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.rednew), R.drawable.wrong_ans_new);
            Log.e("222222", "ok");
        }
    }

}
