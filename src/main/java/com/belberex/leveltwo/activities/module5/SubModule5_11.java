/*
 * Shows a downloadable PDF lesson with page navigation, then runs a multiple-choice check quiz
 * against a server. onCreate builds the views and posts a "start" event for the current submodule
 * id; an "ok" reply stores the quiz data in mData and calls downloadFile, which either loads the
 * cached PDF or starts DownloadPdfAsyncTask, whose isFileLoaded callback loads it into pdfView.
 * The loader reports page changes through updateNextPrev, which reveals the submit button on the
 * last page; that button opens popupCfu, and the chosen option goes back through
 * moduleFiveCfuStartAnswer as an "answer" event. Progress is kept in the NEXTUUID, NEXTSOURCE,
 * INIT_POPUP and M5COMPSTATUS preferences, and mData must be set before popupCfu runs, which must
 * run before shuffleOptions.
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
 * The overridden callbacks below (isFileLoaded, updateNextPrev, isCorrupted, checkValidation) come
 * from the implemented interfaces and are invoked by the PDF download and loader objects that
 * receive this activity as a listener.
 */
public class SubModule5_11 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private String src;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PDFView pdfView;
    private File pdfFile;
    private TextView tvPageNum, tvPageNumTotal;
    private ImageButton btnPrev, btnNext;
    private LoadingProgressBar dialogs;
    /**
     * Zero-based page index as last reported by updateNextPrev; the Prev and Next click handlers
     * read it to decide where to jump and which arrow to show.
     */
    public int totalPageCnt;
    public int curPage;
    private HashMap<String, String> mapPdfUrl;
    private String strConvertedNum;
    private String strCnvertdNum;
    private String strPdfUrl;
    private Integer pageNumber = 0;
    private SessionManager session;
    private Button btnSubmitPdf;
    private Button btnSumbitCfu;
    private AlertDialog alert;
    /**
     * Text of the radio button checked most recently, used to look the matching option back up
     * after the options have been shuffled.
     */
    private String val;
    /**
     * Options shown in the quiz dialog; it is shuffled in place, and positions 0 to 3 fill the
     * four radio buttons, so it needs at least four entries.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Latest data block from the server; each successful reply replaces it, and popupCfu reads the
     * question and options from it.
     */
    private MCfuData2 mData;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Submodule id used for the "start" request; the value "UNLOCK" suppresses that request.
     */
    private String subMobId = "";
    /**
     * Option identifier sent with the "answer" event; it stays empty until a radio button is
     * chosen, and a "start" event always sends an empty option.
     */
    private String optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, otherwise
        // Android throws when the feature is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init must run before the listeners below are attached, because it is what assigns
        // btnNext, btnPrev and btnSubmitPdf.
        init();

        // The instruction popup keeps reappearing until an "ok" reply from the server sets
        // L2POPUP_FLAG5_11 to 1.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int flag1 = preferences.getInt("L2POPUP_FLAG5_11", 0);

        if (flag1 != 1) {
            MitraDialogs.instructionPopup(SubModule5_11.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // When permissions are missing, folder creation is deferred to onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(SubModule5_11.this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {
            // The id comes from the "SubModule" extra; with no extras, or with the extra absent,
            // it falls back to the stored "UUID", which is an empty string if nothing was saved.
            Bundle extra = getIntent().getExtras();
            if (extra == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefs.getString("UUID", "");
            } else {
                subMobId = extra.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefs.getString("UUID", "");
                }
            }
            // Without the start request no reply arrives, so neither the PDF download nor mData is
            // set up from here.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule5_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignore) {
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump uses curPage as recorded by updateNextPrev, then the arrow visibility
                // is adjusted against that same recorded value.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                // Next is hidden only when the recorded page equals the page count reported by the
                // viewer.
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                // Prev is hidden once the recorded page drops below 1, i.e. back on the first
                // page.
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quiz dialog reads mData, so it can only show content after a successful "ok"
                // reply has stored it.
                popupCfu();
            }
        });

    }

    /**
     * Toolbar first, then views, then the session and map that the network calls rely on.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        // A zero inset keeps the logo flush against the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is routed to onOptionsItemSelected, which hands it to backPressedL2.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        this.btnPrev = findViewById(R.id.btnPrev);
        this.btnNext = findViewById(R.id.btnNext);
        // The page-number container is looked up but not kept; only its two text views are stored.
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        this.tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        this.tvPageNum = findViewById(R.id.tvPageNum);

        this.pdfView = findViewById(R.id.pdfView);
        this.btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();

        // The session supplies the auth token read in moduleFiveCfuStartAnswer, so it must exist
        // before any request is sent.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the grant result for the first permission in the MULTIPLE_PERMISSIONS request
        // decides whether the module folders are created.
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 5");
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the activity uses the locale chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean fileLoaded) {
        Log.e("File Loaded Perfect", " : " + fileLoaded);
        if (fileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.11.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int currentPage, int totalCount) {
        this.curPage = currentPage;

        if (currentPage == (totalCount - 1)) {
            this.btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            this.btnSubmitPdf.setVisibility(View.GONE);
        }

        // currentPage is zero-based, so one is added for the label shown to the user.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentPage + 1));

        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalCount));

        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * The existence check uses the given filename, while the download and the load both use the
     * name "module 5.11"; FLAG is passed through to the download task unchanged.
     */
    private void downloadFile(String url, String filename, String FLAG) {

        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + filename + ".pdf");
        if (!file.exists()) {
            // A download already in flight is cancelled before a new one starts, so two tasks
            // never write the file at the same time from this branch.
            if (this.downloadPdfAsyncTask != null)
                this.downloadPdfAsyncTask.cancel(true);
            this.downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, FLAG, this);
            this.downloadPdfAsyncTask.execute(url, "module 5.11", FLAG, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // Size in whole kilobytes, rounded down: a file of 800 bytes gives 0 and is downloaded
            // again, while one of 2048 bytes gives 2 and is loaded directly.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            SharedPreferences prefs = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.11.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ignore) {

                }
            } else {
                this.downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, FLAG, this);
                this.downloadPdfAsyncTask.execute(url, "module 5.11", FLAG, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Builds a new dialog on each call and replaces the alert and radio-button fields, so later
     * handlers always act on the dialog shown most recently; any exception, such as mData being
     * null or having fewer than four options, is swallowed and no dialog appears.
     */
    private void popupCfu() {

        try {
            View dialogView = View.inflate(SubModule5_11.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule5_11.this).create();
            alert.setView(dialogView);
            alert.setCancelable(false);

            TextView tvQuestion = dialogView.findViewById(R.id.tvCfuQuestion);

            rgOption = dialogView.findViewById(R.id.rgOption);
            rbtOption1 = dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = dialogView.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until the first selection; the change listener only ever
            // enables it.
            btnSumbitCfu.setEnabled(false);

            // The two-argument fromHtml exists only from API 24 (N), so older devices use the
            // deprecated one-argument form.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(),Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // Options are shuffled so their screen order differs each time the dialog opens.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Answers are matched by displayed text rather than position, because
                    // shuffling changes which button holds which option.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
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

                    // Example: if button 2 shows "B text" and that value belongs to option "c",
                    // optionToSubmit becomes "c"; if two options share the same text, the first
                    // match in the list wins.
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SubModule5_11.this.isConnected()) {
                        // The submodule id is re-read from storage rather than taken from
                        // subMobId, because each reply overwrites the stored "UUID" with the
                        // server's next id.
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subModuleId = prefs.getString("UUID", "");
                        // This check matters after shuffleOptions clears the selection while
                        // submit is still enabled; in that case a warning toast is shown instead
                        // of a request.
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            moduleFiveCfuStartAnswer(subModuleId, "answer");
                        } else {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(SubModule5_11.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends either a "start" or an "answer" event for the given submodule and branches on the
     * reply message; the progress bar is dismissed in both onResponse and onFailure.
     */
    private void moduleFiveCfuStartAnswer(String dataMobId, final String type) {
        try {
            MCfuBody body = new MCfuBody();
            if (type.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }
            body.setCurrentsubmoduleid(dataMobId);
            body.setEvent(type);

            // The body is wrapped in an MResult before sending, along with the session token and
            // the "APP" value.
            MResult fars = new MResult();
            fars.setBody(body);
            String authToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule5_11.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2().create(Module5.class)
                    .moduleFivePPTCFU(authToken, "APP", fars).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            // A reply whose status is false, or whose message matches none of the
                            // cases below, produces no visible change apart from the dismissed
                            // progress bar.
                            if (response.body().isStatus()) {
                                String msgCV = response.body().getMessage();

                                switch (msgCV) {
                                    // Start accepted: keep the data, download the PDF named by the
                                    // stored SOURCE, save the next id and mark the instruction
                                    // popup as seen.
                                    case "ok":

                                        SharedPreferences prefs = getSharedPreferences(
                                                "NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prefs.getString("SOURCE", "");

                                        mData = response.body().getData();

                                        strPdfUrl = mData.getNexturl();

                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = prefs2.edit();
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();

                                        SharedPreferences initPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor initPopupFLag = initPopup.edit();
                                        initPopupFLag.putInt("L2POPUP_FLAG5_11", 1);
                                        initPopupFLag.apply();
                                        break;
                                    // Submodule complete: point SOURCE at "module 5.12", save the
                                    // next id, record the parent URL when present, mark the
                                    // submodule finished, close the quiz and show the dialog
                                    // leading to SubModule5_12.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        SharedPreferences prefs3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = prefs3.edit();
                                        editor3.putString("SOURCE", "module 5.12");
                                        editor3.apply();

                                        SharedPreferences prefs5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor5 = prefs5.edit();
                                        editor5.putString("UUID", mData.getNextuuid());
                                        editor5.apply();

                                        String parenturl = mData.getParenturl();
                                        if (parenturl != null) {
                                            if (!parenturl.equals("")) {
                                                SharedPreferences sharpref = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor shareEdit = sharpref.edit();
                                                shareEdit.putString("module 5.11", parenturl);
                                                shareEdit.apply();
                                            }
                                        }

                                        // Position 11 in "module 5" is marked complete before the
                                        // completion list for "module 5.11" is read.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_11.this, 11, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_11.this, "module 5.11");

                                        // alert is the quiz dialog built by popupCfu; it is
                                        // expected to exist here because an answer can only come
                                        // from that dialog.
                                        alert.dismiss();

                                        String successMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M5_12T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_11.this, successMsg, SubModule5_12.class, false);
                                        break;
                                    // Correct answer: for SOURCE "module 5.11.1" the source
                                    // advances to "module 5.11.2" and the next question opens;
                                    // "module 5.11.2" reopens the quiz without advancing; any
                                    // other source closes nothing and opens nothing.
                                    case "your answer is correct":
                                        SharedPreferences prefs1 = getSharedPreferences(
                                                "NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prefs1.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);
                                        switch (src) {
                                            case "module 5.11.1": {
                                                SharedPreferences prefs6 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor6 = prefs6.edit();
                                                editor6.putString("SOURCE", "module 5.11.2");
                                                editor6.apply();
                                                Toasty.success(SubModule5_11.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                // popupCfu runs after mData is replaced, so the new
                                                // dialog shows the next question from this reply.
                                                popupCfu();
                                                break;
                                            }
                                            case "module 5.11.2":
                                                Toasty.success(SubModule5_11.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();

                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        // The next id is saved for every correct answer, whatever
                                        // the source, so the following submission targets the
                                        // question the server just sent.
                                        mData = response.body().getData();

                                        SharedPreferences prefs6 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor6 = prefs6.edit();
                                        editor6.putString("UUID", mData.getNextuuid());
                                        editor6.apply();
                                        break;
                                    case "wrong answer":
                                        // The quiz dialog stays open behind the wrong-answer popup
                                        // so the user can retry.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule5_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && (response.errorBody() != null)) {
                            // Error bodies are converted with the same response type so their
                            // message can go to the shared handler in ResponseConstants.
                            Converter<ResponseBody, MCfuRoot> errorConverter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            try {
                                MCfuRoot error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_11.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule5_11.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts show the timeout message through the
                    // application context.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws, for example if the session
            // cannot supply a token.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through backPressedL2 rather than finishing the activity
            // directly.
            AlertDialogManager.backPressedL2(SubModule5_11.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the framework AlertDialog in a local variable, so the quiz dialog held in the alert
     * field is not replaced and remains underneath.
     */
    public void wrongAnswerDialog(String strMessage) {
        View dialogView = View.inflate(SubModule5_11.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule5_11.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);
        TextView tvMessage = dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = dialogView.findViewById(R.id.btnOk);

        tvMessage.setText(strMessage);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK reshuffles the options and clears the selection before closing, so
                // the retry starts from a fresh order.
                shuffleOptions();
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    public void shuffleOptions() {
        // Clearing fires the change listener with nothing checked, so val and optionToSubmit keep
        // the previous choice and the submit button stays enabled; the submit handler's own
        // isChecked test blocks a send until the user selects again.
        rgOption.clearCheck();
        // Reuses the list from the last popupCfu call, so this works only after the quiz dialog
        // has been built at least once.
        Collections.shuffle(mOption);

        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    @Override
    public void isCorrupted() {
        this.downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        this.downloadPdfAsyncTask.execute(strPdfUrl, "module 5.11", "false", Constants.MAACPD2_MODULE5_ENV);

    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
