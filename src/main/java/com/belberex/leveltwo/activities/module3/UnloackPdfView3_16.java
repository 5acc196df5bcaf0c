/*
 * Fetches and shows a module PDF in a fullscreen viewer, reusing a local copy of at least 1 KB
 * from the module folder when one exists. onCreate takes the remote source from the "M3COMPSTATUS"
 * preferences and the name from the intent, then calls downloadFile. That method either hands the
 * cached file to PdfFileLoader or starts a DownloadPdfAsyncTask, which reports back through
 * isFileLoaded. updateNextPrev receives page changes, keeps the index in a static field for the
 * navigation buttons, and shows the submit button on the final page. The download menu item uses
 * AsyncFileDownloader, while a corruption report restarts DownloadPdfAsyncTask.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import android.widget.TextView;

import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.HashMap;

/**
 * Registers itself for download completion, page updates and corrupt-file reports, so those
 * callbacks update this screen's views directly.
 */
public class UnloackPdfView3_16 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    private ImageView ivDownLoad;
    private Button btnSubmitPdf;
    private ImageButton btnNext, btnPrev;
    private TextView tvPageNum;
    private TextView tvPageNumTotal;
    /**
     * Converted texts for the current page and the total, set only by updateNextPrev.
     */
    private static String strConvertedNum;
    private static String strCnvertdNum;
    private static int totalPageCnt;
    /**
     * Zero-based index of the page last reported to updateNextPrev; because it is static, it is
     * shared across instances.
     */
    private static int curPage;
    private String pdfName = "";
    private String pdfUrl = "";
    /**
     * The UNLOCK extra. It stays empty without extras, and the download menu item appears only
     * when it is "DOWNLOAD".
     */
    private String download = "";
    private HashMap<String, String> mapParent;
    private LoadingProgressBar dialogs=null;
    /**
     * The latest download task, cancelled by downloadFile before it starts another task for a
     * missing file.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This window feature has to be requested before setContentView, so the order of these
        // calls matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Binds the view fields that the click listeners below depend on, so it must come first.
        init();

        SharedPreferences preferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
        // Source location saved for this module, or empty when none is stored.
        final String parent = preferences.getString("module 3.16","");
        try {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                pdfName = mBundle.getString("PDFNAME");
                // The source comes from preferences, not the intent; only the name and the unlock
                // flag come from the extras.
                pdfUrl = parent;
                download = mBundle.getString("UNLOCK");
                // The first load always uses flag "false", whatever the UNLOCK extra says.
                downloadFile(pdfUrl, pdfName,"false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the folder now when permissions are already held; otherwise it is created in
        // onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createFolder();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Advances from the index recorded by updateNextPrev, and sets button visibility
                // from that recorded value.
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


                // Goes back one page, and hides the previous button when the recorded index is
                // below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);

                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads only when pdfUrl equals "prasang1.pdf"; otherwise the activity finishes.
                switch (pdfUrl) {
                    case "prasang1.pdf":
                        pdfUrl = parent;
                        pdfName = "module 3.16.pdf";
                        downloadFile(pdfUrl, pdfName,"false");
                        break;
                    default:
                        finish();
                        break;
                }
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        // The object is built for its effect with this activity and the viewer, and is not stored.
        new FileOperation(this, pdfView);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);

    }

    @Override
    public void init() {
        // Views first, then the toolbar; initOther is empty.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void initOther() {

    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // Folder creation depends only on the first entry in the grant results.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createFolder();
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the locale from LocaleHelper to the base context so resources resolve in that
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }


    /**
     * Uses the local copy when it is at least 1 KB; a missing or smaller file is downloaded from
     * pdfUrl with the given flag.
     */
    private void downloadFile(String pdfUrl, String pdfName, String download) {

        File file = new File(Constants.MAACPD2_MODULE3_ENV + "/" + pdfName + ".pdf");
        if (!file.exists()) {

            // Any task still held is cancelled before the field is reassigned to the new download.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView3_16.this, download, this);
            // Passes source, name, flag and folder, with this activity as the listener.
            downloadPdfAsyncTask.execute(pdfUrl, pdfName, download, Constants.MAACPD2_MODULE3_ENV);
        } else {

            // Whole kilobytes by integer division: 700 bytes gives 0 and triggers a new download,
            // while 3,000 bytes gives 2 and is loaded.
            long length = file.length() / 1024;
            int size = Integer.parseInt(String.valueOf(length));
            if (size > 0) {

                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/" + pdfName + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {

                // A file under 1 KB is downloaded again; no running task is cancelled on this
                // path.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView3_16.this, download, this);
                downloadPdfAsyncTask.execute(pdfUrl, pdfName, download, Constants.MAACPD2_MODULE3_ENV);
            }

        }

    }

    @Override
    public void isFileLoaded(boolean b) {

        Log.e("File Loaded Perfect", " : " + b);
        if (b) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/module 3.16.pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int totalPage) {
        // Kept in the static field that the navigation handlers read.
        UnloackPdfView3_16.curPage = curPage;

        // For 8 pages, index 7 shows the submit button; any earlier index hides it.
        if (curPage==totalPage-1)
        {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        }
        else
        {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Shows one-based numbers, so index 2 displays as 3 after conversion.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // Hides the download item unless UNLOCK was "DOWNLOAD".
        if (!download.equals("DOWNLOAD")) {
            MenuItem item = menu.findItem(R.id.mnu_download);
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation uses the shared back-press dialog, because the back key does
                // nothing here.
                AlertDialogManager.backPressedL2(UnloackPdfView3_16.this);
                return true;
            case R.id.mnu_download:
                // Uses a different downloader than the rest of this screen, giving it the source
                // and the name with ".pdf" appended. There is no return, so execution falls
                // through to the superclass call.
                new AsyncFileDownloader(UnloackPdfView3_16.this).execute(pdfUrl, pdfName + ".pdf");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void isCorrupted() {
        // When the file is reported corrupt, fetches the same source and name again with flag
        // "false".
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView3_16.this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE3_ENV);
    }

    @Override
    public void onBackPressed() {

        // Do nothing
    }
}
