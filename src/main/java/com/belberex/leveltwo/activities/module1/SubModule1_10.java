/*
 * Runs the three PDF parts of submodule 1.10, with the server deciding when each part starts and
 * ends. onCreate picks a submodule id (intent extra, else the stored NEXTUUID) and sends a "start"
 * event through getPdfUrlData. The "submodule started" reply supplies a URL, and downloadFile
 * either opens the stored copy or starts a DownloadPdfAsyncTask that reports back through
 * isFileLoaded. Page changes arrive in updateNextPrev, which reveals submit on the last page, and
 * submit sends a "finish" event. The SharedPreferences values NEXTSOURCE/SOURCE and NEXTUUID/UUID
 * form the shared progress cursor: finish replies advance them, then fire the next part's start
 * request and download.
 */
package com.belberex.leveltwo.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.base.BaseActivityWithPermissions;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module1;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/***
 * Shows the pdf files of submodule 1.10 (1.10.1 to 1.10.3).
 * Each file is loaded from the sd card if it is already there, otherwise it is downloaded from the server first.
 * Submitting on the last page marks the current part as finished and moves on to the next one.
 */

public class SubModule1_10 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Viewer the loaded PDF is drawn into; the next and prev listeners move it with jumpTo.
     */
    private PDFView pdfView;
    private LoadingProgressBar dialogs;
    /**
     * File most recently handed to PdfFileLoader, rebuilt from the part key each time a part is
     * opened.
     */
    private File pdfFile;
    private TextView tvPageNum, tvPageNumTotal;
    private ImageButton btnPrev, btnNext;
    private Button btnSubmitPdf;
    private LinearLayout llRefresh;
    /**
     * Replaced by a new loader on every load, bound to pdfView and this activity.
     */
    private PdfFileLoader fileOperation;
    private AlertDialog alert;
    /**
     * Latest download task; downloadFile checks whether it is still RUNNING before starting
     * another one.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * src is the part key, such as "module 1.10.2", that isFileLoaded and isCorrupted use to pick
     * the file; src1 holds the SOURCE value read when the file is missing from disk.
     */
    private String src, src1;
    /**
     * strPdfUrl is the URL from the latest server reply and the one isCorrupted downloads again;
     * the two converted-number strings hold the page labels set in updateNextPrev.
     */
    private String strConvertedNum, strCnvertdNum, strPdfUrl,pdfName;
    private int totalPageCnt;
    private SessionManager session;
    /**
     * Zero-based page index last reported to updateNextPrev; the next and prev listeners step from
     * it.
     */
    private int curPage;
    /**
     * Maps a part number ("2" or "3") to a URL; it is saved whole into shared preferences after
     * those finish replies.
     */
    private HashMap<String, String> mapPdfUrl;
    private Integer pageNumber = 0;
    private RelativeLayout rlMainLayout;
    /**
     * Data of the latest successful reply; the finish branches read the next uuid and URL from it.
     */
    private MImageVideoUrlData mData;
    /**
     * Submodule id for the first start event; the value "UNLOCK" means no start request is sent on
     * entry.
     */
    private String subMobId = "";
    private String optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below are attached and before getPdfUrlData, because it
        // assigns the buttons and creates the session that supplies the request token.
        init();

        // Folders are made here only when permission is already held; otherwise
        // onRequestPermissionsResult makes them once the user grants it.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 1");  //create dirs
        }
        SharedPreferences homePopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        // A missing key reads as 0, so the instruction popup shows on the first visit and keeps
        // showing until a finish reply stores 1.
        boolean flag = homePopup.getInt("L2POPUP_FLAG1_10", 0) == 1;
        if (!flag) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.M1_1_10I));
        }

        try {
            Bundle bundle = getIntent().getExtras();
            // The intent extra wins; if it is absent, or there are no extras, the id stored by the
            // last finish reply is used, and an empty string if none was stored.
            if (bundle != null) {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            } else {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            // Without a connection only a dialog is shown and nothing loads; the start request is
            // not retried later from this method.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one page forward from the page index that updateNextPrev last stored.
                pdfView.jumpTo(curPage + 1);  //Jumps to next page

                if (curPage >= 1) {  //for next page enable prev button
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {  //if next pressed on last page then next button is disabled
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);  //Jumps to previous page

                if (curPage < 1) {  //if pdf shown til first page then prev button is disabled
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads NEXTUUID at click time instead of using subMobId, so each submit finishes
                // whichever part the most recent reply stored as current.
                String updateUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                getPdfUrlData(updateUUID, "finish");
            }
        });


    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0); //logo
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the title and
        // up-button settings have to follow this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);  //tittle remove from toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //backbutton in toolbar
    }

    @Override
    public void initViews() {
        // Looks up the views that the listeners and loader callbacks use later; onCreate attaches
        // its click listeners only after this has run.
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  //disable automatic keyboard opening in EditText
        new AlertDialogManager();
        // The session provides the token sent with every getPdfUrlData request.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Order matters only in that the views and session must exist before onCreate continues.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * onRequestPermissionsResult method call after permission is granted or denied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; on a grant the same module 1 folders are created
        // as in onCreate.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 1");  //create dirs
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; regaining it takes no action here, and any
        // exception from showing the dialog is dropped.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        // Receives the download result; on success the file is rebuilt from src, so src must name
        // the new part before the download starts, as the finish branches do. On false nothing is
        // opened.
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                // For src "module 1.10.2" this gives the folder path plus "/module 1.10.2.pdf",
                // the same name that downloadFile checks on disk.
                pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + src + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pageNo, int totalPages) {
        curPage = pageNo;
        if (pageNo == totalPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Labels are one-based, so pageNo 0 shows as 1 of 12; both numbers pass through
        // CommonUtility.convertNumbers before display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNo + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * type names the file looked for on disk, while the SOURCE preference, read again here,
     * decides which part is downloaded or opened.
     */
    private void downloadFile(String strurl, String type) {
        /**
         * At first check pdf file is available on sd card or not, if not available it is downloaded
         * if available and not empty the pdfFile is loaded and sent to LoadFile function
         */
        Log.e("dbsvkuydfuyvdh", " in Download File 1.10");
        // A download still running (begun beside the next part's "start" request) already fetches
        // this file; a second one would write the same file at the same time.
        if (downloadPdfAsyncTask != null && downloadPdfAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // With type "module 1.10.1" this checks the module folder for "module 1.10.1.pdf".
        File file = new File(Constants.MAACPD2_MODULE1_ENV + "/" + type + ".pdf");
        if (!file.exists()) {
            // A SOURCE value outside the three parts matches no case, so nothing is downloaded and
            // nothing opens.
            src1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            switch (src1) {
                case "module 1.10.1":
                    pdfName= "module 1.10.1.pdf";
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                    downloadPdfAsyncTask.execute(strurl, "module 1.10.1", "false",Constants.MAACPD2_MODULE1_ENV);
                    break;
                case "module 1.10.2":
                    pdfName= "module 1.10.2.pdf";
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                    downloadPdfAsyncTask.execute(strurl, "module 1.10.2", "false",Constants.MAACPD2_MODULE1_ENV);
                    break;
                case "module 1.10.3":
                    pdfName= "module 1.10.3.pdf";
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                    downloadPdfAsyncTask.execute(strurl, "module 1.10.3", "false",Constants.MAACPD2_MODULE1_ENV);
                    break;
            }
        } else {
            // src is refreshed from SOURCE, so the part that is opened and any later isCorrupted
            // retry follow the stored progress.
            src = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            // Size is counted in whole kilobytes: a 900-byte file gives 0 and is fetched again, a
            // 5000-byte file gives 4 and is opened.
            long size = file.length() / 1024;
            int lsizeout = Integer.parseInt(String.valueOf(size));
            if (lsizeout > 0) {
                //fetch file from  sdcard if already exist
                try {
                    // An unknown SOURCE matches no case and leaves pdfFile as it was before this
                    // call.
                    switch (src) {
                        case "module 1.10.1":
                            pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/module 1.10.1.pdf");
                            break;
                        case "module 1.10.2":
                            pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/module 1.10.2.pdf");
                            break;
                        case "module 1.10.3":
                            pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/module 1.10.3.pdf");
                            break;
                    }
                    // A fresh loader is built for each load and gets the prev and next buttons
                    // along with the file.
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                // A file under 1 KB counts as incomplete and is downloaded again under the same
                // part name.
                switch (src) {
                    case "module 1.10.1":
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                        downloadPdfAsyncTask.execute(strurl, "module 1.10.1", "false",Constants.MAACPD2_MODULE1_ENV);
                        break;
                    case "module 1.10.2":
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                        downloadPdfAsyncTask.execute(strurl, "module 1.10.2", "false",Constants.MAACPD2_MODULE1_ENV);
                        break;
                    case "module 1.10.3":
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                        downloadPdfAsyncTask.execute(strurl, "module 1.10.3", "false",Constants.MAACPD2_MODULE1_ENV);
                        break;
                }
            }
        }
    }

    /**
     * This function responsible for to get the url of the pdf file for the current sub module.
     * And based on the source call the pdf file to downloaded and find for the next source
     * @param subModID
     * @param updateNext
     */
    private void getPdfUrlData(String subModID, String updateNext) {
        // The body wraps the submodule id and the event ("start" or "finish") in MResult, and it
        // is sent with the session token and "APP".
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            MResult mResult = new MResult();
            mBodyRequest.setSubmoduleid(subModID);
            mBodyRequest.setEvent(updateNext);
            mResult.setBody(mBodyRequest);
            // The progress bar shown here is dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            String strToken = session.getUserDetails();
            final LoadingProgressBar finalLoadingProgressBar = loadingProgressBar;
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1 api = RetroFitClient.getClientLevel2().create(Module1.class);
            Call<MImageVideoUrlRoot> mImageUrlRoot = api.getImageVideoUrl(strToken, "APP", mResult);
            // enqueue runs the call in the background and Retrofit on Android delivers these
            // callbacks on the main thread, so the code below can touch views and preferences
            // directly.
            mImageUrlRoot.enqueue(new Callback<MImageVideoUrlRoot>() {

                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    finalLoadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false, or with a message that matches no case,
                            // falls through with no action.
                            if (response.body().isStatus()) {
                                // The server's message text picks the branch, so these strings
                                // must match it exactly; a null message throws and ends in the
                                // retry toast.
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        SharedPreferences prefSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        // The part to load comes from the stored SOURCE, not from
                                        // the reply.
                                        src = prefSource.getString("SOURCE", "");

                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                        // The flag defaults to true and is cleared right after, so
                                        // the tracking event is sent only once.
                                        boolean flag = pref.getBoolean("L2TRACK1_10", true);
                                        if (flag) {
                                            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                            fireBaseCustomEvents.generateModuleSourceEvent(SubModule1_10.this);
                                        }
                                        SharedPreferences.Editor editorTrackSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                        editorTrackSource.putBoolean("L2TRACK1_10", false);
                                        editorTrackSource.apply();

                                        mData = response.body().getData();
                                        strPdfUrl = mData.getUrl();

                                        // Only the three 1.10 parts are downloaded here; any other
                                        // SOURCE value skips loading.
                                        if (src.equals("module 1.10.1") || src.equals("module 1.10.2") || src.equals("module 1.10.3")) {
                                            downloadFile(strPdfUrl, src);
                                        }
                                        break;
                                    // Finish of 1.10.1 or 1.10.2 moves SOURCE to the next part and
                                    // stores the reply's next uuid. It then sends that part's
                                    // start and loads its file from the URL in this same reply.
                                    case "submodule finish next uuid is":
                                        SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorNext.putString("UUID", mData.getNextuuid());
                                        editorNext.apply();
                                        SharedPreferences.Editor editorInit = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        // From the first finish on, the instruction popup no
                                        // longer shows when the screen opens.
                                        editorInit.putInt("L2POPUP_FLAG1_10", 1);
                                        editorInit.apply();
                                        String SOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                        switch (SOURCE) {
                                            case "module 1.10.1":
                                                SharedPreferences.Editor mainEditor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                mainEditor1.putString("SOURCE", "module 1.10.2");  //NEXT SOURCE
                                                mainEditor1.apply();
                                                mData = response.body().getData();
                                                editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorNext.putString("UUID", mData.getNextuuid());
                                                editorNext.apply();
                                                strPdfUrl = mData.getUrl(); //1.10.2 URL

                                                String src1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                // apply updates the in-memory preferences at once,
                                                // so this read already sees the value written just
                                                // above.
                                                if (src1.equals("module 1.10.2")) {
                                                    String NEXTUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                                    // The "start" request for the next part and its
                                                    // download begin together, so the download never
                                                    // waits on the server reply; isFileLoaded opens
                                                    // the file under src.
                                                    getPdfUrlData(NEXTUUID, "start");
                                                    // src must be set before the download so that
                                                    // isFileLoaded and isCorrupted work on the new part.
                                                    src = src1;
                                                    // If the previous part's download is still running,
                                                    // downloadFile returns without starting this one.
                                                    downloadFile(strPdfUrl,src1);
                                                }
                                                break;

                                            case "module 1.10.2":
                                                mainEditor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                mainEditor1.putString("SOURCE", "module 1.10.3");  //NEXT SOURCE
                                                mainEditor1.apply();
                                                mData = response.body().getData();
                                                editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorNext.putString("UUID", mData.getNextuuid());
                                                editorNext.apply();
                                                strPdfUrl = mData.getUrl(); //1.10.3 URL
                                                // Key "2" holds the URL that arrived with the 1.10.2
                                                // finish reply; the whole map is written again each
                                                // time.
                                                mapPdfUrl.put("2", strPdfUrl);
                                                SharedPrefSingleton.setHashmapInShared(SubModule1_10.this, mapPdfUrl);

                                                String src3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                if (src3.equals("module 1.10.3")) {
                                                    String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                                    getPdfUrlData(nextUuid, "start");
                                                    src = src3;
                                                    downloadFile(strPdfUrl,src3);
                                                }
                                                break;

                                            case "module 1.10.3":
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                // After 1.10.3 the stored cursor moves on to module
                                                // 1.11.
                                                editor.putString("SOURCE", "module 1.11");
                                                editor.apply();
                                                mData = response.body().getData();
                                                editorNext = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                                editorNext.putString("UUID", mData.getNextuuid());
                                                editorNext.apply();
                                                strPdfUrl = mData.getUrl(); //1.11 URL
                                                mapPdfUrl.put("3", strPdfUrl);
                                                SharedPrefSingleton.setHashmapInShared(SubModule1_10.this, mapPdfUrl);
                                                String src2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                                if (src2.equals("module 1.10.3")) {
                                                    String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                                                    getPdfUrlData(nextUuid, "start");
                                                    downloadFile(strPdfUrl,src2);
                                                }
                                                break;
                                        }
                                        break;

                                    // Final finish: stores "module 1.11.1" as the next SOURCE and
                                    // the next uuid. Keeps the parent URL if it is non-empty,
                                    // marks submodule 10 of module 1 complete, then opens the
                                    // dialog leading to SubModule1_11.
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorSource.putString("SOURCE", "module 1.11.1");
                                        editorSource.apply();

                                        SharedPreferences.Editor editorNxtUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorNxtUuid.putString("UUID", mData.getNextuuid());
                                        editorNxtUuid.apply();

                                        String parentUrl = mData.getParenturl();
                                        // A null parent URL throws here, so the retry toast shows
                                        // in place of the finish dialog.
                                        if (!parentUrl.equals("")) {
                                            SharedPreferences.Editor myPrefs = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            myPrefs.putString("module 1.10", parentUrl);
                                            myPrefs.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule1_10.this, 10, "module 1");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule1_10.this, "module 1.10");

                                        // The message joins three string resources, with the next
                                        // submodule's title in quotes.
                                        String strMessage = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M1_1_11T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule1_10.this, strMessage, SubModule1_11.class, true);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling a successful reply ends here, including
                            // one from a null body.
                            Toasty.error(getApplicationContext(),
                                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        // For a non-2xx reply the error body is parsed as the same root type, and
                        // its message goes to the shared response handler.
                        if (response != null && !response.isSuccessful()) {
                            //network error handles here
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                                try {
                                    MImageVideoUrlRoot error = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule1_10.this, error.getMessage());
                                } catch (IOException e) {
                                    Toasty.error(getApplicationContext(),
                                            getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // Timeouts and transport errors only show a message; the request is not
                    // retried.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    finalLoadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request, before any reply, end in this toast.
            Toasty.error(getApplicationContext(),
                    getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * @param outstate
     */
    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Only a popup flag of 0 is saved; the current page and part are not put in this bundle,
        // and onCreate does not read it back.
        outstate.putInt("FLAGPOPUP", 0);
    }

    /**
     * Toolbar back button shows the level 2 back dialog
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void isCorrupted() {
        // Fetches the part named by src again from strPdfUrl, the URL of the latest reply; unlike
        // downloadFile it does not check for a task that is still running.
        switch (src) {
            case "module 1.10.1":
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 1.10.1", "false",Constants.MAACPD2_MODULE1_ENV);
                break;
            case "module 1.10.2":
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 1.10.2", "false",Constants.MAACPD2_MODULE1_ENV);
                break;
            case "module 1.10.3":
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 1.10.3", "false",Constants.MAACPD2_MODULE1_ENV);
                break;
        }
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input to validate.
        return false;
    }

    /**
     * The system back key is ignored, so leaving goes through the toolbar up button and its level
     * 2 back dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * No action here; folder creation after a grant is done in onRequestPermissionsResult.
     */
    @Override
    protected void onDenied() {

    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by what LocaleHelper.onAttach returns, so getString calls
        // in this activity resolve through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
