/*
 * Runs sub-module 2.15.1, which shows a blank mind-map image, in one of two modes chosen by the id
 * that SubModuleUUID returns. In "UNLOCK" mode it reloads the image URL cached in the
 * "M2COMPSTATUS" preferences, shows a download link and turns the submit button into a
 * return-to-dashboard button. Otherwise, if online, getPdfUrlData sends a "start" event. Its
 * response caches and displays the image URL and marks the instruction popup as seen. Pressing
 * submit sends a "finish" event with the id stored in the "NEXTUUID" preferences. That response
 * stores the next id and source, then opens L3SubModule2_15_2. State is passed between screens
 * only through the named SharedPreferences files.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.GlideImageLoad;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.JsonObject;
import com.jsibbold.zoomage.ZoomageView;

import java.util.HashMap;

/**
 * Screen logic is driven by server responses and preference flags; connectivity changes arrive
 * through ConnectivityReceiverListener.
 */
public class L3SubModule2_15_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private ZoomageView ivBlankMindMap;
    private Button btnSubmit;
    private TextView tvInstruction, tvDownLoad;
    private SessionManager session;
    private String subMobId;
    /**
     * Starts empty; filled either from the cache (unlock mode) or from a "start" response, and
     * read by the download link.
     */
    private String strImgUrl = "";
    /**
     * Data from the last successful response; the finish branch reads the next id from it.
     */
    private MUrlData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);

        // Must run before the try block, which touches tvDownLoad, btnSubmit and session.
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);

            // Any id other than "UNLOCK" is treated as a real sub-module id to report to the
            // server.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE); // 0 - for private mode
                    // The flag defaults to 0 and becomes 1 only after a successful "start"
                    // response, so the instruction popup reappears on each open until then.
                    int popup = pref.getInt("L3POPUP_FLAG2_15_1", 0);
                    if (popup != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeNew2_15), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                    }

                    // Reports the start of this sub-module; the response loads the image
                    // asynchronously.
                    getPdfUrlData(subMobId, "start");
                    // track Module Source from Where It has been open
                    SharedPreferences prfsTracker = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE); // 0 - for private mode
                    // The flag defaults to true and is set false just below, so the module-source
                    // analytics event fires only on the first online open.
                    if (prfsTracker.getBoolean("L2TRACK2_15_1", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L2TRACK2_15_1", false);
                    editor.apply();
                    // End track module source
                } else {
                    // Offline in normal mode: only the connection dialog is shown, so no image
                    // loads.
                    AlertDialogManager.showDialog(L3SubModule2_15_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Changing the button text is how the submit handler later recognises unlock mode.
                tvDownLoad.setVisibility(View.VISIBLE);
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences preferences = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // Cached by an earlier "start" response under "module 2.15.1"; falls back to "" if
                // it was never cached.
                strImgUrl = preferences.getString("module 2.15.1", "");

                GlideImageLoad.GlideLoadWithListner(L3SubModule2_15_1.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));
            }
        } catch (Exception e) {

        }

        // Saves the current strImgUrl under the fixed name "module 2.15.1.jpg"; the link is only
        // made visible in unlock mode.
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncFileDownloader downloader = new AsyncFileDownloader(L3SubModule2_15_1.this);
                downloader.execute(strImgUrl, "module 2.15.1.jpg");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Overwrites subMobId with the id saved in "NEXTUUID", defaulting to "",
                    // instead of keeping the id from SubModuleUUID.
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = preferences.getString("UUID", "");
                    // Unlock mode is detected by comparing the button text with the dashboard
                    // string set earlier.
                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else {
                        // In normal mode an id of "UNLOCK" makes the tap do nothing.
                        if (!subMobId.equals("UNLOCK")) {
                            getPdfUrlData(subMobId, "finish");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_15_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fills the header, keeps the soft keyboard hidden and creates the session that getPdfUrlData
     * needs for its auth token.
     */
    @Override
    public void initOther() {
        TextView tvIndex = findViewById(R.id.tvIndex);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle.setText(getString(R.string.M2_2_15_1TL3Title));


        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Animation on activity/screen open
        ActivityLayoutAnimation layoutAnimation = new ActivityLayoutAnimation(this);
        // SETUP USER SESSION
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvDownLoad = findViewById(R.id.tvDownLoad);
        tvInstruction = findViewById(R.id.tvInstruction);
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7), Html.FROM_HTML_MODE_LEGACY));
        }
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * initOther runs first, so session exists before any request is made.
     */
    @Override
    public void init() {
        initOther();
        initViews();
        initToolbar();
    }

    /**
     * Wraps the base context through LocaleHelper so resources resolve in the app's chosen
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Shows the connection dialog only when the network drops; any exception from showing it is
     * ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule2_15_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts {submoduleid, empty useroption, event} wrapped in an MResult, authenticated with the
     * session's user details; nextEvent "start" or "finish" picks which response branch follows.
     */
    private void getPdfUrlData(String subMobId, String nextEvent) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("submoduleid", subMobId);
            params.put("useroption", "");
            params.put("event", nextEvent);

            MResult mResult = new MResult();
            mResult.setBody(params);
            String auth = session.getUserDetails();
            APIService mService = APIService.getInstance(this);
            mService.onlyVideoM2(auth, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // Converts the raw JSON into MUrlRoot; a false status, or a message other
                        // than the two cases below, makes the call end with no effect.
                        MUrlRoot mResponse = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (mResponse.isStatus()) {
                            switch (mResponse.getMessage()) {
                                case "submodule started":
                                    // Start branch: the returned URL becomes the image source for
                                    // display, caching and download.
                                    mData = mResponse.getData();
                                    strImgUrl = mData.getUrl();


                                    SharedPreferences pref = getSharedPreferences("M2COMPSTATUS",
                                            MODE_PRIVATE);
                                    SharedPreferences.Editor e;
                                    e = pref.edit();
                                    // Caches the URL for later unlock-mode opens of this screen.
                                    e.putString("module 2.15.1", strImgUrl);
                                    e.apply();

                                    GlideImageLoad.GlideLoadWithListner(L3SubModule2_15_1.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));

                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Setting the flag here rather than when the popup shows means
                                    // an interrupted start request leaves the popup pending.
                                    editor.putInt("L3POPUP_FLAG2_15_1", 1);
                                    editor.apply();
                                    break;

                                // Finish branch: the server confirms completion and supplies the
                                // id of the next sub-module.
                                case "submodule finish next uuid is":
                                    mData = mResponse.getData();

                                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor edt = pref1.edit();
                                    // Records 2.15.2 as the source for whatever reads
                                    // "NEXTSOURCE".
                                    edt.putString("SOURCE", "module 2.15.2");
                                    edt.apply();

                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = prefs.edit();
                                    // Saved so a later submit tap reads this id from "NEXTUUID"
                                    // instead of the one SubModuleUUID returned.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();

                                    Intent navigate = new Intent(L3SubModule2_15_1.this, L3SubModule2_15_2.class);
                                    // The next screen receives the same next id directly as its
                                    // "SubModule" extra, plus a pause/play marker.
                                    navigate.putExtra("PAUSE_PLAY", "PAUSE");
                                    navigate.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(navigate);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parsing or handling error is shown as a generic try-again toast.
                        Toasty.error(L3SubModule2_15_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failure messages go to the shared response handler instead of being shown
                    // here.
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_1.this, message);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The Up arrow goes through AlertDialogManager.backPressedL3 instead of finishing directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule2_15_1.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always false; this screen has no input to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Overridden with an empty body, so the system back key does nothing; users leave through the
     * Up arrow or the dashboard button.
     */
    @Override
    public void onBackPressed() {
    }
}
