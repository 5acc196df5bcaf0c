/*
 * Shows one course PDF with page-by-page navigation. On a first visit, getFreeText tells the
 * server the submodule has started; on an "UNLOCK" revisit, the PDF URL cached by an earlier visit
 * is used instead. The "submodule started" reply caches the PDF URL and question list in
 * SharedPreferences and can trigger downloadFile. downloadFile either opens the local copy at once
 * or runs DownloadPdfAsyncTask. That task and PdfFileLoader are handed this activity and call back
 * into isFileLoaded, isCorrupted and updateNextPrev. The submit button shows on the last page and
 * leaves for L3SubModule2_16 or, on a revisit, the dashboard.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.ResponseConstants;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.solvirex.R;
import com.solvirex.application.Constants;
import com.solvirex.common.utility.FileOperation;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.MFreeTextData;
import com.solvirex.levelthree.model.MFreeTextDataQuestionList;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class L3SubModule2_16Pdf extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private Toolbar toolbar;
    private TextView tvPageNumTotal, tvPageNum;
    private ImageButton btnPrev, btnNext;
    private HashMap<String, String> mapPdfUrl;
    private String strPdfUrl, strConvertedNum, strCnvertdNum;
    private SessionManager session;
    /**
     * Zero-based index of the page on screen. Only updateNextPrev sets it, and the prev/next
     * listeners read it.
     */
    private int curPage;
    /**
     * Holds "UNLOCK" when the submodule is being revisited; otherwise it is the id sent to the
     * server.
     */
    private String subMobId = "";
    /**
     * Value of the "SOURCE" key in NEXTSOURCE. In getFreeText it decides whether the PDF is
     * fetched right away.
     */
    private String src;
    private MFreeTextData mData;
    private Button btnSubmitPdf;

    private File pdfFile;
    private PDFView pdfView;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * URL cached under "module 2.16" in M2COMPSTATUS. It is used on a revisit, and as a fallback
     * while strPdfUrl is still null.
     */
    private String download = "";
    private String pdfUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views must be bound here, before the branches below touch btnSubmitPdf, pdfView and the
        // arrow buttons.
        init();
        // Folders are only created here when checkPermissions returns true; otherwise
        // onRequestPermissionsResult creates them once the grant arrives.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel3Folders("module 2");
        }
        try {

            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule2_16Pdf.this);

            if (!subMobId.equals("UNLOCK")) {

                if(isConnected()) {
                    SharedPreferences sharedPreferencespopup1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                    // The popup keeps showing on every visit until getFreeText stores 1 under this
                    // key after a "submodule started" reply.
                    if (sharedPreferencespopup1.getInt("L3POPUP_FLAG2_16", 0) != 1)
                        MitraDialogsL3.instructionPopupL3(L3SubModule2_16Pdf.this, getString(R.string.msgSuchana), getString(R.string.beforePPTTL3_2_16), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                    getFreeText(subMobId, "start");

                    SharedPreferences sharedPreferencestrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The flag defaults to true and is set to false just below, so the source
                    // event fires only on the first connected visit.
                    boolean sourcetrack = sharedPreferencestrack.getBoolean("L3TRACK2_16", true);

                    if (sourcetrack) {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(L3SubModule2_16Pdf.this);
                    }

                    sharedPreferencestrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edittrack = sharedPreferencestrack.edit();
                    edittrack.putBoolean("L3TRACK2_16", false);
                    edittrack.apply();
                }else{
                    // Offline first visits only show a dialog: no start event is sent and no PDF
                    // is loaded.
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else{


                try {

                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);
                    if (bundle != null) {
                        download = bundle.getString("UNLOCK");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences sp = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // An empty string comes back if no earlier "submodule started" reply ever stored a
                // URL.
                pdfUrl = sp.getString("module 2.16", "");


                // On a revisit the submit button leads back to the dashboard instead of the
                // question screen.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));

                // Flag "false" lets downloadFile reuse a local copy of at least 1 KB instead of
                // downloading again.
                downloadFile(pdfUrl, "module 2.16", "false");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves one page forward; PdfFileLoader then reports the new page through
                // updateNextPrev.
                pdfView.jumpTo(curPage + 1);

                // These visibility checks use curPage as it stands in the field, which
                // updateNextPrev keeps current.
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);

                if (curPage == pdfView.getPageCount())
                    btnNext.setVisibility(View.GONE);
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);


                // The prev arrow is hidden once curPage drops below 1, that is, on the first page.
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same "UNLOCK" test as in onCreate picks the next screen, and finish removes
                // this viewer from the back stack.
                if (!subMobId.equals("UNLOCK")) {
                    startActivity(new Intent(L3SubModule2_16Pdf.this, L3SubModule2_16.class));
                    finish();
                }
                else{
                    startActivity(new Intent(L3SubModule2_16Pdf.this, DashboardLevelThree.class));
                    finish();
                }
            }
        });



    }



    @Override
    public void initToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Turns on the toolbar home arrow, which onOptionsItemSelected handles as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        // SessionManager supplies the access key that getFreeText sends with its request.
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        // Called once from onCreate. The order matters only in that views exist before any
        // listener or loader uses them.
        initOther();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                // Only the first grant result is checked, so folder creation depends on the first
                // permission in the request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Now you can write data
                    FileOperation.createLevel3Folders("module 2");
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context through LocaleHelper so resources such as the page-number strings
        // resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean fileLoaded) {
        Log.e("File Loaded Perfect", " : " + fileLoaded);
        // A false result leaves the viewer empty; nothing retries from here.
        if (fileLoaded) {
            try {
                // Opens the fixed "module 2.16.pdf" path under MAACPD3_MODULE2_ENV, the same path
                // the download task is given as name and folder.
                pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/" + "module 2.16" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(L3SubModule2_16Pdf.this, pdfView, L3SubModule2_16Pdf.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int totalPage) {
        // Example: with 10 pages, reaching the last page gives curPage 9. The submit button shows
        // because 9 == 10 - 1, and the labels read "10" of "10".
        this.curPage = curPage;

        if (curPage == totalPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);

        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Page numbers are shown one-based and passed through CommonUtility.convertNumbers before
        // display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf((curPage + 1)));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf((totalPage)));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    /**
     * An existing file of at least 1 KB is opened directly, unless flag is "true" (the download
     * menu). A missing or smaller file is downloaded, and isFileLoaded opens it afterwards.
     */
    private void downloadFile(String pdfUrl, String name, String flag) {
        Log.e("dbsvkuydfuyvdh"," in Download File 2.20");
        File file = new File(Constants.MAACPD3_MODULE2_ENV + "/" + name + ".pdf");
        if (!file.exists() || flag.equals("true")) {
            // A running download is cancelled first, so two tasks do not write the same file.
            if (downloadPdfAsyncTask != null) downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule2_16Pdf.this, flag, L3SubModule2_16Pdf.this);
            downloadPdfAsyncTask.execute(pdfUrl, "module 2.16", flag, Constants.MAACPD3_MODULE2_ENV);

        } else {

            // Integer division to whole kilobytes: 900 bytes gives SIZE 0 and a fresh download,
            // while 2500 bytes gives 2 and opens the file.
            long length = file.length() / 1024;
            int SIZE = Integer.parseInt(String.valueOf(length));
            SharedPreferences src = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            // Refreshes the stored source here as well, because getFreeText reads it only after a
            // server reply.
            this.src = src.getString("SOURCE", "");
            if (SIZE > 0) {
                try {

                    pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/" + "module 2.16" + ".pdf");
                    fileOperation = new PdfFileLoader(L3SubModule2_16Pdf.this, pdfView, L3SubModule2_16Pdf.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule2_16Pdf.this, flag, L3SubModule2_16Pdf.this);
                downloadPdfAsyncTask.execute(pdfUrl, "module 2.16", flag, Constants.MAACPD3_MODULE2_ENV);
            }
        }
    }

    /**
     * Posts the submodule id, an empty answer and the event name. Only a successful reply whose
     * message is "submodule started" is acted on; other messages are ignored.
     */
    private void getFreeText(String subMobId, String event) {

        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", subMobId);
            map.put("useranswer", "");
            map.put("event", event);

            MResult result = new MResult();

            result.setBody(map);

            String accessKey = session.getUserDetails();

            APIService service = APIService.getInstance(L3SubModule2_16Pdf.this);

            service.freeTextM2(accessKey, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {

                    try {
                        MFreeTextData data = (MFreeTextData) convertToClass(jsonObject, MFreeTextData.class);

                        // A reply with status false is dropped silently; only an exception while
                        // parsing shows the retry toast.
                        if (data.isStatus()) {

                            String msg = data.getMessage();

                            switch (msg) {
                                case "submodule started":

                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    // Storing 1 stops the instruction popup from showing on later
                                    // visits.
                                    editor.putInt("L3POPUP_FLAG2_16", 1);
                                    editor.apply();

                                    SharedPreferences src = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    L3SubModule2_16Pdf.this.src = src.getString("SOURCE", "");


                                    mData = data.getData();
                                    strPdfUrl = mData.getUrl();

                                    // The PDF is only fetched now if the stored source names this
                                    // submodule. Otherwise the URL is still cached for later use.
                                    if (L3SubModule2_16Pdf.this.src.equals("module 2.16")) {
                                        downloadFile(strPdfUrl, L3SubModule2_16Pdf.this.src, "false");
                                    }

                                    SharedPreferences sp = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor ed = sp.edit();
                                    // This is the URL that the "UNLOCK" branch of onCreate and the
                                    // download menu fall back to.
                                    ed.putString("module 2.16", mData.getUrl());
                                    ed.apply();

                                    ArrayList<MFreeTextDataQuestionList> arrayListQuestionList = new ArrayList<>();
                                    List<MFreeTextDataQuestionList> questionlist = data.getData().getQuestionlist();

                                    SharedPreferences sharedPreferencesUnlock = getApplicationContext().getSharedPreferences("L32_16QUESTIONDATA", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editQuestions = sharedPreferencesUnlock.edit();
                                    // The question list is cached as JSON under L32_16QUESTION for
                                    // use outside this viewer.
                                    editQuestions.putString("L32_16QUESTION", new Gson().toJson(questionlist));
                                    editQuestions.apply();


                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule2_16Pdf.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // Network and HTTP failures go to the shared handler in ResponseConstants, not
                    // to a local toast.
                    ResponseConstants.handleCommonResponces(L3SubModule2_16Pdf.this, message);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_download_pdf, menu);

        MenuItem item = menu.findItem(R.id.mnu_download);
        // Forces the download item visible so the user can fetch the PDF again.
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar arrow is the only back route, since onBackPressed below does nothing.
            AlertDialogManager.backPressedL3(this);
            return true;
        }
        if (itemId == com.belberex.R.id.mnu_download) {
            // Flag "true" makes downloadFile skip the local-file check and download again, using
            // the cached URL when no server URL has arrived yet.
            downloadFile(strPdfUrl != null ? strPdfUrl : pdfUrl, "module 2.16", "true");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // Downloads the PDF again with flag "false", preferring the URL from the server reply over
        // the cached one.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule2_16Pdf.this, "false", L3SubModule2_16Pdf.this);
        downloadPdfAsyncTask.execute(strPdfUrl != null ? strPdfUrl : pdfUrl, "module 2.16", "false", Constants.MAACPD3_MODULE2_ENV);
    }

}
