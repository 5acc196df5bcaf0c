package com.solvirex.levelthree.activities.mod1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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

/**
 * The screen for both parts of the sub-module. A second instance is started from the reply
 * handler, and the stored SOURCE value tells the parts apart.
 */
public class L3SubModule1_11_2 extends BaseActivity implements ActivityInitializer{

    private Button btnNext;
    private ScrollView svMain1_6;
    private SessionManager session;
    private RecyclerView recyclerview;
    /**
     * Holds the data part of the latest server reply. It is replaced on each successful reply.
     */
    private SubModule1_14 mMcqData;
    /**
     * Stays null until the "start" reply arrives, so Next taps before then do nothing.
     */
    private List<SubModule1_14QuestionList> module1_14QuestionLists;
    Sub1_14Adapter sub1_14Adapter;
    private TextView tvDiscription,tvDiscription1,tvlblQuestionId;
    /**
     * subMobId comes from SubModuleUUID. When it equals "UNLOCK", no request is made and the page
     * stays empty.
     */
    private String subMobId = "", optionToSubmit = "";
    /**
     * Reassigned to each row's input field in turn while Next validates.
     */
    private EditText etInputAnswer;

    /**
     * Maps question id to answer text. It is a field, so entries from earlier taps stay unless
     * that row is read again and fails the word range. Its size is therefore the count of answers
     * accepted so far.
     */
    private HashMap<String, String> answerHashmap = new HashMap<String, String>();
    private SharedPreferences prefNS;
    /**
     * The SOURCE value read once in onCreate. It decides whether a submit needs six or five
     * accepted answers.
     */
    private String source;

    /**
     * Gates the Next button. It is set to false when answers are sent and back to true when the
     * reply arrives or the request fails, so repeated taps do not resend.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module1_14);

        // Defaults to an empty string, which matches neither stored source and so takes the
        // five-answer rule.
        prefNS = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        source = prefNS.getString("SOURCE", "");

        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule1_11_2.this);

            // For any id other than "UNLOCK", questions are requested only when a connection is
            // present.
            if (!subMobId.equals("UNLOCK")) {

                // check internet connection
                if (isConnected()) {

                    SharedPreferences flagshare = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                    int flag ;
                    // This local int only shadows the boolean field inside this block. The popup
                    // shows on every visit until a "start" reply sets L3POPUP_FLAG1_11 to 1.
                    flag = flagshare.getInt("L3POPUP_FLAG1_11",0);
                    if(flag != 1) {
                        MitraDialogsL3.instructionPopupL3(L3SubModule1_11_2.this,
                                getString(R.string.msgSuchana),
                                getString(R.string.beforFreetext),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction);
                    }

                    // start service hit
                    mcqwithoption(subMobId,"start");
                } else {
                    // Without a connection only this dialog is shown, and no question list is ever
                    // loaded.
                    AlertDialogManager.showDialog(L3SubModule1_11_2.this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }

        SharedPreferences trackscreen =getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The default of true fires the Firebase event on the first visit only. The flag is set to
        // false right after.
        Boolean trackFlag= trackscreen.getBoolean("L3TRACK1_11_2", true);

        if(trackFlag) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        trackscreen =getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        SharedPreferences.Editor  editor2=trackscreen.edit();
        editor2.putBoolean("L3TRACK1_11_2",false);
        editor2.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks submits while a request is in flight and before questions have loaded.
                if(flag && module1_14QuestionLists != null) {

                    boolean wordFlag = false;
                    for (int i = 0; i < module1_14QuestionLists.size(); i++) {
                        try {
                            // getChildAt indexes the views currently attached, not adapter
                            // positions. A row that is not attached gives null, and the
                            // NullPointerException catch skips it, leaving any earlier entry for
                            // that question in the map.
                            View view = recyclerview.getChildAt(i);
                            etInputAnswer = (EditText) view.findViewById(R.id.etInputAnswer);
                            tvlblQuestionId = (TextView) view.findViewById(R.id.tvlblQuestionId);

                            String input = etInputAnswer.getText().toString().trim();
                            String questionId = tvlblQuestionId.getText().toString().trim();

                            int words = countWords(input);
                            Log.e("Question Id", "Question Id" + questionId);
                            Log.e("Answer", "Answer" + input);
                            // The adapter value is overwritten by the range check below. After the
                            // loop, wordFlag holds the result of the last row that was read.
                            wordFlag = sub1_14Adapter.wordFlag;
                            //In each answer count 5-150 word check
                            if (words >= 5 && words <= 150) {
                                Log.e("In Words Length", "In Words Length");
                                wordFlag = true;
                                answerHashmap.put(questionId, input);
                                Log.e("Hashmap Size", "Size" + answerHashmap.size());
                            }else {
                                wordFlag = false;
                                // Removing the entry stops an earlier accepted answer from
                                // counting once it has been edited out of range.
                                answerHashmap.remove(questionId);
                                Log.e("In Else", "In Else");
                            }
                        } catch (NullPointerException ne) {

                            ne.printStackTrace();
                        }
                    }

                    Log.e("Word Flag", "Word Flag : " + wordFlag);

                    if (source.equals("module 1.11.2.1")) {
                        Log.e("In Source", "In source");
                        if (answerHashmap.size() == 6) {
                            if (wordFlag) {
                                // Cleared before sending. Each callback and the outer catch set it
                                // back to true.
                                flag = false;
                                mcqwithoption(subMobId,"answer");
                            } else {
                                //Show toast for the 5-150 word limit
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            //Show toast for the 5-150 word limit
                            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                           }
                    } else {
                        if (answerHashmap.size() == 5) {
                            if (wordFlag) {
                                flag = false;
                                mcqwithoption(subMobId,"answer");
                            } else {
                               //Show toast for the 5-150 word limit
                                Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                               }
                        } else {
                            //Show toast for the 5-150 word limit
                            Toasty.error(getApplicationContext(), getString(R.string.wordLimitFreeText1) + " ५ " + getString(R.string.wordLimitFreeText2) + " १५० " + getString(R.string.wordLimitFreeText3), Toast.LENGTH_SHORT, true).show();
                            }
                    }
                }
            }
        });

    }

    /**
     * The system back key does nothing. Leaving goes through the toolbar home button instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow hands leaving the page to AlertDialogManager.backPressedL3.
                AlertDialogManager.backPressedL3(L3SubModule1_11_2.this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        // Not used for this page's checks. The Next click handler does the word-range validation
        // itself.
        return false;
    }

    @Override
    public void initViews() {
        btnNext = findViewById(com.belberex.R.id.btnNext);
        svMain1_6 = findViewById(R.id.svMain1_6);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setNestedScrollingEnabled(true);

        tvDiscription = findViewById(R.id.tvDiscription);
        tvDiscription1 = findViewById(R.id.tvDiscription1);

        tvDiscription1.setText(getString(R.string.msg1_11_2L3I));

        // The two-argument Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvDiscription.setText(Html.fromHtml(getString(R.string.msg1_11_2L3II)));
        } else {
            tvDiscription.setText(Html.fromHtml(getString(R.string.msg1_11_2L3II), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void initOther() {
        // Keeps the keyboard closed when the page opens, even though each row holds an input
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // Must run before the request in onCreate: initOther creates the session that supplies the
        // auth key, and initViews finds btnNext before its listener is set.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Service call for getting questions list or submitting the answers
     * get the questions from the service and prepare the UI by adding each questions on dynamically generated views.
     *
     * @param subMobId
     */
    private void mcqwithoption(String subMobId, String event) {
        try {

            // A "start" request sends a flat string map. An "answer" request sends
            // McqAnswerSubmit1_14 carrying the whole answerHashmap.
            HashMap<String, String> params = new HashMap<>();
            MResult parms = new MResult();
            if (event.equals("start")) {
                params.put("submoduleid", subMobId);
                params.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                params.put("event", event);
                parms.setBody(params);
            } else {
                McqAnswerSubmit1_14 mcqAnswerSubmit = new McqAnswerSubmit1_14();
                mcqAnswerSubmit.setEvent(event);
                mcqAnswerSubmit.setSubmoduleid(subMobId);
                mcqAnswerSubmit.setUseranswer(answerHashmap);
                parms.setBody(mcqAnswerSubmit);
            }

            // Reads the auth key from the session created in initOther.
            String authKey = session.getUserDetails();
            APIService mAPIService = APIService.getInstance(this);

            // Sends the request with the "APP" marker, showing progress_msg while it runs. The
            // reply comes back through one of the two callbacks below.
            mAPIService.moduleonerebtmcq(authKey, "APP", parms, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    // Reset first so that any reply, even one that matches no case, lets Next work
                    // again.
                    flag = true;
                    try {
                        SubModul1_14Common baseResponse = (SubModul1_14Common) convertToClass(result, SubModul1_14Common.class);
                        // If status is false or the message matches no case, nothing on screen
                        // changes.
                        if (baseResponse.isStatus()) {
                            String message = baseResponse.getMessage();
                            switch (message) {
                                case "submodule started":
                                    SharedPreferences popupflag=getApplicationContext().getSharedPreferences("INIT_POPUP",MODE_PRIVATE);
                                    SharedPreferences.Editor editor5=popupflag.edit();
                                    // Records that the instruction popup no longer needs to show
                                    // for this sub-module.
                                    editor5.putInt("L3POPUP_FLAG1_11",1);
                                    editor5.apply();
                                    mMcqData = baseResponse.getData();
                                    List<SubModule1_14QuestionList> questionList = mMcqData.getResult().getQuestionlist();

                                    module1_14QuestionLists = new ArrayList<>();
                                    // The list now shared with the Next handler and the adapter.
                                    module1_14QuestionLists = questionList;

                                    prepareRecyclerView();
                                    break;

                                case "your answer stored next question and uuid is":

                                    mMcqData = baseResponse.getData();
                                    flag = true;
                                    if (mMcqData != null) {
                                        optionToSubmit = "";
                                        getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                        SharedPreferences.Editor  editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor2.putString("SOURCE","module 1.11.2.2");
                                        editor2.apply();
                                    }
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Saved under NEXTUUID for the next screen to use.
                                    editor3.putString("UUID",mMcqData.getNextuuid());
                                    editor3.apply();
                                    Intent intent=new Intent(L3SubModule1_11_2.this, L3SubModule1_11_2.class);
                                    startActivity(intent);
                                    // Finishing removes this instance, so the new one replaces it
                                    // rather than stacking on top.
                                    finish();
                                    break;
                                case "submodule finish":

                                    flag = true;
                                    mMcqData = baseResponse.getData();
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Points the stored source at the next sub-module.
                                    editor1.putString("SOURCE","module 1.12");
                                    editor1.apply();
                                    SharedPreferences mobModulecomplete = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mobModulecomplete.edit();
                                    editor.putString("UUID", mMcqData.getNextuuid());
                                    editor.apply();

                                    //Modules current position
                                    SharedPreferences modcomplete = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor35  = modcomplete.edit();
                                    // Records 11.0 as the current position within module 1.
                                    editor35.putFloat("CURRENTMOD1",11.0f);
                                    editor35.apply();

                                    //Modules name and total currentcount and count complete
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_11_2.this,11,"module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_11_2.this,"module 1.11");

                                    // Builds an HTML message with the sub-module title in bold and
                                    // quotes, placed between the two success strings.
                                    String msg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> " + "' " + getString(R.string.M1_1_12) + " " + getString(R.string.M1_1_15TL3)  + " '" + " </b>" + getString(com.belberex.R.string.msg1TO5_3Success);

                                    // Shows the finish dialog, whose target is L3SubModule1_12.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule1_11_2.this, msg, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule1_12.class, true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors, a missing data part or a null UUID land here, and the user
                        // sees a try-again toast.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String mMessage) {
                    // Re-enables Next, then passes the failure message to the shared response
                    // handler.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_11_2.this, mMessage);
                }
            });

        } catch (Exception e) {
            // Reset here too, because a throw before the callback is registered would otherwise
            // leave Next blocked.
            flag = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * callback method for gettting questions UI on run time
     */
    private void prepareRecyclerView() {

        // improve performance if you know that changes in content
        // do not change the layout size of the RecyclerView
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(L3SubModule1_11_2.this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(L3SubModule1_11_2.this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        Log.e("Size", "Size" + module1_14QuestionLists.size());
        // Sizing the cache to the list keeps every row's view when it scrolls off screen, instead
        // of binding it again.
        recyclerview.setItemViewCacheSize(module1_14QuestionLists.size());

        sub1_14Adapter = new Sub1_14Adapter(module1_14QuestionLists, this,"1.11.2");
        // An empty list sets no adapter. Next then reads no rows, the map stays empty, and only
        // the word-limit toast appears.
        if (module1_14QuestionLists.size() != 0) {
            recyclerview.setAdapter(sub1_14Adapter);
        }

    }

    // counts whitespace-separated words
    private int countWords(String s) {
        // Trimming first stops leading spaces from producing an empty first token. Blank input
        // returns 0.
        String trimmed = s.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        // Splitting on runs of whitespace counts words. For example, "a  b c" gives 3.
        return trimmed.split("\\s+").length;
    }
}
