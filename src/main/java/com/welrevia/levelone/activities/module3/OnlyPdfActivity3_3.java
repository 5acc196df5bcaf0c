/*
 * Shows a submodule's series of PDF documents one at a time, downloading each into the module
 * folder when it is not already on disk and moving through the list with the submit button. With a
 * real submodule id it reports a start event to the server, whose reply supplies the URL list;
 * that list is cached in preferences so that a later visit with the id UNLOCK can replay it from
 * disk where possible without reporting anything. The index i, the names pdfSrcNm and pdfSrc, and
 * url are shared by the click handlers, the loading helpers and the download callbacks, so each
 * step must set them before a load starts. After the last document, a finish event is reported,
 * which stores the next submodule id and opens the completion dialog.
 */
package com.welrevia.levelone.activities.module3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.welrevia.common.utilities.FileOperation;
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
import com.welrevia.levelone.interfaces.api.Module3API;
import com.welrevia.levelone.model.modulethree.MTData;
import com.welrevia.levelone.model.modulethree.MThreeStartFinish;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the view-setup, page-update, file-loaded and file-check callbacks so the PDF helpers
 * can report back to this screen.
 */
public class OnlyPdfActivity3_3 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker
{
    //RelativeLayout related
    private RelativeLayout rlMainLayout;
    //Button related
    private Button btnSubmitPdf;
    //TextView related
    private TextView tvPageNumTotal, tvPageNum;
    //XML components related
    private LinearLayout llRefresh;
    private PDFView pdfView;
    /**
     * Passed to PdfFileLoader.loadFile with every document and also shown or hidden by the arrow
     * click handlers.
     */
    private ImageButton btnPrev, btnNext;
    private ImageView ivDownLoad;
    //Instance related
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init runs before anything else because every later step reads the views it finds, and
        // callStartFinish needs the session it creates.
        init();

        // The download folder is created only when permissions are already granted.
        if (AlertDialogManager.checkPermissions(this))
        {
            FileOperation.createFolder();
        }

        // The instruction popup appears unless the INIT_POPUP flag holds exactly 1. A missing flag
        // reads as 0, so it appears on a fresh install.
        int initMsgCount = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG",0);
        if (initMsgCount != 1)
        {
            AlertDialogManager.displayInstructionPopup(this,getString(R.string.msgM3_instruc_3));
        }
        try
        {
            // The submodule id comes from the SubModule extra. When there are no extras or that
            // extra is absent, it falls back to the stored NEXTUUID value, and both fallbacks give
            // an empty string if nothing was stored.
            Bundle my= getIntent().getExtras();
            if(my==null)
            {
                subMobId=getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID","");
            }
            else
            {
                //Extract the data…
                subMobId = my.getString("SubModule");
                if(subMobId==null)
                {
                    subMobId=getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID","");
                }

            }
            // Any id other than UNLOCK starts a fresh attempt: the server is told it started, and
            // its reply loads the first document, not this method.
            if (!subMobId.equals("UNLOCK"))
            {
                if (isConnected())
                {
                    callStartFinish(subMobId, "start");

                    Log.e("ST", "onCreate:lock");

                    // The source event is sent only once, because the flag defaults to true and is
                    // cleared right after.
                    boolean track = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK3_3", true);

                    btnSubmitPdf.setText(getString(R.string.ms_continue));

                    if (track)
                    {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor pref = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    pref.putBoolean("TRACK3_3", false);
                    pref.apply();
                }
                else
                {
                    AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else
            {

                // UNLOCK replays the list that the start reply cached. If nothing was cached, the
                // JSON is empty, no list comes back, and the catch below ends this block with only
                // a log entry.
                SharedPreferences mPrefs = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String json = mPrefs.getString("module 3.3", "");
                pdfUrlLst = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
                // i is still 0 here, so the first document opens. Its file name is the key, the
                // index and .pdf; for example, index 0 gives module 3.30.pdf.
                url = pdfUrlLst.get(i);
                pdfSrcNm = "module 3.3" + i + ".pdf";
                Log.e("SRC", "onCreate: pdf src : " + pdfSrcNm);
                pdfSrc = "module 3.3" + i;
                loadPdfFile(url, pdfSrc, "false");
            }
        }

        catch (Exception e)
        {
            // A failure while reading the id or the cached list is only logged, and the listeners
            // below are still attached.
            Log.e("abc", "onCreate: Sub module unlock");
            e.printStackTrace();
        }
        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // curPage is the zero-based page last reported through updateNextPrev, and both
                // arrow checks read it.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount())
                {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // The submit button is visible only on a document's last page. Its label decides whether a
        // press advances to the next document or closes the submodule.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                boolean isConnected = isConnected();
                if (isConnected)
                {
                    if (!subMobId.equals("UNLOCK"))
                    {
                        if (pdfUrlLst.size() != 0)
                        {
                            // The label set when i reached 7 marks the final document, so this
                            // press reports the finish event instead of advancing.
                            if (btnSubmitPdf.getText().equals(getString(R.string.msgFinishExam)))
                            {
                                callStartFinish(subMobId, "finish");
                            }
                            else
                            {
                                // The index and both names move before loading, because
                                // loadPdfFile and the download callbacks read the fields, not
                                // their arguments.
                                i = i + 1;

                                String strSrcnm = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

                                pdfSrcNm = "module 3.3" + i + ".pdf";
                                pdfSrc = "module 3.3" + i;
                                // Past the end of the list, nothing loads, but the index and names
                                // still advance.
                                if (i < pdfUrlLst.size())
                                {
                                    String urlpdf = pdfUrlLst.get(i);
                                    callPdf(urlpdf, pdfSrcNm);
                                }
                                // i counts from zero, so the eighth document relabels the button.
                                // For example, pressing on index 6 makes i 7, loads the eighth URL
                                // and shows the finish label.
                                if (i == 7)
                                {
                                    btnSubmitPdf.setText(getString(R.string.msgFinishExam));
                                }
                            }
                        }
                    }
                    else
                    {

                        // In replay mode, the end of the list only closes the screen, and no event
                        // is sent.
                        if (pdfUrlLst.size() != 0)
                        {
                            if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard)))
                            {
                                finish();
                            }
                            else
                            {
                                i = i + 1;

                                String strSrcnm = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

                                pdfSrcNm = "module 3.3" + i + ".pdf";
                                pdfSrc = "module 3.3" + i;
                                if (i < pdfUrlLst.size())
                                {
                                    String urlpdf = pdfUrlLst.get(i);
                                    try
                                    {
                                        // A copy already on disk opens directly; only a missing
                                        // file goes through callPdf and a download.
                                        String destFile = Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm;
                                        pdfFile = new File(destFile);
                                        if (pdfFile.exists())
                                        {
                                            Log.e("pdf", "isFileLoaded: " + String.valueOf(pdfFile));
                                            fileOperation = new PdfFileLoader(OnlyPdfActivity3_3.this, pdfView, OnlyPdfActivity3_3.this);
                                            fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                                        }
                                        else
                                        {
                                            callPdf(urlpdf, pdfSrcNm);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                }
                                // This follows the same index rule as above: reaching i == 7 turns
                                // the label into the dashboard action.
                                if (i == 7)
                                {
                                    btnSubmitPdf.setText(getString(R.string.gotodashboard));

                                }
                            }
                        }
                    }
                }
                else
                {
                    // Both modes need a connection to move on, even when the next file is already
                    // stored.
                    AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        ivDownLoad.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("YRLJKNCAKNS", "onClick: " + url);
                // Reloads the current document with fileCheck "true", which is passed through to
                // the download task.
                loadPdfFile(url, pdfSrc, "true");
            }
        });
        llRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retries the current document; callPdf hides this row again once a network is
                // found.
                callPdf(url, pdfSrc);
            }
        });

    }

    @Override
    public void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        // The title is hidden so only the logo shows. The home arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews()
    {
        //XML components initialization
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        rlMainLayout = findViewById(R.id.rlMainLayout);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        new FileOperation(OnlyPdfActivity3_3.this, pdfView);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
    }
    @Override
    public void initOther()
    {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Session manager class instance
        session = new SessionManager(this);
    }

    @Override
    public void init()
    {
        initViews();
        initToolbar();
        initOther();
    }

    private void callPdf(String Url, String pdfSrc)
    {
        // Stores the URL in the url field first, so the refresh row, the download icon and
        // isCorrupted retry the same document.
        url = Url;
        boolean isAvailable = isNetworkAvailable(this);
        // Without a network nothing loads, even if the file is already stored; the user gets a
        // warning and the refresh row.
        if (isAvailable)
        {
            ivDownLoad.setVisibility(View.GONE);
            Log.e("PDFURL", "callPdf: " + Url);
            loadPdfFile(Url, pdfSrc, "false");
            llRefresh.setVisibility(View.GONE);
        }
        else
        {
            Toasty.warning(this.getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    // The file name comes from pdfSrcNm and the download source from the pdfSrc field
    private void loadPdfFile(String Url, String srcName, String fileCheck)
    {
        try
        {
            pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm);
            Log.e("PDF", "loadPdfFile: " + pdfFile.getName());
            if (!pdfFile.exists())
            {
                Log.e("exists", " : 111111");
                // Only one download from this branch is tracked. The previous task is cancelled
                // before a new one starts, and a cancelled AsyncTask does not deliver its normal
                // result.
                if (null != downloadPdfAsyncTask)
                {
                    downloadPdfAsyncTask.cancel(true);
                }
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(OnlyPdfActivity3_3.this, fileCheck, OnlyPdfActivity3_3.this);
                // The arguments are the URL, the download source name, the fileCheck flag and the
                // module folder, and this screen is passed as the task's callback.
                downloadPdfAsyncTask.execute(Url, pdfSrc, fileCheck, Constants.MAACPD1_MODULE3_ENV);
            }
            else
            {
                // Size is counted in whole kilobytes by integer division, so any file under 1024
                // bytes gives 0. For example, a 900-byte file takes the delete-and-download
                // branch.
                long KB = pdfFile.length() / 1024;  //converting bytes to kilobytes
                int file_size = Integer.parseInt(String.valueOf(KB));
                Log.e("file_size", " : " + file_size);
                if (file_size > 0)
                {
                    try
                    {
                        pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm);
                        Log.e("pdf", "isFileLoaded: " + String.valueOf(pdfFile));
                        fileOperation = new PdfFileLoader(OnlyPdfActivity3_3.this, pdfView, this);
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // A too-small file is deleted and fetched again; if the delete fails, nothing
                    // further happens. This task is not stored in downloadPdfAsyncTask, so a later
                    // load cannot cancel it.
                    boolean deleted = pdfFile.delete();
                    if (deleted)
                    {

                        new DownloadPdfAsyncTask(OnlyPdfActivity3_3.this, fileCheck, OnlyPdfActivity3_3.this).execute(Url, pdfSrc, fileCheck, Constants.MAACPD1_MODULE3_ENV);

                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void isFileLoaded(boolean isLoaded)
    {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded)
        {
            try
            {
                pdfFile = new File(Constants.MAACPD1_MODULE3_ENV + "/" + pdfSrcNm);
                Log.e("pdf", "isFileLoaded: " + String.valueOf(pdfFile));
                fileOperation = new PdfFileLoader(OnlyPdfActivity3_3.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int page, int count)
    {
        curPage = page;
        if (page == count - 1)
        {
            btnSubmitPdf.setVisibility(View.VISIBLE);
            subMobId.equals("UNLOCk");
        }
        else
        {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        ///// set the page number
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(page + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(count));
        tvPageNumTotal.setText(strCnvertdNum);
    }
    private final static int[] permissions = new int[]{59, 60};
    @Override
    protected void onGranted()
    {
        Log.e("Call Pdf", " : Ok Done");
    }

    @Override
    protected void onDenied()
    {
        // Each denial asks again with the same permission codes.
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    public void onBackPressed()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow is routed to AlertDialogManager.backPressed instead of finishing
                // the screen directly.
                AlertDialogManager.backPressed(OnlyPdfActivity3_3.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void callStartFinish(String subMobId, String event)
    {
        try
        {
            MThreeStartFinish mThreeStartFinish = new MThreeStartFinish();
            mThreeStartFinish.setSubmoduleid(subMobId);
            mThreeStartFinish.setEvent(event);
            MResult result = new MResult();
            result.setBody(mThreeStartFinish);
            String userToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module3API mThreeInterface = RetroFitClient.getClient().create(Module3API.class);
            Call<MThreeStartFinish> submitEvent = mThreeInterface.modThreeSrtFns(userToken, "APP", result);
            submitEvent.enqueue(new retrofit2.Callback<MThreeStartFinish>()
            {
                @Override
                public void onResponse(Call<MThreeStartFinish> call, Response<MThreeStartFinish> response)
                {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful())
                    {
                        try
                        {
                            // A reply with a false status, or with a message matching neither
                            // case, changes nothing and tells the user nothing.
                            if (response.body().isStatus())
                            {
                                String message = response.body().getMessage();
                                switch (message)
                                {
                                    case "submodule start":
                                        MTData mtData = response.body().getData();
                                        // The server's list replaces the local one and is saved as
                                        // JSON under the module key, the same entry the UNLOCK
                                        // path reads on a later visit.
                                        pdfUrlLst = mtData.getUrl();
                                        if (pdfUrlLst.size() != 0)
                                        {
                                            // Start is only sent from onCreate, where i is still
                                            // 0, so the first URL is chosen and both names are set
                                            // to match before callPdf.
                                            String urlpdf = pdfUrlLst.get(i);
                                            String jsonList = new Gson().toJson(pdfUrlLst);
                                            if (!jsonList.equals(""))
                                            {
                                                SharedPreferences mPrefs = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor prefsEditor = mPrefs.edit();
                                                prefsEditor.putString("module 3.3", jsonList);
                                                prefsEditor.apply();
                                            }
                                            String strSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                            pdfSrcNm = "module 3.3" + i + ".pdf";
                                            pdfSrc = "module 3.3" + i;
                                            callPdf(urlpdf, pdfSrcNm);
                                        }
                                        break;
                                    case "submodule finish":
                                        MTData finishData = response.body().getData();

                                        // Stores the next submodule id and source, so the next
                                        // screen, or this one reopened without extras, picks them
                                        // up.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        editor.putString("UUID", finishData.getNextuuid());
                                        editor.apply();

                                        SharedPreferences.Editor editNext = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        editNext.putString("SOURCE", "module 3.4");
                                        editNext.apply();

                                        // Marks module 3.3 complete under module 3 before the
                                        // dialog opens, and the dialog offers PracticeMCQ3_4 next.
                                        SharedPrefSingleton.setCompleteSubModuleList(OnlyPdfActivity3_3.this, "module 3.3", "module 3");
                                        SharedPrefSingleton.getCompleteModuleList(OnlyPdfActivity3_3.this, "module 3.3");

                                        String msg = "' " +getString(R.string.msgM3_3AnimatedScenarios)+ " ' " + getString(R.string.msg1TO5_1Success);
                                        String msg1 = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM3_4PracticeMCQ) + " ' " + getString(R.string.msg1TO5_3Success);
                                        AlertDialogManager.displayModuleCompleteDialog(OnlyPdfActivity3_3.this, msg, msg1, PracticeMCQ3_4.class, false);
                                        break;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception while handling a successful reply, such as a missing
                            // body or data, ends in the try-again dialog.
                            Log.e("error", "onResponse: Error");
                            e.printStackTrace();
                            AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                    else if (response != null && !response.isSuccessful() && response.errorBody() != null)
                    {
                        // The error body is parsed into the same model through Retrofit's
                        // converter so its message can be matched below.
                        Converter<ResponseBody, MThreeStartFinish> converter = RetroFitClient.getClient().responseBodyConverter(MThreeStartFinish.class, new Annotation[0]);
                        try
                        {
                            MThreeStartFinish errorUtils = converter.convert(response.errorBody());
                            // Known messages lead to a dialog, a re-login prompt for token
                            // problems, or only a log entry, and unknown messages do nothing. A
                            // null message makes the string switch throw NullPointerException,
                            // which the catch turns into the try-again dialog.
                            switch (errorUtils.getMessage())
                            {
                                case "url not found" :
                                    AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.dialog_title), getString(R.string.msgUrlNotFound));
                                    break;
                                case "invalid event" :
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "token not match" :
                                    AlertDialogManager.sessionExpireRelogin(OnlyPdfActivity3_3.this, getString(R.string.msgTokenNotMatch));
                                    break;
                                case "access denied" :
                                    AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "token not found" :
                                    AlertDialogManager.sessionExpireRelogin(OnlyPdfActivity3_3.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "required submoduleid key" :
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required event key" :
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "invalid request" :
                                    AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;
                            }
                        }
                        catch (IOException | NullPointerException e)
                        {
                            AlertDialogManager.showDialog(OnlyPdfActivity3_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MThreeStartFinish> call, Throwable t)
                {
                    // On a network failure, a short error toast appears and the progress bar is
                    // dismissed so the screen is usable again.
                    Toasty.error(OnlyPdfActivity3_3.this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        }
        catch (Exception e)
        {
            // An exception while building or sending the request shows the same toast.
            Toasty.error(this.getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void isCorrupted()
    {
        // Called when the stored file is reported broken. It downloads the current url and source
        // again with fileCheck "false", outside downloadPdfAsyncTask.
        new DownloadPdfAsyncTask(OnlyPdfActivity3_3.this, "false", this).execute(url, pdfSrc, "false", Constants.MAACPD1_MODULE3_ENV);
    }

    @Override
    public boolean checkValidation()
    {
        // Always returns false.
        return false;
    }

    /**
     * Loader for the document on screen, replaced on every load.
     */
    private PdfFileLoader fileOperation;
    /**
     * Holds the id from the intent or from NEXTUUID, and the value UNLOCK switches the screen to
     * replay mode.
     */
    private String subMobId = "";
    //String related
    private String pdfSrcNm = "", strConvertedNum, strCnvertdNum;
    /**
     * i indexes pdfUrlLst and names the stored file; curPage is the zero-based page last reported
     * by updateNextPrev.
     */
    private int i = 0, curPage;
    /**
     * Document URLs in order, filled by the start reply or by the cached JSON.
     */
    private List<String> pdfUrlLst = new ArrayList<>();
    /**
     * Base name without an extension, given to the download task as its source; pdfSrcNm is this
     * name plus .pdf.
     */
    private String pdfSrc = "";
    /**
     * The last URL passed to callPdf or chosen on the UNLOCK path, reused by refresh, download and
     * isCorrupted.
     */
    private String url;
    //File related
    private File pdfFile;
    /**
     * The last download started by loadPdfFile's missing-file branch, kept so the next one can
     * cancel it.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
}
