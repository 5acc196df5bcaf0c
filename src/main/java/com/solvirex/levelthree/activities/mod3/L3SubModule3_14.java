/*
 * Shows the PDF of sub-module 3.14 page by page and, once the reader reaches the last page, opens
 * a four-option question dialog whose answer is sent to the server. getPdfUrlData drives the flow.
 * The "start" event returns the PDF URL and the question data, which downloadFile fetches or loads
 * from disk. The "answer" event returns either "wrong answer", which reshuffles the options for
 * another try, or the finish message, which records completion in shared preferences and opens the
 * finish dialog. Two helplines, fifty-fifty and ask-me, are confirmed, reported through helpline,
 * stored in the level-3 status object and applied by rebuilding the dialog in popupCfu. When the
 * sub-module id is "UNLOCK", the saved PDF URL is loaded with no server call, and the submit
 * button only closes the activity.
 */
package com.solvirex.levelthree.activities.mod3;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This instance is passed to PdfFileLoader and to DownloadPdfAsyncTask in the roles it implements.
 * It implements UpdateView through updateNextPrev, AsyncFileLoader through isFileLoaded and
 * FileChecker through isCorrupted, so those methods belong to the page and download flow.
 */
public class L3SubModule3_14 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    public int totalPageCnt;
    /**
     * Zero-based index of the page last reported to updateNextPrev; the next and previous buttons
     * jump relative to it.
     */
    public int curPage;
    private LinearLayout llHead;
    /**
     * Question, options, encoded right answer and follow-up URLs from the latest "ok" or finish
     * reply. popupCfu reads it, so before such a reply it is null, and popupCfu's catch shows the
     * try-again toast instead of a dialog.
     */
    private MData mData;
    private Button btnSubmitPdf;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    private SessionManager session;
    private RadioGroup rgOption;
    private String src;
    private AlertDialog alert;
    private ImageButton btnPrev, btnNext;
    private PDFView pdfView;
    private HashMap<String, String> mapPdfUrl;
    private File pdfFile;
    private TextView tvIndex, tvTitle, tvPageNum, tvPageNumTotal;
    private LoadingProgressBar dialogs;
    private PdfFileLoader fileOperation;
    private Button btnSumbitCfu;
    private Integer pageNumber = 0;
    private AnimatorUtils animationUtils;
    private ImageView imageViewFiftFifty, imageViewAskMe;
    /**
     * Display text of the checked radio button, later mapped back to an option code in
     * optionToSubmit.
     */
    private String val;
    /**
     * Options in the order shown on the radio buttons: index 0 to 3 maps to rbtOption1 to
     * rbtOption4. popupCfu, the checked listener and shuffleOptions all read this one list after
     * each shuffle, so the text-to-code lookup stays aligned with the buttons.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * subMobId is the sub-module id, or "UNLOCK" in review mode. optionToSubmit is the option code
     * sent with "answer". strUrl is the saved PDF URL in review mode. download holds the "UNLOCK"
     * intent extra, which decides whether the download menu item shows.
     */
    private String strPdfUrl, strConvertedNum, strCnvertdNum, subMobId = "", optionToSubmit = "", strUrl = "", download = "";
    /**
     * Latest download task; downloadFile cancels it before starting another when the file is
     * missing or a forced download is asked for.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Local helpline flags for the current question. isFiftyFityOnUsed cuts the list to two
     * options, isAskMeUsed preselects the right one, and isAskMeUsedFirstTime marks an ask-me that
     * also used up fifty-fifty. The finish reply clears all three.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private String TAG = "L3SubModule3_14";

    /**
     * Guards against repeat taps: canSubmitCfu stops a second question dialog and canSubmitAnswer
     * stops a second answer request. Both are reset by the wrong-answer dialog's OK button and by
     * the finish reply. popupCfu's catch and a helpline success reset canSubmitCfu only.
     */
    boolean canSubmitCfu = true, canSubmitAnswer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pdf_viewer);
        // init must run before the server call below, because getPdfUrlData reads session and the
        // listeners below use the views it finds.
        init();
        canSubmitAnswer = true;
        // When checkPermissions returns false, no folders are created here and creation is left to
        // onRequestPermissionsResult.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 3");
        }
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(L3SubModule3_14.this);
            Log.e("SubModule UUID", " : " + subMobId);
            // Review mode: no server call is made. The PDF comes from the URL saved under the key
            // "module 3.14" in M3COMPSTATUS by an earlier "ok" or finish reply.
            if (subMobId.equals("UNLOCK")) {
                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);
                    if (extras != null) {
                        // This value is only compared with "DOWNLOAD" in onCreateOptionsMenu, to
                        // decide whether the download item shows.
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                strUrl = sharedPreferences.getString("module 3.14", "");
                // The submit button's click handler compares its text with this string and, on a
                // match, closes the activity instead of opening the question dialog.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // With "false", a file that is already on disk and at least 1 KB is loaded without
                // downloading.
                downloadFile(strUrl, "module 3.14", "false");

            } else {
                // The instruction popup keeps showing until the first "ok" reply stores 1 under
                // L3POPUP_FLAG3_14.
                if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L3POPUP_FLAG3_14", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule3_14.this, getString(R.string.msgSuchana), getString(R.string.beforePPTCFU), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                if (isConnected()) {
                    // "start" sends an empty useroption; the "ok" reply supplies the question data
                    // and the PDF URL.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule3_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
            public void onClick(View view) {

                if (isConnected()) {
                    if (canSubmitCfu) {
                        // The id is re-read from NEXTUUID, which each "ok" and finish reply
                        // overwrites with the next UUID. After this click, subMobId no longer
                        // holds the value read in onCreate.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = sharedPreferences.getString("UUID", "");
                        // Only true in review mode, where onCreate set this text.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            if (!subMobId.equals("UNLOCK")) {
                                // Cleared before the 500 ms delay, so a second tap in that gap, or
                                // while the dialog is open, does not build another dialog.
                                canSubmitCfu = false;
                                Log.e("In CFU ", "In Cfu ");
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 500);
                            }


                        }
                    }


                } else {
                    AlertDialogManager.showDialog(L3SubModule3_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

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

    /**
     * Finds the page controls and the header, then fills the header with the index and title
     * strings for 3.14.
     */
    @Override
    public void initViews() {
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llHead = findViewById(R.id.llHead);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);

        llHead.setVisibility(View.VISIBLE);

        tvIndex.setText(getString(R.string.M3_14));
        tvTitle.setText(getString(R.string.M3_3_14TL3));
    }

    /**
     * Creates the helpers used later: animationUtils for the helpline pulse in
     * showHelpLineAvailabilty, and session for the header token in getPdfUrlData and helpline.
     */
    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(L3SubModule3_14.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(L3SubModule3_14.this);
        mapPdfUrl = new HashMap<>();


    }


    /**
     * initOther must finish before any server call or popupCfu, which read session and
     * animationUtils.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Always returns false; nothing in this activity calls it.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, so a grant of the first requested permission is enough
        // to create the folders.
        if ((requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            FileOperation.createLevel2Folders("module 2");

        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the base context through LocaleHelper.onAttach before any resource is read.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {

        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/module 3.14.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(L3SubModule3_14.this, pdfView, L3SubModule3_14.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateNextPrev(int cur, int total) {

        curPage = cur;
        if (cur == total - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {

            btnSubmitPdf.setVisibility(View.GONE);

        }

        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(cur + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    /**
     * Downloads when the file named after strFolder is missing or the flag is "true", cancelling
     * any running task first; otherwise it loads the file on disk. The task is always given the
     * name "module 3.14" and the module-3 folder. The download parameter shadows the field of the
     * same name.
     */
    private void downloadFile(String downloadUrl, String strFolder, String download) {

        File externalFile = new File(Constants.MAACPD3_MODULE3_ENV + "/" + strFolder + ".pdf");
        if (!externalFile.exists() || download.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule3_14.this, download, L3SubModule3_14.this);
            downloadPdfAsyncTask.execute(downloadUrl, "module 3.14", download, Constants.MAACPD3_MODULE3_ENV);
        } else {
            // Integer division by 1024 rounds down. An 800-byte file gives 0 and takes the else
            // branch below, while a 2048-byte file gives 2 and is loaded.
            int iSizeInKb = Integer.parseInt(String.valueOf(externalFile.length() / 1024));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");


            if (iSizeInKb > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/module 3.14.pdf");
                    fileOperation = new PdfFileLoader(L3SubModule3_14.this, pdfView, L3SubModule3_14.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }

            } else {
                // An empty file on disk is downloaded again
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule3_14.this, download, L3SubModule3_14.this);
                downloadPdfAsyncTask.execute(downloadUrl, "module 3.14", download, Constants.MAACPD3_MODULE3_ENV);
            }
        }
    }

    private void popupCfu() {
        // Read fresh each time the dialog is built and captured by both helpline listeners, so
        // they act on the persisted state as of this build.
        final MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_14.this).getMLevelStatus("3");
        try {
            final View v = View.inflate(L3SubModule3_14.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule3_14.this).create();
            alert.setView(v);
            // Not cancelable, so the dialog closes only through submit, a helpline success or a
            // server reply.
            alert.setCancelable(false);

            TextView tvCfuQuestion = v.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = v.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = v.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local flag is checked before the persisted status, so either one blocks
                    // a second use.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {

                            Toast.makeText(L3SubModule3_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {

                            Toast.makeText(L3SubModule3_14.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

            rgOption = v.findViewById(R.id.rgOption);


            rbtOption1 = v.findViewById(R.id.rbtOption1);
            rbtOption2 = v.findViewById(R.id.rbtOption2);
            rbtOption3 = v.findViewById(R.id.rbtOption3);
            rbtOption4 = v.findViewById(R.id.rbtOption4);
            btnSumbitCfu = v.findViewById(R.id.btnSumbitCfu);
            // Enabled once any option is checked, or right away by the ask-me preselection below.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);

            // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }


            mOption = mData.getOptions();
            if (isFiftyFityOnUsed) {

                // Keep the right answer and one random wrong option
                if (mOption.size() != 2) {
                    List<MOption> options = new ArrayList<>();
                    String rightAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                    int oldListSize = mOption.size();
                    // The decrypted right answer is compared with each option's code, not its
                    // displayed text. If it matches none, the position is -1 and the get below
                    // throws. The catch at the end of popupCfu then shows the try-again toast
                    // and lets the CFU be opened again, and no dialog is shown.
                    int rightAnsPostion = getAnswerPos(mOption, rightAnswer, oldListSize);

                    MOption option1 = mOption.get(rightAnsPostion);
                    options.add(option1);

                    // The bounds 0 to 3 assume the list still holds four options at this point;
                    // rightAnsPostion is passed as the excluded index.
                    int randomNumber = RandomGenrator.generateRandomNumberWithExcepts(0, 3, rightAnsPostion);

                    MOption option2 = mOption.get(randomNumber);
                    options.add(option2);

                    mOption.clear();
                    mOption.addAll(options);
                }
            }

            // Shuffling must come before the ask-me lookup below, because the position found there
            // is used as the radio button index, and the buttons are filled from this shuffled
            // order.
            Collections.shuffle(mOption);

            if (isAskMeUsed) {

                String rightAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int oldListSize = mOption.size();
                int rightAnsPostion = getAnswerPos(mOption, rightAnswer, oldListSize);

                // Positions map to rbtOption1 through rbtOption4; with fifty-fifty on, only 0 or 1
                // can occur. A -1 from getAnswerPos only logs, leaving nothing preselected.
                // Example: options shuffled to [B, D] with right code D give 1, so rbtOption2 is
                // checked and the other three are hidden.
                switch (rightAnsPostion) {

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


            // With fifty-fifty on, only the first two buttons are filled. Otherwise indexes 0 to 3
            // are read, and a list with fewer than four entries throws, which the catch at the end
            // turns into the try-again toast.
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
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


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

                    // Maps the checked button back to an option code by matching display text. If
                    // two options share the same text, the first one in the list wins.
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

                    if (isConnected()) {

                        // canSubmitAnswer is cleared before the request and is set again only by
                        // the wrong-answer dialog or the finish reply.
                        if (canSubmitAnswer) {

                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            // The id sent with "answer" is the next UUID saved from the "ok"
                            // reply, not subMobId.
                            String strUUID = sharedPreferences.getString("UUID", "");

                            canSubmitAnswer = false;
                            // The ask-me preselection in the switch above runs before the checked
                            // listener is attached, so it sets neither val nor optionToSubmit.
                            // This branch computes them from the checked button before sending.
                            if (isAskMeUsed) {
                                if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                                    canSubmitAnswer = true;
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();

                                } else {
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

                                for (int i = 0; i < mOption.size(); i++) {
                                    if (mOption.get(i).getValue().equals(val)) {
                                        optionToSubmit = mOption.get(i).getOption();
                                        break;
                                    }
                                }
                            }

                            // getPdfUrlData sends optionToSubmit as useroption because the event
                            // is not "start".
                            getPdfUrlData(strUUID, "answer");
                            alert.dismiss();

                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule3_14.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                    }


                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so the submit button can open the dialog again after a failure while building
            // it.
            canSubmitCfu = true;
            Toasty.error(L3SubModule3_14.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the event with the given sub-module id and, for any event other than "start",
     * optionToSubmit, wrapped in MResult with the session header token. The reply's message picks
     * the branch: "ok", "wrong answer" or the finish message. A false status or any other message
     * does nothing.
     */
    private void getPdfUrlData(final String submoduleId, String event) {
        try {
            HashMap map = new HashMap<>();
            map.put("currentsubmoduleid", submoduleId);
            map.put("useroption", event.equals("start") ? "" : optionToSubmit);
            map.put("event", event);
            MResult result = new MResult();
            result.setBody(map);
            String headerToken = session.getUserDetails();
            APIService apiService = APIService.getInstance(L3SubModule3_14.this);
            apiService.videoCfuM3(headerToken, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject responseModel) {

                    try {
                        // Any exception in the parsing or in the branches below, including a null
                        // message in the string switch, ends in the try-again toast.
                        MCfu cfu = (MCfu) convertToClass(responseModel, MCfu.class);

                        if (cfu.isStatus()) {
                            switch (cfu.getMessage()) {
                                case "ok":
                                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                    // Stops the instruction popup in onCreate from showing again.
                                    editor1.putInt("L3POPUP_FLAG3_14", 1);
                                    editor1.apply();

                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");

                                    mData = cfu.getData();
                                    strPdfUrl = mData.getNexturl();

                                    // src, read from NEXTSOURCE, names the file whose presence on
                                    // disk decides whether downloadFile downloads.
                                    downloadFile(strPdfUrl, (src), "false");

                                    SharedPreferences sh = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor m3_complete_status = sh.edit();
                                    // Saved so review mode and the wrong-answer reload can find
                                    // the PDF again without a server call.
                                    m3_complete_status.putString("module 3.14", strPdfUrl);
                                    m3_complete_status.apply();

                                    SharedPreferences sharedPreferencees = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferencees.edit();
                                    // Read back by both submit handlers as the id for the next
                                    // request.
                                    editor.putString("UUID", mData.getNextuuid());
                                    editor.apply();

                                    break;

                                case "wrong answer":
                                    // The wrong-answer dialog's OK button reshuffles the options,
                                    // re-enables both guards and reloads the saved PDF.
                                    alert.dismiss();
                                    wrongAnswerDialogL3(L3SubModule3_14.this.getString(R.string.msgAtleastOneMsg),
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.red),
                                            R.drawable.wrong_ans_new);

                                    break;

                                case "submodule finish next uuid is":


                                    // Both guards and the local helpline flags are reset, so the
                                    // next question starts with none of them set.
                                    canSubmitCfu = true;
                                    mData = cfu.getData();
                                    canSubmitAnswer = true;
                                    com.welrevia.common.widget.smarttoast.Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();

                                    if (isFiftyFityOnUsed) {
                                        isFiftyFityOnUsed = false;
                                    }

                                    if (isAskMeUsed) {
                                        isAskMeUsed = false;
                                    }

                                    // An ask-me that also used up fifty-fifty, as set in helpline,
                                    // is undone here. The persisted fifty-fifty flag goes back to
                                    // false and is stored again, leaving fifty-fifty available for
                                    // a later question.
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_14.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_14.this).MLevelStatusUpdate("3", mLevelStatus);

                                    }

                                    SharedPreferences shNextSource = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor12 = shNextSource.edit();
                                    // Records 3.15 as the next source and 14 as the current
                                    // module-3 progress.
                                    editor12.putString("SOURCE", "module 3.15");
                                    editor12.apply();

                                    SharedPreferences shLevelCompletion = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = shLevelCompletion.edit();
                                    editor2.putFloat("CURRENTMOD3", 14);
                                    editor2.apply();

                                    SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorUuid = sharedPreference.edit();
                                    editorUuid.putString("UUID", mData.getNextuuid());
                                    editorUuid.apply();

                                    // The parent URL replaces the saved 3.14 URL only when it is
                                    // non-empty; otherwise the URL from the last "ok" reply stays.
                                    String homepageURL = mData.getParenturl();

                                    if (homepageURL != null && !homepageURL.equals("")) {

                                        SharedPreferences sharedPreferences2 = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor m3_home_uuid = sharedPreferences2.edit();
                                        m3_home_uuid.putString("module 3.14", homepageURL);
                                        m3_home_uuid.apply();


                                    }

                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_14.this, 14, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_14.this, "module 3.14");
                                    alert.dismiss();
                                    // The finish dialog appears 500 ms after the question dialog
                                    // is dismissed and is given L3SubModule3_15 as its target
                                    // class.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String strMessage = L3SubModule3_14.this.getString(R.string.msg1TO5_2Success) + "<b> ' " + L3SubModule3_14.this.getString(R.string.M3_15) + " " + L3SubModule3_14.this.getString(R.string.M3_3_15TL3) + " ' </b>" + L3SubModule3_14.this.getString(R.string.msg1TO5_3Success);
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule3_14.this, strMessage, getResources().getDrawable(R.color.btnbckgrdsubfinish), getResources().getDrawable(R.color.btnsubfinish), getResources().getDrawable(R.color.subfinishhesdnew), R.drawable.submodulefinish, L3SubModule3_15.class, false);
                                        }
                                    }, 500);
                                    break;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_14.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Network or server failures go to the shared ResponseConstants handler, and
                    // the guards are left as they were.
                    ResponseConstants.handleCommonResponces(L3SubModule3_14.this, message);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The hardware back key does nothing; the user leaves through the toolbar home item handled
     * below.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Outside review mode, the back dialog from AlertDialogManager.backPressedL3 is shown; in
        // review mode, the activity closes at once.
        if (itemId == android.R.id.home) {

            String subModuleUUID = SubModuleUUID.getSubModuleUuid(L3SubModule3_14.this);
            Log.e("SubModule UUID", " : " + subModuleUUID);
            if (!subModuleUUID.equals("UNLOCK")) {
                AlertDialogManager.backPressedL3(L3SubModule3_14.this);
            } else {
                L3SubModule3_14.this.finish();
            }
            return true;

        }
        if (itemId == com.belberex.R.id.mnu_download) {
            // The "true" flag downloads the file even when it is already on disk.
            downloadFile(strUrl, "module 3.14", "true");
            // In review mode, the success toast shows as soon as the download task starts, not
            // when it completes.
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }

        } else if (itemId == R.id.mnu_rotate) {

            int orientation = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(orientation));
            // Switches between portrait and landscape only from rotations 0 and 90; at 180 or 270
            // the click does nothing.
            if (orientation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        // Every item, including the handled download and rotate items, still reaches the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // The download item shows only when the intent extra "UNLOCK" equals "DOWNLOAD"; outside
        // review mode, download stays "" and the item is hidden. The rotate item is always shown.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a framework AlertDialog from the instructions layout with the given message, colors
     * and image, the image loaded through GlideImageLoad. It is not cancelable, so its OK button
     * is the only way out.
     */
    public void wrongAnswerDialogL3(String message, Drawable rlBtnOkBackground, Drawable btnOkBackground, Drawable titleBackground, Integer drawable) {
        final View v = View.inflate(L3SubModule3_14.this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(L3SubModule3_14.this).create();
        dialog.setView(v);
        dialog.setCancelable(false);
        TextView tvlblMessage = v.findViewById(R.id.tvlblMessage);
        TextView tvHead = v.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = v.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);
        LinearLayout linearRoot = v.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = v.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = v.findViewById(com.welrevia.R.id.imgMitra);
        llTitleBack.setBackground(titleBackground);
        GlideImageLoad.WithResourceId(L3SubModule3_14.this, drawable, imgMitra, false, DiskCacheStrategy.ALL);

        RelativeLayout rlBtnOk = v.findViewById(R.id.rlBtnOk);
        rlBtnOk.setBackground(rlBtnOkBackground);

        btnOk.setBackground(btnOkBackground);

        tvlblMessage.setText(message);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reshuffles the options, closes the question dialog, re-enables both guards and
                // reloads the PDF from the saved 3.14 URL. With "false", a file already on disk is
                // loaded without downloading.
                shuffleOptions();
                alert.dismiss();
                canSubmitAnswer = true;
                canSubmitCfu = true;
                dialog.dismiss();
                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", Context.MODE_PRIVATE);
                String strUrl = sharedPreferences.getString("module 3.14", "");
                downloadFile(strUrl, "module 3.14", "false");
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

    }

    /**
     * Clears the selection and refills the visible buttons from a new shuffle of mOption: two
     * buttons with fifty-fifty, four otherwise.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(mOption);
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
     * Downloads again from the URL of the last "ok" reply (or, in UNLOCK mode, the saved URL), with
     * the download flag "false".
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule3_14.this, "false", L3SubModule3_14.this);
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? strUrl : strPdfUrl, "module 3.14", "false", Constants.MAACPD3_MODULE3_ENV);

    }

    /**
     * Linear scan of the first oldListSize entries, comparing option codes rather than display
     * text; returns -1 when none matches. Example: codes [A, B, C, D] with answer "C" give 2.
     */
    private int getAnswerPos(List<MOption> optionsList, String answer, int oldListSize) {

        for (int count = 0; count < oldListSize; count++) {
            if (optionsList.get(count).getOption().equals(answer)) {
                return count;
            }
        }
        return -1;
    }

    /**
     * After an ask-me that also used fifty-fifty, the fifty-fifty icon is hidden once its
     * persisted flag is set, and no pulse starts. Otherwise, each helpline shows its done icon
     * when used, or its normal icon with a pulse animation when still available.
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
     * Reports the helpline use for module "3" with the current sub-module id, nested under "body".
     * On success it updates the local and persisted flags, closes the dialog and calls popupCfu,
     * so the rebuilt dialog applies the cut or the preselection. A false status or a failure goes
     * to the welrevia ResponseConstants handler.
     */
    private void helpline(final String event, final MLevelStatus mLevelStatus) {
        try {

            String subModuleUUID = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> mainMap = new HashMap<>();
            Map<String, String> bodyMap = new HashMap<>();

            bodyMap.put("submoduleid", subModuleUUID);
            bodyMap.put("module", "3");
            bodyMap.put("event", event);

            mainMap.put("body", bodyMap);

            String headerToken = session.getUserDetails();
            APIService apiService = APIService.getInstance(L3SubModule3_14.this);
            apiService.helpline(headerToken, "APP", mainMap, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject responseModel) {

                    CommonResponse commonResponse = (CommonResponse) convertToClass(responseModel, CommonResponse.class);
                    if (commonResponse.isStatus()) {

                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            boolean isFiftFiftyUsed = mLevelStatus.isFifty_fifty();

                            // Using ask-me before fifty-fifty also uses up fifty-fifty
                            if (!isFiftyFityOnUsed && !isFiftFiftyUsed) {

                                // Example: with neither helpline used, ask-me sets all three local
                                // flags, so the rebuilt dialog shows two options with the right
                                // one checked. The finish reply later clears the persisted
                                // fifty-fifty flag again.
                                isFiftyFityOnUsed = isAskMeUsedFirstTime = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                            }

                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }

                        if (alert != null) {
                            alert.dismiss();
                            canSubmitCfu = true;
                        }

                        LevelStatusObject.getInstance(L3SubModule3_14.this).MLevelStatusUpdate("3", mLevelStatus);
                        // Called after the status is stored, because popupCfu reads MLevelStatus
                        // afresh from LevelStatusObject.
                        popupCfu();

                    } else {

                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_14.this, commonResponse.getMessage());
                    }

                }

                @Override
                public void onFailure(String message) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_14.this, message);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Asks for confirmation, with a heading that depends on the event. Yes closes this dialog and
     * calls helpline with the same event; No only closes it.
     */
    private void helpLineConfirm(String event, MLevelStatus mLevelStatus) {
        try {
            final View v = View.inflate(L3SubModule3_14.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule3_14.this).create();
            alertHelpLineConfirm.setView(v);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = v.findViewById(R.id.tvHeading);
            Button btnYes = v.findViewById(R.id.btnYes);
            Button btnNo = v.findViewById(R.id.btnNo);


            if (event.equals("fifty_fifty")) {
                tvHeading.setText(L3SubModule3_14.this.getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(L3SubModule3_14.this.getString(R.string.miSangu));
            }


            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.equals("fifty_fifty")) {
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
