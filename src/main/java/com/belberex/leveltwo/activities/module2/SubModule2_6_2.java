/*
 * Shows a sub-module's PDF and then a four-choice question, and reports the start and the answer
 * to a Level 2 Retrofit endpoint. onCreate works out the sub-module id and, unless it is "UNLOCK",
 * sends a "start" event. An "ok" reply stores the question data and the next id, then downloads or
 * opens the PDF. PdfFileLoader reports page changes through updateNextPrev, which shows the submit
 * button on the last page. That button opens popupCfu, which sends an "answer" event through the
 * same request method. A "wrong answer" reply reloads the PDF, and a finish reply records progress
 * and offers the next sub-module.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuBody;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuData2;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule2_6_2 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private ImageView ivDownLoad;
    private PDFView pdfView;
    private Button btnSubmitPdf;

    private ImageButton btnNext, btnPrev;
    private LinearLayout llRefresh;
    private TextView tvPageNum, tvPageNumTotal;
    private String strPdfUrl;
    private File pdfFile;
    private Integer pageNumber = 0;
    public int totalPageCnt;
    /**
     * Zero-based index of the page shown, written only by updateNextPrev and read by the Next/Prev
     * handlers.
     */
    public int curPage;
    private LoadingProgressBar dialogs;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String strConvertedNum, strCnvertdNum;
    private String src;
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    private RelativeLayout rlMainLayout;
    /**
     * Id sent with the "start" event, taken from the launching intent or from the stored NEXTUUID
     * value.
     */
    private String subMobId = "";
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Option key of the chosen answer, sent with the "answer" event. It stays empty until a radio
     * button is checked in popupCfu.
     */
    private String optionToSubmit = "";
    /**
     * Question payload from the last "ok" or finish reply. popupCfu reads its question text and
     * option list.
     */
    private MCfuData2 mData;
    private Button btnSumbitCfu;
    /**
     * Display text of the checked radio button, mapped back to an option key in the radio
     * listener.
     */
    private String val;
    /**
     * The question dialog built by popupCfu, kept so the submit handler can dismiss it.
     */
    private AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run after setContentView so findViewById resolves, and before the listeners below,
        // which use btnNext, btnPrev and btnSubmitPdf.
        init();

        // The INIT_POPUP flag is set to 1 only when an "ok" reply arrives. Until then the
        // instruction popup appears on every launch.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);// 0 -
        // for
        // private
        int syncFlag = pref.getInt("L2POPUP_FLAG2_6_2", 0);

        // showing the instruction pop up only once
        if (syncFlag != 1) {

            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT));
        }
        // The module 2 folders are created only when the permission check passes. Downloads write
        // into that folder.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }
        try {
            // If there are no extras, or no "SubModule" extra, the id falls back to the stored
            // UUID, with "" when none is stored.
            Bundle getvalues = getIntent().getExtras();
            if (null == getvalues) {
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences1.getString("UUID", "");
            } else {
                subMobId = getvalues.getString("SubModule");
                if (null == subMobId) {
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences1.getString("UUID", "");
                }
            }

            // "UNLOCK" skips the start request, so mData, strPdfUrl and the PDF are not set by
            // this screen.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
        }

        // curPage is zero-based, because updateNextPrev stores the page index but displays page +
        // 1. For example, from index 0 a tap requests index 1 and reveals Prev.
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

        // Steps back one page and hides Prev when the stored index is below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // This button is visible only on the last page (see updateNextPrev), so the question can
        // be reached only after paging to the end.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupCfu();
            }
        });
    }

    /**
     * Enables the home-as-up arrow. Its tap is handled in onOptionsItemSelected, which is the only
     * exit path because onBackPressed does nothing.
     */
    @Override
    public void initToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setLogo(R.drawable.aviratalogolt);
        myToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(myToolbar);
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

    /**
     * The session created here later supplies the auth token for moduleTwoCfuStartAnswer, so this
     * must run before any request.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * Order matters: the toolbar and views are bound first, then the session is created.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Wraps the base context with LocaleHelper, so getString calls in this screen resolve through
     * the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Callback from DownloadPdfAsyncTask, which was given this activity as its listener. A false
     * result leaves the viewer empty.
     */
    @Override
    public void isFileLoaded(boolean isLoaded) {

        Log.e("File Loaded Perfect", " : " + isLoaded);

        if (isLoaded) {
            try {
                // Opens the fixed module 2.6.2 file in the module folder, which is the same path
                // downloadFile opens for an existing file.
                pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/module 2.6.2.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by PdfFileLoader with a zero-based page and the page count. For example, with page 9
     * and total 10, the submit button shows and the labels read 10 of 10, each passed through
     * CommonUtility.convertNumbers first.
     */
    @Override
    public void updateNextPrev(int page, int total) {
        curPage = page;

        if (curPage == total - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(page + 1));

        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Downloads the PDF named by strSource when it is missing or empty, and otherwise opens the
     * local copy. blRetry is passed to the task both as a constructor argument and as an execute
     * argument.
     */
    private void downloadFile(String strPdfUrl, String strSource, String blRetry) {
        File targetFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + strSource + ".pdf");
        if (!targetFile.exists()) {
            // Cancels any earlier download before starting a new one, so two tasks do not write
            // the same file.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, blRetry, this);
            downloadPdfAsyncTask.execute(strPdfUrl, strSource, blRetry, Constants.MAACPD2_MODULE2_ENV);

        } else {
            // Integer division in kilobytes, so a file under 1024 bytes counts as 0 and is
            // downloaded again. For example, 800 bytes gives 0 and is re-fetched, while 5000 bytes
            // gives 4 and is opened.
            Long lngKb = targetFile.length() / 1024;
            int sizeKb = Integer.parseInt(String.valueOf(lngKb));
            // Refreshes src from NEXTSOURCE so later retries, such as isCorrupted, use the stored
            // source name.
            SharedPreferences pref =  getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = pref.getString("SOURCE", "");
            if (sizeKb > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/module 2.6.2.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ignored) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, blRetry, this);
                downloadPdfAsyncTask.execute(strPdfUrl, strSource, blRetry, Constants.MAACPD2_MODULE2_ENV);
            }
        }

    }

    /**
     * Builds the question dialog from mData. It cannot be cancelled, so it closes only through a
     * connected submit. Any exception while building it means no dialog is shown.
     */
    private void popupCfu() {
        try {
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(this);
            alert = alertdialogBuilder.create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until the radio listener sees a checked option.
            btnSumbitCfu.setEnabled(false);

            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));

            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            // Shuffles mData's own option list in place, so the order changes each time the dialog
            // opens. Fewer than four options throws on get, and the outer catch then skips the
            // dialog.
            final List<MOption> mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Runs on every check change. It warns when nothing is checked and otherwise enables
            // submit, then records the selection.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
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
                    // Maps the shown text back to its option key through the first option with an
                    // equal value. For example, if the checked text equals option B's value,
                    // optionToSubmit becomes B's key. If two options share text, the first one
                    // wins.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Sends the id stored under NEXTUUID, which the "ok" reply set from getNextuuid(), not
            // the id used for the start request. When offline, the dialog stays open so the user
            // can retry.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String nextUUID1 = sharedPreferences1.getString("UUID", "");
                        moduleTwoCfuStartAnswer(nextUUID1, "answer");
                        alert.dismiss();
                    } else {
                        AlertDialogManager.showDialog(SubModule2_6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout's own background and shape
            // show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }
    }


    /**
     * Shared by the "start" and "answer" events. The reply message decides whether to load the
     * PDF, show the wrong-answer dialog or finish the sub-module.
     */
    private void moduleTwoCfuStartAnswer(String nextuuid, String event) {
        try {
            MCfuBody bodymodule2 = new MCfuBody();

            // A start request carries an empty option, while an answer carries optionToSubmit.
            if (event.equals("start")) {
                bodymodule2.setUseroption("");
            } else {
                bodymodule2.setUseroption(optionToSubmit);
            }
            bodymodule2.setCurrentsubmoduleid(nextuuid);
            bodymodule2.setEvent(event);
            MResult m = new MResult();
            m.setBody(bodymodule2);
            String token = session.getUserDetails();
            // The progress bar is shown before the call is queued and is dismissed in both
            // onResponse and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);

            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module2 module2 = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MCfuRoot> mProfileCall = module2.moduleTwoCfuStart(token, "APP", m);
            mProfileCall.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful HTTP reply with a false status flag does nothing further.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Messages other than these three are ignored. A null message
                                // makes the string switch throw NullPointerException, which the
                                // catch below turns into a try-again dialog.
                                switch (response.body().getMessage()) {
                                    // Opens the PDF for the current source, then stores the next
                                    // id for the answer request and marks the instruction popup as
                                    // shown.
                                    case "ok":
                                        SharedPreferences sharedPreferences1 =   getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = sharedPreferences1.getString("SOURCE", "");

                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                        editor2.putString("UUID", mData.getNextuuid());
                                        editor2.apply();

                                        SharedPreferences preferenc = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor prefEditor = preferenc.edit();
                                        prefEditor.putInt("L2POPUP_FLAG2_6_2", 1); // 0 - for private
                                        prefEditor.apply();
                                        break;
                                    // The dialog's OK button calls downloadFile again, so the user
                                    // re-reads the PDF before answering again.
                                    case "wrong answer":
                                       wrongAnswerDialog(getString(R.string.msgPleaseReadPdfAgain));
                                        break;
                                    // Points NEXTSOURCE and NEXTUUID at module 2.7, and stores the
                                    // parent URL under "module 2.6" in M2COMPSTATUS only when it
                                    // is non-empty. It then records completion and shows a dialog
                                    // leading to SubModule2_7.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorSource = sharedPreferencesSource.edit();
                                        editorSource.putString("SOURCE", "module 2.7");
                                        editorSource.apply();

                                        SharedPreferences sharedPreferences12 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor12 = sharedPreferences12.edit();
                                        editor12.putString("UUID", mData.getNextuuid());
                                        editor12.apply();

                                        String strModuleName = mData.getParenturl();
                                        if (null != strModuleName && !strModuleName.equals("")) {
                                            SharedPreferences sharedPreferencesModule =   getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editorModule = sharedPreferencesModule.edit();
                                            editorModule.putString("module 2.6", strModuleName);
                                            editorModule.apply();
                                        }
                                        // Marks sub-module 6 of "module 2" complete through the
                                        // shared completion helpers.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule2_6_2.this, 6, "module 2");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule2_6_2.this, "module 2.6");

                                        String finishMsg = getString(R.string.msg1TO5_2Success) + " ' "
                                                + getString(R.string.M2_2_7T) + " ' " + getString(R.string.msg1TO5_3Success);

                                        MitraDialogs.subModuleFinishDialog( SubModule2_6_2.this,
                                                finishMsg, SubModule2_7.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule2_6_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Error bodies are parsed with the same client's converter into MCfuRoot,
                        // and their message goes to the shared response handler. A missing error
                        // body ends the callback without any message.
                        if (null != response) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() == null)
                                    return;
                                Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MCfuRoot.class,
                                                new Annotation[0]);
                                try {
                                    MCfuRoot errorModel = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule2_6_2.this, errorModel.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SubModule2_6_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }

                            }
                        }
                    }
                }

                // Runs on transport or conversion failures. It shows the timeout message and
                // removes the progress bar.
                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Empty override, so the system back key does nothing on this screen. Users leave through the
     * toolbar home item.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through AlertDialogManager.backPressedL2 instead of finishing this
        // activity directly.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the framework AlertDialog. The local alert shadows the field, so the question dialog
     * reference is left unchanged.
     */
    public void wrongAnswerDialog(String message) {
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        android.app.AlertDialog.Builder alertdialogBuilder = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog alert = alertdialogBuilder.create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvMsg = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = view.findViewById(R.id.btnOk);
        tvMsg.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Reuses the stored strPdfUrl and src. downloadFile then opens the local copy when
                // it exists and is at least 1 KB, and downloads it otherwise.
                downloadFile(strPdfUrl, src, "false");

            }
        });

        // Applies the DialogAnimation style and a transparent background before the dialog is
        // shown.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * FileChecker callback for a bad PDF. It starts a fresh download with no existence or size
     * check, using the stored URL and source.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, src, "false", Constants.MAACPD2_MODULE2_ENV);
    }

    /**
     * Always returns false, since this screen has no form fields to validate.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }
}
