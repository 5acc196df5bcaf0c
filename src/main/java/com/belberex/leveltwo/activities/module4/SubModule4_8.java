/*
 * Shows the module 4.8 PDF and then its check-for-understanding (CFU) questions, driven by the
 * module 4 server API. onCreate resolves the submodule id and sends a "start" event. The "ok"
 * reply supplies the PDF URL, which downloadFile either loads from local storage or downloads. The
 * download task reports back through isFileLoaded, and page changes arrive through updateNextPrev.
 * On the last page, the submit button opens popupCfu, and answers are posted as "answer" events.
 * Replies advance the stored SOURCE and UUID preferences through a fixed question sequence and
 * finally start DownloadImage4_8_2. mData must hold a server reply before the popup can show.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.Intent;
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
 * This class mainly gives functionality to view the Next sub module of the current UUID.
 * This class shows the module 4.8 pdf and its CFU questions using the responses from the module 4 api.
 * @see DownloadImage4_8_2
 *
 *
 * */
public class SubModule4_8 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private SessionManager session;
    private Integer pageNumber = 0;
    private File pdfFile;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    /**
     * Zero-based index of the page last reported to updateNextPrev; the Next and Prev handlers
     * read it to choose the jump target.
     */
    public int curPage;
    public int totalPageCnt;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNum, tvPageNumTotal;
    private Button btnSubmitPdf, btnSumbitCfu;
    private String strConvertedNum, strCnvertdNum;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    private String strPdfUrl;
    /**
     * Display text of the radio button last checked in the CFU popup, used to find the matching
     * option key.
     */
    private String val;
    /**
     * The CFU question dialog built by popupCfu; correct answers and the final answer dismiss it
     * before the next question or screen is shown.
     */
    private AlertDialog alert;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Data from the latest successful server reply; it holds the question, options, next URL and
     * next UUID, and stays null until the first reply arrives.
     */
    private MCfuData2 mData;
    /**
     * Options of the current question in their shuffled display order: index 0 to 3 map to
     * rbtOption1 to rbtOption4.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Submodule id sent with the "start" event, taken from the intent or from the NEXTUUID
     * preferences.
     */
    private String subMobId = "";
    /**
     * Option key (not display text) of the chosen answer; it is sent as useroption with the
     * "answer" event and stays empty until a choice is made.
     */
    private String optionToSubmit = "";
    /**
     * Current position in the question sequence, read from the NEXTSOURCE preferences under
     * "SOURCE".
     */
    private String src;
    private LoadingProgressBar dialogs;

    /**
     * Sets a full-screen layout without a title and builds the views before anything else, because
     * the listeners below use the buttons found in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        init();

        // The instruction popup keeps appearing until the first "ok" reply stores L2POPUP_FLAG4_8
        // as 1.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int aBoolean = prefs.getInt("L2POPUP_FLAG4_8", 0);
        if (aBoolean != 1) {
            MitraDialogs.instructionPopup(SubModule4_8.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }

        // If permissions are not yet granted here, onRequestPermissionsResult creates the folders
        // once the user grants them.
        if (AlertDialogManager.checkPermissions(SubModule4_8.this))
            FileOperation.createLevel2Folders("module 4");

        // The id comes from the "SubModule" extra when present and otherwise from the NEXTUUID
        // preferences, falling back to an empty string when neither holds one.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                }
            }
            // For the "UNLOCK" id no start request is sent, so no PDF is requested for this
            // screen.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule4_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }



        // Moves one page forward from curPage. Prev becomes visible once curPage is at least 1,
        // and Next is hidden when curPage equals the PDF page count.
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


        // Moves one page back and hides Prev when curPage is below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }

            }
        });


        // This button is only visible on the last page (see updateNextPrev), and popupCfu relies
        // on mData having been filled by an earlier reply.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //here call cfu
                popupCfu();
            }
        });
    }


    /**
     * Replaces the title with the logo and enables the home arrow, whose press is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {

        Toolbar mToolBar = findViewById(R.id.toolbar);
        mToolBar.setLogo(R.drawable.aviratalogolt);
        mToolBar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //To Apply Back button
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
        //set Input mode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * Runs toolbar, view and other setup in that order. onCreate calls it after setContentView so
     * that findViewById finds the layout's views.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();

    }

    /**
     * Always reports the screen as not valid; no input here is validated through this method.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


    /**
     * Left empty so the hardware back key does nothing; leaving goes through the toolbar home
     * arrow instead.
     */
    @Override
    public void onBackPressed() {
        //disable back press
    }

    /**
     * Only the first grant result is checked; when it is granted, the module 4 folders that
     * onCreate could not create are created.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    FileOperation.createLevel2Folders("module 4");
                }
            }
        }
    }

    /**
     * Wraps the base context with LocaleHelper so strings load in the chosen app language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        //set language on language change
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }


    /**
     * Called by the download task once it finishes. It always loads the fixed "module 4.8.pdf"
     * path and registers this activity as the loader's listener.
     */
    @Override
    public void isFileLoaded(boolean flag) {
        //this is call back from download async task for intialise other resources
        Log.e("File Loaded Perfect", " : " + flag);
        if (flag) {


            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.8.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * x is the zero-based current page and y the page count. With y = 10 and x = 9, the submit
     * button shows and the labels read 10 of 10, after convertNumbers formats them.
     */
    @Override
    public void updateNextPrev(int x, int y) {
        curPage = x;
        if (x == y - 1) {/*Check if current page is the last page*/
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(x + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(y));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * The existence check uses the given file name, while downloading and loading always use
     * "module 4.8". isCfu is passed through to the download task.
     */
    private void downloadFile(String uri, String fileName, String isCfu) {
        File file = new File(Constants.MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");
        if (!file.exists()) { /*If the file doesn't exist in local directory, download the file. */

            // Cancels a download that is still running so that two tasks do not write the same
            // file.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }/*Check if downloadPdfAsyncTask already is running in the background. If yes, close it.*/

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isCfu, this);
            downloadPdfAsyncTask.execute(uri, "module 4.8", isCfu, Constants.MAACPD2_MODULE4_ENV);

        } else {
            // Size in whole kilobytes by integer division, so a file of 800 bytes counts as 0 and
            // is downloaded again instead of loaded.
            long length = file.length() / 1024;
            int cnvrted = Integer.parseInt(String.valueOf(length));
            src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
            if (cnvrted > 0) {
                try {

                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.8.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isCfu, this);
                downloadPdfAsyncTask.execute(uri, "module 4.8", isCfu, Constants.MAACPD2_MODULE4_ENV);
            }

        }
    }

    /**
     * Builds a non-cancelable dialog for the question in mData. Any exception, such as a null
     * mData or fewer than four options, is caught and the dialog is not shown.
     */
    private void popupCfu() {
        try {
            /* Create an instance for Alert Dialog */
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);

            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);

            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until the user checks an option in the group listener below.
            btnSumbitCfu.setEnabled(false);

            // The two-argument Html.fromHtml exists only from Android N; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            // The option list from mData is shuffled so answer positions change each time the
            // popup opens.
            mOption = mData.getOptions();

            Collections.shuffle(mOption);

            // Exactly the first four options are shown; a list with fewer than four throws and is
            // caught below.
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());

            // Enables submit on any selection and maps the checked button's text back to an option
            // key. If two options share the same text, the first match in mOption wins.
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

                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });
            // Reads the UUID from the NEXTUUID preferences rather than subMobId, because each
            // server reply stores the next UUID there.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnected()) {
                        String uuidNum = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                        // This check still matters after shuffleOptions clears the group, because
                        // the button stays enabled then.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            moduleFourCfuStartAnswer(uuidNum, "answer");
                        }
                    } else {
                        AlertDialogManager.showDialog(SubModule4_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a CFU event for uuidNum. "start" sends an empty useroption, and any other event sends
     * optionToSubmit. The reply's message text selects the next step, and the session token
     * authenticates the request.
     */
    private void moduleFourCfuStartAnswer(String uuidNum, String submitPara) {
        try {
            MCfuBody mBody = new MCfuBody();
            if (submitPara.equals("start")) {
                mBody.setUseroption("");
            } else {
                mBody.setUseroption(optionToSubmit);
            }
            mBody.setCurrentsubmoduleid(uuidNum);
            mBody.setEvent(submitPara);

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();

            // The local progress bar is dismissed in both onResponse and onFailure so it never
            // stays on screen.
            final LoadingProgressBar dialogs = new LoadingProgressBar(this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
            // Retrofit's enqueue runs the request in the background and delivers the callbacks on
            // the Android main thread, so the UI updates below are allowed.
            RetroFitClient.getClientLevel2().create(Module4.class).moduleFourPPTCFU(token, "APP", mResult).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    dialogs.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            if (response.body().isStatus()) {

                                // The server's message strings are matched exactly; any other
                                // message falls through and does nothing.
                                switch (response.body().getMessage()) {
                                    // First reply: stores mData, fetches the PDF named by the
                                    // current SOURCE, saves the next UUID, and marks the
                                    // instruction popup as seen.
                                    case "ok":
                                        SharedPreferences sharedPref1 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sharedPref1.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();
                                        downloadFile(strPdfUrl, src, "false");
                                        SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor3.putString("UUID", mData.getNextuuid());
                                        editor3.apply();
                                        SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                        editor4.putInt("L2POPUP_FLAG4_8", 1);
                                        editor4.apply();
                                        break;


                                    case "your answer is correct":
                                        SharedPreferences sharedPref2 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sharedPref2.getString("SOURCE", "");
                                        switch (src) {
                                            case "module 4.8.1.1":
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor.putString("SOURCE", "module 4.8.1.2");
                                                editor.apply();
                                                Toasty.success(SubModule4_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;

                                            case "module 4.8.1.2":
                                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor1.putString("SOURCE", "module 4.8.1.3");
                                                editor1.apply();
                                                Toasty.success(SubModule4_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;

                                            case "module 4.8.1.3":
                                                SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                                editor2.putString("SOURCE", "module 4.8.2");
                                                editor2.apply();
                                                Toasty.success(SubModule4_8.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();
                                                break;

                                        }

                                        // Whatever SOURCE was, the reply's next UUID is stored so
                                        // the next submission targets the following question.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor5.putString("UUID", mData.getNextuuid());
                                        editor5.apply();

                                        break;
                                    // A wrong answer leaves the popup open; the dialog's OK button
                                    // reshuffles and clears the options.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;

                                    // Last question answered: SOURCE is set to module 4.8.2, and
                                    // the parent URL is kept under "module 4.8" in M4COMPSTATUS
                                    // only when it is non-empty.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                        editor6.putString("SOURCE", "module 4.8.2");
                                        editor6.apply();

                                        String parentUrl = mData.getParenturl();

                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences.Editor editor7 = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE).edit();
                                            editor7.putString("module 4.8", parentUrl);
                                            editor7.apply();
                                        }

                                        // The next UUID is both saved to preferences and passed as
                                        // the "SubModule" extra, matching how onCreate here
                                        // resolves its id.
                                        Intent next = new Intent(SubModule4_8.this, DownloadImage4_8_2.class);
                                        SharedPreferences.Editor editor8 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                        editor8.putString("UUID", mData.getNextuuid());
                                        editor8.apply();
                                        alert.dismiss();
                                        next.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(next);
                                        break;
                                }
                            }
                        } catch (Exception e) {

                            // Any exception while handling a successful reply, for example a null
                            // body or data, ends in a generic retry dialog.
                            AlertDialogManager.showDialog(SubModule4_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        /* Error in the Response from the server*/
                        if (response != null && !response.isSuccessful()) {
                            if (response.errorBody() != null) {
                                Converter<ResponseBody, MCfuRoot> converter = RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                                try {
                                    /* Convert error to Unsuccessful responce from the response */
                                    MCfuRoot fourPPTCFU = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SubModule4_8.this, fourPPTCFU.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SubModule4_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // Network failure or timeout: shows the timeout message, then clears the
                    // progress bar.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    //Show Failure dialog
                    //Dismiss progress bar
                    dialogs.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * The toolbar home arrow is the only exit from this screen, handled by the shared level-two
     * back dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_8.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A separate framework dialog layered over the CFU popup. OK reshuffles the options so a retry
     * cannot rely on the same positions.
     */
    public void wrongAnswerDialog(String message) {
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvlblHead = view.findViewById(R.id.tvHead);
        tvlblHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = view.findViewById(R.id.btnOk);

        tvlblMessage.setText(message);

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

    /**
     * Clears the selection and redraws the four buttons in a new order. optionToSubmit keeps its
     * last value until another option is checked.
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
     * Called when the loaded PDF is reported unusable; it downloads again from the URL of the last
     * "ok" reply.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 4.8", "false", Constants.MAACPD2_MODULE4_ENV);
    }
}
