/*
 * Runs a short two-choice quiz. On launch it asks the server to start the submodule and shows the
 * returned question. The learner's pick is judged on the device, and after they acknowledge the
 * right or wrong popup, that pick is sent to the same endpoint. The server's reply message decides
 * what happens next: a start reply fills the screen, an answer reply swaps in the next question,
 * and a finish reply opens the next screen. The position and the next question id are kept in the
 * "NEXTSOURCE"/"SOURCE" and "NEXTUUID"/"UUID" preferences, so a later launch resumes where the
 * last one stopped.
 */
package com.belberex.leveltwo.activities.module2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.subone.MVideoUrl;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The ActivityInitializer hooks are driven by init(), which onCreate calls once after the layout
 * is set. The Next button, both popups and the network callback all share mMcqData and
 * optionToSubmit.
 */
public class SubModule2_4_3 extends BaseActivity implements ActivityInitializer {

    /**
     * These widgets are bound in initViews and stay null until init() has run.
     */
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Button btnNext;
    private RadioGroup radioGroup1;
    private TextView tvPrevNext;
    private CardView cvMcq;
    private ScrollView svMcq;

    // for class purpose variable
    private String subMobId = "", src;
    /**
     * questionId is the 1-based question number shown in tvPrevNext. It is set from SOURCE on a
     * start reply and moved forward on each answer reply. It stays 0 when SOURCE matches none of
     * the cases.
     */
    private int questionId = 0, i = 0;
    /**
     * mMcqData holds the question from the latest start or answer reply. It holds the right answer
     * letter, the statement shown in the popups, the options and the next uuid.
     */
    private MMcqData mMcqData;
    /**
     * optionToSubmit is "a" for the first radio button and "b" for the second. It is cleared to ""
     * when the next question loads and is sent as the user answer.
     */
    private String optionToSubmit = "";
    private ImageView ivOptImg1, ivOptImg2;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initViews looks up every widget in it.
        setContentView(R.layout.activity_sub_module2_4_3);

        //Instances of All Widgets and Variables
        init();

        //Source of Navigation

        SharedPreferences prfs5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // src is read once and only drives the instruction popup. The response callback reads
        // SOURCE again, because answer replies rewrite it.
        src = prfs5.getString("SOURCE", "");


        // The popup appears only when SOURCE is exactly "module 2.4.3" and the stored flag is not
        // 1. The default of 0 means it shows whenever the flag was never written, and nothing in
        // this class writes it.
        if (src.equals("module 2.4.3")) {
            SharedPreferences prfs6 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
            if (prfs6.getInt("POPUP_FLAG2_4_B", 0) != 1) {
                MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.M2_4_3I));
            }
        }


        // getting intent data
        Bundle extras = null;
        // The submodule id comes from the "SubModule" extra when present. With no extras, or with
        // that key missing, it falls back to the stored UUID, which defaults to "". Example: a
        // launch with no extras after an earlier reply stored "x" starts with "x".
        try {
            extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences prefs55 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefs55.getString("UUID", "");

            } else {

                //getting uuid of mcq module
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs55 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefs55.getString("UUID", "");
                }

            }
            // For "UNLOCK", no start request is made and the screen keeps its empty layout. Any
            // exception in this block is swallowed, so onCreate still goes on to tracking and the
            // button listener.
            if (!subMobId.equals("UNLOCK")) {
                // hit api to start mcq
                if (isConnected()) {
                    moduleTwoMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {
        }

        //TRACKS ANALYTICS
        SharedPreferences prfs4 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The analytics event fires only on the first launch. The flag defaults to true and is
        // then written false unconditionally, so every later launch skips it.
        Boolean checkTrack = prfs4.getBoolean("L2TRACK2_4_3", true);
        if (checkTrack) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(SubModule2_4_3.this);
        }
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor1.putBoolean("L2TRACK2_4_3", false);
        editor1.apply();
        //TRACKS END

        // Next button on tap
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection is checked before anything else. The Next button itself never sends
                // a request: checkMcq only opens a popup, and the answer is sent from that popup's
                // OK button.
                if (isConnected()) {
                    // The letter is recorded before checkMcq, because checkMcq compares it with
                    // the right answer.
                    if ((!rbtnOpt1.isChecked()) && (!rbtnOpt2.isChecked())) {
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (rbtnOpt1.isChecked()) {
                        optionToSubmit = "a";
                        checkMcq();
                    } else if (rbtnOpt2.isChecked()) {
                        optionToSubmit = "b";
                        checkMcq();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Up navigation is enabled here and is handled in onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        // initialize toolbar view
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // initialize all widgets
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        radioGroup1 = findViewById(R.id.radioGroup1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        btnNext = findViewById(R.id.btnNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        ivOptImg1 = findViewById(R.id.ivOptImg1);
        ivOptImg2 = findViewById(R.id.ivOptImg2);
    }

    @Override
    public void initOther() {
        // session manager instance
        session = new SessionManager(this);
        // activity layout animator
        new ActivityLayoutAnimation(SubModule2_4_3.this);
    }

    /**
     * initOther runs first so that session exists before onCreate sends the start request.
     * initViews must finish before onCreate attaches the listener to btnNext.
     */
    @Override
    public void init() {
        // initialize instances
        initOther();
        // initialize toolbar
        initToolbar();
        // initialize widgets
        initViews();
    }

    /**
     * Up opens SubModule2_4Navigation explicitly and finishes this screen rather than popping the
     * back stack. The stored SOURCE and UUID are left as they are, so reopening resumes at the
     * same question.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, SubModule2_4Navigation.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // setting mcq data in ui
    private void setMcqData() {

        // The question number is passed through CommonUtility.convertNumbers before it is
        // displayed.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionId)));

        List<MMcqOption> options = mMcqData.getOptions();

        Gson gson = new Gson();
        Type type = new TypeToken<MVideoUrl>() {
        }.getType();

        // The url field holds JSON that is parsed as MVideoUrl. The keys "a" and "b" of its image
        // map match the option letters, so each image sits with its radio button. An empty url
        // skips the images. A null url throws here, which onResponse's catch turns into the retry
        // toast.
        if (!mMcqData.getUrl().equals("")) {
            MVideoUrl mi = gson.fromJson(mMcqData.getUrl(), type);
            HashMap<String, String> mImages = mi.getImages();
            Glide.with(this).load(mImages.get("a")).into(ivOptImg1);
            Glide.with(this).load(mImages.get("b")).into(ivOptImg2);
        }

        // The reply must carry at least two options, or get() throws and ends in the same retry
        // toast. Only the first two options are ever shown.
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());


    }

    // start mcq or submit answer api
    private void moduleTwoMcqStartAnswer(String subModuleId, String event) {


        try {

            // The same body shape serves both events. "start" sends an empty user answer, and any
            // other event sends optionToSubmit.
            MMcqBody mBody = new MMcqBody();

            if (event.equals("start")) {
                mBody.setUseranswer("");
            } else {
                Log.e("Answer", optionToSubmit);
                mBody.setUseranswer(optionToSubmit);
            }

            mBody.setSubmoduleid(subModuleId);
            mBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The token comes from session, which initOther creates.
            final String token = session.getUserDetails();
            // The progress bar is shown before the call is queued. It is dismissed first thing in
            // onResponse and also in onFailure, so every server outcome closes it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_4_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 service = RetroFitClient.getClientLevel2().create(Module2.class);

            Call<MMcqCommon> call = service.moduleTwoMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqCommon>() {
                @Override
                public void onResponse(@NonNull Call<MMcqCommon> call, @NonNull Response<MMcqCommon> response) {

                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // A false status or an unmatched message does nothing beyond closing
                            // the bar. A null body throws, and the catch below shows the retry
                            // toast.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":

                                        mMcqData = response.body().getData();
                                        SharedPreferences prfs55 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String src5 = prfs55.getString("SOURCE", "");
                                        switch (src5) {
                                            case "module 2.4.3.1":
                                                questionId = 1;
                                                break;
                                            case "module 2.4.3.2":
                                                ivOptImg1.setVisibility(View.GONE);
                                                ivOptImg2.setVisibility(View.GONE);
                                                questionId = 2;
                                                break;
                                            case "module 2.4.3.3":
                                                ivOptImg1.setVisibility(View.GONE);
                                                ivOptImg2.setVisibility(View.GONE);
                                                questionId = 3;
                                                break;
                                            case "module 2.4.3.4":
                                                ivOptImg1.setVisibility(View.GONE);
                                                ivOptImg2.setVisibility(View.GONE);
                                                questionId = 4;
                                                break;

                                            case "module 2.4.3.5":
                                                ivOptImg1.setVisibility(View.GONE);
                                                ivOptImg2.setVisibility(View.GONE);
                                                questionId = 5;
                                                break;
                                        }

                                        // set data to ui
                                        setMcqData();
                                        break;
                                    case "your answer stored next question and uuid is":


                                        // An answer reply with null data changes nothing, so the
                                        // current question and its selection stay on screen.
                                        MMcqData nextData = response.body().getData();

                                        if (nextData != null) {
                                            mMcqData = nextData;

                                            optionToSubmit = "";

                                            // Clearing the group means the new question needs a
                                            // fresh pick before Next works. The images are hidden
                                            // because nothing in this class makes them visible
                                            // again.
                                            radioGroup1.clearCheck();
                                            ivOptImg1.setVisibility(View.GONE);
                                            ivOptImg2.setVisibility(View.GONE);

                                            svMcq.fullScroll(View.FOCUS_UP);
                                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);

                                            // The next uuid is stored because both popups read
                                            // NEXTUUID, not subMobId, when they submit the
                                            // following answer.
                                            SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor1.putString("UUID", mMcqData.getNextuuid());
                                            editor1.apply();

                                            SharedPreferences prfs5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            src5 = prfs5.getString("SOURCE", "");

                                            SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();

                                            switch (src5) {

                                                case "module 2.4.3.1":
                                                    questionId = 2;
                                                    editor3.putString("SOURCE", "module 2.4.3.2");
                                                    editor3.apply();
                                                    break;

                                                case "module 2.4.3.2":
                                                    questionId = 3;
                                                    editor3.putString("SOURCE", "module 2.4.3.3");
                                                    editor3.apply();
                                                    break;

                                                case "module 2.4.3.3":
                                                    questionId = 4;
                                                    editor3.putString("SOURCE", "module 2.4.3.4");
                                                    editor3.apply();
                                                    break;

                                                case "module 2.4.3.4":
                                                    questionId = 5;
                                                    editor3.putString("SOURCE", "module 2.4.3.5");
                                                    editor3.apply();
                                                    break;

                                            }

                                            setMcqData();

                                        }


                                        break;


                                    case "submodule finish":

                                        // The finish reply points SOURCE at the next submodule and
                                        // records step 4 in the module list. It then stores the
                                        // next uuid, passes that uuid as the "SubModule" extra
                                        // with PAUSE_PLAY set to "PAUSE", and closes this screen.
                                        // SOURCE is written before getNextuuid is called, so null
                                        // data still leaves SOURCE changed before the catch shows
                                        // the toast.
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor3.putString("SOURCE", "module 2.4.4.1");
                                        editor3.apply();

                                        SharedPrefSingleton.setSubModule2_4List(SubModule2_4_3.this, 4);

                                        Intent intent = new Intent(SubModule2_4_3.this, SubModule2_4_4.class);
                                        intent.putExtra("PAUSE_PLAY", "PAUSE");

                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UUID", mMcqData.getNextuuid());
                                        editor2.apply();

                                        intent.putExtra("SubModule", mMcqData.getNextuuid());
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {

                        // A non-2xx reply's error body is converted into MMcqCommon with a
                        // converter from RetroFitClient.getClient(). Its message is then passed to
                        // ResponseConstants.handleCommonResponces. If reading the body throws
                        // IOException, the generic retry dialog is shown instead.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            Converter<ResponseBody, MMcqCommon> converter = RetroFitClient.getClient().
                                    responseBodyConverter(MMcqCommon.class, new Annotation[0]);

                            MMcqCommon error;

                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_3.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                // This path covers network failures and timeouts. It shows the timeout message and
                // then closes the progress bar.
                @Override
                public void onFailure(@NonNull Call<MMcqCommon> call, @NonNull Throwable t) {

                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());

                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // This catches failures while building or queueing the request, before any callback
            // runs, and reports them with the retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    // opening right answer dialog
    public void rightAnswerDialog(String statement) {

        // The popup cannot be cancelled, so Back does not close it. OK is the only way out, and OK
        // is also what submits the answer.
        final View alertLayout = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final android.app.AlertDialog alert = new AlertDialog.Builder(this).create();

        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        Button btnOk = alertLayout.findViewById(R.id.btnOk);

        tvlblMessage.setText(statement);

        // OK dismisses the popup first, then checks the connection and the selection again. If
        // both pass, it sends "answer" with the id stored in NEXTUUID, which defaults to "". When
        // offline, the popup closes without submitting, and the learner must tap Next again to get
        // another popup.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alert.dismiss();
                // Next events
                if (isConnected()) {
                    // submit the selected answer
                    if ((!rbtnOpt1.isChecked()) && (!rbtnOpt2.isChecked())) {
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences prfs5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String mSubModuleId = prfs5.getString("UUID", "");
                        moduleTwoMcqStartAnswer(mSubModuleId, "answer");
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });


        // The animation style and the transparent window background are set before show(), so the
        // first appearance already uses them and the layout's own shape is visible.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    // checking mcq data
    private void checkMcq() {

        Log.e("OPTIONS", optionToSubmit);
        // mMcqData is loaded by an earlier start or answer response. Until then (opened offline,
        // a failed start or the UNLOCK path) there is nothing to judge, and Next does nothing.
        if (mMcqData == null) {
            return;
        }
        // Right and wrong answers are judged here against the option letter "a" or "b". Both
        // dialogs then submit the same selected answer, so judging only changes which popup is
        // shown.
        if ((mMcqData.getRightanswer().equals(optionToSubmit))) {
            rightAnswerDialog(mMcqData.getStatement());
            Log.e("111111", "ok");
        } else {
            wrongAnswerDialog(mMcqData.getStatement());
            Log.e("222222", "ok");
        }

    }


    /**
     * This differs from rightAnswerDialog only in its layout and heading. Its OK handler must stay
     * identical so that the submission does not depend on whether the pick was right.
     */
    public void wrongAnswerDialog(String statement) {
        final View alertLayout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = alertLayout.findViewById(R.id.btnOk);

        tvlblMessage.setText(statement);

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alert.dismiss();
                // Next events
                if (isConnected()) {
                    // submit the selected answer
                    if ((!rbtnOpt1.isChecked()) && (!rbtnOpt2.isChecked())) {
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences prfs5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String mSubModuleId = prfs5.getString("UUID", "");
                        moduleTwoMcqStartAnswer(mSubModuleId, "answer");
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule2_4_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });


        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * This always returns false, and nothing in this class calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
