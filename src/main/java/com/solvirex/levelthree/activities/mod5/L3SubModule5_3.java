/*
 * Shows one PDF lesson page by page, then runs a multiple-choice quiz about it in a dialog driven
 * by the server. onCreate either asks the server for the lesson with event "start" or, when the
 * stored sub-module UUID is "UNLOCK", rebuilds the URL map saved under "module 5.3". Both paths
 * end in downloadFile, which opens a cached PDF or downloads it and gets isFileLoaded back.
 * updateNextPrev receives page changes and shows the submit button on the last page, which opens
 * popupCfu. Each answer goes back through getPdfUrlData with event "answer", and the reply message
 * picks the next question, the wrong-answer dialog or the finish dialog, with progress kept in
 * SharedPreferences files such as NEXTUUID, NEXTSOURCE and M5COMPSTATUS.
 */
package com.solvirex.levelthree.activities.mod5;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.GlideImageLoad;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.solvirex.R;
import com.solvirex.common.model.MLevelStatus;
import com.solvirex.common.utility.AnimatorUtils;
import com.solvirex.common.utility.LevelStatusObject;
import com.solvirex.common.utility.MitraDialogsL3;
import com.solvirex.common.utility.RandomGenrator;
import com.solvirex.common.utility.SubModuleUUID;
import com.solvirex.common.utility.encryptdecrypt.Base64Decrypt;
import com.solvirex.levelthree.interfaces.retrofitservices.APIService;
import com.solvirex.levelthree.interfaces.retrofitservices.ApiCallback;
import com.solvirex.levelthree.model.CommonResponse;
import com.solvirex.levelthree.model.cfu.MCfu;
import com.solvirex.levelthree.model.cfu.MData;
import com.solvirex.levelthree.model.cfu.MOption;
import com.belberex.application.ResponseConstants;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.solvirex.application.Constants.MAACPD3_MODULE5_ENV;

/**
 * Passing this activity to DownloadPdfAsyncTask and PdfFileLoader lets those helpers call back
 * isFileLoaded, updateNextPrev and isCorrupted, which come from the implemented interfaces.
 * BaseActivityWithPermissions supplies onGranted, onDenied and checkAndRequestPermissions.
 */
public class L3SubModule5_3 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader,
        FileChecker {

    /**
     * Zero-based index of the page last passed to updateNextPrev. The arrow buttons jump relative
     * to it, and the next-button handler compares it with the fixed index 11.
     */
    public int curPage;
    public int totalPageCnt;

    /**
     * Passed to checkAndRequestPermissions from onDenied. This is a separate request path from the
     * permission array and request code 100 that checkPermissions uses.
     */
    private static final int[] MY_PERMISSIONS = {
            46
    };

    private ImageButton btnPrev;
    private ImageButton btnNext;

    private TextView tvPageNumTotal;
    private TextView tvPageNum;

    private LoadingProgressBar dialogs;

    private PDFView pdfView;

    private PdfFileLoader fileOperation;

    private File pdfFile;
    /**
     * JSON text of the URL map from the server's next URL. It is saved under "module 5.3" in
     * M5COMPSTATUS, so the UNLOCK path and the wrong-answer OK button can rebuild mapParent
     * without another request.
     */
    private String strPdfUrl;
    /**
     * Last value read from NEXTSOURCE "SOURCE". It names the active quiz step ("module 5.3.1" to
     * "module 5.3.3"), and in the start reply it is also the name downloadFile checks for an
     * existing file.
     */
    private String src;
    private Button btnSubmitPdf;
    /**
     * Page numbers after CommonUtility.convertNumbers, kept only for the counter text.
     */
    private String strConvertedNum;
    private String strCnvertdNum;

    private LinearLayout llHead;
    private TextView tvIndex;
    private TextView tvTitle;

    /**
     * Text of the checked radio button. It is matched against option values to find
     * optionToSubmit, so two options with the same text would both resolve to the first one in
     * mOption.
     */
    private String val;
    private SessionManager session;

    private RadioGroup rgOption;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    private Button btnSumbitCfu;

    /**
     * Current quiz payload from the server: question, options, encoded right answer, next UUID and
     * URLs. popupCfu reads it without a null check, so a reply must set it before the quiz opens.
     */
    private MData mData;
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;

    /**
     * The quiz dialog. Each popupCfu call replaces it, and server replies and helpline calls
     * dismiss the old one before a new one is built.
     */
    private AlertDialog alert;

    private HashMap<String, String> mapPdfUrl;
    /**
     * URL map parsed from JSON. Key "1" holds the PDF URL and key "2" is handed to
     * MitraDialogsL3.audioPlayerPopupL3. It stays null until a start reply or the UNLOCK path
     * fills it.
     */
    private HashMap<String, String> mapParent;

    private Integer pageNumber = 0;
    /**
     * Only the latest task is tracked. The first branch of downloadFile cancels it, with
     * interruption allowed, before replacing it.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;

    /**
     * Options in display order after shuffling: entry i labels radio button i + 1. After a
     * fifty-fifty it holds two entries, so only the first two buttons are filled.
     */
    private List<MOption> mOption = new ArrayList<MOption>();
    /**
     * Sub-module UUID. The value "UNLOCK" switches onCreate to the saved-URL path and keeps the
     * submit button from opening a quiz. The submit click overwrites it from NEXTUUID.
     */
    private String subMobId = "";
    /**
     * Option key (getOption, not the shown text) of the chosen answer, sent as "useroption".
     * getPdfUrlData sends an empty string instead for event "start".
     */
    private String optionToSubmit = "";

    /**
     * Intent extra read under key "UNLOCK", and only on the UNLOCK path. Only the value "DOWNLOAD"
     * keeps the download menu item visible.
     */
    private String download = "";
    /**
     * PDF URL for the download menu item. It is set only on the UNLOCK path and otherwise stays
     * empty.
     */
    private String url = "";

    /**
     * Permissions checked by checkPermissions. The first entry is also the one tested for a
     * rationale after a denial.
     */
    String[] permission = {
            Manifest.permission.RECORD_AUDIO,
    };

    private AnimatorUtils animationUtils;

    /**
     * isFiftyFityOnUsed and isAskMeUsed mark helplines spent on the current question, and a
     * correct answer resets them. isAskMeUsedFirstTime marks that askme also switched fifty-fifty
     * on, which a correct answer or the finish reply undoes in the stored level status.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;

    private String TAG = L3SubModule5_3.class.getSimpleName();

    /**
     * flag allows one answer request at a time. flag2 blocks repeat submit-button taps until the
     * quiz is touched. flag3 stops a second wrong-answer dialog from stacking until OK is pressed.
     */
    private boolean flag = true, flag2 = true, flag3 = true;

    /**
     * Sets up a full-screen viewer, then takes either the quiz path or the UNLOCK path from the
     * stored UUID, and wires the page arrows and the submit button. Exceptions during setup are
     * swallowed by the outer catch, so a failure leaves the screen without a PDF.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required by
        // the platform.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views have to be bound here, before the code below touches btnSubmitPdf, the arrows or
        // pdfView.
        init();

        // Folders are created now only when the check passes. A later grant for request code 100
        // also creates them in onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {

            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);

            if (!subMobId.equals("UNLOCK")) {

                // The instruction popup keeps appearing until an "ok" reply to a start request
                // stores 1 under L3POPUP_FLAG5_3.
                SharedPreferences instructionPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                int poppupflag = instructionPopup.getInt("L3POPUP_FLAG5_3", 0);
                if (poppupflag != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_3.this, getString(R.string.msgSuchana),
                            getString(R.string.beforePPTCFU),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // With no connection nothing is requested, so mapParent and mData stay null and
                // only the dialog is shown.
                if (isConnected()) {
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_3.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }

            } else {

                try {
                    Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + bundle);
                    if (bundle != null) {
                        download = bundle.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Rebuilds the URL map from the JSON saved by an earlier "ok" or finish reply,
                // then loads the PDF from key "1" without forcing a download. url keeps that value
                // for the download menu item.
                SharedPreferences currentComplete = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                url = currentComplete.getString("module 5.3", "");
                // From here on the submit button is a dashboard exit. Its click handler tells the
                // two modes apart by this label text.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                Gson gsone = new Gson();
                Type typeParentMapurl = new TypeToken<HashMap<String, String>>() {
                }.getType();
                mapParent = gsone.fromJson(url, typeParentMapurl);
                url = mapParent.get("1");
                downloadFile(url, "module 5.3", "false");

            }

        } catch (Exception e) {
        }

        // Moves one page forward and adjusts the arrows from curPage. At index 11 it hides both
        // arrows and, once RECORD_AUDIO is granted and key "2" is not empty, opens the popup from
        // MitraDialogsL3 with that value.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
                // Index 11 is a fixed page, not derived from getPageCount, so this branch is tied
                // to the layout of the PDF being shown.
                if (curPage == 11) {
                    btnNext.setVisibility(View.GONE);
                    btnPrev.setVisibility(View.GONE);
                    // checkPermissions asks for a missing permission and returns false. The grant
                    // then reaches onRequestPermissionsResult, which opens the same popup.
                    if (checkPermissions()) {
                        if (!"".equals(mapParent.get("2"))) {
                            try {
                                String question = getString(R.string.M5_5_3TL3);
                                MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_3.this, mapParent.get("2"), question,
                                        btnNext, btnPrev);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });

        // Moves back one page. The back arrow is hidden once curPage is below 1.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag2) {
                    if (isConnected()) {

                        // Reads the UUID saved by the last server reply. The "UNLOCK" check below
                        // uses this stored value, not the one from onCreate.
                        SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = nextUuid.getString("UUID", "");

                        // This compares the visible text, so it depends on the UNLOCK path having
                        // set the dashboard label.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            L3SubModule5_3.this.finish();
                        } else {
                            // flag2 goes false so repeated taps cannot open several quiz dialogs.
                            // Checking an option or pressing submit inside the quiz sets it back
                            // to true.
                            flag2 = false;
                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");

                                // Portrait is requested first, and popupCfu is posted on a Handler
                                // to run 500 ms later.
                                L3SubModule5_3.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_3.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }

            }
        });

    }

    @Override
    public void initToolbar() {
        // Home-as-up makes the toolbar arrow arrive as android.R.id.home in onOptionsItemSelected.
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

        // The heading shows the sub-module index and title strings above the PDF.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_3));
        tvTitle.setText(getString(R.string.M5_5_3TL3));

    }

    /**
     * Creates the session that getPdfUrlData and helpline read user details from, and the animator
     * that showHelpLineAvailabilty uses for pulsing icons.
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(L3SubModule5_3.this);
        mapPdfUrl = new HashMap<>();
    }

    /**
     * Order matters: toolbar, then views, then helpers. onCreate calls this right after
     * setContentView.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 matches the request made in checkPermissions. A denial asks again, unless it
        // was permanent.
        if (requestCode == 100) {
            // Only grantResults[0] is checked. That covers the single entry in permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 5");
                try {
                    String question = getString(R.string.M5_5_3TL3);
                    MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_3.this, mapParent.get("2"), question,
                            btnNext, btnPrev);
                } catch (Exception e) {
                }
            } else {
                // Ask again unless the permission was denied permanently
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0])) {
                    checkPermissions();
                }
            }
        }
    }

    /**
     * Reached through the base class's permission flow. checkPermissions runs again before the
     * same popup the page-11 branch opens is shown for key "2".
     */
    @Override
    protected void onGranted() {
        if (checkPermissions()) {
            if (!"".equals(mapParent.get("2"))) {
                try {
                    String question = getString(R.string.M5_5_3TL3);
                    MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_3.this, mapParent.get("2"),
                            question, btnNext, btnPrev);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Asks again through the base class with MY_PERMISSIONS.
     */
    @Override
    protected void onDenied() {
        checkAndRequestPermissions(this, MY_PERMISSIONS);
    }

    /**
     * getString and resources then resolve through the context that LocaleHelper.onAttach returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * The body is empty, so the system back key does nothing. The screen is left through the
     * toolbar home item, the dashboard label or the dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Receives the download result. On success it opens "module 5.3.pdf" under
     * MAACPD3_MODULE5_ENV, the name downloadFile passes to the task. A false result leaves the
     * viewer unchanged.
     */
    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded) {
            try {

                pdfFile = new File(MAACPD3_MODULE5_ENV + "/module 5.3.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(L3SubModule5_3.this, pdfView, L3SubModule5_3.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the reported page and shows the submit button only at index pageCount - 1. For a
     * 12-page PDF, index 11 shows "12" of "12" with the button, and index 10 shows "11" and hides
     * it.
     */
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
     * The existence check uses the given file name, but the file loaded and the download target
     * are always "module 5.3". A missing file, or one under 1 KB, is downloaded, as is any file
     * when download is "true"; anything else is loaded straight away.
     */
    private void downloadFile(String url, String filename, String download) {
        File file = new File(MAACPD3_MODULE5_ENV + "/" + filename + ".pdf");

        if (!file.exists() || download.equals("true")) {
            // Only the tracked task is cancelled here, before a new one replaces the field.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_3.this, download, L3SubModule5_3.this);
            downloadPdfAsyncTask.execute(new String[]{url, "module 5.3", download, MAACPD3_MODULE5_ENV});
            return;
        } else {
            // Size in whole KB by integer division. A 900-byte file gives 0 and goes to the
            // download branch, while 2048 bytes gives 2 and is opened directly.
            int size = Integer.parseInt(String.valueOf((file.length() / 1024))); // Pdf fiLE SIZE
            SharedPreferences currentComplete = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = currentComplete.getString("SOURCE", "");
            if (size > 0) {
                try {
                    pdfFile = new File(MAACPD3_MODULE5_ENV + "/module 5.3.pdf");
                    fileOperation = new PdfFileLoader(L3SubModule5_3.this, pdfView, L3SubModule5_3.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
                return;
            } else {
                // The file exists but is under 1 KB: it is fetched again with the same arguments
                // as the first branch.
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_3.this, download, L3SubModule5_3.this);
                downloadPdfAsyncTask.execute(new String[]{url, "module 5.3", download, MAACPD3_MODULE5_ENV});
                return;
            }
        }
    }

    /**
     * Builds the quiz dialog from mData and the level-5 status: helpline icons, question HTML,
     * options after any fifty-fifty trim and the shuffle, and an askme preselect. It is rebuilt
     * from scratch for each question and after each helpline, so the used flags are read here. Any
     * exception inside leaves the dialog unshown.
     */
    private void popupCfu() {

        // Level status "5" records whether each helpline is already spent. The click handlers
        // below share this one object and pass it on to helpLineConfirm.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("5");
        try {
            View popupCfu = View.inflate(L3SubModule5_3.this, R.layout.l3layout_cfu_common, null);

            alert = new android.support.v7.app.AlertDialog.Builder(L3SubModule5_3.this).create();
            alert.setView(popupCfu);
            // Not cancelable, so the dialog goes away only when a server reply, a helpline or the
            // wrong-answer flow dismisses it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = popupCfu.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = popupCfu.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = popupCfu.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A helpline counts as spent either for this question (the field) or earlier
                    // in the level (the status). Both cases show the same toast.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_3.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rgOption = popupCfu.findViewById(R.id.rgOption);
            rbtOption1 = popupCfu.findViewById(R.id.rbtOption1);
            rbtOption2 = popupCfu.findViewById(R.id.rbtOption2);
            rbtOption3 = popupCfu.findViewById(R.id.rbtOption3);
            rbtOption4 = popupCfu.findViewById(R.id.rbtOption4);

            btnSumbitCfu = popupCfu.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked, or until askme preselects the
            // answer below.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The flagged Html.fromHtml overload needs API 24 (N). Older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();

            // Fifty-fifty keeps the right answer plus one other option. The size check skips a
            // list that already has two entries.
            if (isFiftyFityOnUsed) {
                if (mOption.size() != 2) {
                    final List<MOption> mOption2 = new ArrayList<>();
                    // The decoded right answer is an option key, compared with getOption and not
                    // with the shown text.
                    String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                    final int size = mOption.size();
                    int pos = getAnswerPos(mOption, ans, size);
                    mOption2.add(mOption.get(pos));
                    // The generator gets the range 0 to 3 and the answer's index to leave out. For
                    // example, with the answer at index 2 the second kept option could be index 0.
                    // This range matches a four-option list.
                    pos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, pos);
                    mOption2.add(mOption.get(pos));
                    // Clearing and refilling keeps the same list object that the listeners below
                    // read.
                    mOption.clear();
                    mOption.addAll(mOption2);
                }
            }

            // Shuffling after the trim also mixes the two fifty-fifty entries, which were built
            // with the right answer first.
            Collections.shuffle(mOption); // To shuffle certain data.


            // Askme finds the answer's position after the shuffle, checks that button, hides the
            // other three and enables submit. If no option key matches, the position is -1 and the
            // default branch only logs.
            if (isAskMeUsed) {
                String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                final int size = mOption.size();
                int pos = getAnswerPos(mOption, ans, size);
                switch (pos) {
                    case 0:
                        rbtOption1.setChecked(true);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 1:
                        rbtOption2.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 2:
                        rbtOption3.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption4.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 3:
                        rbtOption4.setChecked(true);
                        rbtOption1.setVisibility(View.INVISIBLE);
                        rbtOption2.setVisibility(View.INVISIBLE);
                        rbtOption3.setVisibility(View.INVISIBLE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    default:
                        Log.e(TAG, "possition not in range");
                }
            }

            // With fifty-fifty only the first two buttons are labelled and shown. Otherwise the
            // list needs at least four entries, or get(2) and get(3) throw into the surrounding
            // catch and the dialog is not shown.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            } else {
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }

            // Each change sets flag2 back to true, enables submit, reads the checked text and maps
            // it to its option key through the first option with an equal value.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    flag2 = true;
                    if (rbtOption1.isChecked() || rbtOption2.isChecked()
                            || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    }

                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }

                    for (int optionlength = 0; optionlength < mOption.size(); optionlength++) {
                        if (mOption.get(optionlength).getValue().equals(val)) {
                            optionToSubmit = mOption.get(optionlength).getOption();
                            break;
                        }
                    }
                }
            });

            // When askme preselected the answer, setChecked ran before the check listener was
            // attached, so optionToSubmit was never set. Submit therefore reads the checked button
            // again here.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag2 = true;

                    if (isConnected()) {

                        if (isAskMeUsed) {
                            if (rbtOption1.isChecked()) {
                                val = rbtOption1.getText().toString();
                            } else if (rbtOption2.isChecked()) {
                                val = rbtOption2.getText().toString();
                            } else if (rbtOption3.isChecked()) {
                                val = rbtOption3.getText().toString();
                            } else if (rbtOption4.isChecked()) {
                                val = rbtOption4.getText().toString();
                            }
                            for (int optionlength = 0; optionlength < mOption.size(); optionlength++) {
                                if (mOption.get(optionlength).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(optionlength).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is sent for the UUID saved by the last reply, not for the one
                        // the screen started with.
                        SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String uuid = nextUuid.getString("UUID", "");


                        // Only one answer request is allowed at a time: flag goes false here. The
                        // success cases of the reply and the wrong-answer OK button set it back to
                        // true.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked()
                                && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else if (flag) {
                            flag = false;
                            getPdfUrlData(uuid, "answer");
                        }

                    } else {
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule5_3.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * Posts currentsubmoduleid, useroption and event to videoCfuM5 and acts on the returned
     * message. Event "start" sends an empty useroption; any other event sends optionToSubmit. A
     * false status, or a message that matches no case, does nothing.
     */
    private void getPdfUrlData(String id, final String event) {
        try {
            HashMap<String, String> mMapUrl = new HashMap<String, String>();
            mMapUrl.put("currentsubmoduleid", id);
            mMapUrl.put("useroption", !event.equals("start") ? optionToSubmit : "");
            mMapUrl.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(mMapUrl);
            String userid = session.getUserDetails();

            APIService.getInstance(L3SubModule5_3.this).videoCfuM5(userid, "APP", mResult,
                    getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            try {
                                MCfu mCfu = (MCfu) convertToClass(object, MCfu.class);
                                if (mCfu.isStatus()) {
                                    switch (mCfu.getMessage()) {
                                        // Reply to a start request. It marks the instruction popup
                                        // as seen, stores the question in mData, parses the next
                                        // URL map, loads the PDF, and saves the map and the next
                                        // UUID for later steps.
                                        case "ok":
                                            flag = true;

                                            SharedPreferences preff = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edittt = preff.edit();
                                            edittt.putInt("L3POPUP_FLAG5_3", 1);
                                            edittt.apply();

                                            SharedPreferences currentCompletee = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            src = currentCompletee.getString("SOURCE", "");
                                            mData = mCfu.getData();
                                            strPdfUrl = mData.getNexturl();
                                            Gson gso = new Gson();
                                            Type typeParentMapm = new TypeToken<HashMap<String, String>>() {
                                            }.getType();
                                            mapParent = gso.fromJson(strPdfUrl, typeParentMapm);

                                            // The current NEXTSOURCE value is the name passed for
                                            // the existence check, and key "1" gives the URL. The
                                            // file opened or fetched is still "module 5.3".
                                            downloadFile(mapParent.get("1"), src, "false");

                                            SharedPreferences currentComplete = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor one = currentComplete.edit();
                                            // Saved so that the UNLOCK path and the wrong-answer
                                            // OK button can rebuild mapParent without the server.
                                            one.putString("module 5.3", strPdfUrl);
                                            one.apply();

                                            SharedPreferences nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = nextUuid.edit();
                                            edit.putString("UUID", mData.getNextuuid());
                                            edit.apply();

                                            break;

                                        // Closes the quiz and shows one wrong-answer dialog, with
                                        // flag3 holding off a second one until OK is pressed. flag
                                        // is not reset here; the dialog's OK button resets it.
                                        case "wrong answer":
                                            alert.dismiss();
                                            if (flag3) {
                                                flag3 = false;
                                                wrongAnswerDialog(getString(R.string.msgAtleastOneMsg),
                                                        getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn),
                                                        getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                            }
                                            break;

                                        // Moves NEXTSOURCE forward one question: 5.3.1 becomes
                                        // 5.3.2, 5.3.2 becomes 5.3.3, and 5.3.3 is left as is.
                                        // Each case clears the per-question helpline flags, hands
                                        // back a fifty-fifty that askme granted, and reopens the
                                        // quiz with the new data.
                                        case "your answer is correct":
                                            flag = true;

                                            SharedPreferences preferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            src = preferences.getString("SOURCE", "");

                                            switch (src) {
                                                case "module 5.3.1":
                                                    if (isFiftyFityOnUsed) {
                                                        isFiftyFityOnUsed = false;
                                                    }
                                                    if (isAskMeUsed) {
                                                        isAskMeUsed = false;
                                                    }
                                                    // When askme had switched fifty-fifty on, the stored
                                                    // status gets fifty-fifty back, so only askme stays
                                                    // spent for the level.
                                                    if (isAskMeUsedFirstTime) {
                                                        Log.e("In First Time", "In First Time");
                                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_3.this).getMLevelStatus("5");
                                                        mLevelStatus.setFifty_fifty(false);
                                                        isFiftyFityOnUsed = false;
                                                        isAskMeUsedFirstTime = false;
                                                        LevelStatusObject.getInstance(L3SubModule5_3.this).
                                                                MLevelStatusUpdate("5", mLevelStatus);
                                                    }
                                                    SharedPreferences currentCompletee1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editt1 = currentCompletee1.edit();
                                                    editt1.putString("SOURCE", "module 5.3.2");
                                                    editt1.apply();
                                                    Toasty.success(L3SubModule5_3.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                                    alert.dismiss();
                                                    mData = mCfu.getData();
                                                    popupCfu();
                                                    break;

                                                case "module 5.3.2":
                                                    if (isFiftyFityOnUsed) {
                                                        isFiftyFityOnUsed = false;
                                                    }
                                                    if (isAskMeUsed) {
                                                        isAskMeUsed = false;
                                                    }
                                                    if (isAskMeUsedFirstTime) {
                                                        Log.e("In First Time", "In First Time");
                                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_3.this).getMLevelStatus("5");
                                                        mLevelStatus.setFifty_fifty(false);
                                                        isFiftyFityOnUsed = false;
                                                        isAskMeUsedFirstTime = false;
                                                        LevelStatusObject.getInstance(L3SubModule5_3.this).
                                                                MLevelStatusUpdate("5", mLevelStatus);
                                                    }

                                                    editt1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                    editt1.putString("SOURCE", "module 5.3.3");
                                                    editt1.apply();
                                                    Toasty.success(L3SubModule5_3.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                                    alert.dismiss();
                                                    mData = mCfu.getData();
                                                    popupCfu();
                                                    break;

                                                case "module 5.3.3":
                                                    if (isFiftyFityOnUsed) {
                                                        isFiftyFityOnUsed = false;
                                                    }
                                                    if (isAskMeUsed) {
                                                        isAskMeUsed = false;
                                                    }
                                                    if (isAskMeUsedFirstTime) {
                                                        Log.e("In First Time", "In First Time");
                                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_3.this).getMLevelStatus("5");
                                                        mLevelStatus.setFifty_fifty(false);
                                                        isFiftyFityOnUsed = false;
                                                        isAskMeUsedFirstTime = false;
                                                        LevelStatusObject.getInstance(L3SubModule5_3.this).
                                                                MLevelStatusUpdate("5", mLevelStatus);
                                                    }
                                                    Toasty.success(L3SubModule5_3.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                                    alert.dismiss();
                                                    mData = mCfu.getData();
                                                    popupCfu();
                                                    break;
                                            }

                                            // Runs after the switch for every src, including one
                                            // that matches no case. The next UUID is saved even
                                            // when no new popup opens.
                                            mData = mCfu.getData();
                                            SharedPreferences nextUuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit2 = nextUuid2.edit();
                                            edit2.putString("UUID", mData.getNextuuid());
                                            edit2.apply();
                                            break;

                                        // Last question answered. It hands back fifty-fifty if
                                        // askme took it, points NEXTSOURCE at module 5.4.1, saves
                                        // the next UUID and any parent URL, records completion,
                                        // closes the quiz and opens the finish dialog leading to
                                        // L3SubModule5_4.
                                        case "submodule finish next uuid is":

                                            flag = true;
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_3.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_3.this).
                                                        MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            Toasty.success(L3SubModule5_3.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                            mData = mCfu.getData();

                                            SharedPreferences currentCompletee1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editt1 = currentCompletee1.edit();
                                            editt1.putString("SOURCE", "module 5.4.1");
                                            editt1.apply();

                                            SharedPreferences currentCompletee2 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editt2 = currentCompletee2.edit();
                                            // Stored as a float, the same 3 that
                                            // setCompleteSubModuleList receives below.
                                            editt2.putFloat("CURRENTMOD5", 3);
                                            editt2.apply();

                                            SharedPreferences nextUuid1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit1 = nextUuid1.edit();
                                            edit1.putString("UUID", mData.getNextuuid());
                                            edit1.apply();

                                            String parentUrl = mData.getParenturl();
                                            // A null or empty parent URL keeps the map saved
                                            // earlier under "module 5.3".
                                            if (parentUrl != null) {
                                                if (!parentUrl.equals("")) {
                                                    SharedPreferences nextCompletew3 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edittt1 = nextCompletew3.edit();
                                                    edittt1.putString("module 5.3", parentUrl);
                                                    edittt1.apply();
                                                }
                                            }
                                            SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_3.this, 3, "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(L3SubModule5_3.this, "module 5.3");
                                            alert.dismiss();
                                            // The finish dialog is posted to appear 500 ms after
                                            // the quiz is dismissed.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The message places the next sub-module's index and
                                                    // title, M5_4 and M5_5_4TL3, in bold between two
                                                    // shared strings.
                                                    String msg = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_4)
                                                            + " " + getString(R.string.M5_5_4TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);
                                                    MitraDialogsL3.subModuleFinishDialog(L3SubModule5_3.this, msg,
                                                            getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                            getResources().getDrawable(R.color.btnsubfinish),
                                                            getResources().getDrawable(R.color.subfinishhesdnew),
                                                            R.drawable.submodulefinish,
                                                            L3SubModule5_4.class, true);
                                                }
                                            }, 500);
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.error(L3SubModule5_3.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        // Transport and server errors go to the shared ResponseConstants handler.
                        // flag is not reset here.
                        @Override
                        public void onFailure(String msg) {
                            ResponseConstants.handleCommonResponces(L3SubModule5_3.this, msg);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * The home item asks for confirmation through backPressedL3 in the quiz flow but simply
     * finishes on the UNLOCK path. The download item forces a new download of url, and the rotate
     * item switches orientation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            String subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);
            if (!subMobId.equals("UNLOCK")) {
                AlertDialogManager.backPressedL3(this);
            } else {
                this.finish();
            }
            return true;
        }

        if (id == com.belberex.R.id.mnu_download) {

            // url is set only on the UNLOCK path. The success toast is shown right away and does
            // not wait for the download to finish.
            downloadFile(url, "module 5.3", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3),
                        Toast.LENGTH_SHORT, true).show();
            }

        } else if (id == R.id.mnu_rotate) {
            // Switches between portrait and landscape from the current display rotation. Rotations
            // of 180 and 270 degrees change nothing.
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int rotationInfo = mWindowManager.getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotationInfo));
            if (rotationInfo == Surface.ROTATION_90) {
                L3SubModule5_3.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotationInfo == Surface.ROTATION_0) {
                L3SubModule5_3.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * download keeps its empty default unless the UNLOCK path read the intent extra, so outside
     * that path the download item is hidden. The rotate item is always shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh", "kecwej===== " + download);
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a non-cancelable dialog with the given message, colors and image. Its OK button resets
     * flag and flag3, reshuffles the options, closes both dialogs, rebuilds mapParent from the
     * saved JSON and reloads the PDF from key "1", so the quiz is reached again through the submit
     * button on the last page.
     */
    public void wrongAnswerDialog(String strMsg, Drawable colorBckgrd,
                                  Drawable colorPopup, Drawable colorHead, Integer imgMitra) {
        View view = View.inflate(L3SubModule5_3.this, R.layout.l3layout_instructions, null);

        final android.app.AlertDialog wrongDialog = new android.app.AlertDialog.Builder(L3SubModule5_3.this).create();
        wrongDialog.setView(view);
        wrongDialog.setCancelable(false);


        TextView lblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);

        tvHead.setText(getString(R.string.msgM4_1mWrong));

        lblMessage.setText(strMsg);

        LinearLayout linearRoot = (LinearLayout) view.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = (LinearLayout) view.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitraa = (ImageView) view.findViewById(com.welrevia.R.id.imgMitra);

        RelativeLayout rlBtnOk = (RelativeLayout) view.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(colorBckgrd);
        btnOk.setBackground(colorPopup);
        llTitleBack.setBackground(colorHead);

        GlideImageLoad.WithResourceId(L3SubModule5_3.this, imgMitra, imgMitraa, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                flag3 = true;
                shuffleOptions();
                wrongDialog.dismiss();
                alert.dismiss();
                // Uses the map saved by the last "ok" or finish reply, not the in-memory one.
                SharedPreferences currentCompleteww = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String parentMapUrl = currentCompleteww.getString("module 5.3", "");
                Gson gsone = new Gson();
                Type typeParentMapurl = new TypeToken<HashMap<String, String>>() {
                }.getType();
                mapParent = gsone.fromJson(parentMapUrl, typeParentMapurl);
                WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int rotationInfo = mWindowManager.getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotationInfo));
                downloadFile(mapParent.get("1"), "module 5.3", "false");
            }
        });
        // show alert dialog
        wrongDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        wrongDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wrongDialog.show();
    }

    /**
     * Clears the selection and reshuffles mOption in place, then relabels two or four buttons
     * depending on fifty-fifty. optionToSubmit is not cleared; the check listener sets it again on
     * the next pick.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(mOption);  // Option Shuffling code
        if (isFiftyFityOnUsed) {
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
        } else {
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
        }
    }

    /**
     * A corrupted file is downloaded again from the PDF URL, key "1", of the current URL map.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_3.this, "false", L3SubModule5_3.this);
        downloadPdfAsyncTask.execute(new String[]{mapParent.get("1"), "module 5.3", "false", MAACPD3_MODULE5_ENV});
    }

    /**
     * Linear search by option key over the first size entries, returning the first match or -1.
     * For keys [b, d, a, c] and ans "a" it returns 2.
     */
    private int getAnswerPos(List<MOption> mOption, String ans, int size) {
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(ans)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the helpline icons from the level status. On the redraw right after askme granted
     * fifty-fifty, the fifty-fifty icon is hidden rather than marked done, and nothing pulses.
     * Otherwise spent helplines get the done icon and unspent ones pulse.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        if (isAskMeUsedFirstTime) {
            if (mLevelStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }
            if (mLevelStatus.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            } else {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLevelStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (mLevelStatus.isFifty_fifty()) {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            } else {
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }
    }

    /**
     * Reports a used helpline for this sub-module of module 5. On success it updates the shared
     * status and the per-question flags, stores the status, and rebuilds the quiz so the effect
     * shows at once.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String subMobId = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> mapm = new HashMap<>();
            mapm.put("submoduleid", subMobId);
            mapm.put("module", "5");
            mapm.put("event", event);
            map.put("body", mapm);
            String senddata = session.getUserDetails();

            APIService.getInstance(L3SubModule5_3.this).helpline(senddata, "APP", map,
                    getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            CommonResponse commonResponse = (CommonResponse) convertToClass(object, CommonResponse.class);
                            if (commonResponse.isStatus()) {
                                // Askme also grants fifty-fifty when fifty-fifty is unused both
                                // for this question and in the level, and isAskMeUsedFirstTime
                                // records this. For example, with neither spent, pressing askme
                                // leaves two options with the answer preselected.
                                if (event.equals("askme")) {
                                    mLevelStatus.setAskme(true);
                                    isAskMeUsed = true;
                                    boolean isFifty_fifty = mLevelStatus.isFifty_fifty();
                                    if (!isFiftyFityOnUsed) {
                                        if (!isFifty_fifty) {
                                            isFiftyFityOnUsed = true;
                                            mLevelStatus.setAskme(true);
                                            mLevelStatus.setFifty_fifty(true);
                                            isAskMeUsedFirstTime = true;
                                        }
                                    }
                                } else {
                                    mLevelStatus.setFifty_fifty(true);
                                    isFiftyFityOnUsed = true;
                                }
                                // alert can be null only if no quiz dialog was ever built. A
                                // non-null one is dismissed before popupCfu builds its
                                // replacement.
                                if (alert != null) {
                                    alert.dismiss();
                                }
                                LevelStatusObject.getInstance(L3SubModule5_3.this).MLevelStatusUpdate("5", mLevelStatus);
                                popupCfu();

                            } else {
                                com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_3.this, commonResponse.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_3.this, error);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when every entry of permission is granted. Otherwise it requests just the
     * missing ones with code 100 and returns false, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        for (String p : permission) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Yes/No confirmation before a helpline is spent. Any type other than "fifty_fifty" is treated
     * as askme, both in the heading and in the event sent. No only closes the dialog and spends
     * nothing.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View alertdialog = View.inflate(L3SubModule5_3.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule5_3.this).create();
            alertHelpLineConfirm.setView(alertdialog);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = alertdialog.findViewById(R.id.tvHeading);
            Button btnYes = alertdialog.findViewById(R.id.btnYes);
            Button btnNo = alertdialog.findViewById(R.id.btnNo);

            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("fifty_fifty")) {
                        alertHelpLineConfirm.dismiss();
                        helpline("fifty_fifty", mLevelStatus);
                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", mLevelStatus);
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertHelpLineConfirm.dismiss();
                }
            });

            alertHelpLineConfirm.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertHelpLineConfirm.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alertHelpLineConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
