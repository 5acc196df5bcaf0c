/*
 * Shows a downloaded PDF for one review item, chosen by the static key
 * RethinkAnswer2_9.pdfUrlReview, then asks one multiple-choice question about it and records the
 * answer. onCreate takes the question list from RethinkAnswer2_9.mData and maps the key ("module
 * 2.1.1" to "module 2.1.6") to question index 0 to 5. That question's URL goes to downloadFile,
 * which either renders a cached non-empty file through loadFile or first runs DownloadFileDocument
 * in the background. Page-change callbacks keep curPage and totalPageCnt current and show the
 * submit button on the last page. popupCfu builds the question dialog, and its submit button
 * stores the chosen option code in the "ReviewAnswer" preferences before returning to
 * RethinkAnswer2_9.
 */
package com.welrevia.levelone.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.model.moduletwo.MOption;
import com.welrevia.levelone.model.moduletwo.MQuestion;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements the PDF library's load, render, page-change and scroll-handle interfaces itself, but
 * loadFile hands this instance only to onLoad. Page-change and first-render events there go to
 * anonymous listeners instead of the overrides below.
 */
public class ReviewPdfCfu2_9 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,
        OnLoadCompleteListener, OnRenderListener, OnPageChangeListener, ScrollHandle {
    private PDFView pdfView;
    /**
     * Zero-based page passed to defaultPage when the document loads, so a first load opens on page
     * 0.
     */
    private Integer pageNumber = 0;
    /**
     * Set from the current key in downloadFile or onPostExecute immediately before loadFile reads
     * it.
     */
    private File pdfFile;
    /**
     * btnSubmitPdf belongs to the PDF screen and is shown only on the last page. btnSumbitCfu
     * belongs to the question dialog and is rebound on each popupCfu call.
     */
    private Button btnSubmitPdf, btnSumbitCfu;
    /**
     * Null until a download starts, which is why both dismiss sites check it first. It is created
     * in onPreExecute and dismissed in onPostExecute or on first render.
     */
    private LoadingProgressBar dialogs;
    private ImageButton btnPrev, btnNext;
    /**
     * Kept as fields because the anonymous checked-change listeners read them. Each popupCfu call
     * rebinds them to the views of the new dialog.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private TextView tvPageNum, tvPageNumTotal;
    /**
     * Zero-based index of the visible page, refreshed from pdfView by the page-change listener.
     * The arrow handlers step from it.
     */
    private int curPage;
    /**
     * Page count read from pdfView in the page-change listener and used for the last-page test and
     * the total label.
     */
    private int totalPageCnt;
    /**
     * Display strings for the 1-based current page and the page total, after
     * CommonUtility.convertNumbers.
     */
    private String strConvertedNum, strCnvertdNum;
    /**
     * Text of the checked radio button, used to find the matching MOption by its value.
     */
    private String val;
    /**
     * Replaced in onCreate by the shared list. Index i holds the question for key "module
     * 2.1.(i+1)".
     */
    private List<MQuestion> mQuestion = new ArrayList<>();
    /**
     * Static, so the last chosen option code is shared by every instance of this activity and
     * outlives it. The checked-change listeners write it and the submit handler reads it.
     */
    private static String optionToSubmit = "";
    /**
     * Kept as a field so the submit handler can dismiss the dialog it belongs to.
     */
    private AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so these two
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the click listeners below, because initViews is what assigns btnNext,
        // btnPrev and btnSubmitPdf.
        init();
        // If permission is not yet granted, the folders are created and the download started in
        // onRequestPermissionsResult once it is.
        boolean permitted = AlertDialogManager.checkPermissions(this);
        // The folders are only created once storage permission is held.
        if (permitted) {
            createFolderr();
        }

        // The list is taken even without permission, so that onRequestPermissionsResult can index
        // it once permission arrives.
        mQuestion = RethinkAnswer2_9.mData.getQuestions();
        // A key outside the six cases downloads nothing. An index past the end of the list throws
        // and is only printed, leaving no document on screen. For example, key "module 2.1.4" with
        // three questions fails at get(3).
        try {
            if (permitted && mQuestion.size() > 0) {
                // Key "module 2.1.N" selects question N-1. For example, "module 2.1.3" downloads
                // the URL of mQuestion.get(2) into a file named "module 2.1.3.pdf".
                switch (RethinkAnswer2_9.pdfUrlReview) {
                    case "module 2.1.1":
                        downloadFile(mQuestion.get(0).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                    case "module 2.1.2":
                        downloadFile(mQuestion.get(1).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                    case "module 2.1.3":
                        downloadFile(mQuestion.get(2).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                    case "module 2.1.4":
                        downloadFile(mQuestion.get(3).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                    case "module 2.1.5":
                        downloadFile(mQuestion.get(4).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                    case "module 2.1.6":
                        downloadFile(mQuestion.get(5).getUrl(),RethinkAnswer2_9.pdfUrlReview);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Steps one page forward from curPage. The page-change listener in loadFile also sets
        // button visibility from the new page: reaching index 4 of a 5-page document hides Next
        // and shows Submit.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });
        // Steps one page back from curPage. Prev is hidden once the stored page index is below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);

            }
        });
        // The question dialog opens only when isConnected() reports a connection. Otherwise the
        // disconnect dialog appears and the reader stays on the PDF.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Implement CFU Dialog
                boolean netConnectionCodes = isConnected();
                if (netConnectionCodes == true)
                    popupCfu();
                else
                    AlertDialogManager.showDialog(ReviewPdfCfu2_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

            }
        });
    }


    /**
     * An empty body makes the system back button do nothing. Leaving goes through the toolbar home
     * action handled in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The up arrow enabled in initToolbar raises android.R.id.home, which is passed to
     * AlertDialogManager.backPressed. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * setSupportActionBar must run before getSupportActionBar, which returns null until an action
     * bar is set. The title is hidden so only the logo shows, and the up arrow is enabled.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds the views used by the click listeners in onCreate and by the callbacks in loadFile. It
     * therefore has to run inside init before those listeners are attached.
     */
    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);

    }

    /**
     * Keeps the soft keyboard hidden when the screen opens.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        SessionManager sessionManager = new SessionManager(this);
    }

    /**
     * Toolbar, then views, then window settings. All three finish before onCreate touches any
     * view.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * This screen has no form to validate, and it returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Only a lost connection reacts, showing the same dialog as the submit button. Any exception
     * while showing it is swallowed.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            if (isConnected == false)
                AlertDialogManager.showDialog(ReviewPdfCfu2_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        } catch (Exception e) {

        }
    }


    /**
     * Only grantResults[0] is checked, so the first requested permission decides the outcome. When
     * it is granted, the folders are created and the same key-to-index lookup as onCreate starts
     * the download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolderr();
                    try {
                        // indexOf gives -1 for an unknown key, and the guard below skips that
                        // case. For example, "module 2.1.5" gives 4, which downloads
                        // mQuestion.get(4).
                        int idx = Arrays.asList("module 2.1.1", "module 2.1.2", "module 2.1.3", "module 2.1.4",
                                "module 2.1.5", "module 2.1.6").indexOf(RethinkAnswer2_9.pdfUrlReview);
                        if (idx >= 0 && mQuestion.size() > 0)
                            downloadFile(mQuestion.get(idx).getUrl(), RethinkAnswer2_9.pdfUrlReview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        }
    }


    /**
     * Creates the hidden base directory under external storage and its Documents subfolder. A
     * failed mkdirs is not reported here, so it would only surface when the download or load
     * fails.
     */
    private void createFolderr() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }

        // PDFs are written to the base folder by downloadFile and DownloadFileDocument, not to
        // this Documents subfolder.
        File folder2 = new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD/Documents");
        boolean success2 = true;
        if (!folder2.exists()) {
            success2 = folder2.mkdirs();
        }

    }



    /**
     * Renders pdfFile with horizontal swipe paging and 10-unit page spacing, starting at
     * pageNumber. Any exception while building or loading is swallowed, which leaves the view
     * empty.
     */
    private void loadFile() {
        try {
            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageTotal) {
                            // Reads the page and count from the view rather than from the callback
                            // arguments. curPage is zero-based, which is why the label below shows
                            // curPage + 1.
                            curPage = pdfView.getCurrentPage();
                            totalPageCnt = pdfView.getPageCount();
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            ReviewPdfCfu2_9 abc = ReviewPdfCfu2_9.this;
                            int page1 = curPage;
                            int pageCount = abc.totalPageCnt;
                            // The last page is index pageCount - 1. With 8 pages, index 7 hides
                            // Next, shows Prev because 7 > 0, and shows Submit. A one-page
                            // document hides Next and shows Submit at once.
                            if (page1 == pageCount - 1) {
                                btnNext.setVisibility(View.GONE);
                                if (page1 > 0)
                                    btnPrev.setVisibility(View.VISIBLE);
                                btnSubmitPdf.setVisibility(View.VISIBLE);
                            } else {
                                // Any page before the last hides Submit and shows Next. Prev is
                                // left to the arrow handlers and to first render.
                                btnSubmitPdf.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10)
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int pages, float pageWidth, float pageHeight) {
                            // Covers the cached-file path, where no download ran and dialogs may
                            // still be null. After a download, onPostExecute has already dismissed
                            // it.
                            if (dialogs != null)
                                dialogs.dismissProgressBar();
                            // The first render opens on pageNumber, which is 0 here, so Prev is
                            // hidden. Both labels read the fields as last set by the page-change
                            // listener.
                            btnPrev.setVisibility(View.GONE);
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                            tvPageNumTotal.setText(strCnvertdNum);

                        }
                    })
                    .load();
        } catch (Exception e) {

        }
    }

    /**
     * Walks the bookmark tree depth-first and adds one '-' to sep per level. For example, a child
     * of a root bookmark is reached with "--".
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Registered through onLoad(this) in loadFile. It reads the document metadata and walks the
     * table of contents from its roots with "-".
     */
    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Stores the page as the start page that loadFile passes to defaultPage. loadFile registers an
     * anonymous page listener, not this one.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        ReviewPdfCfu2_9.this.pageNumber = page;
    }


    /**
     * The ScrollHandle methods here have empty bodies, and shown() returns false. loadFile does
     * not pass this instance as a scroll handle.
     */
    @Override
    public void destroyLayout() {

    }


    @Override
    public void setupLayout(PDFView pdfView) {

    }

    @Override
    public void setScroll(float position) {

    }

    /**
     * Fits the page to the view width. loadFile registers a separate anonymous render listener.
     */
    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        pdfView.fitToWidth();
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

    @Override
    public void setPageNum(int pageNum) {

    }

    /**
     * Wraps the base context through LocaleHelper.onAttach before the activity uses it, so string
     * lookups here resolve against the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * A missing file, or one whose size rounds down to 0 KB, is fetched in the background.
     * Otherwise pdfFile is set from the key and loaded at once. The file name is folderName plus
     * ".pdf" in the hidden base folder.
     */
    private void downloadFile(String pdfurl, String folderName) {

        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/" + folderName + ".pdf");
        if (!myFile.exists()) {
            DownloadFileDocument downloadFileDocument = new DownloadFileDocument();
            downloadFileDocument.execute(pdfurl, folderName + ".pdf");
        } else {
            // Integer division by 1024 rounds down. A 900-byte file gives 0 and is downloaded
            // again, while a 2048-byte file gives 2 and is shown.
            long size = myFile.length() / 1024;
            String file_size = String.valueOf(size);
            int file_siz = Integer.parseInt(file_size);
            if (file_siz > 0) {
                try {
                    // The path is rebuilt from pdfUrlReview rather than from folderName. Every
                    // caller here passes that same key as folderName.
                    switch (RethinkAnswer2_9.pdfUrlReview) {
                        case "module 2.1.1":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.1.pdf");
                            break;
                        case "module 2.1.2":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.2.pdf");
                            break;
                        case "module 2.1.3":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.3.pdf");
                            break;
                        case "module 2.1.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.4.pdf");
                            break;
                        case "module 2.1.5":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.5.pdf");
                            break;
                        case "module 2.1.6":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.6.pdf");
                            break;
                    }

                    loadFile();
                } catch (Exception e) {

                }
            } else {
                // A file that exists but is under 1 KB is downloaded over by the same background
                // task.
                DownloadFileDocument downloadFileDocument = new DownloadFileDocument();
                downloadFileDocument.execute(pdfurl, folderName + ".pdf");
            }
        }
    }

    /**
     * Takes (url, file name). The progress bar is shown on the UI thread, the file is written on a
     * worker thread, and onPostExecute then chooses pdfFile from the key and loads it.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here so that both onPostExecute and the first render can dismiss the same
            // progress bar.
            dialogs = new LoadingProgressBar(ReviewPdfCfu2_9.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the URL and params[1] is the bare file name, matching the execute calls
            // in downloadFile.
            String pdfurl = params[0];
            String filename = params[1];

            // Creates the base folder again so the task can write even when createFolderr never
            // ran.
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            File file = new File(folder, filename);

            try {
                // A failure to create the file is only printed, and FileDownloader.downloadFile is
                // still called.
                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // No result from the download is checked here, so onPostExecute goes on to load
            // whatever was written.
            FileDownloader.downloadFile(pdfurl, file);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismissed before loading. The catch below also dismisses it if choosing the path
                // or loading throws.
                if (dialogs != null)
                    dialogs.dismissProgressBar();

                switch (RethinkAnswer2_9.pdfUrlReview) {
                    case "module 2.1.1":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.1.pdf");
                        break;
                    case "module 2.1.2":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.2.pdf");
                        break;
                    case "module 2.1.3":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.3.pdf");
                        break;
                    case "module 2.1.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.4.pdf");
                        break;
                    case "module 2.1.5":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.5.pdf");
                        break;
                    case "module 2.1.6":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/module 2.1.6.pdf");
                        break;
                }
                loadFile();
            } catch (Exception e) {
                if (dialogs != null)
                    dialogs.dismissProgressBar();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog with the question for the current key and four radio options.
     * Submit stays disabled until a radio change reports a checked option.
     */
    private void popupCfu() {

        try {
            View cfuDialogView = View.inflate(this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(cfuDialogView);
            alert.setCancelable(false);
            TextView tvCfuQuestion = cfuDialogView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = cfuDialogView.findViewById(R.id.rgOption);
            rbtOption1 = cfuDialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = cfuDialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = cfuDialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = cfuDialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = cfuDialogView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = cfuDialogView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = cfuDialogView.findViewById(R.id.cvDetailTwo);
            btnSumbitCfu.setEnabled(false);
            // Each option list needs at least four entries. A shorter list throws at get, the
            // inner catch prints the error, and the dialog still opens with only the labels set so
            // far.
            try {
                switch (RethinkAnswer2_9.pdfUrlReview) {
                    case "module 2.1.1":
                        tvCfuQuestion.setText(mQuestion.get(0).getQuestion());
                        List<MOption> options1 = mQuestion.get(0).getOptions();


                        // The options for this key are shuffled before labelling, so the radio
                        // order varies between openings. The label-to-option lookup below still
                        // works because it matches by text.
                        Collections.shuffle(options1);
                        rbtOption1.setText(options1.get(0).getValue());
                        rbtOption2.setText(options1.get(1).getValue());
                        rbtOption3.setText(options1.get(2).getValue());
                        rbtOption4.setText(options1.get(3).getValue());
                        // Maps the checked label back to its MOption by text. For example, if the
                        // third button shows the value of options1.get(1), then
                        // options1.get(1).getOption() goes into optionToSubmit.
                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                // If the group reports a change while no button is checked, a
                                // warning toast is shown instead of enabling Submit.
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                // The first match wins, so two options with equal text both
                                // resolve to the earlier one.
                                for (int i = 0; i < options1.size(); i++) {
                                    if (options1.get(i).getValue().equals(val)) {
                                        optionToSubmit = options1.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });

                        break;
                    // Cases 2.1.2 to 2.1.6 repeat the first case for question indexes 1 to 5, but
                    // keep the options in their stored order.
                    case "module 2.1.2":
                        tvCfuQuestion.setText(mQuestion.get(1).getQuestion());
                        List<MOption> option2 = mQuestion.get(1).getOptions();

                        rbtOption1.setText(option2.get(0).getValue());
                        rbtOption2.setText(option2.get(1).getValue());
                        rbtOption3.setText(option2.get(2).getValue());
                        rbtOption4.setText(option2.get(3).getValue());

                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                for (int i = 0; i < option2.size(); i++) {
                                    if (option2.get(i).getValue().equals(val)) {
                                        optionToSubmit = option2.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });

                        break;
                    case "module 2.1.3":

                        tvCfuQuestion.setText(mQuestion.get(2).getQuestion());
                        List<MOption> option3 = mQuestion.get(2).getOptions();

                        rbtOption1.setText(option3.get(0).getValue());
                        rbtOption2.setText(option3.get(1).getValue());
                        rbtOption3.setText(option3.get(2).getValue());
                        rbtOption4.setText(option3.get(3).getValue());

                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                for (int i = 0; i < option3.size(); i++) {
                                    if (option3.get(i).getValue().equals(val)) {
                                        optionToSubmit = option3.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                    case "module 2.1.4":

                        tvCfuQuestion.setText(mQuestion.get(3).getQuestion());
                        List<MOption> option4 = mQuestion.get(3).getOptions();

                        rbtOption1.setText(option4.get(0).getValue());
                        rbtOption2.setText(option4.get(1).getValue());
                        rbtOption3.setText(option4.get(2).getValue());
                        rbtOption4.setText(option4.get(3).getValue());

                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                for (int i = 0; i < option4.size(); i++) {
                                    if (option4.get(i).getValue().equals(val)) {
                                        optionToSubmit = option4.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                    case "module 2.1.5":

                        tvCfuQuestion.setText(mQuestion.get(4).getQuestion());
                        List<MOption> option5 = mQuestion.get(4).getOptions();

                        rbtOption1.setText(option5.get(0).getValue());
                        rbtOption2.setText(option5.get(1).getValue());
                        rbtOption3.setText(option5.get(2).getValue());
                        rbtOption4.setText(option5.get(3).getValue());

                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                for (int i = 0; i < option5.size(); i++) {
                                    if (option5.get(i).getValue().equals(val)) {
                                        optionToSubmit = option5.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                    case "module 2.1.6":

                        tvCfuQuestion.setText(mQuestion.get(5).getQuestion());
                        List<MOption> option6 = mQuestion.get(5).getOptions();

                        rbtOption1.setText(option6.get(0).getValue());
                        rbtOption2.setText(option6.get(1).getValue());
                        rbtOption3.setText(option6.get(2).getValue());
                        rbtOption4.setText(option6.get(3).getValue());

                        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                                } else {
                                    btnSumbitCfu.setEnabled(true);
                                }
                                if (rbtOption1.isChecked()) {
                                    val = rbtOption1.getText().toString();
                                } else if (rbtOption2.isChecked()) {
                                    val = rbtOption2.getText().toString();
                                } else if (rbtOption3.isChecked()) {
                                    val = rbtOption3.getText().toString();
                                } else if (rbtOption4.isChecked()) {
                                    val = rbtOption4.getText().toString();
                                }
                                for (int i = 0; i < option6.size(); i++) {
                                    if (option6.get(i).getValue().equals(val)) {
                                        optionToSubmit = option6.get(i).getOption();
                                        break;
                                    }
                                }
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The key "module 2.1.N" stores the option code under rvAnsN and the key itself under
            // flgN in the "ReviewAnswer" preferences. It then starts RethinkAnswer2_9 and finishes
            // this activity.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (RethinkAnswer2_9.pdfUrlReview) {
                        case "module 2.1.1":
                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("rvAns1", optionToSubmit);
                            editor.putString("flg1", "module 2.1.1");
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so the next screen already sees the new value.
                            editor.apply();
                            Intent intent1 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent1);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                        case "module 2.1.2":
                            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = preferences1.edit();
                            editor1.putString("rvAns2", optionToSubmit);
                            editor1.putString("flg2", "module 2.1.2");
                            editor1.apply();
                            Intent intent2 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent2);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                        case "module 2.1.3":
                            SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = preferences2.edit();
                            editor2.putString("rvAns3", optionToSubmit);
                            editor2.putString("flg3", "module 2.1.3");
                            editor2.apply();
                            Intent intent3 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent3);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                        case "module 2.1.4":
                            SharedPreferences preferences3 = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor3 = preferences3.edit();
                            editor3.putString("rvAns4", optionToSubmit);
                            editor3.putString("flg4", "module 2.1.4");
                            editor3.apply();
                            Intent intent4 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent4);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                        case "module 2.1.5":
                            SharedPreferences preferences4 = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor4 = preferences4.edit();
                            editor4.putString("rvAns5", optionToSubmit);
                            editor4.putString("flg5", "module 2.1.5");
                            editor4.apply();
                            ReviewPdfCfu2_9.this.finish();
                            Intent intent5 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent5);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                        case "module 2.1.6":
                            SharedPreferences preferences6 = getApplicationContext().getSharedPreferences("ReviewAnswer", MODE_PRIVATE);
                            SharedPreferences.Editor editor6 = preferences6.edit();
                            editor6.putString("rvAns6", optionToSubmit);
                            editor6.putString("flg6", "module 2.1.6");
                            editor6.apply();
                            Intent intent6 = new Intent(ReviewPdfCfu2_9.this, RethinkAnswer2_9.class);
                            startActivity(intent6);
                            ReviewPdfCfu2_9.this.finish();
                            break;
                    }

                    // Runs after every case, including a key that matches none of them, where
                    // closing the dialog is the only effect.
                    ReviewPdfCfu2_9.this.alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception e) {

        }
    }
}
