/*
 * Shows a PDF in a fullscreen activity and, for the module 5.15 flow, reports completion to the
 * server. Which file to show comes from two sources in onCreate: the static Documents.id_2
 * selector (values 1 to 5, each a fixed file name and URL), and, when connected, a module 5.15 URL
 * fetched by grtPdfUrl or read from saved preferences in "UNLOCK" mode. Files are cached under a
 * ".MAACPD" folder on external storage; a missing file, or one under 1 KB, is fetched by the
 * DownloadFileDocument task, whose onPostExecute sets pdfFile and calls loadFile. loadFile
 * configures the PDFView with listeners that keep the static page counters and the prev, next and
 * submit buttons in step. The submit button calls moduleFiveFinishCall, which records completion
 * in several SharedPreferences stores and shows the finish dialog, or opens the Dashboard in
 * "UNLOCK" mode.
 */
package com.welrevia.levelone.activities.registration;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.SubModule;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_2;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Activity that renders one PDF at a time; it implements the viewer's page, load and render
 * listener interfaces and the connectivity callback, though loadFile passes itself only as the
 * load listener.
 */
public class PdfViewer extends BaseActivity implements ActivityInitializer,
        OnPageChangeListener, OnLoadCompleteListener, OnRenderListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private PDFView pdfView;
    /**
     * Zero-based page handed to defaultPage when loadFile builds the view; written by this
     * activity's onPageChanged.
     */
    private Integer pageNumber = 0;
    /**
     * File that loadFile opens; every caller assigns it immediately before calling loadFile.
     */
    private File pdfFile;
    private Button btnSubmitPdf;
    private ImageButton btnPrev, btnNext;
    /**
     * Static, so the values are shared by every instance of this activity; curPage holds the
     * zero-based current page and totalPageCnt the page count, both written by the page-change
     * listener in loadFile.
     */
    private static int curPage, totalPageCnt;
    private TextView tvPageNum, tvPageNumTotal;
    private SessionManager session;
    private ProgressDialog dialogPDF;
    /**
     * subMobId holds the submodule id sent by moduleFiveFinishCall; the literal "UNLOCK" switches
     * the screen to a view-only mode whose submit button leads to the Dashboard.
     */
    private String strUrl, subMobId = "";
    /**
     * Data part of the last successful module five finish response; its isModule6 flag is
     * persisted under REGISTRATION.
     */
    private MData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views and the session must exist before the dialog, the network calls and the click
        // listeners below use them.
        init();

        // Blocking dialog kept up until the PDF first renders; it is also dismissed on download
        // failure, offline start and most server responses that do not lead to loading a file.
        dialogPDF = new ProgressDialog(this);
        dialogPDF.setMessage("Please wait...");
        dialogPDF.setIndeterminate(true);
        dialogPDF.setCancelable(false);
        dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
        dialogPDF.show();

        // The module lookup runs only when connected; the Documents.id_2 branch further down runs
        // whether or not this check passes.
        if (isConnected()) {
            try {
                Bundle extras = getIntent().getExtras();
                // With no extras the id comes from NEXTUUID/"UUID", which defaults to an empty
                // string.
                if (extras == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                } else {
                    subMobId = extras.getString("SubModule");
                    // A bundle without a "SubModule" key yields null, so the same NEXTUUID
                    // fallback is used.
                    if (subMobId == null) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = sharedPreferences.getString("UUID", "");
                    }
                }
            } catch (Exception e) {
            }
            // Normal mode asks the server for the module 5.15 URL, using the UUID stored in
            // NEXTUUID as the current submodule id and "start" as the event.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String subModuleId = sharedPreferences.getString("UUID", "");
                grtPdfUrl(subModuleId, "start");
            } else {
                // In "UNLOCK" mode the URL comes from M5COMPSTATUS under "module 5.15" and the
                // file is downloaded with no server call; the download task later loads it from
                // the Module5 folder.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences sharedPreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String strUrl = sharedPreferences.getString("module 5.15", "");
                new DownloadFileDocument().execute(strUrl, "module 5.15.pdf");
            }
        } else {
            // Offline start: the spinner is removed so the user is not blocked, and only the
            // connection alert is shown.
            dialogPDF.dismiss();
            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward from curPage; the page-change listener in loadFile then
                // updates curPage and the button visibility for the page actually reached.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back; prev is hidden here only once curPage is below 1, meaning
                // the first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both submit actions need a connection; offline taps only show the connection
                // alert.
                if (isConnected()) {
                    if (!subMobId.equals("UNLOCK")) {
                        moduleFiveFinishCall(subMobId);
                    } else {
                        startActivity(new Intent(PdfViewer.this, Dashboard.class));
                    }
                } else {
                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Documents.id_2 picks one of five fixed documents; each branch repeats one pattern:
        // download when the cached file is missing, load it when it holds at least 1 KB, otherwise
        // download again.
        if (Documents.id_2 == 1) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
            if (!file.exists()) {
                // When the download finishes, DownloadFileDocument.onPostExecute loads the file,
                // so nothing is loaded here; the spinner is reset to "Loading..." meanwhile.
                new DownloadFileDocument().execute("https://files.example/static/avirata.pdf", "Avirat.pdf");
                dialogPDF.setMessage("Loading...");
                dialogPDF.setIndeterminate(true);
                dialogPDF.setCancelable(false);
                dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialogPDF.show();
            } else {
                File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                // Size is in whole kilobytes, rounded down: a file of 800 bytes gives 800 / 1024 =
                // 0 and is fetched again, while 2048 bytes gives 2 and is loaded.
                int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                        // Errors from loadFile are swallowed, leaving the spinner showing until
                        // some other path dismisses it.
                        loadFile();
                    } catch (Exception e) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://files.example/static/avirata.pdf", "Avirat.pdf");
                }
            }
        } else if (Documents.id_2 == 2) {
            // Value 2: same cache-or-download pattern for guidelines.pdf.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
            if (!file.exists()) {
                new DownloadFileDocument().execute("https://files.example/static/avirata+-+master+trainer+guidelines.pdf", "guidelines.pdf");
                dialogPDF.setMessage("Loading...");
                dialogPDF.setIndeterminate(true);
                dialogPDF.setCancelable(false);
                dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialogPDF.show();
            } else {
                File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
                int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
                        loadFile();
                    } catch (Exception e) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://files.example/static/avirata+-+master+trainer+guidelines.pdf", "guidelines.pdf");
                }
            }
        } else if (Documents.id_2 == 3) {
            // Value 3: same pattern for howItWorks.pdf.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
            if (!file.exists()) {
                new DownloadFileDocument().execute("https://files.example/static/how_it_works.pdf", "howItWorks.pdf");
                dialogPDF.setMessage("Loading...");
                dialogPDF.setIndeterminate(true);
                dialogPDF.setCancelable(false);
                dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialogPDF.show();
            } else {
                File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
                int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
                        loadFile();
                    } catch (Exception e) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://files.example/static/how_it_works.pdf", "howItWorks.pdf");
                }
            }
        } else if (Documents.id_2 == 4) {
            // Value 4: same pattern for twoDaysAarakhda.pdf; the download URL is passed
            // percent-encoded, as written.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
            if (!file.exists()) {
                new DownloadFileDocument().execute("https://files.example/static/%E0%A4%A6%E0%A5%8B%E0%A4%A8+%E0%A4%A6%E0%A4%BF%E0%A4%B5%E0%A4%B8%E0%A5%80%E0%A4%AF+%E0%A4%95%E0%A5%83%E0%A4%A4%E0%A5%80+%E0%A4%86%E0%A4%B0%E0%A4%BE%E0%A4%96%E0%A4%A1%E0%A4%BE.pdf", "twoDaysAarakhda.pdf");
                dialogPDF.setMessage("Loading...");
                dialogPDF.setIndeterminate(true);
                dialogPDF.setCancelable(false);
                dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialogPDF.show();
            } else {
                File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
                int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
                        loadFile();
                    } catch (Exception e) {
                    }
                } else {
                    new DownloadFileDocument().execute("https://files.example/static/%E0%A4%A6%E0%A5%8B%E0%A4%A8+%E0%A4%A6%E0%A4%BF%E0%A4%B5%E0%A4%B8%E0%A5%80%E0%A4%AF+%E0%A4%95%E0%A5%83%E0%A4%A4%E0%A5%80+%E0%A4%86%E0%A4%B0%E0%A4%BE%E0%A4%96%E0%A4%A1%E0%A4%BE.pdf", "twoDaysAarakhda.pdf");
                }
            }
        } else if (Documents.id_2 == 5) {
            // Value 5: same pattern for balBharti.pdf, fetched over plain HTTP.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
            if (!file.exists()) {
                new DownloadFileDocument().execute("http://cart.ebalbharati.in/BalBooks/pdfs/901000610.pdf", "balBharti.pdf");
                dialogPDF.setMessage("Loading...");
                dialogPDF.setIndeterminate(true);
                dialogPDF.setCancelable(false);
                dialogPDF.setProgress(android.R.drawable.progress_indeterminate_horizontal);
                dialogPDF.show();
            } else {
                File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
                int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
                        loadFile();
                    } catch (Exception e) {
                    }
                } else {
                    new DownloadFileDocument().execute("http://cart.ebalbharati.in/BalBooks/pdfs/901000610.pdf", "balBharti.pdf");
                }
            }
        }
    }

    /**
     * Background download taking exactly two arguments, the source URL and the target file name;
     * onPostExecute runs on the main thread and either loads the resulting file or dismisses the
     * spinner.
     */
    class DownloadFileDocument extends AsyncTask<String, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the main-thread read.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];   // -> server file url
            String fileName = strings[1];  // -> doc.pdf
            Log.e("URLlll", fileUrl);
            File docFolderModuleFive = null;
            // Only "module 5.15.pdf" goes to the Module5 subfolder; every other name lands
            // directly in ".MAACPD", matching the paths onCreate and onPostExecute read.
            if (fileName.equals("module 5.15.pdf")) {
                docFolderModuleFive = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5");
                if (!docFolderModuleFive.exists()) {
                    docFolderModuleFive.mkdirs();
                }
            } else {
                docFolderModuleFive = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD");
                if (!docFolderModuleFive.exists()) {
                    docFolderModuleFive.mkdirs();
                }
            }
            // The target is created empty before downloading, so a download that writes nothing
            // leaves a zero-length file.
            File doc_file = new File(docFolderModuleFive, fileName);
            try {
                doc_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, doc_file);
            // Success is judged only by the file being non-empty afterwards, not by any result
            // from FileDownloader.downloadFile.
            failed = doc_file.length() == 0;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure nothing is loaded; the zero-length file left behind fails the file_size >
            // 0 check in onCreate, so the next launch downloads it again.
            if (failed) {
                if (dialogPDF.isShowing()) {
                    dialogPDF.dismiss();
                }
                Log.e("URLlll", "Download failed");
                return;
            }
            // The file to open is chosen from Documents.id_2, not from the fileName just
            // downloaded; any value outside 1 to 5 opens the Module5 copy of module 5.15.
            if (Documents.id_2 == 1) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFile();
                } catch (Exception e) {
                }
            } else if (Documents.id_2 == 2) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/guidelines.pdf");
                    loadFile();
                } catch (Exception e) {
                }
            } else if (Documents.id_2 == 3) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/howItWorks.pdf");
                    loadFile();
                } catch (Exception e) {
                }
            } else if (Documents.id_2 == 4) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/twoDaysAarakhda.pdf");
                    loadFile();
                } catch (Exception e) {
                }
            } else if (Documents.id_2 == 5) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/balBharti.pdf");
                    loadFile();
                } catch (Exception e) {
                }
            } else {
                try {
                    Log.e("URLlll", "Done.....");
                    // Same path the download wrote for "module 5.15.pdf", built from the Module5
                    // folder plus the file name.
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");

                    Log.e("URLlll", String.valueOf(pdfFile.length()));
                    loadFile();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void initToolbar() {
        // setSupportActionBar must run first so that getSupportActionBar returns this toolbar's
        // action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.dashTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens pdfFile in the PDFView with horizontal swipe, 10-unit page spacing and annotation
     * rendering; pdfFile must be assigned before the call. Any exception while configuring is
     * logged and swallowed.
     */
    private void loadFile() {
        try {
            Log.e("In Download", "In Download** " + pdfFile + "module 5.15.pdf");

            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                            // Reads page and count back from the view; e.g. on the fifth page of
                            // five, current is 4 and count is 5.
                            int current = pdfView.getCurrentPage();
                            int count = pdfView.getPageCount();
                            totalPageCnt = count;

                            curPage = current;

                            // The label is one-based, so page index 4 shows as 5 after
                            // CommonUtility.convertNumbers processes the string.
                            String num = String.valueOf(curPage + 1);
                            num = CommonUtility.convertNumbers(num);
                            tvPageNum.setText(num);

                            // Last page (4 == 5 - 1 in the example): next is hidden and submit
                            // appears; prev is shown unless the document has a single page, where
                            // current is 0.
                            if (current == count - 1) {
                                btnNext.setVisibility(View.GONE);
                                btnSubmitPdf.setVisibility(View.VISIBLE);
                                if (current > 0)
                                    btnPrev.setVisibility(View.VISIBLE);
                            } else {
                                // On any earlier page submit is hidden, so submitting is only
                                // possible once the last page is reached.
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
                            // First render ends the wait started in onCreate or before a download.
                            if (dialogPDF.isShowing()) {
                                dialogPDF.dismiss();
                            }
                            String num = String.valueOf(curPage + 1);
                            num = CommonUtility.convertNumbers(num);
                            tvPageNum.setText(num);
                            // The total shown is the value last stored in totalPageCnt by the
                            // page-change listener.
                            num = String.valueOf(totalPageCnt);
                            num = CommonUtility.convertNumbers(num);
                            tvPageNumTotal.setText(num);
                            // The view's own current page decides prev here: hidden on the first
                            // page, shown otherwise.
                            if ((pdfView.getCurrentPage() + 1) == 1) {
                                btnPrev.setVisibility(View.GONE);
                            } else {
                                btnPrev.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .load();
        } catch (Exception e) {
            Log.e("In Download", "In Download 108");
            e.printStackTrace();
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Called once the document has loaded; reads the document metadata and walks the table of
        // contents.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    private void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
        // Depth-first walk over the bookmark tree, adding one dash to sep per level; leaf
        // bookmarks end the recursion.
        for (PdfDocument.Bookmark b : tableOfContents) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Remembers the page so defaultPage reopens at it when loadFile runs again.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Scales the page to the view width once it is first drawn.
        pdfView.fitToWidth();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before anything else uses it, so
        // later resource lookups use the context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initViews() {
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
        // The session supplies the auth token for both network calls.
        session = new SessionManager(PdfViewer.this);
    }

    @Override
    public void init() {
        // Toolbar first, then views, then the session; onCreate relies on all three being set
        // before it goes on.
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Requests the module 5.15 pdf url and downloads or shows the pdf
     */
    private void grtPdfUrl(String subModuleId, final String event) {
        // Builds the request body, currentsubmoduleid plus event wrapped in MResult, and posts it
        // with the session token and the "APP" marker. A false status, a "module finish" reply or
        // any other message only updates state and dismisses dialogs; only "submodule started"
        // leads to showing the file, either via download or by falling through to loadFile.
        try {
            // Local spinner for this request, separate from dialogPDF and cancelable, so a user
            // can close it while dialogPDF stays up.
            final ProgressDialog pd = new ProgressDialog(PdfViewer.this);
            final MOnlyUrl mOnlyUrl = new MOnlyUrl();
            mOnlyUrl.setCurrentsubmoduleid(subModuleId);
            mOnlyUrl.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mOnlyUrl);
            String tokenAuthentication = session.getUserDetails();
            pd.setMessage("Please Wait...");
            pd.setIndeterminate(true);
            pd.setCancelable(true);
            pd.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            pd.show();
            retrofit2.Call<MOnlyUrl> call = RetroFitClient
                    .getClient()
                    .create(Module5API.class)
                    .getOnlyUrlModFive(tokenAuthentication, "APP", mResult);

            // Retrofit delivers these callbacks on the Android main thread, so touching views and
            // dialogs here is allowed.
            call.enqueue(new retrofit2.Callback<MOnlyUrl>() {
                @Override
                public void onResponse(retrofit2.Call<MOnlyUrl> call, final Response<MOnlyUrl> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false ends the flow with nothing shown.
                            if (!response.body().isStatus()) {
                                dialogPDF.dismiss();
                                return;
                            }
                            String message = response.body().getMessage();
                            if (message.equals("submodule started")) {
                                MExtra mExtra = response.body().getData();
                                strUrl = mExtra.getUrl();
                                // Same Module5 path that DownloadFileDocument writes for "module
                                // 5.15.pdf".
                                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                                if (!file.exists()) {
                                    Log.e("URLlll", "in 11");
                                    // Returning here leaves loading to the download task's
                                    // onPostExecute.
                                    new DownloadFileDocument().execute(strUrl, "module 5.15.pdf");
                                    return;
                                } else {
                                    Log.e("URLlll", "in 22");
                                    File fileLength = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                                    int file_size = Integer.parseInt(String.valueOf(fileLength.length() / 1024));
                                    // Under 1 KB counts as a broken cache, so the file is fetched
                                    // again.
                                    if (file_size <= 0) {
                                        new DownloadFileDocument().execute(strUrl, "module 5.15.pdf");
                                        return;
                                    }
                                }
                            } else {
                                // "module finish" marks the submodule done and stores the next
                                // UUID in NEXTUUID so the next screen starts from it.
                                if (message.equals("module finish")) {
                                    MExtra mExtra = response.body().getData();

                                    SharedPrefSingleton.getCompleteModuleList(PdfViewer.this, "module 5.15");

                                    SharedPreferences overViewStartUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor startUUIDeditor = overViewStartUUID.edit();
                                    startUUIDeditor.putString("UUID", mExtra.getNextuuid());
                                    startUUIDeditor.apply();

                                    SharedPreferences completModuleList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE); // 0 - for private mode
                                    String tempIdList = completModuleList.getString("IDLIST", "");
                                    // Module 5 is added to the completed list only when IDLIST
                                    // already holds something; e.g. "[1,2,3,4]" becomes
                                    // "[1,2,3,4,5]". It is appended without checking for an
                                    // existing 5.
                                    if (!tempIdList.equals("")) {
                                        Type type = new TypeToken<ArrayList<Integer>>() {
                                        }.getType();
                                        List<Integer> completedCheckPointList = new Gson().fromJson(tempIdList, type);
                                        completedCheckPointList.add(5);
                                        String newTempIdList = new Gson().toJson(completedCheckPointList);
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("IDLIST", newTempIdList);
                                        editor.apply();
                                    }
                                }
                                // Every message other than "submodule started" ends here, after
                                // the "module finish" bookkeeping.
                                dialogPDF.dismiss();
                                return;
                            }
                        } catch (Exception exp) {
                            // Any exception while reading the body, such as a null message failing
                            // on equals, shows the retry dialog.
                            exp.printStackTrace();
                            dialogPDF.dismiss();
                            Log.e("Ex OK: ", exp.toString() + " : " + response.code() + " " + String.valueOf(response.body().getData()));
                            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                            return;
                        }
                        // Reached only for "submodule started" with a cached file of at least 1
                        // KB, so the existing copy is shown directly.
                        try {
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                            Log.e("URLlll", "in ********     " + pdfFile);
                            loadFile();
                        } catch (Exception e) {
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Map the server's error message to a dialog or a log entry
                        dialogPDF.dismiss();
                        // The error body is parsed with the same model as a success reply so that
                        // its message field can be read.
                        Converter<ResponseBody, MOnlyUrl> converter = RetroFitClient
                                .getClient()
                                .responseBodyConverter(
                                        MOnlyUrl.class,
                                        new Annotation[0]);
                        try {
                            MOnlyUrl error = converter.convert(response.errorBody());
                            String strError = error.getMessage();
                            // Messages not listed here produce no dialog; the spinner was already
                            // dismissed above.
                            switch (strError) {
                                case "access denied":
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not found":
                                    // Token problems go through the relogin dialog rather than a
                                    // plain alert.
                                    AlertDialogManager.sessionExpireRelogin(PdfViewer.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required event key":
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgRequiredEventKey));
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "uuid not match":
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewer.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("Ex : ", e.toString() + " : " + response.code() + " " + String.valueOf(response.body()));
                            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<MOnlyUrl> call, Throwable t) {
                    // Transport failure: both spinners are cleared so the screen is not left
                    // blocked.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Log.e("On Failure : ", call.toString() + " : " + t.toString());
                    pd.dismiss();
                    dialogPDF.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback will be triggered when there is change in network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is reported; reconnecting neither retries nor reloads
        // anything.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Initiate module five finish call
     */
    private void moduleFiveFinishCall(String subModuleId) {
        // Reports module five as finished for subModuleId; on success it writes the progress
        // flags, marks module 5 and submodule 5.15 complete, sets the next source to module 6 and
        // shows the finish dialog that leads to the Dashboard.
        final ProgressDialog pd = new ProgressDialog(PdfViewer.this);
        MBody mBody;
        try {
            mBody = new MBody();
            mBody.setSubmoduleid(subModuleId);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String tokenAuthentication = session.getUserDetails();
            pd.setMessage("Please Wait...");
            pd.setIndeterminate(true);
            pd.setCancelable(true);
            pd.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            pd.show();
            Call<MCfu> call = RetroFitClient
                    .getClient()
                    .create(Module5API.class)
                    .finishCall(tokenAuthentication, "APP", mResult);

            call.enqueue(new retrofit2.Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull
                                       Call<MCfu> call, @NonNull final Response<MCfu> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    if (response.isSuccessful()) {
                        try {
                            // Nothing happens unless status is true and the message is exactly
                            // "module five finish".
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                if (message.equals("module five finish")) {
                                    mData = response.body().getData();

                                    SharedPreferences registration = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor registrationEditor = registration.edit();
                                    // Persists whether module 6 is available, as reported by the
                                    // server.
                                    registrationEditor.putBoolean("MODULE_6", mData.isModule6());
                                    registrationEditor.apply();

                                    /* Record module 5 as completed */
                                    SharedPreferences completedModulList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE); // 0 - for private mode
                                    String tempLIst = completedModulList.getString("IDLIST", "");
                                    Type type = new TypeToken<ArrayList<Integer>>() {
                                    }.getType();
                                    // Gson returns null for an empty string, which is the default
                                    // when IDLIST is unset, so the list starts empty; e.g. ""
                                    // becomes "[5]".
                                    List<Integer> completedModuleList = new Gson().fromJson(tempLIst, type);
                                    if (completedModuleList == null)
                                        completedModuleList = new ArrayList<>();
                                    completedModuleList.add(5);
                                    String newTempIdList = new Gson().toJson(completedModuleList);
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("IDLIST", newTempIdList);
                                    editor.apply();

                                    SharedPreferences nextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = nextSource.edit();
                                    // Records "module 6" as the next source under NEXTSOURCE.
                                    editor1.putString("SOURCE", "module 6");
                                    editor1.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(PdfViewer.this, "module 5.15", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(PdfViewer.this, "module 5.15");

                                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorSh = sharedPref.edit();
                                    // Stores POPUP_FLAG = 1 in INIT_POPUP.
                                    editorSh.putInt("POPUP_FLAG", 1);
                                    editorSh.apply();

                                    // Title and body are assembled from string resources with
                                    // quote marks around the submodule and module names.
                                    String title = " ' " + getString(R.string.msgM5_15HelpStudentToThinkAbtCareer) + " ' " +
                                            getString(R.string.msg1TO5_1Success);
                                    String message_nw = getString(R.string.msgModuleComplete) + " '" + getString(R.string.md_ModuleFive) +
                                            "'" + getString(R.string.msg1TO5_1Success) + " " + getString(R.string.md_ModuleSix) + "' " +
                                            getString(R.string.msg1TO5_3Success);

                                    // The final argument is passed as true together with the
                                    // Dashboard target.
                                    AlertDialogManager.moduleFinishDialog(PdfViewer.this, title, message_nw, getString(R.string.msgContinue), Dashboard.class, true);
                                }
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Map the server's error message to a dialog, popup or log entry
                        Converter<ResponseBody, MCfu> converter = RetroFitClient.getClient().responseBodyConverter(
                                MCfu.class,
                                new Annotation[0]);
                        try {
                            MCfu error = converter.convert(response.errorBody());
                            String strError = error.getMessage();
                            // Known messages map to a dialog, a relogin prompt, a popup or just a
                            // log entry; unknown messages do nothing.
                            switch (strError) {
                                case "access denied":
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewer.this, getString(R.string.msgTokenNotMatch));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewer.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;
                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required submoduleid field":
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;
                                case "you havn't post":
                                    // Shows the not-accessible popup for module one, naming
                                    // submodule "module 1.7" as resolved by
                                    // SubModule.getSubMobuleIdNm.
                                    AlertDialogManager.displayNotAccessPopup(PdfViewer.this, getString(R.string.md_ModuleOne), SubModule.getSubMobuleIdNm(PdfViewer.this, "module 1.7"));
                                    break;

                                // "N comment remaining" for N from 1 to 3 opens the instruction
                                // popup with that count.
                                case "1 comment remaining": {
                                    displayInstructionPopup("1");
                                    break;
                                }
                                case "2 comment remaining": {
                                    displayInstructionPopup("2");
                                    break;
                                }
                                case "3 comment remaining": {
                                    displayInstructionPopup("3");
                                    break;
                                }
                                case "invalid request": {
                                    AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(PdfViewer.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfu> call, @NonNull Throwable t) {
                    // Unlike grtPdfUrl's failure path, only the local spinner is dismissed here.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    pd.dismiss();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request also clears the spinner.
            e.printStackTrace();
            pd.dismiss();
        }
    }

    @Override
    public boolean checkValidation() {
        // Always reports false.
        return false;
    }

    /**
     * Display cmt instruction dialog
     */
    private void displayInstructionPopup(String cmtCount) {
        // Tells the user how many comments remain and offers to go to the comment screen; e.g.
        // cmtCount "2" yields the first warning string, " 2 ", then the second warning string.
        View layout = View.inflate(PdfViewer.this, R.layout.instruction_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(PdfViewer.this).create();
        alert.setView(layout);
        alert.setCancelable(true);
        TextView tvMsg = layout.findViewById(R.id.tvMsg);
        TextView tvTitle = layout.findViewById(R.id.tvAnsTitle);
        tvTitle.setText(getString(R.string.msgM5_15mWarnCmt01));
        Button btnContinue = layout.findViewById(R.id.btnContinue);

        String text = getString(R.string.msgM5_15mWarnCmt1) + " " + cmtCount + " " + getString(R.string.msgM5_15mWarnCmt2);
        tvMsg.setText(text);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue clears the FLAG1_8 preference, closes this screen and opens
                // AssignmentForum1_7_2.
                alert.dismiss();

                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("FLAG_1_8", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("FLAG1_8", false);
                editor.apply();

                // finish only schedules this activity to close, so the startActivity call after it
                // still launches the forum screen.
                finish();

                Intent intent = new Intent(PdfViewer.this, AssignmentForum1_7_2.class);
                startActivity(intent);
            }
        });
        // The animation is set on the window attributes before show so that it applies when the
        // dialog appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }
}
