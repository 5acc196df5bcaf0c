/*
 * Runs a two-option question screen for one submodule. It resolves a submodule id from the
 * launching intent or from stored preferences, then sends a "start" event; the reply fills the
 * question text, the statement text and the list adapter. The user picks one of two radio options:
 * the first sends a fixed answer, and the second sends the adapter's selections, plus free text
 * when the adapter has asked for it through onClickListGetQueId. Each answer goes through
 * moduleSixStartFeedbak with event "answer", and flg gates Next until a reply arrives. A
 * "submodule finish" reply stores the next id and opens the next screen.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.levelone.model.modulefive.assignment.MData;
import com.solvirex.R;
import com.solvirex.levelthree.adapter.FeedbackAdapter5_23_3;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnClick6_5_3Item;
import com.belberex.leveltwo.model.modulesix.subone.MFeedback6_5_3Body;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for one submodule question. It acts as its own item-click listener, so the adapter can
 * show or hide the free-text field and set whether text is required.
 */
public class L3SubModule5_23_3
        extends BaseActivity
        implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnClick6_5_3Item {

    private RecyclerView recyclerview;
    private Button btnNext;
    private CheckBox chkOther;
    /**
     * Static, so this field and the flags below outlive a single instance of this screen for as
     * long as the process lives. textVal is cleared in onCreate and otherwise set only by
     * onClickListGetQueId; it decides whether free text is required on submit.
     */
    private static MaterialEditText etOtherOne;
    private static boolean textVal, isCheckedButton;
    private TextView tvQuestion, tvQuestionOptions;
    private SessionManager session;
    /**
     * Data from the latest successful reply, replaced by both the "start" and the "finish"
     * replies.
     */
    private SubModule2_6Mcq getResultData;
    /**
     * Submodule id sent with every request. It starts empty and is resolved in onCreate before any
     * request is made.
     */
    private String subMobId = "";
    /**
     * Gate for Next. It is cleared just before an answer request is sent, and set again by
     * "submodule started", a failed validation or a failed request. The "submodule finish"
     * branch leaves it false, so later taps send nothing.
     */
    private boolean flg = true;
    /**
     * Statements from the "start" reply. The reply's list replaces this one, and it feeds both the
     * plain statement text and the adapter.
     */
    private List<Statementlist> mResultList = new ArrayList<>();
    /**
     * Answer list built on each Next tap and passed to the request. It is reassigned on every
     * submit, so nothing carries over between taps through this field.
     */
    private List<String> userAnswerList = new ArrayList<>();
    private FeedbackAdapter5_23_3 sub6_5_3Adapter;
    private RadioGroup radioGroup;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private TextView tvInstruction;
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Map taken from the adapter on each option-two submit. Its values are compared with the
     * string "true" to find a selection, and key "12" holds the free text or "false".
     */
    private HashMap<String, String> mSelecetdImageHashMap = new HashMap<>();
    /**
     * Last free text sent with option two. It is kept so a later submit without text can strip it
     * from the answer list.
     */
    private String newVal = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_23_3);

        // Must run before the listeners below are attached, because radioGroup, btnNext and the
        // other views are only looked up inside init; session is also created there and is read by
        // the request.
        init();
        // Reset on every creation because the flag is static and would otherwise keep the value
        // from an earlier visit to this screen.
        textVal = false;

        try {

            // Lookup order: the "SubModule" extra if present; otherwise the "UUID" value in the
            // NEXTUUID preferences, defaulting to empty. Missing extras and an extra bundle
            // without that key both fall back the same way.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedpreferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedpreferences.getString("UUID", "");
                }
            }

            // The "UNLOCK" id skips the start request, so no question or adapter is loaded for it.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    moduleSixStartFeedbak(subMobId, "start", userAnswerList); //Start Event Data
                else
                    AlertDialogManager.showDialog(this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));

            }
        } catch (Exception e) {
            // Any failure while resolving the id or sending the start event is only printed, and
            // the screen stays open with no question loaded.
            e.printStackTrace();
        }



        // The flag defaults to true, so the source event fires on the first visit only; the lines
        // below store false in the same preferences file for every later visit.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_23_3", true))
            new FireBaseCustomEvents().generateModuleSourceEvent(this);

        SharedPreferences.Editor editor_track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor_track.putBoolean("L3TRACK5_23_3", false);
        editor_track.apply();


        // Switches the layout between the two options. Option one hides the list and the free-text
        // field and clears its text. Option two shows the list and shows the field only if the
        // adapter has asked for text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons are checked here so a change that leaves neither button checked
                // alters nothing.
                if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                    if (rbtnOpt1.isChecked()) {
                        recyclerview.setVisibility(View.GONE);
                        tvInstruction.setVisibility(View.GONE);
                        tvQuestionOptions.setVisibility(View.VISIBLE);
                        etOtherOne.setVisibility(View.GONE);
                        etOtherOne.setText("");
                    } else if (rbtnOpt2.isChecked()) {
                        recyclerview.setVisibility(View.VISIBLE);
                        tvInstruction.setVisibility(View.VISIBLE);
                        tvQuestionOptions.setVisibility(View.GONE);
                        if (textVal) etOtherOne.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Submit handler. It validates according to the chosen option, builds the answer list and
        // sends it with event "answer".
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show the connection dialog instead of sending.
                if (isConnected())
                    try {

                        // While flg is false, a request is pending or the submodule has finished,
                        // so the tap does nothing.
                        if (flg) {

                            if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {

                                if (rbtnOpt1.isChecked()) {
                                    // If the start reply never arrived, sub6_5_3Adapter is still
                                    // null; the exception is caught by the empty catch below,
                                    // nothing is sent and flg stays true.
                                    userAnswerList = sub6_5_3Adapter.getSelectedList();

                                    HashMap<String, String> mHashMap = new HashMap<>();
                                    for (int i = 0; i < mResultList.size(); i++) {
                                        mHashMap.put(String.valueOf(mResultList.get(i).getStatementid()), "false");
                                        Log.e("ojlvdfolbjgfb", " IN LOOP " + mHashMap);
                                    }

                                    for (int i = 0; i < userAnswerList.size(); i++) {
                                        Log.e("ojlvdfolbjgfb", " 1111**1111 " + userAnswerList.get(i));
                                    }

                                    Log.e("ojlvdfolbjgfb", " POST CALL IF YES " + mHashMap);

                                    // The list is rebuilt here, so the answer sent for option one
                                    // is always the one-element list ["a"], whatever the adapter
                                    // reported.
                                    userAnswerList = new ArrayList<>();

                                    Log.e("ojlvdfolbjgfb", " POST CALL IF YES SIZE= " + userAnswerList.size());

                                    userAnswerList.add("a");
                                    // Cleared before the call so repeated taps during the request
                                    // are ignored; every reply path except "submodule finish" sets
                                    // it back to true.
                                    flg = false;
                                    moduleSixStartFeedbak(subMobId, "answer", userAnswerList);

                                }


                                if (rbtnOpt2.isChecked()) {
                                    // Both the map and the list come from the adapter on each tap,
                                    // so they reflect the rows selected at this moment.
                                    mSelecetdImageHashMap = sub6_5_3Adapter.getSelectedImageHashMap();
                                    userAnswerList = sub6_5_3Adapter.getSelectedList();


                                    for (int i = 0; i < userAnswerList.size(); i++) {
                                        Log.e("ojlvdfolbjgfb", " 2222**2222 " + userAnswerList.get(i));
                                    }

                                    Log.e("ojlvdfolbjgfb", "Above IF " + mSelecetdImageHashMap.get(true));

                                    // At least one map value must be the string "true"; otherwise
                                    // a warning is shown and nothing is sent.
                                    if (mSelecetdImageHashMap.containsValue("true")) {

                                        // textVal is true only after the adapter has called
                                        // onClickListGetQueId with true, and in that case free
                                        // text is required.
                                        if (textVal) {
                                            // Whitespace-only input counts as empty after trim, so
                                            // "   " raises the required-answer error.
                                            if (etOtherOne.getText().toString().trim().equals("")) {
                                                etOtherOne.setError(getString(R.string.msgAnsRequired));
                                                flg = true;

                                                Log.e("ojlvdfolbjgfb", "Errrrrrrrr " + mSelecetdImageHashMap);
                                            } else if (CommonUtility.wordsCounter6_5_3(etOtherOne.getText().toString().trim())) {


                                                // The trimmed text is stored under key "12" in the
                                                // adapter's map.
                                                mSelecetdImageHashMap.put("12", etOtherOne.getText().toString().trim());

                                                Log.e("ojlvdfolbjgfb", " POST CALL 1111 " + String.valueOf(mSelecetdImageHashMap));


                                                // The sent list is the adapter's selections followed
                                                // by the marker "b" and the text. For example,
                                                // selections [x, y] with text "my view" give [x, y,
                                                // "b", "my view"].
                                                userAnswerList.add("b");
                                                userAnswerList.add(etOtherOne.getText().toString().trim());
                                                // Remembered so a later submit without text can
                                                // remove this exact string from the list.
                                                newVal = etOtherOne.getText().toString().trim();

                                                for (int i = 0; i < userAnswerList.size(); i++) {
                                                    Log.e("ojlvdfolbjgfb", " 4444**4444 " + userAnswerList.get(i));
                                                }
                                                flg = false;
                                                moduleSixStartFeedbak(subMobId, "answer", userAnswerList);

                                            } else {
                                                // The word counter rejected the text, so the field
                                                // shows an error and the gate is reopened for
                                                // another try.
                                                flg = true;
                                                etOtherOne.setError(getString(R.string.valid_wordsss));
                                            }
                                        } else {
                                            // Without required text, key "12" is set to "false"
                                            // instead of holding an answer.
                                            mSelecetdImageHashMap.put("12", "false");

                                            Log.e("ojlvdfolbjgfb", " POST CALL 3333 " + String.valueOf(mSelecetdImageHashMap));

                                            // The list is read from the adapter again before the
                                            // markers are removed.
                                            userAnswerList = sub6_5_3Adapter.getSelectedList();


                                            for (int i = 0; i < userAnswerList.size(); i++) {
                                                Log.e("ojlvdfolbjgfb", " 5555**5555 " + userAnswerList.get(i));
                                                Log.e("ojlvdfolbjgfb", " 6666**6666 " + etOtherOne.getText().toString().trim());

                                            }


                                            // Removes the first "b" and the first copy of the last
                                            // sent text. For example, [x, "b", "hello"] with
                                            // newVal "hello" becomes [x], so only selections are
                                            // sent.
                                            userAnswerList.remove("b");
                                            if (!newVal.equals("")) {
                                                if (userAnswerList.contains(newVal)) {

                                                    userAnswerList.remove(newVal);
                                                }
                                            }

                                            for (int i = 0; i < userAnswerList.size(); i++) {
                                                Log.e("ojlvdfolbjgfb", " 3333**3333 " + userAnswerList.get(i));
                                                Log.e("ojlvdfolbjgfb", " 3333**33333 " + newVal);
                                            }

                                            flg = false;
                                            moduleSixStartFeedbak(subMobId, "answer", userAnswerList);
                                        }
                                    } else {
                                        // Option two was chosen, but no row in the map is marked
                                        // "true".
                                        flg = true;
                                        Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                                    }


                                }
                            } else {
                                // Neither radio button is checked.
                                flg = true;
                                Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                else
                    AlertDialogManager.showDialog(L3SubModule5_23_3.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
            }

        });
    }

    /**
     * Shows the logo and an up arrow with no title. The up arrow is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up every view and sets a vertical list with dividers. The instruction text is set once
     * here and shown only while option two is selected.
     */
    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        btnNext = findViewById(R.id.btnNext);
        chkOther = findViewById(R.id.chkOther);
        etOtherOne = findViewById(R.id.etOtherOne);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestionOptions = findViewById(R.id.tvQuestionOptions);

        radioGroup = findViewById(R.id.radioGroup);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        tvInstruction = findViewById(R.id.tvInstruction);

        tvInstruction.setText(getString(R.string.beforeEndLine6_3I));


        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule5_23_3.this);
    }

    /**
     * Views come first because initToolbar and the listeners in onCreate use them, and initOther
     * creates the session that each request needs for its token.
     */
    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * Only a loss of connection shows the dialog, and any exception from showing it is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected)
            try {
                AlertDialogManager.showDialog(L3SubModule5_23_3.this,
                        getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));

            } catch (Exception e) {

            }
    }


    //Service Call
    private void moduleSixStartFeedbak(String submoduleid, String event, List<String> useranswer) {

        // "start" sends an MData body whose answer is an empty string. Every other event sends an
        // MFeedback6_5_3Body carrying the answer list. Both are wrapped in an MResult.
        try {
            MResult mResult = new MResult();
            MFeedback6_5_3Body mFeedbackInput = new MFeedback6_5_3Body();
            MData mData = new MData();

            if (event.equals("start")) {
                mData.setSubmoduleid(submoduleid);
                mData.setUseranswer("");
                mData.setEvent(event);
                mResult.setBody(mData);

            } else {
                mFeedbackInput.setSubmoduleid(submoduleid);
                mFeedbackInput.setUseranswer(useranswer);
                mFeedbackInput.setEvent(event);
                mResult.setBody(mFeedbackInput);
            }

            // Token read from the session created in initOther; the request fails here if init has
            // not run.
            String strToken = session.getUserDetails();

            APIService service = APIService.getInstance(this);

            // Asynchronous call: the answer is handled in the callback, so flg stays false between
            // sending and the reply.
            service.mcqWithOptionM5(strToken, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    try {
                        // Maps the JSON reply into the common reply type. A failure here goes to
                        // the catch below, which reopens the gate and shows a retry toast.
                        SubModul2_6McqCommon mSubModul2_6McqCommon = (SubModul2_6McqCommon) convertToClass(result, SubModul2_6McqCommon.class);

                        // Only a true status is acted on, and only the two messages below. Any
                        // other message or a false status reopens the gate so Next can be tried again.
                        if (mSubModul2_6McqCommon.isStatus()) {
                            // A null message would throw inside the switch and also end in the
                            // catch below.
                            switch (mSubModul2_6McqCommon.getMessage()) {
                                case "submodule started":

                                    // Reopens the gate so the first answer can be sent.
                                    flg = true;
                                    getResultData = mSubModul2_6McqCommon.getData();

                                    // The reply's list replaces the current one before the
                                    // question text, the statement text and the adapter are built
                                    // from it.
                                    mResultList = getResultData.getStatementlist();

                                    // Below API 24 the one-argument fromHtml is used; from API 24
                                    // on, the legacy flag gives the same parsing.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                                        tvQuestion.setText(Html.fromHtml(getString(R.string.part3) + " - " + getResultData.getQuestion()));
                                    else
                                        tvQuestion.setText(Html.fromHtml(getString(R.string.part3) + " - " + getResultData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));


                                    // Each statement is followed by a blank line. For example, "A"
                                    // and "B" give "A\n\nB\n\n" in the statement text shown for
                                    // option one.
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < mResultList.size(); i++) {
                                        builder.append(mResultList.get(i).getStatement() + "\n\n");
                                    }
                                    Log.e("dskjnvhjknk", "" + builder);

                                    tvQuestionOptions.setText(builder);

                                    tvQuestionOptions.setVisibility(View.VISIBLE);

                                    // Must follow the list replacement, because the adapter is
                                    // built from mResultList.
                                    prepareRecyclerView();

                                    break;
                                // flg is not reset here, so Next stays inert after moving on.
                                case "submodule finish":

                                    getResultData = mSubModul2_6McqCommon.getData();

                                    // Records the source label that the next screen reads from the
                                    // NEXTSOURCE preferences.
                                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor next = sharedpreferences.edit();
                                    next.putString("SOURCE", "module 5.23.4");
                                    next.apply();

                                    Intent intent = new Intent(L3SubModule5_23_3.this, L3SubModule5_23_4.class);
                                    // The next id is saved both in preferences and as an extra,
                                    // matching the two lookup paths at the start of onCreate, so
                                    // the next screen can find it either way.
                                    SharedPreferences sharedpreferencesUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedpreferencesUUID.edit();
                                    edit.putString("UUID", getResultData.getNextuuid());
                                    edit.apply();
                                    intent.putExtra("SubModule", getResultData.getNextuuid());
                                    // This screen is not finished here and stays below the next
                                    // one.
                                    startActivity(intent);

                                    break;

                                default:
                                    flg = true;
                                    break;

                            }
                        } else {
                            flg = true;
                        }

                    } catch (Exception ex) {
                        // A malformed response ends here with a retry toast, and flg is reset.
                        flg = true;
                        ex.printStackTrace();
                        Log.e("Exception Out", " : " + ex.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    Log.e("cdnmwcbhjwebfhbwe", "**** " + errorMsg);
                    // Transport or server errors go to the shared response handler, and flg is
                    // reset so Next can be tried again.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_3.this, errorMsg);
                }
            });


        } catch (Exception ex) {
            // Catches failures while building or sending the request, such as a missing session,
            // and shows a retry toast; flg keeps whatever value the caller set.
            ex.printStackTrace();
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    //Menu Event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handed to a shared back-navigation dialog and consumed by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            com.welrevia.common.utilities.AlertDialogManager.backPressedL3(L3SubModule5_23_3.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Mobile device back button is ignored
    @Override
    public void onBackPressed() {
    }

    //Recycler View setup
    private void prepareRecyclerView() {
        // Sets up the list again once data has arrived. The view cache holds up to one view per
        // statement, so rows scrolled off screen come back without being rebound.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setItemViewCacheSize(mResultList.size());

        sub6_5_3Adapter = new FeedbackAdapter5_23_3(mResultList, this);

        // An empty statement list creates the adapter but leaves the list without one, so option
        // two shows no rows.
        if (mResultList.size() != 0)
            recyclerview.setAdapter(sub6_5_3Adapter);
    }

    /**
     * Called by the adapter. True shows the field and makes text required on submit; false hides
     * it, clears it and drops the requirement, whichever radio option is selected.
     */
    @Override
    public void onClickListGetQueId(boolean isGone) {

        Log.e("dsbvkhfkuv", " ***** VAL *****" + isGone);

        if (isGone) {
            etOtherOne.setVisibility(View.VISIBLE);
            textVal = true;
        } else {
            etOtherOne.setVisibility(View.GONE);
            etOtherOne.setText("");
            textVal = false;
        }
    }

    //Material Edittext Condition check
    private void textChangeEvent(final MaterialEditText editText) {
        // Attaches a watcher that shows a red helper message when the word counter rejects the
        // text, and clears the message otherwise.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks the text before the edit is applied, so a non-empty old value shows the
                // red message until onTextChanged checks the new text.
                if (!editText.getText().toString().equals("")) {
                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);

                } else {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // After each edit, the word counter alone decides between the blue empty helper
                // text and the red message.
                if (CommonUtility.wordsCounter6_5_3(editText.getText().toString())) {
                    editText.setHelperText("");
                    editText.setHelperTextColor(Color.BLUE);
                } else {
                    editText.setHelperText(getString(R.string.valid_wordsss));
                    editText.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


}
