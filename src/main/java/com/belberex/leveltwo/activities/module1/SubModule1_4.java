/*
 * Runs a two-option quiz step. On launch it posts a "start" event for a submodule id, taken from
 * the intent or the NEXTUUID preferences, then shows the returned statement, image and a JSON list
 * of sub-questions one at a time. Each Next click records "a" or "b" in a map keyed by question id
 * and opens a right or wrong dialog. That dialog's button either moves to the next question or, on
 * the last one, submits the whole map with an "answer" event. The NEXTSOURCE "SOURCE" preference
 * tracks the current step from 1.4.1 to 1.4.5 and sets stepNumber, while NEXTUUID holds the id
 * that submits go to.
 */
package com.belberex.leveltwo.activities.module1;

import android.app.AlertDialog;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqQuestions;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity that holds the quiz state between network replies and dialogs. ActivityInitializer
 * supplies the init() split that onCreate runs first.
 */
public class SubModule1_4 extends BaseActivity implements ActivityInitializer {
    private ScrollView svMcq4;
    private TextView tvPrevNext, tvQuestion, tvQue;
    private ZoomageView ivImageZoom;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Button btnNext;
    private RadioGroup radioGroup;
    private SessionManager session;
    private CardView cvMainCard, cvSubQues;

    /**
     * Current MCQ set returned by the server. Each start or next reply replaces it, and setMcqData
     * reads its statement, image URL and question JSON.
     */
    private MMcqData mMcqData;
    /**
     * Parsed sub-questions of the current set. It stays null until the first successful reply,
     * which is why the Next click returns early before then.
     */
    private List<MMcqQuestions> mMcqQuestionsList;

    /**
     * subMobId is the id sent with the start request. ansToSubmit holds the JSON of subQueAnsMap
     * and is built only when the user finishes a set. subAns is the letter picked most recently.
     */
    private String subMobId = "", ansToSubmit = "", subAns = "";
    /**
     * Answers keyed by question id, so a second put for the same id replaces the earlier letter.
     * Gson serializes this map as the user answer on the final submit.
     */
    private HashMap<String, String> subQueAnsMap = new HashMap<>();
    private Gson gson;
    /**
     * stepNumber is the step shown in the header, and it stays 0 if the stored source matches no
     * case. questionIndex is the position in mMcqQuestionsList and is reset to 0 when a new set
     * arrives.
     */
    private int stepNumber = 0, questionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module1_4);
        // init must run before everything below, because the click listener and the network call
        // use the views, gson and session it creates.
        init();

        String sourceActivity = getApplicationContext ().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE).getString ("SOURCE", "");
        // The instruction popup appears only on the first step, and only until
        // callModuleMcqResponse stores flag 1 after a successful start.
        if (sourceActivity.equals("module 1.4.1")) {
            int showCount = getApplicationContext ().getSharedPreferences("INIT_POPUP",Context.MODE_PRIVATE).getInt ("L2POPUP_FLAG1_4",0);
            if (showCount != 1) {
                MitraDialogs.instructionPopup(SubModule1_4.this, getString(R.string.msgSuchana), getString(R.string.beforeMcq1_4));
            }
        }

        try {
            // A "SubModule" intent extra takes priority. If there are no extras or the extra is
            // null, the id stored in NEXTUUID is used instead, which an earlier screen or a
            // previous next or finish reply saved.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                subMobId = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString ("UUID","");
            } else {
                subMobId = getIntent().getStringExtra("SubModule");
                if (subMobId==null) {
                    subMobId = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString ("UUID","");
                }
            }
            // For the "UNLOCK" id no start request is sent. The list then stays null and Next
            // clicks do nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected ()) {
                    moduleTwoMcqStartAnswer(subMobId,"start");
                } else {
                    AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {}

        // The source event fires only on the first open. The flag defaults to true and is set to
        // false immediately afterwards, so later launches skip it.
        if (getApplicationContext ().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE).getBoolean ("L2TRACK1_4",true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents ();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor trackMEditor = getApplicationContext ().getSharedPreferences("TRACKSOURCE",Context.MODE_PRIVATE).edit();
        trackMEditor.putBoolean ("L2TRACK1_4",false);
        trackMEditor.apply ();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMcqQuestionsList == null) return;
                if (isConnected ()) {
                    // The radio group allows a single choice, so exactly one branch below records
                    // a letter. If nothing is chosen, the prompt asks for a selection instead.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked()) {
                        if (rbtnOpt1.isChecked()) {
                            subAns = "a";
                            subQueAnsMap.put(mMcqQuestionsList.get(questionIndex).getId(), subAns);
                        } else if (rbtnOpt2.isChecked()) {
                            subAns = "b";
                            subQueAnsMap.put(mMcqQuestionsList.get(questionIndex).getId(), subAns);
                        }

                        // This is an exact string compare with the server's answer, so only a
                        // lower-case "a" or "b" matches. Both dialogs get the reason prefixed by
                        // the description label, plus the answer image URL.
                        if (mMcqQuestionsList.get(questionIndex).getAnswer().equals(subAns)) {
                            rightAnswerDialog(getString(R.string.Desc) + mMcqQuestionsList.get(questionIndex).getReason(), mMcqQuestionsList.get(questionIndex).getUrl());
                        } else {
                            wrongAnswerDialog(getString(R.string.Desc) + mMcqQuestionsList.get(questionIndex).getReason(), mMcqQuestionsList.get(questionIndex).getUrl());
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            });
    }

    /**
     * Hides the title and shows the up arrow, which onOptionsItemSelected routes to the back-press
     * dialog.
     */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initViews() {
        cvMainCard = findViewById (R.id.cvMainCard);
        cvSubQues = findViewById (R.id.cvSubQues);
        svMcq4 = findViewById (R.id.svMcq4);

        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQue = findViewById(R.id.tvQue);
        ivImageZoom = findViewById(R.id.ivImageZoom);

        radioGroup = findViewById(R.id.radioGroup);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);

        btnNext = findViewById(R.id.btnNext);
    }

    public void initOther() {
        // gson and session must exist before any submit, because the answer JSON and the auth
        // token are read from them.
        gson = new Gson();
        session = new SessionManager(SubModule1_4.this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation (this);
    }

    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    public boolean checkValidation() {
        return false;
    }

    /**
     * The up arrow goes through the level-two back-press dialog instead of finishing the activity
     * directly.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule1_4.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the screen for the current set. The header shows stepNumber through convertNumbers,
     * the statement is rendered as HTML (the legacy-mode flag is passed only from API N), and the
     * image is loaded. The question field is a JSON array string that Gson turns into the list.
     * For example, "[{...},{...}]" yields two items, and the item at questionIndex is then shown,
     * so callers must set the index first.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy"," = "+ stepNumber);
        tvPrevNext.setText (CommonUtility.convertNumbers(String.valueOf (stepNumber)));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getStatement()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getStatement(), Html.FROM_HTML_MODE_LEGACY));
        }

        loadImage(mMcqData.getUrl(), ivImageZoom);

        String str = mMcqData.getQuestion();
        Type token = new TypeToken<List<MMcqQuestions>>(){}.getType();
        mMcqQuestionsList = gson.fromJson(str, token);
        Log.e("List Size", " : " +mMcqQuestionsList.size());
        setSubQues();
    }

    /**
     * The previous choice is cleared so that each sub-question needs a fresh selection. The view
     * scrolls down to the sub-question card and slides it in. An index past the end of the list
     * throws here.
     */
    private void setSubQues() {
        radioGroup.clearCheck();
        svMcq4.fullScroll(View.FOCUS_DOWN);
        cvSubQues.startAnimation(ActivityLayoutAnimation.slideLeft);
        tvQue.setText(mMcqQuestionsList.get(questionIndex).getQuestion());
    }

    /**
     * Builds the request body, sending an empty user answer on "start" and the answer JSON
     * otherwise, and posts it with the session token and "APP". The progress bar stays up until a
     * response or a failure arrives. The reply message string decides which handler runs.
     */
    private void moduleTwoMcqStartAnswer(final String subModuleId,final String event) {
        try {
            MMcqBody body = new MMcqBody();
            if (event.equals("start")) {
                body.setUseranswer("");
            } else {
                body.setUseranswer(ansToSubmit);
            }
            body.setSubmoduleid(subModuleId);
            body.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String auToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule1_4.this);
            loadingProgressBar.showProgressBar (getString(R.string.progress_msg));

            Retrofit retrofit = RetroFitClient.getClientLevel2();
            Module1 module1 = retrofit.create (Module1.class);
            Call<MMcqCommon> call = module1.startModuleOneMcq(auToken, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MMcqCommon> () {
                @Override
                public void onResponse(@NonNull Call<MMcqCommon> call, @NonNull Response<MMcqCommon> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with status true are dispatched, and only for these
                            // three exact messages. Any other message just dismisses the progress
                            // bar and leaves the screen as it was.
                            if (response.body ().isStatus ()) {
                                switch (response.body ().getMessage ()) {
                                    case "your answer stored next question and uuid is":
                                      callModuleNextMcqResponse(response);
                                      break;
                                    case "submodule finish":
                                        callModuleFinishResponse(response);
                                        break;
                                    case "submodule started":
                                        callModuleMcqResponse(response);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown inside the handlers, for example from a null body
                            // or null data, end up here as a retry toast.
                            Log.e("Exception Out"," : "+e.toString ());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // An error body is converted to MMcqCommon by the converter from
                        // getClient(), and its message goes to the shared response handler. A body
                        // that cannot be read shows a retry dialog instead.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqCommon> converter = RetroFitClient.getClient ().responseBodyConverter(
                                    MMcqCommon.class, new Annotation[0]);
                            try {
                                MMcqCommon pojoObject = converter.convert (response.errorBody());
                                String mrsponseMsg = pojoObject.getMessage ();
                                ResponseConstants.handleCommonResponces (SubModule1_4.this,mrsponseMsg);
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqCommon> call, @NonNull Throwable t) {
                    Log.e("onFailure"," : "+call.toString ()+" : "+t.toString ());
                    loadingProgressBar.dismissProgressBar();
                    // Network failures and timeouts show the timeout message, and the progress bar
                    // is always dismissed first.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out"," : "+e.toString ());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Handles the first load of a set. The stored source maps to step 1 through 5, so reopening
     * partway through shows the correct step. Step 1 also marks the instruction popup as shown.
     */
    private void callModuleMcqResponse(Response<MMcqCommon> response) {
        String sourceActivity = "";
        mMcqData = response.body ().getData();
        sourceActivity = getApplicationContext ().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE).getString ("SOURCE", "");
        switch (sourceActivity) {
            case "module 1.4.1":
                stepNumber = 1;
                SharedPreferences.Editor show1Popup = getApplicationContext ().getSharedPreferences("INIT_POPUP",Context.MODE_PRIVATE).edit();
                show1Popup.putInt ("L2POPUP_FLAG1_4",1);
                show1Popup.apply ();
                break;
            case "module 1.4.2":
                stepNumber = 2;
                break;
            case "module 1.4.3":
                stepNumber = 3;
                break;
            case "module 1.4.4":
                stepNumber = 4;
                break;
            case "module 1.4.5":
                stepNumber = 5;
                break;
        }
        setMcqData();
    }

    // Answer stored: move on to the next MCQ set and remember its source step
    private void callModuleNextMcqResponse(Response<MMcqCommon> response) {
        // questionIndex is reset before setMcqData, because setSubQues reads it. The source moves
        // forward one step; for example, "module 1.4.2" becomes step 3 and is saved as "module
        // 1.4.3", so relaunching resumes there. "module 1.4.5" matches no case and leaves
        // stepNumber unchanged.
        mMcqData = response.body ().getData();
        if (mMcqData != null) {
            btnNext.setText(getString(R.string.btn_next));
            questionIndex = 0;
            svMcq4.fullScroll(View.FOCUS_UP);
            cvMainCard.startAnimation(ActivityLayoutAnimation.slideLeft);
            String sourceActivity = getApplicationContext ().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE).getString ("SOURCE", "");
            SharedPreferences.Editor editor = getApplicationContext ().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE).edit();
            switch (sourceActivity) {
                case "module 1.4.1":
                    stepNumber = 2;
                    editor.putString("SOURCE","module 1.4.2");
                    editor.apply ();
                    break;
                case "module 1.4.2":
                    stepNumber = 3;
                    editor.putString("SOURCE","module 1.4.3");
                    editor.apply ();
                    break;
                case "module 1.4.3":
                    stepNumber = 4;
                    editor.putString("SOURCE","module 1.4.4");
                    editor.apply ();
                    break;
                case "module 1.4.4":
                    stepNumber = 5;
                    editor.putString("SOURCE","module 1.4.5");
                    editor.apply ();
                    break;
            }
            setMcqData();
        }
        // The new uuid is stored so that the dialogs' final submit and any later relaunch both
        // target the set just received.
        SharedPreferences.Editor nextSubMBId = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).edit();
        nextSubMBId.putString ("UUID",mMcqData.getNextuuid());
        nextSubMBId.apply ();
    }

    /**
     * Moves SOURCE to step 1.5.1 and stores the uuid for the next submodule. It then marks
     * submodule 4 of module 1 complete and opens the finish dialog, which leads to SubModule1_5.
     */
    private void callModuleFinishResponse(Response<MMcqCommon> response) {
        mMcqData = response.body ().getData();
        SharedPreferences.Editor editor = getApplicationContext ().getSharedPreferences("NEXTSOURCE",Context.MODE_PRIVATE).edit();
        editor.putString("SOURCE","module 1.5.1");
        editor.apply ();
        SharedPreferences.Editor nextSubMBId = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).edit();
        nextSubMBId.putString ("UUID",mMcqData.getNextuuid());
        nextSubMBId.apply ();
        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_4.this, 4, "module 1");
        SharedPrefSingleton.getCompleteModuleList (SubModule1_4.this, "module 1.4");
        String finalStatement = getString(R.string.msg1TO5_2Success) +" ' "+ getString(R.string.M1_1_5T) +" ' "+ getString(R.string.msg1TO5_3Success);
        MitraDialogs.subModuleFinishDialog(SubModule1_4.this, finalStatement, SubModule1_5.class, false);
    }

    /**
     * The dialog cannot be cancelled, so the user has to press its button. The button's label
     * decides whether pressing it advances or submits.
     */
    public void rightAnswerDialog(final String message, String answrURL) {
        View view = View.inflate(SubModule1_4.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule1_4.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);

        ZoomageView zivAnsImg = view.findViewById(R.id.zivAnsImg);
        zivAnsImg.setVisibility(View.VISIBLE);
        loadImage(answrURL, zivAnsImg);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        final Button btnContinue = view.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);

        // On the last question (index size-1) the label changes to the finish text, and the click
        // handler checks that label. For example, with 3 questions the label changes at index 2.
        if (mMcqQuestionsList.size()-1 == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected ()) {
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        // All answers for the set are submitted to the uuid stored in NEXTUUID,
                        // not subMobId, so after a next reply the new set's id is used.
                        ansToSubmit = gson.toJson(subQueAnsMap);
                        String submoduleid = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString ("UUID","");
                        moduleTwoMcqStartAnswer(submoduleid,"answer");
                    } else {
                        // After advancing, a question with id "4" switches the main Next button
                        // label to the finish text. callModuleNextMcqResponse resets that label
                        // when a new set loads.
                        questionIndex++;
                        if (mMcqQuestionsList.get(questionIndex).getId().equals("4")) {
                            btnNext.setText(getString(R.string.msgFinishExam));
                        }
                        setSubQues();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Sets the dialog animation and a transparent window background, so only the inflated
        // layout is drawn.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Mirrors rightAnswerDialog and differs only in its layout and heading. Any change to the
     * advance or submit flow has to be made in both dialogs.
     */
    public void wrongAnswerDialog(final String message, String answrURL) {
        View view = View.inflate(SubModule1_4.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(SubModule1_4.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);

        ZoomageView zivAnsImg = view.findViewById(R.id.zivAnsImg);
        zivAnsImg.setVisibility(View.VISIBLE);
        loadImage(answrURL, zivAnsImg);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        final Button btnContinue = view.findViewById(R.id.btnOk);
        tvlblMessage.setText (message);

        if (mMcqQuestionsList.size()-1 == questionIndex) {
            btnContinue.setText(getString(R.string.msgFinishExam));
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                if (isConnected ()) {
                    if (btnContinue.getText().toString().equals(getString(R.string.msgFinishExam))) {
                        ansToSubmit = gson.toJson (subQueAnsMap);
                        String submoduleid = getApplicationContext ().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString ("UUID","");
                        moduleTwoMcqStartAnswer(submoduleid,"answer");
                    } else {
                        // next question
                        questionIndex++;
                        if (mMcqQuestionsList.get(questionIndex).getId().equals("4")) {
                            btnNext.setText(getString(R.string.msgFinishExam));
                        }
                        setSubQues();
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    // load image From URL
    public void loadImage(String url, ZoomageView imageView) {
        Log.e("Image","::>"+url);
        // Glide loads a 10% thumbnail first. It skips both the disk and memory caches, so every
        // call fetches the image again. Both centerCrop and fitCenter are requested.
        Glide.with(this).load(url).crossFade().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().fitCenter().skipMemoryCache(true).into(imageView);
    }
}
