/*
 * Shows one module-5 PDF document in a full-screen viewer, downloading it first when it is not
 * already on external storage. onCreate sets up the views, then uses the static
 * FineAtrs5_6.Source6 value both as the "M5COMPSTATUS" preference key holding the document URL and
 * as the file name, and hands both to downloadFile. downloadFile either opens an existing
 * non-empty file through PdfFileLoader or starts DownloadFileDocument, whose onPostExecute opens
 * the file named by pdfSrc. The activity passes itself to PdfFileLoader as the UpdateView, and
 * updateNextPrev keeps curPage and the page counters current for the prev/next handlers;
 * isCorrupted starts a fresh download without the file checks.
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
import com.welrevia.common.utilities.FileOperation;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.pdfviewer.PdfFileLoader;
import com.welrevia.common.widget.pdfviewer.UpdateView;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Acts as its own ActivityInitializer (init runs toolbar, views and other setup in that order), as
 * the UpdateView that receives page changes, and as the FileChecker that can request a
 * re-download.
 */
public class PdfViewerUnlock extends AppCompatActivity implements ActivityInitializer, UpdateView, FileChecker {

    /**
     * Key of the document a pending download should open, read by the switch in onPostExecute.
     * downloadFile sets it just after execute, and it still lands in time because onPostExecute is
     * posted to the same main thread and cannot run before downloadFile returns.
     */
    private String pdfSrc;

    /**
     * Zero-based index of the page last reported to updateNextPrev; the prev/next handlers add or
     * subtract one from it. Being static, the value is shared by every instance of this activity
     * and survives the activity being recreated.
     */
    private static int curPage, totalPageCnt;
    /**
     * Page number and page total after CommonUtility.convertNumbers, as shown in the two counter
     * TextViews.
     */
    private static String strConvertedNum, strCnvertdNum;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Horizontal progress dialog created in onPreExecute of each download and dismissed on every
     * exit path of onPostExecute.
     */
    private ProgressDialog dialog;
    private FileOutputStream fileOutputStream;
    /**
     * The file most recently handed to PdfFileLoader.loadFile.
     */
    private File pdfFile;
    private Button btnSubmitPdf;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum, tvPageNumTotal;
    private LoadingProgressBar dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below are attached, because btnNext, btnPrev and
        // btnSubmitPdf are only assigned in initViews.
        init();
        // The folder is created here only when checkPermissions returns true; otherwise
        // onRequestPermissionsResult creates it once the first requested permission is granted.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createFolder();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curPage is zero-based, so on index 2 this jumps to index 3. The visibility
                // checks below read curPage as it stands at this point, not the page jumped to.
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
                // Mirror of next: from index 3 this jumps to index 2, and prev is hidden once
                // curPage is below 1, that is on the first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish removes this viewer from the back stack, so Back from the dashboard does
                // not return to the document.
                startActivity(new Intent(PdfViewerUnlock.this, Dashboard.class));
                finish();
            }

        });

        // Each branch uses the same string as preference key and file name, for example "module
        // 5.8.4" reads the URL stored under "module 5.8.4" and targets "module 5.8.4.pdf". An
        // absent key yields the empty default, which is passed on as the URL. A Source6 value
        // outside these seven starts neither a load nor a download.
        if ((FineAtrs5_6.Source6.equals("module 5.6.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.6.4", "");
            String filename = "module 5.6.4";
            downloadFile(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.7.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.7.4", "");
            String filename = "module 5.7.4";
            downloadFile(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.8.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.8.4", "");
            String filename = "module 5.8.4";
            downloadFile(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.9.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.9.4", "");
            String filename = "module 5.9.4";
            downloadFile(source6, filename);


        } else if ((FineAtrs5_6.Source6.equals("module 5.10.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.10.4", "");
            String filename = "module 5.10.4";
            downloadFile(source6, filename);
        }else if ((FineAtrs5_6.Source6.equals("module 5.11.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.11.4", "");
            String filename = "module 5.11.4";
            downloadFile(source6, filename);
        }else if ((FineAtrs5_6.Source6.equals("module 5.12.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.12.4", "");
            String filename = "module 5.12.4";
            downloadFile(source6, filename);
        }
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        // A zero inset keeps the logo right next to the up arrow instead of leaving the default
        // gap; the title is hidden so only the logo shows.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);

        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);

        // The FileOperation instance is not stored, so anything it does happens in its constructor
        // with this activity and the viewer.
        new FileOperation(PdfViewerUnlock.this, pdfView);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the MULTIPLE_PERMISSIONS request is handled, and only the first result is checked:
        // with the first permission granted and a later one denied, the folder is still created.
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createFolder();
                }
            }
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The activity's base context is the one LocaleHelper.onAttach returns, so resources
        // loaded later come from that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Both this check and the download task use the path <external
     * storage>/.MAACPD/Module5/<filename>.pdf, so a finished download is found here on the next
     * visit.
     */
    private void downloadFile(String source6, String filename) {
        File src = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + filename + ".pdf");
        if (!src.exists()) {
            new DownloadFileDocument().execute(source6, filename);
            pdfSrc = filename;
        } else {
            // Size is counted in whole kilobytes by integer division: a 700-byte file gives 0 and
            // is downloaded again, while a 2048-byte file gives 2 and is opened.
            int file_size = Integer.parseInt(String.valueOf(src.length() / 1024));

            if (file_size > 0) {
                try {
                    // Every caller passes Source6 as filename, so for the seven keys this builds
                    // the same path as src.
                    if ((FineAtrs5_6.Source6.equals("module 5.6.4"))) {

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.6.4.pdf");

                    } else if ((FineAtrs5_6.Source6.equals("module 5.7.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.7.4.pdf");

                    } else if ((FineAtrs5_6.Source6.equals("module 5.8.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.8.4.pdf");

                    } else if ((FineAtrs5_6.Source6.equals("module 5.9.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.9.4.pdf");

                    } else if ((FineAtrs5_6.Source6.equals("module 5.10.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.10.4.pdf");

                    }else if ((FineAtrs5_6.Source6.equals("module 5.11.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.11.4.pdf");

                    }else if ((FineAtrs5_6.Source6.equals("module 5.12.4"))) {
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.12.4.pdf");

                    }

                    // The activity serves both as context and as the UpdateView that receives page
                    // changes; the prev/next buttons go to loadFile as well.
                    fileOperation = new PdfFileLoader(this, pdfView, PdfViewerUnlock.this);

                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    // dialogs is dismissed only when it has been assigned; a null value is
                    // skipped.
                    if (dialogs != null) {
                        dialogs.dismissProgressBar();
                    }
                } catch (Exception e) {
                    // A failure while loading is printed and leaves the viewer without a document;
                    // no download is started from here.
                    e.printStackTrace();
                }
            } else {

                // An empty or sub-kilobyte file is treated as missing and fetched again.
                new DownloadFileDocument().execute(source6, filename);
                pdfSrc = filename;
            }
        }
    }


    /**
     * Takes the URL as parameter 0 and the file name without extension as parameter 1, publishes
     * whole percentages as strings, and returns null on success or "error" on a caught failure.
     */
    private class DownloadFileDocument extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(PdfViewerUnlock.this);
            dialog.setMessage("File Downloading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the dialog cannot be dismissed by touch or Back while the
            // download runs.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            // Same folder that downloadFile checks; mkdirs also creates the parent folder when it
            // is missing.
            File directory = new File(Environment.getExternalStorageDirectory() + "/" + ".MAACPD" + "/Module5");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, fileName + ".pdf");
            try {
                // Makes sure an empty file exists before writing; a failure is printed and the
                // download still goes ahead.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, file);
            try {
                FileDownloader.downloadFile(fileUrl, file);
                Log.e("url", "doInBackground: URL " + fileUrl);
                // The file is then fetched over HttpURLConnection, and the FileOutputStream opened
                // below truncates whatever the file already holds.
                URL url = new URL(fileUrl);
                Log.e("url", "doInBackground: " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Asks for an unencoded body so that the Content-Length used for the percentage
                // matches the bytes actually read.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                int bytesRead = -1;
                byte[] buffer;
                int maxBufferSize = 1024 * 1024;
                int totalSize = urlConnection.getContentLength();
                InputStream inputStream = urlConnection.getInputStream();

                fileOutputStream = new FileOutputStream(file);

                buffer = new byte[maxBufferSize];
                long downloadSize = 0;

                // Reads up to 1 MiB per call until read returns -1 at end of stream. Example: with
                // totalSize 3,000,000 and 1,048,576 bytes read, (1,048,576 × 100) / 3,000,000
                // gives 34.
                while (((bytesRead = inputStream.read(buffer)) > 0)) {
                    // downloadSize is a long so that the product with 100 cannot overflow; as an
                    // int it would wrap for files above about 21 MB.
                    downloadSize += bytesRead;
                    // publishProgress hands the percentage to onProgressUpdate on the main thread.
                    publishProgress("" + (int) ((downloadSize * 100) / totalSize));
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                // The stream is flushed and closed before doInBackground returns, so the file is
                // complete when onPostExecute opens it.
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "error";
            } catch (IOException e) {
                e.printStackTrace();
                return "error";
            }
            // A null result is the success signal that onPostExecute checks.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Parses the string back to an int; setProgress uses the dialog's default maximum of
            // 100.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Any non-null result means the download failed: the dialog closes and no file is
                // opened.
                if (s != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                // This switch picks the file to open from pdfSrc.
                switch (pdfSrc) {

                    case "module 5.6.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.6.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;

                    case "module 5.7.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.7.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;
                    case "module 5.8.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.8.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;
                    case "module 5.9.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.9.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;
                    case "module 5.10.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.10.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;
                          case "module 5.11.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.11.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;
                    case "module 5.12.4":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.12.4.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;

                    case "module 5.15":

                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MAACPD" + "/Module5" + "/" + "module 5.15.pdf");
                        fileOperation = new PdfFileLoader(PdfViewerUnlock.this, pdfView, PdfViewerUnlock.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                        break;

                    // An unknown key opens nothing, but the dialog is still dismissed below.
                    default:
                        break;

                }

                // Dismissed only after loadFile has been called, so the dialog stays up until
                // loading has started.
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


    }

    @Override
    public void updateNextPrev(int currentPage, int totalPages) {
        // currentPage is zero-based; it is stored so the prev/next handlers know where to jump
        // from.
        PdfViewerUnlock.curPage = currentPage;
        // Shows submit on the last page: with 10 pages, index 9 makes it visible and the counters
        // read 10 and 10. Nothing here hides it again once shown.
        if (currentPage == totalPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        }

        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * This re-downloads the current module's document with the same preference keys as onCreate.
     * It skips the existence and size checks and sets pdfSrc so onPostExecute opens the file.
     */
    @Override
    public void isCorrupted() {
        // Set before any branch runs, so onPostExecute of the download started below knows which
        // case to open.
        pdfSrc = FineAtrs5_6.Source6;
        // Same seven keys as onCreate; any other Source6 value starts no download.
        if ((FineAtrs5_6.Source6.equals("module 5.6.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.6.4", "");
            String filename = "module 5.6.4";
            new DownloadFileDocument().execute(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.7.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.7.4", "");
            String filename = "module 5.7.4";
            new DownloadFileDocument().execute(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.8.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.8.4", "");
            String filename = "module 5.8.4";
            new DownloadFileDocument().execute(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.9.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.9.4", "");
            String filename = "module 5.9.4";
            new DownloadFileDocument().execute(source6, filename);

        } else if ((FineAtrs5_6.Source6.equals("module 5.10.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.10.4", "");
            String filename = "module 5.10.4";
            new DownloadFileDocument().execute(source6, filename);

        }else if ((FineAtrs5_6.Source6.equals("module 5.11.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.11.4", "");
            String filename = "module 5.11.4";
            new DownloadFileDocument().execute(source6, filename);

        }else if ((FineAtrs5_6.Source6.equals("module 5.12.4"))) {
            SharedPreferences sharedpreferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
            String source6 = sharedpreferences.getString("module 5.12.4", "");
            String filename = "module 5.12.4";
            new DownloadFileDocument().execute(source6, filename);


        }
    }

    @Override
    public boolean checkValidation() {
        // Always returns false, whatever the state of the activity.
        return false;
    }
}
