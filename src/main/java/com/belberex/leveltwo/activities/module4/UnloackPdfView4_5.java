/*
 * Shows the module 4.5 PDF full screen, using the cached copy when it is at least 1 KB and
 * otherwise downloading it. onCreate builds the views via init, reads the address from shared
 * preferences and the file name from the intent, then calls downloadFile. That method opens the
 * file through PdfFileLoader or starts a DownloadPdfAsyncTask, and isFileLoaded(true) opens the
 * file once it arrives. Page reports reach updateNextPrev, which keeps the zero-based index in the
 * static curPage for the Next and Prev buttons and reveals the submit button on the last page.
 */
package com.belberex.leveltwo.activities.module4;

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

public class UnloackPdfView4_5 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private static int totalPageCnt;
    /**
     * Static page labels, shared by every instance of this class and written only by
     * updateNextPrev.
     */
    private static String strConvertedNum, strCnvertdNum;
    /**
     * Zero-based index of the page last reported; it is static, so every instance in the process
     * sees the same value.
     */
    private static int curPage;
    private PDFView pdfView;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private ImageView ivDownLoad;
    private LoadingProgressBar dialogs;
    private TextView tvPageNumTotal, tvPageNum;
    private HashMap<String, String> mapParent;
    /**
     * Empty defaults that the intent extras overwrite only when a bundle is present.
     */
    private String pdfName = "", pdfUrl = "", download = "";
    private ImageButton btnNext, btnPrev;
    private Button btnSubmitPdf;
    private PdfFileLoader fileOperation;
    private File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Runs before any loading, because downloadFile and the click listeners need the views
        // that initViews finds.
        init();

        SharedPreferences prefs = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
        // The address is read from the module-4 completion preferences under "module 4.5", with an
        // empty string as the default.
        String parent = prefs.getString("module 4.5", "");
        Log.e("jnfdkjvhnudfoibvjgf", " djcsjv 4.5 " + parent);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pdfName = bundle.getString("PDFNAME");
                pdfUrl = parent;
                download = bundle.getString("UNLOCK");
                // A valid cached copy is shown directly; only a missing or tiny file triggers a
                // download.
                downloadFile(pdfUrl, pdfName, "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without permission yet, the folder is created later in onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(UnloackPdfView4_5.this)) {
            FileOperation.createFolder();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps one index past curPage, for example from 4 to 5; the visibility checks
                // then read curPage as it is after the call.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev hides itself once curPage drops below 1, which means it is back at index 0.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the literal "prasang1.pdf" the button reloads as "module 4.5.pdf" with flag
                // "true". Because downloadFile here checks only whether the file exists, an
                // existing file of 1 KB or more is still opened, and "true" matters only if a task
                // starts. Any other value closes the activity.
                switch (pdfUrl) {
                    case "prasang1.pdf":
                        pdfUrl = parent;
                        pdfName = "module 4.5.pdf";
                        downloadFile(pdfUrl, pdfName, "true");
                        break;
                    default:
                        finish();
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
        // The submit button uses the btn_Prev label, and updateNextPrev toggles whether it shows.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        FileOperation op = new FileOperation(this, pdfView);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                // Folder creation depends on the first grant only; an empty result array skips it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createFolder();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources are looked up through the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    // Loads the cached PDF if it is non-empty, otherwise downloads it again.
    private void downloadFile(String pdfUrl, String pdfName, String flagDownload) {
        // The file is looked up at folder/pdfName.pdf, so the name "intro" gives folder/intro.pdf.
        // The flag plays no part here: only a missing file cancels the running task and starts a
        // new one.
        File file = new File(Constants.MAACPD2_MODULE4_ENV + "/" + pdfName + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flagDownload, this);
            downloadPdfAsyncTask.execute(pdfUrl, pdfName, flagDownload, Constants.MAACPD2_MODULE4_ENV);

        } else {
            // Integer division: 900 bytes gives 0 and leads to a re-download, while 3072 bytes
            // gives 3 and opens the file.
            long fileSizeInKB = file.length() / 1024;

            if (Integer.parseInt(String.valueOf(fileSizeInKB)) > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + pdfName + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);

                    // Exceptions from the load are swallowed, so a failed open leaves the view
                    // empty and starts no new download.
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                // This branch replaces the stored task without cancelling the earlier one.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flagDownload, this);
                downloadPdfAsyncTask.execute(pdfUrl, pdfName, flagDownload, Constants.MAACPD2_MODULE4_ENV);
            }
        }
    }


    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                // The path is rebuilt from the current pdfName, the same way downloadFile builds
                // it.
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int curPg, int totalPg) {
        curPage = curPg;
        // Zero-based pages: with 6 pages, index 5 shows the submit button and both labels read 6.
        if (curPg == totalPg - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPg + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPg));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        // The download item shows only when the UNLOCK extra is exactly "DOWNLOAD".
        if (!download.equals("DOWNLOAD"))
            menu.findItem(R.id.mnu_download).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true consumes the event so the default up handling is skipped.
                AlertDialogManager.backPressedL2(UnloackPdfView4_5.this);
                return true;
            case R.id.mnu_download:
                // This bypasses downloadFile: it always downloads with flag "true", does not store
                // the task in downloadPdfAsyncTask and does not cancel a running one; the case
                // then falls through to super.
                new DownloadPdfAsyncTask(this, "true", this).execute(pdfUrl, pdfName, "true", Constants.MAACPD2_MODULE4_ENV);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an empty body the hardware back key does nothing, so the toolbar home button and the
     * submit button's finish are the exits.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // Re-downloads with flag "false" under the current address and name, without cancelling a
        // running task.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE4_ENV);
    }
}
