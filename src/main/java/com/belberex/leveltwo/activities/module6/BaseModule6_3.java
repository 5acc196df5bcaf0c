/*
 * Runs a multiple-choice test screen that walks a user through questions fetched from the server.
 * On launch it finds a submodule id and, unless that id is "UNLOCK", sends a "start" request. The
 * reply fills the question list, puts the already answered questions into ansMap and picks the
 * first unanswered question, which setMcqData then shows with its five options. Next and Prev turn
 * the checked radio button into a letter from a to e and pass it to checkMcq, which either moves
 * at once or submits the answer and moves only once the server confirms it was stored. An "exam
 * finish" reply saves the next submodule id and opens a popup that leads to the next activity.
 */
package com.belberex.leveltwo.activities.module6;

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
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqOption;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * questionIndex, optionToSubmit, ansMap and mMcqTestDataList are shared by the button handlers and
 * the network callback, and both change them, so keep them in step when editing either side.
 */
public class BaseModule6_3 extends BaseActivity implements ActivityInitializer {

    /**
     * Created in initOther and read in moduleZeroMcqStartAnswer to get the user details sent with
     * each request, so init must run before any request.
     */
    private SessionManager session;

    //Mcq Test
    private Button btnNext;
    private Button btnPrev;
    private RadioButton rbtnOpt1;
    private RadioButton rbtnOpt2;
    private RadioButton rbtnOpt3;
    private RadioButton rbtnOpt4;
    private RadioButton rbtnOpt5;
    private TextView tvQuestion;
    private RadioGroup radioGroup1;
    /**
     * optionToSubmit holds the chosen letter between a click and the server's confirmation and is
     * reset to "" after each move; subMobId is the submodule id sent with every start and answer
     * request.
     */
    private String optionToSubmit = "", subMobId = "";
    /**
     * Maps a question id (as a string) to the letter answered. It is filled from the start reply
     * and from each confirmed answer, and it is used to re-check an option on return and to skip
     * resubmitting an unchanged answer.
     */
    private HashMap<String, String> ansMap = new HashMap<>();
    private MMcqTestData mMcqTestData;
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    /**
     * Position in mMcqTestDataList of the question on screen. It starts at 0 and is moved by the
     * start reply, by confirmed answers and by Prev.
     */
    private int questionIndex = 0;
    private TextView tvPrevNext;
    private CardView cvMcq;
    private ScrollView svMcq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_module6_3);

        //INITIALIZATION OF VIEWS
        init();

        try{
            // The submodule id comes from the "SubModule" extra. It falls back to "UUID" in the
            // "NEXTUUID" preferences when there are no extras or the extra is null, and that is
            // the same preference the exam-finish branch writes.
            Bundle extras = getIntent().getExtras();
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            if (extras == null) {
                subMobId = prefs.getString("UUID", "");
            }else{
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = prefs.getString("UUID", "");
                }
            }

            // With "UNLOCK" no start request is sent, so the list stays empty and checkMcq later
            // shows only a try-again toast.
            if(!subMobId.equals("UNLOCK"))
            {
                if (isConnected())
                {
                    //CALLING THE API TO GET THE QUESTIONS
                    moduleZeroMcqStartAnswer(subMobId,"start","");
                } else {
                    AlertDialogManager.showDialog(BaseModule6_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }catch(Exception e){
        }

        /*******************TRACKING THE FIREBASE DATA AS SOURCE PARAM*************************/
        SharedPreferences prefsTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true and is set to false just after, so the source event is sent
        // only while the preference is unset or still true.
        boolean isChanged_l1overview = prefsTrack.getBoolean("L2TRACK6_3", true);
        if (isChanged_l1overview) {
            FireBaseCustomEvents baseFirebaseEvents = new FireBaseCustomEvents();
            baseFirebaseEvents.generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editorTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        editorTrack.putBoolean("L2TRACK6_3", false);
        editorTrack.apply();

        //NEXT BUTTON
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    // With nothing checked, a dialog asks for an option and nothing is sent.
                    if ( !rbtnOpt1.isChecked() && !rbtnOpt2.isChecked() && !rbtnOpt3.isChecked() && !rbtnOpt4.isChecked() && !rbtnOpt5.isChecked()) {
                        try {
                            AlertDialogManager.showDialog(BaseModule6_3.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Options 1 to 5 map to letters a to e. The first checked button in this
                        // order decides the letter.
                        if (rbtnOpt1.isChecked() == true) {
                            optionToSubmit = "a";
                            checkMcq("NEXT");
                        } else if (rbtnOpt2.isChecked()) {
                            optionToSubmit = "b";
                            checkMcq("NEXT");
                        } else if (rbtnOpt3.isChecked()) {
                            optionToSubmit = "c";
                            checkMcq("NEXT");
                        } else if (rbtnOpt4.isChecked()) {
                            optionToSubmit = "d";
                            checkMcq("NEXT");
                        } else if (rbtnOpt5.isChecked()) {
                            optionToSubmit = "e";
                            checkMcq("NEXT");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(BaseModule6_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


        //PREV BUTTON
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                if (rbtnOpt1.isChecked() == true) {
                    optionToSubmit = "a";
                    // Away from the last question, Prev goes through checkMcq, which submits the
                    // checked option first. On the last question it steps back without sending
                    // anything. For example, with 10 questions at index 9 it moves to index 8 and
                    // the choice made there is not stored.
                    if (mMcqTestDataList.size() - 1 != questionIndex) {
                        checkMcq("PREV");
                    } else {
                        Log.e("1", "Prev");
                        questionIndex = questionIndex - 1;
                        setMcqData();
                    }
                } else if (rbtnOpt2.isChecked()) {
                    optionToSubmit = "b";
                    if (mMcqTestDataList.size() - 1 != questionIndex) {
                        checkMcq("PREV");
                    } else {
                        Log.e("2", "Prev");
                        questionIndex = questionIndex - 1;
                        setMcqData();
                    }
                } else if (rbtnOpt3.isChecked()) {
                    optionToSubmit = "c";
                    if (mMcqTestDataList.size() - 1 != questionIndex) {
                        checkMcq("PREV");
                    } else {
                        Log.e("3", "Prev");
                        questionIndex = questionIndex - 1;
                        setMcqData();
                    }
                } else if (rbtnOpt4.isChecked()) {
                    optionToSubmit = "d";
                    if (mMcqTestDataList.size() - 1 != questionIndex) {
                        checkMcq("PREV");
                    } else {
                        Log.e("4", "Prev");
                        questionIndex = questionIndex - 1;
                        setMcqData();
                    }
                } else if (rbtnOpt5.isChecked()) {
                    optionToSubmit = "e";
                    if (mMcqTestDataList.size() - 1 != questionIndex) {
                        checkMcq("PREV");
                    } else {
                        Log.e("5", "Prev");
                        questionIndex = questionIndex - 1;
                        setMcqData();
                    }
                } else {
                    // With no option checked, Prev just steps back. It cannot go below 0 from this
                    // button because setMcqData hides Prev at index 0.
                    questionIndex = questionIndex - 1;
                    setMcqData();
                }
            } else {
                AlertDialogManager.showDialog(BaseModule6_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden so that only the logo shows, and the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        rbtnOpt1 = (RadioButton) findViewById(R.id.rbtnOpt1);
        rbtnOpt2 = (RadioButton) findViewById(R.id.rbtnOpt2);
        rbtnOpt3 = (RadioButton) findViewById(R.id.rbtnOpt3);
        rbtnOpt4 = (RadioButton) findViewById(R.id.rbtnOpt4);
        rbtnOpt5 = (RadioButton) findViewById(R.id.rbtnOpt5);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        tvPrevNext = (TextView) findViewById(R.id.tvPrevNext);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ActivityLayoutAnimation(BaseModule6_3.this);
    }

    @Override
    public void init() {
        // initOther comes first so that the session exists before any request can be made.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow is routed to AlertDialogManager.backPressedL2 rather than closing
                // the screen directly.
                AlertDialogManager.backPressedL2(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    //SET THE QUESTIONS
    @SuppressWarnings("deprecation")
    private void setMcqData()
    {
        // The counter shows questionIndex + 1, passed through CommonUtility.convertNumbers, so
        // index 0 appears as question 1.
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(questionIndex+1)));
        if (questionIndex==0)
        {
            btnPrev.setVisibility(View.GONE);
        }
        else {
            btnPrev.setVisibility(View.VISIBLE);
        }
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion()));
        } else {
            tvQuestion.setText( Html.fromHtml(mMcqTestDataList.get(questionIndex).getQuestion(),Html.FROM_HTML_MODE_LEGACY));
        }

        // On the last question the Next button shows the finish text. Pressing it always submits,
        // which lets the server answer "exam finish".
        if (mMcqTestDataList.size()-1==questionIndex){
            btnNext.setText(getString(R.string.msgFinishExam));
        }
        else{
            btnNext.setText(getString(R.string.btn_nxt));
        }

        // Each question must carry at least five options, because indexes 0 to 4 are read directly
        // and a shorter list throws an IndexOutOfBoundsException.
        List<MMcqOption> options = mMcqTestDataList.get(questionIndex).getOptions();
        rbtnOpt1.setText(options.get(0).getValue());
        rbtnOpt2.setText(options.get(1).getValue());
        rbtnOpt3.setText(options.get(2).getValue());
        rbtnOpt4.setText(options.get(3).getValue());
        rbtnOpt5.setText(options.get(4).getValue());

        //MARK THE SAVED OPTION IN CASE THE USER RETURNS TO THE PREVIOUS SCREEN
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid())))
        {
            int i =-1;
            // The stored letter is turned into a button index. A letter outside a to e leaves i at
            // -1, so no button is checked.
            String value = ansMap.get(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()));
            Log.e("PERFECT",String.valueOf(ansMap));
            switch (value) {
                case "a":
                    i = 0;
                    break;
                case "b":
                    i = 1;
                    break;
                case "c":
                    i = 2;
                    break;
                case "d":
                    i = 3;
                    break;
                case "e":
                    i = 4;
                    break;
            }

            // The group was cleared before moving, so a question with no saved answer shows no
            // option checked.
            switch (i) {
                case 0:
                    rbtnOpt1.setChecked(true);
                    break;
                case 1:
                    rbtnOpt2.setChecked(true);
                    break;
                case 2:
                    rbtnOpt3.setChecked(true);
                    break;
                case 3:
                    rbtnOpt4.setChecked(true);
                    break;
                case 4:
                    rbtnOpt5.setChecked(true);
                    break;
            }



        }
    }

    //CHECK IF THE CURRENT QUESTION WAS ALREADY ANSWERED
    private void checkMcq(String np)
    {
        // No question is loaded when the start request failed or was not sent (offline at
        // launch, or UNLOCK), so there is nothing to answer yet.
        if (mMcqTestDataList.isEmpty())
        {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        //IF THE CURRENT QUESTION WAS ALREADY ANSWERED
        if (ansMap.containsKey(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid())))
        {
            //IF THE ANSWER TO THE CURRENT QUESTION IS THE SAME AS THE SELECTED OPTION, THEN MOVE WITHOUT SUBMITTING AGAIN
            if (ansMap.get(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid())).equals(optionToSubmit)
                    && !(np.equals("NEXT") && mMcqTestDataList.size() - 1 == questionIndex))
            {
                // Reached only when the saved answer equals the chosen letter and this is not Next
                // on the last question. The move then happens locally with the same steps as after
                // a confirmed answer, and no request is sent. For example, if the last question
                // was saved as "b" and the user picks "b" and presses finish, the answer is still
                // submitted.
                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                radioGroup1.clearCheck();
                svMcq.fullScroll(ScrollView.FOCUS_UP);
                optionToSubmit = "";
                // NEXT moves forward one question and any other value moves back one, matching the
                // direction the caller passed.
                if (np.equals("NEXT")) {
                    questionIndex = questionIndex + 1;
                }
                else {
                    questionIndex = questionIndex - 1;
                }
                setMcqData();
            } else {
                // Answer submissions go under the subMobId field set in onCreate, the submodule
                // whose questions were started.
                moduleZeroMcqStartAnswer(subMobId, "answer",np);
            }
        }
        else
        {
            // A question not yet in ansMap is always submitted, whichever direction was pressed.
            moduleZeroMcqStartAnswer(subMobId,"answer",np);
        }
    }


    //API CALL TO GET THE QUESTIONS OR SUBMIT AN ANSWER
    private void moduleZeroMcqStartAnswer(String submoduleId, String event,String npevent)
    {
        try
        {
            // A "start" body carries only the submodule id and the event. An answer body also
            // carries the current question's id and optionToSubmit, so questionIndex must still
            // point at the question being answered.
            final MMcqTestBody mMcqTestBody = new MMcqTestBody();
            if (!event.equals("start"))
            {
                mMcqTestBody.setCurrentsubmoduleid(submoduleId);
                mMcqTestBody.setQuestionid(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()));
                mMcqTestBody.setUseroption(optionToSubmit);
            }
            mMcqTestBody.setCurrentsubmoduleid(submoduleId);
            mMcqTestBody.setEvent(event);

            MResult mMcqTestResult = new MResult();
            mMcqTestResult.setBody(mMcqTestBody);

            // The user details from the session and the literal "APP" go with the body on every
            // call.
            String userDetails = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BaseModule6_3.this);
            // The progress bar is shown before the call is queued and dismissed at the start of
            // both onResponse and onFailure.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // enqueue is asynchronous, and Retrofit on Android delivers these callbacks on the
            // main thread, which is why they can update views directly.
            RetroFitClient.getClientLevel2().create(Module6.class).moduleSixBaselineTest(userDetails, "APP", mMcqTestResult).enqueue(new retrofit2.Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // The action depends on the message text. A true status with any other
                            // message only dismisses the progress bar.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "ok":
                                        mMcqTestData = response.body().getData();
                                        // The loop walks the questions in order and stops at the
                                        // first one whose answer is null, recording every earlier
                                        // answer in ansMap. For example, answers on questions 0
                                        // and 1 and null on 2 give questionIndex 2 with two map
                                        // entries. If every question has an answer, questionIndex
                                        // keeps its current value.
                                        mMcqTestDataList = mMcqTestData.getResult();
                                        Log.e("MUserData"," : "+mMcqTestDataList.size());
                                        for (int i = 0; i < mMcqTestDataList.size(); i++) {
                                            if(mMcqTestDataList.get(i).getAnswer()==null)
                                            {
                                                questionIndex = i;
                                                break;
                                            }
                                            else{
                                                ansMap.put(String.valueOf(mMcqTestDataList.get(i).getQuestionid()), mMcqTestDataList.get(i).getAnswer());
                                            }
                                        }
                                        Log.e("MAP Answer", String.valueOf(ansMap));
                                        setMcqData();
                                        break;
                                    case "your answer stored":

                                        // The answer is recorded only after the server confirms
                                        // it. The move then repeats the local steps from checkMcq,
                                        // using npevent to choose the direction.
                                        ansMap.put(String.valueOf(mMcqTestDataList.get(questionIndex).getQuestionid()), optionToSubmit);
                                        cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                        radioGroup1.clearCheck();
                                        svMcq.fullScroll(ScrollView.FOCUS_UP);
                                        optionToSubmit = "";
                                        if (npevent.equals("NEXT")) {
                                            questionIndex = questionIndex + 1;
                                        } else {
                                            questionIndex = questionIndex - 1;
                                        }
                                        setMcqData();
                                        break;
                                    case "exam finish":
                                        // On finish the source label and the next submodule id are
                                        // saved, and the id is read again by onCreate when no
                                        // extra is given.
                                        mMcqTestData = response.body().getData();
                                        SharedPreferences.Editor editorDB = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorDB.putString("SOURCE", "module 6.1.4");
                                        editorDB.apply();

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mMcqTestData.getNextuuid());
                                        editor.apply();
                                        // The popup's Continue button carries the same next id to
                                        // BaseModule6_4 as the "SubModule" extra.
                                        instructionPopup(BaseModule6_3.this, getResources().getString(R.string.msgSuchana), getResources().getString(R.string.M0_4Part3I), mMcqTestData.getNextuuid());
                                        break;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            // Any exception while handling a successful response, such as a null
                            // body or data, ends in a try-again toast instead of a crash.
                            Log.e("Exception Out"," : "+e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else {
                        if (response == null || response.isSuccessful()) {
                            return;
                        } else if (response.errorBody() != null) {
                            Converter<ResponseBody, MMcqTest> error = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);
                            try {
                                MMcqTest error1 = error.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(BaseModule6_3.this, error1.getMessage());
                            } catch (IOException ex) {
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // A network failure dismisses the progress bar and shows the timeout message,
                    // and the current question stays on screen unchanged.
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        }
        catch(Exception e)
        {
            // This catches exceptions thrown while building or queueing the request, such as an
            // index outside the question list, before any callback runs.
            Log.e("Exception Out"," : "+e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    public void instructionPopup(Context context,String strTitle, String Message, String nextid){
        // Builds a dialog that cannot be cancelled, so Continue is the only way out of it.
        final View view = View.inflate(context, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = (TextView)view.findViewById(R.id.tvHead);
        tvHead.setText(strTitle);
        TextView tvlblMessage = (TextView)view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(Message));
        } else {
            tvlblMessage.setText( Html.fromHtml(Message,Html.FROM_HTML_MODE_LEGACY));
        }
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.ms_continue));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and this activity finished after starting BaseModule6_4,
                // so Back does not return to the finished test.
                alert.dismiss();
                Intent intent = new Intent(BaseModule6_3.this,BaseModule6_4.class);
                intent.putExtra("SubModule", nextid);
                startActivity(intent);
                finish();
            }});
        // The window animation and transparent background are set on the dialog's window before
        // show.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

}
