/*
 * Shows a PDF document page by page and, from its last page, a multiple-choice question dialog
 * whose chosen option is posted to a server that replies with the next step. In normal mode the
 * server's "start" reply supplies the PDF address and the next id. In "UNLOCK" mode the address
 * saved earlier in preferences is opened, and the submit button closes the screen. Replies,
 * help-line choices and progress pass between methods through fields such as mData, mOption,
 * optionToSubmit and the flag booleans, and pass to other screens through several
 * SharedPreferences files.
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
import com.welrevia.common.utilities.PermissionUtility;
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

public class L3SubModule5_5 extends BaseActivityWithPermissions implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    public int curPage;
    private ImageButton btnPrev, btnNext;
    private TextView tvPageNumTotal, tvPageNum, tvTitle, tvIndex;
    private LinearLayout llHead;

    private File pdfFile;
    private PdfFileLoader fileOperation;
    private SessionManager session;
    private Button btnSumbitCfu, btnSubmitPdf;
    private ImageView imageViewAskMe, imageViewFiftFifty;
    public int totalPageCnt;
    private String strPdfUrl, src;
    private String strConvertedNum, strCnvertdNum;
    /**
     * Permission list in the base class's int form, which onDenied passes back to
     * checkAndRequestPermissions to ask for audio recording again.
     */
    private static final int[] permissions = {PermissionUtility.RECORD_AUDIO};

    private HashMap<String, String> mapParent, mapPdfUrl;

    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;

    private String val;
    private Integer pageNumber = 0;

    private DownloadPdfAsyncTask downloadPdfAsyncTask;

    private AlertDialog alert;
    /**
     * Options of the question on screen. popupCfu reloads this from mData, may cut it to two
     * entries, and shuffles it. The radio listener and shuffleOptions then read it by index and by
     * text.
     */
    private List<MOption> mOption = new ArrayList<>();
    /**
     * Data of the last successful server reply. popupCfu reads the question HTML, the options and
     * the encoded right answer from it, so it must be set before any dialog is built.
     */
    private MData mData;
    /**
     * Holds the sub-module id from SubModuleUUID, where "UNLOCK" selects the unlock branch. The
     * PDF submit handler later overwrites it with the id stored under NEXTUUID, and the menu's
     * download toast is keyed on it.
     */
    private String subMobId = "";
    /**
     * Option key, not display text, of the checked radio button. It is sent as "useroption" with
     * the "answer" event and stays empty for "start".
     */
    private String optionToSubmit = "";
    /**
     * Comes from the "UNLOCK" intent extra, which is read only in the unlock branch.
     * onCreateOptionsMenu shows the download item only when it equals "DOWNLOAD".
     */
    private String download = "";
    /**
     * Address used by the download menu item. It is set only in the unlock branch of onCreate and
     * otherwise stays "".
     */
    private String url = "";
    String[] permission = {Manifest.permission.RECORD_AUDIO};
    /**
     * Help-line state for the current question. isFiftyFityOnUsed cuts the options to two.
     * isAskMeUsed preselects the right one. isAskMeUsedFirstTime records that fifty-fifty was
     * switched on together with ask-me, so the stored status must be turned back to false once the
     * question is passed.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;
    private AnimatorUtils animationUtils;
    private LoadingProgressBar dialogs;
    private String TAG = L3SubModule5_5.class.getSimpleName();
    private String audioTitle = "DEMO Mp3 Music...";
    /**
     * flag blocks a second "answer" request until a reply, a failure or the wrong-answer OK button
     * resets it. flag2 stops repeat taps on the PDF submit button from opening the question again
     * until an option changes or submit is pressed. flag3 keeps at most one wrong-answer dialog
     * open.
     */
    private boolean flag = true, flag2 = true, flag3 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views must exist before the branch below, because the unlock path relabels btnSubmitPdf
        // and the listeners further down use the buttons.
        init();
        // The module folders are created only when the permission check returns true.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel2Folders("module 5");

        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule5_5.this);
            Log.e("SubModule UUID", " : " + subMobId);
            // Any value other than "UNLOCK" means the question flow is still open, so the server
            // is asked where the PDF is.
            if (!subMobId.equals("UNLOCK")) {
                final SharedPreferences sharedpreferenc = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The "ok" reply writes 1 here. Any other value, including the default 0, shows
                // the instruction popup again.
                int status_flag = sharedpreferenc.getInt("L3POPUP_FLAG5_5", 0);
                if (status_flag != 1)
                    MitraDialogsL3.instructionPopupL3(L3SubModule5_5.this, getString(R.string.msgSuchana), getString(R.string.beforePPTCFU),
                            getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);

                if (isConnected()) {
                    // The "start" event sends an empty useroption. Its "ok" reply triggers the
                    // download and stores the next id.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule5_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    // Unlock mode: no server call. The PDF is opened from the address saved by an
                    // earlier "ok" or finish reply.
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);
                    if (extras != null) {
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences shared = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                // Empty when nothing was saved. downloadFile still opens a local copy if one of at
                // least 1 KB exists.
                String mod5 = (shared.getString("module 5.5", ""));
                url = mod5;
                // This label doubles as the mode marker: the submit handler compares the button
                // text with it and finishes instead of opening the question.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                downloadFile(mod5, "module 5.5", "false");
            }
        } catch (Exception ex) {

        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks below read curPage, which only updateNextPrev writes in this class,
                // to decide whether the previous and next buttons stay visible.
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous button is hidden once curPage is below 1, that is, on the first
                // page, since pages are counted from 0.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag2 is false after one tap, so further taps do nothing until the question
                // dialog resets it.
                if (flag2) {
                    if (isConnected()) {
                        SharedPreferences prefss = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Rereads the id the last "ok" reply stored, since the field may still
                        // hold the id from onCreate.
                        subMobId = prefss.getString("UUID", "");
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            // Set only on the question path; the dashboard path leaves the
                            // activity anyway.
                            flag2 = false;
                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");
                                // Locks portrait first and builds the dialog 500 ms later, so the
                                // dialog is created after the orientation request.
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
                        AlertDialogManager.showDialog(L3SubModule5_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            }
        });
    }


    @Override
    public void initToolbar() {
        // Shows the logo with no title text and enables the up arrow, which onOptionsItemSelected
        // handles as android.R.id.home.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolevelthree);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Looks up the page controls and the header, which is made visible with this screen's
        // index and title strings.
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
        tvIndex.setText(getString(R.string.M5_5));
        tvTitle.setText(getString(R.string.M5_5_5TL3));
    }

    @Override
    public void initOther() {
        // session must exist before any request, because getPdfUrlData and helpline read the
        // header from it.
        animationUtils = new AnimatorUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // The toolbar, then the views, then the helpers. onCreate relies on all three being done
        // before it touches buttons or sends requests.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    protected void onDenied() {
        // Runs when the base class reports a denial, and asks again for the permissions in the int
        // list.
        this.checkAndRequestPermissions(this, permissions);
    }

    @Override
    protected void onGranted() {
        //After all the permissions Granted this method will be called
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so resource lookups in this activity go through
        // the context it returns.
        Context context = LocaleHelper.onAttach(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect", " : " + isFileLoaded);
        if (isFileLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.5.pdf");
                Log.e("pdf", "isFileLoaded: "+pdfFile );
                fileOperation = new PdfFileLoader(L3SubModule5_5.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int currentPage, int cntPg) {

        // curPage is 0-based, as given by the loader, and the button listeners read it.
        curPage = currentPage;

        // The submit button appears only on the last page. With 12 pages, index 11 shows it and
        // indexes 0 to 10 hide it.
        if (currentPage == cntPg - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Labels are 1-based: index 0 shows "1" of "12", after passing through
        // CommonUtility.convertNumbers.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf((currentPage + 1)));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(cntPg));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    @Override
    public void isCorrupted() {
        // This downloads again from the address stored under "module 5.5" in M5COMPSTATUS.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_5.this, "false", L3SubModule5_5.this);
        downloadPdfAsyncTask.execute(getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).getString("module 5.5", ""), "module 5.5", "false", Constants.MAACPD3_MODULE5_ENV);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * If the local PDF is missing or under 1 KB, or clickFlag is "true", it is downloaded,
     * cancelling any earlier task; otherwise it is loaded straight away. The moduleName argument only affects the existence
     * check, because the task always saves as "module 5.5".
     */
    private void downloadFile(String url, String moduleName, String clickFlag) {
        File updatePath = new File(Constants.MAACPD3_MODULE5_ENV + "/" + moduleName + ".pdf");
        if (!updatePath.exists() || clickFlag.equals("true")) {
            // Asks the earlier task to stop before a new one starts writing the same file.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_5.this, clickFlag, L3SubModule5_5.this);
            downloadPdfAsyncTask.execute(url, "module 5.5", clickFlag, Constants.MAACPD3_MODULE5_ENV);
        } else {
            // Whole kilobytes by integer division: a 1023-byte file gives 0 and is downloaded
            // again, while a 2048-byte file gives 2 and is opened.
            int size = Integer.parseInt((String.valueOf(updatePath.length() / 1024)));
            SharedPreferences sp = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = (sp.getString("SOURCE", ""));
            if (size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE5_ENV + "/module 5.5.pdf");
                    fileOperation = new PdfFileLoader(L3SubModule5_5.this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule5_5.this, clickFlag, L3SubModule5_5.this);
                downloadPdfAsyncTask.execute(url, "module 5.5", clickFlag, Constants.MAACPD3_MODULE5_ENV);
            }
        }
    }

    /**
     * Builds the non-cancelable question dialog from mData. It applies the help lines chosen so
     * far, then fills the radio buttons from the shuffled options. helpline and the "your answer
     * is correct" reply call it again to rebuild the dialog.
     */
    private void popupCfu() {

        // One status object for module "5" is shared by the help-line listeners and
        // showHelpLineAvailabilty, and is passed on to helpLineConfirm.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("5");
        try {
            View v = View.inflate(L3SubModule5_5.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule5_5.this).create();
            alert.setView(v);
            alert.setCancelable(false);
            TextView question = v.findViewById(R.id.tvCfuQuestion);

            imageViewFiftFifty = (ImageView) v.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = (ImageView) v.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A help line counts as used if it was used for this question in this session
                    // or is already recorded in the stored status. Only when neither applies is
                    // confirmation asked.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule5_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isFifty_fifty()) {
                        helpLineConfirm("fifty_fifty", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule5_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule5_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!mLevelStatus.isAskme()) {
                        helpLineConfirm("askme", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule5_5.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rgOption = (RadioGroup) v.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) v.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) v.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) v.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) v.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) v.findViewById(R.id.btnSumbitCfu);
            // Disabled until an option is checked, or until ask-me preselects one below.
            btnSumbitCfu.setEnabled(false);

            // Check help line availbility
            showHelpLineAvailabilty(mLevelStatus);

            // FROM_HTML_MODE_LEGACY exists only from Android N. Older versions use the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                question.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                question.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // A fresh options list for this dialog. Fifty-fifty and shuffling below act on it.
            mOption = mData.getOptions();
            // Ask me and fifty fifty condition check
            if (isFiftyFityOnUsed && mOption.size() != 2) {

                // When fifty-fifty is active, only the right option and one other are kept. The
                // size check keeps a list that already has two entries from being cut again.
                List<MOption> resetQuestion = new ArrayList<>();

                String rightAns = mData.getRightanswer();
                // The right answer is stored encoded and, once decoded, is compared with each
                // option's key, not its text.
                rightAns = Base64Decrypt.decrypt(rightAns);
                int optionLength = mOption.size();
                int rightPosition = getAnswerPos(mOption, rightAns, optionLength);
                resetQuestion.add(mOption.get(rightPosition)); // add correct option

                // The second option is picked by RandomGenrator over the range 0 to 3, with the
                // right index passed as the exception. If the right option sits at index 2, the
                // pair is option 2 plus one of the others.
                int randomPosition = RandomGenrator.generateRandomNumberWithExcepts(0, 3, rightPosition);
                resetQuestion.add(mOption.get(randomPosition)); // add any wrong random option

                // The list's contents are replaced in place, so the later shuffle and lookups see
                // only the two kept options.
                mOption.clear();
                mOption.addAll(resetQuestion);
            }

            // Order is randomised each time the dialog is built, so a position is never tied to an
            // answer.
            Collections.shuffle(mOption);
            // Ask me
            if (isAskMeUsed) {
                // Ask-me finds the right option after the shuffle, checks its radio button, hides
                // the other three and enables submit. If ask-me was used first, fifty-fifty is
                // also on and the index is 0 or 1.
                String rightAns = mData.getRightanswer();
                rightAns = Base64Decrypt.decrypt(rightAns);
                int optionLength = mOption.size();
                int rightPosition = getAnswerPos(mOption, rightAns, optionLength);

                switch (rightPosition) {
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
                        // Reached when no option key matches the decoded answer, so getAnswerPos
                        // gave -1. Nothing is preselected then.
                        Log.e(TAG, "possition not in range");
                }
            }
            // In two-option mode buttons 3 and 4 are hidden. Otherwise the list must hold at least
            // four options, because indexes 0 to 3 are read.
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
            // Attached after the ask-me preselection, so that setChecked call does not run this
            // listener; the submit handler makes up for it.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    flag2 = true;
                    // Any checked button enables submit and lets the PDF submit button open the
                    // question again.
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

                    // The checked text is mapped back to its option key. If two options share the
                    // same text, the first in list order is sent.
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
                        // With ask-me, the option was checked before the listener existed, so val
                        // and optionToSubmit are worked out here instead.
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

                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // Uses a local copy of the id from NEXTUUID. The subMobId field is not
                        // changed here.
                        String subMobId = prefs.getString("UUID", "");
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            // Only one "answer" request at a time. flag is reset by the reply
                            // handlers, by onFailure and by the wrong-answer OK button.
                            if (flag) {
                                flag = false;
                                getPdfUrlData(subMobId, "answer");
                            }
                        }
                    } else {
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule5_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // The transparent window background lets the layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts an event ("start" or "answer") for sub-module id to the server and acts on the reply
     * message. On a matching reply it downloads the PDF, saves ids and addresses to preferences,
     * shows the next question, shows the wrong-answer dialog or finishes the sub-module. Replies
     * with a false status or an unknown message change nothing.
     */
    private void getPdfUrlData(String id, String data) {

        try {
            HashMap<String, String> bodyData = new HashMap<String, String>();
            bodyData.put("currentsubmoduleid", id);
            // The chosen option key is sent only for "answer" events; "start" sends an empty
            // value.
            bodyData.put("useroption", data.equals("start") ? "" : optionToSubmit);
            bodyData.put("event", data);

            MResult mResult = new MResult();
            mResult.setBody(bodyData);

            // The request header comes from the stored user details in the session.
            String headerData = session.getUserDetails();
            APIService.getInstance(L3SubModule5_5.this).videoCfuM5(headerData, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {

                        MCfu mCfu = (MCfu) convertToClass(object, MCfu.class);
                        if (mCfu.isStatus()) {

                            String strVal = mCfu.getMessage();
                            switch (strVal) {
                                // "ok" answers the "start" event. It marks the instruction popup
                                // as seen, downloads the PDF and stores the next id for the submit
                                // buttons.
                                case "ok":
                                    flag = true;
                                    final SharedPreferences sharedpreferenc = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor toechg = sharedpreferenc.edit();
                                    toechg.putInt("L3POPUP_FLAG5_5", 1);
                                    toechg.apply();
                                    SharedPreferences sp = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sp.getString("SOURCE", "");
                                    mData = mCfu.getData();
                                    // nexturl is a JSON object in string form, parsed by Gson into
                                    // a string-to-string map. Only its "1" entry is used, as the
                                    // PDF address.
                                    strPdfUrl = mData.getNexturl();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<HashMap<String, String>>() {
                                    }.getType();
                                    mapParent = gson.fromJson(strPdfUrl, type);

                                    // The SOURCE value is passed as the file name for the
                                    // existence check.
                                    downloadFile(mapParent.get("1"), src, "false");
                                    strPdfUrl = mapParent.get("1");
                                    SharedPreferences.Editor edito = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                    // Saving the address lets unlock mode, isCorrupted and the
                                    // wrong-answer dialog reload the PDF without asking the
                                    // server.
                                    edito.putString("module 5.5", mapParent.get("1"));
                                    edito.apply();
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    // Both submit handlers read this id as currentsubmoduleid for
                                    // the next request.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();
                                    break;
                                // Final correct answer. The help-line state is settled and
                                // progress is saved, then the dialog that leads on to
                                // L3SubModule5_6_1 is shown.
                                case "submodule finish next uuid is":
                                    flag = true;
                                    //Check Whether is AskMe used and its first time
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        // Ask-me used first had turned fifty-fifty on too. That is
                                        // undone in the stored status so fifty-fifty stays
                                        // available later.
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_5.this).getMLevelStatus("5");
                                        mLevelStatus.setFifty_fifty(false); // Reset Fifty100 to its default value
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule5_5.this).MLevelStatusUpdate("5", mLevelStatus);
                                    }

                                    Toasty.success(L3SubModule5_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                    mData = mCfu.getData();
                                    SharedPreferences spC = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = spC.edit();
                                    // Points the next screen's source at "module 5.6.1" and saves
                                    // the next id and the module progress value.
                                    editor2.putString("SOURCE", "module 5.6.1");
                                    editor2.apply();
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editor3.putString("UUID", mData.getNextuuid());
                                    editor3.apply();
                                    SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    editor4.putFloat("CURRENTMOD5", 5.0f);
                                    editor4.apply();
                                    String url = mData.getParenturl();
                                    // A parent address, when present and non-empty, replaces the
                                    // saved PDF address used in unlock mode.
                                    if (url != null && !url.equals("")) {
                                        SharedPreferences.Editor edito_ = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                        edito_.putString("module 5.5", url);
                                        edito_.apply();
                                    }
                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule5_5.this, 5, "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule5_5.this, "module 5.5");
                                    // The question dialog is closed before the finish dialog opens
                                    // 500 ms later.
                                    alert.dismiss();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String message = getString(com.belberex.R.string.msg1TO5_2Success) + "<b> ' " + getString(R.string.M5_6) + " " + getString(R.string.M5_5_6TL3)
                                                    + " ' </b>" + getString(com.belberex.R.string.msg1TO5_3Success);

                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule5_5.this, message, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule5_6_1.class, true);
                                        }
                                    }, 500);

                                    break;

                                case "wrong answer":
                                    // Wrong answer: the question closes and flag stays false, so
                                    // no answer can be sent until the wrong-answer dialog's OK
                                    // resets it.
                                    alert.dismiss();
                                    // flag3 makes sure only one wrong-answer dialog is shown per
                                    // reply.
                                    if (flag3) {
                                        flag3 = false;

                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg), getResources().getDrawable(R.color.btnbckgrdwrong),
                                                getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    }
                                    break;

                                // A correct answer to an intermediate question. The SOURCE saved
                                // in preferences tells which question it was.
                                case "your answer is correct":
                                    flag = true;
                                    SharedPreferences spC1 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = (spC1.getString("SOURCE", ""));
                                    String clickedFrom = "";

                                    // The saved SOURCE "module 5.5.1" becomes "5.5.1". Any
                                    // unlisted value leaves clickedFrom empty, so no new question
                                    // is shown.
                                    switch (src) {
                                        case "module 5.5.1":
                                            clickedFrom = "5.5.1";
                                            break;
                                        case "module 5.5.2":
                                            clickedFrom = "5.5.2";
                                            break;
                                        case "module 5.5.3":
                                            clickedFrom = "5.5.3";
                                            break;
                                        default:
                                            break;
                                    }

                                    switch (clickedFrom) {
                                        case "5.5.1":

                                            //reset Help line when switching to 5.5.2
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            //Check Whether is AskMe used and its first time
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_5.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false); // Reset Fifty100 to its default value
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_5.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }

                                            // Moves SOURCE on to the next question, so the next
                                            // correct reply takes the "5.5.2" branch.
                                            SharedPreferences spC2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editorSource = spC2.edit();
                                            editorSource.putString("SOURCE", "module 5.5.2");
                                            editorSource.apply();
                                            Toasty.success(L3SubModule5_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            // mData must hold the new reply before popupCfu reads
                                            // the next question from it.
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;

                                        case "5.5.2":
                                            // reset Help line when switching to 5.5.3
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            //Check Whether is AskMe used and its first time
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_5.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false); // Reset Fifty100 to its default value
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_5.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            SharedPreferences.Editor editorSource2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editorSource2.putString("SOURCE", "module 5.5.3");
                                            editorSource2.apply();
                                            Toasty.success(L3SubModule5_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;

                                        // Unlike the two cases above, SOURCE is not moved on here,
                                        // so a further correct reply comes back to this branch.
                                        case "5.5.3":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            //Check Whether is AskMe used and its first time
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule5_5.this).getMLevelStatus("5");
                                                mLevelStatus.setFifty_fifty(false); // Reset Fifty100 to its default value
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule5_5.this).MLevelStatusUpdate("5", mLevelStatus);
                                            }
                                            Toasty.success(L3SubModule5_5.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;
                                        default:
                                            break;
                                    }
                                    // Runs for every "your answer is correct" reply, even when no
                                    // branch matched, so the next submission uses the new id.
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editorUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorUuid.putString("UUID", mData.getNextuuid());
                                    editorUuid.apply();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule5_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Releases the submit guard so the answer can be sent again.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule5_5.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow asks for confirmation through backPressedL3 in normal mode, and closes
        // directly in unlock mode.
        if (id == android.R.id.home) {
            String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_5.this);
            Log.e("SubModule UUID", " : " + subModuleUuid);
            if (!subModuleUuid.equals("UNLOCK"))
                AlertDialogManager.backPressedL3(L3SubModule5_5.this);
            else
                finish();
            return true;
        } else if (id == com.belberex.R.id.mnu_download) {
            // Forces a fresh download of the address set in unlock mode: clickFlag "true" skips
            // the file-exists check.
            downloadFile(url, "module 5.5", "true");
            if (subMobId.equals("UNLOCK"))
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
        } else if (id == R.id.mnu_rotate) {
            // Only the 0° and 90° display rotations toggle the orientation. At 180° or 270°
            // nothing changes.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotation));
            if (rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item is shown only when the unlock extra was "DOWNLOAD"; the rotate item is
        // always shown.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a non-cancelable wrong-answer message with the given colours and image. Its OK button
     * closes both dialogs and reloads the PDF, so the question is reached again from the last
     * page.
     */
    public void wrongAnswerDialog(String msg, Drawable resLLinear, Drawable btnResOk, Drawable resLTitle, Integer resImg) {
        View v = View.inflate(L3SubModule5_5.this, R.layout.l3layout_instructions, null);
        // This is the framework AlertDialog and is local. It shadows the alert field, which holds
        // the question dialog.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(L3SubModule5_5.this).create();
        alert.setView(v);
        alert.setCancelable(false);
        TextView tvHead = v.findViewById(R.id.tvlblMessage);
        TextView txt = v.findViewById(R.id.tvHead);
        txt.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = v.findViewById(R.id.btnOk);

        tvHead.setText(msg);
        LinearLayout linearRoot = v.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = v.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = v.findViewById(com.welrevia.R.id.imgMitra);
        RelativeLayout rlBtnOk = v.findViewById(R.id.rlBtnOk);

        rlBtnOk.setBackground(resLLinear);
        btnOk.setBackground(btnResOk);
        llTitleBack.setBackground(resLTitle);
        GlideImageLoad.WithResourceId(L3SubModule5_5.this, resImg, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both guards are reset so the next answer can be sent and a later wrong reply can
                // show this dialog again.
                flag = true;
                flag3 = true;
                // Reorders the options in the question dialog's radio buttons. That dialog is
                // closed here and rebuilt by popupCfu on the next attempt.
                shuffleOptions();
                alert.dismiss();
                // The outer alert is the question dialog from popupCfu, reached through the
                // activity to get past the local variable.
                L3SubModule5_5.this.alert.dismiss();
                SharedPreferences shared = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE);
                String mod5 = (shared.getString("module 5.5", ""));
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotation));
                // Reopens the PDF from the saved address; the file is downloaded again only if it
                // is missing or under 1 KB.
                downloadFile(mod5, "module 5.5", "false");
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Clears the check, shuffles the current options and relabels the radio buttons created by the
     * last popupCfu. Two labels are set when fifty-fifty is on, four otherwise.
     */
    public void shuffleOptions() {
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
     * Linear search comparing each option's key with rightAns over the first optionLength entries.
     * It gives the index of the first match, or -1. With keys [b, d, a, c] and "a", it returns 2.
     */
    private int getAnswerPos(List<MOption> mOption, String rightAns, int optionLength) {
        for (int i = 0; i < optionLength; i++) {
            if (mOption.get(i).getOption().equals(rightAns)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the help-line icons from the stored status. An unused help line gets the plain icon and
     * a pulse animation, and a used one gets the "done" icon.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // Ask-me used first has also set fifty-fifty in the status, so the fifty-fifty icon is
        // hidden entirely rather than shown as done.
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
     * Reports a help-line event to the server. On success it updates the stored status and the
     * session flags, closes the current question and rebuilds it with popupCfu so the help line
     * takes effect.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {

            String subModuleUuid = SubModuleUUID.getSubModuleUuid(L3SubModule5_5.this);
            HashMap<String, Object> mapMain = new HashMap<>();
            HashMap<String, String> map_ = new HashMap<>();
            map_.put("submoduleid", subModuleUuid);
            map_.put("module", "5");
            map_.put("event", event);

            // The fields are nested under a "body" key, unlike getPdfUrlData, which wraps its map
            // in MResult.
            mapMain.put("body", map_);
            String headerData = session.getUserDetails();
            APIService.getInstance(L3SubModule5_5.this).helpline(headerData, "APP", mapMain, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    CommonResponse resObj = (CommonResponse) convertToClass(object, CommonResponse.class);
                    if (resObj.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            // boolean status to enable fifty fifty when ask me is used first time
                            boolean isFiftyFityUsed = mLevelStatus.isFifty_fifty();
                            // If fifty-fifty is unused both here and in the stored status, ask-me
                            // turns it on as well and is marked as first use. The rebuilt dialog
                            // then shows two options with the right one checked.
                            if (!isFiftyFityOnUsed && !isFiftyFityUsed) {

                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;

                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        // The question dialog is closed before popupCfu replaces the field with a
                        // new one.
                        if (alert != null)
                            alert.dismiss();
                        LevelStatusObject.getInstance(L3SubModule5_5.this).MLevelStatusUpdate("5", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status or a failure is passed to the fully qualified
                        // ResponseConstants handler, not the one imported at the top.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_5.this, resObj.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule5_5.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Collects the entries of the permission array that are not granted and requests them with
     * request code 100. Returns false when a request was made and true when all are already
     * granted.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permission) {
            int result = ContextCompat.checkSelfPermission(this, p);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Asks the user to confirm a help line. The heading depends on btnType. Yes closes the dialog
     * and calls helpline with the matching event, and No only closes it.
     */
    private void helpLineConfirm(final String btnType, final MLevelStatus mLevelStatus) {
        try {
            View v = View.inflate(L3SubModule5_5.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule5_5.this).create();
            alertHelpLineConfirm.setView(v);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = (TextView) v.findViewById(R.id.tvHeading);
            Button btnYes = (Button) v.findViewById(R.id.btnYes);
            Button btnNo = (Button) v.findViewById(R.id.btnNo);
            if (btnType.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnType.equals("fifty_fifty")) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
