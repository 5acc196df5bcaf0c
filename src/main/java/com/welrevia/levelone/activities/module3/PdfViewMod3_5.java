/*
 * An activity that shows one module PDF page by page and reports the module's "start" and "finish"
 * events to the server. In normal mode, onCreate sends "start" with the UUID saved by the previous
 * step. The reply's URL is cached, then passed through callPdf and loadPdfFile, which either
 * renders the local copy or runs DownloadPdfAsyncTask; that task answers through isFileLoaded.
 * With SubModule "UNLOCK", the cached URL is loaded directly and the submit button returns to the
 * dashboard. Otherwise, submitting on the last page sends "finish", which stores the next step's
 * UUID and opens the completion dialog. The fields url, curPage, pdfFile and downloadPdfAsyncTask
 * are shared by the listeners and the callbacks.
 */
package com.welrevia.levelone.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulethree.MTData;
import com.welrevia.levelone.model.modulethree.MThreeStartFinish;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class PdfViewMod3_5 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Permission codes handed to checkAndRequestPermissions when the base activity reports a
     * denial; nothing else here reads them.
     */
    private static final int[] permissions = new int[]{59, 60};

    /**
     * Only isFileDownload gets the "false" initializer; url stays null until the start response or
     * the cached preference sets it, and the download icon, refresh row and isCorrupted all reuse
     * it.
     */
    private String url,isFileDownload = "false";

    /**
     * Zero-based index of the page on screen, written only by updateNextPrev and read by the next
     * and previous buttons.
     */
    private int curPage;
    private SessionManager session;
    private PDFView pdfView;
    private TextView tvPageNum, tvPageNumTotal;
    private PdfFileLoader fileOperation;
    private ImageButton btnPrev, btnNext;
    private Button btnSubmitPdf;
    private String strConvertedNum, strCnvertdNum;
    private String subMobId = "";
    /**
     * Name of the local copy inside Constants.MAACPD1_MODULE3_ENV; src is what the download task
     * receives as its second argument.
     */
    private String pdfSrcNm = "module 3.50.pdf";
    private String src = "module 3.50";
    private LinearLayout llRefresh;
    private RelativeLayout rlMainLayout;
    private File pdfFile;
    /**
     * Kept so that a new download can cancel the one still running before it starts.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private ImageView ivDownLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);

        // Views must be bound before the code below touches btnSubmitPdf and sets listeners.
        init();

        // A missing extras bundle, a missing key or any exception leaves subMobId as "", so the
        // later equals calls never see null.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = "";
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null)
                    subMobId = "";

            }
        } catch (Exception e) {
        }

        SharedPreferences appSharedPrefuuid = getApplicationContext()
                .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); //0 for private mode
        // The submodule id, written under NEXTUUID/UUID by the previous step's finish reply in the
        // same way this screen writes it at the finish branch; it is "" if never stored.
        String MobId = appSharedPrefuuid.getString("UUID", "");

        if (!subMobId.equals("UNLOCK")) {
            if (isConnected()) {
                // In normal mode the PDF URL comes only from this call's response, so nothing is
                // displayed until it succeeds.
                moduleStartFinish(MobId, "start");

                SharedPreferences pref = getApplicationContext().
                        getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                // The flag defaults to true and is then set to false unconditionally, so the
                // source event fires only on the first online opening of this screen.
                if (pref.getBoolean("TRACK3_5", true)) {
                    FireBaseCustomEvents fireCustomEvtObj = new FireBaseCustomEvents();
                    fireCustomEvtObj.generateModuleSourceEvent(PdfViewMod3_5.this);
                }
                // Overwrite the shared preference for next commit.
                SharedPreferences.Editor editor =
                        getApplicationContext().
                                getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                editor.putBoolean("TRACK3_5", false);
                editor.apply();
            } else
                AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

        } else {
            btnSubmitPdf.setText(getString(R.string.gotodashboard));
            // UNLOCK mode relies on the URL cached under "module 3.5" by an earlier start
            // response; if none was saved, no PDF is loaded.
            SharedPreferences setting = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
            String compStatus = setting.getString("module 3.5", "");

            Gson gSonParser = new Gson();
            Type typeSR = new TypeToken<ArrayList<String>>() {
            }.getType();

            if (!compStatus.equals("")) {
                url = compStatus;
                loadPdfFile(url, pdfSrcNm, "false");
            }

        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curPage is only changed through updateNextPrev, so the visibility checks below
                // read whatever value that callback last stored.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // The label set in UNLOCK mode tells the two modes apart: the dashboard label
                    // just closes the screen, the other sends "finish". The button is only visible
                    // on the last page.
                    if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else if (!subMobId.equals("UNLOCK")) {
                        moduleStartFinish(MobId, "finish");
                    }
                } else {
                    AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }

            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("YRLJKNCAKNS", "onClick: " + url);
                // Passes "true" as the download mode; if a non-empty local copy already exists,
                // loadPdfFile just shows it again.
                loadPdfFile(url, pdfSrcNm, "true");
            }
        });
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path for the row that callPdf shows when offline.
                callPdf(url, pdfSrcNm);
            }
        });
    }

    /**
     * Requires a network even when a local copy exists. Online, it hides the download icon and
     * refresh row before loading; offline, it shows a warning and the refresh row so the user can
     * retry.
     */
    private void callPdf(String urlNew, String pdfSrcNmNew) {
        if (isNetworkAvailable(PdfViewMod3_5.this)) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("PDFURL", "callPdf: " + urlNew);
            loadPdfFile(urlNew, pdfSrcNmNew, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    //  Shows the local copy of the PDF if it exists; otherwise cancels any running download
    //  and starts a new one. The download task reports back through isFileLoaded().
    private void loadPdfFile(String urlNew, String pdfSrcNmNew, String isDownload) {
        try {
            pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNmNew);
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                if (downloadPdfAsyncTask != null)
                    downloadPdfAsyncTask.cancel(true);
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownload, PdfViewMod3_5.this);
                // isDownload goes both to the constructor and as the third execute argument; the
                // target directory is the fourth.
                downloadPdfAsyncTask.execute(urlNew, src, isDownload, Constants.MAACPD1_MODULE3_ENV);
            } else {
                // Size in whole kilobytes by integer division: 900 bytes gives 0 and takes the
                // re-download branch, while 2048 bytes gives 2 and is rendered.
                String strFileLength = String.valueOf(pdfFile.length() / 1024);
                int file_size = Integer.parseInt(strFileLength);
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                        try {
                            pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm);
                            Log.e("pdf", "isFileLoaded: " + pdfFile);
                            // A fresh PdfFileLoader per load, with this activity as both context
                            // and callback; it receives the navigation buttons so it can manage
                            // them.
                            fileOperation=new PdfFileLoader(this,pdfView,this);
                             fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else {
                    //a file stored with less than 1 KB is deleted and downloaded again
                    if (pdfFile.delete()) {
                        if (downloadPdfAsyncTask != null)
                            downloadPdfAsyncTask.cancel(true);
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownload, PdfViewMod3_5.this);
                        downloadPdfAsyncTask.execute(urlNew, src, isDownload, Constants.MAACPD1_MODULE3_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initToolbar() {
        // Shows the logo with no title and an up arrow; the arrow is handled in
        // onOptionsItemSelected.
        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        PdfViewMod3_5.this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // The up arrow goes through AlertDialogManager.backPressed instead of finishing the
            // activity directly.
            AlertDialogManager.backPressed(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty body makes the hardware back key do nothing; the toolbar up arrow and the submit
     * button are the exits defined here.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper.onAttach before the activity loads any
        // resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers a reaction; any exception while showing the dialog is
        // ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llRefresh = (LinearLayout) findViewById(R.id.llRefresh);
        rlMainLayout = (RelativeLayout) findViewById(R.id.rlMainLayout);
        ivDownLoad = (ImageView) findViewById(R.id.ivDownLoad);
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);

    }

    @Override
    public void initOther() {
        // Supplies the token sent with every start or finish request.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then the session, all before onCreate continues.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onGranted() {
    }

    @Override
    protected void onDenied() {
        // Asks again on every denial; onGranted needs no follow-up here.
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        // On false nothing happens, and the refresh row is not shown. On true the path is rebuilt
        // from pdfSrcNm and rendered.
        if (isFileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm);
                Log.e("pdf", "isFileLoaded:123 " + pdfFile);
                fileOperation=new PdfFileLoader(this,pdfView,this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pageNum, int nbPages) {
        curPage = pageNum;
        // pageNum is zero-based, so with 5 pages the submit button appears at index 4 and the
        // labels read 5 and 5.
        if (pageNum == nbPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
            if (subMobId.equals("UNLOCk")) {

            }
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Both numbers pass through CommonUtility.convertNumbers before display; the shown page is
        // pageNum + 1.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNum + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(nbPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    //---------Module partial complete API call----------
    private void moduleStartFinish(String Id, String event) {
        try {
            MThreeStartFinish mThreeReqDetails = new MThreeStartFinish();
            mThreeReqDetails.setSubmoduleid(Id);
            mThreeReqDetails.setEvent(event);
            MResult mformrequset = new MResult();
            mformrequset.setBody(mThreeReqDetails);
            String tokenKey = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module3API loadwhtnextm3_6 = RetroFitClient.getClient().create(Module3API.class);
            Call<MThreeStartFinish> call = loadwhtnextm3_6.modThreeSrtFns(tokenKey, "APP", mformrequset);
            call.enqueue(new Callback<MThreeStartFinish>() {
                @Override
                public void onResponse(Call<MThreeStartFinish> call, Response<MThreeStartFinish> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or status throws inside this try, which ends in the
                            // try-again dialog.
                            Boolean status = response.body().isStatus();
                            if (status == true) {
                                if (response.body().getMessage().equals("submodule start")) {
                                    // Takes the first URL in the data list; an empty list throws
                                    // into the catch. An empty path is not cached, but it is still
                                    // assigned and passed to callPdf, so an existing local copy
                                    // can still be shown.
                                    String path = response.body().getData().getUrl().get(0);
                                    if (!path.equals("")) {
                                        SharedPreferences pref = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                        Editor editor = pref.edit();
                                        editor.putString("module 3.5", path);
                                        editor.apply();
                                    }
                                    Log.e("pdf", "onResponse: " + pdfSrcNm);
                                    // The URL is cached before loading, so a later UNLOCK visit
                                    // can find it.
                                    url = path;
                                    callPdf(path, pdfSrcNm);

                                    SharedPreferences sharedPref = getApplicationContext()
                                            .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE); //0 for private mode
                                    Editor editor = sharedPref.edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();
                                } else if (response.body().getMessage().equals("submodule finish")) {
                                    // Stores what the next screen needs: the next submodule's UUID
                                    // under the same key this screen read in onCreate, and "module
                                    // 3.6" as the source.
                                    MTData modThrDataDetails = response.body().getData();
                                    SharedPreferences appSharedPrefuuid = getApplicationContext()
                                            .getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); //0 for private mode
                                    Editor edtU = appSharedPrefuuid.edit();
                                    edtU.putString("UUID", modThrDataDetails.getNextuuid());
                                    edtU.apply();

                                    SharedPreferences appSharedPrefSource = getApplicationContext()
                                            .getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE); //0 for private mode
                                    Editor edtS = appSharedPrefSource.edit();
                                    edtS.putString("SOURCE", "module 3.6");
                                    edtS.apply();

                                    String subModuleName = "module 3.5";
                                    String moduleName = "module 3";

                                    // Records module 3.5 as complete within module 3 before the
                                    // completion dialog offers WhatYouThink3_6 as the next screen.
                                    SharedPrefSingleton.setCompleteSubModuleList(PdfViewMod3_5.this, subModuleName, moduleName);
                                    SharedPrefSingleton.getCompleteModuleList(PdfViewMod3_5.this, subModuleName);
                                    String successMsg = "' " + getString(R.string.msgM3_5DosAndDonts) + " ' " + getString(R.string.msg1TO5_1Success);
                                    String nextLev = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM3_6WhatYouThink) + " ' " + getString(R.string.msg1TO5_3Success);
                                    AlertDialogManager.displayModuleCompleteDialog(PdfViewMod3_5.this, successMsg, nextLev, WhatYouThink3_6.class, false);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MThreeStartFinish> errorConverter =
                                    RetroFitClient.getClient().responseBodyConverter(MThreeStartFinish.class, new Annotation[0]);
                            try {
                                MThreeStartFinish errResp = errorConverter.convert(response.errorBody());
                                if (errResp.getMessage().equals("url not found")) {
                                    AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.dialog_title), getString(R.string.msgUrlNotFound));
                                } else if (errResp.getMessage().equals("invalid event")) {
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                } else if (errResp.getMessage().equals("token not match")) {
                                    AlertDialogManager.sessionExpireRelogin(PdfViewMod3_5.this, getString(R.string.msgTokenNotMatch));
                                } else if (errResp.getMessage().equals("access denied")) {
                                    AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                } else if (errResp.getMessage().equals("token not found")) {
                                    AlertDialogManager.sessionExpireRelogin(PdfViewMod3_5.this, getString(R.string.msgTokenNotFound));
                                } else if (errResp.getMessage().equals("required submoduleid key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                } else if (errResp.getMessage().equals("required event key")) {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                } else if (errResp.getMessage().equals("invalid request")) {
                                    AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                }
                            } catch (IOException | NullPointerException w) {
                                w.printStackTrace();
                                AlertDialogManager.showDialog(PdfViewMod3_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MThreeStartFinish> call, Throwable t) {
                    // A transport failure shows a toast and dismisses the progress bar; no retry
                    // is attempted.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception e) {
            // Covers failures while building or enqueuing the request, such as reading the session
            // token.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void isCorrupted() {
        // Restarts the download from the current url into the same directory, using isFileDownload
        // as the mode flag; that field is never reassigned here, so the flag is always "false".
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, PdfViewMod3_5.this);
        downloadPdfAsyncTask.execute(url, src, isFileDownload, Constants.MAACPD1_MODULE3_ENV);

    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has nothing to validate.
        return false;
    }
}
