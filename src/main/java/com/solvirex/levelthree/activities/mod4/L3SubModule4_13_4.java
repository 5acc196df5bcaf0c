/*
 * Shows a sub-module's PDF lesson and then runs a chain of multiple-choice check questions fetched
 * from a server, with two helplines that can be used once. onCreate reads the sub-module id.
 * Unless it is "UNLOCK", it posts a "start" event through getPdfUrlData, whose "ok" reply stores
 * the question data in mData, saves the next PDF URL and next uuid in shared preferences, and
 * loads the PDF through downloadFile. In "UNLOCK" mode it loads the saved URL, and the submit
 * button only finishes the activity. When the last page is shown, the submit button opens
 * popupCfu; each chosen answer is posted as an "answer" event, and the reply's message chooses
 * between the next question, opening L3SubModule4_13_5, or a wrong-answer dialog. The flags flag,
 * flag2 and flag3, plus the helpline booleans, carry state between dialogs and network callbacks,
 * so their resets must stay in step.
 */
package com.solvirex.levelthree.activities.mod4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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
import com.welrevia.common.utilities.base.BaseActivity;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class L3SubModule4_13_4 extends BaseActivity implements ActivityInitializer, UpdateView
        , AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private Button btnSubmitPdf;
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private PdfFileLoader fileOperation;
    /**
     * curPage holds the zero-based page most recently reported to updateNextPrev; the next and
     * previous buttons jump relative to it.
     */
    public int curPage, totalPageCnt;
    private TextView tvPageNumTotal, tvPageNum, tvIndex, tvTitle;
    private LinearLayout llHead;
    /**
     * Text of the checked radio button, matched against option values to find the option id to
     * submit.
     */
    private String val;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Question data from the latest server reply; popupCfu reads the question text, the options
     * and the right answer from it, so it must be set before the popup opens.
     */
    private MData mData;
    private String strPdfUrl, strConvertedNum;
    private Integer pageNumber = 0;
    private File pdfFile;
    private AlertDialog alert;
    private Button btnSumbitCfu;
    /**
     * Options currently shown in the popup, in on-screen order; radio button N displays element
     * N-1, and getAnswerPos and the submit lookups search this list.
     */
    List<MOption> mOption = new ArrayList<>();
    private SessionManager session;
    private LoadingProgressBar dialogs;
    private HashMap<String, String> mapPdfUrl;
    private String strCnvertdNum;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String src;
    /**
     * Set from the "UNLOCK" intent extra; onCreateOptionsMenu shows the download item only when
     * this equals "DOWNLOAD".
     */
    private String download = "";
    /**
     * Saved PDF URL, read from "M4COMPSTATUS" only on the "UNLOCK" path; the download menu item
     * and wrongAnswerDialogL3 reload from it.
     */
    private String url = "";
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Sub-module id; the PDF submit button rereads it from "NEXTUUID" on each click, so it tracks
     * the uuid the latest reply saved.
     */
    private String subMobId = "";
    /**
     * Option id sent as "useroption" with the "answer" event; set by the radio group listener, or
     * at submit time when ask-me preselected the answer.
     */
    private String optionToSubmit = "";
    private boolean flag = true;
    /**
     * flag2 is false while a question popup is open, so the PDF submit button cannot open a second
     * one; checking an option or pressing the popup's submit sets it back to true.
     */
    private boolean flag2 = true;
    /**
     * flag3 lets only one wrong-answer dialog show at a time; "wrong answer" clears it and that
     * dialog's OK button sets it again.
     */
    private boolean flag3 = true;
    /**
     * isFiftyFityOnUsed trims the options to two, isAskMeUsed preselects the answer, and
     * isAskMeUsedFirstTime marks that ask-me also took fifty-fifty, which the correct and finish
     * replies give back in the stored level status.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = L3SubModule4_13_4.class.getSimpleName();
    private AnimatorUtils animationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init creates the session that getPdfUrlData needs for its token, so it has to run before
        // the network call below.
        init();
        // Folders are created here only when permissions are already granted; otherwise
        // onRequestPermissionsResult creates them once the user allows.
        if (AlertDialogManager.checkPermissions(L3SubModule4_13_4.this)) {
            FileOperation.createLevel2Folders("module 4");
        }
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_4.this);
            Log.e("SubModule UUID", " : " + subMobId);
            // "UNLOCK" marks a revisit of a finished sub-module: no questions, just the saved PDF.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // This local int shadows the field flag. The "ok" reply writes 1 under this key,
                // so the instruction popup keeps showing on each visit until the first successful
                // start.
                int flag = preferences.getInt("L3POPUP_FLAG4_13_4", 0);
                if (flag != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule4_13_4.this, getString(R.string.msgSuchana),
                            getString(R.string.beforepdf2_15_4), getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }
                if (isConnected()) {
                    // The "start" event sends an empty useroption; its "ok" reply delivers the PDF
                    // URL and the first question.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    Bundle b = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + b);
                    if (b != null) {
                        download = (b.getString("UNLOCK"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saved under "module 4.13.4" by the "ok" reply, and by the finish reply when it
                // carries a non-empty parent URL.
                url = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).getString("module 4.13.4", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // "false" reuses the local file when it exists and is at least 1 KB.
                downloadFile(url, "module 4.13.4", "false");
            }
        } catch (Exception e) {
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage is only changed through updateNextPrev, so these visibility checks read
                // whatever page that callback last reported.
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
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag2) {
                    if (isConnected()) {
                        // The "ok" and correct-answer replies store the next uuid here; reading it
                        // now makes the "answer" event target the current question.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = sharedPreferences.getString("UUID", "");
                        // The button label tells the modes apart: "UNLOCK" mode set the dashboard
                        // text in onCreate.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");
                                flag2 = false;
                                // Portrait is requested before the popup is built.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                Handler handler = new Handler();
                                // A zero delay still posts popupCfu to the main thread's queue, so
                                // it runs after this click handler returns.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 0);
                            }
                        }
                    } else {
                        // Offline: the popup is not opened and flag2 stays true, so a later click
                        // can try again.
                        AlertDialogManager.showDialog(L3SubModule4_13_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        // The module index and title header is hidden by default in the shared layout and shown
        // for this screen.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M4_13));
        tvTitle.setText(getString(R.string.M4_4_13_4TL3));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule4_13_4.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // The session supplies the user token for both the question call and the helpline call.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // This screen has no form to check, so it always reports false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; folders are made when the first requested
        // permission was granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FileOperation.createLevel2Folders("module 4");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        // Called once a download attempt ends; on success the fixed file "module 4.13.4.pdf" is
        // opened, which is the name every download in this class passes to the task.
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE4_ENV + "/module 4.13.4.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, L3SubModule4_13_4.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void isCorrupted() {
        // Re-downloads from strPdfUrl, which only an "ok" response sets, or on the "UNLOCK" path
        // from url, the saved URL.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? url : strPdfUrl, "module 4.13.4", "false", Constants.MAACPD3_MODULE4_ENV);
    }

    @Override
    public void updateNextPrev(int pos, int total) {
        // pos is zero-based. With total 10, pos 9 is the last page: the submit button appears and
        // the labels read 10 and 10.
        curPage = pos;
        if (pos == (total - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Page labels are passed through CommonUtility.convertNumbers before display, not shown as
        // raw digits.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pos + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Loads the sub-module PDF from local storage, or downloads it when it is missing or under 1
     * KB, or when isDownload is "true". isDownload is passed straight to DownloadPdfAsyncTask as
     * the string "true" or "false".
     */
    private void downloadFile(String strPdfUrl, String pdfName, String isDownload) {
        File file = new File(Constants.MAACPD3_MODULE4_ENV + "/" + pdfName + ".pdf");
        if (!file.exists() || isDownload.equals("true")) {
            // A running download is cancelled before a new one starts, so two tasks do not work on
            // the same file at once.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownload, this);
            downloadPdfAsyncTask.execute(strPdfUrl, "module 4.13.4", isDownload, Constants.MAACPD3_MODULE4_ENV);
        } else {
            // Integer division rounds down: a 900-byte file gives 0 and is downloaded again, while
            // a 2048-byte file gives 2 and is opened.
            long size = (file.length() / 1024);
            int value = Integer.parseInt(String.valueOf(size));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");
            if (value > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE4_ENV + "/module 4.13.4.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, L3SubModule4_13_4.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownload, this);
                downloadPdfAsyncTask.execute(strPdfUrl, "module 4.13.4", isDownload, Constants.MAACPD3_MODULE4_ENV);
            }
        }
    }

    private void popupCfu() {
        // The level status for module "4" is read once per popup; both helpline listeners capture
        // this object and helpline updates it.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("4");
        try {
            View viewPopupCfu = View.inflate(L3SubModule4_13_4.this, R.layout.l3layout_cfu_common, null);
            alert = new android.support.v7.app.AlertDialog.Builder(L3SubModule4_13_4.this).create();
            alert.setView(viewPopupCfu);
            // The popup cannot be cancelled; it closes only through a server reply, a helpline, or
            // a wrong-answer dialog.
            alert.setCancelable(false);
            TextView tvCfuQuestion = viewPopupCfu.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = viewPopupCfu.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = viewPopupCfu.findViewById(R.id.imageViewAskMe);
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The in-memory flag is checked first, then the stored level status, so a
                    // helpline used on an earlier visit stays used.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule4_13_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule4_13_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule4_13_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule4_13_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            rgOption = (RadioGroup) viewPopupCfu.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) viewPopupCfu.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) viewPopupCfu.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) viewPopupCfu.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) viewPopupCfu.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) viewPopupCfu.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is checked or ask-me preselects the answer.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);
            // The two-argument Html.fromHtml exists only from API 24; older devices use the
            // deprecated one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }
            mOption = mData.getOptions();
            // Fifty-fifty keeps the right answer plus one random wrong option
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> optionsTemp = new ArrayList<MOption>();
                String answer = Base64Decrypt.decrypt(mData.getRightanswer());
                int options = mOption.size();
                // Example: with options a, b, c, d and answer id "c", answerPos is 2, so c is kept
                // along with one other option picked by index.
                int answerPos = getAnswerPos(mOption, answer, options);
                optionsTemp.add(mOption.get(answerPos));
                int i = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos);
                optionsTemp.add(mOption.get(i));
                // The trimmed pair replaces the contents of mOption, so later shuffles and lookups
                // work on two items; the size check skips trimming when only two are left.
                mOption.clear();
                mOption.addAll(optionsTemp);
            }
            // The shuffle happens before the ask-me lookup, so answerPos refers to the order the
            // buttons will show.
            Collections.shuffle(mOption);
            // Ask-me preselects the right answer and hides the others
            if (isAskMeUsed) {
                String answer = Base64Decrypt.decrypt(mData.getRightanswer());
                int options = mOption.size();
                int answerPos = getAnswerPos(mOption, answer, options);
                // Index 0 to 3 maps to buttons 1 to 4. If the answer id is not found, getAnswerPos
                // returns -1, which falls to default and only logs.
                switch (answerPos) {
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
            // With fifty-fifty only two options remain, so buttons 3 and 4 are hidden and only the
            // first two get text.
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
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Checking an option re-enables the PDF submit button's guard.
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
                    // The checked text is mapped back to its option id; if two options share the
                    // same text, the first match wins.
                    for (int i1 = 0; i1 < mOption.size(); i1++) {
                        if ((mOption.get(i1).getValue()).equals(val)) {
                            optionToSubmit = mOption.get(i1).getOption();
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
                        // Ask-me calls setChecked before the radio group listener is attached, so
                        // that listener never ran; the option id is worked out here instead.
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
                            for (int i1 = 0; i1 < mOption.size(); i1++) {
                                if ((mOption.get(i1).getValue()).equals(val)) {
                                    optionToSubmit = mOption.get(i1).getOption();
                                    break;
                                }
                            }
                        }
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        // This local shadows the field; it takes the uuid the latest reply saved,
                        // so the answer goes to the current question.
                        String subMobId = sharedPreferences.getString("UUID", "");
                        // No option checked: warn and allow another try.
                        if (!(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked())) {
                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            // flag blocks a second submission while a request is pending. It is
                            // set back to true by the ok, correct and finish responses, by the
                            // wrong-answer dialog's OK, by the empty-selection warning, by the
                            // offline branch and by a failed request.
                            if (flag) {
                                flag = false;
                                getPdfUrlData(subMobId, "answer");
                            }
                        }
                    } else {
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule4_13_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            // The transparent window background lets the layout's own shape show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
        }
    }

    private void getPdfUrlData(String subMobId, String event) {
        try {
            HashMap<String, String> body = new HashMap<>();
            body.put("currentsubmoduleid", subMobId);
            // A "start" event always sends an empty useroption; any other event sends the option
            // the user chose.
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String sToken = session.getUserDetails();
            APIService.getInstance(L3SubModule4_13_4.this).videoCfuM4(sToken, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    try {
                        MCfu mCfu = (MCfu) convertToClass(msg, MCfu.class);
                        // A reply whose status is false, or whose message matches none of the
                        // cases, changes nothing on screen.
                        if (mCfu.isStatus()) {
                            String message = mCfu.getMessage();
                            switch (message) {
                                case "ok": {
                                    flag = true;
                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = preferences.edit();
                                    // Writing 1 stops the instruction popup in onCreate from
                                    // showing again.
                                    editor2.putInt("L3POPUP_FLAG4_13_4", 1);
                                    editor2.apply();
                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");
                                    mData = mCfu.getData();
                                    // The PDF URL comes from the reply's nexturl; src from
                                    // "NEXTSOURCE" is passed as the file name to check.
                                    strPdfUrl = mData.getNexturl();
                                    downloadFile(strPdfUrl, src, "false");
                                    final SharedPreferences sharedPreferences1 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = sharedPreferences1.edit();
                                    // Saved so "UNLOCK" mode and the wrong-answer dialog can
                                    // reload the same PDF later.
                                    editor3.putString("module 4.13.4", strPdfUrl);
                                    editor3.apply();
                                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor saveNextUrl = sharedPreferences2.edit();
                                    // The next uuid becomes the sub-module id that the PDF submit
                                    // button and the popup's submit send with the next "answer"
                                    // event.
                                    saveNextUrl.putString("UUID", mData.getNextuuid());
                                    saveNextUrl.apply();
                                    break;
                                }
                                case "your answer is correct": {
                                    flag = true;
                                    SharedPreferences sharedPreferences2 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferences2.getString("SOURCE", "");
                                    Log.e("sourceadsa ::", src);
                                    switch (src) {
                                        case "module 4.13.4.1":
                                            // Helpline effects last for one question, so the flags
                                            // are cleared before the next popup is built with all
                                            // four options.
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            // When ask-me also took fifty-fifty, fifty-fifty is
                                            // given back in the stored status, so it can be used
                                            // on a later question.
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_13_4.this).getMLevelStatus("4");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule4_13_4.this).MLevelStatusUpdate("4", mLevelStatus);
                                            }
                                            SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor saveNextMatch = sharedPreferences3.edit();
                                            saveNextMatch.putString("SOURCE", "module 4.13.4.2");
                                            saveNextMatch.apply();
                                            Toasty.success(L3SubModule4_13_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;
                                        case "module 4.13.4.2":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_13_4.this).getMLevelStatus("4");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule4_13_4.this).MLevelStatusUpdate("4", mLevelStatus);
                                            }
                                            SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor saveNextMatch2 = sharedPreferences4.edit();
                                            saveNextMatch2.putString("SOURCE", "module 4.13.4.3");
                                            saveNextMatch2.apply();
                                            Toasty.success(L3SubModule4_13_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;
                                        // The last question in this chain leaves "NEXTSOURCE"
                                        // unchanged; the finish reply moves it on.
                                        case "module 4.13.4.3":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_13_4.this).getMLevelStatus("4");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule4_13_4.this).MLevelStatusUpdate("4", mLevelStatus);
                                            }
                                            Toasty.success(L3SubModule4_13_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;
                                    }
                                    // Runs after any source case, including one that matches
                                    // nothing, so the next uuid is always saved for a correct
                                    // answer.
                                    mData = mCfu.getData();
                                    SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor3 = sharedPreferences4.edit();
                                    editor3.putString("UUID", mData.getNextuuid());
                                    editor3.apply();
                                    break;
                                }
                                // End of this sub-module: restore any borrowed fifty-fifty, move
                                // the source and uuid on, store the parent URL when present, then
                                // open L3SubModule4_13_5.
                                case "submodule finish next uuid is": {
                                    flag = true;
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule4_13_4.this).getMLevelStatus("4");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule4_13_4.this).MLevelStatusUpdate("4", mLevelStatus);
                                    }
                                    Toasty.success(L3SubModule4_13_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                    mData = mCfu.getData();
                                    SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor saveNextMatch = sharedPreferences3.edit();
                                    saveNextMatch.putString("SOURCE", "module 4.13.5");
                                    saveNextMatch.apply();
                                    SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = sharedPreferences4.edit();
                                    editor4.putString("UUID", mData.getNextuuid());
                                    editor4.apply();
                                    final String parentUrl = mData.getParenturl();
                                    // Both a null and an empty parent URL leave the saved URL
                                    // unchanged.
                                    if (parentUrl != null) {
                                        if (!parentUrl.equals("")) {
                                            final SharedPreferences sharedPreferences5 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                                            editor5.putString("module 4.13.4", parentUrl);
                                            editor5.apply();
                                        }
                                    }
                                    // This activity is not finished here, so it stays below the
                                    // next one.
                                    Intent i = new Intent(L3SubModule4_13_4.this, L3SubModule4_13_5.class);
                                    i.putExtra("PAUSE_PLAY", "PAUSE");
                                    i.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(i);
                                    break;
                                }
                                case "wrong answer": {
                                    // The question popup closes first; the wrong-answer dialog's
                                    // OK then resets flag and sends the learner back to the PDF.
                                    alert.dismiss();
                                    if (flag3) {
                                        flag3 = false;
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg),
                                                getResources().getDrawable(R.color.btnbckgrdwrong),
                                                getResources().getDrawable(R.color.wrongbtn),
                                                getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed or handled only shows a retry message.
                        Toasty.error(L3SubModule4_13_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed call resets flag so the user can submit again.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule4_13_4.this, msg);
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Variant dialog whose OK button closes both dialogs, reloads the PDF from url and reshuffles
     * the options; the first colour styles the root and the second the title bar.
     */
    public void wrongAnswerDialogL3(String strMsg, final Drawable colorclr1, final Drawable colorclr2, Integer mitra) {
        final View viewWrong = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(viewWrong);
        alert.setCancelable(false);
        TextView tvDashal = viewWrong.findViewById(R.id.tvlblMessage);
        TextView tvHead = viewWrong.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btn_ok = viewWrong.findViewById(R.id.btnOk);
        tvDashal.setText(strMsg);
        LinearLayout linearRoot = viewWrong.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = viewWrong.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = viewWrong.findViewById(com.welrevia.R.id.imgMitra);
        linearRoot.setBackground(colorclr1);
        llTitleBack.setBackground(colorclr2);

        GlideImageLoad.WithResourceId(this, mitra, imgMitra, false, DiskCacheStrategy.ALL);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                L3SubModule4_13_4.this.alert.dismiss();
                downloadFile(url, "module 4.13.4", "false");
                shuffleOptions();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        MenuItem actionDownload = menu.findItem(R.id.mnu_download);
        MenuItem actionRotate = menu.findItem(R.id.mnu_rotate);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item appears only when the "UNLOCK" extra was "DOWNLOAD"; the rotate item
        // is always shown.
        if (!download.equals("DOWNLOAD")) {
            actionDownload.setVisible(false);
        } else {
            actionDownload.setVisible(true);
        }
        actionRotate.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The id is read again here, and not taken from the field, because submit clicks
            // overwrite the field with the next uuid.
            String sMobId = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_4.this);
            Log.e("SubModule UUID", " : " + sMobId);
            if (!sMobId.equals("UNLOCK")) {
                // In question mode the back action goes through AlertDialogManager.backPressedL3
                // instead of finishing at once.
                AlertDialogManager.backPressedL3(L3SubModule4_13_4.this);
            } else {
                finish();
            }
            return true;
        } else if (itemId == R.id.mnu_download) {
            // The "true" flag downloads the file even when it already exists. In "UNLOCK" mode the
            // success toast shows at once.
            downloadFile(url, "module 4.13.4", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if (itemId == R.id.mnu_rotate) {
            int rotationsetup = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotationsetup));
            // Only rotations 90 and 0 are toggled; at 180 or 270 this item does nothing.
            if (rotationsetup == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotationsetup == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * colorclr1 styles the OK button row, colorclr2 the button and colorclr3 the title bar; mitra
     * is a drawable resource id loaded through GlideImageLoad.
     */
    public void wrongAnswerDialog(String strMsg, final Drawable colorclr1, final Drawable colorclr2, final Drawable colorclr3, Integer mitra) {
        final View viewWrong = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(viewWrong);
        alert.setCancelable(false);
        TextView tvDashal = viewWrong.findViewById(R.id.tvlblMessage);
        TextView tvHead = viewWrong.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btn_ok = viewWrong.findViewById(R.id.btnOk);
        tvDashal.setText(strMsg);
        RelativeLayout rlBtnOk = viewWrong.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(colorclr1);
        btn_ok.setBackground(colorclr2);
        tvDashal.setText(strMsg);
        LinearLayout linearRoot = viewWrong.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = viewWrong.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = viewWrong.findViewById(com.welrevia.R.id.imgMitra);
        llTitleBack.setBackground(colorclr3);
        GlideImageLoad.WithResourceId(this, mitra, imgMitra, false, DiskCacheStrategy.ALL);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both submit guards reset first, so the learner can answer again after rereading.
                flag3 = true;
                flag = true;
                // Options are reshuffled on the closed popup's buttons, so a retry from the same
                // popup shows a new order.
                shuffleOptions();
                alert.dismiss();
                if (L3SubModule4_13_4.this.alert != null) {
                    L3SubModule4_13_4.this.alert.dismiss();
                }
                SharedPreferences sharedPreferences = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                // The PDF is reloaded from the URL the "ok" reply saved, and the submit button
                // reappears when the last page is reached.
                String purlTemp = sharedPreferences.getString("module 4.13.4", "");
                downloadFile(purlTemp, "module 4.13.4", "false");
                int rotationsetup = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotationsetup));
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    public void shuffleOptions() {
        // clearCheck fires the group listener with no button checked, which sets flag2 but leaves
        // val and optionToSubmit as they were.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        // The number of buttons filled must match the current option count: four normally, two
        // after fifty-fifty.
        if (!isFiftyFityOnUsed) {
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
        } else {
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
        }
    }

    /**
     * Linear search by option id; returns the first index whose id equals answer, or -1. Example:
     * ids a, b, c, d and answer "d" give 3.
     */
    private int getAnswerPos(List<MOption> options, String answer, int totalOption) {
        int index = -1;
        for (int j = 0; j < totalOption; j++) {
            if (options.get(j).getOption().equals(answer)) {
                index = j;
                break;
            }
        }
        return index;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me took fifty-fifty too, the fifty-fifty icon is hidden once used and no pulse
        // runs; otherwise used icons switch to their done images and unused ones pulse.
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

    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {
            String sMobId = SubModuleUUID.getSubModuleUuid(L3SubModule4_13_4.this);
            // Unlike getPdfUrlData, the fields are sent as a plain map under a "body" key.
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, String> body = new HashMap<>();
            body.put("submoduleid", sMobId);
            body.put("module", "4");
            body.put("event", event);
            map.put("body", body);
            String sToken = session.getUserDetails();
            APIService.getInstance(this).helpline(sToken, "APP", map, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject msg) {
                    CommonResponse commonResponse = (CommonResponse) convertToClass(msg, CommonResponse.class);
                    // On success the status is changed in memory, the open popup closes, the
                    // status is saved, and popupCfu rebuilds the question with the new helpline
                    // flags.
                    if (commonResponse.isStatus()) {
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean isFiftyUnlocked = mLevelStatus.isFifty_fifty();
                            // Ask-me used first also consumes fifty-fifty for this question
                            if (!isFiftyFityOnUsed && !isFiftyUnlocked) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            // Fifty-fifty takes effect when popupCfu rebuilds the options.
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        if (L3SubModule4_13_4.this.alert != null) {
                            L3SubModule4_13_4.this.alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule4_13_4.this).MLevelStatusUpdate("4", mLevelStatus);
                        popupCfu();
                    } else {
                        // A reply with a false status passes its message to the shared response
                        // handler, and the popup stays as it was.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule4_13_4.this, commonResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule4_13_4.this, msg);
                }
            });
        } catch (Exception e) {
        }
    }

    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {
        try {
            View helpLineConfirm = View.inflate(L3SubModule4_13_4.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule4_13_4.this).create();
            alertHelpLineConfirm.setView(helpLineConfirm);
            alertHelpLineConfirm.setCancelable(false);
            TextView tvHeading = helpLineConfirm.findViewById(R.id.tvHeading);
            Button btnYes = helpLineConfirm.findViewById(R.id.btnYes);
            Button btnNo = helpLineConfirm.findViewById(R.id.btnNo);

            // Any type other than "fifty_fifty" is treated as ask-me, both for the heading and for
            // the event sent.
            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("fifty_fifty")) {
                        // The confirmation closes before the call, so its progress message does
                        // not sit behind it.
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
                    // Declining only closes the confirmation; the question popup stays open.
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

    /**
     * The empty body makes the system back key do nothing; leaving goes through the toolbar home
     * item.
     */
    @Override
    public void onBackPressed() {

    }
}
