/*
 * Runs one sub-module as a PDF reader followed by a single multiple-choice check question (CFU)
 * with two helplines. In normal mode onCreate sends a "start" request. Its "ok" reply stores the
 * PDF url and the next uuid, then downloads or loads the PDF. The loader reports pages through
 * updateNextPrev, which shows the submit button only on the last page, and that button opens
 * popupCfu. The chosen option goes back with an "answer" request, and the reply either finishes
 * the sub-module or shows a wrong-answer dialog. When the sub-module uuid is "UNLOCK", the stored
 * url is shown read-only and the submit button closes the screen. State is shared through
 * SharedPreferences files ("INIT_POPUP", "NEXTUUID", "NEXTSOURCE", "M3COMPSTATUS") and through the
 * click guards flg and flg2 and the helpline flags that shape each rebuilt popup.
 */
package com.solvirex.levelthree.activities.mod3;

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
import android.view.Display;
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

/**
 * Acts as the listener for its own PDF loader and download task: isFileLoaded, updateNextPrev and
 * isCorrupted receive their results, because both objects are constructed with this activity.
 */
public class L3SubModule3_15 extends BaseActivity implements ActivityInitializer,UpdateView,AsyncFileLoader, FileChecker
{

    /**
     * onRequestPermissionsResult creates the module folder only for results that arrive with this
     * request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * Zero-based index of the page last reported by updateNextPrev; the next and previous buttons
     * jump relative to it.
     */
    public int curPage;
    private ImageButton btnNext;
    private ImageButton btnPrev;
    private Button btnSubmitPdf;
    private PdfFileLoader fileOperation;
    private PDFView pdfView;
    /**
     * Holds the "SOURCE" value read from "NEXTSOURCE"; the "ok" reply passes it to downloadFile as
     * the file name to check.
     */
    private String src;
    private LoadingProgressBar dialogs;
    private String strPdfUrl;
    private LinearLayout llHead;
    private TextView tvIndex, tvTitle;
    private File pdfFile;
    private SessionManager session;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private String strConvertedNum;
    private TextView tvPageNumTotal, tvPageNum;
    /**
     * Question, encoded right answer, options, next url and next uuid from the latest server
     * reply. Only the "ok" and finish replies set it, so popupCfu depends on one of them having
     * arrived first.
     */
    private MData mData;
    private RadioGroup rgOption;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    private Button btnSumbitCfu;
    /**
     * Text of the checked radio button, which is matched back to an option key before submitting.
     */
    private String val;
    private String strCnvertdNum;
    public int totalPageCnt;
    private HashMap<String, String> mapPdfUrl;
    private Integer pageNumber = 0;
    /**
     * Options in the order shown on the four radio buttons: index 0 goes to rbtOption1 and so on.
     * Fifty-fifty cuts it to two entries, and every popup and every wrong answer reshuffles it.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Equals "UNLOCK" in read-only mode; in normal mode the submit handler overwrites it with the
     * uuid kept in "NEXTUUID".
     */
    private String subMobId = "";
    /**
     * Option key sent as "useroption" with the "answer" event; a "start" request sends an empty
     * string in its place.
     */
    private String optionToSubmit = "";
    /**
     * Url kept in "M3COMPSTATUS" under "module 3.15". It is read in unlock mode and used by the
     * download menu and by isCorrupted when strPdfUrl is null.
     */
    private String strUrl = "";
    /**
     * Value of the intent extra "UNLOCK"; the download menu item stays visible only when it equals
     * "DOWNLOAD".
     */
    private String download = "";
    private ImageView imageViewAskMe,imageViewFiftFifty;
    /**
     * isFiftyFityOnUsed and isAskMeUsed mark a helpline applied to the current question.
     * isAskMeUsedFirstTime marks an ask-me that also switched on fifty-fifty, which the finish
     * reply partly undoes.
     */
    private Boolean isFiftyFityOnUsed = false, isAskMeUsed = false, isAskMeUsedFirstTime = false;
    private AnimatorUtils animationUtils;
    /**
     * The CFU dialog. The submit button, the answer replies, a successful helpline call and the
     * wrong-answer OK button can each dismiss it.
     */
    private AlertDialog alert;
    private String TAG = L3SubModule3_15.class.getSimpleName();

    //Flag for Single Click
    boolean flg = true;
    /**
     * Guards the CFU submit button against a second tap while a request is in flight. The finish
     * reply and the wrong-answer OK button set it back to true, and so does an ask-me submit with
     * nothing checked.
     */
    boolean flg2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, and the window
        // is made full screen before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views and the session must exist before the listeners below are attached and before
        // downloadFile or getPdfUrlData run.
        init();
        flg2 = true;



        /*Create desired folder in memory*/
        if (AlertDialogManager.checkPermissions(L3SubModule3_15.this))
        {
            // Folders are created here only when permission is already held; otherwise
            // onRequestPermissionsResult creates them once the permission is granted.
            FileOperation.createLevel2Folders("module 3");

        }

        try {
            // The uuid chooses the mode: any value other than "UNLOCK" runs the quiz flow, and
            // "UNLOCK" shows the stored PDF only.
            subMobId = SubModuleUUID.getSubModuleUuid(this);
            Log.e("SubModule UUID"," : "+subMobId);
            if(!subMobId.equals("UNLOCK")) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
                // The "ok" reply writes 1 under this key, so the instruction popup keeps appearing
                // on each visit until one start request has succeeded.
                int popupFlag = prefs.getInt("L3POPUP_FLAG3_15", 0);
                if (popupFlag != 1) {
                    MitraDialogsL3.instructionPopupL3(this, getString(R.string.msgSuchana),
                            getString(R.string.beforePPTCFU),
                            getResources().getDrawable(R.color.btnbckgrdinstruction),
                            getResources().getDrawable(R.color.instructionbtn),
                            getResources().getDrawable(R.color.colorBlueLevel3),
                            R.drawable.instruction);
                }
                // The start request both fetches the PDF url and sets mData, so without a
                // connection nothing loads and only the disconnect dialog appears.
                if (isConnected()) {
                    //Get CFU & Pdf Url Here
                    getPdfUrlData(subMobId, "start");

                } else {
                    AlertDialogManager.showDialog(L3SubModule3_15.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
            else{

                try {
                    // Reads the extra keyed "UNLOCK" into download; onCreateOptionsMenu uses it to
                    // decide whether the download item is shown.
                    final Bundle bundle = getIntent().getExtras();
                    Log.e("csdcnjkenk","111111111cwecbwe     "+bundle);
                    if(bundle !=null) {
                        download = bundle.getString("UNLOCK");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreferences sp = getSharedPreferences("M3COMPSTATUS",MODE_PRIVATE);
                // Reads the url that an earlier "ok" reply or finish reply stored; an empty string
                // results when neither has run on this device.
                strUrl = sp.getString("module 3.15", "");

                // The submit handler compares its label with this string, so in unlock mode a tap
                // finishes the activity and opens no quiz.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));


                //To download first time if not downloaded
                downloadFile(strUrl,"module 3.15","false");

            }
        }catch (Exception e){}


        // Moves one page forward from curPage. The visibility checks read curPage as it stands
        // after jumpTo, and curPage changes only when updateNextPrev runs.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage + 1);
                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);
                int totalPage = pdfView.getPageCount();
                if (curPage == totalPage) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });

        // Moves one page back and hides the button when curPage is below 1, that is on the first
        // page.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage - 1);

                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
            }
        });

        // Opens the CFU only once per cycle: flg is cleared before the popup is scheduled, and
        // only the finish reply, the wrong-answer OK button or a successful helpline call set it
        // back.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    Log.e("In CFUflag:::: ", String.valueOf(flg));
                    if(flg) {



                        // Takes the uuid that the "ok" reply stored from "nextuuid"; the answer
                        // request later sends this same value as "currentsubmoduleid".
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        subMobId = sp.getString("UUID", "");

                        if (btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                            finish();
                        } else if (!subMobId.equals("UNLOCK")) {
                            flg = false;
                            Log.e("In CFU ", "In Cfu ");
                            // Locks the screen to portrait, then builds the popup 500 ms later on
                            // the main thread through a Handler.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    popupCfu();
                                }
                            }, 500L);
                        }
                    }

                } else {
                    AlertDialogManager.showDialog(L3SubModule3_15.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });


    }

    /**
     * Home-as-up is enabled here; the resulting android.R.id.home item is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void initToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setLogo(R.drawable.aviratalogolevelthree);
        myToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Binds the reader controls and fills the header with this sub-module's index and title
     * strings.
     */
    @Override
    public void initViews() {
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        llHead.setVisibility(View.VISIBLE);
        tvIndex.setText(getString(R.string.M3_15));
        tvTitle.setText(getString(R.string.M3_3_15TL3));

    }

    @Override
    public void initOther() {

        animationUtils = new AnimatorUtils(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        //Create object of SessionManager
        session = new SessionManager(this);

        mapPdfUrl = new HashMap<>();
    }

    /**
     * Runs toolbar, views and the remaining setup in that order; initOther creates session and
     * animationUtils, which later requests and popups use.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * This screen has no form to validate, so the method returns false unconditionally.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * An empty result array or a denied first permission leaves the folders uncreated; other
     * request codes are ignored.
     */
    @Override
    public  void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 3");
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Callback with the load result. On true a new PdfFileLoader opens the fixed module 3.15.pdf
     * path, and on false nothing happens.
     */
    @Override
    public void isFileLoaded(boolean flag) {

        Log.e("File Loaded Perfect", " : "+flag);

        if (flag) {
            try {
                // The path is fixed at module 3.15.pdf whatever name downloadFile was called with,
                // matching the name the download task is given.
                pdfFile = new File(Constants.MAACPD3_MODULE3_ENV+ "/module 3.15.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(this, pdfView,this);
                fileOperation.loadFile(pdfFile,btnPrev,btnNext);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Called with a zero-based page and the page count. For example, with totalPage 12 and
     * nextPage 11 the submit button appears and the labels read 12 of 12 after conversion; any
     * earlier page hides the button.
     */
    @Override
    public void updateNextPrev(int nextPage, int totalPage)
    {
        curPage = nextPage;
        if (nextPage == totalPage - 1) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }

        // Page numbers are shown one-based and passed through CommonUtility.convertNumbers before
        // display.
        strConvertedNum = (CommonUtility.convertNumbers(String.valueOf(nextPage + 1)));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = (CommonUtility.convertNumbers(String.valueOf(totalPage)));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    //Start PDF Download AsycTask
    private void downloadFile(String url, String fileName, String flag) {
        // A download starts when the file is missing or under 1 KB, or flag is "true". Otherwise
        // the local module 3.15.pdf is loaded. The task always saves the file as "module 3.15".
        File file = new File(Constants.MAACPD3_MODULE3_ENV+ "/"+fileName+".pdf");

        // Cancels a running task first, so two downloads never write the same file at once.
        if (!file.exists() || flag.equals("true")) {
            if (downloadPdfAsyncTask != null){
                downloadPdfAsyncTask.cancel(true);
            }

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
            downloadPdfAsyncTask.execute(url, "module 3.15", flag, Constants.MAACPD3_MODULE3_ENV);
        }
        else {
            // Size is counted in whole kilobytes: an 800-byte file gives 800/1024 = 0 and is
            // downloaded again, while a 2048-byte file gives 2 and is loaded from disk.
            long file_size = Long.parseLong(String.valueOf(file.length() / 1024));
            src = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
            if (file_size > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD3_MODULE3_ENV+ "/module 3.15.pdf");
                    fileOperation = new PdfFileLoader(this, pdfView,this);
                    fileOperation.loadFile(pdfFile,btnPrev,btnNext);
                } catch (Exception ignored) {}
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, flag, this);
                downloadPdfAsyncTask.execute(url, "module 3.15", flag, Constants.MAACPD3_MODULE3_ENV);
            }
        }
    }


    //For Cfu Popup
    private void popupCfu()
    {

        // Level "3" status is read once per popup; the helpline listeners capture it and pass it
        // on to helpLineConfirm and helpline.
        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(this).getMLevelStatus("3");

        try
        {
            // The dialog cannot be cancelled, so it closes only through submit, a helpline call or
            // a server reply.
            View promptView = View.inflate(this, R.layout.l3layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(promptView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = promptView.findViewById(R.id.tvCfuQuestion);
            imageViewFiftFifty = promptView.findViewById(R.id.imageViewFiftFifty);
            imageViewAskMe = promptView.findViewById(R.id.imageViewAskMe);

            // The local flag blocks a second use on the same question; the saved status blocks a
            // second use across questions.
            imageViewFiftFifty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFiftyFityOnUsed) {
                        Toast.makeText(L3SubModule3_15.this, "In used", Toast.LENGTH_SHORT).show();
                    } else {

                        if (!mLevelStatus.isFifty_fifty()) {
                            helpLineConfirm("fifty_fifty", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule3_15.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Ask-me follows the same two checks, against isAskMeUsed and the saved askme flag.
            imageViewAskMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAskMeUsed) {
                        Toast.makeText(L3SubModule3_15.this, "In used", Toast.LENGTH_SHORT).show();

                    } else {
                        if (!mLevelStatus.isAskme()) {
                            helpLineConfirm("askme", mLevelStatus);
                        } else {
                            Toast.makeText(L3SubModule3_15.this, getString(R.string.msgAlreadyUsed), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });


            rgOption = promptView.findViewById(R.id.rgOption);
            rbtOption1 = promptView.findViewById(R.id.rbtOption1);
            rbtOption2 = promptView.findViewById(R.id.rbtOption2);
            rbtOption3 = promptView.findViewById(R.id.rbtOption3);
            rbtOption4 = promptView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = promptView.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until a radio button is checked or ask-me pre-checks the
            // answer.
            btnSumbitCfu.setEnabled(false);

            // Icons must reflect the saved helpline flags before the dialog is shown.
            showHelpLineAvailabilty(mLevelStatus);


            // Html.fromHtml with a mode argument exists only from API level N, so older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(),Html.FROM_HTML_MODE_LEGACY));
            }

            // mOption now refers to the list returned by getOptions(); the clear, addAll and
            // shuffle calls below act on that list.
            mOption = mData.getOptions();

            // Fifty-fifty keeps the right option plus one other. For example, with four options
            // and the answer key at index 2, optTemp gets entry 2 and the entry at the index
            // RandomGenrator returns for bounds 0 and 3 with 2 as the excluded value. A list that
            // already has two entries is used as it is.
            if (isFiftyFityOnUsed && mOption.size() != 2) {
                List<MOption> optTemp = new ArrayList<>();
                String ans = mData.getRightanswer();

                // The right answer arrives encoded; the decoded value is compared with each
                // option's key from getOption, not with the displayed text.
                String decodedString = Base64Decrypt.decrypt(ans);

                int randon = mOption.size();
                int possition2 = getAnswerPos(mOption, decodedString, randon);
                MOption o = mOption.get(possition2);
                optTemp.add(o);
                Integer possition = RandomGenrator.generateRandomNumberWithExcepts(0, 3, possition2);
                MOption o1 = mOption.get(possition);
                optTemp.add(o1);
                mOption.clear();
                mOption.addAll(optTemp);
            }

            // Shuffles on every popup, so a reopened question shows its options in a new order.
            Collections.shuffle(mOption);

            // Ask-me looks up the answer after the shuffle, so the index found matches the radio
            // button that will show that option's text.
            if (isAskMeUsed) {

                String ans = mData.getRightanswer();
                String decodedString = Base64Decrypt.decrypt(ans);

                int randon = mOption.size();
                int possition = getAnswerPos(mOption, decodedString, randon);


                // Checks the radio button at the answer's index, hides the other three and enables
                // submit. A position of -1, when no key matches, only logs and leaves every option
                // visible.
                switch (possition) {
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

            // With fifty-fifty only the first two radio buttons carry text, and the other two are
            // hidden.
            if(isFiftyFityOnUsed) {

                rbtOption3.setVisibility(View.INVISIBLE);
                rbtOption4.setVisibility(View.INVISIBLE);
                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
            } else{

                rbtOption1.setText(mOption.get(0).getValue());
                rbtOption2.setText(mOption.get(1).getValue());
                rbtOption3.setText(mOption.get(2).getValue());
                rbtOption4.setText(mOption.get(3).getValue());
            }

            //Option Selection
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i)
                {
                    // clearCheck also triggers this listener with nothing checked; in that case
                    // val and optionToSubmit keep their earlier values.
                    if(rbtOption1.isChecked() || rbtOption2.isChecked()
                            || rbtOption3.isChecked() || rbtOption4.isChecked())
                    {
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

                    // Maps the displayed text back to its option key; if two options had the same
                    // text, the first in list order would be chosen.
                    for (int j = 0; j < mOption.size(); j++) {
                        if (mOption.get(j).getValue().equals(val)) {
                            optionToSubmit = mOption.get(j).getOption();
                            break;
                        }
                    }

                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {


                        Log.e("cmnnjwnej", "1111111111= "+flg2);

                        // flg2 is cleared before the request is sent, so a second tap during the
                        // network call sends nothing.
                        if (flg2) {
                            Log.e("cmnnjwnej", "22222222= "+flg2);

                            SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                            String currentSubModuleId = sp.getString("UUID", "");
                            flg2 = false;

                            Log.e("cmnnjwnej", "333333= "+flg2);


                            // Under ask-me the radio button was checked before this listener was
                            // attached, so the change listener never ran and optionToSubmit is
                            // worked out here instead.
                            if (isAskMeUsed) {
                                if (rbtOption1.isChecked() || rbtOption2.isChecked() ||
                                        rbtOption3.isChecked() || rbtOption4.isChecked()) {
                                    btnSumbitCfu.setEnabled(true);
                                } else {
                                    flg2 = true;
                                    Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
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

                                for (int j = 0; j < mOption.size(); j++) {
                                    if (mOption.get(j).getValue().equals(val)) {
                                        optionToSubmit = mOption.get(j).getOption();
                                        break;
                                    }
                                }

                            }
                            // Sends the "answer" event and closes the dialog at once; the reply
                            // decides whether the finish dialog or the wrong-answer dialog
                            // follows.
                            getPdfUrlData(currentSubModuleId, "answer");
                            alert.dismiss();

                        }


                    }
                    else
                    {
                        AlertDialogManager.showDialog(L3SubModule3_15.this,
                                getString(R.string.intr_connection),
                                getString(R.string.intr_dissconnect));
                    }

                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        }
        catch (Exception e){}
    }


    private void getPdfUrlData(String currentSubModuleId, String event)
    {

        try{
            // Request body: "currentsubmoduleid", "useroption" (empty for "start") and "event". It
            // is wrapped in MResult as its body.
            HashMap<String, String> mapCallPdfUrl = new HashMap<>();
            mapCallPdfUrl.put("currentsubmoduleid", currentSubModuleId);
            mapCallPdfUrl.put("useroption", event.equals("start")?"":optionToSubmit);
            mapCallPdfUrl.put("event", event);

            MResult mResult = new MResult();
            mResult.setBody(mapCallPdfUrl);

            // Authorization is taken from the stored session details and sent with each request.
            String auth = session.getUserDetails();

            APIService.getInstance(this).videoCfuM3(auth, "APP", mResult, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {

                @Override
                public void onSuccess(JsonObject result) {
                    try {
                        MCfu mCfu = convertToClass(result, MCfu.class);

                        // A false status, or a message that matches no case below, leaves the
                        // screen unchanged.
                        if (mCfu.isStatus()) {
                            switch (mCfu.getMessage()) {
                                case "ok":

                                    // Marks the instruction popup as seen, so onCreate skips it on
                                    // later visits.
                                    SharedPreferences.Editor editorPopup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editorPopup.putInt("L3POPUP_FLAG3_15", 1);
                                    editorPopup.apply();
                                    SharedPreferences sp = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                    src = sp.getString("SOURCE", "");
                                    mData = mCfu.getData();
                                    strPdfUrl = mData.getNexturl();
                                    Log.e("strPdfUrl::::", strPdfUrl);
                                    // The existence check uses the NEXTSOURCE name in src, while
                                    // the download task and the loader both use "module 3.15".
                                    downloadFile(strPdfUrl, src, "false");

                                    // Stores the url for unlock mode, the download menu and the
                                    // reload after a wrong answer.
                                    SharedPreferences.Editor e = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                    e.putString("module 3.15", strPdfUrl);
                                    e.apply();

                                    // Keeps the next uuid that the submit button reads and sends
                                    // back with the answer.
                                    editorPopup = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorPopup.putString("UUID",mData.getNextuuid());
                                    editorPopup.apply();

                                    break;

                                case "submodule finish next uuid is":
                                    // Both click guards are reset so the next question can be
                                    // opened and submitted.
                                    flg = true;
                                    Log.e("cmnnjwnej", "77777777777= "+flg2);

                                    flg2 = true;
                                    Log.e("cmnnjwnej", "666666666= "+flg2);

                                    mData = mCfu.getData();
                                    com.welrevia.common.widget.smarttoast.Toasty.success(getApplicationContext(), getString(R.string.msgCfuAnswer), Toast.LENGTH_SHORT, true).show();


                                    if(isFiftyFityOnUsed)
                                    {
                                        isFiftyFityOnUsed = false;
                                    }
                                    if(isAskMeUsed)
                                    {
                                        isAskMeUsed = false;
                                    }
                                    // A first-time ask-me had set both saved helpline flags to
                                    // true. Here fifty_fifty is set back to false and saved, so
                                    // only ask-me stays used for the level.
                                    if(isAskMeUsedFirstTime)
                                    {
                                        Log.e("In First Time","In First Time");
                                        MLevelStatus mLevelStatus = LevelStatusObject.getInstance(L3SubModule3_15.this).getMLevelStatus("3");
                                        mLevelStatus.setFifty_fifty(false);
                                        isFiftyFityOnUsed = false;
                                        isAskMeUsedFirstTime = false;
                                        LevelStatusObject.getInstance(L3SubModule3_15.this).MLevelStatusUpdate("3", mLevelStatus);

                                    }

                                    // Points "NEXTSOURCE" at the next sub-module's file name and
                                    // records 15 as the current module 3 progress.
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor1.putString("SOURCE", "module 3.16.1");
                                    editor1.apply();

                                    SharedPreferences.Editor editorPdf = getApplicationContext().getSharedPreferences("MODCOMPLETESOURCE", Context.MODE_PRIVATE).edit();
                                    editorPdf.putFloat("CURRENTMOD3", (float) 15);
                                    editorPdf.apply();

                                    SharedPreferences.Editor editorUUId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                    editorUUId.putString("UUID", mData.getNextuuid());
                                    editorUUId.apply();

                                    String parentUrl = mData.getParenturl();

                                    // A non-empty parent url replaces the stored PDF url for this
                                    // sub-module.
                                    if (parentUrl != null && !parentUrl.equals(""))
                                    {
                                        SharedPreferences.Editor e1 = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE).edit();
                                        e1.putString("module 3.15", parentUrl);
                                        e1.apply();
                                    }


                                    SharedPrefSingleton.setCompleteSubModuleList(L3SubModule3_15.this, 15, "module 3");
                                    SharedPrefSingleton.getCompleteModuleList(L3SubModule3_15.this, "module 3.15");

                                    alert.dismiss();
                                    // After 500 ms, shows the finish dialog with the next
                                    // sub-module's index and title in bold; it targets
                                    // L3SubModule3_16_1.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            String preBlockName1 = getString(R.string.msg1TO5_2Success);
                                            String preBlockName2 = getString(R.string.M3_16)+" "+ getString(R.string.M3_3_16TL3);
                                            String preBlockName3 = getString(R.string.msg1TO5_3Success);
                                            String preBlockName = preBlockName1 +"<b> ' "+preBlockName2+" ' </b>"+preBlockName3;
                                            MitraDialogsL3.subModuleFinishDialog(L3SubModule3_15.this,
                                                    preBlockName,
                                                    getResources().getDrawable(R.color.btnbckgrdsubfinish),
                                                    getResources().getDrawable(R.color.btnsubfinish),
                                                    getResources().getDrawable(R.color.subfinishhesdnew),
                                                    R.drawable.submodulefinish,
                                                    L3SubModule3_16_1.class,false);
                                        }
                                    }, 500L);


                                    break;
                                // Closes the CFU and shows the wrong-answer dialog; its OK button
                                // reopens the cycle.
                                case "wrong answer":

                                    alert.dismiss();
                                    wrongAnswerDialogL3(getString(R.string.msgAtleastOneMsg),
                                            getResources().getDrawable(R.color.btnbckgrdwrong),
                                            getResources().getDrawable(R.color.wrongbtn),
                                            getResources().getDrawable(R.color.red),
                                            R.drawable.wrong_ans_new);
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.error(L3SubModule3_15.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Network and server errors go to the shared response handler.
                    ResponseConstants.handleCommonResponces(L3SubModule3_15.this, errorMsg);
                }
            });
        }
        catch (Exception e){}

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The uuid is read again here: outside unlock mode the back confirmation from
                // backPressedL3 is shown, and in unlock mode the screen just closes.
                String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);
                Log.e("SubModule UUID"," : "+subModuleUuid);
                if(!subModuleUuid.equals("UNLOCK")) {
                    AlertDialogManager.backPressedL3(L3SubModule3_15.this);
                }
                else{
                    finish();
                }
                return true;
            }

            // Forces a new download of the stored url even when the file already exists.
            case R.id.mnu_download:
            {
                // The download flag is "true" here, so the file is downloaded even if it exists.
                downloadFile(strUrl, "module 3.15","true");

                // The success toast appears only in unlock mode and right after the download
                // starts, not when it ends.
                if(subMobId.equals("UNLOCK")){
                    Toasty.success(getApplicationContext(),getString(R.string.msgAfterDownloadSuccessUnlockL3),Toast.LENGTH_SHORT,true).show();
                }

                break;
            }


            // Toggles orientation only from rotation 0 or 90; at 180 or 270 nothing changes.
            case R.id.mnu_rotate:
            {
                Display getOrient = getWindowManager().getDefaultDisplay();
                int orientation = getOrient.getRotation();
                Log.e("asdasdasdasdasd",String.valueOf(orientation));
                if(orientation == Surface.ROTATION_90)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else if(orientation == Surface.ROTATION_0)
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The download item is hidden unless the launching intent passed "DOWNLOAD"; rotate is
        // always shown.
        getMenuInflater().inflate(R.menu.menu_download_pdf, menu);

        Log.e("sdjkckh","kecwej===== "+ download );
        if(!download.equals("DOWNLOAD")) {
            MenuItem item = menu.findItem(R.id.mnu_download);
            item.setVisible(false);
        }

        MenuItem item1 = menu.findItem(R.id.mnu_rotate);
        item1.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the wrong-answer dialog with the given message, colours and image resource, using the
     * platform AlertDialog class.
     */
    public void wrongAnswerDialogL3(String msg,
                                    Drawable rlBtnOk,
                                    Drawable btnOk,
                                    Drawable llTitleBack,
                                    Integer imgMitra)
    {

        View promptView = View.inflate(this, R.layout.l3layout_instructions, null);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setView(promptView);
        dialog.setCancelable(false);
        TextView tvlblMessage = promptView.findViewById(R.id.tvlblMessage);
        TextView tvHead = promptView.findViewById(R.id.tvHead);
        tvHead.setText(L3SubModule3_15.this.getString(R.string.msgM4_1mWrong));
        Button btnOK = promptView.findViewById(R.id.btnOk);
        tvlblMessage.setText(msg);

        // These views are looked up with ids from a different R class than the rest of the layout.
        final LinearLayout linearRoot = promptView.findViewById(com.welrevia.R.id.linearRoot);
        LinearLayout linearLayout = promptView.findViewById(com.welrevia.R.id.llTitleBack);
        ImageView imgMitra1 = promptView.findViewById(com.welrevia.R.id.imgMitra);

        linearLayout.setBackground(llTitleBack);
        // Loads the image resource id into the dialog's image view through GlideImageLoad with
        // DiskCacheStrategy.ALL.
        GlideImageLoad.WithResourceId(L3SubModule3_15.this,imgMitra,imgMitra1,false, DiskCacheStrategy.ALL);
        RelativeLayout relativeLayout = promptView.findViewById(R.id.rlBtnOk);
        relativeLayout.setBackground(rlBtnOk);
        btnOK.setBackground(btnOk);
        tvlblMessage.setText(msg);




        // Resets both click guards, reshuffles the options, closes both dialogs and reloads the
        // PDF from the stored url with "false", so an existing file is only reopened. The learner
        // must tap submit again to get a new popup.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                L3SubModule3_15.this.shuffleOptions();
                flg2 = true;
                flg = true;
                alert.dismiss();
                L3SubModule3_15.this.shuffleOptions();
                dialog.dismiss();

                SharedPreferences sp = getSharedPreferences("M3COMPSTATUS", MODE_PRIVATE);
                String pdfUrl = sp.getString("module 3.15", "");
                downloadFile(pdfUrl, "module 3.15","false");
                Log.e("asdd",String.valueOf(flg2));
            }
        });
        // The window animation has to be set on the attributes before show().
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Clears the selection and rewrites the radio labels in the new order. It needs rgOption and
     * the radio buttons, which only popupCfu assigns, and two or four options to match the
     * fifty-fifty state.
     */
    public void shuffleOptions(){
        rgOption.clearCheck();
        Collections.shuffle(mOption);

        if(!isFiftyFityOnUsed)
        {
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());
        } else{
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
        }
    }

    /**
     * The file is downloaded again from strPdfUrl, which only the "ok" response sets, or from the
     * stored url in strUrl when strPdfUrl is not set.
     */
    @Override
    public void isCorrupted() {

        // Downloads again under "module 3.15" into the module 3 folder with flag "false".
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(L3SubModule3_15.this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl != null ? strPdfUrl : strUrl, "module 3.15", "false", Constants.MAACPD3_MODULE3_ENV);
    }

    /**
     * System back is swallowed; the screen closes only through the toolbar home item, the
     * dashboard button or the finish dialog.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Scans the first randon entries for an option whose key equals decs. For example, keys b, d,
     * a, c with decs "a" return 2; no match returns -1.
     */
    private int getAnswerPos(List<MOption> mOption, String decs, int randon) {

        for (int k = 0; k < randon; k++) {
            String op = mOption.get(k).getOption();
            if (op.equals(decs)) {
                return k;

            }

        }
        return -1;
    }

    /**
     * After a first-time ask-me both saved flags are true, so this branch shows the ask-me icon as
     * done and hides fifty-fifty. Otherwise each icon shows as done or as normal with a pulse
     * animation.
     */
    private void showHelpLineAvailabilty(MLevelStatus mLevelStatus) {

        if (isAskMeUsedFirstTime) {
            if (mLevelStatus.isAskme())
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            else
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));

            if (mLevelStatus.isFifty_fifty())
                imageViewFiftFifty.setVisibility(View.GONE);
            else
                imageViewFiftFifty.setVisibility(View.VISIBLE);

        } else {

            if (mLevelStatus.isAskme())
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra_done));
            else {
                //  To change image from selected to normal start
                imageViewAskMe.setImageDrawable(getResources().getDrawable(R.drawable.ask_mitra));
                //  To change image from selected to normal end
                animationUtils.startPulseAnimation(imageViewAskMe);
            }
            if (mLevelStatus.isFifty_fifty())
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty_done));
            else {
                //  To change image from selected to normal start
                imageViewFiftFifty.setImageDrawable(getResources().getDrawable(R.drawable.fifty_fifty));
                //  To change image from selected to normal end
                animationUtils.startPulseAnimation(imageViewFiftFifty);
            }
        }

    }

    /**
     * Marks a helpline as used on the server, then saves the level status and rebuilds the popup
     * with the helpline applied.
     */
    private void helpline(String event, MLevelStatus mLevelStatus) {

        try {

            String subModuleUuid = SubModuleUUID.getSubModuleUuid(this);

            // Unlike the answer request, this body is a plain map nested under the key "body".
            HashMap<String, Object> mapCallHelpline = new HashMap<>();
            HashMap<String, String> mHashmap = new HashMap<>();
            mHashmap.put("submoduleid", subModuleUuid);
            mHashmap.put("module", "3");
            mHashmap.put("event", event);

            mapCallHelpline.put("body", mHashmap);

            String strAuth = session.getUserDetails();

            APIService.getInstance(this).helpline(strAuth, "APP", mapCallHelpline, getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {

                    CommonResponse mResponse = convertToClass(result, CommonResponse.class);

                    if (mResponse.isStatus()) {

                        // If fifty-fifty was neither used locally nor saved as used, ask-me turns
                        // it on as well. Then both saved flags are set and isAskMeUsedFirstTime is
                        // set, so the next popup shows two options with the answer pre-checked.
                        if (event.equals("askme")) {
                            mLevelStatus.setAskme(true);
                            isAskMeUsed = true;

                            boolean flagAlternate = mLevelStatus.isFifty_fifty();

                            if (!isFiftyFityOnUsed && !flagAlternate) {
                                isFiftyFityOnUsed = true;

                                mLevelStatus.setAskme(true);
                                mLevelStatus.setFifty_fifty(true);
                                isAskMeUsedFirstTime = true;

                            }

                        } else {

                            mLevelStatus.setFifty_fifty(true);
                            isFiftyFityOnUsed = true;
                        }


                        // The old dialog is closed and flg reset before popupCfu builds a new one.
                        if (alert != null) {
                            alert.dismiss();
                            flg = true;

                        }


                        // Status must be saved before popupCfu, because popupCfu reads the level
                        // status again.
                        LevelStatusObject.getInstance(L3SubModule3_15.this).MLevelStatusUpdate("3", mLevelStatus);
                        popupCfu();

                    } else {
                        // A false status sends the server message to the shared handler, and no
                        // helpline is applied.
                        com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_15.this, mResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    com.welrevia.application.ResponseConstants.handleCommonResponces(L3SubModule3_15.this, errorMsg);
                }
            });
        } catch (Exception ignored) {

        }

    }




    /**
     * Asks for confirmation before using a helpline. "fifty_fifty" requests fifty-fifty and any
     * other type requests ask-me, while No closes the dialog without a request.
     */
    private void helpLineConfirm(final String type, final MLevelStatus mLevelStatus) {

        try {
            View promptViewHelpLineConfirm = View.inflate(L3SubModule3_15.this, R.layout.l3layout_helpline_confirm, null);
            final AlertDialog alertHelpLineConfirm = new AlertDialog.Builder(L3SubModule3_15.this).create();
            alertHelpLineConfirm.setView(promptViewHelpLineConfirm);
            alertHelpLineConfirm.setCancelable(false);

            TextView tvHeading = promptViewHelpLineConfirm.findViewById(R.id.tvHeading);
            Button btnYes = promptViewHelpLineConfirm.findViewById(R.id.btnYes);
            Button btnNo = promptViewHelpLineConfirm.findViewById(R.id.btnNo);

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
