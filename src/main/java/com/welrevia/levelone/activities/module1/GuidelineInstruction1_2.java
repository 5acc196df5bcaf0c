/*
 * Shows the guideline PDF for sub-module 1.2 and reports to the server when the user starts and
 * finishes it. onCreate works out the sub-module id, and for a normal id it posts a "start" event
 * through moduleOnePdfStartFinish. The reply supplies the PDF URL, which loadPdfFile serves from
 * the local cache or downloads. Download and viewer callbacks (isFileLoaded, updateNextPrev,
 * isCorrupted) then load the file and drive the page counter and the submit button. A "finish"
 * reply stores the next sub-module's id and source in shared preferences and opens the completion
 * dialog; the id "UNLOCK" instead reopens the PDF from the URL cached by an earlier start.
 */
package com.welrevia.levelone.activities.module1;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.pdfviewer.AsyncFileLoader;
import com.welrevia.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.welrevia.common.widget.pdfviewer.PdfFileLoader;
import com.welrevia.common.widget.pdfviewer.UpdateView;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.MExtra;
import com.welrevia.levelone.model.modulefive.MOnlyUrl;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefive.userstatus.MUserStutus;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the callback interfaces itself, so the download task and PdfFileLoader receive this
 * activity and report back to it.
 */
public class GuidelineInstruction1_2 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    /**
     * Not read anywhere in this class; page tracking uses curPage instead.
     */
    private Integer pageNumber = 0;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String pdfUrl, src, strConvertedNum, strCnvertdNum;
    private PdfFileLoader fileOperation;
    private File pdfFile;

    private Button btnSubmitPdf;
    private ImageButton btnPrev, btnNext;
    /**
     * curPage is zero-based and is written only by updateNextPrev, so it lags behind any jump
     * until the viewer reports the new page.
     */
    private int totalPageCnt, curPage;
    private TextView tvPageNum, tvPageNumTotal;
    private LoadingProgressBar dialogs;
    private SessionManager session;
    /**
     * Starts empty and is replaced in onCreate from the intent extra or from the NEXTUUID
     * preference; "UNLOCK" marks a revisit of an already completed sub-module.
     */
    private String subMobId = "";
    /**
     * Used both as the cache file name ("module 1.2.pdf") and as the preference key under which
     * the PDF URL is cached.
     */
    private String pdfName = "module 1.2";
    private LinearLayout llRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Must run before anything below, because it assigns the views and the SessionManager that
        // moduleOnePdfStartFinish reads.
        init();

        // The folder is created here only if storage access is already granted; otherwise
        // onRequestPermissionsResult creates it after the user allows the request.
        if (checkPermissions()) {
            createFolderr();
        }

        try {
            Bundle extras = getIntent().getExtras();
            // Without extras, or with no "SubModule" extra, the id falls back to the value that an
            // earlier "submodule finish" reply stored under NEXTUUID/UUID, which defaults to "".
            if (extras == null) {
                SharedPreferences Preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = Preferences.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences Preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = Preferences.getString("UUID", "");
                }
            }

            if (isConnected()) {
                // The button label set here is what the submit listener later compares against to
                // choose between finishing the sub-module and leaving the screen.
                if (!subMobId.equals("UNLOCK")) {
                    btnSubmitPdf.setText(getString(R.string.finish));
                    moduleOnePdfStartFinish(subMobId, "start");
                } else {
                    btnSubmitPdf.setText(getString(R.string.gotodashboard));
                    // Revisit path: no start event is sent, and the URL comes from the
                    // M1COMPSTATUS entry written when a start reply carried a non-empty URL; a
                    // missing entry yields "".
                    loadPdfFile(getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).getString("module 1.2", ""), pdfName, "");
                }

            } else {
                AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }

        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility checks that follow read curPage before updateNextPrev has
                // reported the page this jump reaches.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                // Compares the zero-based curPage with the page count, so on a 10-page document
                // this holds only once curPage reads 10.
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
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // The label text set in onCreate is used as the mode flag: the dashboard label
                    // only closes the activity.
                    if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else {
                        if (!subMobId.equals("UNLOCK")) {
                            moduleOnePdfStartFinish(subMobId, "finish");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry handler for the refresh bar; it reuses the URL stored by the last start
                // reply.
                callPdf();
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        llRefresh = findViewById(R.id.llRefresh);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    private void callPdf() {
        // Forces a download (third argument "false") only when a network is present; otherwise the
        // refresh bar stays visible so the user can tap it again.
        if (isNetworkAvailable(this)) {
            Log.e("URLAHBDJA", "callPdf: " + pdfUrl);
            loadPdfFile(pdfUrl, pdfName, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    // Loads the cached PDF if present and non-empty, otherwise downloads it.
    private void loadPdfFile(String url, String pdfName, String callPdf) {
        try {
            // The cache path is the module directory constant plus "/" plus the name plus ".pdf",
            // for example ".../module 1.2.pdf".
            pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                // Cancels a still-running earlier download before starting a new one for the same
                // file.
                if (downloadPdfAsyncTask != null) {
                    downloadPdfAsyncTask.cancel(true);
                }
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, callPdf, this);
                downloadPdfAsyncTask.execute(url, pdfName, callPdf, Constants.MAACPD1_MODULE1_ENV);
            } else {
                // Size in whole kilobytes with integer division: a 700-byte file gives 0 and is
                // treated as empty, while 2048 bytes gives 2 and is loaded.
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0) {
                    try {
                        pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
                        Log.e("pdf", "isFileLoaded: 2 " + pdfFile);
                        fileOperation = new PdfFileLoader(this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty file is deleted and fetched again; if the delete fails, nothing
                    // further happens and no PDF is shown.
                    boolean deleted = pdfFile.delete();
                    if (deleted) {
                        DownloadPdfAsyncTask s1 = new DownloadPdfAsyncTask(this, callPdf, this);
                        s1.execute(url, pdfName, callPdf, Constants.MAACPD1_MODULE1_ENV);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final static int MULTIPLE_PERMISSIONS = 10;
    /**
     * Checked entry by entry in checkPermissions; every entry that is not yet granted is requested
     * in one batch.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                // Only the first result is examined, and the folder is created only when that
                // permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createFolderr();
                }
                break;
            default:
                break;
        }
    }

    private void createFolderr() {
        // Builds the hidden ".MAACPD/module1" folder under external storage; mkdirs also creates
        // the missing parent, and its boolean result is ignored.
        File momoneyDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/module1");
        if (!momoneyDir.exists()) {
            momoneyDir.mkdirs();
        }
    }

    /**
     * Returns true only when every listed permission is already granted; otherwise it starts the
     * system request with code 10 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded 1: " + pdfFile);

                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int currentPade, int pageCount) {
        curPage = currentPade;
        if (currentPade == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentPade + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public void isCorrupted() {
        new DownloadPdfAsyncTask(this, "false", this)
                .execute(pdfUrl, pdfName, "false", Constants.MAACPD1_MODULE1_ENV);
    }


    /**
     * Posts the event ("start" or "finish") for the given sub-module id with the session's user
     * details as token and "APP" as the second argument, showing a progress bar until the call
     * returns or fails.
     */
    private void moduleOnePdfStartFinish(String submoduleid, String eventValue) {
        try {
            MBody body = new MBody();
            body.setSubmoduleid(submoduleid);
            body.setEvent(eventValue);

            MResult mResult = new MResult();
            mResult.setBody(body);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API apiService =
                    RetroFitClient.getClient().create(Module1API.class);
            Call<MOnlyUrl> call = apiService.getOnlyUrlModOne(token, "APP", mResult);
            call.enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(Call<MOnlyUrl> call, Response<MOnlyUrl> response) {
                    // Dismissed first so the progress bar closes whichever branch follows,
                    // including the ones that throw.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Any null body, message or data in this block throws and is caught
                            // below, which shows the "try again" dialog.
                            if (response.body().getMessage().equals("submodule start")) {

                                SharedPreferences Preferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                src = Preferences.getString("SOURCE", "");
                                MExtra extra = response.body().getData();
                                pdfUrl = extra.getUrl();

                                FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                fireBaseCustomEvents.generateModuleSourceEvent(GuidelineInstruction1_2.this);

                                // Only a non-empty URL is cached, so an empty reply does not
                                // overwrite a URL saved by an earlier start.
                                if (!pdfUrl.equals("")) {
                                    SharedPreferences.Editor complatStatus = getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                    complatStatus.putString("module 1.2", pdfUrl);
                                    complatStatus.apply();
                                }

                                // The PDF is loaded only after the start event has been
                                // acknowledged, because the URL comes from this reply.
                                loadPdfFile(pdfUrl, pdfName, "");
                            } else if (response.body().getMessage().equals("submodule finish")) {
                                // The next sub-module's id is saved for the next screen, which
                                // reads NEXTUUID/UUID when it is opened without extras.
                                String next_uuid = response.body().getData().getNextuuid();

                                SharedPreferences.Editor Editor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                Editor.putString("UUID", next_uuid);
                                Editor.apply();

                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                // Records module 1.3 as the next source and marks 1.2 complete
                                // within module 1 before the dialog offers to open
                                // BaseLineTest1_3.
                                editor.putString("SOURCE", "module 1.3");
                                editor.apply();
                                SharedPrefSingleton.setCompleteSubModuleList(GuidelineInstruction1_2.this, "module 1.2", "module 1");

                                String firstMessage = "' " + getString(R.string.msgM1_2HowToUsePortal) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondsMessage = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM1_3BaseLineTestOne) + " ' " + getString(R.string.msg1TO5_3Success);
                                AlertDialogManager.displayModuleCompleteDialog(GuidelineInstruction1_2.this, firstMessage, secondsMessage, BaseLineTest1_3.class, true);
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);
                        try {
                            MUserStutus userStutus = converter.convert(response.errorBody());
                            // A null message becomes "", which matches no case, so nothing is
                            // shown.
                            String msg = userStutus.getMessage() == null ? "" : userStutus.getMessage();

                            // Messages that point at a malformed request are only logged;
                            // user-facing problems get a dialog, and unlisted messages are
                            // ignored.
                            switch (msg) {
                                case "access denied":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not found":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                    break;

                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required useroption key":
                                    Log.e("NEGATIVE_RESPONSE", "required useroption key");
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "wrong nextsubmodule id":
                                    Log.e("NEGATIVE_RESPONSE", "wrong nextsubmodule id");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;

                                case "token not matches please re-login":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "qusetion not found":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "invalid request":
                                    AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;
                            }
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(GuidelineInstruction1_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MOnlyUrl> call, Throwable t) {
                    Toasty.error(GuidelineInstruction1_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception exception) {
            // Catches failures while building or enqueuing the request, before any progress bar
            // has been dismissed.
            Toasty.error(this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a fixed 0 under "FLAGPOPUP" on every save; no restore of this key appears in this
        // class.
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    protected void onGranted() {

    }

    @Override
    protected void onDenied() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow is routed to the shared back-press handling in
                // AlertDialogManager instead of simply finishing.
                AlertDialogManager.backPressed(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; nothing in this class calls it.
        return false;
    }
}
