/*
 * Screen that works out a submodule id and asks the level-two API to start it, then lets the user
 * download the PDF linked in the reply. On creation the id comes from the intent extra
 * "SubModule", or from a saved preference when that is missing. Unless the id is "UNLOCK", a
 * "start" event is sent if the device is online. A reply with message "ok" fills mMcqTestData and
 * strPdfUrl and saves the data to shared preferences. The download tap parses strPdfUrl as JSON to
 * find the link, and the submit button opens SubModule7_1 or, for "UNLOCK", closes the screen.
 */
package com.belberex.leveltwo.activities.module7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTest;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestData;
import com.belberex.leveltwo.model.modulesix.subone.DataSix;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

import static android.widget.Toast.LENGTH_SHORT;

public class SubModule7_1DownloadDoc extends BaseActivity implements ActivityInitializer
{
    private Button btnSubmitPdf;
    private ImageView ivPdfDownload;
    /**
     * Data from the last start reply whose message was "ok"; it stays null until such a reply
     * arrives.
     */
    private MMcqTestData mMcqTestData;

    private SessionManager session;
    /**
     * subMobId is the submodule id sent with the start event; the value "UNLOCK" skips the request
     * and makes submit close the screen instead of moving on.
     */
    private String subMobId = "", pdfName = "";
    /**
     * Despite its name this holds JSON text, not a bare link; it stays null until an "ok" start
     * reply, and the download tap does nothing while it is null.
     */
    private String strPdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pdf7_1);

        // Must run before the request below, because moduleSevenMcqStartAnswer reads the session
        // that initOther creates.
        init();

        // Any exception in this block is caught and dropped, so the screen then shows no message
        // and has no PDF data.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null)
            {
                // Without extras the id falls back to the value saved under "UUID" in the
                // "NEXTUUID" preferences, or "" if none was saved.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
            }
            else
            {
                subMobId = extras.getString("SubModule");
                // Extras that lack the "SubModule" key take the same fallback, so the equals call
                // below does not get a null id from the extra.
                if (subMobId == null)
                {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // The start request is only sent for real ids and only when online; offline, a
            // connection dialog is shown and no data is loaded.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleSevenMcqStartAnswer(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(SubModule7_1DownloadDoc.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        }
        catch (Exception ignored)
        {

        }

        ivPdfDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strPdfUrl != null) {
                    DataSix dataS;
                    Gson gson = new Gson();
                    Type type = new TypeToken<DataSix>() {
                    }.getType();
                    // The url text is a JSON object; for example {"pdf":{"1":"<link>"}} gives a
                    // DataSix whose pdf map returns the link for key "1".
                    dataS = gson.fromJson(strPdfUrl, type);

                    HashMap<String, String> pdf = dataS.getPdf();
                    String url = pdf.get("1");
                    Log.e("PDF URl ", " : " + url);
                    // The downloader gets the link and the fixed file name "module 7.1.pdf".
                    new AsyncFileDownloader(SubModule7_1DownloadDoc.this).execute(url, "module 7.1.pdf");
                }
            }
        });

        btnSubmitPdf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The connection is checked even on the "UNLOCK" path, so going offline blocks
                // both moving on and closing through this button.
                if (isConnected())
                {
                    if (!subMobId.equals("UNLOCK"))
                    {
                        Intent i = new Intent(SubModule7_1DownloadDoc.this, SubModule7_1.class);
                        startActivity(i);
                    }
                    else
                    {
                        finish();
                    }
                }
                else
                {
                    AlertDialogManager.showDialog(SubModule7_1DownloadDoc.this,
                            getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Shows the logo with no title and enables the up arrow, which onOptionsItemSelected handles.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        /*Toolbar Logo*/
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews()
    {
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        ivPdfDownload = (ImageView) findViewById(R.id.ivPdfDownload);
    }

    @Override
    public boolean checkValidation() {
        // Always returns false; the screen has no input fields to check.
        return false;
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
        session = new SessionManager(this);
    }

    @Override
    public void init() {
    	initOther();
    	initToolbar();
    	initViews();
    }

    //send the start event for the submodule and keep the returned PDF data
    private void moduleSevenMcqStartAnswer(String submoduleIds, String requestType)
    {
        try {
            // The body gets the submodule id and event only when requestType is "start"; any other
            // type sends an empty body.
            MMcqTestBody mMcqBody = new MMcqTestBody();

            if (requestType.equals("start"))
            {
                mMcqBody.setSubmoduleid(submoduleIds);
                mMcqBody.setEvent(requestType);
            }

            MResult mResult = new MResult();
            mResult.setBody(mMcqBody);
            // The stored user details serve as the token and are sent with the "APP" value on the
            // activityAndMcq call.
            String token = session.getUserDetails();

            // Declared final so both callbacks can dismiss it; it is dismissed on every reply and
            // on every failure.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));

            RetroFitClient.getClientLevel2()
                    .create(Module6.class)
                    .activityAndMcq(token, "APP", mResult)
                    .enqueue(new retrofit2.Callback<MMcqTest>() {
                        @Override
                        public void onResponse
                                (@NonNull Call<MMcqTest> call, @NonNull Response<MMcqTest> responseMcqTest)
                        {
                            loadingProgressBar.dismissProgressBar();
                            if (responseMcqTest.isSuccessful())
                            {
                                try
                                {
                                    // Data is kept only when status is true and the message is
                                    // "ok"; any other message leaves the fields as they were, with
                                    // no notice to the user.
                                    if (responseMcqTest.body().isStatus()) {
                                        String statusCode = responseMcqTest.body().getMessage();
                                        switch (statusCode)
                                        {
                                            case "ok":
                                                mMcqTestData = responseMcqTest.body().getData();
                                                strPdfUrl  = mMcqTestData.getUrl();
                                                /*Put pdf url*/

                                                String result = new Gson().toJson(mMcqTestData);
                                                // The whole data object is stored as JSON under
                                                // "PRAKALP" in the "PRAKALP_QUESTION" preferences;
                                                // apply writes it in the background.
                                                SharedPreferences.Editor editor = getSharedPreferences("PRAKALP_QUESTION", MODE_PRIVATE).edit();
                                                editor.putString("PRAKALP", result);
                                                editor.apply();

                                                break;
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // A null body or any error while reading it ends here and
                                    // shows the try-again toast.
                                    Log.e("Exception Out", " : " + e.toString());

                                    Toasty.error(getApplicationContext(),
                                            getString(R.string.msg_tryagain),
                                            LENGTH_SHORT,
                                            true).show();
                                }
                            }
                            else if (responseMcqTest != null && !responseMcqTest.isSuccessful() && responseMcqTest.errorBody() != null)
                            {
                                // For a failed HTTP status, the error body is converted to
                                // MMcqTest with the converter from RetroFitClient.getClient().
                                Converter<ResponseBody, MMcqTest> converter =
                                        RetroFitClient.getClient()
                                                .responseBodyConverter(MMcqTest.class, new Annotation[0]);
                                MMcqTest apiError;

                                try
                                {
                                    apiError = converter.convert(responseMcqTest.errorBody());

                                    String statusCode = apiError.getMessage();
                                    // The server message from the error body is passed to the
                                    // shared handler for common response codes.
                                    ResponseConstants.handleCommonResponces(SubModule7_1DownloadDoc.this, statusCode);
                                }
                                catch (IOException IoE)
                                {
                                    // Shown when the error body cannot be read as MMcqTest.
                                    Toasty.error(getApplicationContext(),
                                            getString(R.string.msg_tryagain),
                                            LENGTH_SHORT,
                                            true).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<MMcqTest> call, @NonNull Throwable t) {
                            Log.e("onFailure", " : " + call.toString() + " : " + t.toString());

                            // Network or timeout failures show the timeout message before the
                            // progress bar is removed.
                            AlertDialogManager.messageTimeOut(getApplicationContext());
                            loadingProgressBar.dismissProgressBar();
                        }
                    });
        }
        catch (Exception e)
        {
            // Catches exceptions raised while the request is built, such as a session that has not
            // been set up yet.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow runs the level-two back handling instead of the default, and
        // returning true marks the item as handled.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(SubModule7_1DownloadDoc.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
