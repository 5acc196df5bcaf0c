/*
 * Shows the blank mind-map image for item 1 of sub-module 4.13 and reports its start and finish to
 * the server. When the sub-module id from SubModuleUUID is not "UNLOCK", onCreate sends a "start"
 * event. A "submodule started" reply supplies the image URL, which is cached under "module 4.13.1"
 * in "M4COMPSTATUS", displayed, and used to mark the instruction popup as seen. Submit sends
 * "finish" with the UUID held in the "NEXTUUID" preferences. A "submodule finish next uuid is"
 * reply stores the next source and UUID and opens L3SubModule4_13_2. In "UNLOCK" mode the cached
 * URL is shown instead, the download link appears, and submit becomes a go-to-dashboard button
 * that only finishes.
 */
package com.solvirex.levelthree.activities.mod4;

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
 * It implements ConnectivityReceiverListener so that onNetworkConnectionChanged can warn when the
 * connection drops while this screen is open.
 */
public class L3SubModule4_13_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private TextView tvDownLoad,tvInstruction;
    private ZoomageView ivBlankMindMap;
    private SessionManager session;
    /**
     * strImgUrl starts empty. It is set either from the cached preference (unlock mode) or from
     * the server's start reply, and the download link uses whatever value it holds at the moment
     * of the click.
     */
    private String subMobId,strImgUrl="";
    private Button btnSubmit;
    private MUrlData mData;
    /**
     * Guards finish requests. true means a finish may be sent. Submit clears it before sending,
     * onSuccess and onFailure set it back, and it is cleared again after moving to the next item.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_online_mindmap2_15);
        // Views and the session must exist before the branch below uses tvDownLoad, btnSubmit and
        // getPdfUrlData.
        init();


        try{

            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID"," : "+subMobId);

            // The "UNLOCK" value switches to revisit mode, which makes no server calls and shows
            // the cached image.
            if(!subMobId.equals("UNLOCK"))
            {
                if(isConnected())
                {
                    SharedPreferences prefpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                    // A missing key defaults to 0, so the instruction popup shows until a
                    // successful start reply stores 1.
                    int pFlag = prefpopup.getInt("L3POPUP_FLAG4_13_1", 0);
                    if(pFlag != 1)
                    {
                        MitraDialogsL3.instructionPopupL3(L3SubModule4_13_1.this, getString(R.string.msgSuchana),getString(R.string.beforeNew2_15),
                                getResources().getDrawable(R.color.btnbckgrdinstruction),
                                getResources().getDrawable(R.color.instructionbtn),
                                getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction);
                    }
                    // The "start" event fetches this item's image URL; the reply is handled in
                    // getPdfUrlData's onSuccess.
                    getPdfUrlData(subMobId,"start");
                    SharedPreferences prefSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // This local boolean shadows the field of the same name, so the finish guard
                    // is not affected here.
                    boolean flag = prefSource.getBoolean("L2TRACK4_13_1",true);
                    // The source event fires only while "L2TRACK4_13_1" is still true, which is
                    // its default. The key is set to false right after, so at most one event fires
                    // for each stored preferences state.
                    if(flag)
                    {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);

                    }
                    SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editorSource.putBoolean("L2TRACK4_13_1",false);
                    editorSource.apply();

                }
                else
                {
                    AlertDialogManager.showDialog(L3SubModule4_13_1.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
            else
            {
                // Revisit mode shows the download link and relabels submit. That new label is what
                // the submit handler checks to decide whether to just finish.
                tvDownLoad.setVisibility(View.VISIBLE);
                btnSubmit.setText(getString(R.string.gotodashboard));
                SharedPreferences prefImg = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                strImgUrl = prefImg.getString("module 4.13.1","");
                // The image comes from the URL cached by an earlier start reply. If nothing was
                // cached, strImgUrl stays empty.
                GlideImageLoad.GlideLoadWithListner(this,strImgUrl,ivBlankMindMap,false,getResources().getDrawable(R.drawable.ic_launcher_background));
            }

        }
        catch (Exception e)
        {

        }

        // Assigned outside the try, so the listeners are attached even if the setup above threw
        // and was silently dropped.
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads the current image URL under a fixed file name, so repeated downloads
                // reuse the same name.
                new AsyncFileDownloader(L3SubModule4_13_1.this).execute(strImgUrl,"module 4.13.1.jpg");
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    SharedPreferences prefSubUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    // subMobId is replaced with the UUID stored in "NEXTUUID", defaulting to an
                    // empty string, not the value read in onCreate.
                    subMobId = prefSubUuid.getString("UUID", "");
                    // The button text equals the dashboard label only after the unlock branch set
                    // it, so that mode finishes without a server call.
                    if (btnSubmit.getText().equals(getString(R.string.gotodashboard)))
                    {
                       finish();
                    }
                    else
                    {
                        if(!subMobId.equals("UNLOCK"))
                        {
                            // Blocks repeated finish requests until the pending one is answered
                            // without moving on to the next item.
                            if(flag)
                            {
                                flag = false;
                                getPdfUrlData(subMobId,"finish");
                            }
                        }
                    }
                }
                else {
                    AlertDialogManager.showDialog(L3SubModule4_13_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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

    @Override
    public void initOther() {
        TextView tvIndex = findViewById(R.id.tvIndex);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvIndex.setText(getString(R.string.M4_13));
        tvTitle.setText(getString(R.string.M4_4_13_1TL3));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new ActivityLayoutAnimation(this);
        // getPdfUrlData needs session, so initOther must run before any request.
        session = new SessionManager(this);
    }

    @Override
    public void initViews() {
        ivBlankMindMap = findViewById(R.id.ivBlankMindMap);
        tvDownLoad = findViewById(R.id.tvDownLoad);
        tvInstruction = findViewById(R.id.tvInstruction);
        // The one-argument Html.fromHtml is deprecated from API 24 (N), so newer devices use the
        // overload with FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7)));
        } else {
            tvInstruction.setText(Html.fromHtml(getString(R.string.msgInstr2_7), Html.FROM_HTML_MODE_LEGACY));
        }
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void init() {
        // The order is options, views, toolbar. initOther must come first because it creates the
        // session used by the requests.
        initOther();
        initViews();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so the activity's resources use the app's
        // chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers the dialog. Any exception from showing it is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(L3SubModule4_13_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends one event for this sub-module. event is "start" or "finish", the body carries the id,
     * an empty user option and the event, and it is authorized with the session's user details in
     * "APP" mode. The two recognized reply messages decide what happens next.
     */
    private void getPdfUrlData(String uuid,String event) {

        try {
            HashMap<String, String> body = new HashMap();
            body.put("submoduleid", uuid);
            body.put("useroption", "");
            body.put("event", event);
            MResult result = new MResult();
            result.setBody(body);

            String authorizedUser = session.getUserDetails();
            String mode = "APP";
            APIService.getInstance(this)
                    .onlyVideoM4(authorizedUser,mode,result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Every success reply reopens the finish guard before the message is
                            // examined.
                            flag = true;

                            try {
                                // Converts the JSON reply into MUrlRoot. A reply with status
                                // false, or any message other than the two cases below, changes
                                // nothing further.
                                MUrlRoot mroot = (MUrlRoot) convertToClass(jsonObject, MUrlRoot.class);

                                if(mroot.isStatus())
                                {
                                    String msg = mroot.getMessage();
                                    switch (msg)
                                    {
                                        case "submodule started" :
                                            flag = true;
                                            mData = mroot.getData();
                                            strImgUrl = mData.getUrl();
                                            SharedPreferences prefImg = getSharedPreferences("M4COMPSTATUS",MODE_PRIVATE);
                                            SharedPreferences.Editor edit = prefImg.edit();
                                            // Caching the URL here is what lets unlock mode show
                                            // the same image later without a server call.
                                            edit.putString("module 4.13.1",strImgUrl);
                                            edit.apply();
                                            GlideImageLoad.GlideLoadWithListner(L3SubModule4_13_1.this,strImgUrl,ivBlankMindMap,false,getResources().getDrawable(R.drawable.ic_launcher_background));
                                            SharedPreferences prefInit = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                            SharedPreferences.Editor editInit = prefInit.edit();
                                            // Storing 1 stops the instruction popup from appearing
                                            // on later start visits.
                                            editInit.putInt("L3POPUP_FLAG4_13_1", 1);
                                            editInit.apply();
                                            break;

                                        case "submodule finish next uuid is" :
                                            mData = mroot.getData();
                                            SharedPreferences prefSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editorSubId = prefSource.edit();
                                            // Records item 2 as the next source before moving on.
                                            editorSubId.putString("SOURCE", "module 4.13.2");
                                            editorSubId.apply();
                                            SharedPreferences prefSubUuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editSubUUID = prefSubUuid.edit();
                                            // The next UUID stored here is what the submit handler
                                            // later reads back from "NEXTUUID".
                                            editSubUUID.putString("UUID", mData.getNextuuid());
                                            editSubUUID.apply();

                                            // this is pass for video section

                                            Intent i = new Intent(L3SubModule4_13_1.this,L3SubModule4_13_2.class);
                                            // The next screen receives a "PAUSE" playback state
                                            // along with the next sub-module UUID.
                                            i.putExtra("PAUSE_PLAY","PAUSE");
                                            i.putExtra("SubModule",mData.getNextuuid());
                                            startActivity(i);
                                            // After navigating, the guard stays closed. No request
                                            // is pending to reopen it, so further submit taps on
                                            // this screen send nothing.
                                            flag = false;
                                            break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed or handled shows a try-again
                                // toast. The guard was already reopened, so the user can submit
                                // again.
                                Toasty.error(L3SubModule4_13_1.this,getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Reopens the guard so the user can retry after a failed request.
                            // Error display is delegated to the shared response handler.
                            flag = true;
                            ResponseConstants.handleCommonResponces(L3SubModule4_13_1.this, errorMsg);
                        }
                    });

        } catch (Exception e) {

        }
    }

    //Menu back Press Event
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar up goes through the shared level-three back dialog.
            AlertDialogManager.backPressedL3(L3SubModule4_13_1.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The hardware back button is ignored, so only the toolbar arrow or the dashboard button
     * leaves this screen.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    public boolean checkValidation() {
        // There is no user input to validate, so this always returns false.
        return false;
    }
}
