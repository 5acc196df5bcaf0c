/*
 * Shows a chain of PDFs for module 1.10 full screen. The PDF named in the launching intent opens
 * first, and the submit button, shown only on the last page, moves on to the URLs stored under
 * keys "2" and "3" in the "M1COMPSTATUS" preferences. downloadFile reuses a file already in the
 * module folder when it holds at least 1 KB, and otherwise starts DownloadPdfAsyncTask.
 * isFileLoaded(true) then opens the file through PdfFileLoader. updateNextPrev stores the current
 * page in the static curPage, which the next and previous buttons read, and refreshes the page
 * counters, while pdfName and pdfUrl track the PDF on show and change as the chain advances.
 */
package com.belberex.leveltwo.activities.module1;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.base.BaseActivityWithPermissions;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;

public class UnloackPdfView1_10 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PdfFileLoader fileOperation;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private ImageButton btnPrev, btnNext;
    private File pdfFile;
    /**
     * Static, so the page index outlives this activity and is shared by every instance; only
     * updateNextPrev writes it, and it is zero-based.
     */
    private static int curPage = 0;
    private ImageView ivDownLoad;
    private String pdfName = "";
    private String pdfUrl = "";
    /**
     * Holds the "DOWNLOAD" extra; onCreateOptionsMenu shows the download item only when it equals
     * "DOWNLOAD", so the item stays hidden when the activity starts without extras.
     */
    private String download = "";
    private LinearLayout llRefresh;

    private TextView tvPageNumTotal, tvPageNum;
    /**
     * The displayed page number and page total after CommonUtility.convertNumbers; static like
     * curPage.
     */
    private static String strCnvertdNum, strConvertedNum;
    private LoadingProgressBar dialogs;
    private RelativeLayout rlMainLayout;

    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing; the fullscreen flag also hides the status bar for reading.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init looks up the views, so it must run before the listeners below are attached to
        // btnNext, btnPrev and btnSubmitPdf.
        init();

        SharedPreferences sharedPreferences = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
        // Gson returns null for an empty string, so mapParent is null when nothing is stored under
        // "module 1.10". Keys "2" and "3" supply the URLs for the next two PDFs.
        String json = sharedPreferences.getString("module 1.10", "");
        mapParent = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());

        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras nothing loads, and pdfName, pdfUrl and download keep their empty
            // defaults.
            if (bundle != null) {
                pdfName = bundle.getString("PDFNAME");
                pdfUrl = bundle.getString("PDFURL");
                download = bundle.getString("DOWNLOAD");

                String url = pdfUrl;

                Log.e("fvkjsiuyhbiuyvheihbvgnj", " **** " + pdfUrl + " / " + pdfName);
                callPdf(url, pdfName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The module folder is created now if permission is already held, or later from
        // onRequestPermissionsResult once it is granted.
        if (AlertDialogManager.checkPermissions(UnloackPdfView1_10.this)) {
            FileOperation.createFolder();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpTo asks the viewer for the next page; the visibility checks below read
                // curPage, which changes only when updateNextPrev is called.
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
                // A switch on a null String throws NullPointerException, so pdfUrl must be
                // non-null here. Only the literal names "prasang1.pdf" and "prasang2.pdf" advance
                // the chain, and the second PDF is treated as "prasang2.pdf". Any other value
                // closes the screen.
                switch ("module 1.10.2.pdf".equals(pdfName) ? "prasang2.pdf" : pdfUrl) {
                    case "prasang1.pdf":
                        // pdfName is set before downloadFile so that isFileLoaded builds the path
                        // from the new name. downloadFile gets the name without ".pdf" and appends
                        // it when opening, and isFileLoaded appends ".pdf" only when it is
                        // missing, so both paths reach ".../module 1.10.2.pdf".
                        pdfUrl = mapParent.get("2");
                        pdfName = "module 1.10.2.pdf";
                        downloadFile(pdfUrl, "module 1.10.2");
                        break;
                    case "prasang2.pdf":
                        pdfUrl = mapParent.get("3");
                        pdfName = "module 1.10.3.pdf";
                        downloadFile(pdfUrl, "module 1.10.3");
                        // On the third PDF the button shows the finish text. Pressing it again
                        // reaches default and closes the screen, unless the stored key "3" URL is
                        // literally "prasang1.pdf" or "prasang2.pdf".
                        btnSubmitPdf.setText(getString(R.string.msgFinishExam));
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
        // setSupportActionBar has just run, so getSupportActionBar returns the toolbar here; the
        // Up arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        // The submit button starts with the btn_Prev text and switches to msgFinishExam only when
        // the chain reaches its third PDF.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        FileOperation fileOperation = new FileOperation(this, pdfView);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
        llRefresh = findViewById(R.id.llRefresh);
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
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                // Only the first result is checked. The folder is created when that permission was
                // granted, and nothing happens on a denial or an empty result array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createFolder();
                }
                break;
            }

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.onAttach returns before the
        // activity is built, so the getString calls here resolve against that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

    private void callPdf(String url, String pdfName) {
        // Offline, no download starts and the refresh layout is shown with a warning toast;
        // online, both the download icon and the refresh layout are hidden.
        if (isNetworkAvailable(this)) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("URLAHBDJA", "callPdf: " + pdfUrl);
            downloadFile(url, pdfName);
            llRefresh.setVisibility(View.GONE);

        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void downloadFile(String url, String pdfName) {
        // The existence check uses the name as passed, while an existing file is opened with
        // ".pdf" appended; for example "module 1.10.2" checks ".../module 1.10.2" and opens
        // ".../module 1.10.2.pdf".
        File file = new File(Constants.MAACPD2_MODULE1_ENV + "/" + pdfName);
        /*file.length() returns bytes; divided by 1024 it gives the size in KB */
        if (!file.exists()) {
            String asyncHit = "false";
            // asyncHit "false" goes both to the constructor and as the third execute argument; the
            // menu download passes "true" and a different folder.
            new DownloadPdfAsyncTask(this, asyncHit, UnloackPdfView1_10.this).execute(url, pdfName, asyncHit, Constants.MAACPD2_MODULE1_ENV);
        } else {
            int sizeInKB = Integer.parseInt(String.valueOf(file.length() / 1024));
            // Integer division drops the remainder, so a file under 1024 bytes counts as 0 KB and
            // is fetched again; for example 800 bytes gives 0 and 5000 bytes gives 4.
            if (sizeInKB > 0) {
                //already available

                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + pdfName + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }

            } else {
                //need to download again
                String asyncHit = "false";
                new DownloadPdfAsyncTask(this, asyncHit, UnloackPdfView1_10.this).execute(url, pdfName, asyncHit, Constants.MAACPD2_MODULE1_ENV);
            }
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                // Appends ".pdf" only when it is missing: "module 1.10.2.pdf" stays as it is, "x"
                // becomes "x.pdf", and a null pdfName yields "null.pdf".
                pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + pdfName + (pdfName != null && pdfName.endsWith(".pdf") ? "" : ".pdf"));
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int pageCount) {
        // Assigns the static field through this, so the value persists after the activity closes.
        this.curPage = curPage;

        // curPage is zero-based, so with pageCount 10 the submit button shows only at index 9 and
        // is hidden on every other page.
        if (curPage == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Displayed numbers are one-based: index 0 of 5 pages shows 1 and 5, each passed through
        // CommonUtility.convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes through AlertDialogManager.backPressedL2. Because onBackPressed is
                // empty, this and the submit chain are the ways out.
                AlertDialogManager.backPressedL2(this);
                return true;

            case R.id.mnu_download:
                Log.e("PDF", "onOptionsItemSelected: " + pdfName);
                // Fetches the current PDF again with "true" into Constants.CPD_ENV rather than the
                // module folder; after the break, control falls through to super.
                new DownloadPdfAsyncTask(this, "true", this).execute(pdfUrl, pdfName, "true", Constants.CPD_ENV);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void isCorrupted() {
        // Fetches the current pdfUrl and pdfName again into the module folder, with the same
        // "false" flag that downloadFile uses.
        String asyncHit = "false";
        new DownloadPdfAsyncTask(this, asyncHit, UnloackPdfView1_10.this).execute(pdfUrl, pdfName, asyncHit, Constants.MAACPD2_MODULE1_ENV);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
