/*
 * Shows a mind-map image for one submodule and reports its start and finish to the server.
 * onCreate takes the submodule id from the intent extras or from the "NEXTUUID" preference. For an
 * ordinary id it sends a "start" event when online, and the reply's image URL is cached in
 * "M2COMPSTATUS" and loaded into the zoomable view. For the "UNLOCK" marker it reads that cached
 * URL, shows the download link and turns the submit button into a dashboard button. Submit sends
 * "finish" through the same moduleTwoFinish call, and a "module2 finish" reply records completion
 * in several preference files and shows a completion dialog.
 */
package com.belberex.leveltwo.activities.module2;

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
import com.belberex.common.utilities.AsyncFileDownloader;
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
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule2_7 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    TextView tvDownLoad;
    TextView tvInstruction;
    private Button btnSubmit;
    /**
     * Image URL used by both the image view and the download link; it stays empty until a start
     * reply or the cache supplies it.
     */
    private String strImgUrl = "";
    private MImageVideoUrlData mData;
    private ZoomageView ivBlankMindMap;
    private SessionManager session;
    /**
     * Submodule id sent with each event, or "UNLOCK" when the image should come from the cache
     * instead of the server.
     */
    private String subMobId;

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // init must come first, because both branches below use the views and the session that it
        // sets up.
        init();
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, the id falls back to the stored next UUID, which is "" if that key
            // was never written.
            if (bundle == null) {
                SharedPreferences idPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = idPref.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences idPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = idPref.getString("UUID", "");
                }
            }
            // "UNLOCK" skips the start event entirely, so no server call is made and the cached
            // URL is shown instead.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    String evnStart = "start";
                    moduleTwoFinish(subMobId, evnStart);
                    SharedPreferences sourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event fires only on the first opening: the flag defaults to true
                    // and is set to false just below, so every later opening skips it.
                    if (sourcePref.getBoolean("L2TRACK2_7", true)) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_7", false);
                    editor.apply();

                } else {
                    // When offline no start event is sent, so strImgUrl stays empty and no image
                    // is loaded.
                    AlertDialogManager.showDialog(SubModule2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                tvDownLoad.setVisibility(View.VISIBLE);
                btnSubmit.setText(getString(R.string.gotodashboard));
                // Reads the URL that an earlier "submodule started" reply cached under the same
                // key, or "" if none was stored.
                strImgUrl = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE)
                        .getString("module 2.7", "");
                GlideImageLoad.GlideLoadWithListner(this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));


            }
        } catch (Exception e) {
        }

        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads whatever strImgUrl holds at the moment of the click and saves it as
                // "module 2.7.jpg".
                AsyncFileDownloader fileDownloader = new AsyncFileDownloader(SubModule2_7.this);
                fileDownloader.execute(strImgUrl, "module 2.7.jpg");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    SharedPreferences nxtPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The id is read again from the preference at click time, so the finish event
                    // uses the stored next UUID rather than the one taken from the intent.
                    subMobId = nxtPref.getString("UUID", "");
                    // The dashboard label is checked first, so in the unlocked layout the button
                    // only closes the screen and sends nothing.
                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else if (!subMobId.equals("UNLOCK")) {
                        String evnFinish = "finish";
                        moduleTwoFinish(subMobId, evnFinish);
                    }

                } else {
                    AlertDialogManager.showDialog(SubModule2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void init() {
        // initOther creates the session that moduleTwoFinish reads the token from, so it has to
        // run before any event is sent.
        initOther();
        initViews();
        initToolbar();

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
        TextView tvIndex = findViewById(R.id.tvIndex);
        TextView tvTitle = findViewById(R.id.tvTitle);

        tvIndex.setText(getString(R.string.M2_2_7));
        tvTitle.setText(getString(R.string.M2_2_7T));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new ActivityLayoutAnimation(SubModule2_7.this);
        session = new SessionManager(SubModule2_7.this);
    }

    @Override
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvDownLoad = findViewById(R.id.tvDownLoad);
        tvInstruction = findViewById(R.id.tvInstruction);

        // The flag-taking overload of Html.fromHtml exists only from API level N, so older devices
        // use the single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7), Html.FROM_HTML_MODE_LEGACY));
        }


        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources are resolved through the context that LocaleHelper.onAttach returns, so every
        // getString in this screen follows that locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows the dialog; regaining the connection does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(SubModule2_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a request holding the submodule id and event name wrapped in MResult, and posts it
     * with the session token and the "APP" tag. A progress bar stays up until the reply or a
     * failure arrives. The reply's message picks what happens next: "submodule started" caches and
     * shows the image, "module2 finish" records completion, and any other successful message only
     * dismisses the progress bar.
     */
    private void moduleTwoFinish(String submobId, String event) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();
            bodyRequest.setSubmoduleid(submobId);
            bodyRequest.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(bodyRequest);

            final String strToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));


            Module2 module2 = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MImageVideoUrlRoot> tiggerApi = module2.moduleTwoIingleUrl(strToken, "APP",mResult);

            tiggerApi.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Any exception in either branch, such as a null body or null data,
                            // ends in the retry toast below.
                            if (response.body().getMessage().equals("submodule started")) {
                                mData = response.body().getData();
                                strImgUrl = mData.getUrl();
                                SharedPreferences.Editor compStat = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                compStat.putString("module 2.7", strImgUrl);
                                compStat.apply();
                                GlideImageLoad.GlideLoadWithListner(SubModule2_7.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));
                            } else if (response.body().getMessage().equals("module2 finish")) {
                                mData = response.body().getData();
                                SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                prefsEditor.putBoolean("MODULE_3", mData.isModule3());
                                prefsEditor.apply();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                String strCompletedList = sharedPreferences.getString("IDLIST", "");
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Integer>>() {
                                }.getType();
                                // Gson returns null for an empty string, which is why the null
                                // check follows. For example, a stored "[1]" becomes "[1,2]". Each
                                // finish reply appends 2 again, so a second finish gives
                                // "[1,2,2]".
                                List<Integer> completedIdList = gson.fromJson(strCompletedList, type);
                                if (completedIdList == null) {
                                    completedIdList = new ArrayList<>();
                                }
                                completedIdList.add(2);
                                String json = new Gson().toJson(completedIdList);
                                SharedPreferences.Editor preferenceEditor = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                preferenceEditor.putString("IDLIST", json);
                                preferenceEditor.apply();

                                SharedPreferences.Editor nextPref = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                nextPref.putString("SOURCE", "module 3");
                                nextPref.apply();

                                // Marks submodule 7 of "module 2" as complete in the shared
                                // preference helper.
                                SharedPrefSingleton.setCompleteSubModuleList(SubModule2_7.this, 7, "module 2");
                                SharedPrefSingleton.getCompleteModuleList(SubModule2_7.this, "module 2.7");

                                String strMessage1 = "'" + getString(R.string.LevelTwoModuleTwo) + "' " + getString(R.string.msgSuccessTwo) + " '" +
                                        getString(R.string.LevelTwoModuleThree) + "' " + getString(R.string.msgSuccessFour);
                                MitraDialogs.moduleFinishDialog(SubModule2_7.this, strMessage1, getString(R.string.msgmodule2Completed));

                            }


                        } catch (Exception e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx reply's body is parsed as the same root type so that its
                        // message can go to the shared response handler; if parsing fails, the
                        // retry toast is shown instead.
                        Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClient().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        MImageVideoUrlRoot errorResponse;

                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule2_7.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // On a network failure or timeout, the timeout message is shown and the
                    // progress bar is removed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through the back-press dialog helper instead of closing
            // the screen directly.
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * The system back key does nothing on this screen; in this class, leaving happens only through
     * the toolbar home item or the dashboard button.
     */
    @Override
    public void onBackPressed() {
    }
}
