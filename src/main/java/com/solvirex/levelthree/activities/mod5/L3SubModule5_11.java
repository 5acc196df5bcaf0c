/*
 * Runs one multi-select question screen: on creation it sends a "start" event for the current
 * submodule id, then shows the returned question and a selectable list of statements. When Next is
 * pressed with at least one statement chosen, it shows the right answers and the explanation, and
 * only the dialog's OK button sends the chosen statement ids with an "answer" event. A "submodule
 * finish" reply records the next submodule id and progress in shared preferences and opens the
 * finish dialog that leads to L3SubModule5_12. The flg field is shared by the Next button, the
 * dialog and the server callbacks, so that only one answer is in flight at a time.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.adapter.Sub2_8MultiSelectStatementAdapter;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.module2.McqAnswerSubmit2_6;
import com.solvirex.levelthree.model.module2.Statementlist;
import com.solvirex.levelthree.model.module2.SubModul2_6McqCommon;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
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
import java.util.Map;

/*Option with statement*/
public class L3SubModule5_11 extends BaseActivity implements ActivityInitializer {

    /**
     * Counts right-answer statements while the start reply is parsed and supplies each one's
     * running number. It is reset to 0 on each start reply, and being static it is shared by every
     * instance of this screen.
     */
    public static int cntSelected;
    /**
     * Numbered right-answer lines with HTML breaks, filled only from the start reply.
     */
    private List<String> rightAnswerStatements;
    /**
     * The joined right-answer text that rightAnswerDialog shows after the "right answer" label.
     */
    private String rightAnswers;
    private List<Statementlist> statementList;
    private SubModule2_6Mcq mMcqData;
    private TextView tvIndex, tvTitle, tvQuestion, tvDiscription;
    private String subMobId = "";
    private CardView cvRoot1_6;
    private Button btnNext;
    private ScrollView svMain1_6;
    private RecyclerView recyclerview;

    private String optionToSubmit = "";
    /**
     * Ids of the statements the user selected, taken from the adapter on Next and sent as
     * useranswer in the answer request.
     */
    private List<String> statementId;
    private int cnt = 1, id_2 = 0, i = 0;
    /**
     * True while a submission is allowed; false from a valid Next click until the answer request's
     * callback arrives.
     */
    private boolean flg = true;
    private SessionManager session;
    private Sub2_8MultiSelectStatementAdapter sub2_8MultiSelectStatementAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because initViews looks up its views.
        setContentView(R.layout.activity_l3_sub_module2_6);
        init();

        try {
            // If reading the id throws, the empty catch below skips the popup and the start
            // request, and the screen stays without a question.
            subMobId = SubModuleUUID.getSubModuleUuid(this);

            // For "UNLOCK" neither the instruction popup nor the start request is made.
            if (subMobId.equals("UNLOCK")) {
            } else {

                SharedPreferences instructionpopupL36 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup shows until the flag becomes 1, which happens only after a
                // successful start reply, so a failed start shows it again next time.
                if (instructionpopupL36.getInt("L3POPUP_FLAG5_11", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_11.this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }


                if (isConnected()) {
                    mcqwithoption(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_11.this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        /*-Firebase event for source page*/
        SharedPreferences sharedPreferences55 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        // The source event fires only on the first visit; the flag is cleared right after, whether
        // or not it fired.
        if (sharedPreferences55.getBoolean("L3TRACK5_11", true)) {
            new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule5_11.this);
        }
        SharedPreferences.Editor sharedPreferenceEdit55 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
        sharedPreferenceEdit55.putBoolean("L3TRACK5_11", false);
        sharedPreferenceEdit55.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flg blocks a second submission while the right-answer dialog is up or the answer
                // request is pending; it is set back to true when the request's response or failure
                // arrives.
                if (flg && sub2_8MultiSelectStatementAdapter != null) {
                    // The adapter exists only after a start reply, so mMcqData and rightAnswers
                    // are already set when this runs.
                    statementId = sub2_8MultiSelectStatementAdapter.getStatementId();
                    if (statementId.size() >= 1) {
                        flg = false;
                        // The message is HTML built by concatenation: label, numbered right
                        // answers, explanation label, then the server description.
                        rightAnswerDialog(getString(R.string.msgRightAnswer) + rightAnswers + getString(R.string.msgExplanation) + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
                    } else {
                        flg = true;
                        AlertDialogManager.showDialog(L3SubModule5_11.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                    }
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void initViews() {

        tvQuestion = findViewById(R.id.tvQuestion);
        tvDiscription = findViewById(R.id.tvDiscription);
        // The description is kept hidden and reaches the user only inside the right-answer dialog.
        tvDiscription.setVisibility(View.GONE);
        btnNext = findViewById(R.id.btnNext);
        recyclerview = findViewById(R.id.recyclerview);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_11));
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_11TL3));
    }

    @Override
    public boolean checkValidation() {
        // Always false, and nothing in this class calls it.
        return false;
    }

    @Override
    public void initOther() {
        session = new SessionManager(L3SubModule5_11.this);
        new ActivityLayoutAnimation(L3SubModule5_11.this);
    }

    @Override
    public void init() {
        // initOther runs first because it creates session, which every request reads.
        initOther();
        initToolbar();
        initViews();
    }

    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id_2);
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // deprecated single-argument form.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

        }
    }

    /*sends the start or answer request for this submodule to the server*/
    private void mcqwithoption(String subMobId, String event) {

        try {
            Map<String, String> map = new HashMap<>();
            MResult result = new MResult();
            // A start request carries a plain map with an empty useranswer. An answer request
            // instead sends a McqAnswerSubmit2_6 holding the statementId list.
            if (event.equals("start")) {
                map.put("submoduleid", subMobId);
                // Inside this branch event is always "start", so the value is always the empty
                // string.
                map.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                map.put("event", event);
                result.setBody(map);
            } else {
                McqAnswerSubmit2_6 dataObj = new McqAnswerSubmit2_6();
                dataObj.setEvent(event);
                dataObj.setSubmoduleid(subMobId);
                dataObj.setUseranswer(statementId);

                result.setBody(dataObj);
            }

            String sessionId = session.getUserDetails();

            // The session value from SessionManager goes with the "APP" tag and the request body,
            // and the progress message is shown while the call runs.
            APIService.getInstance(L3SubModule5_11.this).mcqWithOptionM5(sessionId, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Set again on every success, including a false status or an unknown message,
                    // so Next works again.
                    flg = true;
                    try {

                        SubModul2_6McqCommon subModul2_6McqCommon = (SubModul2_6McqCommon) convertToClass(data, SubModul2_6McqCommon.class);
                        // A false status or a message that matches neither case changes nothing on
                        // screen.
                        if (subModul2_6McqCommon.isStatus()) {
                            String curruent = subModul2_6McqCommon.getMessage();
                            switch (curruent) {
                                case "submodule started":
                                    SharedPreferences sharedPreferencesl5 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor Ed = sharedPreferencesl5.edit();
                                    // Marks the instruction popup as seen for this submodule.
                                    Ed.putInt("L3POPUP_FLAG5_11", 1);
                                    Ed.apply();
                                    mMcqData = subModul2_6McqCommon.getData();
                                    List<Statementlist> statementlist = mMcqData.getStatementlist();
                                    statementList = new ArrayList<>();
                                    // The new ArrayList is replaced at once, so statementList is
                                    // the same list held by mMcqData.
                                    statementList = statementlist;

                                    /*storing right answer statements in Array List*/
                                    rightAnswerStatements = new ArrayList<>();
                                    cntSelected = 0;
                                    // Only statements flagged as right get a number, so the
                                    // numbers run 1, 2, 3 over right answers alone, whatever their
                                    // place in the list.
                                    for (Statementlist s : statementList) {
                                        if (s.isRightanswer()) {
                                            cntSelected++;
                                            String number = CommonUtility.convertNumbers(String.valueOf(cntSelected));

                                            rightAnswerStatements.add(number + "." + s.getStatement() + "<br>");
                                            Log.e("Right Answers", "right answers" + String.valueOf(rightAnswerStatements));
                                        } else {
                                            Log.e("Not Added", "Not added");
                                        }
                                    }
                                    // List.toString gives "[1.A<br>, 2.B<br>]", and removing the
                                    // brackets and commas leaves "1.A<br> 2.B<br>". Commas inside
                                    // statement text are removed as well.
                                    rightAnswers = rightAnswerStatements.toString().replaceAll("\\[|\\]", "").replaceAll(",", "");
                                    setMcqData();
                                    // The question is shown first, then the list; the adapter
                                    // created here is what enables the Next button.
                                    prepareRecyclerView();
                                    break;
                                case "submodule finish":
                                    flg = true;
                                    // The finish reply's data replaces the question data and
                                    // supplies the next submodule id.
                                    mMcqData = subModul2_6McqCommon.getData();
                                    SharedPreferences sharedPreferencesNext5 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor5mm = sharedPreferencesNext5.edit();
                                    // Records the next submodule as the source value for the
                                    // following screen.
                                    mEditor5mm.putString("SOURCE", "module 5.12");
                                    mEditor5mm.apply();

                                  /*---- Next UUID will be saved in shared memory----*/
                                    SharedPreferences sharedPreferencesUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor uuidEditior = sharedPreferencesUuid.edit();
                                    uuidEditior.putString("UUID", mMcqData.getNextuuid());
                                    uuidEditior.apply();

                                    SharedPreferences sharedModuleMesssage5 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ModuleMesssage5 = sharedModuleMesssage5.edit();
                                    // Stores this submodule's number, 11, as the current progress
                                    // for module 5.
                                    ModuleMesssage5.putFloat("CURRENTMOD5", 11);//subModulNumber
                                    ModuleMesssage5.apply();
                                    /*-- on SUBMODULE Completion get the int value to show progress on SubModule graph--*/
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_11.this, 11, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_11.this, "module 5.11");
                                    String message5 = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_12) + " " + getString(R.string.M5_5_12TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    // The finish dialog gets the target class L3SubModule5_12 and
                                    // the true flag.
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_11.this, message5, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_12.class, true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or missing-field errors end here with a retry toast; flg was
                        // already reset at the top of onSuccess.
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain),
                                Toast.LENGTH_SHORT, true).show();

                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    // Failure messages are handled by the common response handler; flg is reset
                    // so the answer can be submitted again.
                    flg = true;
                    // Passes the error text to the shared handler, which decides what the user
                    // sees.
                    ResponseConstants.handleCommonResponces(L3SubModule5_11.this, errorMsg);

                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while the request is being built or enqueued, such as
            // a null session. In that case flg stays false, and the dialog path cannot resubmit.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }


    private void prepareRecyclerView() {

        // Item size does not depend on content, so the layout can skip re-measuring when items
        // change.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Setting the cache to the statement count keeps every row's view in the cache rather than
        // recycling it on scroll.
        recyclerview.setItemViewCacheSize(statementList.size());
        // The check listener does nothing; the selection is read later through getStatementId on
        // Next.
        sub2_8MultiSelectStatementAdapter = new Sub2_8MultiSelectStatementAdapter(statementList, L3SubModule5_11.this, new Sub2_8MultiSelectStatementAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean isEnebeld) {
            }
        });
        // With an empty list the adapter is created but not attached, so Next still finds a
        // non-null adapter with no selections.
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_8MultiSelectStatementAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through the level-three back handler instead of finishing
        // directly.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*Shows the right answers with the explanation; on OK the answer is submitted.*/
    public void rightAnswerDialog(String message, Drawable backGround, Drawable btnbackGround, Drawable titleBack, Integer lock) {

        //inflating view and setting parameters
        View promptView = View.inflate(L3SubModule5_11.this, R.layout.l3layout_instructions, null);
        // Not cancelable, so OK is the only way out of the dialog and the only path that sends the
        // answer.
        final AlertDialog alert = new AlertDialog.Builder(L3SubModule5_11.this).create();
        alert.setView(promptView);
        alert.setCancelable(false);
        TextView tvHead = promptView.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.rightAnswerMcq));
        TextView tvMessage = promptView.findViewById(R.id.tvlblMessage);
        Button btnOk = promptView.findViewById(R.id.btnOk);


        RelativeLayout rlBtnOk = promptView.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(backGround);
        btnOk.setBackground(btnbackGround);

        // Same API 24 split as in setMcqData, for the HTML message.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {// it helps to set the text according to the sdk of android
            tvMessage.setText(Html.fromHtml(message));
        } else {
            tvMessage.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        }

        LinearLayout linearRoot = promptView.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = promptView.findViewById(R.id.llTitleBack);
        ImageView imgMitrea = promptView.findViewById(R.id.imgMitra);
        LinearLayout linearMitra = promptView.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titleBack);
        // The given drawable resource id is loaded into the dialog's image through Glide, with
        // disk caching enabled.
        GlideImageLoad.WithResourceId(L3SubModule5_11.this, lock, imgMitrea, false, DiskCacheStrategy.ALL);

        //setting buttons and onclick listeners
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // flg is false only after a valid Next click, so OK sends exactly one answer per
                // click. The callback sets it back to true.
                if (!flg) {

                    mcqwithoption(subMobId, "answer");
                }
            }
        });

        // Window attributes are set before show() so the animation and transparent background
        // apply when the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // show it
        alert.show();
    }

    /**
     * Empty on purpose in effect: the hardware back button does nothing, leaving the toolbar up
     * arrow as the only way back.
     */
    @Override
    public void onBackPressed() {
    }
}
