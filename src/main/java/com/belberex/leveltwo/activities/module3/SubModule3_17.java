/*
 * Shows a zoomable mind-map image for submodule 3.17 and reports "start" and "finish" events for
 * it to the server. onCreate takes the submodule id from the "SubModule" extra or the "NEXTUUID"
 * preferences and, unless the id is "UNLOCK", sends a start event; the reply supplies the image
 * URL, which is cached under "module 3.17" in "M3COMPSTATUS". In "UNLOCK" mode the cached URL is
 * shown instead, and the button only returns to the dashboard. Otherwise the button sends a finish
 * event, and a "module3 finish" reply marks module 3 done and module 4 available across several
 * preference files.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module3;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule3_17 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Filled by Glide from strImgUrl, either after a start reply or from the cache in "UNLOCK"
     * mode.
     */
    private ZoomageView ivBlankMindMap;
    private Button btnSubmit;
    private TextView tvInstruction;

    /**
     * Data from the latest server reply; it is set only inside the onResponse branches.
     */
    private MImageVideoUrlData mData;
    /**
     * Created in initOther; moduleTwoFinish reads the request token from it, so init must run
     * before any request is sent.
     */
    private SessionManager session;
    /**
     * Either the submodule id sent to the server or the "UNLOCK" marker; the click handler reads
     * it again from preferences on every tap.
     */
    private String subMobId;
    private String strImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // init has to run first because both branches below use btnSubmit, ivBlankMindMap and
        // session.
        init();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras the id comes from "NEXTUUID"; if that key is absent the id is "",
                // which is not "UNLOCK", so a start event is still sent.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = preferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                // Extras may exist without a "SubModule" key, which falls back to the same
                // preference.
                if (subMobId == null) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = preferences.getString("UUID", "");
                }
            }
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoFinish(subMobId, "start");
                    // The flag defaults to true, so the source event fires on the first online
                    // start only; it is then stored as false.
                    boolean isFire = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK3_17", true);
                    if (isFire) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    preferences.putBoolean("L2TRACK3_17", false);
                    preferences.apply();

                } else {
                    // Offline, only a dialog is shown: no start request goes out and the image
                    // stays empty.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // The click handler compares the button text with this string, so this text is
                // what switches the button to dashboard mode.
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                // Returns the URL cached by an earlier start reply, or "" if this submodule was
                // never started on this device.
                strImgUrl = preferences.getString("module 3.17", "");
                GlideImageLoad.GlideLoadWithListner(SubModule3_17.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));
            }
        } catch (Exception ignored) {
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // Only the preference is read here, not the intent extra, so an id passed in
                    // the intent is not reused on click.
                    subMobId = preferences.getString("UUID", "");
                    // In dashboard mode the screen closes without any request.
                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else {
                        // An "UNLOCK" id with the normal button text sends nothing.
                        if (!subMobId.equals("UNLOCK")) {
                            moduleTwoFinish(subMobId, "finish");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(SubModule3_17.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {
        TextView tvIndex, tvTitle;
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M3_17));
        tvTitle.setText(getString(R.string.M3_17T));
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvInstruction = findViewById(R.id.tvInstruction);
        // The overload with flags exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7), Html.FROM_HTML_MODE_LEGACY));
        }
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * initOther creates session, initViews binds the widgets that onCreate uses next, and
     * initToolbar sets up the action bar.
     */
    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns false without checking anything.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Left empty, so the hardware back key does nothing; the screen is left through the toolbar
     * home item or the dashboard button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; regaining it triggers nothing.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Wraps the id and event name in MBodyRequest inside MResult and posts it with the session
     * token and "APP". A progress bar stays up until the callback runs, and the reply message
     * picks the branch.
     */
    private void moduleTwoFinish(String submodid, String str) {
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(submodid);
            mBodyRequest.setEvent(str);
            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);
            String token = session.getUserDetails();
            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MImageVideoUrlRoot> mImageVideoUrlRootCall = RetroFitClient.getClientLevel2()
                    .create(Module3.class).moduleThreeSingleMitra(token,
                            "APP", mResult);
            mImageVideoUrlRootCall.enqueue(new retrofit2.Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    // Dismissed first, so every response path clears the progress bar.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only these two exact messages are acted on; any other successful
                            // message is ignored.
                            if (response.body().getMessage().equals("submodule started")) {
                                mData = response.body().getData();
                                strImgUrl = mData.getUrl();
                                // The URL is cached so that a later visit in "UNLOCK" mode can
                                // show the same image without a request.
                                SharedPreferences preference = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preference.edit();
                                editor.putString("module 3.17", strImgUrl);
                                editor.apply();
                                GlideImageLoad.GlideLoadWithListner(SubModule3_17.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));
                            } else if (response.body().getMessage().equals("module3 finish")) {
                                mData = response.body().getData();
                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Stores the server's module-4 flag from the finish reply in
                                // "REGISTRATION".
                                editor.putBoolean("MODULE_4", mData.isModule4());
                                editor.apply();

                                preferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                String json = preferences.getString("IDLIST", "");
                                // With the default "", Gson yields null, so an empty list is
                                // started instead.
                                List<Integer> indos = new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
                                }.getType());
                                if (indos == null) {
                                    indos = new ArrayList<>();
                                }
                                // Appends 3 whether or not it is already present; for example, a
                                // stored [1,2] becomes [1,2,3] and is saved back as JSON.
                                indos.add(3);
                                json = new Gson().toJson(indos);
                                preferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("IDLIST", json);
                                edit.apply();

                                preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = preferences.edit();
                                // Points the next source at "module 4".
                                editor1.putString("SOURCE", "module 4");
                                editor1.apply();

                                SharedPrefSingleton.setCompleteSubModuleList(SubModule3_17.this, 17, "module 3");
                                SharedPrefSingleton.getCompleteModuleList(SubModule3_17.this, "module 3.17");
                                // The text is built as 'module three title' msgSuccessTwo 'module
                                // four title' msgSuccessFour, with each title in single quotes.
                                String msg = "'" + getString(R.string.LevelTwoModuleThree) + "' " + getString(R.string.msgSuccessTwo) + " '" + getString(R.string.LevelTwoModuleFour) + "' " + getString(R.string.msgSuccessFour);
                                MitraDialogs.moduleFinishDialog(SubModule3_17.this, msg, getString(R.string.msgmodul3Completed));
                            }
                        } catch (Exception e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MImageVideoUrlRoot> converter =
                                RetroFitClient.getClient()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            // If decoding fails with an IOException, the retry toast is shown
                            // instead.
                            MImageVideoUrlRoot error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_17.this, error.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // On a network failure the timeout message is shown and then the progress bar
                    // is removed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handed to backPressedL2, because the hardware back key is
        // disabled above.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
