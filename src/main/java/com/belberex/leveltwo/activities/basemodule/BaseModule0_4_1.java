/*
 * A three-option multiple-choice quiz screen that gets its questions from the server and sends
 * back the chosen answers. In onCreate the submodule id is taken from the "SubModule" extra or
 * from the stored "NEXTUUID" value, and a "start" request fetches the questions. Each Next tap
 * saves the chosen letter in ansMap under the question id and moves to the next question. On the
 * last question it sends an "answer" request with the whole map. Both requests go through
 * moduleZeroMcqStartAnswer, whose callback either fills the question list or opens a popup leading
 * to BaseModule0_4_2.
 */
package com.belberex.leveltwo.activities.basemodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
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
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.BaseModule;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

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

public class BaseModule0_4_1 extends BaseActivity implements ActivityInitializer {
    private CardView cvMcq;
    private ScrollView svMcq;
    private TextView tvQuestion;
    private TextView tvPrevNext;
    private RadioGroup radioGroup1;
    private Button btnNext;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3;
    /**
     * Sent as the submodule id for both the start and the answer request; the value "UNLOCK" stops
     * the start request from being sent at all.
     */
    private String subMobId = "";
    private TextView tvInstruction;
    /**
     * Holds the letter "a", "b" or "c" for the checked radio button, by position, just before it
     * is put into ansMap.
     */
    private String optionToSubmit = "";
    private SessionManager session;
    private MMcqTestData mMcqData;
    /**
     * Starts empty and is replaced by the server's result list on an "ok" reply; while empty, the
     * guard in the Next handler shows a try-again dialog instead of indexing into it.
     */
    private List<MMcqTestData> mMcqTestDataList= new ArrayList<>();
    /**
     * Maps each question id, as a string, to its chosen letter; answering the same id again
     * overwrites the earlier letter, so the map holds one entry per question.
     */
    private HashMap<String,String> ansMap = new HashMap<>();
    /**
     * Zero-based position in mMcqTestDataList of the question on screen; only the Next handler
     * advances it.
     */
    private int questionIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module0_4_1);
        // Must run first: the button listener set further down and the request's session token
        // both need the views and session that init creates.
        init();

        try {
            Bundle extras = getIntent().getExtras();
            // The intent extra wins; the stored "NEXTUUID" value, which the "your answer stored"
            // reply writes, is used when there are no extras or the extra is missing.
            if (extras == null) {
                SharedPreferences s = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = s.getString("UUID","");
            }else {
                subMobId = extras.getString("SubModule");
                if(subMobId == null){
                    SharedPreferences s = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = s.getString("UUID","");
                }
            }

            SharedPreferences sp = getApplicationContext().getSharedPreferences("INIT_POPUP",Context.MODE_PRIVATE);
            int i = sp.getInt("POPUP_FLAGL0_4_1",0);
            // The intro popup keeps appearing on each visit until the flag becomes 1, which
            // happens only when an "ok" reply loads the questions.
            if (i != 1){
                MitraDialogs.instructionPopup(BaseModule0_4_1.this,getString(R.string.msgSuchana),getString(R.string.beforeBaseLine2));
            }
            Log.e("Module",":"+subMobId);
            // With "UNLOCK" no questions are fetched, so the list stays empty and Next only
            // reaches the try-again guard.
            if(!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleZeroMcqStartAnswer(subMobId,"start");
                } else {
                    AlertDialogManager.showDialog(BaseModule0_4_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {e.printStackTrace();}

        SharedPreferences prefTrackSource = getApplicationContext().getSharedPreferences(
                "TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false right after, so the source event fires
        // only on the first creation of this screen while app data is kept.
        boolean isNewSource = prefTrackSource.getBoolean("L2TRACK0_4_1",true);
        if (isNewSource) {FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents(); fireBaseCustomEvents.generateModuleSourceEvent(this);}
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK0_4_1",false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap, even when the tap only advances locally
                // without a request.
                if (isConnected()){
                    // With nothing checked, a dialog is shown and neither ansMap nor questionIndex
                    // changes.
                    if(!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(BaseModule0_4_1.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) { e.printStackTrace();}
                    }
                    else {
                        if (rbtnOpt1.isChecked()){
                            optionToSubmit = "a";
                        }
                        else if (rbtnOpt2.isChecked()){
                            optionToSubmit = "b";
                        }
                        else if (rbtnOpt3.isChecked()){
                            optionToSubmit = "c";
                        }
                        // Covers taps before the questions have loaded: with an empty list, index
                        // 0 >= size 0 stops here.
                        if (mMcqTestDataList == null || questionIndex >= mMcqTestDataList.size()) {
                            AlertDialogManager.showDialog(BaseModule0_4_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            return;
                        }
                        // The answer is stored before the finish check, so the last question's
                        // letter is already in ansMap when the map is submitted.
                        ansMap.put( String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                        // The finish state is read from the button text, which setMcqData sets on
                        // the last question; with 5 questions, showing index 4 sets the text, and
                        // the next tap submits instead of advancing.
                        if(btnNext.getText().toString().equals(getString(R.string.msgFinishExam))){
                            // The submit uses subMobId, the id the questions were started
                            // with.
                            String uuid = subMobId;
                            moduleZeroMcqStartAnswer(uuid,"answer");
                        }else {
                            svMcq.fullScroll(View.FOCUS_UP);
                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            // Clearing the check lets the next question start with no option
                            // selected, so the empty-selection check applies to it too.
                            radioGroup1.clearCheck();
                            questionIndex++;
                            setMcqData();
                        }
                    }
                }else {
                    AlertDialogManager.showDialog(BaseModule0_4_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /*===============================================================
                       Base Activity Method
  ================================================================*/

    @Override
    public boolean checkValidation() {
        // Always false; the Next handler does its own selection check.
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is handled in onOptionsItemSelected, which is the only exit path from this
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        // Two instruction strings are joined with a newline into a single text view.
        tvInstruction.setText(getString(R.string.M0_04AI)+"\n"+getString(R.string.M0_4AI));
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        // The instance is not kept; the Next handler reads ActivityLayoutAnimation.slideLeft
        // statically.
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first, so the session exists before anything that needs the token.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Left empty so the hardware back key does nothing; leaving goes through the toolbar up arrow
     * and its confirmation dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(BaseModule0_4_1.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*===================================================================================
                                   Other Methods
  ==================================================================================*/

    private void setMcqData(){
        // Switches the button to the finish label when questionIndex reaches size - 1; the label
        // is never changed back on this screen.
        if ((mMcqTestDataList.size() -1) == questionIndex){
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        // Shows a one-based number through CommonUtility.convertNumbers, so index 0 is displayed
        // as question 1.
        tvPrevNext.setText(CommonUtility.convertNumbers((String.valueOf(questionIndex+1))));
        // The two-argument Html.fromHtml only exists from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        }else {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(),Html.FROM_HTML_MODE_LEGACY));
        }
        // Options are read by position 0 to 2, matching the letters a, b and c in the Next
        // handler; a list with fewer than three options throws IndexOutOfBoundsException.
        List<MMcqOption> optionList = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(optionList.get(0).getValue());
        rbtnOpt2.setText(optionList.get(1).getValue());
        rbtnOpt3.setText(optionList.get(2).getValue());
    }

    /**
     * Builds an MMcqBody wrapped in an MResult and posts it with the session's bearer token and
     * "APP". A progress bar is shown until either callback dismisses it. Retrofit's enqueue runs
     * the call asynchronously and delivers the callbacks on the main thread.
     */
    private void moduleZeroMcqStartAnswer(String SubModuleId,String  event){
        try{
            final MMcqBody mMcqBody = new MMcqBody();
            // A "start" body carries only the submodule id and event; any other event also sends
            // the current ansMap.
            if (!event.equals("start")){
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(SubModuleId);
            mMcqBody.setEvent(event);
            final MResult model = new MResult();
            model.setBody(mMcqBody);

            String bearerToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            BaseModule baseModule = RetroFitClient.getClientLevel2().create(BaseModule.class);
            Call<MMcqTest> call = baseModule.moduleZeroBaselineTest2(bearerToken,"APP",model);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful HTTP reply whose status is false, or whose message matches
                    // neither case, only dismisses the progress bar.
                    if (response.isSuccessful()) {
                        try {
                            if(response.body().isStatus()) {
                                String message = response.body().getMessage();
                                switch (message) {
                                    case "ok":
                                        mMcqData=response.body().getData();
                                        // questionIndex is not reset here; the start request is
                                        // sent only from onCreate, where it is still 0.
                                        mMcqTestDataList = mMcqData.getResult();
                                        SharedPreferences s = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = s.edit();
                                        // Marks the intro popup as seen so onCreate skips it on
                                        // later visits.
                                        editor.putInt("POPUP_FLAGL0_4_1", 1);
                                        editor.apply();
                                        setMcqData();
                                        break;
                                    case "your answer stored":
                                        mMcqData=response.body().getData();
                                        // Stores the next source label and, under the same
                                        // "NEXTUUID" key this screen falls back to, the next
                                        // submodule id returned by the server.
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                        editor1.putString("SOURCE", "module 0.4.2");
                                        editor1.apply();

                                        SharedPreferences s1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = s1.edit();
                                        editor2.putString("UUID", mMcqData.getNextuuid());
                                        editor2.apply();
                                        // The next id is also passed to the popup, which forwards
                                        // it as the "SubModule" extra of the next screen.
                                        instructionPopup(BaseModule0_4_1.this,getString(R.string.msgSuchana),getString(R.string.M0_4BI),mMcqData.getNextuuid());
                                        break;
                                }
                            }
                        }  catch (Exception e) {
                            // Reached also when response.body() is null, since the resulting
                            // NullPointerException lands here.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed into MMcqTest with the converter of
                        // getClient(), and its message is passed to
                        // ResponseConstants.handleCommonResponces; an IOException while parsing
                        // shows a try-again dialog instead.
                        Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                        MMcqTest error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(BaseModule0_4_1.this,error.getMessage());
                        } catch (IOException eAPI) {
                            AlertDialogManager.showDialog(BaseModule0_4_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    // Covers transport failures such as timeouts or no route, where no HTTP reply
                    // arrived.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });

        }catch (Exception e){
            // Catches failures while building or enqueueing the request, before any callback can
            // run.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Non-cancelable dialog whose only button opens BaseModule0_4_2 with subID as the "SubModule"
     * extra. It then finishes this activity, so back from the next screen does not return to the
     * quiz.
     */
    public void instructionPopup(Context context,String title, String msg,final String subID){
        View view = View.inflate(context,R.layout.layput_instructions_popup,null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(title);
        TextView tvMsg = view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            tvMsg.setText(Html.fromHtml(msg));
        }else {
            tvMsg.setText(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY));
        }
        Button btn = view.findViewById(R.id.btnOk);
        btn.setText(context.getString(R.string.ms_continue));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(BaseModule0_4_1.this,BaseModule0_4_2.class);
                intent.putExtra("SubModule",subID);
                startActivity(intent);
                finish();
            }
        });
        // The window exists once create() has run, so the animation and transparent background are
        // set before show().
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }


}
