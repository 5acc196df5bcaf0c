/*
 * Shows a downloaded PDF lesson page by page, holds back the Next button on page index 16 until
 * the linked video has been opened, and then runs a chain of multiple-choice questions answered
 * against a server. Startup resolves a submodule id and sends a "start" event through
 * moduleFourCfuStartAnswer. The "ok" reply supplies question data in mData and a JSON map of links
 * in mapurls; key "1" feeds downloadFile and key "2" feeds the video player. The PDF loader calls
 * back into isFileLoaded, updateNextPrev and isCorrupted, and updateNextPrev keeps curPage and the
 * Submit button in step with the viewer. Submit opens popupCfu, whose chosen option is mapped into
 * optionToSubmit and sent as an "answer" event; each reply moves the SharedPreferences keys
 * NEXTUUID and NEXTSOURCE forward until the finishing reply starts DownloadImage4_6_3.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.VideoPlayer4_6_2;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuBody;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuData2;
import com.belberex.leveltwo.model.moduletwo.mcfu.MCfuRoot;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SubModule4_6_2 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private ImageButton btnPrev;
    /**
     * Being static, this field holds the button of the most recently created instance; initViews
     * reassigns it on each creation, and the listeners in onCreate depend on that having run
     * first.
     */
    public static ImageButton btnNext;
    private TextView tvPageNum, tvPageNumTotal;


    private SessionManager session;

    private LoadingProgressBar dialogs;
    /**
     * subMobId starts empty and is filled in onCreate from the SubModule extra or the stored
     * NEXTUUID value; strPdfUrl holds the raw JSON link map from the last ok reply.
     */
    private String strPdfUrl, subMobId = "";
    private Button btnSubmitPdf;
    // DIALOG CFU

    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Question data from the latest server reply, read by popupCfu; it stays null until a start or
     * answer reply has been handled, and popupCfu then fails inside its catch and shows nothing.
     */
    private MCfuData2 mData;

    public int totalPageCnt;
    /**
     * Written only by updateNextPrev from its first argument, and read by the Next and Prev
     * handlers to decide where to jump and which buttons to show.
     */
    public int curPage;
       private String strCnvertdNum, strConvertedNum;

    private Button btnSumbitCfu;
    /**
     * Text of the checked radio button, kept across check changes; the option listener maps it
     * back to an option code.
     */
    private String val;
    /**
     * The question dialog currently shown; answer replies dismiss it before a new one is built.
     */
    private AlertDialog alert;
    private Integer pageNumber = 0;
    private PDFView pdfView;
    private File pdfFile;
    private ImageButton btnPlayVideo;
    private String src;

    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    /**
     * Options of the current question, in the shuffled order shown on the four radio buttons;
     * shuffleOptions reorders this same list.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Option code of the chosen answer, sent as useroption with the next answer event; empty until
     * a choice is made.
     */
    private String optionToSubmit = "";


    /**
     * Static, so the link map from the last ok reply outlives this activity instance and is kept
     * when a later reply carries an empty nexturl; key "1" is read as the PDF link and key "2" as
     * the video link.
     */
    static HashMap<String, String> mapurls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why these
        // two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer4_6_2);
        // init must run before the listeners below are attached, since it binds btnNext, btnPrev,
        // btnSubmitPdf and btnPlayVideo.
        init();
        // The instruction popup keeps appearing until an ok reply to the start event sets
        // L2POPUP_FLAG4_10 to 1.
        if (getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG4_10", 0) != 1) {
            MitraDialogs.instructionPopup(this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }
        // Folders are created here only when checkPermissions returns true; otherwise
        // onRequestPermissionsResult creates them once the first permission is granted.
        if (AlertDialogManager.checkPermissions(this))
            FileOperation.createLevel2Folders("module 4");

        try {
            Bundle b = getIntent().getExtras();
            // The id comes from the SubModule extra; with no extras, or when that extra is absent,
            // it falls back to the NEXTUUID value saved by the last server reply, defaulting to an
            // empty string.
            if (b == null) {
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId = b.getString("SubModule");

                if (subMobId == null)
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            // The value UNLOCK skips the start call, so no question data or PDF link is fetched in
            // that case; any exception in this block is swallowed.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected())
                    moduleFourCfuStartAnswer(subMobId, "start");
                else
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        } catch (Exception ex) {
        }
        /****************  Action  ********************/

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the viewer for the next page; the checks below read curPage, which changes
                // only when updateNextPrev is called back.
                pdfView.jumpTo(curPage + 1);

                if (curPage >= 1)
                    btnPrev.setVisibility(View.VISIBLE);

                if (curPage == pdfView.getPageCount()) {
                    btnNext.setVisibility(View.GONE);
                }
                // Page index 16 holds the video: the play button shows there, and Next stays
                // hidden until VIDEOPLAYFLAG is 1, which the play button writes before starting
                // the player. For example, moving from index 15 to 16 blocks further progress
                // until the video has been opened once; because the flag persists in
                // SharedPreferences, later visits are not blocked. Every other page hides the play
                // button and shows Next again.
                if (curPage == 16) {
                    btnPlayVideo.setVisibility(View.VISIBLE);
                    if (getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).getInt("VIDEOPLAYFLAG", 0) == 1)
                        btnNext.setVisibility(View.VISIBLE);
                    else
                        btnNext.setVisibility(View.GONE);
                } else {
                    btnPlayVideo.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                }

            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same video gate as Next, so stepping back onto index 16 re-applies
                // it; Prev hides once curPage is below 1, which is the first page.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1)
                    btnPrev.setVisibility(View.GONE);
                if (curPage == 16) {
                    btnPlayVideo.setVisibility(View.VISIBLE);
                    if (getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).getInt("VIDEOPLAYFLAG", 0) == 1)
                        btnNext.setVisibility(View.VISIBLE);
                    else
                        btnNext.setVisibility(View.GONE);
                } else {
                    btnPlayVideo.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                }
            }

        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question dialog needs mData from a server reply; updateNextPrev shows this
                // button only on the last page.
                popupCfu();
            }
        });

        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SubModule4_6_2.this, VideoPlayer4_6_2.class);
                try {
                    // The flag is written before the player starts, so the gate on page index 16
                    // opens once the player has been launched, whatever happens inside it.
                    SharedPreferences.Editor ee = getApplicationContext().getSharedPreferences("VIDEOPLAY", Context.MODE_PRIVATE).edit();
                    ee.putInt("VIDEOPLAYFLAG", 1);
                    ee.apply();

                    Bundle b = new Bundle();
                    // Key "2" of the link map from the ok reply is handed to VideoPlayer4_6_2 as
                    // the link extra; it is null if no map has been received.
                    b.putString("link", mapurls.get("2"));
                    Log.e("dkjsvbhfbvkf", " URL " + mapurls.get("2"));
                    i.putExtras(b);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public void initToolbar() {
        // Replaces the title with the logo and shows the Up arrow, whose press is routed through
        // onOptionsItemSelected.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.aviratalogolt);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        LinearLayout ll = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        btnPlayVideo = (ImageButton) findViewById(R.id.btnPlayVideo);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        // session supplies the user key sent with every server call in moduleFourCfuStartAnswer.
        session = new SessionManager(this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Runs toolbar, then views, then remaining setup; onCreate relies on the views being bound
        // before it wires listeners.
        initToolbar();
        initViews();
        initOther();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked, so the folders are created when the first
        // requested permission is granted.
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 4");
                }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resources
        // such as getString resolve with the locale LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void isFileLoaded(boolean result) {
        Log.e("File Loaded Perfect", " : "+result);
        // Called back after a download; on success the file is always loaded from the fixed name
        // module 4.6.2.pdf in the module 4 folder, and a false result is only logged.
        if (result) {
            pdfFile = null;
            try {
                pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.6.2.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                // A new PdfFileLoader is built each time, with this activity as the UpdateView
                // that receives page changes and with the prev and next buttons wired in.
                fileOperation = new PdfFileLoader(SubModule4_6_2.this, pdfView, SubModule4_6_2.this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNextPrev(int totalCount, int current) {
        // The first argument serves as the zero-based current page and the second as the page
        // total: Submit appears only when the first equals the second minus one, which is the last
        // page. For example, on a 20-page file the call (19, 20) shows 20 of 20 and reveals
        // Submit, while (5, 20) shows 6 of 20 and hides it.
        curPage = totalCount;

        if (totalCount == current - 1)
            btnSubmitPdf.setVisibility(View.VISIBLE);
        else
            btnSubmitPdf.setVisibility(View.GONE);

        // Both numbers pass through CommonUtility.convertNumbers before display; the current one
        // is shifted by one so that page index 0 reads as 1.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf((totalCount + 1)));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(current));
        tvPageNumTotal.setText(strCnvertdNum);


    }


    /**
     * Loads the PDF from local storage when a usable copy exists and otherwise downloads it; the
     * result of a download arrives later in isFileLoaded, or in isCorrupted.
     */
    private void downloadFile(String url, String fileName, String cfuFlag) {
        // The existence test uses the name passed as fileName plus .pdf, while the downloads and
        // loads in this method use the name module 4.6.2.
        File folder = new File(Constants.MAACPD2_MODULE4_ENV + "/" + fileName + ".pdf");

        if (!folder.exists()) {
            // Any earlier download held in the field is asked to cancel before the field is
            // replaced, so this activity tracks one download at a time.
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }

            downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_6_2.this, cfuFlag, SubModule4_6_2.this);
            // Arguments are passed in the order: link, target file name, cfu flag, target folder.
            downloadPdfAsyncTask.execute(new String[]{url, "module 4.6.2", cfuFlag, Constants.MAACPD2_MODULE4_ENV});
        } else {
            // Size is taken in whole kilobytes by integer division, so a file under 1024 bytes
            // counts as 0 and is downloaded again: 800 bytes gives 0 and re-downloads, while 5000
            // bytes gives 4 and loads the local copy.
            int file_size = Integer.parseInt(String.valueOf(folder.length() / 1024));
            src = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");

            if (file_size > 0) {
                try {
                    pdfFile = null;
                    pdfFile = new File(Constants.MAACPD2_MODULE4_ENV + "/module 4.6.2.pdf");
                    fileOperation = new PdfFileLoader(SubModule4_6_2.this, pdfView, SubModule4_6_2.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {
                }

            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_6_2.this, cfuFlag, SubModule4_6_2.this);
                downloadPdfAsyncTask.execute(new String[]{url, "module 4.6.2", cfuFlag, Constants.MAACPD2_MODULE4_ENV});

            }
        }
    }



    /* ******************** Show Dialog **************************** */

    private void popupCfu() {
        try {
            // Builds a fresh question dialog from mData on each call; it cannot be cancelled by
            // the user, so it closes only when an answer reply dismisses it.
            View layout = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(layout);
            alert.setCancelable(false);
            TextView tvQuestion = (TextView) layout.findViewById(R.id.tvCfuQuestion);
            rgOption = (RadioGroup) layout.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) layout.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) layout.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) layout.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) layout.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) layout.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until an option is first checked.
            btnSumbitCfu.setEnabled(false);
            // Html.fromHtml with a mode flag exists only from Android N, so older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            }

            // The list from getOptions is shuffled in place and its first four entries fill the
            // buttons; with fewer than four options this throws, the catch below swallows it, and
            // no dialog is shown.
            mOption = mData.getOptions();
            Collections.shuffle(mOption);
            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());


            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                    // Fires on every change, including clearCheck from shuffleOptions, when no
                    // button is checked; Submit is never disabled again here, which is why the
                    // submit handler repeats the checked test.
                    if ((rbtOption1.isChecked() || rbtOption2.isChecked() ||
                            rbtOption3.isChecked() || rbtOption4.isChecked())) {
                        btnSumbitCfu.setEnabled(true);
                    }
                    // When nothing is checked, val keeps its previous text, so the lookup below
                    // repeats the previous mapping.
                    if (rbtOption1.isChecked())
                        val = rbtOption1.getText().toString();
                    else if (rbtOption2.isChecked())
                        val = rbtOption2.getText().toString();
                    else if (rbtOption3.isChecked())
                        val = rbtOption3.getText().toString();
                    else if (rbtOption4.isChecked())
                        val = rbtOption4.getText().toString();




                    // Maps the shown text back to its option code through the shuffled list; with
                    // duplicate texts the first match wins, and if none matches, optionToSubmit
                    // keeps its earlier value.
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
                        // The answer is sent for the id saved under NEXTUUID by the latest reply,
                        // not for subMobId; with no option checked, a warning toast is shown
                        // instead.
                        String nextUuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() ||
                                rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            moduleFourCfuStartAnswer(nextUuid, "answer");
                        } else {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(SubModule4_6_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }
                }
            });

            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception ex) {
        }
    }

//---------------------------------------MODULE_FOUR CFU API -----------------------------
    private void moduleFourCfuStartAnswer(final String subModuleid, String event) {
        // Sends one start or answer event and dispatches on the reply message; onCreate sends the
        // start event and the question dialog sends answers.
        try {
            MCfuBody b = new MCfuBody();

            // A start event sends an empty useroption; an answer event sends the option code
            // picked in the dialog.
            if (event.equals("start"))
                b.setUseroption("");
            else
                b.setUseroption(optionToSubmit);

            b.setCurrentsubmoduleid(subModuleid);
            b.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(b);
            // The session's user key is passed as the first argument of the call, with the fixed
            // value APP as the second.
            String mUserKey = session.getUserDetails();

            // A new progress bar per call, shown before enqueue and dismissed in both onResponse
            // and onFailure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<MCfuRoot> call = RetroFitClient.getClientLevel2().create(Module4.class).moduleFourPPTCFU(mUserKey, "APP", mResult);
            call.enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {

                    loadingProgressBar.dismissProgressBar();
                    // Only a successful response with status true reaches the message switch; a
                    // false status or an unmatched message does nothing, and any exception while
                    // handling, such as a null body, shows the try-again dialog.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                // Messages are matched as exact strings.
                                switch (response.body().getMessage()) {
                                    // Reply to the start event: stores the question data, rebuilds
                                    // mapurls when nexturl is not empty, starts loading the PDF
                                    // from key 1, saves the next id, and marks the instruction
                                    // popup as seen.
                                    case "ok":
                                        SharedPreferences settings22 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = settings22.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getNexturl();

                                        // An empty nexturl leaves the static map from an earlier
                                        // reply in place; a null one throws here and leads to the
                                        // try-again dialog.
                                        if (!strPdfUrl.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<HashMap<String, String>>() {
                                            }.getType();
                                            mapurls = gson.fromJson(strPdfUrl, type);
                                        }

                                        // LOAD PDF
                                        downloadFile(mapurls.get("1"), src, "false");


                                        // The id saved here is what the dialog's submit handler
                                        // sends with its answer.
                                        SharedPreferences.Editor ee2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        ee2.putString("UUID", mData.getNextuuid());
                                        ee2.apply();

                                        SharedPreferences.Editor SS = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        // Setting this flag stops onCreate from showing the
                                        // instruction popup again.
                                        SS.putInt("L2POPUP_FLAG4_10", 1);
                                        SS.apply();

                                        break;

                                    case "wrong answer":
                                        // The wrong-answer dialog's OK button clears the choice
                                        // and reshuffles, leaving the question dialog open.
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;

                                    case "your answer is correct":
                                        SharedPreferences settings2 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = settings2.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);

                                        switch (src) {
                                            case "module 4.6.2.1":

                                                SharedPreferences.Editor ee = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                ee.putString("SOURCE", "module 4.6.2.2");
                                                ee.apply();

                                                Toasty.success(SubModule4_6_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();

                                                mData = response.body().getData();
                                                popupCfu();

                                                break;
                                            case "module 4.6.2.2":

                                                SharedPreferences.Editor ee1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                ee1.putString("SOURCE", "module 4.6.2.3");
                                                ee1.apply();

                                                Toasty.success(SubModule4_6_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();

                                                mData = response.body().getData();
                                                popupCfu();
                                                break;

                                            case "module 4.6.2.3":

                                                Toasty.success(SubModule4_6_2.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();

                                                mData = response.body().getData();
                                                popupCfu();
                                                break;
                                        }
                                        // The next id is saved after every correct answer,
                                        // whichever case ran above.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor ee3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        ee3.putString("UUID", mData.getNextuuid());
                                        ee3.apply();

                                        break;


                                    // Last reply of the chain: marks 4.6.3 as the next source and
                                    // records parenturl as the completion entry for module 4.6
                                    // when present. It then closes the dialog and opens
                                    // DownloadImage4_6_3, with the next id both saved and passed
                                    // as the SubModule extra.
                                    case "submodule finish next uuid is":

                                        mData = response.body().getData();

                                        SharedPreferences.Editor ee4 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        ee4.putString("SOURCE", "module 4.6.3");
                                        ee4.apply();

                                        String parentUrl = mData.getParenturl();

                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences.Editor e = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            e.putString("module 4.6", parentUrl);
                                            e.apply();
                                        }

                                        alert.dismiss();

                                        Intent intent1 = new Intent(SubModule4_6_2.this, DownloadImage4_6_3.class);

                                        SharedPreferences.Editor ee22 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        ee22.putString("UUID", mData.getNextuuid());
                                        ee22.apply();
                                        intent1.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent1);
                                        break;


                                }
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(SubModule4_6_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // An unsuccessful response with an error body is converted into MCfuRoot
                        // with the client's converter, so its message can go to
                        // handleCommonResponces; a conversion failure shows the try-again dialog.
                        Converter<ResponseBody, MCfuRoot> converter =
                                RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                        MCfuRoot errorResponse;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule4_6_2.this, errorResponse.getMessage());
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(SubModule4_6_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));

                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    // On a network failure or timeout, a timeout message is shown and the progress
                    // bar closed, with no retry.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception exception) {
            // Failures while building or enqueuing the call only show an error toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar Up arrow goes through backPressedL2 rather than finishing the activity
            // directly.
            AlertDialogManager.backPressedL2(SubModule4_6_2.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void wrongAnswerDialog(String msg) {
        // Uses the framework AlertDialog, separate from the support dialog held in alert, which is
        // not dismissed here and so stays open beneath it.
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);

        TextView tvMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHeader = view.findViewById(R.id.tvHead);
        tvHeader.setText(getString(R.string.msgM4_1mWrong));
        Button btnOk = view.findViewById(R.id.btnOk);
        tvMessage.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reshuffles before closing, so the retry shows the options in a new order with no
                // choice selected.
                shuffleOptions();
                alert.dismiss();
            }
        });

        android.view.Window window = alert.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    public void shuffleOptions() {
        // Needs popupCfu to have bound the radio buttons first. Clearing the check fires the
        // option listener with nothing checked; the same entries are reordered in place, so the
        // text-to-code lookup still finds the right option.
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void isCorrupted() {
        // A corrupted file is downloaded again from the PDF link stored under key "1" of
        // mapurls.
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule4_6_2.this, "false", SubModule4_6_2.this);
        // Uses the same target name, flag value and folder as the downloads started from
        // downloadFile.
        downloadPdfAsyncTask.execute(new String[]{mapurls.get("1"), "module 4.6.2", "false", Constants.MAACPD2_MODULE4_ENV});
    }

}// END
