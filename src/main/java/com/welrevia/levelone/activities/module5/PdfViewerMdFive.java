/*
 * Shows one module-five reading PDF, asks a multiple-choice check question about it, and moves the
 * stored progress on when the server accepts the answer. onCreate takes the source key from
 * NEXTSOURCE and the submodule id from the intent or NEXTUUID. It then asks the server to start
 * the reading, asks it to finish module five, or, in UNLOCK mode, reopens the saved final PDF. The
 * start response fills mData with the question and the PDF URL; downloadFile then opens a cached
 * copy or runs DownloadFileDocument, and both paths end in FileOperation.loadFile. The submit
 * button opens popupCfu, which needs mData and sends the chosen option to moduleFivePdfCfuAnswer:
 * a correct answer writes the next id and source to SharedPreferences and shows a completion
 * dialog, while a wrong one lets the user reopen the PDF.
 */
package com.welrevia.levelone.activities.module5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FileDownloader;
import com.welrevia.common.utilities.FileOperation;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.SubModule;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module1.AssignmentForum1_7_2;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.modulefive.cfu.MCfu;
import com.welrevia.levelone.model.modulefive.cfu.MData;
import com.welrevia.levelone.model.modulefive.cfu.MOption;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements ActivityInitializer; its init hook runs initToolbar, initViews and initOther in that
 * order, and the rest of onCreate relies on the views and session being bound by then.
 */
public class PdfViewerMdFive extends AppCompatActivity implements ActivityInitializer{

    private PDFView pdfView;
    /**
     * Read buffer size in DownloadFileDocument: 1024 * 1024 = 1,048,576 bytes, so one read call
     * can return up to that many bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Stream on the PDF being downloaded; doInBackground opens it on the target file and flushes
     * and closes it after the copy loop.
     */
    private FileOutputStream fileOutputStream;
    /**
     * btnSubmitPdf is in the activity layout and its label switches to the dashboard text in
     * UNLOCK mode; btnSumbitCfu belongs to the question dialog and is looked up again each time
     * popupCfu builds that dialog.
     */
    private Button btnSubmitPdf,btnSumbitCfu;
    /**
     * The PDF on external storage last handed to FileOperation.loadFile; the wrong-answer popup
     * passes it again to reopen the same document, so a load must have set it before that popup's
     * button is pressed.
     */
    private File pdfFile;
    private ImageButton btnNext, btnPrev;
    public static int totalPageCnt;
    public static String strConvertedNum, strCnvertdNum;
    /**
     * Source key such as "module 5.6.4" or "module 5.15". It picks the branch in every switch of
     * this class and names the file on disk; a key with no matching case, including the empty
     * default, makes those switches do nothing.
     */
    private String pdfSrc;
    private TextView tvPageNum, tvPageNumTotal;
    /**
     * Built around pdfView in initViews; its loadFile does the rendering and also receives the
     * navigation buttons and page-number labels.
     */
    private FileOperation fileOperation;
    /**
     * Supplies the token sent as the first argument of each Module5API request.
     */
    private SessionManager session;
    /**
     * Holds the question dialog so the dialog's submit handler can dismiss it.
     */
    private AlertDialog alert;
    /**
     * Text of the checked radio button; the change listener compares it with each option's value
     * to find the option id to send.
     */
    private String val;
    /**
     * Download progress dialog. onPreExecute creates it, and onPostExecute dismisses it and sets
     * it to null, so dialogDismiss does nothing once a download has finished.
     */
    private ProgressDialog dialog;
    /**
     * Rebound from each newly inflated question dialog in popupCfu, so the change listener reads
     * the buttons of the dialog currently shown.
     */
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Response payload. The start call fills it with the question, options and PDF URL that
     * popupCfu and downloadFile use; the answer and finish calls replace it with their own data.
     */
    private MData mData;
    /**
     * Page index read by the Next and Prev handlers to pick the target page and the button
     * visibility; this class only reads it.
     */
    public static int curPage;
    /**
     * Server-side option id of the chosen answer, not its displayed text. It stays empty until a
     * radio button is checked, and the dialog's submit button is disabled until then.
     */
    private String optionToSubmit = "";
    /**
     * Submodule id sent in every request body. The value "UNLOCK" means the final PDF is being
     * reopened, which skips the start and finish requests.
     */
    private String subMobId = "";
    /**
     * File name for the current source: the key plus ".pdf", for example "module 5.8.4.pdf".
     */
    private String pdfSrcNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is added; with the fullscreen flag this hides the title
        // and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Binds the views and the session before the code below touches btnSubmitPdf, btnNext,
        // btnPrev or session.
        init();

        // The storage folder is created here only if checkPermissions reports success; otherwise
        // onRequestPermissionsResult creates it once the user grants the permission.
        if (AlertDialogManager.checkPermissions(PdfViewerMdFive.this)) FileOperation.createFolder();

        // Source key written by an earlier screen or by a previous correct answer; the empty
        // default matches no case in the switches, so no PDF is loaded.
        pdfSrc = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE)
                .getString("SOURCE", "");
        pdfSrcNm = pdfSrc + ".pdf";
        // This class sets POPUP_FLAG to 1 after an accepted start, answer or finish response, so
        // the instruction popup shows only until the server has accepted one of those requests.
        int flag = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0);
        if (flag != 1)
            AlertDialogManager.displayInstructionPopup(PdfViewerMdFive.this, getString(R.string.msgM5_6To12mInstruction));

        // Any exception in the routing below is swallowed, which leaves the screen open with no
        // PDF loaded and no message.
        try {
            Bundle b = getIntent().getExtras();
            // The id comes from the "SubModule" extra when extras exist and from NEXTUUID
            // otherwise; a missing extra value also falls back to NEXTUUID.
            if (b == null) subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
            else subMobId = b.getString("SubModule");
            if(subMobId == null) subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");

            // UNLOCK reopens the final reading without a server call. It uses the URL an earlier
            // start response saved under "module 5.15", which is empty if none was saved;
            // downloadFile opens an existing non-empty file whatever the URL is.
            if(subMobId.equals("UNLOCK")) {
                pdfSrc = "module 5.15";
                // The label matches what the submit handler does in UNLOCK mode, which is to open
                // the Dashboard.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                downloadFile(getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).getString("module 5.15", ""), pdfSrc+".pdf");

            } else {
                // Outside UNLOCK mode the id is taken from NEXTUUID, replacing any value read from
                // the intent extra.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                try {
                    // With no extras or no "5_15_FINISH" value this line throws, and the catch
                    // below starts the reading instead; only the value "1_7To5_15" goes straight
                    // to the finish call.
                    String finish = getIntent().getExtras().getString("5_15_FINISH");
                    if(finish.equals("1_7To5_15")) moduleFiveFinishCall(subMobId);
                    else moduleFivePdfCfuStart(subMobId);

                } catch (Exception e) {
                    moduleFivePdfCfuStart(subMobId);
                }
            }
        }catch (Exception e){}

        // Jumps one page forward from curPage; Next hides once curPage equals the page count, and
        // Prev shows from index 1, both checks using curPage as read when the line runs.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfView.jumpTo(curPage+1);
                if (curPage >= 1) btnPrev.setVisibility(View.VISIBLE);
                if (curPage == pdfView.getPageCount()) btnNext.setVisibility(View.GONE);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps one page back; Prev hides when curPage is below 1, that is on the first
                // page, index 0.
                pdfView.jumpTo(curPage-1);
                if (curPage < 1) btnPrev.setVisibility(View.GONE);
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For every source except "module 5.15" the button opens the check question; for
                // "module 5.15" it sends the finish request, or in UNLOCK mode only opens the
                // Dashboard.
                if (!pdfSrc.equals("module 5.15")) {
                    popupCfu();
                } else {
                    if(!subMobId.equals("UNLOCK")) moduleFiveFinishCall(subMobId);
                    else {
                        startActivity(new Intent(PdfViewerMdFive.this, Dashboard.class));
                    }
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        // The toolbar gets a logo and an up arrow but no title text; getSupportActionBar returns
        // this toolbar only after setSupportActionBar, so the two lines below must follow it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);
        // FileOperation needs pdfView, so it is created after pdfView is found.
        fileOperation = new FileOperation(PdfViewerMdFive.this, pdfView);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager cd = new AlertDialogManager();
        // Session whose getUserDetails value is sent as the token in every request.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Returns false; the screen has no user input to validate.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base context, so getString in
        // this activity resolves through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    public void onRequestPermissionsResult (int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        // Only the first grant result is checked; the folder is created when that permission has
        // been granted.
        if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                FileOperation.createFolder();
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Builds and shows the non-cancelable check-question dialog from mData. It needs the start
     * request to have filled mData; with mData null or fewer than four options the exception is
     * printed and no dialog appears.
     */
    private void popupCfu() {
        try {

            View popupView = View.inflate(PdfViewerMdFive.this, R.layout.cfu_dialog, null);
            alert = new AlertDialog.Builder(PdfViewerMdFive.this).create();
            alert.setView(popupView);
            alert.setCancelable(false);

            TextView tvCfuQuestion = popupView.findViewById(R.id.tvCfuQuestion);

            RadioGroup rgOption = popupView.findViewById(R.id.rgOption);
            rbtOption1 = popupView.findViewById(R.id.rbtOption1);
            rbtOption2 = popupView.findViewById(R.id.rbtOption2);
            rbtOption3 = popupView.findViewById(R.id.rbtOption3);
            rbtOption4 = popupView.findViewById(R.id.rbtOption4);
            btnSumbitCfu = popupView.findViewById(R.id.btnSumbitCfu);
            LinearLayout llDetail = popupView.findViewById(R.id.llDetail);
            CardView cvDetailTwo = popupView.findViewById(R.id.cvDetailTwo);
            // Submit stays disabled until a radio button is checked, so the answer request is not
            // sent with nothing chosen in this dialog.
            btnSumbitCfu.setEnabled(false);
            LinearLayout llImage = popupView.findViewById(R.id.llImage);
            // The image row of the shared dialog layout is hidden; these questions show text only.
            llImage.setVisibility(View.GONE);
            tvCfuQuestion.setText(mData.getQuestion());
            final List<MOption> options = mData.getOptions();
            // Shuffled so the answers appear in a new order each time; the id lookup below matches
            // on the displayed text, so the order doesn't change what is sent.
            Collections.shuffle(options);
            // Only the first four options after shuffling get a button.
            rbtOption1.setText(options.get(0).getValue());
            rbtOption2.setText(options.get(1).getValue());
            rbtOption3.setText(options.get(2).getValue());
            rbtOption4.setText(options.get(3).getValue());

            rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // Enables submit once any option is checked; the warning toast appears only if
                    // the group changes to a state with no button checked.
                    if (rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()) {
                        btnSumbitCfu.setEnabled(true);
                    } else {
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

                    // Maps the displayed text back to the option id, stopping at the first entry
                    // whose value equals it. Example: if the checked button reads "Nurse" and that
                    // entry's option is "c", optionToSubmit becomes "c"; two options with the same
                    // text would both map to the first.
                    for(int i1=0; i1<options.size(); i1++) {
                        if(options.get(i1).getValue().equals(val)) {
                            optionToSubmit = options.get(i1).getOption();
                            break;
                        }
                    }
                }
            });

            btnSumbitCfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the id from NEXTUUID when the button is pressed, not from the subMobId
                    // field.
                    String subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).getString("UUID", "");
                    moduleFivePdfCfuAnswer(subMobId, optionToSubmit);
                    // The dialog closes as soon as the request is sent; the result appears later
                    // in the completion or wrong-answer popup.
                    alert.dismiss();
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to open the reading for subMobId. A response with status true and message
     * "ok" stores the data, starts the PDF download for the current source, saves its URL and
     * marks the instruction popup as seen; other accepted responses change nothing.
     */
    private void moduleFivePdfCfuStart(String subMobId) {
        try {
            // The request body is an MResult wrapping an MBody that holds only the submodule id.
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);

            final MResult mResult = new MResult();
            mResult.setBody(mBody);

            // Session token sent as the first argument of the request; "APP" is sent as the
            // second.
            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(PdfViewerMdFive.this);
            // Shown before the request; onResponse and onFailure each dismiss it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MCfu> call = RetroFitClient.getClient().create(Module5API.class)
                    .startPdfWithMcq(token, "APP", mResult);

            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A null body throws here and ends in the try-again dialog from the
                            // catch below.
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("ok")) {
                                    mData = response.body().getData();
                                    // Each case downloads the file named after the current source
                                    // and, if the URL is non-empty, saves it in M5COMPSTATUS under
                                    // the same key; the "module 5.15" entry is what UNLOCK mode
                                    // reads later. A source without a case skips both steps.
                                    switch (pdfSrc) {
                                        case "module 5.6.4":
                                            String URL = mData.getUrl();
                                            downloadFile(URL, pdfSrcNm);
                                            // The download starts before this check, so an empty
                                            // URL still reaches downloadFile; the check only keeps
                                            // it out of M5COMPSTATUS.
                                            if(!URL.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.6.4", URL);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.7.4":
                                            String URL1 = mData.getUrl();
                                            downloadFile(URL1, pdfSrcNm);
                                            if(!URL1.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.7.4", URL1);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.8.4":
                                            String URL2 = mData.getUrl();
                                            downloadFile(URL2, pdfSrcNm);
                                            if(!URL2.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.8.4", URL2);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.9.4":
                                            String URL3 = mData.getUrl();
                                            downloadFile(URL3, pdfSrcNm);
                                            if(!URL3.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.9.4", URL3);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.10.4":
                                            String URL4 = mData.getUrl();
                                            downloadFile(URL4, pdfSrcNm);
                                            if(!URL4.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.10.4", URL4);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.11.4":
                                            String URL5 = mData.getUrl();
                                            downloadFile(URL5, pdfSrcNm);
                                            if(!URL5.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.11.4", URL5);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.12.4":
                                            String URL6 = mData.getUrl();
                                            downloadFile(URL6, pdfSrcNm);
                                            if(!URL6.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.12.4", URL6);
                                                editor.apply();
                                            }
                                            break;
                                        case "module 5.15":
                                            String URL7 = mData.getUrl();
                                            downloadFile(URL7, pdfSrc + ".pdf");
                                            if(!URL7.equals("")) {
                                                SharedPreferences.Editor editor = getSharedPreferences("M5COMPSTATUS", MODE_PRIVATE).edit();
                                                editor.putString("module 5.15", URL7);
                                                editor.apply();
                                            }
                                            break;
                                    }
                                    // INIT POPUP
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            String title = getString(R.string.dialog_title);
                            String message = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, message);
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = errorConverter.convert(response.errorBody());
                            String message = mCfu.getMessage();

                            switch (message == null ? "" : message) {
                                case "json Key Error":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgJsonKeyError));
                                    break;

                                // A token mismatch goes through sessionExpireRelogin so the user
                                // logs in again.
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewerMdFive.this,
                                            getString(R.string.msgTokenNotFound));
                                    break;

                                case "access denied":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;

                                case "invalid request":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgInvalidRequest));
                                    break;

                                // Key and source messages only log under NEGATIVE_RESPONSE and
                                // show the user nothing.
                                case "submoduleid key required":
                                    Log.e("NEGATIVE_RESPONSE", "submoduleid key required");
                                    break;

                                case "token not found":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgTokenNotFound));
                                    break;

                                case "submoduleid value required":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;

                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source required");
                                    break;

                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;
                            }
                        } catch (IOException e) {
                            // An error body that can't be converted gives the generic try-again
                            // dialog.
                            String title = getString(R.string.dialog_title);
                            String messageIO = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, messageIO);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure or an unreadable response: a toast, the progress bar closed,
                    // and no retry.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueueing the request only show a toast.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the chosen option id for subMobId. On "your answer correct" it advances the stored
     * progress for the current source; on "wrong answer read pdf again" it shows the wrong-answer
     * popup; other accepted messages change nothing.
     */
    private void moduleFivePdfCfuAnswer(String subMobId, String useranswer) {
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);
            // useranswer is the option id found in popupCfu, which is empty if no option was
            // chosen.
            mBody.setUseranswer(useranswer);

            final MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(PdfViewerMdFive.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MCfu> call = RetroFitClient.getClient().create(Module5API.class)
                    .ansPdfWithMcq(token, "APP", mResult);

            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(@NonNull Call<MCfu> call, @NonNull Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("your answer correct")) {
                                    mData = response.body().getData();

                                    // Marks the instruction popup as seen, as the start response
                                    // does.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    editor.putInt("POPUP_FLAG", 1);
                                    editor.apply();

                                    // The source is read again from NEXTSOURCE rather than from
                                    // pdfSrc; both hold the same key unless NEXTSOURCE changed
                                    // after onCreate.
                                    String src = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE).getString("SOURCE", "");
                                    // Each case stores the next id from the response in NEXTUUID,
                                    // sets NEXTSOURCE to the first step of the next part, records
                                    // this part as complete under module five and opens the
                                    // completion dialog for the next activity. The chain runs
                                    // 5.6.4 to 5.7.1, 5.7.4 to 5.8.1 and so on to 5.12.4 to 5.13.
                                    switch (src) {
                                        case "module 5.6.4":
                                            // A response without data throws here and ends in the
                                            // try-again dialog, before anything is stored.
                                            String nxt8 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor1.putString("UUID", nxt8);
                                            editor1.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor8 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor8.putString("SOURCE", "module 5.7.1");
                                            editor8.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.6", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.6");

                                            // Both messages follow one pattern: the first is the
                                            // finished part's quoted title plus the success text,
                                            // and the second is a lead-in, the next part's quoted
                                            // title and the closing text, for example "' <title> '
                                            // <success>".
                                            String message8 = "' "+getString(R.string.msgM5_6FineArts)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message9 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_7ArstHumanities)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this,
                                                    message8, message9, CareerAndArt5_7.class, true);
                                            break;

                                        case "module 5.7.4":
                                            String nxt9 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor2.putString("UUID", nxt9);
                                            editor2.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor9 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor9.putString("SOURCE", "module 5.8.1");
                                            editor9.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.7", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.7");

                                            String message10 = "' "+getString(R.string.msgM5_7ArstHumanities)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message11 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_8Commerce)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message10,
                                                    message11, Commerce5_8.class, true);
                                            break;

                                        case "module 5.8.4":
                                            String nxt10 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor3.putString("UUID", nxt10);
                                            editor3.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor10 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor10.putString("SOURCE", "module 5.9.1");
                                            editor10.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.8", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.8");

                                            String message12 = "' "+getString(R.string.msgM5_8Commerce)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message13 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_9Technical)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message12,
                                                    message13, Technical5_9.class, true);
                                            break;

                                        case "module 5.9.4":
                                            String nxt11 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor4 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor4.putString("UUID", nxt11);
                                            editor4.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor11 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor11.putString("SOURCE", "module 5.10.1");
                                            editor11.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.9", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.9");

                                            String message14 = "' "+getString(R.string.msgM5_9Technical)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message15 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_10HealthScience)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message14,
                                                    message15, HealthScience5_10.class, true);
                                            break;

                                        case "module 5.10.4":
                                            String nxt12 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor5 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor5.putString("UUID", nxt12);
                                            editor5.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor12 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor12.putString("SOURCE", "module 5.11.1");
                                            editor12.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.10", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.10");

                                            String message16 = "' "+getString(R.string.msgM5_10HealthScience)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message17 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_11Agriculture)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message16,
                                                    message17, Agriculture5_11.class, true);
                                            break;

                                        case "module 5.11.4":
                                            String nxt13 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor6 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor6.putString("UUID", nxt13);
                                            editor6.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor13 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            editor13.putString("SOURCE", "module 5.12.1");
                                            editor13.apply();

                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.11");
                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.11", "module 5");

                                            String message18 = "' "+getString(R.string.msgM5_11Agriculture)+" ' "+getString(R.string.msg1TO5_1Success);
                                            String message19 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_12UniformedServices)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message18,
                                                    message19, UniformService5_12.class, true);
                                            break;

                                        case "module 5.12.4":
                                            String nxt14 = response.body().getData().getNextuuid();
                                            SharedPreferences.Editor editor7 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                            editor7.putString("UUID", nxt14);
                                            editor7.apply();

                                            // O NEXT SOURCE
                                            SharedPreferences.Editor editor14 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                            // The last reading points to "module 5.13" with no
                                            // ".1" suffix, and its dialog leads to
                                            // AssignmentsCareer5_13.
                                            editor14.putString("SOURCE", "module 5.13");
                                            editor14.apply();

                                            SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.12", "module 5");
                                            SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.12");

                                            String message20 = "' "+getString(R.string.msgM5_12UniformedServices)+" ' "+
                                                    getString(R.string.msg1TO5_1Success);
                                            String message21 = getString(R.string.msg1TO5_2Success)+" ' "+
                                                    getString(R.string.msgM5_13List3Careers)+" ' "+getString(R.string.msg1TO5_3Success);
                                            AlertDialogManager.displayModuleCompleteDialog(PdfViewerMdFive.this, message20,
                                                    message21, AssignmentsCareer5_13.class, true);
                                            break;
                                    }

                                } else if (response.body().getMessage().equals("wrong answer read pdf again")) {
                                    // A wrong answer stores nothing; the popup's button reopens
                                    // the same PDF so the user can read it again and retry.
                                    displayWrongAnswerPopup(getString(R.string.msg_suchana), getString(R.string.msg1TO5_1WrongAnsPdf));
                                }
                            }
                        } catch (Exception e) {
                            String title = getString(R.string.dialog_title);
                            String messageIO = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, messageIO);
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Error replies are read as in the start request, with extra
                        // answer-related messages; "wrong answer read pdf again" arriving as an
                        // error shows a plain dialog and does not reopen the PDF.
                        Converter<ResponseBody, MCfu> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = errorConverter.convert(response.errorBody());
                            String message = mCfu.getMessage();

                            switch (message == null ? "" : message) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;

                                case "token not match":
                                    // A token mismatch sends the user to log in again, with the
                                    // token-not-match text.
                                    AlertDialogManager.sessionExpireRelogin(PdfViewerMdFive.this,
                                            getString(R.string.msgTokenNotMatch));
                                    break;

                                case "access denied":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;

                                case "invalid request":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidRequest));
                                    break;

                                case "submoduleid key required":
                                    Log.e("NEGATIVE_RESPONSE", "submoduleid key required");
                                    break;

                                case "token not found":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgTokenNotFound));
                                    break;

                                case "submoduleid value required":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;

                                case "invalid option":
                                    // An option id the server doesn't accept gives the
                                    // invalid-option dialog.
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgInvalidOption));
                                    break;

                                case "useranswer key required":
                                    Log.e("NEGATIVE_RESPONSE", "useranswer key required");
                                    break;

                                case "useranswer value required":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msgAnsRequird));
                                    break;

                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;

                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;

                                case "wrong answer read pdf again":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this,
                                            getString(R.string.dialog_title), getString(R.string.msg1TO5_1WrongAnsPdf));
                                    break;
                            }
                        } catch (IOException e) {
                            String title = getString(R.string.dialog_title);
                            String messageIO = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, messageIO);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    // Network failure: a toast and the progress bar closed; the question dialog
                    // has already been dismissed, so the user answers again through the submit
                    // button.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows a non-cancelable popup with the wrong-answer image and the given title and message
     * under a header in the wrong-answer colour. Its only button reopens the current PDF through
     * loadFile so the user can read it again before answering.
     */
    private void displayWrongAnswerPopup(String msg1, String msg2) {
        View popupView = View.inflate(PdfViewerMdFive.this, R.layout.common_popup_for_one_two_five, null);
        // A framework AlertDialog held in a local variable, separate from the support-library
        // alert field used by popupCfu.
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(PdfViewerMdFive.this).create();
        alert.setView(popupView);
        alert.setCancelable(false);

        ImageView ivAnsImageIcon = popupView.findViewById(R.id.ivAnsImageIcon);
        TextView tvMsg = popupView.findViewById(R.id.tvMsg);
        TextView tvPopupTitle = popupView.findViewById(R.id.tvPopupTitle);
        Button btnContinue = popupView.findViewById(R.id.btnContinue);
        LinearLayout llModulePopupTitle = popupView.findViewById(R.id.llModulePopupTitle);

        // Glide shows a half-size thumbnail first and cross-fades into the full drawable.
        Glide.with(PdfViewerMdFive.this).load(R.drawable.img_wrong)
                .crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().fitCenter().into(ivAnsImageIcon);
        tvPopupTitle.setText(msg1);
        tvMsg.setText(msg2);
        llModulePopupTitle.setBackgroundColor(getResources().getColor(R.color.ansWrong));
        btnContinue.setText(getString(R.string.msg_Ok));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Reuses pdfFile and the subMobId field, so the document last loaded is the one
                // reopened.
                fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                // Closes a download progress dialog only if one is still referenced.
                dialogDismiss();
            }
        });

        // The animation is set on the window attributes before show so it applies when the dialog
        // opens.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }

    private void dialogDismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Opens the PDF for the current source from external storage, downloading it first when it is
     * missing or under one kilobyte. The path checked is the one DownloadFileDocument writes to,
     * so a finished download is reused on later visits.
     */
    private void downloadFile(String URL, String fileNm) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.MAACPD/Module5/" + fileNm);
        if (!file.exists()) {
            DownloadFileDocument downloadFileDocument = new DownloadFileDocument();
            downloadFileDocument.execute(URL, fileNm);
        } else {
            // Size in whole kilobytes by integer division: 500 bytes gives 0 and leads to a new
            // download, while 2,048 bytes gives 2 and the file is opened. The string round trip
            // gives the same number as a cast.
            long length = file.length() / 1024;
            String fileSize = String.valueOf(length);
            int fileSizeInK = Integer.parseInt(fileSize);
            if (fileSizeInK > 0) {
                try {
                    // The path is rebuilt from pdfSrc; every call passes pdfSrc plus ".pdf" as
                    // fileNm, so both name the same file. A source with no case neither loads the
                    // file nor closes any dialog.
                    switch (pdfSrc) {
                        case "module 5.6.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.6.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.7.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.7.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.8.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.8.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.9.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.9.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.10.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.10.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.11.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.11.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.12.4":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.12.4.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;

                        case "module 5.15":
                            pdfFile = new File(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                            fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                            dialogDismiss();
                            break;
                    }
                } catch (Exception e) {
                    // If loadFile throws, only the progress dialog is closed and the screen shows
                    // no document.
                    dialogDismiss();
                }
            } else {
                // empty file on disk: download it again
                DownloadFileDocument downloadFileDocument = new DownloadFileDocument();
                downloadFileDocument.execute(URL, fileNm);
            }
        }
    }

    /**
     * Downloads one PDF off the main thread behind a horizontal progress dialog and loads it when
     * done. execute takes the URL and the file name in that order.
     */
    private class DownloadFileDocument extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onProgressUpdate, onPostExecute and dialogDismiss
            // can reach it; non-cancelable, so it stays until the task ends.
            dialog = new ProgressDialog(PdfViewerMdFive.this);
            dialog.setMessage("File Downloading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            // The same folder that downloadFile checks for a cached copy.
            String file = Environment.getExternalStorageDirectory() + "/.MAACPD/Module5";

            File folder = new File(file);
            if (!folder.exists()) folder.mkdirs();

            File pdfFile = new File(folder, fileName);
            try {
                // An empty file is created before any bytes arrive. If the download then fails,
                // the file is deleted, so the next downloadFile call downloads again instead of
                // opening it.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // FileDownloader writes to pdfFile first; the FileOutputStream opened below does
                // not append, so the bytes copied in the loop replace whatever the file holds at
                // that point.
                FileDownloader.downloadFile(fileUrl, pdfFile);
                Log.e("url", "doInBackground: URL " + fileUrl);
                URL url = new URL(fileUrl);
                Log.e("url", "doInBackground: " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Asks the server for an unencoded body so the content length matches the number
                // of bytes the loop reads.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                // this will be useful so that you can show a tipical 0-100% progress bar
                int fileLength = urlConnection.getContentLength();
                InputStream is = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(pdfFile);
                byte[] buffer1 = new byte[MEGABYTE];
                int bufferLength = 0;
                long total = 0;

                // read returns -1 at end of stream, which ends the loop; each chunk is added to
                // total before the percentage is published.
                while ((bufferLength = is.read(buffer1)) > 0) {
                    total += bufferLength;
                    // total is a long, so total * 100 cannot overflow. Example: 524,288 of
                    // 1,048,576 bytes gives 52,428,800 / 1,048,576 = 50.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    fileOutputStream.write(buffer1, 0, bufferLength);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                pdfFile.delete();
                return "error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
                pdfFile.delete();
                return "error";
            } catch (IOException e) {
                e.printStackTrace();
                pdfFile.delete();
                return "error";
            }
            // The result is null only on success. onPostExecute loads the file only in that case.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The value is the percentage string from publishProgress; ProgressDialog's default
            // maximum is 100, so 50 fills half the bar.
            dialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Clearing the field as well makes later dialogDismiss calls skip this dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                // A non-null result means the download failed: a toast, and the file is not
                // opened.
                if (s != null) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    return;
                }

                // Same mapping from pdfSrc to file path as in downloadFile, so the file just
                // written is the one loaded.
                switch (pdfSrc) {
                    case "module 5.6.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.6.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.7.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.7.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.8.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.8.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.9.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.9.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.10.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.10.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.11.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.11.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.12.4":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.12.4.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;

                    case "module 5.15":
                        pdfFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/.MAACPD/Module5/module 5.15.pdf");
                        fileOperation.loadFile(subMobId, btnSubmitPdf, pdfFile, btnPrev, btnNext, tvPageNum, tvPageNumTotal);
                        break;
                }
            } catch (Exception e) {
                // An exception from loadFile closes the dialog if it is still referenced and is
                // printed.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to finish module five for subMobId. On "module five finish" it stores the
     * module-six flag, appends 5 to the completed list, points NEXTSOURCE at "module 6", marks
     * 5.15 complete and shows the finish dialog that leads to the Dashboard. Error replies about
     * the module 1.7 forum send the user back there.
     */
    private void moduleFiveFinishCall(String subMobId) {
        try {
            MBody mBody = new MBody();
            mBody.setSubmoduleid(subMobId);

            final MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();

            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(PdfViewerMdFive.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            Call<MCfu> call = RetroFitClient.getClient().create(Module5API.class)
                    .finishCall(token, "APP", mResult);

            call.enqueue(new Callback<MCfu>() {
                @Override
                public void onResponse(Call<MCfu> call, Response<MCfu> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus()) {
                                if (response.body().getMessage().equals("module five finish")) {
                                    mData = response.body().getData();

                                    // REGISTRATION
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE).edit();
                                    // The module-six flag from the response is saved under
                                    // MODULE_6 in REGISTRATION.
                                    editor.putBoolean("MODULE_6", mData.isModule6());
                                    editor.apply();

                                    // COMPLETED MODULE LIST
                                    String ids = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).getString("IDLIST", "");
                                    // IDLIST holds a JSON integer array. Gson turns an empty string
                                    // into null, which starts a new list.
                                    List<Integer> idArray = new Gson().fromJson(ids, new TypeToken<ArrayList<Integer>>(){}.getType());
                                    if (idArray == null)
                                        idArray = new ArrayList<>();
                                    // Appended without checking for an existing 5: "[1,2,3,4]"
                                    // becomes "[1,2,3,4,5]", and a second finish turns that into
                                    // "[1,2,3,4,5,5]".
                                    idArray.add(5);
                                    String sJson = new Gson().toJson(idArray);
                                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE).edit();
                                    editor1.putString("IDLIST", sJson);
                                    editor1.apply();

                                    // O NEXT SOURCE
                                    SharedPreferences.Editor editor2 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor2.putString("SOURCE", "module 6");
                                    editor2.apply();

                                    SharedPrefSingleton.setCompleteSubModuleList(PdfViewerMdFive.this, "module 5.15", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(PdfViewerMdFive.this, "module 5.15");

                                    // INIT POPUP
                                    SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                    // Marks the instruction popup as seen, as the other accepted
                                    // responses do.
                                    editor3.putInt("POPUP_FLAG", 1);
                                    editor3.apply();

                                    String message22 = " ' "+getString(R.string.msgM5_15HelpStudentToThinkAbtCareer)+
                                            " ' "+getString(R.string.msg1TO5_1Success);
                                    String message23 = getString(R.string.msgModuleComplete)+" '"+getString(R.string.md_ModuleFive)+"'"+
                                            getString(R.string.msg1TO5_1Success)+" "+getString(R.string.md_ModuleSix)+"' "+getString(R.string.msg1TO5_3Success);
                                    // The finish dialog shows both messages, uses the continue
                                    // text for its button and leads to the Dashboard.
                                    AlertDialogManager.moduleFinishDialog(PdfViewerMdFive.this, message22, message23,
                                            getString(R.string.msgContinue), Dashboard.class, true);
                                }
                            }
                        } catch (Exception e) {
                            String title = getString(R.string.dialog_title);
                            String message = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, message);
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MCfu> errorConverter =
                                RetroFitClient.getClient().responseBodyConverter(MCfu.class, new Annotation[0]);
                        try {
                            MCfu mCfu = errorConverter.convert(response.errorBody());
                            String message = mCfu.getMessage();

                            switch (message == null ? "" : message) {
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;

                                // Both token messages lead to a new login, each with its own text.
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewerMdFive.this,
                                            getString(R.string.msgTokenNotMatch));
                                    break;

                                case "access denied":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgAccessDenied));
                                    break;

                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(PdfViewerMdFive.this,
                                            getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "required submoduleid field":
                                    AlertDialogManager.showDialog(PdfViewerMdFive.this, getString(R.string.dialog_title),
                                            getString(R.string.msgRequiredSubmoduleIdKey));
                                    break;

                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;

                                case "source is required":
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;

                                case "unknown source":
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;

                                case "you havn't post":
                                    // "you havn't post" shows the no-access popup naming module
                                    // one and the name SubModule returns for "module 1.7".
                                    AlertDialogManager.displayNotAccessPopup(PdfViewerMdFive.this, getString(R.string.md_ModuleOne),
                                            SubModule.getSubMobuleIdNm(PdfViewerMdFive.this, "module 1.7"));
                                    break;

                                case "3 comment remaining":
                                    // The count at the start of the message is passed on as text,
                                    // so "2 comment remaining" gives "2".
                                    displayInstructionPopup("3");
                                    break;

                                case "2 comment remaining":
                                    displayInstructionPopup("2");
                                    break;

                                case "1 comment remaining":
                                    displayInstructionPopup("1");
                                    break;
                            }
                        } catch (IOException e) {
                            String title = getString(R.string.dialog_title);
                            String messageIO = getString(R.string.msg_tryagain);
                            AlertDialogManager.showDialog(PdfViewerMdFive.this, title, messageIO);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MCfu> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                            Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),
                    Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Shows a cancelable warning with how many comments remain; the text is the first warning
     * string, the count and the second warning string, joined by spaces. Continue closes this
     * screen and opens AssignmentForum1_7_2.
     */
    private void displayInstructionPopup(String comment) {
        View popupDialog = View.inflate(PdfViewerMdFive.this, R.layout.instruction_popup, null);
        final android.app.AlertDialog alert = new android.app.AlertDialog.Builder(PdfViewerMdFive.this).create();
        alert.setView(popupDialog);
        alert.setCancelable(true);

        TextView tvMsg = popupDialog.findViewById(R.id.tvMsg);
        TextView tvAnsTitle = popupDialog.findViewById(R.id.tvAnsTitle);
        Button btnContinue = popupDialog.findViewById(R.id.btnContinue);

        tvAnsTitle.setText(getString(R.string.msgM5_15mWarnCmt01));
        tvMsg.setText(getString(R.string.msgM5_15mWarnCmt1)+" "+comment+" "+
                getString(R.string.msgM5_15mWarnCmt2));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only marks the activity for closing, so the startActivity call after it
                // still opens the forum screen.
                finish();
                Intent intent = new Intent(PdfViewerMdFive.this, AssignmentForum1_7_2.class);
                startActivity(intent);
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.show();
    }
}
