/*
 * Shows a sub-module's PDF in a paged viewer and reports the sub-module's start and finish to the
 * server. Unless SubModuleUUID returns "UNLOCK", onCreate sends a "start" event. Its "submodule
 * started" reply carries the PDF URL, which is saved in M3COMPSTATUS and, when the saved SOURCE is
 * "module 3.18", is downloaded or loaded from local storage. On the UNLOCK path the saved URL is
 * used directly, and the submit button returns to the dashboard. Paging goes through
 * updateNextPrev, which tracks curPage and shows submit only on the last page. Submit sends
 * "finish", and the "module3 finish" reply writes completion state and shows a reward popup.
 */
package com.solvirex.levelthree.activities.mod3;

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
import android.view.MenuInflater;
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
 * This activity is passed as the listener to both DownloadPdfAsyncTask and PdfFileLoader, so the
 * download, load, page-change and corrupt-file callbacks below all come back here.
 */
public class L3SubModule3_18 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    /**
     * strUrl is filled only on the UNLOCK path, from M3COMPSTATUS, and is read by the download
     * menu item and by isCorrupted; on the normal path it stays "". The other two hold the page
     * texts built by CommonUtility.convertNumbers.
     */
    private String strCnvertdNum, strConvertedNum, strUrl = "";
    private ImageButton btnNext, btnPrev;
    private Button btnSubmitPdf;
    private TextView tvPageNumTotal, tvPageNum, tvIndex, tvTitle;
    /**
     * Zero-based index of the page last reported to updateNextPrev; the Next and Prev handlers
     * jump relative to it.
     */
    private int curPage;
    private File pdfFile;
    private SessionManager session;
    private MUrlData mData;
    private HashMap<String, String> mapPdfUrl;
    private String src, strPdfUrl;
    private LinearLayout llHead;
    /**
     * True while submit may send a request. onCreate's connected branch and onOptionsItemSelected
     * each declare a local named flag that hides this field within its scope.
     */
    private boolean flag = true;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PdfFileLoader fileOperation;
    private PDFView pdfView;
    /**
     * Either the id from SubModuleUUID or "UNLOCK"; this value picks the branch in onCreate, in
     * the submit handler and in isCorrupted.
     */
    private String subMobId = "";
    /**
     * Set from the "UNLOCK" intent extra on the UNLOCK path only; the download menu item stays
     * visible only when it equals "DOWNLOAD".
     */
    private String  download = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the branches below, which use btnSubmitPdf, pdfView and session.
        init();
        // Folders are made here only if permissions are already held; otherwise
        // onRequestPermissionsResult makes them after a grant.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel3Folders("module 3");
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The instruction popup shows on every visit until a "submodule started" reply
                // writes 1 under this key.
                int popupFlag = sharedPreferences.getInt("L3POPUP_FLAG3_18", 0);
                if (popupFlag != 1)
                {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_18.this, getString(R.string.msgSuchana), getString(R.string.beforePPTTL3_1_12), getResources()
                            .getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // Offline, no start event is sent, so no URL arrives and nothing is loaded on this
                // path.
                Boolean bFlag = isConnected();
                if (bFlag) {
                    getPdfUrlData(subMobId, "start");
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The source event fires only while the key is unset or true; the key is then
                    // written false whether or not the event fired, so it fires at most once on
                    // connected visits.
                    Boolean flag = prefs.getBoolean("L3TRACK3_18", true);
                    if(flag)
                    {
                        FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                        fireBaseCustomEvents.generateModuleSourceEvent(this);
                    }

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("L3TRACK3_18", false);
                    editor.apply();



                }
                else {
                    AlertDialogManager.showDialog(L3SubModule3_18.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    // Without extras, download stays "" and the download menu item is hidden.
                    Bundle intent = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + intent);
                    if (intent != null) {
                        download = (intent.getString("UNLOCK"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                // This is the URL saved by an earlier "submodule started" reply, or "" if none was
                // saved.
                strUrl = sharedPreferences.getString("module 3.18", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // "false" lets an existing non-empty local file load without a new download.
                downloadFile(strUrl, "module 3.18", "false");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page past the page last reported to updateNextPrev.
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

                // Moves one page back from the page last reported to updateNextPrev.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a request is pending, taps do nothing.
                if (flag) {
                    if (!subMobId.equals("UNLOCK")) {
                        SharedPreferences sharedPreferences1 =getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // The finish event uses the id stored under UUID in NEXTUUID, not
                        // subMobId; it is "" if that key is absent.
                        String strSubModule = sharedPreferences1.getString("UUID", "");
                        // Cleared before the request so repeated taps cannot send a second
                        // "finish". It is set back to true by a "submodule started" reply or a
                        // failed request, so taps are ignored until one arrives.
                        flag = false;
                        getPdfUrlData(strSubModule, "finish");
                    } else {
                        // On the UNLOCK path no event is sent. The dashboard opens and this
                        // activity finishes, so it leaves the back stack.
                        startActivity(new Intent(L3SubModule3_18.this, DashboardLevelThree.class));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which opens
        // backPressedL3 instead of navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);

        // The header row is shown, with index and title text taken from string resources.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M3_18));
        tvTitle.setText(getString(R.string.M3_3_18TL3));
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getPdfUrlData needs session for the user details it sends, so init must run before any
        // request.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // initViews must come before initOther and the rest of onCreate, because later steps use
        // the found views.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the MULTIPLE_PERMISSIONS request is handled, and only its first result is checked;
        // a denial creates no folders.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                FileOperation.createLevel3Folders("module 3");
            }
        }
    }

    @Override
    public boolean checkValidation() {
        // No input to validate on this screen, so this always returns false.
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context through LocaleHelper applies the chosen locale before any
        // resources are read.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        // If the load fails (false), nothing is opened and the viewer stays empty.
        if (isLoaded) {
            try {
                // This fixed name and folder match the arguments that downloadFile and isCorrupted
                // pass to DownloadPdfAsyncTask.execute.
                pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/" + "module 3.18" + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void updateNextPrev(int curPage, int totalPage) {
        // curPage is zero-based and totalPage is a count. With 10 pages, submit shows only at
        // curPage 9, and the labels read "10" and "10". A one-page PDF shows submit at once, since
        // 0 == 1 - 1.
        this.curPage = curPage;
        if (curPage == totalPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPage));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * fName only picks which local file to check; every download started here passes the fixed
     * name "module 3.18". flag "true" forces a fresh download even when the file exists.
     */
    private void downloadFile(String strLink, String fName, String flag) {
        Log.e("dbsvkuydfuyvdh", " in Download File 2.21");
        File pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/" + fName + ".pdf");
        if (!pdfFile.exists() || flag.equals("true")) {
            // Any running task is cancelled before a forced or first download so that two tasks do
            // not run at once from this branch.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
            downloadPdfAsyncTask.execute(strLink, "module 3.18", flag, Constants.MAACPD3_MODULE3_ENV);
        } else {
            // This is integer division in KB, so a 900-byte file gives 0 and is downloaded again,
            // while a 2048-byte file gives 2 and is loaded.
            int file_size = Integer.parseInt(String.valueOf(pdfFile.length() / 1024));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");

            if (file_size > 0) {
                try {
                    // The local pdfFile above hides the field, so the field is set explicitly for
                    // the loader.
                    this.pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/" + "module 3.18" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(this.pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                // The existing file is zero KB, so it is fetched again with the same arguments.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
                downloadPdfAsyncTask.execute(strLink, "module 3.18", flag, Constants.MAACPD3_MODULE3_ENV);
            }


        }
    }


    private void getPdfUrlData(final String subMobId, String event) {
        try {
            // The request body has the sub-module id, an empty useroption and the event, either
            // "start" or "finish". The reply's message text picks the branch below.
            HashMap<String, String> hm = new HashMap<>();
            hm.put("submoduleid", subMobId);
            hm.put("useroption", "");
            hm.put("event", event);
            MResult body = new MResult();
            body.setBody(hm);
            String user_String = session.getUserDetails();
            APIService.getInstance(this).onlyVideoM3(user_String, "APP", body, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        // A conversion failure or a null field lands in the catch below, which
                        // re-enables submit and shows a retry toast.
                        MUrlRoot root = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        if (root.isStatus()) {
                            switch (root.getMessage()) {
                                // A start was confirmed. Submit is re-enabled, the popup is marked
                                // as seen, and the URL is saved for later UNLOCK visits.
                                case "submodule started":
                                    flag = true;
                                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor11 = prefs.edit();
                                    editor11.putInt("L3POPUP_FLAG3_18", 1);
                                    editor11.apply();
                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");
                                    Log.e("Source", "Source" + src);
                                    mData = root.getData();
                                    strPdfUrl = mData.getUrl();

                                    // The file is fetched only when the saved SOURCE names this
                                    // sub-module; otherwise the URL is only stored.
                                    if (src.equals("module 3.18")) {
                                        Log.e("In Download File", "In download file");
                                        downloadFile(strPdfUrl, src, "false");
                                    }
                                    SharedPreferences sharedPreferences1 = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                                    editor.putString("module 3.18", mData.getUrl());
                                    editor.apply();

                                    break;
                                // A finish was confirmed. flag stays false here, so further submit
                                // taps do nothing.
                                case "module3 finish":
                                    mData = root.getData();

                                    SharedPreferences settings3 =
                                            getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor preferenceEditor3 = settings3.edit();
                                    preferenceEditor3.putBoolean("MODULE_4", mData.isModule4());
                                    preferenceEditor3.apply();


                                    String jsonText = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE).getString("IDLIST", "");
                                    // IDLIST holds a JSON integer array; Gson gives null for an
                                    // empty string, hence the null check. The value 1 is added
                                    // each time, so "[1]" becomes "[1,1]" on a repeat finish.
                                    List<Number> list = new Gson().fromJson(jsonText, new TypeToken<ArrayList<Integer>>() {
                                    }.getType());
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(1);

                                    jsonText = new Gson().toJson(list);
                                    SharedPreferences settings2 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor prefEditor2 = settings2.edit();
                                    prefEditor2.putString("IDLIST", jsonText);
                                    prefEditor2.apply();

                                    SharedPreferences settings =
                                            getApplicationContext().getSharedPreferences("NEXTSOURCE",
                                                    MODE_PRIVATE);
                                    SharedPreferences.Editor preferenceEditor = settings.edit();
                                    // The next SOURCE becomes "module 4", so the check at the
                                    // "submodule started" branch no longer matches this
                                    // sub-module.
                                    preferenceEditor.putString("SOURCE", "module 4");
                                    preferenceEditor.apply();


                                    SharedPreferences settings1 =
                                            getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE",
                                                    MODE_PRIVATE);
                                    SharedPreferences.Editor preferenceEditor1 = settings1.edit();
                                    // The value 18 is stored as a float under CURRENTMOD3 and is
                                    // also passed to setCompleteSubModuleList for "module 3".
                                    preferenceEditor1.putFloat("CURRENTMOD3", 18);
                                    preferenceEditor1.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_18.this, 18, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_18.this, "module 3.18");

                                    String strMsgSucFour =
                                            "'" + getString(R.string.LevelTwoModuleTwo) + "' " + getString(R.string.msgSuccessTwo) + " '" + getString(R.string.LevelTwoModuleThree) + "' " + getString(
                                                    R.string.msgSuccessFour);


                                    // Portrait is forced before the reward popup is shown.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    SharedPreferences settings1234 =
                                            getApplicationContext().getSharedPreferences("MODULEPERCENTAGE", MODE_PRIVATE);
                                    SharedPreferences.Editor preferenceEditor1234 = settings1234.edit();
                                    preferenceEditor1234.putString("M3Percentage", mData.getPercentage());
                                    preferenceEditor1234.apply();

                                    // The in-memory status for level "3" gets the same percentage
                                    // that was just saved under M3Percentage.
                                    LevelStatusObject.getInstance(L3SubModule3_18.this).getMLevelStatus("3").setPercent(mData.getPercentage());


                                    // The reward popup opens 500 ms later, using the percentage
                                    // from this reply.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RewardPopups rewardPopups = new RewardPopups(L3SubModule3_18.this);
                                            rewardPopups.showDialog(mData.getPercentage(), 1, getString(R.string.LevelThreeModuleThree));
                                        }
                                    }, 500);
                                    break;
                                // Any other message only re-enables submit.
                                default:
                                    flag = true;
                                    break;
                            }

                        } else {
                            // A false status re-enables submit and changes nothing else.
                            flag = true;
                        }
                    } catch (Exception e) {
                        flag = true;
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_18.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // A network or server failure re-enables submit, and the message goes to the
                    // shared handler.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_18.this, msg);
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
    public void onBackPressed() {
        // The back key is ignored; this screen is left through the up arrow's dialog or the submit
        // button.
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(L3SubModule3_18.this);
            return true;
        } else if (id == com.belberex.R.id.mnu_download) {
            // This forces a re-download with strUrl, which is set only on the UNLOCK path. The
            // success toast shows only on that path.
            downloadFile(strUrl, "module 3.18", "true");
            if(subMobId.equals("UNLOCK"))
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            return super.onOptionsItemSelected(item);
        } else if (id == R.id.mnu_rotate) {
            // The local flag holds the display rotation. ROTATION_90 switches to portrait and
            // ROTATION_0 to landscape; 180 and 270 change nothing.
            int flag = getWindowManager().getDefaultDisplay().getRotation();
            String test = String.valueOf(getWindowManager().getDefaultDisplay().getRotation());
            Log.e("asdasdasdasdasd", test);
            if (flag == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (flag==Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuItem = getMenuInflater();
        menuItem.inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The menu item is hidden unless the UNLOCK extra was "DOWNLOAD", which is never read on
        // the normal path.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void isCorrupted() {
        // The file is fetched again with flag "false" to the same fixed name and folder that
        // isFileLoaded opens.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        // Re-downloads from strPdfUrl, which is set only by a "submodule started" reply, or on the
        // UNLOCK path from the saved strUrl.
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 3.18", "false", Constants.MAACPD3_MODULE3_ENV);
    }
}
