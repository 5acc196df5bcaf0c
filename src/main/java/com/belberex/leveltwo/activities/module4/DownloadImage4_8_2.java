/*
 * Shows four images of a sub-module, lets the user save each one as a file, and reports the
 * sub-module as started or finished to the server. In normal mode, onCreate sends a "start" event
 * through moduleFourSingleUrl. Its reply carries a JSON map of image urls, which fills mapurls and
 * the four ImageViews. The button then sends "finish", and that reply stores the next sub-module's
 * source, id and parent url in SharedPreferences before a dialog leads on to SubModule4_9. In
 * "UNLOCK" mode no call is made: the urls come from the M4COMPSTATUS preferences and the button
 * only closes the screen.
 */
package com.belberex.leveltwo.activities.module4;

import android.content.Context;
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
import com.belberex.common.utilities.MitraDialogs;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.SharedPrefSingleton;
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

public class DownloadImage4_8_2 extends BaseActivity implements ActivityInitializer {
    private Button btnSubmitPdf;
    /**
     * Sub-module id sent with the "start" event, or the literal "UNLOCK" when the screen is
     * reopened to review saved images.
     */
    private String subMobId="";
    private ImageView ivImageOne, ivImageTwo, ivImageThree, ivImageFour;
    private TextView tvDownLoadOne, tvDownLoadTwo, tvDownLoadThree, tvDownLoadFour,tvNote;
    private  String pdfName="";
    private SessionManager session;
    private String strImageUrl,src;
    /**
     * Data of the last server reply, replaced on both the started and the finished reply.
     */
    private MImageVideoUrlData mData;
    /**
     * Image number ("1" to "4") to url, shared by the reply callback, the unlock branch and the
     * four download listeners; the started reply replaces the whole map.
     */
    HashMap<String, String> mapurls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, because initViews looks up views in this layout.
        setContentView(R.layout.activity_download_image4_8_1);
        init();
        // Any exception from here to the end of this block is dropped without a message, and the
        // click listeners below are still attached.
        try {
            final Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // Without extras, the id saved by the last finish reply (key UUID, default "") is
                // used.
                subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");

            } else {
                subMobId = bundle.getString("SubModule");

                // Extras can exist without a "SubModule" entry, so a null falls back to the same
                // saved id.
                if (subMobId == null) {
                    subMobId = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                }
            }

            // With an empty saved id this still sends a start call, carrying "" as the sub-module
            // id.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    moduleFourSingleUrl(subMobId, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }else{
                try {
                    // In unlock mode the button only goes back, so its label is switched to the
                    // previous-screen text.
                    btnSubmitPdf.setText(getString(R.string.btn_Prev));
                    // No start call is made here, so the image URLs come from the images of the 4.8
                    // entry stored in M4COMPSTATUS, under the keys "1" to "4" of the start reply.
                    Images images = new Gson().fromJson(getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE).getString("module 4.8", ""), UnlockDataRoot.class).getImages();
                    mapurls.put("1", images.get1());
                    mapurls.put("2", images.get2());
                    mapurls.put("3", images.get3());
                    mapurls.put("4", images.get4());
                    // The views are filled straight away, with no server round trip.
                    loadImage(DownloadImage4_8_2.this, mapurls.get("1"), ivImageOne);
                    loadImage(DownloadImage4_8_2.this, mapurls.get("2"), ivImageTwo);
                    loadImage(DownloadImage4_8_2.this, mapurls.get("3"), ivImageThree);
                    loadImage(DownloadImage4_8_2.this, mapurls.get("4"), ivImageFour);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        } catch (Exception e) {
        }


        tvDownLoadOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the URL the start response stored under key "1", or in unlock mode the one
                // read from M4COMPSTATUS. Until either is in, the map is empty and get returns null.
                new AsyncFileDownloader(DownloadImage4_8_2.this).execute(mapurls.get("1"),"module 4.8.1"+".jpg");
            }
        });

        tvDownLoadTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each image is saved under its own name, e.g. key "2" becomes "module
                // 4.8.1.1.jpg".
                new AsyncFileDownloader(DownloadImage4_8_2.this).execute(mapurls.get("2"),"module 4.8.1.1"+".jpg");
            }
        });

        tvDownLoadThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(DownloadImage4_8_2.this).execute(mapurls.get("3"),"module 4.8.1.2"+".jpg");
            }
        });

        tvDownLoadFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFileDownloader(DownloadImage4_8_2.this).execute(mapurls.get("4"),"module 4.8.1.3"+".jpg");
            }
        });


        // An offline check comes first, so even in unlock mode the screen will not close without a
        // connection.
        btnSubmitPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    if (!subMobId.equals("UNLOCK")) {
                        // The finish event uses the id saved in NEXTUUID, not subMobId, so the two
                        // match only when the screen was opened without a "SubModule" extra or
                        // from that same saved value.
                        final String uid = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                        moduleFourSingleUrl(uid, "finish");
                    }else{
                        finish();
                    }
                } else
                {
                    AlertDialogManager.showDialog(DownloadImage4_8_2.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    /**
     * Shows the logo instead of a title and enables the up arrow, which onOptionsItemSelected
     * handles.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        btnSubmitPdf = (Button) findViewById(R.id.btnSubmitPdf);
        ivImageOne = (ImageView) findViewById(R.id.ivImageOne);
        ivImageTwo = (ImageView) findViewById(R.id.ivImageTwo);
        ivImageThree = (ImageView) findViewById(R.id.ivImageThree);
        ivImageFour = (ImageView) findViewById(R.id.ivImageFour);

        tvDownLoadOne = (TextView) findViewById(R.id.tvDownLoadOne);
        tvDownLoadTwo = (TextView) findViewById(R.id.tvDownLoadTwo);
        tvDownLoadThree = (TextView) findViewById(R.id.tvDownLoadThree);
        tvDownLoadFour = (TextView) findViewById(R.id.tvDownLoadFour);

        // All four download labels get the same text; the image number comes only from which view
        // is tapped.
        tvDownLoadOne.setText(getString(R.string.file_downloadedd));
        tvDownLoadTwo.setText(getString(R.string.file_downloadedd));
        tvDownLoadThree.setText(getString(R.string.file_downloadedd));
        tvDownLoadFour.setText(getString(R.string.file_downloadedd));

        tvNote = (TextView) findViewById(R.id.tvNote);
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(getString(R.string.file_downloadedImage));


    }

    /**
     * Creates the SessionManager that moduleFourSingleUrl reads the auth token from, so it must
     * run before any request.
     */
    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
        session = new SessionManager(this);
    }

    /**
     * Order: session and window setup, then toolbar, then views.
     */
    @Override
    public void init() {
        initOther();
        initToolbar();
        initViews();
    }

    /**
     * No input to check on this screen; it always returns false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Posts one event ("start" or "finish") for a sub-module id and handles the reply
     * asynchronously on the Retrofit callback. The reply's message decides the branch: "submodule
     * started" loads the images, "submodule finish" stores the progress and moves on.
     */
    private  void  moduleFourSingleUrl(String subMobId,String evnt){
        try {
            MBodyRequest bodyRequest=new MBodyRequest();
            bodyRequest.setSubmoduleid(subMobId);
            bodyRequest.setEvent(evnt);

            MResult mDataRequest = new MResult();
            mDataRequest.setBody(bodyRequest);

            // Sent with the "APP" value as request arguments; the session keeps the token.
            final String token = session.getUserDetails();
            // A new progress bar per call; the callback dismisses it on a response or a failure.
            LoadingProgressBar mProgressBar = new LoadingProgressBar(this);
            mProgressBar.showProgressBar(getString(R.string.progress_msg));

            Module4 getCategories = RetroFitClient
                    .getClientLevel2().create(Module4.class);

            Call<MImageVideoUrlRoot> call = getCategories.moduleFourSingleurl(token,"APP",mDataRequest);
            call.enqueue(new Callback<MImageVideoUrlRoot>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<MImageVideoUrlRoot> call, @NonNull Response<MImageVideoUrlRoot> response) {
                    mProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A reply with status false is ignored without a message.
                            if (response.body().isStatus()) {

                                // A null message throws in this switch and ends in the catch
                                // below, which shows the try-again dialog. Any message other than
                                // the two cases is ignored.
                                switch (response.body().getMessage()) {
                                    case "submodule finish":

                                        mData = response.body().getData();

                                        SharedPreferences sharedNEXTSOURCE = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor4 = sharedNEXTSOURCE.edit();
                                        // Marks module 4.9 as the next source for later screens.
                                        editor4.putString("SOURCE", "module 4.9");
                                        editor4.apply();


                                        SharedPreferences sharedNEXTUUID = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor5 = sharedNEXTUUID.edit();
                                        // This id becomes the default subMobId the next time a
                                        // screen reads NEXTUUID without a "SubModule" extra.
                                        editor5.putString("UUID", mData.getNextuuid());
                                        editor5.apply();

                                       String parenturl= mData.getParenturl();
                                        // The parent url is stored only when non-empty, so an
                                        // earlier value survives an empty reply. The unlock branch
                                        // of onCreate parses this string as an UnlockDataRoot.
                                        if (parenturl != null&&!parenturl.equals("")) {
                                            SharedPreferences mPrefs = getSharedPreferences("M4COMPSTATUS", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor3 = mPrefs.edit();
                                            editor3.putString("module 4.8", parenturl);
                                            editor3.apply();
                                    }

                                        // Records sub-module 8 of "module 4" as complete.
                                        SharedPrefSingleton.setCompleteSubModuleList(DownloadImage4_8_2.this,8,"module 4");
                                        SharedPrefSingleton.getCompleteModuleList(DownloadImage4_8_2.this,"module 4.8");


                                        String msg =getString(R.string.msg1TO5_2Success)+" ' "+getString(R.string.M4_9T)+" ' "+getString(R.string.msg1TO5_3Success);
                                        // The message names module 4.9 between two fixed strings,
                                        // and the dialog opens SubModule4_9.
                                        MitraDialogs.subModuleFinishDialog(DownloadImage4_8_2.this,msg,SubModule4_9.class,true);

                                        break;
                                    case "submodule started":
                                        mData = response.body().getData();
                                        strImageUrl = mData.getUrl();
                                        // The url field holds a JSON map of image numbers to image urls
                                        if (!strImageUrl.equals("")){
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
                                             // Replaces the empty map. If the url is "", the map
                                             // keeps its old contents and the lookups below return
                                             // null for missing keys.
                                             mapurls = gson.fromJson(strImageUrl,type);
                                        }
                                        Log.e("UNLOCKURLS", "1111 = "+ mapurls);
                                        loadImage(DownloadImage4_8_2.this, mapurls.get("1"), ivImageOne);
                                        loadImage(DownloadImage4_8_2.this, mapurls.get("2"), ivImageTwo);
                                        loadImage(DownloadImage4_8_2.this, mapurls.get("3"), ivImageThree);
                                        loadImage(DownloadImage4_8_2.this, mapurls.get("4"), ivImageFour);
                                        break;

                                }

                            }

                        } catch (Exception e) {
                            AlertDialogManager.showDialog(DownloadImage4_8_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // A failed response's error body is parsed with the same client's
                        // converter, so its message can go to the shared response handler.
                        Converter<ResponseBody, MImageVideoUrlRoot> errorConverter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(MImageVideoUrlRoot.class, new Annotation[0]);
                        try {
                            MImageVideoUrlRoot error = errorConverter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(DownloadImage4_8_2.this, error.getMessage());

                        } catch (IOException ex) {
                            AlertDialogManager.showDialog(DownloadImage4_8_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }


                @Override
                public void onFailure(@NonNull Call<MImageVideoUrlRoot> call, @NonNull Throwable t) {
                    // Network or parse failures show a timeout message; no image or progress state
                    // is changed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    mProgressBar.dismissProgressBar();
                }
            });
        } catch(Exception e){
            // Only exceptions thrown while building or enqueuing the call arrive here, not errors
            // in the callbacks.
            Toasty.error(getApplicationContext(),getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow goes through the shared level-two back handler instead of finishing
                // directly.
                AlertDialogManager.backPressedL2(DownloadImage4_8_2.this);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void loadImage(Context context, String url, ImageView ivImage){
        // Loads a tenth-size thumbnail first, then the full image. Disk and memory caches are both
        // off, so each call fetches the url again.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache( true )
                .into(ivImage);
    }
}
