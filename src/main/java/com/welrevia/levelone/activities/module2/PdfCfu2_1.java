/*
 * Shows a series of PDF lessons one at a time, each followed by one multiple-choice check
 * question, and reports progress to the server. On creation the activity takes a submodule id from
 * the intent extra "SubModule" or the "UUID" preference and, unless it is "UNLOCK", posts a
 * "start" event. The reply supplies the question data and PDF url, and the lesson name under
 * "SOURCE" in the "NEXTSOURCE" preferences picks the local file. downloadFile either opens a
 * cached copy from the hidden folder on external storage or starts DownloadFileDocument, whose
 * completion loads the file into the PDFView. Reaching the last page shows a submit button that
 * opens the question dialog; submitting posts an "answer" event, whose reply moves "SOURCE" and
 * "UUID" on to the next lesson or, on "submodule finish", marks the module complete.
 */
package com.welrevia.levelone.activities.module2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module2API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.modulefive.cfu.MOption;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class PdfCfu2_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener,
        OnPageChangeListener, OnRenderListener, OnLoadCompleteListener {
    private PDFView pdfView;
    /**
     * Page the PDFView opens on, passed to defaultPage in loadFile; 0 is the first page.
     */
    private Integer pageNumber = 0;
    private String src;
    private TextView tvPageNumTotal;
    private TextView tvPageNum;
    private ImageButton btnNext;
    private ImageButton btnPrev;
    /**
     * Page count and zero-based current page, both refreshed by the page-change listener in
     * loadFile; the button handlers and page labels read them.
     */
    private int totalPageCnt;
    private int curPage;
    private Button btnSubmitPdf;
    private Button btnSumbitCfu;
    /**
     * Data from the most recent successful server reply: question, options, PDF url and next uuid.
     * popupCfu reads it, so a "start" reply must have set it before the question dialog can open.
     */
    private MData mData;
    private RadioButton rbtOption1;
    private RadioButton rbtOption2;
    private RadioButton rbtOption3;
    private RadioButton rbtOption4;
    private AlertDialog alert;
    /**
     * Text of the checked radio button, matched back to its option key when the choice changes.
     */
    private String val;
    /**
     * Option key sent as the user answer for an "answer" event; it stays empty until a radio
     * button has been checked.
     */
    private String optionToSubmit = "";
    /**
     * Maps the last digit of the lesson just answered ("2" to "6") to the PDF url from that reply;
     * it is saved through SharedPrefSingleton after each put.
     */
    private HashMap<String, String> mapPdfUrl;
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Progress dialog for downloads, created on first use and reused by later download tasks.
     */
    private ProgressDialog dialog;
    /**
     * Local PDF that loadFile opens; downloadFile and DownloadFileDocument.onPostExecute set it
     * from the current "SOURCE" value.
     */
    private File pdfFile;
    private String strPdfUrl;
    /**
     * Current and total page numbers after CommonUtility.convertNumbers, as shown in the page
     * labels.
     */
    private String strConvertedNum, strCnvertdNum;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    /**
     * Submodule id for the "start" event. The value "UNLOCK" means view only: no start request is
     * sent and the submit button never appears.
     */
    private String subMobId = "";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so the no-title and fullscreen
        // setup stays above the layout inflation.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // init assigns the toolbar, buttons and PDFView that the listeners below use, so it must
        // come first.
        init();
        // Creates the storage folders only when permissions are already granted; otherwise
        // onRequestPermissionsResult creates them after the user grants them.
        if (AlertDialogManager.checkPermissions(this)) {
            createFolderr();
        }

        // The instruction popup keeps appearing until POPUP_FLAG is set to 1, which happens once
        // an answer has been stored.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE);
        int flag = sharedPreferences.getInt("POPUP_FLAG", 0);
        if (flag != 1) {
            AlertDialogManager.displayInstructionPopup(this, getString(R.string.msgM2_1mInsruction));
        }

        try {
            // Takes the id from the "SubModule" extra and falls back to the "UUID" preference when
            // there are no extras or the extra is missing; the preference default is "".
            Bundle bundle = this.getIntent().getExtras();
            if (bundle == null) {
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = sharedPreferences1.getString("UUID", "");
            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = sharedPreferences1.getString("UUID", "");
                }
            }
            // Only a real submodule id starts the server flow. The PDF is downloaded from the
            // start reply, so without a connection nothing loads and only the disconnect dialog
            // appears.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleTwoMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        } catch (Exception e) {
        }
        // Swipe is off in loadFile, so these buttons are the only way to turn pages. The
        // page-change listener in loadFile also resets Next, Prev and Submit visibility after each
        // jump.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumpTo works from the zero-based curPage, for example page 2 goes to page 3.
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
                // Moves back one page from curPage. Prev is hidden here only once curPage is below
                // 1.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });
        // Submit only becomes visible on the last page, so the question opens after the whole PDF
        // has been paged through.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupCfu();
            }
        });
    }

    @Override
    public void initToolbar() {
        // Shows the toolbar with a logo and no title. Its up arrow is handled in
        // onOptionsItemSelected.
        Toolbar uiToolbar = findViewById(R.id.toolbar);
        uiToolbar.setLogo(R.drawable.avirata_android_nav);
        uiToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(uiToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        // Only the views this activity keeps referring to are stored in fields.
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        session = new SessionManager(this);
        // The URL map starts empty for each new instance of the activity.
        mapPdfUrl = new HashMap<>();

    }

    @Override
    public void init() {
        // Toolbar first, then views, then other state; onCreate relies on every view field being
        // set once this returns.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only the first grant result of the multiple-permission request before creating
        // the folders.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            createFolderr();
        }
    }

    private void createFolderr() {
        // Creates the hidden ".MAACPD" folder and its "Module2" subfolder on external storage,
        // where downloadFile and DownloadFileDocument keep the lesson PDFs. mkdirs also creates
        // missing parents, and its result is not checked.
        File createMAACDir = new File(Environment.getExternalStorageDirectory()+"/"+".MAACPD");
        if(!createMAACDir.exists()){
            createMAACDir.mkdirs();
        }
        File createMod2Dir = new File(Environment.getExternalStorageDirectory()+"/.MAACPD/Module2");
        if(!createMod2Dir.exists()){
            createMod2Dir.mkdirs();
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Left empty so the system back key does nothing; leaving goes through the toolbar up arrow,
     * which calls AlertDialogManager.backPressed.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadFile() {
        try {
            // Opens pdfFile with swipe disabled and pages laid out horizontally 10 apart. Page
            // changes update the counters and buttons, and the first render fills the page labels.
            // Exceptions during setup are caught here.
            pdfView.fromFile(pdfFile)
                    .defaultPage(pageNumber)
                    .enableSwipe(false)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Reads the page and count back from the view rather than from the
                            // callback arguments, then stores them for the buttons and labels.
                            int curPg = pdfView.getCurrentPage();
                            int totPg = pdfView.getPageCount();
                            totalPageCnt = totPg;
                            curPage = curPg;
                            // The label is one-based: internal page 0 shows as "1" once
                            // convertNumbers has formatted it.
                            strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                            tvPageNum.setText(strConvertedNum);
                            // Last page check: with 5 pages, page index 4 equals 5-1, so Next is
                            // hidden and Submit appears unless in view-only mode. Any other page
                            // hides Submit and shows Next.
                            if (curPg==totPg-1){
                                btnNext.setVisibility(View.GONE);
                                // On the last page Prev is shown only when that page index is
                                // above 1, so a one- or two-page PDF leaves Prev as it was.
                                if (curPg>1){
                                    btnPrev.setVisibility(View.VISIBLE);
                                }
                                if (!subMobId.equals("UNLOCK")) {
                                    btnSubmitPdf.setVisibility(View.VISIBLE);
                                }
                            }else {
                                btnSubmitPdf.setVisibility(View.GONE);
                                btnNext.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .spacing(10)
                    .onRender(new OnRenderListener() {
                                  @Override
                                  public void onInitiallyRendered(int pageCount, float pageWidth, float pageHeight) {
                                      // Closes a loading bar if one is stored in the field, then
                                      // writes the page labels from curPage and totalPageCnt as
                                      // the page-change listener last left them.
                                      if (dialogs != null) {
                                          dialogs.dismissProgressBar();
                                      }
                                      strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
                                      tvPageNum.setText(strConvertedNum);
                                      strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
                                      tvPageNumTotal.setText(strCnvertdNum);
                                      // Converted to one-based, so Prev is hidden only while the
                                      // first page is showing.
                                      int curPag = pdfView.getCurrentPage() + 1;
                                      if (curPag == 1) {
                                          btnPrev.setVisibility(View.GONE);
                                      } else {
                                          btnPrev.setVisibility(View.VISIBLE);
                                      }
                                  }
                              }
                    )
                    .load();
        } catch (Exception e) {
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection triggers a reaction; regaining it does nothing here.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }
    }

    private void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        // Walks the bookmark tree depth first, adding one "-" to sep per nesting level; bookmarks
        // without children are not visited further.
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs when the PDF has loaded; it reads the metadata and walks the table of contents.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the page index that loadFile passes to defaultPage.
        pageNumber = page;
    }

    @Override
    public void onInitiallyRendered(int nbPages, float Width, float Height) {
        // Scales the pages so each fills the view's width.
        pdfView.fitToWidth();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so this screen's strings resolve in the chosen
        // locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void downloadFile(String url, String destinationFile) {
        // destinationFile is the lesson name, so "module 2.1.3" maps to ".MAACPD/Module2/module
        // 2.1.3.pdf" under external storage.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + destinationFile + ".pdf");
        if (!file.exists()) {
            // A missing file is downloaded, and the task's onPostExecute loads it afterwards.
            new DownloadFileDocument().execute(url, destinationFile + ".pdf");
        } else {
            long length = file.length();
            // Size in whole KiB by integer division: an 800-byte file gives 0 and is downloaded
            // again, while a 2048-byte file gives 2 and is opened from the cache.
            int lenCalc = Integer.parseInt(String.valueOf(length / 1024));

            SharedPreferences sharedPreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
            // The file to open is chosen from the "SOURCE" preference, not from destinationFile.
            // Both callers pass the "SOURCE" value they just read, so the two match. An unknown
            // value leaves pdfFile as it was.
            src = sharedPreferences.getString("SOURCE", "");
            if (lenCalc > 0) {
                try {
                    switch (src) {
                        case "module 2.1.1":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.1.pdf");
                            break;
                        case "module 2.1.2":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.2.pdf");
                            break;
                        case "module 2.1.3":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.3.pdf");
                            break;
                        case "module 2.1.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.4.pdf");
                            break;
                        case "module 2.1.5":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.5.pdf");
                            break;
                        case "module 2.1.6":
                            pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.6.pdf");
                            break;
                    }
                    loadFile();
                } catch (Exception e) {
                }
            } else {
                new DownloadFileDocument().execute(url, destinationFile + ".pdf");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts a popup flag of 0 into the saved state.
        outState.putInt("FLAGPOPUP", 0);
    }

    private void popupCfu() {
        try {
            // Builds a dialog that cannot be dismissed by tapping outside or pressing back, so it
            // closes only through a successful submit.
            View view = View.inflate(PdfCfu2_1.this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(PdfCfu2_1.this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            RadioGroup rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.llDetail);
            CardView cvDetailTwo = (CardView) view.findViewById(R.id.cvDetailTwo);
            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            // Hides the image area, and Submit stays disabled until an option is checked.
            llImage.setVisibility(View.GONE);
            btnSumbitCfu.setEnabled(false);
            // mData must hold a start reply with a question and options; if it is null, the outer
            // catch swallows the exception and no dialog appears.
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> options = mData.getOptions();
            // Shuffles the option list in place so each display order differs. Four or more
            // options are needed, since get(3) throws with fewer and the outer catch then stops
            // the dialog from showing.
            Collections.shuffle(options);
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());
            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked button enables Submit. The warning toast appears only if the
                    // group reports a change while nothing is checked.
                    if (!rbtOption1.isChecked() && !rbtOption2.isChecked() && !rbtOption3.isChecked() && !rbtOption4.isChecked()) {
                        Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                    } else {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // The button label is the only link to the option, so the chosen text is
                    // turned back into its option key by value.
                    if (rbtOption1.isChecked()) {
                        val = rbtOption1.getText().toString();
                    } else if (rbtOption2.isChecked()) {
                        val = rbtOption2.getText().toString();
                    } else if (rbtOption3.isChecked()) {
                        val = rbtOption3.getText().toString();
                    } else if (rbtOption4.isChecked()) {
                        val = rbtOption4.getText().toString();
                    }
                    // The first option whose value equals the checked text supplies the key; with
                    // two equal values, the earlier one in the shuffled list wins.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue().equals(val)) {
                            optionToSubmit = options.get(i).getOption();
                            break;
                        }
                    }
                }
            });
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Sends the answer for the id currently stored under "UUID". Offline, the dialog
                  // stays open and shows the disconnect message.
                  if (isConnected()){
                      SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                      String subModuleId = sharedPreferences1.getString("UUID", "");
                      moduleTwoMcqStartAnswer(subModuleId, "answer");
                      // The dialog closes as soon as the request is queued; the reply is handled
                      // later in moduleTwoMcqStartAnswer.
                      alert.dismiss();
                  }else {
                      AlertDialogManager.showDialog(PdfCfu2_1.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                  }

                }
            });
            alert.show();
        } catch (Exception e) {
        }
    }

    private void moduleTwoMcqStartAnswer(String uuid, String event) {
        try {
            // A "start" event sends an empty answer, and any other event sends optionToSubmit. The
            // review field is always empty.
            MBody mBody = new MBody();
            if (event.equals("start")) {
                mBody.setUseranswer("");
            } else {
                mBody.setUseranswer(optionToSubmit);
            }
            mBody.setSubmoduleid(uuid);
            mBody.setEvent(event);
            mBody.setReview("");
            MResult mResult = new MResult();
            mResult.setBody(mBody);
            // The session's stored user details are sent as the token, together with the client
            // type "APP".
            String strToken = session.getUserDetails();
            // A local loading bar covers the request and is dismissed in both onResponse and
            // onFailure.
            final LoadingProgressBar dialogs = new LoadingProgressBar(PdfCfu2_1.this);
            dialogs.showProgressBar(getString(R.string.progress_msg));
            Module2API module2API = RetroFitClient.getClient().create(Module2API.class);
            Call<MCfu> call = module2API.startModuleTwoCFU(strToken, "APP", mResult);
            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    dialogs.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only replies with status true are acted on, and the message string
                            // picks the branch. Any other message, or status false, changes
                            // nothing after the loading bar is dismissed.
                            if (response.body().isStatus()) {
                                switch (response.body().getMessage()) {
                                    // Start reply: reads the current lesson name, records the
                                    // analytics event only the first time (TRACK2_1 defaults to
                                    // true and is then set to false), stores the data and fetches
                                    // the lesson PDF.
                                    case "submodule started": {
                                        SharedPreferences sharedpreferences = getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        src = sharedpreferences.getString("SOURCE", "");
                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                                        boolean flag = sharedPreferences.getBoolean("TRACK2_1", true);
                                        if (flag) {
                                            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
                                            fireBaseCustomEvents.generateModuleSourceEvent(PdfCfu2_1.this);
                                        }
                                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                                        editor.putBoolean("TRACK2_1", false);
                                        editor.apply();
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getUrl();
                                        // The PDF is fetched only for the six lesson names 2.1.1
                                        // to 2.1.6; any other "SOURCE" value leaves the screen
                                        // without a document.
                                        if (src.equals("module 2.1.1") || src.equals("module 2.1.2") || src.equals("module 2.1.3") || src.equals("module 2.1.4") || src.equals("module 2.1.5") || src.equals("module 2.1.6")) {
                                            downloadFile(strPdfUrl, src);
                                        }
                                        break;
                                    }
                                    case "your answer stored next question and uuid is": {
                                        // UUID is written here from the data held before this
                                        // reply, and each branch below writes it again from the
                                        // new reply's next uuid.
                                        SharedPreferences sharedPreferences6 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor6 = sharedPreferences6.edit();
                                        editor6.putString("UUID", mData.getNextuuid());
                                        editor6.apply();
                                        SharedPreferences sharedPreferences5 = getApplicationContext().getSharedPreferences("INIT_POPUP", MODE_PRIVATE);
                                        SharedPreferences.Editor editor5 = sharedPreferences5.edit();
                                        // From now on onCreate no longer shows the instruction
                                        // popup.
                                        editor5.putInt("POPUP_FLAG", 1);
                                        editor5.apply();

                                        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        String source = sharedPreferences1.getString("SOURCE", "");
                                        // Moves "SOURCE" one lesson forward: 2.1.1 to 2.1.2, and
                                        // so on up to 2.1.6 to "module 2.2". apply updates the
                                        // in-memory preferences at once, so reading "SOURCE" again
                                        // returns the new name and the matching PDF is downloaded.
                                        if (source.equals("module 2.1.1")) {
                                            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor1 = sharedPreferences2.edit();
                                            editor1.putString("SOURCE", "module 2.1.2");
                                            editor1.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            SharedPreferences sharedPreferencesi = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferencesi.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.2")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        } else if (source.equals("module 2.1.2")) {
                                            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                            editor2.putString("SOURCE", "module 2.1.3");
                                            editor2.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            // Stores this reply's url under "2", the last digit of
                                            // the lesson just answered, and saves the whole map.
                                            mapPdfUrl.put("2", strPdfUrl);
                                            SharedPrefSingleton.setHashmapInShared(PdfCfu2_1.this, mapPdfUrl);
                                            SharedPreferences sharedPreferences26 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferences26.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.3")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        } else if (source.equals("module 2.1.3")) {
                                            SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                                            editor3.putString("SOURCE", "module 2.1.4");
                                            editor3.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            mapPdfUrl.put("3", strPdfUrl);
                                            SharedPrefSingleton.setHashmapInShared(PdfCfu2_1.this, mapPdfUrl);
                                            SharedPreferences sharedPreferences36 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferences36.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.4")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        } else if (source.equals("module 2.1.4")) {
                                            SharedPreferences sharedPreferences4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor4 = sharedPreferences4.edit();
                                            editor4.putString("SOURCE", "module 2.1.5");
                                            editor4.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            mapPdfUrl.put("4", strPdfUrl);
                                            SharedPrefSingleton.setHashmapInShared(PdfCfu2_1.this, mapPdfUrl);
                                            SharedPreferences sharedPreferences46 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferences46.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.5")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        } else if (source.equals("module 2.1.5")) {
                                            SharedPreferences sharedPreferences5i = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor5i = sharedPreferences5i.edit();
                                            editor5i.putString("SOURCE", "module 2.1.6");
                                            editor5i.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            mapPdfUrl.put("5", strPdfUrl);
                                            SharedPrefSingleton.setHashmapInShared(PdfCfu2_1.this, mapPdfUrl);
                                            SharedPreferences sharedPreferences56 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferences56.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.6")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        } else if (source.equals("module 2.1.6")) {
                                            // After the last lesson "SOURCE" becomes "module 2.2",
                                            // so the "module 2.1.6" check below does not match and
                                            // no PDF is downloaded.
                                            SharedPreferences sharedPreferences6i1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i1 = sharedPreferences6i1.edit();
                                            editor6i1.putString("SOURCE", "module 2.2");
                                            editor6i1.apply();
                                            mData = response.body().getData();
                                            SharedPreferences sharedPreferences6i = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                            SharedPreferences.Editor editor6i = sharedPreferences6i.edit();
                                            editor6i.putString("UUID", mData.getNextuuid());
                                            editor6i.apply();
                                            strPdfUrl = mData.getUrl();
                                            mapPdfUrl.put("6", strPdfUrl);
                                            SharedPrefSingleton.setHashmapInShared(PdfCfu2_1.this, mapPdfUrl);
                                            SharedPreferences sharedPreferences66 = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                            String nextSource = sharedPreferences66.getString("SOURCE", "");
                                            if (nextSource.equals("module 2.1.6")) {
                                                downloadFile(strPdfUrl, nextSource);
                                            }
                                        }
                                        break;
                                    }
                                    case "submodule finish": {
                                        // Finish reply: points "SOURCE" at module 2.2 and "UUID"
                                        // at the next id, saves the parent url when it is not
                                        // empty, shows the completion dialog that leads to
                                        // BrainPart2_2 and records module 2.1 as complete.
                                        SharedPreferences sharedPreferencesfinish = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor6f = sharedPreferencesfinish.edit();
                                        editor6f.putString("SOURCE", "module 2.2");
                                        editor6f.apply();
                                        mData = response.body().getData();
                                        SharedPreferences sharedPreferences6 = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor6 = sharedPreferences6.edit();
                                        editor6.putString("UUID", mData.getNextuuid());
                                        editor6.apply();
                                        SharedPrefSingleton.getCompleteModuleList(PdfCfu2_1.this, "module 2.1");
                                        String url = mData.getParenturl();
                                        // getParenturl must not be null here; if it is, the
                                        // exception falls to the catch below and the try-again
                                        // dialog is shown.
                                        if (!url.equals("")) {
                                            SharedPreferences sharedPref = getSharedPreferences("M2COMPSTATUS", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("module 2.1", url);
                                            editor.apply();
                                        }
                                        // Title and message are built from string resources with
                                        // the module names placed between quotes.
                                        String title = "' " + getString(R.string.msgM2_1AdolescentsBehave) + " ' " + getString(R.string.msg1TO5_1Success);
                                        String msg = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.msgM2_2BasicFunctioning) + " ' " + getString(R.string.msg1TO5_3Success);
                                        AlertDialogManager.displayModuleCompleteDialog(PdfCfu2_1.this, title, msg, BrainPart2_2.class, true);
                                        SharedPrefSingleton.setCompleteSubModuleList(PdfCfu2_1.this, "module 2.1", "module 2");
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling a successful reply, such as a null body
                            // or missing data, ends in the generic try-again dialog.
                            AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        if (response != null) {
                            if (!response.isSuccessful() && response.errorBody() != null) {
                                // Parses the error body into the same MCfu type through Retrofit's
                                // converter so that its message can be switched on.
                                Converter<ResponseBody, MCfu> errorConverter = RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                                try {
                                    MCfu errorResponse = errorConverter.convert(response.errorBody());
                                    // Missing-key and invalid-event errors are only logged. Token
                                    // errors lead to a re-login prompt, and the rest show a
                                    // dialog; an unrecognised message is ignored.
                                    switch (errorResponse.getMessage()) {
                                        case "required submoduleid key":
                                            Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                            break;
                                        case "required useranswer key":
                                            Log.e("NEGATIVE_RESPONSE", "required useranswer key");
                                            break;
                                        case "required event key":
                                            Log.e("NEGATIVE_RESPONSE", "required event key");
                                            break;
                                        case "required review key":
                                            Log.e("NEGATIVE_RESPONSE", "required review key");
                                            break;
                                        case "token not found":
                                            AlertDialogManager.sessionExpireRelogin(PdfCfu2_1.this, getString(R.string.msgTokenNotFound));
                                            break;
                                        case "token not matches please re-login":
                                            AlertDialogManager.sessionExpireRelogin(PdfCfu2_1.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                            break;
                                        case "invalid uuid":
                                            AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidUuid));
                                            break;
                                        case "invalid event":
                                            Log.e("NEGATIVE_RESPONSE", "invalid event");
                                            break;
                                        case "access denied":
                                            AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                            break;
                                        case "invalid option":
                                            AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                            break;
                                        case "invalid request":
                                            AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                            break;
                                    }
                                } catch (IOException | RuntimeException e) {
                                    // A body that cannot be read or converted shows the generic
                                    // try-again dialog.
                                    AlertDialogManager.showDialog(PdfCfu2_1.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure or an unreadable reply: shows a toast and dismisses the
                    // loading bar, leaving state unchanged.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    dialogs.dismissProgressBar();
                }
            });

        } catch (Exception e) {
            // Covers failures while building or queueing the request.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow is the only exit here, because onBackPressed is empty.
                AlertDialogManager.backPressed(this);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Takes a url and a file name, downloads into the Module2 folder on a background thread, then
     * opens the lesson on the main thread.
     */
    class DownloadFileDocument extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first task creates the progress dialog; a later task dismisses the existing one
            // and then shows it again with the same settings.
            if (dialog == null) {
                dialog = new ProgressDialog(PdfCfu2_1.this);
            } else {
                dialog.dismiss();
            }
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the url and strings[1] the file name with extension, such as "module
            // 2.1.3.pdf".
            String fileUrl = strings[0];
            String fileName = strings[1];
            File myDir = new File(Environment.getExternalStorageDirectory() + "/.MAACPD/Module2");
            // Recreates the folder in case createFolderr has not run, for example before
            // permissions were granted.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, fileName);
            try {
                // An empty file exists before the download writes into it. downloadFile treats any
                // file under 1 KiB as absent and downloads it again.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, file);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Picks the file from "SOURCE" in the same way as downloadFile, so the lesson
                // shown is whatever "SOURCE" names when the download finishes.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                String source = sharedPreferences.getString("SOURCE", "");
                switch (source) {
                    case "module 2.1.1":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.1.pdf");
                        break;
                    case "module 2.1.2":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.2.pdf");
                        break;
                    case "module 2.1.3":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.3.pdf");
                        break;
                    case "module 2.1.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.4.pdf");
                        break;
                    case "module 2.1.5":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.5.pdf");
                        break;
                    case "module 2.1.6":
                        pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module2/" + "module 2.1.6.pdf");
                        break;
                }
                // Opens the chosen file in the PDF view, whose first render dismisses the loading
                // bar stored in the field, if one is set.
                loadFile();
            } catch (Exception e) {
                // If picking or loading the file throws, only the download dialog is closed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
