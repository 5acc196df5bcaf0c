/*
 * Displays one module 5 PDF page by page. The document's source comes from the "module 5.8" entry
 * of the M5COMPSTATUS preferences, and its local name comes from the PDFNAME extra. onCreate
 * builds the views, then downloadFile either hands a non-empty local copy to PdfFileLoader or
 * starts DownloadPdfAsyncTask. isFileLoaded, the AsyncFileLoader callback, loads the same path
 * when it is told a load succeeded. updateNextPrev stores the page it receives in the static
 * curPage, which the Prev and Next listeners read, and it shows the submit button only on the last
 * page.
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

public class UnloackPdfView5_8 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Because curPage is static, every instance of this activity shares the last page recorded by
     * updateNextPrev.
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
     * The empty defaults keep these fields non-null until onCreate reads the extras; pdfUrl is
     * then taken from preferences, not from the intent.
     */
    private String pdfName = "", pdfUrl = "",download="";
    private TextView tvPageNum, tvPageNumTotal;

    @Override
    protected void onCreate(Bundle savedInstancestatus) {
        super.onCreate(savedInstancestatus);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init must run after setContentView, because initViews looks up widgets in that layout.
        // It must also run before the listeners below, which dereference btnNext, btnPrev and
        // btnSubmitPdf.
        init();
        SharedPreferences timeprefs = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
        // When nothing is stored under "module 5.8", this returns an empty string, and that empty
        // value then becomes pdfUrl.
        String parent = timeprefs.getString("module 5.8", "");

        try {
            Bundle ba = getIntent().getExtras();
            if (ba != null) {
                pdfName = ba.getString("PDFNAME");
                 pdfUrl= parent;
                download=ba.getString("UNLOCK");
                // The overwrite flag "false" is forwarded unchanged to any DownloadPdfAsyncTask
                // that downloadFile starts.
                downloadFile(pdfUrl, pdfName, "false");
            }
        } catch (Exception e) {
            // Any exception raised while reading extras or starting the load is only printed.
            e.printStackTrace();
        }

        // The storage folder is created here only if checkPermissions returns true; otherwise
        // onRequestPermissionsResult creates it once the first permission is granted.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createFolder();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage is zero-based, so this asks PDFView for the page after the one last
                // stored by updateNextPrev.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                // Next is hidden only when curPage, as read at this point, equals PDFView's page
                // count.
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });


        /************ On Click of Prev Button ****************/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                // Prev is hidden once curPage is below 1, which is the first page.
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        /******** On CLick on Submit Button start *********/
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact value "prasang1.pdf" in pdfUrl triggers a reload; any other
                // value, including the empty default, closes the activity through finish().
                switch (pdfUrl) {

                    case "prasang1.pdf":
                        pdfUrl = parent;
                        // downloadFile builds the path as this name plus ".pdf" inside the module
                        // folder.
                        pdfName = "module 5.8.pdf";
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Hiding the title leaves only the logo on the toolbar; enabling home-as-up produces the
        // android.R.id.home item handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ivDownLoad = (ImageView) findViewById(R.id.ivDownLoad);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        // The submit button is labelled with the btn_Prev string rather than a submit label.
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
                // Only the first grant result is checked; an empty result array skips folder
                // creation.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    FileOperation.createFolder();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced with the one LocaleHelper.onAttach returns, so resources
        // resolve against that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Loads the local copy of the PDF if it is non-empty, otherwise downloads it.
     */
    private void downloadFile(String fileurl, String tempfilename, String overwriteFlag) {
        // The path is MAACPD2_MODULE5_ENV/<tempfilename>.pdf, the same form that isFileLoaded and
        // isCorrupted build from pdfName.
        File folder = new File(Constants.MAACPD2_MODULE5_ENV + "/" + tempfilename + ".pdf");

        if (folder.exists()) {
            // Integer division by 1024 counts whole kilobytes, so a file under 1024 bytes counts
            // as 0 and is downloaded again. For example, 800 bytes gives 0, which triggers a
            // download, while 5000 bytes gives 4, which loads the local copy.
            int file_size = Integer.parseInt(String.valueOf(folder.length() / 1024));
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + tempfilename + ".pdf");
                    fileOperation = new PdfFileLoader(UnloackPdfView5_8.this, pdfView, UnloackPdfView5_8.this);
                    // If loading the local copy throws, the exception is swallowed and no download
                    // follows.
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_8.this, overwriteFlag, this);
                downloadPdfAsyncTask.execute(fileurl, tempfilename, overwriteFlag, Constants.MAACPD2_MODULE5_ENV);
            }
        } else {
            // In this branch, a task still held in downloadPdfAsyncTask is cancelled before it is
            // replaced; the too-small branch above starts a new task without cancelling the old
            // one.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_8.this, overwriteFlag, this);
            // The task receives the source, the file name, the overwrite flag and the target
            // folder, in that order.
            downloadPdfAsyncTask.execute(fileurl, tempfilename, overwriteFlag, Constants.MAACPD2_MODULE5_ENV);
        }
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded) {

            try {
                // The path is rebuilt from the pdfName field, so pdfName must still name the file
                // the finished task wrote.
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(UnloackPdfView5_8.this, pdfView, UnloackPdfView5_8.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int curPage, int totalPageCount) {

        // The parameter shadows the static field, so the class-qualified name is needed to store
        // the page.
        UnloackPdfView5_8.curPage = curPage;

        // Pages are zero-based here: with totalPageCount 5, page 4 is the last, so the submit
        // button appears only on that page.
        if (curPage == totalPageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // The number shown to the user is one-based, so curPage 0 is passed to
        // CommonUtility.convertNumbers as "1".
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCount));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // download holds the UNLOCK extra; the download item stays visible only when that extra is
        // exactly "DOWNLOAD".
        if (!download.equals("DOWNLOAD"))
            menu.findItem(R.id.mnu_download).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Because onBackPressed does nothing, the toolbar home button is a way out of this
            // screen; it is consumed here.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        if (id == R.id.mnu_download) {
            AsyncFileDownloader asyncFileDownloader = new AsyncFileDownloader(this);
            // This saves pdfUrl under pdfName plus ".pdf" and then still falls through to super.
            asyncFileDownloader.execute(pdfUrl,pdfName+".pdf");
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * With an empty body, the system back button is ignored; the user leaves through toolbar home
     * or through the submit button's finish().
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // This starts a fresh download of pdfUrl into the module folder under the current pdfName,
        // replacing the held task reference without cancelling it.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView5_8.this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", Constants.MAACPD2_MODULE5_ENV);
    }
}
