/*
 * Shows one module PDF, then asks one shuffled multiple-choice check question and reports the
 * start and finish of the submodule to the server. onCreate works out the submodule id from the
 * intent or the "NEXTUUID" preferences. For a normal id it posts a "cfustart" event, and the URL
 * in the reply is saved under src in "M4COMPSTATUS" and passed through callPdf to downloadFile.
 * downloadFile either loads the cached file from Constants.MAACPD1_MODULE4_ENV or starts
 * DownloadPdfAsyncTask, which reports back through isFileLoaded. Page reports arrive in
 * updateNextPrev and reveal the submit button on the last page, which opens popCfu; a correct
 * answer posts "finish", and that reply stores the next submodule and the completion flags. With
 * the id "UNLOCK" the saved URL is reused and the submit button returns to the dashboard instead.
 */
package com.welrevia.levelone.activities.module4;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.CommonUtility;
import com.welrevia.common.utilities.FireBaseCustomEvents;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivityWithPermissions;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.pdfviewer.AsyncFileLoader;
import com.welrevia.common.widget.pdfviewer.DownloadPdfAsyncTask;
import com.welrevia.common.widget.pdfviewer.PdfFileLoader;
import com.welrevia.common.widget.pdfviewer.UpdateView;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.FileChecker;
import com.welrevia.levelone.interfaces.api.Module4API;
import com.welrevia.levelone.model.modulefive.assignment.MBody;
import com.welrevia.levelone.model.modulefour.MRootUrlData;
import com.welrevia.levelone.model.modulefour.MUrlData;
import com.welrevia.levelone.model.modulefour.Module4Test;
import com.welrevia.levelone.model.modulefour.OptionM4;
import com.welrevia.levelone.model.modulefour.ResponseM4;
import com.welrevia.levelone.model.modulefour.Statement;
import com.welrevia.levelone.model.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Passes itself to PdfFileLoader and DownloadPdfAsyncTask as their callback target, so page
 * changes, load results and file checks all come back into this activity.
 */
public class FindProblmSolution4_6 extends BaseActivityWithPermissions implements
        ActivityInitializer, UpdateView, AsyncFileLoader, FileChecker {

    private PDFView pdfView;
    private Button btnSubmitPdf;
    private LinearLayout llRefresh;
    private ImageView ivDownLoad;
    private File pdfFile;
    private RelativeLayout rlMainLayout;
    private String pdfUrl;
    private RadioButton rbtOption1, rbtOption2, rbtOption3, rbtOption4;
    /**
     * Filled once by getCFU from the bundled asset; popCfu reads only the first entry.
     */
    private List<ResponseM4> responseList = new ArrayList<>();
    /**
     * strAnswer is the correct option id and strSelected the id of the checked option; submit
     * compares the two. The other two hold the current and total page numbers after
     * CommonUtility.convertNumbers.
     */
    private String strAnswer, strSelected,strCnvertdNum,strConvertedNum;
    private List<Statement> statementCls;
    /**
     * optionM4sCls is the shuffled option list; radio button n shows, and maps back to, the option
     * at index n-1.
     */
    private List<OptionM4> optionM4sCls, optLst;
    private final int PERMISSON_REQUEST_CODE= 0;
    private TextView tvPageNum;
    /**
     * Submodule id sent with every start and finish event; the value "UNLOCK" skips the server
     * calls entirely.
     */
    private String subMobId="";
    private ImageButton btnPrev,btnNext;
    /**
     * Zero-based page last reported to updateNextPrev; the prev and next buttons jump relative to
     * it, and only updateNextPrev changes it.
     */
    private int curPage;
    private TextView tvPageNumTotal;
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PdfFileLoader fileOperation;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Download flag passed through to DownloadPdfAsyncTask on automatic loads; the download icon
     * passes "true" instead.
     */
    private String isFileDownload = "false";
    /**
     * pdfSrcNm is the file name inside Constants.MAACPD1_MODULE4_ENV. src is both the preference
     * key for the saved URL and an argument to the download task.
     */
    private String pdfSrcNm = "module 4.6.pdf";
    private String src = "module 4.6";
    /**
     * Created in initOther and used only for the request token, so init() must run before any
     * server call.
     */
    private SessionManager session;
    public String val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf_viewer);
        // Runs first because every listener below, downloadFile and the server call all use the
        // views and the session it sets up.
        init();


        /*this is popup display while open for the first time*/
        int fgPopup=getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG",0);
        if(fgPopup!=1){
            AlertDialogManager.displayInstructionPopup(this,getString(R.string.msgM4_2_4_6mInstruction));
        }

        try{
            // The id comes from the "SubModule" extra if it is present, otherwise from the stored
            // "UUID", and falls back to "" when neither exists.
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            } else {
                subMobId= extras.getString("SubModule");
                if(subMobId==null){
                    subMobId= getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }
            // "UNLOCK" means a revisit: no start call is made, and the PDF comes from the URL
            // saved by an earlier start reply.
            if(!subMobId.equals("UNLOCK"))
            {
                if(isConnected()){
                    /*This is CFU Start call*/
                    moduleFourStartCFU(subMobId,"cfustart");

                    /*TrackSource event genrate*/
                    if(getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).getBoolean("TRACK4_6", true)) {
                        FireBaseCustomEvents mFireCustom = new FireBaseCustomEvents();
                        mFireCustom.generateModuleSourceEvent(FindProblmSolution4_6.this);
                    }
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("TRACK4_6", false);
                    editor.apply();
                }else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }else{
                // The submit listener checks for this exact text to decide whether to close or
                // open the question.
                btnSubmitPdf.setText(getString(R.string.gotodashboard));
                // Falls back to ""; downloadFile still loads the cached file if it exists, because
                // the URL is only needed for a download.
                pdfUrl = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).getString(src, "");
                downloadFile(pdfUrl,isFileDownload);
            }
        }catch (Exception e){
        }

        // popCfu reads responseList, so it has to be filled before the submit button can be
        // pressed.
        getCFU();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility checks read curPage as it stands here; only the updateNextPrev
                // callback moves it to the new page.
                pdfView.jumpTo(curPage+1);
                if(curPage>=1){
                    btnPrev.setVisibility(View.VISIBLE);
                }
                if(curPage==pdfView.getPageCount()){
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfView.jumpTo(curPage-1);
                if(curPage<1){
                    btnPrev.setVisibility(View.GONE);
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is "go to dashboard" only in UNLOCK mode (set above), so there the
                // button just closes the screen.
                if(btnSubmitPdf.getText().equals(getString(R.string.gotodashboard))) {
                  finish();
                }
                else{
                    popCfu();
                }
            }
        });

        ivDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only path that passes "true" as the download flag; automatic loads pass
                // "false".
                downloadFile(pdfUrl,"true");
            }
        });

        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry bar is shown by callPdf when there is no network; pressing it runs the
                // same check again.
                callPdf(pdfUrl);
            }
        });

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection shows a dialog; a restored connection does nothing, and any error
        // while showing the dialog is ignored.
        if(!isConnected)
        {
            try{
                AlertDialogManager.showDialog(this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
            }catch (Exception e)
            {
                /*NOthing to do*/
            }
        }
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        llRefresh = findViewById(R.id.llRefresh);
        ivDownLoad = findViewById(R.id.ivDownLoad);
        rlMainLayout = findViewById(R.id.rlMainLayout);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        LinearLayout llPageNum = findViewById(R.id.llPageNum);
        tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
        tvPageNum = findViewById(R.id.tvPageNum);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);

    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base, so getString calls in
        // this activity resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Chooses between download, load and re-download based on the cached file. The size check
     * divides by 1024 with integer math, so a file under 1 KB counts as empty. For example, an
     * 800-byte file gives 0 and is deleted and fetched again, while a 5000-byte file gives 4 and
     * is loaded directly.
     */
    private void downloadFile(String Url , String download) {
        try {
            pdfFile = new File(Constants.MAACPD1_MODULE4_ENV +"/"+ pdfSrcNm);
            if (!pdfFile.exists()) {
                Log.e("exists", " : "+111111);
                // Cancels any task that is still running so that only one download writes the file
                // at a time.
                if (downloadPdfAsyncTask != null)
                    downloadPdfAsyncTask.cancel(true);

                downloadPdfAsyncTask = new DownloadPdfAsyncTask(FindProblmSolution4_6.this,download, FindProblmSolution4_6.this);
                // The argument order (url, src key, flag, folder) is the one
                // DownloadPdfAsyncTask.execute receives.
                downloadPdfAsyncTask.execute(Url, src, download, Constants.MAACPD1_MODULE4_ENV);
            } else {
                int file_size = Integer.parseInt(String.valueOf(pdfFile.length()/1024));
                Log.e("file_size", " : "+file_size);
                if(file_size>0){
                    try {
                        pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" +pdfSrcNm);
                        Log.e("pdf", "isFileLoaded: " + pdfFile);

                        fileOperation = new PdfFileLoader(FindProblmSolution4_6.this, pdfView, FindProblmSolution4_6.this);
                        // The prev and next buttons are handed to the loader together with the
                        // view.
                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    /*Empty file: delete it and download again*/
                    if (pdfFile.delete()) {
                        if (downloadPdfAsyncTask != null)
                            downloadPdfAsyncTask.cancel(true);

                        downloadPdfAsyncTask = new DownloadPdfAsyncTask(FindProblmSolution4_6.this, download, FindProblmSolution4_6.this);
                        downloadPdfAsyncTask.execute(Url, src, download, Constants.MAACPD1_MODULE4_ENV);
                    }
                }

            }
        }catch(Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Parses the bundled question file with Gson into Module4Test and keeps its response list.
     */
    private void getCFU()
    {
        InputStream is = null;
        try {
            is = getAssets().open("module4/module4_6.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        Reader reader = new InputStreamReader(is);
        Module4Test m4_2_1 = gson.fromJson(reader, Module4Test.class);
        responseList = m4_2_1.getResponse();

    }

    @Override
    public void isFileLoaded(boolean isFileLoaded) {
        Log.e("File Loaded Perfect",   " : " + isFileLoaded);
        if(isFileLoaded){
            try {
                pdfFile = new File(Constants.MAACPD1_MODULE4_ENV + "/" +pdfSrcNm);
                if (pdfFile.exists()) {
                    Log.e("pdf", "isFileLoaded: " + pdfFile);

                    fileOperation = new PdfFileLoader(FindProblmSolution4_6.this, pdfView, FindProblmSolution4_6.this);
                    fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                } else {
                    callPdf(pdfUrl);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void updateNextPrev(int page, int total) {
        curPage=page;
        if(page==total-1){

            btnSubmitPdf.setVisibility(View.VISIBLE);
            if(subMobId.equals("UNLOCk")){

            }

        }else{
            btnSubmitPdf.setVisibility(View.GONE);
        }
        // Both numbers pass through CommonUtility.convertNumbers before display; the shown page is
        // page+1.
        strConvertedNum=CommonUtility.convertNumbers(String.valueOf(page+1));
        tvPageNum.setText(strConvertedNum);

        strCnvertdNum=CommonUtility.convertNumbers(String.valueOf(total));
        tvPageNumTotal.setText(strCnvertdNum);
    }

    /**
     * Network gate in front of downloadFile: online it always passes "false" and hides the retry
     * bar, offline it warns and shows the retry bar.
     */
    private void callPdf(String pdfUrl){
        if(isNetworkAvailable(FindProblmSolution4_6.this)){
            Log.e("PDFURL", "callPdf: " + pdfUrl );
            downloadFile(pdfUrl,"false");
            llRefresh.setVisibility(View.GONE);

        }else {
            Toasty.warning(getApplicationContext(), "Please connect to the internet...!", Toast.LENGTH_LONG, true).show();
            llRefresh.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a non-cancelable dialog from the first question and its first statement. It expects
     * at least four options because indices 0 to 3 are read.
     */
    private void popCfu()
    {
        final View view = View.inflate(this, R.layout.cfu_dialog, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.setCancelable(false);
        final TextView tvQuestion=view.findViewById(R.id.tvCfuQuestion);
        final RadioGroup rgOption = view.findViewById(R.id.rgOption);
        rbtOption1 = view.findViewById(R.id.rbtOption1);
        rbtOption2 = view.findViewById(R.id.rbtOption2);
        rbtOption3 = view.findViewById(R.id.rbtOption3);
        rbtOption4 = view.findViewById(R.id.rbtOption4);
        Button btnSumbitCfu = view.findViewById(R.id.btnSumbitCfu);

        LinearLayout llDetail=view.findViewById(R.id.llDetail);
        CardView cvDetailTwo=view.findViewById(R.id.cvDetailTwo);
        LinearLayout llImage=view.findViewById(R.id.llImage);
        // The image area is hidden because this question is text only.
        llImage.setVisibility(View.GONE);
        // Clears any check left over so that each dialog starts with nothing selected.
        rbtOption1.setChecked(false);
        rbtOption2.setChecked(false);
        rbtOption3.setChecked(false);
        rbtOption4.setChecked(false);


        tvQuestion.setText(responseList.get(0).getQuestion());
        statementCls=responseList.get(0).getStatements();
        // With no statements, the option texts and strAnswer are not set here.
        if(statementCls.size()!=0)
        {
            /*Setting Correct Answer Response*/
            strAnswer=statementCls.get(0).getAnswer();
            /*Adding All The Option to list*/
            optionM4sCls=statementCls.get(0).getOption();
            // Shuffles in place, so the option order can change each time the dialog opens;
            // selection is then mapped by index into this same list.
            Collections.shuffle(optionM4sCls);

            /*Setting Options Data with RadioButton*/
            rbtOption1.setText(optionM4sCls.get(0).getOpt());
            rbtOption2.setText(optionM4sCls.get(1).getOpt());
            rbtOption3.setText(optionM4sCls.get(2).getOpt());
            rbtOption4.setText(optionM4sCls.get(3).getOpt());
        }

        /*Setting on onCheckedListener on RadioButton Group*/
        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                optLst=statementCls.get(0).getOption();
                for(int i=0;i<optLst.size();i++)
                {
                    if(optLst.get(i).getId().equals(strAnswer))
                    {
                    }
                }
                if(rbtOption1.isChecked()){
                    strSelected=optionM4sCls.get(0).getId();
                }else if(rbtOption2.isChecked()){
                    strSelected=optionM4sCls.get(1).getId();
                }else if(rbtOption3.isChecked()){
                    strSelected=optionM4sCls.get(2).getId();
                }else if(rbtOption4.isChecked()){
                    strSelected=optionM4sCls.get(3).getId();
                }
            }
        });

        // Needs a connection and one checked option; the answer is then judged by comparing option
        // ids, not their texts.
        btnSumbitCfu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isConnected())
                {
                    try
                    {
                        if(rbtOption1.isChecked() || rbtOption2.isChecked() || rbtOption3.isChecked() || rbtOption4.isChecked()){
                            // On a correct answer, the id for the finish event is read again from
                            // "NEXTUUID", not taken from the intent extra, and nothing is sent in
                            // UNLOCK mode.
                            if(strSelected.equals(strAnswer))
                            {
                                alert.dismiss();
                                SharedPreferences preferences= getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                subMobId = preferences.getString("UUID","");
                                if(!subMobId.equals("UNLOCK"))
                                {
                                    /*This is CFU Finish call*/
                                    moduleFourStartCFU(subMobId,"finish");
                                }
                            }
                            else
                            {
                                // On a wrong answer, the dialog closes, the explanation is shown,
                                // and the PDF is reloaded so the user reads it again before
                                // retrying.
                                alert.dismiss();
                                AlertDialogManager.displayCfuAnswerPopup(FindProblmSolution4_6.this, getString(R.string.msgM4_6ProblemStatement), getString(R.string.msg1TO5_1WrongAnsPdf));
                                try{
                                    Log.e("pdf", "isFileLoaded: " +pdfFile);
                                    if (pdfFile.exists()) {
                                        fileOperation = new PdfFileLoader(FindProblmSolution4_6.this, pdfView, FindProblmSolution4_6.this);
                                        fileOperation.loadFile(pdfFile, btnPrev, btnNext);
                                    } else {
                                        callPdf(pdfUrl);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    callPdf(pdfUrl);
                                }

                            }
                        }
                        else
                        {
                            // With nothing checked, the dialog stays open and only a warning is
                            // shown.
                            Toasty.warning(FindProblmSolution4_6.this, getString(R.string.msgAtleastOneMsg), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else{
                    AlertDialogManager.showDialog(FindProblmSolution4_6.this,getString(R.string.intr_connection),getString(R.string.intr_dissconnect));
                }
            }
        });

        alert.show();
    }

    /**
     * Posts a start or finish event for a submodule, with the session token and the "APP" channel.
     * A progress bar is shown until either callback arrives. The reply's message decides the
     * outcome: "submodule finish" records completion, "cfu start" supplies the PDF URL, and any
     * other successful message is ignored.
     */
    private void moduleFourStartCFU(final String mobId, final String event)
    {
        try
        {
            MBody mBody=new MBody();
            mBody.setCurrentsubmoduleid(mobId);
            mBody.setEvent(event);
            MResult mResult=new MResult();
            mResult.setBody(mBody);

            final String token = session.getUserDetails();
            final String channel = "APP";
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClient();
            Module4API api = retrofit.create(Module4API.class);
            // enqueue is asynchronous; on Android, Retrofit delivers these callbacks on the main
            // thread, so they can touch views directly.
            final Call<MRootUrlData> call = api.startFinishModuleFour(token, channel, mResult);
            call.enqueue(new retrofit2.Callback<MRootUrlData>() {
                @Override
                public void onResponse(@NonNull Call<MRootUrlData> call, @NonNull Response<MRootUrlData> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful())
                    {
                        try
                        {
                            // Marks completion: it stores the next submodule id and "module 4.7"
                            // as the next source, records this submodule as completed, and stops
                            // the instruction popup.
                            if(response.body().getMessage().equals("submodule finish")){
                                MUrlData data=response.body().getData();
                                String nextuuid=data.getNextuuid();

                                /*Setting nextuuid Preference*/
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                                editor.putString("UUID", nextuuid);
                                editor.apply();

                                /*Setting NextSource Preference*/
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                editor1.putString("SOURCE", "module 4.7");
                                editor1.apply();

                                /*Setting Complete SubModule Status Preference*/
                                SharedPrefSingleton.setCompleteSubModuleList(FindProblmSolution4_6.this, "module 4.6", "module 4");

                                SharedPrefSingleton.getCompleteModuleList(FindProblmSolution4_6.this, "module 4.6");

                                /*this is for open instruction popup flag*/
                                SharedPreferences.Editor editor3 = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                editor3.putInt("POPUP_FLAG", 1);
                                editor3.apply();

                                // The title and message are built by quoting the submodule names
                                // around the localized success texts; the dialog leads on to
                                // ProblmToSol4_7.
                                String motivationpopup_title = "' " + getString(R.string.msgM4_6ProblemStatement) + " ' "+getString(R.string.msg1TO5_1Success);
                                String motivationpopup_msg = getString(R.string.msg1TO5_2Success) + " ' "+getString(R.string.msgM4_7PracticeProblem)+" ' "+getString(R.string.msg1TO5_3Success);
                                AlertDialogManager.displayModuleCompleteDialog(FindProblmSolution4_6.this, motivationpopup_title, motivationpopup_msg, ProblmToSol4_7.class,false);
                            }
                            else if(response.body().getMessage().equals("cfu start")){
                                MUrlData data=response.body().getData();
                                pdfUrl=data.getUrl();
                                Log.e("PDFURL", "onResponse: " + "4.6 pdf file : "+ pdfUrl );
                                SharedPreferences.Editor editor2 = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).edit();
                                editor2.putString(src,pdfUrl);
                                editor2.apply();

                                callPdf(pdfUrl);
                            }

                        }
                        catch (Exception e)
                        {
                            AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                    else if (response != null && !response.isSuccessful() && response.errorBody() != null)
                    {
                        // Decodes the error body with the client's own converter into the same
                        // MRootUrlData shape, so its message can be compared.
                        Converter<ResponseBody, MRootUrlData> converter = RetroFitClient.getClient().responseBodyConverter(MRootUrlData.class, new Annotation[0]);
                        MRootUrlData errorResponse = null;
                        try {
                            errorResponse = converter.convert(response.errorBody());
                            String errResponse=errorResponse.getMessage();
                            // A null message becomes "" because a switch on a null String throws
                            // NullPointerException; "" matches no case. Token errors force a
                            // re-login, some cases only log, and unknown messages do nothing.
                            switch (errResponse == null ? "" : errResponse){
                                case "token not found": {
                                    AlertDialogManager.sessionExpireRelogin(FindProblmSolution4_6.this, getString(R.string.msgTokenNotFound));
                                    break;
                                }
                                case "token not matches please re-login": {
                                    AlertDialogManager.sessionExpireRelogin(FindProblmSolution4_6.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                }
                                case "required event key": {
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                }
                                case "required currentsubmoduleid key": {
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                }
                                case "required currentsubmoduleid field": {
                                    AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidField));
                                    break;
                                }
                                case "invalid event": {
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                }

                                case "required submoduleid key": {
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                }
                                case "access denied": {
                                    AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                }

                                case "not null submoduleid field": {
                                    AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                }

                                case "wrong submodule id": {
                                    AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msgWrongSubmoduleId));
                                    break;
                                }
                                case "complete previous module first": {
                                    AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            // Shown only when the converter itself throws IOException.
                            AlertDialogManager.showDialog(FindProblmSolution4_6.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MRootUrlData> call, @NonNull Throwable t) {
                    // A network or transport failure shows a toast and removes the progress bar;
                    // no retry is made.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });

        }
        catch (Exception e)
        {
            // Covers failures before the request is queued, such as building the body or the call.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is handed to AlertDialogManager.backPressed.
            AlertDialogManager.backPressed(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        int flag=0;
        // Stores FLAGPOPUP as 0 in the saved state.
        outState.putInt("FLAGPOPUP", flag);
    }



    @Override
    protected void onDenied() {
    }

    @Override
    protected void onGranted() {

    }

    @Override
    public boolean checkValidation() {
        // Always reports false.
        return false;
    }

    @Override
    public void isCorrupted() {
        downloadPdfAsyncTask = new DownloadPdfAsyncTask(FindProblmSolution4_6.this,"false", FindProblmSolution4_6.this);
        downloadPdfAsyncTask.execute(pdfUrl, src, isFileDownload, Constants.MAACPD1_MODULE4_ENV);
    }
}
