/*
 * Displays one module PDF in a full-screen activity that blocks screenshots, taking the file's URL
 * from the "M4COMPSTATUS" preferences under "module 4.10". downloadFile either loads a cached copy
 * from MAACPD2_MODULE4_ENV through PdfFileLoader or starts a DownloadPdfAsyncTask. The activity
 * passes itself to both as the listener and implements isFileLoaded, isCorrupted and
 * updateNextPrev. Page position is kept in the static curPage, which updateNextPrev writes and the
 * previous and next buttons read. init must run before downloadFile because the loader is handed
 * pdfView, btnPrev and btnNext.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import static com.belberex.application.Constants.MAACPD2_MODULE4_ENV;

public class UnloackPdfView4_10 extends AppCompatActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private Button btnSubmitPdf;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum, tvPageNumTotal;


    private static String strConvertedNum;
    private static String strCnvertdNum;
    /**
     * Static, so one value is shared by every instance and survives between launches; a new screen
     * starts with the last page index until updateNextPrev runs again.
     */
    private static int curPage;
    private static int totalPageCnt;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private LoadingProgressBar dialogs;
    /**
     * Set by downloadFile and read back by isFileLoaded and isCorrupted to rebuild the same cache
     * path, so it must match the name the task saved under.
     */
    private String pdfName = "";
    private String pdfUrl = "";
    /**
     * Holds the "UNLOCK" extra; only onCreateOptionsMenu reads it, and it shows the download item
     * only for the exact value "DOWNLOAD".
     */
    private String download = "";
    private HashMap<String, String> mapParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the page out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        // Views must exist before downloadFile below, because a cached file is loaded at once into
        // pdfView with btnPrev and btnNext.
        init();

        SharedPreferences getPrefs = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
        // The empty default means an absent key sends an empty URL to the download task.
        pdfUrl = getPrefs.getString("module 4.10", "");
        Log.e("PDF 555555", " ghgh " + pdfUrl);

        // The literal "false" is the parameter, not the field, which is still empty here; a cached
        // file of at least 1 KB is reused rather than fetched again.
        downloadFile(pdfUrl, "module 4.10", "false");

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Read after the download has started, so this extra changes only the menu, not
                // which file is loaded.
                download = bundle.getString("UNLOCK");
            } else {
                Log.e("PDF kkk 2222", pdfUrl + " : " + download);
            }
        } catch (Exception e) {
            Log.e("PDF kkk", pdfName + " : " + pdfUrl + " : " + download);
            e.printStackTrace();
        }


        Log.e("PDF kkk", pdfName + " : " + pdfUrl + " : " + download);
        // When permission is not yet granted, folder creation waits for
        // onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(UnloackPdfView4_10.this)) {

            FileOperation.createFolder();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage is the index last reported to updateNextPrev, so this targets the page
                // after the one shown; the checks below read curPage as it stands when jumpTo
                // returns.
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
                // Index 0 is the first page, so Prev hides once curPage drops below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        mActionBarToolbar.setLogo(R.drawable.aviratalogolt);
        mActionBarToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mActionBarToolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);

        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnSubmitPdf.setText(getString(R.string.btn_Prev));

        new FileOperation(this, pdfView);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);


    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();

    }

    @Override
    public void initOther() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    FileOperation.createFolder();
                }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Path example: fileName "module 4.10" gives MAACPD2_MODULE4_ENV + "/module 4.10.pdf". An
     * earlier task is cancelled only when the file is missing or download is "true".
     */
    private void downloadFile(String url, String fileName, String download) {
        pdfName = fileName;
        File myFile = new File(MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");
        // Passing "true" forces a fresh download even when a cached copy exists.
        if (!myFile.exists() || download.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_10.this, download, this);
            downloadPdfAsyncTask.execute(url, fileName, download, MAACPD2_MODULE4_ENV);
        } else {
            // Integer division by 1024 means a file under 1 KB counts as empty: 800 bytes gives 0
            // and is downloaded again, while 5000 bytes gives 4 and is loaded.
            if (Integer.parseInt(String.valueOf(myFile.length() / 1024)) > 0) {
                try {
                    pdfFile = new File(MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                // Unlike the branch above, this one does not cancel an earlier task before
                // starting another.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_10.this, download, this);
                downloadPdfAsyncTask.execute(url, fileName, download, MAACPD2_MODULE4_ENV);
            }
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                // The path comes from pdfName, so it points at whatever the latest downloadFile
                // call named.
                pdfFile = new File(MAACPD2_MODULE4_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int next, int curPage) {
        // Writes the static field; the curPage parameter shadows it and holds the total page
        // count.
        this.curPage = next;
        // Shows the button only on the last page: with next 4 and a total of 5, 4 equals 5 - 1, so
        // it appears, and the labels read 5 and 5.
        if (next == curPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // next is zero-based, so it is shifted up by one for display: next 0 shows page 1.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(next + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(curPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // Calling equals on the literal keeps a null extra from throwing; null and empty both hide
        // the item.
        if (!"DOWNLOAD".equals(download)) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressedL2(this);
                return true;
            case R.id.mnu_download:
                // "true" forces a new download and cancels any task still running.
                downloadFile(pdfUrl, "module 4.10", "true");

                break;
            default:
                break;
        }
        // The download case falls through to super after starting its task.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void isCorrupted() {
        // Reuses pdfUrl and pdfName from downloadFile and does not cancel any task still running.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_10.this, "false", this);
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", MAACPD2_MODULE4_ENV);
    }

    /**
     * An empty body swallows the back key; the screen is left through the toolbar home item or the
     * submit button's finish().
     */
    @Override
    public void onBackPressed() {

    }
}
