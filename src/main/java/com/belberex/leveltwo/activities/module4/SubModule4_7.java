/*
 * Runs a drag-and-drop matching exercise: five draggable step labels must each be dropped on the
 * one statement view, out of five, that the code accepts as correct, and the finished answers go
 * to a level-two server. onCreate resolves the submodule id from the intent or from the NEXTUUID
 * preferences and sends a "start" request; its "ok" reply fills mMcqTestDataList, which setMcqData
 * shows in the statement views. onTouch starts a drag labelled with a step view's tag, and onDrag
 * passes each drop to setOptionValue. setOptionValue records a correct match in ansMap, keyed by
 * question id, and sets the flag of that statement. Next sends "answer" only when ansMap holds
 * five entries; the stored reply saves progress and the next UUID in shared preferences and opens
 * the finish dialog for SubModule4_8.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqBody;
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

public class SubModule4_7 extends BaseActivity implements ActivityInitializer, View.OnTouchListener, View.OnDragListener {

    /**
     * Created in initOther; getUserDetails supplies the token sent as the first argument of every
     * request.
     */
    private SessionManager session;
    /**
     * Submodule id sent with both the start and the answer request; the value "UNLOCK" skips the
     * start request entirely.
     */
    private String subMobId = "";
    private Button btnNext,btnReset;
    private CardView cvMcq;
    private ScrollView svMcq;
    /**
     * tvStep1..5 are drag sources whose tags hold the five step labels; tvStat1..5 are drop
     * targets showing items 0..4 of mMcqTestDataList. Gray text marks an unmatched statement, and
     * black a matched or hovered one.
     */
    private TextView tvStep1,tvStep2,tvStep3,tvStep4,tvStep5,tvStat1,tvStat2,tvStat3,tvStat4,tvStat5;
    /**
     * Replaced by the "ok" reply. setMcqData and setOptionValue read indexes 0 to 4, so a
     * non-empty list needs at least five items.
     */
    private List<MMcqTestData> mMcqTestDataList = new ArrayList<>();
    private MMcqTestData mMcqData;
    /**
     * Question id, as text, mapped to the letter of the step placed on that statement. Only
     * correct drops add entries, so five entries mean every statement is matched; that enables
     * Next and hides Reset.
     */
    private HashMap<String ,String> ansMap = new HashMap<>();
    private int id_2 = 0;
    /**
     * stepN belongs to statement view tvStatN, not to step label tvStepN; once true, onDrag
     * ignores further drops on that statement and a drag leaving it keeps it black.
     */
    private boolean step1 = false,step2 = false,step3 = false,step4 = false,step5 = false;
    private String src;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module4_7);

        // Must run before everything below, since the listeners and setMcqData use views found in
        // initViews and the request needs the session made in initOther.
        init();


        /*
         *
         * MCQ functionality
         *
         */
        try
        {
            // The "SubModule" extra is used when present; with no extras, or no such key, the id
            // falls back to the UUID the previous screen stored under NEXTUUID, or "" if none.
            Bundle extras = getIntent().getExtras();
            if(extras == null)
            {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID","");
            }
            else
            {
                subMobId = extras.getString("SubModule");
                if(subMobId == null){
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID","");
                }
            }

            // For UNLOCK no request is made, so the list stays empty and drops and Reset then do
            // nothing.
            if(!subMobId.equals("UNLOCK"))
            {
                if (isConnected()) {
                    moduleFourMcqStartAnswer(subMobId, "start");

                } else {
                    // Without a connection only a dialog is shown and no statements load; there is
                    // no retry here.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }
        catch (Exception e){}

        /*
         *FireBase events
         *
         */
        SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE);
        // The source event fires only on the first opening: the flag defaults to true and is
        // written false right after, on every run.
        boolean bl = sharedPreferencesSource.getBoolean("L2TRACK4_7",true);
        if(bl)
        {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE",MODE_PRIVATE).edit();
        editor2.putBoolean("L2TRACK4_7",false);
        editor2.apply();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected())
                {
                    // Five entries means all statements were matched correctly, since wrong drops
                    // add nothing; with fewer, the msgAtleastOneMsg dialog is shown instead.
                    if(ansMap.size() == 5){

                        Log.e("HashMap :"," : "+ansMap);
                        // The answer is sent under subMobId, the submodule whose statements were
                        // started.
                        String subModId = subMobId;

                        moduleFourMcqStartAnswer(subModId, "answer");
                    } else
                    {
                        try
                        {
                            AlertDialogManager.showDialog(SubModule4_7.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
                else
                {
                    AlertDialogManager.showDialog(SubModule4_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is set as the action bar so that onOptionsItemSelected receives the
        // home-as-up item enabled below.
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnNext = (Button) findViewById(R.id.btnNext);
        cvMcq = (CardView) findViewById(R.id.cvMcq);
        svMcq = (ScrollView) findViewById(R.id.svMcq);

        tvStep1 = (TextView) findViewById(R.id.tvStep1);
        tvStep2 = (TextView) findViewById(R.id.tvStep2);
        tvStep3 = (TextView) findViewById(R.id.tvStep3);
        tvStep4 = (TextView) findViewById(R.id.tvStep4);
        tvStep5 = (TextView) findViewById(R.id.tvStep5);

        tvStat1 = (TextView) findViewById(R.id.tvStat1);
        tvStat2 = (TextView) findViewById(R.id.tvStat2);
        tvStat3 = (TextView) findViewById(R.id.tvStat3);
        tvStat4 = (TextView) findViewById(R.id.tvStat4);
        tvStat5 = (TextView) findViewById(R.id.tvStat5);

        // Gray is the unmatched state; setStepDone restores it when a drag leaves a statement
        // whose flag is still false.
        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);
        tvStat5.setTextColor(Color.GRAY);

        // Both sides use this activity as listener: onTouch starts drags from the steps and onDrag
        // handles them on the statements.
        tvStep1.setOnTouchListener(this);
        tvStep2.setOnTouchListener(this);
        tvStep3.setOnTouchListener(this);
        tvStep4.setOnTouchListener(this);
        tvStep5.setOnTouchListener(this);

        tvStat1.setOnDragListener(this);
        tvStat2.setOnDragListener(this);
        tvStat3.setOnDragListener(this);
        tvStat4.setOnDragListener(this);
        tvStat5.setOnDragListener(this);

        btnReset = (Button) findViewById(R.id.btnReset);
    }

    private void reset() {
        // A fresh map drops every stored answer, so Next stays refused until all five statements
        // are matched again.
        ansMap = new HashMap<String ,String>();
        // checkSize hides Reset at five answers; it is shown again here so a new round can be
        // reset.
        btnReset.setVisibility(View.VISIBLE);
        // Step labels hidden by correct drops become draggable again.
        tvStep1.setVisibility(View.VISIBLE);
        tvStep2.setVisibility(View.VISIBLE);
        tvStep3.setVisibility(View.VISIBLE);
        tvStep4.setVisibility(View.VISIBLE);
        tvStep5.setVisibility(View.VISIBLE);

        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);
        tvStat5.setTextColor(Color.GRAY);

        step1 = false;
        step2 = false;
        step3 = false;
        step4 = false;
        step5 = false;

        // Rewrites each statement text, removing the "label : " prefix that a correct drop added.
        setMcqData();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        session = new SessionManager(SubModule4_7.this);
        new ActivityLayoutAnimation(SubModule4_7.this);
    }

    @Override
    public void init() {
        // Called once from onCreate after setContentView, because initToolbar and initViews look
        // up views in that layout.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes to AlertDialogManager.backPressedL2 and is consumed; other items
            // fall through to the base class.
            case android.R.id.home: {
                AlertDialogManager.backPressedL2(SubModule4_7.this);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /* Shows the five statements of the MCQ. */
    private void setMcqData()
    {
        // Needs at least five items in mMcqTestDataList. It is empty until the "ok" reply arrives,
        // and on the UNLOCK path, so Reset then leaves the statements as they are.
        if(mMcqTestDataList.isEmpty())
        {
            return;
        }
        // Statement views 1 to 5 show items 0 to 4 in order; setOptionValue's pos argument uses
        // the same indexes.
        tvStat1.setText(mMcqTestDataList.get(0).getQuestion());
        tvStat2.setText(mMcqTestDataList.get(1).getQuestion());
        tvStat3.setText(mMcqTestDataList.get(2).getQuestion());
        tvStat4.setText(mMcqTestDataList.get(3).getQuestion());
        tvStat5.setText(mMcqTestDataList.get(4).getQuestion());
    }

    /**
     * Sends one request with event "start" or "answer" for the given submodule and handles the
     * reply in Retrofit's enqueue callback, which runs on the main thread on Android. Only the
     * answer request carries ansMap.
     */
    private void moduleFourMcqStartAnswer(String subModuleid, String event)
    {
        try
        {
            MMcqBody mMcqBody = new MMcqBody();
            if(!event.equals("start")){
                mMcqBody.setAnswer(ansMap);
            }
            mMcqBody.setSubmoduleid(subModuleid);
            mMcqBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);

            String bToken = session.getUserDetails();

            // The progress bar shown here is dismissed first thing in onResponse and in onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4 apiService = RetroFitClient.getClientLevel2().create(Module4.class);

            // The call carries the token, the fixed client type "APP" and the body wrapped in
            // MResult.
            Call<MMcqTest> call = apiService.moduleFourRegMcq(bToken,"APP",mResult);
            call.enqueue(new Callback<MMcqTest>() {
                @Override
                public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {
                    loadingProgressBar.dismissProgressBar();
                    if(response.isSuccessful()) {
                        try {
                            // Only a true status with one of the two messages below changes state;
                            // any other message leaves the screen as it is.
                            if(response.body().isStatus())
                            {
                                switch (response.body().getMessage()){
                                    case "ok":

                                        // Start reply: the list replaces any earlier one, and its
                                        // first five questions fill the statement views.
                                        mMcqData = response.body().getData();
                                        mMcqTestDataList = mMcqData.getResult();

                                        setMcqData();

                                        break;

                                    case "your answer stored":

                                        // Answer reply: its data supplies the next UUID stored
                                        // below.
                                        mMcqData = response.body().getData();
                                        SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE",MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferencesSource.edit();
                                        editor1.putString("SOURCE", "module 4.8.1.1");
                                        editor1.apply();

                                        // Marks submodule 7 of "module 4" as complete in the
                                        // shared progress lists.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_7.this, 7, "module 4");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_7.this,"module 4.7");

                                        SharedPreferences sharedPreferences = getApplicationContext()
                                                .getSharedPreferences("NEXTUUID",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // The next submodule's UUID is stored here. The
                                        // following screen reads it from NEXTUUID.
                                        editor.putString("UUID", mMcqData.getNextuuid());
                                        editor.apply();

                                        String msgSuccess = getString(R.string.msg1TO5_2Success)
                                                + " ' " + getString(R.string.M4_8T) + " ' "
                                                + getString(R.string.msg1TO5_3Success);

                                        // The finish dialog leads to SubModule4_8; its message
                                        // puts the M4_8T title in quotes between two fixed parts.
                                        MitraDialogs.subModuleFinishDialog(SubModule4_7.this,msgSuccess, SubModule4_8.class,false);

                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while handling a successful reply, such as one thrown
                            // by a null body or a list shorter than five, ends in the retry toast.
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else
                    {
                        // An error reply's body is parsed into MMcqTest with the converter of
                        // RetroFitClient.getClient(), and its message goes to the shared response
                        // handler; a body that can't be read gives a retry dialog.
                        if(response != null && !response.isSuccessful())
                        {
                            if(response.errorBody() != null)
                            {
                                Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient()
                                        .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                try {
                                    MMcqTest mmcq = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule4_7.this, mmcq.getMessage());
                                } catch (IOException e) {

                                    AlertDialogManager.showDialog(SubModule4_7.this, getString(R.string.dialog_title),
                                            getString(R.string.msg_tryagain));
                                }
                            }

                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MMcqTest> call,@NonNull Throwable t) {
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    // Network failure or timeout: a timeout message is shown and the progress bar
                    // removed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch(Exception e)
        {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Called on each statement view for every drag event. The dragged step is identified by the
     * ClipDescription label, which onTouch sets from the step view's tag; actions not listed
     * return false.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch(event.getAction())
        {
            case DragEvent.ACTION_DROP:

                // For a drop on tvStatN the index N-1 is passed with this label, unless that
                // statement's flag is already true, in which case the drop is ignored.
                String droamString = event.getClipDescription().getLabel().toString();
                Log.e("ACTION_DRAG_ENTERED",String.valueOf(step3));
                switch(view.getId())
                {
                    case R.id.tvStat1:
                    {
                        if(!step1)
                        {
                            setOptionValue(tvStat1, 0,droamString);
                        }
                    }
                    break;
                    case R.id.tvStat2:
                    {
                        if(!step2)
                        {
                            setOptionValue(tvStat2,1,droamString);
                        }
                    }
                    break;
                    case R.id.tvStat3:
                    {
                        if(!step3)
                        {
                            setOptionValue(tvStat3,2,droamString);
                        }
                    }
                    break;
                    case R.id.tvStat4:
                    {
                        if(!step4)
                        {
                            setOptionValue(tvStat4,3,droamString);
                        }
                    }
                    break;

                    case R.id.tvStat5:
                    {
                        if(!step5)
                        {
                            setOptionValue(tvStat5,4,droamString);

                        }
                    }
                    break;
                }

                break;
            // Only logs the flags; returning true for this action tells Android the view wants the
            // rest of this drag's events, including the drop.
            case DragEvent.ACTION_DRAG_STARTED:

                Log.e("All Flags", String.valueOf(step1) + String.valueOf(step2) + String.valueOf(step3)
                        + String.valueOf(step4) + String.valueOf(step5));

                break;

            case DragEvent.ACTION_DRAG_EXITED:

                Log.e("ACTION_DRAG_EXITED",String.valueOf(step3));
                // Leaving a statement restores its colour from its flag, undoing the black set on
                // entry: black if matched, gray otherwise.
                switch (view.getId())
                {
                    case R.id.tvStat1:
                        setStepDone(step1,view);
                        break;
                    case R.id.tvStat2:
                        setStepDone(step2,view);
                        break;
                    case R.id.tvStat3:
                        setStepDone(step3,view);
                        break;
                    case R.id.tvStat4:
                        setStepDone(step4,view);
                        break;
                    case R.id.tvStat5:
                        setStepDone(step5,view);
                        break;
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:

                break;

            case DragEvent.ACTION_DRAG_LOCATION:

                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                Log.e("ACTION_DRAG_ENTERED",String.valueOf(step3));
                String text = event.getClipDescription().getLabel().toString();
                // Hovering turns the statement black only when the label is one of the five step
                // labels; any other drag leaves its colour alone.
                switch (text) {
                    case "प्रथम पातळी":

                        ((TextView)view).setTextColor(Color.BLACK);
                        break;

                    case "द्वितीय पातळी":

                        ((TextView)view).setTextColor(Color.BLACK);
                        break;

                    case "तृतीय पातळी":

                        ((TextView)view).setTextColor(Color.BLACK);
                        break;

                    case "चतुर्थ पातळी":

                        ((TextView)view).setTextColor(Color.BLACK);
                        break;

                    case "पाचवी पातळी":
                        ((TextView)view).setTextColor(Color.BLACK);
                        break;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Checks one drop. The label becomes step index check, 0 to 4 in the order of the five labels,
     * and each step has exactly one accepted target. Example: the first label (check 0) dropped on
     * tvStat3 (pos 2) stores item 2's question id with "a", prefixes the label to that statement,
     * hides tvStep1, sets step3 and calls checkSize; dropped on tvStat1 (pos 0) it shows the error
     * toast and puts back item 0's plain text in gray.
     */
    private void setOptionValue(TextView view, int pos,String droamString)
    {
        Log.e("ACTION_DRAG_ENTERED",String.valueOf(step3));
        // With no statements loaded yet (or on the UNLOCK path) the drop does nothing.
        if(mMcqTestDataList.isEmpty())
        {
            return;
        }
        int check = -1;
        // An unknown label leaves check at -1, which matches no case below, so nothing changes.
        switch (droamString) {

            case "प्रथम पातळी":
                check = 0;
                break;

            case "द्वितीय पातळी":
                check = 1;
                break;

            case "तृतीय पातळी":
                check = 2;
                break;

            case "चतुर्थ पातळी":
                check = 3;
                break;

            case "पाचवी पातळी":
                check = 4;
                break;
        }

        // Accepted pairs: check 0 on pos 2 gives "a", 1 on pos 4 gives "b", 2 on pos 1 gives "c",
        // 3 on pos 3 gives "d", 4 on pos 0 gives "e"; the flag set is the one of tvStat(pos+1).
        switch (check)
        {
            case 0:
            {
                if(pos == 2)
                {
                    ansMap.put(String.valueOf(mMcqTestDataList.get(2).getQuestionid()),"a");
                    view.setText(droamString+" : "+mMcqTestDataList.get(2).getQuestion());
                    // An INVISIBLE view gets no touch events, so a correctly placed step can't be
                    // dragged again until a reset or a later wrong drop of the same label shows
                    // it.
                    tvStep1.setVisibility(View.INVISIBLE);
                    view.setTextColor(Color.BLACK);
                    // step3 belongs to tvStat3 (pos 2), so onDrag now ignores drops there.
                    step3 = true;
                    checkSize();
                }
                else {
                    Log.e("1",String.valueOf(step1));
                    Toasty.error(this, getString(R.string.msg1TO5_1WrongAnsTitle), Toast.LENGTH_SHORT, true).show();
                    // A wrong drop only restores the plain statement text in gray; ansMap is
                    // unchanged.
                    view.setText(mMcqTestDataList.get(pos).getQuestion());
                    tvStep1.setVisibility(View.VISIBLE);
                    view.setTextColor(Color.GRAY);
                }
            }
            break;

            case 1:
            {

                if(pos == 4)
                {
                    ansMap.put(String.valueOf(mMcqTestDataList.get(4).getQuestionid()),"b");
                    view.setText(droamString+" : "+mMcqTestDataList.get(4).getQuestion());
                    tvStep2.setVisibility(View.INVISIBLE);
                    view.setTextColor(Color.BLACK);
                    step5 = true;
                    checkSize();
                }
                else {
                    Log.e("2",String.valueOf(step2));
                    Toasty.error(this, getString(R.string.msg1TO5_1WrongAnsTitle), Toast.LENGTH_SHORT, true).show();
                    view.setText(mMcqTestDataList.get(pos).getQuestion());
                    tvStep2.setVisibility(View.VISIBLE);
                    view.setTextColor(Color.GRAY);
                }
            }
            break;

            case 2:
            {
                if(pos == 1)
                {
                    ansMap.put(String.valueOf(mMcqTestDataList.get(1).getQuestionid()),"c");
                    view.setText(droamString+" : "+mMcqTestDataList.get(1).getQuestion());
                    tvStep3.setVisibility(View.INVISIBLE);
                    view.setTextColor(Color.BLACK);
                    step2 = true;
                    checkSize();
                }
                else {
                    Log.e("3",String.valueOf(step3));
                    Toasty.error(this, getString(R.string.msg1TO5_1WrongAnsTitle), Toast.LENGTH_SHORT, true).show();
                    view.setText(mMcqTestDataList.get(pos).getQuestion());
                    tvStep3.setVisibility(View.VISIBLE);
                    view.setTextColor(Color.GRAY);
                }
            }
            break;

            case 3:
            {
                if(pos == 3)
                {
                    ansMap.put(String.valueOf(mMcqTestDataList.get(3).getQuestionid()),"d");
                    view.setText(droamString+" : "+mMcqTestDataList.get(3).getQuestion());
                    tvStep4.setVisibility(View.INVISIBLE);
                    view.setTextColor(Color.BLACK);
                    step4 = true;
                    checkSize();
                }
                else {
                    Log.e("4",String.valueOf(step4));
                    Toasty.error(this, getString(R.string.msg1TO5_1WrongAnsTitle), Toast.LENGTH_SHORT, true).show();
                    view.setText(mMcqTestDataList.get(pos).getQuestion());
                    tvStep4.setVisibility(View.VISIBLE);
                    view.setTextColor(Color.GRAY);
                }
            }
            break;

            case 4:
            {
                if(pos == 0)
                {
                    ansMap.put(String.valueOf(mMcqTestDataList.get(0).getQuestionid()),"e");
                    view.setText(droamString+" : "+mMcqTestDataList.get(0).getQuestion());
                    tvStep5.setVisibility(View.INVISIBLE);
                    view.setTextColor(Color.BLACK);
                    step1 = true;
                    checkSize();
                }
                else {
                    Log.e("5",String.valueOf(step5));
                    Toasty.error(this, getString(R.string.msg1TO5_1WrongAnsTitle), Toast.LENGTH_SHORT, true).show();
                    view.setText(mMcqTestDataList.get(pos).getQuestion());
                    tvStep5.setVisibility(View.VISIBLE);
                    view.setTextColor(Color.GRAY);
                }
            }
            break;
        }
    }

    /**
     * Receives the flag's value at the moment the drag exits, so it colours the view by the match
     * state at that time; the view must be a TextView.
     */
    private void setStepDone(boolean step,View view)
    {
        if(step)
        {
            ((TextView)view).setTextColor(Color.BLACK);
        } else
        {
            ((TextView)view).setTextColor(Color.GRAY);
        }
    }

    /**
     * Called after each correct drop; once the map holds five answers, Reset is hidden until
     * reset() shows it again.
     */
    private void checkSize()
    {
        if(ansMap.size() > 4)
        {
            btnReset.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a drag from a step label: the drag label and the plain-text clip item both carry the
     * view's tag text, which onDrag compares with the five step labels. API 24 and later use
     * startDragAndDrop, older versions startDrag; returning false leaves the touch event
     * unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        // The tag must be set on every view using this listener, since toString is called on it
        // before the id is checked.
        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData((v.getTag().toString()), clipDescription, item);
        switch (v.getId())
        {
            case R.id.tvStep1:


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, null, 0);
                }

                break;

            case R.id.tvStep2:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, null, 0);
                }

                break;

            case R.id.tvStep3:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, null, 0);
                }

                break;

            case R.id.tvStep4:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, null, 0);
                }

                break;

            case R.id.tvStep5:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, null, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, null, 0);
                }

                break;

        }
        return false;
    }
}
