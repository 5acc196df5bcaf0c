/*
 * Shows one sub-module's PDF, either after reporting a "start" event to the server, which returns
 * the PDF URL, or, when the sub-module id is "UNLOCK", using a URL saved by an earlier successful
 * call. The URL goes to downloadFile, which reuses a cached copy on disk or runs
 * DownloadFileDocument to fetch it on a background thread. After that, loadFile renders the file
 * in the PDFView. The page-change and render callbacks store the page position in static fields
 * and set which prev, next and submit buttons are visible, and the button handlers read those
 * fields to move between pages.
 */
package com.belberex.leveltwo.activities.module7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.Constants;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.CommonUtility;
import com.belberex.common.utilities.FileDownloader;
import com.belberex.common.utilities.FileOperation;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.registration.MResult;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class PdfViewDownload7_1 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, OnPageChangeListener, OnLoadCompleteListener, OnRenderListener {

  private PDFView pdfView;
  private File pdfFile;
  private SessionManager session;

  private
  String pdfName = "",pdfUrl = "";


  /**
   * Created in DownloadFileDocument.onPreExecute and dismissed either after the download finishes
   * or on first render, whichever comes first.
   */
  private
  LoadingProgressBar dialogs;

  private ImageButton btnPrev,btnNext;

  private
  TextView tvPageNum,tvPageNumTotal;

  /**
   * Page count stored by the page-change callback in loadFile and shown as the total by the render
   * callback.
   */
  private
  static int totalPageCnt;

  /**
   * Zero-based index of the page last reported by the page-change callback; the next and prev
   * buttons jump relative to it.
   */
  private
  static int curPage;

  /**
   * Page numbers after CommonUtility.convertNumbers, shown in the current-page and total-page
   * labels.
   */
  private
  static  String strConvertedNum,strCnvertdNum;
  private
  Button btnSubmitPdf;

  /**
   * Comes from the "SubModule" intent extra or the saved NEXTUUID value; "UNLOCK" switches the
   * screen to review mode.
   */
  private
  String subMobId = "";

  /**
   * Set from the server reply or from M7COMPSTATUS preferences, and reused by the download menu
   * item.
   */
  private
  String strPdfUrl;

  /**
   * Server reply data, also saved as JSON in preferences.
   */
  private MMcqTestData mMcqTestData;

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
    setContentView(R.layout.activity_pdf_viewer);
    // Views must be bound before the click listeners below and before the unlock branch relabels
    // btnSubmitPdf.
    init();

      // The L2POPUP_FLAG7_1 flag is written as 1 only after an "ok" server reply, so the
      // instruction popup appears on every launch until then.
      SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP",
              Context.MODE_PRIVATE);
      int firstStart = sharedPreferences.getInt("L2POPUP_FLAG7_1", 0);
      if(firstStart !=1)
      {
          MitraDialogs.instructionPopup(this,getString(R.string.msgSuchana),getString(R.string.popUpl7_1));
      }


    // The sub-module id falls back to the NEXTUUID preference when there are no extras or no
    // "SubModule" extra; it defaults to "" if nothing was saved.
    try {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",
            Context.MODE_PRIVATE).getString("UUID", "");
      } else {
        subMobId = extras.getString("SubModule");
        if (subMobId == null) {
          subMobId = getApplicationContext().getSharedPreferences("NEXTUUID",
              Context.MODE_PRIVATE).getString("UUID", "");
        }
      }
      // Any id other than "UNLOCK", including "", sends the start request, and that request needs
      // a network connection.
      if (!subMobId.equals("UNLOCK")) {
        if (isConnected()) {
          moduleSevenMcqStartAnswer(subMobId,"start");
        } else {
          AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

      } else {
        try {

          // In review mode the submit button closes this screen instead of opening SubModule7_1.
          btnSubmitPdf.setText(getString(R.string.btn_Prev));
          // Uses the URL saved under "module 7.1" by an earlier "ok" reply; it is "" if no reply
          // was ever saved.
          strPdfUrl = getSharedPreferences("M7COMPSTATUS", Context.MODE_PRIVATE).getString("module 7.1", "");
          Log.e("PDF URl "," : "+strPdfUrl);
          downloadFile(strPdfUrl, "module 7.1");

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
    }

    // The folder is created here only if permissions are already granted; otherwise
    // onRequestPermissionsResult creates it after the user grants them.
    if(AlertDialogManager.checkPermissions(this))
    {
      FileOperation.createFolder();
    }

    // Paging goes only through these buttons because swiping is disabled in loadFile.
    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pdfView.jumpTo(curPage+1);
        if(curPage >= 1)
        {
           btnPrev.setVisibility(View.VISIBLE);
        }
        int pages = pdfView.getPageCount();
        if(curPage == pages)
        {
          btnNext.setVisibility(View.GONE);
        }
      }
    });
    btnPrev.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pdfView.jumpTo(curPage-1);
        if(curPage < 1)
        {
          btnPrev.setVisibility(View.GONE);
        }
      }
    });

    // A network connection is required in both modes.
    btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       if( isConnected()){
        if (!subMobId.equals("UNLOCK")) {

          // The next screen opens without finishing this one, so pressing back returns here.
          startActivity(new Intent(PdfViewDownload7_1.this, SubModule7_1.class));

        }
        else
        {
          finish();
        }
        } else {
        AlertDialogManager.showDialog(PdfViewDownload7_1.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
      }
      }
    });

  }

  @Override
  public void initToolbar() {
    // The title is hidden and the logo and up arrow are shown; the up arrow is handled in
    // onOptionsItemSelected.
    final Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setLogo(R.drawable.aviratalogolt);
    toolbar.setContentInsetStartWithNavigation(0);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public void initViews() {
    pdfView = findViewById(R.id.pdfView);
    btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
    FileOperation fileOperation = new FileOperation(this, pdfView);

    btnPrev=findViewById(R.id.btnPrev);
    btnNext= findViewById(R.id.btnNext);
    LinearLayout llnPageNum = findViewById(R.id.llPageNum);
    tvPageNumTotal = findViewById(R.id.tvPageNumTotal);
    tvPageNum = findViewById(R.id.tvPageNum);

  }

  @Override
  public void initOther() {
    session = new SessionManager(this);
  }

  @Override
  public boolean checkValidation() {
    return false;
  }

  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
    // A dialog is shown only when the connection is lost; exceptions are swallowed so a failure to
    // show it does not crash the callback.
    if (!isConnected)
      try {
        AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
      } catch (Exception e) {
      }
  }

  @Override
  public void init() {
    // Views come first, then the toolbar, then the session; the session token is needed by
    // moduleSevenMcqStartAnswer.
    initViews();
    initToolbar();
    initOther();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == AlertDialogManager.MULTIPLE_PERMISSIONS) {
      // Only the first grant result is checked before creating the folder.
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        FileOperation.createFolder();
      }
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the context with LocaleHelper so resources follow the app's chosen locale.
    super.attachBaseContext(LocaleHelper.onAttach(newBase));
  }

  /**
   * There are three cases. A missing file is downloaded. A file whose size in whole KB is above
   * zero is loaded from disk: for example, 2048 bytes gives 2048/1024 = 2. A smaller file, such as
   * 500 bytes, gives 0 and is downloaded again.
   */
  private void downloadFile(String pdfUrl, String pdfName) {
    File f = new File(Constants.MAACPD2_MODULE7_ENV + "/" + pdfName + ".pdf");
    if (!f.exists()) {
      new DownloadFileDocument().execute(pdfUrl, pdfName +
          ".pdf");
    } else if (Integer.parseInt(String.valueOf(f.length() / 1024)) > 0) {

      try {
        // loadFile reads the pdfFile field, so it must be set first.
        pdfFile = new File(Constants.MAACPD2_MODULE7_ENV + "/" + pdfName + ".pdf");
        loadFile();
      } catch (Exception e) {
      }
    } else {
      new DownloadFileDocument().execute(pdfUrl, pdfName +
          ".pdf");
    }


  }

  private void loadFile()
  {
    try {
      // Opens at page 0 and lays pages out horizontally with 10 dp spacing.
      pdfView.fromFile(pdfFile)
          .defaultPage(0)
          .enableSwipe(false)
          .swipeHorizontal(true)
          .onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {

              int currentPage = pdfView.getCurrentPage();
              int pages = pdfView.getPageCount();


              totalPageCnt = pages;
              curPage = currentPage;
              strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
              tvPageNum.setText(strConvertedNum);

              // On the last page, submit replaces next. For example, with 5 pages, index 4 is the
              // last. Submit is hidden on every other page.
              if (currentPage == (pages - 1)) {
                btnNext.setVisibility(View.GONE);
                btnSubmitPdf.setVisibility(View.VISIBLE);
                // Prev is shown here only from index 2 onward; the other branch does not change
                // prev.
                if(currentPage >1)
                {
                  btnPrev.setVisibility(View.VISIBLE);
                }
              } else {
                btnSubmitPdf.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
              }
            }
          })
          .enableAnnotationRendering(true)

          .onLoad(this)
          .spacing(10) // in dp
          .onRender(new OnRenderListener() {
            @Override
            public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
              // The progress bar is dismissed at first render, which also covers loads from the
              // cache.
              if (dialogs != null)

                dialogs.dismissProgressBar();

              strConvertedNum = CommonUtility.convertNumbers(String.valueOf(curPage + 1));
              tvPageNum.setText(strConvertedNum);
              strCnvertdNum = CommonUtility.convertNumbers(String.valueOf(totalPageCnt));
              tvPageNumTotal.setText(strCnvertdNum);

              // Prev is hidden while the first page is shown.
              if (pdfView.getCurrentPage()+1 == 1) {
                btnPrev.setVisibility(View.GONE);
              }
              else {
                btnPrev.setVisibility(View.VISIBLE);
              }
            }
          })

          .load();
    } catch (Exception e) {
      Log.e("MOD 2 Unlock", e.toString());
      e.printStackTrace();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_download_pdf, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Takes two arguments, the URL and the file name. It shows progress, downloads on a worker
   * thread, then loads the result on the main thread.
   */
  private class DownloadFileDocument extends AsyncTask<String, Void, Void> {


    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      dialogs = new LoadingProgressBar(PdfViewDownload7_1.this);
      dialogs.showProgressBar(getString(R.string.progress_msg));

    }

    @Override
    protected Void doInBackground(String... strings) {

      String fileUrl = strings[0];
      String fileName = strings[1];

      // Creates the module folder and an empty target file if needed; an IOException from
      // createNewFile is ignored before FileDownloader writes to the file.
      File folder = new File(Constants.MAACPD2_MODULE7_ENV);
      if (!folder.exists())
      {
        folder.mkdirs();
      }
      File pdfFile = new File(folder, fileName);

      try {
        pdfFile.createNewFile();
      } catch (IOException ignored) {

      }

      FileDownloader.downloadFile(fileUrl, pdfFile);
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      super.onPostExecute(aVoid);


// after the execution of our async
// task we are loading our pdf in our pdf view.
      try {

        if (dialogs != null)
          dialogs.dismissProgressBar();
        Log.e("PF NAME"," : "+pdfName);
        // Always loads the fixed "module 7.1.pdf" path; the only callers, through downloadFile,
        // pass that same name.
        pdfFile =  new File(Constants.MAACPD2_MODULE7_ENV +"/"+"module 7.1" +".pdf");
        loadFile();

      } catch (Exception e) {
        if (dialogs != null)
          dialogs.dismissProgressBar();

      }

    }
  }

  /**
   * Fields are set on the body only when the event is "start". The request carries the session
   * token and "APP", and a progress bar stays up until the response or failure arrives.
   */
  private void moduleSevenMcqStartAnswer(String subMobId,String event) {
    try {
      MMcqTestBody body = new MMcqTestBody();
      if (event.equals("start")) {
        body.setSubmoduleid(subMobId);
        body.setEvent(event);
      }
      MResult mResult = new MResult();
      mResult.setBody(body);
      final String strToken = session.getUserDetails();

      final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
      loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
      RetroFitClient.getClientLevel2().create(Module6.class).activityAndMcq(strToken, "APP", mResult).enqueue(new retrofit2.Callback<MMcqTest>() {
        @Override
        public void onResponse(@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> response) {


          loadingProgressBar.dismissProgressBar();
          if (response.isSuccessful()) {
            try {
              if (response.body().isStatus()) {
                String replyCode = response.body().getMessage();
                // Only the "ok" message is handled; any other message just dismisses the progress
                // bar.
                switch (replyCode) {

                  case "ok":
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("INIT_POPUP",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Marks the instruction popup as seen so onCreate skips it next time.
                    editor.putInt("L2POPUP_FLAG7_1",1);
                    editor.apply();

                    mMcqTestData = response.body().getData();

                    strPdfUrl = mMcqTestData.getUrl();

                    // The URL is saved for review mode only when it is non-empty, but downloadFile
                    // runs either way.
                    if(strPdfUrl!=null && !strPdfUrl.equals(""))
                    {
                      SharedPreferences sharedPreferences1 = PdfViewDownload7_1.this.getSharedPreferences("M7COMPSTATUS",
                              Context.MODE_PRIVATE);
                      SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                      editor1.putString("module 7.1",strPdfUrl);
                      editor1.apply();

                    }

                    downloadFile(strPdfUrl,"module 7.1");

                    // The whole reply data is saved as JSON under "PRAKALP" in the
                    // PRAKALP_QUESTION preferences.
                    Gson gson = new Gson();
                    String strPrakalpMcqQuestion = gson.toJson(mMcqTestData);
                    SharedPreferences prefs = PdfViewDownload7_1.this.getSharedPreferences("PRAKALP_QUESTION",
                        MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = prefs.edit();
                    editor1.putString("PRAKALP", strPrakalpMcqQuestion);
                    editor1.apply();

                    break;

                }
              }
            } catch (Exception e) {
              // Any exception while reading the reply, including a null body, shows a retry toast.
              Log.e("Exception Out"," : "+e.toString());
              Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

            }
          } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
            // The error body is parsed as MMcqTest so its message can go to handleCommonResponces.
            Converter<ResponseBody, MMcqTest> converter = RetroFitClient.getClient().responseBodyConverter(MMcqTest.class, new Annotation[0]);

            MMcqTest response3 = null;
            try {
              response3 = converter.convert(response.errorBody());
              ResponseConstants.handleCommonResponces(PdfViewDownload7_1.this, response3.getMessage());

            } catch (IOException e) {
              Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

            }
          }
        }

        @Override
        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
          // Shows the timeout message and removes the progress bar.
          Log.e("onFailure"," : "+call.toString()+" : "+t.toString());
          AlertDialogManager.messageTimeOut(getApplicationContext());
          loadingProgressBar.dismissProgressBar();
        }
      });

    } catch (Exception e) {
      Log.e("Exception Out"," : "+e.toString());
      Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();


    if (id == android.R.id.home) {

      // The up arrow is handed to AlertDialogManager.backPressedL2 and the event is consumed.
      AlertDialogManager.backPressedL2(this);

      return true;
    }
    if(id == R.id.mnu_download)
    {
      // Saves a copy of the PDF from the current strPdfUrl using AsyncFileDownloader.
      new AsyncFileDownloader(this).execute(strPdfUrl, "module 7.1" + ".pdf");


    }
    return super.onOptionsItemSelected(item);

  }

  /**
   * Left empty; the activity is registered only through onLoad, and loadFile uses its own
   * anonymous listeners for page changes and rendering.
   */
  @Override
  public void loadComplete(int nbPages) {

  }

  @Override
  public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

  }

  @Override
  public void onPageChanged(int page, int pageCount) {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

}
