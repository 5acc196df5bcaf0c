/*
 * Shows one zoomable image for sub-module 4.2, then tells the server the sub-module is finished
 * and moves on to SubModule4_2. onCreate finds the sub-module id from the "SubModule" extra,
 * falling back to the stored "NEXTUUID" UUID. With a normal id it loads a cached image URL or asks
 * the server with a "start" event. With the id "UNLOCK" it shows the image saved in the "module
 * 4.2" JSON without any network call. getVideoUrlData handles both "start" and "finish" events and
 * writes the image URL, next UUID, source and image flag to SharedPreferences, which the submit
 * button and later screens read back.
 */
package com.belberex.leveltwo.activities.module4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Gets connectivity changes through ConnectivityReceiverListener, so a lost connection while on
 * this screen shows the same dialog that onCreate shows when it starts offline.
 */
public class SubModule4_2Suchana extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private ZoomageView ivBlankMindMap;
    private Button btnSubmit;
    private TextView tvIndex, tvTitle;
    private SessionManager session;
    /**
     * Data from the most recent handled server response; each of the three handled messages in
     * getVideoUrlData overwrites it.
     */
    private MImageVideoUrlData mUrlData;
    /**
     * Starts empty; onCreate sets it to the extra, the stored UUID or "" before any request is
     * made.
     */
    private String subMobId = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // Must run before the branches below, because they load images into ivBlankMindMap and
        // getVideoUrlData reads session; both are null until init runs.
        init();

        try {
            Bundle b = getIntent().getExtras();

            // The fallback order is the "SubModule" extra, then the "UUID" preference, then "". An
            // intent with extras but no "SubModule" key reaches the same preference fallback as an
            // intent with no extras.
            if (b == null) {
                SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefUUID.getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefUUID.getString("UUID", "");
                }
            }

            // "UNLOCK" is the replay path; any other value, including "", goes through the
            // connectivity check and the server or cache path.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                    // The "submodule started" response stores the URL under "module 4.2.1". For
                    // example, the first visit finds "" and calls the server with "start", and a
                    // later visit finds the saved URL and loads it directly with no request.
                    String imageUrl = sharedPreferences.getString("module 4.2.1", "");
                    Log.e("SharedPreferences Ok = ", " : " + imageUrl);

                    if (imageUrl.equals("")) {
                        getVideoUrlData(subMobId, "start");
                    } else {
                        // Both disk and memory caching are off, so the image is fetched again
                        // every time even when its URL came from preferences.
                        Glide.with(this).load(imageUrl).
                                crossFade().thumbnail(0.1f).
                                diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .centerCrop()
                                .fitCenter()
                                .into(ivBlankMindMap);
                    }


                    // The flag defaults to true and is set to false right after, so the source
                    // event fires only on the first connected visit until that preference is
                    // cleared.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L2TRACK4_2", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(SubModule4_2Suchana.this);
                    }

                    SharedPreferences.Editor eventTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    eventTrack.putBoolean("L2TRACK4_2", false);
                    eventTrack.apply();
                } else {
                    // When offline, only the dialog is shown; no image is loaded and the tracking
                    // flag is left unchanged.
                    AlertDialogManager.showDialog(SubModule4_2Suchana.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                String value = pref.getString("module 4.2", "");
                if (!value.equals("")) {

                    // The stored value is a JSON object with string keys, and the image URL is
                    // read from key "1". For example, {"1":"<url>"} loads <url>; a missing key
                    // passes null to Glide.
                    Map<String, String> typesArr = new Gson().fromJson(value, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    Glide.with(this).load(typesArr.get("1")).
                            crossFade().thumbnail(0.1f).
                            diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .fitCenter()
                            .into(ivBlankMindMap);
                }
            }
        } catch (Exception e) {
        }

        // FLAGIMG decides the route. When it is false, a "finish" request goes to the server, and
        // the response opens the next screen. When it is true, a finish response has already set
        // it, so the network is skipped and SubModule4_2 opens with the stored UUID.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored UUID, not subMobId, so the id sent is whatever a previous
                // response or caller last saved.
                SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuid = prefUUID.getString("UUID", "");


                SharedPreferences prefExtraFlag = getApplicationContext().getSharedPreferences("EXTRA_FLAG", Context.MODE_PRIVATE);
                boolean imgFlag = prefExtraFlag.getBoolean("FLAGIMG", false);

                if (!imgFlag) {
                    getVideoUrlData(uuid, "finish");
                } else {


                    Intent subModule = new Intent(SubModule4_2Suchana.this, SubModule4_2.class);
                    subModule.putExtra("SubModule", uuid);
                    subModule.putExtra("PAUSE_PLAY", "PAUSE");
                    startActivity(subModule);
                    finish();
                }
            }
        });

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a disconnection gets a response here; a reconnection does not retry the load.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule4_2Suchana.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }

        }
    }

    /**
     * The index and title texts are set and then hidden, so the layout keeps them without showing
     * them.
     */
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M4_2));
        tvIndex.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.M4_2T));
        tvTitle.setVisibility(View.GONE);
    }

    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        // The session supplies the auth token read in getVideoUrlData.
        session = new SessionManager(this);

    }


    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        (getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The order matters only in that all three must finish before onCreate touches views or the
     * session.
     */
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }


    /**
     * Wraps the sub-module id and event ("start" or "finish") in MBodyRequest inside MResult. It
     * posts that with the session token and the "APP" marker, and shows a progress bar until
     * onResponse or onFailure dismisses it.
     */
    private void getVideoUrlData(String subModuleId, String event) {

        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(subModuleId);
            mBodyRequest.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);

            String token = session.getUserDetails();

            final LoadingProgressBar pd = new LoadingProgressBar(SubModule4_2Suchana.this);
            pd.showProgressBar(getString(R.string.progress_msg));


            Module4 mInterface = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MImageVideoUrlRoot> mService = mInterface.moduleFourSingleurl(token, "APP", mResult);

            mService.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {

                    pd.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A response with status false only dismisses the progress bar;
                            // nothing is stored and no screen changes.
                            if (response.body().isStatus()) {
                                // Only these three messages are acted on, and any other message is
                                // ignored. A null message makes the String switch throw
                                // NullPointerException, which lands in the catch below and shows
                                // the retry toast.
                                switch (response.body().getMessage()) {
                                    case "submodule started": {
                                        mUrlData = response.body().getData();

                                        // An empty URL is neither stored nor shown, so the next
                                        // visit with network asks the server again.
                                        if (!mUrlData.getUrl().equals("")) {

                                            SharedPreferences shared = getApplicationContext().getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = shared.edit();
                                            editor2.putString("module 4.2.1", mUrlData.getUrl());
                                            editor2.apply();

                                            Glide.with(SubModule4_2Suchana.this).load(mUrlData.getUrl()).
                                                    crossFade().thumbnail(0.1f).
                                                    placeholder(R.drawable.avirat_word_splash).
                                                    diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true)
                                                    .centerCrop()
                                                    .fitCenter()
                                                    .into(ivBlankMindMap);


                                        }
                                    }
                                    break;
                                    case "submodule finish next uuid is": {
                                        mUrlData = response.body().getData();
                                        String nextUID = response.body().getData().getNextuuid();

                                        SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefUUID.edit();
                                        editor.putString("UUID", nextUID);
                                        editor.apply();

                                        SharedPreferences sourceUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorUID = sourceUID.edit();
                                        editorUID.putString("SOURCE", "module 4.2.2.1");
                                        editorUID.apply();

                                        SharedPreferences prefExtraFlag = getApplicationContext().getSharedPreferences("EXTRA_FLAG", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorFlag = prefExtraFlag.edit();
                                        // With FLAGIMG true, a later submit press goes straight to
                                        // SubModule4_2 without a request.
                                        editorFlag.putBoolean("FLAGIMG", true);
                                        editorFlag.apply();

                                        Intent subModule = new Intent(SubModule4_2Suchana.this, SubModule4_2.class);
                                        subModule.putExtra("SubModule", nextUID);
                                        subModule.putExtra("PAUSE_PLAY", "PAUSE");
                                        startActivity(subModule);
                                        finish();
                                    }
                                    break;
                                    // Handled exactly like "submodule finish next uuid is": the
                                    // same three preferences are written and the same navigation
                                    // happens.
                                    case "submodule finish": {
                                        mUrlData = response.body().getData();
                                        String nextUID = response.body().getData().getNextuuid();

                                        SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefUUID.edit();
                                        editor.putString("UUID", nextUID);
                                        editor.apply();

                                        SharedPreferences sourceUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorUID = sourceUID.edit();
                                        editorUID.putString("SOURCE", "module 4.2.2.1");
                                        editorUID.apply();

                                        SharedPreferences prefExtraFlag = getApplicationContext().getSharedPreferences("EXTRA_FLAG", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorFlag = prefExtraFlag.edit();
                                        editorFlag.putBoolean("FLAGIMG", true);
                                        editorFlag.apply();

                                        Intent subModule = new Intent(SubModule4_2Suchana.this, SubModule4_2.class);
                                        subModule.putExtra("SubModule", nextUID);
                                        subModule.putExtra("PAUSE_PLAY", "PAUSE");
                                        startActivity(subModule);
                                        finish();
                                    }
                                    break;

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(SubModule4_2Suchana.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else { // error case

                        // For an HTTP error, the error body is parsed with the level-2 Retrofit
                        // converter into the same response type, and its message goes to the
                        // shared response handler. A body that cannot be parsed shows the retry
                        // toast.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MImageVideoUrlRoot> mConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot pojo;
                            try {
                                pojo = mConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule4_2Suchana.this, pojo.getMessage());

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toasty.error(SubModule4_2Suchana.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // On a network failure or timeout, the timeout message is shown and the
                    // progress bar is dismissed; no preference is changed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    pd.dismissProgressBar();
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper so this activity's resources resolve in the
        // language it chooses.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Left empty so the hardware back button does nothing; the toolbar home button is the way out
     * through backPressedL2.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside it and shows a heading and an
     * image. When isReload is true, OK also sends a "finish" request for the stored UUID, which
     * follows the same response handling as the submit button.
     */
    public void instructionInImgPopup(String head, String imgUrl, boolean isReload) {
        View viewToFld = View.inflate(this, R.layout.layput_instru_in_img_popup, null);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(viewToFld);
        dialog.setCancelable(false);

        TextView tvHead = viewToFld.findViewById(R.id.tvHead);
        tvHead.setText(head);
        ImageView ivSuchana = viewToFld.findViewById(R.id.ivSuchana);
        Glide.with(this).load(imgUrl).
                crossFade().thumbnail(0.1f).
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .fitCenter()
                .into(ivSuchana);

        Button btnOk = viewToFld.findViewById(R.id.btnOk);
        btnOk.setText(getString(R.string.btn_Ok));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isReload) {
                    SharedPreferences prefUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuid = prefUUID.getString("UUID", "");

                    getVideoUrlData(uuid, "finish");

                }
            }
        });
        // Animation and transparent background are set on the dialog window before show, so the
        // first display already uses them.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow goes through AlertDialogManager.backPressedL2 instead of the
            // default up navigation.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
