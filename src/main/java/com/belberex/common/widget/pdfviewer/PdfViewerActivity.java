/*
 * Shows a PDF named by the launching intent, fetching it from its URL into the
 * Constants.MAACPD2_MODULE1_ENV folder when no usable copy is there, and lets the user page
 * through it. Storage permissions are requested in onCreate, and callPdf runs only once onGranted
 * reports them granted. callPdf checks the network, then loadPdfFile either starts a
 * DownloadPdfAsyncTask with this activity as its callback, or hands an existing file to
 * PdfFileLoader. PdfFileLoader shows the file in the PDFView and reports page changes back through
 * updateNextPrev. The string flag "true" marks a download asked for from the download icon, while
 * "false" means the file should be opened for viewing.
 */
package com.belberex.common.widget.pdfviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.common.utilities.PermissionUtility;
import com.belberex.common.utilities.base.BaseActivityWithPermissions;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewerActivity extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private String url, pdfName, title;
    private PDFView pdfView;
    private ImageView ivDownLoad;
    /**
     * Index of the shown page and the page count, both set only in updateNextPrev; the Next and
     * Previous listeners read curPage to decide which arrows to show.
     */
    public int curPage, totalPageCnt;
    private ImageButton btnPrev, btnNext;
    private LinearLayout llPageNum, llRefresh;
    private Button btnPdfNextSub;
    private TextView tvPageNo, tvTotalNoPage;
    private Toolbar toolbar;
    private RelativeLayout rlMainLayout;
    private PdfFileLoader fileOperation;
    /**
     * Both storage permissions are requested together, and onDenied asks again with the same
     * array.
     */
    private static final int[] permissions = {PermissionUtility.READ_EXTERNAL_STORAGE, PermissionUtility.WRITE_EXTERNAL_STORAGE};
    private File pdfFile;
    /**
     * Set on the first isCorrupted call, so a damaged file is fetched again at most once for each
     * instance of the activity.
     */
    private boolean redownloadedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        // init has to run before the listeners below, because it binds the views they attach to;
        // inside it, initOther reads the title before initToolbar uses it.
        init();
        // Nothing is loaded here; loading waits for the permission result, when onGranted calls
        // callPdf and onDenied asks again.
        checkAndRequestPermissions(this, permissions);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility checks below read curPage, which changes only when updateNextPrev
                // is called.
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
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnPdfNextSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing "true" makes an existing file show the Downloaded snackbar instead of
                // opening, and makes a missing file download with the same flag.
                loadPdfFile(url, pdfName, "true");
            }
        });

        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a missing connection; callPdf hides this layout again once the
                // network is available.
                callPdf();
            }
        });
    }

    private void callPdf() {
        // Without a network the refresh layout is shown so the user can retry, and nothing is
        // downloaded or opened.
        if (isNetworkAvailable(this)) {
            ivDownLoad.setVisibility(View.VISIBLE);
            loadPdfFile(url, pdfName, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateNextPrev(int currentPage, int total) {
        curPage = currentPage;
        totalPageCnt = total;
        // currentPage counts from zero: with total 5, page 4 is the last, so the Back button
        // appears and the labels read "(5" and "5)".
        if (curPage == totalPageCnt - 1) {
            btnPdfNextSub.setVisibility(View.VISIBLE);
            btnPdfNextSub.setText("Back");
        } else {
            btnPdfNextSub.setVisibility(View.GONE);
        }
        tvPageNo.setText("(" + String.valueOf(curPage + 1));
        tvTotalNoPage.setText(String.valueOf(totalPageCnt) + ")");
    }

    @Override
    public void isCorrupted() {
        // Fetches the file again once, with the "false" flag, the same flag callPdf uses for viewing.
        if (redownloadedOnce) {
            Toasty.error(getApplicationContext(), "Unable to open this file!", Toast.LENGTH_LONG, true).show();
            return;
        }
        redownloadedOnce = true;
        new DownloadPdfAsyncTask(this, "false", this).execute(url, pdfName, "false", Constants.MAACPD2_MODULE1_ENV);
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        // Only a successful load opens the file, rebuilding the path the same way loadPdfFile
        // builds it; on false the screen is left unchanged.
        if (isFileLoaded) {
            pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + pdfName + ".pdf");
            fileOperation = new PdfFileLoader(this, pdfView, this);
            fileOperation.loadFile(pdfFile, btnPrev, btnNext);
        }
    }

    private void loadPdfFile(String pdfUrl, String fileName, String isDownload) {
        try {
            // A null pdfName still yields a path, ending in "null.pdf", through string concatenation.
            pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + fileName + ".pdf");
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                new DownloadPdfAsyncTask(this, isDownload, this).execute(pdfUrl, fileName, isDownload, Constants.MAACPD2_MODULE1_ENV);
            } else {
                // Size in whole kilobytes, truncated: a file of 800 bytes gives 0 and counts as
                // empty, while 5000 bytes gives 4 and the file is kept.
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    if (isDownload.equals("true")) {
                        Snackbar.make(rlMainLayout, "Downloaded!", Snackbar.LENGTH_LONG).setAction("View", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the download folder with whatever installed app handles
                                // the "resource/folder" type; the resolve check keeps
                                // startActivity from being called when no app matches.
                                Uri selectedUri = Uri.parse(Constants.MAACPD2_MODULE1_ENV);
                                Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                                fileIntent.setDataAndType(selectedUri, "resource/folder");
                                if (fileIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
                                    startActivity(fileIntent);
                                } else {
                                    Toasty.error(getApplicationContext(), "File manager not found!", Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }).show();
                    } else {
                        pdfFile = new File(Constants.MAACPD2_MODULE1_ENV + "/" + fileName + ".pdf");
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    }
                } else {
                    // An empty file is deleted and fetched again; if the delete fails, nothing
                    // further happens.
                    boolean del = pdfFile.delete();
                    if (del) {
                        new DownloadPdfAsyncTask(this, isDownload, this).execute(pdfUrl, fileName, isDownload, Constants.MAACPD2_MODULE1_ENV);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in this method, including one from parsing the size, is only printed,
            // and the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onGranted() {
        Log.e("Call Pdf", " : Ok Done");
        callPdf();
    }

    @Override
    protected void onDenied() {
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    public void init() {
        initViews();
        initOther();
        initToolbar();
    }

    @Override
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar, title);
    }

    @Override
    public void initViews() {
        llRefresh = findViewById(R.id.llRefresh);
        tvTotalNoPage = findViewById(R.id.tvPageNumTotal);
        tvPageNo = findViewById(R.id.tvPageNum);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        pdfView = findViewById(R.id.pdfView);
        llPageNum = findViewById(R.id.llPageNum);
        btnPdfNextSub = findViewById(R.id.btnSubmit);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
    }

    @Override
    public void initOther() {
        Intent myIntent = getIntent();
        // A missing extra leaves the matching field null, since getStringExtra returns null for an
        // absent key.
        url = myIntent.getStringExtra("URL");
        pdfName = myIntent.getStringExtra("PdfName");
        title = myIntent.getStringExtra("ActionTitle");
        Log.e("URL : ", url + " PdfName :" + pdfName);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (android.R.id.home == id) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The Back key, the toolbar home item and the Back button shown on the last page all just
        // finish the activity.
        finish();
    }
}
