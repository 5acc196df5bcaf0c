/*
 * Shows one submodule's PDF and reports to the server when it is started and finished. onCreate
 * resolves the submodule id and posts a "start" event through getPdfUrlData. The reply's URL goes
 * to downloadFile, which reuses a saved file of at least 1 KB or downloads a new one.
 * PdfFileLoader then renders the file and reports page changes through updateNextPrev, which shows
 * the submit button on the last page. Submit posts "finish", and that reply stores the next source
 * and UUID in SharedPreferences ("NEXTSOURCE", "NEXTUUID") and opens a dialog leading to
 * SubModule3_15.
 */
package com.belberex.leveltwo.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.FireBaseCustomEvents;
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
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * This is SubModule3_14 extends {@link BaseActivity},implemented
 * {@link ActivityInitializer}.This Activity is used to load PfdView activity and load SubModule PDf from server.
 */

public class SubModule3_14 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader,
        FileChecker {
    // Variables
    private ImageButton btnNext, btnPrev;
    private LoadingProgressBar dialogs;
    private TextView tvPageNumTotal, tvPageNum;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private PdfFileLoader fileOperation;
    private Integer pageNumber = 0;
    private AlertDialog alert;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String src;
    /**
     * curPage is the zero-based page index last reported to updateNextPrev; the next and previous
     * buttons jump relative to it.
     */
    private int curPage, totalPageCnt;
    private File pdfFile;
    /**
     * subMobId is sent with both the "start" and the "finish" request, so both events refer to the
     * same submodule.
     */
    private String subMobId = "", optionToSubmit = "";
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    /**
     * mData holds the data object from the most recent successful reply and is replaced in every
     * handled branch.
     */
    private MImageVideoUrlData mData;
    /**
     * strPdfUrl keeps the URL from the "started" reply so that isCorrupted can download the file
     * again without another request.
     */
    private String strConvertedNum, strCnvertdNum, strPdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init runs first because the click listeners below and getPdfUrlData need the views and
        // the session that init creates.
        init();
        // Folders are created here only if permissions are already held; otherwise
        // onRequestPermissionsResult creates them once they are granted.
        if (AlertDialogManager.checkPermissions(SubModule3_14.this)) {
            FileOperation.createLevel2Folders("module 3");
        }
        // SubmoduleId
        try {
            Bundle bundle = getIntent().getExtras();
            // The intent extra "SubModule" takes precedence; a missing bundle or a null extra
            // falls back to the UUID stored under "NEXTUUID", or "" if none is stored.
            if (bundle == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            // The id "UNLOCK" skips the start request, so no PDF is fetched or shown in that case.
            if (!(subMobId.equals("UNLOCK"))) {
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");
                } else {
                    // When offline, a dialog is shown and nothing in this class retries the
                    // request.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is relative to curPage as it stands when the click runs; curPage itself
                // changes only when updateNextPrev is called.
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
                // The previous button is hidden only once curPage is below 1, that is, on the
                // first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit sends the same subMobId that was used for "start".
                String subModuleId = subMobId;
                // A "finish" reply is handled in getPdfUrlData, which stores the next source and
                // UUID and shows the completion dialog.
                getPdfUrlData(subModuleId, "finish");
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar shows the logo instead of a title, and the up arrow is routed to
        // onOptionsItemSelected.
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
        // Keeps the soft keyboard hidden when the screen opens, since the screen has no text
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // session must exist before getPdfUrlData runs, because the request takes its token from
        // session.getUserDetails().
        session = new SessionManager(SubModule3_14.this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // The order is toolbar, then views, then other state; initOther does not depend on the
        // views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; nothing on this screen is validated.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, so the folders are created whenever the first
        // requested permission is granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 3");
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so that the getString calls in this screen
        // resolve in the selected language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void isFileLoaded(boolean success) {
        Log.e("File Loaded Perfect", " : " + success);
        if (success) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/" + "module 3.14" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                // The loader is given the previous and next buttons as well as the view, and it
                // reports page changes back through updateNextPrev.
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int pageCount) {
        this.curPage = curPage;
        if (curPage == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);

    }


    /**
     * strData is the URL, filePath names the file to look for, and isCorrupted is passed on to the
     * download task. The file is downloaded when it is missing or smaller than 1 KB; otherwise it
     * is loaded straight away.
     */
    private void downloadFile(String strData, String filePath, String isCorrupted) {
        Log.e("dbsvkuydfuyvdh", " in Download File 3.14");
        File file = new File(Constants.MAACPD2_MODULE3_ENV + "/" + filePath + ".pdf");
        if (!file.exists()) {
            // Cancels a download still running from an earlier call, so that two tasks do not
            // write the same file.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule3_14.this, isCorrupted, this);
            // The task receives the URL, the fixed file name "module 3.14", the flag and the
            // target folder, in that order.
            downloadPdfAsyncTask.execute(strData, "module 3.14", isCorrupted, Constants.MAACPD2_MODULE3_ENV);

        } else {
            // The size is in whole kilobytes after integer division: a 500-byte file gives 0 and
            // is downloaded again, and a 2,048-byte file gives 2 and is reused.
            int fPath = Integer.parseInt(String.valueOf((file.length() / 1024)));
            SharedPreferences prefs_checkSrc = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            // src is read again from "NEXTSOURCE" at this point.
            src = prefs_checkSrc.getString("SOURCE", "");
            if (fPath > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE3_ENV + "/" + "module 3.14" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule3_14.this, isCorrupted, this);
                downloadPdfAsyncTask.execute(strData, "module 3.14", isCorrupted, Constants.MAACPD2_MODULE3_ENV);
            }
        }
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule3_14.this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 3.14", "false", Constants.MAACPD2_MODULE3_ENV);
    }

    /**
     * event is "start" or "finish"; both are sent as one request body with the token and the fixed
     * client label "APP". The reply's message string selects what happens next.
     */
    private void getPdfUrlData(String subModuleUuid, String event) {
        try {
            MBodyRequest mImageVideoUrl = new MBodyRequest();
            mImageVideoUrl.setSubmoduleid(subModuleUuid);
            mImageVideoUrl.setEvent(event);
            MResult request = new MResult();
            request.setBody(mImageVideoUrl);

            String formToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule3_14.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The call is enqueued, so onResponse and onFailure run later; the progress bar stays
            // up until one of them dismisses it.
            Call<MImageVideoUrlRoot> callBack = RetroFitClient.getClientLevel2().create(Module3.class).moduleThreeSingleMitra(formToken, "APP", request);
            callBack.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(Call<MImageVideoUrlRoot> call, Response<MImageVideoUrlRoot> response) {
                    // The progress bar is dismissed before the reply is inspected, so it closes
                    // even when parsing the reply throws.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply whose status is false is ignored, and so is a message that
                            // matches none of the three cases.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        SharedPreferences prefs_checkSrc = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = prefs_checkSrc.getString("SOURCE", "");

                                        // Track the first opening of this submodule
                                        SharedPreferences prefTrackOneE = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                        // The flag defaults to true, so the source event is sent
                                        // only the first time this submodule starts; the flag is
                                        // then set to false.
                                        if (prefTrackOneE.getBoolean("L2TRACK3_14", true)) {
                                            // FireBase
                                            FireBaseCustomEvents fireBaseCustomEvent = new FireBaseCustomEvents();
                                            fireBaseCustomEvent.generateModuleSourceEvent(SubModule3_14.this);
                                        }
                                        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                        edit.putBoolean("L2TRACK3_14", false);
                                        edit.apply();

                                        mData = response.body().getData();
                                        strPdfUrl = mData.getUrl();

                                        // The PDF is downloaded or opened only when the stored
                                        // source equals "module 3.14"; with any other source this
                                        // branch shows no document.
                                        if (src.equals("module 3.14")) {
                                            downloadFile(strPdfUrl, src, "false");
                                        }

                                        // The URL is also saved under "module 3.14" in
                                        // "M3COMPSTATUS", keyed by the submodule's name.
                                        SharedPreferences.Editor editorCompNewStatus = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        editorCompNewStatus.putString("module 3.14", mData.getUrl());
                                        editorCompNewStatus.apply();
                                        break;
                                    // Both finish messages are handled the same way: the next
                                    // source becomes "module 3.15", the next UUID comes from the
                                    // reply, submodule 14 of module 3 is marked complete, and a
                                    // dialog offers SubModule3_15.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        // default source
                                        SharedPreferences.Editor prefsCheckSrcE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        prefsCheckSrcE.putString("SOURCE", "module 3.15");
                                        prefsCheckSrcE.apply();

                                        //Default UUID
                                        SharedPreferences.Editor editorNxtuuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        // The UUID stored here is what onCreate falls back to when
                                        // the next screen opens without a "SubModule" extra.
                                        editorNxtuuid.putString("UUID", mData.getNextuuid());
                                        editorNxtuuid.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_14.this, 14, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_14.this, "module 3.14");
                                        String p1 = getString(R.string.msg1TO5_2Success);
                                        String p2 = getString(R.string.M3_15T);
                                        String p3 = getString(R.string.msg1TO5_3Success);
                                        // The message wraps the next submodule's title in quotes
                                        // between the two success strings, for example "<prefix> '
                                        // <title> ' <suffix>".
                                        String strMsg = p1 + " ' " + p2 + " ' " + p3;
                                        MitraDialogs.subModuleFinishDialog(SubModule3_14.this, strMsg, SubModule3_15.class, true);
                                        break;
                                    // This case repeats the steps of the case above for a reply
                                    // without the "next uuid is" wording.
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        // default source
                                        SharedPreferences.Editor prefsCheckSrcE_e = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        prefsCheckSrcE_e.putString("SOURCE", "module 3.15");
                                        prefsCheckSrcE_e.apply();
                                        //Default UUID
                                        SharedPreferences.Editor editorNxtuuid_ = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editorNxtuuid_.putString("UUID", mData.getNextuuid());
                                        editorNxtuuid_.apply();
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule3_14.this, 14, "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule3_14.this, "module 3.14");
                                        String pp1 = getString(R.string.msg1TO5_2Success);
                                        String pp2 = getString(R.string.M3_15T);
                                        String pp3 = getString(R.string.msg1TO5_3Success);
                                        String sMsg = pp1 + " ' " + pp2 + " ' " + pp3;
                                        MitraDialogs.subModuleFinishDialog(SubModule3_14.this, sMsg, SubModule3_15.class, true);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MImageVideoUrlRoot> converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot response1 = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule3_14.this, response1.getMessage());
                        } catch (IOException e) {
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }


                @Override
                public void onFailure(Call<MImageVideoUrlRoot> call, Throwable t) {
                    // On a network failure a timeout message is shown before the progress bar is
                    // dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request and shows a retry
            // toast instead.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // FLAGPOPUP is always saved as 0.
        outState.putInt("FLAGPOPUP", 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow is the only exit from this screen that is handled here,
                // since onBackPressed is empty.
                AlertDialogManager.backPressedL2(SubModule3_14.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
