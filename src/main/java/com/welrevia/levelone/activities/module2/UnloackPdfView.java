/*
 * Shows one module 2.1 PDF full-screen and steps through its pages with Prev and Next buttons.
 * onCreate reads the same stored URL map as the card list, takes PDFNAME and PDFURL from the
 * intent and calls downloadFile. downloadFile either loads a cached copy from the
 * ".MAACPD/Module2" folder on external storage or starts DownloadFileDocument to fetch it first;
 * both paths end in loadFile, which hands the file to PDFView. The viewer's page-change and render
 * callbacks update the static page counters, the page labels and which buttons are visible. The
 * submit button either loads the next section in this same activity or finishes it.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.FileOperation;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.levelone.activities.NavigationDrawerFragment;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UnloackPdfView extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {
    /**
     * These fields are static, so page state is shared by every instance of this activity. curPage
     * is zero-based because it is copied from PDFView.getCurrentPage.
     */
    private static int curPage;
    private static int totalPageCnt;
    /**
     * Hold the page total and the current page as text produced by CommonUtility.convertNumbers
     * for the two page labels.
     */
    private static String strCnvertdNum;
    private static String strConvertedNum;
    private PDFView pdfView;
    private File pdfFile;
    /**
     * Set by the download task and null until a download starts, which is why each dismiss first
     * checks for null.
     */
    private LoadingProgressBar dialogs;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNumTotal, tvPageNum;
    private String pdfName = "",pdfUrl = "";
    private Button btnSubmitPdf;
    private HashMap<String, String> mapParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window must be configured before setContentView; Android rejects
        // requestWindowFeature after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);

        init();

        // This map is used only by the submit handler to look up the next section's URL.
        SharedPreferences gpfs = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
        String complete_json = gpfs.getString("module 2.1", "");

        Gson gson = new Gson();

        mapParent = gson.fromJson(complete_json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Reads the extras and starts the first load; any exception here is swallowed.
        try {

            Bundle b = getIntent().getExtras();
            if (b != null) {

                pdfName = b.getString("PDFNAME");
                pdfUrl = b.getString("PDFURL");

                downloadFile(pdfUrl, pdfName);

            }
        } catch (Exception e) {

        }

        // The folder is created here only if permission is already held. Otherwise it is created
        // in onRequestPermissionsResult once request code 10 is granted.
        if (AlertDialogManager.checkPermissions(UnloackPdfView.this)) {

            // Permission is granted, so create the download folder on external storage
            FileOperation.createFolder();
        }
        // This compares pdfUrl, not the file name, with the literal. When they match, the button
        // shows the finish-exam text instead of the btn_Prev text set in initViews.
        if (pdfUrl.equals("prasang6.pdf")) {
            btnSubmitPdf.setText(getString(R.string.msgFinishExam));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next jumps to the page after the stored curPage, for example from index 2 to 3.
                // Prev becomes visible once curPage is at least 1.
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

                // Prev jumps to the page before curPage and hides itself while curPage is below 1,
                // which is only at index 0.
                pdfView.jumpTo(curPage - 1);

                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);

            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chains the sections. If pdfUrl equals one of the five literals, the URL for the
                // next key replaces the fields and that document loads in place; for example,
                // "prasang1.pdf" loads key "2.1.2" as "module 2.1.2.pdf". Any other value finishes
                // the activity.
                switch (pdfUrl) {
                    case "prasang1.pdf":
                        pdfUrl = mapParent.get("2.1.2");
                        pdfName = "module 2.1.2.pdf";
                        downloadFile(pdfUrl, pdfName);
                        break;
                    case "prasang2.pdf":
                        pdfUrl = mapParent.get("2.1.3");
                        pdfName = "module 2.1.3.pdf";
                        downloadFile(pdfUrl, pdfName);
                        break;
                    case "prasang3.pdf":
                        pdfUrl = mapParent.get("2.1.4");
                        pdfName = "module 2.1.4.pdf";
                        downloadFile(pdfUrl, pdfName);
                        break;
                    case "prasang4.pdf":
                        pdfUrl = mapParent.get("2.1.5");
                        pdfName = "module 2.1.5.pdf";
                        downloadFile(pdfUrl, pdfName);
                        break;
                    case "prasang5.pdf":
                        pdfUrl = mapParent.get("2.1.6");
                        pdfName = "module 2.1.6.pdf";
                        downloadFile(pdfUrl, pdfName);
                        // After moving to the last chained section, the button is relabelled with
                        // the finish-exam text.
                        btnSubmitPdf.setText(getString(R.string.msgFinishExam));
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

        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        // The button starts with the btn_Prev label; onCreate and the submit handler may change
        // it.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));

        // The FileOperation instance is not kept; later calls use the static createFolder.
        new FileOperation(UnloackPdfView.this, pdfView);

        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);

        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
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
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                // A lost connection shows a dialog, and any failure while showing it is ignored.
                AlertDialogManager.showDialog(UnloackPdfView.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param requestcode:      Request codes are needed when your app uses multiple permissions.
     * @param permissions:      permissions
     * @param grantResults:Results for the corresponding permissions
     *                          {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}.
     */
    @Override
    public void onRequestPermissionsResult(int requestcode, String permissions[], int[] grantResults) {
        // Only request code 10 with a granted first result creates the folder. The length check
        // skips an empty result array, which occurs when the request is cancelled.
        if (requestcode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Permission is granted, so create the download folder on external storage
            FileOperation.createFolder();

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper, so resources such as getString resolve in
        // the locale it applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Loads the PDF from storage, downloading it first if it is missing or smaller than 1 KB
     */
    private void downloadFile(String pdfUrl, String pdfName) {

        // The path is the external storage root + "/.MAACPD/Module2/" + pdfName, so "module
        // 2.1.3.pdf" becomes <root>/.MAACPD/Module2/module 2.1.3.pdf.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + pdfName);

        if (!file.exists()) {
            new DownloadFileDocument().execute(pdfUrl, pdfName);
        } else {

            // Integer division gives the size in whole kilobytes. A 900-byte file gives 0 and is
            // downloaded again; a 2048-byte file gives 2 and is loaded from disk.
            int size = Integer.parseInt(String.valueOf(file.length() / 1024));

            if (size > 0) {

                try {
                    // pdfFile must be set before loadFile, which reads this field rather than
                    // taking a parameter.
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + pdfName);

                    loadFile();
                } catch (Exception e) {

                }

            } else {
                new DownloadFileDocument().execute(pdfUrl, pdfName);
            }
        }

    }

    private void loadFile() {

        try {
            // To load normal File
            pdfView.fromFile(pdfFile).defaultPage(0).enableSwipe(false).swipeHorizontal(true).onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageTotal) {
                    // Refreshes the shared counters and shows curPage + 1 because indices start at
                    // 0. Example with 5 pages, on index 4: Next hides, Prev shows since 4 > 1, and
                    // submit shows unless NavigationDrawerFragment.flgDispBtn is 1.
                    int currentPage = pdfView.getCurrentPage();
                    totalPageCnt = pdfView.getPageCount();
                    curPage = currentPage;
                    strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                    tvPageNum.setText(strConvertedNum);
                    if (currentPage == totalPageCnt - 1) {
                        btnNext.setVisibility(View.GONE);
                        if (currentPage > 1)
                            btnPrev.setVisibility(View.VISIBLE);
                        if (NavigationDrawerFragment.flgDispBtn != 1) {
                            btnSubmitPdf.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On any page but the last, submit is hidden and Next is shown.
                        btnSubmitPdf.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                    }
                }
            }).enableAnnotationRendering(true).onLoad(this).spacing(10).onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int i, float v, float v1) {
                    // This also closes a progress dialog left open by a download. The labels are
                    // filled from curPage and totalPageCnt as last stored, and Prev is hidden
                    // while the viewer is on its first page.
                    if (dialogs != null) {
                        dialogs.dismissProgressBar();
                    }
                    strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                    tvPageNum.setText(strConvertedNum);
                    strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                    tvPageNumTotal.setText(strCnvertdNum);
                    if (pdfView.getCurrentPage() + 1 == 1)
                        btnPrev.setVisibility(View.GONE);
                    else
                        btnPrev.setVisibility(View.VISIBLE);
                }
            }).load();
        } catch (Exception e) {

            // Load errors are only printed, and the viewer is left as it was.
            e.printStackTrace();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Unlike the card list, this screen lets the system back key close it normally; the home
        // arrow reuses this path.
        super.onBackPressed();
    }

    private class DownloadFileDocument extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the outer field so that onInitiallyRendered can also dismiss it.
            dialogs = new LoadingProgressBar(UnloackPdfView.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));

        }

        @Override
        protected Void doInBackground(String... params) {

            // Parameters arrive as URL then file name, matching both execute calls in
            // downloadFile.
            String pdfUrl = params[0];
            String pdfName = params[1];

            // The folder and an empty target file are created before FileDownloader writes into
            // it; a failure from createNewFile is ignored.
            File docStorageDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module2");

            // Create the storage directory if it does not exist
            if (!docStorageDir.exists()) {
                docStorageDir.mkdirs();
            }

            File file = new File(docStorageDir, pdfName);

            try {
                file.createNewFile();

            } catch (IOException e) {

            }

            FileDownloader.downloadFile(pdfUrl, file);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }
                // Uses the outer pdfName field, not the task parameter. Every caller sets the
                // field before starting the task, so both name the same file.
                pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + pdfName);
                loadFile();
            } catch (Exception e) {
                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }

            }

        }
    }

    /**
     * Empty callbacks: only loadComplete is registered, through onLoad(this). Page changes and the
     * first render are handled by the anonymous listeners in loadFile.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int i, int i1) {

    }

    @Override
    public void onInitiallyRendered(int i, float v, float v1) {

    }


}
