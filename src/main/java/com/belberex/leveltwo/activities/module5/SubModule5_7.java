/*
 * Shows the module 5.7 PDF lesson and then runs its check-for-understanding quiz against the level
 * 2 API. onCreate sends a "start" event through moduleFiveCfuStartAnswer. An "ok" reply makes
 * downloadFile fetch or reuse the cached PDF, which PdfFileLoader renders. updateNextPrev reveals
 * the submit button on the last page, and that button opens popupCfu, whose answers go back as
 * "answer" events. Progress is kept in SharedPreferences files: NEXTUUID holds the id to send
 * next, NEXTSOURCE the current part, and IMAGEDATASUB5_7 the question image. Server replies
 * rewrite these, and a later step reads them.
 */
package com.belberex.leveltwo.activities.module5;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.pdfviewer.AsyncFileLoader;
import com.belberex.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.belberex.common.widget.pdfviewer.PdfFileLoader;
import com.belberex.common.widget.pdfviewer.UpdateView;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.FileChecker;
import com.belberex.leveltwo.interfaces.api.Module5;
import com.belberex.leveltwo.model.modelfive.cfu.MOption;
import com.belberex.leveltwo.model.modulefour.Datatwo;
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

/**
 * Screen for sub-module 5.7 that also receives the PDF loader callbacks it overrides: isFileLoaded
 * after a download, updateNextPrev on page change, and isCorrupted to fetch the file again.
 */
public class SubModule5_7 extends BaseActivity implements ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {
    private Integer pageNumber = 0;

    /**
     * Latest data block from the server, holding the question, options, next URL and next uuid. It
     * stays null until the first "ok" reply, and popupCfu dereferences it.
     */
    private MCfuData2 mData;

    private ImageButton btnPrev, btnNext;
    private PDFView pdfView;
    /**
     * curPage is the zero-based page last reported to updateNextPrev; the paging buttons step from
     * it.
     */
    public int curPage, totalPageCnt;
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    private HashMap<String, String> mapPdfUrl;
    private SessionManager session;
    private LoadingProgressBar dialogs;
    private Button btnSubmitPdf;
    private String strPdfUrl;
    private File pdfFile;
    private TextView tvPageNum, tvPageNumTotal;
    private String strConvertedNum;
    private String strCnvertdNum,src;
    /**
     * Static, so the last image URL is shared by every instance of this activity.
     */
    private static String strImageUrl;

    // CFU
    private RadioGroup rgOption;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Options for the current question; shuffled in place and later used to map the checked
     * button's text back to its option key.
     */
    List<MOption> mOption = new ArrayList<>();
    /**
     * Sub-module id sent with the "start" event; the value "UNLOCK" skips that request.
     */
    private String subMobId = "";
    private AlertDialog alert;
    private Button btnSumbitCfu;
    /**
     * Text of the radio button checked last.
     */
    private String val;
    /**
     * Option key matched from val; it is sent only with "answer" events, and "start" sends an
     * empty string.
     */
    private String optionToSubmit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, because Android
        // rejects window features requested after content is added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Views and the session must exist before the listeners below are attached and before any
        // request reads the access token.
        init();
        // The instruction popup appears until an "ok" reply stores 1 under L2POPUP_FLAG5_7.
        if(getApplicationContext().getSharedPreferences("INIT_POPUP",Context.MODE_PRIVATE).getInt("L2POPUP_FLAG5_7",0)!=1){
            MitraDialogs.instructionPopup(SubModule5_7.this, getString(R.string.msgSuchana), getString(R.string.beforePPT4_5));
        }
        // Folders are created here only if permissions are already granted; otherwise
        // onRequestPermissionsResult creates them once the grant arrives.
        if (AlertDialogManager.checkPermissions(this)) {
            FileOperation.createLevel2Folders("module 5");
        }

        try {
            // The id comes from the "SubModule" extra, or else from the UUID stored in NEXTUUID.
            // If neither is present it is the empty string.
            Bundle b = getIntent().getExtras();
            if (b == null) {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sp.getString("UUID", "");
                Log.e("cskdlcnudfjv", "cjadsjlsk 5.7 " + subMobId);


            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sp.getString("UUID", "");
                }

            }
            // For any id other than "UNLOCK", the start request fetches the question data and the
            // PDF location. Without it mData stays null.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFiveCfuStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule5_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }

            }
        } catch (Exception e) {

        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one page forward from the page last reported; the checks below then adjust
                // button visibility.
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
                // Moves one page back, and hides the back button once the reported page is the
                // first one, index 0.
                pdfView.jumpTo(curPage - 1);
                if (curPage < 1) {
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        // This button becomes visible only on the last page (see updateNextPrev), so the quiz
        // opens after the whole PDF has been reached.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCfu();
            }
        });
    }

    @Override
    public void initToolbar() {
        // Shows the logo with no title and enables the up arrow, which onOptionsItemSelected
        // routes to backPressedL2.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnPrev = (ImageButton) findViewById(R.id.btnPrev);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        LinearLayout llPageNum = (LinearLayout) findViewById(R.id.llPageNum);
        tvPageNumTotal = (TextView) findViewById(R.id.tvPageNumTotal);
        tvPageNum = (TextView) findViewById(R.id.tvPageNum);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);

    }

    @Override
    public void initOther() {
        // Keeps the keyboard hidden and creates the SessionManager that supplies the access token
        // for every API call.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(SubModule5_7.this);
        mapPdfUrl = new HashMap<>();
    }

    @Override
    public void init() {
        // Toolbar, then views, then other setup.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the MULTIPLE_PERMISSIONS request is handled, and only the first grant result is
        // checked before the module 5 folders are created.
        switch (requestCode) {
            case AlertDialogManager.MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileOperation.createLevel2Folders("module 5");
                }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so resources load in the language the app
        // has chosen.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /*******************************************
     * ISFILELOADED FUNCTION
     **********************************/
    @Override
    public void isFileLoaded(boolean isLoaded) {
        // Called when a download finishes. On success it opens the file at the fixed path module
        // 5.7.pdf in the module 5 folder and hands it, with the paging buttons, to a new
        // PdfFileLoader.
        Log.e("File Loaded Perfect", " : " + isLoaded);
        try {
            if (isLoaded) {
                pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.7.pdf");
                Log.e("pdf", "isFileLoaded: " + pdfFile);
                fileOperation = new PdfFileLoader(SubModule5_7.this, pdfView, this);
                fileOperation.loadFile(pdfFile, btnPrev, btnNext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******************************************
     * UPDATENEXTPREV FUNCTION
     **********************************/
    @Override
    public void updateNextPrev(int pageNo, int totalPage) {
        // pageNo is zero-based. With totalPage 10, pageNo 9 is the last page, so the submit button
        // shows there and is hidden on every other page.
        curPage = pageNo;
        if (pageNo == (totalPage - 1)) {
            btnSubmitPdf.setVisibility(View.VISIBLE);
        } else {
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // The counter shows pageNo + 1, so page 0 appears as "1"; both numbers pass through
        // CommonUtility.convertNumbers before display.
        strConvertedNum = CommonUtility.convertNumbers(String.valueOf(pageNo + 1));
        tvPageNum.setText(strConvertedNum);
        strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPage));
        tvPageNumTotal.setText(strCnvertdNum);

    }


    /**
     * Existence is checked for moduleName.pdf, for example "module 5.7.1.pdf", while the download
     * and load below use the name module 5.7. A missing file cancels any running download and
     * starts a new one into the module 5 folder.
     */
    private void downloadFile(String pdfUrl, String moduleName, String showProgress) {
        File file = new File(Constants.MAACPD2_MODULE5_ENV + "/" + moduleName + ".pdf");
        if (!file.exists()) {
            if (downloadPdfAsyncTask != null) {
                downloadPdfAsyncTask.cancel(true);
            }
            downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, showProgress, SubModule5_7.this);
            downloadPdfAsyncTask.execute(pdfUrl, "module 5.7", showProgress, Constants.MAACPD2_MODULE5_ENV);
        } else {
            // File size in whole KB. A 512-byte file gives 512 / 1024 = 0 and is downloaded again,
            // while a 2048-byte file gives 2 and is loaded directly.
            long size = file.length() / 1024;
            int pdfSize = Integer.parseInt(String.valueOf(size));
            SharedPreferences sp = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
            src = sp.getString("SOURCE", "");


            if (pdfSize > 0) {
                try {
                    pdfFile = new File(Constants.MAACPD2_MODULE5_ENV + "/module 5.7" + ".pdf");
                    fileOperation = new PdfFileLoader(SubModule5_7.this, pdfView, this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } catch (Exception e) {

                }
            } else {
                downloadPdfAsyncTask = new DownloadPdfAsyncTask(this, showProgress, SubModule5_7.this);
                downloadPdfAsyncTask.execute(pdfUrl, "module 5.7", showProgress, Constants.MAACPD2_MODULE5_ENV);
            }
        }
    }

    /**
     * Builds the quiz dialog, which cannot be cancelled by the user. It shows the question from
     * mData as HTML, adds an optional image from the URL saved by the last server reply, and fills
     * four radio buttons with shuffled options. With fewer than four options, get(3) throws and
     * the catch below leaves the dialog unshown.
     */
    private void popupCfu() {
        try {
            View view = View.inflate(this, R.layout.layout_cfu_common, null);
            alert = new AlertDialog.Builder(this).create();
            alert.setView(view);
            alert.setCancelable(false);
            TextView tvCfuQuestion = (TextView) view.findViewById(R.id.tvCfuQuestion);
            LinearLayout llImage = (LinearLayout) view.findViewById(R.id.llImage);
            ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
            rgOption = (RadioGroup) view.findViewById(R.id.rgOption);
            rbtOption1 = (RadioButton) view.findViewById(R.id.rbtOption1);
            rbtOption2 = (RadioButton) view.findViewById(R.id.rbtOption2);
            rbtOption3 = (RadioButton) view.findViewById(R.id.rbtOption3);
            rbtOption4 = (RadioButton) view.findViewById(R.id.rbtOption4);
            btnSumbitCfu = (Button) view.findViewById(R.id.btnSumbitCfu);
            // Submit stays disabled until the group listener sees a checked option.
            btnSumbitCfu.setEnabled(false);

            // The one-argument Html.fromHtml is used below API 24, where the mode flag overload
            // does not exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion()));
            } else {
                tvCfuQuestion.setText(Html.fromHtml(mData.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

            }
            SharedPreferences sp = getSharedPreferences("IMAGEDATASUB5_7", Context.MODE_PRIVATE);
            String imageUrl = sp.getString("IMAGEURLSUB5_7", "");
            Log.e("sdcmvudjfovdls", "******ImageURL " + imageUrl);

            // The image row shows only when a non-empty URL was stored; Glide loads a thumbnail at
            // 10 percent size first.
            if (!imageUrl.equals("")) {
                llImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageUrl).thumbnail(0.1f).into(ivImg);

            } else {
                llImage.setVisibility(View.GONE);
            }
            mOption = mData.getOptions();
            // Shuffling gives each showing of the dialog a different option order; the four
            // buttons take indices 0 to 3 of the shuffled list.
            Collections.shuffle(mOption);

            rbtOption1.setText(mOption.get(0).getValue());
            rbtOption2.setText(mOption.get(1).getValue());
            rbtOption3.setText(mOption.get(2).getValue());
            rbtOption4.setText(mOption.get(3).getValue());


            // Enables submit, records the checked button's text, and maps it back to its option
            // key. For example, if the list is shuffled to [C, A, D, B] and the second button is
            // checked, val is A's text and optionToSubmit becomes A's key. When clearCheck fires
            // this with nothing checked, both keep their previous values.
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

                    // The first option whose text equals val wins, so two options with the same
                    // text would both submit the first one's key.
                    for (int i = 0; i < mOption.size(); i++) {
                        if (mOption.get(i).getValue().equals(val)) {
                            optionToSubmit = mOption.get(i).getOption();
                            break;
                        }
                    }

                }
            });
            // Sends the "answer" event with the id currently stored in NEXTUUID, which each server
            // reply updates, rather than subMobId.
            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isConnected()) {
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String nextuuid = sp.getString("UUID", "");
                        if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                            moduleFiveCfuStartAnswer(nextuuid, "answer");
                        } else {
                            Toasty.warning(getApplicationContext(), getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        AlertDialogManager.showDialog(SubModule5_7.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    }

                }
            });

            // A transparent window background lets the layout's own shape show around the dialog.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.show();
        } catch (Exception e) {

        }

    }


    /**
     * Builds the request body: event is status, the current sub-module is nextuuid, and the user
     * option is empty for "start" or optionToSubmit otherwise. It wraps this in MResult and posts
     * it with the session access token and the "APP" client tag. A progress bar shows until the
     * response or failure arrives, and the reply's message string decides what happens next.
     */
    private void moduleFiveCfuStartAnswer(String nextuuid, String status) {

        try {
            MCfuBody mTextData = new MCfuBody();

            if (status.equals("start")) {
                mTextData.setUseroption("");
            } else {
                mTextData.setUseroption(optionToSubmit);
            }
            mTextData.setCurrentsubmoduleid(nextuuid);
            mTextData.setEvent(status);

            MResult mResult = new MResult();
            mResult.setBody(mTextData);
            String accessToken = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module5 module2 = RetroFitClient.getClientLevel2().create(Module5.class);
            // The call runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so the UI updates below can run directly.
            module2.moduleFivePPTCFU(accessToken, "APP", mResult).enqueue(new Callback<MCfuRoot>() {
                @Override
                public void onResponse(@NonNull Call<MCfuRoot> call, @NonNull Response<MCfuRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {

                            // Nothing happens when the body's status is false; the message is read
                            // only for successful statuses.
                            if (response.body().isStatus()) {

                                // Messages other than the four handled below are ignored.
                                switch (response.body().getMessage()) {
                                    // Reply to "start". The part stored in NEXTSOURCE decides how
                                    // nexturl is read: for "module 5.7.1" it is the PDF URL
                                    // itself, and for "module 5.7.2" it is JSON parsed into
                                    // Datatwo. Any other part downloads nothing, but the next uuid
                                    // and popup flag are still saved.
                                    case "ok":

                                        SharedPreferences sp = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = sp.getString("SOURCE", "");
                                        mData = response.body().getData();
                                        String pdfUrl;
                                        Log.e("hnlkjhjoijnijm", " ****111**** " + src);

                                        strPdfUrl = mData.getNexturl();
                                        switch (src) {
                                            case "module 5.7.1":

                                                downloadFile(strPdfUrl, src, "false");

                                                break;


                                            case "module 5.7.2":
                                                Log.e("hnlkjhjoijnijm", " ****00MAIN URL000**** " + strPdfUrl);
                                                Datatwo datatwo5_7_2 = new Datatwo();
                                                // An empty nexturl skips parsing and leaves a new,
                                                // unfilled Datatwo.
                                                if (!strPdfUrl.equals("")) {
                                                    Gson gson = new Gson();
                                                    Type type = new TypeToken<Datatwo>() {
                                                    }.getType();
                                                    datatwo5_7_2 = gson.fromJson(strPdfUrl, type);

                                                }
                                                 pdfUrl = datatwo5_7_2.getPdf();
                                                // strPdfUrl now holds the plain PDF URL, which
                                                // isCorrupted reuses for a fresh download.
                                                strPdfUrl = pdfUrl;
                                                Log.e("hnlkjhjoijnijm", " ****PDF**** " + pdfUrl);
                                                downloadFile(pdfUrl, src, "false");
                                                String imageUrl1 = datatwo5_7_2.getImage();
                                                strImageUrl = imageUrl1;
                                                Log.e("hnlkjhjoijnijm", " ****IMAGE**** " + strImageUrl);

                                                // Saving the image URL here is what lets popupCfu
                                                // show the question image later.
                                                SharedPreferences spImage = getSharedPreferences("IMAGEDATASUB5_7", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor ed = spImage.edit();
                                                ed.putString("IMAGEURLSUB5_7", imageUrl1);
                                                ed.apply();
                                                break;
                                        }

                                        // The stored id becomes the one the quiz submit button
                                        // sends next.
                                        SharedPreferences.Editor uuid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        uuid.putString("UUID", mData.getNextuuid());
                                        uuid.apply();

                                        SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                        ed.putInt("L2POPUP_FLAG5_7", 1);
                                        ed.apply();

                                        break;
                                    // The quiz dialog stays open; the wrong-answer dialog
                                    // reshuffles its options when dismissed.
                                    case "wrong answer":
                                        wrongAnswerDialog(getString(R.string.msgAtleastOneMsg));
                                        break;
                                    // Correct answer. The image URL from the new nexturl is stored
                                    // before the quiz is rebuilt, so popupCfu shows the next
                                    // question's image.
                                    case "your answer is correct":
                                        SharedPreferences sp1 = getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        src = sp1.getString("SOURCE", "");
                                        Log.e("hnlkjhjoijnijm", " ******** " + src);

                                        mData = response.body().getData();
                                        String nextPdfUrl = mData.getNexturl();
                                        Log.e("hnlkjhjoijnijm", " *******111* " + nextPdfUrl);
                                        Datatwo datatwo2 = new Datatwo();
                                        if (!nextPdfUrl.equals("")) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<Datatwo>() {
                                            }.getType();
                                            datatwo2 = gson.fromJson(nextPdfUrl, type);

                                        }
                                        String pdfUrl2 = datatwo2.getPdf();

                                        strImageUrl = datatwo2.getImage();
                                        Log.e("hnlkjhjoijnijm", " *******222* " + strImageUrl);

                                        SharedPreferences sp3 = getSharedPreferences("IMAGEDATASUB5_7", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor ed1 = sp3.edit();
                                        ed1.putString("IMAGEURLSUB5_7", strImageUrl);
                                        ed1.apply();

                                        // For "module 5.7.1" the part advances to "module 5.7.2".
                                        // In both cases the old dialog is dismissed and popupCfu
                                        // rebuilds it from the new mData as the next question.
                                        switch (src) {
                                            case "module 5.7.1":
                                                SharedPreferences.Editor uuid1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                                uuid1.putString("SOURCE", "module 5.7.2");
                                                uuid1.apply();

                                                Toasty.success(SubModule5_7.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();

                                                break;
                                            case "module 5.7.2":
                                                Toasty.success(SubModule5_7.this, getString(R.string.msgM4_1mAns), Toast.LENGTH_SHORT, true).show();
                                                alert.dismiss();
                                                mData = response.body().getData();
                                                popupCfu();

                                                break;

                                        }

                                        // The next uuid is stored after the rebuild; the reopened
                                        // dialog reads NEXTUUID only when submit is clicked, so it
                                        // still sends this value.
                                        mData = response.body().getData();
                                        SharedPreferences.Editor uuid11 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        uuid11.putString("UUID", mData.getNextuuid());
                                        uuid11.apply();

                                        break;
                                    // Last answer of the sub-module. It points NEXTSOURCE to
                                    // "module 5.8.1", stores the next uuid, records a non-empty
                                    // parent URL under "module 5.7" in M5COMPSTATUS, and marks
                                    // sub-module 7 complete. It then offers the move to
                                    // SubModule5_8.
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();

                                        SharedPreferences.Editor nextsrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                        nextsrc.putString("SOURCE", "module 5.8.1");
                                        nextsrc.apply();

                                        SharedPreferences.Editor uuid2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                        uuid2.putString("UUID", mData.getNextuuid());
                                        uuid2.apply();

                                        String parentUrl = mData.getParenturl();
                                        if (parentUrl != null && !parentUrl.equals("")) {
                                            SharedPreferences.Editor m5Status = getSharedPreferences("M5COMPSTATUS", Context.MODE_PRIVATE).edit();
                                            m5Status.putString("module 5.7", parentUrl);
                                            m5Status.apply();
                                        }

                                        SharedPrefSingleton.setCompleteSubModuleList(SubModule5_7.this, 7, "module 5");
                                        SharedPrefSingleton.getCompleteModuleList(SubModule5_7.this, "module 5.7");
                                        alert.dismiss();

                                        String msgStr = getString(R.string.msg1TO5_2Success) + " ' " + getString(R.string.M5_8T) + " ' " + getString(R.string.msg1TO5_3Success);
                                        MitraDialogs.subModuleFinishDialog(SubModule5_7.this, msgStr, SubModule5_8.class, false);

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(SubModule5_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful()) {
                        if (response.errorBody() != null) {
                            Converter<ResponseBody, MCfuRoot> converter =
                                    RetroFitClient.getClientLevel2().responseBodyConverter(MCfuRoot.class, new Annotation[0]);
                            MCfuRoot error;

                            try {

                                error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SubModule5_7.this, error.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                                AlertDialogManager.showDialog(SubModule5_7.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<MCfuRoot> call, @NonNull Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });

        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }


    @Override
    public boolean checkValidation() {
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through backPressedL2 instead of the default navigation.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule5_7.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses a local platform AlertDialog, so the quiz dialog stored in the alert field stays open
     * underneath. OK reshuffles the options before closing.
     */
    public void wrongAnswerDialog(String str) {
        View view = View.inflate(this, R.layout.layout_wrong_answer_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvlblMessage = view.findViewById(R.id.tvlblMessage);
        TextView tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(getString(R.string.msgM4_1mWrong));

        Button btnOk = view.findViewById(R.id.btnOk);
        tvlblMessage.setText(str);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shuffleOptions();
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alert.show();
    }

    /**
     * Clears the selection and refills the four buttons in a new order; it relies on popupCfu
     * having already bound rgOption and the radio buttons.
     */
    public void shuffleOptions() {
        rgOption.clearCheck();
        Collections.shuffle(mOption);
        rbtOption1.setText(mOption.get(0).getValue());
        rbtOption2.setText(mOption.get(1).getValue());
        rbtOption3.setText(mOption.get(2).getValue());
        rbtOption4.setText(mOption.get(3).getValue());

    }
    /**
     * Downloads the PDF again from strPdfUrl, which holds the last plain PDF URL set by an "ok"
     * reply.
     */
    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(SubModule5_7.this, "false", this);
        downloadPdfAsyncTask.execute(strPdfUrl, "module 5.7", "false", Constants.MAACPD2_MODULE5_ENV);

    }



    /**
     * Left empty, so the system back button does nothing and the screen is left only through the
     * toolbar up arrow or the finish dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
