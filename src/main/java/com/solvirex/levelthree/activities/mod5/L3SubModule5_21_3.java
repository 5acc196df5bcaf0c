/*
 * Shows one sub-module's PDF and reports its start and finish to the server, keeping progress in
 * SharedPreferences. onCreate reads a sub-module id: for a normal id it sends a "start" event, and
 * the start response gives the PDF URL, which is downloaded or loaded from disk and also saved;
 * for "UNLOCK" it skips the server and loads the saved URL. Paging callbacks arrive in
 * updateNextPrev, which shows the submit button on the last page. Submit sends a "finish" event,
 * and its response stores the next sub-module's source and UUID and the completion progress, then
 * opens the finish dialog. The flag field keeps more than one finish request from running at a
 * time.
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

import java.io.File;
import java.util.HashMap;

/**
 * The activity is handed to DownloadPdfAsyncTask and PdfFileLoader as the listener for their
 * interfaces: isFileLoaded, isCorrupted and updateNextPrev are the entry points they can call
 * back.
 */
public class L3SubModule5_21_3 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * The running download, if any; downloadFile cancels it before starting a new one in its
     * missing-file or forced branch.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Filled from SubModuleUUID in onCreate; the value "UNLOCK" switches the screen to review
     * mode: no server calls, and submit returns to the dashboard.
     */
    private String subMobId = "";
    /**
     * Value of the "UNLOCK" intent extra in review mode; only "DOWNLOAD" keeps the download menu
     * item visible.
     */
    private String download = "";
    /**
     * URL saved under "module 5.21.3" by an earlier start response; set only in review mode, used
     * by the download menu and as the fallback in isCorrupted.
     */
    private String strUrl = "";
    /**
     * True while a finish request may be sent; submit clears it, and a start response, a false
     * status, an exception or a failure sets it back.
     */
    private boolean flag = true;
    //layouts
    private ImageButton btnNext, btnPrev;
    /**
     * Visible only while the last page is shown; in review mode its label becomes the dashboard
     * text.
     */
    private Button btnSubmitPdf;
    private TextView tvPageNum, tvIndex, tvTitle, tvPageNumTotal;

    //variables
    private int curPage;

    //other classes
    private PdfFileLoader fileOperation;

    /**
     * Supplies the user-details string sent with every request in getPdfUrlData.
     */
    private SessionManager session;

    private PDFView pdfView;
    private File pdfFile;
    /**
     * src holds the NEXTSOURCE "SOURCE" value; strPdfUrl holds the URL from the latest start
     * response.
     */
    private String src, strPdfUrl;

    private HashMap<String, String> mapPdfUrl;
    /**
     * Data part of the latest start or finish response.
     */
    private MUrlData mData;
    private LinearLayout llHead;
    private String strConvertedNum;
    private String strCnvertdNum;

    /**
     * Fullscreen and no-title are requested before setContentView, as Android needs window
     * features set before content is added. init runs next, because both branches below use
     * btnSubmitPdf.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        init();

        //check permission
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel3Folders("module 5");

        try {
            // Any exception from here on is only printed, and the click listeners below are still
            // attached.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            if (!subMobId.equals("UNLOCK")) {
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE)
                        .getInt("L3POPUP_FLAG5_21_3", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_21_3.this,
                            getString(R.string.msgSuchana), getString(R.string.after5_21_2),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                // Without a connection only a dialog is shown; no start event is sent and no PDF
                // is loaded.
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");
                    if (getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("L3TRACK5_21_3", true)) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);

                    }
                    SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    preferences.putBoolean("L3TRACK5_21_3", false);
                    preferences.apply();
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_21_3.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    // In review mode the intent extra decides whether onCreateOptionsMenu shows
                    // the download item.
                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);
                    if (bundle != null) {
                        download = bundle.getString("UNLOCK", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                strUrl = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.21.3", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // With "false", an existing file of at least 1 KB is shown from disk and no
                // download starts.
                downloadFile(strUrl, "module 5.21.3", "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // curPage holds the page last reported through updateNextPrev; the visibility
                // checks below read that value.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                pdfView.jumpTo(curPage - 1);
                // Prev hides itself only when curPage is below 1; otherwise the click just jumps
                // back one page.
                if (!(curPage < 1))
                    return;
                btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Outside review mode the finish event uses the UUID saved in NEXTUUID. A double
                // tap sends one request: the first tap clears flag, and the second does nothing
                // until a response sets it again.
                if (!subMobId.equals("UNLOCK")) {
                    SharedPreferences sharedPreferencesuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String SubmobUUID = sharedPreferencesuuid.getString("UUID", "");
                    if (flag) {
                        flag = false;
                        getPdfUrlData(SubmobUUID, "finish");
                    }
                } else {
                    // finish() takes this screen off the back stack, so back from the dashboard
                    // does not return here.
                    startActivity(new Intent(L3SubModule5_21_3.this, DashboardLevelThree.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wraps the base context so that resources resolve in the locale chosen through
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Toolbar with logo and an up arrow but no title; the up arrow arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    @Override
    public void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The header row is always shown here, with the fixed index and title strings of this
        // sub-module.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_21));
        tvTitle.setText(getString(R.string.M5_5_21TL3));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Session Manager
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * Always false; this screen has no input to check.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Order matters: views must be bound before initOther and before onCreate uses them.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Only the first grant result is checked; on a grant the module folders are created, just
        // as onCreate does when permission is already held.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 5");
            }
        }
    }

    /**
     * Called with the download result; on true the PDF is loaded from its fixed path into pdfView,
     * on false it is only logged.
     */
    @Override
    public void isFileLoaded(final boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.21.3.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * page is zero-based. With pageCount 5 and page 4, submit becomes visible and the labels show
     * 5 and 5 after CommonUtility.convertNumbers.
     */
    @Override
    public void updateNextPrev(final int page, final int pageCount) {

        curPage = page;
        if (page == pageCount - 1)
            btnSubmitPdf.setVisibility(View.VISIBLE);
        else
            btnSubmitPdf.setVisibility(View.GONE);
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(page + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Chooses between download and local load. A missing file or menuflag "true" downloads; an
     * existing file under 1 KB downloads again; anything larger is loaded. Example: 800 bytes
     * gives 800 / 1024 = 0 and a download, 2048 bytes gives 2 and a local load.
     */
    private void downloadFile(final String url, final String module, final String menuflag) {
        Log.e("dbsvkuydfuyvdh", " in Download File 2.21");
        // The existence check uses the module argument, but the download name and the loaded path
        // are fixed to "module 5.21.3".
        File file = new File(Constants.MAACPD3_MODULE5_ENV + "/" + module + ".pdf");
        if (!file.exists() || menuflag.equals("true")) {

            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, menuflag, this);
            // Arguments in order: source URL, file name, refresh flag, target folder.
            downloadPdfAsyncTask.execute(url, "module 5.21.3", menuflag, Constants.MAACPD3_MODULE5_ENV);

        } else {
            // Integer division, so the size is whole kilobytes rounded down.
            String strConvertedFileSize = String.valueOf(file.length() / 1024);
            int intConvertedFileSize = Integer.parseInt(strConvertedFileSize);
            SharedPreferences sharedSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedSource.getString("SOURCE", "");
            if (!(intConvertedFileSize > 0)) {

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, menuflag, this);
                downloadPdfAsyncTask.execute(url, "module 5.21.3", menuflag, Constants.MAACPD3_MODULE5_ENV);

            } else {
                try {
                    // Any exception from the load is swallowed, leaving the view empty.
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.21.3.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Sends one event ("start" or "finish") for a sub-module id with an empty useroption, along
     * with the session details and "APP", while a progress message shows; the response is handled
     * in the callbacks below.
     */
    private void getPdfUrlData(final String strSubmodId, final String strEvent) {
        try {
            final HashMap<String, String> mapBody = new HashMap<>();
            mapBody.put("submoduleid", strSubmodId);
            mapBody.put("useroption", "");
            mapBody.put("event", strEvent);

            MResult mResult = new MResult();
            mResult.setBody(mapBody);

            final String strSession = session.getUserDetails();

            APIService.getInstance(L3SubModule5_21_3.this)
                    .onlyVideoM5(strSession, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            try {

                                // A response that cannot be mapped to MUrlRoot throws into the
                                // catch below, which resets flag and shows a try-again toast.
                                final MUrlRoot mRoot = (MUrlRoot) convertToClass(result, MUrlRoot.class);

                                if (mRoot.isStatus()) {

                                    // A message other than these two is ignored without
                                    // feedback; a false status only sets flag back to true.
                                    switch (mRoot.getMessage()) {
                                        case "submodule started":

                                            // Start responses also set flag back, so submit stays
                                            // usable after a restart of the screen.
                                            flag = true;

                                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                            // Marks the instruction popup as seen, so onCreate
                                            // skips it next time.
                                            editor1.putInt("L3POPUP_FLAG5_21_3", 1);
                                            editor1.apply();

                                            SharedPreferences sharedSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            src = sharedSource.getString("SOURCE", "");
                                            Log.e("Source", "Source" + src);
                                            mData = mRoot.getData();

                                            strPdfUrl = mData.getUrl();

                                            // The file is fetched only when the stored next source
                                            // names this sub-module; otherwise this response loads
                                            // nothing.
                                            if (src.equals("module 5.21.3")) {
                                                Log.e("In Download File", "In download file");
                                                downloadFile(strPdfUrl, src, "false");
                                            }

                                            SharedPreferences MSM21_3Status = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor M5SM21_3StatusEditor = MSM21_3Status.edit();
                                            M5SM21_3StatusEditor.putString("module 5.21.3", mData.getUrl());
                                            M5SM21_3StatusEditor.apply();

                                            break;
                                        case "submodule finish":

                                            mData = mRoot.getData();
                                            SharedPreferences sharedSource1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor preferences1 = sharedSource1.edit();
                                            // Moves the next source on to 5.22, so that
                                            // sub-module's screen will download its file on its
                                            // own start response.
                                            preferences1.putString("SOURCE", "module 5.22");
                                            preferences1.apply();
                                            SharedPreferences sharedPreferencesuuid1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor preferences31 = sharedPreferencesuuid1.edit();
                                            // Replaces the UUID just used by submit with the one
                                            // for the next sub-module.
                                            preferences31.putString("UUID", mData.getNextuuid());
                                            preferences31.apply();

                                            SharedPreferences sharedcurrentmod1 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor preferences11 = sharedcurrentmod1.edit();
                                            // Stores 21 as the current progress in module 5.
                                            preferences11.putFloat("CURRENTMOD5", 21f);
                                            preferences11.apply();

                                            // The parent URL and the saved 5.21.1 URL are joined
                                            // into one JSON object. With "a" saved for 5.21.1 and
                                            // parent "b", the value stored holds "5.21.1":"a" and
                                            // "5.21.3":"b".
                                            String strCurrentUrl = mData.getParenturl();
                                            SharedPreferences M5SM21_1statusshared = getApplicationContext().getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            String strPreviousUrl = M5SM21_1statusshared.getString("module 5.21.1", "");

                                            HashMap<String, String> mapFinalUrl = new HashMap<>();
                                            mapFinalUrl.put("5.21.1", strPreviousUrl);
                                            mapFinalUrl.put("5.21.3", strCurrentUrl);

                                            Gson gsonUrl = new Gson();
                                            String strFinalUrl = gsonUrl.toJson(mapFinalUrl);

                                            Log.e("URL", "URL" + strFinalUrl);

                                            // The combined value is written only when the parent
                                            // URL is non-empty; an empty one leaves any earlier
                                            // "module 5.21" entry in place.
                                            if (!strCurrentUrl.equals("")) {
                                                SharedPreferences M5SM21StatusShared = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor M5SM21StatusSharedEditor = M5SM21StatusShared.edit();
                                                M5SM21StatusSharedEditor.putString("module 5.21", strFinalUrl);
                                                M5SM21StatusSharedEditor.apply();
                                            }
                                            // Completion is recorded through both
                                            // SharedPrefSingleton classes, for sub-module 21 of
                                            // "module 5" and for the sub-module names shown.
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_21_3.this, 21, "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule5_21_3.this, "module 5.21.3");

                                            // Forces portrait before the finish dialog opens.
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                            com.welrevia.common.utilities.SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_21_3.this, 21, "module 5");
                                            com.welrevia.common.utilities.SharedPrefSingleton.getCompleteModuleList(L3SubModule5_21_3.this, "module 5.21");

                                            // The next sub-module's name sits in HTML bold tags
                                            // between the two message parts; the dialog leads to
                                            // L3SubModule5_22_1.
                                            String strMsg = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_5_22) + " " + getString(R.string.M5_5_22TL3) + " ' </b>" + getString(R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule5_21_3.this, strMsg, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_22_1.class, false);
                                            break;
                                    }

                                } else {
                                    // A false status resets flag but gives no feedback.
                                    flag = true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                flag = true;
                                Toasty.error(L3SubModule5_21_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onFailure(final String msg) {
                            // Resetting flag lets the user tap submit again; the message goes to
                            // the shared response handler.
                            flag = true;
                            ResponseConstants.handleCommonResponces(L3SubModule5_21_3.this, msg);
                        }

                    });
        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed, and flag stays as
            // it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    /**
     * Hardware back does nothing; the screen is left through the toolbar up arrow (backPressedL3)
     * or through submit.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Up opens the level-three back dialog. Download forces a fresh download of strUrl. Rotate
     * switches portrait to landscape from rotation 0 and back from rotation 90, and does nothing
     * at 180 or 270.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        } else if (id == com.belberex.R.id.mnu_download) {
            // "true" downloads even when the file already exists; the success toast is shown in
            // review mode only and right away, before the download finishes.
            downloadFile(strUrl, "module 5.21.3", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }

        } else if (id == R.id.mnu_rotate) {
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotation));

            if (rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (rotation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The download item stays visible only when the intent extra was "DOWNLOAD"; the rotate item
     * is always shown.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh", "kecwej===== " + download);
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void isCorrupted() {
        // A corrupted file is downloaded again from the URL given by the last start response, or
        // the stored URL when no start response arrived.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl != null ? strPdfUrl : strUrl, "module 5.21.3", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {

    }
}
