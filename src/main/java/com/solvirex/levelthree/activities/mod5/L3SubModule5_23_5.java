/*
 * Runs one multi-select statement question inside a server-driven sequence of sub-modules. On
 * creation it reads the sub-module id and, if online, posts a "start" event to the server. The
 * "submodule started" reply fills the question text and the statement list. The Next button then
 * takes the checked statement ids from the adapter and posts them as an "answer" event. A
 * "submodule finish" reply saves the next id and source in preferences and opens
 * L3SubModule5_23_6. The flg field, shared by the button and the reply handler, keeps a second
 * answer from being sent while one is pending.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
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

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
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
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen activity whose views are set up through the ActivityInitializer steps, which init calls
 * in a fixed order.
 */
public class L3SubModule5_23_5 extends BaseActivity implements ActivityInitializer {
    private SessionManager session;
    private String subMobId = "";
    private TextView tvDiscription;
    private Button btnNext;
    private String optionToSubmit = "";
    private int cnt = 1;
    private TextView  tvQuestion;
    private TextView tvTitle;
    private CardView cvRoot1_6;
    private TextView tvIndex;
    private RecyclerView recyclerview;
    private Sub2_8MultiSelectStatementAdapter sub2_8MultiSelectStatementAdapter;
    private SubModule2_6Mcq mMcqData;
    private List<Statementlist> statementList;
    private int id_2 = 0;
    private List<String> statementId;
    private int i = 0;
    private ScrollView svMain1_6;
    // guards against submitting the answer twice
    private boolean flg=true;
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before init so that findViewById in initViews can find the views.
        setContentView(R.layout.activity_l3_sub_module2_6);
        // init must run before the request below, because mcqwithoption reads the session that
        // initOther creates, and before the button listener, because btnNext is bound in
        // initViews.
        init();
        try
        {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_23_5.this);
            // When the id is "UNLOCK", no start request is sent, so the question and list stay
            // empty.
            if (!subMobId.equals("UNLOCK"))
            {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                int popupDone = prefs.getInt("L3POPUP_FLAG5_23_5", 0); //0 is the default value.

                // Without a connection, only a dialog is shown and nothing is loaded; there is no
                // retry.
                if (isConnected())
                {
                    mcqwithoption(subMobId, "start");
                }
                else
                {
                    com.welrevia.common.utilities.AlertDialogManager.showDialog(L3SubModule5_23_5.this,
                            getString(com.belberex.R.string.intr_connection), getString(com.belberex.R.string.intr_dissconnect));
                }
            }
        }
        catch (Exception ignored)
        {

        }

        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        // The flag defaults to true and is written false just below, so the source event fires
        // only the first time this screen opens on the device.
        boolean trackPopup = prefs1.getBoolean("L3TRACK5_23_5", true);
        if (trackPopup)
        {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule5_23_5.this);
        }
        SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
        editors.putBoolean("L3TRACK5_23_5", false);
        editors.apply();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick (View v)
            {
                // flg is cleared when the answer is sent, and a "submodule started" reply, a
                // false-status reply or a failed request sets it back to true. Until then, further
                // taps do nothing, so the answer cannot be submitted twice.
                if(flg && sub2_8MultiSelectStatementAdapter != null){
                    // Collects the ids of the statements the user has checked; the answer request
                    // sends this list.
                    statementId=sub2_8MultiSelectStatementAdapter.getStatementId();
                    // At least one statement must be checked; otherwise a warning dialog appears
                    // and flg stays true so the user can try again.
                    if(statementId.size()>=1){
                        flg=false;
                        mcqwithoption(subMobId, "answer");
                    }else {
                        flg=true;
                        com.welrevia.common.utilities.AlertDialogManager.showDialog(L3SubModule5_23_5.this,getString(com.belberex.R.string.dialog_title), getString(com.belberex.R.string.msgM1_4mBaseLineSecThreeWarn));
                    }

                }

            }
        });

    }

    /**
     * Shows a dialog built from the instructions layout that the user cannot cancel, using the
     * given heading, HTML subheading, backgrounds and image; its OK button closes it and sends the
     * current statementId list as an "answer" event.
     */
    public void showDescription (final Context context, Drawable rlBtnOkBackground, Drawable btnOkBackground,
                                 String heading, String subHeading,
                                 Drawable linearRootBackground, Drawable imageDrawable)
    {
        final View layout = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alert = builder.create();
        alert.setView(layout);
        alert.setCancelable(false);
        TextView txHeading = (TextView) layout.findViewById(R.id.tvHead);
        txHeading.setText(heading);
        TextView tvSubHeading = (TextView) layout.findViewById(R.id.tvlblMessage);
        // Html.fromHtml(String) is used before Android N; later versions use the overload with a
        // flag, which has the same legacy parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvSubHeading.setText(Html.fromHtml(subHeading));
        }
        else
        {
            tvSubHeading.setText(Html.fromHtml(subHeading, Html.FROM_HTML_MODE_LEGACY));
        }
        final LinearLayout linearRoot = (LinearLayout) layout.findViewById(R.id.linearRoot);
        final LinearLayout lltitle = (LinearLayout) layout.findViewById(R.id.llTitleBack);
        final ImageView imgMitra = (ImageView) layout.findViewById(R.id.imgMitra);
        final LinearLayout linearRoot11 = (LinearLayout) layout.findViewById(R.id.linearRoot);

        lltitle.setBackground(linearRootBackground);
        imgMitra.setImageDrawable(imageDrawable);


        Button btnOk = (Button) layout.findViewById(R.id.btnOk);
        btnOk.setText(context.getString(R.string.btn_Ok));
        RelativeLayout rlBtnOk = (RelativeLayout) layout.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(rlBtnOkBackground);
        btnOk.setBackground(btnOkBackground);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick (View v)
            {
                alert.dismiss();
                mcqwithoption(subMobId, "answer");

            }
        });

        // Sets the window animation on the dialog's layout params before show so that the open and
        // close transitions use it.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets the inflated layout's own background and shape show
        // through.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    @Override public void initToolbar ()
    {
        Toolbar toolbar = (Toolbar) findViewById(com.belberex.R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        // Removes the gap between the up arrow and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    @Override public void initViews ()
    {
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvDiscription = (TextView) findViewById(R.id.tvDiscription);
        btnNext = (Button) findViewById(R.id.btnNext);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        // The index label gets its text but is then hidden, so only the title is visible.
        tvIndex.setText(getString(R.string.M5_23));
        tvIndex.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msg5_23P5));
    }

    @Override public void initOther ()
    {
        // The session manager supplies the auth token that every request sends.
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override public void init ()
    {
        initOther();
        initToolbar();
        initViews();

    }

    @Override public boolean checkValidation ()
    {
        return false;
    }

    /**
     * Not calling super means the system back key does nothing here; leaving goes through the
     * toolbar's up button, which opens a confirmation dialog.
     */
    @Override public void onBackPressed ()
    {
    }

    /**
     * Writes the question as the part label, " - ", then the server's question text, all parsed as
     * HTML; mMcqData must already be set from a reply.
     */
    private void setMcqData ()
    {
        Log.e("sdbvjggdjfsy", " = " + id_2);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            tvQuestion.setText(Html.fromHtml(getString(R.string.part5)+" - "+  mMcqData.getQuestion()));
        }
        else
        {
            tvQuestion.setText(Html.fromHtml(getString(R.string.part5)+" - "+  mMcqData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
        }
    }



    /**
     * Sends one event for this sub-module and handles the reply; event is "start" to load the
     * question or anything else to submit the checked statementId list.
     */
    private void mcqwithoption (final String subMobId, final String event)
    {

        try {
            HashMap<String,Object> hashMap =   new HashMap<>();
            MResult result = new MResult();

            // The "start" body is a plain map with three keys, while the answer body is a typed
            // object whose useranswer is a list of ids.
            if (event.equals("start")) {

                hashMap.put("submoduleid",subMobId);
                // Inside this branch event is "start", so useranswer is always the empty string.
                hashMap.put("useranswer",event.equals("start") ? "" :optionToSubmit);
                hashMap.put("event",event);
                result.setBody(hashMap);
            }
            else {
                McqAnswerSubmit2_6 withoptionSubmit2_6 = new McqAnswerSubmit2_6();
                withoptionSubmit2_6.setEvent(event);
                withoptionSubmit2_6.setSubmoduleid(subMobId);
                withoptionSubmit2_6.setUseranswer(statementId);

                result.setBody(withoptionSubmit2_6);
            }
            String authToken = session.getUserDetails();


           ApiCallback<JsonObject> apiCallback = new ApiCallback<JsonObject>()
              {
                 @Override
                 public void onSuccess (JsonObject jsonObject)
                 {

                    try
                    {
                    // Maps the raw JSON onto the common reply model; a shape mismatch throws and
                    // ends in the catch below.
                    SubModul2_6McqCommon subModMcqCommon = (SubModul2_6McqCommon) convertToClass(jsonObject, SubModul2_6McqCommon.class);
                    if (subModMcqCommon.isStatus())
                    {
                        // Only two messages are handled; any other message with a true status does
                        // nothing and leaves flg unchanged.
                        switch (subModMcqCommon.getMessage())
                        {
                            case "submodule finish":
                                // flg is not reset here, so Next stays inactive while the
                                // following screen opens.
                                mMcqData = subModMcqCommon.getData();
                                SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                editor3.putString("SOURCE", "module 5.23.6.1");
                                editor3.apply();
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                // The next sub-module id is saved in preferences and also passed
                                // as the "SubModule" extra.
                                editor1.putString("UUID", mMcqData.getNextuuid());
                                editor1.apply();
                                Intent intent = new Intent(L3SubModule5_23_5.this, L3SubModule5_23_6.class);
                                intent.putExtra("SubModule", mMcqData.getNextuuid());
                                startActivity(intent);
                                break;
                            case "submodule started":
                                // Re-enables Next now that a question is loaded.
                                flg=true;
                                SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                // Records that the intro popup for this sub-module has been
                                // handled.
                                editors.putInt("L3POPUP_FLAG5_23_5", 1);
                                editors.apply();
                                mMcqData = subModMcqCommon.getData();
                                List<Statementlist> statementlist= mMcqData.getStatementlist();
                                statementList=new ArrayList<>();
                                statementList=statementlist;

                                // The question text is set before the list is built; both read the
                                // data just stored in mMcqData.
                                setMcqData();
                                prepareRecyclerView();
                                break;

                        }
                    } else {
                        flg=true;
                    }}

                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                 }

                  @Override public void onFailure (String errorMessage)
                  {
                      // Network or server errors are handed to the shared response handler. flg is
                      // set back to true so the answer can be sent again.
                      flg=true;
                      ResponseConstants.handleCommonResponces(L3SubModule5_23_5.this, errorMessage);
                  }
              };
                // Posts the body with the auth token and the "APP" source value; the progress
                // message string is handed to the service.
                APIService.getInstance(this).mcqWithOptionM5(authToken, "APP", result, getString(com.belberex.R.string.progress_msg), apiCallback);

        } catch (Exception e)
        {
            // Errors while building the request are logged and shown as a retry toast, and no
            // request is sent.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Builds the vertical statement list and the multi-select adapter from statementList; once the
     * adapter exists, Next can submit.
     */
    private void prepareRecyclerView() {
        recyclerview.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Sizing the view cache to the number of statements lets every row stay cached off screen
        // instead of being rebound when it scrolls out of view.
        recyclerview.setItemViewCacheSize(statementList.size());
        //preparing statement adapter with data
        sub2_8MultiSelectStatementAdapter = new Sub2_8MultiSelectStatementAdapter(statementList, this, new Sub2_8MultiSelectStatementAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean checked) {
            }

        });
        // The adapter is attached only when there are statements, but the field is assigned either
        // way, so Next still passes its null check with an empty list.
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_8MultiSelectStatementAdapter);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow is the exit path; it shows the shared level-three back dialog and
        // consumes the event.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule5_23_5.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
