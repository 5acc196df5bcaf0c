/*
 * Shows a module PDF and then a series of multiple-choice questions, with the question data and
 * next-step identifiers fetched from the server. On a first pass, onCreate calls getPdfUrlData
 * with event "start". The "ok" reply parses a map of next URLs, passes the entry under key "1" to
 * downloadFile, and stores both that URL and the next UUID in SharedPreferences. downloadFile
 * either opens a cached file through PdfFileLoader or starts DownloadPdfAsyncTask, which reports
 * back through isFileLoaded; updateNextPrev then reveals the submit button on the last page.
 * Submitting opens popupCfu, and the answer goes back with event "answer". The reply text advances
 * the NEXTSOURCE step, shows the wrong-answer dialog or finishes the submodule, while
 * helpLineConfirm and helpline rebuild the question with fewer or preselected options.
 */
package com.solvirex.levelthree.activities.mod5;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.solvirex.application.Constants;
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

/**
 * CFU Design
 */

public class L3SubModule5_4 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    /**
     * Request codes handed to checkAndRequestPermissions whenever onDenied runs.
     */
    private static final int[] permissions = new int[]{46};
    private PDFView pdfView;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    private LinearLayout llHead;
    private TextView tvIndex;
    private TextView tvTitle;
    /**
     * curPage holds the zero-based page index last reported to updateNextPrev; the previous and
     * next button handlers step from it.
     */
    public int totalPageCnt, curPage;
    private Button btnSubmitPdf;
    /**
     * First holds the nexturl JSON text from the "ok" reply, then is overwritten with the single
     * URL stored under key "1".
     */
    private String strPdfUrl;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String strConvertedNum;
    private String strCnvertdNum;
    private HashMap<String, String> mapPdfUrl;
    private PdfFileLoader fileOperation;
    private File pdfFile;
    /**
     * Parsed next-URL map from the "ok" reply; isCorrupted reads its key "1" and falls back to url
     * while this is still null.
     */
    private HashMap<String, String> mapParent;
    /**
     * Question, options, right answer and next UUID of the latest reply; popupCfu reads it, so a
     * reply must have set it before the dialog is built.
     */
    private MData mData;
    /**
     * Step name read from the NEXTSOURCE "SOURCE" preference; a correct-answer reply picks its
     * branch by this value.
     */
    private String src;
    /**
     * The open question dialog, kept in a field so reply handlers, help lines and the wrong-answer
     * dialog can dismiss it before a new one is built.
     */
    private AlertDialog alert;
    private RadioGroup rgOption;
    private RadioButton rbtOption1,rbtOption2,rbtOption3,rbtOption4;
    /**
     * Text of the checked radio button, which is matched back to an option code before submission.
     */
    private String val;
    private Button btnSumbitCfu;
    private LoadingProgressBar dialogs;
    private Integer pageNumber = 0;
    /**
     * Options shown in the question dialog; popupCfu and shuffleOptions shuffle them in place, and
     * fifty-fifty cuts them down to two entries.
     */
    private List<MOption> mOption = new ArrayList<>();
    /**
     * Submodule UUID; the value "UNLOCK" switches onCreate to replaying the stored PDF without any
     * server calls.
     */
    private String subMobId = "";
    /**
     * Option code sent as "useroption" with event "answer"; the "start" request sends an empty
     * string instead.
     */
    private String optionToSubmit = "";
    /**
     * Value of the "UNLOCK" intent extra; onCreateOptionsMenu shows the download item only when
     * this equals "DOWNLOAD".
     */
    private  String download = "";
    private SessionManager session;
    /**
     * PDF URL read from the M5COMPSTATUS preference in unlock mode; the download menu item and
     * isCorrupted's fallback use it.
     */
    private   String url = "";

    /**
     * Permissions that checkPermissions inspects, requesting any missing ones with request code
     * 100.
     */
    String[] permission = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    /**
     * isFiftyFityOnUsed makes popupCfu show two options, and isAskMeUsed makes it preselect the
     * right one. isAskMeUsedFirstTime records that an ask-me also switched on fifty-fifty; a
     * correct or finishing reply later clears the stored fifty-fifty flag again.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = "L3SubModule5_4";
    private String audioTitle = "DEMO Mp3 Music...";
    private AnimatorUtils animationUtils;

    /**
     * flag blocks a second answer request until a reply or the wrong-answer OK button sets it back
     * to true. flag2 keeps the PDF submit button from opening more question dialogs. flag3 keeps
     * more than one wrong-answer dialog from opening.
     */
    private boolean flag=true,flag2=true,flag3=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these calls
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views, session and animation helpers must exist before the branches below touch
        // btnSubmitPdf or make API calls.
        init();

        // The level folders are created only when AlertDialogManager.checkPermissions returns
        // true.
        if (AlertDialogManager.checkPermissions(this))  // Checking Write Permission
            FileOperation.createLevel2Folders("module 5");

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_4.this);
            Log.e("SubModule UUID", " : " + subMobId);
            // Any UUID other than "UNLOCK" means the submodule is being taken for the first time
            // and goes through the server flow.
            if (!subMobId.equals("UNLOCK")) {
                /*POPUP for First Time Launching Activity*/
                SharedPreferences initPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The default 0 means the instruction popup is shown; the "ok" reply stores 1, so
                // later launches skip it.
                int storedPreferenceInitPopup = initPopup.getInt("L3POPUP_FLAG5_4", 0);

                if (storedPreferenceInitPopup != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_4.this, getString(R.string.msgSuchana), getString(R.string.beforePPTCFU), this.getResources().getDrawable(R.color.btnbckgrdinstruction),
                            this.getResources().getDrawable(R.color.instructionbtn), this.getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                // Without a connection only the dialog appears, and no PDF is requested.
                if (isConnected())
                    getPdfUrlData(subMobId,"start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } else {
                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk","111111111cwecbwe     "+extras);
                    if (extras != null) {
                        // Kept so onCreateOptionsMenu can decide whether to offer the download
                        // item.
                        download = extras.getString("UNLOCK");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreferences initPopup1 = L3SubModule5_4.this.getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                // URL saved earlier by an "ok" or finishing reply; it is empty if neither has run.
                url = initPopup1.getString("module 5.4", "");
                // This text makes the submit button's handler simply finish the activity.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // Passing "false" means a cached file of at least 1 KB is opened without
                // downloading.
                downloadFile(url, "module 5.4","false");
            }
        }catch (Exception E){ }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one page forward from the index last stored by updateNextPrev.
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
                // Moves one page back from the index last stored by updateNextPrev.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag2 is cleared on the first press that opens the questions, so repeated taps
                // do nothing until a radio change or an answer submission sets it back to true.
                if(flag2) {
                    if (isConnected()) {
                        SharedPreferences sm = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Reads the UUID stored by the latest "ok" or answer reply; if it is
                        // "UNLOCK", no question dialog opens.
                        subMobId = sm.getString("UUID", "");
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            flag2 = false;
                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");
                                // The question dialog is shown in portrait; it is built 500 ms
                                // after this orientation request.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // The toolbar shows a logo instead of a title and has an up arrow, which
        // onOptionsItemSelected handles as android.R.id.home.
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
        // The header row is made visible and filled with this submodule's index and title strings.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_4));
        tvTitle.setText(getString(R.string.M5_5_4TL3));
    }

    @Override
    public void initOther() {
        // animationUtils drives the help-line pulse in showHelpLineAvailabilty, and session
        // supplies the user details for every API call, so init must run first.
        animationUtils = new AnimatorUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Toolbar, then views, then helpers; onCreate depends on all three being ready.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onGranted() {
    }

    @Override
    protected void onDenied() {
        // A denied permission is simply requested again with the same codes.
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach before the activity resolves any
        // strings.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        // Callback from the download task; a false result leaves the viewer empty.
        Log.e("File Loaded Perfect", " : " + isLoaded);

        if (isLoaded) {
            try {
                // The path is fixed to "module 5.4.pdf" in the module folder, matching the name
                // every download task here is given.
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.4.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception B) {
                B.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateNextPrev(int pageNumber, int pageCount) {
        // pageNumber is zero-based; for example, with 10 pages, index 9 equals pageCount - 1, so
        // the submit button appears and the labels read 10 and 10.
        curPage = pageNumber;
        if (curPage == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Both counters pass through CommonUtility.convertNumbers before display, so the labels
        // may use a locale's digits.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNumber + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * A file of at least 1 KB on disk is opened directly, unless isUserRequest is "true"; anything
     * smaller is downloaded again.
     * For example, 900 bytes gives 900 / 1024 = 0 and is downloaded again, while 2048 bytes gives
     * 2 and is opened.
     */
    private void downloadFile(String url, String fileName,String isUserRequest) {
        // Existence is checked under the given fileName, while the downloaded and opened file is
        // always named "module 5.4".
        File pdfNewFile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + fileName + ".pdf");

        if (!(pdfNewFile.exists()) || isUserRequest.equals("true")) {
            // Any earlier task is cancelled before the field is replaced, so two downloads never
            // write the same file.
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isUserRequest,this);
            // Arguments are the URL, the fixed file name, the user-request flag and the target
            // folder.
            downloadPdfAsyncTask.execute(url, "module 5.4",isUserRequest, Constants.MAACPD3_MODULE5_ENV);
        } else {
            // Integer division by 1024 turns the byte count into whole kilobytes.
            int size = Integer.parseInt(String.valueOf(pdfNewFile.length() / 1024));
            // src is refreshed from NEXTSOURCE here even though only the reply handlers branch on
            // it.
            SharedPreferences source = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = source.getString("SOURCE", "");

            if (size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + "module 5.4" + ".pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception E) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isUserRequest,this);
                downloadPdfAsyncTask.execute(url, "module 5.4",isUserRequest, Constants.MAACPD3_MODULE5_ENV);
            }
        }
    }

    /* CFU Start */
    private void popupCfu() {

        // Persisted help-line state for module "5"; the click handlers below check it alongside
        // the in-memory flags.
        final MLevelStatus levelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("5");

        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);
            // Stored in the field so that reply handlers, help lines and the wrong-answer dialog
            // can dismiss this dialog.
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            // The dialog cannot be cancelled by the user; only code paths close it.
            alert.setCancelable(false);

            TextView tvSelectQuestion = view.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A message appears if fifty-fifty was used in this session or is stored as
                    // used; otherwise a confirmation dialog opens.
                    if (isFiftyFityOnUsed)
                        Toast.makeText(L3SubModule5_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    else if (!levelStatus.isFifty_fifty())
                        helpLineConfirm("fifty_fifty",levelStatus);
                    else
                        Toast.makeText(L3SubModule5_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same checks as fifty-fifty, but against the ask-me state.
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!levelStatus.isAskme()) {
                        helpLineConfirm("askme", levelStatus);
                    } else {
                        Toast.makeText(L3SubModule5_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);

            // Help-line icons reflect the level status before the question is filled in.
            showHelpLineAvailabilty(levelStatus);

            // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvSelectQuestion.setText((Html.fromHtml(mData.getQuestion())));
            } else {
                tvSelectQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();

            // Fifty-fifty keeps the right option and one other. For example, with four options and
            // the right answer at index 2, the list becomes that option plus the one at the index
            // RandomGenrator returns.
            if (isFiftyFityOnUsed) {
                if (mOption.size() != 2) {
                    List<MOption> dummyOptionList = new ArrayList<>();
                    // The stored right answer is passed through Base64Decrypt.decrypt and compared
                    // with each option's code in getAnswerPos.
                    String rightAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                    int totalOptionCnt = mOption.size();
                    int rightAnswerIndex = getAnswerPos(mOption, rightAnswer, totalOptionCnt);

                    dummyOptionList.add(mOption.get(rightAnswerIndex));

                    // The second index comes from RandomGenrator called with bounds 0 and 3, with
                    // the right answer's index passed as the exception.
                    int anyOtherOptionPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, rightAnswerIndex);
                    dummyOptionList.add(mOption.get(anyOtherOptionPos));

                    // The contents are replaced in place, so later shuffles in this method and in
                    // shuffleOptions see only the two entries.
                    mOption.clear();
                    mOption.addAll(dummyOptionList);
                }
            }

            // The order is shuffled before labels are assigned, so option positions differ between
            // openings.
            Collections.shuffle(mOption);

            // The right answer is found after the shuffle so that its index matches a radio button
            // position. For example, if it lands at index 1, rbtOption2 is checked, the rest are
            // hidden and submit is enabled.
            if(isAskMeUsed){
                String rightAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int totalOptionCnt = mOption.size();
                int rightAnswerIndex = getAnswerPos(mOption, rightAnswer, totalOptionCnt);

                switch (rightAnswerIndex) {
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
                    // getAnswerPos returns -1 when no code matches, and then nothing is
                    // preselected.
                    default:
                        Log.e(TAG, "possition not in range");
                        break;
                }

            }

            // With fifty-fifty only the first two buttons carry text; otherwise indices 0 to 3 are
            // read, so four options are needed.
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

            // Attached after any ask-me preselection above, so that programmatic check does not
            // reach this listener.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    // Any selection allows the PDF submit button to open dialogs again.
                    flag2 = true;

                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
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

                    // Options are matched by display text, so if two options share a text, the
                    // first one's code is submitted.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    flag2 = true;

                    if (isConnected()) {

                        // The ask-me preselection happened before the listener existed and never
                        // set optionToSubmit, so the code is worked out here from the checked
                        // button.
                        if(isAskMeUsed){
                            if (rbtOption1.isChecked()) {
                                val = rbtOption1.getText().toString();
                            } else if (rbtOption2.isChecked()) {
                                val = rbtOption2.getText().toString();
                            } else if (rbtOption3.isChecked()) {
                                val = rbtOption3.getText().toString();
                            } else if (rbtOption4.isChecked()) {
                                val = rbtOption4.getText().toString();
                            }

                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        SharedPreferences sm = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // The UUID stored by the last reply identifies which question this answer
                        // belongs to.
                        String subModId = sm.getString("UUID", "");

                        // With no option checked, a warning appears and flag is reset so the next
                        // press can submit.
                        if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {

                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();

                        } else {

                            // flag is cleared before the request and set back by the reply, so a
                            // second tap during the call sends nothing.
                            if (flag) {
                                flag = false;
                                getPdfUrlData(subModId,"answer");
                            }
                        }
                    } else {
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule5_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();

        } catch (Exception E) {
        }
    }

    private int getAnswerPos(List<MOption> mOption, String rightAnswer, int totalOptionCnt) {
        // Linear search comparing option codes, not display texts; totalOptionCnt must not exceed
        // the list size.
        for (int i = 0; i < totalOptionCnt; i++) {

            if (mOption.get(i).getOption().equals(rightAnswer)) {
                return i;
            }
        }
        return -1;
    }

    private void getPdfUrlData(String subModuleUuid,String event) {

        try {
            HashMap<String, Object> bodyInner = new HashMap<>();
            bodyInner.put("currentsubmoduleid", subModuleUuid);
            // For "start" the body carries an empty useroption; for "answer" it carries the code
            // chosen in popupCfu, e.g. currentsubmoduleid, the chosen code and "answer".
            bodyInner.put("useroption", event.equals("start") ? "" : optionToSubmit );
            bodyInner.put("event",event);
            MResult mResult = new MResult();
            mResult.setBody(bodyInner);

            String userDetails = session.getUserDetails();
            // The call receives the session's user details, the client tag "APP" and the progress
            // message shown while it runs.
            APIService.getInstance(L3SubModule5_4.this).videoCfuM5(userDetails, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {

                        MCfu mCfu = convertToClass(result, MCfu.class);

                        // A reply with a false status falls through, and no dialog or state
                        // changes.
                        if (mCfu.isStatus()) {
                            // Branches on the exact message text from the server; any other text
                            // does nothing.
                            switch (mCfu.getMessage()) {

                                case "ok":
                                    flag = true;
                                    SharedPreferences initPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor editor11 = initPopup.edit();
                                    // Storing 1 stops the instruction popup from appearing on
                                    // later launches.
                                    editor11.putInt("L3POPUP_FLAG5_4", 1);
                                    editor11.apply();

                                    SharedPreferences source = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = source.getString("SOURCE", "");
                                    mData = mCfu.getData();
                                    strPdfUrl = mData.getNexturl();


                        /*Parent Folder*/
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<HashMap<String, String>>() {
                                    }.getType();
                                    // nexturl is parsed as a JSON object of string keys to string
                                    // values; key "1" holds the PDF URL.
                                    mapParent = gson.fromJson(strPdfUrl, type);
                                    // The step name in src is passed as the file name, so the
                                    // existence check looks for a file named after the current
                                    // step.
                                    downloadFile(mapParent.get("1"), src,"false");
                                    strPdfUrl = mapParent.get("1");


                                    SharedPreferences.Editor shared = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                    // Saved so unlock mode and the wrong-answer dialog can reload
                                    // the same PDF later.
                                    shared.putString("module 5.4", mapParent.get("1"));
                                    shared.apply();


                                    SharedPreferences sm1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sm1.edit();
                                    // The next UUID is what the submit buttons send with the
                                    // answer.
                                    editor1.putString("UUID", mData.getNextuuid());
                                    editor1.apply();


                                    break;

                                case "your answer is correct":

                                    flag = true;
                                    SharedPreferences sm2 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sm2.getString("SOURCE", "");

                                    // The step chain runs 5.4.1, then 5.4.2, then 5.4.3. Each step
                                    // clears the session help-line flags, dismisses the dialog and
                                    // rebuilds it with the reply's next question.
                                    switch (src){
                                        case "module 5.4.1":

                                            // Clearing the session flags before popupCfu makes the
                                            // next question show all four options with nothing
                                            // preselected.
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            // When ask-me also switched on fifty-fifty, the stored
                                            // fifty-fifty flag is reset to false after a correct
                                            // answer, leaving it available for a later question.
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_4.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_4.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }

                                            SharedPreferences sharedfirstsubmodule = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editornextfirst = sharedfirstsubmodule.edit();
                                            // Moves the step to the next question so the following
                                            // correct reply takes the next branch.
                                            editornextfirst.putString("SOURCE", "module 5.4.2");
                                            editornextfirst.apply();

                                            Toasty.success(L3SubModule5_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();

                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;

                                        case "module 5.4.2":

                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_4.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_4.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }

                                            SharedPreferences sharedsecondsubmodule = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editornextscond = sharedsecondsubmodule.edit();
                                            editornextscond.putString("SOURCE", "module 5.4.3");
                                            editornextscond.apply();

                                            Toasty.success(L3SubModule5_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();

                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;

                                        // The last question step does not change SOURCE, so a
                                        // further correct reply would take this branch again.
                                        case "module 5.4.3":

                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_4.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_4.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }

                                            Toasty.success(L3SubModule5_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();

                                            mData = mCfu.getData();
                                            popupCfu();

                                            break;
                                    }

                                    // Runs after every step branch and also when src matches none
                                    // of them, saving the next UUID for the following submission.
                                    mData = mCfu.getData();

                                    SharedPreferences sm3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = sm3.edit();
                                    editor2.putString("UUID", mData.getNextuuid());
                                    editor2.apply();

                                    break;

                                case "wrong answer":
                                    // The question dialog closes; the wrong-answer dialog's OK
                                    // button later resets flag and reloads the PDF.
                                    alert.dismiss();
                                    // flag3 stops a second wrong-answer dialog from stacking on
                                    // the first until OK is pressed.
                                    if (flag3) {
                                        flag3 = false;
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg), getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    }
                                    break;

                                case "submodule finish next uuid is":
                                    flag = true;

                                    // Same stored fifty-fifty reset as in the step branches when
                                    // ask-me had switched it on.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_4.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_4.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }

                                    Toasty.success(L3SubModule5_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();

                                    SharedPreferences sharedFromCFU = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editornext5_5 = sharedFromCFU.edit();
                                    // Points the step chain at the first question of the next
                                    // submodule.
                                    editornext5_5.putString("SOURCE", "module 5.5.1");
                                    editornext5_5.apply();

                                    SharedPreferences sc = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorfrom = sc.edit();
                                    editorfrom.putString("UUID", mData.getNextuuid());
                                    editorfrom.apply();


                        /*Module Complete Shared PReferences*/
                                    SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE).edit();
                                    // Records 4.0 as the progress value for module 5 under
                                    // CURRENTMOD5.
                                    e.putFloat("CURRENTMOD5", 4.0F);
                                    e.apply();

                        /*Set Parent Url*/
                                    String url = mData.getParenturl();
                                    // The parent URL replaces the stored PDF URL only when the
                                    // reply has a non-empty one; otherwise the URL from the "ok"
                                    // reply stays.
                                    if (url != null && !url.equals("")) {
                                        SharedPreferences.Editor shared2 = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                        shared2.putString("module 5.4", url);
                                        shared2.apply();
                                    }

                        /*Save Completes Submodules Shared Preferences*/
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_4.this, 4, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_4.this, "module 5.4");

                                    alert.dismiss();
                                    // The finish dialog, which leads to L3SubModule5_5, opens 500
                                    // ms after the question dialog is dismissed.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The message wraps the next submodule's index and
                                            // title in bold between two fixed sentences.
                                            String msgToShow = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_5) + " " + getString(R.string.M5_5_5TL3) + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);

                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule5_4.this, msgToShow, getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_5.class, true);

                                        }
                                    }, 500);
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while handling a reply, including a missing field, ends in
                        // the retry toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule5_4.this, errorMessage);
                }
            });
        } catch (Exception E) {
        }
    }
    /* CFU End */

/*---------------------------------------------------------- Options Menu Start --------------------------------------------------------*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation asks for confirmation through backPressedL3 on a first pass, but simply
        // closes in unlock mode.
        if (itemId == android.R.id.home) {
                String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_4.this);
                Log.e("SubModule UUID", " : " + subModuleUuid);

                if(!subModuleUuid.equals("UNLOCK"))
                {
                    AlertDialogManager.backPressedL3(L3SubModule5_4.this);
                }

                else
                {
                    finish();
                }
                return true;
        }
        if (itemId == com.belberex.R.id.mnu_download) {
                    // Passing "true" forces a new download even when a cached file exists.
                    downloadFile(url, "module 5.4", "true");
                if(subMobId.equals("UNLOCK")){
                    // In unlock mode the success toast appears as soon as the download has been
                    // started.
                    Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
                }
        } else if (itemId == R.id.mnu_rotate) {
                // Toggles only from ROTATION_0 to landscape and from ROTATION_90 to portrait;
                // other rotations leave the orientation unchanged.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotation));
                if(rotation == Surface.ROTATION_90){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else if(rotation == Surface.ROTATION_0){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
        }
        // The download and rotate items fall through to the superclass after being handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh","kecwej===== "+download);
        // The download item stays visible only when the intent extra was "DOWNLOAD"; rotate is
        // always shown.
        if(!download.equals("DOWNLOAD"))
        {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    /*---------------------------------------------------------- Back Press Start --------------------------------------------------------*/

    @Override
    public void onBackPressed() {
    }

/*---------------------------------------------------------- Back Press End --------------------------------------------------------*/

/*---------------------------------------------------------- Strat Show Popups --------------------------------------------------------*/
    /* 1. Wrong Answer Dialog  */
    public void wrongAnswerDialog(String msg, Drawable ll, Drawable titlell, Drawable headll, Integer drwble) {
        // Built on android.app.AlertDialog with its own instruction layout, separate from the
        // support dialog used for questions.
        View view = View.inflate(L3SubModule5_4.this, R.layout.l3layout_instructions, null);
        // This local alert shadows the field, which is why the OK handler reaches the question
        // dialog through L3SubModule5_4.this.alert.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(L3SubModule5_4.this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvSubMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        Button btnOk = view.findViewById(R.id.btnOk);

        tvHead.setText(getString(R.string.msgM4_1mWrong));
        tvSubMessage.setText(msg);

        LinearLayout linearLayout = view.findViewById(com.welrevia.R.id.linearRoot);
        ImageView imgMitra = view.findViewById(com.welrevia.R.id.imgMitra);
        LinearLayout titleback = view.findViewById(com.welrevia.R.id.llTitleBack);

        RelativeLayout rlbtnok = view.findViewById(R.id.rlBtnOk);

        // Background, button and header colours come from the caller's drawables; the image is
        // loaded with Glide from the resource id.
        rlbtnok.setBackground(ll);
        btnOk.setBackground(titlell);
        titleback.setBackground(headll);

        GlideImageLoad.WithResourceId(L3SubModule5_4.this, drwble, imgMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting flag and flag3 lets the next answer and the next wrong-answer dialog
                // go through.
                flag = true;
                flag3=true;
                // Reshuffles the options and clears the selection before the question is asked
                // again.
                shuffleOptions();
                alert.dismiss();
                L3SubModule5_4.this.alert.dismiss();
                /*PDF Here*/
                SharedPreferences init = L3SubModule5_4.this.getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String storedPreference = init.getString("module 5.4", "");

                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                //This will return one of the 4 constants Surface.ROTATION_0, ROTATION_90, ROTATION_180 or ROTATION_270.

                Log.e("asdasdasdasdasd",  String.valueOf(rotation));
                // Reloads the PDF from the stored URL without forcing a download.
                downloadFile(storedPreference, "module 5.4","false");

            }
        });


        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    public void shuffleOptions() {
        // clearCheck runs first so no previous answer stays selected under the new labels.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        // Only the two visible buttons are relabelled under fifty-fifty; otherwise all four are.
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



    @Override
    public void isCorrupted() {
        // Called when the loaded file is reported corrupted; it downloads again, preferring the
        // "ok" reply's URL over the unlock-mode url.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false",this);
        downloadPdfAsyncTask.execute(mapParent != null ? mapParent.get("1") : url, "module 5.4","false", Constants.MAACPD3_MODULE5_ENV);
    }
/*---------------------------------------------------------- End Show Popups --------------------------------------------------------*/


/*Helpline method*/
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

        // When ask-me has just switched on fifty-fifty, the fifty-fifty icon is hidden if its
        // stored flag is set. Otherwise both icons show used or unused images, and unused ones
        // pulse.
        if(isAskMeUsedFirstTime)
        {
            if (mLevelStatus.isAskme()) {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            } else {
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
            }

            if (mLevelStatus.isFifty_fifty()) {
                imageViewFiftFifty.setVisibility(View.GONE);
            }
            else
            {
                imageViewFiftFifty.setVisibility(View.VISIBLE);
            }
        }
        else
        {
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

    /*Method used in implementing helplines (fifty fifty and ask me)*/

    private void helpline(final String event, final MLevelStatus levelStatus) {
        try {
            final String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_4.this);
            // The request nests submoduleid, module "5" and the event name under a "body" key.
            final HashMap<String, Object> hashMap = new HashMap<>();
            final HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("submoduleid", subModuleUuid);
            hashMap1.put("module", "5");
            hashMap1.put("event", event);
            hashMap.put("body", hashMap1);

            String userDetails = session.getUserDetails();
            APIService.getInstance(L3SubModule5_4.this).helpline(userDetails, "APP", hashMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    CommonResponse response = convertToClass(result, CommonResponse.class);
                    if (response.isStatus()) {

                        // Ask-me also switches on fifty-fifty when neither the session nor the
                        // stored status has used it. For example, with both unused, the next
                        // dialog shows two options with the right one checked.
                        if (event.equals("askme")) {
                            levelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean isUsed = levelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isUsed) {
                                isFiftyFityOnUsed = true;
                                levelStatus.setAskme(true);
                                levelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            // Any event other than "askme" is treated as fifty-fifty.
                            levelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        if (alert != null)
                            alert.dismiss();
                        // The status is saved before popupCfu, so the rebuilt dialog's icons and
                        // checks see the new flags.
                        LevelStatusObject.getInstance(L3SubModule5_4.this).MLevelStatusUpdate("5", levelStatus);
                        popupCfu();
                    } else {
                        // A false status routes the server message to the shared handler, and the
                        // dialog stays as it was.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_4.this, response.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_4.this, errorMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkValidation() {
        // Always reports false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /*Check If Permissions Granted Or Not*/
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Collects each listed permission that is not yet granted.
        for (String p : permission) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Missing permissions are requested together under code 100, and false tells the
            // caller they are not yet available.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /*Helpline Confirm Method*/
    private void helpLineConfirm(final String type, final MLevelStatus levelStatus) {

        try {
            View view = View.inflate(this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = view.findViewById(R.id.tvHeading);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);

            // The heading text depends on which help line is being confirmed.
            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation closes before helpline starts the server call; on success
                    // helpline rebuilds the question dialog.
                    if (type.equals("fifty_fifty")) {
                        alertHelpLineConfirm.dismiss();
                        helpline("fifty_fifty", levelStatus);
                    } else {
                        alertHelpLineConfirm.dismiss();
                        helpline("askme", levelStatus);
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining only closes the confirmation; no state changes.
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
