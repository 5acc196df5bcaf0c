/*
 * Shows a PDF lesson full screen, then asks a series of multiple-choice check questions through a
 * remote API before marking the submodule complete. On create it gets a submodule id from the
 * intent extra or from the "NEXTUUID" preferences and, unless that id is "UNLOCK", posts a "start"
 * event. An "ok" reply supplies the PDF URL, which downloadFile either fetches or loads from local
 * storage. The PDF loader reports page changes through updateNextPrev, which shows the submit
 * button on the last page. That button opens popupCfu, and the chosen option is posted as an
 * "answer" event. Replies move progress forward by rewriting the "NEXTSOURCE" and "NEXTUUID"
 * preferences, so those stored values are shared state between calls and across launches.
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
 * Passes itself to the download task and the PDF loader it creates, which is how the overridden
 * callbacks below (isFileLoaded, updateNextPrev, isCorrupted) can reach it.
 */
public class SubModule4_12 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private ImageButton btnNext, btnPrev;
    private TextView tvPageNum, tvPageNumTotal;
    /**
     * Zero-based index of the page last reported by updateNextPrev; the arrow buttons step from
     * this value.
     */
    public int curPage;
    public int totalPageCnt;
    private File pdfFile;
    private Integer pageNumber = 0;
    private Button btnSubmitPdf;
    private PdfFileLoader fileOperation;
    private LoadingProgressBar dialogs;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String strPdfUrl;
    private HashMap<String, String> mapPdfUrl;
    /**
     * Question and options from the latest server reply; popupCfu builds its dialog from this, so
     * a reply must have set it before the submit button is tapped.
     */
    private MCfuData2 mData;
    private AlertDialog alert;
    private Button btnSumbitCfu;
    private SessionManager session;
    /**
     * src holds the last value read from the "NEXTSOURCE" preference, which names the current
     * question stage or lesson file.
     */
    private String src, strConvertedNum, strCnvertdNum;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Text of the radio button that is currently checked, used to find its option key.
     */
    private String val;
    /**
     * Options as currently shown; indexes 0 to 3 map to rbtOption1 to rbtOption4, so the list
     * needs at least four entries or get(3) throws.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Submodule id sent with the "start" event.
     */
    private String subMobId = "";
    /**
     * Option key (not display text) of the chosen answer; it stays empty until a radio button is
     * checked and is sent only with "answer" events.
     */
    private String optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below are attached, because it looks up btnNext, btnPrev
        // and btnSubmitPdf.
        init();
        SharedPreferences init_popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        // The flag defaults to 0, so the instruction popup shows on every visit until an "ok"
        // reply stores 1.
        int val = init_popup.getInt("L2POPUP_FLAG4_12", 0);
        if (val != 1) {
            MitraDialogs.instructionPopup(SubModule4_12.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }
        // Creates the folders now only if permission is already granted; otherwise
        // onRequestPermissionsResult creates them once the user allows it.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 4");
        }
        try {
            // Id lookup: an extras bundle with "SubModule" wins; with no extras, or with extras
            // lacking that key, the stored "UUID" is used, and that falls back to "" if it was
            // never saved.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                SharedPreferences prf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                this.subMobId = prf.getString("UUID", "");
            } else {
                this.subMobId = bundle.getString("SubModule");
                if (this.subMobId == null) {
                    SharedPreferences prf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    this.subMobId = prf.getString("UUID", "");
                }
            }
            // With "UNLOCK" no start call is made, and the PDF URL arrives only in reply to that
            // call.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    moduleFourCfuStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception e) {
        }

        // The visibility checks read curPage, which changes only when updateNextPrev is called
        // back.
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
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // The question popup is reachable only from this button, which updateNextPrev shows only
        // on the last page.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupCfu();
            }
        });
    }

    /**
     * Home-as-up is enabled here, and its tap is handled in onOptionsItemSelected.
     */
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
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The session supplies the key that moduleFourCfuStartAnswer sends with every request.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Views are looked up after setContentView in onCreate, so init must not run earlier.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // Only the first grant result is checked, so folder creation depends on the first
                // permission in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 4");
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before onCreate, so every getString call in this screen resolves
        // in the locale LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean flag) {
        Log.e("File Loaded Perfect", " : " + flag);
        if (flag) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.12" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile
                );
                fileOperation = new PdfFileLoader(SubModule4_12.this, pdfView, SubModule4_12.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void updateNextPrev(int curPage, int totalPages) {
        this.curPage = curPage;
        if (curPage == totalPages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        this.strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        this.tvPageNum.setText(this.strConvertedNum);
        this.strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        this.tvPageNumTotal.setText(this.strCnvertdNum);
    }

    /**
     * Looks for a local copy named after file_name (the stored source at the only call site); if
     * there is none it downloads, and isToDownload is passed on to the task.
     */
    private void downloadFile(String url, String file_name, String isToDownload) {
        File file5 = new File(Constants.MAACPD2_MODULE4_ENV + '/' + file_name + ".pdf");
        if (!file5.exists()) {
            // Cancels an earlier download still running so two tasks don't write at once.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isToDownload, SubModule4_12.this);
            downloadPdfAsyncTask.execute(url, "module 4.12", isToDownload, Constants.MAACPD2_MODULE4_ENV);
        } else {
            // Size is in whole kilobytes through integer division: a 500-byte file gives 0 and is
            // downloaded again, while a 2048-byte file gives 2 and is loaded.
            int file_size5 = Integer.parseInt(String.valueOf(file5.length() / 1024));
            SharedPreferences prfSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = prfSource.getString("SOURCE", "");

            if (file_size5 > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.12" + ".pdf");
                    fileOperation = new PdfFileLoader(SubModule4_12.this, pdfView, SubModule4_12.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isToDownload, SubModule4_12.this);
                downloadPdfAsyncTask.execute(url, "module 4.12", isToDownload, Constants.MAACPD2_MODULE4_ENV);
            }
        }
    }

    /**
     * Builds a new dialog on every call from mData; it can't be cancelled, so it closes only when
     * a reply dismisses it. Any exception, such as null mData, is caught and no dialog is shown.
     */
    private void popupCfu() {
        try {
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until the check listener sees a checked option.
            btnSumbitCfu.setEnabled(false);

            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            mOption = mData.getOptions();
            // The list is shuffled in place so the correct option's position changes each time the
            // popup is built.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Fires for every change, including the clear done by shuffleOptions; in that
                    // case nothing is checked, so val and optionToSubmit keep their earlier
                    // values.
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
                    // Maps the displayed text back to the option key; if two options share a
                    // value, the first match in the shuffled list is used.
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
                        SharedPreferences prf = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Reads the id from preferences rather than the field, because each
                        // correct-answer reply stores a new "UUID", so the next question is posted
                        // against the updated id.
                        String subMobId = prf.getString("UUID", "");

                        // After a wrong answer, shuffleOptions clears the selection but leaves the
                        // submit button enabled, so this guard shows a warning instead of posting.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            moduleFourCfuStartAnswer(subMobId, "answer");
                        }
                    } else
                        AlertDialogManager.showDialog(SubModule4_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            });
            // A transparent window background lets the layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * One request path for both events: "start" sends an empty option, and any other event sends
     * optionToSubmit.
     */
    private void moduleFourCfuStartAnswer(final String subMobId, final String event) {
        try {
            MCfuBody body = null;
            body = new MCfuBody();
            if (event.equals("start")) {
                body.setUseroption("");
            } else {
                body.setUseroption(optionToSubmit);
            }

            body.setCurrentsubmoduleid(subMobId);
            body.setEvent(event);

            MResult result = null;
            result = new MResult();

            result.setBody(body);

            //get EncodedKey from Session
            String encodedKey = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure, so each path must
            // keep that call.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            //get Data from api
            Module4 module4 = RetroFitClient.getClientLevel2().create(Module4.class);

            Call<MCfuRoot> call = module4.moduleFourPPTCFU(encodedKey, "APP", result);
            call.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();

                    // Replies are routed by exact message text; a status of false or an
                    // unrecognised message does nothing beyond dismissing the progress bar.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                switch (msg) {
                                    // A correct answer moves the stored stage forward: "module
                                    // 4.12.1" becomes "module 4.12.2", which becomes "module
                                    // 4.12.3", and 4.12.3 is left as it is. Each known stage
                                    // closes the current popup and opens the next question from
                                    // the reply. An unknown stage opens nothing, but the next UUID
                                    // is still saved below.
                                    case "your answer is correct":
                                        SharedPreferences prfSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prfSource.getString("SOURCE", "");
                                        switch (src) {
                                            case "module 4.12.1":
                                                SharedPreferences.Editor editor_1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor_1.putString("SOURCE", "module 4.12.2");
                                                editor_1.apply();
                                                Toasty.success(SubModule4_12.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 4.12.2":
                                                SharedPreferences.Editor editor_2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                editor_2.putString("SOURCE", "module 4.12.3");
                                                editor_2.apply();
                                                Toasty.success(SubModule4_12.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 4.12.3":
                                                Toasty.success(SubModule4_12.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        // Saved after the inner switch so the next answer is
                                        // posted against the id this reply returned.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();
                                        break;
                                    case "wrong answer":
                                        // The question popup stays open behind this dialog, so the
                                        // user can answer again once the options are reshuffled.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                    // Finishing the submodule points the stored source at "module
                                    // 4.13" and saves the next UUID. The parent URL is saved under
                                    // "module 4.12" only when it is non-empty. The submodule is
                                    // then recorded as complete (index 12 of "module 4"), and a
                                    // dialog opens that leads to SubModule4_13.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor66 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editor66.putString("SOURCE", "module 4.13");
                                        editor66.apply();
                                        SharedPreferences.Editor editor77 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor77.putString("UUID", mData.getNextuuid());
                                        editor77.apply();
                                        String urlM = mData.getParenturl();
                                        if (urlM != null && !urlM.equals("")) {
                                            SharedPreferences preferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                            final SharedPreferences.Editor meditor = preferences.edit();
                                            meditor.putString("module 4.12", urlM);
                                            meditor.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_12.this, 12, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_12.this, "module 4.12");

                                        alert.dismiss();
                                        String nextS = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_13T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_12.this, nextS, SubModule4_13.class, false);
                                        break;
                                    // Reply to the "start" event: the lesson is fetched using the
                                    // stored source name, the next UUID is saved, and the
                                    // instruction-popup flag is set so the popup is skipped on
                                    // later visits.
                                    case "ok":
                                        SharedPreferences prfSourceM = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prfSourceM.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");
                                        SharedPreferences.Editor editormODAs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editormODAs.putString("UUID", mData.getNextuuid());
                                        editormODAs.apply();
                                        SharedPreferences.Editor editor__ = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        editor__.putInt("L2POPUP_FLAG4_12", 1);
                                        editor__.apply();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule4_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        //convert errorBody to pojomodel class
                        Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                        MCfuRoot errorResponse = null;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_12.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule4_12.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts end here, with a timeout message for the user.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown before the request is queued, for example while building the
            // body or reading the session.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the toolbar goes to AlertDialogManager.backPressedL2, because
                // the hardware back key is ignored.
                AlertDialogManager.backPressedL2(SubModule4_12.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void wrongAnswerDialog(String msg) {
        // Uses the framework AlertDialog, not the support one, so it can set the window animation
        // style. It can't be cancelled; its button reshuffles the options and then closes.
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        tvMessage.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shuffleOptions();
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    /**
     * Clears the check first so the earlier choice isn't left on a button whose text is about to
     * change. It relies on rgOption and mOption set by popupCfu, and is only called from the
     * wrong-answer dialog, which opens after that popup.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(mOption);

        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", SubModule4_12.this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 4.12", "false", Constants.MAACPD2_MODULE4_ENV);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }


}
