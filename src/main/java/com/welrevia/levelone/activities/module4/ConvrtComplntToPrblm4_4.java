/*
 * Shows one lesson as a PDF and then checks it with a single multiple-choice question. On create,
 * the activity works out the submodule id and calls the start API. That response supplies the PDF
 * URL, which is saved and handed to downloadFile; downloadFile either loads a cached copy or
 * starts a DownloadPdfAsyncTask whose result comes back through isFileLoaded. PdfFileLoader
 * reports each page through updateNextPrev, which keeps curPage and shows the submit button only
 * on the last page. Submit opens popCfu, which builds the question from a bundled JSON asset; a
 * right answer calls the finish API, which stores the next submodule's id and progress in shared
 * preferences before opening the completion dialog. When the id is "UNLOCK", no API call is made:
 * the stored URL is reopened and the submit button only closes the screen.
 */
package com.welrevia.levelone.activities.module4;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.pdfviewer.AsyncFileLoader;
import com.welrevia.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.welrevia.common.widget.pdfviewer.PdfFileLoader;
import com.welrevia.common.widget.pdfviewer.UpdateView;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.MUrlData;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Single-screen controller: the view fields, the page state (curPage, pdfFile, pdfUrl) and the
 * quiz state (strAnswer, strSelected, optionM4sCls) are shared between the click listeners, the
 * download callbacks and the two Retrofit callbacks, all of which run on this instance.
 */
public class ConvrtComplntToPrblm4_4 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private static final int MULTIPLE_PERMISSIONS = 10;
    private ImageButton btnPrev, btnNext;
    private PdfFileLoader fileOperation;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    private Integer pageNumber = 0;
    /**
     * Starts empty and is filled once by getCFU from the asset file; popCfu only reads element 0,
     * so the asset must hold at least one response.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    private List<Statement> statementCls;
    /**
     * optionM4sCls is the shuffled option list whose positions 0..3 match radio buttons 1..4;
     * optLst is re-read in the radio listener to find the correct option's text.
     */
    private List<OptionM4> optionM4sCls, optLst;
    private final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 0;
    /**
     * Zero-based index of the page last reported by updateNextPrev; the prev/next listeners jump
     * relative to it.
     */
    private int curPage;
    private int totalPageCnt;
    public String val;
    private LinearLayout llRefresh;
    private ImageView ivDownLoad;
    private SessionManager session;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * strAnswer holds the correct option id from the asset, and strSelected holds the id of the
     * checked option. The submit handler compares these two ids, not option texts.
     */
    private String strSelected, strAnswer, strOptVal;
    /**
     * Submodule id sent to both API calls; the value "UNLOCK" switches the screen to review mode,
     * where no API is called and the submit button closes the activity.
     */
    private String subMobId = "";
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Flag passed to the download task by isCorrupted; it is never reassigned here, because
     * downloadFile's parameter of the same name shadows it.
     */
    private String isFileDownload = "false";
    /**
     * Set from the start API response or, in review mode, read back from the M4COMPSTATUS
     * preferences; the refresh, download and retry paths all reuse it.
     */
    private String pdfUrl;
    private RelativeLayout rlMainLayout;
    private TextView tvPageNumTotal, tvPageNum;
    private String strConvertedNum, strCnvertdNum;
    /**
     * Cached PDF location, rebuilt each time as Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm;
     * the wrong-answer path checks whether it exists before reloading it.
     */
    private File pdfFile;
    /**
     * pdfSrcNm is the file name the loaders look for in the module directory, while src is the
     * value handed to DownloadPdfAsyncTask as its second argument.
     */
    private String pdfSrcNm = "module 4.4.pdf";
    private String src = "module 4.4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views and the session must exist before the code below uses btnSubmitPdf, the listeners
        // and the API calls.
        init();

        // Instruction popup is shown unless POPUP_FLAG is 1; both finish branches write 1 after a
        // successful "submodule finish", so the popup stops appearing once this lesson is
        // completed.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int isInitiated = preferences.getInt("POPUP_FLAG", 0);

        if (isInitiated != 1) {
            AlertDialogManager.displayInstructionPopup(ConvrtComplntToPrblm4_4.this, getString(R.string.msgM4_2_4_6mInstruction));
        }

        try {
            // Id resolution: with no extras, or with extras but no "SubModule" string, the id
            // falls back to the UUID saved under NEXTUUID by an earlier finish response,
            // defaulting to an empty string.
            Bundle b = getIntent().getExtras();
            if (b == null) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sp.getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");

                if (subMobId == null) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sp.getString("UUID", "");
                }
            }
            // Normal mode: the start call ("cfustart") is what delivers the PDF URL, so without a
            // connection only the disconnect dialog appears and no PDF is requested.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourStartCFU(subMobId, "cfustart");

                    //  firebase event for tracking the module source, logged only once
                    SharedPreferences startSourcePref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // TRACK4_4 defaults to true, so the source event is logged on the first online
                    // start only; the editor below writes false every time, which keeps it from
                    // logging again.
                    Boolean isLogNewEvent = startSourcePref.getBoolean("TRACK4_4", true);
                    if (isLogNewEvent) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(ConvrtComplntToPrblm4_4.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK4_4", false);
                    editor.apply();
                } else {
                    AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Review mode: the button label doubles as the mode marker that the submit
                // listener compares against, and the PDF is reopened from the URL that an earlier
                // "cfu start" response stored under "module 4.4".
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences sp = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                pdfUrl = sp.getString("module 4.4", "");
                downloadFile(pdfUrl, "false");
            }
        } catch (Exception e) {
        }

        // Loads the question data regardless of mode, so popCfu always has responseList filled
        // once this succeeds.
        getCFU();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps one page past curPage. The visibility checks below read curPage, which
                // only changes when updateNextPrev is called, and compare it with the viewer's
                // page count.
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
                // Mirror of next: jumps back one page, and hides the prev button when curPage is
                // below 1, that is, on the first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }

            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label set in review mode decides the action: in review mode the screen
                // closes, otherwise the question dialog opens.
                if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                    finish();
                } else {
                    popCfu();
                }
            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "true" as the download flag; if the file is already cached and non-empty,
                // downloadFile just reloads it instead of downloading.
                downloadFile(pdfUrl, "true");
            }
        });

        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  Call Pdf Method
                callPdf(pdfUrl);
            }
        });

    }

    @Override
    public void initToolbar() {
        // Enables the home-as-up arrow, whose clicks arrive in onOptionsItemSelected as
        // android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llRefresh=findViewById(R.id.llRefresh);
        ivDownLoad=findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum;
        llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager dialogManager = new AlertDialogManager();
        // The session supplies the token that both API calls send, so initOther must run before
        // either call.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // Order matters only in that the toolbar and views are bound before initOther and before
        // onCreate wires listeners to them.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection reacts; any exception raised while showing the dialog is ignored.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }

        }
    }

    /**
     * override method of super
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so that every getString call in this
        // activity resolves against the returned context.
        Context c = LocaleHelper.onAttach(newBase);
        super.attachBaseContext(c);
    }

    /**
     * Parses the bundled asset module4/module4_4.json with Gson into Module4Test and keeps its
     * response list; the question, the answer id and the four options in popCfu all come from
     * here.
     */
    private void getCFU() {

        AssetManager assetManager = null;
        InputStream json =null;
        try {
            assetManager= getAssets();
            json = assetManager.open("module4/module4_4.json");
        } catch (IOException e) {

        }
        Gson gson = new Gson();
        Module4Test url = gson.fromJson(new InputStreamReader(json), Module4Test.class);
        // Replaces the initial empty list; popCfu later reads responseList.get(0).
        responseList = url.getResponse();
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded){
            try {
                pdfFile= new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(ConvrtComplntToPrblm4_4.this, pdfView, ConvrtComplntToPrblm4_4.this);
                // Load failures are only printed, leaving the viewer as it was.
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    public void updateNextPrev(int page, int totalPage) {
        // Page numbers arrive zero-based: with totalPage 5, page 4 is the last page, so the submit
        // button appears there and stays hidden on pages 0 to 3.
        curPage = page;
        if(curPage == totalPage - 1){
            btnSubmitPdf.setVisibility(View.VISIBLE);
            if(subMobId.equals("UNLOCK")){

            }else {

            }
        }else{
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Labels show page + 1 over the total, each passed through CommonUtility.convertNumbers;
        // for example page 2 of 5 displays as 3 and 5.
        strConvertedNum = CommonUtility.convertNumbers((String.valueOf(page + 1)));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Entry point for fetching the PDF: online, it hands off to downloadFile with flag "false" and
     * hides the retry row; offline, it shows a warning and the retry row, whose click calls this
     * method again.
     */
    private void callPdf(String pdfUrl) {
        if (isNetworkAvailable(ConvrtComplntToPrblm4_4.this)) {
            Log.e("PDFURL", "callPdf: " + pdfUrl);

            //  Call Pdf Download Method
            downloadFile(pdfUrl, "false");
            llRefresh.setVisibility(View.GONE);

        }else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();

            //  Set Visibility for internet access
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between three cases for the cached file: missing means download it, non-empty means
     * load it directly, and under 1 KB means delete it and download again.
     */
    private void downloadFile(String url, String isFileDownload) {

        try {
            pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);

            if (!pdfFile.exists()) {
                Log.e("exists", " : " + 111111);

                // File does not exist, download it
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);
                }
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(ConvrtComplntToPrblm4_4.this, isFileDownload, ConvrtComplntToPrblm4_4.this);
                // Task arguments are URL, source name, download flag and target directory, in that
                // order; isCorrupted passes the same four.
                downloadPdfAsyncTask.execute(url, src, isFileDownload,Constants.MAACPD1_MODULE4_ENV);
            } else {
                // File exists, load it unless it is empty
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    try {
                        pdfFile= new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                        Log.e("pdf", "isFileLoaded: "+pdfFile );
                        fileOperation = new PdfFileLoader(ConvrtComplntToPrblm4_4.this, pdfView, ConvrtComplntToPrblm4_4.this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    // If the delete fails, nothing is loaded or downloaded and the screen stays as
                    // it is.
                    if (pdfFile.delete()) {
                        // Empty file removed, download it again
                        if (downloadPdfAsyncTask != null) {
                            downloadPdfAsyncTask.cancel(true);
                        }
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(ConvrtComplntToPrblm4_4.this, isFileDownload, ConvrtComplntToPrblm4_4.this);
                        downloadPdfAsyncTask.execute(url, src, isFileDownload,Constants.MAACPD1_MODULE4_ENV);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Builds a non-cancelable question dialog: the handlers below are the only place it is
     * dismissed, so it stays up while no option is checked or the device is offline.
     */
    private void popCfu() {
        View dialogView = View.inflate(this, R.layout.cfu_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(ConvrtComplntToPrblm4_4.this).create();
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);

        TextView tvCfuQuestion = dialogView.findViewById(R.id.tvCfuQuestion);
        RadioGroup rgOption = dialogView.findViewById(R.id.rgOption);
        // Radio buttons are kept in fields so the change listener and the submit handler, both
        // created below, read the same instances.
        rbtOption1 = dialogView.findViewById(R.id.rbtOption1);
        rbtOption2 = dialogView.findViewById(R.id.rbtOption2);
        rbtOption3 = dialogView.findViewById(R.id.rbtOption3);
        rbtOption4 = dialogView.findViewById(R.id.rbtOption4);
        Button btnSumbitCfu = dialogView.findViewById(R.id.btnSumbitCfu);

        LinearLayout llImage = dialogView.findViewById(R.id.llImage);
        llImage.setVisibility(View.GONE);

        // All four start unchecked, so submit cannot pass on a choice left over from an earlier
        // opening.
        rbtOption1.setChecked(false);
        rbtOption2.setChecked(false);
        rbtOption3.setChecked(false);
        rbtOption4.setChecked(false);
        tvCfuQuestion.setText(responseList.get(0).getQuestion());
        // Only the first statement of the first response is used; its answer field holds an option
        // id, not option text.
        statementCls = responseList.get(0).getStatements();
        if (statementCls.size() != 0) {
            strAnswer = statementCls.get(0).getAnswer();
            optionM4sCls = statementCls.get(0).getOption();
            // Shuffles the options in place so their order on screen changes each time. The code
            // needs at least four options, because indexes 0 to 3 fill the four buttons.
            Collections.shuffle(optionM4sCls);
            rbtOption1.setText(optionM4sCls.get(0).getOpt());
            rbtOption2.setText(optionM4sCls.get(1).getOpt());
            rbtOption3.setText(optionM4sCls.get(2).getOpt());
            rbtOption4.setText(optionM4sCls.get(3).getOpt());
        }

        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Looks up the text of the option whose id equals strAnswer and stores it in
                // strOptVal.
                optLst = statementCls.get(0).getOption();
                for (int j = 0; j < optLst.size(); j++) {
                    if (optLst.get(j).getId().equals(strAnswer)) {
                        strOptVal = optLst.get(j).getOpt();
                    }
                }

                // Maps the checked button back to an id by shuffled position: if the shuffled
                // order is [C, A, D, B], checking button 2 sets strSelected to A's id.
                if (rbtOption1.isChecked()) {
                    strSelected = optionM4sCls.get(0).getId();
                } else if (rbtOption2.isChecked()) {
                    strSelected = optionM4sCls.get(1).getId();
                } else if (rbtOption3.isChecked()) {
                    strSelected = optionM4sCls.get(2).getId();
                } else if (rbtOption4.isChecked()) {
                    strSelected = optionM4sCls.get(3).getId();
                }
            }
        });


        btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Connectivity is checked first, so offline users get the disconnect dialog
                    // even when they have picked an answer.
                    if (isConnected()) {

                        // A missing choice shows a warning and leaves the dialog open.
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {

                            // Correct answer: the dialog closes and, outside review mode, the
                            // finish call records completion.
                            if (strSelected.equals(strAnswer)) {
                                alertDialog.dismiss();
                                // The finish call takes its submodule id from subMobId.
                                // When that value is "UNLOCK", nothing is sent.
                                String strMobId = subMobId;
                                if(strMobId.equals("UNLOCK")){

                                }else{
                                    moduleFourStart(strMobId); //  Module finish api call
                                }

                            } else {
                                // Wrong answer: the dialog closes, a popup gives feedback, and the
                                // PDF is reopened so the lesson can be read again before another
                                // attempt.
                                alertDialog.dismiss();
                                AlertDialogManager.displayCfuAnswerPopup(ConvrtComplntToPrblm4_4.this, getString(R.string.msgM4_4ConvertObsatcal), getString(R.string.msg1TO5_1WrongAnsPdf));

                                try {
                                    Log.e("pdf", "isFileLoaded: "+pdfFile );
                                    // The cached file is reused when present; otherwise, or if
                                    // loading throws, callPdf fetches it again, which needs a
                                    // connection.
                                    if(pdfFile.exists()){
                                        fileOperation = new PdfFileLoader(ConvrtComplntToPrblm4_4.this, pdfView, ConvrtComplntToPrblm4_4.this);
                                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                                    }else{
                                        callPdf(pdfUrl);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    callPdf(pdfUrl);
                                }

                            }
                        } else {
                            Toasty.warning(ConvrtComplntToPrblm4_4.this,getString(R.string.msgAtleastOneMsg) , Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                } catch (Exception e) {

                }

            }
        });

        alertDialog.show();
    }

    /**
     * Sends the submodule id and event to startFinishModuleFour with the session token and the
     * "APP" argument, behind a progress bar. The response is routed by its message text, and every
     * callback path dismisses the progress bar.
     */
    private void moduleFourStartCFU(String mobile, String eventVal) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(mobile);
            mBody.setEvent(eventVal);

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ConvrtComplntToPrblm4_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            // This is the same endpoint moduleFourStart uses; only the event value in the body
            // differs.
            Call<MRootUrlData> rootUrlDataCall = module4API.startFinishModuleFour(token, "APP", mResult);
            rootUrlDataCall.enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or null message throws here and is caught below, which
                            // shows the try-again dialog.
                            String strReportResponse = response.body().getMessage();

                            // "cfu start" carries the lesson URL. It is saved under "module 4.4"
                            // in M4COMPSTATUS, where review mode reads it back, and is then passed
                            // to callPdf to download and show the PDF.
                            if (strReportResponse.equals("cfu start")) {
                                MUrlData mUrlData = response.body().getData();
                                pdfUrl = mUrlData.getUrl();
                                SharedPreferences sp = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                                SharedPreferences.Editor sEditTor = sp.edit();
                                String strSubModule = "module 4.4";
                                sEditTor.putString(strSubModule, pdfUrl);
                                sEditTor.apply();
                                callPdf(pdfUrl);

                            }else if (strReportResponse.equals("submodule finish")) {
                                MUrlData mUrlData = response.body().getData();
                                String uuid = mUrlData.getNextuuid();

                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor sEditTor = sp.edit();
                                sEditTor.putString("UUID", uuid);
                                sEditTor.apply();

                                SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor sEditTor1 = sp1.edit();
                                sEditTor1.putString("SOURCE", "module 4.5");
                                sEditTor1.apply();
                                SharedPrefSingleton.setCompleteSubModuleList(ConvrtComplntToPrblm4_4.this, "module 4.4", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(ConvrtComplntToPrblm4_4.this, "module 4.4");
                                SharedPreferences preferences = getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editPopUp = preferences.edit();
                                editPopUp.putInt("POPUP_FLAG", 1);
                                editPopUp.apply();


                                String firstModuleCompleteMsg = "' " + getString(R.string.msgM4_4ConvertObsatcal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondModuleCompleteMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_5PracticeConvertObsatcal) + " ' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(ConvrtComplntToPrblm4_4.this, firstModuleCompleteMsg, secondModuleCompleteMsg, ConvrtCompltToProblm4_5.class, false);

                            }else {

                                // Any other success message shows the same completion dialog, but
                                // without storing the next id or progress.
                                String firstModuleCompleteMsg = "' " + getString(R.string.msgM4_4ConvertObsatcal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondModuleCompleteMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_5PracticeConvertObsatcal) + " ' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(ConvrtComplntToPrblm4_4.this, firstModuleCompleteMsg, secondModuleCompleteMsg, ConvrtCompltToProblm4_5.class, false);


                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {

                        // Error bodies are parsed with Retrofit's converter into MRootUrlData to
                        // read the server message, then mapped in two steps: message text to a
                        // flag, then flag to an action.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            String errorMsg="";
                            Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);

                            try {
                                MRootUrlData error = converter.convert(response.errorBody());
                                errorMsg=error.getMessage();
                                int flag;
                                // A null message becomes an empty string, so it falls through to
                                // default (-1), which matches no case below and so does nothing.
                                switch (errorMsg == null ? "" : errorMsg){
                                    case "token not found":
                                        flag=0;
                                        break;

                                    case "required currentsubmoduleid key":
                                        flag=1;
                                        break;

                                    case "required currentsubmoduleid field":
                                        flag=2;
                                        break;

                                    case "required event key":
                                        flag=3;
                                        break;

                                    case "invalid event":
                                        flag=4;
                                        break;

                                    case "token not matches please re-login":
                                        flag=5;
                                        break;

                                    case "required submoduleid key":
                                        flag=6;
                                        break;

                                    case "access denied":
                                        flag=7;
                                        break;

                                    case "not null submoduleid field":
                                        flag=8;
                                        break;

                                    case "wrong submodule id":
                                        flag=9;
                                        break;

                                    case "complete previous module first":
                                        flag=10;
                                        break;

                                    default:
                                        flag=-1;
                                }

                                // Token errors (flags 0 and 5) go to the re-login flow. Flags 1,
                                // 3, 4 and 6 are only logged, and the others show a dialog with a
                                // matching message.
                                switch (flag){

                                    case 0:
                                        AlertDialogManager.sessionExpireRelogin(ConvrtComplntToPrblm4_4.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid key");
                                        break;

                                    case 2:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;

                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE","required event key");
                                        break;

                                    case 4:
                                        Log.e("NEGATIVE_RESPONSE","invalid event");
                                        break;

                                    case 5:
                                        AlertDialogManager.sessionExpireRelogin(ConvrtComplntToPrblm4_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;

                                    case 6:
                                        Log.e("NEGATIVE_RESPONSE","required submoduleid key");
                                        break;

                                    case 7:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;

                                    case 8:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                        break;

                                    case 9:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                        break;

                                    case 10:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;

                                }


                            } catch (IOException e) {
                                AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // Network or parsing failure before any response: only a toast is shown, so
                    // the PDF URL stays unset until the screen is opened again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Failures while building or sending the request, for example from the session or
            // client, end in a toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the "finish" event for the given submodule through the same endpoint as the start
     * call; it is only called after a correct answer outside review mode.
     */
    private void moduleFourStart(String mobile) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(mobile);
            mBody.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(ConvrtComplntToPrblm4_4.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4API module4API = RetroFitClient.getClient().create(Module4API.class);
            Call<MRootUrlData> rootUrlDataCall = module4API.startFinishModuleFour(token, "APP", mResult);
            rootUrlDataCall.enqueue(new Callback<MRootUrlData>() {
                @Override
                public void onResponse(Call<MRootUrlData> call, Response<MRootUrlData> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String strReportResponse = response.body().getMessage();

                           // Same progress-saving branch as in moduleFourStartCFU; there is no
                           // "cfu start" case here, so any other success message only shows the
                           // completion dialog.
                           if (strReportResponse.equals("submodule finish")) {
                                MUrlData mUrlData = response.body().getData();
                                String uuid = mUrlData.getNextuuid();

                                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor sEditTor = sp.edit();
                                sEditTor.putString("UUID", uuid);
                                sEditTor.apply();

                                SharedPreferences sp1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor sEditTor1 = sp1.edit();
                                sEditTor1.putString("SOURCE", "module 4.5");
                                sEditTor1.apply();
                                SharedPrefSingleton.setCompleteSubModuleList(ConvrtComplntToPrblm4_4.this, "module 4.4", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(ConvrtComplntToPrblm4_4.this, "module 4.4");
                                SharedPreferences preferences = getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editPopUp = preferences.edit();
                                editPopUp.putInt("POPUP_FLAG", 1);
                                editPopUp.apply();


                                String firstModuleCompleteMsg = "' " + getString(R.string.msgM4_4ConvertObsatcal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondModuleCompleteMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_5PracticeConvertObsatcal) + " ' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(ConvrtComplntToPrblm4_4.this, firstModuleCompleteMsg, secondModuleCompleteMsg, ConvrtCompltToProblm4_5.class, false);

                            }else {

                                String firstModuleCompleteMsg = "' " + getString(R.string.msgM4_4ConvertObsatcal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondModuleCompleteMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM4_5PracticeConvertObsatcal) + " ' " + getString(R.string.msg1TO5_3Success);

                                AlertDialogManager.displayModuleCompleteDialog(ConvrtComplntToPrblm4_4.this, firstModuleCompleteMsg, secondModuleCompleteMsg, ConvrtCompltToProblm4_5.class, false);

                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            String errorMsg="";
                            Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);

                            try {
                                MRootUrlData error = converter.convert(response.errorBody());
                                errorMsg=error.getMessage();
                                int flag;
                                // Differs from the start call's table: "invalid uuid" maps to 8,
                                // "complete previous module first" maps to 9, and "invalid event"
                                // (flag 4) shows a dialog instead of just logging.
                                switch (errorMsg == null ? "" : errorMsg){
                                    case "token not found":
                                        flag=0;
                                        break;

                                    case "required currentsubmoduleid key":
                                        flag=1;
                                        break;

                                    case "required currentsubmoduleid field":
                                        flag=2;
                                        break;

                                    case "required event key":
                                        flag=3;
                                        break;

                                    case "invalid event":
                                        flag=4;
                                        break;

                                    case "token not matches please re-login":
                                        flag=5;
                                        break;

                                    case "required submoduleid key":
                                        flag=6;
                                        break;

                                    case "access denied":
                                        flag=7;
                                        break;

                                    case "invalid uuid":
                                        flag=8;
                                        break;

                                    case "complete previous module first":
                                        flag=9;
                                        break;
                                    default:
                                        flag=-1;
                                }

                                // Flags 0 and 5 go to re-login; 1, 3 and 6 are only logged; the
                                // rest show a dialog.
                                switch (flag){

                                    case 0:
                                        AlertDialogManager.sessionExpireRelogin(ConvrtComplntToPrblm4_4.this, getString(R.string.msgTokenNotFound));
                                        break;
                                    case 1:
                                        Log.e("NEGATIVE_RESPONSE","required currentsubmoduleid key");
                                        break;

                                    case 2:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                        break;

                                    case 3:
                                        Log.e("NEGATIVE_RESPONSE","required event key");
                                        break;

                                    case 4:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgInvalidEvent));
                                        break;

                                    case 5:
                                        AlertDialogManager.sessionExpireRelogin(ConvrtComplntToPrblm4_4.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                        break;

                                    case 6:
                                        Log.e("NEGATIVE_RESPONSE","required submoduleid key");
                                        break;

                                    case 7:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                        break;

                                    case 8:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                        break;

                                    case 9:
                                        AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                        break;
                                }


                            } catch (IOException e) {
                                // An unreadable error body falls back to the generic try-again
                                // dialog.
                                AlertDialogManager.showDialog(ConvrtComplntToPrblm4_4.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MRootUrlData> call, Throwable t) {
                    // The answer has already been accepted and the dialog closed, so after a
                    // failure the user must open the question again to resend the finish call.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

    /**
     * Empty on purpose of the code path: without calling super, the back key leaves the activity
     * open, so leaving goes through the toolbar home action or the review-mode button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through AlertDialogManager.backPressed; every other item falls back
        // to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialogManager.backPressed(ConvrtComplntToPrblm4_4.this);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

//  Corrupted file, download it again
    @Override
    public void isCorrupted() {
        //  Call Pdf Download Method
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(ConvrtComplntToPrblm4_4.this, isFileDownload, ConvrtComplntToPrblm4_4.this);
        // Starts a new download with the same four arguments downloadFile uses, passing the field
        // flag, which is always "false", and the last known pdfUrl.
        downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
    }
}
