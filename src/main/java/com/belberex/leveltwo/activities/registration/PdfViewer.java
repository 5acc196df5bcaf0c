/*
 * Shows one PDF full screen with page navigation. onCreate binds the views and shows a
 * non-cancelable progress dialog. It then picks a document by the static Documents.id_2 (1 to 5):
 * it loads a cached copy from the hidden .MAACPD folder on external storage if that copy is at
 * least 1 KB, and otherwise starts DownloadFileDocument. When the resolved sub-module id is
 * "UNLOCK" and the device is online, it also downloads Module 5.15 into a Module5 subfolder. After
 * a download, onPostExecute chooses the path again from Documents.id_2 and calls loadFile, whose
 * listeners keep the static curPage and totalPageCnt and toggle the previous, next and submit
 * buttons.
 */
package com.belberex.leveltwo.activities.registration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileDownloader;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modelfive.cfu.MData;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PdfViewer extends BaseActivity implements ActivityInitializer, OnPageChangeListener, OnLoadCompleteListener, OnRenderListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Zero-based page passed to the viewer as defaultPage in loadFile; onPageChanged overwrites it
     * with the page it receives.
     */
    private Integer pageNumber = 0;
    /**
     * Set just before every loadFile call, which reads it as the document to open.
     */
    private File pdfFile;
    /**
     * Shared by onCreate, the initial-render listener in loadFile and
     * DownloadFileDocument.onPostExecute; whichever finishes first (render or failed download)
     * dismisses it.
     */
    private ProgressDialog dialogPDF;
    private SessionManager session;
    /**
     * Starts as an empty string so the "UNLOCK" comparison still runs without a null receiver when
     * the lookup below throws before assigning.
     */
    private String subMobId = "";
    // Actual PDF Viewer
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private MData mData;
    /**
     * Page count written by the page-change listener in loadFile and read by the initial-render
     * listener for the total label.
     */
    private static int totalPageCnt;
    private String strUrl;
    /**
     * Zero-based current page, written by the page-change listener and read by the previous and
     * next click handlers to compute the jump target.
     */
    private static int curPage;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNumTotal, tvPageNum;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so the no-title
        // and fullscreen setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        // Views must be bound here, before the dialog, the click listeners and the UNLOCK branch
        // touch btnNext, btnPrev and btnSubmitPdf.
        init();

         dialogPDF = new ProgressDialog(this);
        dialogPDF.setMessage("Please wait...");
        dialogPDF.setIndeterminate(true);
        dialogPDF.setCancelable(false);
        dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        // Non-cancelable, so the user waits until the first render or a failed download dismisses
        // it.
        dialogPDF.show();

          /*
          IF ACTIVITY COMES FROM MODULE5
         */
        if (isConnected()) {
            try {
                // Sub-module id comes from the "SubModule" extra, falling back to the "UUID" entry
                // of the "NEXTUUID" preferences (default empty) when there are no extras or the
                // extra is absent.
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    SharedPreferences sharedP = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = sharedP.getString("UUID", "");
                } else {
                    subMobId = extras.getString("SubModule");
                    if (subMobId == null) {
                        SharedPreferences sharedP = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        subMobId = sharedP.getString("UUID", "");
                    }
                }
            } catch (Exception ignored) {
            }

            // For "UNLOCK" the submit button becomes a dashboard button, and the value stored
            // under "module 5.15" in "M5COMPSTATUS" is passed as the download address; the name
            // "Module 5.15.pdf" makes doInBackground save into the Module5 subfolder.
            if (subMobId.equals("UNLOCK")) {
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String moduleId = sharedPreferences.getString("module 5.15", "");
                new DownloadFileDocument().execute(moduleId, "Module 5.15.pdf");
            } else {
                SharedPreferences sharedP = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                sharedP.getString("UUID", "");
            }
        } else {
            // Offline: the dialog is dismissed and an alert shown, but the Documents.id_2 branches
            // below still run, so a cached copy can still open.
            dialogPDF.dismiss();
            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));
        }

        /*
         * To Check for Next Button click
         * */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves one page forward from the last page reported by the page-change listener.
                pdfView.jumpTo(curPage + 1);

                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);

                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });


        /*
         * To Check for Previous Button click
         * */
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);

                // Hides the previous button once curPage is below 1, meaning the first page.
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }

            }
        });

        /*
         * Load the document selected by Documents.id_2, downloading it if missing or empty
         */
        if (Documents.id_2 == 1) {

            // Document 1 is cached as Avirat.pdf in the hidden .MAACPD folder.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");

            if (!file.exists()) {
                // Missing file: download it and reuse the already-visible dialog with its message
                // changed to "Loading...".
                new DownloadFileDocument().execute("https://cdn.example/static/avirata.pdf", "Avirat.pdf");
                ProgressDialog dialog = dialogPDF;
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialog.show();
            } else {
                // Integer division by 1024 gives whole kilobytes: a 500-byte file gives 0 and is
                // downloaded again, while a 2048-byte file gives 2 and is opened.
                Integer bytes = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (bytes > 0) {
                    try {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                        // Any exception from loadFile is swallowed here, leaving the dialog as it
                        // was.
                        loadFile();

                    } catch (Exception ignored) {
                    }
                } else {
                    // A file under 1 KB counts as incomplete and is fetched again over the
                    // existing one.
                    new DownloadFileDocument().execute("https://cdn.example/static/avirata.pdf", "Avirat.pdf");
                }
            }

        }  else if (Documents.id_2 == 2) {

            // Document 2 follows the same check, load or download pattern with guidelines.pdf.
            File file0 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");

            if (!file0.exists()) {
                new DownloadFileDocument().execute("https://cdn.example/static/avirata+-+master+trainer+guidelines.pdf", "guidelines.pdf");
                ProgressDialog dialog = dialogPDF;
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialog.show();
            } else {
                Integer bytes = Integer.parseInt(String.valueOf(file0.length() / 1024));
                if (bytes > 0) {
                    try {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
                        loadFile();

                    } catch (Exception ignored) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://cdn.example/static/avirata+-+master+trainer+guidelines.pdf", "guidelines.pdf");
                }
            }

        } else if (Documents.id_2 == 3) {

            // Document 3 follows the same pattern with howItWorks.pdf.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");

            if (!file.exists()) {
                new DownloadFileDocument().execute("https://cdn.example/static/how_it_works.pdf", "howItWorks.pdf");
                ProgressDialog dialog = dialogPDF;
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialog.show();
            } else {
                Integer bytes = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (bytes > 0) {
                    try {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
                        loadFile();

                    } catch (Exception ignored) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://cdn.example/static/how_it_works.pdf", "howItWorks.pdf");
                }
            }
        } else if (Documents.id_2 == 4) {

            // Document 4 follows the same pattern with twoDaysAarakhda.pdf.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");

            if (!file.exists()) {
                new DownloadFileDocument().execute("https://cdn.example/static/%E0%A4%A6%E0%A5%8B%E0%A4%A8+%E0%A4%A6%E0%A4%BF%E0%A4%B5%E0%A4%B8%E0%A5%80%E0%A4%AF+%E0%A4%95%E0%A5%83%E0%A4%A4%E0%A5%80+%E0%A4%86%E0%A4%B0%E0%A4%BE%E0%A4%96%E0%A4%A1%E0%A4%BE.pdf", "twoDaysAarakhda.pdf");
                ProgressDialog dialog = dialogPDF;
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialog.show();
            } else {
                Integer bytes = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (bytes > 0) {
                    try {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
                        loadFile();

                    } catch (Exception ignored) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://cdn.example/static/%E0%A4%A6%E0%A5%8B%E0%A4%A8+%E0%A4%A6%E0%A4%BF%E0%A4%B5%E0%A4%B8%E0%A5%80%E0%A4%AF+%E0%A4%95%E0%A5%83%E0%A4%A4%E0%A5%80+%E0%A4%86%E0%A4%B0%E0%A4%BE%E0%A4%96%E0%A4%A1%E0%A4%BE.pdf", "twoDaysAarakhda.pdf");
                }
            }
        }else if (Documents.id_2 == 5) {

            // Document 5 follows the same pattern with balBharti.pdf.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");

            if (!file.exists()) {
                new DownloadFileDocument().execute("http://cart.ebalbharati.in/BalBooks/pdfs/901000610.pdf", "balBharti.pdf");
                ProgressDialog dialog = dialogPDF;
                dialog.setMessage("Loading...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialog.show();
            } else {
                Integer bytes = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (bytes > 0) {
                    try {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
                        loadFile();

                    } catch (Exception ignored) {
                    }
                } else {
                    new DownloadFileDocument().execute("http://cart.ebalbharati.in/BalBooks/pdfs/901000610.pdf", "balBharti.pdf");
                }
            }
        }
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.dashTitle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item is handled here; any other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    Load PDF File
     */
    private void loadFile() {
        try {
            Log.e("In Download", "In Download");
            // Builds the viewer with horizontal swiping, 10 px page spacing and annotation
            // rendering, opening at pageNumber; onLoad(this) routes load completion to
            // loadComplete, while page changes and rendering use the anonymous listeners below.
            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)

                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Reads the page from the view rather than the callback arguments,
                            // keeping the shared static fields in step with what is displayed.
                            curPage = pdfView.getCurrentPage();
                            totalPageCnt = pdfView.getPageCount();
                            // Shows a 1-based number via CommonUtility.convertNumbers: curPage 0
                            // becomes "1".
                            String hi1 = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(hi1);
                            // On a 12-page file, curPage 11 is the last page: next is hidden,
                            // submit appears, and previous is shown because 11 > 0; any other page
                            // hides submit and shows next.
                            if (curPage == totalPageCnt - 1) {
                                btnNext.setVisibility(View.GONE);
                                btnSubmitPdf.setVisibility(View.VISIBLE);
                            if (curPage > 0)
                                    btnPrev.setVisibility(View.VISIBLE);
                            } else {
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
                        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                            // First render means the document is visible, so the blocking dialog
                            // is closed if still open.
                            if (dialogPDF.isShowing()) {
                                dialogPDF.dismiss();
                            }
                            String hi1 = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(hi1);
                            // The total label uses the static totalPageCnt that the page-change
                            // listener sets.
                            String hi2 = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                            tvPageNumTotal.setText(hi2);

                            // Previous is hidden only when the current page is the first
                            // (zero-based 0 plus 1 equals 1).
                            if((pdfView.getCurrentPage() + 1)==1)
                                btnPrev.setVisibility(View.GONE);
                            else
                                btnPrev.setVisibility(View.VISIBLE);

                        }

                    }).load();
        } catch (Exception e) {
            Log.e("In Download", "In Download 108");
            e.printStackTrace();
        }
    }


    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();

        // Walks the document's table of contents starting with a single-dash separator.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Depth-first recursion over the bookmark tree, adding one dash per level: top-level entries
     * get "-", their children "--", and so on.
     */
    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Records the page so a later loadFile call can open at it through defaultPage.
        pageNumber = page;
    }


    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Scales the document so the page width fills the view.
        pdfView.fitToWidth();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before the activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    @Override
    public void initViews() {
        // Binds the views used by the click handlers and the loadFile listeners; init must run
        // before any of them.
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
        // Session helper created with this activity as context.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then other helpers; onCreate calls this right after
        // setContentView.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always reports the screen as not valid.
        return false;
    }

    /**
     * Background download taking two arguments, the address and the target file name, then opening
     * the result on the UI thread.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes background writes
         * visible to onPostExecute.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            // Both elements must be supplied: index 0 is the address and index 1 the file name.
            String fileUrl = strings[0];
            String fileName = strings[1];
            Log.e("URLlll", fileUrl);

            // Directory path to store the downloaded file
            File mydir;
            // Module 5.15 goes into the nested Module5 folder, so mkdirs creates both levels;
            // other files use mkdir for the single .MAACPD folder.
            if (fileName.equals("Module 5.15.pdf")) {
                mydir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module5");
                if (!mydir.exists()) {
                    mydir.mkdirs();
                }
            } else {
                mydir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD");
                if (!mydir.exists()) {
                    mydir.mkdir();
                }
            }
            File file = new File(mydir, fileName);

            try {
                // Create the file
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileDownloader.downloadFile(fileUrl, file);
            // Zero bytes on disk after the download marks the attempt as failed.
            failed = file.length() == 0;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the dialog is closed and nothing is loaded, leaving the viewer empty.
            if (failed) {
                if (dialogPDF.isShowing()) {
                    dialogPDF.dismiss();
                }
                Log.e("URLlll", "Download failed");
                return;
            }
            // The path is chosen again from Documents.id_2, not from the downloaded file name, and
            // must match the names used in onCreate.
            if (Documents.id_2 == 1) {
                try {

                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFile();

                } catch (Exception ignored) {
                }
            } else if (Documents.id_2 == 2) {
                try {

                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
                    loadFile();

                } catch (Exception ignored) {
                }
            } else if (Documents.id_2 == 3) {
                try {

                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
                    loadFile();

                } catch (Exception ignored) {
                }
            } else if (Documents.id_2 == 4) {
                try {

                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
                    loadFile();

                } catch (Exception ignored) {
                }
            }else if (Documents.id_2 == 5) {
                try {

                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
                    loadFile();

                } catch (Exception ignored) {
                }
            }
            else {
                try {
                    Log.e("URLlll", "Done.....");
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/Module 5.15.pdf");
                    // Logs the downloaded size before opening it.
                    Log.e("URLlll", String.valueOf(pdfFile.length()));
                    loadFile();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing connectivity shows the alert; exceptions while showing it are ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PdfViewer.this, this.getString(R.string.intr_connection),
                        this.getString(R.string.intr_dissconnect));
            } catch (Exception ignored) {
            }

        }
    }
}
