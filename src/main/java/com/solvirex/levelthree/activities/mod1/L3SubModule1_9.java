/*
 * Shows a two-part PDF lesson in a full-screen viewer and reports its start and finish to the
 * server. Every server exchange goes through getPdfUrlData. A "start" reply supplies a PDF URL,
 * and downloadFile either fetches that file or reuses a local copy. The loader callbacks
 * isFileLoaded, isCorrupted and updateNextPrev then drive the display, paging and the submit
 * button. Submitting sends "finish", and the reply either starts the next part under a new uuid or
 * marks the sub-module complete and opens the finish dialog. Progress is shared with other screens
 * through SharedPreferences groups, mainly NEXTSOURCE for the current file name and NEXTUUID for
 * the uuid to finish next.
 */
package com.solvirex.levelthree.activities.mod1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.moduleone.subone.MUrlData;
import com.solvirex.levelthree.model.moduleone.subone.MUrlRoot;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.LocaleHelper;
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
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own callback target for the PDF helpers: UpdateView receives page changes,
 * AsyncFileLoader receives download results and FileChecker reports a corrupted file.
 */
public class L3SubModule1_9 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private ImageButton btnPrev, btnNext;
    private LinearLayout llHead;
    private PDFView pdfView;
    private SessionManager session;
    private MUrlData mData;
    /**
     * Zero-based index of the page on screen, set only by updateNextPrev and read by the paging
     * buttons.
     */
    private int curPage;
    private String subMobId = "";
    /**
     * URL from the latest "start" reply, kept so isCorrupted can download the same file again.
     */
    private String strPdfUrl;
    private HashMap<String, String> mapPdfUrl;
    private Button btnSubmitPdf;
    private Integer pageNumber = 0;
    /**
     * PDF file name without the ".pdf" suffix. It is reread from NEXTSOURCE before each use,
     * because the response handler rewrites that preference between parts.
     */
    private String src;
    private  AlertDialog alert;
    private LoadingProgressBar dialogs;
    private File pdfFile;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private TextView tvPageNumTotal, tvPageNum, tvIndex, tvTitle;
    private int totalPageCnt;
    private String strConvertedNum;
    private String strCnvertdNum;
    /**
     * Sent as useroption in every request; nothing in this class assigns it, so it is always
     * empty.
     */
    private String optionToSubmit = "";
    /**
     * True while a finish request may be sent; the submit listener clears it and the response
     * handler sets it again.
     */
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because Android refuses window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Must run before the listeners below are attached, since it assigns btnNext, btnPrev and
        // btnSubmitPdf.
        init();
        // Folders are created here only if permission is already held; otherwise
        // onRequestPermissionsResult creates them after the user grants it.
        if(AlertDialogManager.checkPermissions(this)){
            FileOperation.createLevel3Folders("module 1");
        }
        try{
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            // A uuid of "UNLOCK" skips both the popup and the start request, so no PDF is fetched
            // on that path.
            if(!subMobId.equals("UNLOCK")) {
                final SharedPreferences settings5 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                int isFirs5 = settings5.getInt("L3POPUP_FLAG1_9", 0);
                // The instruction popup keeps appearing until a "submodule started" reply stores 1
                // under this key.
                if(isFirs5 != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule1_9.this,getString(R.string.msgSuchana),getString(R.string.beforePPTTL3_1_9),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),R.drawable.instruction);
                }
                // Without a connection no start request is made, and only the disconnect dialog is
                // shown.
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");
                }
                else {
                    AlertDialogManager.showDialog( L3SubModule1_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The visibility checks below compare curPage, which only updateNextPrev changes,
                // with the document's page count.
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
                // Hides the back button once curPage is below 1, that is, on the first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against submitting twice before the server answers
                if(flag) {
                    // flag is set back to true in the "submodule started" branch of the response
                    // handler, and when the request fails or its reply cannot be read.
                    flag = false;
                    // Finishes whatever uuid was last stored under NEXTUUID, not subMobId. After
                    // the first part, this is the uuid that the "submodule finish next uuid is"
                    // branch wrote; if nothing is stored, the uuid is empty.
                    SharedPreferences shared2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    String uuid = (shared2.getString("UUID", ""));
                    getPdfUrlData(uuid, "finish");
                }}
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the toolbar's up arrow; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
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
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);

        // The header is hidden by default in the shared PDF layout and is shown here with this
        // lesson's index and title.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M1_1_9));
        tvTitle.setText(getString(R.string.M1_1_11TL3));
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard from opening automatically on this screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        session = new SessionManager(this);
        // session must exist before getPdfUrlData runs, because that method reads the user details
        // from it.
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // The toolbar is set first, then views are bound, then session and map are created;
        // onCreate depends on all three being done.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first grant result is checked; if it is denied, no folders are created.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel3Folders("module 1");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context in the chosen locale, so getString calls resolve to that language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean bolResp) {
        // The download task saves files under the NEXTSOURCE name, so the same name is read here
        // to find the file.
        SharedPreferences shared = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = (shared.getString("SOURCE", ""));
        Log.e("File Loaded Perfect", " : " + bolResp);
        // A false result leaves the viewer empty; nothing retries from here.
        if (bolResp) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + src + ".pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                // A new loader is made for each file, and the paging buttons are handed to it
                // along with the file.
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void updateNextPrev(int current, int total) {
        // Called on page changes with a zero-based current index. For example, with total 5 and
        // current 4 the submit button appears and the labels read 5 and 5. With current 3 the
        // button hides and the labels read 4 and 5.
        curPage = current;
        if(current == total-1){
            btnSubmitPdf.setVisibility(View.VISIBLE);
        }else{
            btnSubmitPdf.setVisibility(View.GONE);
        }

            // convertNumbers is applied before display, so the page labels go through the same
            // digit conversion as the rest of the app.
            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(current + 1));
            tvPageNum.setText(strConvertedNum);
            strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
            tvPageNumTotal.setText(strCnvertdNum);


    }


    /**
     * The existence check uses fileName but the download and load use src read from NEXTSOURCE. The
     * shown caller passes that same src, so the names agree.
     */
    private void  downloadFile(String url, String fileName, String status) {
        // Always logs the text "1.11", even though this screen serves part 9.
        Log.e("dbsvkuydfuyvdh", " in Download File 1.11");
        SharedPreferences shared2 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        src = (shared2.getString("SOURCE", ""));
        File f = new File(Constants.MAACPD3_MODULE1_ENV + "/" + fileName + ".pdf");
        // A missing file is downloaded; any download still running is cancelled first, so only one
        // task writes at a time.
        if (!f.exists()) {
            // The `if` has no braces, so only the cancel depends on the null check; the new task
            // on the next lines is always created.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, status, this);
            downloadPdfAsyncTask.execute(url, src, status, Constants.MAACPD3_MODULE1_ENV);
        } else if (Integer.parseInt(String.valueOf(f.length() / 1024)) > 0) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE1_ENV + "/" + src + ".pdf");
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
            }


        } else {
            // An existing file under one kilobyte is treated as incomplete and downloaded again,
            // without cancelling an earlier task.
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, status, this);
            downloadPdfAsyncTask.execute(url, src, status, Constants.MAACPD3_MODULE1_ENV);


        }
    }

    private void getPdfUrlData(String suid, String event) {
        try {
            // The server reads the sub-module uuid, the user's option and the event name ("start"
            // or "finish") from this map.
            HashMap<String, String> map = new HashMap<>();
            map.put("submoduleid", suid);
            map.put("useroption", optionToSubmit);
            map.put("event", event);

            MResult resp = new MResult();
            resp.setBody(map);
            // The user details from the session are passed as the first argument of the request.
            String emailo = session.getUserDetails();
            ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        // The raw JSON is mapped onto MUrlRoot, and its message string decides
                        // which of the three branches runs.
                        MUrlRoot mainRoot = (MUrlRoot) convertToClass(result, MUrlRoot.class);
                        // When status is false, or the message matches none of the cases, the
                        // reply is dropped without any further action.
                        if (mainRoot.isStatus()) {
                            switch (mainRoot.getMessage()) {
                                case "submodule started":
                                    // Re-enables submit, since a start reply means any earlier
                                    // finish has been fully handled.
                                    flag=true;
                                    SharedPreferences settings5 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor5 = settings5.edit();
                                    // Stops the instruction popup in onCreate from showing again
                                    // on later visits.
                                    editor5.putInt("L3POPUP_FLAG1_9", 1);
                                    editor5.apply();
                                    SharedPreferences shared = L3SubModule1_9.this.getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    // The part to show is decided by NEXTSOURCE, not by the reply;
                                    // only "module 1.9.1" and "module 1.9.2" lead to a download.
                                    src = (shared.getString("SOURCE", ""));
                                    Log.e("SourceCount:", src);
                                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                                    boolean isFirstRun = sharedPreferences.getBoolean("L3TRACK1_9", true);
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE).edit();
                                    // Records that this sub-module has been opened at least once.
                                    editor.putBoolean("L3TRACK1_9", false);
                                    editor.apply();
                                    mData = mainRoot.getData();
                                    strPdfUrl = mData.getUrl();
                                    Log.e("SourceCountURL:", strPdfUrl);
                                    if (src.equals("module 1.9.1")) {
                                        downloadFile(strPdfUrl, src, "false");
                                        // Stores each part's URL in M1COMPSTATUS under its own
                                        // part name, so other screens can find the file for a
                                        // finished part.
                                        final SharedPreferences.Editor sharedEditor2 = L3SubModule1_9.this.getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                        sharedEditor2.putString("module 1.9.1", mData.getUrl());
                                        sharedEditor2.apply();
                                    } else if (src.equals("module 1.9.2")) {
                                        downloadFile(strPdfUrl, src, "false");
                                        final SharedPreferences.Editor sharedEditor2 = L3SubModule1_9.this.getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                        sharedEditor2.putString("module 1.9.2", mData.getUrl());
                                        sharedEditor2.apply();
                                    }
                                    break;
                                case "submodule finish next uuid is":
                                    // The first part is done: the source becomes "module 1.9.2"
                                    // and the next uuid is saved, so the start request below and
                                    // the next submit both target the second part.
                                    mData = mainRoot.getData();
                                    SharedPreferences shared2 = L3SubModule1_9.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editornext = shared2.edit();
                                    editornext.putString("SOURCE", "module 1.9.2");
                                    editornext.apply();
                                    SharedPreferences shared1 = L3SubModule1_9.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editoruuid = shared1.edit();
                                    editoruuid.putString("UUID", mData.getNextuuid());
                                    editoruuid.apply();
                                    String uuidMompg1_8Start=mData.getNextuuid();
                                    Log.e("NEXTUUIDDD:", uuidMompg1_8Start);
                                    if (isConnected()) {
                                        Log.e("Start1.9.2:", uuidMompg1_8Start);
                                        // Chains straight into the second part's start request.
                                        // Its "submodule started" reply is the one that sets flag
                                        // back to true.
                                        getPdfUrlData(uuidMompg1_8Start, "start");
                                    }
                                    else
                                    {
                                        AlertDialogManager.showDialog(L3SubModule1_9.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                                    }
                                        break;
                                case "submodule finish":
                                    // The second part is done: NEXTSOURCE and NEXTUUID now point
                                    // at the following sub-module, whose file name is "module
                                    // 1.10.1".
                                    mData = mainRoot.getData();
                                    SharedPreferences shared1uuid = L3SubModule1_9.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editornext1 = shared1uuid.edit();
                                    editornext1.putString("SOURCE", "module 1.10.1");
                                    editornext1.apply();
                                    SharedPreferences shared2uuid = L3SubModule1_9.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editoruuid1 = shared2uuid.edit();
                                    editoruuid1.putString("UUID", mData.getNextuuid());
                                    editoruuid1.apply();
                                    // parenturl is saved as the notes entry for "module 1.9" only
                                    // when it is non-empty.
                                    String strNotes = mData.getParenturl();
                                    if (!strNotes.equals("")) {
                                    final SharedPreferences.Editor sharedEditor1 = L3SubModule1_9.this.getSharedPreferences("M1COMPSTATUS", MODE_PRIVATE).edit();
                                    sharedEditor1.putString("module 1.9", strNotes);
                                    sharedEditor1.apply();
                                    }

                                    SharedPreferences sharedModComplete = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editorMod = sharedModComplete.edit();
                                    // Records 9 as the current sub-module of module 1 in
                                    // MODCOMPLETESOURCE.
                                    editorMod.putFloat("CURRENTMOD1", (float) 9.0);
                                    editorMod.apply();
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule1_9.this, 9, "module 1");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule1_9.this, "module 1.9");


                                    // Forces portrait before the finish dialog; the 500 ms delay
                                    // lets the orientation change settle before the dialog opens.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String strMessage = getString(R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M1_1_10) + " " +getString(R.string.M1_1_12TL3)+ " ' </b>" + getString(R.string.msg1TO5_3Success);
                                            // The dialog names the next lesson, and its last
                                            // arguments point it to L3SubModule1_10.
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule1_9.this, strMessage,
                                                    getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew),
                                                   R.drawable.submodulefinish, L3SubModule1_10.class,true);
                                        }
                                    }, 500);
                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any parse or handling error shows a retry toast and re-enables submit.
                        flag = true;
                        // The toast is shown on the activity after flag is reset, so the user can
                        // tap submit again.
                        Toasty.error(L3SubModule1_9.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Re-enables submit so the user can retry, then leaves the error message to
                    // the shared handler.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule1_9.this,error);

                }

            };
            APIService service = APIService.getInstance(this);
            // The progress message is passed along with the callback, and the service reports
            // through either onSuccess or onFailure.
            service.onlyPdf(emailo, "APP", resp, getString(R.string.progress_msg), callback);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores 0 under FLAGPOPUP when the activity state is saved.
        outState.putInt("FLAGPOPUP", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_rotate_pdf, menu);
        // Makes the rotate item visible, since it belongs to a menu resource shared with other
        // screens.
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar up is routed through the level-three back dialog; the hardware back key
                // does nothing, because onBackPressed is empty.
                AlertDialogManager.backPressedL3(this);
                return true;
            case R.id.mnu_rotate:
                // Toggles only between the two base rotations: 90 switches to portrait and 0
                // switches to landscape. Rotations of 180 and 270 match neither case and leave the
                // orientation as it is.
                int orientation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(orientation));
                if (orientation == Surface.ROTATION_90) {
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Surface.ROTATION_0) {
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
        }
        // The rotate case has no return, so it also reaches the superclass call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void isCorrupted() {
        SharedPreferences shared = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
        // Re-downloads the current part from the last known URL, and the fresh copy overwrites the
        // corrupted file.
        src = (shared.getString("SOURCE", ""));
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, src, "false", Constants.MAACPD3_MODULE1_ENV);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; nothing on this screen needs validating.
        return false;
    }

    /**
     * Left empty so the back key cannot leave the lesson; leaving happens through the toolbar's up
     * button.
     */
    @Override
    public void onBackPressed() {

    }
}
