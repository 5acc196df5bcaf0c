/*
 * Runs a quiz screen that shows one multiple-choice question at a time for a sub-module and posts
 * each choice to a level-two Retrofit endpoint. On create it works out the sub-module id and sends
 * a "start" event. Each press of Next sends the picked letter with the UUID saved from the last
 * response. The server's message decides the next step: show the first question, advance to the
 * next one, or finish and hand off to SubModule1_3. Progress is kept in the SharedPreferences keys
 * NEXTUUID/UUID and NEXTSOURCE/SOURCE, which are read and rewritten after every response.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubModule1_2 extends BaseActivity implements ActivityInitializer {


    /**
     * subMobId is the id used only for the "start" request; optionToSubmit holds the letter "a" to
     * "d" set by the Next handler and read when an "answer" body is built, keeping the last letter
     * between presses.
     */
    private String subMobId = "", optionToSubmit = "";

    private SessionManager session;
    private TextView tvInstruction, tvQuestion, tvPrevNext;
    private AlertDialog alert;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2, rbtnOpt3, rbtnOpt4;

    private Button btnNext;
    private CardView cvMcq;
    private ScrollView svMcq;

    //for logic purpuse
    private MMcqData mMcqData;
    /**
     * Question number shown in tvPrevNext, set from the SOURCE preference on each response; it
     * stays 0 until a SOURCE value matches one of the known keys.
     */
    private int id_2 = 0;
    //******************* Activity init ******************************** //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run after the layout is set, since every findViewById in initViews depends
        // on it, and before the Next listener below is attached to btnNext.
        setContentView(R.layout.activity_karn_shodha1_2);
        init();
        //******* Initial instruction flag code **************
        final SharedPreferences initSubModInst = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The flag defaults to 0, so the instruction popup appears on every visit until a start
        // response arrives while SOURCE is "module 1.2.1", which stores 1 here.
        final int flagMod1_2 = initSubModInst.getInt("L2POPUP_FLAG1_2", 0);
        if (!(flagMod1_2==1)) {
            MitraDialogs.instructionPopup(SubModule1_2.this, getString(R.string.msgSuchana), getString(R.string.M1_2INew) + getString(R.string.beforeMcq));
        }
        //****** Sub-Module id
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, or extras lacking "SubModule", the id falls back to the UUID saved
            // by an earlier response, or to "" if none was saved.
            if (extras == null) {
                final SharedPreferences getSubmoduleId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = getSubmoduleId.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    final SharedPreferences getSubmoduleId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = getSubmoduleId.getString("UUID", "");
                }
            }
            Log.e("Module", ":" + subMobId);
            // The value "UNLOCK" skips the start request, so no question is loaded on this path;
            // without a connection, an alert is shown and nothing is requested.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleOneMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //@@@@@@@@@@@@@@@@@@@@@@@  Fire Base -- Source Tracking  @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        SharedPreferences getTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // Defaults to true, so the source event fires only until the lines below store false,
        // which they do on every create.
        if (getTrackSource.getBoolean("L2TRACK1_2", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(SubModule1_2.this);
        }
        SharedPreferences setTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setTrackSource.edit();
        editor.putBoolean("L2TRACK1_2", false);
        editor.apply();
        //&&&&&&&&&&&&&   Button Listeners &&&&&&&&&&&&&&&&&&&&&&&&&&
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the connection check and the radio check come before any request, so a
                // press offline or with nothing selected only shows a dialog.
                if (isConnected()) {
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked() || rbtnOpt3.isChecked() || rbtnOpt4.isChecked()) {
                        // Maps the checked radio button to a letter, e.g. the third button gives
                        // "c"; the outer check ensures one branch always matches.
                        if (rbtnOpt1.isChecked()) {
                            optionToSubmit = "a";
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                        } else if (rbtnOpt4.isChecked()) {
                            optionToSubmit = "d";
                        }
                        final SharedPreferences Message = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Answers use the UUID saved from the previous response, not subMobId, so
                        // each submission carries the id the server sent with the question now on
                        // screen.
                        String uudId_Send = Message.getString("UUID", "");
                        moduleOneMcqStartAnswer(uudId_Send, "answer");
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule1_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }


    @Override
    public void initToolbar() {
        // The up arrow enabled here produces the android.R.id.home item that onOptionsItemSelected
        // sends to the level-two back dialog.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.M1_2I)));
        } else {
//            For API 24 or later, you must now specify the FROM_HTML_MODE_LEGACY flag to keep the same behavior.
            tvInstruction.setText(Html.fromHtml(getString(R.string.M1_2I), Html.FROM_HTML_MODE_LEGACY));
        }
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = findViewById(R.id.rbtnOpt4);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule1_2.this);
        new ActivityLayoutAnimation(SubModule1_2.this);
    }

    @Override
    public void init() {
        // initOther runs first so session exists before any request reads user details; initViews
        // fills the view fields that setMcqData and the Next listener rely on.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; nothing on this screen calls it.
        return false;
    }

    // Back On Press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is intercepted; every other item goes to the default handling.
        if (android.R.id.home == item.getItemId()) {
            AlertDialogManager.backPressedL2(SubModule1_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //******************* Set the MCQ Data ******************************** //

    private void setMcqData() {
        // Shows the current id_2 after passing it through CommonUtility.convertNumbers, so the
        // counter must be updated before this method is called.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
//            For API 24 or later, you must now specify the FROM_HTML_MODE_LEGACY flag to keep the same behavior.
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // Reads exactly the first four options onto the four radio buttons; any extra options are
        // ignored, and fewer than four throws, which the response handler's catch turns into a
        // try-again toast.
        List<MMcqOption> options = mMcqData.getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
        rbtnOpt3.setText(options.get(2).getValue());
        rbtnOpt4.setText(options.get(3).getValue());

    }

    //******************* Module1.2 MCQ start/answer  ******************************** //

    private void moduleOneMcqStartAnswer(String subModuleId,String event) {
        try {
            MMcqBody mMcqBody = new MMcqBody();
            // A start request sends an empty answer; an answer request sends the letter stored by
            // the Next handler.
            if(event.equals("start")){
                mMcqBody.setUseranswer("");
            }else{
                mMcqBody.setUseranswer(optionToSubmit);
            }
            mMcqBody.setEvent(event);
            mMcqBody.setSubmoduleid(subModuleId);

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            String authUser = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClientLevel2();
            Module1 module1 = retrofit.create(Module1.class);
            // Both events go to the same startModuleOneMcq call, passing the session user details,
            // the literal "APP", and the body wrapped in MResult.
            Call<MMcqCommon> callStartModule = module1.startModuleOneMcq(authUser, "APP", mResult);
            callStartModule.enqueue(new Callback<MMcqCommon>() {
                @Override
                public void onResponse(@NonNull Call<MMcqCommon> call, @NonNull Response<MMcqCommon> response) {
                    // The progress bar is dismissed before the response is inspected, so it closes
                    // on every outcome, including an unsuccessful status.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Nothing happens when status is false or the message matches none of
                            // the three cases, since the switch has no default.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        mMcqData = response.body().getData(); //Get data
                                        final SharedPreferences getSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        // Sets the counter from the stored SOURCE key, e.g.
                                        // "module 1.2.3" gives 3; an unknown or empty key leaves
                                        // id_2 unchanged.
                                        switch (getSource.getString("SOURCE", "")) {
                                            case "module 1.2.1":
                                                id_2 = 1;
                                                final SharedPreferences initSubModInst = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editInst = initSubModInst.edit();
                                                // Only the first question's start marks the
                                                // instruction popup as seen, so resuming at a later
                                                // question leaves the popup showing on the next
                                                // visit.
                                                editInst.putInt("L2POPUP_FLAG1_2", 1);
                                                editInst.apply();
                                                break;
                                            case "module 1.2.2":
                                                id_2 = 2;
                                                break;
                                            case "module 1.2.3":
                                                id_2 = 3;
                                                break;
                                            case "module 1.2.4":
                                                id_2 = 4;
                                                break;
                                            case "module 1.2.5":
                                                id_2 = 5;
                                                break;
                                        }
                                        setMcqData();
                                        break;
                                    case "your answer stored next question and uuid is":
                                        mMcqData = response.body().getData();  //Get data
                                        // The card animation, clearing of the selection and scroll
                                        // to top run only when new data is present.
                                        if (mMcqData != null) {
                                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                            // Clearing the group stops the previous choice from
                                            // carrying over and passing the Next handler's
                                            // selection check unanswered.
                                            radioGroup1.clearCheck();
                                            svMcq.fullScroll(View.FOCUS_UP);
                                            final SharedPreferences getSource1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editSource = getSource1.edit();
                                            // Advances counter and SOURCE together by one step,
                                            // e.g. "module 1.2.2" becomes counter 3 and SOURCE
                                            // "module 1.2.3"; "module 1.2.5" has no case, so it is
                                            // left as is.
                                            switch (getSource1.getString("SOURCE", "")) {
                                                case "module 1.2.1":
                                                    id_2 = 2;
                                                    editSource.putString("SOURCE", "module 1.2.2");
                                                    editSource.apply();
                                                    break;
                                                case "module 1.2.2":
                                                    id_2 = 3;
                                                    editSource.putString("SOURCE", "module 1.2.3");
                                                    editSource.apply();
                                                    break;
                                                case "module 1.2.3":
                                                    id_2 = 4;
                                                    editSource.putString("SOURCE", "module 1.2.4");
                                                    editSource.apply();
                                                    break;
                                                case "module 1.2.4":
                                                    id_2 = 5;
                                                    editSource.putString("SOURCE", "module 1.2.5");
                                                    editSource.apply();
                                                    break;

                                            }
                                            setMcqData();
                                        }
                                        // Saves the next question's UUID so the following Next
                                        // press submits against it.
                                        final SharedPreferences Message2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = Message2.edit();
                                        editor2.putString("UUID", mMcqData.getNextuuid());// Storing string
                                        editor2.apply(); // commit changes
                                        break;
                                    case "submodule finish":
                                        //Load the response object
                                        mMcqData = response.body().getData();
                                        // Moves SOURCE on to "module 1.3.1" and stores the
                                        // returned UUID, so the following screen starts from the
                                        // state left here.
                                        final SharedPreferences Source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor4 = Source.edit();
                                        editor4.putString("SOURCE", "module 1.3.1");
                                        editor4.apply();
                                        final SharedPreferences Message1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = Message1.edit();
                                        editor3.putString("UUID", mMcqData.getNextuuid());// Storing string
                                        editor3.apply(); // commit changes
                                        // Records completion through SharedPrefSingleton with
                                        // index 2 under "module 1" before the finish dialog is
                                        // shown.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_2.this, 2, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_2.this, "module 1.2");
                                        String msgFinish = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_3T) + " ' "
                                                + getString(R.string.msg1TO5_3Success);
                                        // Builds the message from three string resources and shows
                                        // the finish dialog, passing SubModule1_3 as the next
                                        // screen and false as its final argument.
                                        MitraDialogs.subModuleFinishDialog(SubModule1_2.this, msgFinish, SubModule1_3.class,false);
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Exception Out", " : " + ex.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Decodes the error body into MMcqCommon with the converter of
                        // RetroFitClient.getClient(), then passes its message to the shared
                        // response handler; an IOException while decoding shows a try-again dialog
                        // instead.
                        Converter<ResponseBody, MMcqCommon> converter = RetroFitClient.getClient().responseBodyConverter(MMcqCommon.class, new Annotation[0]);
                        MMcqCommon errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            //handle common responces
                            ResponseConstants.handleCommonResponces(SubModule1_2.this, errorResponse.getMessage());

                        } catch (IOException e) {

                            AlertDialogManager.showDialog(SubModule1_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqCommon> call, @NonNull Throwable t) {
                    // Network failures log the call and the error, show the timeout message and
                    // then close the progress bar.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Catches errors raised while the request is built or queued, before any callback
            // runs, and shows the same try-again toast as the response handler.
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


}
