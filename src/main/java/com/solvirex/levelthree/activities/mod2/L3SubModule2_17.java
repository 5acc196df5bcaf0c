/*
 * Shows one module 2 PDF in a full-screen viewer and reports its start and finish to a server.
 * When the submodule id is not "UNLOCK", onCreate asks the server for the PDF URL with event
 * "start". In that review mode ("UNLOCK") it instead reads a saved URL from M2COMPSTATUS and loads
 * or downloads the file through downloadFile. isFileLoaded, the AsyncFileLoader callback given to
 * DownloadPdfAsyncTask, hands the finished file to PdfFileLoader, and page changes come back
 * through updateNextPrev, which stores curPage and shows the submit button only on the last page.
 * Submitting sends event "finish", and the "module2 finish" reply records completion across
 * several SharedPreferences files and then shows a reward popup.
 */
package com.solvirex.levelthree.activities.mod2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.solvirex.R;
import com.solvirex.application.Constants;
import com.solvirex.common.utility.FileOperation;
import com.solvirex.common.utility.LevelStatusObject;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.RewardPopups;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.solvirex.levelthree.navigation.DashboardLevelThree;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity implements its own listener interfaces, so it passes itself as this to
 * PdfFileLoader and DownloadPdfAsyncTask and receives their callbacks.
 */
public class L3SubModule2_17 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private ImageButton btnPrev, btnNext;
    private PDFView pdfView;
    private Button btnSubmitPdf;
    private TextView tvPageNumTotal, tvPageNum;

    /**
     * Page labels after CommonUtility.convertNumbers, kept only to set tvPageNum and
     * tvPageNumTotal.
     */
    private String strConvertedNum, strCnvertdNum;
    private SessionManager session;
    private LinearLayout llHead;
    private TextView tvIndex, tvTitle;
    /**
     * Data from the latest successful reply. The delayed reward runnable reads it 500 ms after the
     * finish reply, so it must still hold that reply's data then.
     */
    private MUrlData mData;
    /**
     * Always set to "module 2.17.pdf" under Constants.MAACPD3_MODULE2_ENV, whatever moduleId
     * downloadFile was given.
     */
    private File pdfFile;
    /**
     * Zero-based page index last reported by updateNextPrev. The next and prev buttons jump
     * relative to it, and it changes only when updateNextPrev runs.
     */
    private int curPage;
    private HashMap<String, String> mapPdfUrl;
    /**
     * Filled from SubModuleUUID in onCreate. The literal "UNLOCK" switches onCreate, the submit
     * button, the download menu and isCorrupted into review mode.
     */
    private String subMobId = "";
    private PdfFileLoader fileOperation;
    /**
     * URL from a "submodule started" reply. It stays null until such a reply arrives.
     */
    private String strPdfUrl;
    /**
     * URL read from M2COMPSTATUS in the review-mode branch of onCreate. The download menu item
     * also downloads from it.
     */
    String strUrl = "";
    /**
     * The most recent download task. The first branch of downloadFile cancels it before starting a
     * new one.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;


    /**
     * download holds the "UNLOCK" intent extra, and the download menu item is shown only when it
     * equals "DOWNLOAD". src holds the NEXTSOURCE "SOURCE" value.
     */
    private String src, download = "";

    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init must run after setContentView so findViewById finds the views, and before the code
        // below, which uses btnSubmitPdf and session.
        init();

        // Folders are created here only when the permission check returns true. Otherwise
        // onRequestPermissionsResult creates them once the user grants the first requested
        // permission.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel3Folders("module 2");
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule2_17.this);
            if (!subMobId.equals("UNLOCK")) {
              SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The "submodule started" reply sets L3POPUP_FLAG2_17 to 1, so this instruction
                // popup appears on every open until the server has confirmed a start once.
                int flag_init = sharedPreferences.getInt("L3POPUP_FLAG2_17", 0);

                    if (flag_init != 1) {
                        MitraDialogsL3.instructionPopupL3(
                                this,
                                getString(R.string.msgSuchana),
                                getString(R.string.beforePPTTL3_2_17),
                                this.getResources().getDrawable(R.color.btnbckgrdinstruction),
                                this.getResources().getDrawable(R.color.instructionbtn),
                                this.getResources().getDrawable(R.color.colorBlueLevel3),
                                R.drawable.instruction
                        );
                    }


                // Without a connection only a dialog is shown, and no URL is requested or PDF
                // loaded.
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");

                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // L3TRACK2_17 defaults to true and is written false right after, so the source
                    // event fires only on the first connected open.
                    boolean flag = preferences.getBoolean("L3TRACK2_17", true);
                    if (flag) {
                        FireBaseCustomEvents firebaseEvent = new FireBaseCustomEvents();
                        firebaseEvent.generateModuleSourceEvent(this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK2_17", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule2_17.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                // Review mode: the URL comes from local storage instead of the server, and nothing
                // is reported.
                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);
                    if (extras != null) {
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences sharedPreferences1 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // Returns "" if no "submodule started" reply ever stored a URL for this submodule.
                strUrl = sharedPreferences1.getString("module 2.17", "");
                // In review mode the submit button leads back to the dashboard instead of sending
                // "finish".
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // "false" lets an existing local copy of at least 1 KB be reused instead of
                // downloaded again.
                downloadFile(strUrl, "module 2.17", "false");
            }

        } catch (Exception e) {
            // Any setup failure is only printed, and the button listeners below are still
            // attached.
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility checks below read curPage, which holds the page that
                // updateNextPrev last reported.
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
                // Prev is hidden once curPage is below 1, that is, while the first page (index 0)
                // is current.
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // flag blocks repeat submits. It is set to false before the request and set back to
               // true when any reply comes or the request fails.
               if (flag) {
                    if (!subMobId.equals("UNLOCK")) {
                        // The finish request uses the id stored under NEXTUUID "UUID", not
                        // subMobId. An empty stored value is sent as "".
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String strUuid = sharedPreferences.getString("UUID", "");
                        flag = false;
                        getPdfUrlData(strUuid, "finish");
                    } else {
                        // Review mode sends nothing and replaces this screen with the level three
                        // dashboard.
                        Intent intPdf = new Intent(L3SubModule2_17.this, DashboardLevelThree.class);
                        startActivity(intPdf);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Home-as-up routes to onOptionsItemSelected with android.R.id.home, which calls
        // AlertDialogManager.backPressedL3.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // The header texts are fixed to this submodule's strings, and llHead is forced visible
        // because the shared layout is used here with a header.
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);

        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M2_2_17));
        tvTitle.setText(getString(R.string.M2_2_17TL3));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getPdfUrlData reads the request token from session, so this must run before any request.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Toolbar first, then views, then session and map. Both request paths in onCreate rely on
        // all three being done.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no input to validate, so it always reports false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first grant result is checked. If it is denied, the folders are not
            // created.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 2");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity runs on the context that LocaleHelper.onAttach returns, so resources
        // resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isTrue) {
        Log.e("File Loaded Perfect", " : " + isTrue);
        // A false result is only logged and leaves the viewer empty. A true result loads the fixed
        // "module 2.17" path, which matches the name downloadFile passes to DownloadPdfAsyncTask.
        if (isTrue) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/" + "module 2.17" + ".pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void updateNextPrev(int curPage, int totalPages) {
        this.curPage = curPage;
        // Submit shows only on the last page. For example, with 10 pages, curPage 9 shows it and
        // curPage 8 hides it.
        if (curPage == totalPages - 1)
            btnSubmitPdf.setVisibility(View.VISIBLE);
        else
            btnSubmitPdf.setVisibility(View.GONE);

        // The label is one-based: curPage 0 with 10 pages shows "1" of "10", both passed through
        // CommonUtility.convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPages));
        tvPageNumTotal.setText(strCnvertdNum);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // download stays "" unless the review-mode intent carried the "UNLOCK" extra, so in normal
        // mode the download item is always hidden. Rotate is always shown.
        if(!download.equals("DOWNLOAD")){
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Toolbar home is the way out of this screen, because onBackPressed below does
            // nothing.
            AlertDialogManager.backPressedL3(this);
            return true;
        } else if (id == com.belberex.R.id.mnu_download) {
            // "true" forces a new download even if the file exists. The URL is strUrl, which only
            // the review-mode branch of onCreate fills.
            downloadFile(strUrl, "module 2.17", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        }
        else if (id == R.id.mnu_rotate){
            int orientation = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(orientation));
            // Only ROTATION_0 and ROTATION_90 are handled. For example, a display at ROTATION_90
            // goes to portrait, while ROTATION_180 or ROTATION_270 leaves the orientation
            // unchanged.
            if (orientation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Loads the local copy if it exists and is at least 1 KB, unless downloadMenu is "true";
     * otherwise it downloads. The existence check uses moduleId, but the loaded and downloaded
     * name is always "module 2.17".
     */
    private void downloadFile(String strUrl, String moduleId, String downloadMenu) {
        Log.e("dbsvkuydfuyvdh", " in Download File 2.17");
        File newFile = new File(Constants.MAACPD3_MODULE2_ENV + "/" + moduleId + ".pdf");
        // A missing file or a forced download ("true") cancels any running task and starts a new
        // download.
        if (!newFile.exists() || downloadMenu.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this,downloadMenu,this);
            // The arguments are the URL, the file name without ".pdf", the force flag as text, and
            // the target folder.
            downloadPdfAsyncTask.execute(strUrl, "module 2.17", downloadMenu, Constants.MAACPD3_MODULE2_ENV);
        } else {
            // Size in whole kilobytes by integer division. For example, an 800-byte file gives 0
            // and is downloaded again, while a 1024-byte file gives 1 and is loaded.
            long size = newFile.length() / 1024;
            src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
            if (size > 0) {
                pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/" + "module 2.17" + ".pdf");
                try {
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    // Loader failures are ignored here, so the viewer simply stays empty.
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, downloadMenu,this);
                downloadPdfAsyncTask.execute(strUrl, "module 2.17", downloadMenu, Constants.MAACPD3_MODULE2_ENV);
            }
        }
    }

    @Override
    public void isCorrupted() {
        // Downloads again from strPdfUrl, which is set only by a "submodule started" response,
        // or in review mode from the saved strUrl.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false",this);
        // In normal mode the URL is null until a "submodule started" reply has set strPdfUrl.
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 2.17", "false", Constants.MAACPD3_MODULE2_ENV);
    }
    /* Api Call to get PDF Url*/
    private void getPdfUrlData(String submoduleUuid, final String strEvent) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The body always sends an empty useroption. event is "start" from onCreate or
            // "finish" from the submit button.
            map.put("submoduleid", submoduleUuid);
            map.put("useroption", "");
            map.put("event", strEvent);
            MResult mResult = new MResult();
            mResult.setBody(map);
            // The session must already exist, which init guarantees by creating it in initOther.
            String token = session.getUserDetails();
            APIService.getInstance(L3SubModule2_17.this).onlyPdfUrl(token, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Reset on every reply, even when status is false or the message matches no
                    // case, so the submit button works again.
                    flag = true;
                    try {
                        // convertToClass comes from BaseActivity. A null result, or a null message
                        // in the switch, throws and lands in the catch below.
                        MUrlRoot root = (MUrlRoot) L3SubModule2_17.this.convertToClass(data, MUrlRoot.class);
                        if (root.isStatus()) {
                            // Matches the server message text exactly. Any other message, or
                            // status false, leaves all stored state unchanged.
                            switch (root.getMessage()) {
                                case "submodule started":
                                    flag = true;
                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = preferences.edit();
                                    editor1.putInt("L3POPUP_FLAG2_17", 1);
                                    editor1.apply();

                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");
                                    Log.e("Source", "Source" + src);
                                    mData = root.getData();
                                    strPdfUrl = mData.getUrl();
                                    // The download starts only when NEXTSOURCE "SOURCE" is exactly
                                    // "module 2.17". For example, "module 2.16" only stores the
                                    // URL below and shows no PDF.
                                    if (src.equals("module 2.17")) {
                                        Log.e("In Download File", "In download file");
                                        downloadFile(strPdfUrl, src, "false");
                                    }

                                    SharedPreferences sharedPreferences1 = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorforM2Status = sharedPreferences1.edit();
                                    // The stored URL is what review mode reads under the same key
                                    // "module 2.17".
                                    editorforM2Status.putString("module 2.17", mData.getUrl());
                                    editorforM2Status.apply();
                                    break;

                              case "module2 finish":
                                  flag = true;
                                    mData = root.getData();
                                      SharedPreferences sharedPreferencesR = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                      SharedPreferences.Editor editorR = sharedPreferencesR.edit();
                                      // Stores whether the server reports module 3 as available.
                                      editorR.putBoolean("MODULE_3", mData.isModule3());
                                      editorR.apply();

                                      SharedPreferences sharedPreferencesLock = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                      String list = sharedPreferencesLock.getString("IDLIST", "");
                                      Gson gson = new Gson();
                                      // IDLIST holds a JSON array of integers.
                                      List<Integer> timeObject = gson.fromJson(list, new TypeToken<ArrayList<Integer>>() {
                                      }.getType());
                                      if (timeObject == null) {
                                          timeObject = new ArrayList<>();
                                      }

                                      // Appends 2 on every finish reply, so repeats add
                                      // duplicates. For example, "[1]" becomes "[1,2]", and a
                                      // second finish gives "[1,2,2]".
                                      timeObject.add(2);
                                      Gson gson1 = new Gson();
                                      String string = gson1.toJson(timeObject);

                                      SharedPreferences.Editor editorList = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                      editorList.putString("IDLIST", string);
                                      editorList.apply();

                                      SharedPreferences.Editor sourceModCompleteEditor = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                      // Records 17 as the last completed submodule of module 2.
                                      sourceModCompleteEditor.putFloat("CURRENTMOD2", 17f);
                                      sourceModCompleteEditor.apply();


                                      SharedPreferences.Editor nextSourceEditor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                      // Points the next source at module 3, so later "submodule
                                      // started" checks for "module 2.17" no longer match.
                                      nextSourceEditor.putString("SOURCE", "module 3");
                                      nextSourceEditor.apply();

                                      SharedPrefSingleton.setCompleteSubModuleList(L3SubModule2_17.this, 17, "module 2");
                                      SharedPrefSingleton.getCompleteModuleList(L3SubModule2_17.this, "module 2.17");
                                      String strMessage = "'" + getString(R.string.LevelTwoModuleTwo) + "' " + getString(R.string.msgSuccessTwo) + " '" + getString(R.string.LevelTwoModuleThree) + "' " + getString(R.string.msgSuccessFour);

                                      // Portrait is requested before the popup appears.
                                      L3SubModule2_17.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                      SharedPreferences prefs = getApplicationContext().getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                                      SharedPreferences.Editor prefsPercentage = prefs.edit();
                                      // The percentage is kept in two places, the MODULEPERCENTAGE
                                      // preferences and the in-memory status for level "2", and
                                      // both are written from the same reply value.
                                      prefsPercentage.putString("M2Percentage", mData.getPercentage());
                                      prefsPercentage.apply();
                                      LevelStatusObject.getInstance(L3SubModule2_17.this).getMLevelStatus("2").setPercent(mData.getPercentage());
                                      Handler handler = new Handler();
                                      // The popup is shown 500 ms after the reply. It uses the
                                      // mData field, not a local copy.
                                      handler.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              RewardPopups rewardPopups = new RewardPopups(L3SubModule2_17.this);
                                              rewardPopups.showDialog(mData.getPercentage(), 1, getString(R.string.LevelThreeModuleTwo));
                                          }
                                      }, 500);

                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        // Any parse, null or storage failure shows a try-again toast. flag is
                        // already true, so the user can submit again.
                        ex.printStackTrace();
                        Toasty.error(L3SubModule2_17.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Re-enables submit and leaves error handling, such as the message shown, to
                    // ResponseConstants.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_17.this, errorMsg);
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
