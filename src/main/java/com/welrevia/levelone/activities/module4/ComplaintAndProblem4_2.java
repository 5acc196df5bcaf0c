/*
 * Shows a lesson PDF for one sub-module, then asks a single multiple-choice check question, and
 * reports to a server when the check starts and when it is passed. onCreate works out the
 * sub-module id and sends a "cfustart" event through moduleFourStartCFU; the URL in the reply is
 * saved under M4COMPSTATUS and passed through callPdf to downloadFile, which either loads a cached
 * file or starts a DownloadPdfAsyncTask whose isFileLoaded callback loads it. PdfFileLoader
 * reports page changes to updateNextPrev, which shows the submit button only on the last page.
 * Submitting opens popCfu, whose question comes from a bundled JSON asset read by getCFU. A
 * correct answer sends "finish", and that reply stores the next sub-module id and marks this one
 * complete.
 */
package com.welrevia.levelone.activities.module4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.welrevia.common.utilities.PermissionUtility;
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
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ComplaintAndProblem4_2 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {


    public static double idPdfMd4 = 0;
    /**
     * Fixed position 0, used for the single question and its single statement, and as the base
     * offset when mapping the four radio buttons to option positions.
     */
    private final int index = 0;
    public String val;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private Button btnSubmitPdf;
    private Integer pageNumber = 0;
    /**
     * Replaced by getCFU with the parsed asset's response list; popCfu reads only its first entry.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    /**
     * Id of the correct option, taken from the first statement each time popCfu runs; compared
     * against strSelected on submit.
     */
    private String strAnswer;
    /**
     * Shuffled option list whose positions 0 to 3 match radio buttons 1 to 4, so position, not
     * text, decides which id is selected.
     */
    private List<OptionM4> optionM4sCls;
    private List<OptionM4> optLst;
    /**
     * Id of the checked option, set by the radio-group listener; stays at its previous value until
     * some button is checked.
     */
    private String strSelected;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private List<Statement> statementCls;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    /**
     * Sub-module id sent to the server; the value "UNLOCK" switches the screen into review mode,
     * with no start call and a dashboard button.
     */
    private String subMobId = "";
    /**
     * Held as a string because it is passed as an AsyncTask string argument; only isCorrupted uses
     * this field, with its value "false".
     */
    private String isFileDownload = "false";
    /**
     * Cached file name inside Constants.MAACPD1_MODULE4_ENV; every load and size check builds its
     * path from this name.
     */
    private String pdfSrcNm = "module 4.2.pdf";
    /**
     * Key under which the PDF URL is stored in M4COMPSTATUS, and the source name handed to the
     * download task.
     */
    private String src = "module 4.2";
    private File pdfFile;
    private String pdfUrl;
    static final private int[] permissions = {PermissionUtility.READ_EXTERNAL_STORAGE, PermissionUtility.WRITE_EXTERNAL_STORAGE};
    private LinearLayout llRefresh;
    private RelativeLayout rlMainLayout;
    private ImageView ivDownLoad;
    private ImageButton btnNext, btnPrev;
    /**
     * Zero-based page last reported through updateNextPrev; the next and previous buttons step
     * from it.
     */
    private int curPage;
    /**
     * Kept so that a running download can be cancelled before a new one is started.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private int totalPageCnt;
    private String strConvertedNum, strCnvertdNum;
    private TextView tvPageNum, tvPageNumTotal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The FEATURE_NO_TITLE request below has to come before setContentView, or the platform
        // throws when the window feature is requested.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views and the session must exist before the rest of onCreate, because the listeners and
        // btnSubmitPdf are used directly below.
        init();

        // POPUP_FLAG becomes 1 only after a successful finish reply, so the instruction popup
        // keeps showing until this sub-module is passed.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int nFlag = preferences.getInt("POPUP_FLAG", 0);

        if (nFlag != 1) {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM4_2_4_6mInstruction));
        }

        // TRACK4_2 defaults to true, so the source event fires on the first open; it is then set
        // to false straight away, so later opens skip it.
        SharedPreferences preferencesTRACK = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        boolean bBoolean = preferencesTRACK.getBoolean("TRACK4_2", true);

        if (bBoolean) {
            new FireBaseCustomEvents().generateModuleSourceEvent(this);
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TRACK4_2", false);
        editor.apply();
        try {
            // The id comes from the SubModule extra; when there are no extras, or the key is
            // missing, it falls back to the UUID in NEXTUUID, which defaults to "".
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences preferences2 = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                String uuId = preferences2.getString("UUID", "");
                subMobId = uuId;
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences preferences2 = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    String uuId = preferences2.getString("UUID", "");
                    subMobId = uuId;
                }
            }

            // Review mode skips the server call and reuses the URL saved by an earlier start
            // reply; with nothing saved, an empty URL is passed on.
            if (!subMobId.equals("UNLOCK")) {

                if (isConnected()) {
                    moduleFourStartCFU(subMobId, "cfustart");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {

                // The button text doubles as the mode flag: the submit listener checks it to
                // choose between finishing and opening the question.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences preferences2 = this.getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);

                pdfUrl = preferences2.getString(src, "");
                downloadFile(pdfUrl, "false");
            }
        } catch (Exception e) {

        }
        // Runs on every path, including after a caught exception, so the question is always parsed
        // before submit can be tapped.
        getCFU();

        // Moves one page forward from curPage; the visibility checks read curPage as last set by
        // updateNextPrev, so they depend on when PdfFileLoader reports the page change.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        // Steps back one page; the previous button is hidden once curPage, as last reported, is
        // below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A label equal to the dashboard string means review mode, so the screen just
                // closes; otherwise the check question opens.
                if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                    finish();
                } else {
                    popCfu();
                }
            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the normal load, but "true" is passed both to the task constructor
                // and as its third execute argument.
                downloadFile(pdfUrl, "true");
            }
        });


        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry control made visible by callPdf when there was no network.
                callPdf(pdfUrl);
            }
        });
    }

    /**
     * Home-as-up is enabled here; taps on it are handled in onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        llRefresh = findViewById(R.id.llRefresh);
        rlMainLayout = findViewById(R.id.rlMainLayout);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        LinearLayout llPageNum = findViewById(R.id.llPageNum);

        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
    }

    /**
     * Order matters only in that views and session must be set before onCreate continues;
     * moduleFourStartCFU reads session for the token.
     */
    @Override
    public void init() {

        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always false; this screen has no form input to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Only a lost connection shows a dialog; any exception thrown while showing it is ignored.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {

            }
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper so that every getString call in this
        // activity resolves in the chosen app locale.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Reads assets/module4/module4_2.json with Gson into a Module4Test and keeps its response
     * list; the question text and options come only from this local file, not from the server.
     */
    private void getCFU() {
        InputStream is = null;
        try {
            is = ComplaintAndProblem4_2.this.getAssets().open("module4/module4_2.json");
        } catch (IOException e) {

        }
        Gson gson = new Gson();
        Reader reader = new InputStreamReader(is);
        Module4Test details = gson.fromJson(reader, Module4Test.class);

        responseList = details.getResponse();
    }

    /**
     * When online, hides the manual-download icon and the retry control and loads the file without
     * the download flag; when offline, shows a warning toast and the retry control.
     */
    private void callPdf(String pdfUrl) {
        if (isNetworkAvailable(ComplaintAndProblem4_2.this)) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("PDFURL", "callPdf: " + pdfUrl);
            downloadFile(pdfUrl, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(this.getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases, depending on the cached file: missing means a fresh download; present with at
     * least 1 KB means loading it straight away; present but smaller means deleting it and
     * downloading again. Any exception is only logged.
     */
    private void downloadFile(String fileUrl, String isFileDownload) {
        try {
            pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);

            if (!pdfFile.exists()) {
                Log.e("exists", " : " + 111111);
                // Cancels any earlier task first, so at most one download started here is still
                // running against the same file.
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);
                }

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
                // Arguments in order: URL, source name, download flag, target directory.
                downloadPdfAsyncTask.execute(fileUrl, src, isFileDownload,
                        Constants.MAACPD1_MODULE4_ENV);
            } else {
                // Whole kilobytes by integer division: 900 bytes gives 0 and takes the re-download
                // branch, while 2048 bytes gives 2 and loads the file.
                int file_size_int = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size_int);
                if (file_size_int > 0) {
                    try {
                        pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                        Log.e("pdf", "isFileLoaded: " + pdfFile);
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        // The nav buttons are handed to the loader together with the view, and
                        // page changes then come back through updateNextPrev.
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // cached file under 1 KB: delete it and download again
                    if (pdfFile.delete()) {
                        if (downloadPdfAsyncTask != null) {
                            downloadPdfAsyncTask.cancel(true);
                        }

                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
                        downloadPdfAsyncTask.execute(fileUrl, src, isFileDownload,
                                Constants.MAACPD1_MODULE4_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on each call, so it can only be closed by a submit that
     * dismisses it.
     */
    private void popCfu() {

        final View view = View.inflate(this, R.layout.cfu_dialog, null);
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog alert = builder.create();
        alert.setView(view);
        alert.setCancelable(false);
        final TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
        final RadioGroup rgOption = view.findViewById(R.id.rgOption);

        rbtOption1 = view.findViewById(R.id.rbtOption1);
        rbtOption2 = view.findViewById(R.id.rbtOption2);
        rbtOption3 = view.findViewById(R.id.rbtOption3);
        rbtOption4 = view.findViewById(R.id.rbtOption4);
        final Button btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
        final LinearLayout llImage = view.findViewById(R.id.llImage);
        llImage.setVisibility(View.GONE);
        // All four buttons start unchecked so that the nothing-chosen check on submit works on
        // every open.
        rbtOption1.setChecked(false);
        rbtOption2.setChecked(false);
        rbtOption3.setChecked(false);
        rbtOption4.setChecked(false);
        tvCfuQuestion.setText(responseList.get(index).getQuestion());
        statementCls = responseList.get(index).getStatements();
        // Options are filled only when the statement list is not empty, and four radio buttons
        // need at least four options (positions 0 to 3).
        if (statementCls.size() != 0) {
            strAnswer = statementCls.get(index).getAnswer();
            optionM4sCls = statementCls.get(index).getOption();
            // Shuffles the statement's own list in place, so the order changes on every open;
            // correctness still holds because the answer is compared by id, not by position.
            Collections.shuffle(optionM4sCls);
            rbtOption1.setText(optionM4sCls.get(0).getOpt());
            rbtOption2.setText(optionM4sCls.get(1).getOpt());
            rbtOption3.setText(optionM4sCls.get(2).getOpt());
            rbtOption4.setText(optionM4sCls.get(3).getOpt());
        }
        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rgOption, @IdRes int checkedId) {
                optLst = statementCls.get(index).getOption();
                for (int k = 0; k < optLst.size(); k++) {
                    String id = optLst.get(k).getId();
                    if (id.equals(strAnswer)) {

                    }
                }
                // Maps the checked button to the option at the same shuffled position. For
                // example, if the shuffled list is C, A, D, B, checking the second button stores
                // A's id.
                if (rbtOption1.isChecked()) {
                    strSelected = optionM4sCls.get(index).getId();
                } else if (rbtOption2.isChecked()) {
                    strSelected = optionM4sCls.get(index + 1).getId();
                } else if (rbtOption3.isChecked()) {
                    strSelected = optionM4sCls.get(index + 2).getId();
                } else if (rbtOption4.isChecked()) {
                    strSelected = optionM4sCls.get(index + 3).getId();
                }
            }
        });


        // A connection is required before either outcome, because a correct answer sends the
        // finish event to the server.
        btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    try {
                        // With nothing checked, a warning is shown and the dialog stays open.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            Toasty.warning(ComplaintAndProblem4_2.this, getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else if (strSelected.equals(strAnswer)) {
                            alert.dismiss();
                            // The finish event uses the UUID stored in NEXTUUID, not subMobId, and
                            // it is skipped when that value is "UNLOCK".
                            SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String uuId = preferences.getString("UUID", "");

                            if (!uuId.equals("UNLOCK")) {
                                moduleFourStartCFU(uuId, "finish");
                            }


                        } else {
                            // A wrong answer closes the dialog, shows the explanation popup and
                            // reloads the same PDF so it can be read again; if loading throws, the
                            // file is fetched again through callPdf.
                            alert.dismiss();
                            AlertDialogManager.displayCfuAnswerPopup(ComplaintAndProblem4_2.this, getString(R.string.msgM4_2ComplaintAndSol), getString(R.string.msg1TO5_1WrongAnsPdf));
                            try {
                                Log.e("pdf", "isFileLoaded: " + pdfFile);
                                fileOperation = new PdfFileLoader(ComplaintAndProblem4_2.this, pdfView, ComplaintAndProblem4_2.this);
                                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                            } catch (Exception e) {
                                e.printStackTrace();

                                callPdf(pdfUrl);
                            }
                        }

                    } catch (Exception e) {
                        // Any other exception raised during submit is only logged, and the
                        // dialog's state is left as it was.
                        e.printStackTrace();
                    }
                } else {
                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        // Shown only after all listeners are attached.
        alert.show();

    }

    /**
     * Sends one event for the given sub-module id; the second parameter carries the event name,
     * either "cfustart" or "finish", despite its name. The progress bar shown before the call is
     * dismissed in both callbacks.
     */
    private void moduleFourStartCFU(String uuId, String finish) {
        try {
            MBody mBody = new MBody();
            mBody.setCurrentsubmoduleid(uuId);
            mBody.setEvent(finish);
            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();
            Module4API mAuthApiService = RetroFitClient.getClient().create(Module4API.class);

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            // The token from the session and the fixed client value "APP" go with the request
            // body.
            retrofit2.Call<MRootUrlData> retrofitCall = mAuthApiService.startFinishModuleFour(token, "APP", mResult);

            retrofitCall.enqueue(new retrofit2.Callback<MRootUrlData>() {
                @Override
                public void onResponse(retrofit2.Call<MRootUrlData> call, Response<MRootUrlData> response) {

                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A successful reply is split only on its message: "submodule finish"
                            // means the check was passed, and any other message is treated as a
                            // start reply that carries the PDF URL.
                            if (response.body().getMessage().equals("submodule finish")) {
                                // The next sub-module id becomes the UUID that later screens read
                                // from NEXTUUID, and NEXTSOURCE points at "module 4.3".
                                String sNumber = response.body().getData().getNextuuid();
                                SharedPreferences preferencesApp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencesApp.edit();
                                editor.putString("UUID", sNumber);
                                editor.apply();


                                SharedPreferences preferencesAppN = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorN = preferencesAppN.edit();
                                editorN.putString("SOURCE", "module 4.3");
                                editorN.apply();

                                SharedPrefSingleton.setCompleteSubModuleList(ComplaintAndProblem4_2.this, "module 4.2", "module 4");
                                SharedPrefSingleton.getCompleteModuleList(ComplaintAndProblem4_2.this, "module 4.2");


                                // Setting POPUP_FLAG to 1 stops the instruction popup that
                                // onCreate otherwise shows.
                                SharedPreferences preferences8popup = getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor8popup = preferences8popup.edit();
                                editor8popup.putInt("POPUP_FLAG", 1);
                                editor8popup.apply();


                                String msgTitle = "\' " + getString(R.string.msgM4_2ComplaintAndSol) + " \' " + getString(R.string.msg1TO5_1Success);
                                String msgTile2 = getString(R.string.msg1TO5_2Success) + " \' " + getString(R.string.msgM4_3OdentifyObstacal) + " \' " + getString(R.string.msg1TO5_3Success);
                                // The completion dialog names this lesson and the next one, and
                                // targets DiffComplaintAndProbTest4_3.
                                AlertDialogManager.displayModuleCompleteDialog(ComplaintAndProblem4_2.this, msgTitle, msgTile2, DiffComplaintAndProbTest4_3.class, false);
                            } else {
                                // The URL is saved under src, so review mode can reopen the PDF
                                // later without a server call.
                                MUrlData mUrlData = response.body().getData();
                                pdfUrl = mUrlData.getUrl();

                                SharedPreferences preferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(src, pdfUrl);
                                editor.apply();


                                callPdf(pdfUrl);


                            }

                        } catch (Exception e) {
                            // A missing body, message or data here ends in a try-again dialog
                            // instead of a crash.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same Retrofit converter as a normal
                        // reply, so its message field can be checked.
                        Converter<ResponseBody, MRootUrlData> converter =
                                RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                        MRootUrlData errorData = null;
                        try {
                            errorData = converter.convert(response.errorBody());
                            String mMsg = errorData.getMessage();

                            // A null message is mapped to "" because a switch on a null String
                            // throws; "" and any unlisted message match no case and do nothing.
                            switch (mMsg == null ? "" : mMsg) {
                                case "token not found":
                                    // Both token messages send the user to log in again; the
                                    // missing-key and invalid-event messages are only logged.
                                    AlertDialogManager.sessionExpireRelogin(ComplaintAndProblem4_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(ComplaintAndProblem4_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "wrong submodule id":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "required currentsubmoduleid field":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                case "url not found":
                                    AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msgUrlNotFound));
                                    break;
                            }
                        } catch (IOException e) {
                            // Reached when the error body cannot be converted.
                            AlertDialogManager.showDialog(ComplaintAndProblem4_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }

                }

                @Override
                public void onFailure(retrofit2.Call<MRootUrlData> call, Throwable t) {


                    // Network failure or an unparseable reply: a short error toast, then the
                    // progress bar is closed.
                    Toasty.error(ComplaintAndProblem4_2.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {

            // Covers exceptions thrown while building or sending the request.
            Toasty.error(this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes FLAGPOPUP as 0 alongside the base state.
        outState.putInt("FLAGPOPUP", 0);
    }


    /**
     * The hardware back key does nothing; the screen is left through the toolbar home button, the
     * dashboard button or the completion dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int nID = item.getItemId();
        switch (nID) {
            case android.R.id.home: {
                // Home is handled by AlertDialogManager.backPressed instead of closing the
                // activity directly.
                AlertDialogManager.backPressed(ComplaintAndProblem4_2.this);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Callback from the download task; on success it rebuilds the cached file path and loads it,
     * and on failure it only logs.
     */
    @Override
    public void isFileLoaded(boolean isLoaded) {

        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" + pdfSrcNm);
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(ComplaintAndProblem4_2.this, pdfView, ComplaintAndProblem4_2.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called with a zero-based page: with 10 pages, submit appears only at page 9, and the labels
     * read 10 of 10.
     */
    @Override
    public void updateNextPrev(int curPage, int totalPageCnt) {

        this.curPage = curPage;

        // submit button only shows on the last page
        if (((curPage) == (totalPageCnt - 1))) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
            if (subMobId.equals("UNLOCk")) {

            }
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Both labels go through CommonUtility.convertNumbers, for example page index 0 shows as
        // converted "1".
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Starts a new download from the last known pdfUrl with the download flag "false", replacing
     * the held task reference.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileDownload, this);
        downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
    }

    /**
     * Permission results need no action on this screen; both callbacks are empty.
     */
    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

}
