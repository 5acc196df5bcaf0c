/*
 * Opens a module PDF that is named and located by intent extras, keeps a local copy under the
 * module folder, and pages through it with next and previous buttons. downloadFile loads an
 * existing copy of at least one kilobyte, or else starts a download. The download task reports
 * back through isFileLoaded, and a file reported through isCorrupted is downloaded again. The PDF
 * loader calls updateNextPrev on each page change, which stores the page in a static field read by
 * the buttons and shows the submit button only on the last page.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.application.Constants;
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

public class UnloackPdfViewMod2 extends AppCompatActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Static, so it keeps the page from the previous screen until updateNextPrev runs again.
     */
    private static int curPage;
    private static String strConvertedNum, strCnvertdNum;
    private static int totalPageCnt;
    /**
     * download must equal "DOWNLOAD" for the menu's download item to stay visible.
     */
    private String pdfName = "", pdfUrl = "", download = "";
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private LoadingProgressBar dialogs;
    private File pdfFile;
    private ImageButton btnNext, btnPrev;
    private TextView tvPageNum, tvPageNumTotal;
    private Button btnSubmitPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE stops screenshots and screen recording of the document.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        init();

        // The module folders are created only when checkPermissions returns true; otherwise the
        // file path below may not exist yet.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pdfName = extras.getString("PDFNAME");
                pdfUrl = extras.getString("PDFURL");
                download = extras.getString("DOWNLOAD");
                Log.e("PDFNAME", "onCreate: " + pdfName);

                // Rebuilds the options menu now that download is known, so the download item is
                // shown or hidden to match.
                invalidateOptionsMenu();
                downloadFile(pdfUrl, pdfName);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createFolder();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page numbers start at 0, so curPage + 1 is the following page; the visibility
                // checks use curPage as it stood before the jump.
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
            public void onClick(View view) {
                finish();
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
    public void initOther() {
    }

    @Override
    public void initViews() {

        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        // The submit button only closes the viewer, and it is shown only on the last page by
        // updateNextPrev.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));

        new FileOperation(this, pdfView);

        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    private void downloadFile(String pdfURL, String fileName) {
        // The local copy lives at the module folder followed by "/", the name and ".pdf".
        File file = new File(Constants.MAACPD2_MODULE2_ENV + "/" + fileName + ".pdf");
        if (!file.exists()) {
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfViewMod2.this, "false", UnloackPdfViewMod2.this);
            // The arguments are URL, name, "false" and folder; the menu's download item passes
            // "true" in the third place instead.
            downloadPdfAsyncTask.execute(pdfURL, "" + pdfName, "false", Constants.MAACPD2_MODULE2_ENV);
        } else {
            // The size is counted in whole kilobytes, so a file under 1024 bytes, for example 800
            // bytes, counts as 0 and is downloaded again.
            int fileSizeInKB = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (fileSizeInKB > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + fileName + ".pdf");
                    fileOperation = new PdfFileLoader(UnloackPdfViewMod2.this, pdfView, UnloackPdfViewMod2.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                // An empty file left from a failed download is fetched again
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfViewMod2.this, "false", UnloackPdfViewMod2.this);
                downloadPdfAsyncTask.execute(pdfURL, "" + pdfName, "false", Constants.MAACPD2_MODULE2_ENV);
            }
        }
    }


    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(UnloackPdfViewMod2.this, pdfView, UnloackPdfViewMod2.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void isCorrupted() {
        // Downloads again using the URL and name held in the fields, overwriting the corrupt copy
        // through the same task as the first download.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfViewMod2.this, "false", UnloackPdfViewMod2.this);
        downloadPdfAsyncTask.execute(pdfUrl, "" + pdfName, "false", Constants.MAACPD2_MODULE2_ENV);
    }


    @Override
    public void updateNextPrev(int currentPage, int totalPageCount) {
        curPage = currentPage;
        if (curPage == totalPageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        try {
            // A missing DOWNLOAD key leaves download null, so the caught NullPointerException
            // keeps the item visible, whereas any other string hides it.
            if (!download.equals("DOWNLOAD")) {
                menu.findItem(R.id.mnu_download).setVisible(false);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The home button goes through the same back-press dialog helper as the submodule
            // screens.
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        if (id == R.id.mnu_download) {
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfViewMod2.this, "false", UnloackPdfViewMod2.this);
            downloadPdfAsyncTask.execute(pdfUrl, "" + pdfName, "true", Constants.MAACPD2_MODULE2_ENV);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
