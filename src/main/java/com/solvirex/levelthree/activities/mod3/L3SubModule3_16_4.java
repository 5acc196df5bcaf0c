/*
 * Shows a submodule's PDF page by page and, once the reader reaches the last page, asks a
 * multiple-choice question in a dialog whose answer the server checks. getPdfUrlData drives the
 * flow: a "start" call returns the PDF URL and the first question. An "answer" call returns
 * correct, wrong or finished, which leads to the next question, a reload of the PDF, or the next
 * submodule screen. Progress is kept in the shared preferences NEXTUUID, NEXTSOURCE, M3COMPSTATUS
 * and INIT_POPUP, and the fifty-fifty and ask-me helplines are tracked both in per-question flags
 * and in the level status object for level 3. When the stored submodule id is "UNLOCK", the screen
 * only reopens the saved PDF, and its submit button, relabelled with the dashboard text, just
 * finishes the activity.
 */
package com.solvirex.levelthree.activities.mod3;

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

/**
 * The activity is handed to PdfFileLoader and DownloadPdfAsyncTask as both context and listener,
 * so their results come back through the overridden callbacks further down.
 */
public class L3SubModule3_16_4 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {


    private PDFView pdfView;
    private ImageButton btnNext, btnPrev;
    private TextView tvPageNum, tvPageNumTotal,tvTitle,tvIndex;

    /**
     * Zero-based index of the page on screen, written only by updateNextPrev; the Next and
     * Previous handlers read it to compute their jump target.
     */
    public int curPage, totalPageCnt;

    private PdfFileLoader fileOperation;

    private Button btnSubmitPdf, btnSumbitCfu;
    private RadioGroup rgOption;

    private LinearLayout llHead;
    private ImageView imageViewAskMe, imageViewFiftFifty;

    /**
     * Question dialog built by popupCfu, kept in a field so the server callbacks, the helpline
     * flow and the wrong-answer dialog can dismiss it before a new one replaces it.
     */
    private AlertDialog alert;
    private SessionManager session;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;

    private String src;

    private HashMap<String, String> mapPdfUrl;

    /**
     * Data part of the latest successful server reply; it supplies the question, options, encoded
     * right answer, next id and URLs to popupCfu and to the preference writes.
     */
    private MData mData;

    /**
     * PDF URL from the last ok reply, reused by isCorrupted outside the UNLOCK path.
     */
    private String strPdfUrl;

    private File pdfFile;
    private LoadingProgressBar dialogs;
    private Integer pageNumber = 0;
    /**
     * Options of the current dialog in display order: radio button N shows entry N-1, and the
     * checked text is mapped back to its option key through this list.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * val holds the text of the checked radio button; download holds the UNLOCK extra and decides
     * whether the download menu item shows; url holds the saved PDF URL read on the UNLOCK path.
     */
    private String val, download = "", url = "";
    /**
     * Starts as the id from SubModuleUUID; the PDF submit handler overwrites it with the id stored
     * in NEXTUUID.
     */
    private String subMobId = "";
    /**
     * Option key sent as useroption with an answer event; start events send an empty string
     * instead.
     */
    private String optionToSubmit = "";
    /**
     * Blocks a second answer request while one is pending; it is set false just before the request
     * and true again on failure, on a false status, on ok, correct and finished replies, and when
     * the wrong-answer dialog's OK is tapped.
     */
    private boolean canSubmitAnswer = true;
    /**
     * Stops repeated taps on the PDF submit button from opening several question dialogs; checking
     * an option or tapping the dialog's submit sets it true again.
     */
    private boolean canTapSubmit = true;
    /**
     * Keeps a second wrong-answer dialog from stacking on the first; that dialog's OK clears it.
     */
    private boolean canShowWrongDialog = true;
    private String strConvertedNum;
    private String strCnvertdNum;
    /**
     * Per-question helpline flags: fifty-fifty applied, ask-me applied, and ask-me applied while
     * fifty-fifty was still free so both were spent together. Correct answers clear the first two;
     * the third makes a correct or finished reply mark fifty-fifty unused again in the level
     * status.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private Boolean isAskMeUsedFirstTime = false;
    /**
     * Current download task; downloadFile cancels it before a forced download or a download of a
     * missing file.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private AnimatorUtils animationUtils;
    private String TAG = L3SubModule3_16_4.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);

        // Views are bound here, before the branches below, because those branches set the submit
        // button text and load the PDF into pdfView.
        init();

        // Folders are created here only when the permission check passes; otherwise
        // onRequestPermissionsResult creates them if a grant arrives there.
        boolean hasPermission = AlertDialogManager.checkPermissions(this);
        if (hasPermission)
            FileOperation.createLevel2Folders("module 3");

        try {

            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);

            // A normal visit asks the server for the question and PDF URL; the UNLOCK id takes a
            // path that opens the PDF URL saved from an earlier reply without contacting the
            // server.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences prePopUpInstructions = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);

                // The instruction popup keeps appearing until an ok reply stores 1 under this key.
                if (prePopUpInstructions.getInt("L3POPUP_FLAG3_16_4", 0) != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana), getString(R.string.beforepdf2_15_4), getResources().getDrawable(R.color.btnbckgrdinstruction), getResources().getDrawable(R.color.instructionbtn), getResources().getDrawable(R.color.colorBlueLevel3), R.drawable.instruction);
                }

                if (isConnected()) {
                    // The ok reply to this start event downloads or opens the PDF, saves its URL
                    // and stores the next id.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            } else {
                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);
                    if (extras != null) {
                        // Only the value DOWNLOAD makes onCreateOptionsMenu show the download
                        // item; any other value, or no extras, keeps it hidden.
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                // Key written by an ok reply with the PDF URL, or by a finished reply with the
                // parent URL; empty when neither has happened.
                url = sharedPreferences.getString("module 3.16.4", "");
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // Flag false opens the local copy when it is at least 1 KB and downloads only when
                // the file is missing or smaller.
                downloadFile(url, "module 3.16.4", "false");
            }

        } catch (Exception ex) {
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPage is the index reported by the last updateNextPrev call, so both
                // visibility checks in this handler compare against that stored value.
                pdfView.jumpTo(curPage + 1);
                if(curPage>=1){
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
                // Previous hides once the stored index is below 1, that is, on the first page.
                pdfView.jumpTo(curPage - 1);
                if(curPage<1){
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // canTapSubmit is false while a question dialog opened from here is pending, so
                // extra taps do nothing.
                if (canTapSubmit) {

                    if (isConnected()) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // NEXTUUID holds the id stored by the latest server reply, so the UNLOCK
                        // check below tests that id rather than the one read at start.
                        subMobId = sharedPreferences.getString("UUID", "");
                        // The dashboard label is set only on the UNLOCK path, where this button
                        // simply closes the screen.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            canTapSubmit = false;
                            if (!subMobId.equals("UNLOCK")) {
                                Log.e("In CFU ", "In Cfu ");
                                // Portrait is forced before the question dialog is shown.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                // A zero-delay post runs popupCfu after the current click has been
                                // handled, on a later pass of the main looper.
                                new Handler().postDelayed((new Runnable() {

                                    @Override

                                    public void run() {

                                        popupCfu();

                                    }

                                }), 0);

                            }
                        }

                    } else {
                        AlertDialogManager.showDialog(L3SubModule3_16_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        // The title is hidden so only the logo shows; the Up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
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
        llHead=findViewById(R.id.llHead);
        tvIndex=findViewById(R.id.tvIndex);
        tvTitle=findViewById(R.id.tvTitle);

        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M3_16));
        tvTitle.setText(getString(R.string.M3_3_16_4TL3));
    }

    @Override
    public void initOther() {
        animationUtils=new AnimatorUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alert = new AlertDialogManager();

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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first entry of grantResults is examined before creating the folders.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {

            // If request is cancelled, the result arrays are empty.

            if (grantResults.length > 0

                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                FileOperation.createLevel2Folders("module 3");

            }

        }

    }

    @Override

    protected void attachBaseContext(Context base) {
        // The base context is wrapped by LocaleHelper.onAttach before the activity uses it, so
        // resource lookups go through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/module 3.16.4.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                // A new loader is created for every load, bound to pdfView with this activity as
                // its listener.
                fileOperation = new PdfFileLoader(this, pdfView,this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int curPage, int maxPgCnt) {
        this.curPage = curPage;
        // Indexes are zero-based: with 5 pages, index 4 equals maxPgCnt - 1, so submit shows only
        // on the last page and hides again when the reader goes back.
        if (curPage == maxPgCnt - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Labels show 1-based numbers passed through CommonUtility.convertNumbers; index 0 of 5
        // pages gives 1 and 5 before conversion.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf((curPage + 1)));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf((maxPgCnt)));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Opens the PDF from local storage when a usable copy exists, otherwise starts
     * DownloadPdfAsyncTask, whose outcome comes back to this activity. fileName only chooses which
     * local file is checked; both download calls pass module 3.16.4 as the name, and the local
     * load reads module 3.16.4.pdf.
     */
    private void downloadFile(String url, String fileName, String isDownloadPdf) {

        File pdffile = new File(Constants.MAACPD3_MODULE3_ENV + "/" + fileName + ".pdf");

        boolean canDownload=pdffile.exists();
        // Any running download task is cancelled only when the file is missing or the download
        // menu asks for it. The re-download branch below starts a new task without cancelling.
        if (!canDownload || isDownloadPdf.equals("true")) {
            if (downloadPdfAsyncTask != null)
                downloadPdfAsyncTask.cancel(true);
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownloadPdf, this);
            downloadPdfAsyncTask.execute(new String[]{url, "module 3.16.4", isDownloadPdf, Constants.MAACPD3_MODULE3_ENV});
        } else {
            // Size is taken in whole kilobytes, so a file under 1024 bytes counts as 0 and is
            // downloaded again: 800 bytes gives 0, while 50000 bytes gives 48 and is opened.
            int file_size = Integer.parseInt(String.valueOf(pdffile.length() / 1024));
            SharedPreferences sharedPreferences1 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = sharedPreferences1.getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE3_ENV + "/module 3.16.4.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception ex) {
                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, isDownloadPdf, this);
                downloadPdfAsyncTask.execute(new String[]{url, "module 3.16.4", isDownloadPdf, Constants.MAACPD3_MODULE3_ENV});
            }
        }

    }

    /**
     * Builds and shows the question dialog from mData and applies the helpline flags: fifty-fifty
     * cuts the options to the right one plus one other, and ask-me checks the right one and hides
     * the rest. It runs again after a helpline grant and after correct answers, each time creating
     * a new dialog stored in alert, and needs mData from a start or answer reply.
     */
    private void popupCfu() {
        // Level status for level 3 records whether each helpline is already spent across
        // questions; the click handlers below capture this object.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("3");
        try {

            View inflatedView = View.inflate(this, R.layout.l3layout_cfu_common, null);

            alert = new AlertDialog.Builder(this).create();

            alert.setView(inflatedView);

            // Not cancelable, so it closes only when a server reply, a helpline grant or the
            // wrong-answer flow dismisses it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = (TextView) inflatedView.findViewById(R.id.tvCfuQuestion);

            imageViewFiftFifty = (ImageView) inflatedView.findViewById(R.id.imageViewFiftFifty);

            imageViewAskMe = (ImageView) inflatedView.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fifty-fifty is offered only when it is unused both for this question and in
                    // the level status; either spent case shows the already-used toast.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_16_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!(mLevelStatus.isFifty_fifty())) {
                        helpLineConfirm("fifty_fifty", mLevelStatus);

                    } else {
                        Toast.makeText(L3SubModule3_16_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_16_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else if (!(mLevelStatus.isAskme())) {
                        helpLineConfirm("askme", mLevelStatus);
                    } else {
                        Toast.makeText(L3SubModule3_16_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rgOption = (RadioGroup) inflatedView.findViewById(R.id.rgOption);

            rbtOption1 = (RadioButton) inflatedView.findViewById(R.id.rbtOption1);

            rbtOption2 = (RadioButton) inflatedView.findViewById(R.id.rbtOption2);

            rbtOption3 = (RadioButton) inflatedView.findViewById(R.id.rbtOption3);

            rbtOption4 = (RadioButton) inflatedView.findViewById(R.id.rbtOption4);

            btnSumbitCfu = (Button) inflatedView.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked or ask-me checks one.
            btnSumbitCfu.setEnabled(false);
            showHelpLineAvailabilty(mLevelStatus);

            // Question text is HTML; the flags parameter exists only from API 24, so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();

            // Reduction keeps the right option plus one other. Example: four options with the
            // right key at index 2 keep index 2 first, then an index RandomGenrator picks between
            // the bounds 0 and 3 with 2 excluded; a list already holding two entries is left as it
            // is.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> tmpOptions = new ArrayList<>();
                // The right answer arrives encoded and is decoded with Base64Decrypt before being
                // compared with option keys.
                String decrypt = Base64Decrypt.decrypt(mData.getRightanswer());
                int size = mOption.size();
                int answerPos = getAnswerPos(mOption, decrypt, size);
                tmpOptions.add(mOption.get(answerPos));
                int randomPostion = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos);
                tmpOptions.add(mOption.get(randomPostion));

                mOption.clear();
                mOption.addAll(tmpOptions);
            }

            // Shuffling comes after the reduction and before ask-me looks up the position, so the
            // checked button matches the shuffled order.
            Collections.shuffle(mOption);

            // The right option's position in the shuffled list picks which radio button is
            // checked; the others are hidden and submit is enabled. A key that is not found gives
            // -1 and only a log line.
            if (isAskMeUsed) {

                String decrypt = Base64Decrypt.decrypt(mData.getRightanswer());
                int size = mOption.size();
                int answerPos = getAnswerPos(mOption, decrypt, size);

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
                        break;
                }

            }

            // With fifty-fifty only two entries remain, so buttons 3 and 4 are hidden; the else
            // branch reads indexes 0 to 3 and so needs at least four options.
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

            // Ask-me checks its button before this listener is attached, so that selection never
            // reaches it; the submit handler repeats this lookup for that case.
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                    canTapSubmit = true;

                    if (((rbtOption1.isChecked()) || (rbtOption2.isChecked()) || (rbtOption3.isChecked()) || (rbtOption4.isChecked()))) {
                        btnSumbitCfu.setEnabled(true);
                    }

                    // The checked button's text is matched against mOption values to find its
                    // option key; when two options share the same text, the first one wins.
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
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reopening canTapSubmit lets the PDF submit button work again after this
                    // dialog closes.
                    canTapSubmit = true;

                    if (isConnected()) {

                        // An ask-me selection is resolved here because it never passed through the
                        // checked-change listener.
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


                        SharedPreferences nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // The answer is sent for the submodule id stored by the latest server
                        // reply.
                        String currentSubmoduleId = nextuuid.getString("UUID", "");
                        // With nothing checked a warning appears and no request is made.
                        if ((!(rbtOption1.isChecked())) && (!(rbtOption2.isChecked())) && (!(rbtOption3.isChecked())) && (!(rbtOption4.isChecked()))) {
                            canSubmitAnswer = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            // canSubmitAnswer drops to false before the request, so further taps
                            // are ignored until a reply or the wrong-answer dialog resets it.
                            if (canSubmitAnswer) {
                                canSubmitAnswer = false;
                                getPdfUrlData(currentSubmoduleId, "answer");
                            }
                        }
                    } else {
                        canSubmitAnswer = true;
                        AlertDialogManager.showDialog(L3SubModule3_16_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            // A transparent window background lets the inflated layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            alert.show();

        } catch (Exception e) {

        }
    }

    /**
     * Sends a start or answer event for a submodule id to videoCfuM3 and acts on the reply's
     * message. The body holds currentsubmoduleid, useroption and event inside an MResult, and the
     * reply's data becomes mData, whose next id and step are written to preferences for the
     * following request.
     */
    private void getPdfUrlData(String uuid, final String event) {

        try {
            HashMap<String, String> mapLevelProgress = new HashMap();
            mapLevelProgress.put("currentsubmoduleid", uuid);
            // A start event sends an empty option, so a selection left over from an earlier
            // question is not sent with it.
            mapLevelProgress.put("useroption", (event.equals("start")) ? "" : optionToSubmit);
            mapLevelProgress.put("event", event);
            MResult mResult = new MResult();

            mResult.setBody(mapLevelProgress);
            String userDetails = session.getUserDetails();
            APIService service = APIService.getInstance(this);

            service.videoCfuM3(userDetails, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        // The inherited convertToClass maps the JSON reply onto MCfu.
                        MCfu mCfu = (MCfu) convertToClass(result, MCfu.class);

                        if (mCfu.isStatus()) {

                            int pos = 0;

                            // Server message strings are mapped to a step. Any other text gives -1
                            // and no step runs. When status is false, only the submit guard is
                            // reset.
                            switch (mCfu.getMessage()) {

                                case "ok":
                                    pos = 0;
                                    break;
                                case "your answer is correct":
                                    pos = 1;
                                    break;
                                case "submodule finish next uuid is":
                                    pos = 2;
                                    break;
                                case "wrong answer":
                                    pos = 3;
                                    break;
                                default:
                                    pos = -1;
                                    break;
                            }

                            switch (pos) {

                                case 0:
                                    // An ok reply marks the instruction popup as seen, takes the
                                    // reply data, downloads or opens the PDF, and stores its URL
                                    // and the next id.
                                    canSubmitAnswer = true;

                                    SharedPreferences.Editor editorpopup = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE).edit();

                                    editorpopup.putInt("L3POPUP_FLAG3_16_4", 1);
                                    editorpopup.apply();
                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");

                                    mData = mCfu.getData();

                                    strPdfUrl = mData.getNexturl();
                                    downloadFile(strPdfUrl, src, "false");

                                    SharedPreferences sharedPreferencesnextuuid = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor editorpdfurl = sharedPreferencesnextuuid.edit();
                                    // This saved URL is what the UNLOCK path and the wrong-answer
                                    // dialog reopen.
                                    editorpdfurl.putString("module 3.16.4", strPdfUrl);
                                    editorpdfurl.apply();

                                    SharedPreferences.Editor editornextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    // The next id stored here is the submodule id the following
                                    // answer request sends.
                                    editornextuuid.putString("UUID", mData.getNextuuid());
                                    editornextuuid.apply();

                                    break;
                                case 1:
                                    canSubmitAnswer = true;
                                    SharedPreferences sharedPreferences1 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sharedPreferences1.getString("SOURCE", "");
                                    Log.e("sourceadsa ::", src);

                                    switch (src) {

                                        // Step names are compared exactly; this class writes only
                                        // .2 and .3 itself.
                                        case "module 3.16.4.1":
                                            pos = 0;
                                            break;
                                        case "module 3.16.4.2":
                                            pos = 1;
                                            break;
                                        case "module 3.16.4.3":
                                            pos = 2;
                                            break;
                                        default:
                                            pos = -1;
                                            break;
                                    }
                                    switch (pos) {

                                        case 0:

                                            // Helpline flags are per question, so they are cleared
                                            // before the next question is built.
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            // When ask-me also spent the fifty-fifty, the
                                            // fifty-fifty is marked unused again in the saved
                                            // level status and the first-time flag is cleared; the
                                            // other branches repeat this step.
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_16_4.this).getMLevelStatus("3");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule3_16_4.this).MLevelStatusUpdate("3", mLevelStatus);
                                            }

                                            SharedPreferences.Editor editorsrc1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editorsrc1.putString("SOURCE", "module 3.16.4.2");
                                            editorsrc1.apply();

                                            Toasty.success(L3SubModule3_16_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            // The old dialog is dismissed before popupCfu stores a
                                            // new one in alert, after which the field no longer
                                            // reaches the old one.
                                            alert.dismiss();
                                            mData = mCfu.getData();
                                            popupCfu();
                                            break;
                                        case 1:

                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_16_4.this).getMLevelStatus("3");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule3_16_4.this).MLevelStatusUpdate("3", mLevelStatus);
                                            }

                                            SharedPreferences.Editor editorsrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                            editorsrc.putString("SOURCE", "module 3.16.4.3");
                                            editorsrc.apply();

                                            Toasty.success(L3SubModule3_16_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                            alert.dismiss();

                                            mData = mCfu.getData();
                                            popupCfu();

                                            break;
                                        case 2:

                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }

                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_16_4.this).getMLevelStatus("3");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule3_16_4.this).MLevelStatusUpdate("3", mLevelStatus);
                                            }

                                            Toasty.success(L3SubModule3_16_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();

                                            alert.dismiss();

                                            mData = mCfu.getData();
                                            popupCfu();

                                            break;
                                    }
                                    // Whatever the step, the next id from the reply is stored for
                                    // the following answer request.
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editornextuuid1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editornextuuid1.putString("UUID", mData.getNextuuid());
                                    editornextuuid1.apply();
                                    break;

                                case 2:

                                    // A finished reply gives the fifty-fifty back if ask-me had
                                    // taken it, sets the step to module 3.16.5, stores the next id
                                    // and starts the next submodule screen with it.
                                    canSubmitAnswer = true;
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_16_4.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_16_4.this).MLevelStatusUpdate("3", mLevelStatus);
                                    }
                                    mData = mCfu.getData();
                                    SharedPreferences.Editor editorsrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).edit();
                                    editorsrc.putString("SOURCE", "module 3.16.5");
                                    editorsrc.apply();

                                    SharedPreferences.Editor editornextuuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                    editornextuuid2.putString("UUID", mData.getNextuuid());
                                    editornextuuid2.apply();
                                    String parenturl = mData.getParenturl();

                                    // A non-empty parent URL replaces the saved PDF URL, so later
                                    // UNLOCK visits to this screen open that file.
                                    if (parenturl != null && !parenturl.equals("")) {
                                        SharedPreferences sharedPreferencesCompStatus = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editorparenturl = sharedPreferencesCompStatus.edit();
                                        editorparenturl.putString("module 3.16.4", parenturl);
                                        editorparenturl.apply();
                                    }
                                    // This activity is not finished here, so it stays below the
                                    // new screen.
                                    Intent intent = new Intent(L3SubModule3_16_4.this, L3SubModule3_16_5.class);
                                    intent.putExtra("PAUSE_PLAY", "PAUSE");
                                    intent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(intent);

                                    break;
                                case 3:

                                    // A wrong answer closes the question dialog; canSubmitAnswer
                                    // stays false until the wrong-answer dialog's OK is tapped.
                                    alert.dismiss();
                                    if (canShowWrongDialog) {
                                        canShowWrongDialog = false;
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg), getResources().getDrawable(R.color.btnbckgrdwrong), getResources().getDrawable(R.color.wrongbtn), getResources().getDrawable(R.color.red), R.drawable.wrong_ans_new);
                                    }
                                    break;
                            }


                        } else {
                            // A false status only reopens submitting; the question dialog stays as
                            // it is.
                            canSubmitAnswer = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_16_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Failure reopens submitting and hands the message to the shared response
                    // handler.
                    canSubmitAnswer = true;
                    ResponseConstants.handleCommonResponces(L3SubModule3_16_4.this, message);
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * The system back button does nothing; leaving goes through the toolbar Up item handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows the wrong-answer message in the instruction layout with backgrounds for the whole
     * dialog and its title bar; OK reshuffles the current options and closes only this dialog,
     * leaving the question dialog and the answer guards unchanged.
     */
    public void wrongAnswerDialogL3(String message, Drawable wholedialog, Drawable title, Integer btnsrc) {

        // This local alert shadows the question-dialog field of the same name.
        final android.app.AlertDialog alert;

        View inflatedView = View.inflate(this, com.solvirex.R.layout.l3layout_instructions, null);

        alert = new android.app.AlertDialog.Builder(L3SubModule3_16_4.this).create();

        alert.setView(inflatedView);

        alert.setCancelable(false);

        TextView tvLblMessage = (TextView) inflatedView.findViewById(R.id.tvlblMessage);

        TextView tvHead = (TextView) inflatedView.findViewById(R.id.tvHead);

        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = (Button) inflatedView.findViewById(com.solvirex.R.id.btnOk);

        tvLblMessage.setText(message);

        LinearLayout llmitrainstructions = (LinearLayout) inflatedView.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout lltitletop = (LinearLayout) inflatedView.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = (ImageView) inflatedView.findViewById(com.welrevia.R.id.imgMitra);

        llmitrainstructions.setBackground(wholedialog);
        lltitletop.setBackground(title);
        // btnsrc is a drawable resource id loaded into the dialog's image through GlideImageLoad.
        GlideImageLoad.WithResourceId(this, btnsrc, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shuffleOptions();
                alert.dismiss();
            }
        });


        alert.getWindow().getAttributes().windowAnimations = com.solvirex.R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns true directly, while the download and rotate cases break out and return the
        // superclass result.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:

                String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
                Log.e("SubModule UUID", " : " + subModuleUuid);

                // Outside the UNLOCK path, leaving goes through AlertDialogManager.backPressedL3;
                // on that path the screen just finishes.
                if (!subModuleUuid.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(this);
                } else {
                    finish();
                }
                return true;

            case R.id.mnu_download:
                // Flag true forces a fresh download even when a local copy exists. The item shows
                // only on the UNLOCK path, where url was read from M3COMPSTATUS in onCreate.
                downloadFile(url, "module 3.16.4", "true");
                if (subMobId.equals("UNLOCK")) {
                    Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
                }
                break;
            case R.id.mnu_rotate:
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotation));
                // Toggles between portrait and landscape from the current rotation; at 180 or 270
                // degrees the orientation is left unchanged.
                if (rotation == Surface.ROTATION_90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation == Surface.ROTATION_0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh", "kecwej===== " + download);
        // download stays empty unless the UNLOCK extra was present, so the normal path never shows
        // the download item.
        if (!download.equals("DOWNLOAD")) {

            MenuItem item = menu.findItem(R.id.mnu_download);

            item.setVisible(false);
        }

        MenuItem item = menu.findItem(R.id.mnu_rotate);

        item.setVisible(true);

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Shown when the server reports a wrong answer. Its OK resets both answer guards, reshuffles
     * the options, closes this dialog and the question dialog, and reopens the saved PDF, so the
     * submit button returns only when the reader reaches the last page again. btnlayoutrndcrnr and
     * btnrndcrnr colour the OK row and button, title the title bar, and btnsrc is the drawable id
     * for the image.
     */
    public void wrongAnswerDialog(String message, Drawable btnlayoutrndcrnr, Drawable btnrndcrnr, Drawable title, Integer btnsrc) {
        final android.app.AlertDialog alert;
        View inflatedView = View.inflate(this, R.layout.l3layout_instructions, null);
        alert = new android.app.AlertDialog.Builder(L3SubModule3_16_4.this).create();
        alert.setView(inflatedView);
        alert.setCancelable(false);
        TextView tvLblMessage = (TextView) inflatedView.findViewById(R.id.tvlblMessage);
        TextView tvHead = (TextView) inflatedView.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = (Button) inflatedView.findViewById(R.id.btnOk);
        tvLblMessage.setText(message);
        RelativeLayout llBtnOk = (RelativeLayout) inflatedView.findViewById(R.id.rlBtnOk);
        llBtnOk.setBackground(btnlayoutrndcrnr);
        btnOk.setBackground(btnrndcrnr);
        tvLblMessage.setText(message);
        LinearLayout llmitrainstructions = (LinearLayout) inflatedView.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout lltitletop = (LinearLayout) inflatedView.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra = (ImageView) inflatedView.findViewById(com.welrevia.R.id.imgMitra);
        lltitletop.setBackground(title);
        GlideImageLoad.WithResourceId(this, btnsrc, imgMitra, false, DiskCacheStrategy.ALL);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShowWrongDialog = true;
                canSubmitAnswer = true;
                shuffleOptions();
                alert.dismiss();
                // The field is named through the outer instance because the local alert shadows
                // it.
                L3SubModule3_16_4.this.alert.dismiss();
                SharedPreferences sharedPreferences = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                String url = sharedPreferences.getString("module 3.16.4", "");
                // Reopens the PDF from its saved URL; a local copy of at least 1 KB is opened
                // without downloading.
                downloadFile(url, "module 3.16.4", "false");

                // The rotation is only read and logged here.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotation));
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Clears the selection and redisplays the current options in a new random order, two with
     * fifty-fifty and four otherwise, on the radio buttons of the latest question dialog.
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
     * Fetches the file again from the URL of the last start reply, or on the UNLOCK path from the
     * saved URL.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(new String[]{subMobId.equals("UNLOCK") ? url : strPdfUrl, "module 3.16.4", "false", Constants.MAACPD3_MODULE3_ENV});
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Returns the index among the first size entries whose option key equals rightAns, or -1 when
     * none matches; for keys [C, A, D, B] and rightAns A the result is 1.
     */
    private int getAnswerPos(List<MOption> options, String rightAns, int size) {

        for (int i = 0; i < size; i++) {
            String opt = options.get(i).getOption();

            if (opt.equals(rightAns)) {
                return i;
            }

        }

        return -1;

    }

    /**
     * Sets the helpline icons from the level status. After ask-me has taken both helplines on this
     * question, the fifty-fifty icon is hidden once spent. Otherwise spent helplines show their
     * done image and unused ones pulse through AnimatorUtils.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

        if(isAskMeUsedFirstTime){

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

        }else{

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
     * Asks the server to spend a helpline for the submodule from SubModuleUUID; on success it
     * records the helpline in the level status and the per-question flags, then rebuilds the
     * question dialog so the effect shows. The body is a map whose body entry holds submoduleid,
     * module 3 and event.
     */
    private void helpline(final String event, MLevelStatus mLevelStatus) {

        try {
            String submoduleId = SubModuleUUID.getSubModuleUuid(this);
            HashMap<String, Object> temp = new HashMap<>();
            HashMap<String, String> mHelpLine = new HashMap<>();
            mHelpLine.put("submoduleid", submoduleId);
            mHelpLine.put("module", "3");
            mHelpLine.put("event", event);
            temp.put("body", mHelpLine);
            String userDetails = session.getUserDetails();
            APIService apiService = APIService.getInstance(this);

            apiService.helpline(userDetails,"APP",temp, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    CommonResponse response=(CommonResponse) convertToClass(result,CommonResponse.class);
                    
                    if(response.isStatus()){

                        if (event.equals("askme")) {

                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            // Ask-me on a question where fifty-fifty is still free spends both:
                            // the options are cut to two and the right one is checked, and
                            // isAskMeUsedFirstTime marks the fifty-fifty to be given back after a
                            // correct or finished reply.
                            boolean isFiftyUsed = mLevelStatus.isFifty_fifty();
                            if (!isFiftyFityOnUsed && !isFiftyUsed) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }

                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;

                        }
                        // The old dialog is closed and a new one built, because popupCfu applies
                        // the helpline flags only while building.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        // The level status is saved before popupCfu, which reads it again from
                        // LevelStatusObject.
                        LevelStatusObject.getInstance(L3SubModule3_16_4.this).MLevelStatusUpdate("3", mLevelStatus);
                        popupCfu();
                        
                    }else{
                       // The server's error text goes to the shared response handler, and no flags
                       // change.
                       com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_16_4.this,response.getMessage());
                    }
                    
                }

                @Override
                public void onFailure(String message) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_16_4.this,message);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Asks the user to confirm a helpline: Yes closes the prompt and calls helpline with the type,
     * No only closes it. The question dialog stays open underneath until a grant replaces it.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {

        try {
            final AlertDialog alertHelpLineConfirm;

            View inflatedView = View.inflate(this, R.layout.l3layout_helpline_confirm, null);

            alertHelpLineConfirm = new AlertDialog.Builder(this).create();

            alertHelpLineConfirm.setView(inflatedView);

            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = (TextView) inflatedView.findViewById(R.id.tvHeading);

            Button btnYes = (Button) inflatedView.findViewById(R.id.btnYes);

            Button btnNo = (Button) inflatedView.findViewById(R.id.btnNo);

            // Any type other than fifty_fifty is treated as ask-me, both for the heading and for
            // the event sent.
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

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
