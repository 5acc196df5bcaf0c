/*
 * Shows the module 5.10 PDF full screen, downloading it first if no usable copy is cached. The URL
 * comes from the "M5COMPSTATUS" preference key "module 5.10" and the file name from the "PDFNAME"
 * extra. downloadFile loads the cached file in Constants.MAACPD2_MODULE5_ENV when it holds at
 * least 1 KB, otherwise starts DownloadPdfAsyncTask, which reports back through isFileLoaded.
 * PdfFileLoader then drives the page counter and buttons via updateNextPrev, and asks for a fresh
 * download through isCorrupted. The page buttons read the static curPage that updateNextPrev keeps
 * current.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

public class UnloackPdfView5_10 extends AppCompatActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private ImageView ivDownLoad;
    private PDFView pdfView;
    private LoadingProgressBar dialogs;
    /**
     * Static, so the values are shared by every instance of this activity; curPage is written only
     * by updateNextPrev and read by the page buttons.
     */
    private static int totalPageCnt, curPage;
    private static String strConvertedNum, strCnvertdNum;
    private Button btnSubmitPdf;
    private String pdfUrl = "";
    private String pdfName = "";
    private String download = "";
    /**
     * Module URL from preferences, or "" if none was stored.
     */
    private String parent;
    private ImageButton btnPrev, btnNext;
    private PdfFileLoader fileOperation;
    private TextView tvPageNum, tvPageNumTotal;
    private File pdfFile;

    private HashMap<String, String> mapParent;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_pdf_viewer);
        init();

        parent =getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.10", "");
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras nothing is loaded and the viewer stays empty.
            if (extras != null) {
                pdfName = extras.getString("PDFNAME");
                pdfUrl = parent;
                // Value of the "UNLOCK" extra; only "DOWNLOAD" makes the menu's download item
                // visible.
                download = extras.getString("UNLOCK");
                downloadFile(pdfUrl, pdfName, "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the storage folder now if permissions are already held; otherwise
        // onRequestPermissionsResult does it once the user grants them.
        if (AlertDialogManager.checkPermissions(UnloackPdfView5_10.this)) {
            FileOperation.createFolder();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility checks use curPage as last reported by updateNextPrev, not the
                // page just requested.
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

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pdfUrl holds the preference URL, so this case matches only when that value is
                // "prasang1.pdf"; then the module file is loaded under the name "module 5.10.pdf".
                // Any other value closes the screen.
                switch (pdfUrl) {
                    case "prasang1.pdf":
                        pdfUrl = parent;
                        pdfName ="module 5.10.pdf";
                        downloadFile(pdfUrl, pdfName, "false");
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
        final Toolbar toolbar = findViewById(R.id.toolbar);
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
        FileOperation fileOperation = new FileOperation(this, pdfView);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant of the first requested permission creates the folder; a denial leaves it
        // uncreated.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createFolder();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Looks for "<pdfNames>.pdf" in the module folder. A missing file cancels any running download
     * and starts a new one. An existing file is loaded only if its size in whole KB is above zero:
     * for example, 800 bytes gives 800/1024 = 0 and triggers a re-download, while 5000 bytes gives
     * 4 and loads.
     */
    private void downloadFile(String url, String pdfNames, String isReSubmit) {
        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfNames + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isReSubmit, this);
            downloadPdfAsyncTask.execute(url, pdfNames, isReSubmit, Constants.MAACPD2_MODULE5_ENV);
        } else {
            if (Integer.parseInt(String.valueOf(file.length() / 1024)) > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfNames + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ignored) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isReSubmit, this);
                downloadPdfAsyncTask.execute(url, pdfNames, isReSubmit, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Callback from DownloadPdfAsyncTask; it rebuilds the path from the pdfName field, which
     * matches the name each caller passed to downloadFile.
     */
    public void isFileLoaded(boolean diloadStatus) {
        Log.e("File Loaded Perfect", " : " + diloadStatus);
        if (diloadStatus) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the submit button only on the last page and fills the 1-based page labels through
     * CommonUtility.convertNumbers. For example, curPage1 = 4 with totalPages = 5 counts as the
     * last page, so the button appears and both labels are built from "5".
     */
    public void updateNextPrev(int curPage1, int totalPages) {
        curPage = curPage1;
        if (curPage1 == totalPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage1 + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_download_pdf, menu);
        // The download item is hidden unless the extra requested it.
        if (!download.equals("DOWNLOAD")) {
            MenuItem menuItem = menu.findItem(R.id.mnu_download);
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int intID = item.getItemId();
        switch (intID) {
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;

            // Saves a copy from pdfUrl as "<pdfName>.pdf"; break, not return, so the call still
            // falls through to super.
            case R.id.mnu_download:
                new AsyncFileDownloader(this).execute(pdfUrl, pdfName + ".pdf");

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the loader when the cached file cannot be read; it downloads the current file
     * again without cancelling any task already running.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE5_ENV);
    }

    /**
     * Back is swallowed here too; leaving goes through the toolbar's home item.
     */
    @Override
    public void onBackPressed() {
        //Don't allow back button press.
    }
}
