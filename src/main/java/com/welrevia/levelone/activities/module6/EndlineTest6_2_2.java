/*
 * Presents a list of statements that the user ranks by dragging, then hands the resulting order to
 * EndlineTest6_2_2_1. The list comes from one of two places, chosen by a flag in shared
 * preferences: either an array list passed in the launching intent's bundle, or a Retrofit call to
 * the endline2 endpoint using a stored UUID. Each source feeds prepareRecyclerView, which attaches
 * the adapter and drag helper and records each statement's starting position and text. When Next
 * is tapped, checkChangePriority compares the adapter's current order with those starting
 * positions. A changed order moves on at once, while an unchanged order first asks for
 * confirmation in a popup.
 */
package com.welrevia.levelone.activities.module6;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.endlinetest.EndlineTest1ListAdapter;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.OnStartDragListener;
import com.welrevia.levelone.interfaces.SimpleItemTouchHelperCallback;
import com.welrevia.levelone.interfaces.api.Module6API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Data;
import com.welrevia.levelone.model.moduleone.baseline2.MBaseLine2Statement;
import com.welrevia.levelone.model.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * This Class is used for Module 6 Endline Test 6_2_2 activity
 */

public class EndlineTest6_2_2 extends BaseActivity implements ActivityInitializer, OnStartDragListener,ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Created only by prepareRecyclerView, so it stays null until a list has loaded; the Next
     * handler returns early while it is null.
     */
    private EndlineTest1ListAdapter endlineTest1ListAdapter;
    private RecyclerView recyclerview;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Declared with a wildcard so it can hold either the parcelable list from the intent or the
     * server's statements; it is cast to a raw List when handed to the adapter.
     */
    private List<? extends MBaseLine2Statement> statementList;
    private MBaseLine2Data mBaseLine2Data;
    /**
     * Refilled from the adapter on every Next tap or confirmation and sent as the PRIORITYHASHMAP
     * extra.
     */
    private HashMap<Integer,String> priorityHashMap;
    /**
     * Maps statement id to its 1-based starting position as text. For example, a statement with id
     * 42 loaded third is stored as 42 -> "3".
     */
    private final HashMap<Integer,String> originalHashMap = new HashMap<>();
    /**
     * Maps statement id to statement text, sent alongside the priorities as STATEMENTHASHMAP.
     */
    private final HashMap<Integer,String> originalStatementHashMap = new HashMap<>();
    private Button btnNext;
    /**
     * Written only by checkChangePriority and starts out false; an empty priority map leaves the
     * previous value in place.
     */
    private boolean changePriority;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseline_test1_4_2);
        // Must run before the listener is set below, because initViews is what assigns btnNext.
        init();
        recyclerview = findViewById(R.id.recyclerview);
        statementList = new ArrayList<>();
        // Status 1 means the list must be reloaded from the server using the stored UUID
        SharedPreferences listStatusShp = getSharedPreferences("NEWLISTSTATEE", Context.MODE_PRIVATE);
        // A missing key reads as 0, which selects the bundle path.
        int statusFlag =listStatusShp.getInt("ListStatuss",0);

        if(statusFlag!=1) {
            try {
                // If the bundle or list is missing, the exception is swallowed before
                // prepareRecyclerView runs, so no adapter exists and Next does nothing.
                Bundle args = getIntent().getBundleExtra("BUNDLE");
                statementList = new ArrayList<>();
                statementList = args.getParcelableArrayList("ARRAYLIST");
                prepareRecyclerView();
            }catch (Exception e){
            }
        }else {
            // The stored UUID defaults to an empty string when none was saved.
            if(isConnected())
                getStatementList(getApplicationContext().getSharedPreferences("NEXTUUID",Context.MODE_PRIVATE).getString("UUID", ""));
            else
                AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected()) {
                    if (endlineTest1ListAdapter == null)
                        return;
                    // Reads the order only at tap time, so every drag made so far is included.
                    priorityHashMap = endlineTest1ListAdapter.getPriorityList();
                    // Must follow the assignment above, since checkChangePriority iterates
                    // priorityHashMap.
                    checkChangePriority();
                    if (changePriority) {
                        Intent sIntent = new Intent(EndlineTest6_2_2.this, EndlineTest6_2_2_1.class);
                        sIntent.putExtra("PRIORITYHASHMAP", priorityHashMap);
                        sIntent.putExtra("STATEMENTHASHMAP", originalStatementHashMap);
                        startActivity(sIntent);
                        // Finishing here removes this screen from the back stack on the
                        // changed-order path; the confirmation path does not finish.
                        finish();
                    } else {
                        displayPrioritySubmitConfirmPopup();
                    }
                }else{
                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnNext=findViewById(R.id.btbNext);
        TextView tvInstruction =findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.msgM1_4mBaseLineInstrT));
        TextView tvTitleId=findViewById(R.id.tvTitleId);
        TextView tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msgM6_2EndlineTestTwo));
    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Left empty so the hardware back button does nothing; leaving goes through the toolbar home
     * item in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
    }

    private void prepareRecyclerView(){
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearlayout=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearlayout);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Sizing the view cache to the item count keeps off-screen rows cached rather than rebound
        // while scrolling.
        recyclerview.setItemViewCacheSize(statementList.size());
        endlineTest1ListAdapter = new EndlineTest1ListAdapter((List) statementList,this,this);
        // An empty list gets an adapter but is neither attached nor made draggable, and no
        // starting positions are recorded.
        if(statementList.size()!=0) {
            recyclerview.setAdapter(endlineTest1ListAdapter);
            // Runs before any drag is possible, so the maps capture the order exactly as loaded.
            getOriginalHashMap();
            // The callback forwards drag gestures to the adapter, which keeps the reordered list
            // it later reports through getPriorityList.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(endlineTest1ListAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerview);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try{
                AlertDialogManager.showDialog(EndlineTest6_2_2.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            }catch (Exception e){
            }
        }
    }


    private void getOriginalHashMap(){
        try {
            // Records starting positions only when there are exactly 10 statements. Otherwise both
            // maps stay empty, every lookup in checkChangePriority returns null, and the first
            // entry compared counts as changed.
            if (statementList.size() == 10) {
                for (int i = 0; i < statementList.size(); i++) {
                    // Any exception in the loop ends it, leaving the maps with only the entries
                    // put so far.
                    originalHashMap.put(Integer.valueOf(statementList.get(i).getStatementId()), String.valueOf(i + 1));
                    originalStatementHashMap.put(Integer.valueOf(statementList.get(i).getStatementId()), statementList.get(i).getStatement());
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Fetches the statement list for the given submodule from the server
     * @param subModuleId of uuid type String
     */

    private void getStatementList(String subModuleId) {
        try {
            // The request body is an MBody carrying the submodule UUID and the event "start",
            // wrapped in an MResult.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subModuleId);
            mBody.setEvent("start");
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The session token from SessionManager is sent as the first argument of the endpoint
            // call.
            String token = session.getUserDetails();
            // Shown before the call is queued and dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            final Module6API apiService =
                    RetroFitClient.getClient().create(Module6API.class);
            Call<MBaseLine2> call

                    = apiService.endline2(token, "APP", mResult);
            // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, so the views can be touched directly.
            call.enqueue(new Callback<MBaseLine2>() {
                @Override
                public void onResponse(@NonNull Call<MBaseLine2> call, @NonNull Response<MBaseLine2> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the message "ok" loads the list. Any other message on a
                            // successful response leaves the screen empty without a dialog, and a
                            // null body or message throws into the catch below.
                            if (response.body().getMessage().equals("ok")) {
                                mBaseLine2Data = response.body().getData();
                                statementList = new ArrayList<>();
                                statementList = mBaseLine2Data.getStatements();
                                prepareRecyclerView();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same MBaseLine2 model so its message
                        // can be matched.
                        Converter<ResponseBody, MBaseLine2> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MBaseLine2.class, new Annotation[0]);
                        try {
                            MBaseLine2 responseBody = errorConverter.convert(response.errorBody());
                            // String.valueOf turns a null message into "null", which matches no
                            // case, instead of making the switch throw; any unmatched message
                            // shows nothing.
                            switch (String.valueOf(responseBody.getMessage())) {
                                case "token not found":
                                    // Both token cases go to the re-login flow; every other case
                                    // only shows an informational dialog.
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "invalid event":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                    break;
                                case "required event key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(EndlineTest6_2_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "invalid uuid":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "required submoduleid key":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "json Key Error":
                                    AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                    break;
                            }
                        } catch (IOException e) {
                            // Reached when the error body cannot be converted.
                            AlertDialogManager.showDialog(EndlineTest6_2_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MBaseLine2> call, Throwable t) {
                    // Called on transport failures such as no connection or a timeout.
                    Toasty.error(EndlineTest6_2_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * Sets changePriority to true at the first statement id whose current value differs from its
     * starting value, and false when all match. For example, an original {42:"1", 17:"2"} against
     * a current {42:"2", 17:"1"} gives true at the first key checked. Because any mismatch breaks
     * the loop, HashMap iteration order does not change the result.
     */
    private void checkChangePriority(){
        for(Map.Entry<Integer, String> m:priorityHashMap.entrySet()){
            Integer key = m.getKey();
            String currentPriority = m.getValue();
            String originalPriority = originalHashMap.get(key);
            if(!currentPriority.equals(originalPriority)){
                changePriority=true;
                break;
            }else
                changePriority=false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            AlertDialogManager.backPressed(EndlineTest6_2_2.this);
            // The adapter's static selection counter is reset so a later screen using this adapter
            // starts from zero.
            EndlineTest1ListAdapter.cntSelected = 0;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached only when the order is unchanged, so the user can confirm sending the original
     * ranking or go back and drag.
     */
    private void displayPrioritySubmitConfirmPopup() {
        View customView = View.inflate(EndlineTest6_2_2.this, R.layout.confirmation_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(EndlineTest6_2_2.this).create();
        alert.setView(customView);
        alert.setCancelable(false);
        final TextView messageTextView = customView.findViewById(R.id.tvMsg);
        Button btnConfirmYes = customView.findViewById(R.id.btnConfirmYes);
        Button btnConfirmNo = customView.findViewById(R.id.btnConfirmNo);
        messageTextView.setText(getString(R.string.msgM1_4mBaseLinePriorityInstr));
        btnConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the order at confirmation time rather than reusing the map from the
                // Next tap.
                priorityHashMap = endlineTest1ListAdapter.getPriorityList();
                Intent sIntent = new Intent(EndlineTest6_2_2.this,EndlineTest6_2_2_1.class);
                sIntent.putExtra("PRIORITYHASHMAP",priorityHashMap);
                sIntent.putExtra("STATEMENTHASHMAP", originalStatementHashMap);
                // Unlike the direct path, this activity is not finished, so it remains beneath the
                // next screen.
                startActivity(sIntent);
                alert.dismiss();
            }
        });
        btnConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup, leaving the list as it was so the user can reorder.
                alert.dismiss();

            }
        });
        // The animation style must be set before show() for it to apply to this dialog's window.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();

    }

}
