/*
 * Shows one PDF full screen with page navigation, downloading it first when no usable local copy
 * exists. The opening intent supplies a name, URL and download flag. callPdf checks the network
 * and hands off to downloadFile, which either loads the local file through PdfFileLoader or starts
 * a DownloadPdfAsyncTask with this activity as its callback. Page changes come back through
 * updateNextPrev, which records the page index and shows the submit button only on the last page.
 * That button can move from the first PDF to entry "2" of the stored module map.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.welrevia.common.utilities.AlertDialogManager;
import com.solvirex.R;
import com.solvirex.application.Constants;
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
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class UnloackPdfView1_9 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private File pdfFile;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    private RelativeLayout rlMainLayout;
    private LinearLayout llRefresh;
    /**
     * This field is static, so the zero-based current page is shared by every instance of this
     * class. It is written only by updateNextPrev and read by the next and previous buttons.
     */
    private static int curPage ;
    private PdfFileLoader fileOperation;
    private static String strCnvertdNum,strConvertedNum;
    private   TextView tvPageNumTotal,tvPageNum;
    private ImageButton btnPrev,btnNext;
    private ImageView ivDownLoad;
    /**
     * These defaults stay in place when the intent has no extras. The submit button later
     * overwrites pdfName and pdfUrl, and every later load, download or re-download uses the new
     * values.
     */
    private  String pdfName = "",pdfUrl="",download="";
    private HashMap<String,String>mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views are bound here, before callPdf below touches ivDownLoad, llRefresh and pdfView.
        init();

        // This is the same map the list screen reads. The submit button takes entry "2" from it.
        SharedPreferences pref = getSharedPreferences("M1COMPSTATUS",Context.MODE_PRIVATE);
        String getJsonM1CompletedState = pref.getString("module 1.9","");

        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        mapParent = gson.fromJson(getJsonM1CompletedState, type);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pdfName = bundle.getString("PDFNAME");
                pdfUrl = bundle.getString("PDFURL");
                download = bundle.getString("DOWNLOAD");
                Log.e("fvkjsiuyhbiuyvheihbvgnj", " **** " + pdfUrl + " / " + pdfName);



                callPdf(pdfUrl, pdfName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The download folder is created now only when permissions are already held; otherwise
        // onRequestPermissionsResult creates it once the first permission is granted.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createFolder();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpTo moves the PDFView, but the visibility checks that follow read curPage,
                // which changes only when updateNextPrev runs.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                // curPage is zero-based, so with 5 pages the index runs from 0 to 4 and can equal
                // the page count of 5 only past the last page.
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

                // A current URL of "prasang1.pdf" switches to entry "2" under the name module
                // 1.9.2. Any other URL closes the viewer.
                switch(pdfUrl) {
                    case "prasang1.pdf":
                        // The new name matches the one the list screen gives its second card, so
                        // both screens look up the same local file name.
                        pdfUrl = mapParent.get("2");
                        pdfName = "module 1.9.2";
                        downloadFile(pdfUrl, "module 1.9.2");
                        break;
                    default:
                        finish();

                }

            }
        });

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void init() {
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        // The submit button is labelled with the btn_Prev string.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));
        new FileOperation(this, pdfView);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and the folder is created when that permission
        // was granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                FileOperation.createFolder();
        }
    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by LocaleHelper before it is passed to the superclass.
        Context context = LocaleHelper.onAttach(newBase);
        super.attachBaseContext(context);
    }

    private void callPdf(String strURL,String pdfName) {
        // When offline, nothing is loaded: a warning toast appears and the refresh layout is
        // shown. When online, the download icon and refresh layout are hidden, and downloadFile
        // chooses between a local load and a download.
        boolean connection = isNetworkAvailable(this);
        if (connection) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("URLAHBDJA", "callPdf: " + pdfUrl);

            downloadFile(strURL, pdfName);
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void downloadFile(String strCovertedURLPdf, String pdfAssetsName) {
        File fileCheck = new File(Constants.MAACPD3_MODULE1_ENV + "/" + pdfAssetsName);
        if (fileCheck.exists()) {
            // Size is taken in whole kilobytes, so any file under 1024 bytes counts as empty and
            // is downloaded again; for example, 900 / 1024 = 0.
            long pdfFileSize = fileCheck.length()/ 1024;
            int pdfFileSizeLong = Integer.parseInt(String.valueOf(pdfFileSize));
            if (pdfFileSizeLong > 0) {
                if (fileCheck != null) {
                    try {
                        // The existence and size check above uses the name without an extension,
                        // while the file loaded here has ".pdf" appended.
                        pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + pdfAssetsName+".pdf");
                        fileOperation = new PdfFileLoader(this,pdfView,UnloackPdfView1_9.this);
                        fileOperation.loadFile(pdfFile,btnPrev,btnNext);

                    } catch (Exception e) {
                    }
                }
            } else {
                // The task receives the URL, file name, the "false" flag and the module folder,
                // and this activity is its callback.
                new DownloadPdfAsyncTask(this, "false",UnloackPdfView1_9.this).execute(strCovertedURLPdf, pdfAssetsName, "false", Constants.MAACPD3_MODULE1_ENV);
            }
        } else {
            new DownloadPdfAsyncTask(this, "false",UnloackPdfView1_9.this).execute(strCovertedURLPdf, pdfAssetsName, "false", Constants.MAACPD3_MODULE1_ENV);
        }
    }



    @Override
    public void isFileLoaded(boolean isload) {
        Log.e("File Loaded Perfect"," : "+isload);
        try {
            if(isload == true)
            {
            // The path is rebuilt from the pdfName field rather than from the name given to
            // downloadFile. The submit button sets both to "module 1.9.2" before downloading, so
            // the two agree in that flow.
            pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + pdfName +".pdf");
            Log.e("pdf", "isFileLoaded: "+pdfFile );
            fileOperation = new PdfFileLoader(this,pdfView,UnloackPdfView1_9.this);
            fileOperation.loadFile(pdfFile,btnPrev,btnNext);}

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateNextPrev(int page , int pageCount) {
        curPage = page;
        // pageCount minus one is the last zero-based page. With 5 pages, page 4 shows the submit
        // button and any earlier page hides it.
        if (page == pageCount-1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Shown numbers are one-based and passed through CommonUtility.convertNumbers. Page 4 of 5
        // therefore displays as 5 of 5 before conversion.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(page+1));
         tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
         tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        // The download menu item stays visible only when the intent carried the "DOWNLOAD" flag,
        // which PDFTableView1_9 sends for both of its cards.
        if ((!download.equals("DOWNLOAD"))) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.mnu_download) {
            Log.e("PDF", "onOptionsItemSelected: " + pdfName);
            // This download passes the "true" flag and a folder taken from a different Constants
            // class than the viewer's module folder.
            new DownloadPdfAsyncTask(this, "true",UnloackPdfView1_9.this).execute(pdfUrl, pdfName, "true", com.belberex.application.Constants.CPD_ENV);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void isCorrupted() {
        // A corrupted file is fetched again into the module folder, using the current pdfUrl and
        // pdfName fields.
        new DownloadPdfAsyncTask(this, "false",UnloackPdfView1_9.this).execute(pdfUrl, pdfName, "false", Constants.MAACPD3_MODULE1_ENV);
    }




}
