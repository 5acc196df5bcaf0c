/*
 * Shows one PDF lesson in a full-screen viewer with page buttons and a submit button, following
 * one of two paths chosen in onCreate by the submodule ID. On the normal path it posts a "start"
 * event, and the reply's URL is saved under M5COMPSTATUS and downloaded when NEXTSOURCE names this
 * lesson. Submit then posts "finish", and the reply stores the next UUID and source and opens
 * L3SubModule5_17_2. On the "UNLOCK" path it loads the saved URL directly and submit returns to
 * the dashboard. The download task and PDF loader receive this activity and report back through
 * isFileLoaded, isCorrupted and updateNextPrev, which set the file and page state.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.solvirex.application.Constants;
import com.solvirex.common.utility.FileOperation;
import com.solvirex.common.utility.MitraDialogsL3;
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
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

public class L3SubModule5_17_1 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private SessionManager session;
    private Button btnSubmitPdf;
    private LinearLayout llHead;
    private TextView tvIndex, tvTitle, tvPageNum, tvPageNumTotal;
    private ImageButton btnPrev, btnNext;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private HashMap<String, String> mapPdfUrl;
    /**
     * Zero-based index of the page last reported to updateNextPrev; the next and previous buttons
     * jump relative to it.
     */
    private int curPage;
    private MUrlData mData;
    private File pdfFile;
    /**
     * Holds the value "UNLOCK" when the lesson is opened from the unlock flow, and the choice
     * between the two paths in onCreate, the submit button and isCorrupted all test for that
     * value.
     */
    private String strPdfUrl, subMobId = "";
    private String strCnvertdNum, strConvertedNum, src;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Filled from the intent's "UNLOCK" extra on the unlock path only; the download menu item is
     * shown only when it equals "DOWNLOAD".
     */
    private String download = "";
    /**
     * URL saved under M5COMPSTATUS by an earlier start reply; it is read only on the unlock path
     * and stays empty on the normal path.
     */
    private String strUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views must be bound here before the unlock path below sets the submit button's text.
        init();

        // Folders are created now only if permissions are already granted; otherwise
        // onRequestPermissionsResult creates them after the user answers.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel3Folders("module 5");
        }

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences getPrefsIfAgain = this.getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The flag stays 0 until a "submodule started" reply writes 1, so the instruction
                // popup repeats on each visit until the server confirms the start.
                int toCompareAgain = getPrefsIfAgain.getInt("L3POPUP_FLAG5_17_1", 0);  // 0 is the default value.
                //condition to check popup flag value for display instruction popup
                if (toCompareAgain != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforePPTTL3_1_9), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected()) {
                    // The reply arrives asynchronously in getPdfUrlData, which saves the URL and
                    // may start the download.
                    getPdfUrlData(subMobId, "start");
                    SharedPreferences getPrefs = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The Firebase source event fires only on the first online visit, because the
                    // flag is written as false right after, whatever it was.
                    boolean toCompare = getPrefs.getBoolean("L3TRACK5_17_1", true);
                    if (toCompare) {
                        FireBaseCustomEvents fCEvent = new FireBaseCustomEvents();
                        fCEvent.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK5_17_1", false);
                    editor.apply();

                } else {

                    // While offline no start request is sent, so nothing loads the PDF on this
                    // path.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                try {
                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);

                    if (bundle != null) {
                        download = bundle.getString("UNLOCK");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Empty string when no start reply has saved a URL for this lesson yet.
                strUrl = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).getString("module 5.17.1", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // With overwrite "false", an existing non-empty file is shown without downloading
                // again.
                downloadFile(strUrl, "module 5.17.1", "false");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility checks below read curPage, which changes only when updateNextPrev
                // runs.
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
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish event sends the UUID stored under NEXTUUID, not subMobId; it is an
                // empty string if nothing has been stored yet.
                if (!subMobId.equals("UNLOCK")) {
                    String test = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                    getPdfUrlData(test, "finish");
                } else {
                    startActivity(new Intent(L3SubModule5_17_1.this, DashboardLevelThree.class));
                    finish();
                }
            }
        });
    }

    /**
     * Toolbar Init Block
     */
    @Override
    public void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolevelthree);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        // The header is shown with fixed index and title strings for this lesson.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_17));
        tvTitle.setText(getString(R.string.M5_5_17TL3));
    }

    @Override
    public void initOther() {
        //Hide the keyboard when activity starts
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first grant result is checked, so folder creation depends on the first
            // permission in the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 5");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is swapped for the one LocaleHelper.onAttach returns before any
        // resources are resolved.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean created) {
        Log.e("File Loaded Perfect", " : " + created);

        // When the file was not created nothing is loaded and the viewer stays empty.
        if (created) {

            try {
                // The fixed path matches what was downloaded, because every call of downloadFile
                // in this class passes the name "module 5.17.1".
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.17.1.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pagNo, int totlpage) {
        this.curPage = pagNo;
        // Submit appears only on the last page: with 10 pages, pagNo 9 shows it and pages 0 to 8
        // hide it.
        if (pagNo == totlpage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // The zero-based page gets 1 added for display, so pagNo 0 shows as page 1, and both
        // numbers pass through CommonUtility.convertNumbers first.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pagNo + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totlpage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    private void downloadFile(String url, String strName, String strOverWrite) {

        Log.e("dbsvkuydfuyvdh", " in Download File 5.17");
        File fileDownload = new File(Constants.MAACPD3_MODULE5_ENV + "/" + strName + ".pdf");
        // A download runs when the file is missing or overwrite is "true"; any earlier task is
        // cancelled first, so at most one task started here keeps running.
        if (!fileDownload.exists() || strOverWrite.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, strOverWrite, this);
            // The name argument is fixed rather than strName, so the file always lands at the path
            // isFileLoaded opens.
            downloadPdfAsyncTask.execute(url, "module 5.17.1", strOverWrite, Constants.MAACPD3_MODULE5_ENV);
        } else {

            // The size is truncated to whole KiB, so a file under 1024 bytes (for example 700
            // bytes) counts as 0 and is downloaded again.
            int size = Integer.parseInt(String.valueOf(fileDownload.length() / 1024));
            SharedPreferences getPrefsIfAgainAgain = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = getPrefsIfAgainAgain.getString("SOURCE", "");


            //CHECKING SIZE OF PDF FILE
            if (size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.17.1.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }

            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, strOverWrite, this);
                downloadPdfAsyncTask.execute(url, "module 5.17.1", strOverWrite, Constants.MAACPD3_MODULE5_ENV);
            }
        }
    }

    private void getPdfUrlData(String strMId, String strEvet) {
        try {
            // Request body with the submodule ID, an empty user option, and the event ("start" or
            // "finish") that picks which reply message comes back.
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", strMId);
            map.put("useroption", "");
            map.put("event", strEvet);
            MResult result = new MResult();
            result.setBody(map);
            // The API key is whatever the session stores as user details.
            String api_key = session.getUserDetails();
            APIService.getInstance(this).onlyVideoM5(api_key, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    try {

                        MUrlRoot mUrlRoot = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        // A reply with status false is ignored silently, and the message text
                        // picks the branch; an unknown message does nothing.
                        if (mUrlRoot.isStatus()) {

                            switch (mUrlRoot.getMessage()) {
                                case "submodule started":
                                    SharedPreferences.Editor popupflag = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Writing 1 stops the instruction popup in onCreate from
                                    // showing again.
                                    popupflag.putInt("L3POPUP_FLAG5_17_1", 1);
                                    popupflag.apply();
                                    SharedPreferences getPrefsIfAgainAgain = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = getPrefsIfAgainAgain.getString("SOURCE", "");
                                    Log.e("Source", "Source" + src);
                                    mData = mUrlRoot.getData();
                                    strPdfUrl = mData.getUrl();

                                    // The download starts only when NEXTSOURCE names this lesson,
                                    // but the URL below is saved in every case so the unlock path
                                    // can use it later.
                                    if (src.equals("module 5.17.1")) {
                                        Log.e("In Download File", "In download file");
                                        downloadFile(strPdfUrl, src, "false");
                                    }
                                    // An empty URL is not saved, so any URL saved earlier is kept.
                                    if (!mData.getUrl().equals("")) {

                                        SharedPreferences.Editor editorSave = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                        editorSave.putString("module 5.17.1", mData.getUrl());
                                        editorSave.apply();
                                    }

                                    break;
                                case "submodule finish next uuid is":
                                    mData = mUrlRoot.getData();
                                    mUrlRoot.getData().getNextuuid();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // Stores the next submodule's UUID, which replaces the one the
                                    // submit button sent.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    // Points NEXTSOURCE at the next lesson, so that lesson's own
                                    // source check matches when it starts.
                                    editorSource.putString("SOURCE", "module 5.17.2");
                                    editorSource.apply();
                                    // Forces portrait before opening the next lesson, undoing any
                                    // landscape set by the rotate menu item.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    Intent intent = new Intent(L3SubModule5_17_1.this, L3SubModule5_17_2.class);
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
                        // Any exception while handling the reply, such as a missing data object,
                        // shows a try-again toast instead of crashing.
                        Toasty.error(L3SubModule5_17_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Failure messages are handed to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_17_1.this, msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    /**
     * The hardware back key does nothing; the activity is left through the toolbar home button,
     * which calls AlertDialogManager.backPressedL3, or through submit.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        if (itemId == com.belberex.R.id.mnu_download) {
            // Overwrite "true" forces a fresh download of strUrl even if the file exists; the item
            // is visible only on the unlock path, where strUrl has been read.
            downloadFile(strUrl, "module 5.17.1", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if (itemId == R.id.mnu_rotate) {
            // Rotation switches only from 0 to landscape and from 90 to portrait; at 180 or 270
            // degrees nothing changes.
            int getDisplayAngle = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(getDisplayAngle));
            if (getDisplayAngle == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getDisplayAngle == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // The download and rotate items also fall through to the superclass after being handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item is hidden unless the intent carried "DOWNLOAD", which is read only on
        // the unlock path.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void isCorrupted() {
        // The new task replaces the field without cancelling any task it held before.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        // Re-downloads from the URL given by the last start response (on the UNLOCK path, the saved
        // URL), without overwrite.
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 5.17.1", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    /**
     * No pointer capture handling is needed; the override is empty.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
