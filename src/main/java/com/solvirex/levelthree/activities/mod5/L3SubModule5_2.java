/*
 * Shows a module PDF and then a server-driven multiple-choice check with two helplines,
 * fifty-fifty and ask-me. In onCreate the submodule UUID picks the path: the value "UNLOCK"
 * reloads the PDF address map saved in the M5COMPSTATUS preferences, while any other value sends a
 * "start" event through getPdfUrlData, whose reply stores the question data in mData, the address
 * map in mapParent and the next UUID in the NEXTUUID preferences before downloadFile fetches or
 * opens the file. Page changes arrive in updateNextPrev, which reveals the submit button on the
 * last page; that button opens popupCfu, whose answer goes back through getPdfUrlData with the
 * "answer" event. The reply message decides between the next question, the finish dialog and
 * wrongAnswerDialog, which sends the learner back to the PDF. The fields flag, flag2 and flag3 and
 * the NEXTUUID, NEXTSOURCE and M5COMPSTATUS preference files are the state these paths share.
 */
package com.solvirex.levelthree.activities.mod5;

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
import android.view.MotionEvent;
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
 * The activity hands itself to PdfFileLoader and DownloadPdfAsyncTask as a listener, and the
 * overridden callbacks below (isFileLoaded, updateNextPrev, isCorrupted) are where file and page
 * results are handled.
 */
public class L3SubModule5_2 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private Button btnSubmitPdf;
    private ImageButton btnNext, btnPrev;
    private TextView tvPageNum, tvPageNumTotal, tvIndex, tvTitle;
    /**
     * Zero-based index of the page shown, written only by updateNextPrev; the next and previous
     * buttons jump relative to it.
     */
    public int totalPageCnt;
    public int curPage;
    private String strConvertedNum;
    private PDFView pdfView;
    private File pdfFile;
    private LoadingProgressBar dialogs;
    private SessionManager session;
    private HashMap<String, String> mapPdfUrl;
    private String strPdfUrl, strCnvertdNum;
    private String val;
    private Button btnSumbitCfu;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private Integer pageNumber = 0;
    private PdfFileLoader fileOperation;
    private AlertDialog alert;
    /**
     * Question data from the latest server reply: popupCfu reads the question, options and encoded
     * right answer from it, and the reply handlers read the next URL, next UUID and parent URL
     * from it. It stays null until a reply sets it.
     */
    private MData mData;

    /**
     * Options in the order shown: indexes 0 to 3 go to rbtOption1 to rbtOption4, which is why
     * getAnswerPos and the ask-me switch work on list positions. With fifty-fifty in force it
     * holds two entries.
     */
    List<MOption> mOption = new ArrayList<>();

    /**
     * Submodule UUID from SubModuleUUID in onCreate, later overwritten from NEXTUUID by the PDF
     * submit button; the literal "UNLOCK" marks revisit mode, in which no quiz is opened.
     */
    private String subMobId = "";
    /**
     * Option key (getOption) matching the chosen radio text, sent as useroption with the "answer"
     * event; the "start" event sends an empty string instead.
     */
    private String optionToSubmit = "";
    /**
     * Intent extra read only in UNLOCK mode; the value "DOWNLOAD" is the only one that keeps the
     * download menu item visible.
     */
    private String download = "";
    /**
     * In UNLOCK mode this first holds the stored JSON map and then its "1" entry, the PDF address
     * the download menu item reuses.
     */
    private String url = "";
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private LinearLayout llHead;
    /**
     * Request code list handed to checkAndRequestPermissions in onDenied; it is separate from code
     * 100, which checkPermissions uses.
     */
    private static final int PERMISSIONS = 46;
    private static final int[] permissions = {PERMISSIONS};

    private ImageView imageViewFiftFifty, imageViewAskMe;
    private AnimatorUtils animationUtils;
    /**
     * Map parsed from the server's JSON URL string: the "1" entry is passed to downloadFile as the
     * PDF address and the "2" entry to the audio player popup.
     */
    private HashMap<String, String> mapParent;
    /**
     * SOURCE value from NEXTSOURCE: the "start" reply uses it as the file name for the existence
     * check in downloadFile, and the "answer" reply uses it to tell which question of the
     * submodule was just answered.
     */
    private String src;
    /**
     * Permissions that checkPermissions checks and requests before the audio popup opens; it holds
     * only RECORD_AUDIO.
     */
    String[] permission = {
            "android.permission.RECORD_AUDIO"
    };
    /**
     * True while fifty-fifty is in force for the current question; popupCfu then trims the options
     * to two. A correct answer clears it.
     */
    private Boolean isFiftyFityOnUsed = false;
    /**
     * True while ask-me is in force for the current question; popupCfu then checks the right
     * option and hides the rest.
     */
    private Boolean isAskMeUsed = false;
    /**
     * Set when ask-me was taken while fifty-fifty was still unused, because helpline then spends
     * fifty-fifty as well; a later correct or finishing answer gives fifty-fifty back in the level
     * status and clears this.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule5_2.class.getSimpleName();
    /**
     * flag allows one "answer" request at a time and is set true again by the start, correct and
     * finish replies, by the wrong-answer OK button, and when a quiz submit has no choice or no
     * connection. flag2 blocks repeat taps on the PDF submit button until a radio choice or a quiz
     * submit. flag3 keeps to a single wrong-answer dialog.
     */
    private boolean flag = true, flag2 = true, flag3 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, so the window is set up first;
        // the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // init binds the views and creates session, which the listeners below and getPdfUrlData
        // use, so it has to run before them.
        init();

        /* create module folders */
        if (AlertDialogManager.checkPermissions(L3SubModule5_2.this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {

            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_2.this);
            Log.e("SubModule UUID", " : " + subMobId);
            // "UNLOCK" means revisit mode: the PDF is shown from the stored address map and the
            // submit button becomes a way back to the dashboard.
            if (subMobId.equals("UNLOCK")) {

                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);
                    if (extras != null) {
                        // Kept for onCreateOptionsMenu, which compares it with "DOWNLOAD".
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /* get downloaded file data */
                SharedPreferences pref1 = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                // The "start" and finish replies store the JSON address map under the key "module
                // 5.2". With nothing stored, Gson returns null for the empty string, the lookup on
                // mapParent below throws into the outer catch, and no PDF loads.
                url = pref1.getString("module 5.2", "");
                // The submit handler compares its text with this string and then finishes the
                // activity instead of opening the quiz.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));

                /* download file */
                Gson gson = new Gson();
                Type type1 = new TypeToken<HashMap<String, String>>() {
                }.getType();
                mapParent = gson.fromJson(url, type1);
                url = mapParent.get("1");
                // The "false" flag makes downloadFile fetch only when the file is missing or
                // smaller than one kilobyte.
                downloadFile(url, "module 5.2", "false");
            } else {


                // The instruction popup keeps showing until the first "start" reply writes 1 under
                // L3POPUP_FLAG5_2.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP",
                        MODE_PRIVATE).getInt("L3POPUP_FLAG5_2", 0) != 1) {
                    Drawable btnOk, btnclose, color;
                    btnOk = getResources().getDrawable(R.color.btnbckgrdinstruction);
                    btnclose = getResources().getDrawable(R.color.instructionbtn);
                    color = getResources().getDrawable(R.color.colorBlueLevel3);
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_2.this, getString(R.string.msgSuchana), getString(R.string.beforePPTCFU), btnOk, btnclose, color, R.drawable.instruction);
                }
                /* get pdf url */
                if (isConnected()) {
                    // The "start" reply in getPdfUrlData fills mData and mapParent and loads the
                    // PDF; without a connection only the dialog shows and nothing loads.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_2.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
        }
        /* Go to next page */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks that follow read curPage, which only updateNextPrev changes.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1) {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }

                // On page index 13 both arrows are hidden and the audio popup opens, but only with
                // RECORD_AUDIO granted and a "2" entry that is not empty. When permission is
                // missing, checkPermissions asks for it and onRequestPermissionsResult opens the
                // popup after a grant. The arrows are handed to the popup along with the audio
                // address.
                if (curPage == 13) {
                    btnNext.setVisibility(View.GONE);
                    btnPrev.setVisibility(View.GONE);
                    if (checkPermissions() && !"".equals(mapParent.get("2"))) {
                        try {
                            String audioTitle = getString(R.string.M5_5_2TL3);
                            MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_2.this, mapParent.get("2"), audioTitle, btnNext, btnPrev);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        /* Go to prev page */
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is hidden once curPage is below 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });



        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag2 drops to false on the tap that opens the quiz, so repeat taps do nothing
                // until a radio choice or a quiz submit sets it true again.
                if (flag2) {
                    if (isConnected()) {
                        SharedPreferences pref_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // The UUID for the quiz comes from NEXTUUID, written by the last server
                        // reply, rather than from SubModuleUUID.
                        subMobId = pref_uuid.getString("UUID", "");
                        // This text is set only in UNLOCK mode, so there the button just closes
                        // the activity.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            flag2 = false;

                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");
                                // The quiz dialog is built 500 ms after portrait orientation is
                                // requested.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 500);
                            }
                        }

                    } else {
                        AlertDialogManager.showDialog(L3SubModule5_2.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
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
        // Home-as-up shows the toolbar back arrow, which onOptionsItemSelected handles as
        // android.R.id.home.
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
        // The header shows this submodule's index and title strings.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M5_2));
        tvTitle.setText(getString(R.string.M5_5_2TL3));
        // Returning true consumes every touch on the header, so none goes further.
        llHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule5_2.this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // session supplies the auth string that both server calls send.
        session = new SessionManager(L3SubModule5_2.this);
        mapPdfUrl = new HashMap<>();

    }

    @Override
    public void init() {
        // initViews fills the view fields that the listeners set up in onCreate rely on.
        initToolbar();
        initViews();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // There is no form input to validate here, so this returns false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 100 is the request code used by checkPermissions. On grant, the folders are created and
        // the audio popup opens. On denial, checkPermissions asks again unless asking is blocked.
        if (requestCode ==100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 5");
                try {
                    String audioTitle = getString(R.string.M5_5_2TL3);
                    MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_2.this, mapParent.get("2"), audioTitle, btnNext, btnPrev);
                } catch (Exception e) {

                }
            }else if (ActivityCompat.shouldShowRequestPermissionRationale(L3SubModule5_2.this, permission[0])){
                checkPermissions();
            }
        }

    }

    @Override
    protected void onGranted() {
        // Same audio check as on page index 13: checkPermissions returns true only when
        // RECORD_AUDIO is held, and otherwise starts a request.
        if (checkPermissions() && !"".equals(mapParent.get("2"))) {
            try {
                String audioTitle = getString(R.string.M5_5_2TL3);
                MitraDialogsL3.audioPlayerPopupL3(L3SubModule5_2.this, mapParent.get("2"), audioTitle, btnNext, btnPrev);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDenied() {
        Log.e("On Denied","On Denied");
        // Asks again with the code list permissions through the base class, and does so after each
        // denial.
        checkAndRequestPermissions(this, permissions);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context so resources use the language LocaleHelper selects.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * The empty body makes the device back key do nothing; leaving goes through the toolbar home
     * item or the dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void isFileLoaded(boolean isFile) {
        Log.e("File Loaded Perfect", " : " + isFile);
        if (isFile) {
            try {
                // The path is fixed to module 5.2.pdf in the module 5 folder, the name
                // downloadFile passes to the download task.
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.2.pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile);
                fileOperation = new PdfFileLoader(L3SubModule5_2.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int pageNumber, int total) {
        // Stores the zero-based index that the next and previous buttons jump from.
        curPage = pageNumber;

        // The submit button is visible only on the last page: with total 10, pageNumber 9 shows it
        // and pageNumber 8 hides it.
        if (pageNumber == total - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Shown numbers are one-based and run through convertNumbers; pageNumber 0 with total 10
        // displays the converted forms of "1" and "10".
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNumber + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    private void downloadFile(String address, String fileName, String download) {
        // The existence check uses fileName, while both download calls and the loader use the name
        // module 5.2.
        File mfile = new File(Constants.MAACPD3_MODULE5_ENV + "/" + fileName + ".pdf");
        // A missing file or a download value of "true" starts a download; any earlier task is
        // cancelled before the new one starts.
        if (!mfile.exists() || download.equals("true")) {

            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_2.this, download, this);
            downloadPdfAsyncTask.execute(address, "module 5.2", download, Constants.MAACPD3_MODULE5_ENV);

        } else {
            // Size in whole kilobytes by integer division: a 900-byte file gives 0 and is fetched
            // again, a 2048-byte file gives 2 and opens directly.
            long size = mfile.length() / 1024L;
            int size1 = Integer.parseInt(String.valueOf(size));
            SharedPreferences preferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = preferences.getString("SOURCE", "");

            // A file below one kilobyte counts as incomplete and is downloaded again; otherwise it
            // opens from disk with no network call.
            if (size1 > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.2.pdf");
                    fileOperation = new PdfFileLoader(L3SubModule5_2.this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);

                } catch (Exception e) {

                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_2.this, download, this);
                downloadPdfAsyncTask.execute(address, "module 5.2", download, Constants.MAACPD3_MODULE5_ENV);
            }
        }

    }

    private void popupCfu() {

        // Level status for module 5 records which helplines were spent in this module; both
        // helpline buttons and showHelpLineAvailabilty read it.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_2.this).
                getMLevelStatus("5");

        try {
            View view = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule5_2.this).create();
            alert.setView(view);
            // The dialog cannot be cancelled, so it closes only through the dismiss calls in the
            // reply, helpline and wrong-answer paths.
            alert.setCancelable(false);


            TextView tvCfuQuestion = view.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = view.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = view.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fifty-fifty already in force on this question gives a toast; otherwise it is
                    // offered only if the module has not spent it yet.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_2.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check for ask-me: spent for this question or in the module gives the
                    // already-used toast.
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule5_2.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rgOption = view.findViewById(R.id.rgOption);
            rbtOption1 = view.findViewById(R.id.rbtOption1);
            rbtOption2 = view.findViewById(R.id.rbtOption2);
            rbtOption3 = view.findViewById(R.id.rbtOption3);
            rbtOption4 = view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);
            // Stays disabled until a choice exists, either picked by the learner or set by ask-me
            // below.
            btnSumbitCfu.setEnabled(false);

            showHelpLineAvailabilty(mLevelStatus);

            // The one-argument fromHtml is deprecated from API 24 on, so the form with a mode flag
            // is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // Trims to the right option plus one wrong one. The key from getRightanswer is
            // decoded, getAnswerPos finds its index, and a second index comes from RandomGenrator
            // for bounds 0 and 3 with that index excluded. Example: right key at index 2 and
            // random index 0 give [option 2, option 0]. A list that already has two entries is
            // left as it is, so a rebuilt popup does not trim again.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> mOptionFilter=new ArrayList<>();
                // for 50 - 50 tracking
                String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                int optSize = mOption.size();
                int right_ansPos = getAnswerPos(mOption,ans,optSize);

                mOptionFilter.add(mOption.get(right_ansPos));

                int right_ansPosWrong=RandomGenrator.generateRandomNumberWithExcepts(0,3,right_ansPos);

                mOptionFilter.add(mOption.get(right_ansPosWrong));
                mOption.clear();
                mOption.addAll(mOptionFilter);
            }
            // Options are reshuffled each time the popup is built, so their positions change
            // between attempts.
            Collections.shuffle(mOption);

            // Runs after the shuffle so the index found matches the radio that will carry that
            // text below.
            if (isAskMeUsed) {
                // ask me: select the right answer and hide the others
                String ans = Base64Decrypt.decrypt(mData.getRightanswer());
                int optSize = mOption.size();
                int right_ansPos = getAnswerPos(mOption, ans, optSize);

                // The right option at index 1 checks rbtOption2 and hides the other three; with
                // fifty-fifty also in force only indexes 0 and 1 occur. A -1 from getAnswerPos
                // falls to default, leaving all four visible and submit disabled.
                switch (right_ansPos) {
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
                        break;
                }
            }

            // With fifty-fifty only the first two radios receive option text; the other two are
            // hidden.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            } else {
                // The four-option branch needs at least four entries; fewer throw into the catch
                // at the end and no dialog appears.
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }

            // Attached after the ask-me check above, so that programmatic check does not run this
            // listener; the submit handler repeats the lookup for ask-me.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any choice re-arms the PDF submit button through flag2.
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
                    // Maps the chosen text back to its option key; when two options share a text,
                    // the first match wins.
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
                public void onClick(View v) {
                    flag2 = true;
                    if (isConnected()) {

                        // With ask-me the choice was set before the listener existed, so
                        // optionToSubmit is filled here instead.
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
                            for (int i = 0; i < mOption.size(); i++) {
                                if (mOption.get(i).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i).getOption();
                                    break;
                                }
                            }
                        }

                        SharedPreferences pref_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // NEXTUUID is read at tap time, so it carries the UUID from the latest
                        // reply.
                        String curUUID = pref_uuid.getString("UUID", "");

                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            // get cfu answer
                            if (flag) {
                                flag = false;
                                getPdfUrlData(curUUID, "answer");
                            }
                        } else {
                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        /* AlertDialog */
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule5_2.this, getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }
                }
            });
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    /*get module url*/
    private void getPdfUrlData(String subModuleid, final String event) {

        try {
            // Body keys are currentsubmoduleid, useroption and event. For "start" useroption is
            // empty; for "answer" it is optionToSubmit. Example: key b on UUID u sends
            // currentsubmoduleid u, useroption b, event answer.
            HashMap<String, String> body = new HashMap<>();
            body.put("currentsubmoduleid", subModuleid);
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult result = new MResult();
            result.setBody(body);
            String authString = session.getUserDetails();
            APIService service = APIService.getInstance(this);
            service.videoCfuM5(authString, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    try {
                        MCfu model = (MCfu) convertToClass(response, MCfu.class);
                        int status;
                        // A false status skips every branch below, so nothing changes and flag
                        // keeps its value.
                        if (model.isStatus()) {
                            // The exact server message text selects the branch; any other text
                            // maps to -1, which no case handles.
                            switch (model.getMessage()) {
                                case "ok":
                                    status = 0;
                                    break;
                                case "your answer is correct":
                                    status = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    status = 2;
                                    break;
                                case "wrong answer":
                                    status = 3;
                                    break;
                                default:
                                    status = -1;
                                    break;
                            }

                            switch (status) {
                                case 0:
                                    // "ok" is the reply to the "start" event.
                                    flag = true;

                                    SharedPreferences pref = getApplicationContext().getSharedPreferences("INIT_POPUP",
                                            MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    // Writing 1 stops the instruction popup in onCreate on later
                                    // visits.
                                    editor.putInt("L3POPUP_FLAG5_2", 1);
                                    editor.apply();

                                    SharedPreferences preferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = preferences.getString("SOURCE", "");
                                    mData = model.getData();
                                    // nexturl is a JSON string of a map; the same string is saved
                                    // under "module 5.2" in M5COMPSTATUS for UNLOCK mode and for
                                    // wrongAnswerDialog to parse again.
                                    strPdfUrl = mData.getNexturl();
                                    Log.e("PDF URL 5.2 ==> ", strPdfUrl);
                                    Gson gson = new Gson();
                                    Type type1 = new TypeToken<HashMap<String, String>>() {
                                    }.getType();

                                    mapParent = gson.fromJson(strPdfUrl, type1);

                                    // Here src, not module 5.2, names the file for the existence
                                    // check.
                                    downloadFile(mapParent.get("1"), src, "false");
                                    SharedPreferences pref1 = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = pref1.edit();
                                    editor1.putString("module 5.2", strPdfUrl);
                                    editor1.apply();
                                    SharedPreferences pref_uuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor_uuid2 = pref_uuid2.edit();
                                    // The PDF submit button and the quiz submit send this UUID
                                    // next.
                                    editor_uuid2.putString("UUID", mData.getNextuuid());
                                    editor_uuid2.apply();

                                    break;

                                case 1:
                                    // "your answer is correct" with questions left. src tells
                                    // which one was answered: 5.2.1 moves SOURCE to 5.2.2, 5.2.2
                                    // moves it to 5.2.3, and 5.2.3 leaves it. Each step clears
                                    // this question's helpline flags and opens the next question
                                    // from the reply's data.
                                    flag = true;
                                    SharedPreferences pref1_uuid = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = pref1_uuid.getString("SOURCE", "");
                                    switch (src) {
                                        case "module 5.2.1":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            // When ask-me also spent fifty-fifty, fifty-fifty is
                                            // given back in the module's level status, so only
                                            // ask-me stays spent.
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(
                                                        L3SubModule5_2.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_2.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            SharedPreferences.Editor editor11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor11.putString("SOURCE", "module 5.2.2");
                                            editor11.apply();
                                            Toasty.success(L3SubModule5_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                            alert.dismiss();
                                            mData = model.getData();
                                            // popupCfu builds the next question from the mData
                                            // just set.
                                            popupCfu();
                                            break;
                                        case "module 5.2.2":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(
                                                        L3SubModule5_2.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_2.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor2.putString("SOURCE", "module 5.2.3");
                                            editor2.apply();
                                            Toasty.success(L3SubModule5_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = model.getData();
                                            popupCfu();
                                            break;
                                        case "module 5.2.3":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(
                                                        L3SubModule5_2.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_2.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            Toasty.success(L3SubModule5_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = model.getData();
                                            popupCfu();
                                            break;
                                    }
                                    // Runs for every src, including values no case matches; in
                                    // that case the reply only stores the next UUID and no
                                    // question is shown.
                                    mData = model.getData();
                                    SharedPreferences.Editor editor1_uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor1_uuid.putString("UUID", mData.getNextuuid());
                                    editor1_uuid.apply();

                                    break;
                                case 2:
                                    // "submodule finish next uuid is" follows the last question:
                                    // SOURCE moves to module 5.3.1, CURRENTMOD5 becomes 2.0, the
                                    // next UUID is stored and the completion lists are updated
                                    // before the finish dialog.
                                    flag = true;
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(
                                                L3SubModule5_2.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_2.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }
                                    Toasty.success(L3SubModule5_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                    mData = model.getData();
                                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = pref2.edit();
                                    editor2.putString("SOURCE", "module 5.3.1");
                                    editor2.apply();


                                    SharedPreferences pref1_uuid1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor editor1_uuid1 = pref1_uuid1.edit();
                                    editor1_uuid1.putString("UUID", mData.getNextuuid());
                                    editor1_uuid1.apply();
                                    SharedPreferences pref2_complete = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2_complete = pref2_complete.edit();
                                    editor2_complete.putFloat("CURRENTMOD5", (float) 2.0);
                                    editor2_complete.apply();

                                    // A non-empty parenturl replaces the stored map, so UNLOCK
                                    // mode later opens that address; null or empty keeps the map
                                    // from the "start" reply.
                                    String match_complete = mData.getParenturl();
                                    if (match_complete != null) {
                                        if (!match_complete.equals("")) {
                                            SharedPreferences.Editor preferences1 = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            preferences1.putString("module 5.2", match_complete);
                                            preferences1.apply();
                                        }
                                    }

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_2.this, 2, "module 5");

                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_2.this, "module 5.2");

                                    alert.dismiss();

                                    Handler h = new Handler();

                                    // The finish dialog opens 500 ms after the quiz closes; its
                                    // message names the next submodule in bold and L3SubModule5_3
                                    // is passed as its target class.
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Drawable btnOk, btnclose, color;
                                            btnOk = getResources().getDrawable(R.color.btnbckgrdsubfinish);
                                            btnclose = getResources().getDrawable(R.color.btnsubfinish);
                                            color = getResources().getDrawable(R.color.subfinishhesdnew);

                                            String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b>" + " ' " + getString(R.string.M5_3) + " " + getString(R.string.M5_5_3TL3) + " ' " + "</b>" +
                                                    getString(com.belberex.R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule5_2.this, message, btnOk, btnclose,
                                                    color, R.drawable.submodulefinish, L3SubModule5_3.class, true);
                                        }
                                    }, 500);

                                    break;
                                case 3:
                                    // The quiz closes; flag3 keeps to one dialog, and flag stays
                                    // false until that dialog's OK button, so no answer can be
                                    // sent meanwhile.
                                    alert.dismiss();
                                    if (flag3) {
                                        flag3 = false;
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg), getResources().getDrawable(R.color.btnbckgrdwrong),
                                                getResources().getDrawable(R.color.wrongbtn),
                                                getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    }
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while reading the reply, such as a missing field, ends in a
                        // try-again toast.
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true)
                                .show();
                    }
                }

                @Override
                public void onFailure(String failureMessage) {
                    ResponseConstants.handleCommonResponces(L3SubModule5_2.this, failureMessage);
                }
            });
        } catch (Exception e) {
        }
    }

    /* back button on tool bar */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {

            // Uses this submodule's UUID from SubModuleUUID, not NEXTUUID: UNLOCK closes directly,
            // any other value goes through the confirmation from backPressedL3.
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_2.this);
            Log.e("SubModule UUID", " : " + subModuleUuid);
            if (subModuleUuid.equals("UNLOCK")) {
                finish();
            } else {
                AlertDialogManager.backPressedL3(L3SubModule5_2.this);
            }
            return true;
        }
        // The download item shows only when the extra was "DOWNLOAD", which is read only in UNLOCK
        // mode, so url here is the stored "1" address; "true" forces a fresh download even when
        // the file exists.
        if (id == R.id.mnu_download) {
            /* download pdf */
            downloadFile(url, "module 5.2", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if (id == R.id.mnu_rotate) {
            // Toggles between portrait and landscape only from rotations 0 and 90; at 180 or 270
            // the tap changes nothing.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotation));
            if (rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Both menu items then fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // Download is hidden unless the UNLOCK extra was "DOWNLOAD"; rotate is offered in every
        // mode.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    public void wrongAnswerDialog(final String strMessage, final Drawable rLbtnOk, final Drawable btnOk, final Drawable llTitleBackcolor, final Integer imgId) {

        View view = View.inflate(this, R.layout.l3layout_instructions, null);
        // Uses the framework AlertDialog, unlike the support dialog of the quiz. The three
        // drawables color the button area, the button and the title bar, and imgId is the picture
        // GlideImageLoad puts in the image view.
        final android.app.AlertDialog alertWrong = new android.app.AlertDialog.Builder(this).create();
        alertWrong.setView(view);
        alertWrong.setCancelable(false);


        final TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        final TextView tvHead = view.findViewById(R.id.tvHead);

        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOkInstruction = view.findViewById(R.id.btnOk);
        tvlblMessage.setText(strMessage);
        LinearLayout lLayBackcolor = view.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout lLayTitle = view.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imageView = view.findViewById(com.welrevia.R.id.imgMitra);
        RelativeLayout rLbtn = view.findViewById(R.id.rlBtnOk);
        rLbtn.setBackground(rLbtnOk);
        btnOkInstruction.setBackground(btnOk);
        lLayTitle.setBackground(llTitleBackcolor);

        GlideImageLoad.WithResourceId(L3SubModule5_2.this, imgId, imageView, false, DiskCacheStrategy.ALL);


        btnOkInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK resets both guards, reorders the options, closes both dialogs and loads the
                // PDF again from the stored map, so a retry goes through the PDF submit button
                // again.
                flag = true;
                flag3 = true;
                // Needs rgOption and the radios from the last popupCfu call.
                shuffleOptions();
                alertWrong.dismiss();
                alert.dismiss();
                SharedPreferences pref = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE);
                String url = pref.getString("module 5.2", "");

                /* download file */
                Gson gson = new Gson();
                Type type1 = new TypeToken<HashMap<String, String>>() {
                }.getType();

                mapParent = gson.fromJson(url, type1);
                Log.e("asdasdasdasdasd", String.valueOf(getWindowManager().getDefaultDisplay().getRotation()));
                // With "false" the file on disk is reused when it is at least one kilobyte.
                downloadFile(mapParent.get("1"), "module 5.2", "false");
            }
        });
        alertWrong.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertWrong.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertWrong.show();
    }

    public void shuffleOptions() {
        // Clearing the check removes the old choice before the options move; with fifty-fifty only
        // the first two radios get text.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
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
     * Downloads "module 5.2" again from the PDF address under key "1" of mapParent.
     */
    @Override
    public void isCorrupted() {
        // Unlike downloadFile, this makes no existence or size check and always starts a download.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(mapParent.get("1"), "module 5.2", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    /**
     * Linear scan of the first size entries for the option key equal to quesAnswer; returns the
     * first matching index or -1. Example: keys c, a, d, b with answer a give 1.
     */
    private int getAnswerPos(List<MOption> list,String quesAnswer,int size) {
        int position = -1;
        for (int i = 0; i < size; i++) {
            String str_replace = list.get(i).getOption();
            if (str_replace.equals(quesAnswer)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // When ask-me spent fifty-fifty as well, the fifty-fifty icon is hidden and no icon
        // pulses. Otherwise each icon shows done or available, and each available helpline pulses.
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

    /*common api for helpline*/
    private void helpline(final String event, final MLevelStatus mLevelStatus) {

        try {
            // submoduleid comes from SubModuleUUID, not the NEXTUUID value that the answer request
            // sends.
            String subMID = SubModuleUUID.getSubModuleUuid(L3SubModule5_2.this);

            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", subMID);
            body.put("module", "5");
            body.put("event", event);
            // The request nests the fields under the key "body".
            map.put("body", body);

            String authString = session.getUserDetails();
            APIService service = APIService.getInstance(L3SubModule5_2.this);
            service.helpline(authString, "APP", map, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {

                    CommonResponse commonResponse = (CommonResponse) convertToClass(response, CommonResponse.class);
                    if (commonResponse.isStatus()) {
                        // fifty fifty and ask me
                        if (event.equals("askme")) {
                            // Ask-me is marked spent for the module and in force for this
                            // question.
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            // This local flag shadows the field of the same name and only records
                            // whether fifty-fifty was already spent in the module.
                            boolean flag = mLevelStatus.isFifty_fifty();

                            // When fifty-fifty is neither in force nor spent, ask-me spends it
                            // too, so popupCfu trims to two options before marking the right one;
                            // isAskMeUsedFirstTime lets a correct answer give fifty-fifty back.
                            if (!isFiftyFityOnUsed && !flag) {
                                // ask me used before fifty-fifty also uses up fifty-fifty
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The quiz is rebuilt rather than edited: the old dialog closes, the
                        // status is saved, and popupCfu redraws the same mData with the new flags.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule5_2.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();

                    } else {
                        // A false status passes the server message to the shared handler and
                        // changes no flags.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_2.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String failureMessage) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_2.this, failureMessage);
                }
            });
        } catch (Exception e) {

        }
    }


    private boolean checkPermissions() {
        int result;
        // Collects the permissions not yet granted and requests them with code 100, which
        // onRequestPermissionsResult checks; it returns true only when none are missing, so a
        // false return means a request was just made.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permission) {

            result = ContextCompat.checkSelfPermission(L3SubModule5_2.this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(L3SubModule5_2.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        // Confirmation before a helpline is spent: any type other than "fifty_fifty" is treated as
        // ask-me; Yes closes this dialog and calls helpline, No only closes it.
        try {
            View view = View.inflate(L3SubModule5_2.this, R.layout.l3layout_helpline_confirm,
                    null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule5_2.this).create();
            alertHelpLineConfirm.setView(view);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = view.findViewById(R.id.tvHeading);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);
            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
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
