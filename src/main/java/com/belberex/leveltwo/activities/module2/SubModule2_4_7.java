/*
 * Runs one screen of a two-option multiple-choice quiz that is loaded from a server and shown one
 * question at a time. onCreate works out a submodule id and sends a "start" request through
 * moduleOneMcqStartAnswer. The "ok" reply fills mMcqTestDataList with the unanswered questions,
 * and setMcqData shows the one at index i. Next maps the checked radio button to a letter, and
 * checkMcq grades it locally and opens a right or wrong dialog. That dialog's OK button sends an
 * "answer" request. A "your answer stored" reply moves i and cnt forward, and "exam finish" stores
 * the next id and opens SubModule2_4_8. The fields i, cnt and optionToSubmit are shared by the
 * click handlers and the network callbacks, all of which run on the main thread.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Through ActivityInitializer, init() calls initOther, initToolbar and initViews in that order,
 * and onCreate calls it before touching any view field.
 */
public class SubModule2_4_7 extends BaseActivity implements ActivityInitializer {
    private AlertDialog alert;

    private ScrollView svMcq;
    private CardView cvMcq;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private RadioGroup radioGroup1;
    private Button btnNext;
    private TextView tvPrevNext;

    /**
     * Holds the data part of the latest "ok" or "exam finish" response; "exam finish" reads the
     * next submodule id from it.
     */
    private MMcqTestData mMcqTestData;

    /**
     * Stays "" until Next maps the checked button to "a" or "b", and is reset to "" after the
     * server stores an answer.
     */
    private String optionToSubmit = "";
    private String subMobId = "";
    private SessionManager session;
    /**
     * Only unanswered questions are appended here, on each "ok" response, and nothing in this
     * class clears the list.
     */
    private List<MMcqTestData> mMcqTestDataList =new ArrayList<>();
    /**
     * i indexes the current question in mMcqTestDataList and cnt is the 1-based number shown to
     * the user. For example, if the server returns 5 questions and the first 2 are already
     * answered, cnt becomes 3 and the list holds 3 entries, so i=0 is shown as question 3.
     */
    private int i=0, cnt = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_4_7);
        // Must run before the listener below is set, because initViews assigns btnNext and the
        // radio buttons.
        init();


        try {
            String subData;
            // The id comes from the "SubModule" extra when present. With no extras, or no such
            // extra, it falls back to the "UUID" entry of the NEXTUUID preferences, which defaults
            // to "".
            Bundle extras = this.getIntent().getExtras();
            if (extras == null) {
                SharedPreferences uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subData = uuid.getString("UUID", "");
                subMobId = subData;
            } else {
                subData = extras.getString("SubModule");
                if (subData==null)
                {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subData = sp.getString("UUID", "");
                    subMobId = subData;

                }
                else{
                    subMobId = subData;
                }
            }
            // For "UNLOCK" no start request is sent, so the list stays empty and checkMcq returns
            // without showing a dialog.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId,"start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {}


        /*FireBASE Screen Tracking*/
        SharedPreferences trackingPrefs =  getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The flag defaults to true, so the event fires only while TRACKSOURCE has no false value
        // under this key; the lines below then write false, so later openings skip it.
        boolean track = trackingPrefs.getBoolean("L2TRACK2_4_7", true);
        if (track) {
            FireBaseCustomEvents firebaseEvent = new FireBaseCustomEvents();
            firebaseEvent.generateModuleSourceEvent(SubModule2_4_7.this);
        }

        SharedPreferences.Editor trackingEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        trackingEditor.putBoolean("L2TRACK2_4_7", false);
        trackingEditor.apply();
        /*FireBASE Screen Tracking <<= End=>>*/


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    // With nothing checked, a prompt is shown and no grading or request takes
                    // place.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()){
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_7.this,getString(R.string.dialog_title) , getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (rbtnOpt1.isChecked()) {
                        // These letters are compared with getRightanswer() in checkMcq and sent as
                        // the user option in the "answer" request.
                        optionToSubmit = "a";
                        checkMcq();
                    } else if (rbtnOpt2.isChecked()) {
                        optionToSubmit = "b";
                        checkMcq();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Enabling home-as-up makes the toolbar arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        radioGroup1 = findViewById(R.id.radioGroup1);
        btnNext = findViewById(R.id.btnNext);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
    }

    @Override
    public void initOther() {
        // The session must exist before any request, because moduleOneMcqStartAnswer reads the
        // auth token from it.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation starts SubModule2_4Navigation explicitly and finishes this screen instead
        // of relying on the back stack.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, SubModule2_4Navigation.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the entry at index i and expects at least two options. When the list is empty or i has
     * reached its size, get throws; from the response handler, the catch there turns that into the
     * timeout message.
     */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));
        List<MMcqOption> mMcqOptions = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(mMcqOptions.get(0).getValue());
        rbtnOpt2.setText(mMcqOptions.get(1).getValue());
    }

    /**
     * Grading happens on the device against the stored right answer before anything is sent. The
     * guard covers an empty or exhausted list, and each dialog's OK button then submits the
     * answer.
     */
    private void checkMcq() {
        Log.e("OPTIONS", optionToSubmit);
        if (i >= mMcqTestDataList.size()) return;
        if (mMcqTestDataList.get(i).getRightanswer().equals(optionToSubmit)) {
            rightAnswerDialog(mMcqTestDataList.get(i).getDescription());
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(mMcqTestDataList.get(i).getDescription());
            Log.e("222222", "ok");
        }
    }


    /**
     * A "start" body carries only the submodule id and event. Any other event also carries the
     * question id at index i and optionToSubmit, so i must still point at the graded question when
     * this is called.
     */
    private void moduleOneMcqStartAnswer(String subBoId, String event) {
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();

            if (!event.equals("start")) {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(i).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }

            mMcqTestBody.setSubmoduleid(subBoId);
            mMcqTestBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);

            String token = session.getUserDetails();

            // The progress bar is dismissed in onResponse and in onFailure, so it closes whichever
            // way the call ends.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 requestInterface = RetroFitClient.getClientLevel2().create(Module2.class);
            final Call<MMcqTest> call = requestInterface.moduleTwoOptionsMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // When status is false nothing follows apart from closing the progress
                            // bar.
                            if (response.body().isStatus()) {
                                // Messages other than the three cases below are ignored.
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mMcqTestData = response.body().getData();
                                        List<MMcqTestData> mMcqTestDataArrayList = mMcqTestData.getResult();
                                        Log.e("MUserData", " : " + mMcqTestDataArrayList.size());

                                        // This loop's i is a local variable that hides the field,
                                        // so the field index is left unchanged while copying.
                                        for (int i = 0; i < mMcqTestDataArrayList.size(); i++) {
                                            MMcqTestData mMcqTestData = new MMcqTestData();

                                            // Only unanswered questions are queued; answered ones advance the counter
                                            if (mMcqTestDataArrayList.get(i).getAnswer() == null) {
                                                mMcqTestData.setQuestionid((mMcqTestDataArrayList.get(i).getQuestionid()));

                                                mMcqTestData.setOptions(mMcqTestDataArrayList.get(i).getOptions());

                                                mMcqTestData.setRightanswer(mMcqTestDataArrayList.get(i).getRightanswer());
                                                mMcqTestData.setDescription(mMcqTestDataArrayList.get(i).getDescription());

                                                mMcqTestDataList.add(mMcqTestData);
                                            }
                                            else {
                                                cnt++;
                                            }
                                        }
                                        setMcqData();
                                        break;
                                    // After a stored answer the selection is cleared, the card
                                    // slides and scrolls to the top, and both counters advance. If
                                    // i now equals the list size, setMcqData throws and the catch
                                    // below shows the timeout message.
                                    case "your answer stored":
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        optionToSubmit = "";
                                        i++;
                                        cnt++;
                                        setMcqData();
                                        break;
                                    // The next id is written to NEXTUUID and also passed as the
                                    // "SubModule" extra. SubModule2_4_8 therefore gets it either
                                    // way, and the "UUID" entry is updated for any later fallback.
                                    case "exam finish":
                                        mMcqTestData = response.body().getData();
                                        SharedPreferences sourceSp = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor eSource = sourceSp.edit();
                                        eSource.putString("SOURCE", "module 2.4.8.1");
                                        eSource.apply();

                                        // Records progress value 8 for the 2.4 submodule list
                                        // through SharedPrefSingleton before moving on.
                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_7.this, 8);

                                        Intent intt = new Intent(SubModule2_4_7.this, SubModule2_4_8.class);
                                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor e = sp.edit();
                                        e.putString("UUID", mMcqTestData.getNextuuid());
                                        e.apply();
                                        intt.putExtra("PAUSE_PLAY", "PAUSE");
                                        intt.putExtra("SubModule", mMcqTestData.getNextuuid());
                                        startActivity(intt);
                                        finish();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from a null body or data, an empty list, or a missing
                            // option all end up here as the generic timeout message.
                            Log.e("Exception Out", " : " + e.toString());
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                        }
                    } else {
                        // The error body is parsed into the same MMcqTest shape, and its message
                        // is handed to ResponseConstants as a response code. A conversion
                        // IOException falls back to the timeout message.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest mMcqTest;
                            try {
                                mMcqTest = converter.convert(response.errorBody());
                                String responseCode = mMcqTest.getMessage();
                                ResponseConstants.handleCommonResponces(SubModule2_4_7.this, responseCode);
                            } catch (IOException e) {
                                AlertDialogManager.messageTimeOut(getApplicationContext());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Network or parsing failure: the call is logged, the timeout message shown
                    // and the progress bar closed.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Covers failures while building the request, such as reading mMcqTestDataList at an
            // index i that is out of range.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    // Right Answer Dialog
    public void rightAnswerDialog(String serverResponse) {
        // Builds a non-cancelable dialog that shows the question's description from the server, so
        // pressing OK is the only way to continue.
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.layout_right_answer_popup, null);
        //Configure the dialog's layout
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_7.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvHead = dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView tvlblMessage = dialogView.findViewById(R.id.tvlblMessage);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        tvlblMessage.setText(serverResponse);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // After dismissal the connection and selection are checked again. The answer is
                // then sent with the id stored under NEXTUUID rather than subMobId.
                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()){
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_7.this,getString(R.string.dialog_title) , getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subData = sp.getString("UUID", "");
                        moduleOneMcqStartAnswer(subData,"answer");
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Window animation and transparent background are set on the dialog window before show().
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //Display the dialog
        alert.show();
    }

    // Wrong Answer Dialog
    public void wrongAnswerDialog(String serverResponse) {
        // Follows the same flow as the right-answer dialog with a different heading. A wrong
        // answer is still submitted, and once the server stores it the next question appears.
        LayoutInflater li = LayoutInflater.from(this);
        View dialogView = li.inflate(R.layout.layout_wrong_answer_popup, null);

        //Configure the dialog's layout
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_7.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        TextView tvlblMessage = dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        tvlblMessage.setText(serverResponse);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked()){
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_7.this,getString(R.string.dialog_title) , getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // As with the right answer, the submodule id is read again from the
                        // NEXTUUID preferences, where "" is the default.
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subData = sp.getString("UUID", "");
                        moduleOneMcqStartAnswer(subData,"answer");
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //Display the dialog
        alert.show();
    }

}
