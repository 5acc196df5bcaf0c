/*
 * Shows a lesson PDF page by page and then asks a four-option question in a dialog, reporting
 * "start" and "answer" events to a Level 2 server through Retrofit. On creation it takes a
 * submodule id from the intent extras or the "NEXTUUID" preference and sends "start". The "ok"
 * reply supplies the question data and a PDF URL, which downloadFile either loads from local
 * storage or fetches through DownloadPdfAsyncTask, and the finished download arrives in
 * isFileLoaded. PdfFileLoader reports page changes to updateNextPrev, which shows the submit
 * button only on the last page. Later replies move the flow forward through the "NEXTSOURCE",
 * "NEXTUUID", "INIT_POPUP" and "M5COMPSTATUS" preferences until the finish dialog opens
 * SubModule5_11.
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
 * Passes itself as the callback target to PdfFileLoader and DownloadPdfAsyncTask, so load
 * completion, page changes and corruption come back to this activity through the interfaces it
 * implements.
 */
public class SubModule5_10 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Zero-based index of the page on screen, set only in updateNextPrev; the prev and next
     * handlers work out their jump targets from it.
     */
    public int curPage;
    public int totalPageCnt;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    /**
     * Current and total page numbers as returned by CommonUtility.convertNumbers, kept only to
     * fill the two page labels.
     */
    private String strConvertedNum;
    private String strCnvertdNum;
    private RadioGroup rgOption;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    /**
     * Display text of the checked radio button; the check listener turns it back into an option
     * key through mOption.
     */
    private String val;
    private AlertDialog alert;
    private Button btnSumbitCfu;

    /**
     * Question, options, next URL and next UUID from the latest server reply. popupCfu reads it,
     * so the dialog depends on an earlier "ok" reply having set it.
     */
    private MCfuData2 mData;

    private String strPdfUrl;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;

    private String src;
    private Integer pageNumber = 0;

    /**
     * Options shared by the question dialog and shuffleOptions; after each shuffle, positions 0 to
     * 3 map to rbtOption1 to rbtOption4, so the list needs at least four entries.
     */
    List<MOption> mOption = new ArrayList<>();
    private String subMobId = "";

    /**
     * Option key, not display text, of the selected answer; it is sent only with "answer" events.
     */
    private String optionToSubmit = "";
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        /*Screen Initialization method calling*/
        init();

        // The instruction popup keeps appearing on each visit until an "ok" reply stores 1 under
        // this key.
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG5_10", 0) != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // Creates the folders here only if permissions are already granted; otherwise
        // onRequestPermissionsResult creates them after the user grants.
        if (AlertDialogManager.checkPermissions(SubModule5_10.this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {
            // Uses the "SubModule" extra first and falls back to the stored "UUID" preference,
            // which gives "" if it was never saved, so subMobId is not null at the equals check.
            Bundle mBundle = getIntent().getExtras();
            if (mBundle == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = pref.getString("UUID", "");
            } else {
                subMobId = mBundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = pref.getString("UUID", "");
                }
            }

            // With "UNLOCK" no start event is sent, so neither question data nor a PDF URL is
            // fetched. Without a network connection only the disconnect dialog appears and nothing
            // loads.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception ignored) {

        }


        // The visibility checks below use curPage as last written by updateNextPrev.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Opens the question dialog; updateNextPrev shows this button only on the last page.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCfu();
            }
        });
    }

    /**
     * Home-as-up shows the toolbar home item, which onOptionsItemSelected routes to
     * AlertDialogManager.backPressedL2.
     */
    @Override
    public void initToolbar() {
        /*Set Toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule5_10.this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * onCreate calls this after setContentView, so the findViewById lookups in initToolbar and
     * initViews can find the layout's views.
     */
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, so the folders are created when the first
        // requested permission is granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 5");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Builds the activity on the context returned by LocaleHelper.onAttach, so resources and
        // strings resolve through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.10.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(SubModule5_10.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int totalPage) {
        this.curPage = curPage;

        if (curPage == totalPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 5.10", "false", Constants.MAACPD2_MODULE5_ENV);
    }

    /**
     * Looks for the file under the src name. If it is missing, any running download is cancelled
     * and a new one starts. If it exists and is at least 1 KiB it loads "module 5.10.pdf"
     * directly; otherwise it downloads again. It also reloads this.src from the "NEXTSOURCE"
     * preference.
     */
    private void downloadFile(String url, String src, String isFileForce) {

        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + src + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileForce, this);
            downloadPdfAsyncTask.execute(url, "module 5.10", isFileForce, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // Integer division gives whole KiB, so a file of 800 bytes becomes 800 / 1024 = 0 and
            // falls through to a new download.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            SharedPreferences pref1 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            this.src = pref1.getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.10.pdf");
                    fileOperation = new PdfFileLoader(SubModule5_10.this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ignored) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFileForce, this);
                downloadPdfAsyncTask.execute(url, "module 5.10", isFileForce, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call and stores its radio buttons in fields so
     * the check listener and shuffleOptions can reach them. Submit stays disabled until an option
     * is picked. Any exception, such as mData being null or having fewer than four options, is
     * swallowed and no dialog appears.
     */
    private void popupCfu() {
        try {
            View promptView = View.inflate(SubModule5_10.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule5_10.this).create();
            alert.setView(promptView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = promptView.findViewById(R.id.tvCfuQuestion);
            rgOption = promptView.findViewById(R.id.rgOption);
            rbtOption1 = promptView.findViewById(R.id.rbtOption1);
            rbtOption2 = promptView.findViewById(R.id.rbtOption2);
            rbtOption3 = promptView.findViewById(R.id.rbtOption3);
            rbtOption4 = promptView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = promptView.findViewById(R.id.btnSumbitCfu);
            btnSumbitCfu.setEnabled(false);

            // Html.fromHtml(String) is deprecated from API 24 (N), so newer devices use the
            // overload that takes flags.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // Reorders the option list in place, so the answer positions change each time the
            // dialog opens.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Checks which radio button is selected from radio group
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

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

                    // Find the option key whose text matches the selected radio button
                    for (int i = 0; i < mOption.size(); i++) {
                        // Compares the displayed text; if two options had the same text, the first
                        // key found would be sent.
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
                        // The answer goes with the UUID stored in preferences, which each reply
                        // updates, not with subMobId from onCreate.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subModuleId = pref.getString("UUID", "");
                        // After a wrong answer, shuffleOptions clears the selection while this
                        // button stays enabled, so this check shows a warning instead of sending
                        // the old optionToSubmit again.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            moduleFiveCfuStartAnswer(subModuleId, "answer");
                        }

                    } else {
                        AlertDialogManager.showDialog(SubModule5_10.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the request body: "start" sends an empty option and "answer" sends optionToSubmit. It
     * posts the body with the session's user details and "APP" as an async Retrofit call. The
     * progress bar stays up until onResponse or onFailure dismisses it.
     */
    private void moduleFiveCfuStartAnswer(String subModuleId, String event) {
        try {
            MCfuBody mCfuBody = new MCfuBody();
            if (event.equals("start")) {
                mCfuBody.setUseroption("");
            } else {
                mCfuBody.setUseroption(optionToSubmit);
            }

            mCfuBody.setCurrentsubmoduleid(subModuleId);
            mCfuBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mCfuBody);
            String s = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5 module5 = RetroFitClient.getClientLevel2().create(Module5.class);
            final Call<MCfuRoot> call = module5.moduleFivePPTCFU(s, "APP", mResult);

            call.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Branches on the server's message text. Any other message, or a
                                // false status, does nothing beyond removing the progress bar.
                                switch (response.body().getMessage()) {
                                    // Stores the question data, starts loading or downloading the
                                    // PDF, moves NEXTUUID on, and marks the instruction popup as
                                    // seen so it is skipped next time.
                                    case "ok":
                                        SharedPreferences pref = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = pref.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();

                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", mData.getNextuuid());
                                        editor.apply();

                                        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editor3.putInt("L2POPUP_FLAG5_10", 1);
                                        editor3.apply();

                                        break;
                                    // From "module 5.10.1" the source moves to "module 5.10.2" and
                                    // the next question opens. From "module 5.10.2" the next
                                    // question opens and the source stays the same. Any other
                                    // source only gets the data and UUID update after this switch.
                                    case "your answer is correct":
                                        SharedPreferences prefSource = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = prefSource.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);

                                        // popupCfu runs before NEXTUUID is updated below; this
                                        // works because the submit handler reads the preference
                                        // when it is clicked, not when the dialog is built.
                                        switch (src) {
                                            case "module 5.10.1":
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor1.putString("SOURCE", "module 5.10.2");
                                                editor1.apply();
                                                Toasty.success(SubModule5_10.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 5.10.2":
                                                Toasty.success(SubModule5_10.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();
                                        break;
                                    // Sets the next source to "module 5.11.1" and stores the next
                                    // UUID. It saves the parent URL under "module 5.10" only when
                                    // it is present and non-empty, records submodule 10 of "module
                                    // 5" as complete, then opens the finish dialog leading to
                                    // SubModule5_11.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor1.putString("SOURCE", "module 5.11.1");
                                        editor1.apply();

                                        SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor4.putString("UUID", mData.getNextuuid());
                                        editor4.apply();

                                        String status5 = mData.getParenturl();
                                        if (status5 != null && !status5.equals("")) {
                                            SharedPreferences.Editor editor10 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editor10.putString("module 5.10", status5);
                                            editor10.apply();
                                        }

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_10.this, 10, "module 5");

                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_10.this, "module 5.10");

                                        alert.dismiss();

                                        String strMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M5_11T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_10.this, strMsg, SubModule5_11.class, false);
                                        break;
                                    // The question dialog stays open under the wrong-answer popup,
                                    // and its OK button reshuffles the same options.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                }
                            }
                        } catch (Exception ignored) {
                            // Failures while reading the body, for example a null body or null
                            // data, end in a retry dialog.
                            AlertDialogManager.showDialog(SubModule5_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A non-2xx error body is converted with the same Retrofit converter into
                        // MCfuRoot, so its message can go to the shared response handler.
                        Converter<ResponseBody, MCfuRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                        try {
                            MCfuRoot responseCode = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule5_10.this, responseCode.getMessage());

                        } catch (IOException ignored) {
                            AlertDialogManager.showDialog(SubModule5_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Covers network-level failures such as timeouts or no connection; the error
                    // body path above is not used here.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
            // Covers exceptions thrown while building or enqueuing the request, not failures
            // reported later by the callback.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a local framework android.app.AlertDialog, separate from the support-library alert
     * field, so the question dialog stays on screen underneath.
     */
    public void wrongAnswerDialog(String strMsg) {
        View promptView = View.inflate(SubModule5_10.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule5_10.this).create();
        alert.setView(promptView);
        alert.setCancelable(false);

        final TextView tvlblMessage = promptView.findViewById(R.id.tvlblMessage);
        final TextView tvlblWrongHead = promptView.findViewById(R.id.tvHead);
        final Button btnOk = promptView.findViewById(R.id.btnOk);

        tvlblWrongHead.setText(getString(R.string.msgM4_1mWrong));
        tvlblMessage.setText(strMsg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears and reorders the options before closing, so the user answers again
                // against a new order.
                shuffleOptions();
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    public void shuffleOptions() {
        rgOption.clearCheck();
        // Reorders the shared list in place, so the option keys found by the check listener follow
        // the new button order.
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    @Override
    public void onBackPressed() {
    }

}
