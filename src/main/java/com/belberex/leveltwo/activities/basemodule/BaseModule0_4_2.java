/*
 * Android activity that runs one multiple-choice test for a sub-module, one question at a time.
 * onCreate gets the sub-module id from the "SubModule" extra or the saved NEXTUUID preference and
 * sends a "start" request. The reply's unanswered questions fill mMcqTestDataList, and setMcqData
 * shows the entry at questionIndex. The Next button sends each choice as an "answer" request, and
 * the shared callback advances on "your answer stored". On "exam finish" it saves the next
 * module's source and id, then shows a popup that opens BaseModule0_4_3.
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
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.BaseModule;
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

public class BaseModule0_4_2 extends BaseActivity implements ActivityInitializer
{
    private TextView tvPrevNext,tvQuestion;
    private RadioButton rbtnOpt1,rbtnOpt2,rbtnOpt3,rbtnOpt4,rbtnOpt5;
    private RadioGroup radioGroup1;
    private Button btnNext;
    private ScrollView svMcq;
    /**
     * optionToSubmit holds the letter "a" to "e" for the checked option, and is cleared after each
     * stored answer; subMobId is the sub-module id used for both start and answer requests.
     */
    private String optionToSubmit="",subMobId="";
    private SessionManager session;
    private MMcqTestData mMcqTestData;
    private CardView cvMcq;
    /**
     * Only questions the server returned without an answer are kept here, so questionIndex counts
     * positions in this filtered list, not in the server's full result.
     */
    private List<MMcqTestData> mMcqTestDataList=new ArrayList<>();
    /**
     * cnt is the question number shown to the user; it starts at 1 and is raised once for every
     * already-answered question in the start reply, so resumed tests keep their original
     * numbering.
     */
    private int questionIndex=0,cnt=1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module0_4_2);
        // init must run first, because it finds the views and creates the session that the request
        // and click listener below use.
        init();
        try
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null)
            {
                // With no extras, the id comes from the NEXTUUID preference that an earlier "exam
                // finish" reply stored; an empty string is the default when nothing was saved.
                subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");
            }
            else
            {
                subMobId = bundle.getString("SubModule");
                if(subMobId==null)
                {
                    subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");
                }
            }
            // The value "UNLOCK" skips the start request, so no questions are loaded and
            // setMcqData is not called from here.
            if(!subMobId.equals("UNLOCK"))
            {
                if(isConnected())
                {
                    moduleZeroMcqStartAnswer(subMobId,"start");
                }
                else
                {
                    AlertDialogManager.showDialog(BaseModule0_4_2.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }

        }
        catch (Exception e)
        {}

        // The source event fires only on the first visit: the flag defaults to true, and the lines
        // below set it to false right after the check, whichever way it went.
        SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE);
        if(sharedPreferences.getBoolean("L2TRACK0_4_2",true))
        {
            FireBaseCustomEvents fireBaseCustomEvents=new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor=getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK0_4_2",false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isConnected())
                {
                    // The branches are tested in order from option 1 to 5, so the first checked
                    // button decides the letter; the radio group normally allows only one anyway.
                    if (!rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked() && !rbtnOpt5.isChecked())
                    {
                        try
                        {
                            AlertDialogManager.showDialog(BaseModule0_4_2.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (rbtnOpt1.isChecked())
                    {
                        optionToSubmit = "a";
                        checkMcq();
                    }
                    else if (rbtnOpt2.isChecked())
                    {
                        optionToSubmit = "b";
                        checkMcq();
                    }
                    else if (rbtnOpt3.isChecked())
                    {
                        optionToSubmit = "c";
                        checkMcq();
                    }
                    else if (rbtnOpt4.isChecked())
                    {
                        optionToSubmit = "d";
                        checkMcq();
                    }
                    else if (rbtnOpt5.isChecked())
                    {
                        optionToSubmit = "e";
                        checkMcq();
                    }

                }
                else
                {
                    AlertDialogManager.showDialog(BaseModule0_4_2.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }

            }

        });
    }
    @Override
    public void initToolbar()
    {
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        // The title is hidden so that only the logo set above shows, and the up arrow is handled
        // in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void initViews()
    {
        rbtnOpt1=(RadioButton)findViewById(R.id.rbtnOpt1);
        rbtnOpt2=(RadioButton)findViewById(R.id.rbtnOpt2);
        rbtnOpt3=(RadioButton)findViewById(R.id.rbtnOpt3);
        rbtnOpt4=(RadioButton)findViewById(R.id.rbtnOpt4);
        rbtnOpt5=(RadioButton)findViewById(R.id.rbtnOpt5);
        tvQuestion=(TextView)findViewById(R.id.tvQuestion);
        radioGroup1=(RadioGroup)findViewById(R.id.radioGroup1);
        btnNext=(Button)findViewById(R.id.btnNext);
        tvPrevNext=(TextView)findViewById(R.id.tvPrevNext);
        cvMcq=(CardView)findViewById(R.id.cvMcq);
        svMcq=(ScrollView)findViewById(R.id.svMcq);
    }
    @Override
    public void initOther()
    {
        session = new SessionManager(this);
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
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar up arrow is routed to AlertDialogManager.backPressedL2, while
                // onBackPressed below is empty, so the hardware back key does nothing on this
                // screen.
                AlertDialogManager.backPressedL2(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //Method to set Mcq Data
    private void setMcqData()
    {
        // The counter text comes from cnt through CommonUtility.convertNumbers, not from
        // questionIndex, so already-answered questions are counted in the shown number.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(cnt)));
        // Html.fromHtml without flags is used below API 24, where the two-argument form does not
        // exist; FROM_HTML_MODE_LEGACY keeps the older parsing on newer versions.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.N)
        {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        }
        else
        {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(),Html.FROM_HTML_MODE_LEGACY));
        }

        // On the last entry of the filtered list the button label switches to the finish text; for
        // example, with three unanswered questions this happens when questionIndex is 2.
        if(mMcqTestDataList.size()-1==questionIndex)
            btnNext.setText(getString(R.string.msgFinishExam));
        // Every question needs at least five options, since indexes 0 to 4 are read without
        // checks; a shorter list throws and leaves the radio texts partly set.
        List<MMcqOption> mcqOptions= mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(mcqOptions.get(0).getValue());
        rbtnOpt2.setText(mcqOptions.get(1).getValue());
        rbtnOpt3.setText(mcqOptions.get(2).getValue());
        rbtnOpt4.setText(mcqOptions.get(3).getValue());
        rbtnOpt5.setText(mcqOptions.get(4).getValue());
    }
    //Method to check Mcq
    private void checkMcq()
    {
        // Answers are sent against subMobId, the id read in onCreate that the questions were
        // started with.
        moduleZeroMcqStartAnswer(subMobId,"answer");
    }
    //Starts the module zero MCQ or submits an answer
    private void moduleZeroMcqStartAnswer(String subModuleId,String strEvent)
    {
        try
        {
            MMcqTestBody mMcqTestBody=new MMcqTestBody();
            // A start request carries only the sub-module id and event; an answer adds the current
            // question's id and the chosen letter, so questionIndex must still point at the shown
            // question here.
            if(!strEvent.equals("start"))
            {
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setCurrentsubmoduleid(subModuleId);
            mMcqTestBody.setEvent(strEvent);
            MResult mResult=new MResult();
            mResult.setBody(mMcqTestBody);

            //Getting Authorization
            final String authToken=session.getUserDetails();
            // The progress bar is dismissed in each callback path, onResponse and onFailure, so a
            // sent request is never left with the spinner showing.
            final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            BaseModule baseModule= RetroFitClient.getClientLevel2().create(BaseModule.class);
            //Initialising the interface class
            Call<MMcqTest> mMcqTestCall;
            // The auth token from the session and the fixed value "APP" go along with the body
            // wrapped in MResult.
            mMcqTestCall=baseModule.moduleZeroBaselineTest3(authToken,"APP",mResult);

            //Executing the interface
            mMcqTestCall.enqueue(new Callback<MMcqTest>()
            {
                // Handling response from server
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call,@NonNull Response<MMcqTest> response)
                {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful())
                    {
                        try
                        {
                            if(response.body().isStatus())
                            {
                                // The reply's message picks the action; any other message, or a
                                // false status, changes nothing on screen beyond dismissing the
                                // progress bar.
                                switch (response.body().getMessage())
                                {
                                    case "ok":
                                    {
                                        mMcqTestData=response.body().getData();
                                        List<MMcqTestData> mUserDataResult =mMcqTestData.getResult();
                                        Log.e("MUserData"," : "+mUserDataResult.size());
                                        // Worked example: if the start reply has five questions
                                        // and the first two already have answers, the list gets
                                        // the last three, cnt ends at 3, and the screen shows
                                        // question number 3 at index 0.
                                        for(int i = 0; i< mUserDataResult.size(); i++)
                                        {
                                            MMcqTestData mHandleData=new MMcqTestData();
                                            if(mUserDataResult.get(i).getAnswer()==null)
                                            {
                                                mHandleData.setQuestionid(mUserDataResult.get(i).getQuestionid());
                                                mHandleData.setQuestion(mUserDataResult.get(i).getQuestion());
                                                mHandleData.setOptions(mUserDataResult.get(i).getOptions());
                                                mMcqTestDataList.add(mHandleData);
                                            }
                                            else
                                                cnt=cnt+1;
                                        }
                                        // setMcqData runs once after the loop, so the first
                                        // unanswered question is shown only after the whole reply
                                        // has been filtered.
                                        setMcqData();

                                        break;
                                    }
                                    case "your answer stored":
                                    {
                                        // The selection is cleared, the scroll reset and
                                        // optionToSubmit emptied before the index moves on, so the
                                        // next question starts with no option checked and the view
                                        // scrolled to the top.
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        optionToSubmit="";
                                        // questionIndex and cnt both go up by one, keeping the
                                        // shown number equal to the list position plus the
                                        // answered questions skipped at start.
                                        questionIndex=questionIndex+1;
                                        cnt=cnt+1;
                                        setMcqData();
                                        break;
                                    }
                                    case "exam finish":
                                    {
                                        mMcqTestData=response.body().getData();
                                        //Setting Next Module
                                        SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor=sharedPreferences.edit();
                                        editor.putString("SOURCE","module 0.4.3");
                                        editor.apply();
                                        SharedPreferences.Editor nextUUID=getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        nextUUID.putString("UUID",mMcqTestData.getNextuuid());
                                        nextUUID.apply();
                                        instructionPopup(BaseModule0_4_2.this, getString(R.string.msgSuchana),getString(R.string.M0_4Part3I), mMcqTestData.getNextuuid());

                                        break;
                                    }
                                }
                            }
                        }catch (Exception e)
                        {
                            // Any exception while reading the reply, such as a missing body or
                            // data, ends in this log entry and a retry toast rather than a crash.
                            Log.e("Exception Out"," : "+e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                        }

                    }
                    else
                    {
                        if (response!= null && !response.isSuccessful() && response.errorBody() != null)
                        {
                            // A failed HTTP reply is parsed as an MMcqTest so its message can be
                            // passed to ResponseConstants.handleCommonResponces; a body that
                            // cannot be parsed falls back to the retry toast.
                            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            MMcqTest errorResponse;
                            try {
                                errorResponse =  converter.convert(response.errorBody());
                                String resMessage= errorResponse.getMessage();
                                ResponseConstants.handleCommonResponces(BaseModule0_4_2.this,resMessage);
                            } catch (IOException e)
                            {
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
                            }
                        }
                    }
                }
                // Handling failure
                @Override
                public void onFailure(@NonNull Call<MMcqTest> call,@NonNull Throwable t)
                {
                    Log.e("onFailure"," : "+call.toString()+" : "+t.toString() );
                    // A network failure shows the timeout message through AlertDialogManager, and
                    // the progress bar is dismissed after it.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        }
        catch (Exception e)
        {
            // The outer catch covers errors while building the request, such as reading the
            // current question when the list is empty, and shows the same retry toast.
            Log.e("Exception Out"," : "+e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();
        }
    }
    public void instructionPopup(final Context ctx, final String title, final String desc, final String nextUUID)
    {
        View promptsView = View.inflate(ctx, R.layout.layput_instructions_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // The dialog is created first and the inflated view set on it after, so the click listener
        // can close this same alert.
        final AlertDialog alert = builder.create();

        alert.setView(promptsView);
        // The popup cannot be cancelled, so the only way out is the Continue button, which always
        // moves on to the next module.
        alert.setCancelable(false);

        TextView tvHead = (TextView) promptsView.findViewById(R.id.tvHead);
        tvHead.setText(title);
        TextView tvDesc = (TextView) promptsView.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvDesc.setText(Html.fromHtml(desc));
        }
        else
        {
            tvDesc.setText(Html.fromHtml(desc,Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnOk = (Button) promptsView.findViewById(R.id.btnOk);
        btnOk.setText(ctx.getString(R.string.ms_continue));
        btnOk.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent intent = new Intent(BaseModule0_4_2.this,BaseModule0_4_3.class);
                // The next id goes under the same "SubModule" key that onCreate reads, and finish
                // removes this test from the back stack after the new activity starts.
                intent.putExtra("SubModule",nextUUID);
                startActivity(intent);
                finish();
            }
        });
        // The dialog animation style and transparent background are set before show so the custom
        // layout is drawn without the default dialog frame.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    /**
     * Left empty on purpose, so pressing back neither leaves the test nor stops a request in
     * progress; leaving goes through the toolbar up arrow and its dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
