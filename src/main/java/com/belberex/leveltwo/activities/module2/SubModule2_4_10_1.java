/*
 * Shows one lesson PDF and then a four-option check question for one submodule, reporting progress
 * to a Level 2 server. onCreate finds the submodule id and sends a "start" event through
 * moduleTwoCfuStartAnswer. An "ok" reply fills mData and strPdfUrl and calls callPdf. callPdf
 * leads to loadPdfFile, which either opens the cached file or starts DownloadPdfAsyncTask, whose
 * result comes back through isFileLoaded. Page changes arrive in updateNextPrev, which reveals the
 * submit button on the last page, and popupCfu then sends an "answer" event. State is shared
 * through the SharedPreferences files NEXTUUID, INIT_POPUP, NEXTSOURCE and M2COMPSTATUS, and
 * popupCfu depends on a prior "ok" reply having set mData.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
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

public class SubModule2_4_10_1 extends BaseActivity implements ActivityInitializer
        , UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Zero-based index of the page on screen, written only by updateNextPrev and read by the
     * previous and next buttons to choose the page to jump to.
     */
    public int curPage;
    public int totalPageCnt;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private PDFView pdfView;
    private String src;
    private Integer pageNumber = 0;
    private TextView tvPageNum, tvPageNumTotal;
    private Button btnSubmitPdf;
    private SessionManager session;
    /**
     * Submodule id sent with the "start" event; the value "UNLOCK" makes onCreate skip the
     * request.
     */
    private String subMobId = "";
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private File pdfFile;
    private String strPdfUrl;
    private PdfFileLoader fileOperation;
    private LinearLayout llRefresh;
    private HashMap<String, String> mapPdfUrl;
    private ImageView ivDownLoad;
    private LoadingProgressBar dialogs;
    /**
     * Payload of the last successful reply; it supplies the PDF url, the next uuid, the question
     * and its options for popupCfu.
     */
    private MCfuData2 mData;
    private AlertDialog alert;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    /**
     * Text of the radio button last checked in the question dialog, used only to find the matching
     * option key.
     */
    private String val;
    /**
     * Option key (not display text) of the chosen answer; it goes into the request body only for
     * the "answer" event.
     */
    private String optionToSubmit = "";
    private Button btnSumbitCfu;
    private String strConvertedNum;
    private String strCnvertdNum;
    private RelativeLayout rlMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        init();

        // The instruction popup keeps appearing until the first "ok" reply stores 1 under this
        // key, so it shows on every visit until the server has answered once.
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE)
                .getInt("L2POPUP_FLAG2_4_10_1",0)!=1)
        {
            MitraDialogs.instructionPopup(SubModule2_4_10_1.this, getString(R.string.msgSuchana)
                    , getString(R.string.beforePPT));
        }

        // Module folders are created only when permissions are already granted; otherwise this
        // step is skipped and the download location may not exist yet.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }

        //Check Previous Data
        try {
            // The id comes from the "SubModule" extra and falls back to the UUID saved in NEXTUUID
            // when there are no extras or the extra is missing.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }
            // With "UNLOCK" no request is made, and because the PDF url only comes from a server
            // reply, no PDF loads in that case.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule2_4_10_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception ex) {}

        // curPage is set by the viewer's page callback, so each tap moves one page relative to the
        // page last reported.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage+1);
                if(curPage>=1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }

                if(curPage==pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        // The previous button hides once the reported page index drops below 1, that is, on the
        // first page.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage-1);

                if(curPage<1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // The question can only be opened from this button, which updateNextPrev makes visible on
        // the last page.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCfu();
            }
        });
    }

    /**
     * The home-as-up arrow enabled here is handled in onOptionsItemSelected, which is the only way
     * off this screen because back is disabled.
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
        btnPrev= findViewById(R.id.btnPrev);
        btnNext=findViewById(R.id.btnNext);
        LinearLayout llPageNum=findViewById(R.id.llPageNum);
        tvPageNumTotal=findViewById(R.id.tvPageNumTotal);
        tvPageNum=findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The session supplies the token that moduleTwoCfuStartAnswer sends with each request.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * onCreate attaches listeners right after this call, so initViews must have bound every button
     * before it returns.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    private void callPdf() {
        if (isConnected()) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("URLAHBDJA", "callPdf: "+strPdfUrl );
            loadPdfFile(strPdfUrl, "module 2.4.10.1", "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            // Without a connection nothing loads; only the refresh view is shown.
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pageNumber is zero-based. For a 5-page PDF, index 4 equals pageCount minus 1, which shows
     * the submit button, and the labels read 5 and 5 after convertNumbers. Nothing here hides the
     * button again.
     */
    @Override
    public void updateNextPrev(int pageNumber, int pageCount) {
        curPage=pageNumber;
        if(pageNumber == pageCount - 1)
        {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));

        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Called when DownloadPdfAsyncTask finishes; a false value leaves the viewer empty.
     */
    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);

        if (isFileLoaded) {
            try {
                // The path must match the one loadPdfFile builds, or the downloaded file would not
                // be found.
                pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/module 2.4.10.1.pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When no cached file exists, any running download is cancelled before a new one starts, so
     * only one download writes the file at a time.
     */
    private void loadPdfFile(String pdfUrl, String pdfName, String isRefresh) {
        try {
            pdfFile = new File(Constants.MAACPD2_MODULE2_ENV + "/" + pdfName + ".pdf");

            if (!pdfFile.exists()) {
                Log.e("exists", " : " + 111111);
                if (downloadPdfAsyncTask != null)
                    downloadPdfAsyncTask.cancel(true);

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isRefresh, this);
                downloadPdfAsyncTask.execute(pdfUrl, pdfName, isRefresh,Constants.MAACPD2_MODULE2_ENV);

            } else {
                // The size is taken in whole kilobytes. An 800-byte file gives 800/1024 = 0, is
                // treated as empty and deleted, then downloaded again.
                long fileSize = pdfFile.length();
                int file_size = Integer.parseInt(String.valueOf(fileSize / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    try {
                        Log.e("pdf", "isFileLoaded: "+pdfFile );
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    boolean deleted = pdfFile.delete();
                    // If the delete fails, no download starts and nothing is shown.
                    if (deleted) {
                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isRefresh, this);
                        downloadPdfAsyncTask.execute(pdfUrl, pdfName, isRefresh,Constants.MAACPD2_MODULE2_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Left empty so the back key does nothing; leaving goes through the toolbar home button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds the question dialog on each call. It cannot be cancelled, so it closes only after a
     * submit while connected.
     */
    private void popupCfu() {

        try {
            LayoutInflater inflate = LayoutInflater.from(SubModule2_4_10_1.this);
            View dialogView = inflate.inflate(R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(SubModule2_4_10_1.this).create();

            alert.setView(dialogView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = dialogView.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = dialogView.findViewById(R.id.rgOption);
            rbtOption1 = dialogView.findViewById(R.id.rbtOption1);
            rbtOption2 = dialogView.findViewById(R.id.rbtOption2);
            rbtOption3 = dialogView.findViewById(R.id.rbtOption3);
            rbtOption4 = dialogView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = dialogView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked.
            btnSumbitCfu.setEnabled(false);

            // Html.fromHtml with a mode flag exists only from Android N, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            final List<MOption> mOption = mData.getOptions();

            // The list from getOptions is shuffled in place, so option order changes each time the
            // dialog opens.
            Collections.shuffle(mOption);

            // Exactly four slots are filled. With fewer than four options get throws, the outer
            // catch swallows it and no dialog appears.
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Display text is mapped back to the option key. For example, if the shuffled
                    // second entry has key "c", checking rbtOption2 sets optionToSubmit to "c". If
                    // two options share the same text, the first one in the list wins.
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

                        val =  rbtOption4.getText().toString();
                    }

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
                        // The answer is sent for the UUID stored in NEXTUUID, which the "ok" reply
                        // overwrote with the next uuid, not for subMobId.
                        String storeddata = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        moduleTwoCfuStartAnswer(storeddata, "answer");
                        alert.dismiss();
                    } else {
                        AlertDialogManager.showDialog(SubModule2_4_10_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });
            // A transparent window background lets the inflated layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
        }
    }

    /**
     * One request serves both events: "start" sends an empty option and "answer" sends
     * optionToSubmit, each with the submodule id and the session token.
     */
    private void moduleTwoCfuStartAnswer(String nextuuid, final String event) {
        try {
            MCfuBody cfuBody = new MCfuBody();
            if (event.equals("start")) {
                cfuBody.setUseroption("");
            } else {
                cfuBody.setUseroption(optionToSubmit);
            }

            cfuBody.setCurrentsubmoduleid(nextuuid);
            cfuBody.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(cfuBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule2_4_10_1.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2()
                    .create(Module2.class)
                    .moduleTwoCfuStart(token, "APP", mResult)
                    .enqueue(new Callback<MCfuRoot>() {
                        @Override
                        public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                            // The progress bar is dismissed in both onResponse and onFailure, so
                            // it closes whatever the outcome.
                            loadingProgressBar.dismissProgressBar();
                            if (response.isSuccessful()) {
                                try {
                                    // A reply is acted on only when its status is true and its
                                    // message is one of the three handled cases; any other message
                                    // does nothing.
                                    if (response.body().isStatus()) {
                                        switch (response.body().getMessage()) {
                                            case "ok":
                                                final SharedPreferences prefs = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                                src = prefs.getString("SOURCE", "");

                                                mData = response.body().getData();
                                                strPdfUrl = mData.getNexturl();

                                                callPdf();

                                                // The next uuid is saved so that a later answer or
                                                // relaunch targets it, and the popup flag stops the
                                                // instruction popup from showing again.
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                                editor.putString("UUID", mData.getNextuuid());
                                                editor.apply();

                                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                                editor2.putInt("L2POPUP_FLAG2_4_10_1", 1);
                                                editor2.apply();

                                                break;
                                            // On completion the next source is recorded, the
                                            // parent url is stored under this submodule's key when
                                            // present, and DownloadPdf2_4_10_2 opens with the next
                                            // uuid. This screen then finishes.
                                            case "submodule finish next uuid is":
                                                mData = response.body().getData();
                                                SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor3.putString("SOURCE", "module 2.4.10.2");
                                                editor3.apply();

                                                String parentUrl = mData.getParenturl();

                                                if (parentUrl != null && !parentUrl.equals("")) {
                                                    SharedPreferences.Editor editor4 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE).edit();
                                                    editor4.putString("module 2.4.10.1", parentUrl);
                                                    editor4.apply();
                                                }

                                                Intent m2HtmlRef = new Intent(SubModule2_4_10_1.this, DownloadPdf2_4_10_2.class);
                                                SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                                editor5.putString("UUID", mData.getNextuuid());
                                                editor5.apply();
                                                m2HtmlRef.putExtra("SubModule", mData.getNextuuid());
                                                startActivity(m2HtmlRef);
                                                finish();
                                                break;
                                            case "wrong answer":
                                                // The wrong-answer dialog's OK reloads the PDF so
                                                // the user reads it again before retrying.
                                                wrongAnswerDialog(getString(R.string.msgPleaseReadPdfAgain));
                                                break;
                                        }

                                    }

                                } catch (Exception ex) {
                                    // Any exception while reading the body, such as a null body,
                                    // ends in a generic retry dialog.
                                    AlertDialogManager.showDialog(SubModule2_4_10_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                // Error bodies are parsed with the same client's converter into
                                // MCfuRoot, and their message goes to the shared response handler.
                                Converter<ResponseBody, MCfuRoot> converter =
                                        RetroFitClient.getClientLevel2()
                                                .responseBodyConverter(MCfuRoot.class, new Annotation[0]);

                                MCfuRoot errResponse = null;
                                try {
                                    errResponse = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule2_4_10_1.this, errResponse.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SubModule2_4_10_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                            // Network failures and timeouts show a timeout message and leave the
                            // screen as it is.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        } catch (Exception ex) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    //OptionMenu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home opens SubModule2_4Navigation and finishes this activity instead of going back.
            startActivity(new Intent(SubModule2_4_10_1.this, SubModule2_4Navigation.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //NegAnsDialog
    public void wrongAnswerDialog( String msg) {
        LayoutInflater inflate = LayoutInflater.from(SubModule2_4_10_1.this);
        View dialogView = inflate.inflate(R.layout.layout_wrong_answer_popup, null);
        // A local framework dialog is used here; it hides the field alert, which holds the
        // question dialog.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(SubModule2_4_10_1.this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);

        final TextView tvlblMessage = dialogView.findViewById(R.id.tvlblMessage);
        TextView tvHead = dialogView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = dialogView.findViewById(R.id.btnOk);

        tvlblMessage.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Reloading uses the cached file when one of at least 1 KB exists, so usually no
                // new download is needed.
                loadPdfFile(strPdfUrl, "module 2.4.10.1", "false");
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public void isCorrupted() {
        // Callback for a damaged file: the download restarts under the same name and folder, and
        // its result returns through isFileLoaded.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 2.4.10.1", "false",Constants.MAACPD2_MODULE2_ENV);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
