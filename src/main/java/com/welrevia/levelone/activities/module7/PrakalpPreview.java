/*
 * Shows a PDF in a full-screen viewer that keeps its content out of screenshots, with Next,
 * Previous and Submit buttons. onCreate reads a download URL from the PREVIEWFILEPATH shared
 * preferences. The DownloadFileDocument task saves that file under a fixed name at the external
 * storage root, and when it finishes, loadFile opens the file in the PDFView. Listeners set up in
 * loadFile keep curPage and totalPageCnt current, update the page counter and show or hide the
 * buttons as the page changes. The user leaves through the toolbar up button, which asks for
 * confirmation, or through Submit.
 */
package com.welrevia.levelone.activities.module7;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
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
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PrakalpPreview extends AppCompatActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnPageChangeListener, OnLoadCompleteListener,
        OnRenderListener {

    private PDFView pdfView;
    private LoadingProgressBar dialogs;
    private File pdfFile;
    /**
     * Zero-based page that loadFile opens on; this activity's onPageChanged overwrites it.
     */
    private Integer pageNumber = 0;
    private Button btnSubmitPdf;
    private ImageButton btnNext, btnPrev;
    /**
     * Zero-based current page index and page count, written by the page-change listener in
     * loadFile and read by the Next/Previous handlers and the render listener.
     */
    private int totalPageCnt, curPage;
    private String strConvertedNum, strCnvertdNum;
    private TextView tvPageNum, tvPageNumTotal;
    private String src;
    private final String subMobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the page content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init looks up the buttons, so it must run before the click listeners below are attached
        // to them.
        init();
        // Download URL; it is an empty string if the preference was never stored.
        String previewFileUrl = getApplicationContext().getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE)
                .getString("PREVFILEPATH", "");
        src = "module 7.3.pdf";
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + src);
        // An existing copy is deleted and fetched again, so the screen shows the file currently
        // behind the URL.
        if (f.exists()) {
            f.delete();
            new DownloadFileDocument()
                    .execute(previewFileUrl, src);
        } else {
            long Filesize = f.length() / 1024;
            int filsize = Integer.parseInt(String.valueOf(Filesize));
            if (filsize > 0) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + src);
                    loadFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Starts the download when no usable file is present.
                new DownloadFileDocument()
                        .execute(previewFileUrl, src);
            }
        }
        // Points at the same path again; onPostExecute resets it before loading anyway.
        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + src);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpTo takes a zero-based index. The page-change listener in loadFile refreshes
                // curPage and also switches Next and Submit on the new page.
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
                // Moves back one page; the render and page-change listeners in loadFile also set
                // the Previous button's visibility.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit only closes the screen; the page-change listener shows it on the last
                // page.
                finish();
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar myChildToolbar = findViewById(R.id.toolbar);

        myChildToolbar.setLogo(R.drawable.avirata_android_nav);
        myChildToolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(myChildToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Asks for confirmation before leaving, because the back key does nothing on this
            // screen.
            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.dashTitle));
            alertDialog.setMessage(getString(R.string.backConfitmMsg));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes opens Prakalp7_3, finishes this activity and plays the
                            // slide-right transition.
                            Intent i = new Intent(PrakalpPreview.this, Prakalp7_3.class);
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.card_slide_right_in,
                                    R.anim.card_slide_right_out);
                            alertDialog.dismiss();
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.msg_no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads params[0] into a file named params[1] at the external storage root while a
     * progress bar is shown. onPostExecute loads from the path built from src, so the name passed
     * in must equal src.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogs = new LoadingProgressBar(PrakalpPreview.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }

        @Override
        protected Void doInBackground(String... params) {

            String fileUrl = params[0];
            String fileName = params[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory + "/");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File pdfFile = new File(folder, fileName);

            try {
                // A failure to create the file is only logged; the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the progress bar, then opens the downloaded file; if loading throws, the bar
            // is still dismissed.
            try {
                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }
                pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + src);
                loadFile();
            } catch (Exception e) {
                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }
            }
        }
    }

    /**
     * Configures the PDFView to open pdfFile at pageNumber with horizontal swiping, annotation
     * rendering and page spacing of 10, then loads it; any exception is swallowed.
     */
    private void loadFile() {
        try {
            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCnt) {
                            int currentPage = pdfView.getCurrentPage();
                            int pageCount = pdfView.getPageCount();
                            totalPageCnt = pageCount;
                            curPage = currentPage;
                            // The counter shows the one-based page. Example: with 5 pages at index
                            // 4, which equals 5 - 1, Next hides, Submit shows, and Previous shows
                            // because 4 > 0; at index 2, the counter shows 3 and Next is visible.
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            if (currentPage == pageCount - 1) {
                                btnNext.setVisibility(View.GONE);
                                if (currentPage > 0) {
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

                    .onLoad(PrakalpPreview.this)
                    .spacing(10)
                    .onRender(new OnRenderListener() {
                        // add the listener
                        @Override
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // dialogs exists only after a download task has started, hence the
                            // null check.
                            if (dialogs != null) {
                                dialogs.dismissProgressBar();
                            }
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            // Shows the total as last stored by the page-change listener.
                            strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                            tvPageNumTotal.setText(strCnvertdNum);
                            // On the first page Previous is hidden, since there is no earlier
                            // page.
                            if (pdfView.getCurrentPage() + 1 == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .load();
        } catch (Exception e) {
        }
    }

    /**
     * Walks the bookmark tree depth-first, descending only into nodes that have children and
     * adding one dash to sep per level.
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
        // Called because loadFile passes this activity to onLoad; reads the document metadata and
        // walks its table of contents.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // loadFile registers an anonymous page-change listener instead of this activity, so this
        // handler's update of pageNumber depends on another registration.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // loadFile passes its own render listener to onRender, not this method.
        pdfView.fitToWidth();
    }

    /**
     * With the back key ignored, the screen can be left only through the toolbar's confirmation
     * dialog or Submit.
     */
    @Override
    public void onBackPressed() {
        // Back key is ignored on this screen
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach, so getString calls in this activity
        // resolve through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Alerts only on loss of connection; any exception from showing the dialog is swallowed.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                        getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        // Binds the PDF view, the three buttons and the two counter text views that loadFile and
        // the click handlers use.
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);

    }

    @Override
    public void initOther() {
        SessionManager session = new SessionManager(this);

    }

    @Override
    public void init() {
        // The toolbar is set up first, then the views, then the session helper.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; this screen has no input to validate.
        return false;
    }

}
