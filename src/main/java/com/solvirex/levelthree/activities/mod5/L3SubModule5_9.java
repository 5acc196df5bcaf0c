/*
 * Runs one multi-select statement quiz step: it fetches a question and its statements from the
 * server, lets the user tick statements, shows the right answers, then submits the ticked
 * statement ids. onCreate reads the sub-module id and sends a "start" request through
 * mcqwithoption. The start reply fills mMcqData, builds the right-answer text in rightAnswers and
 * attaches the adapter in prepareRecyclerView. The Next button, guarded by flg, needs at least
 * five ticked statements before it opens rightAnswerDialog, whose OK button sends an "answer"
 * request. A "submodule finish" reply stores progress and the next sub-module in SharedPreferences
 * and opens the finish dialog that leads to L3SubModule5_10.
 */
package com.solvirex.levelthree.activities.mod5;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

public class L3SubModule5_9 extends BaseActivity implements ActivityInitializer
{
    private TextView tvQuestion, tvDiscription, tvTitle, tvIndex;
    private SessionManager session;
    /**
     * Question payload, replaced by each start reply and again by the finish reply, which also
     * carries the next sub-module uuid.
     */
    private SubModule2_6Mcq mMcqData;
    private Button btnNext;
    /**
     * Empty until onCreate reads it; the value "UNLOCK" skips the popup and the start request, so
     * no adapter is built and Next does nothing.
     */
    private String subMobId = "";
    private Sub2_8MultiSelectStatementAdapter sub2_8MultiSelectStatementAdapter;
    private RecyclerView recyclerview;
    private List<Statementlist> statementList;
    private CardView cvRoot1_6;
    private ScrollView svMain1_6;
    /**
     * rightAnswers holds the HTML list of right statements built from the start reply; the adapter
     * is only created after it is set, so Next never shows it unbuilt.
     */
    private String optionToSubmit = "", rightAnswers;
    private int cnt = 1, id_2=0, i=0;
    /**
     * statementId is refilled from the adapter on each Next tap and is the list sent as the user's
     * answer; rightAnswerStatements holds the numbered HTML lines that make up rightAnswers.
     */
    private List<String> statementId, rightAnswerStatements;
    /**
     * Static, so the counter is shared across instances of this screen; each start reply sets it
     * back to zero before numbering.
     */
    public static int cntSelected;
    /**
     * Starts true so the first Next tap is accepted.
     */
    boolean flg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l3_sub_module2_6);
        init();

        try
        {
            subMobId = SubModuleUUID.getSubModuleUuid(this);

            // An "UNLOCK" id means no question is loaded on this screen.
            if (!subMobId.equals("UNLOCK"))
            {
                // Showing the instruction dialog

                SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                int popUpFlag = preferences1.getInt("L3POPUP_FLAG5_9", 0);

                // The flag is written as 1 only after a successful start reply, so the instruction
                // popup shows again on each visit until a start succeeds.
                if(popUpFlag != 1)
                {
                    MitraDialogsL3.instructionPopupL3(
                            L3SubModule5_9.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforeMcqq),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }

                // With no connection only the alert is shown; no question is loaded, so the
                // adapter stays null and Next taps are ignored.
                if (isConnected())
                    mcqwithoption(subMobId, "start");
                else
                    AlertDialogManager.showDialog(this, getString(com.belberex.R.string.intr_connection),
                            getString(com.belberex.R.string.intr_dissconnect));
            }
        }
        catch (Exception e)
        {
        }

        // Tracking The source screen of particular sub module
        SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // Defaults to true, so the source event is only sent on the first visit; the flag is
        // cleared right after.
        boolean trackSource = pref.getBoolean("L3TRACK5_9", true);

        if (trackSource)
        {
            FireBaseCustomEvents customEvents = new FireBaseCustomEvents();
            customEvents.generateModuleSourceEvent(L3SubModule5_9.this);
        }

        // Setting track event
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editor.putBoolean("L3TRACK5_9", false);
        editor.apply();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // flg stops a second submission. It turns false once the right-answer dialog opens
                // and turns true again on the "submodule finish" reply or a failed request, so taps
                // in between are ignored.
                if (flg && sub2_8MultiSelectStatementAdapter != null) {

                    statementId = sub2_8MultiSelectStatementAdapter.getStatementId();

                    // At least five ticked statements are needed: with four the minimum-five
                    // dialog shows and flg stays true; with five or more flg drops to false and
                    // the right answers are shown.
                    if (statementId.size() >= 5) {
                        flg = false;
                        rightAnswerDialog(getString(R.string.msgRightAnswer) + rightAnswers,
                                getResources().getDrawable(R.color.btnbckgrdright),
                                getResources().getDrawable(R.color.rightbtn),
                                getResources().getDrawable(R.color.greennew),
                                R.drawable.right_ans_new);
                    }

                    else
                    {
                        flg = true;
                        AlertDialogManager.showDialog(L3SubModule5_9.this,
                                getString(com.belberex.R.string.dialog_title), getString(R.string.minimumFiveStatementReq));
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar()
    {
        // initToolbar
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews()
    {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvDiscription = (TextView) findViewById(R.id.tvDiscription);
        btnNext = (Button) findViewById(R.id.btnNext);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvIndex.setText(getString(R.string.M5_9));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.M5_5_9TL3));
    }

    @Override
    public void initOther()
	{
        // The session must exist before mcqwithoption reads the auth token from it.
        session = new SessionManager(this);
        new ActivityLayoutAnimation(this);
    }

    @Override
    public void init()
    {
        // Other state first, then the toolbar, then the views; onCreate calls this before any view
        // or the session is used.
        initOther();   // initiate other  variable
        initToolbar(); // toolbar
        initViews();   // views
    }

    @Override
    public boolean checkValidation()
    {
        // Always false here; nothing in this screen reads it.
        return false;
    }

    /**
     * Setting the instruction and the question
     */
    private void setMcqData() {
        tvDiscription.setText(getString(R.string.msg2_6IL3));
        Log.e("sdbvjggdjfsy", " = " + id_2);

        // Html.fromHtml with a mode flag is only available from API 24 (N), so older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion()));
        } else {
            tvQuestion.setText(Html.fromHtml(mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Calling APIs for submotule to get Mcq Questioning with options.
     */
    private void mcqwithoption(String modId, String event)
    {
        try
        {
            HashMap<String, String> jsonparams = new HashMap<String, String>();
            MResult mResult = new MResult();
            McqAnswerSubmit2_6 mestmcqstart = null;

            // A start request sends a plain map; an answer request sends a McqAnswerSubmit2_6
            // whose answer is the list of ticked statement ids.
            if (event.equals("start"))
            {
                jsonparams.put("submoduleid", modId);
                // Inside this branch the event is always "start", so the answer sent is an empty
                // string.
                jsonparams.put("useranswer", event.equals("start") ? "" : optionToSubmit);
                jsonparams.put("event", event);
                mResult.setBody(jsonparams);
            }
            else
            {
                mestmcqstart = new McqAnswerSubmit2_6();
                mestmcqstart.setEvent(event);
                mestmcqstart.setSubmoduleid(modId);

                // statementId was set by the Next tap that opened the right-answer dialog, so it
                // holds the ids ticked at that moment.
                mestmcqstart.setUseranswer(statementId);

                mResult.setBody(mestmcqstart);
            }

            String authToken = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_9.this);
            // The request goes out with the session token and the "APP" value; the progress
            // message is passed along for display while it runs.
            service.mcqWithOptionM5(authToken, "APP", mResult,
                    getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>()
                    {
                        @Override
                        public void onSuccess(JsonObject msg)
                        {
                            try
                            {
                                // The whole reply is parsed into SubModul2_6McqCommon; a parse or
                                // later error falls to the catch below, which resets flg and shows
                                // a retry toast.
                                SubModul2_6McqCommon mcqCommon = (SubModul2_6McqCommon) convertToClass(msg, SubModul2_6McqCommon.class);

                                if (mcqCommon.isStatus())
                                {
                                    String resp = mcqCommon.getMessage();

                                    // The server message picks the action. Unknown messages, and
                                    // replies with status false, only set flg back to true.
                                    switch (resp)
                                    {
                                        case "submodule started": // On sub-module start

                                            // Marks the instruction popup as seen for this
                                            // sub-module, so later visits skip it.
                                            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = preferences1.edit();
                                            editor1.putInt("L3POPUP_FLAG5_9", 1);
                                            editor1.apply();

                                            mMcqData = mcqCommon.getData();
                                            List<Statementlist>  statements =  mMcqData.getStatementlist();
                                            statementList = new ArrayList<>();
                                            rightAnswerStatements = new ArrayList<>();
                                            cntSelected = 0;

                                            statementList = statements;

                                            for (Statementlist data: statementList)
                                            {
                                                // Only statements flagged as right answers are
                                                // numbered and collected for the right-answer
                                                // dialog.
                                                if(data.isRightanswer())
                                                {
                                                    // Numbering starts from the static counter, reset
                                                    // above for each start reply. With two right
                                                    // statements, the labels are built from "1" and
                                                    // "2".
                                                    cntSelected++;
                                                    String number = CommonUtility.convertNumbers(String.valueOf(cntSelected));
                                                    rightAnswerStatements.add(number + "." + data.getStatement() + "<br>");
                                                    Log.e("Right Answers", "right answers" + rightAnswerStatements);
                                                }
                                                else Log.e("Not Added","Not added");
                                            }

                                            // The list's toString wraps entries in brackets and
                                            // joins them with ", "; removing brackets and commas
                                            // leaves one HTML string, so entries "n1.A<br>" and
                                            // "n2.B<br>" become "n1.A<br> n2.B<br>".
                                            rightAnswers = rightAnswerStatements.toString().replaceAll("\\[|\\]","").replaceAll(",", "");
                                            Log.e("Right Answer String","Answer string" + rightAnswers);

                                            // The question text is set before the list is built;
                                            // both read data stored in this reply.
                                            setMcqData();
                                            prepareRecyclerView();

                                            break;

                                        case "submodule finish": // On sub-module finish
                                            // Re-enables Next once the answer is accepted.
                                            flg = true;
                                            mMcqData = mcqCommon.getData();

                                            // Storing the next source in sharedPrefs
                                            SharedPreferences.Editor editor = getApplicationContext().
                                                    getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            // The next screen's source and uuid are stored before
                                            // the finish dialog opens, so the next sub-module can
                                            // read them.
                                            editor.putString("SOURCE", "module 5.10");
                                            editor.apply();

                                            // Storing the Next UUID in sharedPrefs
                                            SharedPreferences uuidPrefs = getApplicationContext()
                                                    .getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor1_2 = uuidPrefs.edit();
                                            editor1_2.putString("UUID", mMcqData.getNextuuid());
                                            editor1_2.apply();

                                            SharedPreferences.Editor completeEditor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                            // Records 9 as the current sub-module reached in
                                            // module 5.
                                            completeEditor.putFloat("CURRENTMOD5",9);
                                            completeEditor.apply();

                                            // Marks the sub module as complete
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_9.this, 9, "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule5_9.this, "module 5.9");
                                            // The bold part names sub-module 5.10 by its index and
                                            // title strings, wrapped in quotes, between the two
                                            // success message parts.
                                            String successMgs = getString(com.belberex.R.string.msg1TO5_2Success) + "<b>" +
                                                    " ' " + getString(R.string.M5_10) + " " + getString(R.string.M5_5_10TL3)+
                                                    " ' " + "</b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                            // The finish dialog is handed the L3SubModule5_10
                                            // class as the screen to move to next.
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule5_9.this,
                                                    successMgs,
                                                    getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew),
                                                    R.drawable.submodulefinish,
                                                    L3SubModule5_10.class,
                                                    true);

                                            break;
                                        default:
                                            // Any other server message only re-enables Next and
                                            // changes nothing on screen.
                                            flg = true;
                                            break;
                                    }
                                }
                                else flg = true;
                            }
                            catch (Exception e)
                            {
                                flg = true;
                                e.printStackTrace();
                                Log.e("Exception Out", " : " + e.toString());
                                Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }

                        @Override
                        public void onFailure(String msg)
                        {
                            // A failed request re-enables Next so the user can submit again; the
                            // shared handler deals with the failure message.
                            flg = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_9.this, msg);
                        }
                    });
        }
        catch (Exception e)
        {
            // Covers errors thrown while the request is built or sent, before any callback runs.
            flg = true;
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Preparing recycler View
     */
    private void prepareRecyclerView()
    {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The cache is sized to the full statement count, so rows scrolled off screen keep their
        // views instead of being rebound.
        recyclerview.setItemViewCacheSize(statementList.size());

        // The check callback is left empty; the ticked ids are read from the adapter with
        // getStatementId when Next is tapped.
        sub2_8MultiSelectStatementAdapter = new Sub2_8MultiSelectStatementAdapter(statementList,
                L3SubModule5_9.this, new Sub2_8MultiSelectStatementAdapter.OnItemCheckListener()
        {
            @Override
            public void onItemCheck(boolean checked) {

            }
        });

        // With an empty list no adapter is attached, but the field is still set, so Next reads
        // zero ids and shows the minimum-five dialog.
        if (statementList.size() != 0)
            recyclerview.setAdapter(sub2_8MultiSelectStatementAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar up arrow goes to the shared back-navigation dialog instead of closing the
        // screen directly.
        if (id == android.R.id.home)
        {
            AlertDialogManager.backPressedL3(L3SubModule5_9.this); // calls the dialog for navigation
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows resp as HTML in a dialog; btnbckgrd colours the button's container, fcbtns the button,
     * hedesn the title bar, and faceImage is the resource loaded into the image.
     */
    public void rightAnswerDialog(String resp, Drawable btnbckgrd, Drawable fcbtns, Drawable hedesn, Integer faceImage) {
        View alertLayout = View.inflate(this, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(alertLayout);
        // Not cancelable, so the OK button is the only way out, and that button is what sends the
        // answer.
        alert.setCancelable(false);

        TextView tvHead = (TextView) alertLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(com.belberex.R.string.rightAnswerMcq));
        TextView tvMessage = (TextView) alertLayout.findViewById(R.id.tvlblMessage);

        final Button btnOk = (Button) alertLayout.findViewById(R.id.btnOk);
        final RelativeLayout rlBtnOk = (RelativeLayout) alertLayout.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(btnbckgrd);
        btnOk.setBackground(fcbtns);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvMessage.setText(Html.fromHtml(resp));
        } else {
            tvMessage.setText(Html.fromHtml(resp, Html.FROM_HTML_MODE_LEGACY));
        }


        final LinearLayout linearRoot = (LinearLayout) alertLayout.findViewById(R.id.linearRoot);
        final LinearLayout llTitleBack = (LinearLayout) alertLayout.findViewById(R.id.llTitleBack);
        final ImageView imgMitra = (ImageView) alertLayout.findViewById(R.id.imgMitra);
        final LinearLayout linearRootCopy = (LinearLayout) alertLayout.findViewById(R.id.linearRoot);

        llTitleBack.setBackground(hedesn);

        // Loads the face image resource through Glide with all disk caching on.
        GlideImageLoad.WithResourceId(this, faceImage, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Submits only while flg is false, that is after a Next tap that passed the
                // five-statement check; the reply or a failure sets flg back to true.
                if (!flg) mcqwithoption(subMobId, "answer");
            }
        });

        alert.getWindow().getAttributes().windowAnimations = com.belberex.R.style.DialogAnimation; // Applying animations to dialog
        // The transparent window background lets the layout's own shape show as the dialog's
        // outline.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // To make the dialog Transparent
        alert.show();
    }

    /**
     * Disabling the main activity onBackPressed
     */
    @Override
    public void onBackPressed() {
        // The system back key does nothing here; leaving goes through the toolbar up arrow and its
        // dialog.
        return;
    }
}
