/*
 * Runs part 1 of sub-module 3.16, which shows a blank mind-map image fetched from the server and
 * lets the learner download it and move on. In live mode (any sub-module id except "UNLOCK"),
 * onCreate sends a "start" event through getPdfUrlData, and the reply supplies the image address.
 * Submit later sends "finish" with the id from the "NEXTUUID" preferences, and that reply opens
 * part 2. In review mode ("UNLOCK") no request is made: the address cached in "M3COMPSTATUS" by an
 * earlier start reply is shown, and submit just closes the screen.
 */
package com.solvirex.levelthree.activities.mod3;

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

public class L3SubModule3_16_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Created in initOther and read in getPdfUrlData to supply the user details sent with every
     * request.
     */
    private SessionManager session;
    private Button btnSubmit;
    /**
     * Holds the id from SubModuleUUID during onCreate, then is overwritten with the stored
     * "NEXTUUID" value on each submit tap.
     */
    private String subMobId;
    private ZoomageView ivBlankMindMap;
    /**
     * Data block of the latest reply handled in the switch; each case reads it straight after
     * assigning it.
     */
    private MUrlData mData;
    TextView tvInstruction, tvDownLoad;
    /**
     * Image address used for display, caching and download. It stays empty until a start reply or
     * the review-mode cache fills it.
     */
    private String strImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // init() runs before the mode branch because both branches use tvDownLoad, btnSubmit and
        // ivBlankMindMap, which initViews binds.
        init();

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // The instruction popup appears while this flag is not 1. The flag is set only
                    // after a successful start reply, so the popup shows on every connected live
                    // visit until the server has answered once.
                    if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L3POPUP_FLAG3_16_1", 0) != 1) {
                        MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforeNew2_15),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                    }
                    // The "start" reply arrives asynchronously; getPdfUrlData then caches and
                    // shows the image.
                    getPdfUrlData(subMobId, "start");
                    // The key defaults to true and is written false straight after this check,
                    // whether or not the event fired. The source event therefore fires only on the
                    // first connected live visit.
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).getBoolean("L2TRACK3_16_1", true)) {
                        FireBaseCustomEvents fc = new FireBaseCustomEvents();
                        fc.generateModuleSourceEvent(this);
                    }
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putBoolean("L2TRACK3_16_1", false);
                    ed.apply();
                } else {
                    // Offline in live mode, only a dialog is shown; no image loads and the start
                    // request is not sent later.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Review mode shows the download link and relabels submit. That label is what the
                // submit listener checks to decide whether to just close the screen.
                tvDownLoad.setVisibility(View.VISIBLE);
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                // Reads the address saved by the "submodule started" case; it stays empty if part
                // 1 was never started on this device.
                strImgUrl = sp.getString("module 3.16.1", "");
                GlideImageLoad.GlideLoadWithListner(L3SubModule3_16_1.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));

            }
        } catch (Exception e) {

        }
        // Attached after the try, so this listener is set even if the setup above threw. The
        // download saves to "module 3.16.1.jpg" using whatever strImgUrl holds at tap time.
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncFileDownloader downloader = new AsyncFileDownloader(L3SubModule3_16_1.this);
                downloader.execute(strImgUrl, "module 3.16.1.jpg");
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // The id for the finish event is read again from "NEXTUUID" on each tap rather
                    // than reusing the one obtained in onCreate.
                    subMobId = sp.getString("UUID", "");

                    // Only review mode sets the dashboard label, so a match just closes the screen
                    // with no request.
                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else if (!subMobId.equals("UNLOCK"))
                        getPdfUrlData(subMobId, "finish");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_16_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
     * Sets the index and title texts, keeps the soft keyboard hidden at start, applies the layout
     * animation and creates the session. It must run before any request because getPdfUrlData
     * reads session.
     */
    @Override
    public void initOther() {
        TextView tvIndex = (TextView) findViewById(R.id.tvIndex);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M3_16));
        tvTitle.setText(getString(R.string.M3_3_16_1TL3));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new ActivityLayoutAnimation(this);
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvDownLoad = findViewById(R.id.tvDownLoad);
        tvInstruction = findViewById(R.id.tvInstruction);
        // Html.fromHtml without flags is deprecated from API 24 (N). From that level on, the
        // legacy-mode flag keeps the same parsing.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7), Html.FROM_HTML_MODE_LEGACY));
        }
        btnSubmit = findViewById(R.id.btnSubmit);
    }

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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected)
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
    }

    /**
     * Sends a body with the sub-module id, an empty "useroption" and the event name, wrapped in
     * MResult, together with the session's user details and the "APP" source, while the progress
     * message is shown. The reply's message text decides what happens next.
     */
    private void getPdfUrlData(String subModuleId, String event) {
        try {
            HashMap body = new HashMap<>();
            body.put("submoduleid", subModuleId);
            body.put("useroption", "");
            body.put("event", event);


            MResult result = new MResult();
            result.setBody(body);

            String encryptUserDetails = session.getUserDetails();

            APIService.getInstance(this).onlyVideoM3(encryptUserDetails, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // A reply changes nothing unless its status is true and its message
                        // matches one of the two cases. An exception while handling it, including
                        // in the conversion, is printed and shown as a retry toast.
                        MUrlRoot root = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (root.isStatus()) {
                            switch (root.getMessage()) {
                                // The start reply caches the address under "module 3.16.1", where
                                // review mode reads it, shows the image and marks the instruction
                                // popup as seen.
                                case "submodule started":
                                    mData = root.getData();
                                    strImgUrl = mData.getUrl();
                                    SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor ed = sp.edit();
                                    ed.putString("module 3.16.1", strImgUrl);
                                    ed.apply();

                                    GlideImageLoad.GlideLoadWithListner(L3SubModule3_16_1.this, strImgUrl, ivBlankMindMap, false, getResources().getDrawable(R.drawable.ic_launcher_background));

                                    sp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    ed = sp.edit();
                                    ed.putInt("L3POPUP_FLAG3_16_1", 1);
                                    ed.apply();
                                    break;
                                // The finish reply records part 2 as the next source and stores
                                // the next id in "NEXTUUID". It then opens part 2 with that id and
                                // a "PAUSE" flag, and this screen stays on the back stack.
                                case "submodule finish next uuid is":
                                    mData = root.getData();
                                    sp = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    ed = sp.edit();
                                    ed.putString("SOURCE", "module 3.16.2");
                                    ed.apply();
                                    sp = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    ed = sp.edit();
                                    ed.putString("UUID", mData.getNextuuid());
                                    ed.apply();
                                    Intent intent = new Intent(L3SubModule3_16_1.this, L3SubModule3_16_2.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_16_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failures go to the shared response handler with the raw error text.
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_1.this, error);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The empty override makes hardware back do nothing, so the toolbar up arrow and the submit
     * button are the only ways to leave.
     */
    @Override
    public void onBackPressed() {
    }

}
