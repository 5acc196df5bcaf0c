/*
 * Shows the module 4.5 PDF to the user and then runs a chain of multiple-choice questions against
 * a Retrofit backend. onCreate finds the submodule id and sends a "start" event through
 * moduleFourCfuStartAnswer. An "ok" reply supplies the PDF url, which downloadFile loads from disk
 * or downloads. On the last page a submit button opens popupCfu, and each "answer" reply either
 * advances to the next question, shows the wrong-answer dialog, or finishes the submodule. Shared
 * state lives in mCfuData, listOptions and optionToSubmit, plus the NEXTUUID, NEXTSOURCE,
 * M4COMPSTATUS and INIT_POPUP preference files.
 */
package com.belberex.leveltwo.activities.module4;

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
import com.belberex.leveltwo.interfaces.api.Module4;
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
 * The overridden isFileLoaded, updateNextPrev and isCorrupted are the callbacks the PDF helper
 * objects are handed through "this", and the ActivityInitializer methods are run through init.
 */
public class SubModule4_5 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private Integer pageNumber = 0;
    /**
     * Hold the page-number strings after CommonUtility.convertNumbers, for the current page and
     * the total.
     */
    private String strCnvertdNum, strConvertedNum;
    private TextView tvPageNum, tvPageNumTotal;
    private PDFView pdfView;
    /**
     * curPage is the zero-based page index last passed to updateNextPrev, and the next and
     * previous buttons read it.
     */
    public int curPage, totalPageCnt;

    private ImageButton btnNext, btnPrev;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    private AlertDialog alert;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    /**
     * src holds the "SOURCE" value from NEXTSOURCE, which selects the question step on a correct
     * answer. strPdfUrl is the last PDF url from the server, and isCorrupted uses it again.
     */
    private String src, strPdfUrl;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSumbitCfu;
    private String val;
    /**
     * Options of the question now shown, reordered in place by shuffling. popupCfu and
     * shuffleOptions read indexes 0 to 3, so fewer than four options throws.
     */
    List<MOption> listOptions = new ArrayList<>();
    private SessionManager session;


    /**
     * Submodule id sent with the "start" event. It comes from the intent or from the saved
     * NEXTUUID value.
     */
    private String subMobId = "";



    /**
     * Latest data from the server. popupCfu reads its question and options, so while it is null
     * the dialog throws inside its try and is not shown.
     */
    private MCfuData2 mCfuData;
    /**
     * Option key of the checked answer, set by the radio listener and sent only with the "answer"
     * event.
     */
    private String optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws because content
        // is already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below are attached, because it assigns btnNext, btnPrev,
        // btnSubmitPdf and session, which they and the start request use.
        init();
        /*SUCHANA POPUP BOX FOR FIRST TIME*/
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).getInt("L2POPUP_FLAG4_5", 0) != 1)
            MitraDialogs.instructionPopup(SubModule4_5.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        // Folders are created here only if permission is already held. Otherwise
        // onRequestPermissionsResult creates them once it is granted.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 4");
        }
        try {
            Bundle bundle_DATA = getIntent().getExtras();
            // Without extras the id falls back to the saved NEXTUUID value, which is an empty
            // string if none was ever saved.
            if (bundle_DATA == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                // An intent that has extras but no "SubModule" key gives null here, so the same
                // preference fallback is needed.
                subMobId = bundle_DATA.getString("SubModule");
                if (subMobId == null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            }

            // With the value "UNLOCK" no start request is made, so mCfuData stays null and no PDF
            // is fetched in this screen.
            if (!subMobId.equals("UNLOCK")) {
                // When offline only a connection dialog is shown and nothing loads. The user has
                // to reopen the screen to retry.
                if (isConnected())
                    moduleFourCfuStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(SubModule4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }




        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curPage is zero-based, so this asks for the page after the one last reported.
                // The visibility checks below read curPage as it is when the click is handled.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one page back from the last reported index. The previous button hides once
                // that index is below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btnSubmitPdf is only visible on the last page (see updateNextPrev), so the
                // questions open after the whole PDF has been paged through.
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
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // session must exist before moduleFourCfuStartAnswer reads the user token from it.
        // onCreate calls init before the start request for this reason.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, so the folders are created when that permission
        // alone is granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 4");
        }
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resources
        // resolve with the locale that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(baseContext));
    }

    @Override
    public void isFileLoaded(boolean fileLoaded) {
        Log.e("File Loaded Perfect", " : " + fileLoaded);
        if (fileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.5" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, SubModule4_5.this);
                // The previous and next buttons are handed to the loader along with the file.
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int pageCnt) {
        this.curPage = curPage;
        if (curPage == pageCnt - 1)
            btnSubmitPdf.setVisibility(View.VISIBLE);
        else
            btnSubmitPdf.setVisibility(View.GONE);

        // Display numbers are one-based, so 1 is added before the text goes through
        // CommonUtility.convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCnt));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    /**
     * The existence check builds its path from flag (the NEXTSOURCE value), while the download and
     * the load always use the name "module 4.5". isReplace is passed through to
     * DownloadPdfAsyncTask.
     */
    private void downloadFile(String strPdfUrl, String flag, String isReplace) {
        File fileSdCard = new File(Constants.MAACPD2_MODULE4_ENV + "/" + flag + ".pdf");
        if (!fileSdCard.exists()) {
            // Cancels an earlier download still running, so two tasks don't write the same file.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_5.this, isReplace, this);
            downloadPdfAsyncTask.execute(strPdfUrl, "module 4.5", isReplace, Constants.MAACPD2_MODULE4_ENV);
        } else {
            // Size in whole kilobytes, using integer division. Example: an 800-byte file gives
            // 800/1024 = 0 and is downloaded again, while 2048 bytes gives 2 and is loaded.
            int file_size = Integer.parseInt(String.valueOf(fileSdCard.length() / 1024));
            src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.5" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, SubModule4_5.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_5.this, isReplace, this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 4.5", isReplace, Constants.MAACPD2_MODULE4_ENV);
            }
        }
    }

    //region Display CFU in dialog
    private void popupCfu() {
        try {
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvCfuQuestio = (TextView) view.findViewById(R.id.tvCfuQuestion);
            rgOption = (RadioGroup) view.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until the radio listener sees a checked option.
            btnSumbitCfu.setEnabled(false);

            // The Html.fromHtml overload with flags exists only from API 24 (N), so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestio.setText(Html.fromHtml(mCfuData.getQuestion()));
            } else {
                tvCfuQuestio.setText(Html.fromHtml(mCfuData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Shuffles the list that getOptions returns, so the four buttons show the options in a
            // random order each time the dialog opens.
            listOptions = mCfuData.getOptions();
            Collections.shuffle(listOptions);
            rbtOption1.setText(listOptions.get(0).getValue());
            rbtOption2.setText(listOptions.get(1).getValue());
            rbtOption3.setText(listOptions.get(2).getValue());
            rbtOption4.setText(listOptions.get(3).getValue());

            // Maps the checked button's text back to its option key by matching values. If two
            // options had the same value, the first match in the list would be used.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup checkedRadioGroup, @IdRes int optionID) {
                    // After clearCheck in shuffleOptions no button is checked, so val and
                    // optionToSubmit keep the earlier pick. The isChecked test in the submit
                    // handler stops that stale pick being sent.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())
                        btnSumbitCfu.setEnabled(true);

                    if (rbtOption1.isChecked())
                        val = rbtOption1.getText().toString();
                    else if (rbtOption2.isChecked())
                        val = rbtOption2.getText().toString();
                    else if (rbtOption3.isChecked())
                        val = rbtOption3.getText().toString();
                    else if (rbtOption4.isChecked())
                        val = rbtOption4.getText().toString();

                    // Searches the shuffled list rather than using the button position, because
                    // the order changes on every shuffle.
                    for (int i = 0; i < listOptions.size(); i++) {
                        if (listOptions.get(i).getValue().equals(val)) {
                            optionToSubmit = listOptions.get(i).getOption();
                            break;
                        }
                    }
                }
            });


            // Submits with the UUID saved in NEXTUUID rather than subMobId, because each
            // successful reply stores the next id there.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        String strSubModuleIDCFU = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())
                            moduleFourCfuStartAnswer(strSubModuleIDCFU, "answer");
                        else
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else
                        AlertDialogManager.showDialog(SubModule4_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            });
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
        }
    }
    //endregion

    //region start and submit answer in cfu to get next url
    private void moduleFourCfuStartAnswer(final String strMobID, String strAction) {

        try {
            MCfuBody mStartBody = new MCfuBody();
            if (strAction.equals("start"))
                mStartBody.setUseroption("");
            else
                mStartBody.setUseroption(optionToSubmit);
            mStartBody.setCurrentsubmoduleid(strMobID);
            mStartBody.setEvent(strAction);
            MResult mResult = new MResult();
            mResult.setBody(mStartBody);
            // The token from SessionManager is passed as the first argument of the API call.
            String tkn = session.getUserDetails();

            // The progress bar is dismissed in both onResponse and onFailure, so it closes
            // whatever the outcome.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule4_5.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module4 daoCfu = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MCfuRoot> callMobile = daoCfu.moduleFourPPTCFU(tkn, "APP", mResult);
            callMobile.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    // A successful HTTP reply is handled only when its status flag is true, and
                    // then only for the four messages below. Any other message does nothing.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // Start accepted: stores the PDF url for this submodule, loads
                                    // or downloads the file, and saves the next UUID. It also sets
                                    // the popup flag so the instruction popup is skipped next
                                    // time.
                                    case "ok":
                                        src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                        mCfuData = response.body().getData();
                                        strPdfUrl = mCfuData.getNexturl();
                                        // src from NEXTSOURCE is the file name used for the
                                        // existence check in downloadFile.
                                        downloadFile(strPdfUrl, src, "false");
                                        SharedPreferences.Editor editorCompStatus = SubModule4_5.this.getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                        editorCompStatus.putString("module 4.5", strPdfUrl);
                                        editorCompStatus.apply();
                                        SharedPreferences.Editor nxtMobEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        nxtMobEditor.putString("UUID", mCfuData.getNextuuid());
                                        nxtMobEditor.apply();
                                        SharedPreferences.Editor editorSecondPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                        editorSecondPopUp.putInt("L2POPUP_FLAG4_5", 1);
                                        editorSecondPopUp.apply();
                                        break;
                                    // Correct answer: NEXTSOURCE moves from 4.5.1 to 4.5.2 and
                                    // then to 4.5.3, and stays at 4.5.3. Each of these cases
                                    // closes the dialog and reopens it with the new question.
                                    case "your answer is correct":
                                        src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                        // For any src value other than the three cases, no dialog
                                        // is reopened, but the data and UUID below are still
                                        // stored.
                                        switch (src) {
                                            case "module 4.5.1":
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 4.5.2");
                                                editor.apply();
                                                Toasty.success(SubModule4_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mCfuData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 4.5.2":
                                                SharedPreferences.Editor editorSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editorSource.putString("SOURCE", "module 4.5.3");
                                                editorSource.apply();
                                                Toasty.success(SubModule4_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mCfuData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 4.5.3":
                                                Toasty.success(SubModule4_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mCfuData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        // Stores the reply data even when no case matched, so the
                                        // next submit sends the new UUID.
                                        mCfuData = response.body().getData();
                                        SharedPreferences.Editor nxtSubMobEditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        nxtSubMobEditor.putString("UUID", mCfuData.getNextuuid());
                                        nxtSubMobEditor.apply();
                                        break;
                                    // Wrong answer: the question dialog stays open, and the
                                    // wrong-answer dialog reshuffles the same options when it is
                                    // closed.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                    // Last question done: points NEXTSOURCE at module 4.6.1 and
                                    // stores the next UUID. It marks item 5 of module 4 complete
                                    // and opens the finish dialog that leads to SubModule4_6_1.
                                    case "submodule finish next uuid is":
                                        mCfuData = response.body().getData();
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor.putString("SOURCE", "module 4.6.1");
                                        editor.apply();
                                        SharedPreferences.Editor editorNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editorNextUUID.putString("UUID", mCfuData.getNextuuid());
                                        editorNextUUID.apply();
                                        String strParentUrl = mCfuData.getParenturl();
                                        // The parent url replaces the saved submodule url only
                                        // when it is non-null and non-empty.
                                        if (strParentUrl != null && !strParentUrl.equals("")) {
                                            SharedPreferences.Editor editorParentUrl = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                            editorParentUrl.putString("module 4.5", strParentUrl);
                                            editorParentUrl.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_5.this, 5, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_5.this, "module 4.5");
                                        alert.dismiss();
                                        /*after finishing 4.5 the user goes to 4.6*/
                                        String strFinishMsg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_6AT) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_5.this, strFinishMsg, SubModule4_6_1.class, false);
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            AlertDialogManager.showDialog(SubModule4_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Non-2xx replies are decoded with the same Retrofit converter into
                        // MCfuRoot, so their message can go to the shared response handler.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            MCfuRoot errorUtils;
                            try {
                                errorUtils = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule4_5.this, errorUtils.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule4_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // An exception while building the call, for example a null session, gives only an
            // error toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    //endregion


    //region Initialize Click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // handle arrow click here
        if (id == android.R.id.home) {
            // The toolbar home arrow is the only exit handled here. It goes through
            // AlertDialogManager.backPressedL2.
            AlertDialogManager.backPressedL2(SubModule4_5.this);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

    }
    //endregion

    public void wrongAnswerDialog(String message) {
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvHead);
        tvTitle.setText(getString(R.string.msgM4_1mWrong));
        Button btnOK = (Button) view.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reshuffles the options of the question still open before closing, so the retry
                // shows them in a new order.
                shuffleOptions();
                alert.dismiss();
            }
        });

        // Sets the DialogAnimation style and a transparent background on the dialog window before
        // it is shown.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Relies on rgOption, the four radio buttons and listOptions set by popupCfu. Clearing the
     * check first means no old selection matches the new labels.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(listOptions);
        rbtOption1.setText(listOptions.get(0).getValue());
        rbtOption2.setText(listOptions.get(1).getValue());
        rbtOption3.setText(listOptions.get(2).getValue());
        rbtOption4.setText(listOptions.get(3).getValue());

    }

    @Override
    public boolean checkValidation() {
        // Always returns false. It is not called anywhere in this file.
        return false;
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_5.this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 4.5", "false", Constants.MAACPD2_MODULE4_ENV);
    }
}
