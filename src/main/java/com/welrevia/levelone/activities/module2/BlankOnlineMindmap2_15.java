/*
 * Shows a blank mind-map image for sub-module 2.15 and reports its start and finish events to the
 * server. onCreate resolves the sub-module id from the "SubModule" intent extra or the NEXTUUID
 * preference. For any id other than "UNLOCK" it posts a "start" event; the reply supplies the
 * image URL, which is cached in M2COMPSTATUS and loaded into the zoomable view. For "UNLOCK" the
 * cached URL is shown and the button becomes a dashboard link. Pressing the button otherwise posts
 * "finish", and a "module2 finish" reply marks module 2 complete across several preference files
 * before showing a completion dialog.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.ActivityLayoutAnimation;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.moduletwo.MData;
import com.welrevia.levelone.model.moduletwo.MRootResponse;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class BlankOnlineMindmap2_15 extends BaseActivity implements ActivityInitializer,ConnectivityReceiver.ConnectivityReceiverListener{


    /**
     * Created in initOther; moduleTwoFinish reads the access token from it, so no request may be
     * sent before init has run.
     */
    private SessionManager session;

    /**
     * Holds the data of the last "submodule started" reply; only its image URL is read afterwards.
     */
    private MData mData;
    /**
     * Resolved once in onCreate, then overwritten from the NEXTUUID preference on every button
     * click.
     */
    private String subMobId;

    /**
     * Set either from the M2COMPSTATUS cache or from the start reply, and then loaded by Glide.
     */
    private String strImgUrl = "";

    private ZoomageView ivBlankMindMap;
    private Button btnSubmit;

    /**
     * Calls init before reading the extras because both branches below use the views and session
     * it creates; without it, the resulting NullPointerException would be swallowed by the catch
     * and the screen would stay blank.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        init();

        try{
            Bundle extras = getIntent().getExtras();
            // With no extras at all, the id falls back to the UUID stored under NEXTUUID, or ""
            // when none is stored.
            if (extras == null) {
                subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");
            } else {
                subMobId= extras.getString("SubModule");
                // Extras without a "SubModule" entry take the same fallback as having no extras.
                if(subMobId==null){
                    subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID","");
                }

            }

            // "UNLOCK" selects the offline branch that shows the cached image; every other value,
            // including the "" fallback, starts the sub-module on the server.
            if(!subMobId.equals("UNLOCK")){

                // When offline, no start event is sent and no image is loaded; only the disconnect
                // dialog appears.
                if(isConnected()){
                    AlertDialogManager.displayInstructionPopup(BlankOnlineMindmap2_15.this, getString(R.string.msgM4_1mInstruction));
                    moduleTwoFinish(subMobId,"start");

                    // TRACK2_15 defaults to true, so the source event fires only on the first
                    // connected visit; the lines below then store false so later visits skip it.
                    if(getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("TRACK2_15",true)){
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(BlankOnlineMindmap2_15.this);
                    }


                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK2_15",false);
                    editor.apply();
                }else{
                    AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }else{
                // The click handler compares the button label with this same string to decide
                // whether to close the screen, so the label doubles as the mode flag.
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences prefsImg = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // This key is written by the start-reply handler in moduleTwoFinish, so the image
                // can only appear here after an earlier online start has succeeded.
                strImgUrl = prefsImg.getString("module 2.15","");
                Glide.with(this)
                        .load(strImgUrl)
                        .crossFade()
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .fitCenter()
                        .into(ivBlankMindMap);

            }


        }catch (Exception ex){

        }



        // The connectivity check comes first, so even in dashboard mode an offline tap shows the
        // disconnect dialog instead of closing the screen.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected()){
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // The id is re-read from NEXTUUID rather than kept from the intent, so a
                    // finish request uses the stored UUID even when the screen was opened with a
                    // "SubModule" extra.
                    subMobId=prefs.getString("UUID","");

                    if(btnSubmit.getText().equals(getString(R.string.gotodashboard))){
                        finish();
                    }else if(!subMobId.equals("UNLOCK")){
                        moduleTwoFinish(subMobId,"finish");
                    }


                }else{
                    AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
        });

    }

    /**
     * Shows the logo without a title and enables the up arrow, which onOptionsItemSelected routes
     * to the back-press dialog.
     */
    @Override
    public void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Fills the index and title labels, keeps the soft keyboard hidden on entry, and creates the
     * session that supplies the request token.
     */
    @Override
    public void initOther() {

        TextView tvIndex = (TextView)findViewById(R.id.tvIndex);
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.msgM2_15m));
        tvTitle.setText(getString(R.string.msgM2_15BlankOnlineMindmap));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);

        session = new SessionManager(BlankOnlineMindmap2_15.this);
    }

    /**
     * Binds the image view and the button that onCreate and the network callbacks use.
     */
    @Override
    public void initViews() {
        ivBlankMindMap = (ZoomageView )findViewById(R.id.ivBlankMindMap);
        btnSubmit  = (Button)findViewById(R.id.btnSubmit);
    }



    /**
     * Runs initOther first so the session exists, then binds the views, then sets up the toolbar;
     * onCreate depends on all three being complete.
     */
    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    /**
     * Wraps the base context with the one from LocaleHelper.onAttach, so every getString call in
     * this screen resolves through it.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reacts only to a lost connection; regaining it does not resend a start request that was
     * skipped while offline.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected){
            try{
                AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }



    /**
     * Sends the event as a body holding currentsubmoduleid and event, wrapped in MResult, with the
     * session token and the "APP" value; a progress bar stays up until a callback arrives.
     */
    private void moduleTwoFinish(String subMobId,String strEvent) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(subMobId);
            mBody.setEvent(strEvent);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String accessToken = session.getUserDetails();
            // Declared final so both callbacks can dismiss it; each of onResponse and onFailure
            // does so as its first or last step.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(BlankOnlineMindmap2_15.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module2API apiService = RetroFitClient.getClient().create(Module2API.class);
            // Start and finish share one endpoint, and the reply message, not the request, decides
            // which handling branch runs.
            Call<MRootResponse> call = apiService.finishModuleTwoImage(accessToken, "APP", mResult);

            call.enqueue(new Callback<MRootResponse>() {
                @Override
                public void onResponse(Call<MRootResponse> call, Response<MRootResponse> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful reply whose message matches neither expected text is
                            // ignored after the progress bar is dismissed.
                            if (response.body().getMessage().equals("submodule started")) {
                                mData = response.body().getData();
                                // Caching the URL under "module 2.15" is what lets a later
                                // "UNLOCK" visit show the image without a network call.
                                strImgUrl = mData.getImage();

                                SharedPreferences.Editor editor = getSharedPreferences("M2COMPSTATUS",MODE_PRIVATE).edit();
                                editor.putString("module 2.15", strImgUrl);
                                editor.apply();

                                Glide.with(BlankOnlineMindmap2_15.this)
                                        .load(strImgUrl)
                                        .crossFade()
                                        .thumbnail(0.5f)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .fitCenter()
                                        .into(ivBlankMindMap);


                            } else if (response.body().getMessage().equals("module2 finish")) {

                                // This local variable shadows the field, so a finish reply leaves
                                // the stored start data unchanged.
                                MData mData = response.body().getData();
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
                                editor.putBoolean("MODULE_3",mData.isModule3());
                                editor.apply();


                                SharedPreferences preferIdList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                String strIdList = preferIdList.getString("IDLIST","");
                                // IDLIST holds a JSON array of integers; when it is missing, Gson
                                // returns null for "" and the code starts a new list. For example,
                                // "[1]" becomes "[1,2]". There is no duplicate check, so a
                                // repeated finish reply stores "[1,2,2]".
                                List<Integer> listIdList = new Gson().fromJson(strIdList, new TypeToken<ArrayList<Integer>>(){}.getType());
                                if (listIdList == null) listIdList = new ArrayList<>();
                                listIdList.add(2);
                                String strIDAdd = new Gson().toJson(listIdList);

                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                editor1.putString("IDLIST",strIDAdd);
                                editor1.apply();

                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                // Points the next source at module 3, matching the MODULE_3 flag
                                // saved above.
                                editor2.putString("SOURCE", "module 3");
                                editor2.apply();


                                // Records 2.15 as a completed sub-module of module 2 in the shared
                                // helper's store.
                                SharedPrefSingleton.setCompleteSubModuleList(BlankOnlineMindmap2_15.this,"module 2.15","module 2");
                                SharedPrefSingleton.getCompleteModuleList(BlankOnlineMindmap2_15.this,"module 2.15");

                                String strSuccess = "' " +getString(R.string.msgM2_15BlankOnlineMindmap)+" ' "+ getString(R.string.msg1TO5_1Success);
                                // Builds the completion text from the module-two and module-three
                                // names and the success phrases.
                                String strMsg = getString(R.string.msgModuleComplete)+ " '" + getString(R.string.md_ModuleTwo)+"'"+ getString(R.string.msg1TO5_1Success) +" "+ getString(R.string.md_ModuleThree)+ "' "+ getString(R.string.msg1TO5_3Success);

                                // The dialog's continue action targets Dashboard.
                                AlertDialogManager.moduleFinishDialog(BlankOnlineMindmap2_15.this, strSuccess,strMsg,getString(R.string.msgContinue), Dashboard.class, false);
                            }

                        } catch (Exception ex) {

                            // Any failure while handling a successful reply, such as a null body
                            // or null data, shows the generic try-again dialog.
                            AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                        }

                    }  else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MUserStutus> errorConver = RetroFitClient.getClient()
                                .responseBodyConverter(MUserStutus.class, new Annotation[0]);
                        MUserStutus userStutus;
                        try {
                            userStutus = errorConver.convert(response.errorBody());
                            String strMsg = userStutus.getMessage();
                            // Token errors force a re-login, request-validation errors are only
                            // logged, and access, uuid and ordering errors show dialogs; any other
                            // message does nothing. A null message makes the switch throw a
                            // NullPointerException, which the catch below turns into the try-again
                            // dialog.
                            switch (strMsg){
                                case "token not found":{
                                    AlertDialogManager.sessionExpireRelogin(BlankOnlineMindmap2_15.this, getString(R.string.msgTokenNotFound));
                                    break;
                                }
                                case "token not matches please re-login":{
                                    AlertDialogManager.sessionExpireRelogin(BlankOnlineMindmap2_15.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                }
                                case "required currentsubmoduleid key":{
                                    Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid key");
                                    break;
                                }
                                case "required currentsubmoduleid field":{
                                    Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid field");
                                    break;
                                }
                                case "required event key":{
                                    Log.e("NEGATIVE_RESPONSE","required event key");
                                    break;
                                }
                                case "invalid event":{
                                    Log.e("NEGATIVE_RESPONSE","invalid event");
                                    break;
                                }
                                case "required submoduleid key":{
                                    Log.e("NEGATIVE_RESPONSE","required submoduleid key");
                                    break;
                                }
                                case "access denied":{
                                    AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.dialog_title),getString(R.string.msgAccessDenied));
                                    break;
                                }
                                case "invalid uuid":{
                                    AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.dialog_title),getString(R.string.msgInvalidUuid));
                                    break;
                                }
                                case "complete previous module first":{
                                    AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.dialog_title),getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                }
                            }

                        } catch (IOException | RuntimeException e) {

                            AlertDialogManager.showDialog(BlankOnlineMindmap2_15.this, getString(R.string.dialog_title),getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootResponse> call, Throwable t) {

                    // Transport failures, such as no route or a timeout, show an error toast and
                    // leave the screen as it was.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Has no inputs to check, so it always reports false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Left empty so the hardware back key does nothing; the screen can be left only through the
     * toolbar up arrow or the dashboard button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The up arrow is handled by AlertDialogManager.backPressed and consumed, while every other
     * item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(BlankOnlineMindmap2_15.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
