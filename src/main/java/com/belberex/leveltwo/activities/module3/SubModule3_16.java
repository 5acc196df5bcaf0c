/*
 * Runs one PDF-reading step that ends with a single-question check. On launch it posts a "start"
 * event for the submodule id, and an "ok" reply supplies the PDF URL and the next id, which drive
 * downloadFile and then PdfFileLoader. Page changes reach updateNextPrev, which shows the submit
 * button only on the last page; that button opens popupCfu, and the chosen option is posted as an
 * "answer" event under the id saved in the NEXTUUID preferences. A "wrong answer" reply reloads
 * the PDF through wrongAnswerDialog, while the finish reply stores next-step state in shared
 * preferences and offers the move to SubModule3_17; mData, src, strPdfUrl, curPage and
 * optionToSubmit carry state between these steps.
 */
package com.belberex.leveltwo.activities.module3;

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
import com.belberex.leveltwo.interfaces.api.Module3;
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
 * Besides the ActivityInitializer steps, it implements the callbacks of UpdateView,
 * AsyncFileLoader and FileChecker; the download task and PdfFileLoader are both built with this
 * activity passed in, so their results can come back through isFileLoaded, isCorrupted and
 * updateNextPrev.
 */
public class SubModule3_16 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Text of the radio button last checked in the question popup, later matched back to an option
     * code by value.
     */
    private String val;
    /**
     * Option code sent with the "answer" event; it stays empty until an option is picked, and the
     * start event sends an empty string regardless.
     */
    private String optionToSubmit = "";
    /**
     * curPage is the zero-based page index last reported to updateNextPrev; the next and previous
     * buttons compute their jump targets from it.
     */
    public int totalPageCnt, curPage;
    private TextView tvPageNum, tvPageNumTotal;
    private HashMap<String, String> mapPdfUrl;
    private AlertDialog alert;
    private File pdfFile;
    /**
     * File name stem read from the NEXTSOURCE preferences, reused when wrongAnswerDialog reloads
     * the PDF.
     */
    private String src;
    /**
     * Data of the latest successful server reply; popupCfu reads its question and options, so
     * while it is null the popup's exception is swallowed and no dialog appears.
     */
    private MCfuData2 mData;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private SessionManager session;
    private PDFView pdfView;
    /**
     * URL from the last "ok" reply, reused for the reload after a wrong answer and for the
     * download after a corrupted file.
     */
    private String strPdfUrl;
    private Integer pageNumber = 0;
    private String subMobId = "";
    private String strConvertedNum, strCnvertdNum;
    private ImageButton btnPrev, btnNext;
    private Button btnSubmitPdf;
    private LoadingProgressBar dialogs;
    private Button btnSumbitCfu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
         * Remove the default window title, we already have our own toolbar
         * to display the title.
         * */
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*
         * Show the activity in full screen.
         * */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*
         * Sets the PDF viewer layout
         * */
        setContentView(R.layout.activity_pdf_viewer);
        /*
         * init method starts
         * */
        init();

        // The instruction popup appears on every launch until an "ok" start reply sets
        // L2POPUP_FLAG3_16 to 1.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int intL2Popup = preferences.getInt("L2POPUP_FLAG3_16", 0);
        if (intL2Popup != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT));
        }

        // Folders are created here only when checkPermissions returns true; otherwise
        // onRequestPermissionsResult creates them after a grant.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 3");
        }

        try {
            // The submodule id comes from the "SubModule" extra, falling back to the UUID saved in
            // NEXTUUID when there are no extras or the extra is absent; that fallback yields an
            // empty string if nothing was saved.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }
            // No start request is made when the id equals "UNLOCK", so mData stays null and this
            // path loads no PDF.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule3_16.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception ignored) {
        }


        /*Jumps to next PDF page*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target comes from curPage as last set by updateNextPrev, and the visibility
                // checks below read that same stored value; for example, from index 2 it jumps to
                // 3 and keeps Previous visible.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        /*Jumps to previous PDF page*/
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous hides itself once the stored index is below 1, that is, on the first
                // page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        /*Opens the CFU question popup*/
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only on the last page (see updateNextPrev), so the
                // question follows reading to the end.
                popupCfu();
            }
        });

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
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule3_16.this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always reports the input as invalid; nothing in this activity calls it.
        return false;
    }

    /**
     * Hardware back does nothing; leaving goes through the toolbar home button handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and an empty result array creates nothing.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 3");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so resources resolve in the app's chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        /*true file is loaded properly*/
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        // On success the file is loaded from the fixed name module 3.16.pdf in the module 3
        // folder, the same name given to the download task; a false result loads nothing.
        if (isFileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/" + "module 3" + "." + "16" + ".pdf");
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
        // pageCount is one past the last zero-based index; with 10 pages, index 9 shows submit and
        // the labels read 10 and 10, while index 0 hides it and reads 1 and 10, both passed
        // through CommonUtility.convertNumbers before display.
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


    /*Downloads the PDF, or loads it when a non-empty copy already exists*/
    private void downloadFile(String pdfUrl, String pdfName, String isDownloadRetry) {
        // pdfName comes from the NEXTSOURCE preferences via the callers, while the load and
        // download below use the name module 3.16.
        File pdfFiles = new File(Constants.MAACPD2_MODULE3_ENV + "/" + pdfName + ".pdf");
        if (!pdfFiles.exists()) {
            // A task still held from an earlier call is cancelled before a new one is started.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownloadRetry, this);
            downloadPdfAsyncTask.execute(pdfUrl, "module 3.16", isDownloadRetry, Constants.MAACPD2_MODULE3_ENV);
        } else {
            // Size is taken in whole kilobytes by integer division, so any file under 1024 bytes
            // counts as 0 and is downloaded again: 800 bytes gives 0 and re-downloads, 5000 bytes
            // gives 4 and is loaded.
            int length = (int) (pdfFiles.length() / 1024);
            src = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
            if (length > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/" + "module 3" + "." + "16" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownloadRetry, this);
                downloadPdfAsyncTask.execute(pdfUrl, "module 3.16", isDownloadRetry, Constants.MAACPD2_MODULE3_ENV);
            }

        }

    }

    /**
     * Builds the non-cancelable question dialog from mData; any exception, such as missing data or
     * fewer than four options, is swallowed and no dialog is shown.
     */
    private void popupCfu() {
        try {
            View alertLayout;
            alertLayout = View.inflate(this, R.layout.layout_cfu_common, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alert = alertDialog.create();
            alert.setView(alertLayout);
            alert.setCancelable(false);
            TextView lblMessage = alertLayout.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = alertLayout.findViewById(R.id.rgOption);
            rbtOption1 = alertLayout.findViewById(R.id.rbtOption1);
            rbtOption2 = alertLayout.findViewById(R.id.rbtOption2);
            rbtOption3 = alertLayout.findViewById(R.id.rbtOption3);
            rbtOption4 = alertLayout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = alertLayout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);
            // The overload with FROM_HTML_MODE_LEGACY exists only from API 24, so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N/*check for device*/) {
                lblMessage.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                lblMessage.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));


            }
            List<MOption> mOption = mData.getOptions();

            // Shuffles the list returned by getOptions in place, so the answer order changes each
            // time the popup opens; only the first four entries are shown.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // A check change in a RadioGroup normally leaves one button checked, so the
                    // warning branch runs only when the group is cleared.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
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

                    // Maps the displayed text back to its option code; with duplicate texts the
                    // first match wins, and with no match optionToSubmit keeps its previous value.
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
                    // The answer is posted under the UUID saved by the last "ok" reply rather than
                    // subMobId, and the dialog closes before the reply arrives.
                    if (isConnected()) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String strSubModule = sharedPreferences.getString("UUID", "");
                        moduleTwoCfuStartAnswer(strSubModule, "answer");
                        alert.dismiss();

                    } else {
                        AlertDialogManager.showDialog(SubModule3_16.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            // A transparent window background leaves only the inflated layout's own background
            // visible.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a start or answer event for a submodule id and acts on the reply according to its
     * message text; the progress bar is dismissed on both response and failure.
     */
    private void moduleTwoCfuStartAnswer(String uuId, String event) {

        try {
            MCfuBody mCfubody = new MCfuBody();

            // The start event carries an empty option; any other event sends optionToSubmit.
            if (event.equals("start")) {
                mCfubody.setUseroption("");
            } else {
                mCfubody.setUseroption(optionToSubmit);
            }

            mCfubody.setCurrentsubmoduleid(uuId);
            mCfubody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(mCfubody);

            // The session value is sent as the first argument of moduleThreeCfuStart, with "APP"
            // as the second.
            String token = session.getUserDetails();

            LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(Module3.class).moduleThreeCfuStart(token, "APP", mResult).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body or message throws inside the try and ends in the
                            // try-again dialog; a false status or an unlisted message does
                            // nothing.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // Completion reply: records module 3.17 as the next source and
                                    // the reply's next UUID, then offers the move to
                                    // SubModule3_17.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences.Editor editorNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editorNext.putString("SOURCE", "module 3.17");
                                        editorNext.apply();

                                        SharedPreferences.Editor editorNextUUId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorNextUUId.putString("UUID", mData.getNextuuid());
                                        editorNextUUId.apply();
                                        /*Saving parent url here*/
                                        String parenturl = mData.getParenturl();
                                        // The parent URL is stored only when it is non-empty,
                                        // under the key module 3.16 in M3COMPSTATUS.
                                        if (parenturl != null && !parenturl.equals("")) {
                                            SharedPreferences.Editor editorparenturl = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            editorparenturl.putString("module 3.16", parenturl);
                                            editorparenturl.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_16.this, 16, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_16.this, "module 3.16");

                                        String alertMsgSubmodule = getString(R.string.msg1TO5_2Success) + " " + "'" + " " + getString(R.string.M3_17T) + " " + "'" + " " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule3_16.this, alertMsgSubmodule, SubModule3_17.class, false);
                                        break;
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgPleaseReadPdfAgain));
                                        break;

                                    // Start reply: reads the source saved earlier, then downloads
                                    // or loads the PDF at nexturl; the new UUID and the popup flag
                                    // are saved after the download has been started.
                                    case "ok":
                                        SharedPreferences sharedPreferencesSubId = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = sharedPreferencesSubId.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences.Editor editorNextUUIDID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorNextUUIDID.putString("UUID", mData.getNextuuid());
                                        editorNextUUIDID.apply();

                                        // A value of 1 suppresses the instruction popup in
                                        // onCreate on later launches.
                                        SharedPreferences.Editor editorPopUp = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editorPopUp.putInt("L2POPUP_FLAG3_16", 1);
                                        editorPopUp.apply();

                                        break;
                                }

                            }

                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule3_16.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else {
                        // Error bodies are parsed as MCfuRoot and their message passed to
                        // ResponseConstants; an unsuccessful response without an error body shows
                        // nothing.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MCfuRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            try {
                                MCfuRoot error = errorConverter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule3_16.this, error.getMessage());

                            } catch (IOException exception) {
                                AlertDialogManager.showDialog(SubModule3_16.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts both end in the timeout message.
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
        // The toolbar up arrow goes through backPressedL2, the only way out since onBackPressed is
        // empty.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable notice after a wrong answer; its OK button reloads the PDF from the stored
     * URL and src, so the question can be reached again only from the last page.
     */
    public void wrongAnswerDialog(String dialogMsg) {
        View alertLayout;
        alertLayout = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        final android.app.AlertDialog alert = alertDialog.create();
        alert.setView(alertLayout);
        alert.setCancelable(false);

        TextView lblMessage = alertLayout.findViewById(R.id.tvlblMessage);
        TextView lblHead = alertLayout.findViewById(R.id.tvHead);
        lblHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnConfirm = alertLayout.findViewById(R.id.btnOk);

        lblMessage.setText(dialogMsg);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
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
        // Downloads again from the last stored URL into the module 3 folder under the name module
        // 3.16.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 3.16", "false", Constants.MAACPD2_MODULE3_ENV);
    }

}
