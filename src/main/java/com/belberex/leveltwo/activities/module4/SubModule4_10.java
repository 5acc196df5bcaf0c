/*
 * Shows one sub-module's PDF and then a four-option question popup, both driven by server replies.
 * onCreate picks the sub-module id from the intent or from stored preferences and, unless the id
 * is "UNLOCK", sends a "start" event through moduleFourCfuStartAnswer. An "ok" reply stores the
 * reply data in mData and loads or downloads the PDF through downloadFile. The PDF loader then
 * reports page changes through updateNextPrev, which shows the submit button on the last page.
 * That button opens popupCfu, and each answer is posted as an "answer" event. The
 * SharedPreferences files NEXTUUID, NEXTSOURCE, INIT_POPUP and M4COMPSTATUS carry progress between
 * these steps and across launches.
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
 * Passes itself as the callback target to PdfFileLoader and DownloadPdfAsyncTask, so loading,
 * page-change and corrupted-file events come back into this activity's overridden methods.
 */
public class SubModule4_10 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    /**
     * curPage is zero-based; it is written only by updateNextPrev and read by the next and
     * previous buttons.
     */
    public int curPage, totalPageCnt;
    /**
     * strPdfUrl keeps the nexturl from the last "ok" reply so that isCorrupted can fetch the file
     * again; src mirrors the SOURCE value in the NEXTSOURCE preferences.
     */
    private String strPdfUrl, src, strConvertedNum, strCnvertdNum;
    private ImageButton btnPrev, btnNext;
    private PDFView pdfView;
    private TextView tvPageNum, tvPageNumTotal;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Button btnSubmitPdf, btnSumbitCfu;
    private Integer pageNumber = 0;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    private File pdfFile;
    private String val;
    /**
     * Holds the options of the current question in shuffled order; radio buttons 1 to 4 always
     * show positions 0 to 3 of this list.
     */
    List<MOption> mOption = new ArrayList<>();
    private PdfFileLoader fileOperation;
    private AlertDialog alert;
    /**
     * Latest data block from the server; popupCfu reads its question and options, and it is
     * replaced on every "ok", correct-answer and finish reply.
     */
    private MCfuData2 mData;
    /**
     * optionToSubmit holds the option code, not the visible text, of the checked answer; it stays
     * empty until a radio button is checked.
     */
    private String subMobId = "", optionToSubmit = "";
    private LoadingProgressBar dialogs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView must run after the window flags above and before init(), because
        // initViews looks up every view in this layout.
        setContentView(R.layout.activity_pdf_viewer);
        init();

        // The instruction popup keeps appearing on each visit until an "ok" reply writes 1 to this
        // flag.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int poupflag = prefs.getInt("L2POPUP_FLAG4_10", 0);
        if (poupflag != 1) {
            String Msgmodule45 = getString(R.string.beforePPT4_5);
            MitraDialogs.instructionPopup(SubModule4_10.this, getString(R.string.msgSuchana), Msgmodule45);
        }

        /**
         * create the module 4 folder
         */
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel2Folders("module 4");

        // The intent extra "SubModule" wins; when there are no extras, or the key is absent, the
        // last UUID stored in NEXTUUID is used. An exception anywhere in this block is swallowed.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefs1.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefs1.getString("UUID", "");
                }
            }
            // For "UNLOCK" no start request is sent, so no PDF is loaded and mData stays unset.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourCfuStartAnswer(subMobId, "start");
                } else {
                    String NetPoorMsg = getString(R.string.intr_dissconnect);
                    AlertDialogManager.showDialog(SubModule4_10.this, getString(R.string.intr_connection), NetPoorMsg);
                }
            }
        } catch (Exception e) {
        }

        // Moves one page forward from curPage; the PDF loader reports the resulting page back
        // through updateNextPrev.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage + 1);
                // The previous button is shown again once curPage is at least 1.
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        // Moves one page back and hides the previous button when curPage is below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // The submit button only becomes visible on the last page, so the question popup can only
        // be opened from there.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCfu();
            }
        });
    }

    /**
     * The up arrow enabled here is handled in onOptionsItemSelected.
     */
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

        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        // session is created here, before onCreate sends the start request, because
        // moduleFourCfuStartAnswer reads the user token from it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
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
        // Only the first grant result is checked; the module folder is created when that
        // permission is granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                FileOperation.createLevel2Folders("module 4");

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so that resources resolve in the language it
        // selects.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.10.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, SubModule4_10.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int currentpage, int totalpage) {
        // currentpage is zero-based, so the submit button shows only on the last page. For
        // example, with totalpage 8 it appears at currentpage 7, and the labels read 8 of 8.
        curPage = currentpage;
        if (curPage == (totalpage - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Both page labels pass through CommonUtility.convertNumbers before display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentpage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalpage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public void isCorrupted() {
        /**
         * here we again download file because existing file is corrupted
         */
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_10.this, "false", this);
        // Fetches the file again from the URL of the last "ok" reply, under the fixed name "module
        // 4.10" and with the "false" flag.
        downloadPdfAsyncTask.execute(strPdfUrl, "module 4.10", "false", Constants.MAACPD2_MODULE4_ENV);

    }

    /**
     * The existence check uses a path built from pdfName, which the "ok" branch passes from
     * NEXTSOURCE's SOURCE. The file then loaded, and the name given to any download, is always
     * "module 4.10".
     */
    private void downloadFile(String pdfUrl, String pdfName, String isFromNotification) {
        File pdf = new File(Constants.MAACPD2_MODULE4_ENV + "/" + pdfName + ".pdf");
        if (pdf.exists()) {
            // Size is truncated to whole kilobytes, so any file under 1024 bytes counts as empty.
            // For example, 800 bytes gives 0 and triggers a new download, while 2048 bytes gives 2
            // and the file is loaded.
            Long file_size = pdf.length() / 1024;
            // File size in kb
            int fileSize = Integer.parseInt(String.valueOf(file_size));

            // src is reread here but not used again within this method.
            SharedPreferences prefs = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = prefs.getString("SOURCE", "");

            // A non-empty file is handed to PdfFileLoader, and any exception it throws is ignored.
            if (fileSize > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.10.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, SubModule4_10.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                // Download PDF again if the existing file is empty
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_10.this, isFromNotification, this);
                downloadPdfAsyncTask.execute(pdfUrl, "module 4.10", isFromNotification, Constants.MAACPD2_MODULE4_ENV);
            }
        } else {
            // Download PDF if PDF file not exist at specified location
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_10.this, isFromNotification, this);
            downloadPdfAsyncTask.execute(pdfUrl, "module 4.10", isFromNotification, Constants.MAACPD2_MODULE4_ENV);

        }
    }


    /**
     * Builds a non-cancelable question dialog from mData. It needs mData set by a server reply and
     * at least four options; otherwise the exception is caught and no dialog appears. The dialog
     * is kept in the field alert so that reply handlers can dismiss it.
     */
    private void popupCfu() {
        try {
            View view = View.inflate(SubModule4_10.this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule4_10.this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until the first radio button is checked; nothing in this class
            // disables it again.
            btnSumbitCfu.setEnabled(false);

            // The flag-taking fromHtml overload exists only from API 24 (N), so older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // use this if Lower API Level than 24
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {// else if API Level is 24 or higher
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // Shuffles the list returned by getOptions, so the correct answer's position changes
            // on each popup.
            mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Maps the checked button's text back to its option code. For example, if button 2
            // shows the value of the option whose code is "c", optionToSubmit becomes "c". When
            // two options share a value, the first match in the shuffled list wins.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Enables submit as soon as any option is checked; the same callback also
                    // fires when the selection is cleared.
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
                    // If no button is checked, val keeps its previous text, so this loop finds the
                    // same option code as before.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            // Rechecks connectivity on each press and sends the UUID stored in NEXTUUID by the
            // last reply, not subMobId.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String strCurrentUuid = prefs.getString("UUID", "");
                        // Guards against a press after shuffleOptions has cleared the selection
                        // while submit is still enabled.
                        if (rbtOption1.isChecked() ||
                                rbtOption2.isChecked() ||
                                rbtOption3.isChecked() ||
                                rbtOption4.isChecked()) {
                            moduleFourCfuStartAnswer(strCurrentUuid, "answer");
                        } else {
                            String message = getString(R.string.msgAtleastOneMsg);
                            Toasty.warning(getApplicationContext(), message, Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        String NetPoorMsg = getString(R.string.intr_dissconnect);
                        AlertDialogManager.showDialog(SubModule4_10.this, getString(R.string.intr_connection), NetPoorMsg);
                    }
                }
            });
            // A transparent window background lets the dialog layout's own shape show through.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }


    /**
     * Sends either the "start" event, with an empty user option, or the "answer" event, with
     * optionToSubmit, for the given sub-module id. The request carries the session token and the
     * literal "APP". A progress bar is shown until the call responds or fails.
     */
    private void moduleFourCfuStartAnswer(String strCurrentUuid, String strEvent) {
        try {
            MCfuBody mCfuBody = new MCfuBody();
            if (strEvent.equals("start")) {
                mCfuBody.setUseroption("");
            } else {
                mCfuBody.setUseroption(optionToSubmit);
            }
            mCfuBody.setCurrentsubmoduleid(strCurrentUuid);
            mCfuBody.setEvent(strEvent);
            MResult result = new MResult();
            result.setBody(mCfuBody);
            final String tokan = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module4 api = RetroFitClient.getClientLevel2().create(Module4.class);
            Call<MCfuRoot> call = api.moduleFourPPTCFU(tokan, "APP", result);
            call.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    // Only a successful reply with status true reaches the message switch; a
                    // status of false, or an unknown message, leaves the screen unchanged.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                MCfuRoot mRoot = response.body();
                                String strMessage = mRoot.getMessage();
                                switch (strMessage) {
                                    // "ok": stores the data, loads or downloads the PDF, saves the
                                    // next UUID for later calls, and sets the flag that stops the
                                    // instruction popup.
                                    case "ok":
                                        SharedPreferences prefs = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prefs.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        String strURL = mData.getNexturl();
                                        strPdfUrl = strURL;
                                        // Passes the NEXTSOURCE value as pdfName, so the existence
                                        // check depends on what an earlier step wrote to SOURCE.
                                        downloadFile(strPdfUrl, src, "false");

                                        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = prefs1.edit();
                                        editor1.putString("UUID", mData.getNextuuid());
                                        editor1.apply();

                                        SharedPreferences preffff = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = preffff.edit();
                                        edit.putInt("L2POPUP_FLAG4_10", 1);
                                        edit.apply();
                                        break;

                                    // A correct answer moves SOURCE from "module 4.10.1" to ".2"
                                    // and from ".2" to ".3", then shows the next question from the
                                    // reply. At ".3" it shows the next question without advancing
                                    // SOURCE. Any other SOURCE value shows no new question.
                                    case "your answer is correct":
                                        SharedPreferences prefs2 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prefs2.getString("SOURCE", "");
                                        switch (src) {
                                            case "module 4.10.1":
                                                SharedPreferences prefs10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editxxe = prefs10.edit();
                                                editxxe.putString("SOURCE", "module 4.10.2");
                                                editxxe.apply();

                                                Toasty.success(SubModule4_10.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;

                                            case "module 4.10.2":
                                                SharedPreferences prefsadte10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editxe10 = prefsadte10.edit();
                                                editxe10.putString("SOURCE", "module 4.10.3");
                                                editxe10.apply();

                                                Toasty.success(SubModule4_10.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();

                                                break;

                                            case "module 4.10.3":
                                                Toasty.success(SubModule4_10.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        // Runs for every correct-answer reply, whichever SOURCE
                                        // case matched, so the next UUID is always saved.
                                        mData = response.body().getData();
                                        SharedPreferences prefs1xx = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1xx = prefs1xx.edit();
                                        editor1xx.putString("UUID", mData.getNextuuid());
                                        editor1xx.apply();
                                        break;

                                    // Finishing points SOURCE at "module 4.11" and saves the next
                                    // UUID. It records completion, closes the question dialog and
                                    // opens the finish dialog, which leads to SubModule4_11.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences prefsend10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editnd10 = prefsend10.edit();
                                        editnd10.putString("SOURCE", "module 4.11");
                                        editnd10.apply();
                                        SharedPreferences prefs7116 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor1xend10 = prefs7116.edit();
                                        editor1xend10.putString("UUID", mData.getNextuuid());
                                        editor1xend10.apply();

                                        // These values are passed unchanged to
                                        // SharedPrefSingleton.setCompleteSubModuleList below.
                                        int compTime = 10;
                                        String complModName = "module 4";
                                        String parenturl = mData.getParenturl();

                                        // parenturl is stored under the key "module 4.10" only
                                        // when it is neither null nor empty.
                                        if (parenturl != null) {
                                            if (!parenturl.equals("")) {
                                                SharedPreferences sharedPreferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("module 4.10", parenturl);
                                                editor.apply();
                                            }
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_10.this, compTime, complModName);
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_10.this, "module 4.10");
                                        alert.dismiss();

                                        String subModuleMessages = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_11T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule4_10.this, subModuleMessages, SubModule4_11.class, false);
                                        break;

                                    // A wrong answer keeps the question dialog open and shows a
                                    // separate message; its OK button reshuffles the options.
                                    case "wrong answer":
                                        String wrongMsg = getString(R.string.msgAtleastOneMsg);
                                        wrongAnswerDialog(wrongMsg);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply shows the try-again dialog
                            // instead.
                            AlertDialogManager.showDialog(SubModule4_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // An error body is parsed as MCfuRoot and its message is passed to
                        // ResponseConstants. Without an error body the method returns quietly, and
                        // the progress bar has already been dismissed.
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() == null) return; // nothing to do.
                            Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            MCfuRoot error;
                            try {
                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule4_10.this, error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SubModule4_10.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // A network failure shows the timeout message and removes the progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws, for example when session is
            // not yet created.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through AlertDialogManager.backPressedL2 rather than finishing
        // directly.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The local alert hides the field of the same name, so closing this message leaves the
     * question dialog open underneath.
     */
    public void wrongAnswerDialog(String wrongMsg) {

        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = view.findViewById(R.id.btnOk);
        tvlblMessage.setText(wrongMsg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options are reshuffled before the message closes, so the user retries with a new
                // order.
                shuffleOptions();
                alert.dismiss();
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Needs popupCfu to have run first, since it reuses its radio group and buttons. clearCheck
     * fires the change listener with nothing checked, which keeps the old optionToSubmit, while
     * the submit click handler rejects the press until a button is checked again.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    /**
     * Left empty so the system back button does nothing; the toolbar up arrow is the only way out.
     */
    @Override
    public void onBackPressed() {

    }


}
