/*
 * Runs one step of module 4.6: a mind-map image that is started and finished through the server,
 * or shown again from stored data once unlocked. onCreate resolves the submodule id from the
 * "SubModule" extra or the saved NEXTUUID entry. A normal id sends a "start" request whose reply
 * supplies the image, while the id "UNLOCK" loads the stored "module 4.6" value and turns the
 * button into a dashboard link. In normal mode, tapping the button sends "finish"; that reply
 * stores the next id and parent value in shared preferences and opens SubModule4_6_2. Both
 * requests go through moduleFourSingleUrl, which needs the session created by init().
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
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
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_6_1 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {
    private ZoomageView ivBlankMindMap;
    private Button btnSubmit;
    /**
     * Id sent with each request; it is reassigned from NEXTUUID on every button tap.
     */
    private String subMobId;
    /**
     * Data object from the most recent successful reply.
     */
    private MImageVideoUrlData mData;
    private SessionManager session;
    /**
     * Value read back from M4COMPSTATUS in unlock mode and loaded as the image address.
     */
    private String strImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // init() runs first so that session, btnSubmit and ivBlankMindMap exist before the request
        // branch or the unlock branch uses them.
        init();
        try {
            Bundle extras = getIntent().getExtras();
            // When there are no extras, or the extra is absent, the id falls back to the UUID
            // saved by the previous step's finish reply, or to an empty string if none was saved.
            if (extras == null) {
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPref.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPref.getString("UUID", "");
                }
            }

            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourSingleUrl(subMobId, "start");
                    // L2TRACK4_6_1 defaults to true and is written false right after, so the
                    // source event fires only on the first online start until that preference is
                    // cleared.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    boolean isTrack = sharedPreferences.getBoolean("L2TRACK4_6_1", true);
                    if (isTrack) {
                        FireBaseCustomEvents gene = new FireBaseCustomEvents();
                        gene.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("L2TRACK4_6_1", false);
                    edit.apply();
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Unlock mode makes no request: the image comes from the value that the finish
                // reply stored under "module 4.6", and the button only leaves the screen.
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                strImgUrl = pref.getString("module 4.6", "");
                GlideImageLoad.GlideLoadWithListner(SubModule4_6_1.this, strImgUrl,
                        ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));
            }
        } catch (Exception e) {
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before anything else, so when offline even the
                // dashboard button only shows the disconnect dialog.
                if (isConnected()) {

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // subMobId is overwritten with the saved UUID, so the finish request sends the
                    // preference value, which may differ from the extra that was used for start.
                    subMobId = sharedPreferences.getString("UUID", "");

                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else if (!subMobId.equals("UNLOCK")) {
                        moduleFourSingleUrl(subMobId, "finish");
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule4_6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {

        TextView tvIndex = findViewById(R.id.tvIndex);
        TextView tvTitle = findViewById(R.id.tvTitle);

        tvIndex.setText(getString(R.string.M4_6A));
        tvTitle.setText(getString(R.string.M4_6AT));

        // The index and title are set and then hidden with GONE, so they take no space in the
        // layout.
        tvIndex.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new ActivityLayoutAnimation(this);
        // The session must exist before moduleFourSingleUrl runs, because that method reads the
        // token from it.
        session = new SessionManager(this);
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
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper wraps the base context before the activity uses it, so resources resolve in
        // the selected language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does nothing, and any exception from
        // showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule4_6_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the id and the event ("start" or "finish") as the body of an MResult, along with the
     * session token and "APP", and handles the reply asynchronously; the progress bar stays up
     * until the response or failure callback dismisses it.
     */
    private void moduleFourSingleUrl(String submodId, String event) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();

            bodyRequest.setSubmoduleid(submodId);
            bodyRequest.setEvent(event);
            MResult mRequest = new MResult();
            mRequest.setBody(bodyRequest);
            String token = session.getUserDetails();
            LoadingProgressBar pd = new LoadingProgressBar(this);
            pd.showProgressBar(getString(R.string.progress_msg));

            Module4 module4 = RetroFitClient.getClientLevel2().create(Module4.class);

            module4.moduleFourSingleurl(token, "APP", mRequest).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    // The progress bar is dismissed before any branch runs, so every response path
                    // clears it.
                    pd.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            // Replies with status false, or with a message other than the two
                            // below, are ignored without feedback; a missing body throws and ends
                            // in the catch's retry toast.
                            if (response.body().isStatus()) {
                                String mgs = response.body().getMessage();
                                switch (mgs) {
                                    case "submodule started":
                                        // A start reply loads the data url into the zoomable
                                        // mind-map view.
                                        mData = response.body().getData();
                                        String url = mData.getUrl();
                                        loadImage(SubModule4_6_1.this, url, ivBlankMindMap);
                                        break;
                                    case "submodule finish next uuid is":
                                        // A finish reply records the next source and keeps a
                                        // non-empty parent value for unlock mode. It saves the
                                        // next id in NEXTUUID and passes it as the "SubModule"
                                        // extra, then opens SubModule4_6_2.
                                        mData = response.body().getData();
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("SOURCE", "module 4.6.2.1");
                                        editor.apply();
                                        String dataone = mData.getParenturl();
                                        // A null or empty parent value is skipped, so any value
                                        // stored earlier is kept.
                                        if (dataone != null && !dataone.equals("")) {
                                            SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = pref.edit();
                                            editor2.putString("module 4.6", dataone);
                                            editor2.apply();
                                        }

                                        Intent navReg = new Intent(SubModule4_6_1.this, SubModule4_6_2.class);
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        navReg.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(navReg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                        // The error body is parsed into MImageVideoUrlRoot with the same Retrofit
                        // client's converter, and its message goes to the shared response handler;
                        // if reading it fails, the retry toast is shown.
                        Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        MImageVideoUrlRoot error;
                        try {
                            error = converter.convert(response.errorBody());

                            ResponseConstants.handleCommonResponces(SubModule4_6_1.this, error.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // A network failure or timeout shows the timeout message, and the progress bar
                    // is dismissed here too.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    pd.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or enqueuing the request shows the retry toast
            // instead.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow is routed through AlertDialogManager.backPressedL2 and consumed by
            // returning true.
            case android.R.id.home:
                AlertDialogManager.backPressedL2(SubModule4_6_1.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadImage(Context context, String url, ImageView pic) {
        // The same uncached Glide load as in the unlock activity: a 10% thumbnail and a crossfade,
        // with both caches bypassed, so the image is downloaded again on every call.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(pic);
    }

    /**
     * Back does nothing because super is not called, so the screen is left only through the
     * toolbar up arrow or the dashboard button.
     */
    @Override
    public void onBackPressed() {
    }
}
