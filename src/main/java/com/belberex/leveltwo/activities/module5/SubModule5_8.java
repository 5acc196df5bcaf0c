/*
 * Android screen that shows one PDF lesson page by page and then steps the user through a series
 * of multiple-choice check questions sent by the server. On creation it resolves the current
 * submodule id from the intent or the NEXTUUID preferences and posts a "start" event. The reply
 * supplies the PDF URL and the first question, after which the PDF is loaded from local storage or
 * downloaded. Page callbacks from the PDF loader update the page counter and show the submit
 * button on the last page, which opens the question dialog. Each chosen option is posted as an
 * "answer" event, and the reply message decides whether the next question appears, the same one is
 * reshuffled for another try, or the submodule is marked complete. State between calls lives in
 * SharedPreferences: NEXTUUID holds the id to send next, and NEXTSOURCE tracks which question in
 * the series is current.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuBody;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuData2;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the page-update, file-loaded and file-corrupted callbacks so the PDF loader and
 * download task can report back into this screen.
 */
public class SubModule5_8 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Local copy of the lesson, always resolved to the fixed name "module 5.8.pdf" under the
     * module 5 folder when it is loaded.
     */
    private File pdfFile;
    /**
     * src mirrors the NEXTSOURCE preference, strPdfUrl is the URL from the latest "ok" reply and
     * is reused by isCorrupted, and val is the visible text of the checked option.
     */
    private String src, strPdfUrl, val;
    private SessionManager session;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    private ImageButton btnPrev, btnNext;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    private PDFView pdfView;
    private RadioGroup rgOption;
    private TextView tvPageNumTotal, tvPageNum;
    /**
     * curPage is the zero-based page index last reported through updateNextPrev; the previous and
     * next buttons step from it.
     */
    public int curPage, totalPageCnt;
    private Integer pageNumber = 0;
    private String strConvertedNum;
    private String strCnvertdNum;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    /**
     * Data from the latest server reply; popupCfu reads its question and options, so it must be
     * filled by a "start" reply before the submit button is pressed.
     */
    private MCfuData2 mData;
    /**
     * Shuffled in place, so index 0 to 3 always matches radio buttons 1 to 4 as currently
     * labelled.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * subMobId is the id sent with the "start" event; optionToSubmit is the server-side key of the
     * checked option, sent with the "answer" event.
     */
    private String subMobId="",optionToSubmit="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        setContentView(R.layout.activity_pdf_viewer);

        // Finds the views and creates the session before any listener below uses them.
        init();

        // show the instructions until the first start of this submodule has succeeded
        SharedPreferences initPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The flag is set to 1 only after a successful "start" reply, so the instructions keep
        // appearing until the server has accepted a start.
        int popUpFlg = initPopUp.getInt("L2POPUP_FLAG5_8", 0);

        if (popUpFlg != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // Folders are created now only if permission is already held; otherwise
        // onRequestPermissionsResult creates them after the grant.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 5");
        }
        // Any exception while resolving the id or starting the call is swallowed, leaving the
        // screen without a PDF or question.
        try {
            Bundle extras = getIntent().getExtras();
            // Without extras, or without the "SubModule" extra, the id falls back to the one
            // stored by the previous server reply.
            if (extras == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // An id of "UNLOCK" skips the "start" call, so no PDF URL or question data is fetched
            // on this path.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule5_8.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The page move is reported back through updateNextPrev, which keeps curPage and
                // the counter in step.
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
                // Going back from the first page is guarded only by the button being hidden once
                // curPage drops below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only on the last page, so the question dialog opens only
                // after the whole PDF has been paged through.
                popupCfu();

            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {

        // Toolbar first, then views, then session and map; onCreate relies on all three having
        // run.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // No input on this screen goes through this hook; it returns false unconditionally.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 5");
                }
            }
        }
    }

    /**
     * The hardware back key is swallowed, so leaving goes through the toolbar home button and
     * backPressedL2.
     */
    @Override
    public void onBackPressed() {

    }

    @SuppressWarnings("UnnecessaryCallToSuper")
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources resolve in the language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {

        Log.e("File Loaded Perfect", " : " + isLoaded);
        // Called by the download task; on success the PDF is read from the same fixed path the
        // download wrote to.
        if (isLoaded) {

            try {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + "module 5.8.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);

                fileOperation = new PdfFileLoader(SubModule5_8.this, pdfView, SubModule5_8.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives a zero-based page index; for a 10-page file the last page arrives as 9, which
     * equals 10 - 1 and shows the submit button.
     */
    @Override
    public void updateNextPrev(int pageNo, int totalPageCount) {

        curPage = pageNo;

        if (pageNo == (totalPageCount - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Display is one-based, so index 9 shows as page 10, passed through convertNumbers before
        // display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNo + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Loads the lesson from disk when a non-empty copy exists and downloads it otherwise; check is
     * passed unchanged to the download task.
     */
    private void downloadFile(String path, String file, String check) {

        // The existence check uses the file name passed in, which the "ok" reply takes from
        // NEXTSOURCE, while the download and load below use "module 5.8".
        File pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/" + file + ".pdf");

        if (!pdfFile.exists()) {

            // Cancels any earlier download still running so only one task writes the file at a
            // time.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_8.this, check, SubModule5_8.this);
            downloadPdfAsyncTask.execute(path, "module 5.8", check, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // Size is in whole kilobytes, so a 500-byte file gives 0 and is treated as empty,
            // which triggers a fresh download below.
            long length = pdfFile.length() / 1024;
            int totalSize = Integer.parseInt(String.valueOf(length));
            SharedPreferences videoName5 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = videoName5.getString("SOURCE", "");
            if (totalSize > 0) {
                try {
                    // Loads from the fixed file name, which is the name the download task is
                    // given.
                    this.pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.8" + ".pdf");
                    fileOperation = new PdfFileLoader(SubModule5_8.this, pdfView, SubModule5_8.this);
                    fileOperation.loadFile(this.pdfFile, btnPrev, btnNext);

                } catch (Exception e) {
                }
            } else {

                // A zero-size file is downloaded again without cancelling a previous task.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_8.this, check, SubModule5_8.this);
                downloadPdfAsyncTask.execute(path, "module 5.8", check, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Re-downloads from the URL of the last "ok" reply; strPdfUrl is null if no such reply has
     * arrived.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_8.this, "false", SubModule5_8.this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 5.8", "false", Constants.MAACPD2_MODULE5_ENV);
    }

    /**
     * Builds a new non-cancelable question dialog from mData each time it is called and stores it
     * in the alert field so the response handler can dismiss it.
     */
    private void popupCfu() {
        try {
            View optionsView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(optionsView);
            alert.setCancelable(false);

            TextView tvQuestion = optionsView.findViewById(R.id.tvCfuQuestion);
            rgOption = optionsView.findViewById(R.id.rgOption);
            rbtOption1 = optionsView.findViewById(R.id.rbtOption1);
            rbtOption2 = optionsView.findViewById(R.id.rbtOption2);
            rbtOption3 = optionsView.findViewById(R.id.rbtOption3);
            rbtOption4 = optionsView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = optionsView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until the first option is checked.
            btnSumbitCfu.setEnabled(false);
            // The two-argument fromHtml exists only from API 24, so older devices use the legacy
            // overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // The layout has four radio buttons, so fewer than four options makes get throw and
            // the catch below leaves the dialog unshown.
            mOption = mData.getOptions();

            // The shuffle changes only display order; the server key is recovered by text match,
            // so order never affects what is sent.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Each change of selection recomputes val and optionToSubmit from the checked button.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Enables submit once anything is checked; it is never disabled again while
                    // the dialog lives.
                    if ((rbtOption1.isChecked()) || (rbtOption2.isChecked()) || (rbtOption3.isChecked()) || (rbtOption4.isChecked())) {
                        btnSumbitCfu.setEnabled(true);
                    }

                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }


                    // map the shown text back to the option key sent to the server
                    for (int i = 0; i < mOption.size(); i++) {
                        // If two options share the same text, the first match in the current list
                        // wins.
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        // This local id shadows the field and is read from NEXTUUID, which each
                        // reply overwrites, so the answer is sent for the id the server issued
                        // last.
                        String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        // After a reshuffle clears the selection, submit can still be enabled, so
                        // this check warns instead of sending.
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            moduleFiveCfuStartAnswer(subMobId, "answer");
                        } else {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(SubModule5_8.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });

            // Transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a "start" or "answer" event for the given id and dispatches on the reply message; both
     * onCreate and the question dialog go through here.
     */
    private void moduleFiveCfuStartAnswer(String subMobId, String event) {
        try {
            MCfuBody mCfuBody = new MCfuBody();
            // A start sends an empty option; any other event sends the key chosen in the dialog.
            if (event.equals("start")) {
                mCfuBody.setUseroption("");
            } else {
                mCfuBody.setUseroption(optionToSubmit);
            }

            mCfuBody.setCurrentsubmoduleid(subMobId);
            mCfuBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mCfuBody);

            // The stored user details are sent as the token argument of the request.
            String jwtToken = session.getUserDetails();

            // A new progress bar per call, dismissed in both onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5 service = RetroFitClient.getClientLevel2().create(Module5.class);
            final Call<MCfuRoot> call = service.moduleFivePPTCFU(jwtToken, "APP", mResult);
            call.enqueue(new Callback<MCfuRoot>() {

                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    // Dismissed first so every branch below, including errors, leaves the screen
                    // usable.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false falls through silently, with nothing
                            // shown after the progress bar closes.
                            if (response.body().isStatus()) {

                                // A null message makes the switch throw, which the catch turns
                                // into the try-again dialog.
                                switch (response.body().getMessage()) {
                                    // Reply to "start": keeps the question data, fetches or loads
                                    // the PDF, stores the next id and marks the instructions as
                                    // seen.
                                    case "ok":
                                        SharedPreferences videoSrc = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = videoSrc.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        // Uses the NEXTSOURCE value as the file name to check for
                                        // an existing copy.
                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences andSubUrl15 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor andSubUuId15 = andSubUrl15.edit();
                                        andSubUuId15.putString("UUID", mData.getNextuuid());
                                        andSubUuId15.apply();

                                        SharedPreferences initPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor initPopEd = initPopUp.edit();
                                        initPopEd.putInt("L2POPUP_FLAG5_8", 1);
                                        initPopEd.apply();

                                        break;
                                    // A correct answer advances NEXTSOURCE one step and reopens
                                    // the dialog with the new question from the reply.
                                    case "your answer is correct":
                                        SharedPreferences videoName4_3 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = videoName4_3.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);

                                        // For example, "module 5.8.1" is saved as "module 5.8.2"
                                        // and "module 5.8.2" as "module 5.8.3"; at "module 5.8.3"
                                        // the value is left unchanged.
                                        switch (src) {
                                            case "module 5.8.1": {

                                                SharedPreferences andSrcUrl16 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor andSrcUuId16 = andSrcUrl16.edit();
                                                andSrcUuId16.putString("SOURCE", "module 5.8.2");
                                                andSrcUuId16.apply();

                                                Toasty.success(SubModule5_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                // Dismisses the current question dialog before
                                                // popupCfu builds a new one into the same field.
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                            }
                                            break;
                                            case "module 5.8.2": {

                                                SharedPreferences andSrcUrl16 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor andSrcUuId16 = andSrcUrl16.edit();
                                                andSrcUuId16.putString("SOURCE", "module 5.8.3");
                                                andSrcUuId16.apply();

                                                Toasty.success(SubModule5_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                            }
                                            break;
                                            case "module 5.8.3":
                                                Toasty.success(SubModule5_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            // An unexpected source shows no new question, though
                                            // the next id below is still stored.
                                            default:

                                                break;
                                        }

                                        // Runs for every source, so the next answer is always sent
                                        // with the id from this reply.
                                        mData = response.body().getData();
                                        SharedPreferences andSubUrl16 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor andSubUuId16 = andSubUrl16.edit();
                                        andSubUuId16.putString("UUID", mData.getNextuuid());
                                        andSubUuId16.apply();

                                        break;
                                    // Last question answered: point NEXTSOURCE at the first
                                    // question of 5.9, store the next id and record completion.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        SharedPreferences andSrcUrl17 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor andSrcUuId17 = andSrcUrl17.edit();
                                        andSrcUuId17.putString("SOURCE", "module 5.9.1");
                                        andSrcUuId17.apply();

                                        SharedPreferences andSubUrl17 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor andSubUuId17 = andSubUrl17.edit();
                                        andSubUuId17.putString("UUID", mData.getNextuuid());
                                        andSubUuId17.apply();


                                        // The parent URL is stored under the "module 5.8" key only
                                        // when non-empty, so an empty reply leaves any earlier
                                        // value in place.
                                        String parentUrl = mData.getParenturl();
                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences parentModule = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = parentModule.edit();
                                            editor.putString("module 5.8", parentUrl);
                                            editor.apply();
                                        }

                                        // Records submodule 8 of "module 5" as complete.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_8.this, 8, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_8.this, "module 5.8");

                                        alert.dismiss();

                                        String strMessage = getString(R.string.msg1TO5_2Success) +
                                                " ' " + getString(R.string.M5_9T) + " ' " +
                                                getString(R.string.msg1TO5_3Success);

                                        // The finish dialog names submodule 5.9 in its message and
                                        // is given SubModule5_9 as its target screen.
                                        MitraDialogs.subModuleFinishDialog(SubModule5_8.this, strMessage, SubModule5_9.class, false);

                                        break;
                                    case "wrong answer":

                                        // The question dialog stays open behind this one, so the
                                        // user answers again without a new request.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule5_8.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));
                        }
                    } else {

                        // Error bodies are parsed with the same Retrofit client into MCfuRoot, and
                        // their message is handed to the shared handler.
                        if ((response != null) && (!response.isSuccessful()) && (response.errorBody() != null)) {

                            Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            MCfuRoot error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_8.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule5_8.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failure or timeout shows the timeout message; the question dialog,
                    // if open, stays up for a retry.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();

                }
            });

        } catch (Exception e) {
            // Failure while building or sending the request shows a short error toast instead of a
            // dialog.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is the only exit, since the hardware back key is ignored.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a framework AlertDialog held in a local variable, so dismissing it leaves the question
     * dialog in the alert field open.
     */
    public void wrongAnswerDialog(String message) {

        View wrongAnsPopup = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(wrongAnsPopup);
        alert.setCancelable(false);

        TextView lblMessage = wrongAnsPopup.findViewById(R.id.tvlblMessage);
        TextView head = wrongAnsPopup.findViewById(R.id.tvHead);
        Button btn_ok = wrongAnsPopup.findViewById(R.id.btnOk);

        head.setText(getString(R.string.msgM4_1mWrong));

        lblMessage.setText(message);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reshuffles before closing so the retry shows the options in a new order with
                // nothing selected.
                shuffleOptions();

                alert.dismiss();
            }
        });

        // Applies the dialog animation style and a transparent background before show, as with the
        // question dialog.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    /**
     * Expects popupCfu to have run, since it reuses that dialog's radio group, buttons and option
     * list.
     */
    public void shuffleOptions() {

        // Clearing fires the change listener with no button checked, so val and optionToSubmit
        // keep their previous values until a new choice is made.
        rgOption.clearCheck();
        // Same four-option rule as popupCfu; the list order and button labels change together, so
        // the text match stays valid.
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }
}
