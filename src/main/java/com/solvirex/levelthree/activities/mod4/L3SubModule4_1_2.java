/*
 * Runs a statement quiz with three fixed answer choices, answered one at a time with Next and kept
 * on the server in batches of five. On start it asks the server for the statement list with event
 * "start", restores any answers saved locally, and works out where the user left off. Each answer
 * goes into a map keyed by statement id, which is written as JSON to shared preferences after
 * every Next so progress survives a restart. McqTypePrevNextAnswer sends that map with event
 * "answer". A "submodule finish" reply records completion in several preference files and opens
 * the finish dialog leading to L3SubModule4_2.
 */
package com.solvirex.levelthree.activities.mod4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.mcqtypeprevnext.MMcqTypePrevNextSendAnswer;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule4_1_2 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {
    private Toolbar toolbar;
    private LinearLayout llHead;
    private TextView tvTitle, tvIndex;
    private TextView tvQuestion, tvQuesId;
    private SessionManager session;
    private RadioGroup radioGroup1;
    private RadioButton rbtOpt1, rbtOpt2, rbtOpt3;
    /**
     * Statements from the "submodule started" reply; setQuestionView reads entry i, so i must stay
     * below its size whenever that method runs.
     */
    private List<Statementlist> mbaseLine1QuestionList = new ArrayList<>();
    private Button btnNext, btnPrev;
    private CardView cvBaseline1;
    /**
     * Statement id to chosen letter ("a", "b" or "c"), mirrored as JSON under ANSHASHMAP4_1_2 in
     * the L3ANSHASHMAP preferences; setQuestionView may replace it with the stored copy.
     */
    private HashMap<String, String> answerHashMap = new HashMap<>();
    private String ans = "";
    /**
     * i indexes mbaseLine1QuestionList while Que is the number shown to the user; both step by one
     * on each Next, so their gap set at start holds.
     */
    private int i = 0, Que = 1;
    private String submodiId = "";
    private SubModule2_6Mcq mBaseLine1Data;
    private static boolean flag = false;
    private LinearLayout llButton, llRightAns;
    /**
     * Id of the statement on screen, set by setQuestionView and used by the Next handler as the
     * map key for the chosen letter.
     */
    private static String Id = "";
    private TextView tvOutOf;
    private String strNewAnsFromWeb;
    private TextView tvPrevNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the request below and the listeners, since both use the session and
        // the view fields it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l3activity_sub_module4_1_2);
        init();
        if (isConnected()) {
            try {
                submodiId = SubModuleUUID.getSubModuleUuid(this);
                Log.e("Module", ":" + submodiId);
                // The request runs only when the stored submodule id is not "UNLOCK"; otherwise no
                // statements load and the card keeps its layout defaults.
                if (!submodiId.equals("UNLOCK")) {
                    if (isConnected()) {
                        McqTypePrevNext(submodiId,"start");
                    } else {
                        AlertDialogManager.showDialog(L3SubModule4_1_2.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The flag defaults to true, so the source event fires only on the first open; the
            // lines after this block write false every time a connected start runs.
            if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK4_1_2", true)) {
                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                fireBaseCustomEvents.generateModuleSourceEvent(this);
            }
            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
            editor2.putBoolean("L3TRACK4_1_2", false);
            editor2.apply();

        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        //*************RadioBtOpt1******
        rbtOpt1.setOnClickListener(new View.OnClickListener() {
            // Fires on tap; the isChecked test keeps ans as it was if the button is not checked
            // when the click lands.
            public void onClick(View v) {
                if (rbtOpt1.isChecked()) {
                    ans = "a";
                    chekAns();
                }
            }
        });
        //*************RadioBtOpt2******
        rbtOpt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rbtOpt2.isChecked()) {
                    ans = "b";
                    chekAns();
                }
            }
        });
        //*************RadioBtOpt3******
        rbtOpt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rbtOpt3.isChecked()) {
                    ans = "c";
                    chekAns();
                }
            }
        });

        //*************Buttton Qnext********
        btnNext.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if (isConnected()) {
                                               // Next needs a selected option; with none, the
                                               // dialog shows and neither the map nor the counters
                                               // change.
                                               if (rbtOpt1.isChecked() || rbtOpt2.isChecked() || rbtOpt3.isChecked()) {
                                                   // Putting under the same Id again overwrites the
                                                   // earlier letter, so changing an answer does not
                                                   // grow the map toward the batch size.
                                                   answerHashMap.put(Id, ans);
                                                   Gson gson = new Gson();
                                                   String strJsonAns = gson.toJson(answerHashMap);
                                                   Log.e("fnvfdjnjkfdvjk", "11111*0*0**0**= " + strJsonAns);
                                                   // The whole map is saved before any send, so even a
                                                   // batch that has not been acknowledged can be
                                                   // restored by the start reply.
                                                   SharedPreferences sharedPrefMain = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                                   SharedPreferences.Editor editor = sharedPrefMain.edit();
                                                   editor.putString("ANSHASHMAP4_1_2", strJsonAns);
                                                   editor.apply();


                                                   // Answers go to the server in batches of five. Once
                                                   // five or more distinct statements are kept, the
                                                   // whole map is sent with event "answer", so a batch
                                                   // whose send failed goes again with the next answer.
                                                   // The map is emptied only when the server replies
                                                   // "your answer successfully stored".
                                                   if (answerHashMap.size() >= 5) {
                                                       McqTypePrevNextAnswer(submodiId, "answer");
                                                       Log.e("aaaaaaawwwwwwww", "answerHashMap:111 CLICKED" + String.valueOf(answerHashMap));
                                                   } else {
                                                       Log.e("dbfhjbehjvbfer", "answerHashMap:111 CLICKED ELSE" + String.valueOf(answerHashMap));
                                                   }
                                                   // On the last statement i passes the list size, so
                                                   // the screen stays put; completion then comes only
                                                   // from a "submodule finish" reply to a batch send.
                                                   i = i + 1;
                                                   Que = Que + 1;
                                                   if (i < mbaseLine1QuestionList.size()) {
                                                       // Clearing the group first lets setQuestionView
                                                       // check only the stored choice, if any, for the next
                                                       // statement.
                                                       radioGroup1.clearCheck();

                                                       cvBaseline1.startAnimation(ActivityLayoutAnimation.slideLeft);
                                                       setQuestionView();
                                                   }
                                               } else {
                                                   try {

                                                       AlertDialogManager.showDialog(L3SubModule4_1_2.this, getString(R.string.dashTitle), getString(R.string.msgAtleastOneMsg));
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           } else {
                                               AlertDialogManager.showDialog(L3SubModule4_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                                           }
                                       }
                                   }
        );
    }

    /**
     * Derives ans from the checked button, testing option one, then two, then three; if none is
     * checked ans keeps its previous value.
     */
    private void chekAns() {
        if (rbtOpt1.isChecked()) {
            ans = "a";
        } else if (rbtOpt2.isChecked()) {
            ans = "b";
        } else if (rbtOpt3.isChecked()) {
            ans = "c";
        }
    }

    /**
     * Sets the toolbar as the action bar with the logo, no title and the home arrow that
     * onOptionsItemSelected handles.
     */
    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds the quiz views; the previous button and the right answer panel are hidden, so the user
     * can only move forward.
     */
    @Override
    public void initViews() {
        tvQuesId = findViewById(R.id.tvQuesId);
        tvQuestion = findViewById(R.id.tvQuestion);
        radioGroup1 = findViewById(R.id.radioGroup1);
        rbtOpt1 = findViewById(R.id.rbtOpt1);
        rbtOpt2 = findViewById(R.id.rbtOpt2);
        rbtOpt3 = findViewById(R.id.rbtOpt3);
        btnNext = findViewById(R.id.btnQNext);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        btnPrev.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M4_1));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M4_4_1TL3));
        LinearLayout llQusOpt = findViewById(R.id.llQuestion);
        LinearLayout llBtn = findViewById(R.id.llBtnNP);
        llButton = findViewById(R.id.llButton);
        llRightAns = findViewById(R.id.llRightAns);
        llRightAns.setVisibility(View.GONE);
        RelativeLayout rlButton = findViewById(R.id.rlTestStart);
        View vLine = findViewById(R.id.line);
        cvBaseline1 = findViewById(R.id.cvBaseline1);
        tvPrevNext = findViewById(R.id.tvPrevNext);
        tvOutOf = findViewById(R.id.tvOutOf);
        tvPrevNext.setVisibility(View.VISIBLE);

    }

    /**
     * The session created here supplies the auth string for both server requests, so this must run
     * before either is made.
     */
    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }


    /**
     * Toolbar, then views, then session; onCreate calls this before anything else uses these
     * fields.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Passes the base context through LocaleHelper.onAttach before the activity is built, so
     * string lookups use the returned context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Shows the disconnection dialog only when connectivity is lost; any exception while showing
     * it is swallowed.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Sends the start event and, on a "submodule started" reply, fills the statement list and
     * positions the quiz from the saved answers.
     */
    private void McqTypePrevNext(final String subModuleUuid, String type) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("submoduleid", subModuleUuid);
            // No answers travel with the start event; the endpoint tells start and answer requests
            // apart only by the event field.
            hashMap.put("useranswer", "");
            hashMap.put("event", type);

            MResult mResult = new MResult();
            mResult.setBody(hashMap);
            String strAuth = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            apiService.mcqTypePrevNext4_1_2(strAuth, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        SubModul2_6McqCommon subModul2_6McqCommon = (SubModul2_6McqCommon) convertToClass(result, SubModul2_6McqCommon.class);
                        if (subModul2_6McqCommon.isStatus()) {
                            String message = subModul2_6McqCommon.getMessage();
                            // Only "submodule started" is handled; any other message, or a false
                            // status, leaves the screen without a question.
                            switch (message) {
                                case "submodule started":
                                    mBaseLine1Data = subModul2_6McqCommon.getData();

                                    mbaseLine1QuestionList = mBaseLine1Data.getStatementlist();

                                    Log.e("sdnmcdsbcv", "cdddddddddddd: " + mBaseLine1Data.getStatementlist());

                                    SharedPreferences s = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    String strJson = s.getString("ANSHASHMAP4_1_2", "");


                                    Log.e("fnvfdjnjkfdvjk", "1111111111" + strJson);
                                    // An empty stored string means no answers are waiting to be
                                    // sent, which leads to the fresh start branch below.
                                    if (!strJson.equals(""))
                                    {

                                        Gson gson = new Gson();
                                        Type type = new TypeToken<HashMap<String, String>>() {
                                        }.getType();
                                        // The restored map replaces the in-memory one, so answers
                                        // not yet acknowledged by the server are sent with the
                                        // next batch.
                                        answerHashMap = gson.fromJson(strJson, type);

                                        // Exactly five saved answers make a full batch, so it is
                                        // resent right away; the counters are set from the map
                                        // size before any reply comes back.
                                        if (answerHashMap.size() == 5) {
                                            McqTypePrevNextAnswer(submodiId, "answer");

                                            Log.e("aaaaaaawwwwwwww", "answerHashMap:111 CLICKED" + String.valueOf(answerHashMap));
                                            // The formula treats 25 as the total, so statements
                                            // missing from the list count as done; with 15
                                            // statements and 3 saved answers, Que = 25 - 15 + 1 +
                                            // 3 = 14 and i = 3.
                                            Que = 25 - mbaseLine1QuestionList.size() + 1 + answerHashMap.size();
                                            i = answerHashMap.size();
                                            Log.e("Sizeofhashmap", " NOTNULL" + answerHashMap.size()+" "+i);
                                            setQuestionView();
                                        } else {
                                            Que = 25 - mbaseLine1QuestionList.size() + 1 + answerHashMap.size();
                                            i = answerHashMap.size();
                                            Log.e("Sizeofhashmap", " NOTNULL" + answerHashMap.size()+" "+i);
                                            setQuestionView();
                                        }
                                    } else {
                                        Log.e("Sizeofhashmap", " NULLLLLLL");
                                        //NULL CASE
                                        if (mbaseLine1QuestionList.size() != 0) {

                                            // With no saved answers i stays at its initial 0; a
                                            // full list of 25 gives Que = 25 - 25 + 1 = 1, and an
                                            // empty list shows nothing.
                                            Que = 25 - mbaseLine1QuestionList.size() + 1;
                                            setQuestionView();
                                        }

                                    }
                                    break;
                            }
                        }

                    } catch (
                            Exception ex) {
                        // Any parse or view error here, including an index past the list end in
                        // setQuestionView, ends with the try again toast.
                        ex.printStackTrace();
                        Log.e("Exception Out", " : " + ex.toString());
                        Toasty.error(L3SubModule4_1_2.this.getApplicationContext(), L3SubModule4_1_2.this.getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failure messages go to ResponseConstants.handleCommonResponces.
                    ResponseConstants.handleCommonResponces(L3SubModule4_1_2.this, message);
                }
            });

        } catch (
                Exception ex) {
            AlertDialogManager.showDialog(L3SubModule4_1_2.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Sends the whole answer map with the given event and acts on the reply: either the submodule
     * is finished or the batch was stored.
     */
    private void McqTypePrevNextAnswer(final String subModuleUuid, String type) {
        try {

            MMcqTypePrevNextSendAnswer mMcqTypePrevNextSendData = new MMcqTypePrevNextSendAnswer();
            mMcqTypePrevNextSendData.setSubmoduleid(subModuleUuid);
            mMcqTypePrevNextSendData.setEvent(type);
            // The full map is sent, so every unacknowledged answer is included each time this
            // runs.
            mMcqTypePrevNextSendData.setUseranswer(answerHashMap);

            MResult mResult = new MResult();
            mResult.setBody(mMcqTypePrevNextSendData);
            String strAuth = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);
            apiService.mcqTypePrevNext4_1_2(strAuth, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        SubModul2_6McqCommon subModul2_6McqCommon = (SubModul2_6McqCommon) convertToClass(result, SubModul2_6McqCommon.class);
                        if (subModul2_6McqCommon.isStatus()) {
                            Log.e("dsffrekfnjker", " Is Status ");

                            // The finish reply carries the next submodule's id in its data; the
                            // steps below store it with the completion markers before the dialog
                            // opens.
                            if ("submodule finish".equals(subModul2_6McqCommon.getMessage())) {
                                Log.e("dsffrekfnjker", " Is Message ");
                                SubModule2_6Mcq mBaseLine1AnsData = new SubModule2_6Mcq();
                                mBaseLine1AnsData = subModul2_6McqCommon.getData();
                                // The next source name and, below, the next UUID are stored in
                                // their own preference files for the next screen to read.
                                SharedPreferences sharedPrefMainNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPrefMainNext.edit();
                                editor.putString("SOURCE", "module 4.2");
                                editor.apply();

                                Log.e("dsffrekfnjker", " Is Message UUID= " + mBaseLine1AnsData.getNextuuid());
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                editor1.putString("UUID", mBaseLine1AnsData.getNextuuid());
                                editor1.apply();

                                // Marks module 4 progress as 1 in MODCOMPLETESOURCE under
                                // CURRENTMOD4.
                                SharedPreferences.Editor modComEditor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                modComEditor.putFloat("CURRENTMOD4", 1);
                                modComEditor.apply();

                                SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_1_2.this, 1, "module 4");
                                SharedPrefSingleton.getCompleteModuleList(L3SubModule4_1_2.this, "module 4.1");
                                // The message puts the next submodule's index and title in HTML
                                // bold between two fixed strings.
                                String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M4_2) + " " + getString(R.string.M4_4_2TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                // The finish dialog is given the colours, image and target class
                                // L3SubModule4_2 for moving on.
                                MitraDialogsL3.subModuleFinishDialog(L3SubModule4_1_2.this, message, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule4_2.class, false);

                            } else if (subModul2_6McqCommon.getMessage().equals("your answer successfully stored")) {
                                // The map and its stored JSON are cleared together, so a restart
                                // does not resend a batch the server has already stored.
                                if (answerHashMap.size() > 0) {
                                    answerHashMap.clear();
                                    SharedPreferences sharedPrefMain = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPrefMain.edit();
                                    editor.putString("ANSHASHMAP4_1_2", "");
                                    editor.apply();
                                }

                            }

                        } else {
                            Log.e("dsffrekfnjker", " In Else ");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("Exception Out", " : " + ex.toString());
                        Toasty.error(L3SubModule4_1_2.this.getApplicationContext(), L3SubModule4_1_2.this.getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                    }
                }

                @Override
                public void onFailure(String message) {
                    ResponseConstants.handleCommonResponces(L3SubModule4_1_2.this, message);
                }
            });

        } catch (
                Exception ex) {
            AlertDialogManager.showDialog(L3SubModule4_1_2.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }


    /**
     * Shows statement i with number Que and restores any stored choice; it needs 0 <= i < list
     * size, as List.get throws otherwise.
     */
    private void setQuestionView() {
        // The total is always 25, whatever the size of the statement list.
        tvOutOf.setText(CommonUtility.convertNumbers(" / 25"));
        Log.e("cdjsnchjebfh", "arraysize Of I= " + mbaseLine1QuestionList.size());

        Log.e("cdjsnchjebfh", "Value Of I= " + i);

        // Index 24 is the 25th list entry, so the button reads finish only when the list holds all
        // 25 statements and the last one is shown.
        if (i == 24) {
            btnNext.setText(getString(R.string.msgFinishExam));
        }

        // Id is set here before the lookup below, and the Next handler uses it later as the key
        // for this statement's answer.
        Id = mbaseLine1QuestionList.get(i).getStatementid();
        // The number is converted by two helpers of the same name; tvPrevNext ends up with the
        // result of both conversions, replacing the value set just before.
        String equesNum = com.welrevia.common.utilities.CommonUtility.convertNumbers(String.valueOf(Que));
        tvQuesId.setText(String.valueOf(equesNum + "."));
        tvPrevNext.setText(equesNum);
        tvPrevNext.setText(CommonUtility.convertNumbers(String.valueOf(equesNum)));
        tvQuestion.setText(mbaseLine1QuestionList.get(i).getStatement());

        rbtOpt1.setText(getString(R.string.M4_4_1_2OP1));
        rbtOpt2.setText(getString(R.string.M4_4_1_2OP2));
        rbtOpt3.setText(getString(R.string.M4_4_1_2OP3));

        // Reloads the map from preferences on each view; when the stored string is empty the
        // in-memory map is kept as it is.
        SharedPreferences sSharedPref = getSharedPreferences("L3ANSHASHMAP", MODE_PRIVATE);
        String strJsonSate = sSharedPref.getString("ANSHASHMAP4_1_2", "");


        Log.e("fnvfdjnjkfdvjk", "1111111111" + strJsonSate);
        if (!strJsonSate.equals(""))
        {

            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            answerHashMap = gson.fromJson(strJsonSate, type);

        }

        // A null result means this statement has no saved answer, so the check cleared by the
        // caller stays cleared.
        String Val = answerHashMap.get(Id);
        Log.e("fnvfdjnjkfdvjk", "1111111111  answerHashMap.get(Id)= " + answerHashMap.get(Id));
        Log.e("fnvfdjnjkfdvjk", "1111111111  VAL= " + Val);

        if (Val != null) {
            // Restore the saved choice for this statement
            switch (Val) {

                case "a":
                    rbtOpt1.setChecked(true);
                    break;
                case "b":
                    rbtOpt2.setChecked(true);
                    break;
                case "c":
                    rbtOpt3.setChecked(true);
                    break;
                // Any letter other than a, b or c clears the group, so no stray option stays
                // checked.
                default:
                    radioGroup1.clearCheck();
                    break;
            }


        }

    }


    /**
     * Always reports false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * The empty body swallows the system back press, so this class only lets the user leave
     * through the toolbar home item.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The home arrow hands leaving to AlertDialogManager.backPressedL3; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
