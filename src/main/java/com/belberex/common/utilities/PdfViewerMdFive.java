/*
 * An activity that shows one Module 5 PDF and, after reading, either opens a four-option question
 * dialog or returns to the level-two dashboard. onCreate takes the PDF name from shared
 * preferences and settles which sub-module id applies. It then calls downloadFile, which loads a
 * cached copy from external storage or fetches it with DownloadFileDocument. Both paths end in
 * FileOperation.loadFile, which gets the PDFView, the submit button and the page controls. pdfSrc
 * is shared state: it picks the file to load and decides what the submit button does.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belberex.R;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.model.modelfive.cfu.MData;
import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements ActivityInitializer, so onCreate runs the setup in init() in the order toolbar,
 * views, then the rest.
 */
public class PdfViewerMdFive extends AppCompatActivity implements ActivityInitializer {

    // Declare Components
    private PDFView pdfView;
    private Button btnSubmitPdf;
    /**
     * Name of the PDF to show, without extension; it is also the key for the download URL in the
     * M5COMPSTATUS preferences and the value both load switches test.
     */
    private String pdfSrc;
    /**
     * File name on disk, built as pdfSrc plus ".pdf", for example "module 5.7.4" becomes "module
     * 5.7.4.pdf".
     */
    private String pdfSrcNm;
    private File pdfFile;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;

    // Variables
    private  String val;
    /**
     * Supplies the question text and the option list that popupCfu puts on screen.
     */
    private MData mData;
    private AlertDialog alert;
    private SessionManager session;
    /**
     * Either the literal "UNLOCK" passed in the intent, or the UUID kept in the NEXTUUID
     * preferences; it is handed to loadFile and read by the submit button.
     */
    private String subMobId="";

    /**
     * Progress dialog, created only in DownloadFileDocument.onPreExecute, so it stays null until
     * the first download starts.
     */
    private LoadingProgressBar dialogs;

    private FileOperation fileOperation;
    private ImageButton btnPrev,btnNext;
    private TextView tvPageNum,tvPageNumTotal;
    /**
     * Public static page state; the navigation listeners below read curPage but nothing in this
     * class writes it.
     */
    public static String strConvertedNum,strCnvertdNum;
    public static int curPage,totalPageCnt;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init() must run before anything below, because the unlock branch sets the submit
        // button's text and downloadFile uses fileOperation, and both are assigned only in
        // initViews.
        init();
        // The folder is created here only when permission is already held; otherwise
        // onRequestPermissionsResult creates it once the user grants access.
        if (AlertDialogManager.checkPermissions(PdfViewerMdFive.this)) {
        FileOperation.createFolder();}
        SharedPreferences nextSourcePrefs = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
        // An absent SOURCE key gives an empty name, so pdfSrcNm becomes just ".pdf" and no load
        // switch case matches.
        pdfSrc = nextSourcePrefs.getString("SOURCE", "");
        pdfSrcNm=pdfSrc+".pdf";
        SharedPreferences popable = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int pp = popable.getInt("POPUP_FLAG", 0);
        // The instruction popup appears for any flag value other than 1, including the default 0
        // when the flag was never stored.
        if (!(pp==1)){
            AlertDialogManager.displayInstructionPopup(PdfViewerMdFive.this,getString(R.string.msgM5_6To12mInstruction));
        }

        // Any exception while resolving the id or starting the load is swallowed, so the click
        // listeners below are still attached.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // Only an intent extra of exactly "UNLOCK" keeps that value; every other value,
            // including one that came from the extras, is replaced by the stored UUID. The URL is
            // looked up under pdfSrc and defaults to an empty string.
            if (!subMobId.equals("UNLOCK")){
                subMobId=getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                downloadFile(getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString(pdfSrc, ""), pdfSrcNm);
            }
            else {
                // pdfSrc is overwritten so that the load switches pick the module 5.15 case and
                // the submit button takes its dashboard branch.
                pdfSrc="module 5.15";
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences comppdf = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String compModule = comppdf.getString("module 5.15", "");
                downloadFile(compModule,"module 5.15.pdf");
            }

        } catch ( Exception e){

        }

        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks the viewer for the page after curPage; the visibility checks then compare
                // curPage right after the jump.
                pdfView.jumpTo(curPage+1);
                if (curPage>=1){
                    btnPrev.setVisibility(View.VISIBLE);
                }
                // Next is hidden only when curPage equals the viewer's page count.
                if (curPage==pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }

            }
        });

        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage-1);
                // Previous is hidden once curPage drops below 1.
                if (curPage<1){
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // Submit button: shows the CFU popup, or returns to the dashboard for the unlocked module
        btnSubmitPdf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every source except module 5.15 opens the question dialog. For module 5.15 the
                // dashboard opens only when subMobId is "UNLOCK"; otherwise the tap does nothing.
                if (!pdfSrc.equals("module 5.15")) {
                    popupCfu();
                } else {
                    if (subMobId.equals("UNLOCK")){
                        startActivity(new Intent(PdfViewerMdFive.this, DashboardLevelTwo.class));}

                }
            }
        });
    }

    /**
     * Initialize toolbar
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The toolbar shows the logo and the up arrow; the arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Initialize UI Components
     */
    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPrev=findViewById(R.id.btnPrev);
        btnNext=findViewById(R.id.btnNext);
        LinearLayout llPageNum=findViewById(R.id.llPageNum);
        tvPageNumTotal=findViewById(R.id.tvPageNumTotal);
        tvPageNum=findViewById(R.id.tvPageNum);
        // FileOperation is built around the viewer found just above, so pdfView must be looked up
        // before this line.
        fileOperation=new FileOperation(PdfViewerMdFive.this,pdfView);
    }


    /**
     * Initialize other components
     */
    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(PdfViewerMdFive.this);
    }

    /**
     * Initialize method
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }


    /**
     * Override the method attachBaseContext
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Hands the framework the context returned by LocaleHelper.onAttach, so the getString
        // calls in this activity resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // Only the first grant result is checked; other request codes fall through the
                // switch and are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createFolder();
                }
                break;
        }
    }


    /**
     * Validate the data filled in the fields
     */
    @Override
    public boolean checkValidation() {
        // Always reports invalid; this screen has no input fields to check.
        return false;
    }

    /**
     * Back press is ignored on this screen
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Handle back button(overridden) pressed of action bar options menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow is routed to AlertDialogManager.backPressedL2 and consumed
                // by returning true; other items go to the superclass.
                AlertDialogManager.backPressedL2(PdfViewerMdFive.this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * cfu popup
     */
    private void popupCfu() {
        try {
            View pdfCfu = View.inflate(PdfViewerMdFive.this, R.layout.cfu_dialog, null);
            // The dialog is not cancelable, so the submit button's dismiss is the only way it
            // closes.
            alert = new AlertDialog.Builder(PdfViewerMdFive.this).create();
            alert.setView(pdfCfu);
            alert.setCancelable(false);
            TextView tvCfuQuestion = pdfCfu.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = pdfCfu.findViewById(R.id.rgOption);
            rbtOption1 = pdfCfu.findViewById(R.id.rbtOption1);
            rbtOption2 = pdfCfu.findViewById(R.id.rbtOption2);
            rbtOption3 = pdfCfu.findViewById(R.id.rbtOption3);
            rbtOption4 = pdfCfu.findViewById(R.id.rbtOption4);
            btnSumbitCfu = pdfCfu.findViewById(R.id.btnSumbitCfu);
            // LinearLayout Detail
            LinearLayout llDetail = pdfCfu.findViewById(R.id.llDetail);
            // CardView detailCardView
            CardView cvDetailTwo = pdfCfu.findViewById(R.id.cvDetailTwo);

            // Submit stays disabled until the checked-change listener sees one of the four options
            // selected.
            btnSumbitCfu.setEnabled(false);

            tvCfuQuestion.setText(mData.getQuestion());

            // Setting the "a,b,c,d" option texts
          final List<MOption> options = mData.getOptions();
            // Reads options 0 to 3. A list with fewer than four entries throws, and the catch
            // below logs it, so the dialog is never shown.
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Check if any of the button is checked
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }

                    // Maps the checked button to a letter, for example the third option gives "c";
                    // val keeps its old value if none is checked.
                    if (rbtOption1.isChecked()) {
                        val = "a";
                    } else if (rbtOption2.isChecked()) {
                        val = "b";
                    } else if (rbtOption3.isChecked()) {
                        val = "c";
                    } else if (rbtOption4.isChecked()) {
                        val = "d";
                    }

                    for (int i = 0; i < options.size(); ++i){
                        if(options.get(i).getValue().equals(val)){
                            break;
                        }
                    }

                }
            });

            btnSumbitCfu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subLevelMobID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

                    // Closes the question dialog; nothing else happens on submit here.
                    alert.dismiss();
                }
            });

            alert.show();
        } catch (Exception e) {
            // Any failure while building the dialog is only logged, and the user stays on the PDF.
            e.printStackTrace();
        }
    }

    private void dialogDismiss() {
        // The guard is needed because the progress dialog exists only after a download has begun,
        // and a cached file skips that.
        if (dialogs != null) {
            dialogs.dismissProgressBar();
        }
    }

    private void downloadFile(String url, String fileNameModule) {
        // Cached files live in the Module5 folder under the external storage root, under the given
        // file name.
        File f = new File((Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/" + fileNameModule));
        if (!f.exists()) {
            // A missing file is fetched in the background, and DownloadFileDocument loads it when
            // it finishes.
            DownloadFileDocument myTask = new DownloadFileDocument();
            myTask.execute(url, fileNameModule);
        } else {
            // Size in whole KiB by integer division, so a file of 800 bytes counts as 0 and is not
            // shown from cache.
            int fileSize = Integer.parseInt(String.valueOf(f.length() / 1024));
            if (fileSize > 0) {
                try {
                    // The case is chosen by pdfSrc, not by fileNameModule; a source outside these
                    // eight names loads nothing.
                    switch (pdfSrc) {
                        case "module 5.6.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.6.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            // A progress dialog is dismissed here only if an earlier download
                            // created one.
                            dialogDismiss();
                            break;
                        case "module 5.7.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.7.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.8.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.8.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.9.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.9.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.10.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.10.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.11.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.11.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.12.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.12.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                        case "module 5.15":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                            dialogDismiss();
                            break;
                    }
                } catch (Exception e) {
                    // A load failure still clears any progress dialog so the screen is not left
                    // blocked.
                    dialogDismiss();
                }

            } else {
                DownloadFileDocument myTask = new DownloadFileDocument();
                myTask.execute(url, "module 5.15.pdf");
            }
        }
    }

    /**
     * Takes two string arguments, the URL and the target file name. onPreExecute and onPostExecute
     * run on the UI thread, and doInBackground runs on a worker thread.
     */
    private class DownloadFileDocument extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            dialogs = new LoadingProgressBar(PdfViewerMdFive.this);
            // The progress dialog shown here is dismissed in onPostExecute, or later through
            // dialogDismiss.
            dialogs.showProgressBar(getString(R.string.progress_msg));
        }

        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            // mkdir creates only the final directory, so it succeeds only if its parent directory
            // already exists.
            File folder = new File(extStorageDirectory, "/.MAACPD/Module5");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // This local file shadows the activity's pdfFile field; the field is assigned later in
            // onPostExecute.
            File pdfFile = new File(folder, fileName);
            try {
                // Creates an empty file first; an IOException is only logged, and the download is
                // still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Writes the content from the URL into the file created above.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (dialogs != null) {
                    // The progress dialog is dismissed before loading, so a slow load is not
                    // covered by it.
                    dialogs.dismissProgressBar();
                }
                // The file to load is chosen again from pdfSrc, not from the name passed to
                // execute, and is read from the same Module5 folder.
                switch (pdfSrc) {
                    case "module 5.6.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.6.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.7.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.7.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.8.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.8.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.9.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.9.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.10.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.10.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.11.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.11.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.12.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.12.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                    case "module 5.15":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile,btnPrev,btnNext,tvPageNum,tvPageNumTotal);
                        break;
                }
            } catch (Exception e) {
                // A load failure is swallowed apart from a second dismissal of the progress
                // dialog.
                if (dialogs != null) {
                    dialogs.dismissProgressBar();
                }
            }
        }
    }
}
