/*
 * Runs one drag-and-drop matching exercise: the server sends four statements, and the learner
 * drags each of four step labels onto the statement it belongs to. onCreate resolves the submodule
 * id and sends a "start" call. The response fills mMcqData, which setMcqData shows through
 * setOptionValue. Each drop goes through onDrag into setOptionValue, which stores a step code per
 * option in ansMap. When ansMap has four entries, the Next button scores them in getOptAns and
 * shows a right or wrong dialog, whose OK button sends an "answer" call. Its reply either loads
 * the next question or moves to the next activity.
 */
package com.belberex.leveltwo.activities.module2;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.belberex.leveltwo.model.moduletwo.MOptions;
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
 * Acts as its own touch listener for the four draggable step labels and its own drag listener for
 * the four statement targets, so both ends of every drag are handled in this class.
 */
public class SubModule2_4_5 extends BaseActivity implements ActivityInitializer, View.OnTouchListener, View.OnDragListener {


    /**
     * Created in initOther and read in moduleTwoMcqStartAnswer for the user details sent with
     * every request.
     */
    private SessionManager session;

    //Main Layouts
    private CardView cvMcq;
    private ScrollView svMcq;

    /*Widgets Mcq*/
    private TextView tvQuestion;
    private TextView tvPrevNext;

    private Button btnNext;

    /**
     * JSON form of ansMap, built only when an "answer" request is sent; cleared again by reset.
     */
    private String ansToSubmit = "";
    /**
     * Submodule id used for the first "start" request; later requests read the next id from the
     * NEXTUUID preferences instead.
     */
    private String subMobId = "";

    /**
     * Maps an option code from the server to the step code "1" to "4" the learner dropped on it.
     * Putting the same option code again replaces the entry, so the size counts distinct filled
     * statements; reset swaps in a new empty map.
     */
    private HashMap<String, String> ansMap = new HashMap<>();

    /**
     * Current question and its four options; null until the first successful response arrives.
     */
    private MMcqData mMcqData;
    /**
     * Feedback text for the result dialogs, rebuilt on every Next press.
     */
    private String correctValue = "";

    private int id_2 = 0;
    private String src;


    private TextView tvStep1, tvStep2, tvStep3, tvStep4, tvStat1, tvStat2, tvStat3, tvStat4;

    private Button btnReset;
    /**
     * True once a label has been dropped on the matching statement view, so each target takes only
     * one drop until reset.
     */
    private boolean step1 = false, step2 = false, step3 = false, step4 = false;
    /**
     * Statement texts of the four options, filled by getOptAns for the feedback message.
     */
    private String desc1 = "", desc2 = "", desc3 = "", desc4 = "";
    /**
     * Display names of the correct step for each statement, written by convertAns. They differ
     * from the same-named locals in getOptAns, which hold the raw codes.
     */
    private String ans1 = "", ans2 = "", ans3 = "", ans4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module2_4_5);

        // Must run before the listeners below are attached, because it assigns btnReset and
        // btnNext through initViews and creates the session the API call needs.
        init();
        src = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

        if ((getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L2POPUP_FLAG2_4_5", 0)) != 1) {
            MitraDialogs.instructionPopup2_4_5(this, getString(R.string.msgSuchana), getString(R.string.M2_4_5I));
        }

        // Any exception while resolving the id or starting the request is swallowed here, leaving
        // the screen empty rather than closing it.
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras, or without a "SubModule" extra, the id comes from the stored
            // NEXTUUID value, with "" as the fallback.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // The id "UNLOCK" skips the start request entirely, so no question is loaded.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoMcqStartAnswer(subMobId, "start");
                } else {
                    //Message which tells that internet is not available
                    AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {

        }


        // send firebase event for where is from
        boolean isFirstTime_firebase = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK2_4_5", true);


        // The source event is sent only on the first visit; the flag is then cleared on every
        // visit, so later openings skip it.
        if (isFirstTime_firebase) {
            FireBaseCustomEvents mFireBase = new FireBaseCustomEvents();
            mFireBase.generateModuleSourceEvent(SubModule2_4_5.this);
        }
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L2TRACK2_4_5", false);
        editor.apply();

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Four entries means every statement has received a label, since each drop
                    // target writes a distinct option code.
                    if (ansMap.size() == 4) {
                        // getOptAns must run before correctValue is built, because it fills desc1
                        // to desc4 and, through convertAns, ans1 to ans4.
                        if (getOptAns()) {
                            // Lists every statement followed by its correct step name in brackets.
                            // The same text is shown whether the learner was right or wrong.
                            correctValue = getString(R.string.msgWYogya) + "\n\n" + desc1 + " ( " + ans1 + " ) " + "\n\n" + desc2 + " ( " + ans2 + " ) " + "\n\n" + desc3 + " ( " + ans3 + " ) " + "\n\n" + desc4 + " ( " + ans4 + " ) ";
                            rightAnswerDialog(correctValue);
                        } else {
                            correctValue = getString(R.string.msgWYogya) + "\n\n" + desc1 + " ( " + ans1 + " ) " + "\n\n" + desc2 + " ( " + ans2 + " ) " + "\n\n" + desc3 + " ( " + ans3 + " ) " + "\n\n" + desc4 + " ( " + ans4 + " ) ";
                            wrongAnswerDialog(correctValue);
                        }
                    } else {
                        try {
                            AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.dialog_title), getString(R.string.msgAtleastOneMsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));


                }

            }
        });

    }

    /**
     * Decodes each option's JSON into MOptions, stores its statement and correct step name for the
     * feedback, and compares the correct step codes with the learner's ansMap entries. It returns
     * true only when all four match. The four indexes are read directly, so the options list must
     * hold at least four items.
     */
    private boolean getOptAns() {
        List<MMcqOption> list = mMcqData.getOptions();
        Gson gson = new Gson();
        String loginDetail = "";
        Type listType = new TypeToken<MOptions>() {
        }.getType();
        // Local copies that keep the raw answer codes ("1" to "4") for the comparison below, while
        // convertAns turns the same codes into display names in the fields.
        String ans1 = "", ans2 = "", ans3 = "", ans4 = "";
        boolean isAllCorrect = false;

        // An empty value skips decoding, so that statement keeps its earlier description and its
        // local code stays "", which can never equal a stored step code.
        String val1 = list.get(0).getValue();
        Log.e("Val1", " : " + val1);
        if (!val1.equals("")) {
            loginDetail = val1;
            MOptions mOptions = gson.fromJson(loginDetail, listType);
            desc1 = mOptions.getStatement();
            ans1 = mOptions.getAnswer();
            (this).convertAns(1, ans1);
        }
        String val2 = list.get(1).getValue();
        Log.e("Val2", " : " + val2);
        if (!val2.equals("")) {
            loginDetail = val2;
            MOptions mOptions = gson.fromJson(loginDetail, listType);
            desc2 = mOptions.getStatement();
            ans2 = mOptions.getAnswer();
            (this).convertAns(2, ans2);
        }
        String val3 = list.get(2).getValue();
        Log.e("Val3", " : " + val3);
        if (!val3.equals("")) {
            loginDetail = val3;
            MOptions mOptions = gson.fromJson(loginDetail, listType);
            desc3 = mOptions.getStatement();
            ans3 = mOptions.getAnswer();
            (this).convertAns(3, ans3);
        }
        String val4 = list.get(3).getValue();
        Log.e("Val4", " : " + val4);
        if (!val4.equals("")) {
            loginDetail = val4;
            MOptions mOptions = gson.fromJson(loginDetail, listType);
            desc4 = mOptions.getStatement();
            ans4 = mOptions.getAnswer();
            (this).convertAns(4, ans4);
        }
        // Looks up the fixed keys "a" to "d", so a match needs the server's option codes to be
        // exactly those letters. For example, correct codes 2,1,4,3 match only if ansMap is {a=2,
        // b=1, c=4, d=3}.
        if (ans1.equals(ansMap.get("a")) && ans2.equals(ansMap.get("b")) && ans3.equals(ansMap.get("c")) && ans4.equals(ansMap.get("d"))) {
            isAllCorrect = true;
        }

        return isAllCorrect;
    }

    /**
     * Turns answer code ansTxt into the matching step string resource and stores it in ans1 to
     * ans4, chosen by stp (1 to 4). For example, convertAns(2, "3") sets ans2 to R.string.step3.
     * Any code outside "1" to "4", or any stp outside 1 to 4, leaves the fields unchanged.
     */
    private void convertAns(int stp, String ansTxt) {
        int opt = 0;
        if (stp == 1) {
            // First maps the text code to a zero-based index, with -1 for anything unknown. The
            // second switch has no case for -1, so nothing is written.
            switch (ansTxt) {
                case "1":
                    opt = 0;
                    break;
                case "2":
                    opt = 1;
                    break;
                case "3":
                    opt = 2;
                    break;
                case "4":
                    opt = 3;
                    break;
                default:
                    opt = -1;
                    break;
            }
            switch (opt) {
                case 0:
                    this.ans1 = getString(R.string.step1);
                    break;
                case 1:
                    this.ans1 = getString(R.string.step2);
                    break;
                case 2:
                    this.ans1 = getString(R.string.step3);
                    break;
                case 3:
                    this.ans1 = getString(R.string.step4);

                    break;

            }
        } else if (stp == 2) {
            switch (ansTxt) {
                case "1":
                    opt = 0;
                    break;
                case "2":
                    opt = 1;
                    break;
                case "3":
                    opt = 2;
                    break;
                case "4":
                    opt = 3;
                    break;
                default:
                    opt = -1;
                    break;
            }
            switch (opt) {
                case 0:
                    this.ans2 = getString(R.string.step1);
                    break;
                case 1:
                    this.ans2 = getString(R.string.step2);
                    break;
                case 2:
                    this.ans2 = getString(R.string.step3);
                    break;
                case 3:
                    this.ans2 = getString(R.string.step4);

                    break;

            }
        } else if (stp == 3) {
            switch (ansTxt) {
                case "1":
                    opt = 0;
                    break;
                case "2":
                    opt = 1;
                    break;
                case "3":
                    opt = 2;
                    break;
                case "4":
                    opt = 3;
                    break;
                default:
                    opt = -1;
                    break;
            }
            switch (opt) {
                case 0:
                    this.ans3 = getString(R.string.step1);
                    break;
                case 1:
                    this.ans3 = getString(R.string.step2);
                    break;
                case 2:
                    this.ans3 = getString(R.string.step3);
                    break;
                case 3:
                    this.ans3 = getString(R.string.step4);

                    break;

            }
        } else if (stp == 4) {
            switch (ansTxt) {
                case "1":
                    opt = 0;
                    break;
                case "2":
                    opt = 1;
                    break;
                case "3":
                    opt = 2;
                    break;
                case "4":
                    opt = 3;
                    break;
                default:
                    opt = -1;
                    break;
            }
            switch (opt) {
                case 0:
                    this.ans4 = getString(R.string.step1);
                    break;
                case 1:
                    this.ans4 = getString(R.string.step2);
                    break;
                case 2:
                    this.ans4 = getString(R.string.step3);
                    break;
                case 3:
                    this.ans4 = getString(R.string.step4);

                    break;

            }
        }
    }

    /**
     * Returns the exercise to its undropped state: all labels shown again, all targets gray, all
     * slots free and no answers recorded. The statement texts are reset separately by setMcqData
     * when a new question loads.
     */
    private void reset() {
        // A new map rather than clear(), so anything still holding the old map keeps its contents.
        ansMap = new HashMap<>();
        ansToSubmit = "";
        btnReset.setVisibility(View.VISIBLE);
        tvStep1.setVisibility(View.VISIBLE);
        tvStep2.setVisibility(View.VISIBLE);
        tvStep3.setVisibility(View.VISIBLE);
        tvStep4.setVisibility(View.VISIBLE);
        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);

        // Clearing the flags lets every target accept a drop again.
        step1 = step2 = step3 = step4 = false;


    }

    /**
     * Hides the Reset button once all four answers are recorded. The reset method shows it again.
     */
    private void checkSize() {
        if (ansMap.size() >= 4) {
            btnReset.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds every view and registers the drag wiring. The four step labels start drags, and the
     * four statement views receive them. Everything else depends on these fields being assigned
     * first.
     */
    @Override
    public void initViews() {
        btnNext = findViewById(R.id.btnNext);
        cvMcq = findViewById(R.id.cvMcq);
        svMcq = findViewById(R.id.svMcq);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvStep1 = findViewById(R.id.tvStep1);
        tvStep2 = findViewById(R.id.tvStep2);
        tvStep3 = findViewById(R.id.tvStep3);
        tvStep4 = findViewById(R.id.tvStep4);

        tvStat1 = findViewById(R.id.tvStat1);
        tvStat2 = findViewById(R.id.tvStat2);
        tvStat3 = findViewById(R.id.tvStat3);
        tvStat4 = findViewById(R.id.tvStat4);
        tvStat1.setTextColor(Color.GRAY);
        tvStat2.setTextColor(Color.GRAY);
        tvStat3.setTextColor(Color.GRAY);
        tvStat4.setTextColor(Color.GRAY);


        // A step label's tag becomes the drag label, so each tag must equal one of the four step
        // names matched in onDrag, setOptionValue and inVisibility.
        tvStep1.setOnTouchListener(this);
        tvStep2.setOnTouchListener(this);
        tvStep3.setOnTouchListener(this);
        tvStep4.setOnTouchListener(this);

        // Only the statement views get drag listeners, so drops anywhere else are ignored.
        tvStat1.setOnDragListener(this);
        tvStat2.setOnDragListener(this);
        tvStat3.setOnDragListener(this);
        tvStat4.setOnDragListener(this);


        tvPrevNext = findViewById(R.id.tvPrevNext);

        btnReset = findViewById(R.id.btnReset);
    }

    @Override
    public void initOther() {
        // The session has to exist before moduleTwoMcqStartAnswer reads user details from it.
        session = new SessionManager(SubModule2_4_5.this);
        new ActivityLayoutAnimation(SubModule2_4_5.this);
    }

    @Override
    public void init() {
        // Order matters: initOther creates the session, and initViews must finish before onCreate
        // attaches button listeners.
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
        // The toolbar's up button returns to the section navigation screen and closes this one.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(SubModule2_4_5.this, SubModule2_4Navigation.class));
            finish();


            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Set Mcq data
     * */
    private void setMcqData() {
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(id_2)));
        // Html.fromHtml with a mode flag exists only from Android N, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }

        // An empty label shows just the statement text and records no answer.
        setOptionValue(tvStat1, 0, "");
        setOptionValue(tvStat2, 1, "");
        setOptionValue(tvStat3, 2, "");
        setOptionValue(tvStat4, 3, "");
    }

    /**
     * Decodes the option at position pos and shows its statement in textView. When stat is a step
     * name, it also adds the name in brackets and records the step code for that option in ansMap.
     * Returns early when no question has loaded, and does nothing for an option with an empty
     * value.
     */
    private void setOptionValue(TextView textView, int pos, String stat) {
        if (mMcqData == null) {
            return;
        }
        List<MMcqOption> list = mMcqData.getOptions();
        Gson mGson = new Gson();
        String loginDetail = "";
        Type listType = new TypeToken<MOptions>() {
        }.getType();
        MOptions mOptions;
        String val = list.get(pos).getValue();
        if (!val.equals("")) {
            loginDetail = val;
            mOptions = mGson.fromJson(loginDetail, listType);
            // This branch is taken only when setMcqData initializes the views, so loading a
            // question never adds answers.
            if (stat.equals("")) {
                textView.setText(mOptions.getStatement());
            } else {
                textView.setText(mOptions.getStatement() + " ( " + stat + " ) ");
                int opt = -1;

                // Maps the four step names to indexes 0 to 3; any other label leaves -1 and
                // records nothing, though the bracketed text is still shown.
                switch (stat) {
                    case "मूर्त अनुभव":
                        opt = 0;
                        break;
                    case "पूर्वानुभावाशी जोड":
                        opt = 1;
                        break;
                    case "सूत्र शोधणे":
                        opt = 2;
                        break;
                    case "तपासून पाहणे":
                        opt = 3;
                        break;
                }
                // Stores the one-based step code under this option's code. For example, dropping
                // the third step name on tvStat2 puts "3" under the option code of index 1. Every
                // store then checks whether the Reset button should hide.
                switch (opt) {
                    case 0:
                        ansMap.put(list.get(pos).getOption(), "1");
                        checkSize();
                        break;
                    case 1:
                        ansMap.put(list.get(pos).getOption(), "2");
                        checkSize();
                        break;
                    case 2:
                        ansMap.put(list.get(pos).getOption(), "3");
                        checkSize();
                        break;
                    case 3:
                        ansMap.put(list.get(pos).getOption(), "4");
                        checkSize();
                        break;

                }

            }
        }
    }

    /* get question and answer api*/
    private void moduleTwoMcqStartAnswer(String uuid, String event) {

        final LoadingProgressBar loadingProgressBar;
        try {
            MMcqBody mBody = new MMcqBody();

            // The "start" event sends an empty answer; any other event sends ansMap as JSON, for
            // example {"a":"1","b":"2","c":"3","d":"4"}.
            if (event.equals("start")) {
                mBody.setUseranswer("");
            } else {
                ansToSubmit = new Gson().toJson(ansMap);
                Log.e("Answer : ", " = " + ansToSubmit);
                mBody.setUseranswer(ansToSubmit);
            }
            mBody.setSubmoduleid(uuid);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String userDetails = session.getUserDetails();
            loadingProgressBar = new LoadingProgressBar(SubModule2_4_5.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The request runs asynchronously. The progress bar shown just before is dismissed in
            // both onResponse and onFailure.
            RetroFitClient.getClientLevel2().create(Module2.class).moduleTwoMcq(userDetails, "APP", mResult).enqueue(new Callback<MMcqCommon>() {
                @Override
                public void onResponse(@NonNull Call<MMcqCommon> call, @NonNull Response<MMcqCommon> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            try {
                                if (response.body().isStatus()) {
                                    // The next step is chosen from the exact server message. Any
                                    // other message, or a false status, changes nothing apart from
                                    // dismissing the progress bar.
                                    switch (response.body().getMessage()) {
                                        case "submodule started":
                                            mMcqData = response.body().getData();

                                            String startSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                            // Sets the counter from the stored source without
                                            // advancing it. An unrecognised source keeps the
                                            // previous value.
                                            switch (startSource) {
                                                case "module 2.4.5.1":
                                                    id_2 = 1;
                                                    break;
                                                case "module 2.4.5.2":
                                                    id_2 = 2;
                                                    break;
                                                case "module 2.4.5.3":
                                                    id_2 = 3;
                                                    break;
                                                case "module 2.4.5.4":
                                                    id_2 = 4;
                                                    break;
                                                case "module 2.4.5.5":
                                                    id_2 = 5;
                                                    break;
                                            }

                                            setMcqData();

                                            break;
                                        case "your answer stored next question and uuid is":
                                            mMcqData = response.body().getData();

                                            if (mMcqData != null) {
                                                // Clears the previous answers before showing the new
                                                // question, so the four new targets start empty and
                                                // gray.
                                                reset();
                                                svMcq.fullScroll(ScrollView.FOCUS_UP);
                                                cvMcq.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                // Stores the next id so the dialogs' OK buttons
                                                // submit against the new question.
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                                editor.putString("UUID", mMcqData.getNextuuid());
                                                editor.apply();
                                                String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                switch (source) {
                                                    case "module 2.4.5.1":
                                                        id_2 = 2;
                                                        editor1.putString("SOURCE", "module 2.4.5.2");
                                                        editor1.apply();
                                                        // Only leaving the first question stores flag 1,
                                                        // which stops the instruction popup in onCreate from
                                                        // showing again.
                                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                                        editor2.putInt("L2POPUP_FLAG2_4_5", 1);
                                                        editor2.apply();
                                                        break;
                                                    case "module 2.4.5.2":
                                                        id_2 = 3;
                                                        editor1.putString("SOURCE", "module 2.4.5.3");
                                                        editor1.apply();
                                                        break;
                                                    case "module 2.4.5.3":
                                                        id_2 = 4;
                                                        editor1.putString("SOURCE", "module 2.4.5.4");
                                                        editor1.apply();
                                                        break;
                                                    case "module 2.4.5.4":
                                                        id_2 = 5;
                                                        editor1.putString("SOURCE", "module 2.4.5.5");
                                                        editor1.apply();
                                                        break;
                                                }

                                                setMcqData();


                                            }
                                            break;
                                        case "submodule finish":
                                            mMcqData = response.body().getData();

                                            // On finishing, the stored source is set to the first
                                            // question of the following submodule, and the section
                                            // list progress is set to 6.
                                            SharedPreferences.Editor mEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            mEditor.putString("SOURCE", "module 2.4.6.1");
                                            mEditor.apply();
                                            SharedPrefSingleton.setSubModule2_4List(SubModule2_4_5.this, 6);

                                            Intent mIntent = new Intent(SubModule2_4_5.this, SubModule2_4_6.class);
                                            mIntent.putExtra("PAUSE_PLAY", "PAUSE");

                                            // The next submodule id is passed both as an extra and
                                            // through NEXTUUID, so the next screen finds it either
                                            // way. A null data object throws here and the catch
                                            // below shows the try-again toast.
                                            mIntent.putExtra("SubModule", mMcqData.getNextuuid());
                                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                            editor.putString("UUID", mMcqData.getNextuuid());
                                            editor.apply();

                                            startActivity(mIntent);

                                            finish();

                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        } else if (response.errorBody() != null) {
                            // An unsuccessful response's error body is parsed as MMcqCommon so its
                            // message can go to the shared response handler. A parsing IOException
                            // shows a generic try-again dialog.
                            Converter<ResponseBody, MMcqCommon> loginResponseConverter = RetroFitClient.getClient().responseBodyConverter(MMcqCommon.class, new Annotation[0]);
                            try {
                                MMcqCommon error = loginResponseConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_5.this, error.getMessage());

                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MMcqCommon> call, @NonNull Throwable t) {
                    // On network failure, a timeout message is shown and the progress bar is
                    // dismissed; the learner's answers stay in place.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(SubModule2_4_5.this.getApplicationContext(), SubModule2_4_5.this.getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }


    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Handles drag events on the four statement views. Green marks the target under a valid
        // drag, and on exit the color returns to green or gray according to whether that slot is
        // filled. A drop fills an empty slot once.
        switch (event.getAction()) {
            // Returning true on start is what keeps this view receiving the later events of the
            // drag, including the drop.
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            // Breaks out to the final return, so the end of a drag is accepted without changing
            // anything.
            case DragEvent.ACTION_DRAG_ENDED:

                break;
            // Reads the drag label, which onTouch set from the step view's tag, and highlights the
            // target only for the four known step names.
            case DragEvent.ACTION_DRAG_ENTERED:
                String mLabel = event.getClipDescription().getLabel().toString();
                int opt = -1;
                switch (mLabel) {
                    case "मूर्त अनुभव":
                        opt = 0;
                        break;
                    case "पूर्वानुभावाशी जोड":
                        opt = 1;
                        break;
                    case "सूत्र शोधणे":
                        opt = 2;
                        break;
                    case "तपासून पाहणे":
                        opt = 3;
                        break;
                }

                switch (opt) {
                    case 0:
                        ((TextView) v).setTextColor(Color.GREEN);

                        break;
                    case 1:
                        ((TextView) v).setTextColor(Color.GREEN);

                        break;
                    case 2:
                        ((TextView) v).setTextColor(Color.GREEN);

                        break;
                    case 3:
                        ((TextView) v).setTextColor(Color.GREEN);

                        break;

                }

                break;
            // Finds which statement slot was left, so a filled slot stays green and an empty one
            // goes back to gray.
            case DragEvent.ACTION_DRAG_EXITED:

                int sid = -1;

                int exitedId = v.getId();
                if (exitedId == R.id.tvStat1) {
                    sid = 0;
                } else if (exitedId == R.id.tvStat2) {
                    sid = 1;
                } else if (exitedId == R.id.tvStat3) {
                    sid = 2;
                } else if (exitedId == R.id.tvStat4) {
                    sid = 3;
                }

                switch (sid) {
                    case 0:
                        setStepDone(step1, v);

                        break;
                    case 1:
                        setStepDone(step2, v);

                        break;
                    case 2:
                        setStepDone(step3, v);

                        break;
                    case 3:
                        setStepDone(step4, v);

                        break;

                }

                return true;
            // An empty slot gets the label text and an answer entry, and the source step label is
            // hidden. A slot already filled ignores the drop, although the target is colored green
            // in both cases.
            case DragEvent.ACTION_DROP:
                //Get information regarding data which has been dropped
                String mLabel1 = event.getClipDescription().getLabel().toString();


                int dropId = v.getId();
                if (dropId == R.id.tvStat1) {
                    if (!step1) {
                        setOptionValue(tvStat1, 0, mLabel1);
                        inVisibility(mLabel1);
                        step1 = !step1;
                    }
                } else if (dropId == R.id.tvStat2) {
                    if (!step2) {
                        setOptionValue(tvStat2, 1, mLabel1);
                        inVisibility(mLabel1);
                        step2 = !step2;

                    }
                } else if (dropId == R.id.tvStat3) {
                    if (!step3) {
                        setOptionValue(tvStat3, 2, mLabel1);
                        inVisibility(mLabel1);
                        step3 = !step3;
                    }
                } else if (dropId == R.id.tvStat4) {
                    if (!step4) {
                        setOptionValue(tvStat4, 3, mLabel1);
                        inVisibility(mLabel1);
                        step4 = !step4;
                    }
                }


                ((TextView) v).setTextColor(Color.GREEN);


                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Green when the slot has been filled, gray otherwise; v must be a TextView.
     */
    private void setStepDone(boolean stat, View v) {
        if (stat) {
            ((TextView) v).setTextColor(Color.GREEN);
        } else {
            ((TextView) v).setTextColor(Color.GRAY);
        }
    }

    /**
     * Hides the step label whose name was just dropped, so each step can be used once until reset
     * shows all four again. Unknown names hide nothing.
     */
    private void inVisibility(String text1) {
        int opt = -1;
        switch (text1) {
            case "मूर्त अनुभव":
                opt = 0;
                break;
            case "पूर्वानुभावाशी जोड":
                opt = 1;
                break;
            case "सूत्र शोधणे":
                opt = 2;
                break;
            case "तपासून पाहणे":
                opt = 3;
                break;
        }
        switch (opt) {
            case 0:
                tvStep1.setVisibility(View.INVISIBLE);

                break;
            case 1:
                tvStep2.setVisibility(View.INVISIBLE);

                break;
            case 2:
                tvStep3.setVisibility(View.INVISIBLE);

                break;
            case 3:
                tvStep4.setVisibility(View.INVISIBLE);

                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Builds the drag data from the view's tag. The tag is both the clip label, read by
        // onDrag, and the clip item text, and a view without a tag throws here.
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        ClipData dragData = new ClipData(v.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

        // Starts a drag on every touch event that reaches a step view. startDragAndDrop exists
        // only from Android N, so older versions use startDrag.
        int stepId = v.getId();
        if (stepId == R.id.tvStep1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //start drag and drop
                v.startDragAndDrop(dragData, dragShadowBuilder, null, 0);
            } else {
                //start drag
                v.startDrag(dragData, dragShadowBuilder, null, 0);

            }
        } else if (stepId == R.id.tvStep2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //start drag and drop
                v.startDragAndDrop(dragData, dragShadowBuilder, null, 0);
            } else {
                //start drag
                v.startDrag(dragData, dragShadowBuilder, null, 0);

            }
        } else if (stepId == R.id.tvStep3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //start drag and drop
                v.startDragAndDrop(dragData, dragShadowBuilder, null, 0);
            } else {
                //start drag
                v.startDrag(dragData, dragShadowBuilder, null, 0);

            }
        } else if (stepId == R.id.tvStep4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //start drag and drop
                v.startDragAndDrop(dragData, dragShadowBuilder, null, 0);
            } else {
                //start drag
                v.startDrag(dragData, dragShadowBuilder, null, 0);

            }
        }

        // Returning false leaves the touch unconsumed for the view's own handling.
        return false;
    }

    /*
     * Right Answer Dialog
     * */
    public void rightAnswerDialog(String message) {
        // Shows the success message in a non-cancelable dialog, so the OK button is the only way
        // to close it and move on.
        final View alertLayout = View.inflate(this, R.layout.layout_right_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mAns));

        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        Button btnOk = alertLayout.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);

        // OK closes the dialog and sends the recorded answers as an "answer" event for the stored
        // question id.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    // The id comes from NEXTUUID, which holds the current question: it is set from
                    // the launch fallback or stored when the previous answer was accepted.
                    String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    moduleTwoMcqStartAnswer(uuid, "answer");
                } else {

                    AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /*
     * wrong Answer Dialog
     * */
    public void wrongAnswerDialog(String message) {
        // Same flow as rightAnswerDialog with the failure heading. Its OK button also submits the
        // answers and moves on.
        final View alertLayout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(alertLayout);
        alert.setCancelable(false);
        TextView tvlblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        TextView tvHead = alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = alertLayout.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);

        // A wrong answer is still submitted. Without a connection, only an alert appears, and the
        // dialog is already dismissed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
                if (isConnected()) {
                    String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    moduleTwoMcqStartAnswer(uuid, "answer");
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

}
