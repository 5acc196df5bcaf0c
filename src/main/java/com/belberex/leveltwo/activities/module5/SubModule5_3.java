/*
 * Runs a two-choice quiz screen. It fetches the question set from the level-two API with a "start"
 * event, shows one question at a time and collects the picked options. It then posts them back
 * with an "answer" event. onCreate resolves the submodule id, and the Next button walks the index
 * i through mMcqTestDataList, recording each choice in ansMap until the last question, where the
 * same button submits. Both requests go through moduleFiveMcqStartAnswer, whose callback branches
 * on the server message: "ok" loads the questions and shows the first, while "your answer stored"
 * records progress in shared preferences and opens the finish dialog leading to SubModule5_4.
 */
package com.belberex.leveltwo.activities.module5;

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
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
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

public class SubModule5_3 extends BaseActivity implements ActivityInitializer
{

    private TextView tvQuestion, tvPrevNext;
    private RadioGroup radioGroup1;
    private RadioButton rbtnOpt1, rbtnOpt2;
    private Button btnNext;
    private SessionManager session;
    /**
     * Data of the last successful response; after the submit it supplies the next uuid saved for
     * the following screen.
     */
    private MMcqTestData mMcqData;
    /**
     * Submodule id sent with both requests; it is assigned only in onCreate, from the intent or
     * from NEXTUUID.
     */
    private String subMobId = "";
    private String optionToSubmit = "";
    /**
     * Questions from the "start" response; empty until that response arrives.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Maps the question id, as text, to the chosen letter "a" or "b", and is sent whole with the
     * answer request; answering the same id again replaces the earlier letter.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    /**
     * Index of the question on screen; setMcqData reads it and the Next handler advances it.
     */
    private int i = 0;
    private CardView cvMcq;
    private ScrollView svMcq;
    private String val = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_3);
        // init runs first so that session exists before moduleFiveMcqStartAnswer reads the token
        // from it.
        init();

        try
        {
            Bundle extras = getIntent().getExtras();
            // With no extras, or no SubModule extra, the id falls back to the UUID last saved in
            // NEXTUUID, which the submit branch writes for the next screen; if none was saved it
            // is the empty string.
            if (extras == null)
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            else {
                subMobId = extras.getString("SubModule");
                if(subMobId==null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            Log.e("Module", ":" + subMobId);
            // For the id UNLOCK no request is sent, so no question is loaded.
            if (!subMobId.equals("UNLOCK"))
            {
                if (isConnected())
                    moduleFiveMcqStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(SubModule5_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //firebase event
        if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK5_3", true))
            (new FireBaseCustomEvents()).generateModuleSourceEvent(this);
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK5_3",false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isConnected())
                {
                    // Letters follow radio order, first button "a", second "b"; with neither
                    // checked a dialog asks for a choice and nothing advances.
                    if (rbtnOpt1.isChecked() || rbtnOpt2.isChecked())
                    {
                        if (rbtnOpt1.isChecked())
                            optionToSubmit = "a";
                        else if (rbtnOpt2.isChecked())
                            optionToSubmit = "b";
                        ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), optionToSubmit);

                        // On the last index the button is relabelled, and the check below then
                        // submits at once. Example: with 3 questions, clicks at i=0 and i=1
                        // advance, and the click at i=2 relabels and submits; with one question
                        // the first click submits.
                        if ((mMcqTestDataList.size() - 1) == i)
                            btnNext.setText(getString(R.string.msgFinishExam));

                        // The test is on the button label, so once relabelled every later click,
                        // for example after a failed submit, sends the whole ansMap again instead
                        // of advancing.
                        if (btnNext.getText().toString().equals(getString(R.string.msgFinishExam)))
                        {
                            // This local copies the field. The id sent with the answers is the one
                            // the screen started with, from the intent or the NEXTUUID preferences.
                            String subMobId = SubModule5_3.this.subMobId;
                            moduleFiveMcqStartAnswer(subMobId, "answer");
                        }
                        else
                        {
                            // Scrolls back to the top, slides the card in and clears the previous
                            // choice, so the next question starts unanswered before i moves on.
                            svMcq.fullScroll(ScrollView.FOCUS_UP);
                            cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                            radioGroup1.clearCheck();
                            i++;
                            setMcqData();
                        }
                    }
                    else
                    {
                        try
                        {
                            AlertDialogManager.showDialog(SubModule5_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
                else
                    AlertDialogManager.showDialog(SubModule5_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }
        });
    }

    @Override
    public void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the Up arrow whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews()
    {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtnOpt1 = findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = findViewById(R.id.rbtnOpt2);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther()
    {
        session = new SessionManager(this);
        // The instance is not kept; the Next handler later reads slideLeft through the class
        // itself.
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init()
    {
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation(){
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow is handed to AlertDialogManager.backPressedL2 and consumed here; other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            AlertDialogManager.backPressedL2(SubModule5_3.this);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void setMcqData()
    {
        // The counter is one-based: i=0 shows 1, passed through CommonUtility.convertNumbers
        // before display.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(i + 1)));
        // Question text is HTML; from API 24 (N) the overload taking a flag is used with legacy
        // mode, and below it the older one-argument call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion()));
        else
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(i).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        // Options at index 0 and 1 fill the two radio buttons; any further options are not shown.
        List<MMcqOption> options = mMcqTestDataList.get(i).getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
    }

    //start exam or submit answers
    private void moduleFiveMcqStartAnswer(String subMobId, String eventStartAnswer)
    {
        try
        {

            // The body carries the answers only for a non-start event, so the start request sends
            // just the submodule id and the event.
            MBody3_5_2 mBody = new MBody3_5_2();
            if(!eventStartAnswer.equals("start"))
                mBody.setUseranswer(ansMap);
            mBody.setSubmoduleid(subMobId);
            mBody.setEvent(eventStartAnswer);
            MResult mResult = new MResult();
            mResult.setBody(mBody);

            // The session's user details string is passed as the token, alongside the fixed "APP"
            // value.
            String token = session.getUserDetails();

            // Final so both callbacks can dismiss the same bar.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MMcqTest> call = RetroFitClient.getClientLevel2().create(Module5.class).moduleFiveRegMcq(token, "APP", mResult);
            call.enqueue(new Callback<MMcqTest>()
            {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response)
                {
                    loadingProgressBar.dismissProgressBar();
                    // Only a true status is acted on, and only the two messages below; any other
                    // message leaves the screen as it is.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // After submission, NEXTSOURCE and the completed lists are
                                    // updated. The next uuid is saved in NEXTUUID, so the
                                    // following screen can start without an intent extra, and the
                                    // finish dialog leads to SubModule5_4.
                                    case "your answer stored":
                                        mMcqData = response.body().getData();
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 5.4");
                                        editor.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_3.this, 3, "module 5");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_3.this, "module 5.3");

                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mMcqData.getNextuuid());
                                        editor1.apply();
                                        String msgFinishSuccess = getString(R.string.msg1TO5_2Success) + "  " + getString(R.string.M5_4T) + "  " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_3.this, msgFinishSuccess, SubModule5_4.class, true);
                                        break;
                                    case "ok":
                                        // Start reply: the question list replaces the empty one
                                        // and the first question is shown, since i is still 0.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();
                                        setMcqData();
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Any failure while reading the body, such as a missing body, ends
                            // here with a retry toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null) {
                        // The error body is parsed into MMcqTest with the converter of
                        // RetroFitClient.getClient(), and its message goes to the common handler;
                        // a parse IOException shows a retry dialog instead.
                        if (!response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                    .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest errorResponse;
                            try {
                                errorResponse = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_3.this, errorResponse.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule5_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t)
                {
                    // On a network failure or timeout the timeout message is shown and the bar
                    // dismissed; the answers stay in ansMap for another try.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        }
        catch (Exception e)
        {
            // Covers errors while building or sending the request, shown as a retry toast.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

}
