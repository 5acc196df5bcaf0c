/*
 * Runs a screen where the user picks statements from a list the server sends and, with the "other"
 * box checked, types free-text entries so that picks and texts together make five answers.
 * onCreate calls init (initOther, then initViews, then initToolbar), takes the submodule id from
 * the "SubModule" extra or the "NEXTUUID" preference, and calls getStatementList, whose reply
 * fills the RecyclerView through prepareRecyclerView. The adapter holds the selection, and
 * onClickListGetSize and the checkbox listener show only as many of the five text fields as there
 * are open slots. The Next button builds answerMap from picks and texts. At exactly five entries
 * it calls sendStatementList, which on success records progress in SharedPreferences and opens
 * SubModule2_1_2.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.Sub2_1_1Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnClick2_1_1Item;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.assignment.MBody;
import com.belberex.leveltwo.model.moduleone.baseline2.MBaseLine2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Data;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MBody2_1_2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Question;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule2_1_1 extends BaseActivity implements OnClick2_1_1Item, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnStartDragListener {

    private RecyclerView recyclerview;
    private TextView tvInstruction;
    private Button btnNext;
    private CheckBox chkOther;
    /**
     * Five free-text fields for "other" answers. How many are visible depends on how many
     * statements are picked, so picks plus texts can reach five but not go past it.
     */
    private MaterialEditText etOtherOne, etOtherTwo, etOtherThree, etOtherFour, etOtherFive;

    /**
     * Statements from the "ok" reply to the start request. Its size also sets how many row views
     * the RecyclerView caches.
     */
    private List<Question> statementList;
    /**
     * Data from the latest successful reply. After the submit it supplies the next submodule id
     * that is stored and passed on.
     */
    private Data mData;
    /**
     * Submodule id sent with both the load and the submit requests. The value "UNLOCK" skips the
     * initial load entirely.
     */
    private String subMobId;

    //Validation
    private List<Question> selectedCheckedList;
    /**
     * Static, so one value is shared by every instance of this activity and outlives it. The
     * checkbox listener sets it, and it is only logged here.
     */
    private static boolean isCheckedButton;
    /**
     * Last pick count passed to onClickListGetSize.
     */
    private int listSize;
    /**
     * Free texts that passed the word check on the latest Next click. It is cleared at the start
     * of each click and whenever the box is unchecked or the adapter reports the box unchecked.
     */
    private List<String> otherSelectedCheckedList = new ArrayList<>();
    /**
     * Static holders for trimmed field texts. onClickListGetSize writes them when at least one
     * visible field has text.
     */
    private static String strOtherOne, strOtherTwo, strOtherThree, strOtherFour, strOtherFive;

    //Other
    private SessionManager session;
    /**
     * Null until a start reply is handled. Until then, both listeners use an empty list in place
     * of the adapter's selection.
     */
    private Sub2_1_1Adapter sub2_1_1Adapter;
    /**
     * Answer payload keyed "1", "2", … with picks first and free texts after them. It is rebuilt
     * on every Next click.
     */
    private HashMap<String, String> answerMap = new HashMap<>();
    private String strImgUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_1_1);


        // init must run before the listeners below are attached and before getStatementList,
        // because it assigns every widget and the session that supplies the authorization value.
        init();

        //Init Popup
        SharedPreferences prefInit = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The instruction popup appears on every open until sendStatementList stores 1 under this
        // key after a successful submit. The default of 0 means a first visit always shows it.
        int INIT_FLAG_POPUP2_1_1 = prefInit.getInt("L2POPUP_FLAG2_1_1", 0);
        if (INIT_FLAG_POPUP2_1_1 != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
        }


        // This preference holds the next-submodule id that sendStatementList saves after a
        // successful submit.
        SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
        // Any exception in this block is swallowed, so the listener setup after it still runs.
        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras, or without a "SubModule" extra, the id falls back to the stored one,
            // with the getString default when nothing was stored yet.
            if (bundle == null) {
                subMobId = prefUUID.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    subMobId = prefUUID.getString("UUID", "");
                }
            }

            // The "UNLOCK" id loads nothing, so the list stays empty and the adapter stays null.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getStatementList(subMobId, "start");
                    //OPEN SOURCE MODULE  FCM
                    SharedPreferences prefopenSourceModule = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // With the default of true, the source event fires on the first connected
                    // open. The flag is then written false, so later opens skip the event.
                    boolean value2_1_1 = prefopenSourceModule.getBoolean("L2TRACK2_1_1", true);
                    if (value2_1_1) {//FCM A TO Z HISTORY
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editPopup2_1_1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editPopup2_1_1.putBoolean("L2TRACK2_1_1", false);
                    editPopup2_1_1.apply();
                } else {
                    // When offline, only a disconnect dialog is shown and no statements are
                    // requested.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }


        } catch (Exception e) {
        }

        chkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                // The current selection is re-read on every toggle, so the number of fields shown
                // matches the picks made so far.
                selectedCheckedList = sub2_1_1Adapter != null ? sub2_1_1Adapter.getSeletedList() : new ArrayList<Question>();
                if (b) {//Check
                    isCheckedButton = true;
                    Log.e("sdkjcbvkhsfbvjdf", "isCheckedButton in CheckChange = " + isCheckedButton);
                    // Five picks leave no open slot, so the box is unchecked at once. That
                    // re-enters this listener with b false, which hides and empties every field.
                    if (selectedCheckedList.size() == 5) {
                        chkOther.setChecked(false);
                        Log.e("sdkjcbvkhsfbvjdf", "You have Choosen 5 statements");
                    } else {
                        // Shows 5 minus the pick count fields; for example, 2 picks make fields
                        // one to three visible. This branch only turns fields on, and
                        // onClickListGetSize hides extra fields when the count later changes.
                        switch (selectedCheckedList.size()) {
                            case 0:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                etOtherThree.setVisibility(View.VISIBLE);
                                etOtherFour.setVisibility(View.VISIBLE);
                                etOtherFive.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                etOtherThree.setVisibility(View.VISIBLE);
                                etOtherFour.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                etOtherThree.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                etOtherOne.setVisibility(View.VISIBLE);
                                etOtherTwo.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                etOtherOne.setVisibility(View.VISIBLE);
                                break;
                            // A count above five hides every field while the box stays checked.
                            default:
                                etOtherOne.setVisibility(View.GONE);
                                etOtherTwo.setVisibility(View.GONE);
                                etOtherThree.setVisibility(View.GONE);
                                etOtherFour.setVisibility(View.GONE);
                                etOtherFive.setVisibility(View.GONE);
                        }
                    }
                } else {//Not Check
                    // Unchecking discards all typed text, so from then on only picks count toward
                    // the five answers.
                    isCheckedButton = false;
                    otherSelectedCheckedList.clear();
                    Log.e("sdkjcbvkhsfbvjdf", " ==**== " + otherSelectedCheckedList.size());
                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);
                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");

                }
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read fresh from the adapter, and both collections are rebuilt
                // from scratch, so an earlier click leaves no stale entries.
                selectedCheckedList = sub2_1_1Adapter != null ? sub2_1_1Adapter.getSeletedList() : new ArrayList<Question>();
                answerMap.clear();
                otherSelectedCheckedList.clear();
                try {
                    Log.e("svjfbd", "etOtherOne val = " + etOtherOne.getText().toString());
                    // Each non-blank field is kept only if wordsCounter2_1_1 accepts its text. A
                    // rejected field gets an error and is left out of the count, which can make
                    // the total fall short of five.
                    if (!etOtherOne.getText().toString().trim().equals("")) {
                        if (!CommonUtility.wordsCounter2_1_1(etOtherOne.getText().toString())) {
                            etOtherOne.setError(getString(R.string.valid_wordss));
                        } else {
                            otherSelectedCheckedList.add(etOtherOne.getText().toString());
                        }
                    }
                    if (!etOtherTwo.getText().toString().trim().equals("")) {
                        if (!CommonUtility.wordsCounter2_1_1(etOtherTwo.getText().toString())) {
                            etOtherTwo.setError(getString(R.string.valid_wordss));
                        } else {
                            otherSelectedCheckedList.add(etOtherTwo.getText().toString());
                        }
                    }
                    if (!etOtherThree.getText().toString().trim().equals("")) {
                        if (!CommonUtility.wordsCounter2_1_1(etOtherThree.getText().toString())) {
                            etOtherThree.setError(getString(R.string.valid_wordss));
                        } else {
                            otherSelectedCheckedList.add(etOtherThree.getText().toString());
                        }
                    }
                    if (!etOtherFour.getText().toString().trim().equals("")) {
                        if (!CommonUtility.wordsCounter2_1_1(etOtherFour.getText().toString())) {
                            etOtherFour.setError(getString(R.string.valid_wordss));
                        } else {
                            otherSelectedCheckedList.add(etOtherFour.getText().toString());
                        }
                    }
                    if (!etOtherFive.getText().toString().trim().equals("")) {
                        if (!CommonUtility.wordsCounter2_1_1(etOtherFive.getText().toString())) {
                            etOtherFive.setError(getString(R.string.valid_wordss));
                        } else {
                            otherSelectedCheckedList.add(etOtherFive.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The sum of picks and accepted texts decides below whether the texts are used at
                // all.
                Log.e("sdkjcbvkhsfbvjdf", "LIST SIZE SUM = " + (otherSelectedCheckedList.size() + selectedCheckedList.size()));
                if (otherSelectedCheckedList != null) {
                    // Free texts are added only when they exactly complete five answers. For
                    // example, 3 picks and 2 accepted texts give keys "1" to "3" for question ids
                    // and "4" and "5" for the texts.
                    if (otherSelectedCheckedList.size() + selectedCheckedList.size() == 5) {
                        for (int i = 0; i < selectedCheckedList.size(); i++) {
                            answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                        }
                        Log.e("sdkjcbvkhsfbvjdf", "1111 HASHMAP values = " + String.valueOf(answerMap));
                        for (int i = 0; i < otherSelectedCheckedList.size(); i++) {
                            // answerMap.size() + 1 continues the numbering after the pick keys, so
                            // each text gets the next free key.
                            answerMap.put(String.valueOf(answerMap.size() + 1), String.valueOf(otherSelectedCheckedList.get(i)));
                        }
                        Log.e("sdkjcbvkhsfbvjdf", "2222 HASHMAP values = " + String.valueOf(answerMap));
                    } else {
                        // Any other sum keeps only the picks. 5 picks plus 1 text still posts the
                        // 5 question ids and ignores the text, while 4 picks alone give 4 entries
                        // and fail the size check below.
                        for (int i = 0; i < selectedCheckedList.size(); i++) {
                            answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                        }
                        Log.e("sdkjcbvkhsfbvjdf", "3333 HASHMAP values = " + String.valueOf(answerMap));
                    }
                    Log.e("sdkjcbvkhsfbvjdf", "4444 HASHMAP = " + String.valueOf(answerMap));

                } else {
                    for (int i = 0; i < selectedCheckedList.size(); i++) {
                        answerMap.put(String.valueOf(i + 1), String.valueOf(selectedCheckedList.get(i).getQuestionid()));
                    }
                    Log.e("sdkjcbvkhsfbvjdf", "5555 HASHMAP values = " + String.valueOf(answerMap));
                }


                // Exactly five entries are required to submit. Any other count shows a warning
                // toast and sends nothing.
                if (answerMap.size() == 5) {
                    Log.e("sdkjcbvkhsfbvjdf", " POST CALL " + String.valueOf(answerMap));
                    sendStatementList(subMobId, "givestmt", answerMap);
                } else {
                    Log.e("sdkjcbvkhsfbvjdf", " select item ");
                    Toasty.warning(SubModule2_1_1.this, getString(R.string.msgSelectOptionWarn), Toast.LENGTH_SHORT, true).show();
                }
            }
        });


        textChangeEvent(etOtherOne);
        textChangeEvent(etOtherTwo);
        textChangeEvent(etOtherThree);
        textChangeEvent(etOtherFour);
        textChangeEvent(etOtherFive);

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean checkValidation() {
        // Returns false without checking anything. This screen's validation happens in the Next
        // button listener.
        return false;
    }

    @Override
    public void initOther() {
        TextView tvTitleId = (TextView) findViewById(R.id.tvTitleId);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleId.setText(getString(R.string.M2_2_1));
        tvTitle.setText(getString(R.string.M2_2_1T));

        // disable softkeyboard keypad default
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();


        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(SubModule2_1_1.this);


        // The user details this session returns are sent as the authorization argument of every
        // request made here.
        session = new SessionManager(this);

    }

    @Override
    public void initViews() {


        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        tvInstruction.setVisibility(View.VISIBLE);
        tvInstruction.setText(getString(R.string.M2_1_1I));


        btnNext = (Button) findViewById(R.id.btnNext);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        chkOther = (CheckBox) findViewById(R.id.chkOther);

        etOtherOne = (MaterialEditText) findViewById(R.id.etOtherOne);
        etOtherTwo = (MaterialEditText) findViewById(R.id.etOtherTwo);
        etOtherTwo = (MaterialEditText) findViewById(R.id.etOtherTwo);
        etOtherThree = (MaterialEditText) findViewById(R.id.etOtherThree);
        etOtherFour = (MaterialEditText) findViewById(R.id.etOtherFour);
        etOtherFive = (MaterialEditText) findViewById(R.id.etOtherFive);


    }

    @Override
    public void init() {

        // The order matters: initOther creates the session, initViews binds the widgets, and
        // initToolbar sets up the action bar.
        initOther();
        initViews();
        initToolbar();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.onAttach returns, so string lookups
        // on this screen go through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Any exception from showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    //Get
    private void getStatementList(String subMobId, String event) {
        // Wraps the submodule id and event in MResult, passes the session's user details as
        // authorization, and handles the reply asynchronously. The progress bar shown first is
        // dismissed at the start of both callbacks.
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String authorization = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_1_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module2 module = RetroFitClient.getClientLevel2().create(Module2.class);
            // Retrofit calls back on the main thread, so the callbacks can update views and start
            // dialogs directly.
            module.getStatements(authorization, "APP", mResult).enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String message = response.body().getMessage();
                            // Only the "ok" message fills the list. Any other message in a
                            // successful reply is ignored without feedback.
                            if (message.equals("ok")) {
                                mData = response.body().getData();
                                statementList = new ArrayList<>();
                                statementList = mData.getQuestions();
                                // Any exception in this try, including one from
                                // prepareRecyclerView for a missing question list, ends in the
                                // retry toast.
                                prepareRecyclerView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // Error bodies are decoded into MBaseLine2 with the converter from
                        // RetroFitClient.getClient(), and their message goes to the shared
                        // response handler. A body that cannot be decoded shows the retry toast.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            MBaseLine2 error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_1_1.this, error.getMessage());
                            } catch (IOException e) {
                                Toasty.error(SubModule2_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    // On a network failure or timeout, a timeout message is shown with the
                    // application context and the progress bar is dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Post
    private void sendStatementList(String subMobId, String event, HashMap<String, String> answerMap) {
        // Posts the answers with the same getStatements call as the load, so the reply arrives as
        // MStatementsRoot. The event value and MBody2_1_2 carrying answerMap set this request
        // apart.
        try {
            MBody2_1_2 mBody = new MBody2_1_2();
            mBody.setSubmoduleid(subMobId);
            mBody.setEvent(event);
            mBody.setAnswer(answerMap);
            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String authorization = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_1_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module2 module = RetroFitClient.getClientLevel2().create(Module2.class);
            module.getStatements(authorization, "APP", mResult).enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String message = response.body().getMessage();
                            // Progress is recorded only on the "statements stored" message. Any
                            // other message leaves the user on this screen with no feedback.
                            if (message.equals("statements stored")) {
                                mData = response.body().getData();

                                SharedPreferences prefNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor putUUID = prefNext.edit();
                                // The saved id is what onCreate falls back to when it is opened
                                // without a "SubModule" extra.
                                putUUID.putString("UUID", mData.getNextuuid());
                                putUUID.apply();

                                //Put Source Module
                                SharedPreferences prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor putSource = prefSource.edit();
                                // Marks the source as module 2.1.2 for later screens reading
                                // "NEXTSOURCE".
                                putSource.putString("SOURCE", "module 2.1.2");
                                putSource.apply();

                                //Init Popup
                                SharedPreferences prefPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor putPopup = prefPopup.edit();
                                // Stops the instruction popup in onCreate from showing again.
                                putPopup.putInt("L2POPUP_FLAG2_1_1", 1);
                                putPopup.apply();


                                // The next screen gets the same next id as an extra. finish then
                                // takes this screen off the back stack, so the submitted set
                                // cannot be reopened with back navigation.
                                Intent i = new Intent(SubModule2_1_1.this, SubModule2_1_2.class);
                                i.putExtra("PAUSE_PLAY", "PAUSE");
                                i.putExtra("SubModule", mData.getNextuuid());
                                startActivity(i);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // Decoded error messages go to the shared handler. Undecodable bodies show
                        // the retry toast.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MBaseLine2> converter = RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                            MBaseLine2 error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_1_1.this, error.getMessage());
                            } catch (IOException e) {
                                Toasty.error(SubModule2_1_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void prepareRecyclerView() {
        // Runs once per successful start reply. Calling it again would add another divider
        // decoration on top of the first.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Caching as many row views as there are statements keeps off-screen rows from being
        // recycled and rebound while scrolling.
        recyclerview.setItemViewCacheSize(statementList.size());

        // The adapter is created even for an empty list, so getSeletedList can be called, but it
        // is attached only when there are statements.
        sub2_1_1Adapter = new Sub2_1_1Adapter(statementList, this);
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_1_1Adapter);
        }
    }

    @Override
    public void onBackPressed() {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Local selections and answers are cleared before AlertDialogManager.backPressedL2 is
            // called.
            if (selectedCheckedList != null)
                selectedCheckedList.clear();
            if (otherSelectedCheckedList != null)
                otherSelectedCheckedList.clear();
            if (answerMap != null)
                answerMap.clear();
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void textChangeEvent(final MaterialEditText etchange) {
        // Adds a watcher that shows a red word-limit hint when wordsCounter2_1_1 rejects the text,
        // and an empty blue hint when it accepts it.
        etchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The old text is judged here only by whether it is empty. onTextChanged runs in
                // the same edit and overwrites the hint from the new text, so the final hint
                // follows the latest content.
                if (!etchange.getText().toString().equals("")) {
                    etchange.setHelperText(getString(R.string.valid_wordss));
                    etchange.setHelperTextColor(Color.RED);
                } else {
                    etchange.setHelperText("");
                    etchange.setHelperTextColor(Color.BLUE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This check decides the final hint shown after each keystroke.
                if (CommonUtility.wordsCounter2_1_1(etchange.getText().toString())) {
                    etchange.setHelperText("");
                    etchange.setHelperTextColor(Color.BLUE);
                } else {
                    etchange.setHelperText(getString(R.string.valid_wordss));
                    etchange.setHelperTextColor(Color.RED);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClickListGetSize(int listCount) {
        listSize = listCount;
        Log.e("sdkjcbvkhsfbvjdf", "******VAR LIST Size = " + listSize);
        Log.e("sdkjcbvkhsfbvjdf", "******VAR BOOLEAN = " + isCheckedButton);
        // With the box unchecked, only the collections are reset in the else branch, and field
        // visibility is left as the checkbox listener set it.
        if (chkOther.isChecked()) {
            switch (listSize) {
                case 0:
                    Log.e("SHOWLIST POSITION", " **0000 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);
                    etOtherThree.setVisibility(View.VISIBLE);
                    etOtherFour.setVisibility(View.VISIBLE);
                    etOtherFive.setVisibility(View.VISIBLE);

                    // Errors appear only when every visible field is blank. One filled field is
                    // enough to copy all visible texts into the static holders.
                    if (etOtherOne.getText().toString().trim().equals("") && etOtherTwo.getText().toString().trim().equals("") && etOtherThree.getText().toString().trim().equals("") && etOtherFour.getText().toString().trim().equals("") && etOtherFive.getText().toString().trim().equals("")) {
                        etOtherOne.setError("Required");
                        etOtherTwo.setError("Required");
                        etOtherThree.setError("Required");
                        etOtherFour.setError("Required");
                        etOtherFive.setError("Required");

                    } else {
                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();
                        strOtherThree = etOtherThree.getText().toString().trim();
                        strOtherFour = etOtherFour.getText().toString().trim();
                        strOtherFive = etOtherFive.getText().toString().trim();
                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 0 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 0 = " + strOtherTwo);
                        Log.e("sdkjcbvkhsfbvjdf", "******strThree Size 0 = " + strOtherThree);

                    }
                    break;
                case 1:
                    Log.e("SHOWLIST POSITION", " **1111 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);
                    etOtherThree.setVisibility(View.VISIBLE);
                    etOtherFour.setVisibility(View.VISIBLE);

                    if (etOtherOne.getText().toString().trim().equals("") && etOtherTwo.getText().toString().trim().equals("") && etOtherThree.getText().toString().trim().equals("") && etOtherFour.getText().toString().trim().equals("")) {
                        etOtherOne.setError("Required");
                        etOtherTwo.setError("Required");
                        etOtherThree.setError("Required");
                        etOtherFour.setError("Required");

                    } else {
                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();
                        strOtherThree = etOtherThree.getText().toString().trim();
                        strOtherFour = etOtherFour.getText().toString().trim();

                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 1 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 1 = " + strOtherTwo);
                        Log.e("sdkjcbvkhsfbvjdf", "******strThree Size 1 = " + strOtherThree);

                    }

                    // With one pick, four slots remain, so field five is hidden and its text
                    // dropped, which keeps it out of the next Next click.
                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");
                    break;
                case 2:
                    Log.e("SHOWLIST POSITION", " **2222 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);
                    etOtherThree.setVisibility(View.VISIBLE);

                    if (etOtherOne.getText().toString().trim().equals("") && etOtherTwo.getText().toString().trim().equals("") && etOtherThree.getText().toString().trim().equals("")) {
                        etOtherOne.setError("Required");
                        etOtherTwo.setError("Required");
                        etOtherThree.setError("Required");

                    } else {
                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();
                        strOtherThree = etOtherThree.getText().toString().trim();

                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 2 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 2 = " + strOtherTwo);
                        Log.e("sdkjcbvkhsfbvjdf", "******strThree Size 2 = " + strOtherThree);

                    }

                    // With two picks, fields four and five are hidden and emptied, leaving three
                    // slots.
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");

                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");
                    break;
                case 3:
                    Log.e("SHOWLIST POSITION", " **3333 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);
                    etOtherTwo.setVisibility(View.VISIBLE);

                    if (etOtherOne.getText().toString().trim().equals("") && etOtherTwo.getText().toString().trim().equals("")) {
                        etOtherOne.setError("Required");
                        etOtherTwo.setError("Required");

                    } else {
                        strOtherOne = etOtherOne.getText().toString().trim();
                        strOtherTwo = etOtherTwo.getText().toString().trim();

                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 3 = " + strOtherOne);
                        Log.e("sdkjcbvkhsfbvjdf", "******strTwo Size 3 = " + strOtherTwo);

                    }

                    // With three picks, only fields one and two stay, and the other three are
                    // hidden and emptied.
                    etOtherThree.setVisibility(View.GONE);
                    etOtherThree.setText("");

                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");

                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");
                    break;
                case 4:
                    Log.e("SHOWLIST POSITION", " **4444 " + listSize);
                    etOtherOne.setVisibility(View.VISIBLE);

                    // With four picks, one slot remains, so field one alone gets the blank check.
                    if (!etOtherOne.getText().toString().trim().equals("")) {
                        strOtherOne = etOtherOne.getText().toString().trim();
                        Log.e("sdkjcbvkhsfbvjdf", "******strOne Size 4 = " + strOtherOne);

                    } else {
                        etOtherOne.setError("Required");
                    }
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherTwo.setText("");

                    etOtherThree.setVisibility(View.GONE);
                    etOtherThree.setText("");

                    etOtherFour.setVisibility(View.GONE);
                    etOtherFour.setText("");

                    etOtherFive.setVisibility(View.GONE);
                    etOtherFive.setText("");

                    break;
                // Five picks fill every slot. Unchecking the box re-runs the checkbox listener,
                // and all fields are hidden and emptied.
                case 5:
                    Log.e("SHOWLIST POSITION", " **5555 " + listSize);

                    if (listSize == 5) {
                        Log.e("SHOWLIST POSITION", " **Already Selected 5 Statements ");
                        chkOther.setChecked(false);
                        etOtherOne.setVisibility(View.GONE);
                        etOtherTwo.setVisibility(View.GONE);
                        etOtherThree.setVisibility(View.GONE);
                        etOtherFour.setVisibility(View.GONE);
                        etOtherFive.setVisibility(View.GONE);
                        etOtherOne.setText("");
                        etOtherTwo.setText("");
                        etOtherThree.setText("");
                        etOtherFour.setText("");
                        etOtherFive.setText("");

                    }

                    chkOther.setChecked(false);
                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);
                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");
                    break;
                default:
                    // Any count above five or below zero is handled the same way as five.
                    chkOther.setChecked(false);
                    etOtherOne.setVisibility(View.GONE);
                    etOtherTwo.setVisibility(View.GONE);
                    etOtherThree.setVisibility(View.GONE);
                    etOtherFour.setVisibility(View.GONE);
                    etOtherFive.setVisibility(View.GONE);
                    etOtherOne.setText("");
                    etOtherTwo.setText("");
                    etOtherThree.setText("");
                    etOtherFour.setText("");
                    etOtherFive.setText("");
            }
        } else {
            // Leftover free texts and answers are dropped, so the next Next click rebuilds them
            // from the picks alone.
            otherSelectedCheckedList.clear();
            answerMap.clear();
            Log.e("sdkjcbvkhsfbvjdf", "******333333333333");

        }

    }
}
