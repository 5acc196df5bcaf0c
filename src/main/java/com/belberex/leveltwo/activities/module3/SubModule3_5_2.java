/*
 * Loads a list of statements from a level-two server endpoint, shows them in a RecyclerView
 * through Sub3_5_2Adapter, and sends the user's selections back to the same endpoint. onCreate
 * takes the sub-module id from the launching intent or from the "NEXTUUID" preferences. When
 * online, it sends a "start" event, and that reply fills statementList and builds the adapter. The
 * Next button reads the adapter's selection map and sends an "answer" event when at least one
 * value is true. A "your answer stored" reply saves the next id, the next source, the popup flag
 * and module progress, then opens the finish dialog that leads to SubModule3_6. Both requests read
 * the token from the SessionManager created in init, so init must run before either call.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.belberex.leveltwo.adapter.Sub3_5_2Adapter;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.OnClick2_1_1Item;
import com.belberex.leveltwo.interfaces.OnStartDragListener;
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.modelfive.assignment.MBody;
import com.belberex.leveltwo.model.moduletwo.MBody3_5_2Original;
import com.belberex.leveltwo.model.moduletwo.MStatementData;
import com.belberex.leveltwo.model.moduletwo.MStatementList;
import com.belberex.leveltwo.model.moduletwo.Statementlist;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Of the listener methods shown here, only onNetworkConnectionChanged and onClickListGetSize hold
 * logic; the rest of the screen is driven from onCreate and the two Retrofit callbacks.
 */
public class SubModule3_5_2 extends BaseActivity implements OnClick2_1_1Item, ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnStartDragListener {

    /**
     * Holds the data of the latest successful reply. The start reply sets it, and the answer reply
     * replaces it before its next id is saved.
     */
    private MStatementData mData;
    private RecyclerView recyclerview;
    private Sub3_5_2Adapter sub3_5_2Adapter;
    private List<Statementlist> selectedCheckedList;
    /**
     * Replaced by the adapter's map when Next is tapped, and that same map is sent as the user
     * answer; the Next handler treats any true value as a selection made.
     */
    private HashMap<String,Boolean> mSelecetdHashMap= new HashMap<>();
    private List<Statementlist> statementList;
    private HashMap<String,String> answerMap = new HashMap<>();
    private Button btnNext;
    /**
     * Set only through onClickListGetSize and only logged.
     */
    private int listSize;
    private SessionManager session;
    /**
     * Sent as the submodule id in both requests; the value "UNLOCK" suppresses the start request
     * in onCreate.
     */
    private String subMobId;
    private TextView tvInstruction, tvTitleId,tvTitle;
    private String strImgUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submodule3_5_2);
        // Must come before the rest of onCreate: it creates session, which both requests read for
        // the token, and finds btnNext, which gets its listener below.
        init();

        // The instruction popup is shown until this sub-module has been completed once
        SharedPreferences preferences=getApplicationContext().getSharedPreferences("INIT_POPUP",MODE_PRIVATE);
        // A missing key reads as 0, so the popup shows until sendStatementList writes 1 after a
        // stored answer.
        int layoutPopupFlag= preferences.getInt("L2POPUP_FLAG3_5_2",0);

        if (layoutPopupFlag!=1){
            MitraDialogs.instructionPopup(SubModule3_5_2.this,getString(R.string.msgSuchana),getString(R.string.beforeMcq));
        }

        // Any exception in the id lookup or the start request is swallowed here, and the Next
        // listener below is still attached.
        try {
            Bundle extras = getIntent().getExtras();
            // When there are no extras, or the extras lack "SubModule", the id is read back from
            // the UUID key that a stored answer writes.
            if (extras == null) {
                SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = nextUuid.getString("UUID","");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId==null){
                    SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = nextUuid.getString("UUID","");
                }
            }

            // With "UNLOCK" no request is made, so the adapter stays null and Next taps return
            // early.
            if (!subMobId.equals("UNLOCK")){
                boolean isConnected = isConnected();
                if (isConnected) {
                    // The request is asynchronous; the list appears only when its callback runs,
                    // not before the code below.
                    getStatementList(subMobId, "start");

                    SharedPreferences track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true, so the source event fires on the first online
                    // open. It is then set to false whether or not the event fired, so later opens
                    // skip it.
                    boolean boolTrack = track.getBoolean("L2TRACK3_5_2", true);
                    if (boolTrack) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule3_5_2.this);
                    }
                    SharedPreferences.Editor editTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editTrack.putBoolean("L2TRACK3_5_2", false);
                    editTrack.apply();
                } else {
                    AlertDialogManager.showDialog(SubModule3_5_2.this,getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {

        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before a successful start reply the adapter is null, so taps do nothing.
                if (sub3_5_2Adapter == null) {
                    return;
                }
                mSelecetdHashMap=sub3_5_2Adapter.getSelectedHashMap();
                // An empty map gives no feedback. A map with entries but no true value shows the
                // warning toast. Any true value submits: {"a":false,"b":true} is sent, while
                // {"a":false} only warns.
                if(mSelecetdHashMap.size()>=1){
                   if(mSelecetdHashMap.containsValue(true)){
                       sendStatementList(subMobId, "answer",mSelecetdHashMap);
                   }else{
                     Log.e("sdkjcbvkhsfbvjdf"," select item ");
                       Toasty.warning(getApplicationContext(), getString(R.string.msgSelectOption), Toast.LENGTH_SHORT, true).show();
                   }
                }


            }
        });
    }


    @Override
    public void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The title is hidden because tvTitleId and tvTitle show the heading in the layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {

        // These locals shadow the fields of the same names; initViews later assigns the fields and
        // sets the same texts again.
        TextView tvTitleId = findViewById(R.id.tvTitleId);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitleId.setText(getString(R.string.M3_5));
        tvTitle.setText(getString(R.string.M3_5T));

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        new ActivityLayoutAnimation(this);
        // Must exist before getStatementList or sendStatementList runs, since both call
        // session.getUserDetails() for the token.
        session = new SessionManager(this);

    }

    @Override
    public void initViews() {
        tvInstruction = findViewById(R.id.tvInstruction);
        tvTitleId = findViewById(R.id.tvTitleId);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleId.setText(getString(R.string.M3_5));
        tvTitle.setText(getString(R.string.M3_5T));
        tvInstruction.setVisibility(View.VISIBLE);
        tvInstruction.setText(getString(R.string.M3_5_2I));
        btnNext = findViewById(R.id.btnNext);
        recyclerview = findViewById(R.id.recyclerview);

    }



    @Override
    public boolean checkValidation() {
        // Always returns false; nothing in this class calls it.
        return false;
    }

    @Override
    public void init() {
        // initOther creates the session, and initViews finds btnNext and recyclerview that
        // onCreate and prepareRecyclerView use.
        initOther();
        initViews();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base context, so getString
        // calls resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows the dialog; regaining it does nothing, so the list is
        // not reloaded automatically.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule3_5_2.this,getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the given event with an empty answer. On a "submodule started" reply it stores the
     * statements and builds the list; error bodies go to ResponseConstants, and network failures
     * show the time-out message.
     */
    private void getStatementList(String strSubModule, String event) {
        try {
            MBody objBody = new MBody();
            objBody.setSubmoduleid(strSubModule);
            objBody.setAnswer("");
            objBody.setEvent(event);

            MResult objResult = new MResult();
            objResult.setBody(objBody);

            String token = session.getUserDetails();
    
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_5_2.this);
            
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            
            Module3 methodCall = RetroFitClient.getClientLevel2().create(Module3.class);
           
            // The same endpoint method serves both the start and the answer request; only the
            // event and body differ.
            Call<MStatementList> call = methodCall.getStatements2_2_2(token, "APP", objResult);
            call.enqueue(new Callback<MStatementList>() {
                @Override
                public void onResponse(@NonNull Call<MStatementList> call, @NonNull Response<MStatementList> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only this exact message fills the list; any other successful message
                            // is ignored silently. A null body or message throws and is caught
                            // below as a retry toast.
                            if (response.body().getMessage().equals("submodule started")) {
                                mData = response.body().getData();
                                
                                List<Statementlist> statementlist = mData.getStatementlist();
                                statementList = new ArrayList<>();
                                // The new ArrayList is replaced at once, so statementList refers
                                // to the list held inside mData.
                                statementList = statementlist;

                                prepareRecyclerView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule3_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // The error body is parsed with the success model's converter so its
                        // message can go to the shared handler. A parse IOException shows a retry
                        // toast, and a null error body shows nothing.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MStatementList> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MStatementList.class, new Annotation[0]);
                            MStatementList error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_5_2.this, error.getMessage());
                            } catch (IOException e) {
                                Toasty.error(SubModule3_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MStatementList> call, Throwable throwable) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    // The progress bar is dismissed on failure as well as on response, so it never
                    // stays up after the call ends.
                    loadingProgressBar.dismissProgressBar();
                }
            });
          

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends the selection map as the user answer with the "answer" event. On "your answer stored"
     * it saves progress and opens the finish dialog; failures show a retry toast or go to the
     * shared error handler.
     */
    private void sendStatementList(String strSubModule, String event,HashMap<String,Boolean>mSelecetdHashMap) {
        try {
            MBody3_5_2Original objBody = new MBody3_5_2Original();
            objBody.setSubmoduleid(strSubModule);
            objBody.setEvent(event);
            // The map is passed as the adapter returned it, so false entries are sent along with
            // the true ones.
            objBody.setUseranswer(mSelecetdHashMap);


            MResult objResult = new MResult();
            objResult.setBody(objBody);

            final String token = session.getUserDetails();
           
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_5_2.this);
            
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            
            Module3 methodCall = RetroFitClient.getClientLevel2().create(Module3.class);
          
            Call<MStatementList> call = methodCall.getStatements2_2_2(token, "APP", objResult);
            call.enqueue(new Callback<MStatementList>() {
                @Override
                public void onResponse(@NonNull Call<MStatementList> call, @NonNull Response<MStatementList> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().getMessage().equals("your answer stored")) {
                                mData = response.body().getData();

                                SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editUUID = nextUuid.edit();
                                // Written under the same key that onCreate falls back to when no
                                // "SubModule" extra is given.
                                editUUID.putString("UUID", mData.getNextuuid());
                                editUUID.apply();

                                SharedPreferences nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editSOURCE = nextSource.edit();
                                editSOURCE.putString("SOURCE", "module 3.6.1");
                                editSOURCE.apply();

                                SharedPreferences preferences=getApplicationContext().getSharedPreferences("INIT_POPUP",MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Writing 1 stops the instruction popup in onCreate on later opens
                                // of this screen.
                                editor.putInt("L2POPUP_FLAG3_5_2",1);
                                editor.apply();

                                // Records sub-module 5 of "module 3" as complete in the shared
                                // progress store.
                                SharedPrefSingleton.setCompleteSubModuleList(SubModule3_5_2.this,5,"module 3");
                                SharedPrefSingleton.getCompleteModuleList(SubModule3_5_2.this, "module 3.5.2");
                                

                                String msgStatic = "' " + getString(R.string.M3_5T) + " ' "
                                        + getString(R.string.msg1TO5_1Success);
                                String msgDynamic = getString(R.string.msg1TO5_2Success) + " ' "
                                        + getString(R.string.M3_6T)
                                        + " ' " + getString(R.string.msg1TO5_3Success);

                                // Offers the move to SubModule3_6 with the text naming the next
                                // sub-module's title.
                                MitraDialogs.subModuleFinishDialog(SubModule3_5_2.this, msgDynamic, SubModule3_6.class, true);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule3_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {

                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MStatementList> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MStatementList.class, new Annotation[0]);
                            MStatementList error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_5_2.this, error.getMessage());
                            } catch (IOException e) {
                                Toasty.error(SubModule3_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MStatementList> call, Throwable throwable) {
                    // Unlike the start request, a failure here shows a retry toast rather than the
                    // time-out message, so the user can tap Next again.
                    Toasty.error(SubModule3_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
         

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only from the start callback, after statementList has been assigned.
     */
    private void prepareRecyclerView() {

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The cache matches the list size, so rows scrolled off screen are kept rather than
        // rebound; 8 statements keep up to 8 off-screen row views.
        recyclerview.setItemViewCacheSize(statementList.size());
        sub3_5_2Adapter = new Sub3_5_2Adapter(statementList, this);
        // The adapter is created even for an empty list, so Next reaches the selection check, but
        // nothing is attached to the view. A null list throws at the size call above, and
        // onResponse catches it as a retry toast.
        if(statementList.size()!=0) {
            recyclerview.setAdapter(sub3_5_2Adapter);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button is the only way out, since onBackPressed is empty; it shows the
        // back dialog, clears local answer state and returns true to consume the event.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            if (selectedCheckedList != null)
                selectedCheckedList.clear();

            if (answerMap != null)
                answerMap.clear();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickListGetSize(int listSize) {
        // Stores the count the adapter reports; nothing else in this class reads it beyond the log
        // line.
        this.listSize=listSize;
        Log.e("sdkjcbvkhsfbvjdf", "******VAR LIST Size = " + this.listSize);
    }

    @Override
    public void onBackPressed() {
        // Hardware back is ignored; leaving goes through the toolbar's home button
    }
}
