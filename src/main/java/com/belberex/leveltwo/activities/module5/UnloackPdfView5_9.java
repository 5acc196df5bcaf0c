/*
 * Displays one module 5 PDF page by page, with FLAG_SECURE set on the window, which stops
 * screenshots and display on non-secure screens. The source comes from the "module 5.9" entry of
 * M5COMPSTATUS, and the local name comes from the PDFNAME extra. downloadFile either loads a
 * non-empty local copy through PdfFileLoader or starts DownloadPdfAsyncTask. isFileLoaded loads
 * the same path after a successful load, and updateNextPrev keeps the static curPage read by the
 * Prev and Next listeners. This class extends AppCompatActivity directly rather than BaseActivity.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class UnloackPdfView5_9 extends AppCompatActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Because curPage is static, it is shared by every instance of this activity and holds the
     * last page passed to updateNextPrev.
     */
    private static int curPage, totalPageCnt;
    private static String strCnvertdNum, strConvertedNum;
    private Button btnSubmitPdf;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private File pdfFile;
    private HashMap<String, String> mapParent;
    private ImageButton btnPrev, btnNext;
    private ImageView ivDownLoad;
    private LoadingProgressBar dialogs;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    /**
     * Empty defaults keep these non-null until onCreate fills them; pdfUrl is taken from
     * preferences, not from the extras.
     */
    private String pdfName = "", pdfUrl = "",download="";
    private TextView tvPageNum, tvPageNumTotal;

    @Override
    protected void onCreate(Bundle savedInstancestatus) {
        super.onCreate(savedInstancestatus);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE is set before the content view exists, so the protection applies from the
        // first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init comes after setContentView, because initViews finds widgets in that layout, and
        // before the listeners below, which use those widgets.
        init();

        SharedPreferences timeprefs = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
        // A missing "module 5.9" entry yields an empty string, and that empty value then becomes
        // pdfUrl.
        String parent = timeprefs.getString("module 5.9", "");
        try {
            Bundle ba = getIntent().getExtras();
            if (ba != null) {


                pdfName = ba.getString("PDFNAME");
                pdfUrl= parent;
                download=ba.getString("UNLOCK");
                // Every load started from onCreate passes the overwrite flag "false".
                downloadFile(pdfUrl, pdfName,"false");
            }
        } catch (Exception e) {
            // Failures while reading extras or starting the load are only printed.
            e.printStackTrace();
        }

        // The folder is created immediately only when checkPermissions returns true; otherwise it
        // waits for onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createFolder();


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-based curPage plus one is the page after the last one reported to
                // updateNextPrev.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                // Next disappears only when curPage, as read here, equals PDFView's page count.
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });


        /************ On Click of Prev Button ****************/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                // A curPage below 1 means the first page, so Prev is hidden.
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        /******** On CLick on Submit Button start *********/
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any pdfUrl other than "prasang1.pdf", such as an empty preference value, ends
                // the activity through finish().
                switch (pdfUrl) {

                    case "prasang1.pdf":
                        pdfUrl = parent;
                        // downloadFile appends ".pdf" to this name to form the local path in the
                        // module folder.
                        pdfName = "module 5.9.pdf";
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(toolbar);
        // The title is suppressed so only the logo shows, and home-as-up adds the
        // android.R.id.home item handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ivDownLoad = (ImageView) findViewById(R.id.ivDownLoad);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        // The submit button shows the btn_Prev string.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        new FileOperation(this, pdfView);
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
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
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // Folder creation depends solely on the first grant result; an empty array skips
                // it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    FileOperation.createFolder();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources resolve against the context LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Loads the local copy of the PDF if it is non-empty, otherwise downloads it.
     */
    private void downloadFile(String fileurl, String tempfilename,String overwriteFlag) {
        // The local path is MAACPD2_MODULE5_ENV/<tempfilename>.pdf, matching what isFileLoaded and
        // isCorrupted build from pdfName.
        File folder_file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + tempfilename + ".pdf");

        if (folder_file.exists()) {
            // Size is measured in whole kilobytes by integer division. A 1023-byte file gives 0
            // and is fetched again, whereas 2048 bytes gives 2 and is loaded from disk.
            int file_size = Integer.parseInt(String.valueOf(folder_file.length() / 1024));
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + tempfilename + ".pdf");
                    fileOperation = new PdfFileLoader(UnloackPdfView5_9.this, pdfView, UnloackPdfView5_9.this);
                    // An exception while loading the local copy is ignored, with no fallback
                    // download.
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_9.this, overwriteFlag,this);
                downloadPdfAsyncTask.execute(fileurl, tempfilename,overwriteFlag, Constants.MAACPD2_MODULE5_ENV);
            }
        } else {
            // Only when the file is absent is a held task cancelled before a new one is started;
            // the zero-kilobyte branch above replaces it without cancelling.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);

            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_9.this, overwriteFlag,this);
            // The arguments are the source, the file name, the overwrite flag and the destination
            // folder, in that order.
            downloadPdfAsyncTask.execute(fileurl, tempfilename,overwriteFlag, Constants.MAACPD2_MODULE5_ENV);
        }
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded) {

            try {
                // The path comes from the pdfName field, so pdfName must match the name the
                // download wrote.
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(UnloackPdfView5_9.this, pdfView, UnloackPdfView5_9.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int curPage, int totalPageCount) {

        // The class name is needed here because the parameter hides the static curPage.
        UnloackPdfView5_9.curPage = curPage;

        // With totalPageCount 3, only curPage 2 equals 3 - 1, so the submit button is visible on
        // the final page alone.
        if (curPage == totalPageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Page numbers are shown one-based, so curPage 2 becomes "3" before
        // CommonUtility.convertNumbers formats it.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCount));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // The download item stays only when the UNLOCK extra, held in download, equals "DOWNLOAD".
        if (!download.equals("DOWNLOAD"))
            menu.findItem(R.id.mnu_download).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Toolbar home is handled and consumed here, since the system back button does nothing
            // in this activity.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        if (id == R.id.mnu_download) {
            AsyncFileDownloader asyncFileDownloader = new AsyncFileDownloader(this);
            // The download item fetches pdfUrl and saves it as pdfName plus ".pdf", then falls
            // through to super.
            asyncFileDownloader.execute(pdfUrl,pdfName+".pdf");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty override means the hardware back button never leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // This starts a new download of pdfUrl under the current pdfName into the module folder,
        // with overwrite flag "false", without cancelling any held task.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_9.this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE5_ENV);
    }
}
