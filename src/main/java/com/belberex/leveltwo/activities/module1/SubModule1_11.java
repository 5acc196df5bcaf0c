/*
 * Runs a five-question multiple-choice quiz screen whose questions arrive one at a time from a
 * level-two server endpoint. onCreate builds the views, takes a submodule id from the launching
 * intent or the NEXTUUID preference, and sends a "start" request through moduleTwoMcqStartAnswer.
 * Each successful response fills mMcqData, which setMcqData renders with shuffled options and a
 * question image. The Next button passes the checked option's text to checkMcq, which opens a
 * right or wrong dialog whose OK button sends an "answer" request. Progress survives relaunches in
 * SharedPreferences: NEXTSOURCE holds the current question from module 1.11.1 to 1.11.5, NEXTUUID
 * the id to send next, and INIT_POPUP and TRACKSOURCE hold one-time flags.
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
import com.belberex.leveltwo.model.moduleone.MUrl;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule1_11 extends BaseActivity implements ActivityInitializer{

    /**
     * Created in initOther. Its getUserDetails value is sent as the auth header on every request,
     * so init must run before any request is made.
     */
    private SessionManager session;

    private String subAns = "", subMobId = "";
    /**
     * Option key set by checkMcq and sent as the user answer on an "answer" request. It is reset
     * to empty when the next question arrives, so an earlier key is not sent again.
     */
    private String optionToSubmit = "";
    /**
     * Question number from 1 to 5, shown in tvPrevNext and derived from the NEXTSOURCE SOURCE
     * value. It stays 0 when that value matches none of the cases.
     */
    private int id_2=0;

    /**
     * Current question from the last server response. Both checkMcq and setMcqData read it, so
     * they only have data after a response has filled it.
     */
    private MMcqData mMcqData;
    private MUrl mUrl;

    /**
     * Question and answer image addresses, parsed in setMcqData from the question's url JSON.
     * ansUrl is shown inside the right or wrong dialog.
     */
    private String quesUrl = "";
    private String ansUrl = "";

    private ZoomageView ivImageZoom;

    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup;
    private RadioButton rbtnOpt1,rbtnOpt2,rbtnOpt3,rbtnOpt4;
    private CardView cvMainCard;

    private ScrollView svMain;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up every widget in it and
        // the click listener below needs btnNext.
        setContentView(R.layout.activity_sub_module1_11);
        init();
        // The instruction popup keeps appearing until the first question (source module 1.11.1)
        // has been started once, which writes 1 to this flag. The default of 0, or any other
        // stored value, shows the popup again.
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG1_11", 0) != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforeMcq));
        }

        try{
            // The submodule id comes from the SubModule extra when present, otherwise from the id
            // the server returned last, stored under NEXTUUID. A launch without that extra
            // therefore resumes where the last response left off.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");
            }else {

                subMobId = extras.getString("SubModule");
                if(subMobId==null){
                    subMobId=getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");}
            }
            // The value UNLOCK skips the start request, so no question data is loaded here in that
            // case.
            if(!subMobId.equals("UNLOCK")){
                if (isConnected()) {
                    moduleTwoMcqStartAnswer(subMobId,"start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }


        }catch (Exception e){}
        // The module source analytics event fires only on the first visit. The flag defaults to
        // true and is set to false right after, whether or not the event fired.
        if(getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK1_11", true)){
            FireBaseCustomEvents firebaseCustomEvent = new FireBaseCustomEvents();
            firebaseCustomEvent.generateModuleSourceEvent(SubModule1_11.this);
        }
        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor2.putBoolean("L2TRACK1_11", false);
        editor2.apply();

        // Pressing Next with no option checked shows a prompt. Otherwise the text of the first
        // checked button, tested in order 1 to 4, goes to checkMcq. The online check comes first,
        // so nothing is judged while offline.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (rbtnOpt1.isChecked()) {
                            checkMcq(rbtnOpt1.getText().toString());

                        } else
                        if (rbtnOpt2.isChecked()) {
                            checkMcq(rbtnOpt2.getText().toString());
                        } else if (rbtnOpt3.isChecked()) {
                            checkMcq(rbtnOpt3.getText().toString());
                        } else if (rbtnOpt4.isChecked()) {
                            checkMcq(rbtnOpt4.getText().toString());
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Finds the option whose key equals mMcqData's answer key and tests whether that option's
     * value contains the chosen text; the first matching key ends the loop. Both outcomes store
     * that correct option's key in optionToSubmit. Example: with options A=Red and B=Blue and
     * answer B, choosing Blue opens the right dialog built around Blue and stores B. Choosing Red
     * opens the wrong dialog, which still names Blue. No dialog opens if no key equals the answer.
     * A missing question or option list is swallowed by the catch.
     */
    private void checkMcq(String AnString) {

        try {
            List<MMcqOption> ophList = mMcqData.getOptions();
            // Matching by option key rather than by position keeps the check correct after
            // setMcqData shuffles the displayed order.
            for (int i = 0; i < ophList.size(); i++) {

                Log.e("checkMcq", "In 2 - " + ophList.get(i).getValue() + " : " + AnString);
                Log.e("OPTIONS", ophList.get(i).getOption() + " : " + mMcqData.getAnswer());
                if (ophList.get(i).getOption().equals(mMcqData.getAnswer())) {
                    String oph = ophList.get(i).getValue();
                    if (oph.contains(AnString)) {
                        rightAnswerDialog(getString(R.string.msgYogya) + oph + getString(R.string.msgAhe),ansUrl);
                        optionToSubmit = ophList.get(i).getOption();
                        Log.e("111111", "ok");
                    } else {
                        wrongAnswerDialog(getString(R.string.msgYogya) + oph + getString(R.string.msgAhe),ansUrl);
                        optionToSubmit = ophList.get(i).getOption();
                        Log.e("222222", "ok");
                    }
                    break;
                } else {
                    Log.e("else", "In ------ " + i);
                    continue;
                }
            }
        }catch (NullPointerException e){}
    }



    @Override
    public void initToolbar() {
        // Uses the support toolbar as the action bar, showing the logo instead of a title. The up
        // arrow it enables is handled in onOptionsItemSelected.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolt);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // Exactly four radio buttons exist, which is why setMcqData fills exactly four options.
        rbtnOpt1=(RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2=(RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3=(RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4=(RadioButton) findViewById(R.id.rbtnOpt4);
        ivImageZoom = (ZoomageView) findViewById(R.id.ivImageZoom);
        cvMainCard = (CardView) findViewById(R.id.cvMainCard);
        svMain = (ScrollView) findViewById(R.id.svMain);
        btnNext = (Button) findViewById(R.id.btnNext);


    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation activityAnimation = new ActivityLayoutAnimation(SubModule1_11.this);
    }

    @Override
    public void init() {
        // initOther runs first so that session exists. Views are bound last, before onCreate
        // attaches the Next listener.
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
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow goes to the level-two back dialog rather than finishing the
                // activity directly.
                AlertDialogManager.backPressedL2(SubModule1_11.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back key presses are ignored, so the quiz is left only through the toolbar path or the
     * finish dialog.
     */
    @Override
    public void onBackPressed() {
    }

    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        List<MMcqOption> mmopList = mMcqData.getOptions();

        // The url field holds a JSON object string, parsed here into MUrl for both image
        // addresses. The question image loads right away; the answer image waits for the result
        // dialog.
        mUrl=new Gson().fromJson(mMcqData.getUrl(),new TypeToken<MUrl>(){}.getType());
        quesUrl = mUrl.getQuestionurl();
        ansUrl=mUrl.getAnswerurl();
        loadImage(quesUrl, ivImageZoom);

        // Options are shuffled before display. The list needs at least four entries or get(3)
        // throws, and any entries beyond four are never shown.
        Collections.shuffle(mmopList);
        rbtnOpt1.setText(mmopList.get(0).getValue());
        rbtnOpt2.setText(mmopList.get(1).getValue());
        rbtnOpt3.setText(mmopList.get(2).getValue());
        rbtnOpt4.setText(mmopList.get(3).getValue());
    }

    /**
     * Posts one request for both phases. Event "start" sends an empty answer; any other event
     * sends optionToSubmit. The server message then picks the branch. An unknown message or a
     * false status changes nothing except dismissing the progress bar.
     */
    private void moduleTwoMcqStartAnswer(final String SubMobId, String event) {
        try {
            MMcqBody mMqBody = new MMcqBody();
            if (event.equals("start")) {
                mMqBody.setUseranswer("");
            } else {
                mMqBody.setUseranswer(optionToSubmit);
            }
            mMqBody.setEvent(event);
            mMqBody.setSubmoduleid(SubMobId);
            MResult result = new MResult();
            result.setBody(mMqBody);
            final String auth = session.getUserDetails();
            String contentType = "APP";

            // The progress bar shown here is dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1 retrofitClientLeveltwo = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MMcqCommon> call = retrofitClientLeveltwo.startModuleOneMcqCheck(auth, contentType, result);
            call.enqueue(new Callback<MMcqCommon>() {
                @Override
                public void onResponse(@NonNull Call<MMcqCommon> call,
                                       @NonNull Response<MMcqCommon> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {

                            if (response.body().isStatus()) {

                                // Branches on the exact server message text, so these strings must
                                // match what the server returns character for character.
                                switch (response.body().getMessage()) {
                                    // First question: id_2 comes from the stored source. Only
                                    // source module 1.11.1 sets the flag that stops the
                                    // instruction popup on later launches.
                                    case "submodule started":
                                        mMcqData = response.body().getData();
                                        String sourceM = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        switch (sourceM) {
                                            case "module 1.11.1":
                                                id_2 = 1;
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                                editor.putInt("L2POPUP_FLAG1_11", 1);
                                                editor.apply();
                                                break;
                                            case "module 1.11.2":
                                                id_2 = 2;
                                                break;
                                            case "module 1.11.3":
                                                id_2 = 3;
                                                break;
                                            case "module 1.11.4":
                                                id_2 = 4;
                                                break;
                                            case "module 1.11.5":
                                                id_2 = 5;
                                                break;

                                        }
                                        setMcqData();
                                        break;
                                    // Answer accepted, with a next question: the selection clears,
                                    // the view scrolls to the top, the card slides in, and the
                                    // source moves one step. For example, module 1.11.2 becomes
                                    // module 1.11.3 and id_2 becomes 3. A source of module 1.11.5,
                                    // or any other value, is left as it is.
                                    case "your answer stored next question and uuid is":
                                        mMcqData = response.body().getData();
                                        if (mMcqData != null) {
                                            optionToSubmit = "";
                                            radioGroup.clearCheck();
                                            svMain.fullScroll(ScrollView.FOCUS_UP);
                                            cvMainCard.startAnimation(ActivityLayoutAnimation.slideLeft);
                                            String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            switch (source) {
                                                case "module 1.11.1":
                                                    id_2 = 2;
                                                    editor.putString("SOURCE", "module 1.11.2");
                                                    editor.apply();
                                                    break;
                                                case "module 1.11.2":
                                                    id_2 = 3;
                                                    editor.putString("SOURCE", "module 1.11.3");
                                                    editor.apply();
                                                    break;
                                                case "module 1.11.3":
                                                    id_2 = 4;
                                                    editor.putString("SOURCE", "module 1.11.4");
                                                    editor.apply();
                                                    break;
                                                case "module 1.11.4":
                                                    id_2 = 5;
                                                    editor.putString("SOURCE", "module 1.11.5");
                                                    editor.apply();
                                                    break;
                                            }
                                            setMcqData();
                                        }
                                        // The next id is stored after the branch, so the dialog
                                        // buttons and any later launch without extras send it.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();
                                        break;
                                    // Last answer accepted: the source moves to module 1.12 and
                                    // the next id is stored. SharedPrefSingleton is then called
                                    // with 11 and module 1, and the finish dialog offers
                                    // SubModule1_12.
                                    case "submodule finish":
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 1.12");
                                        editor1.apply();
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor2.putString("UUID", mMcqData.getNextuuid());
                                        editor2.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_11.this, 11, "module 1");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_11.this, "module 1.11");
                                        String msg = getString(R.string.msg1TO5_2Success) + " ' "+getString(R.string.M1_1_12T)+ " ' "+getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_11.this, msg, SubModule1_12.class, false);
                                        break;
                                }

                            }
                        } catch (Exception ex) {
                            // Any exception while reading the body, such as a null body or a null
                            // field, ends in a retry toast.
                            Log.e("Exception Out", " : " + ex.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // A non-2xx response is decoded from its error body into MMcqCommon so
                        // that ResponseConstants can act on its message. If decoding fails, a
                        // generic retry dialog appears instead.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqCommon> converterError =
                                    RetroFitClient.getClient()
                                            .responseBodyConverter(MMcqCommon.class, new Annotation[0]);

                            try {
                                MMcqCommon errorResponse = converterError.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule1_11.this, errorResponse.getMessage());

                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqCommon> call, @NonNull Throwable t) {
                    // Network failures and timeouts both land here and show the timeout message.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception ex) {
            // Failures while building or sending the request also end in the retry toast.
            Log.e("Exception Out", " : " + ex.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows the correct-answer result with the answer image. The dialog is not cancelable, so OK
     * is the only way on. OK sends an "answer" request only if an option is still checked and the
     * device is online.
     */
    public void rightAnswerDialog(String message,String ansUrl) {
        View dialogView = View.inflate(SubModule1_11.this, R.layout.layout_right_answer_popup, null);
        final AlertDialog builder = new AlertDialog.Builder(SubModule1_11.this).create();
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView tvHead=(TextView)dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));
        TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        ZoomageView ansImage=(ZoomageView)dialogView.findViewById(R.id.zivAnsImg);
        ansImage.setVisibility(View.VISIBLE);
        loadImage(ansUrl, ansImage);
        tvlblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The id to send comes from NEXTUUID, written by the previous response,
                        // not from subMobId.
                        String subID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        moduleTwoMcqStartAnswer(subID, "answer");
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Window attributes are set before show, so the custom animation and transparent
        // background apply to this showing.
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        builder.show();
    }

    /**
     * Follows the same flow as rightAnswerDialog, with the wrong-answer layout and heading. The
     * message and answer image still show the correct option, as checkMcq builds them.
     */
    public void wrongAnswerDialog(String message, String ansUrl) {
        View dialogView = View.inflate(SubModule1_11.this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog builder = new AlertDialog.Builder(SubModule1_11.this).create();
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView tvlblMessage = (TextView) dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogView.findViewById(R.id.tvHead);
        ZoomageView ansView = (ZoomageView) dialogView.findViewById(R.id.zivAnsImg);
        ansView.setVisibility(View.VISIBLE);
        loadImage(ansUrl, ansView);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();

                if (isConnected()) {
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        moduleTwoMcqStartAnswer(subMobId, "answer");
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule1_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        builder.show();
    }

    /**
     * Loads an image into a ZoomageView with Glide, skipping both the disk and the memory cache,
     * so every call fetches the address again. A thumbnail at one tenth of the size shows while
     * the full image loads.
     */
    public void loadImage(String imgUrl, ZoomageView message) {

        Log.e("Image", "::>" + imgUrl);
        Glide.with(SubModule1_11.this)
                .load(imgUrl)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(message);
    }
}
