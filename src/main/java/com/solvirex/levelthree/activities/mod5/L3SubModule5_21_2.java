/*
 * Collects seven inputs for each of five people, four short fields and three free-text answers of
 * 5 to 150 words, and keeps them on a server through one endpoint driven by an event of "start",
 * "answer" or "finish". The Next and Prev handlers build ansHashmap from the form, and
 * modulefivepersonsinfo posts it. The reply's message then decides what appears: "submodule
 * started" loads the question list and stored people and picks whom to show, "your answer stored"
 * moves on or asks to finish, and "submodule finish" opens the next screen. personCount, flg2,
 * prevClick, nextClick and moduleFinish are shared between the click handlers and those replies. A
 * start reply must arrive before either button can build a map, because the question ids come from
 * it.
 */
package com.solvirex.levelthree.activities.mod5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.solvirex.R;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.Data;
import com.solvirex.levelthree.model.MResult;
import com.solvirex.levelthree.model.PersonResponse;
import com.solvirex.levelthree.model.QuestionlistItem;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule5_21_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * flg2 is set false only in the Next handler. Every reply path, each failure, Prev and both
     * dialog buttons set it back to true. flg stops a second "your answer stored" reply from
     * opening another finish dialog, and the dialog's buttons restore it.
     */
    public boolean flg2 = true, flg = true;
    /**
     * The watchers and the Next check read MIN_WORDS and MAX_WORDS. addInHasmap tests 5 and 150 as
     * literals, so changing these fields does not reach it.
     */
    private int MIN_WORDS = 5;
    public boolean wordFlag;
    /**
     * Marks that the pending request came from Prev, so the start or stored reply refills the form
     * with personCount's saved values instead of leaving it blank. Next and the stored reply clear
     * it; the start reply leaves it set.
     */
    private boolean prevClick = false;
    /**
     * Once set by Next, this stays true, because only Prev's path clears prevClick and nothing
     * clears this. The start reply uses it to show the stored person for the new personCount, or a
     * blank form when none exists.
     */
    private boolean nextClick = false;
    /**
     * Set when Finish is tapped on person 5, so the stored reply opens the confirmation dialog
     * instead of requesting the next person. Cancel clears it.
     */
    private boolean moduleFinish = false;
    private int MAX_WORDS = 150;
    /**
     * The data part of the last start reply, holding the question list and stored values for up to
     * five people. Only a start reply replaces it, and valuesetAsPerPerson reads from it.
     */
    private Data AllPersonData;
    private SessionManager session;
    /**
     * The submodule id read in onCreate and sent with every request from this screen.
     */
    private String source, subMobId = "";
    private TextView tvQuestion, tvQuestion2, tvQuestion3, tvOutOf, tvPrevNext, tvInstruction, tvInterviewerId, tvlblWordLimitDisp1, tvlblWordLimitDisp2, tvlblWordLimitDisp3,
            tvAge, tvInterViewer, tvEdu, tvWorktype;
    private EditText etInterViewerName, etEdu, etWorktype, etAge, etAnsText, etAnsText2, etAnsText3;
    /**
     * Maps question id to the trimmed input for the person on screen. It is the same object handed
     * to every request, and both start and stored replies clear it. It reaches seven entries only
     * when all seven inputs pass their checks.
     */
    private HashMap<String, String> ansHashmap = new HashMap<>();
    /**
     * Snapshot of the stored values last loaded into the form by valuesetAsPerPerson, keyed the
     * same way. When the map built on Next or Prev equals it, the user changed nothing, so the
     * handler asks for start instead of resending. It is never cleared, only overwritten key by
     * key.
     */
    private HashMap<String, String> ansHashmapPrevious = new HashMap<>();
    /**
     * Filled by the start reply. The handlers and setQuestionView read indexes 0 to 6, so it must
     * hold at least seven items before either button is used.
     */
    private List<QuestionlistItem> questionlistItems = new ArrayList<>();
    /**
     * The 1-based person on screen. It is 0 until the first start reply sets it, and Next stops
     * raising it at 5.
     */
    private int personCount = 0;
    private Button btnQNext, btnPrev;
    private ScrollView svMain1_6;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module5_21);
        // Inintilize the View
        init();

        // init has already run, which matters here because modulefivepersonsinfo reads session,
        // created in initOther.
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("Module", ":" + subMobId);
            // The first start request carries an empty map. Its reply decides which person is
            // shown first.
            modulefivepersonsinfo(subMobId, "start", ansHashmap, "");//start or finish or answer
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Firebase Events
        SharedPreferences mprefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The tracking event fires while the L3TRACK5_21_2 flag is absent or true. The flag is
        // then written false, so later openings of this screen skip the event.
        boolean trackcheck = mprefs.getBoolean("L3TRACK5_21_2", true);
        if (trackcheck) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK5_21_2", false);
        editor.apply();
        // OnClick Listners
        btnQNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next validates all seven inputs, saves the shown person and moves personCount
                // forward. On person 5 the same button reads Finish and only saves.
                prevClick = false;
                nextClick = true;
                Log.e("adadas", String.valueOf(personCount));
                // When offline, a tap shows a dialog and leaves personCount and the map untouched.
                if (isConnected()) {
                    // flg2 blocks repeated taps while a Next request is pending. Validation
                    // failures, the server's responses and a failed request set it back to true.
                    if (flg2) {
                        flg2 = false;
                        //Count all Words
                        int wordQuesFreeInp1 = countWords(etAnsText.getText().toString().trim());
                        int wordQuesFreeInp2 = countWords(etAnsText2.getText().toString().trim());
                        int wordQuesFreeInp3 = countWords(etAnsText3.getText().toString().trim());
                        // This gate checks only that no input is empty and no answer exceeds
                        // MAX_WORDS. The five-word minimum is enforced afterwards by addInHasmap.
                        if (!etInterViewerName.getText().toString().trim().equals("") && !etEdu.getText().toString().trim().equals("") && !etWorktype.getText().toString().trim().equals("") && !etAge.getText().toString().trim().equals("")
                                && !etAnsText.getText().toString().trim().equals("") && wordQuesFreeInp1 <= MAX_WORDS && !etAnsText2.getText().toString().trim().equals("") && wordQuesFreeInp2 <= MAX_WORDS
                                && !etAnsText3.getText().toString().trim().equals("") && wordQuesFreeInp3 <= MAX_WORDS) {
                            //Map data

                            Log.e("adadas", "in2");
                            // The four short fields go in unchecked, keyed by the first four
                            // question ids. Each answer then passes through addInHasmap, which
                            // clears the whole map when its count falls outside 5 to 150. A later
                            // passing answer therefore cannot bring the size back to seven; for
                            // example, answers of 4, 20 and 30 words leave two entries.
                            ansHashmap.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                            ansHashmap.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                            ansHashmap.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                            ansHashmap.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                            addInHasmap(etAnsText.getText().toString().trim(), questionlistItems.get(4).getQuestionid());
                            addInHasmap(etAnsText2.getText().toString().trim(), questionlistItems.get(5).getQuestionid());
                            addInHasmap(etAnsText3.getText().toString().trim(), questionlistItems.get(6).getQuestionid());
                            Log.e("ansHashmap:::: ", String.valueOf(ansHashmap.size()));
                            if (personCount == 1) {
                                btnPrev.setVisibility(View.GONE);
                            }

                            // Seven entries means all four fields and all three answers passed,
                            // under seven distinct question ids.
                            if (ansHashmap.size() == 7) {
                                // The button text was set from personCount by setQuestionView or
                                // valuesetAsPerPerson, so it reads Next on persons 1 to 4 and
                                // Finish on 5.
                                if (btnQNext.getText().toString().trim().equals(getString(R.string.btn_nxt).trim())) {
                                    btnPrev.setVisibility(View.VISIBLE);
                                    // personCount moves forward before the request, so the person
                                    // just filled is personCount - 1. Tapping Next on person 2
                                    // makes it 3 and sends person "2"; at 5 it stays put.
                                    if (personCount != 5)
                                        personCount++;
                                    //get the Prev map Current map and compare it
                                    if (ansHashmapPrevious.equals(ansHashmap)) {
                                        Log.e("In Button Text Matched", "Button Matched");
                                        Log.e("Hash Map Matched", "Matched");
                                        modulefivepersonsinfo(subMobId, "start", ansHashmap, "");
                                    } else {
                                        Log.e("Hash Map Not Matched", "Not Matched");
                                        modulefivepersonsinfo(subMobId, "answer", ansHashmap, String.valueOf(personCount - 1));
                                    }
                                } else {
                                    // flg2 is released at once on this path, and moduleFinish
                                    // makes the stored reply open the confirmation dialog. The
                                    // person sent is the unchanged personCount, 5.
                                    flg2 = true;
                                    moduleFinish = true;
                                    Log.e("In Button Not Matched", "Button Not Matched");
                                    modulefivepersonsinfo(subMobId, "answer", ansHashmap, String.valueOf(personCount));
                                }
                            } else {
                                // Reached when an answer had fewer than five words; addInHasmap
                                // has already cleared the map.
                                flg2 = true;
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            // Any empty input or any answer over MAX_WORDS lands here. If every
                            // input is filled, the cause must be the word limit; otherwise the
                            // missing-input message is shown.
                            flg2 = true;
                            Log.e("adadas", "in3");
                            if (!etInterViewerName.getText().toString().trim().equals("") && !etEdu.getText().toString().trim().equals("") && !etWorktype.getText().toString().trim().equals("") && !etAge.getText().toString().trim().equals("")
                                    && !etAnsText.getText().toString().trim().equals("") && !etAnsText2.getText().toString().trim().equals("") && !etAnsText3.getText().toString().trim().equals("")) {
                                flg2 = true;
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            } else {
                                Log.e("adadas", "in4");
                                Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } else {
                        Log.e("flag===> ", "sadasdassadsa");
                    }
                } else {
                    flg2 = true;
                    AlertDialogManager.showDialog(L3SubModule5_21_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prev saves the shown person only if every input is filled, then steps
                // personCount back. prevClick makes the reply refill the form with that person's
                // stored values. flg2 is released at once, so Prev does not wait for a pending
                // Next.
                prevClick = true;
                flg2 = true;
                if (!etInterViewerName.getText().toString().trim().equals("") && !etEdu.getText().toString().trim().equals("") && !etWorktype.getText().toString().trim().equals("") && !etAge.getText().toString().trim().equals("")
                        && !etAnsText.getText().toString().trim().equals("") && !etAnsText2.getText().toString().trim().equals("") && !etAnsText3.getText().toString().trim().equals("")) {
                    //Map data
                    ansHashmap.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmap.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmap.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmap.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    addInHasmap(etAnsText.getText().toString().trim(), questionlistItems.get(4).getQuestionid());
                    addInHasmap(etAnsText2.getText().toString().trim(), questionlistItems.get(5).getQuestionid());
                    addInHasmap(etAnsText3.getText().toString().trim(), questionlistItems.get(6).getQuestionid());
                    if (ansHashmap.size() == 7) {
                        // personCount steps back first, so the person being left is personCount +
                        // 1. Prev on person 3 makes it 2 and sends person "3".
                        personCount--;
                        if (personCount == 1)
                            btnPrev.setVisibility(View.GONE);
                        else
                            btnPrev.setVisibility(View.VISIBLE);
                        //get the Prev map Current map and compare it
                        if (ansHashmapPrevious.equals(ansHashmap)) {
                            Log.e("Hash Map Matched", "Matched");
                            modulefivepersonsinfo(subMobId, "start", ansHashmap, "");
                        } else {
                            Log.e("Hash Map Not Matched", "Not Matched");
                            modulefivepersonsinfo(subMobId, "answer", ansHashmap, String.valueOf(personCount + 1));
                        }
                    } else {
                        // Shown when an answer has fewer than five words, since addInHasmap
                        // emptied the map.
                        Toasty.error(L3SubModule5_21_2.this, getString(R.string.msgInstr2_20Error), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    // With any input empty nothing is saved, and the partly typed person is
                    // dropped. The start reply then shows whatever is stored for the earlier
                    // person.
                    personCount--;
                    modulefivepersonsinfo(subMobId, "start", ansHashmap, "");
                }
            }
        });
        tvInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the instruction label reopens L3SubModule5_21_1 with fixed extras; this
                // screen is not closed.
                Intent instrIntent = new Intent(L3SubModule5_21_2.this, L3SubModule5_21_1.class);
                instrIntent.putExtra("SubModule", "UNLOCK");
                instrIntent.putExtra("UNLOCK", "DOWNLOAD");
                startActivity(instrIntent);
            }
        });

    }

    @Override
    public void initToolbar() {
        // The Up arrow enabled here is handled in onOptionsItemSelected. Since onBackPressed is
        // empty, it is the user's way off this screen other than finishing.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // init Views
        tvInstruction = findViewById(R.id.tvInstruction);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion2 = findViewById(R.id.tvQuestion2);
        tvQuestion3 = findViewById(R.id.tvQuestion3);
        tvInterviewerId = findViewById(R.id.tvInterviewerId);
        svMain1_6 = findViewById(R.id.svMain1_6);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        etAnsText = findViewById(R.id.etAnsText);
        etAnsText2 = findViewById(R.id.etAnsText2);
        etAnsText3 = findViewById(R.id.etAnsText3);
        tvlblWordLimitDisp1 = findViewById(R.id.tvlblWordLimitDisp1);
        tvlblWordLimitDisp2 = findViewById(R.id.tvlblWordLimitDisp2);
        tvlblWordLimitDisp3 = findViewById(R.id.tvlblWordLimitDisp3);
        tvInterViewer = findViewById(R.id.tvInterViewer);
        tvEdu = findViewById(R.id.tvEdu);
        tvWorktype = findViewById(R.id.tvWorktype);
        tvAge = findViewById(R.id.tvAge);
        etInterViewerName = findViewById(R.id.etInterViewerName);
        etEdu = findViewById(R.id.etEdu);
        etWorktype = findViewById(R.id.etWorktype);
        etAge = findViewById(R.id.etAge);
        btnQNext = findViewById(R.id.btnQNext);
        btnPrev = findViewById(R.id.btnPrev);
        // The total shown next to the person number comes from a string resource, not from a
        // constant in this file.
        tvOutOf.setText(getString(R.string.five));
        // Each free-text box gets its own watcher, bound to the counter label beneath it.
        etAnsText.addTextChangedListener(new CustomWatcher(etAnsText, tvlblWordLimitDisp1));
        etAnsText2.addTextChangedListener(new CustomWatcher(etAnsText2, tvlblWordLimitDisp2));
        etAnsText3.addTextChangedListener(new CustomWatcher(etAnsText3, tvlblWordLimitDisp3));
    }


    @Override
    public void initOther() {
        //Prevent opening keyboard on activity start
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Every request reads the header value from this session, so it must exist before the
        // first modulefivepersonsinfo call.
        session = new SessionManager(L3SubModule5_21_2.this);

    }

    @Override
    public void init() {
        // Runs from onCreate after setContentView, because findViewById needs the inflated layout.
        initToolbar(); // Initilize Toolbar
        initViews(); // Initialize all view
        initOther(); // Initilize other vlaues
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The empty override swallows the back key, so leaving mid-form goes through the toolbar's Up
     * handler instead.
     */
    @Override
    public void onBackPressed() {
        //Do nothing when user click back button
    }


    /**
     * Redraws labels, counters and the button for the current personCount without touching typed
     * text, so callers wanting a blank form call resetData first. The keyboard is hidden, the view
     * scrolled up and focus cleared so each person starts at the top.
     */
    public void setQuestionView(List<QuestionlistItem> questionItems) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
        etAnsText.clearFocus();
        etAnsText2.clearFocus();
        etAnsText3.clearFocus();
        etInterViewerName.clearFocus();
        etEdu.clearFocus();
        etWorktype.clearFocus();
        etAge.clearFocus();

        // The person number is passed through CommonUtility.convertNumbers before display.
        String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
        tvPrevNext.setText(personCountValue);
        tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
        Log.e("In Set Question View", "In Set Question View" + personCount);
        // The Next handler compares this label text to pick between saving and moving on, or
        // saving for Finish.
        if (personCount == 5) {
            btnQNext.setText(R.string.finish);
        } else {
            btnQNext.setText(R.string.btn_nxt);
        }

        if (personCount == 1)
            btnPrev.setVisibility(View.GONE);
        else
            btnPrev.setVisibility(View.VISIBLE);
        // Items 0 to 3 become the labels of the short fields; items 4 to 6 are the three
        // questions, prefixed with the prashna string.
        tvInterViewer.setText(questionItems.get(0).getQuestion());
        tvEdu.setText(questionItems.get(1).getQuestion());
        tvWorktype.setText(questionItems.get(2).getQuestion());
        tvAge.setText(questionItems.get(3).getQuestion());
        tvQuestion.setText(getString(R.string.prashna) + ": " + questionItems.get(4).getQuestion());
        tvQuestion2.setText(getString(R.string.prashna) + ": " + questionItems.get(5).getQuestion());
        tvQuestion3.setText(getString(R.string.prashna) + ": " + questionItems.get(6).getQuestion());
    }

    /**
     * For "start" the person sent is always empty, whatever was passed. Every call in this file
     * passes the ansHashmap field as the map, so clearing it inside the reply empties the field as
     * well.
     */
    private void modulefivepersonsinfo(final String subMobId, final String event, final HashMap<String, String> ansHashmap, final String person) {
        try {
            MMcqTypePrevNextSendAnswer mcqFiveCeSend = new MMcqTypePrevNextSendAnswer();
            if (event.equals("start")) {
                mcqFiveCeSend.setSubmoduleid(subMobId);
                mcqFiveCeSend.setEvent(event);
                mcqFiveCeSend.setUseranswer(ansHashmap);
                mcqFiveCeSend.setPerson("");
            } else {
                mcqFiveCeSend.setSubmoduleid(subMobId);
                mcqFiveCeSend.setEvent(event);
                mcqFiveCeSend.setUseranswer(ansHashmap);
                mcqFiveCeSend.setPerson(person);

            }
            MResult mResult = new MResult();
            // The request object travels as the body of an MResult. The header value comes from
            // session.getUserDetails alongside the fixed "APP".
            mResult.setBody(mcqFiveCeSend);

            String xapp = session.getUserDetails();
            APIService apiService = APIService.getInstance(this);
            apiService.modulefivepersonsinfo(xapp, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {
                        // Any exception while reading the reply, including a missing data part,
                        // lands in the catch below. That catch releases flg2 and shows the
                        // try-again toast.
                        PersonResponse modeluserstatusresp = (PersonResponse) convertToClass(jsonObject, PersonResponse.class);
                        if (modeluserstatusresp.isStatus()) {
                            // Only these exact messages are acted on. A true status with any other
                            // message, or a false status, changes nothing on screen but flg2.
                            if ("submodule started".equals(modeluserstatusresp.getMessage())) {
                                flg2 = true;
                                // The map is emptied so the next person starts from nothing; the
                                // question list and stored people are then replaced from this
                                // reply.
                                ansHashmap.clear();
                                questionlistItems = modeluserstatusresp.getData().getQuestionlist();
                                AllPersonData = modeluserstatusresp.getData();
                                // After Prev, personCount has already stepped back, so this
                                // refills the form with that person's stored values.
                                if (prevClick) {
                                    resetData();
                                    Log.e("Prev. Person Count", "Prev Person Count" + personCount);
                                    valuesetAsPerPerson(personCount);
                                } else if (modeluserstatusresp.getData().getPerson1() == null && modeluserstatusresp.getData().getPerson2() == null && modeluserstatusresp.getData().getPerson2() == null && modeluserstatusresp.getData().getPerson3() == null && modeluserstatusresp.getData().getPerson4() == null && modeluserstatusresp.getData().getPerson5() == null) {
                                    personCount = 1;
                                    setQuestionView(questionlistItems);
                                    Log.e("Person Count", "Person Count" + personCount);
                                } else if (nextClick) {
                                    Log.e("Next Click True", "Next Click True");
                                    if (personCount == 2 && modeluserstatusresp.getData().getPerson2() != null) {
                                        resetData();
                                        Log.e("Next. Person Count", "Next Person Count" + personCount);
                                        valuesetAsPerPerson(personCount);
                                    } else if (personCount == 3 && modeluserstatusresp.getData().getPerson3() != null) {
                                        resetData();
                                        Log.e("Next. Person Count", "Next Person Count" + personCount);
                                        valuesetAsPerPerson(personCount);
                                    } else if (personCount == 4 && modeluserstatusresp.getData().getPerson4() != null) {
                                        resetData();
                                        Log.e("Next. Person Count", "Next Person Count" + personCount);
                                        valuesetAsPerPerson(personCount);
                                    } else if (personCount == 5 && modeluserstatusresp.getData().getPerson5() != null) {
                                        resetData();
                                        Log.e("Next. Person Count", "Next Person Count" + personCount);
                                        valuesetAsPerPerson(personCount);
                                    } else {
                                        resetData();
                                        setQuestionView(questionlistItems);
                                    }
                                } else {
                                    // Reached on the first load with some data stored. personCount
                                    // resumes at the first empty slot, provided the earlier ones
                                    // are filled; with persons 1 and 2 stored and 3 missing, it
                                    // becomes 3 with a blank form. When all five are stored, or
                                    // person 1 is missing while a later one exists, personCount
                                    // becomes 5 and person 5's values, if any, are shown.
                                    if (modeluserstatusresp.getData().getPerson2() == null && modeluserstatusresp.getData().getPerson1() != null) {
                                        resetData();
                                        personCount = 2;
                                        Log.e("Person Count", "Person Count" + personCount);
                                    } else if (modeluserstatusresp.getData().getPerson3() == null && (modeluserstatusresp.getData().getPerson2() != null && modeluserstatusresp.getData().getPerson1() != null)) {
                                        resetData();
                                        personCount = 3;
                                        Log.e("Person Count", "Person Count" + personCount);
                                    } else if (modeluserstatusresp.getData().getPerson4() == null && (modeluserstatusresp.getData().getPerson2() != null && modeluserstatusresp.getData().getPerson1() != null && modeluserstatusresp.getData().getPerson3() != null)) {
                                        resetData();
                                        personCount = 4;
                                        Log.e("Person Count", "Person Count" + personCount);
                                    } else if (modeluserstatusresp.getData().getPerson5() == null && (modeluserstatusresp.getData().getPerson2() != null && modeluserstatusresp.getData().getPerson1() != null && modeluserstatusresp.getData().getPerson3() != null && modeluserstatusresp.getData().getPerson4() != null)) {
                                        resetData();
                                        personCount = 5;
                                        Log.e("Person Count", "Person Count" + personCount);
                                    } else {
                                        personCount = 5;
                                        Log.e("Person Count else", "Person Count else" + personCount);
                                        valuesetAsPerPerson(personCount);
                                    }
                                    // Sets the labels and button for whichever personCount was
                                    // chosen, leaving any values valuesetAsPerPerson filled in.
                                    setQuestionView(questionlistItems);
                                }

                                // Prev is hidden again whenever a start reply lands on person 1.
                                if (personCount == 1)
                                    btnPrev.setVisibility(View.GONE);
                            } else if ("your answer stored".equals(modeluserstatusresp.getMessage())) {
                                flg2 = true;
                                ansHashmap.clear();
                                // After Prev's save, the form is refilled from AllPersonData for
                                // the new personCount, and prevClick is cleared so the next reply
                                // takes the normal path.
                                if (prevClick) {
                                    prevClick = false;
                                    resetData();
                                    Log.e("Prev Ans. Person Count", "Prev Ans Person Count" + personCount);
                                    valuesetAsPerPerson(personCount);
                                } else {
                                    // After a Next or Finish save, the labels are redrawn and Prev
                                    // is shown once past person 1.
                                    flg2 = true;
                                    Log.e("In Answer Else", "In user else");
                                    Log.e("In Answer PersonCount", "In Answer Person Count" + personCount);
                                    L3SubModule5_21_2.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                    setQuestionView(questionlistItems);
                                    if (personCount > 1)
                                        btnPrev.setVisibility(View.VISIBLE);
                                    // Only Finish on person 5 leads here, and flg keeps a second
                                    // reply from stacking another dialog. The map was cleared
                                    // above, so the finish request built from it carries no
                                    // entries.
                                    if (personCount == 5 && moduleFinish) {
                                        if (flg) {
                                            flg = false;
                                            subModuleFinishConfirm(L3SubModule5_21_2.this, subMobId, ansHashmap);
                                        }
                                    } else {
                                        // Otherwise the form is blanked and start is requested
                                        // again. That reply, with nextClick set, fills or blanks
                                        // the next person, including person 5 reached by Next from
                                        // person 4.
                                        resetData();
                                        modulefivepersonsinfo(subMobId, "start", ansHashmap, "");
                                    }
                                }
                            } else if ("submodule finish".equals(modeluserstatusresp.getMessage())) {
                                // The next submodule's uuid is stored under NEXTUUID/UUID and the
                                // source under NEXTSOURCE/SOURCE. L3SubModule5_21_3 is then opened
                                // with that uuid; this code does not finish this activity.
                                flg2 = true;
                                String uuid = modeluserstatusresp.getData().getNextuuid();
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                editor.putString("UUID", uuid);
                                editor.apply();

                                SharedPreferences.Editor sourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                sourceEditor.putString("SOURCE", "module 5.21.3");
                                sourceEditor.apply();
                                Intent intentSubMod5_21_3 = new Intent(L3SubModule5_21_2.this, L3SubModule5_21_3.class);
                                intentSubMod5_21_3.putExtra("PAUSE_PLAY", "PAUSE");
                                intentSubMod5_21_3.putExtra("SubModule", uuid);
                                startActivity(intentSubMod5_21_3);
                            } else {
                                // A true status with an unrecognised message only releases the
                                // button.
                                flg2 = true;
                            }
                        } else {
                            flg2 = true;
                        }
                    } catch (Exception e) {
                        flg2 = true;
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_21_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Releases Next, then passes the error text to
                    // ResponseConstants.handleCommonResponces.
                    flg2 = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_21_2.this, errorMessage);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request releases Next without a message.
            flg2 = true;
        }
    }

    /**
     * Fills the form from AllPersonData for the given person and snapshots the result into
     * ansHashmapPrevious. If that person has nothing stored, only the button label changes. The
     * parameter shadows the field; every call passes the field's value.
     */
    private void valuesetAsPerPerson(int personCount) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        svMain1_6.fullScroll(ScrollView.FOCUS_UP);
        etAnsText.clearFocus();
        etAnsText2.clearFocus();
        etAnsText3.clearFocus();
        etInterViewerName.clearFocus();
        etEdu.clearFocus();
        etWorktype.clearFocus();
        etAge.clearFocus();

        // This label is what the Next handler later tests, so it must match the person shown.
        if (personCount == 5) {
            btnQNext.setText(R.string.finish);
        } else {
            btnQNext.setText(R.string.btn_nxt);
        }
        // The five cases differ only in which stored person they read.
        switch (personCount) {
            case 1: {
                if (AllPersonData.getPerson1() != null) {
                    String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
                    tvPrevNext.setText(personCountValue);
                    tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
                    Log.e("valueInOne", "1");
                    // Each stored value goes into a fixed field. Setting text fires the answer
                    // boxes' watchers, which refresh their counters and borders.
                    etInterViewerName.setText(AllPersonData.getPerson1().getDGZNb4aY0o());
                    etEdu.setText(AllPersonData.getPerson1().getJsonMember7Zlx06m3yr());
                    etAnsText2.setText(AllPersonData.getPerson1().getJsonMember8RrNQ4xLzK());
                    etAnsText3.setText(AllPersonData.getPerson1().getOeZaj2anXl());
                    etAnsText.setText(AllPersonData.getPerson1().getR0wNndaJoE());
                    etAge.setText(AllPersonData.getPerson1().getZj2x2yaD9L());
                    etWorktype.setText(AllPersonData.getPerson1().getRqgxkraeb9());

                    // The snapshot reads the fields back, trimmed, rather than the stored values,
                    // so it equals what Next or Prev would build from an untouched form.
                    ansHashmapPrevious.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(4).getQuestionid(), etAnsText.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(5).getQuestionid(), etAnsText2.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(6).getQuestionid(), etAnsText3.getText().toString().trim());
                    Log.e("HashMap Prev Size", "Previous Size" + ansHashmapPrevious.size());
                }
                break;
            }
            // Same steps as person 1, reading the second stored person.
            case 2: {
                if (AllPersonData.getPerson2() != null) {
                    String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
                    tvPrevNext.setText(personCountValue);
                    tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
                    etInterViewerName.setText(AllPersonData.getPerson2().getDGZNb4aY0o());
                    etEdu.setText(AllPersonData.getPerson2().getJsonMember7Zlx06m3yr());
                    etAnsText2.setText(AllPersonData.getPerson2().getJsonMember8RrNQ4xLzK());
                    etAnsText3.setText(AllPersonData.getPerson2().getOeZaj2anXl());
                    etAnsText.setText(AllPersonData.getPerson2().getR0wNndaJoE());
                    etAge.setText(AllPersonData.getPerson2().getZj2x2yaD9L());
                    etWorktype.setText(AllPersonData.getPerson2().getRqgxkraeb9());

                    ansHashmapPrevious.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(4).getQuestionid(), etAnsText.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(5).getQuestionid(), etAnsText2.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(6).getQuestionid(), etAnsText3.getText().toString().trim());
                    Log.e("HashMap Prev Size", "Previous Size" + ansHashmapPrevious.size());
                }
                break;
            }
            // Same steps, reading the third stored person.
            case 3: {
                if (AllPersonData.getPerson3() != null) {
                    String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
                    tvPrevNext.setText(personCountValue);
                    tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
                    etInterViewerName.setText(AllPersonData.getPerson3().getDGZNb4aY0o());
                    etEdu.setText(AllPersonData.getPerson3().getJsonMember7Zlx06m3yr());
                    etAnsText2.setText(AllPersonData.getPerson3().getJsonMember8RrNQ4xLzK());
                    etAnsText3.setText(AllPersonData.getPerson3().getOeZaj2anXl());
                    etAnsText.setText(AllPersonData.getPerson3().getR0wNndaJoE());
                    etAge.setText(AllPersonData.getPerson3().getZj2x2yaD9L());
                    etWorktype.setText(AllPersonData.getPerson3().getRqgxkraeb9());

                    ansHashmapPrevious.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(4).getQuestionid(), etAnsText.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(5).getQuestionid(), etAnsText2.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(6).getQuestionid(), etAnsText3.getText().toString().trim());
                }
                break;
            }
            // Same steps, reading the fourth stored person.
            case 4: {
                if (AllPersonData.getPerson4() != null) {
                    String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
                    tvPrevNext.setText(personCountValue);
                    tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
                    etInterViewerName.setText(AllPersonData.getPerson4().getDGZNb4aY0o());
                    etEdu.setText(AllPersonData.getPerson4().getJsonMember7Zlx06m3yr());
                    etAnsText2.setText(AllPersonData.getPerson4().getJsonMember8RrNQ4xLzK());
                    etAnsText3.setText(AllPersonData.getPerson4().getOeZaj2anXl());
                    etAnsText.setText(AllPersonData.getPerson4().getR0wNndaJoE());
                    etAge.setText(AllPersonData.getPerson4().getZj2x2yaD9L());
                    etWorktype.setText(AllPersonData.getPerson4().getRqgxkraeb9());

                    ansHashmapPrevious.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(4).getQuestionid(), etAnsText.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(5).getQuestionid(), etAnsText2.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(6).getQuestionid(), etAnsText3.getText().toString().trim());

                    Log.e("HashMap Prev Size", "Previous Size" + ansHashmapPrevious.size());
                }
                break;
            }
            // Same steps, reading the fifth stored person; the button already reads Finish here.
            case 5: {
                if (AllPersonData.getPerson5() != null) {
                    String personCountValue = CommonUtility.convertNumbers(String.valueOf(personCount));
                    tvPrevNext.setText(personCountValue);
                    tvInterviewerId.setText(getString(R.string.interviewerNameId) + " " + CommonUtility.convertNumbers(personCountValue));
                    etInterViewerName.setText(AllPersonData.getPerson5().getDGZNb4aY0o());
                    etEdu.setText(AllPersonData.getPerson5().getJsonMember7Zlx06m3yr());
                    etAnsText2.setText(AllPersonData.getPerson5().getJsonMember8RrNQ4xLzK());
                    etAnsText3.setText(AllPersonData.getPerson5().getOeZaj2anXl());
                    etAnsText.setText(AllPersonData.getPerson5().getR0wNndaJoE());
                    etAge.setText(AllPersonData.getPerson5().getZj2x2yaD9L());
                    etWorktype.setText(AllPersonData.getPerson5().getRqgxkraeb9());

                    ansHashmapPrevious.put(questionlistItems.get(0).getQuestionid(), etInterViewerName.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(1).getQuestionid(), etEdu.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(2).getQuestionid(), etWorktype.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(3).getQuestionid(), etAge.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(4).getQuestionid(), etAnsText.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(5).getQuestionid(), etAnsText2.getText().toString().trim());
                    ansHashmapPrevious.put(questionlistItems.get(6).getQuestionid(), etAnsText3.getText().toString().trim());

                    Log.e("HashMap Prev Size", "Previous Size" + ansHashmapPrevious.size());
                }
                break;
            }
        }
    }

    /**
     * Empties all seven inputs and the three counters before a different person is shown.
     */
    private void resetData() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        etInterViewerName.setText("");
        etEdu.setText("");
        etWorktype.setText("");
        etAge.setText("");
        etAnsText.setText("");
        etAnsText2.setText("");
        etAnsText3.setText("");
        // These run after the text is cleared. Each setText("") fires a watcher that paints the
        // box red and writes a zero count, and these lines then leave a green border and blank
        // counters.
        etAnsText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText2.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        etAnsText3.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
        tvlblWordLimitDisp1.setText("");
        tvlblWordLimitDisp2.setText("");
        tvlblWordLimitDisp3.setText("");

    }

    /**
     * Opens a dialog that cannot be dismissed by tapping outside. OK sends "finish" with the given
     * map; Cancel clears moduleFinish and keeps person 5 on screen, so tapping Finish again saves
     * and reopens this dialog.
     */
    private void subModuleFinishConfirm(Context context, String subModuleId, HashMap<String, String> hashMap) {
        View infiItem = View.inflate(context, R.layout.layout_submodule_finish_5_21, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(infiItem);
        alert.setCancelable(false);
        final Button btnOk = infiItem.findViewById(R.id.btnOk);
        final Button btnCancel = infiItem.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flg = true;
                alert.dismiss();
                flg2 = true;
                modulefivepersonsinfo(subModuleId, "finish", hashMap, "");
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flg = true;
                flg2 = true;
                moduleFinish = false;
                alert.dismiss();
            }
        });

        // A transparent window background leaves only the inflated layout visible, and the style
        // sets the show and hide animation.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    // Global Word Counter
    private int countWords(String s) {
        // The empty check is needed because splitting an empty string yields one element.
        // Otherwise runs of whitespace count as one gap, so "  a  b\tc " gives 3.
        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length;
    }

    /**
     * Adds one free-text answer to ansHashmap only if its count is from 5 to 150 inclusive. Any
     * other count clears the whole map, so the caller's size check of seven fails.
     */
    public void addInHasmap(String answer, String Id) {
        int wordQuesFreeInp1 = countWords(answer);
        Log.e("Question Id", "Question Id" + Id);
        Log.e("Answer", "Answer" + answer);
        if (wordQuesFreeInp1 >= 5 && wordQuesFreeInp1 <= 150)
            ansHashmap.put(Id, answer);
        else {
            ansHashmap.clear();
            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
        }
    }

    //Global Word Counter
    public class CustomWatcher implements TextWatcher {
        private TextView textView;
        private EditText editText;
        private boolean mWasEdited = false;

        CustomWatcher(EditText view, TextView textview) {
            editText = view;
            textView = textview;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
            // This sees the text before the edit, so it shows the old count, in numerals from the
            // belberex CommonUtility. The next two callbacks overwrite it except at exactly five
            // words.
            int wordCount = countWords(charSequence.toString());
            String wordCountvalue = com.belberex.common.utilities.CommonUtility.convertNumbers(String.valueOf(wordCount));
            String MAX_WORDS_Value = com.belberex.common.utilities.CommonUtility.convertNumbers(String.valueOf(MAX_WORDS));
            textView.setText("( " + wordCountvalue + " / " + MAX_WORDS_Value + " )");
            Log.e("Word Length", "Word Length" + wordCount);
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
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            int wordCount = countWords(charSequence.toString());
            // Only exactly MIN_WORDS is handled here, because afterTextChanged skips that count;
            // five words show a green box with "( 5 / 150 )".
            if (wordCount == MIN_WORDS) {
                wordFlag = true;
                textView.setText("( " + wordCount + " / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
            }
        }


        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text shows red with a zero count, and 6 to 150 words show green with the
            // count. A count of 5 is left as onTextChanged set it. Anything else, such as 3 or 151
            // words, shows red with its count.
            int str_count = countWords(editable.toString());

            if (editText.getText().toString().trim().equals("")) {
                wordFlag = false;
                textView.setText("( 0 / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
            } else if (str_count >= MIN_WORDS && str_count <= MAX_WORDS) {
                if (str_count > MIN_WORDS) {
                    wordFlag = true;
                    textView.setText("( " + str_count + " / " + MAX_WORDS + " )");
                    editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_green));
                }
            } else {
                wordFlag = false;
                textView.setText("( " + str_count + " / " + MAX_WORDS + " )");
                editText.setBackground(getResources().getDrawable(R.drawable.edit_text_border_style_red));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's Up arrow is passed to AlertDialogManager.backPressedL3, and the event is
        // consumed.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_21_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
