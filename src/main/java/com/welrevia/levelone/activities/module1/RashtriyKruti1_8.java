/*
 * Shows a downloadable PDF lesson for one submodule, lets the user page through it with previous
 * and next buttons, and reports "start" and "finish" events for it to the server. onCreate
 * resolves the submodule id from the "SubModule" extra or the stored NEXTUUID preference. Any id
 * other than "UNLOCK" posts a "start" event whose response supplies pdfUrl, which callPdf then
 * loads; "UNLOCK" instead reloads the URL cached under M1COMPSTATUS. loadPdfFile starts a
 * DownloadPdfAsyncTask when the local file is missing or under one kilobyte, and both the
 * existing-file branch and the isFileLoaded callback hand the file to PdfFileLoader, whose page
 * changes come back through updateNextPrev. The "finish" response stores the next submodule id and
 * the completion flags, then opens a completion dialog that leads to CenturyLifeStyle1_9.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.welrevia.common.utilities.PermissionUtility;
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

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The activity acts as its own listener: DownloadPdfAsyncTask and PdfFileLoader are both given
 * this instance, and it answers through updateNextPrev, isFileLoaded and isCorrupted.
 */
public class RashtriyKruti1_8 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Storage permissions requested at startup and requested again from onDenied.
     */
    private final static int[] permissions = {PermissionUtility.READ_EXTERNAL_STORAGE, PermissionUtility.WRITE_EXTERNAL_STORAGE};
    /**
     * Submodule id sent with both server events; the value "UNLOCK" selects the path that makes no
     * server call and only offers a return to the dashboard.
     */
    private String subMobId = "";
    /**
     * Serves both as the local file name (pdfName + ".pdf" under MAACPD1_MODULE1_ENV) and as the
     * M1COMPSTATUS key that holds the cached URL, so changing it breaks both the cache lookup and
     * the file lookup.
     */
    private String pdfName = "module 1.8";
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    private LinearLayout llRefresh;
    private ImageView ivDownLoad;
    /**
     * Zero-based index of the page last reported to updateNextPrev; the next and previous buttons
     * step from this value.
     */
    private int curPage;
    /**
     * pdfUrl comes from the "start" response, while url is read from the M1COMPSTATUS cache on the
     * "UNLOCK" path.
     */
    private String pdfUrl, url;
    /**
     * Page number strings after CommonUtility.convertNumbers, for the current page and the total.
     */
    private String strConvertedNum, strCnvertdNum;
    private SessionManager session;
    /**
     * Kept so that a new tracked download can cancel the previous one before it starts.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private RelativeLayout rlMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views and the session must exist before the branches below use btnSubmitPdf, or before
        // moduleOnePdfStartFinish reads the token.
        init();
        checkAndRequestPermissions(this, permissions);

        try {
            // An absent extras bundle and an absent "SubModule" key both fall back to the stored
            // NEXTUUID value, which defaults to an empty string, so subMobId is non-null at the
            // equals checks.
            Bundle bunod = getIntent().getExtras();
            if (bunod == null) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = prefs.getString("UUID", "");
            } else {
                subMobId = bunod.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = prefs.getString("UUID", "");
                }
            }

            // An empty id also lands here, so it is still posted as a "start" event.
            if (!subMobId.equals("UNLOCK")) {
                btnSubmitPdf.setText(getString(R.string.finish));
                //Instruction POPUP
                SharedPreferences instPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // POPUP_FLAG is set to 1 only by a "finish" response, so the instruction popup
                // appears on every visit until a finish succeeds.
                int popupFlag = instPopup.getInt("POPUP_FLAG", 0);

                if (popupFlag != 1) {
                    AlertDialogManager.displayInstructionPopup(RashtriyKruti1_8.this, getString(R.string.msgM4_8mInstruction));
                }
                // Only the "start" response fills pdfUrl, so while offline nothing is loaded and
                // the user sees only the connection dialog.
                if (isConnected()) {
                    moduleOnePdfStartFinish(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                SharedPreferences compModList = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                // Yields an empty string if no earlier "start" response cached a non-empty URL.
                url = compModList.getString(pdfName, "");
                loadPdfFile(url, pdfName, "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because curPage is updated by updateNextPrev, the visibility checks below compare
        // against the page index the viewer last reported.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pdfView.jumpTo(curPage + 1);

                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    ivDownLoad.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                }

            }
        });

        // Steps back one page and hides the previous button once the last reported index is below
        // 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });


        // The button label selects the action: the dashboard label closes the activity, and any
        // other label sends "finish" unless the id is "UNLOCK". In both cases a connection is
        // required first, and without one the refresh row is shown.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {

                    if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                        finish();
                    } else {
                        if (!subMobId.equals("UNLOCK")) {
                            moduleOnePdfStartFinish(subMobId, "finish");
                        }
                    }
                } else {
                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    llRefresh.setVisibility(View.VISIBLE);
                }

            }
        });


        // Manual download, using the "true" flag and the URL from the "start" response.
        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("YRLJKNCAKNS", "onClick: " + pdfUrl);
                loadPdfFile(pdfUrl, pdfName, "true");
            }
        });


        // Retry path that reruns callPdf with the current pdfUrl.
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The up arrow enabled here produces the android.R.id.home item that onOptionsItemSelected
        // routes to the back-press dialog.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The session supplies the token for every server event, so it has to be created before
        // moduleOnePdfStartFinish runs.
        session = new SessionManager(RashtriyKruti1_8.this);
    }

    /**
     * Called once from onCreate; the order is toolbar, then views, then session and window
     * settings.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to check, so it always returns false.
        return false;
    }

    /**
     * With a network, hides the download icon and refresh row and loads with the "false" flag;
     * without one, warns the user and keeps the refresh row visible for a retry.
     */
    private void callPdf() {
        if (isNetworkAvailable(this)) {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("URLAHBDJA", "callPdf: " + pdfUrl);
            loadPdfFile(pdfUrl, pdfName, "false");
            llRefresh.setVisibility(View.GONE);
        } else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentPage is zero-based, which is why one is added before display. With maxPage 5, index 4
     * shows "5" of "5", and that is the only index at which the submit button is visible.
     */
    @Override
    public void updateNextPrev(int currentPage, int maxPage) {

        this.curPage = currentPage;

        // The submit button stays hidden on every page except the last, so the user cannot finish
        // before reaching the end of the document.
        if (currentPage == maxPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Both numbers go through CommonUtility.convertNumbers before they are shown.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(currentPage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(maxPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public void isFileLoaded(boolean status) {
        Log.e("File Loaded Perfect", " : " + status);
        // A false status only logs. The path rebuilt here has to match the directory and name that
        // loadPdfFile passes to the download task.
        if (status) {
            try {
                pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles three cases: a missing file starts a tracked download, a file of at least one
     * kilobyte loads at once, and a smaller file is deleted and downloaded again.
     */
    private void loadPdfFile(String url, String pdfName, String downloadFlag) {
        try {
            pdfFile = new File(Constants.MAACPD1_MODULE1_ENV + "/" + pdfName + ".pdf");
            if (!pdfFile.exists()) {
                Log.e("exists", " : 111111");
                // Cancels any earlier tracked download so that two tasks do not write the same
                // file.
                if (downloadPdfAsyncTask != null)
                    downloadPdfAsyncTask.cancel(true);
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, downloadFlag, RashtriyKruti1_8.this);
                downloadPdfAsyncTask.execute(new String[]{url, pdfName, downloadFlag, Constants.MAACPD1_MODULE1_ENV});
            } else {
                // Integer division by 1024 means a 500-byte file gives 0 and is handled as empty.
                // A length above Integer.MAX_VALUE kilobytes would make parseInt throw, and the
                // outer catch would swallow it.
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
                    // Empty file on disk: remove it and download again
                    boolean deleted = pdfFile.delete();
                    // If the delete fails, no download starts and the screen stays empty.
                    if (deleted) {
                        // This task is not stored in downloadPdfAsyncTask, so a later loadPdfFile
                        // or isCorrupted call cannot cancel it.
                        new DownloadPdfAsyncTask(this, downloadFlag, RashtriyKruti1_8.this).execute(new String[]{url, pdfName, downloadFlag, Constants.MAACPD1_MODULE1_ENV});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onGranted() {
        // Only logs; loading the PDF does not wait for this callback.
        Log.e("Call Pdf", " : Ok Done");
    }

    @Override
    protected void onDenied() {
        // Each denial asks again, so the permission prompt keeps returning until the user grants
        // it.
        checkAndRequestPermissions(this, permissions);
    }

    /**
     * Wraps the submodule id and the event name in MBody inside MResult and posts them with the
     * session token and the "APP" source. The progress bar shown before enqueue is dismissed in
     * both onResponse and onFailure.
     */
    private void moduleOnePdfStartFinish(String submoduleid, String event) {

        try {

            MBody mBody = new MBody();
            mBody.setSubmoduleid(submoduleid);
            mBody.setEvent(event);


            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);

            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module1API iModuleTwoAPI = RetroFitClient.getClient().create(Module1API.class);
            Call<MOnlyUrl> onlyUrlCall = iModuleTwoAPI.getOnlyUrlModOne(token, "APP", mResult);
            onlyUrlCall.enqueue(new Callback<MOnlyUrl>() {
                @Override
                public void onResponse(@NotNull Call<MOnlyUrl> call, @NotNull Response<MOnlyUrl> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            String strMessageBody = response.body().getMessage();

                            // The reply's message text, not the event that was sent, decides which
                            // branch runs. Any other message does nothing beyond dismissing the
                            // progress bar.
                            if (strMessageBody.equals("submodule start")) {
                                MExtra mExtra = response.body().getData();

                                pdfUrl = mExtra.getUrl();

                                SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                // TRACK1_8 defaults to true and is written false right after, so
                                // the module source event fires only on the first successful
                                // start.
                                boolean TRACK1_8_val = prefs1.getBoolean("TRACK1_8", true);

                                if (TRACK1_8_val) {

                                    FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                    fireBaseCustomEvents.generateModuleSourceEvent(RashtriyKruti1_8.this);

                                }


                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("TRACK1_8", false);
                                editor.apply();


                                // Only a non-empty URL is cached, so an empty reply does not
                                // overwrite an earlier cached URL.
                                if (!pdfUrl.equals("")) {
                                    SharedPreferences compModList = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = compModList.edit();
                                    editor1.putString(pdfName, pdfUrl);
                                    editor1.apply();
                                }

                                callPdf();
                            } else if (strMessageBody.equals("submodule finish")) {
                                MExtra mExtra = response.body().getData();


                                // The next submodule id is stored under NEXTUUID, the same key
                                // onCreate falls back to when no "SubModule" extra arrives.
                                String nextubdid = mExtra.getNextuuid();

                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("UUID", nextubdid);
                                editor.apply();

                                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                editor1.putString("SOURCE", "module 1.9.1");
                                editor1.apply();

                                // Marks "module 1.8" complete within "module 1" before the
                                // completion dialog opens.
                                SharedPrefSingleton.setCompleteSubModuleList(RashtriyKruti1_8.this, "module 1.8", "module 1");
                                SharedPrefSingleton.getCompleteModuleList(RashtriyKruti1_8.this, "module 1.8");

                                //Instruction POPUP
                                SharedPreferences instPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor instEditor = instPopup.edit();
                                instEditor.putInt("POPUP_FLAG", 1);
                                instEditor.apply();

                                String firstMessage = "' " + getString(R.string.msgM1_8NCFandCABE) + " ' " + getString(R.string.msg1TO5_1Success);
                                String secondMessage = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM1_9WorkplaceDcenario) + " ' " + getString(R.string.msg1TO5_3Success);

                                // firstMessage and secondMessage put quotes around the names of
                                // this submodule and the next one, and the dialog is given
                                // CenturyLifeStyle1_9 as the target to open next.
                                AlertDialogManager.displayModuleCompleteDialog(RashtriyKruti1_8.this, firstMessage, secondMessage, CenturyLifeStyle1_9.class, true);
                            }
                        } catch (Exception e) {
                            // Catches failures such as a null body, null data or a null message,
                            // which would throw on the first dereference, and shows a retry dialog
                            // in their place.
                            AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response.errorBody() != null) {

                        // Error bodies are parsed into MUserStutus with the same Retrofit client.
                        // A response that is unsuccessful and has no error body gets no message at
                        // all.
                        Converter<ResponseBody, MUserStutus> converter = RetroFitClient.getClient().responseBodyConverter(MUserStutus.class, new Annotation[0]);
                        MUserStutus error;
                        try {
                            error = converter.convert(response.errorBody());

                            // A null message becomes "" because a switch on a null String throws;
                            // "" and any unknown text match no case, so nothing is shown.
                            String strErrorBody = error.getMessage() == null ? "" : error.getMessage();
                            switch (strErrorBody) {
                                case "access denied":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not found":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "qusetion not found":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgQuestionNotFound));
                                    break;
                                case "invalid option":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    break;
                                case "invalid request":
                                    AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;

                                // The "required ..." and invalid-key replies below only log and
                                // show the user nothing.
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

                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;

                            }

                        } catch (IOException e) {
                            AlertDialogManager.showDialog(RashtriyKruti1_8.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    }
                }

                @Override
                public void onFailure(@NotNull Call<MOnlyUrl> call, @NotNull Throwable t) {
                    // Network-level failure: shows a short error toast and dismisses the progress
                    // bar, with no retry.
                    Toasty.error(RashtriyKruti1_8.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Reached when building or enqueuing the call throws. A progress bar already shown at
            // that point is not dismissed here.
            Toasty.error(this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow goes through the back-press dialog instead of closing the screen
        // directly, and returning true consumes the event.
        if (itemId == android.R.id.home) {
            AlertDialogManager.backPressed(RashtriyKruti1_8.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void isCorrupted() {

        // Re-downloads with the "false" flag after cancelling any tracked download. The URL is
        // pdfUrl from the start response, or else the url field that onCreate assigns from
        // M1COMPSTATUS.
        if (downloadPdfAsyncTask != null)
            downloadPdfAsyncTask.cancel(true);
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(RashtriyKruti1_8.this, "false", RashtriyKruti1_8.this);
        downloadPdfAsyncTask.execute(new String[]{pdfUrl != null ? pdfUrl : url, pdfName, "false", Constants.MAACPD1_MODULE1_ENV});

    }
}
