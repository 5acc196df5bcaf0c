/*
 * Displays the module 5.21.1 PDF and reports progress to the server, in one of two modes chosen by
 * comparing the sub-module id with "UNLOCK". In normal mode, onCreate sends a "start" event. Its
 * reply stores the PDF URL and may trigger the download, and the submit button later sends
 * "finish", whose reply saves the next UUID and source and opens L3SubModule5_21_2. In unlock
 * mode, the URL saved by the unlock screen is loaded from the cached file or downloaded again, and
 * submit returns to the dashboard. This activity is passed to DownloadPdfAsyncTask and
 * PdfFileLoader as the listener for isFileLoaded, updateNextPrev and isCorrupted. The field flag
 * guards against duplicate requests. Preference files INIT_POPUP, TRACKSOURCE, NEXTUUID,
 * NEXTSOURCE and M5COMPSTATUS carry state between screens.
 */
package com.solvirex.levelthree.activities.mod5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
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
import com.solvirex.common.utility.MitraDialogsL3;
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
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

public class L3SubModule5_21_1 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private ImageButton btnPrev;
    private ImageButton btnNext;
    private TextView tvPageNumTotal, tvPageNum, tvIndex, tvTitle;
    private PDFView pdfView;
    /**
     * Zero-based index of the page last reported to updateNextPrev. The Next and Prev buttons jump
     * relative to it.
     */
    private int curPage;
    private SessionManager session;
    /**
     * subMobId stays "" until onCreate fills it in. download holds the UNLOCK extra, and
     * "DOWNLOAD" shows the download menu item. src is the last value read from NEXTSOURCE.
     */
    private String subMobId = "", strCnvertdNum, download = "", src;
    /**
     * Set only in unlock mode, from M5COMPSTATUS. It is the URL used by the download menu item and
     * the fallback in isCorrupted.
     */
    private String strUrl = "";
    private HashMap<String, String> mapPdfUrl;
    private Button btnSubmitPdf;
    private MUrlData mData;
    /**
     * True when a start or finish request may be sent. It is cleared before a finish request and
     * set again by most replies.
     */
    private boolean flag = true;
    private File pdfFile;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String strConvertedNum;
    /**
     * URL from the last "submodule started" reply. It stays null until such a reply arrives, which
     * isCorrupted tests for.
     */
    private String strPdfUrl;
    private LinearLayout llHead;

    private PdfFileLoader fileOperation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        init();


        // Folders are created here only when permissions are already held. Otherwise they are
        // created in onRequestPermissionsResult after a grant.
        if (AlertDialogManager.checkPermissions(L3SubModule5_21_1.this)) {
            FileOperation.createLevel3Folders("module 5");
        }

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_21_1.this);
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The popup keeps appearing on every visit until a "submodule started" reply
                // stores 1 under this key.
                int flag1 = preferences.getInt("L3POPUP_FLAG5_21_1", 0);
                if (flag1 != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_21_1.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforePPTTL3_1_9),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);

                }
                boolean isConnected = isConnected();
                if (isConnected) {
                    // The reply to this start event, handled in getPdfUrlData, supplies the PDF
                    // URL and may start the download.
                    getPdfUrlData(subMobId, "start");

                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    // The key defaults to true and is set to false right after, so the source
                    // event fires only on the first connected visit, whatever the outcome of the
                    // event call.
                    boolean flagSrc = preferences2.getBoolean("L3TRACK5_21_1", true);

                    if (flagSrc) {
                        new FireBaseCustomEvents().generateModuleSourceEvent(this);
                    }

                    SharedPreferences preferences21 = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = preferences21.edit();

                    editor2.putBoolean("L3TRACK5_21_1", false);
                    editor2.apply();
                } else {
                    // Offline in normal mode, only the dialog is shown. No start request is sent
                    // and no PDF is loaded.
                    AlertDialogManager.showDialog(L3SubModule5_21_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                try {
                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);
                    if (bundle != null) {
                        // The extra is read before the options menu is built, so
                        // onCreateOptionsMenu can decide whether to show the download item.
                        download = bundle.getString("UNLOCK", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences preferences = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // The value written by the unlock screen's card click. It is "" if that never
                // happened.
                strUrl = preferences.getString("module 5.21.1", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // The "false" argument keeps the cached file when it exists and is at least one
                // KB.
                downloadFile(strUrl, "module 5.21.1", "false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility checks here read curPage, which changes only when updateNextPrev is
                // called.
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
                // In unlock mode, submit leaves for the dashboard without contacting the server.
                if (!subMobId.equals("UNLOCK")) {
                    SharedPreferences preferencesID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The UUID saved by an earlier finish reply. It defaults to "" if none was
                    // saved.
                    String strUUID = preferencesID.getString("UUID", "");
                    // Prevents a double submit. The flag goes back to true on a "submodule
                    // started" reply or when a request fails, so a failed finish can be retried.
                    if (flag) {
                        flag = false;
                        getPdfUrlData(strUUID, "finish");
                    }
                } else {
                    Intent intent = new Intent(L3SubModule5_21_1.this, DashboardLevelThree.class);
                    startActivity(intent);
                    finish();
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
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_21));
        tvTitle.setText(getString(R.string.M5_5_21TL3));
    }

    @Override
    public void initOther() {
        // session must exist before getPdfUrlData runs, because the request reads the user details
        // from it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // All three steps finish inside init, before onCreate sends any request or sets any
        // listener. This is why views and session are ready when they are used.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first entry of grantResults is checked. Other results are ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 5");
            }
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper, so resources and strings resolve in the
        // app's chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean result) {
        Log.e("File Loaded Perfect", " : " + result);
        if (result) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.21.1.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int page, int pageCount) {
        this.curPage = page;
        if (page == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(page + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * The flag value "true" forces a new download even when the file exists. name is used only for
     * the existence check, because the task is always given "module 5.21.1" as its file name.
     */
    private void downloadFile(String strPdfUrl, String name, String flag) {
        Log.e("dbsvkuydfuyvdh", " in Download File 5.21");

        File file1 = new File(Constants.MAACPD3_MODULE5_ENV + "/" + name + ".pdf");
        if (!file1.exists() || flag.equals("true")) {
            // Cancels any running download before starting another, so two tasks are not left
            // writing the same file.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_21_1.this, flag, this);
            downloadPdfAsyncTask.execute(strPdfUrl, "module 5.21.1", flag, Constants.MAACPD3_MODULE5_ENV);
        } else {
            long length = 0;
            // Integer division gives whole kilobytes. A file of 800 bytes becomes 0 and is
            // downloaded again instead of opened.
            length = file1.length() / 1024;
            int lengthInKB = Integer.parseInt(String.valueOf(length));
            SharedPreferences preferences1 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = preferences1.getString("SOURCE", "");
            if (lengthInKB > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.21.1.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_21_1.this, flag, this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 5.21.1", flag, Constants.MAACPD3_MODULE5_ENV);
            }

        }
    }

    private void getPdfUrlData(String stringId, String event) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The body carries the sub-module id, an empty useroption and the event, either
            // "start" or "finish".
            map.put("submoduleid", stringId);
            map.put("useroption", "");
            map.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(map);
            String userDetails = session.getUserDetails();

            APIService apiService = APIService.getInstance(this);

            apiService.onlyVideoM5(userDetails, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(final JsonObject result) {
                    try {
                        // The JSON reply is mapped to MUrlRoot. A parse failure or null field
                        // lands in the catch below, which resets flag and shows a retry toast.
                        MUrlRoot root = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        if (root.isStatus()) {
                            // Messages must match exactly. Any other message, or a false status,
                            // only sets flag back to true.
                            switch (root.getMessage()) {
                                case "submodule started":
                                    flag = true;
                                    SharedPreferences preferencesPopUP = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorr = preferencesPopUP.edit();
                                    // Storing 1 here stops the instruction popup from appearing on
                                    // later visits.
                                    editorr.putInt("L3POPUP_FLAG5_21_1", 1);
                                    editorr.apply();

                                    SharedPreferences preferences1 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = preferences1.getString("SOURCE", "");

                                    Log.e("Source", "Source" + src);
                                    mData = root.getData();
                                    strPdfUrl = mData.getUrl();
                                    // Downloads only when the stored source names this sub-module.
                                    // If source is already "module 5.21.2", for example after this
                                    // screen's own finish, the start reply loads no PDF.
                                    if (src.equals("module 5.21.1")) {
                                        Log.e("In Download File", "In download file");
                                        downloadFile(strPdfUrl, src, "false");
                                    }

                                    // A non-empty URL is saved under the key that unlock mode
                                    // reads later.
                                    if (!mData.getUrl().equals("")) {
                                        SharedPreferences preferencesM = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = preferencesM.edit();

                                        editor2.putString("module 5.21.1", mData.getUrl());
                                        editor2.apply();
                                    }

                                    break;

                                // flag is not reset in this branch, so submit stays blocked after
                                // a successful finish.
                                case "submodule finish next uuid is":
                                    mData = root.getData();
                                    String strNextUUIDurl = root.getData().getNextuuid();
                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = preferences.edit();

                                    // The next UUID and the source "module 5.21.2" are saved where
                                    // this screen reads its own values, ready for the next
                                    // sub-module.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();

                                    SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = preferences2.edit();

                                    editor2.putString("SOURCE", "module 5.21.2");
                                    editor2.apply();

                                    // Forces this activity back to portrait, in case the rotate
                                    // menu item left it in landscape, before the next screen
                                    // opens.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                    Intent intent = new Intent(L3SubModule5_21_1.this, L3SubModule5_21_2.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent);
                                    break;
                                default:
                                    flag = true;
                                    break;
                            }
                        } else {
                            flag = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        flag = true;
                        Toasty.error(L3SubModule5_21_1.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Resets the guard so submit can be tried again, then passes the message to
                    // ResponseConstants for handling.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_21_1.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL3(this);
            return true;
        } else if (id == com.belberex.R.id.mnu_download) {
            // This item is visible only in unlock mode, where strUrl holds the stored URL. "true"
            // forces a new download over the cached file.
            downloadFile(strUrl, "module 5.21.1", "true");

            if (subMobId.equals("UNLOCK")) {
                // The toast appears as soon as the download task starts, not when it completes.
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }

        } else if (id == R.id.mnu_rotate) {
            // Toggles between portrait and landscape. A rotation of 90 asks for portrait and 0
            // asks for landscape. Rotations of 180 and 270 change nothing.
            Display display = getWindowManager().getDefaultDisplay();
            int disRotation = display.getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(disRotation));
            if (disRotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (disRotation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // The download and rotate branches also fall through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item is hidden unless the UNLOCK extra was exactly "DOWNLOAD".
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // Downloads the file again over the damaged one, using the URL from the last start reply,
        // or the stored URL when no start reply arrived.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_21_1.this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl != null ? strPdfUrl : strUrl, "module 5.21.1", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
