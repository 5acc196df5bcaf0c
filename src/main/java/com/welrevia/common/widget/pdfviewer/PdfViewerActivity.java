/*
 * Displays a PDF named by intent extras, keeping a copy in the Constants.MAACPD1_MODULE1_ENV
 * folder and downloading it when that copy is absent or too small. onCreate reads extras and
 * views, then requests permissions. onGranted calls callPdf, which checks the network and calls
 * loadPdfFile with "false" to render in pdfView; the download icon passes "true" to announce the
 * file with a snackbar instead. DownloadPdfAsyncTask and PdfFileLoader are both given this
 * activity. isFileLoaded renders a finished download, updateNextPrev stores the page state the
 * prev/next buttons read, and isCorrupted re-downloads once.
 */
package com.welrevia.common.widget.pdfviewer;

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

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows a PDF from the "URL" extra, stored in Constants.MAACPD1_MODULE1_ENV as "PdfName".pdf. A
 * cached copy is reused and a missing or empty one is downloaded first.
 */
public class PdfViewerActivity extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private Button btnPdfNextSub;
    private ImageView ivDownLoad;
    private PDFView pdfView;
    private ImageButton btnPrev, btnNext;
    private Toolbar toolbar;
    private TextView tvPageNo, tvTotalNoPage;
    private String url, title, pdfName;
    private LinearLayout llPageNum, llRefresh;
    private PdfFileLoader fileOperation;

    public int curPage, totalPageCnt;
    private File pdfFile;
    /**
     * Set on the first isCorrupted call and never cleared, so each activity instance re-downloads
     * a corrupt file at most once.
     */
    private boolean redownloadedOnce;
    private RelativeLayout rlMainLayout;
    /**
     * Codes passed to checkAndRequestPermissions both at start and again after each denial.
     */
    private static final int[] permissions = {
            59,
            60
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        //For Initializing each and every views
        init();

        // Nothing loads here; the first load starts only from onGranted.
        checkAndRequestPermissions(this, permissions);

        //Click on next button to move document next page
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // curPage is assigned only in updateNextPrev, so this jump and the checks below
                // depend on that callback having reported the page.
                pdfView.jumpTo(curPage + 1);   // page count starts from zero

                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);

                if (curPage == pdfView.getPageCount()) {//Last page, no more pages further
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        //Click on prev button to move document previous page
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);    // page count starts from zero
                if (curPage < 1)//Already this is first page, no pages before this
                    btnPrev.setVisibility(View.GONE);
            }
        });

        //Click on back button to finish current activity and return to previous
        btnPdfNextSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Click to download PDF after download it shows snackBar to view downloaded document Action
        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "true", an existing non-empty copy is announced by a snackbar rather than
                // rendered.
                loadPdfFile(url, pdfName, "true");
            }
        });

        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry path, shown after a load attempt found no network.
                callPdf();
            }
        });
    }

    private void callPdf() {
        // The network is checked before every load, even when a cached copy exists.
        if (isNetworkAvailable(PdfViewerActivity.this)) {
            ivDownLoad.setVisibility(View.VISIBLE);
            loadPdfFile(url, pdfName, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect the internet...!", Toast.LENGTH_LONG, true).show();
            // Leaves the refresh row visible so the user can call callPdf again.
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateNextPrev(int currentPage, int totalPageCount) {

        // These fields are the page state the prev/next click handlers read.
        curPage = currentPage;
        totalPageCnt = totalPageCount;

        // Pages are zero-based here: with 5 pages the last index is 4, so the Back button appears
        // only at index 4.
        if (currentPage == totalPageCount - 1) {//In last page, it sets Dynamically Submit button to visible
            btnPdfNextSub.setVisibility(View.VISIBLE);
            btnPdfNextSub.setText("Back");
        } else {
            btnPdfNextSub.setVisibility(View.GONE);
        }
        // Shown one-based and split across two views: index 4 of 5 displays "(5" and "5)".
        tvPageNo.setText("(" + String.valueOf(currentPage + 1));
        tvTotalNoPage.setText(String.valueOf(totalPageCount)+")");
    }

    //when Permission granted successfully it checks whether internet is available or not and shows documents
    @Override
    protected void onGranted() {
        Log.e("Call Pdf", " : Ok Done");
        callPdf();
    }

    //when Permission denied it requests permission from user again
    @Override
    protected void onDenied() {
        // The request is repeated after every denial, so loading waits until permission is
        // granted.
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    public void init() {
        // initOther must run before initToolbar, because the toolbar title comes from the
        // "ActionTitle" extra that initOther reads.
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
        Intent intent = getIntent();

        url = intent.getStringExtra("URL");
        pdfName = intent.getStringExtra("PdfName");
        title = intent.getStringExtra("ActionTitle");
        Log.e("URL : ", url + " PdfName :" + pdfName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow is handled like back and finishes the activity.
        if (android.R.id.home == id) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The activity simply finishes; super.onBackPressed is not called.
        finish();
    }

    @Override
    public void isCorrupted() {
        // This re-downloads once with "false", so the new copy is opened in the viewer rather
        // than announced with the snackbar.
        if (redownloadedOnce) {
            Toasty.error(getApplicationContext(), "Unable to open this file!", Toast.LENGTH_LONG, true).show();
            return;
        }
        // The flag is set before starting the task, so a second corruption report shows the error
        // instead of downloading again.
        redownloadedOnce = true;
        // Same arguments as in loadPdfFile: url, name, mode and target folder.
        new DownloadPdfAsyncTask(this, "false", this).execute(url, pdfName, "false", Constants.MAACPD1_MODULE1_ENV);
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            // Rebuilt from the same folder and name as in loadPdfFile, so the rendered file is the
            // one just saved.
            pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
            fileOperation = new PdfFileLoader(this, pdfView, this);
            fileOperation.loadFile(pdfFile, btnPrev, btnNext);
        }
    }

    private void loadPdfFile(String url, String pdfName, String viewActivity) {
        try {

            // For a pdfName of "guide" the path is the module folder followed by "/guide.pdf".
            pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");

            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                new DownloadPdfAsyncTask(this, viewActivity, this).execute(url, pdfName, viewActivity, Constants.MAACPD1_MODULE1_ENV);//if file not exists then download the file
            } else {
                // Size is counted in whole kilobytes by integer division: 800 bytes gives 0 and is
                // treated as empty, while 2048 bytes gives 2.
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    if (viewActivity.equals("true")) {
                        Snackbar.make(rlMainLayout, "Downloaded!", Snackbar.LENGTH_LONG)
                                .setAction("View", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The View action opens the download folder in a file
                                        // manager, not the PDF itself.
                                        Uri selectedUri = Uri.parse(Constants.MAACPD1_MODULE1_ENV);
                                        Intent fileManagerIntent = new Intent(Intent.ACTION_VIEW);
                                        fileManagerIntent.setDataAndType(selectedUri, "resource/folder");

                                        // resolveActivityInfo returns null when no installed app
                                        // handles this folder type, and the toast is shown
                                        // instead.
                                        if (fileManagerIntent.resolveActivityInfo(getPackageManager(), 0) != null) {
                                            startActivity(fileManagerIntent);
                                        } else {
                                            Toasty.error(getApplicationContext(), "File manager not found!", Toast.LENGTH_SHORT, true).show();
                                        }
                                    }
                                }).show();
                    } else {
                        // Same path as above, reassigned before handing the file to a new
                        // PdfFileLoader.
                        pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");

                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    }
                } else {
                    // The new download starts only after delete returns true.
                    if (pdfFile.delete()) {
                        new DownloadPdfAsyncTask(this, viewActivity, this).execute(url, pdfName, viewActivity, Constants.MAACPD1_MODULE1_ENV);//file is empty, so delete it and download again
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

}
