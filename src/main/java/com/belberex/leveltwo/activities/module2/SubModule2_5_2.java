/*
 * Shows a sub-module PDF lesson and then a single multiple-choice check, with the server deciding
 * each step. onCreate resolves a sub-module id and sends a "start" event through
 * moduleTwoCfuStartAnswer. An "ok" reply stores the question data in mData and calls downloadFile,
 * which downloads the PDF or opens a cached copy in the PDFView. Page callbacks in updateNextPrev
 * show the submit button on the last page, which opens popupCfu. The quiz sends an "answer" event,
 * and the reply leads to a retry, a reload or the finish dialog. The reply to "start" must arrive
 * before the quiz opens, because popupCfu reads mData.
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

/**
 * Activity that receives page changes through UpdateView, download results through isFileLoaded
 * and corrupt-file notices through isCorrupted; each of these feeds back into the same pdfView and
 * navigation buttons.
 */
public class SubModule2_5_2 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private AlertDialog alert;
    private ImageButton btnPrev, btnNext;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    private SessionManager session;
    private PDFView pdfView;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    private Integer pageNumber = 0;
    /**
     * curPage is the zero-based page index; only updateNextPrev assigns it, and the Next and Prev
     * handlers step relative to it.
     */
    public int totalPageCnt, curPage;
    private TextView tvPageNum, tvPageNumTotal;
    /**
     * val is the text of the checked radio button and optionToSubmit is the option key found for
     * it; optionToSubmit stays "" until a choice is made and is sent only for the "answer" event.
     */
    private String strPdfUrl, src, strConvertedNum, strCnvertdNum, subMobId = "", val, optionToSubmit = "";
    private RelativeLayout rlMainLayout;
    private ImageView ivDownLoad;
    private LinearLayout llRefresh;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Holds the data of the latest "ok" or finish reply; it stays null until the "start" request
     * succeeds, so popupCfu cannot build the quiz before then.
     */
    private MCfuData2 mData;
    private Button btnSumbitCfu, btnSubmitPdf;
    private LoadingProgressBar dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        // init must run before the start request below, because initOther creates the
        // SessionManager that moduleTwoCfuStartAnswer reads the auth token from.
        init();

        // A missing key reads as 0, so the instruction popup shows until the first "ok" reply
        // writes 1 under L2POPUP_FLAG2_5_2.
        boolean isFirstTime2_5_2 = getApplicationContext()
                .getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE)
                .getInt("L2POPUP_FLAG2_5_2", 0) != 1;

        if (isFirstTime2_5_2) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT));
        }
        // Module folders are created only when the permission check passes; downloads save into
        // Constants.MAACPD2_MODULE2_ENV.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }
        try {
            // The id comes from the "SubModule" extra when present and falls back to the stored
            // NEXTUUID value; the value "UNLOCK" skips the start request entirely.
            Bundle bundleExtra = getIntent().getExtras();
            if (bundleExtra == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundleExtra.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility checks read curPage, which changes only when updateNextPrev is
                // called, so they see whatever page index was last reported.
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

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only on the last page (see updateNextPrev), so the quiz
                // opens only after the reader reaches the end.
                popupCfu();
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        llRefresh = (LinearLayout) findViewById(R.id.llRefresh);
        ivDownLoad = (ImageView) findViewById(R.id.ivDownLoad);
        rlMainLayout = (RelativeLayout) findViewById(R.id.rlMainLayout);
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        // The keyboard starts hidden; mapPdfUrl is only created here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.onAttach returns, so resources and
        // getString calls in this activity resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + "module 2.5.2" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void updateNextPrev(int curPage, int pageCount) {

        this.curPage = curPage;
        if (curPage == (pageCount - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Three cases: if no file exists it is downloaded, a file of at least 1 KB is opened directly,
     * and a smaller file is deleted and downloaded again. This class always passes "false" as the
     * flag.
     */
    private void downloadFile(String strPdfUrl, String src, String flag) {

        try {
            pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + "module 2.5.2" + ".pdf");
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                // Any earlier download task is cancelled before a new one starts, so only the
                // newest task is left to finish.
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);

                }
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
                downloadPdfAsyncTask.execute(strPdfUrl, src, flag, Constants.MAACPD2_MODULE2_ENV);
            } else {
                // The integer division rounds down to whole kilobytes. An 800-byte file gives 0
                // and is treated as broken, while a 2048-byte file gives 2 and is opened.
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    try {
                        Log.e("pdf", "isFileLoaded: " + pdfFile);
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // If the delete fails, nothing is downloaded and the viewer stays empty.
                    if (pdfFile.delete()) {
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
                        downloadPdfAsyncTask.execute(strPdfUrl, src, flag, Constants.MAACPD2_MODULE2_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the quiz dialog from mData. If mData is null or has fewer than four options, the
     * exception is caught and no dialog appears.
     */
    private void popupCfu() {
        try {
            View dialogLayout = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(dialogLayout);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) dialogLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) dialogLayout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) dialogLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) dialogLayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked, which keeps the "answer"
            // event from being sent with an empty optionToSubmit.
            btnSumbitCfu.setEnabled(false);
            final List<MOption> mOption;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // The options are shuffled in place, so the button position says nothing about the
            // option key; the listener maps the displayed text back to its key instead.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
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
                    // Finds the option key by matching the displayed text; if two options had the
                    // same text, the first match after shuffling would win.
                    for (int i = 0; i < mOption.size(); i++) {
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
                        // Uses the stored NEXTUUID rather than the subMobId field; the preceding
                        // "ok" reply replaced that stored value with mData.getNextuuid().
                        String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        moduleTwoCfuStartAnswer(subMobId, "answer");
                        alert.dismiss();
                    } else {
                        AlertDialogManager.showDialog(SubModule2_5_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sends one request for both events, and "start" always sends an empty user option. The
     * progress bar is shown before the call and dismissed in both onResponse and onFailure.
     */
    private void moduleTwoCfuStartAnswer(String nextUUID, String event) {
        try {
            MCfuBody mBody = new MCfuBody();
            if (event.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(nextUUID);
            mBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            String authToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The session's user details are sent as the auth token, along with the fixed "APP"
            // value.
            RetroFitClient.getClientLevel2().create(Module2.class).moduleTwoCfuStart(authToken, "APP", mResult).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false, or with a message matching no case below,
                            // is ignored after the progress bar closes.
                            if (response.body().isStatus()) {
                                final String strMessage = response.body().getMessage();
                                // A null message makes the switch throw; the catch below turns
                                // that into the try-again dialog.
                                switch (strMessage) {
                                    case "ok":
                                        // The PDF source comes from NEXTSOURCE and the URL from
                                        // the reply. They are kept in src and strPdfUrl so the
                                        // wrong-answer retry and isCorrupted can download again.
                                        SharedPreferences mPrefSource = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = mPrefSource.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");

                                        // The next id is saved so the quiz's answer request
                                        // targets the id the server returned here.
                                        SharedPreferences.Editor mPrefNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        mPrefNextUUID.putString("UUID", mData.getNextuuid());
                                        mPrefNextUUID.apply();


                                        // Marks the instruction popup as seen only after a
                                        // successful start or answer.
                                        SharedPreferences.Editor mPref = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        mPref.putInt("L2POPUP_FLAG2_5_2", 1);
                                        mPref.apply();

                                        break;
                                    case "wrong answer":
                                        // The retry dialog's OK button reloads the PDF using the
                                        // strPdfUrl and src from the last "ok" reply.
                                        wrongAnswerDialog(getString(R.string.msgPleaseReadPdfAgain));

                                        break;
                                    case "submodule finish next uuid is":

                                        // On finish, this records "module 2.6.1" as the next
                                        // source and saves the next id. It also stores the parent
                                        // URL under "module 2.5", but only if that URL is
                                        // non-empty.
                                        mData = response.body().getData();

                                        SharedPreferences.Editor mEditorNextUUID = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        mEditorNextUUID.putString("SOURCE", "module 2.6.1");
                                        mEditorNextUUID.apply();

                                        SharedPreferences.Editor mEditorNextUUID2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        mEditorNextUUID2.putString("UUID", mData.getNextuuid());
                                        mEditorNextUUID2.apply();

                                        String mParentUrl = mData.getParenturl();

                                        if (mParentUrl != null && !mParentUrl.equals("")) {
                                            SharedPreferences.Editor mPrefParentUrl = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                            mPrefParentUrl.putString("module 2.5", mParentUrl);
                                            mPrefParentUrl.apply();

                                        }
                                        // Completion is recorded through SharedPrefSingleton
                                        // before the finish dialog opens the SubModule2_6_1
                                        // screen.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule2_5_2.this, 5, "module 2");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule2_5_2.this, "module 2.5");
                                        String strMsgTemp = getString(R.string.msg1TO5_2Success) + " ' "
                                                + getString(R.string.M2_2_6T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule2_5_2.this, strMsgTemp, SubModule2_6_1.class, false);

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule2_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // A failed HTTP response is parsed with the client's own converter
                            // into the same MCfuRoot type so its message can go to
                            // ResponseConstants; an unreadable body shows the try-again dialog.
                            Converter<ResponseBody, MCfuRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            // Convert errorbody into pojo object
                            MCfuRoot errorResponse = null;
                            try {
                                errorResponse = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule2_5_2.this, errorResponse.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule2_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts come here; the user gets the timeout message
                    // and the progress bar is closed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();

                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's Up button is handed to AlertDialogManager.backPressedL2 and consumed, so
        // it does not reach the default navigation.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Uses a local framework AlertDialog, separate from the alert field that holds the quiz
     * dialog.
     */
    public void wrongAnswerDialog(String message) {
        View dialogLayout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(dialogLayout);
        alert.setCancelable(false);
        TextView tvMessage = (TextView) dialogLayout.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) dialogLayout.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) dialogLayout.findViewById(R.id.btnOk);
        tvMessage.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                downloadFile(strPdfUrl, src, "false");
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, src, "false", Constants.MAACPD2_MODULE2_ENV);
    }

    @Override
    public boolean checkValidation() {
        // Always reports false.
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
