/*
 * Shows a module PDF on an Android screen. It asks the server for the file's URL with a start
 * event, reuses a local copy under the module folder, lets the user page through it, and sends a
 * finish event. onCreate picks the submodule id and moduleFourStartCFU posts the event. A URL
 * reply goes through callPdf to downloadFile, which loads a non-empty local copy or starts
 * DownloadPdfAsyncTask, whose isFileLoaded callback loads the file. PdfFileLoader then calls
 * updateNextPrev, which keeps curPage and the page labels current. A "submodule finish" reply
 * stores the next id and opens the completion dialog.
 */
package com.welrevia.levelone.activities.module4;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.pdfviewer.AsyncFileLoader;
import com.welrevia.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.welrevia.common.widget.pdfviewer.PdfFileLoader;
import com.welrevia.common.widget.pdfviewer.UpdateView;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.MUrlData;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ProgressCard4_8 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView,
        AsyncFileLoader, FileChecker {

    private final int statusCode=0;
    /**
     * The current download task. downloadFile cancels any earlier task before it creates a new
     * one.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Submodule id sent with the start event. It comes from the "SubModule" intent extra, or else
     * from the "UUID" entry in "NEXTUUID". The value "UNLOCK" makes the screen reopen the URL
     * saved under "M4COMPSTATUS", and the submit button then only leaves the screen.
     */
    private String subMobId= "";
    private SessionManager session;
    private PDFView pdfView;
    /**
     * Zero-based page index last reported by updateNextPrev. The prev and next buttons jump
     * relative to it.
     */
    private int curPage;

    private File pdfFile;
    private Button btnSubmitPdf;
    private LinearLayout llRefresh;
    private ImageView ivDownLoad;
    /**
     * URL taken from the server's start reply, or from prefs in the "UNLOCK" case. The download
     * icon, the refresh row and isCorrupted all reuse it.
     */
    private String pdfUrl;
    private RelativeLayout rlMainLayout;
    private PdfFileLoader fileOperation;
    private ImageButton btnPrev, btnNext;
    /**
     * Passed as a string both to the DownloadPdfAsyncTask constructor and as the third execute
     * argument. The shown code never changes it from "false".
     */
    private String isFileDownload = "false";
    private static final int MULTIPLE_PERMISSIONS = 10;
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    /**
     * Local file name checked under Constants.MAACPD1_MODULE4_ENV. isFileLoaded opens this same
     * path after a download, so the task has to write the file there.
     */
    private String pdfSrcNm = "module 4.8.pdf";
    /**
     * Second execute argument given to DownloadPdfAsyncTask with each download request.
     */
    private String src = "module 4.8";
    public String val;
    /**
     * Hold the converted page-number strings last shown in the page labels.
     */
    private String strConvertedNum;
    private String strCnvertdNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Runs before the rest of onCreate because the "UNLOCK" branch and the listeners below use
        // the views and the session it sets up.
        init();

        SharedPreferences popupPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // POPUP_FLAG becomes 1 only after a "submodule finish" reply. The instruction popup
        // therefore shows on each visit until this submodule is finished.
        int intPopFlag = (popupPref.getInt("POPUP_FLAG", 0));
        if (intPopFlag != 1) {
            AlertDialogManager.displayInstructionPopup(ProgressCard4_8.this, getString(R.string.msgM4_8mInstruction));
        }

        try {
            // With no extras, or with extras that lack "SubModule", the id falls back to the saved
            // "UUID". If that is missing too, the id is "", which is not "UNLOCK" and is sent to
            // the server as it is.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                SharedPreferences uuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = uuidPref.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences uuidPref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = uuidPref.getString("UUID", "");
                }
            }
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    // Posts "cfustart". A successful reply that is not "submodule finish" carries
                    // the PDF URL, and that URL starts the download.
                    moduleFourStartCFU(subMobId, "cfustart");
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK4_8 defaults to true and is set to false right after, so the source
                    // event fires only on the first online open.
                    boolean blnTrackSrc = pref.getBoolean("TRACK4_8", true);
                    if (blnTrackSrc) {
                        FireBaseCustomEvents fireBaseCustomEventsModule = new FireBaseCustomEvents();
                        fireBaseCustomEventsModule.generateModuleSourceEvent(ProgressCard4_8.this);
                    }
                    SharedPreferences source = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor userEditor = source.edit();
                    userEditor.putBoolean("TRACK4_8", false);
                    userEditor.apply();
                } else {
                    // Offline: no request is sent and no PDF is loaded, so the user can only retry
                    // through the refresh row if it is shown later.
                    AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                // The submit listener compares the button text with this label to decide between
                // leaving the screen and posting "finish".
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // Reads the URL that an earlier start reply stored under the "module 4.8" key. If
                // none was stored, "" is passed on, and only a cached local file can then be
                // shown.
                pdfUrl = pref.getString("module 4.8", "");
                downloadFile(pdfUrl);
            }
        } catch (Exception e) {

        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last index reported by updateNextPrev. For example,
                // with curPage 0 it jumps to index 1. The visibility checks below read curPage as
                // it stands after this call.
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
                // Asks for the page before the last reported index. The prev button is hidden once
                // curPage is below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // Reads the id from prefs rather than from subMobId. When that id is "UNLOCK",
                    // a tap does nothing.
                    final String getUUID = preferences.getString("UUID", "");
                    if (!getUUID.equals("UNLOCK")) {
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            // Posts "finish". A "submodule finish" reply then records completion
                            // and opens the dialog for the next submodule.
                            moduleFourStartCFU(getUUID, "finish");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        });
        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the download with the current URL directly, without the network check
                // that callPdf makes.
                downloadFile(pdfUrl);
            }
        });
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through callPdf, so the row hides again only when the network is available.
                callPdf(pdfUrl);
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Home-as-up is enabled, and onOptionsItemSelected turns the up arrow into the back-press
        // dialog.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout ll_pageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    /**
     * The session created here supplies the token for moduleFourStartCFU, so init must run before
     * the first start call.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        new AlertDialogManager();
        session = new SessionManager(ProgressCard4_8.this);
    }

    @Override
    public void init() {
        // Toolbar, then views, then the window mode and session. The later steps depend only on
        // the activity, not on each other.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog. Regaining the connection does not resend the
        // start event. Any exception from showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it for
        // resources.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

    @Override
    public void isFileLoaded(boolean loadComplete) {
        Log.e("File Loaded Perfect", " : " + loadComplete);
        if (loadComplete) {
            try {

                pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int pageCount) {
        this.curPage = curPage;
        if (curPage == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
            if (subMobId.equals("UNLOCk")) {

            }
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Labels are one-based: index 4 of 5 shows as "5" of "5", passed through
        // CommonUtility.convertNumbers before display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Online: starts downloadFile and hides the refresh row. Offline: shows a warning and the
     * refresh row, whose tap calls this method again.
     */
    private void callPdf(String pdfUrl) {
        if (isNetworkAvailable(ProgressCard4_8.this)) {
            Log.e("PDFURL", "callPdf: " + pdfUrl);
            downloadFile(pdfUrl);
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses among three cases. With no local file, it starts a download. With a file of at least
     * one whole kilobyte, it loads that file at once. With a smaller file, it deletes the file and
     * downloads again. If that delete fails, nothing further happens.
     */
    private void downloadFile(String pdfUrl) {
        try {
            pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);
                }

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
                downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
            } else {
                // Integer division gives whole kilobytes. For example, a 500-byte file gives 500 /
                // 1024 = 0, which is treated as empty and re-downloaded, while a 2048-byte file
                // gives 2 and is loaded.
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    Log.e("file_size", " : " + file_size);
                    try {
                        pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                        Log.e("pdf", "isFileLoaded: " + pdfFile);
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if ((pdfFile.delete())) {
                        if (downloadPdfAsyncTask != null) {
                            downloadPdfAsyncTask.cancel(true);
                        }

                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
                        downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request body with the submodule id and the event name ("cfustart" or "finish"). It
     * sends the body with the session token and "APP", and shows a progress bar until the reply or
     * failure arrives. Retrofit delivers these callbacks on the Android main thread, so they can
     * touch views directly.
     */
    private void moduleFourStartCFU(String strSubId, String status) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(strSubId);
            mBody.setEvent(status);

            MResult MResult = new MResult();
            MResult.setBody(mBody);

            String strToken = session.getUserDetails();

            final LoadingProgressBar loadPrg = new LoadingProgressBar(ProgressCard4_8.this);
            loadPrg.showProgressBar(getString(R.string.progress_msg));


            Call<MRootUrlData> startEventCall = RetroFitClient.getClient().create(Module4API.class)
                    .startFinishModuleFour(strToken, "APP", MResult);
            startEventCall.enqueue(new retrofit2.Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {

                    // Dismissed before any branch, so every response path hides the bar.
                    loadPrg.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or message throws here. The catch below turns that into
                            // the try-again dialog.
                            if (response.body().getMessage().equals("submodule finish")) {
                                    String nextuuid = response.body().getData().getNextuuid();

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor userEditor = sharedPreferences.edit();
                                    // Stores the next submodule id, so the next screen's onCreate,
                                    // and this screen's submit button, read it from "NEXTUUID".
                                    userEditor.putString("UUID", nextuuid);
                                    userEditor.apply();

                                    SharedPreferences source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSource = source.edit();
                                    editorSource.putString("SOURCE", "module 4.9");
                                    editorSource.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(ProgressCard4_8.this, "module 4.8", "module 4");
                                    SharedPrefSingleton.getCompleteModuleList(ProgressCard4_8.this, "module 4.8");

                                    SharedPreferences popupStatus = getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor popUpEdit = popupStatus.edit();
                                    // Setting the flag to 1 stops the instruction popup in
                                    // onCreate.
                                    popUpEdit.putInt("POPUP_FLAG", 1);
                                    popUpEdit.apply();

                                    String firstMessage = "' " + getString(R.string.msgM4_8WhatIsProgress) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String secondMessage = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_9ProgressCard) + " ' " + getString(R.string.msg1TO5_3Success);
                                    // Offers the way on to ProgressCard4_9 with the two messages
                                    // built above.
                                    AlertDialogManager.displayModuleCompleteDialog(ProgressCard4_8.this, firstMessage, secondMessage,ProgressCard4_9.class,false);


                            } else {
                                MUrlData mUrlData = response.body().getData();
                                // Any other successful message is treated as a start reply, and
                                // its data URL becomes the PDF source.
                                pdfUrl = mUrlData.getUrl();
                                SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorPrf = pref.edit();
                                // Saved so that a later open with "UNLOCK" can reopen the same PDF
                                // without a start request.
                                editorPrf.putString("module 4.8", pdfUrl);
                                editorPrf.apply();
                                callPdf(pdfUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        // The error body is converted with Retrofit's converter into the same
                        // reply type, so its message can be matched.
                        final okhttp3.ResponseBody errResponse = response.errorBody();
                        if (errResponse != null) {
                            Converter<okhttp3.ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                            MRootUrlData errResp = null;
                            try {
                                errResp = converter.convert(errResponse);

                                // A null message is matched as "" and falls to default. Unknown
                                // messages do nothing. Key or event errors are only logged, field
                                // and access errors show a dialog, and token errors force a
                                // re-login.
                                switch (errResp.getMessage() == null ? "" : errResp.getMessage()) {
                                    case "required currentsubmoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                        break;

                                    case "required currentsubmoduleid field":
                                        AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;
                                    case "required event key":
                                        Log.e("NEGATIVE_RESPONSE", "required event key");
                                        break;
                                    case "invalid event":
                                        Log.e("NEGATIVE_RESPONSE", "invalid event");
                                        break;
                                    case "token not matches please re-login":
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_8.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;
                                    case "required submoduleid key":
                                        Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                        break;
                                    case "access denied":
                                        AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;
                                    case "not null submoduleid field":
                                        AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;
                                    case "wrong submodule id":
                                        AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;
                                    case "token not found":
                                        AlertDialogManager.sessionExpireRelogin(ProgressCard4_8.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case "complete previous module first":
                                        AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                    default:
                                        break;
                                }
                            } catch (IOException e) {
                                // Raised when the error body cannot be converted. The user sees
                                // the generic try-again dialog.
                                AlertDialogManager.showDialog(ProgressCard4_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // Network or I/O failure before any response. The user sees a short error
                    // toast, and no PDF is loaded.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadPrg.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Covers errors while building or sending the request, such as a missing session.
            e.printStackTrace();
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes a flag that this class never reads back.
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow shows the back-press dialog instead of the default navigation.
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
        downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
