/*
 * Shows four images for submodule 4.6, with a download link under each, and moves the user on to
 * SubModule4_6_4. In normal mode onCreate sends a "start" event for the submodule id taken from
 * the intent or the NEXTUUID preferences, and the reply fills mapurls with image URLs keyed "1" to
 * "4". In unlock mode (id "UNLOCK") the same map is filled from the saved M4COMPSTATUS entry with
 * no network call. The submit button sends a "finish" event, and its reply stores the next UUID
 * and source, saves the parent entry that unlock mode later reads, and opens the next screen.
 * mapurls is the state shared by image loading and the four download links.
 */
package com.belberex.leveltwo.activities.module4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.belberex.leveltwo.interfaces.api.Module4;
import com.belberex.leveltwo.model.modulefour.Images;
import com.belberex.leveltwo.model.modulefour.UnlockDataRoot;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MBodyRequest;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlData;
import com.belberex.leveltwo.model.moduleone.sub1_7to1_9.MImageVideoUrlRoot;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class DownloadImage4_6_3 extends BaseActivity implements ActivityInitializer {

    private Button btnSubmitPdf;
    private TextView tvTitle,tvIndex,tvNote;
    private MImageVideoUrlData mData;
    private ImageView ivImageOne,ivImageTwo,ivImageThree,ivImageFour;
    private TextView tvDownLoadOne,tvDownLoadTwo,tvDownLoadThree,tvDownLoadFour;
    /**
     * The value "UNLOCK" switches the screen to unlock mode. Any other value is sent to the server
     * as the submodule id with the "start" event.
     */
    private String subMobId="";
    private String strImageUrl,src,pdfName ="";
    private SessionManager session;
    /**
     * Keys are "1" to "4", one per image slot. A non-empty "start" reply replaces the whole map
     * rather than merging into it.
     */
    HashMap<String, String> mapurls=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_image4_6_3);
        // init runs before the extras are read because the unlock branch relabels btnSubmitPdf,
        // which initViews looks up.
        init();
        try {
            Bundle extras = getIntent().getExtras();
            // If there are no extras, or no SubModule extra, the id falls back to the stored UUID
            // with "" as default. This means subMobId is never null by the equals check below.
            if (extras == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId= pref.getString("UUID", "");
            } else {
                subMobId = extras.getString("SubModule");
                if(subMobId==null) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId= pref.getString("UUID", "");
                }
            }

            if(!subMobId.equals("UNLOCK")){
                if (isConnected()) {
                    moduleFourSingleUrl(subMobId, "start");
                } else {
                    // Without a connection no request is sent, so mapurls stays empty and every
                    // download link shows the error toast.
                    AlertDialogManager.showDialog(DownloadImage4_6_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
            else
            {
                try {
                    btnSubmitPdf.setText(getString(R.string.btn_Prev));
                    // No start call is made here, so the image URLs come from the images of the 4.6
                    // entry stored in M4COMPSTATUS, under the keys "1" to "4" of the start reply.
                    Images images = new Gson().fromJson(getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).getString("module 4.6", ""), UnlockDataRoot.class).getImages();
                    mapurls.put("1", images.get1());
                    mapurls.put("2", images.get2());
                    mapurls.put("3", images.get3());
                    mapurls.put("4", images.get4());
                    loadImage(DownloadImage4_6_3.this,mapurls.get("1"),ivImageOne);
                    loadImage(DownloadImage4_6_3.this,mapurls.get("2"),ivImageTwo);
                    loadImage(DownloadImage4_6_3.this,mapurls.get("3"),ivImageThree);
                    loadImage(DownloadImage4_6_3.this,mapurls.get("4"),ivImageFour);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }

        tvDownLoadOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mapurls stays empty until a "submodule started" reply, or in unlock mode the entry
                // stored in M4COMPSTATUS, fills it, so an early tap finds no URL and downloads nothing.
                downloadFile(mapurls.get("1"),"module 4.6.1.jpg");
            }
        });
        // Each link pairs one map key with a fixed file name. Key "2" is saved as "module
        // 4.6.2.1.jpg" and key "3" as "module 4.6.2.3.jpg", as written.
        tvDownLoadTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile(mapurls.get("2"),"module 4.6.2.1.jpg");
            }
        });
        tvDownLoadThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile(mapurls.get("3"),"module 4.6.2.3.jpg");
            }
        });
        tvDownLoadFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile(mapurls.get("4"),"module 4.6.3.jpg");
            }
        });
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first in both modes, so with no connection even the
                // unlock branch shows the dialog instead of closing.
                if (isConnected()) {
                    if (!subMobId.equals("UNLOCK")) {
                        SharedPreferences nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                        // The finish event uses the UUID currently stored under NEXTUUID, not
                        // subMobId. The two can differ when the screen was opened with a SubModule
                        // extra.
                        String nUuid=nextuuid.getString("UUID", "");
                        moduleFourSingleUrl(nUuid,"finish");
                    }
                    else {
                        // Unlock mode only closes the screen, without telling the server anything.
                        finish();
                    }
                } else {
                    AlertDialogManager.showDialog(DownloadImage4_6_3.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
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
        ivImageOne = findViewById(R.id.ivImageOne);
        ivImageTwo = findViewById(R.id.ivImageTwo);
        ivImageThree = findViewById(R.id.ivImageThree);
        ivImageFour = findViewById(R.id.ivImageFour);
        tvIndex = findViewById(R.id.tvIndex);
        tvTitle = findViewById(R.id.tvTitle);
        tvDownLoadOne = findViewById(R.id.tvDownLoadOne);
        tvDownLoadTwo = findViewById(R.id.tvDownLoadTwo);
        tvDownLoadThree = findViewById(R.id.tvDownLoadThree);
        tvDownLoadFour = findViewById(R.id.tvDownLoadFour);
        tvNote = findViewById(R.id.tvNote);
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(getString(R.string.file_downloadedImage));
        tvIndex.setText(getString(R.string.M4_6B));
        tvTitle.setText(getString(R.string.M4_6BT));
        tvDownLoadOne.setText(getString(R.string.file_downloadedd));
        tvDownLoadTwo.setText(getString(R.string.file_downloadedd));
        tvDownLoadThree.setText(getString(R.string.file_downloadedd));
        tvDownLoadFour.setText(getString(R.string.file_downloadedd));
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        // The session must exist before moduleFourSingleUrl reads the token, which is why init
        // calls initOther first.
        session = new SessionManager(this);

    }

    @Override
    public void init() {
        // The order matters: initOther creates the session, and initViews comes last.
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * Wraps the id and event in an MBodyRequest inside an MResult and posts it with the session
     * token and "APP". A progress bar stays up until the reply or a failure, and the server's
     * message selects what happens next.
     */
    private void moduleFourSingleUrl(String subModuleId, String event) {
        try {
            MBodyRequest requestData = new MBodyRequest();
            requestData.setSubmoduleid(subModuleId);
            requestData.setEvent(event);

            MResult mResult = new MResult();
            mResult.setBody(requestData);


            String token = session.getUserDetails();
            final LoadingProgressBar dialog = new LoadingProgressBar(this);
            dialog.showProgressBar(getString(R.string.progress_msg));
            RetroFitClient.getClientLevel2().create(Module4.class).moduleFourSingleurl(token, "APP", mResult).enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    dialog.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // When status is false, nothing further happens after the progress bar
                            // is dismissed.
                            if (response.body().isStatus()) {
                                // The server message tells whether the submodule was started or finished
                                switch (response.body().getMessage()) {
                                    case "submodule started":
                                        mData = response.body().getData();
                                        strImageUrl = mData.getUrl();
                                        // An empty url keeps the previous map. Otherwise url is a
                                        // JSON object of strings. For example,
                                        // {"1":"a.jpg","2":"b.jpg"} yields two keys, so slots
                                        // three and four load null and their links show the error
                                        // toast.
                                        if (!strImageUrl.equals("")) {
                                            Gson gson = new Gson();
                                            Type stringStringMap = new TypeToken<HashMap<String, String>>() {}.getType();
                                            mapurls=gson.fromJson(strImageUrl,stringStringMap);
                                        }

                                        loadImage(DownloadImage4_6_3.this,mapurls.get("1"),ivImageOne);
                                        loadImage(DownloadImage4_6_3.this,mapurls.get("2"),ivImageTwo);
                                        loadImage(DownloadImage4_6_3.this,mapurls.get("3"),ivImageThree);
                                        loadImage(DownloadImage4_6_3.this,mapurls.get("4"),ivImageFour);
                                        break;
                                    case "submodule finish next uuid is":
                                        mData = response.body().getData();
                                        // Records "module 4.6.4" as the source of the next step
                                        // under NEXTSOURCE/SOURCE.
                                        SharedPreferences nextsource = getApplicationContext().getSharedPreferences("NEXTSOURCE", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = nextsource.edit();
                                        editor.putString("SOURCE", "module 4.6.4");
                                        editor.apply();

                                        SharedPreferences nextuuid = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor1 = nextuuid.edit();
                                        editor1.putString("UUID",mData.getNextuuid());
                                        editor1.apply();

                                        String strParentComp = mData.getParenturl();
                                        // The parent entry is saved only when it is non-empty. It
                                        // is the JSON that unlock mode parses at onCreate.
                                        if (strParentComp != null && !strParentComp.equals("")) {
                                            SharedPreferences pref = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE); // 0 - for private mode
                                            SharedPreferences.Editor editor3 = pref.edit();
                                            editor3.putString("module 4.6", strParentComp);
                                            editor3.apply();
                                        }

                                        Activity activity = DownloadImage4_6_3.this;
                                        // The next UUID is written again below with the same
                                        // value, then passed both as the SubModule extra and in
                                        // the preferences. This screen is not finished, so it
                                        // stays on the back stack.
                                        Intent intent = new Intent(DownloadImage4_6_3.this, SubModule4_6_4.class);
                                        SharedPreferences nextuuid1 = DownloadImage4_6_3.this.getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor2 = nextuuid1.edit();
                                        editor2.putString("UUID",mData.getNextuuid());
                                        editor2.apply();

                                        intent.putExtra("SubModule", mData.getNextuuid());
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a null body or
                            // message, shows the try-again dialog. A message matching neither case
                            // does nothing.
                            AlertDialogManager.showDialog(DownloadImage4_6_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same root type only to read its
                        // message, which handleCommonResponces then acts on.
                        Converter<ResponseBody, MImageVideoUrlRoot> errorConverter = RetroFitClient.getClientLevel2().responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(DownloadImage4_6_3.this, error.getMessage());
                        } catch (IOException ex) {
                            AlertDialogManager.showDialog(DownloadImage4_6_3.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // Runs on network errors and timeouts, where no response exists. The progress
                    // bar is dismissed here too.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    dialog.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the request, such as a missing session
            // token provider.
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }
    private void downloadFile(String url, String fileName) {
        // A missing key gives null and is rejected with a toast. An empty string is not caught
        // here and goes to the downloader.
        if (url == null) {
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
            return;
        }
        // The downloader takes the URL first and the target file name second.
        new AsyncFileDownloader(DownloadImage4_6_3.this).execute(url, fileName);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Loads the image with both the disk cache and the memory cache turned off, so every call
     * fetches the URL again. thumbnail(0.1f) first shows a tenth-size version while the full image
     * loads.
     */
    public void loadImage(Context context, String gifName, ImageView ivImage) {
        Glide.with(context)
                .load(gifName)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(ivImage);
    }
}
