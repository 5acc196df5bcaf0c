/*
 * Shows one sub-module's PDF lesson full screen and then a multiple-choice check question,
 * exchanging "start" and "answer" events with the level-two server. onCreate picks the sub-module
 * id from the intent or the "NEXTUUID" preferences and sends "start"; an "ok" reply supplies the
 * question data and the PDF URL, which downloadFile either loads from disk or downloads through
 * DownloadPdfAsyncTask. The task reports back through isFileLoaded or isCorrupted, and
 * PdfFileLoader reports page changes through updateNextPrev, which reveals the submit button on
 * the last page. That button opens popupCfu, whose chosen option key is sent as "answer"; the
 * server message then leads to the next question, a wrong-answer dialog or the finish dialog.
 * Progress survives restarts in the "NEXTUUID", "NEXTSOURCE" and "INIT_POPUP" preferences, while
 * the fields mData, mOption and optionToSubmit carry state between callbacks.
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
 * Acts as the download callback (AsyncFileLoader), the page listener (UpdateView) and the
 * corruption handler (FileChecker) for its own PDF, so the asynchronous helpers it creates report
 * back into this instance.
 */
public class SubModule4_14 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private ImageButton btnPrev, btnNext;
    /**
     * curPage is the zero-based page last reported through updateNextPrev, and the previous and
     * next buttons step relative to it.
     */
    public int curPage, totalPageCnt;
    private TextView tvPageNumTotal, tvPageNum;
    private String strConvertedNum, strCnvertdNum;
    private Button btnSubmitPdf, btnSumbitCfu;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PdfFileLoader fileOperation;
    private HashMap<String, String> mapPdfUrl;
    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    private Integer pageNumber = 0;
    private String strPdfUrl;
    private PDFView pdfView;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    private AlertDialog alert;
    /**
     * src mirrors the "SOURCE" preference, which names the current question step; val holds the
     * text of the radio button checked last.
     */
    private String src,val;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private RadioGroup rgOption;
    /**
     * Replaced by every successful server reply that is handled; popupCfu reads the question and
     * options from it, so it must be set by an "ok" reply before the submit button is used.
     */
    private MCfuData2 mData;
    /**
     * Options in their displayed order, shuffled in place, so index 0 to 3 match radio buttons one
     * to four; at least four entries are read.
     */
    List<MOption> mOption = new ArrayList<>();
    private String subMobId = "";
    /**
     * Option key sent with an "answer" event, set when a radio button is checked; a "start" event
     * sends an empty option instead.
     */
    private String optionToSubmit = "";
    private File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so the order of these steps
        // is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init must run before the server call below, because moduleFourCfuStartAnswer reads the
        // session that initOther creates.
        init();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        // The instruction popup shows until the flag is 1, and the flag is written only when the
        // server answers "ok" to a start event.
        if (preferences.getInt("L2POPUP_FLAG4_14", 0) != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // Without permission the folders are created later in onRequestPermissionsResult, once the
        // user grants it.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 4");
        }

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // Without extras the id falls back to the next UUID saved by the last server
                // reply, or to "" if none was saved.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }

            // With the id "UNLOCK" no start event is sent, so no question data or PDF is loaded
            // from here.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourCfuStartAnswer(subMobId, "start");
                } else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }

        } catch (Exception ex) {

        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps relative to curPage; the visibility checks that follow read curPage as
                // last reported through updateNextPrev.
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
            public void onClick(View view) {

                // Submitting first opens the question dialog; the answer goes to the server only
                // from that dialog's own button.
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
        // getSupportActionBar is non-null only after setSupportActionBar on the line above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Binds the views used by the page buttons, the page counter and the submit button; the
        // page-number layout is looked up but not kept.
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // The session provides the token for every server call made by moduleFourCfuStartAnswer.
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

        // Only the first grant result is checked, so the folders are created when the first
        // requested permission is granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 4");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before any resources are read, so
        // strings come from the locale it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        // Called by the download task; with a failed load nothing is opened and the view stays
        // empty.
        Log.e("File Loaded Perfect", " : " + isLoaded);

        if (isLoaded) {

            try {
                // The path matches the name "module 4.14" that every download in this class saves
                // under.
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.14.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int selectPg, int totalPg) {
        // Worked example: with totalPg 12 and selectPg 11 the submit button becomes visible, the
        // counter shows 12 of 12, and curPage becomes 11.
        curPage = selectPg;
        if (selectPg == (totalPg - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Both numbers pass through CommonUtility.convertNumbers before display; the page number
        // is shown one-based.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(selectPg + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPg));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    /**
     * Existence is checked under saveasName, while downloads and loads always use the name "module
     * 4.14"; isFinal is passed on to the download task as given.
     */
    private void downloadFile(String url, String saveasName, String isFinal) {
        File file = new File(Constants.MAACPD2_MODULE4_ENV + "/" + saveasName + ".pdf");
        if (!file.exists()) {
            // Any earlier download is cancelled so that only one task at a time writes to the
            // module folder.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFinal, this);
            downloadPdfAsyncTask.execute(url, "module 4.14", isFinal, Constants.MAACPD2_MODULE4_ENV);

        } else {

            // The size is compared in whole kilobytes, so a file of 800 bytes gives 800 / 1024 = 0
            // and falls to the download branch.
            long fileSizeInBytes = file.length();
            long fileSizeInKB = fileSizeInBytes / 1024;
            int length = Integer.parseInt(String.valueOf(fileSizeInKB));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");
            if (length > 0) {


                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.14.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                } catch (Exception ef) {

                }


            } else {
                // An empty file on disk is downloaded again
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isFinal, this);
                downloadPdfAsyncTask.execute(url, "module 4.14", isFinal, Constants.MAACPD2_MODULE4_ENV);
            }
        }

    }

    private void popupCfu() {

        try {
            // Builds a new dialog on every call and stores it in the alert field, which the
            // response handler later dismisses.
            View popView = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(popView);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) popView.findViewById(R.id.tvCfuQuestion);
            rgOption = popView.findViewById(R.id.rgOption);
            rbtOption1 = popView.findViewById(R.id.rbtOption1);
            rbtOption2 = popView.findViewById(R.id.rbtOption2);
            rbtOption3 = popView.findViewById(R.id.rbtOption3);
            rbtOption4 = popView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) popView.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until the check listener sees a radio button selected.
            btnSumbitCfu.setEnabled(false);
            // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // Shuffling changes which radio button shows which option on every popup, so an answer
            // is matched by its text and not by its position.
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                    // Once enabled, the button stays enabled even when clearCheck later removes
                    // the selection.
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

                    // Map the chosen text back to its option key
                    for (int i = 0; i < mOption.size(); i++) {
                        // The first option whose text equals the chosen text wins, so two options
                        // with the same text would both submit the first one's key.
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }

                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        // Reads the UUID saved by the last server reply rather than subMobId, so
                        // an answer is sent against the id the server returned most recently.
                        String uuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        // Checked again because after shuffleOptions clears the selection the
                        // button is still enabled, while optionToSubmit still holds the earlier
                        // choice.
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            moduleFourCfuStartAnswer(uuid, "answer");
                        } else {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else
                        AlertDialogManager.showDialog(SubModule4_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    
                }
            });
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }
    }

    private void moduleFourCfuStartAnswer(String uuid, String eventname) {

        try {
            MCfuBody mCfuBody = new MCfuBody();
            if (eventname.equals("start")) {
                // A start event carries no answer, so the option is sent empty.
                mCfuBody.setUseroption("");
            } else {
                mCfuBody.setUseroption(optionToSubmit);
            }

            mCfuBody.setCurrentsubmoduleid(uuid);
            mCfuBody.setEvent(eventname);

            MResult mResult = new MResult();
            mResult.setBody(mCfuBody);

            // The session token is passed with the event body on every call.
            String sess_token = session.getUserDetails();

            // The progress bar is dismissed in both onResponse and onFailure, so it closes whether
            // or not the call succeeds.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module4 module4 = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MCfuRoot> mCfuRootCall = module4.moduleFourPPTCFU(sess_token, "APP", mResult);
            mCfuRootCall.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // When the status is false, nothing beyond dismissing the progress bar
                            // happens; messages that match no case below are ignored as well.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                switch (message) {

                                    case "ok":
                                        SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sharedPreferences.getString("SOURCE", "");
                                        // An "ok" reply stores the question data and PDF URL,
                                        // starts the PDF load under the saved source name, saves
                                        // the next UUID and marks the instruction popup as seen.
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences.Editor editorSrc = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editorSrc.putString("UUID", mData.getNextuuid());
                                        editorSrc.apply();


                                        SharedPreferences.Editor popupPrefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                        popupPrefs.putInt("L2POPUP_FLAG4_14", 1);
                                        popupPrefs.apply();
                                        break;
                                    case "your answer is correct":
                                        SharedPreferences sharedPreferencesAns = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sharedPreferencesAns.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);
                                        // Source "module 4.14.1" moves the saved source on to
                                        // "module 4.14.2"; both steps close the current dialog and
                                        // open the next question from the reply data.
                                        switch (src) {
                                            case "module 4.14.1":
                                                SharedPreferences.Editor editorSrc1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editorSrc1.putString("SOURCE", "module 4.14.2");
                                                editorSrc1.apply();
                                                Toasty.success(SubModule4_14.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                            case "module 4.14.2":
                                                Toasty.success(SubModule4_14.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }

                                        // Runs for every source value, including ones no case
                                        // matches, so the next UUID is saved after any correct
                                        // answer.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editorNextUUID = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editorNextUUID.putString("UUID", mData.getNextuuid());
                                        editorNextUUID.apply();

                                        break;
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        // Finishing moves the saved source to "module 4.15" and
                                        // the UUID to the next sub-module, so a relaunch resumes
                                        // from there.
                                        SharedPreferences.Editor shrParentUrl = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        shrParentUrl.putString("SOURCE", "module 4.15");
                                        shrParentUrl.apply();

                                        SharedPreferences.Editor editorSrc1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editorSrc1.putString("UUID", mData.getNextuuid());
                                        editorSrc1.apply();

                                        String parentURL = mData.getParenturl();

                                        // The parent URL is stored under the key "module 4.14"
                                        // only when the reply has a non-empty value.
                                        if (parentURL != null && !parentURL.equals("")) {
                                            SharedPreferences.Editor editorComUrl = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                            editorComUrl.putString("module 4.14", parentURL);
                                            editorComUrl.apply();
                                        }
                                        // Records sub-module 14 of "module 4" as complete before
                                        // the finish dialog offers SubModule4_15.
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_14.this, 14, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_14.this, "module 4.14");

                                        alert.dismiss();
                                        String msg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_15T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_14.this, msg, SubModule4_15.class, false);

                                        break;
                                    case "wrong answer":
                                        // The question dialog stays open behind this dialog, and
                                        // closing it reshuffles the options for another try.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while handling a successful reply, such as a missing
                            // body, ends in the retry dialog.
                            AlertDialogManager.showDialog(SubModule4_14.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same converter type as a normal reply,
                        // so its message can be handled by
                        // ResponseConstants.handleCommonResponces.
                        Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                        try {
                            MCfuRoot mCfuRootRes = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_14.this, mCfuRootRes.getMessage());

                        } catch (IOException ex) {
                            AlertDialogManager.showDialog(SubModule4_14.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failures and timeouts show the time-out message; no retry is made
                    // here.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Reached when building or sending the request throws, for example before the session
            // exists.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button is the only way back, because onBackPressed below does
            // nothing.
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty body means the system back button does nothing while this screen is open.
     */
    @Override
    public void onBackPressed() {
    }


    public void wrongAnswerDialog(String msg) {
        View popView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        // Uses the framework AlertDialog held locally, so the question dialog stored in the alert
        // field is not replaced or closed.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(popView);
        alert.setCancelable(false);

        TextView tvlblMessage = popView.findViewById(R.id.tvlblMessage);
        TextView tvHead = popView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnWrong = popView.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);
        btnWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options are reshuffled before the dialog closes, so the next attempt sees a
                // new order with nothing selected.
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
        // optionToSubmit unchanged.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());


    }

    @Override
    public void isCorrupted() {
        // A corrupted file is downloaded again from the URL of the last "ok" reply, under the same
        // name and folder.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 4.14", "false", Constants.MAACPD2_MODULE4_ENV);
    }


    @Override
    public boolean checkValidation() {
        // Always false, whatever the input.
        return false;
    }
}
