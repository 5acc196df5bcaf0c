/*
 * Shows one sub-module's PDF with page buttons, downloads the file when needed, and reports
 * "start" and "finish" events to the server. onCreate picks a path from SubModuleUUID. A real id
 * sends "start", and its reply saves the URL and may call downloadFile; "UNLOCK" takes the URL
 * saved earlier and loads or downloads the file at once. downloadFile either loads the local file
 * through PdfFileLoader or starts DownloadPdfAsyncTask, and both get this activity as listener,
 * which receives isFileLoaded, isCorrupted and updateNextPrev. Submit appears on the last page and
 * sends "finish", whose reply stores module completion and the percentage and then opens a reward
 * popup.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.common.utility.FileOperation;
import com.solvirex.common.utility.LevelStatusObject;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.RewardPopups;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.solvirex.application.Constants.MAACPD3_MODULE5_ENV;

/**
 * Shows the PDF for sub-module 5.24, reports its start and finish to the server, and on finish
 * records module 5, the last of the level, as complete.
 */
public class L3SubModule5_24 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private LinearLayout llHead;
    private ImageButton btnPrev, btnNext;
    private Button btnSubmitPdf;
    private TextView tvPageNum, tvTitle, tvIndex, tvPageNumTotal;
    private PDFView pdfView;
    /**
     * Current and total page numbers after CommonUtility.convertNumbers, as shown in the page
     * labels.
     */
    private String strConvertedNum, strCnvertdNum;
    private File pdfFile;
    /**
     * Zero-based page index last reported to updateNextPrev; the prev and next buttons jump
     * relative to it.
     */
    private int curPage;
    /**
     * A new loader is created for each load; it draws into pdfView and receives btnPrev and
     * btnNext.
     */
    private PdfFileLoader fileOperation;
    private HashMap<String, String> mapPdfUrl;
    private SessionManager session;
    /**
     * subMobId is "" until onCreate reads the UUID; download holds the intent's "UNLOCK" extra,
     * which decides whether the download menu item is shown.
     */
    private String subMobId = "", download = "";
    private MUrlData mData;
    /**
     * URL from the server's start reply; outside the UNLOCK path, isCorrupted downloads again from
     * it.
     */
    private String strPdfUrl;
    /**
     * Kept so that a forced download can cancel a task that is still running.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Set only on the UNLOCK path; the download menu item downloads from it, so on the other path
     * it is "".
     */
    private String strUrl = "";
    private String src;
    /**
     * Guards the submit button against repeat taps; see the submit click handler.
     */
    private boolean flag = true;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title bar is removed and
        // fullscreen is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views must exist before the code below, which changes the submit button text and
        // attaches listeners.
        init();

        // creating All folders defined in Constants file
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel3Folders("module 5");

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // "UNLOCK" takes the offline path: no server request, the URL saved under "module
            // 5.24" is used, and the submit button just returns to the dashboard.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences pref =
                        getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE); // 0 - for private mode
                // The key stays 0 until a start reply sets it to 1, so the instruction popup
                // appears on every visit until then.
                int flagPopup = pref.getInt("L3POPUP_FLAG5_24", 0);
                if(flagPopup != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforePPTTL3_1_9),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if(isConnected()) {
                    getPdfUrlData(subMobId, "start");
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                    // "L3TRACK5_24" defaults to true, so the source event fires only on the first
                    // connected visit; it is then stored as false.
                    boolean FlagTrack5_24 = preferences.getBoolean("L3TRACK5_24", true);
                    if (FlagTrack5_24) {
                        FireBaseCustomEvents firebase = new FireBaseCustomEvents();
                        firebase.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editTrackSource.putBoolean("L3TRACK5_24", false);
                    editTrackSource.apply();
                } else {
                    // Offline with a real id, only the dialog is shown and no PDF is loaded.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);
                    if (bundle != null) {
                        // Stays "" when the intent has no extras; onCreateOptionsMenu shows the
                        // download item only when this value is "DOWNLOAD".
                        download = bundle.getString("UNLOCK");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                strUrl = sharedPreferences.getString("module 5.24","");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // "false" means an existing non-empty file is loaded instead of being downloaded
                // again.
                downloadFile(strUrl,"module 5.24","false");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // curPage changes only through updateNextPrev, so the visibility checks below read
                // the value it had when the tap arrived.
                pdfView.jumpTo(curPage + 1);

                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }

                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // The jump is relative to curPage; prev is hidden only when that page index is
                // below 1.
                pdfView.jumpTo(curPage - 1);

                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag blocks repeat taps while a request is in flight. It is set back to true
                // when the server answers anything but "module5 finish" or a request fails, so
                // after a successful "finish" request the button stays inert.
                if(flag) {
                    flag=false;
                    // A real id sends "finish" with the UUID stored under NEXTUUID, or "" if none
                    // was stored; UNLOCK opens the level dashboard and closes this screen without
                    // contacting the server.
                    if (!subMobId.equals("UNLOCK")) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String onId = sharedPreferences.getString("UUID", "");
                        getPdfUrlData(onId, "finish");
                    } else {
                        Intent intent = new Intent(L3SubModule5_24.this, DashboardLevelThree.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }

    @Override
    public void initToolbar () {
        // Toolbar with a logo and an up arrow; a tap on the arrow arrives in onOptionsItemSelected
        // as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews () {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);

        // Shows the header row with this sub-module's index and title.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_24));
        tvTitle.setText(getString(R.string.M5_5_24TL3));
    }


    @Override
    public void initOther () {
        // Keeps the soft keyboard hidden on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init () {
        // Runs toolbar, then views, then session and map; onCreate uses btnSubmitPdf, pdfView and
        // session right after this.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation () {
        // Always false; this screen has no input to validate.
        return false;
    }

    //result of asking user the permission for creating folder in storage
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked; a denial leaves the folders uncreated.
                FileOperation.createLevel3Folders("module 5");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper, so this screen's resources load with
        // the locale that helper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded ( boolean isLoaded ) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        // When loading fails, only the log line is written.
        if (isLoaded) {
            try{
                // The loaded file is always "module 5.24.pdf" under the module 5 folder.
                pdfFile = new File(MAACPD3_MODULE5_ENV + "/" + "module 5.24"+".pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                // The loader receives the page buttons so it can update them as pages change.
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void updateNextPrev ( int current, int totalPages ) {
        this.curPage = current;
        // current is zero-based: with 10 pages, current 9 is the last page, so submit is shown
        // only there and hidden on every other page.
        if (current == totalPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // The label is one-based, so current 0 shows as "1"; both numbers go through
        // CommonUtility.convertNumbers first.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(current + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    //Downloading the files from URL
    private void downloadFile ( String url,String title,String download ) {
        Log.e("dbsvkuydfuyvdh", " in Download File 2.21");
        // Only this existence check uses title; the download task and the loader always use the
        // fixed name "module 5.24".
        File dir = new File(MAACPD3_MODULE5_ENV + "/" + title + ".pdf");
        // Downloads when the file is missing or download is "true"; any task still running is
        // cancelled first so the new download replaces it.
        if (!dir.exists() || download.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, download, this);
            downloadPdfAsyncTask.execute(new String[]{url, "module 5.24", download, MAACPD3_MODULE5_ENV});
        } else {
            // Size in whole kilobytes: 700 bytes gives 0, so the file is treated as empty and
            // downloaded again; 2048 bytes gives 2, and the local copy is loaded.
            int ddd = Integer.parseInt(String.valueOf(dir.length() / 1024L));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE","");
            if (ddd>0){
                try{
                    pdfFile = new File(MAACPD3_MODULE5_ENV + "/" + "module 5.24"+".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                }catch (Exception ex){
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, download, this);
                downloadPdfAsyncTask.execute(new String[]{url, "module 5.24", download, MAACPD3_MODULE5_ENV});
            }


        }
    }

    @Override
    public void isCorrupted () {
        // Fetches the file again from the URL the server returned on start (or, on the UNLOCK
        // path, the saved URL), with download set to "false".
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(new String[]{subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 5.24", "false", MAACPD3_MODULE5_ENV});
    }

    //Getting url PDF from server
    private void getPdfUrlData ( String subMobId,String status) {
        try {
            // Request body: the sub-module id, an empty user option and the event name.
            HashMap<String, String> data = new HashMap<>();
            data.put("submoduleid", subMobId);
            data.put("useroption", "");
            data.put("event", status);
            MResult m = new MResult();
            m.setBody(data);
            String authKey = session.getUserDetails();
            // Sends the body with the session's user details as auth value and the progress
            // message text; the reply arrives in the callback below.
            APIService.getInstance(this).onlyVideoM5(authKey, "APP", m, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess ( JsonObject result ) {
                    try {
                        MUrlRoot urlRoot = (MUrlRoot) convertToClass(result, MUrlRoot.class);

                        if (urlRoot.isStatus()) {
                            // Only these two messages are acted on; any other message, or a false
                            // status, only lets the button be tapped again.
                            switch (urlRoot.getMessage()) {
                                case "submodule started":
                                    // Frees the submit button again once the start reply has
                                    // arrived.
                                    flag = true;
                                    SharedPreferences pref =
                                            getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editPopup = pref.edit();
                                    editPopup.putInt("L3POPUP_FLAG5_24", 1);
                                    editPopup.apply();
                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE","");
                                    Log.e("Source","Source"+src);

                                    mData = urlRoot.getData();
                                    strPdfUrl = mData.getUrl();
                                    // The file is downloaded only when NEXTSOURCE holds "module
                                    // 5.24"; otherwise the URL is only saved and nothing is
                                    // loaded.
                                    if (src.equals("module 5.24")){
                                        Log.e("In Download File","In download file");
                                        downloadFile(strPdfUrl,src,"false");
                                    }
                                    // The URL is stored for the UNLOCK path in every start reply,
                                    // even when it is empty.
                                    SharedPreferences sharedPref = getSharedPreferences("M5COMPSTATUS",Context.MODE_PRIVATE );
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("module 5.24",mData.getUrl());
                                    editor.apply();
                                    break;

                                case "module5 finish":
                                    mData = urlRoot.getData();
                                    SharedPreferences sharedPreferenceslist = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                    // Stored as a JSON array of integers; Gson returns null for an
                                    // empty string, which the check below replaces with an empty
                                    // list.
                                    String libraryListStrings = sharedPreferenceslist.getString("IDLIST","");
                                    Gson gson = new Gson();
                                    List<Integer> list = gson.fromJson(libraryListStrings, new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    //Adding completed Module id in the List
                                    list.add(1);
                                    // Example: "[3]" becomes "[3,1]"; there is no duplicate check,
                                    // so each repeat appends another 1.
                                    String jsonText = gson.toJson(list);
                                    SharedPreferences.Editor editorlist = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                    editorlist.putString("IDLIST",jsonText);
                                    editorlist.apply();
                                    SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Records 24 as the last completed sub-module of module 5.
                                    editorSource.putFloat("CURRENTMOD5",(float) 24);
                                    editorSource.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_24.this,24,"module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_24.this,"module 5.24");
                                    // Forces portrait before the reward popup appears.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("MODULEPERCENTAGE", MODE_PRIVATE); // 0 - for private mode
                                    SharedPreferences.Editor editor1 = pref2.edit();
                                    // The reply's percentage is saved as returned and also written
                                    // into the level status object under "5".
                                    editor1.putString("M5Percentage", mData.getPercentage());
                                    editor1.apply();
                                    LevelStatusObject.getInstance(L3SubModule5_24.this).getMLevelStatus("5").setPercent(mData.getPercentage());
                                    // The reward popup appears 500 ms later, posted through a
                                    // Handler on the calling thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new RewardPopups(L3SubModule5_24.this).showDialog(mData.getPercentage(), 1, getString(R.string.LevelThreeModuleFive));
                                        }
                                    }, 500);
                                    break;
                                default:
                                    // Any other success message frees the button again.
                                    flag = true;
                                    break;
                            }
                        } else {
                            flag = true;
                        }
                    } catch (Exception e) {
                        flag = true;
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_24.this,getString(R.string.msg_tryagain),Toast.LENGTH_SHORT,true).show();

                    }
                }

                @Override
                public void onFailure ( String msgFailure ) {
                    // A failed request frees the button so the user can try again.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_24.this, msgFailure );
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState ( Bundle outState ) {
        super.onSaveInstanceState(outState);

        // Always saves 0 under "FLAGPOPUP".
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The up arrow shows the back prompt and returns true, so super is not called.
            AlertDialogManager.backPressedL3(this);
            return true;
        } else if ( itemId == com.belberex.R.id.mnu_download){
            // Forces a fresh download from strUrl; the success toast appears only on the UNLOCK
            // path.
            downloadFile(strUrl,"module 5.24","true");
            if (subMobId.equals("UNLOCK")){
                Toasty.success(getApplicationContext(),getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if ( itemId == R.id.mnu_rotate) {
            // Rotation 90 switches to portrait and rotation 0 to landscape; rotations 180 and 270
            // change nothing.
            int screenRotation=getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(screenRotation));
            if (screenRotation == Surface.ROTATION_90) {
                //rotate
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (screenRotation == Surface.ROTATION_0) {
                //rotate
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        // Download and rotate both fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item is shown only when the "UNLOCK" extra was "DOWNLOAD"; the rotate item
        // is always shown.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed () {
    }

    @Override
    public void onPointerCaptureChanged ( boolean hasCapture ) {
    }

}
