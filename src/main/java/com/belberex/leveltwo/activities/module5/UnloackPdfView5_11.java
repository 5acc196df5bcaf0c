/*
 * Shows one module 5 PDF full-screen. The download URL comes from the "M5COMPSTATUS" preferences
 * under the key "module 5.11". downloadFile either loads the copy saved under
 * Constants.MAACPD2_MODULE5_ENV or starts a DownloadPdfAsyncTask, and isFileLoaded then loads the
 * saved file through PdfFileLoader. The activity passes itself to both helpers as the callback;
 * updateNextPrev receives the current page and page count, stores the page in the static curPage,
 * and shows the submit button only on the last page. init() must run before any download or click
 * listener, because every later step uses the views it binds.
 */
package com.belberex.leveltwo.activities.module5;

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

public class UnloackPdfView5_11 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * All three start as empty strings, so onCreateOptionsMenu can compare download safely and
     * keep the download item hidden when the activity gets no extras.
     */
    private String pdfName = "",pdfUrl = "", download = "";
    private static  String strConvertedNum, strCnvertdNum;
    /**
     * Static, so one curPage value is shared by every instance of this activity. It is written
     * only by updateNextPrev and read by the next and previous handlers.
     */
    private static int curPage, totalPageCnt;

    private PDFView pdfView;
    private ImageView ivDownLoad;
    private TextView tvPageNum, tvPageNumTotal;
    private ImageButton btnNext, btnPrev;
    private Button btnSubmitPdf;
    private File pdfFile;

    private LoadingProgressBar dialogs;
    /**
     * Holds the most recent download task so that downloadFile can cancel it before starting
     * another task for a missing file.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PdfFileLoader fileOperation;

    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Binds the views first, because downloadFile and the listeners below use pdfView,
        // btnPrev, btnNext and btnSubmitPdf.
        init();

        SharedPreferences preferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
        // The URL is read from preferences, not from the intent. A missing key gives "", and that
        // empty URL is still passed to the download task.
        String parent = preferences.getString("module 5.11", "");

        try {
            Bundle extras = getIntent().getExtras();
            // With no extras nothing is loaded, and pdfName stays "".
            if (extras != null) {
                pdfName = extras.getString("PDFNAME");
                pdfUrl = parent;
                download = extras.getString("UNLOCK");
                downloadFile(pdfUrl, pdfName, "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The storage folder is created only once the permission check passes. Otherwise
        // onRequestPermissionsResult creates it after the user grants access.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createFolder();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page last reported to updateNextPrev. For example, curPage 2 jumps to
                // zero-based page 3.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1){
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
                if (curPage < 1){
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button loads a second document only when pdfUrl equals
                // "prasang1.pdf". Any other URL closes the activity.
                switch (pdfUrl) {
                    case "prasang1.pdf":
                        pdfUrl = parent;
                        pdfName = "module 5.11.pdf";
                        downloadFile(pdfUrl, pdfName, "false");
                        break;
                    default:
                        finish(); // finish activity
                }

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that resources resolve through whatever context
        // LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Left empty, so the hardware back key does nothing. The user leaves through the toolbar home
     * item or the submit button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // The download item stays visible only when the UNLOCK extra is exactly "DOWNLOAD".
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true here so the home press is handled without calling the superclass.
                AlertDialogManager.backPressedL2(this);
                return true;
            case R.id.mnu_download:
                // Passes the name with ".pdf" appended, then falls through to the superclass call.
                new AsyncFileDownloader(this).execute(pdfUrl, pdfName + ".pdf");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        final FileOperation fileOpr = new FileOperation(this,pdfView);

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
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createFolder();
            }
        }
    }

    /**
     * The local copy is Constants.MAACPD2_MODULE5_ENV + "/" + name + ".pdf". A missing file
     * cancels any earlier task and downloads again. An existing file smaller than 1 KB is
     * downloaded again. Any other existing file is loaded at once. shouldOpen is passed to the
     * task both as a constructor argument and as the third execute parameter.
     */
    private void downloadFile(String url, String name, String shouldOpen) {
        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + name + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, shouldOpen, this);
            downloadPdfAsyncTask.execute(url, name, shouldOpen, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // Integer division gives whole kilobytes. For example, 900 bytes gives 0 and is
            // fetched again, while 2048 bytes gives 2 and is loaded.
            long filesize = file.length() / 1024;
            String temp = String.valueOf(filesize);
            int fileSize = Integer.parseInt(temp);

            if (fileSize <= 0) {
                // file smaller than 1 KB, download it again
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, shouldOpen, this);
                downloadPdfAsyncTask.execute(url, name, shouldOpen, Constants.MAACPD2_MODULE5_ENV);
            } else {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + name + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        // Callback from the download task.
        Log.e("File Loaded Perfect"," : "+isLoaded);

        if (isLoaded) {
            try {
                // Rebuilds the path from the pdfName field, not from the name passed to
                // downloadFile, so the two must match for the new file to be found.
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: "+ pdfFile );
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int totalNum) {
        // Writes the static field shared with the click handlers.
        this.curPage = curPage;
        // curPage is zero-based. With totalNum 5, page 4 is the last page, so the submit button
        // shows there and is hidden on every other page.
        if (curPage == totalNum - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Displays one-based numbers. curPage 4 of totalNum 5 shows "5" and "5" after
        // CommonUtility.convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage+1));    // current page
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalNum));      // total pages
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean checkValidation() {
        // Always reports false.
        return false;
    }

    // Downloads the file again when it is corrupted
    @Override
    public void isCorrupted() {
        // Passes "false" for shouldOpen and reuses the current pdfUrl and pdfName fields,
        // overwriting the stored task reference.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE5_ENV);
    }

}
