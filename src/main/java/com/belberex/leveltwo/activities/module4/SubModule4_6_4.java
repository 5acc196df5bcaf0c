/*
 * Shows a submodule's lesson PDF full screen and reports its start and finish to the server.
 * onCreate takes the submodule id from the intent or the "NEXTUUID" preferences and posts a
 * "start" event. A "submodule started" reply hands the returned URL to downloadFile, which either
 * downloads the PDF or loads a local copy through PdfFileLoader; page changes then come back
 * through updateNextPrev, which moves curPage and shows or hides the submit button. Submitting
 * posts "finish", and the "submodule finish" reply stores the next source, next id and completion
 * status in preferences before opening the finish dialog that leads to SubModule4_7.
 */
package com.belberex.leveltwo.activities.module4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module4;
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

public class SubModule4_6_4 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, UpdateView, AsyncFileLoader, FileChecker {
    private File pdfFile;
    private Integer pageNumber = 0;
    private String strConvertedNum;
    private String strCnvertdNum;
    /**
     * Zero-based index of the page on screen, written only by updateNextPrev and read by the
     * prev/next handlers.
     */
    public int curPage;
    public int totalPageCnt;
    /**
     * URL from the last "submodule started" reply, reused by wrongAnswerDialog and isCorrupted to
     * download again.
     */
    private String strPDFUrl;
    private PDFView pdfView;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    private PdfFileLoader fileOperation;
    private LoadingProgressBar dialogs;
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    private MImageVideoUrlData mData;
    /**
     * Read from the "NEXTSOURCE" preferences only when downloadFile finds an existing file, so it
     * stays null until then.
     */
    private String src;
    /**
     * Starts as "" and is replaced before the "UNLOCK" comparison, falling back to the stored UUID
     * when the intent gives none.
     */
    private String subMobId = "";
    private String strPdfUrl;
    private Button btnSubmitPdf;
    /**
     * Kept so downloadFile can cancel a running download before it starts another for a missing
     * file.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below and before moduleFourSingleUrl, because it assigns
        // the buttons, pdfView and session that they use.
        init();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
        int rept = prefs.getInt("L2POPUP_FLAG4_6_3", 0); //0 is the default value.
        // The instruction popup shows unless the stored flag is exactly 1; the default of 0 shows
        // it, and this class never writes the flag.
        if (rept != 1) {
            String msgTitle = getString(R.string.msgSuchana);
            MitraDialogs.instructionPopup(this, msgTitle, getString(R.string.beforePPT4_5));
        }
        // Folders are created here only when permissions are already held; otherwise creation
        // waits for onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(SubModule4_6_4.this)) {
            FileOperation.createLevel2Folders("module 4");
        }
        //region "get Submobile id"
        try {
            Bundle bundle = getIntent().getExtras();
            // With no extras, or extras lacking "SubModule", the id comes from the "NEXTUUID"
            // preferences and is "" if none was stored.
            if (bundle == null) {
                SharedPreferences prfs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                String uuid = prfs.getString("UUID", "");
                subMobId = uuid;
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences prfs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    String uuid = prfs.getString("UUID", "");
                    subMobId = uuid;
                }
            }
            // An id of "UNLOCK" skips the start request, so no URL is fetched and no PDF loads.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourSingleUrl(subMobId, "start");
                } else {
                    String title = getString(R.string.intr_connection);
                    String message = getString(R.string.intr_dissconnect);
                    AlertDialogManager.showDialog(this, title, message);
                }
            }
        } catch (Exception e) {
        }
        //endregion

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage still holds the value last passed to updateNextPrev, so these visibility
                // checks use the page as it was before this jump.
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
                // The prev button is hidden only once curPage is below 1, that is while the first
                // page is shown.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        //Unlock Next submobule code set on click listener
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish event uses the id stored under "NEXTUUID", not subMobId, so the two
                // can differ when the intent supplied the id.
                SharedPreferences prftemp3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                String copymod = prftemp3.getString("UUID", "");
                moduleFourSingleUrl(copymod, "finish");
            }
        });
    }


    @Override
    public void initToolbar() {
        // Title text is hidden and the home arrow is enabled; pressing it is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(SubModule4_6_4.this);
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
        // Only a grant of the first requested permission creates the folders; a denial leaves them
        // missing.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 4");
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; a regained connection does nothing, and any error
        // while showing the dialog is ignored.
        if (!isConnected) {
            try {
                String title = getString(R.string.intr_connection);
                String message = getString(R.string.intr_dissconnect);
                AlertDialogManager.showDialog(SubModule4_6_4.this, title, message);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // strings are looked up through that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.6.4" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(SubModule4_6_4.this, pdfView, SubModule4_6_4.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int cur, int total) {
        // cur is zero-based and total is the page count; with total 10, cur 9 shows the submit
        // button and the labels read 10 and 10, while cur 3 hides it and shows 4.
        curPage = cur;
        if (curPage == total - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Both numbers pass through CommonUtility.convertNumbers before display; cur gets 1 added
        // so the label counts from one.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(cur + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    private void downloadFile(String url, String subModule, String flag) {
        // subModule only names the file whose existence is checked; the download and the loaded
        // file always use the fixed name "module 4.6.4".
        File file = new File(Constants.MAACPD2_MODULE4_ENV + "/" + subModule + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
            // Arguments are the URL, the file name, the flag and the target folder, which the task
            // receives in that order.
            downloadPdfAsyncTask.execute(url, "module 4.6.4", flag, Constants.MAACPD2_MODULE4_ENV);
        } else {
            long length = file.length();
            // Size is taken in whole kilobytes by integer division, so a 900-byte file gives 0 and
            // is downloaded again, while a 5000-byte file gives 4 and is loaded directly.
            int sizeLength = Integer.parseInt(String.valueOf(length / 1024));
            SharedPreferences prfsswitch = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = prfsswitch.getString("SOURCE", "");
            if (sizeLength > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/" + "module 4.6.4" + ".pdf");
                    fileOperation = new PdfFileLoader(SubModule4_6_4.this, pdfView, SubModule4_6_4.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ex) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
                downloadPdfAsyncTask.execute(url, "module 4.6.4", flag, Constants.MAACPD2_MODULE4_ENV);
            }
        }
    }

    /**
     * Sends one submodule event ("start" or "finish") and acts on the reply's message text; the
     * progress bar is dismissed in both the response and the failure callback.
     */
    private void moduleFourSingleUrl(String sbModId, String event) {
        try {
            MBodyRequest mBodyRequest = new MBodyRequest();
            mBodyRequest.setSubmoduleid(sbModId);
            mBodyRequest.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mBodyRequest);

            String loginKey = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The request carries the session's user details, the fixed "APP" value and an MResult
            // wrapping the id and event.
            Call<MImageVideoUrlRoot> call4 = RetroFitClient.getClientLevel2().create(Module4.class).moduleFourSingleurl(loginKey, "APP", mResult);
            call4.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call4, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status, or a message matching neither case, is ignored
                            // without any message to the user.
                            if (response.body().isStatus()) {
                                String msg = response.body().getMessage();
                                switch (msg) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        strPDFUrl = mData.getUrl();
                                        // Passes src as it stands at this point; downloadFile
                                        // reads it again from preferences only in its
                                        // existing-file branch.
                                        downloadFile(strPDFUrl, src, "false");
                                        break;
                                    case "submodule finish":
                                        mData = response.body().getData();
                                        //Store the next source
                                        SharedPreferences prfsswitch = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editorswitch = prfsswitch.edit();
                                        // These preferences tell the next screen which source and
                                        // submodule id to use, and the finish button reads
                                        // "NEXTUUID" back.
                                        editorswitch.putString("SOURCE", "module 4.7");
                                        editorswitch.apply();
                                        //Store the next submodule id
                                        SharedPreferences prfswitch = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editswitch = prfswitch.edit();
                                        editswitch.putString("UUID", mData.getNextuuid());
                                        editswitch.apply();
                                        //completed module list
                                        String complsubmod = mData.getParenturl();
                                        // Completion status is stored only when the parent URL is
                                        // neither null nor empty, so an empty value keeps the
                                        // previous entry.
                                        if (complsubmod != null && !complsubmod.equals("")) {
                                            SharedPreferences sprftemp2 = getSharedPreferences("M4COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor4 = sprftemp2.edit();
                                            editor4.putString("module 4.6", complsubmod);
                                            editor4.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule4_6_4.this, 6, "module 4");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule4_6_4.this,"module 4.6");
                                        String messege = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M4_7T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        // The dialog names the next submodule and is given
                                        // SubModule4_7 as its target.
                                        MitraDialogs.subModuleFinishDialog(SubModule4_6_4.this,
                                                messege, SubModule4_7.class, true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    // The error body is parsed with the same response type so its
                                    // message can be handled by ResponseConstants; a parse
                                    // IOException shows the retry toast instead.
                                    Converter<ResponseBody, MImageVideoUrlRoot> errorConverter =
                                            RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                                    MImageVideoUrlRoot errorResponse;
                                    try {
                                        errorResponse = errorConverter.convert(response.errorBody());
                                        String msg = errorResponse.getMessage();
                                        ResponseConstants.handleCommonResponces(SubModule4_6_4.this, msg);
                                    } catch (IOException e) {
                                        Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call4, @NonNull Throwable t) {
                    // Network failures show the timeout message; no retry is made.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ex) {
            // Catches failures while building or sending the request, for example if session is
            // not yet set.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule4_6_4.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a non-cancelable message whose OK button runs downloadFile again with the stored URL
     * and src, reloading or refetching the PDF.
     */
    public void wrongAnswerDialog(String msg) {
        View dialogView = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        alert.setCancelable(false);
        TextView tvHead = dialogView.findViewById(R.id.tvlblMessage);
        TextView tvDialogHead = dialogView.findViewById(R.id.tvHead);
        tvDialogHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        tvHead.setText(msg);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                downloadFile(strPDFUrl, src, "false");
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPDFUrl, "module 4.6.4", "false", Constants.MAACPD2_MODULE4_ENV);
    }

    @Override
    public boolean checkValidation() {
        return false;
    }
}
