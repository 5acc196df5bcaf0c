/*
 * Runs one step of a question module: it loads five free-text questions and three sets of earlier
 * answers from the server, checks the learner's five answers against word limits, and submits
 * them. onCreate calls init(), then getFreeText with event "start"; that response fills mData and
 * quesList, and the Next button later sends the answers through sendFreeText. A "submodule finish"
 * reply writes progress to shared preferences and opens the finish dialog for L3SubModule3_18. The
 * two requests and the click handlers share ansHashmap, mData and quesList. The flag field blocks
 * Next while a send is pending, and wordFlag, set by the text watchers, decides whether Next may
 * send.
 */
package com.solvirex.levelthree.activities.mod3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MFreeTextData;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.solvirex.levelthree.model.module3.Data;
import com.solvirex.levelthree.model.module3.QuestionlistItem;
import com.solvirex.levelthree.model.module3.SudResponse;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * init() must run before any click or network work, because it finds every view and creates the
 * session whose token both requests send.
 */
public class L3SubModule3_17 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Word-count labels, one for each answer field; initViews hands each one to that field's
     * watcher.
     */
    private TextView tvlblWordLimitDisp1, tvlblWordLimitDisp2, tvlblWordLimitDisp3, tvlblWordLimitDisp4, tvlblWordLimitDisp5;
    /**
     * Comes from SubModuleUUID in onCreate; the value "UNLOCK" skips the start request completely.
     */
    private String subMobId = "";
    /**
     * Three cards of earlier answers; the radio buttons show one card at a time next to the
     * question panel.
     */
    private CardView cvRootStud1,cvRootStud2,cvRootStud3;
    /**
     * The "Stud" views with a single digit hold the first entry of each earlier-answer list and
     * the doubled-digit ones hold the second; setPriAnsData fills all twelve.
     */
    private TextView etAnsTextStud1, etAnsTextStud2,etAnsTextStud3,tvQuestionStud1,tvQuestionStud2,tvQuestionStud3,
            etAnsTextStud11, etAnsTextStud22,etAnsTextStud33,tvQuestionStud11,tvQuestionStud22,tvQuestionStud33;
    private String strQueTd = "";
    /**
     * Every text watcher writes this one flag, so it reflects whichever answer field changed last;
     * Next sends only while it is true.
     */
    public boolean wordFlag;
    /**
     * Answer fields in question order: Next pairs them with quesList indexes 0 to 4.
     */
    private EditText etAnsText,etAnsText2,etAnsText3,etAnsText4,etAnsText5;
    private TextView tvNo,  tvQuestion2, tvQuestion3, tvQuestion4, tvQuestion5,  tvTitle,tvQuestion;
    private Button btnNext, btnPrev;
    /**
     * Maps question id to trimmed answer text; Next sends only when it holds exactly five entries.
     * It is cleared on a "submodule started" reply and after a successful send.
     */
    HashMap<String, String> ansHashmap = new HashMap<>();
    private RadioButton rbtnOpt3, rbtnOpt2,rbtnOpt1;
    private ScrollView svMain1_6;
    /**
     * Null until the start reply arrives, which is why Next checks it; it must hold at least five
     * items because indexes 0 to 4 are read directly.
     */
    List<QuestionlistItem> quesList;

    /**
     * Upper word bound for all five fields. MIN_WORDS is the lower bound for fields two to five
     * only; the first field needs one word.
     */
    private int MAX_WORDS = 150;
    private int MIN_WORDS = 5;
    /**
     * Gates the Next button: set to false just before sendFreeText and back to true in both of its
     * callbacks.
     */
    private boolean flag = true;
    /**
     * Earlier answers from the start reply; Prev checks it for null because setPriAnsData reads it
     * without checks.
     */
    private Data mData;
    private LinearLayout llQustion;
    Toolbar toolbar;
    private SessionManager session;
    private String source,src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init(), otherwise every findViewById in initViews returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module3_17);

        init();
        //get SubModule id
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule3_17.this);
            // With "UNLOCK" no start request is made, so quesList stays null and Next does
            // nothing.
            if(!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The value 1 is written only after a successful start reply, so the
                    // instruction popup keeps appearing until one start request succeeds.
                    if(getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG3_17",0) != 1){
                        MitraDialogsL3.instructionPopupL3(L3SubModule3_17.this, getString(R.string.msgSuchana),
                                getString(R.string.beforFreetext),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3),R.drawable.instruction);

                    }
                    // Asynchronous; the questions and earlier answers arrive later in
                    // getFreeText's onSuccess.
                    getFreeText(subMobId, "start");

                    //Firebase Tracking
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK3_17", true)) {
                        FireBaseCustomEvents firebaseCustomEvents = new FireBaseCustomEvents();
                        firebaseCustomEvents.generateModuleSourceEvent(L3SubModule3_17.this);
                    }
                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor2.putBoolean("L3TRACK3_17", false);
                    editor2.apply();


                } else {
                    // When offline only a dialog is shown; nothing is requested, so the screen
                    // stays empty.
                    AlertDialogManager.showDialog(L3SubModule3_17.this,
                            getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
            Log.e("Module", ":" + subMobId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prev resets the screen: it refills the earlier answers (which also unchecks the radios
        // and clears the fields), hides the question panel, and shows all three cards again.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
                // Before the start reply mData is null, and setPriAnsData would throw on it.
                if (mData != null) {
                    setPriAnsData();
                }
                llQustion.setVisibility(View.GONE);
                cvRootStud1.setVisibility(View.VISIBLE);
                cvRootStud2.setVisibility(View.VISIBLE);
                cvRootStud3.setVisibility(View.VISIBLE);
                // Also clears the fields when mData was null and setPriAnsData was skipped.
                editTextClear();

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false flag means a send is still pending; a null quesList means the questions
                // have not arrived. In both cases the press is ignored.
                if (flag && quesList != null) {
                        if (isConnected()) {
                            // Each count uses countWords on the trimmed text, so surrounding
                            // blanks never count as words.
                            int wordCount1 = countWords(etAnsText.getText().toString().trim());
                            int wordCount2 = countWords(etAnsText2.getText().toString().trim());
                            int wordCount3 = countWords(etAnsText3.getText().toString().trim());
                            int wordCount4 = countWords(etAnsText4.getText().toString().trim());
                            int wordCount5 = countWords(etAnsText5.getText().toString().trim());
                            // This checks only that each field is non-empty and at or under
                            // MAX_WORDS; the lower bounds are checked later by addInHasmap1 and
                            // addInHasmap. Example: field two with three words passes here,
                            // addInHasmap rejects it (3 < 5), and the size check below then fails.
                            if ((!etAnsText.getText().toString().trim().equals("") && wordCount1 <= MAX_WORDS) && (!etAnsText2.getText().toString().trim().equals("") && wordCount2 <= MAX_WORDS) && (!etAnsText3.getText().toString().trim().equals("") && wordCount3 <= MAX_WORDS) &&
                                    (!etAnsText4.getText().toString().trim().equals("") && wordCount4 <= MAX_WORDS) && (!etAnsText5.getText().toString().trim().equals("") && wordCount5 <= MAX_WORDS)) {
                            // The id sent with the answers comes from the NEXTUUID preference
                            // (empty if absent), not from subMobId; sendFreeText stores the next
                            // value under this same key.
                            SharedPreferences sharedPrefNextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String strNextuuid = sharedPrefNextuuid.getString("UUID", "");
                            // Field one uses addInHasmap1 (one word minimum) and the others
                            // addInHasmap (MIN_WORDS minimum); keys are question ids, so two
                            // questions sharing an id leave fewer than five entries.
                            addInHasmap1(etAnsText.getText().toString().trim(), quesList.get(0).getQuestionid());
                            addInHasmap(etAnsText2.getText().toString().trim(), quesList.get(1).getQuestionid());
                            addInHasmap(etAnsText3.getText().toString().trim(), quesList.get(2).getQuestionid());
                            addInHasmap(etAnsText4.getText().toString().trim(), quesList.get(3).getQuestionid());
                            addInHasmap(etAnsText5.getText().toString().trim(), quesList.get(4).getQuestionid());
                            // Five entries means every field reached its minimum and all five
                            // question ids are distinct.
                            if (ansHashmap.size() == 5) {
                                // wordFlag is whatever the watcher of the most recently edited
                                // field last set.
                                if (wordFlag) {
                                    // flag is cleared before sending so further Next presses do
                                    // nothing while the request is in flight. Any response or
                                    // failure sets it back to true.
                                    flag = false;
                                    // The map object itself is passed, so the clear() in
                                    // sendFreeText's success path empties ansHashmap.
                                    sendFreeText(strNextuuid, "answer", ansHashmap);
                                } else {
                                    Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " \u096b " + getString(R.string.wordLimitFreeText2) + " \u0967\u096b\u0966 " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " \u096b " + getString(R.string.wordLimitFreeText2) + " \u0967\u096b\u0966 " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            // Reached when a field is empty or over MAX_WORDS; no request is
                            // pending here, so flag is set back to true.
                            flag = true;
                            // If every field has text, the failure must be an over-limit count, so
                            // the word-limit message is shown; otherwise the message says all
                            // inputs are mandatory.
                            if ((!etAnsText.getText().toString().trim().equals("")) && (!etAnsText2.getText().toString().trim().equals("")) && (!etAnsText3.getText().toString().trim().equals("")) && (!etAnsText4.getText().toString().trim().equals("")) && (!etAnsText5.getText().toString().trim().equals(""))) {
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " \u096b " + getString(R.string.wordLimitFreeText2) + " \u0967\u096b\u0966 " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            } else {
                                Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }else {

                            AlertDialogManager.showDialog(L3SubModule3_17.this,
                                    getString(com.belberex.R.string.intr_connection),
                                    getString(com.belberex.R.string.intr_dissconnect));
                        }
                }

            }
        });

    }

    /**
     * Needs at least five items or get() throws; each question is shown after the R.string.prashna
     * label and a colon.
     */
    public void setQuestionView(List<QuestionlistItem> quesList2){
        tvQuestion.setText(getString(R.string.prashna)+": "+quesList2.get(0).getQuestion());
        tvQuestion2.setText(getString(R.string.prashna)+": "+quesList2.get(1).getQuestion());
        tvQuestion3.setText(getString(R.string.prashna)+": "+quesList2.get(2).getQuestion());
        tvQuestion4.setText(getString(R.string.prashna)+": "+quesList2.get(3).getQuestion());
        tvQuestion5.setText(getString(R.string.prashna)+": "+quesList2.get(4).getQuestion());


    }

    /**
     * Finds every view and attaches the listeners. Call it only after setContentView and before
     * anything that reads these fields.
     */
    @Override
    public void initViews() {

        tvlblWordLimitDisp1 = (TextView)findViewById(R.id.tvlblWordLimitDisp1);
        tvlblWordLimitDisp2 = (TextView)findViewById(R.id.tvlblWordLimitDisp2);
        tvlblWordLimitDisp3 = (TextView)findViewById(R.id.tvlblWordLimitDisp3);
        tvlblWordLimitDisp4 = (TextView)findViewById(R.id.tvlblWordLimitDisp4);
        tvlblWordLimitDisp5 = (TextView)findViewById(R.id.tvlblWordLimitDisp5);


        svMain1_6 = (ScrollView) findViewById(R.id.svMain1_6);
        etAnsTextStud1 = (TextView) findViewById(R.id.etAnsTextStud1);
        etAnsTextStud2 = (TextView) findViewById(R.id.etAnsTextStud2);
        etAnsTextStud3 = (TextView) findViewById(R.id.etAnsTextStud3);

        tvQuestionStud1 = (TextView) findViewById(R.id.tvQuestionStud1);
        tvQuestionStud2 = (TextView) findViewById(R.id.tvQuestionStud2);
        tvQuestionStud3 = (TextView) findViewById(R.id.tvQuestionStud3);
        rbtnOpt3 = (RadioButton)findViewById(R.id.rbtnOpt3);
        rbtnOpt2 = (RadioButton)findViewById(R.id.rbtnOpt2);
        rbtnOpt1 = (RadioButton)findViewById(R.id.rbtnOpt1);
        cvRootStud1 = (CardView)findViewById(R.id.cvRootStud1);
        cvRootStud2 = (CardView)findViewById(R.id.cvRootStud2);
        cvRootStud3 = (CardView)findViewById(R.id.cvRootStud3);

        etAnsTextStud11 =  (TextView) findViewById(R.id.etAnsTextStud11);
        etAnsTextStud22 =  (TextView) findViewById(R.id.etAnsTextStud22);
        etAnsTextStud33 =  (TextView) findViewById(R.id.etAnsTextStud33);

        tvQuestionStud11 =  (TextView) findViewById(R.id.tvQuestionStud11);
        tvQuestionStud22 =  (TextView) findViewById(R.id.tvQuestionStud22);
        tvQuestionStud33 =  (TextView) findViewById(R.id.tvQuestionStud33);


        llQustion = (LinearLayout)findViewById(R.id.llQustion);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvQuestion2 = (TextView) findViewById(R.id.tvQuestion2);
        tvQuestion3 = (TextView) findViewById(R.id.tvQuestion3);
        tvQuestion4 = (TextView) findViewById(R.id.tvQuestion4);
        tvQuestion5 = (TextView) findViewById(R.id.tvQuestion5);

        etAnsText = (EditText) findViewById(R.id.etAnsText);
        etAnsText2 = (EditText) findViewById(R.id.etAnsText2);
        etAnsText3 = (EditText) findViewById(R.id.etAnsText3);
        etAnsText4= (EditText) findViewById(R.id.etAnsText4);
        etAnsText5= (EditText) findViewById(R.id.etAnsText5);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnPrev = (Button) findViewById(R.id.btnPrev);

        tvNo = (TextView) findViewById(R.id.tvNo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Fixed header texts for this step, set once here.
        tvNo.setText(getString(R.string.M3_17));
        tvTitle.setText(getString(R.string.M3_3_17TL3));


        // Field one gets CustomWatcher1 (range 1 to MAX_WORDS), matching the one-word minimum of
        // addInHasmap1; the other four use CustomWatcher with MIN_WORDS.
        etAnsText.addTextChangedListener(new CustomWatcher1(etAnsText,tvlblWordLimitDisp1));
        etAnsText2.addTextChangedListener(new CustomWatcher(etAnsText2,tvlblWordLimitDisp2));
        etAnsText3.addTextChangedListener(new CustomWatcher(etAnsText3,tvlblWordLimitDisp3));
        etAnsText4.addTextChangedListener(new CustomWatcher(etAnsText4,tvlblWordLimitDisp4));
        etAnsText5.addTextChangedListener(new CustomWatcher(etAnsText5,tvlblWordLimitDisp5));

        // Each radio gets its own listener instance; they hold no state and each one reads all
        // three buttons, so any change re-evaluates the whole selection.
        rbtnOpt1.setOnCheckedChangeListener(new CustomRadioWatcher());
        rbtnOpt2.setOnCheckedChangeListener(new CustomRadioWatcher());
        rbtnOpt3.setOnCheckedChangeListener(new CustomRadioWatcher());

    }

    @Override
    public void initOther() {
        // The session supplies the token for both requests, so it must exist before getFreeText
        // runs; init() creates it before onCreate starts the request.
        session = new SessionManager(L3SubModule3_17.this);
        new ActivityLayoutAnimation(L3SubModule3_17.this);
    }

    @Override
    public void initToolbar() {
        // The toolbar replaces the action bar with a logo, no title and an up arrow;
        // onOptionsItemSelected handles the up arrow.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(com.belberex.R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void init() {
        // Toolbar first, then the views, then the session and animation helper, so initViews may
        // rely on nothing from initOther.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Sends the submodule id, an empty useranswer and the event inside an MResult body with the
     * session token. Only a reply with status true and the message "submodule started" changes the
     * screen; other messages are ignored. Exceptions while parsing or filling views show a
     * try-again toast, and exceptions while building the request are swallowed.
     */
    private void getFreeText(String submoduleId, String event)  {
        try {

            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("submoduleid", submoduleId);
            hashmap.put("useranswer", "");
            hashmap.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(hashmap);
            String token = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule3_17.this);
            service.l3module3freetext(token, "APP", mResult,getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        // convertToClass is inherited; any failure in it lands in the catch below
                        // and shows the try-again toast.
                        SudResponse sudResponse = (SudResponse) convertToClass(object, SudResponse.class);
                        boolean status = sudResponse.isStatus();
                        if (status) {
                            // A null message makes the string switch throw a NullPointerException,
                            // which the catch turns into the try-again toast.
                            switch (sudResponse.getMessage()) {
                                case "submodule started":
                                    // Drops answers kept from an earlier attempt so the five-entry
                                    // check starts from empty.
                                    ansHashmap.clear();
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = pref.edit();
                                    // Stops the instruction popup in onCreate from appearing on
                                    // later visits.
                                    editor1.putInt("L3POPUP_FLAG3_17",1);
                                    editor1.apply();

                                    SharedPreferences sharedPrefNextSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPrefNextSource.getString("SOURCE", "");
                                    // mData must be set before setPriAnsData, which reads it.
                                    mData = sudResponse.getData();
                                    setPriAnsData();
                                    llQustion.setVisibility(View.GONE);
                                    quesList = new ArrayList<>();
                                    quesList = sudResponse.getData().getQuestionlist();
                                    // Field order on screen follows list order; Next maps field N
                                    // to item N-1.
                                    setQuestionView(quesList);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_17.this, getString(R.string.msg_tryagain),
                                Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failure messages are handled by the shared ResponseConstants handler; the
                    // screen stays as it was.
                    ResponseConstants.handleCommonResponces(L3SubModule3_17.this, msg);
                }
            });

        }catch (Exception e){

        }

    }

    /**
     * Wraps the id, event and answer map in MMcqTypePrevNextSendAnswer and posts it to the same
     * endpoint as getFreeText. Success or failure, both callbacks set flag back to true. Only a
     * status-true reply with the message "submodule finish" advances the module.
     */
    private void sendFreeText(String submoduleId, String event,HashMap<String, String> hashmap) {
        try {
            MMcqTypePrevNextSendAnswer mcqTypePrevNextSendAnswer = new MMcqTypePrevNextSendAnswer();
            mcqTypePrevNextSendAnswer.setSubmoduleid(submoduleId);
            mcqTypePrevNextSendAnswer.setEvent(event);
            mcqTypePrevNextSendAnswer.setUseranswer(hashmap);

            // Fully qualified because a different MResult class is imported for getFreeText.
            com.solvirex.levelthree.model.MResult mResult = new com.solvirex.levelthree.model.MResult();
            mResult.setBody(mcqTypePrevNextSendAnswer);
            String token = session.getUserDetails();
            // Hides the soft keyboard before the request starts.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_HIDDEN);
            APIService service = APIService.getInstance(L3SubModule3_17.this);
            service.l3module3freetext(token, "APP", mResult,getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        // Reset before parsing so Next works again even if the code below throws.
                        flag = true;
                        MFreeTextData sudResponse = (MFreeTextData) convertToClass(object, MFreeTextData.class);
                        boolean status = sudResponse.isStatus();
                        if (status) {
                            // This is ansHashmap itself, so the activity's map is emptied as well.
                            hashmap.clear();
                            if ("submodule finish".equals(sudResponse.getMessage())) {
                                flag = true;

                                // Stored under NEXTUUID/UUID, the key Next reads as the id to
                                // send.
                                String strNextuuid = sudResponse.getData().getNextuuid();
                                //SP for next uuid
                                SharedPreferences sharedPrefNextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPrefNextuuid.edit();
                                editor.putString("UUID", strNextuuid);
                                editor.apply();

                                //Shared Pref for source
                                SharedPreferences sharedPrefNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor mode3 = sharedPrefNextSource.edit();
                                // getFreeText reads this SOURCE value into src when a module
                                // starts.
                                mode3.putString("SOURCE", "module 3.18");
                                mode3.apply();

                                //Complete Module Name put in
                                SharedPreferences sharedCompleteModulePref3 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor mCompleteEditor3 = sharedCompleteModulePref3.edit();
                                // Saved as a float 17 under CURRENTMOD3 in MODCOMPLETESOURCE.
                                mCompleteEditor3.putFloat("CURRENTMOD3", 17);
                                mCompleteEditor3.apply();

                                //Complete current module
                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_17.this, 17, "module 3");

                                //Read Complete Module
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule3_17.this, "module 3.17");

                                // The text carries HTML bold tags around the next step's number
                                // and title, both taken from string resources.
                                String msgMIENDLdrySucess = getString(R.string.msg1TO5_2Success) + "<b> ' "
                                        + getString(com.belberex.R.string.M3_18) + " "
                                        + getString(R.string.M3_3_18TL3) + " ' </b>"
                                        + getString(R.string.msg1TO5_3Success);

                                // The dialog is given L3SubModule3_18.class as the screen it leads
                                // to.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule3_17.this, msgMIENDLdrySucess,
                                        getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                        getResources().getDrawable(R.color.btnsubfinish),
                                        getResources().getDrawable(R.color.subfinishhesdnew),
                                        R.drawable.submodulefinish, L3SubModule3_18.class,false);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_17.this, getString(R.string.msg_tryagain),
                                Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Re-enables Next so the learner can retry after a failed send.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_17.this, msg);
                }
            });

        }catch (Exception e){

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The new context passes through LocaleHelper.onAttach before the base class receives it,
        // so every getString here resolves through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the toolbar up arrow, via AlertDialogManager.backPressedL3, and returns
        // true to consume it; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule3_17.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requires previousAnswer to have at least three entries, where entry 0 gives getStud1, entry
     * 1 getStud2 and entry 2 getStud3, each list with at least two items; a shorter list throws
     * IndexOutOfBoundsException. After filling the views it unchecks every radio and clears the
     * answer fields.
     */
    public void setPriAnsData(){

        etAnsTextStud1.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(0).getStud1().get(0).getAnswer());
        etAnsTextStud11.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(0).getStud1().get(1).getAnswer());

        etAnsTextStud2.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(1).getStud2().get(0).getAnswer());
        etAnsTextStud22.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(1).getStud2().get(1).getAnswer());

        etAnsTextStud3.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(2).getStud3().get(0).getAnswer());
        etAnsTextStud33.setText(getString(R.string.rightByUsrs) +mData.getPreviousAnswer().get(2).getStud3().get(1).getAnswer());

        tvQuestionStud1.setText(getString(R.string.one) +mData.getPreviousAnswer().get(0).getStud1().get(0).getQuestion());
        // The second-item label comes from a different R class than the first-item label.
        tvQuestionStud11.setText(getString(com.welrevia.R.string.two) +mData.getPreviousAnswer().get(0).getStud1().get(1).getQuestion());
        tvQuestionStud2.setText(getString(R.string.one) +mData.getPreviousAnswer().get(1).getStud2().get(0).getQuestion());
        tvQuestionStud22.setText(getString(com.welrevia.R.string.two) +mData.getPreviousAnswer().get(1).getStud2().get(1).getQuestion());
        tvQuestionStud3.setText(getString(R.string.one) +mData.getPreviousAnswer().get(2).getStud3().get(0).getQuestion());
        tvQuestionStud33.setText(getString(com.welrevia.R.string.two) +mData.getPreviousAnswer().get(2).getStud3().get(1).getQuestion());

        // Unchecking a checked radio fires CustomRadioWatcher; with all three unchecked it takes
        // the branch that hides the question panel and shows all cards.
        rbtnOpt3.setChecked(false);
        rbtnOpt2.setChecked(false);
        rbtnOpt1.setChecked(false);
        editTextClear();

    }
    /**
     * Empties all five fields and resets their borders to green.
     */
    public void editTextClear(){
        etAnsText.setText("");
        etAnsText2.setText("");
        etAnsText3.setText("");
        etAnsText4.setText("");
        etAnsText5.setText("");

        // setText above fires the watchers, which turn empty fields red and set wordFlag to false;
        // these lines put the green border back, while wordFlag stays false until the learner
        // types.
        etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText2.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText3.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText4.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText5.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
    }
    /**
     * Stores the answer only when it has at least MIN_WORDS words; otherwise it shows the
     * word-limit toast and stores nothing, leaving fewer than five entries. Example: "a b c"
     * counts 3, below 5, so only the toast appears.
     */
    public void addInHasmap(String storedAns, String queuId) {
        String strLastFbAns = storedAns;
        int wordCount = countWords(strLastFbAns);
        Log.e("Question Id", "Question Id" + queuId);
        Log.e("Answer", "Answer" + strLastFbAns);
        if (wordCount >= MIN_WORDS) {
            ansHashmap.put(queuId, strLastFbAns);
        } else {
            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " \u096b " + getString(R.string.wordLimitFreeText2) + " \u0967\u096b\u0966 " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
        }
    }
    /**
     * Same as addInHasmap except the minimum is one word, matching the range CustomWatcher1
     * enforces for the first field.
     */
    public void addInHasmap1(String storedAns, String queuId) {
        String strLastFbAns = storedAns;
        int wordCount = countWords(strLastFbAns);
        Log.e("Question Id", "Question Id" + queuId);
        Log.e("Answer", "Answer" + strLastFbAns);
        if (wordCount >= 1) {
            ansHashmap.put(queuId, strLastFbAns);
        } else {
            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " 1 " + getString(R.string.wordLimitFreeText2) + " \u0967\u096b\u0966 " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Trims, then splits on runs of whitespace. Example: " one  two\nthree " trims to "one
     * two\nthree" and splits into 3 parts. Empty text returns 0 early because splitting "" would
     * yield one element.
     */
    private int countWords(String s) {
        int wordCount = 0;
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        } else {

            String wordArray[] = s.split("\\s+");
            wordCount = wordArray.length;
            return wordCount;
        }
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Empty on purpose: the system back key does nothing here, and the only way out is the toolbar
     * up arrow handled in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Updates the first field's count label and border for the range 1 to MAX_WORDS, and writes
     * the shared wordFlag. beforeTextChanged sees the text before the edit and shows its count
     * through CommonUtility.convertNumbers; the later callbacks rewrite the label with plain
     * digits. Example: typing a third word into "hello world" shows 2 first, then afterTextChanged
     * shows "( 3 / 150 )" with a green border.
     */
    public class CustomWatcher1 implements TextWatcher {

        private EditText editText;
        private TextView textView;

        CustomWatcher1(EditText editText,TextView textView) {
            this.editText = editText;
            this.textView = textView;
        }

        private boolean mWasEdited = false;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The text passed here is the content before the edit, so the label briefly shows the
            // old count.
            int wordCount = countWords(charSequence.toString());
            String tempWordCountConvertInMarathi = CommonUtility.convertNumbers(String.valueOf(wordCount));
            String tempWordLimitConvertInMarathi = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
            textView.setText("( " + tempWordCountConvertInMarathi + " / " + tempWordLimitConvertInMarathi + " )");
            Log.e("Word Length", "Word Length" + wordCount);

            if (wordCount >= 1 && wordCount <= MAX_WORDS) {
                wordFlag = true;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

            } else {
                Log.e("Over Limit", "Over Limit");
                wordFlag = false;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));

            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int wordCount = countWords(charSequence.toString());
            // Handles a count of exactly one, which afterTextChanged skips because its green
            // branch requires more than one word.
            if(wordCount==1){
                wordFlag = true;
                textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int wordCount = countWords(editable.toString());
            // Empty or blank text: wordFlag becomes false, the label reads zero and the border
            // turns red.
            if(editText.getText().toString().trim().equals("")){
                wordFlag = false;
                textView.setText("( 0 / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));

            }else {
                if (wordCount >= 1 && wordCount <= MAX_WORDS) {
                    // Counts from 2 to MAX_WORDS are set here; a count of 1 leaves the label as
                    // onTextChanged set it.
                    if (wordCount > 1) {
                        wordFlag = true;
                        textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                        editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

                    }
                } else {
                    // More than MAX_WORDS words: wordFlag is false and the border red until words
                    // are removed.
                    wordFlag = false;
                    textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                    editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }
            }
        }
    }

    /**
     * Same pattern as CustomWatcher1, but the valid range is MIN_WORDS to MAX_WORDS. Example: 4
     * words give a red border and wordFlag false, 5 words are set green by onTextChanged, and 6
     * words are set green by afterTextChanged.
     */
    public class CustomWatcher implements TextWatcher {

        private EditText editText;
        private TextView textView;

        CustomWatcher(EditText editText,TextView textView) {
            this.editText = editText;
            this.textView = textView;
        }

        private boolean mWasEdited = false;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            int wordCount = countWords(charSequence.toString());
            String tempWordCountConvertInMarathi = CommonUtility.convertNumbers(String.valueOf(wordCount));
            String tempWordLimitConvertInMarathi = CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
            textView.setText("( " + tempWordCountConvertInMarathi + " / " + tempWordLimitConvertInMarathi + " )");
            Log.e("Word Length", "Word Length" + wordCount);

            // Uses the text before the edit, like CustomWatcher1, so counts here lag one keystroke
            // behind.
            if (wordCount >= MIN_WORDS && wordCount <= MAX_WORDS) {
                wordFlag = true;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

            } else {
                Log.e("Over Limit", "Over Limit");
                wordFlag = false;
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));

            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int wordCount = countWords(charSequence.toString());
            // Handles exactly MIN_WORDS, because afterTextChanged turns green only when the count
            // is above MIN_WORDS.
            if(wordCount==MIN_WORDS){
                wordFlag = true;
                textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int wordCount = countWords(editable.toString());
            // Blank text clears wordFlag and shows a zero count with a red border.
            if(editText.getText().toString().trim().equals("")){
                wordFlag = false;
                textView.setText("( 0 / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));

            }else {
                if (wordCount >= MIN_WORDS && wordCount <= MAX_WORDS) {
                    // Counts equal to MIN_WORDS fall through here and keep the state onTextChanged
                    // set.
                    if (wordCount > MIN_WORDS) {
                        wordFlag = true;
                        textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                        editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));

                    }
                } else {
                    // Fewer than MIN_WORDS words or more than MAX_WORDS: red border, wordFlag
                    // false.
                    wordFlag = false;
                    textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                    editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
                }
            }
        }
    }


    /**
     * Reads all three radios in order 1, 2, 3, and the first one checked wins. It shows the
     * question panel and hides the other two earlier-answer cards. When none is checked it hides
     * the panel and shows all cards. Only that branch and the Prev button make cards visible
     * again.
     */
    public class CustomRadioWatcher implements CompoundButton.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (rbtnOpt1.isChecked()) {
                rbtnOpt3.setSelected(false);
                rbtnOpt2.setSelected(false);
                rbtnOpt1.setSelected(true);
                llQustion.setVisibility(View.VISIBLE);
                cvRootStud2.setVisibility(View.GONE);
                cvRootStud3.setVisibility(View.GONE);
                // slideLeft is a static animation taken from ActivityLayoutAnimation; each branch
                // that shows the panel also scrolls back to the top.
                llQustion.startAnimation(ActivityLayoutAnimation.slideLeft);
                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
            }else if (rbtnOpt2.isChecked()) {
                rbtnOpt3.setSelected(false);
                rbtnOpt2.setSelected(true);
                rbtnOpt1.setSelected(false);
                llQustion.setVisibility(View.VISIBLE);
                cvRootStud1.setVisibility(View.GONE);
                cvRootStud3.setVisibility(View.GONE);
                llQustion.startAnimation(ActivityLayoutAnimation.slideLeft);
                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
            } else if (rbtnOpt3.isChecked()) {
                rbtnOpt3.setSelected(true);
                rbtnOpt2.setSelected(false);
                rbtnOpt1.setSelected(false);
                llQustion.setVisibility(View.VISIBLE);
                cvRootStud1.setVisibility(View.GONE);
                cvRootStud2.setVisibility(View.GONE);
                llQustion.startAnimation(ActivityLayoutAnimation.slideLeft);
                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
            }else {
                // Reached when every radio is unchecked, for example after setPriAnsData unchecks
                // them.
                rbtnOpt3.setSelected(false);
                rbtnOpt2.setSelected(false);
                rbtnOpt1.setSelected(false);
                llQustion.setVisibility(View.GONE);
                cvRootStud1.setVisibility(View.VISIBLE);
                cvRootStud2.setVisibility(View.VISIBLE);
                cvRootStud3.setVisibility(View.VISIBLE);
                svMain1_6.fullScroll(ScrollView.FOCUS_UP);
            }
        }
    }
}
