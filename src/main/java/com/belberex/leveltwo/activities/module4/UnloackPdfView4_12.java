/*
 * Displays a module PDF in a full-screen activity that blocks screenshots; the file name comes
 * from the "PDFNAME" intent extra and the URL from the "M4COMPSTATUS" preferences under "module
 * 4.12". downloadFile reuses a cached copy of 1 KB or more in MAACPD2_MODULE4_ENV, or else starts
 * a DownloadPdfAsyncTask, with the activity as listener for it and for PdfFileLoader. Nothing is
 * loaded when the intent has no extras. Page position is kept in the static curPage, written by
 * updateNextPrev and read by the page buttons. The submit button can swap to a second file when
 * the stored URL is "prasang1.pdf".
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
import android.widget.ImageView;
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

public class UnloackPdfView4_12 extends AppCompatActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private Button btnSubmitPdf;
    private ImageView ivDownLoad;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum, tvPageNumTotal;


    private static String strConvertedNum;
    private static String strCnvertdNum;
    /**
     * Static, so shared by every instance and kept between launches until updateNextPrev
     * overwrites it.
     */
    private static int curPage;
    private static int totalPageCnt;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private LoadingProgressBar dialogs;
    /**
     * Comes from the intent only; unlike the sibling screen, downloadFile here never assigns it,
     * so isFileLoaded and isCorrupted use this value or the submit button's override.
     */
    private String pdfName = "";
    private String pdfUrl = "";
    /**
     * Only the exact value "DOWNLOAD" makes the menu show the download item.
     */
    private String download = "";
    private HashMap<String, String> mapParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        init();

        SharedPreferences getPrefs = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
        // Declared final so the submit listener can reuse it; the empty default yields an empty
        // URL when the key is absent.
        final String parent = getPrefs.getString("module 4.12", "");
        Log.e("jnfdkjvhnudfoibvjgf", " djcsjv 4.12 " + parent);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing extra leaves null, and string concatenation then builds a path ending
                // in "null.pdf".
                pdfName = bundle.getString("PDFNAME");
                pdfUrl = parent;
                download = bundle.getString("UNLOCK");
                // With no extras this call is skipped, so the viewer stays empty.
                downloadFile(pdfUrl, pdfName, "false");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When permission is not yet granted, folder creation waits for
        // onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(UnloackPdfView4_12.this)) {
            FileOperation.createFolder();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps from the page index last reported to updateNextPrev; the visibility checks
                // read curPage as it stands when jumpTo returns.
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
                // Index 0 is the first page, so Prev hides once curPage is below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toolbarname = pdfUrl;
                // Matches only when the stored preference value is exactly "prasang1.pdf"; any
                // other URL, including an empty one, closes the screen.
                switch (toolbarname) {
                    case "prasang1.pdf":
                        pdfUrl = parent;
                        pdfName = "module 4.12.pdf";
                        // The name already carries ".pdf", so the cache path becomes
                        // MAACPD2_MODULE4_ENV + "/module 4.12.pdf.pdf"; "true" here does not force
                        // a download, because this downloadFile checks only whether the file
                        // exists.
                        downloadFile(pdfUrl, pdfName, "true");
                        break;
                    default:
                        finish();
                        break;
                }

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
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        // Looked up with the other views; no other code in this class touches it.
        ivDownLoad = findViewById(R.id.ivDownLoad);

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

    private void downloadFile(String url, String fileName, String download) {
        File myFile = new File(MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");
        // Only a missing file triggers a download here; the download argument is passed to the
        // task but never forces a refresh.
        if (!myFile.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_12.this, download, this);
            downloadPdfAsyncTask.execute(url, fileName, download, MAACPD2_MODULE4_ENV);
        } else {
            // Integer division by 1024 treats files under 1 KB as empty: 1000 bytes gives 0 and is
            // fetched again, while 3000 bytes gives 2 and is loaded.
            if (Integer.parseInt(String.valueOf(myFile.length() / 1024)) > 0) {
                try {
                    pdfFile = new File(MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                // This re-download does not cancel an earlier task first.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_12.this, download, this);
                downloadPdfAsyncTask.execute(url, fileName, download, MAACPD2_MODULE4_ENV);
            }
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                // Uses the pdfName field, so it must still match the name the task saved under.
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
        // Shows the submit button only on the last page: with next 2 of 3 pages, 2 equals 3 - 1.
        if (next == curPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Shifted up by one because next is zero-based: next 2 shows page 3.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(next + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(curPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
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
                // Starts an untracked task that is neither stored nor cancellable, so a task
                // already running in downloadPdfAsyncTask keeps going alongside it.
                new DownloadPdfAsyncTask(UnloackPdfView4_12.this, "true", this).execute(pdfUrl, pdfName, "true", MAACPD2_MODULE4_ENV);

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(UnloackPdfView4_12.this, "false", this);
        // Re-fetches with the current pdfUrl and pdfName without cancelling any running task.
        downloadPdfAsyncTask.execute(pdfUrl, pdfName, "false", MAACPD2_MODULE4_ENV);
    }

    /**
     * An empty body makes the back key do nothing; leaving goes through the toolbar home item or
     * the submit button.
     */
    @Override
    public void onBackPressed() {

    }
}
