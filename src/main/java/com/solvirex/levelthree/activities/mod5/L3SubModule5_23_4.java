/*
 * Runs one step of a drag-to-rank exercise: it asks the server for a list of statements, shows
 * them in a list the user can reorder, and sends the chosen order back. onCreate resolves the
 * submodule id and calls getStatementList with the "start" event. A "submodule started" reply
 * fills statementList, and prepareRecyclerView builds the list and its drag helper. The next
 * button reads the adapter's order into priorityHashMap and opens a yes/no popup; Yes sends that
 * map through getStatementList with the "answer" event. A "submodule finish" reply stores the next
 * id and opens L3SubModule5_23_5, while popupShowing and canSubmitAnswer, shared by the click
 * handlers and callbacks, keep one popup and one answer submission pending at a time.
 */
package com.solvirex.levelthree.activities.mod5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.levelone.model.modulefive.assignment.MData;
import com.solvirex.R;
import com.solvirex.levelthree.adapter.FeedbackAdapter5_23_4;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.module2.SubModule2_6Mcq;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.interfaces.SimpleItemTouchHelperCallback;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqCommon;
import com.belberex.leveltwo.model.moduleone.mcommonmcq.MMcqData;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2;
import com.belberex.leveltwo.model.moduletwo.Statementlist;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class L3SubModule5_23_4 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnStartDragListener {

    /**
     * Statements from the latest "submodule started" reply, in the order the server sent them;
     * null until that reply arrives.
     */
    private List<? extends Statementlist> statementList;
    private RecyclerView recyclerview;
    private Button btnNext;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Adapter over statementList that holds the current drag order, read through getPriorityList.
     * Null until the first statement list arrives, which the next button's handler checks.
     */
    private FeedbackAdapter5_23_4 sub2_1_2Adapter;
    private SessionManager session;
    private TextView tvInstruction;
    /**
     * Order last read from the adapter; getStatementList sends it as the user answer for the
     * "answer" event.
     */
    private HashMap<String, String> priorityHashMap;
    /**
     * Statement id to "priority" plus its 1-based starting position, so the second statement maps
     * to "priority2"; filled only when exactly five statements arrive.
     */
    private final HashMap<String, String> originalHashMap = new HashMap<>();
    /**
     * Key is "priority" followed by the statement id, value is the statement text; filled together
     * with originalHashMap.
     */
    private final HashMap<String, String> originalStatementHashMap = new HashMap<>();
    /**
     * Set by checkChangePriority: true when the order read from the adapter differs from the
     * starting order.
     */
    private boolean changePriority;
    /**
     * Submodule id sent with every request, taken from the intent or from the stored NEXTUUID
     * value.
     */
    private String subMobId;
    private SubModule2_6Mcq getResultData;
    private String strImgUrl = "";
    /**
     * Data of the latest handled reply; the finish reply supplies the next submodule id.
     */
    private MMcqData mData;
    // True while the confirmation popup may be opened from the next button.
    boolean popupShowing = true;

    // Prevents the answer from being submitted again while a submission is pending.
    boolean canSubmitAnswer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_module5_23_4);
        // init must run after setContentView, because its view lookups need the inflated layout,
        // and before the listener below is set, because it assigns btnNext.
        init();
        try {
            Bundle b = getIntent().getExtras();
            // With no extras, or extras without "SubModule", the id falls back to the UUID stored
            // under NEXTUUID. If nothing was stored it is an empty string, which still passes the
            // UNLOCK check and is sent as is.
            if (b == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                subMobId = pref.getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                    subMobId = pref.getString("UUID", "");
                }
            }
            // For "UNLOCK" nothing is requested, so the adapter stays null and the next button
            // does nothing.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getStatementList(subMobId, "start");
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                    // The flag defaults to true, so the source event is sent only while the flag
                    // is unset; it is then stored as false, and later online starts skip the
                    // event.
                    if (pref.getBoolean("L2TRACK2_1_2", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_1_2", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the order at click time so the check reflects the latest drag. Nothing
                // happens before the statements have loaded.
                if (sub2_1_2Adapter == null) return;
                priorityHashMap = sub2_1_2Adapter.getPriorityList();
                checkChangePriority();
                Log.e("CHECHPRIORITY", " 111*** " + priorityHashMap);
                if (isConnected()) {
                    // popupShowing is cleared before opening, so repeated taps open only one
                    // popup; its buttons set it back. An offline tap resets it and shows the
                    // connection dialog instead.
                    if (popupShowing) {
                        popupShowing = false;
                        instructionPopupL3(L3SubModule5_23_4.this, getString(R.string.msgSuchana), getString(R.string.msgM5_24_5Confirm), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                } else {
                    popupShowing = true;
                    AlertDialogManager.showDialog(L3SubModule5_23_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Uses the layout's toolbar as the action bar with a logo and an up arrow, which
     * onOptionsItemSelected handles as android.R.id.home.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        TextView tvToolbarId = (TextView) findViewById(R.id.tvTitleId);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.msg5_23P4));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation alanim = new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        tvInstruction = (TextView) findViewById(R.id.tvInstruction);
        btnNext = (Button) findViewById(R.id.btnNext);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so string lookups on this screen use the
        // locale it applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Regaining it does nothing, so a start request that
        // failed is not retried here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds and sends one request. For "start" the body is an MData with the id, an empty answer
     * and the event; for any other event it is an MBody3_5_2 carrying priorityHashMap as the
     * answer. Either body goes inside an MResult, with the session's user details, to
     * mcqWithOptionM5_4, and the reply is handled in the callback below.
     */
    private void getStatementList(String subModuleId, String userAnswer) {
        try {
            MResult mResult = new MResult();
            MData data = new MData();
            MBody3_5_2 mBody = new MBody3_5_2();
            if (userAnswer.equals("start")) {
                data.setSubmoduleid(subModuleId);
                data.setUseranswer("");
                data.setEvent(userAnswer);
                mResult.setBody(data);
            } else {
                mBody.setSubmoduleid(subModuleId);
                mBody.setUseranswer(priorityHashMap);
                mBody.setEvent(userAnswer);
                mResult.setBody(mBody);
            }

            APIService service = APIService.getInstance(L3SubModule5_23_4.this);
            final String userDetails = session.getUserDetails();
            service.mcqWithOptionM5_4(userDetails, "APP", mResult, getString(com.belberex.R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        // Any exception while handling the reply lands in the catch below, which
                        // re-enables submission and shows a try-again toast. That includes a null
                        // message, since a switch on a null string throws.
                        MMcqCommon mainResponce = (MMcqCommon) convertToClass(result, MMcqCommon.class);
                        // A response with a false status changes nothing on screen but
                        // canSubmitAnswer.
                        if (mainResponce.isStatus()) {
                            String resMsg = mainResponce.getMessage();
                            int switchCase = -1;
                            // Only these two messages are acted on; any other message leaves the
                            // screen as it is and sets canSubmitAnswer back to true.
                            switch (resMsg) {
                                case "submodule started":
                                    switchCase = 0;
                                    break;
                                case "submodule finish":
                                    switchCase = 1;
                                    break;
                            }
                            switch (switchCase) {
                                case 0:
                                    // Replaces the statements and instruction text and rebuilds
                                    // the list; this case leaves canSubmitAnswer as it is.
                                    mData = mainResponce.getData();
                                    List<Statementlist> stmlist = mData.getStatementlists();
                                    statementList = new ArrayList<>();
                                    statementList = stmlist;

                                    tvInstruction.setText(getString(R.string.part4)+" - " + mData.getQuestion() + getString(R.string.part4instruction));
                                    Log.e("dfsjhviudhfv", " = " + statementList.size());
                                    prepareRecyclerView();
                                    break;
                                // This response sets canSubmitAnswer back to true, as a failure or
                                // another message does.
                                case 1:
                                    canSubmitAnswer = true;
                                    mData = mainResponce.getData();
                                    // The source label and next id are stored before the next
                                    // screen starts. Any screen that reads NEXTUUID, as onCreate
                                    // here does, then finds the id even when its intent lacks the
                                    // extra.
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("SOURCE", "module 5.23.5");
                                    editor.apply();

                                    Intent intent = new Intent(L3SubModule5_23_4.this, L3SubModule5_23_5.class);
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    // startActivity is called without finish, so this screen stays
                                    // on the back stack under the next one.
                                    startActivity(intent);
                                    break;
                                default:
                                    canSubmitAnswer = true;
                                    break;
                            }
                        } else {
                            canSubmitAnswer = true;
                        }
                    } catch (Exception e) {
                        canSubmitAnswer = true;
                        e.printStackTrace();
                        Log.e("Exception Out", " : " + e.toString());
                        Toasty.error(getApplicationContext(), getString(com.belberex.R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String failureMessage) {
                    // Transport failures re-enable submission and pass the message to the shared
                    // response handler.
                    Log.e("cdnmwcbhjwebfhbwe", "**** " + failureMessage);
                    canSubmitAnswer = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_23_4.this, failureMessage);
                }
            });

        } catch (Exception e) {
            // An exception while building or sending the request also re-enables submission, so
            // the user can try again.
            canSubmitAnswer = true;
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list on each start reply. The view cache is sized to the number of statements,
     * so off-screen rows stay cached. The adapter is created even for an empty list, but it is
     * attached, and dragging enabled, only when there are statements. In that case the starting
     * order is recorded before a drag can happen.
     */
    private void prepareRecyclerView() {
        Log.e("dfsjhviudhfv", " 4444444444= ");
        recyclerview.setHasFixedSize(true);
        final LinearLayoutManager llManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(llManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setItemViewCacheSize(statementList.size());
        sub2_1_2Adapter = new FeedbackAdapter5_23_4((List) statementList, this, this);
        if (statementList.size() != 0) {
            recyclerview.setAdapter(sub2_1_2Adapter);
            getOriginalHashMap();

            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(sub2_1_2Adapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerview);
        }
    }

    /**
     * Records each statement's starting position only for a list of exactly five; for any other
     * size both maps stay empty. For example, ids a, b, c, d, e map to priority1 through priority5
     * in that order. The maps are never cleared, so a later reply with the same ids overwrites
     * those entries and new ids are added.
     */
    private void getOriginalHashMap() {
        try {
            if (statementList.size() == 5) {
                for (int i = 0; i < statementList.size(); i++) {
                    originalHashMap.put(statementList.get(i).getStatementid(), "priority" + (i + 1));
                    originalStatementHashMap.put("priority" + statementList.get(i).getStatementid(), statementList.get(i).getStatement());
                }
                Log.e("CHECHPRIORITY", " 9999*** " + originalHashMap);
                Log.e("CHECHPRIORITY", " 8888*** " + originalStatementHashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An entry counts as unchanged when its key equals the label that originalHashMap gives its
     * value; with b recorded as priority2, the entry priority2 to b matches. The first mismatch
     * sets changePriority to true and ends the loop; if every entry matches, the last one leaves
     * it false. An empty map leaves the flag as it was. With an empty originalHashMap the lookup
     * returns null, so the first entry counts as changed.
     */
    private void checkChangePriority() {
        for (Map.Entry<String, String> entry : priorityHashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!key.equals(originalHashMap.get(value))) {
                Log.e("CHECHPRIORITY", " 333*** " + priorityHashMap);
                Log.e("CHECHPRIORITY", " 444*** " + originalHashMap);
                changePriority = true;
                break;
            } else {
                changePriority = false;
            }
        }

    }


    /**
     * Shows a non-cancelable yes/no dialog that closes only through its buttons, and both set
     * popupShowing back to true; without that the next button would open no further popup. The
     * message is parsed as HTML, using the flagged fromHtml from Android N on. Yes reads the order
     * from the adapter again and submits it only if no submission is pending, and the dialog
     * closes either way.
     */
    public void instructionPopupL3(final Context context, String headText, String lblMessage, Drawable drawableBtnOkBack, Drawable drawableBtnOk, Drawable drawableTitleBackground, Integer mitra) {
        View alertLayout = View.inflate(context, R.layout.l3layout_instructions, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(alertLayout);
        alert.setCancelable(false);
        TextView tvHead = (TextView) alertLayout.findViewById(R.id.tvHead);

        tvHead.setText(headText);
        TextView tvlblMessage = (TextView) alertLayout.findViewById(R.id.tvlblMessage);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvlblMessage.setText(Html.fromHtml(lblMessage));
        } else {
            tvlblMessage.setText(Html.fromHtml(lblMessage, Html.FROM_HTML_MODE_LEGACY));
        }
        LinearLayout linearRoot = (LinearLayout) alertLayout.findViewById(R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) alertLayout.findViewById(R.id.llTitleBack);
        ImageView imgMitra = (ImageView) alertLayout.findViewById(R.id.imgMitra);
        LinearLayout llLayout = (LinearLayout) alertLayout.findViewById(R.id.linearRoot);
        llTitleBack.setBackground(drawableTitleBackground);
        GlideImageLoad.WithResourceId(context, mitra, imgMitra, false, DiskCacheStrategy.ALL);
        final Button btnOk = (Button) alertLayout.findViewById(R.id.btnOk);
        final Button btnOkk = (Button) alertLayout.findViewById(R.id.btnOkk);

        btnOk.setText(context.getString(R.string.msg_yes));
        btnOkk.setText(context.getString(R.string.msg_no));
        btnOkk.setVisibility(View.VISIBLE);

        RelativeLayout rlBtnOk = (RelativeLayout) alertLayout.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(drawableBtnOkBack);
        btnOk.setBackground(drawableBtnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupShowing = true;
                priorityHashMap = sub2_1_2Adapter.getPriorityList();
                // A second submit is ignored until the response (or its failure) sets this back to
                // true.
                if (canSubmitAnswer) {
                    canSubmitAnswer = false;
                    getStatementList(subMobId, "answer");
                }
                alert.dismiss();

            }
        });
        btnOkk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShowing = true;
                alert.dismiss();
            }
        });
        // The animation style and transparent window background are set before show, so the dialog
        // opens with DialogAnimation and the custom layout's own background shows through.
        WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through AlertDialogManager.backPressedL3 instead of the
        // default up navigation, and returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
