/*
 * Runs a free-text question screen in level three, module 3.3, where the learner types answers to
 * server-supplied questions and submits them for each part in turn. On creation it sends a "start"
 * event and shows the returned questions in a list. The Next button reads each row's answer,
 * checks its word count and submits the answers as a map keyed by question id. The server's reply
 * message decides the next step: reopen this same screen for the next part, or finish the
 * sub-module. Shared preferences carry the current part, the next id and one-time flags between
 * screens.
 */
package com.solvirex.levelthree.activities.mod3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.Sub3_3Adapter;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.sub1_14.McqAnswerSubmit1_14;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModul1_14Common;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModule1_14;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModule1_14QuestionList;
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

public class L3SubModule3_3 extends BaseActivity implements ActivityInitializer {
    private Button btnNext;
    private TextView tvTitle, tvTitlee, tvDiscription1, tvDiscription, tvModNo;
    private RecyclerView recyclerview;
    /**
     * Question rows sent by the server; stays null until a "submodule started" reply arrives,
     * because only that reply assigns it.
     */
    private List<SubModule1_14QuestionList> module1_14QuestionLists;
     private EditText etInputAnswer;
    private SubModule1_14 mMcqData;
    private SessionManager session;
    /**
     * Sub-module id read in onCreate; the value "UNLOCK" skips the start request.
     */
    private String subMobId = "";
    /**
     * Only read in the start branch, where the ternary picks the empty string instead; it is reset
     * to empty after an answer is stored.
     */
    private String optionToSubmit = "";
    /**
     * Answers waiting to be sent, keyed by question id, so a second answer for the same id
     * replaces the first; it is cleared only when the server confirms an answer was stored, so
     * entries stay in it across clicks.
     */
    private HashMap<String, String> answerHashmap = new HashMap<>();
    /**
     * Built in prepareRecyclerView; the click handler also reads its wordFlag field when deciding
     * whether to submit.
     */
    private Sub3_3Adapter sub1_14Adapter;
    private TextView tvlblQuestionId ;
    /**
     * Starts true so the first click can submit; see the note in the click handler and
     * enableResubmit.
     */
    boolean flg=true;
    private SharedPreferences prefNS;
    /**
     * Part of the sub-module ("module 3.3.1", "module 3.3.2" or "module 3.3.3"), copied from
     * preferences once in onCreate and used by the Next handler to pick the title.
     */
    private String source;
    /**
     * Inclusive bounds on an answer's word count: 1 to 150 words is accepted, while 0 or 151 words
     * keeps that answer out of answerHashmap.
     */
    private int MAX_WORDS = 150;
    private int MIN_WORDS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module1_14);
        // Read before init() so that the source field is set before the views are built; the
        // server-reply handler reads the preference again instead of using this copy.
        prefNS = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = prefNS.getString("SOURCE", "");
        Log.e("Source", "Source" + source);
        // init() creates the session that l3module3freetext needs for the user details, so it has
        // to run before the start request below.
        init();
        SharedPreferences prefss = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String sou = prefss.getString("SOURCE", "");
        try {
            // Any exception from here to the end of the block is caught and ignored, so onCreate
            // still goes on to the tracking and button setup.
            subMobId = (SubModuleUUID.getSubModuleUuid(L3SubModule3_3.this));
            Log.e("SubId", "SubId" + subMobId);

            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences prefss1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag is written as 1 only when a "submodule started" reply arrives, so the
                // instruction popup shows on every visit until a start request succeeds.
                int l3countDialog = prefss1.getInt("L3POPUP_FLAG3_3", 0);
                if (l3countDialog != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_3.this, getString(R.string.msgSuchana), getString(R.string.beforemodule3_3), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Without a connection no start request is sent, and the question list stays null.
                if (isConnected()) {
                    l3module3freetext(subMobId, "start");

                } else {
                    AlertDialogManager.showDialog(L3SubModule3_3.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        SharedPreferences trackPrefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true and is set to false just below, so the source event is sent only on the
        // first visit to this screen on the device.
        boolean trackS = trackPrefs.getBoolean("L3TRACK3_3", true);
        if (trackS) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule3_3.this);
        }

        SharedPreferences.Editor trackPrefEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();

        trackPrefEditor.putBoolean("L3TRACK3_3", false);
        trackPrefEditor.apply();

        /*Button Next*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean wordFlag=false;


                // Walks the question rows by index and reads the answer and question id from the
                // row view shown at that same index in the list.
                for (int i = 0; i < module1_14QuestionLists.size(); i++) {
                    try {
                        // getChildAt returns only rows attached to the list; for a missing row,
                        // view is null and the NullPointerException below skips that question.
                        View view = recyclerview.getChildAt(i);
                         etInputAnswer = view.findViewById(R.id.etInputAnswer);
                        tvlblQuestionId = view.findViewById(R.id.tvlblQuestionId);

                        String answer = etInputAnswer.getText().toString().trim();
                        String questionId = tvlblQuestionId.getText().toString().trim();
                         int words = countWords(answer);
                        Log.e("Question Id", "Question Id" + questionId);
                        Log.e("Answer", "Answer" + answer+"  "+words + "");

                        // Overwritten on every pass, so the adapter's value after the last row is
                        // the one used for the submit check.
                        wordFlag=sub1_14Adapter.wordFlag;
                        // An answer outside 1..150 words is left out of the map; if no earlier
                        // click stored one for that id, the map stays below two entries and the
                        // size check fails. Example: two answers of 3 and 200 words store only the
                        // first.
                        if (words<MIN_WORDS || words>MAX_WORDS){
                            flg=true;
                            btnNext.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Stored only when the count is in range; the same id overwrites its
                            // earlier entry.
                            answerHashmap.put(questionId, answer);
                            Log.e("Hashmap Size", "Size" + answerHashmap.size()+"");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // flg guards against a second submit while a request is in flight. It is cleared
                // here and set back to true on a validation failure or when the answer is not
                // stored, so after a successful call the button stays hidden.
                if (flg){
                    flg=false;
                    btnNext.setVisibility(View.GONE);
                    //region for 3_3
                    if (source.equals("module 3.3.1")) {
                        tvTitlee.setText(getString(R.string.msg3_3_1L3));

                        // Exactly two distinct question ids must be in the map; one valid answer,
                        // or none, gives the "all inputs are mandatory" message.
                        if (answerHashmap.size()==2){
                            // A false wordFlag from the adapter blocks the submit even when both
                            // answers passed the count here, and it restores the button so the
                            // learner can edit.
                            if (wordFlag)
                        l3module3freetext(subMobId, "answer");
                        else {
                                flg = true;
                                btnNext.setVisibility(View.VISIBLE);
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1)
                                        +" १ "+getString(R.string.wordLimitFreeText2)+" १५० "+getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();

                            }
                        }else {
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre","11111111111111111111=  ");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (source.equals("module 3.3.2")) {
                        tvTitlee.setText(getString(R.string.msg3_3_2L3));

                        if (answerHashmap.size()==2){
                            if (wordFlag)
                                l3module3freetext(subMobId, "answer");
                            else {
                                flg = true;
                                btnNext.setVisibility(View.VISIBLE);
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1)
                                        +" १ "+getString(R.string.wordLimitFreeText2)+" १५० "+getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        }else {
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre","22222222222222222222=  ");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                    else {
                        if (answerHashmap.size()==2){
                            if (wordFlag)
                                l3module3freetext(subMobId, "answer");
                            else {
                                flg = true;
                                btnNext.setVisibility(View.VISIBLE);
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1)
                                        +" १ "+getString(R.string.wordLimitFreeText2)+" १५० "+getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        }else {
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre","333333333333333=  ");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }

                    }
                    //endregion
                }


            }
        });

    }

    @Override
    public void initToolbar() {

        // The toolbar is looked up from the base library's resources, so the layout must contain
        // that id.
        Toolbar toolbar = (Toolbar)  findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home arrow is handled in onOptionsItemSelected, not by the default up navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean checkValidation() {
        // Always false; this activity does its own word-count check in the Next handler and does
        // not use this method.
        return false;
    }

    @Override
    public void initViews() {
        btnNext = (Button) findViewById(com.belberex.R.id.btnNext);
          recyclerview = findViewById(R.id.recyclerview);
        tvTitlee = (TextView) findViewById(R.id.tvTitlee);
        // tvTitlee shows the part prompt, and the generic description view is hidden in favour of
        // tvDiscription1.
        tvTitlee.setVisibility(View.VISIBLE);
        tvDiscription = (TextView) findViewById(R.id.tvDiscription);
        tvDiscription.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvModNo = (TextView) findViewById(R.id.tvModNo);
        tvModNo.setText(R.string.M3_3);
        tvTitle.setText(R.string.M3_3_3TL3);
        tvDiscription1 = (TextView) findViewById(R.id.tvDiscription1);
        tvDiscription1.setText(getString(R.string.msg3_3IL3));


        // Reads the same "NEXTSOURCE" key as onCreate, because init() runs inside onCreate; a
        // source with none of the three values leaves the title as the layout sets it.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String sour = prefs.getString("SOURCE", "");
        Log.e("frverhjbgerb", "1111111" +sour);

        if (sour.equals("module 3.3.1")) {
            tvTitlee.setText(getString(R.string.msg3_3_1L3));
        } else if (sour.equals("module 3.3.2")) {
            tvTitlee.setText(getString(R.string.msg3_3_2L3));
        }else if (sour.equals("module 3.3.3")) {
            tvTitlee.setText(getString(R.string.msg3_3_3L3));
        }

    }

    @Override
    public void initOther() {
        // Keeps the keyboard closed when the screen opens, even though the rows contain text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before any API call, because l3module3freetext reads the user details from this
        // session.
        session = new SessionManager(L3SubModule3_3.this);
        new ActivityLayoutAnimation(L3SubModule3_3.this);
    }

    @Override
    public void init() {
        // The order matters: the session from initOther is needed by the start request, and
        // initViews needs the toolbar and layout already set.
        initOther();
        initToolbar();
        initViews();
    }


    /*Api*/
    @SuppressLint("LongLogTag")
    private void l3module3freetext(String subMobId, String event) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            MResult mResult = new MResult();
            // A start request sends a plain map with an empty answer; an answer request sends a
            // McqAnswerSubmit1_14 that wraps the whole answerHashmap.
            if (event.equals("start")) {
                hashMap.put("submoduleid", subMobId);
                // event is "start" inside this branch, so the ternary always gives the empty
                // string here.
                hashMap.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                hashMap.put("event", event);

                mResult.setBody(hashMap);
            } else {
                McqAnswerSubmit1_14 mcqAnswerSubmit = new McqAnswerSubmit1_14();
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setSubmoduleid(subMobId);
                // The map is passed in directly; it is cleared only after the server confirms the
                // answers were stored.
                mcqAnswerSubmit.setUseranswer(answerHashmap);

                mResult.setBody(mcqAnswerSubmit);
            }

            String userDetails = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule3_3.this);
            // The progress message string is passed to the service together with the user details
            // and the "APP" value.
            service.l3module3freetext(userDetails, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // A reply whose status is false re-enables Next through enableResubmit; an
                        // exception thrown while converting or handling the reply does the same
                        // and also shows a retry toast.
                        SubModul1_14Common subModule = (SubModul1_14Common) L3SubModule3_3.this.convertToClass(response, SubModul1_14Common.class);
                        if (subModule.isStatus()) {
                            String msg = subModule.getMessage();
                            // The reply's message text picks the step; a message that matches none
                            // of the three cases does nothing, leaving Next hidden if a submit
                            // sent it.
                            switch (msg) {
                                case "submodule started":
                                    /*Popup Instruction Dialog*/
                                    SharedPreferences.Editor prefsEditS = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Marks the instruction popup as seen, so onCreate will not
                                    // show it again.
                                    prefsEditS.putInt("L3POPUP_FLAG3_3", 1);
                                    prefsEditS.apply();
                                    mMcqData = subModule.getData();
                                    // The new list is replaced at once by the server's list, so
                                    // the field ends up as whatever getQuestionlist returns.
                                    module1_14QuestionLists = new ArrayList<>();
                                    module1_14QuestionLists = mMcqData.getQuestionlist();
                                    setMcqData();

                                    // Builds the list and adapter only after the question list is
                                    // assigned, because the cache size and the adapter both come
                                    // from it.
                                    prepareRecyclerView();
                                    // Next appears 1.5 seconds after the rows are set up, not at
                                    // once.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnNext.setVisibility(View.VISIBLE);
                                        }
                                    }, 1500);


                                    break;
                                case "your answer stored next question and uuid is": {
                                    mMcqData = subModule.getData();
                                    module1_14QuestionLists = new ArrayList<>();
                                    module1_14QuestionLists = mMcqData.getQuestionlist();
                                    // The stored answers are cleared now that the server has
                                    // accepted them, so the next screen starts with an empty map.
                                    answerHashmap.clear();
                                    if (mMcqData != null) {
                                        //region for 3_3

                                        optionToSubmit = "";
                                        String sou = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

                                        // Reads the preference again, so the value is the current
                                        // part at reply time and not the copy taken in onCreate.
                                        String sources = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        Log.e("nkfvber", "=====  " + sources);
                                        // Moves the part on: "module 3.3.2" becomes "module
                                        // 3.3.3".
                                        if (sources.equals("module 3.3.2")) {
                                            Log.e("nkfvber", "In call =====  " + sources);

                                            SharedPreferences.Editor prefsEditU = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            prefsEditU.putString("SOURCE", "module 3.3.3");
                                            prefsEditU.apply();
                                            prefsEditU.commit();

                                        }
                                        Log.e("nkfvber", "1111=====  " + sources);
                                        // Any other value, "module 3.3.1" or "module 3.3.3", is
                                        // written back as "module 3.3.2", and the title is set to
                                        // the 3.3.2 prompt first.
                                        if (!sources.equals("module 3.3.2")) {

                                            tvTitlee.setText(getString(R.string.msg3_3_2L3));

                                            SharedPreferences.Editor prefsEditUU = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            prefsEditUU.putString("SOURCE", "module 3.3.2");
                                            prefsEditUU.apply();
                                        }
                                        // For "module 3.3.3" this sets the 3.3.3 title after the
                                        // block above has set the 3.3.2 one, while the preference
                                        // still becomes "module 3.3.2".
                                        if (sources.equals("module 3.3.3")) {
                                            tvTitlee.setText(getString(R.string.msg3_3_3L3));
                                        }
                                        //endregion
                                    }


                                    // The next id is saved for the next screen, which presumably
                                    // reads it through SubModuleUUID.
                                    SharedPreferences.Editor prefsEdit = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    prefsEdit.putString("UUID", mMcqData.getNextuuid());
                                    prefsEdit.apply();
                                    // Opens a fresh instance of this same activity and finishes
                                    // this one, so the next part is built from the updated
                                    // preferences.
                                    Intent intent = new Intent(L3SubModule3_3.this, L3SubModule3_3.class);
                                    startActivity(intent);
                                    finish();

                                }
                                break;

                                // Last reply of the sub-module: it points the part key at "module
                                // 3.4.1", saves the next id and records completion.
                                case "submodule finish": {
                                    mMcqData = subModule.getData();


                                    SharedPreferences.Editor prefsEditU = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    prefsEditU.putString("SOURCE", "module 3.4.1");
                                    prefsEditU.apply();

                                    SharedPreferences.Editor prefsEdit = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    prefsEdit.putString("UUID", mMcqData.getNextuuid());
                                    prefsEdit.apply();


                                    //Current Module Completed
                                    SharedPreferences.Editor prefsEditCm = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    // Writes 3 as the completed-module marker under "CURRENTMOD3".
                                    prefsEditCm.putFloat("CURRENTMOD3", 3);
                                    prefsEditCm.apply();


                                    // Records that sub-module 3 of "module 3" is complete and then
                                    // calls the list lookup for "module 3.3"; the lookup's result
                                    // is not used.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_3.this, 3, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_3.this, "module 3.3");

                                    // The title holds inline bold tags around the next
                                    // sub-module's name, so the dialog is expected to render it as
                                    // HTML.
                                    String title = getString(com.belberex.R.string.msg1TO5_2Success) + " ' <b>" + getString(R.string.M3_4) + " " + getString(R.string.M3_3_4TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The finish dialog is given L3SubModule3_4_1 as the screen to
                                    // move to.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule3_3.this, title, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule3_4_1.class, true);

                                }
                                break;

                                default:
                                    break;
                            }
                        } else {
                            // A false status re-enables Next so the learner can try again.
                            enableResubmit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        enableResubmit();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String onFailure) {
                    Context mContext = L3SubModule3_3.this;
                    // Shared failure handling shows the message, and then the button is restored.
                    ResponseConstants.handleCommonResponces(mContext, onFailure);
                    enableResubmit();
                }

            });
        } catch (Exception e) {
            // Catches errors that happen while building or sending the request, before any
            // callback runs.
            enableResubmit();
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    /**
     * Counts runs of non-space text: "  one   two " trims to "one   two", splits on whitespace
     * runs into 2 parts and returns 2; an empty or blank string returns 0.
     */
    private int countWords(String s){

        s = s.trim();
        if (s.isEmpty())
        {
            return 0;
        }
        return s.split("\\s+").length; //separate string around spaces
    }

    private void setMcqData() {
    }

    /**
     * Only acts while a submit is pending (flg false), so calling it twice, or after validation
     * has already restored the button, changes nothing.
     */
    private void enableResubmit() {
        if (!flg) {
            flg = true;
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    private void prepareRecyclerView() {
        // The row count is fixed by the server's list, so the list's size does not change after
        // setup.
        recyclerview.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(L3SubModule3_3.this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        Log.e("Size", "Size" + module1_14QuestionLists.size());
        // Keeps up to one off-screen row per question in the view cache.
        recyclerview.setItemViewCacheSize(module1_14QuestionLists.size());
        sub1_14Adapter = new Sub3_3Adapter(module1_14QuestionLists, L3SubModule3_3.this,"3.3");
        // An empty question list leaves the list with no adapter, so no rows are shown.
        if (module1_14QuestionLists.size() != 0) {
            recyclerview.setAdapter(sub1_14Adapter);
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            // The toolbar home arrow opens the level-three back dialog and reports the item as
            // handled.
            AlertDialogManager.backPressedL3(L3SubModule3_3.this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * This empty override leaves the toolbar home arrow as the only way back from this screen.
     */
    @Override
    public void onBackPressed() {
        // Hardware back is ignored on this screen
    }
}
