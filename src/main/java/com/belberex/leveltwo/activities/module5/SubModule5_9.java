/*
 * Shows one module-5 lesson as a PDF and then a multiple-choice check-for-understanding quiz, both
 * driven by one server endpoint. onCreate works out the submodule id and sends a "start" event.
 * The "ok" reply supplies the PDF URL, which downloadFile either loads from disk or downloads, and
 * the next uuid. Page-change callbacks reveal the submit button on the last page, which opens
 * popupCfu. Each choice is posted as an "answer" event, and the reply's message text decides
 * whether to re-ask, show the wrong-answer dialog or finish and move on to SubModule5_10. Progress
 * between calls and screens is kept in the NEXTUUID, NEXTSOURCE, INIT_POPUP and M5COMPSTATUS
 * preferences and in the fields mData, mOption and optionToSubmit.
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
 * The activity passes itself as the listener to PdfFileLoader and DownloadPdfAsyncTask, so the
 * interface overrides below are where page changes, load results and corrupt-file reports come
 * back to this screen.
 */
public class SubModule5_9 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum, tvPageNumTotal;
    /**
     * curPage is written only by updateNextPrev and read by the next and previous buttons to pick
     * the page to jump to.
     */
    public int curPage, totalPageCnt;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * val holds the displayed text of the checked option, and strPdfUrl keeps the URL from the
     * last "ok" reply so isCorrupted can download the file again.
     */
    private String val, strPdfUrl, strConvertedNum, strCnvertdNum;
    private String src;
    private LoadingProgressBar dialogs;
    private SessionManager session;
    private AlertDialog alert;
    private Button btnSumbitCfu, btnSubmitPdf;
    private HashMap<String, String> mapPdfUrl;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private MCfuData2 mData;
    private Integer pageNumber = 0;
    /**
     * Options of the current question in their on-screen order; popupCfu, the check listener and
     * shuffleOptions all share this list, so button i always shows mOption.get(i).
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * optionToSubmit holds the option key (getOption) of the checked answer, not its display text,
     * and it is sent with the "answer" event.
     */
    private String subMobId = "", optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);


        // Views are looked up in init, so it must run before the click listeners below are
        // attached to btnNext, btnPrev and btnSubmitPdf.
        init();

        SharedPreferences introPop = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        // The instruction popup appears until the "ok" branch of the start call stores 1 under
        // this key.
        int switchPopup = introPop.getInt("L2POPUP_FLAG5_9", 0);
        if (switchPopup != 1) {
            MitraDialogs.instructionPopup(SubModule5_9.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // Folders are created here only when permissions are already held; otherwise
        // onRequestPermissionsResult creates them after the user grants access.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {
            // The id comes from the "SubModule" intent extra and falls back to the "UUID" entry of
            // NEXTUUID (default "") when there are no extras or the extra is absent.
            Bundle extraMobId = getIntent().getExtras();
            if (extraMobId == null) {
                SharedPreferences mobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = mobId.getString("UUID", "");
            } else {
                subMobId = extraMobId.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = prefs.getString("UUID", "");
                }
            }
            // For "UNLOCK" no start call is made, so no PDF or question data is fetched on this
            // screen.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule5_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ex) {

        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page and both visibility checks use curPage as updateNextPrev last
                // set it.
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

        // This button is visible only on the last page (see updateNextPrev), so the quiz can only
        // be opened after reaching the end of the PDF.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The home arrow raised by this setting is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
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
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        new AlertDialogManager();
        // The session supplies the auth token sent with each quiz request.
        session = new SessionManager(SubModule5_9.this);
        mapPdfUrl=new HashMap<>();
    }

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

        // Only the first grant result is checked, so folder creation depends on the first
        // requested permission alone.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 5");

            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper.onAttach before the activity resolves any
        // resources, so strings load for the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void isFileLoaded(boolean success) {
        Log.e("File Loaded Perfect", " : " + success);
        if (success) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.9.pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(SubModule5_9.this, pdfView, SubModule5_9.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pageNum, int totalCnt) {
        curPage = pageNum;
        if (pageNum == totalCnt - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);

        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNum + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalCnt));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Downloads the PDF if the file named by pdf is missing, otherwise loads it when it holds at
     * least 1 KB. The download task always receives the name "module 5.9", the flag and the
     * module-5 folder.
     */
    private void downloadFile(String strPdfUrl, String pdf, String isReadSuccessfully) {
        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + pdf + ".pdf");
        if (!file.exists()) {
            // Any download still running is cancelled before a new one starts, so only one task
            // writes the file in this branch.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_9.this, isReadSuccessfully, SubModule5_9.this);
            downloadPdfAsyncTask.execute(strPdfUrl, "module 5.9", isReadSuccessfully, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // Size is in whole kilobytes by integer division, so a 900-byte file gives 0 and is
            // downloaded again, while a 2048-byte file gives 2 and is loaded.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            SharedPreferences sourcePrefs = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            this.src = sourcePrefs.getString("SOURCE", "");

            if (file_size > 0) {

                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.9.pdf");
                    fileOperation = new PdfFileLoader(SubModule5_9.this, pdfView, SubModule5_9.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                } catch (Exception e) {
                }

            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_9.this, isReadSuccessfully, SubModule5_9.this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 5.9", isReadSuccessfully, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Builds the quiz dialog from mData each time it is called and reassigns the alert field, so
     * later dismiss calls close the newest dialog. The dialog cannot be cancelled, and submit
     * stays disabled until an option is checked.
     */
    private void popupCfu() {
        try {

            View view = View.inflate(SubModule5_9.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule5_9.this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);

            btnSumbitCfu.setEnabled(false);
            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            // The server's option list is shuffled in place and must hold at least four entries;
            // with fewer, get throws and the outer catch leaves the dialog unshown.
            mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                    // Checking any option enables submit, and nothing disables it again while the
                    // dialog stays open.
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

                    // Maps the checked text back to its option key, taking the first match. For
                    // example, if the shuffle puts the option keyed "C" on the first button,
                    // checking that button sets optionToSubmit to "C".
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
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // The answer goes out under the stored UUID, which the start reply has
                        // already replaced with its nextuuid, not under subMobId.
                        String subModuleID = prefs.getString("UUID", "");

                        // shuffleOptions clears the check but leaves submit enabled, so this guard
                        // is what stops an empty answer after a wrong-answer retry.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            moduleFiveCfuStartAnswer(subModuleID, "answer");
                        }

                    } else {
                        AlertDialogManager.showDialog(SubModule5_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });
            // A transparent window background lets the dialog layout's own shape and corners show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Posts one event for the current submodule: "start" goes with an empty option and "answer"
     * with optionToSubmit. The body is wrapped in MResult and sent with the session token and
     * "APP". The reply is then routed by its message text.
     */
    private void moduleFiveCfuStartAnswer(String subModId, String type) {
        try {
            MCfuBody mBody = new MCfuBody();
            if (type.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(subModId);
            mBody.setEvent(type);
            MResult mDt = new MResult();
            mDt.setBody(mBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule5_9.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5 apiService = RetroFitClient.getClientLevel2().create(Module5.class);
            apiService.moduleFivePPTCFU(token, "APP", mDt).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    // The progress bar is dismissed first on every response, so none of the
                    // branches below leave it showing.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false, or a message matching no case below,
                            // changes nothing on screen.
                            if (response.body().isStatus()) {

                                switch (response.body().getMessage()) {
                                    // The start reply carries both the PDF URL and the uuid that
                                    // the answer event will use. It also marks the instruction
                                    // popup as seen.
                                    case "ok":
                                        SharedPreferences sourcePrefs = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sourcePrefs.getString("SOURCE", "");

                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        // src, the stored SOURCE value, decides which file name
                                        // downloadFile checks on disk.
                                        downloadFile(strPdfUrl, src, "false");
                                        SharedPreferences.Editor prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        prefs.putString("UUID", mData.getNextuuid());
                                        prefs.apply();
                                        SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor myEdit = pref.edit();
                                        myEdit.putInt("L2POPUP_FLAG5_9", 1);     //1 for not showing popup again
                                        myEdit.apply();
                                        break;
                                    case "your answer is correct":
                                        SharedPreferences sourcePref = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sourcePref.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);
                                        // On "module 5.9.1" SOURCE moves to "module 5.9.2" and the
                                        // next question is shown; on "module 5.9.2" the next
                                        // question is shown without changing SOURCE. Any other
                                        // value shows no new dialog.
                                        switch (src) {
                                            case "module 5.9.1":
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 5.9.2");
                                                editor.apply();

                                                Toasty.success(SubModule5_9.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 5.9.2":
                                                Toasty.success(SubModule5_9.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }

                                        // Whatever the source, the uuid for the next answer is
                                        // taken from this reply.
                                        mData = response.body().getData();

                                        SharedPreferences.Editor prf=getApplicationContext().getSharedPreferences("NEXTUUID",MODE_PRIVATE).edit();
                                        prf.putString("UUID", mData.getNextuuid());
                                        prf.apply();

                                        break;
                                    case "wrong answer":
                                        // The wrong-answer dialog opens over the quiz, which stays
                                        // open so the user can try again.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                    case "submodule finish next uuid is":
                                        // Finishing points SOURCE at "module 5.10.1" and stores
                                        // the next uuid. It keeps any non-empty parent URL under
                                        // "module 5.9", records item 9 of "module 5" as complete,
                                        // and then offers to move to SubModule5_10.
                                        mData = response.body().getData();

                                        SharedPreferences.Editor prfs = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        prfs.putString("SOURCE", "module 5.10.1");

                                        prfs.apply();

                                        SharedPreferences.Editor pef = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        pef.putString("UUID", mData.getNextuuid());
                                        pef.apply();

                                        String parentUrl = mData.getParenturl();
                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                            editor.putString("module 5.9", parentUrl);
                                            editor.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_9.this, 9, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_9.this, "module 5.9");
                                        alert.dismiss();
                                        String message = getString(R.string.msg1TO5_2Success) + " ' " +
                                                getString(R.string.M5_10T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_9.this, message, SubModule5_10.class, false);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a null body, ends in
                            // the generic try-again dialog.
                            AlertDialogManager.showDialog(SubModule5_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error bodies are parsed with the same Retrofit converter as success
                        // bodies, and their message goes to the shared handler
                        // ResponseConstants.handleCommonResponces.
                        Converter<ResponseBody, MCfuRoot> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                        MCfuRoot error;
                        try {
                            error = converter.convert(response.errorBody());
                            String strError = error.getMessage();
                            ResponseConstants.handleCommonResponces(SubModule5_9.this, strError);
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule5_9.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts only show the timeout message; the quiz or
                    // screen stays as it was.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building or sending the request show a short error toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home button goes through AlertDialogManager.backPressedL2 instead of
            // simply finishing the activity.
            AlertDialogManager.backPressedL2(SubModule5_9.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Uses a separate local framework AlertDialog, so the quiz dialog held in the alert field
     * stays open underneath. Pressing OK reshuffles the quiz options before the dialog closes.
     */
    public void wrongAnswerDialog(String msg) {
        View mView = View.inflate(SubModule5_9.this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule5_9.this).create();
        alert.setView(mView);
        alert.setCancelable(false);
        TextView tvlblMessage = (TextView) mView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) mView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) mView.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleOptions();
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();

    }

    public void shuffleOptions() {
        // clearCheck fires the check listener with nothing checked, which leaves val and
        // optionToSubmit holding the previous choice until a new option is picked.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    @Override
    public void isCorrupted() {

        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_9.this, "false", SubModule5_9.this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 5.9", "false", Constants.MAACPD2_MODULE5_ENV);
    }
}
