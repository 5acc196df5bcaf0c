/*
 * Shows a PDF document beside a multiple-choice question, for a section chosen by the static
 * ComplaintAndProblem4_2.idPdfMd4. onCreate runs init, then getCFU parses a JSON asset into
 * responseList, and setCFU fills the statement text and four radio options for index i. Next it
 * opens the local PDF with loadFileExist, or starts DownloadFileDocument, which saves the file in
 * the background and then opens it with loadFile on the main thread. The download task and the
 * render callbacks share the dialogs progress bar, and the pdfFile field holds the file they open.
 */
package com.welrevia.levelone.activities.module4;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.google.gson.Gson;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PdfViewerModule4 extends AppCompatActivity implements
        ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,
        OnPageChangeListener, ScrollHandle, OnRenderListener, OnLoadCompleteListener {

    /**
     * Statements of the first response only; setCFU reassigns this list, and i indexes into it.
     */
    public List<Statement> statementCls;
    public List<ResponseM4> responseList = new ArrayList<>();
    /**
     * Index shared by responseList (question text) and statementCls (statement and options); it is
     * only read in this class.
     */
    public int i = 0;
    private PDFView pdfView;
    private File pdfFile;
    /**
     * Zero-based page that both load methods pass as defaultPage; onPageChanged stores the latest
     * page here.
     */
    private Integer pageNumber = 0;
    private Button btnSubmitPdf;
    private Toolbar toolbar;
    /**
     * Created only in the download task's onPreExecute, so it stays null when the PDF already
     * exists; every dismiss call therefore checks for null.
     */
    private LoadingProgressBar dialogs;
    private AlertDialogManager alert;
    private TextView tvQuestion, tvStatement, tvStatementId;
    private List<OptionM4> optionM4sCls;
    private RadioButton rbtMcqOpt1, rbtMcqOpt2, rbtMcqOpt3, rbtMcqOpt4;
    private RadioGroup rgMcq;
    private List<OptionM4> optLst;
    /**
     * strAnswer is the correct option id, strSelected the id of the checked option, and strOptVal
     * the text of the correct option; only strOptVal starts as an empty string.
     */
    private String strSelected, strAnswer, strOptVal = "";
    private static final String TAG = "PdfViewerModule4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views must be bound before getCFU and setCFU, which write into the text views and radio
        // buttons.
        init();

        getCFU();
        tvQuestion.setText(responseList.get(i).getQuestion());
        // setCFU runs before the listener below is attached, so unchecking the buttons here does
        // not trigger it.
        setCFU();

        rgMcq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Scans every option and keeps the text of the one whose id equals strAnswer; with
                // no break, the last match wins, and with no match strOptVal keeps its old value.
                // For example, ids a, b, c, d and answer c give the third option's text.
                optLst = statementCls.get(i).getOption();
                for (int j = 0; j < optLst.size(); j++) {
                    if (optLst.get(j).getId().equals(strAnswer)) {
                        strOptVal = optLst.get(j).getOpt();
                    }
                }

                // Buttons map by position to options, so button 1 gives the id at index 0; if none
                // is checked, strSelected is left unchanged.
                if (rbtMcqOpt1.isChecked()) {
                    strSelected = optionM4sCls.get(0).getId();
                } else if (rbtMcqOpt2.isChecked()) {
                    strSelected = optionM4sCls.get(1).getId();
                } else if (rbtMcqOpt3.isChecked()) {
                    strSelected = optionM4sCls.get(2).getId();
                } else if (rbtMcqOpt4.isChecked()) {
                    strSelected = optionM4sCls.get(3).getId();
                }
            }
        });

        // The three section values open the same file in the same way; any other value loads no
        // PDF.
        if (ComplaintAndProblem4_2.idPdfMd4 == 4.2) {
            // Only existence is checked. Any file already at this path is opened as is. If it fails
            // to open, it is deleted and downloaded again.
            boolean exists = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf").exists();
            if (!exists) {
                new DownloadFileDocument().execute("https://downloads.example/static/avirata.pdf", "Avirat.pdf");
            } else {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFileExist();
                } catch (Exception e) {
                }
            }
        } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.4) {
            boolean exists = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf").exists();
            if (!exists) {
                new DownloadFileDocument().execute("https://downloads.example/static/avirata.pdf", "Avirat.pdf");
            } else {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFileExist();
                } catch (Exception e) {
                }
            }
        } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.6) {
            boolean exists = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf").exists();
            if (!exists) {
                new DownloadFileDocument().execute("https://downloads.example/static/avirata.pdf", "Avirat.pdf");
            } else {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFileExist();
                } catch (Exception e) {
                }
            }
        }

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void setupLayout(PDFView pdfView) {

    }

    @Override
    public void destroyLayout() {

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

    @Override
    public void setScroll(float position) {

    }

    /**
     * The title depends on the same section value; any other value keeps the default title.
     */
    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (ComplaintAndProblem4_2.idPdfMd4 == 4.2) {
            getSupportActionBar().setTitle(R.string.msgM4_2ComplaintAndSol);
        } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.4) {
            getSupportActionBar().setTitle(R.string.msgM4_4ConvertObsatcal);
        } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.6) {
            getSupportActionBar().setTitle(R.string.msgM4_6ProblemStatement);
        }
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvStatement = findViewById(R.id.tvStatement);
        tvStatementId = findViewById(R.id.tvStatementId);
        rgMcq = findViewById(R.id.rgMcq);
        rbtMcqOpt1 = findViewById(R.id.rbtMcqOpt1);
        rbtMcqOpt2 = findViewById(R.id.rbtMcqOpt2);
        rbtMcqOpt3 = findViewById(R.id.rbtMcqOpt3);
        rbtMcqOpt4 = findViewById(R.id.rbtMcqOpt4);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        alert = new AlertDialogManager();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    /*Full file Download & then view document file.*/
    class DownloadFileDocument extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogs = new LoadingProgressBar(PdfViewerModule4.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }

        /**
         * Expects two arguments, the source URL at index 0 and the file name at index 1. The
         * download runs off the main thread.
         */
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, ".MAACPD");
            // mkdirs also creates missing parent folders.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // This local variable hides the activity's pdfFile field; onPostExecute sets the field
            // again before loading.
            File pdfFile = new File(folder, fileName);

            try {
                // A failure here is only printed, and the download is still attempted on the same
                // path.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        /**
         * Runs on the main thread after the download, so views can be touched. The progress bar is
         * dismissed first so that a load failure cannot leave it showing.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialogs != null) {
                dialogs.dismissProgressBar();
            }

            if (ComplaintAndProblem4_2.idPdfMd4 == 4.2) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    // loadFile has no error handler, so a bad download is not deleted and fetched
                    // again, and the load cannot repeat in a loop.
                    loadFile();
                } catch (Exception e) {
                    if (dialogs != null) {
                        dialogs.dismissProgressBar();
                    }
                }
            } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.4) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFile();
                } catch (Exception e) {
                    if (dialogs != null) {
                        dialogs.dismissProgressBar();
                    }
                }
            } else if (ComplaintAndProblem4_2.idPdfMd4 == 4.6) {
                try {
                    pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Avirat.pdf");
                    loadFile();
                } catch (Exception e) {
                    if (dialogs != null) {
                        dialogs.dismissProgressBar();
                    }
                }
            }

        }
    }

    // for download for first time
    private void loadFile() {
        // Pages swipe horizontally, and loading starts only at the final load call. onLoad reports
        // to this activity's loadComplete.
        pdfView.fromFile(pdfFile)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Page indices are zero-based, so the submit button shows only on the last
                        // page. With 5 pages, index 4 gives 4 + 1 == 5, and the button becomes
                        // visible.
                        if ((pdfView.getCurrentPage() + 1) == pdfView.getPageCount()) {
                            btnSubmitPdf.setVisibility(View.VISIBLE);
                        } else {
                            btnSubmitPdf.setVisibility(View.GONE);
                        }
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        // dialogs is non-null only if a download ran, so this closes the
                        // download's progress bar once the first pages are drawn.
                        if (dialogs != null) {
                            dialogs.dismissProgressBar();
                        }
                    }
                })
                .load();
    }

    // second time- view file locally
    private void loadFileExist() {
        // The same setup as loadFile, plus an error handler, because this file was found on disk
        // rather than freshly downloaded.
        pdfView.fromFile(pdfFile)
                .defaultPage(pageNumber)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Deletes the unreadable file and downloads it again; that download then
                        // opens the file through loadFile, which has no error handler.
                        pdfFile.delete();
                        new DownloadFileDocument().execute("https://downloads.example/static/avirata.pdf", "Avirat.pdf");
                    }
                })
                .enableSwipe(true)
                .swipeHorizontal(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if ((pdfView.getCurrentPage() + 1) == pdfView.getPageCount()) {
                            btnSubmitPdf.setVisibility(View.VISIBLE);
                        } else {
                            btnSubmitPdf.setVisibility(View.GONE);
                        }
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(this)
                .spacing(10)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        if (dialogs != null) {
                            dialogs.dismissProgressBar();
                        }
                    }
                })
                .load();
    }

    /**
     * Visits the bookmarks depth-first and lengthens sep by one dash for each level, for example
     * "-" at the top and "--" for children. It returns nothing and keeps no result.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Called through onLoad(this) once the document is open; nbPages is not used.
        pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the page so that a later load can open on it through defaultPage.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        pdfView.fitToWidth();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so that resource lookups, including the
        // getString calls here, go through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reacts only to a lost connection; regaining it shows nothing, and any exception from
        // showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PdfViewerModule4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }


    /*Loads the check-for-understanding questions from assets*/
    private void getCFU() {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("module4/module4_2.json");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        // Gson maps the asset's JSON onto Module4Test, and its response list replaces the empty
        // list the field started with.
        Module4Test user = gson.fromJson(new InputStreamReader(inputStream), Module4Test.class);
        responseList = user.getResponse();
    }

    private void setCFU() {
        rbtMcqOpt1.setChecked(false);
        rbtMcqOpt2.setChecked(false);
        rbtMcqOpt3.setChecked(false);
        rbtMcqOpt4.setChecked(false);
        // The state is reset before the new options are shown, so no earlier choice stays checked
        // or disabled.
        radioButtonEnable();
        statementCls = responseList.get(0).getStatements();
        // Skips filling when i equals the number of statements, such as i 3 with 3 statements,
        // which would be one past the end. Each statement shown needs at least four options for
        // the four buttons.
        if (statementCls.size() != i) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvStatement.setText(CommonUtility.fromHtml(statementCls.get(i).getStatement()));
                tvStatementId.setText(CommonUtility.fromHtml(statementCls.get(i).getStateid()));
            } else {
                tvStatement.setText(CommonUtility.fromHtml(statementCls.get(i).getStatement()));
                tvStatementId.setText(CommonUtility.fromHtml(statementCls.get(i).getStateid()));
            }
            strAnswer = statementCls.get(i).getAnswer();
            optionM4sCls = statementCls.get(i).getOption();
            rbtMcqOpt1.setText(optionM4sCls.get(0).getOpt());
            rbtMcqOpt2.setText(optionM4sCls.get(1).getOpt());
            rbtMcqOpt3.setText(optionM4sCls.get(2).getOpt());
            rbtMcqOpt4.setText(optionM4sCls.get(3).getOpt());
        }
    }

    /**
     * Re-enables all four option buttons.
     */
    public void radioButtonEnable() {
        rbtMcqOpt1.setEnabled(true);
        rbtMcqOpt2.setEnabled(true);
        rbtMcqOpt3.setEnabled(true);
        rbtMcqOpt4.setEnabled(true);
    }

}
