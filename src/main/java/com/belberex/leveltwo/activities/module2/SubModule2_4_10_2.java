/*
 * Shows one PDF lesson with next and previous paging and a submit button, and records the start
 * and finish of the submodule with server calls. onCreate takes a submodule id from the intent
 * extras or the "NEXTUUID" preferences. For any id other than "UNLOCK" it posts a "start" event,
 * and the URL in the response feeds downloadFile; for "UNLOCK" it downloads the URL passed in the
 * extras. downloadFile either reuses a local copy of at least one kilobyte or starts
 * DownloadPdfAsyncTask, which reports back through isFileLoaded or isCorrupted. updateNextPrev
 * keeps the page counter and submit button in step, and submit posts "finish", stores the next ids
 * and opens the finish dialog for SubModule2_5_1.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module2;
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

public class SubModule2_4_10_2 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * curPage is the zero-based page last passed to updateNextPrev; both paging buttons jump
     * relative to it.
     */
    public int curPage, totalPageCnt;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNumTotal, tvPageNum;
    private Button btnSubmitPdf;
    private PDFView pdfView;
    /**
     * strPdfUrl and src hold the remote URL and source name for the current PDF; isCorrupted and
     * the download menu item reuse them after they are set from the extras or from the start
     * response.
     */
    private String strPdfUrl, src, strCnvertdNum, strConvertedNum;
    /**
     * Kept so that downloadFile can cancel a pending download before it starts a new one.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private File pdfFile;
    private HashMap<String, String> mapPdfUrl;
    private PdfFileLoader fileOperation;
    private AlertDialog alert;
    private SessionManager session;
    private RelativeLayout rlMainLayout;
    private LoadingProgressBar dialogs;
    private LinearLayout llRefresh;
    private ImageView ivDownLoad;
    private MImageVideoUrlData mData;
    private Integer pageNumber = 0;
    /**
     * Starts empty; onCreate replaces it from the extras or preferences before the "UNLOCK"
     * comparison.
     */
    private String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls stay ahead of
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Runs before the listeners below are attached, because initViews assigns the buttons they
        // use.
        init();
        // The module folders are created only when the permission check passes.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The "SubModule" extra wins; if it is absent, the id falls back to the UUID that
                // an earlier finish response stored in "NEXTUUID".
                subMobId = bundle.getString("SubModule");

                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            } else {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            }
            // Only the "UNLOCK" id skips the server start event; it reads PDFNAME and PDFURL from
            // the extras and downloads directly.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");

                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    Bundle bundle2 = getIntent().getExtras();
                    if (bundle != null) {
                        src = bundle2.getString("PDFNAME");
                        strPdfUrl = bundle2.getString("PDFURL");
                        callPdf(strPdfUrl, src);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility checks below use curPage as it stands when the click runs.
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
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // Submit reads the id again from "NEXTUUID" preferences instead of using the subMobId
        // field.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String subMobId = sharedPreferences.getString("UUID", "");
                    moduleTwoCfuStartAnswer(subMobId, "finish");
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_10_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        // setSupportActionBar must come before getSupportActionBar, which the next two lines rely
        // on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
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
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources resolve in the chosen language;
        // this has to happen here because attachBaseContext runs before onCreate.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * With a connection it hides the download icon and refresh row and downloads with check
     * "false"; without one it shows a warning toast and the refresh row.
     */
    private void callPdf(String strPdfUrl, String src) {
        if (isConnected()) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("URLAHBDJA", "callPdf: " + this.strPdfUrl);
            downloadFile(strPdfUrl, src, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/module 2.4.10.2.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pageNumber, int totalPageCnt) {
        // pageNumber is zero-based, so submit appears only on the last page: with 10 pages,
        // pageNumber 9 equals 10 - 1 and shows it, while any other page hides it.
        curPage = pageNumber;
        if (pageNumber == totalPageCnt - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Shows the page one-based through CommonUtility.convertNumbers, so index 0 displays as
        // the converted form of "1".
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNumber + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * There are three outcomes: a missing file starts a fresh download, a file of at least one
     * kilobyte loads at once, and a smaller file is deleted and fetched again.
     */
    private void downloadFile(String strPdfUrl, String src, String check) {
        try {
            pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/module 2.4.10.2.pdf");
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);
                }
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, check, this);
                downloadPdfAsyncTask.execute(strPdfUrl, src, check, Constants.MAACPD2_MODULE2_ENV);
            } else {
                // Integer division in kilobytes: a 2048-byte file gives 2 and loads, but a
                // 500-byte file gives 0 and goes to the delete branch.
                int fileSize = Integer.parseInt(String.valueOf(pdfFile.length() / 1024L));
                Log.e("file_size", " : " + fileSize);
                if (fileSize > 0) {
                    try {
                        Log.e("pdf", "isFileLoaded: " + pdfFile);
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty file is treated as a failed download and fetched again
                    boolean deleted = pdfFile.delete();
                    // If the delete fails, no download starts and nothing is shown to the user.
                    if (deleted) {
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, check, this);
                        downloadPdfAsyncTask.execute(strPdfUrl, "module 2.4.10.2", check, Constants.MAACPD2_MODULE2_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the id and the event ("start" or "finish") in an MBodyRequest inside an MResult, then
     * sends it with the session token and "APP". The progress bar shown before enqueue is
     * dismissed in both callbacks.
     */
    private void moduleTwoCfuStartAnswer(String subMobID, String event) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();
            bodyRequest.setSubmoduleid(subMobID);
            bodyRequest.setEvent(event);

            MResult result = new MResult();
            result.setBody(bodyRequest);

            String token = session.getUserDetails();

            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module2.class).moduleTwoIingleUrl(token, "APP", result).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();

                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Only the two messages below act; any other message, or a status
                                // of false, just leaves the dismissed progress bar.
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        // The source name comes from "NEXTSOURCE" preferences,
                                        // which the previous submodule's finish step writes in the
                                        // same way as the lines below.
                                        src = sharedPreferences.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getUrl();
                                        downloadFile(strPdfUrl, src, "false");
                                        break;

                                    case "submodule finish":

                                        mData = response.body().getData();

                                        // Stores the next source name and the next UUID so that
                                        // SubModule2_5_1 can fall back to them, as onCreate here
                                        // does.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 2.5.1");
                                        editor.apply();

                                        editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        String parentUrl = mData.getParenturl();
                                        // The parent URL is saved under "module 2.4" in
                                        // "M2COMPSTATUS" only when it is non-null and non-empty.
                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences.Editor preferences = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            preferences.putString("module 2.4", parentUrl);
                                            preferences.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule2_4_10_2.this, 4, "module 2");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule2_4_10_2.this, "module 2.4");

                                        String msgTxt = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M2_2_5T) + " ' " + getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog(SubModule2_4_10_2.this, msgTxt, SubModule2_5_1.class, true);

                                        break;

                                }
                            }
                        } catch (Exception e) {
                            // Any exception in handling the body, for example a null body or null
                            // data, ends in the try-again dialog.
                            AlertDialogManager.showDialog(SubModule2_4_10_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // An error body is parsed with the same Retrofit converter into
                            // MImageVideoUrlRoot, so its message can go to the common response
                            // handler.
                            Converter<ResponseBody, MImageVideoUrlRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            try {
                                MImageVideoUrlRoot error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_4_10_2.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule2_4_10_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    // A transport failure or timeout dismisses the progress bar and shows the
                    // timeout message.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request, not failures
            // reported later through the callback.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home item goes through backPressedL2 and consumes the event.
            AlertDialogManager.backPressedL2(SubModule2_4_10_2.this);
            return true;
        }
        switch (item.getItemId()) {
            case R.id.mnu_download:
                // Saves a separate copy of the current PDF URL under the name "module
                // 2.4.10.2.pdf" through AsyncFileDownloader.
                new AsyncFileDownloader(this).execute(strPdfUrl, "module 2.4.10.2.pdf");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public void isCorrupted() {
        // Called when the download task reports a corrupt file; it starts the download again with
        // the stored URL and source and check "false", and does not delete the file itself.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, src, "false", Constants.MAACPD2_MODULE2_ENV);
    }
}
