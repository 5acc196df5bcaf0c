/*
 * Shows a lesson PDF page by page and, once the last page is reached, runs a sequence of
 * multiple-choice questions through a remote API before starting L3SubModule2_15_5. In normal mode
 * onCreate sends a "start" event. An "ok" reply carries a PDF URL, which downloadFile fetches
 * through DownloadPdfAsyncTask or loads from cache, and isFileLoaded then hands the file to
 * PdfFileLoader, while updateNextPrev keeps the page counter and the submit button in step.
 * Submitting opens popupCfu, whose answer goes back through getPdfUrlData, and each reply leads to
 * the next question, a return to the PDF, or the next activity. Progress is shared through the
 * NEXTUUID, NEXTSOURCE, M2COMPSTATUS and INIT_POPUP shared preferences, and the fifty-fifty and
 * ask-me help-lines are tracked both per session and in the stored level status for module "2".
 */
package com.solvirex.levelthree.activities.mod2;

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

public class L3SubModule2_15_4 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {


    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private PdfFileLoader fileOperation;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    /**
     * Zero-based index of the page last reported to updateNextPrev, read by the next and previous
     * buttons.
     */
    public int totalPageCnt;
    public int curPage;
    /**
     * strPdfUrl holds the URL from the latest "ok" reply, which isCorrupted fetches again in
     * normal mode; the other two hold the converted page labels.
     */
    private String strPdfUrl, strConvertedNum, strCnvertdNum;
    private TextView tvPageNum, tvPageNumTotal, tvIndex, tvTitle;
    private ImageButton btnPrev, btnNext;
    private Button btnSubmitPdf;
    private LinearLayout llHead;
    private PDFView pdfView;
    private File pdfFile;
    private Button btnSumbitCfu;
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Question data from the latest reply; popupCfu reads its question, options and encrypted
     * right answer, and the reply handlers read its next UUID and URLs.
     */
    private MData mData;
    private String val, src;
    private Integer pageNumber = 0;
    /**
     * Options in display order: after popupCfu or shuffleOptions, element i is the label of the
     * (i+1)-th radio button, so the answer lookup by index and the choice lookup by label both
     * rely on this order.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * subMobId starts as the current submodule UUID and is later overwritten by the stored next
     * UUID; optionToSubmit is the option code of the picked label; download and url are only
     * filled in UNLOCK mode.
     */
    private String subMobId = "", optionToSubmit = "", download = "", url = "";
    /**
     * Session-only help-line flags; they change how popupCfu builds the next dialog and are
     * cleared after a correct answer, separately from the stored level status.
     */
    private Boolean isFiftyFityOnUsed = false;
    private Boolean isAskMeUsed = false;
    private AlertDialog alert;
    private String TAG = L3SubModule2_15_4.class.getSimpleName();
    private ImageView imageViewFiftFifty;
    private ImageView imageViewAskMe;
    /**
     * True when ask-me was taken while fifty-fifty was still unused, so fifty-fifty came along
     * with it and its stored use is undone after the next correct or finish reply.
     */
    private Boolean isAskMeUsedFirstTime = false;
    private AnimatorUtils animationUtils;
    /**
     * flag guards the answer request, flag2 guards opening the question dialog from the PDF
     * button, and flag3 guards the wrong-answer dialog; each is true when its action may run.
     */
    private boolean flag = true, flag2 = true, flag3 = true;
    private HashMap<String, String> mapPdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so the no-title and full-screen
        // settings are applied ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init finds the views and creates the session, so it must run before the branches below
        // touch btnSubmitPdf or call the API.
        init();
        // Folders are only created here when permissions are already held; otherwise
        // onRequestPermissionsResult creates them once the first permission is granted.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 2");
        }
        // Exceptions in either branch are caught and dropped, and the click listeners below are
        // still attached afterwards.
        try {
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID", " : " + subMobId);
            // Any value other than UNLOCK starts a server session for that submodule UUID; UNLOCK
            // instead replays the PDF URL saved in M2COMPSTATUS and offers no questions.
            if (!subMobId.equals("UNLOCK")) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                // The instruction popup keeps appearing on every entry until an "ok" reply stores
                // 1 under this key.
                int intVal = sharedPreferences.getInt("L3POPUP_FLAG2_15_4", 0);
                if (intVal != 1) {
                    MitraDialogsL3.instructionPopupL3(L3SubModule2_15_4.this,
                            getString(R.string.msgSuchana),
                            getString(R.string.beforepdf2_15_4),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                boolean isConnected = isConnected();
                if (isConnected) {
                    // The "start" event goes out with an empty user option; its reply is handled
                    // in getPdfUrlData, where an "ok" message supplies the PDF URL and the next
                    // UUID.
                    getPdfUrlData(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(L3SubModule2_15_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                try {
                    Bundle extras = getIntent().getExtras();
                    Log.e("csdcnjkenk", "111111111cwecbwe     " + extras);

                    if (extras != null) {
                        // download decides in onCreateOptionsMenu whether the download menu item
                        // is shown; it only becomes "DOWNLOAD" through this extra.
                        download = extras.getString("UNLOCK");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPreferences = this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // The URL stored by the last "ok" or finish reply; the empty default means none
                // has been saved.
                url = sharedPreferences.getString("module 2.15.4", "");
                // Relabelling the button makes its click handler finish the activity instead of
                // opening questions.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // A cached file of at least one kilobyte is shown at once; otherwise the URL is
                // downloaded.
                downloadFile(url, "module 2.15.4", "false");
            }
        } catch (Exception e) {

        }

        // The visibility checks read curPage as last set by updateNextPrev; they do not use the
        // target of this jump.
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

        // flag2 blocks opening a second question dialog; choosing an option or pressing submit
        // inside the dialog sets it true again.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag2)
                    if (isConnected()) {
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // The stored next UUID replaces subMobId here, and UNLOCK in that store
                        // suppresses the dialog.
                        subMobId = sharedPreferences.getString("UUID", "");
                        // Compares the visible label, and in this class the label is only changed
                        // by the UNLOCK setup in onCreate.
                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else {
                            flag2 = false;
                            if (!subMobId.equals("UNLOCK")) {

                                Log.e("In CFU ", "In Cfu ");
                                // Questions are answered in portrait; popupCfu is posted with zero
                                // delay so it runs on a later pass of the main thread's message
                                // queue, after this click returns.
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popupCfu();
                                    }
                                }, 0);
                            }
                        }
                    } else {
                        AlertDialogManager.showDialog(L3SubModule2_15_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
            }
        });
    }

    @Override
    public void initToolbar() {
        // Home-as-up shows the toolbar arrow that onOptionsItemSelected handles as
        // android.R.id.home, the exit path while the back key is ignored.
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
        // The heading row is forced visible and given this submodule's index and title strings.
        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M2_2_15));
        tvTitle.setText(getString(R.string.M2_2_15_4TL3Title));
    }

    @Override
    public void initOther() {
        animationUtils = new AnimatorUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // session supplies the access token sent with every API call in this class.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Order matters: the toolbar and views must exist before onCreate wires listeners, and
        // session before any request.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            // Only the first grant result is checked; an empty result array creates nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileOperation.createLevel2Folders("module 2");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper becomes the base, so getString calls in this
        // activity resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void isFileLoaded(boolean isLoaded) {
        Log.e("File Loaded Perfect", " : " + isLoaded);
        // A false result leaves the view empty; a true one loads the fixed module 2.15.4 file, the
        // same name every download task in this class is given.
        if (isLoaded) {
            try {
                pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/module 2.15.4.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView, this);
                // Same load steps as the cached-file branch of downloadFile, with the page buttons
                // passed along with the file.
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int nextPrev, int pageCount) {
        // nextPrev is the zero-based page index and the submit button only appears on the last
        // page. Example: with pageCount 6, index 5 shows it and index 4 hides it, and the labels
        // then read 6 and 6 after conversion.
        curPage = (nextPrev);
        if (nextPrev == pageCount - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);

        } else {
            btnSubmitPdf.setVisibility(View.GONE);

        }
        // Pages are shown one-based and passed through CommonUtility.convertNumbers before
        // display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(nextPrev + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(pageCount));
        tvPageNumTotal.setText(strCnvertdNum);

    }

    /**
     * Shows the cached PDF when possible, otherwise starts DownloadPdfAsyncTask. downloadFlag
     * "true" forces a fresh download even when the file exists, and any running task is cancelled
     * first so only the new one continues.
     */
    private void downloadFile(String url, String name, String downloadFlag) {
        // The existence check uses the name passed in, while every task below is told to write
        // module 2.15.4; callers pass either that name or the current source from NEXTSOURCE.
        File file = new File(Constants.MAACPD3_MODULE2_ENV + "/" + (name) + ".pdf");
        if (!file.exists() || downloadFlag.equals("true")) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, downloadFlag, this);

            downloadPdfAsyncTask.execute(url, "module 2.15.4", downloadFlag, Constants.MAACPD3_MODULE2_ENV);
        } else {
            // Size in whole kilobytes by integer division, so a file under 1024 bytes counts as 0
            // and is fetched again; e.g. 900 bytes gives 0 and 20480 bytes gives 20.
            int length = Integer.parseInt(String.valueOf(file.length() / 1024));
            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            src = sharedPreferences.getString("SOURCE", "");
            if (length > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE2_ENV + "/module 2.15.4.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, downloadFlag, this);

                downloadPdfAsyncTask.execute(url, "module 2.15.4", downloadFlag, Constants.MAACPD3_MODULE2_ENV);
            }
        }
    }

    private void popupCfu() {
        // Level status for module "2" holds the stored help-line use; the listeners below capture
        // this instance, and helpline writes it back through MLevelStatusUpdate.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("2");
        try {
            // A fresh dialog is built on every call and kept in alert, which the reply handlers,
            // helpline and the wrong-answer OK dismiss before anything new is shown.
            View layout = View.inflate(L3SubModule2_15_4.this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(L3SubModule2_15_4.this).create();
            alert.setView(layout);
            // Not cancelable: it only closes when a reply handler, a help-line success or the
            // wrong-answer OK dismisses it.
            alert.setCancelable(false);

            TextView tvCfuQuestion = layout.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = layout.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = layout.findViewById(R.id.imageViewAskMe);

            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A help-line is refused when used in this session or recorded as used in the
                    // stored status; otherwise a confirm dialog asks first.
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule2_15_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_15_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule2_15_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule2_15_4.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            rgOption = layout.findViewById(R.id.rgOption);
            rbtOption1 = layout.findViewById(R.id.rbtOption1);
            rbtOption2 = layout.findViewById(R.id.rbtOption2);
            rbtOption3 = layout.findViewById(R.id.rbtOption3);
            rbtOption4 = layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = layout.findViewById(R.id.btnSumbitCfu);

            // Submit stays disabled until an option is checked, either by the learner or by ask-me
            // below.
            btnSumbitCfu.setEnabled(false);

            // Help-line icons are set from the stored status before the options are filled in.
            showHelpLineAvailabilty(mLevelStatus);

            // Html.fromHtml with a mode flag exists from API 24; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            mOption = mData.getOptions();
            // Fifty-fifty keeps the right answer plus one random wrong option
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> lst = new ArrayList<>();
                // The right answer arrives encrypted and, once decrypted, is compared with option
                // codes, not labels.
                String decryptedAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int size = mOption.size();
                // Example: four options with the answer at index 2 keep index 2 first, then a
                // random index from 0 to 3 other than 2.
                int answerPos = getAnswerPos(mOption, decryptedAnswer, size);
                lst.add(mOption.get(answerPos));
                int randomPos = RandomGenrator.generateRandomNumberWithExcepts(0, 3, answerPos);
                lst.add(mOption.get(randomPos));
                // The list is cleared and refilled in place, and on a rebuild where only two
                // remain the size check skips this step.
                mOption.clear();
                mOption.addAll(lst);
            }
            // Shuffling comes before the ask-me lookup so that answerPos is taken in the final
            // display order.
            Collections.shuffle(mOption);
            // Ask-me checks the right option and hides the rest. The change listener is attached
            // further down, so this check fires nothing, which is why the submit handler
            // recomputes the choice when ask-me is on.
            if (isAskMeUsed) {
                String decryptedAnswer = Base64Decrypt.decrypt(mData.getRightanswer());
                int size = mOption.size();
                int answerPos = getAnswerPos(mOption, decryptedAnswer, size);
                // Index i maps to rbtOption(i+1) because the labels below are set in the same
                // order; when fifty-fifty is on, only 0 or 1 can occur.
                switch (answerPos) {
                    case 0:
                        rbtOption1.setChecked(true);
                        rbtOption2.setVisibility(View.GONE);
                        rbtOption3.setVisibility(View.GONE);
                        rbtOption4.setVisibility(View.GONE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 1:
                        rbtOption2.setChecked(true);
                        rbtOption1.setVisibility(View.GONE);
                        rbtOption3.setVisibility(View.GONE);
                        rbtOption4.setVisibility(View.GONE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 2:
                        rbtOption3.setChecked(true);
                        rbtOption1.setVisibility(View.GONE);
                        rbtOption2.setVisibility(View.GONE);
                        rbtOption4.setVisibility(View.GONE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    case 3:
                        rbtOption4.setChecked(true);
                        rbtOption1.setVisibility(View.GONE);
                        rbtOption2.setVisibility(View.GONE);
                        rbtOption3.setVisibility(View.GONE);
                        btnSumbitCfu.setEnabled(true);
                        break;
                    // A -1 from getAnswerPos lands here and leaves every option visible with none
                    // checked.
                    default:
                        Log.e(TAG, "possition not in range");
                }
            }

            // With fifty-fifty only two labels are set; otherwise four options are expected, and
            // fewer would throw into the outer catch before the dialog is shown.
            if (isFiftyFityOnUsed) {
                rbtOption3.setVisibility(View.GONE);
                rbtOption4.setVisibility(View.GONE);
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
                    // Any change of choice also lets the PDF submit button open a dialog again
                    // through flag2.
                    flag2 = true;
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // The checked label is mapped back to its option code by matching labels; with
                    // duplicate labels the first match wins.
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

                        if (mOption.get(i1).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i1).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ask-me checked its option before the change listener existed, so the label
                    // and option code are worked out here instead.
                    flag2 = true;
                    boolean isConnected = isConnected();
                    if (isConnected) {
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
                                if (mOption.get(i1).getValue().equals(val)) {
                                    optionToSubmit = mOption.get(i1).getOption();
                                    break;
                                }
                            }
                        }

                        // The answer is sent for the next UUID stored by the previous reply, not
                        // for subMobId.
                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        String nextUuid = sharedPreferences.getString("UUID", "");

                        // With no option checked the request is not sent and flag is set true so a
                        // later tap can send it.
                        if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                            flag = true;
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        } else {
                            // flag blocks a second answer request while one is in flight. It is
                            // set true again on correct, finish and ok responses, on a failed
                            // request, on the wrong-answer OK button, on no connection and on an
                            // empty selection.
                            // A wrong answer alone leaves it false until that OK is pressed.
                            if (flag) {
                                flag = false;
                                getPdfUrlData(nextUuid, "answer");
                            }
                        }
                    } else {
                        flag = true;
                        AlertDialogManager.showDialog(L3SubModule2_15_4.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * Posts one event: "start" with an empty option or "answer" with optionToSubmit. The reply
     * message picks the branch, and a message matching no case, or a false status, changes
     * nothing.
     */
    private void getPdfUrlData(String submoduleid, final String event) {

        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("currentsubmoduleid", submoduleid);
            // optionToSubmit is read at send time, so the listeners must have set it before an
            // "answer" event.
            body.put("useroption", event.equals("start") ? "" : optionToSubmit);
            body.put("event", event);
            MResult result = new MResult();
            result.setBody(body);
            String accessToken = session.getUserDetails();
            APIService.getInstance(L3SubModule2_15_4.this).videoCfuM2(accessToken, "APP", result, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    try {
                        // A failed conversion or a null message throws inside this try and ends in
                        // the retry toast.
                        MCfu cfu = (MCfu) convertToClass(object, MCfu.class);
                        if (cfu.isStatus()) {
                            switch (cfu.getMessage()) {
                                case "your answer is correct":
                                    flag = true;
                                    SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sharedPreferences.getString("SOURCE", "");
                                    // Each correct answer moves the source on to the next question of the set
                                    switch (src) {
                                        case "module 2.15.4.1":
                                            // Help-lines used on the question just answered are
                                            // cleared for the next one.
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            // Ask-me brought fifty-fifty with it, so the stored
                                            // fifty-fifty use is undone and saved; fifty-fifty
                                            // stays available for a later question while ask-me
                                            // remains spent.
                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_15_4.this).getMLevelStatus("2");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule2_15_4.this).MLevelStatusUpdate("2", mLevelStatus);
                                            }

                                            SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor e = sharedPreferences1.edit();
                                            e.putString("SOURCE", "module 2.15.4.2");
                                            e.apply();
                                            Toasty.success(L3SubModule2_15_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            // The old dialog is closed before popupCfu builds a
                                            // new one from the reply's data.
                                            alert.dismiss();
                                            mData = cfu.getData();
                                            popupCfu();
                                            break;
                                        case "module 2.15.4.2":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_15_4.this).getMLevelStatus("2");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule2_15_4.this).MLevelStatusUpdate("2", mLevelStatus);
                                            }

                                            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor e2 = sharedPreferences2.edit();
                                            e2.putString("SOURCE", "module 2.15.4.3");
                                            e2.apply();
                                            Toasty.success(L3SubModule2_15_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = cfu.getData();
                                            popupCfu();
                                            break;
                                        // The source is not advanced past the third question.
                                        case "module 2.15.4.3":
                                            if (isFiftyFityOnUsed) {
                                                isFiftyFityOnUsed = false;
                                            }
                                            if (isAskMeUsed) {
                                                isAskMeUsed = false;
                                            }

                                            if (isAskMeUsedFirstTime) {
                                                Log.e("In First Time", "In First Time");
                                                MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_15_4.this).getMLevelStatus("2");
                                                mLevelStatus.setFifty_fifty(false);
                                                isFiftyFityOnUsed = false;
                                                isAskMeUsedFirstTime = false;
                                                LevelStatusObject.getInstance(L3SubModule2_15_4.this).MLevelStatusUpdate("2", mLevelStatus);
                                            }

                                            Toasty.success(L3SubModule2_15_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                            alert.dismiss();
                                            mData = cfu.getData();
                                            popupCfu();
                                            break;
                                    }

                                    // Runs for every correct reply, including an unknown source
                                    // where no new dialog opens; the next UUID is saved after
                                    // popupCfu returns but before any click on the new dialog can
                                    // read it.
                                    mData = cfu.getData();
                                    SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor e2 = sharedPreferences2.edit();
                                    e2.putString("UUID", mData.getNextuuid());
                                    e2.apply();

                                    break;
                                case "wrong answer":
                                    // flag3 keeps a repeated wrong reply from stacking a second
                                    // dialog; the wrong-answer OK sets it true again.
                                    if (flag3) {
                                        flag3 = false;
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg),
                                                getResources().getDrawable(R.color.btnbckgrdwrong),
                                                getResources().getDrawable(R.color.wrongbtn),
                                                getResources().getDrawable(R.color.red),
                                                R.drawable.wrong_ans_new);
                                    }
                                    break;
                                // End of the set: the source moves to 2.15.5, the next UUID is
                                // saved and L3SubModule2_15_5 is started with that UUID.
                                case "submodule finish next uuid is":
                                    flag = true;
                                    if (isAskMeUsedFirstTime) {
                                        Log.e("In First Time", "In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule2_15_4.this).getMLevelStatus("2");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule2_15_4.this).MLevelStatusUpdate("2", mLevelStatus);
                                    }
                                    Toasty.success(L3SubModule2_15_4.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                    mData = cfu.getData();

                                    SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    SharedPreferences.Editor e4 = sharedPreferences4.edit();
                                    e4.putString("SOURCE", "module 2.15.5");
                                    e4.apply();

                                    SharedPreferences sharedPreferences5 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor e5 = sharedPreferences5.edit();
                                    e5.putString("UUID", mData.getNextuuid());
                                    e5.apply();


                                    String parenturl = mData.getParenturl();
                                    // parenturl replaces the saved PDF URL only when present, so
                                    // UNLOCK mode and the wrong-answer path otherwise keep the
                                    // previous one.
                                    if (parenturl != null && !parenturl.equals("")) {
                                        SharedPreferences sharedPreferences7 = L3SubModule2_15_4.this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = sharedPreferences7.edit();
                                        editor1.putString("module 2.15.4", parenturl);
                                        editor1.apply();
                                    }

                                    Intent appIntent = new Intent(L3SubModule2_15_4.this, L3SubModule2_15_5.class);
                                    appIntent.putExtra("PAUSE_PLAY", "PAUSE");
                                    appIntent.putExtra("SubModule", mData.getNextuuid());
                                    startActivity(appIntent);
                                    break;
                                // Marks the instruction popup as seen, loads the PDF from nexturl,
                                // and saves that URL and the next UUID.
                                case "ok":
                                    flag = true;
                                    SharedPreferences sharedPreferences7 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPreferences7.edit();
                                    edit.putInt("L3POPUP_FLAG2_15_4", 1);
                                    edit.apply();
                                    SharedPreferences sharedPreferences6 = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sharedPreferences6.getString("SOURCE", "");

                                    mData = cfu.getData();
                                    strPdfUrl = mData.getNexturl();

                                    downloadFile(strPdfUrl, src, "false");

                                    SharedPreferences sharedPreferences1 = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                                    // This saved URL is what UNLOCK mode and the wrong-answer OK
                                    // reload.
                                    editor.putString("module 2.15.4", strPdfUrl);
                                    editor.apply();

                                    SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                    SharedPreferences.Editor e3 = sharedPreferences3.edit();
                                    e3.putString("UUID", mData.getNextuuid());
                                    e3.apply();

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule2_15_4.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    // A failed request sets flag true so the answer can be sent again.
                    flag = true;
                    ResponseConstants.handleCommonResponces(L3SubModule2_15_4.this, errorMsg);

                }
            });
        } catch (Exception e) {
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar arrow is the way out: a live session asks for confirmation through
        // backPressedL3, while UNLOCK mode just finishes.
        if (itemId == android.R.id.home) {
            String subModuleId = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_4.this);
            Log.e("SubModule UUID", " : " + subModuleId);
            if (!subModuleId.equals("UNLOCK")) {
                AlertDialogManager.backPressedL3(L3SubModule2_15_4.this);
            } else {
                finish();
            }
            return true;
        } else if (itemId == com.belberex.R.id.mnu_download) {
            // Forces a new download of url, which only UNLOCK mode fills; the menu item is only
            // visible when the DOWNLOAD extra was given.
            downloadFile(url, "module 2.15.4", "true");
            if (subMobId.equals("UNLOCK")) {
                Toasty.success(getApplicationContext(), getString(R.string.msgAfterDownloadSuccessUnlockL3), Toast.LENGTH_SHORT, true).show();
            }
        } else if (itemId == R.id.mnu_rotate) {
            // Toggles between portrait and landscape from the current rotation; 180 and 270
            // degrees change nothing.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            Log.e("asdasdasdasdasd", String.valueOf(rotation));
            if (rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rotation == Surface.ROTATION_0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Download and rotate fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);
        Log.e("sdjkckh", "kecwej===== " + download);
        // download stays "" unless the UNLOCK extra set it, so the download item is hidden in
        // normal mode.
        if (!download.equals("DOWNLOAD")) {
            menu.findItem(R.id.mnu_download).setVisible(false);
        }
        menu.findItem(R.id.mnu_rotate).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the wrong-answer message with the given colours and image; its OK sends the learner
     * back to the PDF by closing both dialogs and reloading the saved URL.
     */
    public void wrongAnswerDialog(String message, Drawable rlBtnOk, Drawable btnBackground, Drawable linearBackground, Integer image) {
        View layout = View.inflate(this, R.layout.l3layout_instructions, null);
        // Uses the platform AlertDialog, unlike the support dialogs used elsewhere in this class.
        final android.app.AlertDialog messageDialog = new android.app.AlertDialog.Builder(this).create();
        messageDialog.setView(layout);
        messageDialog.setCancelable(false);
        TextView tvlblMessage = layout.findViewById(R.id.tvlblMessage);
        TextView tvlblMessageCenter = layout.findViewById(R.id.tvHead);
        tvlblMessageCenter.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = layout.findViewById(R.id.btnOk);
        tvlblMessage.setText(message);
        RelativeLayout rlBtnOkRound = layout.findViewById(R.id.rlBtnOk);
        rlBtnOkRound.setBackground(rlBtnOk);
        btnOk.setBackground(btnBackground);
        tvlblMessage.setText(message);


        LinearLayout linearRoot = layout.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout llTitleBack = layout.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imageMitra = layout.findViewById(com.welrevia.R.id.imgMitra);

        llTitleBack.setBackground(linearBackground);
        GlideImageLoad.WithResourceId(this, image, imageMitra, false, DiskCacheStrategy.ALL);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets both the wrong-dialog guard and the answer guard true before the question
                // can be asked again.
                flag3 = true;
                flag = true;
                // Reshuffles and unchecks the current options before the dialog closes; the next
                // attempt builds a fresh dialog through popupCfu from the PDF submit button.
                shuffleOptions();
                messageDialog.dismiss();
                alert.dismiss();
                SharedPreferences sharedPreferences = L3SubModule2_15_4.this.getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                // The URL stored by the last "ok" or finish reply; the cached file is shown if it
                // has at least one kilobyte.
                String path = sharedPreferences.getString("module 2.15.4", "");

                downloadFile(path, "module 2.15.4", "false");
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Log.e("asdasdasdasdasd", String.valueOf(rotation));

            }
        });
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        messageDialog.show();
    }

    public void shuffleOptions() {
        // Clearing the check fires the change listener with nothing checked, which leaves val
        // unchanged.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        // Needs four options without fifty-fifty and two with it, the same counts popupCfu relies
        // on.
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


    @Override
    public boolean checkValidation() {
        // Always returns false; no code in this class calls it.
        return false;
    }

    /**
     * Downloads the PDF again from the URL of the last "ok" reply (or, in UNLOCK mode, the saved
     * URL), into the same fixed file name.
     */
    @Override
    public void isCorrupted() {
        // Skips the size check and the cancel step of downloadFile and starts a new task at once.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, "false", this);
        downloadPdfAsyncTask.execute(subMobId.equals("UNLOCK") ? url : strPdfUrl, "module 2.15.4", "false", Constants.MAACPD3_MODULE2_ENV);
    }


    private int getAnswerPos(List<MOption> mOption, String decryptedAnswer, int size) {
        // Compares option codes with the decrypted answer and returns the first matching index, or
        // -1 when none match; e.g. an answer equal to the third code gives 2.
        for (int i = 0; i < size; i++) {
            if (mOption.get(i).getOption().equals(decryptedAnswer)) {
                return i;
            }
        }
        return -1;
    }

    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {
        // After ask-me brought fifty-fifty along, a used fifty-fifty icon is hidden rather than
        // shown as done, and neither icon pulses.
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
            // Otherwise each icon shows its done image when used, or its normal image with a pulse
            // while available.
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

    private void helpline(String event, MLevelStatus mLevelStatus) {
        try {
            // Uses the current submodule UUID from SubModuleUUID, not the stored next UUID that
            // answers are sent for.
            String subId = SubModuleUUID.getSubModuleUuid(L3SubModule2_15_4.this);
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> body = new HashMap<>();
            body.put("submoduleid", subId);
            body.put("module", "2");
            body.put("event", event);

            // Unlike getPdfUrlData, the body is wrapped in a plain map under "body" rather than an
            // MResult.
            map.put("body", body);
            String accessToken = session.getUserDetails();
            APIService.getInstance(L3SubModule2_15_4.this).helpline(accessToken, "APP", map, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject object) {
                    CommonResponse cf = (CommonResponse) convertToClass(object, CommonResponse.class);
                    if (cf.isStatus()) {
                        // Example: with neither help-line used, ask-me sets both stored flags and
                        // all three session flags, so the rebuilt dialog shows two options with
                        // the answer checked, and a later correct reply clears the stored
                        // fifty-fifty again.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;
                            boolean fifty_fifty = mLevelStatus.isFifty_fifty();
                            // First ask-me also applies fifty-fifty when it is still unused
                            if (!isFiftyFityOnUsed && !fifty_fifty) {
                                isFiftyFityOnUsed = true;
                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;
                            }
                        } else {
                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }
                        // The open question dialog is dismissed, the status saved, and a new
                        // dialog built so the help-line takes effect.
                        if (alert != null) {
                            alert.dismiss();
                        }
                        LevelStatusObject.getInstance(L3SubModule2_15_4.this).MLevelStatusUpdate("2", mLevelStatus);
                        popupCfu();
                    } else {
                        // A false status passes the server message to the common response handler
                        // and changes no flag.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule2_15_4.this, cf.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule2_15_4.this, errorMsg);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the learner to confirm spending a help-line; Yes calls helpline with the same type, No
     * only closes the dialog.
     */
    private void helpLineConfirm(String type, MLevelStatus mLevelStatus) {
        try {
            View layout = View.inflate(L3SubModule2_15_4.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alert1 = new AlertDialog.Builder(L3SubModule2_15_4.this).create();
            alert1.setView(layout);
            alert1.setCancelable(false);

            TextView tvHeading = layout.findViewById(R.id.tvHeading);
            Button btnYes = layout.findViewById(R.id.btnYes);
            Button btnNo = layout.findViewById(R.id.btnNo);

            if (type.equals("fifty_fifty")) {
                tvHeading.setText(getString(R.string.fiftyfifty));
            } else {
                tvHeading.setText(getString(R.string.miSangu));
            }

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("fifty_fifty")) {
                        alert1.dismiss();
                        helpline("fifty_fifty", mLevelStatus);
                    } else {
                        alert1.dismiss();
                        helpline("askme", mLevelStatus);
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert1.dismiss();
                }
            });

            alert1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert1.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation_phone;
            alert1.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The back key does nothing here; leaving goes through the toolbar arrow or the dashboard
     * button.
     */
    @Override
    public void onBackPressed(){

    }
}
