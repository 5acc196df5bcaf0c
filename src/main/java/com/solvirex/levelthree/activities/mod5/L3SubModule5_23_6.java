package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.Sub1_14Adapter;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.sub1_14.McqAnswerSubmit1_14;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModul1_14Common;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModule1_14;
import com.solvirex.levelthree.model.moduleone.sub1_14.SubModule1_14QuestionList;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule5_23_6 extends BaseActivity implements ActivityInitializer {
    private RelativeLayout rlFirst, rlSecond;
    private TextView tvDiscription, tvModNo, tvTitle, tvlblQuestionId, tvlblQuestion, tvlblWordLimitDisp, tvlblQuestionId1, tvlblQuestion1,
            tvlblWordLimitDisp1, tvlblWordLimitDisp2, tvlblWordLimitDisp3;
    private Button btnNext;
    private EditText etInputAnswer, etInputAnswer1, etInputAnswer2, etInputAnswer3;
    /**
     * subMobId is read from SubModuleUUID in onCreate and read again on every button press; the
     * value UNLOCK means no start request is sent. source mirrors the NEXTSOURCE step and is
     * refreshed before each submission.
     */
    private String subMobId = "", source;
    private String optionToSubmit = "";
    private SharedPreferences prefNS;
    private SessionManager session;
    /**
     * Holds the question list from the latest response. Only index 0 is ever read, both for the
     * displayed question and as the key of the submitted answer.
     */
    private List<SubModule1_14QuestionList> module5_23_6QuestionLists;
    /**
     * Latest data object from the server; besides the question list it carries the next uuid that
     * is written to the NEXTUUID preferences.
     */
    private SubModule1_14 mMcqData;
    /**
     * Maps a question id to the learner's answer text and is sent whole as useranswer. It is
     * filled just before an answer request and cleared once the server reports the answer stored,
     * so at most one entry is pending at a time.
     */
    private HashMap<String, String> answerHashmap = new HashMap();
    private Sub1_14Adapter sub1_14Adapter;
    // Guards the next button against repeated submissions while a request is pending
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module5_23_6);

        // The step string picked here decides which of the two layouts is used and how the answer
        // is collected.
        prefNS = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        source = prefNS.getString("SOURCE", "");
        Log.e("Source","Source"+source);
        // init must run before the request below: it creates the session that l3module3freetext
        // reads the user id from, and it binds the views that setMcqData fills when the start
        // response arrives.
        init();
        getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubId","SubId"+subMobId);
            // Nothing is requested when the id is UNLOCK or the device is offline, so the question
            // list stays null until a later start succeeds. The empty catch means a failure while
            // getting the id leaves the screen without a question.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    l3module3freetext(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }


        SharedPreferences prefSource;
        prefSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The flag defaults to true, so the module-source event fires only on the first creation
        // of this screen; it is then stored as false and later creations skip the event.
        boolean sourcebool = prefSource.getBoolean("L3TRACK5_23_6", true);
        if (sourcebool) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule5_23_6.this);
        }
        SharedPreferences.Editor prefSourceEditor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        prefSourceEditor.putBoolean("L3TRACK5_23_6", false);
        prefSourceEditor.apply();

        // Each press reads the current step again from preferences, because a stored-answer
        // response may have advanced it since the activity was created.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences source;
                source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                L3SubModule5_23_6.this.source = source.getString("SOURCE", "");
                subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_6.this);
                // flg is cleared before the request and set back to true by the "your answer
                // stored" response, a status false response, a failed request, a failed input
                // check or no question loaded.
                if (flg) {
                    flg = false;
                    // No question is loaded when the start request failed or was not sent
                    // (offline at launch, or UNLOCK), so there is nothing to answer yet.
                    if (module5_23_6QuestionLists == null) {
                        flg = true;
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        return;
                    }
                    if (L3SubModule5_23_6.this.source.equals("module 5.23.6.1")) {
                        String strAnswer = etInputAnswer.getText().toString().trim();
                        if (!strAnswer.equals("")) {
                            answerHashmap.put(module5_23_6QuestionLists.get(0).getQuestionid(), strAnswer);
                            l3module3freetext(subMobId, "answer");

                        } else {
                            // An empty answer reopens the guard and keeps the button visible, so
                            // the learner can correct the input and press again without any
                            // request being sent.
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre", "11111111111111111111=  " + "");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (L3SubModule5_23_6.this.source.equals("module 5.23.6.2")) {
                        String strAnswer = etInputAnswer.getText().toString().trim();
                        if (!strAnswer.equals("")) {
                            answerHashmap.put(module5_23_6QuestionLists.get(0).getQuestionid(), strAnswer);
                            l3module3freetext(subMobId, "answer");

                        } else {
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre", "11111111111111111111=  " + "");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (L3SubModule5_23_6.this.source.equals("module 5.23.6.3")) {
                        Log.e("innnnnnnn", "module 5.23.6.3");
                        String etInputAnswerA = etInputAnswer1.getText().toString().trim();
                        String etInputAnswerB = etInputAnswer2.getText().toString().trim();
                        String etInputAnswerC = etInputAnswer3.getText().toString().trim();
                        // All three fields must be non-empty after trimming. If any one is blank,
                        // nothing is sent and the same mandatory-input error is shown.
                        if (!(etInputAnswerA.equals("") || etInputAnswerB.equals("") || etInputAnswerC.equals(""))) {
                            // The three answers are keyed "1", "2" and "3". String.valueOf stores
                            // the map's toString text, for example {1=a, 2=b, 3=c}, as a single
                            // answer under the first question's id.
                            HashMap map = new HashMap();
                            map.put("1", etInputAnswerA);
                            map.put("2", etInputAnswerB);
                            map.put("3", etInputAnswerC);
                            answerHashmap.put(module5_23_6QuestionLists.get(0).getQuestionid(), String.valueOf(map));

                            l3module3freetext(subMobId, "answer");

                        } else {
                            flg = true;
                            btnNext.setVisibility(View.VISIBLE);
                            Log.e("fdverfverfre", "11111111111111111111=  " + "");
                            Toasty.error(getApplicationContext(), getString(R.string.allInputsAreMandatory), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

            }
        });

    }


    @Override
    public void initToolbar() {
        // Home-as-up puts an arrow in this toolbar, and pressing it reaches onOptionsItemSelected
        // with android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void initViews() {
        // Binds both layouts. rlFirst holds the one-question form used by parts .1 and .2, and
        // rlSecond holds the three-field form used by part .3.
        btnNext = (Button) findViewById(com.belberex.R.id.btnNext);
        tvDiscription = (TextView) findViewById(R.id.tvDiscription);
        rlSecond = (RelativeLayout) findViewById(R.id.rlSecond);
        rlFirst = (RelativeLayout) findViewById(R.id.rlFirst);

        tvlblQuestionId = (TextView) findViewById(R.id.tvlblQuestionId);
        tvlblQuestion = (TextView) findViewById(R.id.tvlblQuestion);
        etInputAnswer = (EditText) findViewById(R.id.etInputAnswer);
        tvlblWordLimitDisp = (TextView) findViewById(R.id.tvlblWordLimitDisp);

        tvlblQuestionId1 = (TextView) findViewById(R.id.tvlblQuestionId1);
        tvlblQuestion1 = (TextView) findViewById(R.id.tvlblQuestion1);
        etInputAnswer1 = (EditText) findViewById(R.id.etInputAnswer1);
        tvlblWordLimitDisp1 = (TextView) findViewById(R.id.tvlblWordLimitDisp1);

        etInputAnswer2 = (EditText) findViewById(R.id.etInputAnswer2);
        tvlblWordLimitDisp2 = (TextView) findViewById(R.id.tvlblWordLimitDisp2);

        etInputAnswer3 = (EditText) findViewById(R.id.etInputAnswer3);
        tvlblWordLimitDisp3 = (TextView) findViewById(R.id.tvlblWordLimitDisp3);
        tvDiscription.setText(getString(R.string.msg3_3IL3));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvModNo = (TextView) findViewById(R.id.tvModNo);
        tvModNo.setText(R.string.M5_23);
        tvTitle.setText(R.string.M5_5_23TL3);


        SharedPreferences source;
        source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String sourceget = source.getString("SOURCE", "");

        Log.e("frverhjbgerb", "1111111" + sourceget);


        // Only the layout is chosen here; the question text is filled in later by setMcqData once
        // the start response arrives. For a step outside these three values, neither layout's
        // visibility is changed.
        if (sourceget.equals("module 5.23.6.1")) {
            rlFirst.setVisibility(View.VISIBLE);
            rlFirst.startAnimation(ActivityLayoutAnimation.slideLeft);
            rlSecond.setVisibility(View.GONE);
        } else if (sourceget.equals("module 5.23.6.2")) {
            rlFirst.setVisibility(View.VISIBLE);
            rlFirst.startAnimation(ActivityLayoutAnimation.slideLeft);
            rlSecond.setVisibility(View.GONE);
        } else if (sourceget.equals("module 5.23.6.3")) {
            rlFirst.setVisibility(View.GONE);
            rlSecond.setVisibility(View.VISIBLE);
            rlSecond.startAnimation(ActivityLayoutAnimation.slideLeft);
        }
    }

    @Override
    public void initOther() {

        // Keeps the keyboard hidden when the screen opens, until the learner taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The session must exist before any request, since l3module3freetext reads the user id
        // from it; init calls this method first for that reason.
        session = new SessionManager(this);
        // Constructed before initViews, which reads ActivityLayoutAnimation.slideLeft.
        new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        // Order matters: the session and animation setup come first, then the toolbar, then the
        // views that depend on both.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Sends either a start or an answer event for the given sub-module and handles the reply.
     * Every answer submission and the initial load go through here, and the callback is where the
     * step advances and flg is reopened.
     */
    private void l3module3freetext(String submoduleId, String eventType) {
        try {

            HashMap<String, String> innerBody = new HashMap<>();

            MResult mResult = new MResult();

            // A start event sends a plain map with an empty useranswer. Any other event sends a
            // typed body that carries the whole answerHashmap.
            if (eventType.equals("start")) {
                innerBody.put("submoduleid", submoduleId);
                innerBody.put("useranswer", eventType.equals("start") ? "" : optionToSubmit);
                innerBody.put("event", eventType);

                mResult.setBody(innerBody);
            } else {

                McqAnswerSubmit1_14 mcqAnswerSubmit4_1 = new McqAnswerSubmit1_14();
                mcqAnswerSubmit4_1.setEvent(eventType);
                mcqAnswerSubmit4_1.setSubmoduleid(submoduleId);
                mcqAnswerSubmit4_1.setUseranswer(answerHashmap);

                mResult.setBody(mcqAnswerSubmit4_1);

            }

            // The user id from the session is sent along with the client tag APP for every
            // request.
            String uid = session.getUserDetails();

            APIService mApiService = APIService.getInstance(this);
            mApiService.modulefivefeedbacksec6(uid, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    try {

                        // The JSON reply is converted to SubModul1_14Common. A failed conversion
                        // lands in the catch below, which shows the try-again toast.
                        SubModul1_14Common subModul1_14Common = (SubModul1_14Common) convertToClass(jsonObject, SubModul1_14Common.class);

                        // A response with status false shows nothing and reopens flg.
                        if (subModul1_14Common.isStatus()) {

                            String message = subModul1_14Common.getMessage();

                            // The branch depends on the exact message text. A message that matches
                            // none of the cases changes nothing on screen.
                            switch (message) {

                                // On the first load, the question list is taken from the response
                                // and setMcqData draws it for the current step.
                                case "submodule started":
                                    mMcqData = subModul1_14Common.getData();
                                    module5_23_6QuestionLists = new ArrayList<>();
                                    module5_23_6QuestionLists = mMcqData.getQuestionlist();
                                    setMcqData();
                                    break;
                                case "your answer stored next question and uuid is":
                                    // The step in preferences is still the one just answered when
                                    // this runs; the code below moves it on.
                                    mMcqData = subModul1_14Common.getData();
                                    module5_23_6QuestionLists = new ArrayList<>();
                                    module5_23_6QuestionLists = mMcqData.getQuestionlist();
                                    flg = true;
                                    answerHashmap.clear();
                                    if (mMcqData != null) {
                                        optionToSubmit = "";

                                        SharedPreferences source4;
                                        source4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        String sourceget = source4.getString("SOURCE", "");

                                        source4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        sourceget = source4.getString("SOURCE", "");

                                        Log.e("nkfvber", "=====  " + sourceget);
                                        // Both checks compare the step read before any write, so a
                                        // single response advances exactly one step. For example,
                                        // .1 becomes .2 and the .2 check still sees .1. Each write
                                        // happens before setMcqData, which reads the step back
                                        // from preferences; apply already updates the in-memory
                                        // value, so the redraw shows the new part.
                                        if (sourceget.equals("module 5.23.6.1")) {
                                            Log.e("nkfvber", "In call =====  " + sourceget);
                                            SharedPreferences.Editor source2Editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            source2Editor.putString("SOURCE", "module 5.23.6.2");
                                            source2Editor.apply();
                                            source2Editor.commit();
                                            setMcqData();
                                        }
                                        Log.e("nkfvber", "1111=====  " + sourceget);

                                        if (sourceget.equals("module 5.23.6.2")) {
                                            SharedPreferences.Editor source3Editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            source3Editor.putString("SOURCE", "module 5.23.6.3");
                                            source3Editor.apply();
                                            source3Editor.commit();
                                            setMcqData();
                                        }
                                        // After part .3 the step stays at .3 and the screen is not
                                        // redrawn here; the server's finish response moves the
                                        // flow on.
                                        if (sourceget.equals("module 5.23.6.3")) {

                                        }

                                    }


                                    Log.e("mMcqData.getNextuuid() :", mMcqData.getNextuuid());
                                    SharedPreferences.Editor prefNextuuidEditor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    // The next uuid from the reply is stored so the following
                                    // request or screen can pick it up.
                                    prefNextuuidEditor.putString("UUID", mMcqData.getNextuuid());
                                    prefNextuuidEditor.apply();
                                    break;
                                // Finishing points the step at module 5.24, stores the next uuid,
                                // and records 23 as the current progress of module 5. flg is not
                                // reset in this case, so the next button stays inert while the
                                // dialog is shown.
                                case "submodule finish":

                                    mMcqData = subModul1_14Common.getData();
                                    SharedPreferences source;

                                    source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorNuuid = source.edit();
                                    editorNuuid.putString("SOURCE", "module 5.24");
                                    editorNuuid.apply();
                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences prefModUnlock = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUnlockModule = prefModUnlock.edit();
                                    editorUnlockModule.putFloat("CURRENTMOD5", 23f);
                                    editorUnlockModule.apply();
                                    // Marks sub-module 23 of module 5 as complete in the shared
                                    // completion lists.
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_23_6.this, 23, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_23_6.this, "module 5.23");
                                    // The dialog text wraps the next sub-module's number and title
                                    // in bold HTML between the two success strings.
                                    String msg2 = getResources().getString(com.belberex.R.string.msg1TO5_2Success) + "<b>" + " ' "
                                            + getResources().getString(R.string.M5_24) + " "
                                            + getResources().getString(R.string.M5_5_24TL3) + " "
                                            + "' " + "</b>" + getResources().getString(com.belberex.R.string.msg1TO5_3Success);


                                    // The finish dialog receives L3SubModule5_24 as the screen to
                                    // continue to.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_23_6.this,
                                            msg2,
                                            L3SubModule5_23_6.this.getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                            L3SubModule5_23_6.this.getResources().getDrawable(R.color.btnsubfinish),
                                            L3SubModule5_23_6.this.getResources().getDrawable(R.color.subfinishhesdnew),
                                            R.drawable.submodulefinish,
                                            L3SubModule5_24.class,
                                            true);


                                    break;

                            }

                        } else {
                            flg = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failures go to the shared handler. flg is reopened so the answer can be sent again.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_6.this, message);
                }
            });


        } catch (Exception e) {
            // This catch covers errors while building or sending the request. It shows a generic
            // error toast; flg is not reopened here.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();


        }
    }

    /**
     * Draws the question for whichever step is stored now and clears the single answer field for
     * parts .1 and .2. It reads index 0 of the question list, so it must only run after a response
     * has filled that list.
     */
    private void setMcqData() {
        SharedPreferences source4;
        source4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        String sourceo = source4.getString("SOURCE", "");
        Log.e("Source:::=>", sourceo);
        if (sourceo.equals("module 5.23.6.1")) {
            rlFirst.setVisibility(View.VISIBLE);
            rlFirst.startAnimation(ActivityLayoutAnimation.slideLeft);
            rlSecond.setVisibility(View.GONE);
            etInputAnswer.setText("");
            // The two-argument fromHtml exists only from API 24 (N); older devices use the
            // one-argument form. Both paths prefix the question with the part label and the part
            // number string.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvlblQuestion.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(R.string.one) + module5_23_6QuestionLists.get(0).getQuestion()));
            } else {
                tvlblQuestion.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(R.string.one) + module5_23_6QuestionLists.get(0).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        } else if (sourceo.equals("module 5.23.6.2")) {
            rlFirst.setVisibility(View.VISIBLE);
            rlFirst.startAnimation(ActivityLayoutAnimation.slideLeft);
            rlSecond.setVisibility(View.GONE);
            etInputAnswer.setText("");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvlblQuestion.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(com.welrevia.R.string.two) + module5_23_6QuestionLists.get(0).getQuestion()));
            } else {
                tvlblQuestion.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(com.welrevia.R.string.two) + module5_23_6QuestionLists.get(0).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        }
        else if (sourceo.equals("module 5.23.6.3")) {
            // Part .3 shows the three-field layout and its question label. The three fields are
            // not cleared here.
            rlFirst.setVisibility(View.GONE);
            rlSecond.setVisibility(View.VISIBLE);
            rlSecond.startAnimation(ActivityLayoutAnimation.slideLeft);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvlblQuestion1.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(com.welrevia.R.string.threee) + module5_23_6QuestionLists.get(0).getQuestion()));
            } else {
                tvlblQuestion1.setText(Html.fromHtml(getString(R.string.part6) + " - " + getString(com.welrevia.R.string.threee) + module5_23_6QuestionLists.get(0).getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * The toolbar arrow does not finish the screen directly; it goes through
     * AlertDialogManager.backPressedL3 and consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Input checks are done inside the button listener, so this interface method always returns
     * false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The body is empty and super is not called, so the system back button does nothing on this
     * screen; the learner can only leave through the toolbar arrow or the finish dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
