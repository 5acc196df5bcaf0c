/*
 * Runs one multi-select question screen. On open it asks the server for the question with event
 * "start" and lists the statements through Sub2_8MultiSelectStatementAdapter. When the user taps
 * Next with at least one statement ticked, it shows the right statements and the description, then
 * posts the ticked ids with event "answer". The reply message drives the flow: "submodule started"
 * fills the question, the list and the right-answer text, and "submodule finish" saves the next
 * submodule's UUID and progress in shared preferences, then opens the finish dialog that leads to
 * L3SubModule2_7_1. The flg field ties the Next button, the answer dialog and the network
 * callbacks together so that each confirmation sends one answer request.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class L3SubModule2_6 extends BaseActivity implements ActivityInitializer {
    private String subMobId = "";
    private String optionToSubmit = "";
    private int cnt = 1;
    private int id_2 = 0;

    private CardView cvRoot1_6;
    private TextView tvQuestion, tvDiscription, tvTitle;
    private SubModule2_6Mcq mMcqData;
    private RecyclerView recyclerview;
    private Button btnNext;
    private ScrollView svMain1_6;
    private SessionManager session;
    /**
     * Ids of the ticked statements, read from the adapter on each Next tap and sent as the user
     * answer of the "answer" request.
     */
    private List<String> statementId;
    private TextView tvIndex;
    private int index = 0;
    private Sub2_8MultiSelectStatementAdapter sub2_8MultiSelectStatementAdapter;
    /**
     * Statements from the last "submodule started" reply, shared by the answer-text loop and the
     * adapter.
     */
    private List<Statementlist> statementList;
    /**
     * Static, so it is shared by every instance of this screen. It is reset before each count, so
     * after a start reply it holds the number of right statements.
     */
    public static int cntSelected = 0;
    /**
     * HTML text of the numbered right statements, built once per start reply and shown in the
     * answer dialog.
     */
    private String rightAnswers;
    private List<String> rightAnswerStatements;
    /**
     * True while a Next tap may open the answer dialog. It turns false when the dialog opens and
     * back to true when any server reply or failure arrives.
     */
    private boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_6);
        // init runs first because it creates the session whose user details every request below
        // needs.
        init();
        // Any exception while reading the UUID or starting the request is swallowed, so the screen
        // stays without a question.
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);

            // With the value "UNLOCK", neither the popup nor the start request happens. The
            // adapter then stays null and Next does nothing.
            if (!subMobId.equals("UNLOCK")) {
                // The popup flag becomes 1 only after a successful start reply, so the
                // instructions show again on each open until one start succeeds.
                int flagpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG2_6", 0);
                if (flagpopup != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected()) {
                    mcqwithoption(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        // The default of true fires the source event on the first open. The flag is then saved as
        // false below, so later opens skip the event.
        boolean flag = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L3TRACK2_6", true);
        if (flag) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }

        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK2_6", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flg is cleared once the answer dialog opens and is set again when the answer
                // request returns, so repeated taps cannot open a second dialog or send a second
                // answer.
                if (flg && sub2_8MultiSelectStatementAdapter != null) {
                    statementId = sub2_8MultiSelectStatementAdapter.getStatementId();

                    // With nothing ticked, flg stays true and a prompt asks for at least one
                    // choice, so the user can tap Next again.
                    if (statementId.size() >= 1) {
                        flg = false;
                        // The dialog text is the numbered right statements followed by a line
                        // break and the question's description from the start reply.
                        rightAnswerDialog(rightAnswers + "<br>" + mMcqData.getDescription(), getResources().getDrawable(R.color.btnbckgrdright), getResources().getDrawable(R.color.rightbtn), getResources().getDrawable(R.color.greennew), R.drawable.right_ans_new);
                    } else {
                        flg = true;
                        AlertDialogManager.showDialog(L3SubModule2_6.this, getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgAtleastOneMsg));
                    }
                }
            }
        });
    }

    /**
     * Shows an instruction-style dialog with a title and an HTML body. Its OK button dismisses the
     * dialog and sends the answer request straight away, without the flg check used by
     * rightAnswerDialog.
     */
    public void showDescription(Context context, Drawable backdrawable, Drawable btndrawable, String msg, String desc, Drawable titledrawble, Drawable imgdrawable) {
        View view = View.inflate(context, R.layout.l3layout_instructions, null);

        final AlertDialog alert = new AlertDialog.Builder(context).create();

        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(msg);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        // Html.fromHtml with a mode flag exists only from Android N, so older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(desc));
        } else {
            tvlblMessage.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        LinearLayout linearRootTwo = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titledrawble);
        imgMitra.setImageDrawable(imgdrawable);
        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(backdrawable);
        btnOk.setBackground(btndrawable);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                mcqwithoption(subMobId, "answer");
            }
        });
        // The animation style and the transparent background are set before show so the custom
        // layout's own background and the animation apply when the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        // The toolbar's home arrow is handled in onOptionsItemSelected, which opens the
        // level-three back dialog.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void initViews() {
        tvQuestion = findViewById(R.id.tvQuestion);
        tvDiscription = findViewById(R.id.tvDiscription);
        btnNext = findViewById(R.id.btnNext);

        recyclerview = findViewById(R.id.recyclerview);
        tvIndex = findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M2_2_6));

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M2_2_6TL3));

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        ActivityLayoutAnimation init = new ActivityLayoutAnimation(this);

    }

    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();

    }

    /**
     * Empty on purpose for the hardware back key, which does nothing on this screen. Leaving goes
     * through the toolbar home button instead.
     */
    public void onBackPressed() {

    }

    /**
     * Renders the question text of mMcqData as HTML into tvQuestion. It needs a start reply to
     * have set mMcqData.
     */
    private void setMcqData() {
        Log.e("sdbvjggdjfsy", " = " + id_2);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));

        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }


    }

    /**
     * Builds the request for the given event. "start" sends a map with an empty user answer, and
     * any other event sends a McqAnswerSubmit2_6 carrying the ticked ids in statementId. It then
     * posts the request with the session's user details, and the callbacks handle the reply.
     */
    private void mcqwithoption(String subMobId, String event) {
        try {

            HashMap<String, String> requestHash = new HashMap<String, String>();
            MResult result = new MResult();

            if (event.equals("start")) {
                requestHash.put("submoduleid", subMobId);
                requestHash.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                requestHash.put("event", event);
                result.setBody(requestHash);
            } else {

                McqAnswerSubmit2_6 cmon = new McqAnswerSubmit2_6();
                cmon.setEvent(event);
                cmon.setSubmoduleid(subMobId);
                cmon.setUseranswer(statementId);
                result.setBody(cmon);
            }


            String userDetails = session.getUserDetails();

            APIService.getInstance(this).mcqwithoption(userDetails, "APP", result, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // Reset on every reply so that Next works again after an answer request
                    // returns.
                    flg = true;
                    try {
                        SubModul2_6McqCommon cmon = (SubModul2_6McqCommon) convertToClass(jsonObject, SubModul2_6McqCommon.class);
                        // A false status, or a message other than the two cases, changes nothing
                        // on screen. A null message makes the String switch throw, which the catch
                        // turns into a retry toast.
                        if (cmon.isStatus()) {
                            switch (cmon.getMessage()) {
                                case "submodule started":
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    editor.putInt("L3POPUP_FLAG2_6", 1);
                                    editor.apply();
                                    mMcqData = cmon.getData();
                                    List<Statementlist> statements = mMcqData.getStatementlist();
                                    statementList = new ArrayList<>();
                                    // The new ArrayList is replaced at once, so statementList
                                    // refers to the reply's own list.
                                    statementList = statements;

                                    rightAnswerStatements = new ArrayList<>();
                                    cntSelected = 0;
                                    for (Statementlist statementlist : statementList) {
                                        if (statementlist.isRightanswer()) {
                                            // cntSelected is static and reset before this loop, so
                                            // the numbering starts from one.
                                            cntSelected += 1;
                                            String ccnt = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                                            rightAnswerStatements.add(ccnt + "." + statementlist.getStatement() + "<br>");
                                            Log.e("Right Answers", "right answers" + String.valueOf(rightAnswerStatements));
                                            Log.e("Counter: ", "Counter :" + cntSelected);
                                        } else {
                                            Log.e("Not Added", "Not added");
                                        }
                                    }
                                    // Strip the list brackets and separators so the statements read as one HTML text
                                    rightAnswers = (rightAnswerStatements.toString()).replaceAll("\\[|\\]", "").replaceAll(",", "");
                                    setMcqData();
                                    // The adapter is built only here, after the statements arrive,
                                    // so Next does nothing before a successful start reply.
                                    prepareRecyclerView();
                                    break;

                                case "submodule finish":
                                    flg = true;
                                    // The finish reply's data supplies the UUID of the next
                                    // submodule, which is saved under NEXTUUID for the next
                                    // screen.
                                    mMcqData = cmon.getData();

                                    SharedPreferences ppref = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor ssortheditor = ppref.edit();
                                    ssortheditor.putString("SOURCE","module 2.7.1");
                                    ssortheditor.apply();

                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor nexteditor = pref.edit();
                                    nexteditor.putString("UUID", mMcqData.getNextuuid());
                                    nexteditor.apply();

                                    SharedPreferences ccpref = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor cceditor = ccpref.edit();
                                    // Records 6 as the current position in module 2, and the two
                                    // SharedPrefSingleton calls below add this submodule to the
                                    // completed lists.
                                    cceditor.putFloat("CURRENTMOD2", 6);
                                    cceditor.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_6.this, 6, "module 2");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule2_6.this, "module 2.6");


                                    // The message wraps the next submodule's index and title in
                                    // bold quotes between the two shared success strings.
                                    String msgsubFIn = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M2_2_7) + " " + getString(R.string.M2_2_7TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule2_6.this, msgsubFIn,
                                            getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish),
                                            getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule2_7_1.class, true);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failures also restore flg, so the user can tap Next and try the answer
                    // again.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_6.this, error);
                }
            });
        } catch (Exception e) {
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The view cache is as large as the list, so rows scrolled off screen are kept rather than
        // rebound.
        recyclerview.setItemViewCacheSize(statementList.size());

        sub2_8MultiSelectStatementAdapter = new Sub2_8MultiSelectStatementAdapter(statementList, this, new Sub2_8MultiSelectStatementAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean isCheck) {

            }
        });

        // The adapter field is set even for an empty list, but it is attached to the view only
        // when there are statements to show.
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_8MultiSelectStatementAdapter);
        }
    }


    @Override
    public boolean checkValidation() {
        // Always false, because this screen has no form validation of its own.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL3(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows the right-answer dialog with an HTML message. Its OK button sends the answer request
     * only while flg is false, which holds exactly when the dialog was opened by a Next tap that
     * found ticked statements.
     */
    public void rightAnswerDialog(String msg, Drawable backdrawable, Drawable btndrawable, Drawable titledrawble, Integer imgdrawable) {
        View view = View.inflate(this, R.layout.l3layout_instructions, null);

        // Uses the framework AlertDialog rather than the support one used by showDescription.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();

        alert.setView(view);
        alert.setCancelable(false);

        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.rightAnswerMcq));
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        Button btnOk = view.findViewById(R.id.btnOk);
        RelativeLayout rlBtnOk = view.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(backdrawable);
        btnOk.setBackground(btndrawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(msg));
        } else {
            tvlblMessage.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = view.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = view.findViewById(R.id.llTitleBack);
        ImageView imgMitra = view.findViewById(R.id.imgMitra);
        LinearLayout linearRootTwo = view.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(titledrawble);
        // Loads the icon by resource id through the Glide helper, with disk caching of all
        // versions.
        GlideImageLoad.WithResourceId(this, imgdrawable, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // flg stays false until the reply arrives, so this send happens once for each
                // dialog opened from Next.
                if (!flg) {
                    mcqwithoption(subMobId, "answer");
                }
            }
        });
        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

}
