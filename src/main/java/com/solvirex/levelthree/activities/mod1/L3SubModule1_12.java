/*
 * Shows one sub-module's PDF lesson in two modes chosen by the value from SubModuleUUID. In normal
 * mode it sends a "start" event to the server, stores the PDF URL it gets back, downloads or
 * reuses a local copy, and on the last page lets the learner send a "finish" event. A "module1
 * finish" reply writes completion, next-source and percentage values to several SharedPreferences
 * files and then shows a reward popup. In "UNLOCK" review mode there is no server call: it reloads
 * the URL saved by an earlier start reply, and the submit button returns to the dashboard. The
 * download task and the PDF loader are given this activity and call back into isFileLoaded,
 * updateNextPrev and isCorrupted, which keep curPage and the button visibility current.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
 * Several overridden methods below are callbacks: this activity is passed as the listener to
 * DownloadPdfAsyncTask and PdfFileLoader, and they call back into it.
 */
public class L3SubModule1_12 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Holds either a real sub-module id or the marker "UNLOCK". onCreate, the submit button, the
     * download menu and isCorrupted all check for "UNLOCK" to pick review-mode behaviour.
     */
    private String subMobId = "";
    /**
     * Filled only in review mode from the intent's "UNLOCK" extra; onCreateOptionsMenu shows the
     * download item only when it equals "DOWNLOAD", so the empty default hides it.
     */
    private String download = "";
    /**
     * The URL saved under M1COMPSTATUS / "module 1.12"; it is read from there only in review mode,
     * and the download menu and isCorrupted use it.
     */
    private String pdfUrl = "";
    /**
     * When true, a tap on the submit button may send a request. It is set back to true in every
     * reply path except "module1 finish".
     */
    private boolean flg = true;

    private MUrlData mData;
    private Button btnSubmitPdf;
    private LinearLayout llHead;
    private TextView tvIndex, tvTitle;

    private ImageButton btnPrev, btnNext;
    private TextView tvPageNumTotal, tvPageNum;
    private PDFView pdfView;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    /**
     * Zero-based index of the page shown, written only by updateNextPrev and read by the prev and
     * next listeners.
     */
    private int curPage;
    private String strCnvertdNum;
    /**
     * URL from the latest "submodule started" reply; isCorrupted uses it outside review mode.
     */
    private String strPdfUrl;
    /**
     * Copy of NEXTSOURCE / "SOURCE". The start reply downloads the PDF only when this equals
     * "module 1.12".
     */
    private String src;
    private String strConvertedNum;
    private SessionManager session;

    /**
     * The most recent download task; the first branch of downloadFile cancels it before starting a
     * new one.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;

    private HashMap<String, String> mapPdfUrl;

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is passed through LocaleHelper.onAttach before anything else uses it,
        // so later getString calls resolve against the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);


        // Binds the views and creates the session. It must run first, because the code below calls
        // btnSubmitPdf.setText, sets listeners on the bound buttons and reads session inside
        // getPdfUrlData.
        init();

        // Folders are created here only if the permission check passes. Otherwise
        // onRequestPermissionsResult creates them once the first permission is granted.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel3Folders("module 1");

        }


        // Any exception in either mode is only printed, so the button listeners below are still
        // attached.
        try {

            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule1_12.this);
            Log.e("wcnjwehfor", "efnjkwe======" + subMobId);

            if (!subMobId.equals("UNLOCK")) {

                SharedPreferences sharedPreferencesPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // A local int, separate from the boolean field flg. It stays 0 until a "submodule
                // started" reply stores 1, so the instruction popup shows on each visit until the
                // server confirms the start.
                int flg = sharedPreferencesPopup.getInt("L3POPUP_FLAG1_12", 0);

                if (flg != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_12.this, getString(R.string.msgSuchana),
                            getString(R.string.beforePPTTL3_1_12),
                            this.getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // When offline, only the connection dialog is shown; no start event is sent and no
                // PDF is loaded.
                if (isConnected()) {

                    // The reply to this "start" request is handled in getPdfUrlData, which may
                    // start the download.
                    getPdfUrlData(subMobId, "start");

                    SharedPreferences sharedSource = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The default is true and the key is set to false right below, so the source
                    // event fires only on the first online visit.
                    boolean value = sharedSource.getBoolean("L3TRACK1_12", true);

                    if (value)
                        new FireBaseCustomEvents().generateModuleSourceEvent(L3SubModule1_12.this);

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK1_12", false);
                    editor.apply();

                } else {
                    AlertDialogManager.showDialog(L3SubModule1_12.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Review mode: the URL comes from the value stored by the last start reply, and no
                // request goes to the server.
                try {
                    Bundle b = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + b);
                    if (b != null) {
                        download = b.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPreferencesM1Comp = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                // This is "" when no start reply has ever stored a URL for this sub-module.
                pdfUrl = sharedPreferencesM1Comp.getString("module 1.12", "");
                Log.e("Pdf Url", "Pdf Url" + pdfUrl);

                // In review mode the submit button leads to the dashboard instead of sending a
                // finish event.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));

                // The flag "false" lets downloadFile reuse a local copy of 1 KB or more instead of
                // fetching it again.
                downloadFile(pdfUrl, "module 1.12", "false");

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Jumps one page forward from the index last reported to updateNextPrev. Prev is shown
        // when curPage is at least 1, and Next is hidden when curPage equals the page count.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        // Jumps one page back; Prev is hidden when curPage reads below 1 after the jump call.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });


        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag blocks repeat taps while a finish request is in flight. A "submodule
                // started" response or a failed request sets it back to true; after a "module1
                // finish" response the button stays inert.
                if (flg) {
                    flg = false;
                    if (!subMobId.equals("UNLOCK")) {

                        // The finish event is sent with the id stored under NEXTUUID / "UUID", not
                        // subMobId; if that key is missing, an empty id is sent.
                        SharedPreferences sharedPreferencesSource = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String uuid = sharedPreferencesSource.getString("UUID", "");

                        getPdfUrlData(uuid, "finish");
                    } else {
                        // In review mode flg stays false, but the activity finishes, so no second
                        // tap can happen.
                        startActivity(new Intent(L3SubModule1_12.this, DashboardLevelThree.class));
                        finish();
                    }
                }

            }
        });
    }


    @Override
    public void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A tap on the up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // The header row is shown, with fixed index and title strings for this sub-module.
        llHead.setVisibility(View.VISIBLE);

        tvIndex.setText(getString(R.string.M1_1_12));

        tvTitle.setText(getString(R.string.M1_1_15TL3));
    }

    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {

        // initViews must come before anything that touches the bound views. initOther creates the
        // session that getPdfUrlData reads for the token.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted. The length check prevents
        // indexing into an empty array, and only the first result decides.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel3Folders("module 1");
                }
            }
        }
    }

    @Override
    public void isFileLoaded(boolean loaded) {
        Log.e("File Loaded Perfect", " : " + loaded);
        if (loaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + "module 1.12.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);

                // A new loader is built for each load and given the prev and next buttons. It
                // reports page changes back through updateNextPrev.
                fileOperation = new PdfFileLoader(L3SubModule1_12.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int curPage, int pages) {

        this.curPage = curPage;

        if (curPage == pages - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Both numbers go through CommonUtility.convertNumbers before they are shown; the
        // one-based page number is computed first.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pages));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Loads the local copy when it exists and holds at least 1 KB, unless flag is "true" (the
     * download menu). Otherwise it downloads the file into the module 1 folder.
     */
    private void downloadFile(String url, String fileName, String flag) {
        Log.e("dbsvkuydfuyvdh", " in Download File 1.12");
        Log.e("Pdf Url", "Url" + url);
        // Every caller passes "module 1.12" (the start reply does so only when src equals it), so
        // this path matches the fixed name loaded below.
        File file = new File(Constants.MAACPD3_MODULE1_ENV + "/" + fileName + ".pdf");

        if (!file.exists() || flag.equals("true")) {
            // Only this branch cancels an earlier task before replacing it.
            if (downloadPdfAsyncTask != null) downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule1_12.this, flag, this);
            // Arguments are URL, file name, flag and target folder. The result comes back through
            // isFileLoaded.
            downloadPdfAsyncTask.execute(url, "module 1.12", flag, Constants.MAACPD3_MODULE1_ENV);
        } else {
            // Integer division truncates to whole kilobytes. Example: a 900-byte file gives 0 and
            // is downloaded again, while 1500 bytes gives 1 and is loaded.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            SharedPreferences sharedPreferencesNextSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferencesNextSource.getString("SOURCE", "");
            if (file_size > 0) {

                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + "module 1.12.pdf");
                    fileOperation = new PdfFileLoader(L3SubModule1_12.this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ignored) {
                }

            } else {
                // A file smaller than 1 KB is treated as broken and downloaded again
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule1_12.this, flag, this);
                downloadPdfAsyncTask.execute(url, "module 1.12", flag, Constants.MAACPD3_MODULE1_ENV);

            }
        }
    }


    /**
     * Builds a body with submoduleid, an empty useroption and the event name, wraps it in MResult,
     * and posts it with the session token. The reply message decides what follows: "submodule
     * started" leads to loading, "module1 finish" to recording completion, and anything else only
     * re-enables the button.
     */
    private void getPdfUrlData(String mSubmoduleid, String mEvent) {
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", mSubmoduleid);
            map.put("useroption", "");
            map.put("event", mEvent);

            MResult result = new MResult();
            result.setBody(map);


            String token = session.getUserDetails();
            // The progress message string is passed with the request, together with the token, the
            // value "APP", the body and the callback.
            APIService.getInstance(L3SubModule1_12.this).onlyPdf(token, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {


                        // The raw JSON is mapped onto MUrlRoot through convertToClass. A reply
                        // whose status is false goes to the else branch and re-enables the button.
                        MUrlRoot mroot = (MUrlRoot) convertToClass(response, MUrlRoot.class);
                        if (mroot.isStatus()) {
                            String msg = mroot.getMessage();
                            switch (msg) {
                                case "submodule started":

                                    flg = true;

                                    SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();
                                    // Storing 1 stops the instruction popup in onCreate on later
                                    // visits.
                                    edit.putInt("L3POPUP_FLAG1_12", 1);
                                    edit.apply();

                                    SharedPreferences sharedPreferencesNextSource = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferencesNextSource.getString("SOURCE", "");

                                    mData = mroot.getData();
                                    strPdfUrl = mData.getUrl();

                                    // When NEXTSOURCE names a different source, no download starts
                                    // from this reply; the URL is still stored below.
                                    if (src.equals("module 1.12"))
                                        downloadFile(strPdfUrl, src, "false");

                                    SharedPreferences sharedPreferencesM3Comp = getSharedPreferences("M1COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorM3 = sharedPreferencesM3Comp.edit();
                                    // This stored URL is what review mode later reads into pdfUrl.
                                    editorM3.putString("module 1.12", mData.getUrl());
                                    editorM3.apply();

                                    break;

                                // flg is left false on this path, so the submit button no longer
                                // sends requests after module 1 is finished.
                                case "module1 finish":
                                    mData = mroot.getData();

                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit();
                                    // Records whether the server marks module 2 as available.
                                    editor.putBoolean("MODULE_2", mData.isModule2());
                                    editor.apply();

                                    SharedPreferences sharedPreferencesCompleteModuleListNew = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                    String strListNew = sharedPreferencesCompleteModuleListNew.getString("IDLIST", "");
                                    // IDLIST holds a JSON array. The id 1 is appended
                                    // without a presence check, so calling this twice leaves it in
                                    // the list twice.
                                    List<Integer> listNew = new Gson().fromJson(strListNew, new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                                    if (listNew == null) {
                                        listNew = new ArrayList<>();
                                    }

                                    listNew.add(1);

                                    String jsonListNew = new Gson().toJson(listNew);
                                    SharedPreferences.Editor editorSharedCompleteNew = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).edit();
                                    editorSharedCompleteNew.putString("IDLIST", jsonListNew);
                                    editorSharedCompleteNew.apply();

                                    SharedPreferences sharedPreferencesNewSources = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor6 = sharedPreferencesNewSources.edit();
                                    // The next source becomes "module 2", so a later start reply
                                    // on this screen will not download the module 1.12 PDF.
                                    editor6.putString("SOURCE", "module 2");
                                    editor6.apply();

                                    // Updates the in-memory level status object for level "1" with
                                    // the server's percentage.
                                    LevelStatusObject.getInstance(L3SubModule1_12.this).getMLevelStatus("1").setPercent(mData.getPercentage());

                                    SharedPreferences modCompleteSource = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorCurrentModuleSource = modCompleteSource.edit();
                                    // CURRENTMOD1 is stored as a float, here 12.
                                    editorCurrentModuleSource.putFloat("CURRENTMOD1", 12);
                                    editorCurrentModuleSource.apply();


                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_12.this, 12, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_12.this, "module 1.12");

                                    // The screen is locked to portrait before the reward popup
                                    // appears.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    SharedPreferences sharedPreferencesPercentage = getApplicationContext().getSharedPreferences("MODULEPERCENTAGE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor8 = sharedPreferencesPercentage.edit();
                                    editor8.putString("M1Percentage", mData.getPercentage());
                                    editor8.apply();

                                    // The popup is shown 500 ms later through a Handler created on
                                    // the current thread. It uses mData, which this reply has just
                                    // set.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RewardPopups mPopup = new RewardPopups(L3SubModule1_12.this);
                                            mPopup.showDialog(mData.getPercentage(), 1, getString(R.string.LevelThreeModuleOne));
                                        }
                                    }, 500);
                                    break;
                                // A successful reply with any other message only re-enables the
                                // button.
                                default:
                                    flg = true;
                                    break;
                            }
                        } else {
                            flg = true;
                        }

                    } catch (Exception e) {
                        // A mapping error or a null field in the reply re-enables the button and
                        // shows a retry toast.
                        flg = true;
                        e.printStackTrace();
                        Toasty.error(L3SubModule1_12.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String response) {
                    // A failed request re-enables the button and hands the response to
                    // ResponseConstants for the shared handling.
                    flg = true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_12.this, response);
                }


            });
        } catch (Exception e) {
            // Covers exceptions while building or sending the request, for example from the
            // session, so the button is not left disabled.
            flg = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds FLAGPOPUP = 0 to the saved state after the framework's own state.
        outState.putInt("FLAGPOPUP", 0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {

            // The up arrow is handled by backPressedL3, and returning true consumes the event.
            AlertDialogManager.backPressedL3(L3SubModule1_12.this);
            return true;
        }

        // Forces a fresh download (flag "true") of pdfUrl. The menu item is visible only when the
        // launch extra was "DOWNLOAD".
        if (itemId == com.belberex.R.id.mnu_download) {

            downloadFile(pdfUrl, "module 1.12", "true");

            if (subMobId.equals("UNLOCK")) {
                // This toast appears as soon as the download starts, before isFileLoaded reports
                // the result.
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }

        } else if (itemId == R.id.mnu_rotate) {
            // Toggles orientation from the current rotation: ROTATION_90 switches to portrait and
            // ROTATION_0 to landscape. ROTATION_180 and ROTATION_270 leave it unchanged.
            int display = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(display));
            if (display == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (display == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        // The download and rotate items also fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Re-downloads using the URL from the last "submodule started" response, or in review mode
     * the stored URL.
     */
    @Override
    public void isCorrupted() {
        // Unlike downloadFile, this skips the local-file checks and always starts a new task into
        // the same folder and file name.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? pdfUrl : strPdfUrl, "module 1.12", "false", Constants.MAACPD3_MODULE1_ENV);

    }

    @Override
    public boolean checkValidation() {
        // Always returns false.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh", "kecwej===== " + download);

        // The download item is hidden unless review mode was opened with the "DOWNLOAD" extra.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }

        // The rotate item is shown in both modes.
        menu.findItem(R.id.mnu_rotate).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Both orientation cases break without doing anything, so only the superclass handling has
        // an effect.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }
}
