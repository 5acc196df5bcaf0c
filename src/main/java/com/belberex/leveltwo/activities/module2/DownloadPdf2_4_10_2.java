/*
 * Shows one sub-module's PDF for download and reports the sub-module's start and finish to the
 * server. On create it works out the sub-module id from intent extras or the "NEXTUUID"
 * preferences. The id "UNLOCK" means the sub-module is already done: the PDF URL comes from the
 * extras and the submit button just closes the screen. Any other id sends a "start" event, and the
 * response supplies the PDF URL. The download icon passes whatever URL is current to
 * AsyncFileDownloader. Submit sends "finish", whose response saves the next sub-module's source
 * and UUID and opens a dialog leading to SubModule2_5_1.
 */
package com.belberex.leveltwo.activities.module2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module2;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Back is disabled, so the screen is left only through the toolbar's up arrow, the submit button
 * in "UNLOCK" mode, or the finish dialog.
 */
public class DownloadPdf2_4_10_2 extends BaseActivity implements ActivityInitializer{

    public DownloadPdf2_4_10_2() {
    }

    private ImageView ivPdfDownload;
    private Button btnSubmitPdf;
    /**
     * subMobId doubles as a mode flag: "UNLOCK" switches off both server calls, and any other
     * value is sent as the sub-module id.
     */
    private String subMobId = "", pdfName = "";
    /**
     * Stays null until either the "PDFURL" extra or a "submodule started" response sets it, so a
     * tap on the download icon before then passes null to the downloader.
     */
    private String strPdfUrl;
    /**
     * Holds the data from the latest successful start or finish response.
     */
    private MImageVideoUrlData mData;
    private SessionManager session;
    private String src;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pdf2_4_10_2);
        // Must run first: the session, the button and the icon it sets up are used just below and
        // by the start call.
        init();
        try {

            // The submodule id comes from the "SubModule" extra first. If there are no extras or
            // that extra is missing, it falls back to the UUID saved in "NEXTUUID",
            // and to "" if nothing was saved.
            Bundle b = getIntent().getExtras();
            if (b == null) {
                SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                subMobId = sharedPreferences.getString("UUID", ""); //Get Submodule uuid from module screens
            } else {
                subMobId = b.getString("SubModule");
                if (subMobId == null) {
                    SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    subMobId = sharedPreferences.getString("UUID", "");
                }
            }
            //If already Sub module is completed then no need to call start api
            if (subMobId.equals("UNLOCK")) {
                // No start call is made in this mode, and the button label changes to the
                // "previous" string.
                try {
                    btnSubmitPdf.setText(getString(R.string.btn_Prev));
                    Bundle gt = getIntent().getExtras();
                    if (b != null) {
                        pdfName = gt.getString("PDFNAME");
                        strPdfUrl = gt.getString("PDFURL");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // With no connection the start call is skipped and only a dialog is shown, so
                // strPdfUrl stays null on this path.
                if (isConnected()) {
                    moduleTwoCfuStartAnswer(subMobId, "start");//Start call for Sub module
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        }catch (Exception e){

        }
        // The file is always saved under the fixed name "module 2.4.10.2.pdf", whichever
        // sub-module id is in use.
        ivPdfDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncFileDownloader asyncFileDownloader = new AsyncFileDownloader(DownloadPdf2_4_10_2.this); //(Context context)
                asyncFileDownloader.execute(strPdfUrl, "module 2.4.10.2.pdf"); //fileUrl, filename
            }
        });
        //Button click for complete module
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for internet connection
                if (isConnected()) {
                    // The finish event re-reads "UUID" from the preferences, and this local
                    // shadows the field. So if the id came from the "SubModule" extra, "finish" is
                    // still sent with the stored UUID, which may differ.
                    if (!subMobId.equals("UNLOCK")) {
                        SharedPreferences sharedPreferences = DownloadPdf2_4_10_2.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                        String subMobId = sharedPreferences.getString("UUID", "");
                        moduleTwoCfuStartAnswer(subMobId, "finish");//Finish Sub Modlue
                    }else {
                        // A completed sub-module is not reported again; the button just closes the
                        // screen.
                        finish();
                    }
                } else {
                    AlertDialogManager.showDialog(DownloadPdf2_4_10_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnSubmitPdf = findViewById(R.id.btnSubmitPdf);
        ivPdfDownload = findViewById(R.id.ivPdfDownload);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        // The session supplies the user token that moduleTwoCfuStartAnswer sends with each
        // request.
        session = new SessionManager(this);
    }

    @Override
    public void init() {
        // initOther runs first so the session exists before any view or network work.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Sends one event ("start" or "finish") for the given sub-module id, wrapped as MBodyRequest
     * inside MResult, with the session token and the "APP" value. A progress bar shows until the
     * response or failure callback dismisses it. The reply's message string, not the event sent,
     * decides what happens next.
     */
    private void moduleTwoCfuStartAnswer(String subMobId, String event) {
        try {
            MBodyRequest bodyRequest = new MBodyRequest();
            bodyRequest.setSubmoduleid(subMobId);
            bodyRequest.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(bodyRequest);
            String tocken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(DownloadPdf2_4_10_2.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));//message
            Module2 answerService = RetroFitClient.getClientLevel2().create(Module2.class);
            Call<MImageVideoUrlRoot> call = answerService.moduleTwoIingleUrl(tocken, "APP", mResult);
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored without any message to the
                            // user.
                            if (response.body().isStatus()) {
                                // Only two exact messages are handled and any other is ignored. A
                                // null message makes the String switch throw a
                                // NullPointerException, which the catch below turns into the "try
                                // again" dialog.
                                switch (response.body().getMessage()) {
                                    case "submodule started"://If start call success then,
                                        // The start reply's data carries the PDF URL used by the
                                        // download icon.
                                        mData = response.body().getData();
                                        strPdfUrl = mData.getUrl();
                                        break;
                                    case "submodule finish": //If finish call success then,
                                        mData = response.body().getData();
                                        SharedPreferences sharedsource = DownloadPdf2_4_10_2.this.getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = sharedsource.edit();
                                        //Here saving source value for going next submodule
                                        editor2.putString("SOURCE", "module 2.5.1");
                                        editor2.apply();
                                        SharedPreferences sharedPreferencenxt = DownloadPdf2_4_10_2.this.getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor3 = sharedPreferencenxt.edit();
                                        //Here saving next sub module uuid
                                        editor3.putString("UUID", mData.getNextuuid());
                                        editor3.apply();
                                        String modName = mData.getParenturl();
                                        // A null or empty parent URL leaves the stored "module
                                        // 2.4" status unchanged.
                                        if (modName != null && !modName.equals("")) {
                                            SharedPreferences compStatus = getSharedPreferences("M2COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = compStatus.edit();
                                            editor.putString("module 2.4", modName);
                                            editor.apply();
                                        }
                                        SharedPrefSingleton.setCompleteSubModuleList(DownloadPdf2_4_10_2.this, 4, "module 2");
                                        SharedPrefSingleton.getCompleteModuleList(DownloadPdf2_4_10_2.this, "module 2.4");
                                        //Show dialog for complete module
                                        String msgFinishDialog = DownloadPdf2_4_10_2.this.getString(R.string.msg1TO5_2Success) +" ' "+DownloadPdf2_4_10_2.this.getString(R.string.M2_2_5T)+
                                                " ' "+DownloadPdf2_4_10_2.this.getString(R.string.msg1TO5_3Success);
                                        // The message joins three strings with the "M2_2_5T" title
                                        // between quote marks. The dialog gets SubModule2_5_1 as
                                        // its next screen.
                                        MitraDialogs.subModuleFinishDialog(DownloadPdf2_4_10_2.this, msgFinishDialog, SubModule2_5_1.class, true);
                                        break;
                                    default:
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            // Also covers a successful response whose body is null, since the
                            // first body call would throw.
                            AlertDialogManager.showDialog(DownloadPdf2_4_10_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // A server error body is parsed into the same root type, so its message
                        // can go to the shared response handler. A read failure, a null parse
                        // result or a parse error shows the "try again" dialog.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {//Server Error
                            // An error body is parsed into MImageVideoUrlRoot so its message can
                            // reach the shared response handler.
                            Converter<ResponseBody, MImageVideoUrlRoot> converter = null; //Giving Access for Error Body
                            converter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                            MImageVideoUrlRoot mImageVideoUrlRoot = null;
                            try {
                                mImageVideoUrlRoot = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(DownloadPdf2_4_10_2.this, mImageVideoUrlRoot.getMessage());
                            } catch (IOException | RuntimeException e) {
                                AlertDialogManager.showDialog(DownloadPdf2_4_10_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // Any transport failure, not only a timeout, ends here with the timeout
                    // message.
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());//for time out
                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the request throws; the user then gets a toast
            // instead of a dialog.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in initToolbar, closes the screen; this is the main way
        // out, since back does nothing.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty so the hardware back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

}
