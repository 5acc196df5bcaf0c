/*
 * Runs a screen where the user rates five statements, each on its own seek bar, and submits the
 * ratings to a server. In onCreate, unless the stored sub-module id is "UNLOCK", it may show an
 * instruction popup and then sends a "start" request whose reply fills the five labels and their
 * statement ids. Each seek bar's touch-release stores its progress both in a field and in
 * ratingHashMap under that bar's statement id. The Next button checks that all five are rated and
 * sends an "answer" request. A "submodule finish" reply writes progress into shared preferences
 * and opens a result dialog, whose OK button opens the finish dialog for L3SubModule4_9.
 */
package com.solvirex.levelthree.activities.mod4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.common.widget.seekbar.IndicatorSeekBar;
import com.solvirex.common.widget.seekbar.OnSeekChangeListener;
import com.solvirex.common.widget.seekbar.SeekParams;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.McqAnswerSubmit4_8;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.CommonUtility;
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
 * Both statement text and ids come only from the "start" reply, so the rating widgets have meaning
 * only after that reply has run setMcqData.
 */
public class L3SubModule4_8 extends BaseActivity implements ActivityInitializer {
    private TextView tvTitle, tvNo, tvDescription, tvlblQuestion1, tvlblQuestion2, tvlblQuestion3, tvlblQuestion4, tvlblQuestion5, tvPrevNext;
    private IndicatorSeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5;
    private Button btnNext;
    private SessionManager session;
    private SubModule2_6Mcq mMcqData;
    private String subMobId = "", discription;
    private List<Statementlist> statementList;
    /**
     * flg gates the Next button, so only one answer request runs at a time; flag2 lets the result
     * dialog's OK button open the finish dialog once per activity instance.
     */
    private boolean flg = true, flag2 = true;
    private String optionToSubmit = "";
    /**
     * Each rating stays 0 until its bar is released at least once, and the Next check treats 0 as
     * "not rated". Because the fields are boxed Integers, the sum in the click handler unboxes
     * them.
     */
    private Integer
            rating1 = 0,
            rating2 = 0,
            rating3 = 0,
            rating4 = 0,
            rating5 = 0;
    private int totalSum = 0;
    /**
     * These stay empty until setMcqData copies the ids from the start reply. A bar released before
     * then stores its rating under the key "".
     */
    private String statementId1 = "",
            statementId2 = "",
            statementId3 = "",
            statementId4 = "",
            statementId5 = "";
    /**
     * Maps statement id to rating text and is sent as the user's answer. Its size counts distinct
     * ids, so five ratings give size 5 only when the five ids differ.
     */
    private HashMap<String, String> ratingHashMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module4_8);
        // init() binds every view here, before the listeners are attached below; calling the
        // setters first would hit null fields.
        init();
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // When SubModuleUUID returns "UNLOCK", neither the popup nor the start request
            // happens, and the labels keep their layout text. Any exception in this block is
            // caught and dropped, so tracking and listener setup below still run.
            if (!subMobId.equals("UNLOCK")) {


                //INITIAL POPUP
                SharedPreferences initpop = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The popup flag is written as 1 only when a "start" request succeeds, so the
                // popup shows on every open until that happens.
                boolean flag = (initpop.getInt("L3POPUP_FLAG4_8", 0) == 1);
                if (!flag) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_8.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

            /*INSTRUCTION POPUP END*/
                if (isConnected()) {
                    // The reply is handled asynchronously in mcqwithoption's callback, which fills
                    // the statements through setMcqData.
                    mcqwithoption(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule4_8.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }
        /*TRACKING*/
        SharedPreferences getsource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The key defaults to true and is set to false right after, so the module source event is
        // sent only the first time this screen's tracking preference is read.
        boolean flag = getsource.getBoolean("L3TRACK4_8", true);
        if (flag) {
            FireBaseCustomEvents events = new FireBaseCustomEvents();
            events.generateModuleSourceEvent(L3SubModule4_8.this);
        }
        SharedPreferences.Editor ed1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        ed1.putBoolean("L3TRACK4_8", false);
        ed1.apply();
        /*TRACKING  END*/


        seekBar1.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.e("Get Progress Seeking", "Get Progress" + seekParams.progress);
                Log.e("Get Progress tick text", "Get Progress" + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                Log.e("Get Progress Start", "Get Progress" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Ratings change only when a touch ends; onSeeking and onStartTrackingTouch only
                // log.
                rating1 = 0;
                rating1 = seekBar1.getProgress();
                // Uses the current statementId1, so the key is right only after the start reply
                // has arrived; each release replaces the earlier value for that id.
                ratingHashMap.put(statementId1, String.valueOf(rating1));
                Log.e("Get Progress Stop", "Get Progress" + seekBar.getProgress());

            }
        });

        seekBar2.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.e("Get Progress Seeking", "Get Progress" + seekParams.progress);
                Log.e("Get Progress tick text", "Get Progress" + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                Log.e("Get Progress Start", "Get Progress" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Same pattern as bar 1, for the second statement.
                rating2 = 0;
                rating2 = seekBar2.getProgress();
                ratingHashMap.put(statementId2, String.valueOf(rating2));
                Log.e("Get Progress Stop", "Get Progress" + seekBar.getProgress());

            }
        });
        seekBar3.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.e("Get Progress Seeking", "Get Progress" + seekParams.progress);
                Log.e("Get Progress tick text", "Get Progress" + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                Log.e("Get Progress Start", "Get Progress" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Same pattern as bar 1, for the third statement.
                rating3 = 0;
                rating3 = seekBar3.getProgress();
                ratingHashMap.put(statementId3, String.valueOf(rating3));
                Log.e("Get Progress Stop", "Get Progress" + seekBar.getProgress());

            }
        });

        seekBar4.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.e("Get Progress Seeking", "Get Progress" + seekParams.progress);
                Log.e("Get Progress tick text", "Get Progress" + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                Log.e("Get Progress Start", "Get Progress" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Same pattern as bar 1, for the fourth statement.
                rating4 = 0;
                rating4 = seekBar4.getProgress();
                ratingHashMap.put(statementId4, String.valueOf(rating4));
                Log.e("Get Progress Stop", "Get Progress" + seekBar.getProgress());

            }
        });
        seekBar5.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                Log.e("Get Progress Seeking", "Get Progress" + seekParams.progress);
                Log.e("Get Progress tick text", "Get Progress" + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                Log.e("Get Progress Start", "Get Progress" + seekBar.getProgress());

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Same pattern as bar 1, for the fifth statement.
                rating5 = 0;
                rating5 = seekBar5.getProgress();
                ratingHashMap.put(statementId5, String.valueOf(rating5));
                Log.e("Get Progress Stop", "Get Progress" + seekBar.getProgress());

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // While an answer request is in flight, flg is false, so a tap here does
                    // nothing and shows no message.
                    if (flg) {
                        /*SUBMIT THE RATINGS*/
                        totalSum = rating1 + rating2 + rating3 + rating4 + rating5;
                        Log.e("Hashmap Size", "HashMap Size" + ratingHashMap.size());
                        Log.e("Total rating", "Total Rating " + ratingHashMap.size());
                        // Rejects the submit if any bar is still 0, whether never touched or
                        // dragged back to 0.
                        if (!(rating1 == 0 || rating2 == 0 || rating3 == 0 || rating4 == 0 || rating5 == 0)) {
                            // The size check also fails if ratings went in under the empty key
                            // before the start reply arrived. For example, all five bars released
                            // early leave just one entry under "", so the size is 1 and the error
                            // toast shows.
                            if (ratingHashMap.size() == 5 && totalSum > 0) {
                                // Clearing flg makes further taps do nothing while the answer is
                                // in flight. Any reply or failure of the call sets it back.
                                flg = false;
                                optionToSubmit = "";
                                Log.e("Total Sum", "Options" + optionToSubmit);
                                Log.e("Options To Submit", "Options" + optionToSubmit);
                                // The answer request carries ratingHashMap and totalSum, not
                                // optionToSubmit.
                                mcqwithoption(subMobId, "answer");


                            } else {
                                Toasty.error(L3SubModule4_8.this, getString(com.belberex.R.string.msgAllSelectDragDrop), Toast.LENGTH_SHORT, true).show();
                            }
                        } else {
                            // Sets flg back to true, which it already is on this path, so the next
                            // tap is accepted after the error toast.
                            flg = true;
                            Toasty.error(L3SubModule4_8.this, getString(com.belberex.R.string.msgAllSelectDragDrop), Toast.LENGTH_SHORT, true).show();

                        }
                    }
                } else {
                    // When offline, the tap only shows the connection dialog; no ratings are
                    // checked or sent.
                    flg = true;
                    AlertDialogManager.showDialog(L3SubModule4_8.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        });
    }


    @Override
    public void initToolbar() {
        // The layout must contain a Toolbar with id toolbar, since it is set as the support action
        // bar. The up arrow enabled here is handled in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void initViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvNo = (TextView) findViewById(R.id.tvNo);
        // The number and title come from fixed string resources. Only the description and
        // statement labels are filled from the server.
        tvNo.setText(R.string.M4_8);
        tvTitle.setText(R.string.M4_4_8TL3);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvlblQuestion1 = (TextView) findViewById(R.id.tvlblQuestion1);
        tvlblQuestion2 = (TextView) findViewById(R.id.tvlblQuestion2);
        tvlblQuestion3 = (TextView) findViewById(R.id.tvlblQuestion3);
        tvlblQuestion4 = (TextView) findViewById(R.id.tvlblQuestion4);
        tvlblQuestion5 = (TextView) findViewById(R.id.tvlblQuestion5);
        seekBar1 = (IndicatorSeekBar) findViewById(R.id.seekBar1);
        seekBar2 = (IndicatorSeekBar) findViewById(R.id.seekBar2);
        seekBar3 = (IndicatorSeekBar) findViewById(R.id.seekBar3);
        seekBar4 = (IndicatorSeekBar) findViewById(R.id.seekBar4);
        seekBar5 = (IndicatorSeekBar) findViewById(R.id.seekBar5);
        btnNext = (Button) findViewById(R.id.btnNext);

    }

    @Override
    public void initOther() {
        // session supplies the user details passed as the session id in mcqwithoption, so it must
        // exist before any request is sent.
        session = new SessionManager(L3SubModule4_8.this);
        ActivityLayoutAnimation animation = new ActivityLayoutAnimation(L3SubModule4_8.this);

    }

    @Override
    public void init() {
        // Called once from onCreate. initViews runs last but still before onCreate uses any view
        // field.
        initToolbar();
        initOther();
        initViews();

    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    /*Api Here for Start the Mcq*/
    private void mcqwithoption(final String subModuleId, final String event) {
        // Builds one of two request bodies depending on event, sends it with the session id, and
        // handles the reply in a callback that also resets flg. Errors raised while building or
        // sending are caught below and shown as a try-again toast.
        try {
            HashMap<String, Object> submitObj = new HashMap<>();
            MResult result = new MResult();
            // "start" sends a plain map with four keys, while any other event sends a
            // McqAnswerSubmit4_8 holding the rating map and the total as text.
            if (event.equals("start")) {
                submitObj.put("submoduleid", subModuleId);
                // Inside this branch event is "start", so useranswer is always the empty string.
                submitObj.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                submitObj.put("event", event);
                submitObj.put("score", "");

                result.setBody(submitObj);
            } else {
                McqAnswerSubmit4_8 mMCQRequest = new McqAnswerSubmit4_8();
                mMCQRequest.setEvent(event);
                mMCQRequest.setSubmoduleid(subModuleId);
                mMCQRequest.setUseranswerHashMap(ratingHashMap);
                mMCQRequest.setScore(String.valueOf(totalSum));

                result.setBody(mMCQRequest);
            }

            // The session manager's user details become the first argument of the service call,
            // next to the fixed "APP" value.
            String sessionId = session.getUserDetails();
            APIService service = APIService.getInstance(this);

            // The progress message string is handed to the service with the request. Both
            // callbacks run on reply and set flg back to true.
            service.modulefourmcqrating(sessionId, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    // Reset before parsing, so even a reply with status false, an unknown message
                    // or a parse error leaves the Next button usable.
                    flg = true;
                    try {
                        SubModul2_6McqCommon mResult = (SubModul2_6McqCommon) convertToClass(object, SubModul2_6McqCommon.class);
                        if (mResult.isStatus()) {
                            // Only these two messages are handled; any other message, or status
                            // false, changes nothing but flg.
                            switch (mResult.getMessage()) {
                                case "submodule started":
                                    flg = true;
                                    SharedPreferences ip = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ipEdit1 = ip.edit();
                                    // Recording 1 here stops onCreate from showing the instruction
                                    // popup on later opens.
                                    ipEdit1.putInt("L3POPUP_FLAG4_8", 1);
                                    ipEdit1.apply();
                                    mMcqData = mResult.getData();
                                    // The description saved here is shown later in the result
                                    // dialog, so the start reply must arrive before a finish reply
                                    // can show it.
                                    discription = mMcqData.getDescription();
                                    List<Statementlist> statementlistlist = mMcqData.getStatementlist();
                                    statementList = new ArrayList<>();
                                    statementList = statementlistlist;
                                    // setMcqData reads indexes 0 to 4, so a list of fewer than
                                    // five statements throws. That exception is caught below and
                                    // shown as a try-again toast.
                                    setMcqData();
                                    break;
                                case "submodule finish":
                                    flg = true;
                                    mMcqData = mResult.getData();
                                    SharedPreferences getsou = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed7 = getsou.edit();
                                    // Stores the next source label so later screens can read it
                                    // from the NEXTSOURCE preferences.
                                    ed7.putString("SOURCE", "module 4.9.1");
                                    ed7.apply();

                                    //udate the uuid
                                    SharedPreferences pref11 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit11 = pref11.edit();
                                    // Saves the next sub-module id from the finish reply under
                                    // NEXTUUID.
                                    edit11.putString("UUID", mMcqData.getNextuuid());
                                    edit11.apply();

                                    //Module Complete from here
                                    SharedPreferences getcomp = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = getcomp.edit();
                                    // Records 8 as the current sub-module of module 4 in the
                                    // completion preferences.
                                    ed.putFloat("CURRENTMOD4", 8);
                                    ed.apply();
                                    /*Set the completely data*/
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule4_8.this, 8, "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule4_8.this, "module 4.8");
                                    // Passes the description from the start reply and the totalSum
                                    // computed at submit time, which the dialog shows over fifty.
                                    ratingInstruction(L3SubModule4_8.this, getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), discription, String.valueOf(totalSum), getResources().getDrawable(R.drawable.instruction), getResources().getDrawable(R.color.blue));
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        // Parse or handling errors on a successful reply end with a try-again
                        // toast, and flg has already been reset at the top.
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    flg = true;
                    // Failure text goes to the shared response handler after flg is reset, so the
                    // user can tap Next again.
                    ResponseConstants.handleCommonResponces(L3SubModule4_8.this, msg);
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            // This catch covers only errors thrown before the call is handed to the service;
            // errors in the callback have their own handler.
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }


    private void setMcqData() {
        // The one-argument Html.fromHtml is used before API 24; FROM_HTML_MODE_LEGACY from API 24
        // on gives the same parsing through the newer method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvDescription.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvDescription.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
        // Each label is numbered with a Devanagari digit from one to five. The statement id saved
        // next to it is the key that the matching seek bar uses in ratingHashMap.
        tvlblQuestion1.setText("१. " + statementList.get(0).getStatement());
        statementId1 = statementList.get(0).getStatementid();
        tvlblQuestion2.setText("२. " + statementList.get(1).getStatement());
        statementId2 = statementList.get(1).getStatementid();
        tvlblQuestion3.setText("३. " + statementList.get(2).getStatement());
        statementId3 = statementList.get(2).getStatementid();
        tvlblQuestion4.setText("४. " + statementList.get(3).getStatement());
        statementId4 = statementList.get(3).getStatementid();
        tvlblQuestion5.setText("५. " + statementList.get(4).getStatement());
        statementId5 = statementList.get(4).getStatementid();
    }

    /**
     * Empty, so the hardware back button does nothing; leaving goes only through the toolbar up
     * arrow.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is routed to AlertDialogManager.backPressedL3 instead of finishing
                // the activity directly.
                AlertDialogManager.backPressedL3(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, listing the five ratings out of ten, the total out
     * of fifty and the server description in HTML. Its OK button closes it and opens the finish
     * dialog for L3SubModule4_9. The ratings are read from the activity fields, while the total
     * comes in as text from the caller.
     */
    public void ratingInstruction(final Context context, Drawable rlbackground, Drawable buttonBackground, String discription, String totalRating, Drawable imageDrawable, Drawable linearLayouttitleBackground) {
        View view = View.inflate(context, R.layout.layout_instructions_4_8, null);
        // Each rating is passed through CommonUtility.convertNumbers before display, the same as
        // the total below.
        String s1 = CommonUtility.convertNumbers(String.valueOf(rating1));
        String s2 = CommonUtility.convertNumbers(String.valueOf(rating2));
        String s3 = CommonUtility.convertNumbers(String.valueOf(rating3));
        String s4 = CommonUtility.convertNumbers(String.valueOf(rating4));
        String s5 = CommonUtility.convertNumbers(String.valueOf(rating5));

        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvTotalRatings = (TextView) view.findViewById(R.id.tvTotalRatings);
        TextView tvlblRatingsDisplay = (TextView) view.findViewById(R.id.tvlblRatingsDisplay);
        // Each line joins a statement label resource, the converted rating and "/१०". For example,
        // a rating of 7 is shown as the converted 7 followed by "/१०".
        tvlblRatingsDisplay.setText(context.getString(R.string.submodule4_8_1) + s1 + "/१०\n" + context.getString(R.string.submodule4_8_2) + s2 + "/१०\n" + context.getString(R.string.submodule4_8_3) + s3 + "/१०" + "\n" + context.getString(R.string.submodule4_8_4) + s4 + "/१०\n" + context.getString(R.string.submodule4_8_5) + s5 + "/१०\n");
        // totalRating already holds the sum as text, for example "33", and it is converted the
        // same way as the single ratings.
        tvTotalRatings.setText(CommonUtility.convertNumbers(totalRating) + " / ५०");
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(R.id.llTitleBack);
        llTitleBack.setBackground(linearLayouttitleBackground);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvMessage.setText(Html.fromHtml(discription));
        } else {
            tvMessage.setText(Html.fromHtml(discription, Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        ImageView imgMitra = (ImageView) view.findViewById(R.id.imgMitra);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlUpadte = (RelativeLayout) view.findViewById(R.id.rlBtnOk);
        rlUpadte.setBackground(rlbackground);
        btnOk.setBackground(buttonBackground);
        imgMitra.setImageDrawable(imageDrawable);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // flag2 is never set back to true, so repeated taps on OK open the finish dialog
                // only once.
                if (flag2) {
                    flag2 = false;
                    alert.dismiss();
                    String msg = context.getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + context.getString(R.string.M4_9) + " " + context.getString(R.string.M4_4_9TL3) + " ' </b>" + context.getString(com.belberex.R.string.msg1TO5_3Success);

                    // The last two arguments give the next screen's class and a true flag to
                    // subModuleFinishDialog.
                    MitraDialogsL3.subModuleFinishDialog(context, msg, context.getResources().getDrawable(R.color.btnbckgrdsubfinish), context.getResources().getDrawable(R.color.btnsubfinish), context.getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule4_9.class, true);
                }

            }
        });
        // Window settings are applied to the created dialog before show(), so the animation and
        // transparent background take effect on first display.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
}
