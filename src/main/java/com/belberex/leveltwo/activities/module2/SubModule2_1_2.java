/*
 * Shows a list of statements fetched from the level-two server and lets the user reorder them by
 * dragging, then posts the chosen order back as this submodule's answer. The submodule id comes
 * from the launching intent, or from the id that a previous finish step saved under NEXTUUID.
 * onCreate runs init so the session and views exist before getStatementList asks for the list with
 * event "takestmt". A reply of "ok" fills statementList, and prepareRecyclerView then binds the
 * adapter and drag helper. The Next button reads the adapter's priority map and sends it with
 * event "finish"; a "statements stored" reply saves the next submodule id and opens the finish
 * dialog.
 */
package com.belberex.leveltwo.activities.module2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.adapter.Sub2_1_2Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.interfaces.SimpleItemTouchHelperCallback;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.assignment.MBody;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Data;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MBody2_1_2;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.MStatementsRoot;
import com.belberex.leveltwo.model.moduletwo.sub2_1_1.Values;
import com.belberex.leveltwo.registration.MResult;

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
 * Both network calls use the same getStatements endpoint and differ only in the event string and
 * whether an answer map is attached.
 */
public class SubModule2_1_2 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnStartDragListener {
    private TextView tvInstruction;
    private Button btnNext;
    private SessionManager session;
    private String subMobId;
    /**
     * Holds the data of the last successful reply, first the statement list and then, after
     * finishing, the next submodule id.
     */
    private Data mData;
    private List<? extends Values> statementList;
    /**
     * Maps each statement id to "priorityN", where N is its 1-based position in the order the
     * server sent; checkChangePriority compares against it.
     */
    private final HashMap<String, String> originalHashMap = new HashMap<>();
    /**
     * Keyed by "priority" plus the statement id, not the position, and holds the statement text;
     * it is filled alongside originalHashMap.
     */
    private final HashMap<String, String> originalStatementHashMap = new HashMap<>();
    /**
     * Order read from the adapter just before submitting; checkChangePriority expects keys of the
     * form "priorityN" mapped to statement ids, matching originalHashMap's values.
     */
    private HashMap<String, String> priorityHashMap;
    /**
     * Becomes true when at least one statement sits at a different position than the server sent.
     */
    private boolean changePriority;
    private String strImgUrl = "";
    /**
     * Created only when the list is non-empty; it is what makes rows draggable.
     */
    ItemTouchHelper mItemTouchHelper;
    private RecyclerView recyclerview;
    private Sub2_1_2Adapter sub2_1_2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_1_2);
        // Must run before the extras are read, because init creates the session whose token the
        // fetch below uses.
        init();
        try {
            Bundle extras = getIntent().getExtras();

            // Without extras the id falls back to the one the previous submodule stored under
            // NEXTUUID; an empty string results if none was stored.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                // A bundle that lacks the "SubModule" key gets the same NEXTUUID fallback.
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // The id "UNLOCK" skips the fetch entirely, leaving the list empty and the adapter
            // null.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getStatementList(subMobId, "takestmt");
                    // The TRACKSOURCE flag defaults to true, so the source event fires on the
                    // first connected visit only; it is cleared right after, whether or not the
                    // event fired.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK2_1_2", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    prefs.putBoolean("L2TRACK2_1_2", false);
                    prefs.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards a tap before the fetch has completed or when it never ran, since the
                // priority map comes from the adapter.
                if (sub2_1_2Adapter == null) {
                    Toasty.error(SubModule2_1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    return;
                }
                priorityHashMap = sub2_1_2Adapter.getPriorityList();
                // Runs before the connectivity check, so changePriority is refreshed even when the
                // submission is not sent.
                checkChangePriority();
                Log.e("CHECHPRIORITY", " 111*** " + priorityHashMap);
                if(isConnected())
                    sendStatementHashMap(subMobId, "finish");
                else
                {
                    AlertDialogManager.showDialog(SubModule2_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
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

    @Override
    public void initOther() {
        TextView tvTitleId = findViewById(R.id.tvTitleId);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitleId.setText(getString(R.string.M2_2_1));
        tvTitle.setText(getString(R.string.M2_2_1T));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        tvInstruction.setText(getString(R.string.M2_1_1DragDropI));
        btnNext = findViewById(R.id.btnNext);
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the language that
        // helper selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers the dialog; a restored one is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule2_1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }catch (Exception ignored) {

            }
        }
    }

    /**
     * Sends the submodule id and event wrapped in an MResult, with the session token and the
     * literal "APP" as extra arguments, and fills the list from the reply.
     */
    private void getStatementList(final String subModuleId, final String event) {
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subModuleId);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            // The progress bar is dismissed in both onResponse and onFailure, so one completes it
            // whatever the outcome.
            final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 mInterface = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MStatementsRoot> authenticationCall = mInterface.getStatements(token, "APP", mResult);
            authenticationCall.enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the message "ok" populates the list; any other message in a
                            // successful reply leaves the screen empty with no notice.
                            if (response.body().getMessage().equals("ok")) {
                                mData = response.body().getData();

                                List<Values> list = mData.getValues();
                                statementList = new ArrayList<>();
                                statementList = list;
                                // A null body or missing data throws here, which the catch turns
                                // into the try-again toast.
                                Log.e("dfsjhviudhfv", " = " + statementList.size());
                                prepareRecyclerView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        if (response!= null && !response.isSuccessful() && response.errorBody() != null) {
                            // The error body is decoded with RetroFitClient.getClient rather than
                            // the level-two client used for the request, then handed to the shared
                            // response handler.
                            Converter<ResponseBody, MStatementsRoot> converter = RetroFitClient.getClient()
                                    .responseBodyConverter(MStatementsRoot.class, new Annotation[0]);

                            MStatementsRoot error;

                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_1_2.this, error.getMessage());

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule2_1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    Log.e("dfsjhviudhfv", " ERRR MESSAGE = " + t.getMessage());
                    // A transport failure such as a timeout or no route shows the timeout message,
                    // and the list stays unset.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * For "finish" the answer map is attached; any other event sends only the id and event, as
     * getStatementList does.
     */
    private void sendStatementHashMap(final String subModuleId, final String event) {
        try {
            MBody2_1_2 mBody;
            mBody = new MBody2_1_2();
            if (event.equals("finish")) {
                mBody.setSubmoduleid(subModuleId);
                mBody.setEvent(event);
                // priorityHashMap must already be set by the Next button or confirm popup,
                // otherwise the answer is null.
                mBody.setAnswer(priorityHashMap);
            } else {
                mBody.setSubmoduleid(subModuleId);
                mBody.setEvent(event);
            }
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar=new LoadingProgressBar(SubModule2_1_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 mInterface = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MStatementsRoot> authenticationCall = mInterface.getStatements(token, "APP", mResult);
            authenticationCall.enqueue(new Callback<MStatementsRoot>() {
                @Override
                public void onResponse(@NonNull Call<MStatementsRoot> call, @NonNull Response<MStatementsRoot> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            // Success here is keyed on the message "statements stored", not on
                            // "ok" as the fetch is.
                            if (response.body().getMessage().equals("statements stored")) {
                                mData = response.body().getData();

                                // The stored next id is what the following screen reads when it is
                                // opened without a "SubModule" extra.
                                SharedPreferences.Editor nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                nextuuid.putString("UUID", mData.getNextuuid());
                                nextuuid.apply();
                                SharedPreferences.Editor nextsource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                nextsource.putString("SOURCE", "module 2.2.1");
                                nextsource.apply();

                                SharedPreferences.Editor initPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                // Records that this submodule's popup has been shown or completed,
                                // as the flag 1 under this submodule's key.
                                initPopup.putInt("POPUP_FLAGL2_1_2", 1);
                                initPopup.apply();
                                // Marks module 2 progress before building the finish dialog text
                                // from the next submodule's title.
                                SharedPrefSingleton.setCompleteSubModuleList(SubModule2_1_2.this, 1, "module 2");
                                SharedPrefSingleton.getCompleteModuleList(SubModule2_1_2.this, "module 2.1.2");
                                String submodulesIds = getString(R.string.msg1TO5_2Success) +
                                        " ' " + getString(R.string.M2_2_2T) + " ' " + getString(R.string.msg1TO5_3Success);
                                // The dialog leads on to SubModule2_2_1, matching the "module
                                // 2.2.1" source saved above.
                                MitraDialogs.subModuleFinishDialog(SubModule2_1_2.this, submodulesIds, SubModule2_2_1.class, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule2_1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        if (response!= null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MStatementsRoot> converter = RetroFitClient.getClient()
                                    .responseBodyConverter(MStatementsRoot.class, new Annotation[0]);

                            MStatementsRoot error;

                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_1_2.this, error.getMessage());

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule2_1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MStatementsRoot> call, Throwable t) {
                    Log.e("dfsjhviudhfv", " ERRR MESSAGE = " + t.getMessage());
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Configures the list once per successful fetch; the adapter is created even for an empty list
     * so the Next button no longer shows the try-again toast.
     */
    private void prepareRecyclerView() {
        Log.e("dfsjhviudhfv", " 4444444444= ");
        // Fixed size is possible because dragging only moves rows and never adds or removes any.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SubModule2_1_2.this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(SubModule2_1_2.this, LinearLayoutManager.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Keep every row's view alive so moved rows aren't rebound
        recyclerview.setItemViewCacheSize(statementList.size());
        sub2_1_2Adapter = new Sub2_1_2Adapter((List) statementList, SubModule2_1_2.this,SubModule2_1_2.this);
        // With zero statements the adapter is never attached and no drag helper is added, so
        // nothing is shown or movable.
        if(statementList.size() != 0){
            recyclerview.setAdapter(sub2_1_2Adapter);
            // The original order is captured before the drag helper is attached, so it reflects
            // the server's order rather than any user move.
            getOriginalHashMap();
            // The callback forwards drag moves to the adapter, which keeps the order that
            // getPriorityList later reports.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(sub2_1_2Adapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerview);
        }
    }

    private void getOriginalHashMap() {
        try {
            // Only a list of exactly five statements is recorded; any other size leaves both maps
            // empty, so originalHashMap.get returns null and checkChangePriority marks any entry
            // as changed.
            if (statementList.size() == 5) {
                for (int i = 0; i < statementList.size(); i++) {
                    // With server order A, B, C, D, E this yields A to "priority1" through E to
                    // "priority5".
                    originalHashMap.put(statementList.get(i).getId(), "priority"+(i + 1));
                    originalStatementHashMap.put("priority"+statementList.get(i).getId(), statementList.get(i).getValue());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends true if any entry's position differs from the original, false if every entry matches,
     * and unchanged if the map is empty.
     */
    private void checkChangePriority() {
            for (Map.Entry<String, String> entry : priorityHashMap.entrySet()) {
                String prlValue = entry.getValue();
                // Looks up the statement id's original position and compares it with the new
                // position key: if priorityHashMap holds "priority1" to B while originalHashMap
                // has B to "priority2", the two differ and the loop stops with changePriority
                // true.
                if (!entry.getKey().equals(originalHashMap.get(prlValue))) {
                    Log.e("CHECHPRIORITY", " 333*** " + priorityHashMap);
                    Log.e("CHECHPRIORITY", " 444*** " + originalHashMap);
                    changePriority = true;
                    break;
                } else {
                    // A match resets the flag, but the break on a mismatch means a later match can
                    // never clear an earlier change.
                    changePriority = false;
                }
            }

    }

    /**
     * Asks the user to confirm the submission in a dialog that cannot be dismissed by tapping
     * outside or pressing back.
     */
    private void displayPrioritySubmitConfirmPopup() {
        View adb = View.inflate(this, R.layout.confirmation_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(adb);
        alert.setCancelable(false);
        TextView tvMsg = adb.findViewById(R.id.tvMsg);
        Button confirmYes = adb.findViewById(R.id.btnConfirmYes);
        Button confirmNo = adb.findViewById(R.id.btnConfirmNo);

        tvMsg.setText(getString(R.string.msgM1_4mBaseLinePriorityInstr));

        confirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is read again at confirmation time, so drags made after an earlier
                // read are included.
                priorityHashMap = sub2_1_2Adapter.getPriorityList();
                sendStatementHashMap(subMobId, "finish");
                alert.dismiss();

            }
        });
        confirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        // Sets the window animation before show so it applies to the dialog's entrance.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is the only exit here, since onBackPressed does nothing; it is
        // routed through the level-two back handler rather than finishing directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
