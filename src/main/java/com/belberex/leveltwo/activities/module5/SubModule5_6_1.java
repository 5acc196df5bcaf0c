/*
 * Runs one step of a level-two module that fetches two free-text questions from the server,
 * collects an answer to each and submits them before moving on to SubModule5_6_2. onCreate
 * resolves the submodule id and, when connected, calls moduleOneMcqStartAnswer with event
 * "textque". Its response fills the two question labels. The Next button stores both trimmed
 * answers in ansMap, keyed by question id, and calls the same method with "textans". A "your
 * answer stored" reply saves the next id to preferences and opens the next screen. The question
 * list, ansMap and questionIndex are the state shared between the click handler and the network
 * callback.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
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

public class SubModule5_6_1 extends BaseActivity implements ActivityInitializer {
    Button btnNext;
    MaterialEditText etAnsQ1, etAnsQ2;
    TextView tvQuestion1, tvQuestion2;
    private SessionManager session;
    /**
     * Submodule id sent in both requests; the value "UNLOCK" suppresses the question fetch
     * entirely.
     */
    private String subMobId = "";
    private MMcqTestData mMcqData;
    /**
     * Replaced wholesale by the server's result on an "ok" reply; until then it is empty, so a
     * Next click fails on get() and lands in the click handler's catch.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Question id (as a string) to typed answer, sent as the body's answer on "textans"; a
     * repeated submit overwrites the same two keys.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Only read in this class, so the screen always uses list entries 0 and 1 for question one and
     * two.
     */
    private int questionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_6_1);
        // Must run before the rest of onCreate: initOther creates the session that the request
        // reads its header from, and initViews binds the views the listener and callback use.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, falls back to the id stored under "NEXTUUID"/"UUID", the same key
            // this class updates before opening the next step.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // The instruction popup keeps appearing until a successful "ok" question load writes 1
            // to this flag.
            if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG5_6_1", 0) != 1) {
                MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeVideo5_6_1I));
            }
            Log.e("Module", ":" + subMobId);
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "textque");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to true, so the source event fires only on the first visit; the flag is cleared
        // right after, whether or not it fired.
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK5_6", true)) {
           new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK5_6", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    try {
                        String strAns1 = etAnsQ1.getText().toString().trim();
                        String strAns2 = etAnsQ2.getText().toString().trim();
                        // Both fields must be non-empty after trim; either one blank shows the
                        // same "input answer" dialog and nothing is sent.
                        if (!strAns1.equals("")) {
                            if (!strAns2.equals("")) {
                                // Pairs the first field with entry 0's question id and the second
                                // with entry 1's.
                                ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), strAns1);
                                ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex + 1).getQuestionid()), strAns2);
                                moduleOneMcqStartAnswer(subMobId, "textans");
                            } else {
                                try {
                                    AlertDialogManager.showDialog(SubModule5_6_1.this, getString(R.string.dialog_title), getString(R.string.msgNoteInputAns));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                AlertDialogManager.showDialog(SubModule5_6_1.this, getString(R.string.dialog_title), getString(R.string.msgNoteInputAns));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule5_6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion1 = findViewById(R.id.tvQuestion1);
        tvQuestion2 = findViewById(R.id.tvQuestion2);
        etAnsQ1 = findViewById(R.id.etAnsQ1);
        etAnsQ2 = findViewById(R.id.etAnsQ2);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Builds the request body: "textque" sends only submodule id and event, any other event also
     * attaches ansMap. The body is wrapped in MResult and posted with the session's user details
     * as header and "APP" as the second argument. A progress bar stays up until onResponse or
     * onFailure dismisses it.
     */
    private void moduleOneMcqStartAnswer(String subid, String event) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            if (event.equals("textque")) {
                mMcqBody.setSubmoduleid(subid);
                mMcqBody.setEvent(event);
            } else {
                mMcqBody.setSubmoduleid(subid);
                mMcqBody.setAnswer(ansMap);
                mMcqBody.setEvent(event);
            }
            MResult langResult = new MResult();
            langResult.setBody(mMcqBody);

            String header = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // enqueue runs the call asynchronously; Retrofit on Android delivers both callbacks on
            // the main thread, so they can touch views directly.
            Call<MMcqTest> call = RetroFitClient.getClientLevel2().create(Module5.class).module5_6_1(header, "APP", langResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with status true are acted on, and the message text
                            // then picks the branch; any other message is ignored.
                            if (response.body().isStatus()) {
                                String status = response.body().getMessage();
                                switch (status) {
                                    case "ok":
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        // Fills the labels from entries 0 and 1 of the returned
                                        // list.
                                        if (mMcqTestDataList.size() > 0) {
                                            tvQuestion1.setText(mMcqTestDataList.get(questionIndex).getQuestion());
                                            tvQuestion2.setText(mMcqTestDataList.get(questionIndex + 1).getQuestion());
                                        }
                                        // Marks the instruction popup as seen so later visits skip
                                        // it.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editor.putInt("L2POPUP_FLAG5_6_1", 1);
                                        editor.apply();
                                        break;
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        // Persists the next source name and next uuid before
                                        // leaving, so the following screen can recover its id from
                                        // preferences if the extra is absent.
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 5.6.2");
                                        editor1.apply();
                                        SharedPreferences.Editor userTmpEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        userTmpEditor.putString("UUID", mMcqData.getNextuuid());
                                        userTmpEditor.apply();
                                        startActivity(new Intent(SubModule5_6_1.this, SubModule5_6_2.class).putExtra("SubModule", mMcqData.getNextuuid()));
                                        // finish removes this step from the back stack, so the
                                        // answered questions cannot be reopened by returning.
                                        finish();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        // Non-2xx replies: the error body is parsed into MMcqTest with the
                        // converter of getClient(), not getClientLevel2(), and its message goes to
                        // the shared response handler; a parse IOException shows a retry dialog
                        // instead.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> errorConverter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            try {
                                MMcqTest error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_6_1.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule5_6_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Transport failures dismiss the progress bar and show the timeout message; no
                    // retry is attempted.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Back is swallowed; the only way out is the toolbar's home item, which goes through
     * backPressedL2.
     */
    @Override
    public void onBackPressed() {
        //Don't allow back button press.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always false; nothing in this class calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
