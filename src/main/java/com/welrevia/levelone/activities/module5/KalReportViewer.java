/*
 * Shows a PDF report whose URL and name come from the launching intent, keeping a copy under a
 * hidden Module5 folder on external storage. After setting up views, onCreate has downloadFile
 * either load the stored copy directly or start DownloadFileDocument, whose onPostExecute then
 * calls loadFile. loadFile sets up the PDFView with horizontal swipe paging; its page-change
 * listener records curPage and totalPageCnt, shows the page number and toggles the Next, Prev and
 * submit buttons. The Next and Prev handlers jump relative to curPage, so they depend on that
 * listener keeping it current.
 */
package com.welrevia.levelone.activities.module5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Of the listener methods below, only onPageChanged, loadComplete and onInitiallyRendered have
 * bodies that do work; the ScrollHandle methods have empty bodies or return false.
 */
public class KalReportViewer extends AppCompatActivity implements ActivityInitializer, OnPageChangeListener,
        OnLoadCompleteListener, OnRenderListener, ScrollHandle {

    private Button btnSubmitPdf;

    private FileOutputStream fileOutputStream;
    /**
     * Zero-based page that loadFile passes to defaultPage; only this class's own onPageChanged
     * updates it.
     */
    private Integer pageNumber = 0;
    /**
     * Read buffer size in the download loop, 1,048,576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;

    private File pdfFile;

    private ProgressDialog dialog;
    /**
     * Zero-based index of the shown page, set by the page-change listener in loadFile and read by
     * the Next and Prev handlers.
     */
    private int curPage;
    private PDFView pdfView;
    private final String subMobId = "";
    private TextView tvPageNum, tvPageNumTotal;
    private ImageButton btnNext, btnPrev;
    private int totalPageCnt;
    /**
     * strCnvertdNum and strConvertedNum hold page numbers after CommonUtility.convertNumbers;
     * pdfName comes from the "PdfName" extra and names the stored file.
     */
    private String strCnvertdNum, strConvertedNum,pdfName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Must run before the listeners below are attached, because it assigns btnSubmitPdf,
        // btnNext and btnPrev.
        init();

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this viewer, so Back from KalAhawal5_5 does not come back here.
                Intent i = new Intent(KalReportViewer.this, KalAhawal5_5.class);
                startActivity(i);
                finish();
            }
        });

        // Without permissions the folders are created later in onRequestPermissionsResult, once
        // the request is granted.
        if (AlertDialogManager.checkPermissions(KalReportViewer.this)) {
            createFolderr();
        }

        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                "INIT_POPUP", 0);
        // A missing value reads as 0, so the popup appears unless something has stored 1 under
        // POPUP_FLAG; nothing here writes it.
        int Popflag = settings.getInt("POPUP_FLAG", 0);
        if (Popflag != 1) {
            AlertDialogManager.displayInstructionPopup(KalReportViewer.this, getString(R.string.msgM4_2_4_6mInstruction));
        }

        downloadFile();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page-change listener in loadFile also sets button visibility from the new
                // page, overriding what this handler sets.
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

                // Hides Prev only when curPage is 0 as read after jumpTo returns.
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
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
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        // The submit button reuses the btn_Prev string as its label.
        btnSubmitPdf.setText(getString(R.string.btn_Prev));

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();

        SessionManager sessionManager = new SessionManager(this);

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the MULTIPLE_PERMISSIONS request is handled, and only the first grant result is
        // checked.
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolderr();
                }
                break;
        }
    }

    /**
     * mkdirs also creates missing parents, so the Module5 call would create ".MAACPD" as well.
     */
    private void createFolderr() {
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/.MAACPD");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File folder5th_7th = new File(Environment.getExternalStorageDirectory() +
                "/.MAACPD/Module5");
        if (!folder5th_7th.exists()) {
            folder5th_7th.mkdirs();

        }
    }

    private void loadFile() {

        try {
            // Exceptions thrown while building the view are only printed; onLoad receives this
            // activity, while page-change and render events go to the anonymous listeners here.
            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // The count is one-based and the page zero-based, so for 5 pages index
                            // 4 is last: Next is hidden, Prev and submit are shown; at index 2
                            // submit is hidden and Next shown.
                            int pages = pdfView.getCurrentPage();
                            int PageCnt = pdfView.getPageCount();
                            totalPageCnt = PageCnt;
                            curPage = pages;
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            if (pages == PageCnt - 1) {
                                btnNext.setVisibility(View.GONE);
                                if (pages > 0) {
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                                btnSubmitPdf.setVisibility(View.VISIBLE);

                            } else {
                                btnSubmitPdf.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                            }

                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10) // in dp
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // Dismisses the progress dialog if one was created; when the stored
                            // copy is loaded without downloading, dialog stays null.
                            if (dialog != null)
                                dialog.dismiss();
                            btnPrev.setVisibility(View.GONE);

                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);

                            strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                            tvPageNumTotal.setText(strCnvertdNum);
                        }
                    })
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk of the bookmark tree; sep gains one "-" per level, and nothing is done with
     * each bookmark beyond recursing into its children.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // The metadata result is discarded.
        pdfView.getDocumentMeta();

        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the page so a later loadFile reopens at it; loadFile does not register this
        // method.
        this.pageNumber = page;

    }

    @Override
    public void setupLayout(PDFView pdfView) {

    }

    @Override
    public void destroyLayout() {

    }

    @Override
    public void setScroll(float position) {

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Fits the page to the view width; loadFile passes a different render listener, so this
        // one is not registered there.
        pdfView.fitToWidth();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context through LocaleHelper so resources resolve in the locale it supplies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setPageNum(int pageNum) {

    }

    @Override
    public boolean shown() {
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void hideDelayed() {

    }

    /**
     * params[0] is the PDF URL and params[1] the file name without ".pdf"; the dialog is
     * horizontal and cannot be cancelled.
     */
    class DownloadFileDocument extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(KalReportViewer.this);
            dialog.setMessage("File Downloading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String KalAhawalURL = params[0];
            String strPdffileName = params[1];

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module5");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            // Pre-creating the file means it exists even if the download fails; an IOException
            // deletes it below.
            File docFile = new File(mediaStorageDir, strPdffileName + ".pdf");
            try {
                if (!docFile.exists()) {
                    docFile.createNewFile();
                }
            } catch (IOException e) {
            }
            FileDownloader.downloadFile(KalAhawalURL, docFile);

            try {
                FileDownloader.downloadFile(KalAhawalURL, docFile);

                Log.e("url", "doInBackground: URL " + KalAhawalURL);
                URL url = new URL(KalAhawalURL);

                Log.e("url", "doInBackground: " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();

                // Asking for an uncompressed response keeps getContentLength equal to the bytes
                // read, which the percentage relies on.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");

                int fileLength = urlConnection.getContentLength();

                InputStream inputStream = urlConnection.getInputStream();

                fileOutputStream = new FileOutputStream(docFile);

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                long total = 0;

                // Each read overwrites the buffer and only bufferLength bytes are written, so
                // partial reads are copied exactly.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    total += bufferLength;
                    // total is a long, so total * 100 cannot overflow; for example 3 MB read of 12
                    // MB gives 25.
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();


            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file makes downloadFile find no file next time and download
                // again.
                docFile.delete();

            }
            // The result is unused; onPostExecute always rebuilds the path from pdfName.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Values arrive as strings from publishProgress and are parsed back to ints.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String response) {
            try { if (dialog != null)
                dialog.dismiss();

                // Points the pdfFile field at the stored copy before loadFile reads it.
                pdfFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.MAACPD/Module5/" + pdfName + ".pdf");

                loadFile();

            } catch (Exception e) {
                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }

    /**
     * Reads the "PdfUrl" and "PdfName" extras and downloads when the file is missing or under 1
     * KB, otherwise loads the stored copy.
     */
    private void downloadFile() {

        Bundle extras = getIntent().getExtras();
        String KalAhawal = extras.getString("PdfUrl");
        this.pdfName = extras.getString("PdfName");

        // This local shadows the pdfFile field; the field is assigned only in the load branch
        // below.
        File pdfFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/.MAACPD/Module5/" + pdfName + ".pdf");

        if (!pdfFile.exists()) {
            DownloadFileDocument downloadAadeshFc = new DownloadFileDocument();
            downloadAadeshFc.execute(KalAhawal, pdfName);
        } else {
            // Integer division gives whole kilobytes: 800 bytes gives 0 and triggers a new
            // download, 2048 bytes gives 2 and loads the stored file.
            int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
            if (file_size > 0) {
                try {
                    this.pdfFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/.MAACPD/Module5/" + pdfName + ".pdf");

                    loadFile();

                } catch (Exception e) {
                }
            } else {
                DownloadFileDocument downloadAadeshFc = new DownloadFileDocument();
                downloadAadeshFc.execute(KalAhawal, pdfName);
            }
        }
    }
}
