/*
 * Shows a list of images for a submodule, lets the user pick some, posts the picks to the server
 * and then moves on to TodaysStudent1_5_3. On creation the submodule id comes from the NEXTUUID
 * preferences. The image list either arrives as a parcelable list in the launching intent, when
 * the IMAGELIST flag is 1, or is fetched by getAllStatements; both paths end in
 * prepareRecyclerView, which creates the adapter. The submit button reads the selection back from
 * that adapter, caches the selected list as JSON and calls sendSelectedList. A successful post
 * stores the next submodule id, sets the IMAGELIST flag to 2 and finishes this screen, so both
 * preference files carry state between screens.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.adapter.TodayStudentAdapter2;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module1API;
import com.welrevia.levelone.model.modulefive.cfu.MBody;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageBody;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageData;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MImageDetail;
import com.welrevia.levelone.model.moduleone.todaystudent1_5.MRootImage;
import com.welrevia.levelone.model.registration.MResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the connectivity listener only to warn when the connection drops; the
 * ActivityInitializer methods are driven by init.
 */
public class TodaysStudent1_5_2 extends BaseActivity implements ActivityInitializer,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Source of the user token. It is created in initOther, which init runs before any request in
     * onCreate, so it is set by the time getAllStatements or sendSelectedList read the token.
     */
    private SessionManager session;

    private Button btnSubmitImage;
    /**
     * Submodule id sent with both requests. It stays empty if the connection check fails in
     * onCreate or if NEXTUUID holds no UUID.
     */
    private String subMobId="";
    /**
     * Data part of the last successful fetch; only its image list is used afterwards.
     */
    private MImageData mImageData = new MImageData();
    /**
     * Images shown in the list, replaced by either the intent's parcelable list or the fetched
     * response before prepareRecyclerView runs.
     */
    private List<MImageDetail> mImageDetails = new ArrayList<>();
    /**
     * Snapshot of the selection copied from the adapter on each submit; it decides whether
     * anything is posted and is what gets cached as JSON.
     */
    private List<MImageDetail> mSelectedImageList = new ArrayList<>();
    /**
     * Selection map copied from the adapter on each submit and sent as the answer; the click
     * handler refreshes it just before sendSelectedList reads it.
     */
    private HashMap<String,Boolean> mSelecetdImageHashMap = new HashMap<>();

    /**
     * Null until prepareRecyclerView runs, so a submit before the list is ready gets the try-again
     * dialog instead of a crash.
     */
    private TodayStudentAdapter2 todayStudentAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_student1_5_2);
        // init runs first so the views, toolbar and session exist before the fetch or the click
        // listener uses them.
        init();

        SharedPreferences preferences = getSharedPreferences("IMAGELIST", MODE_PRIVATE);
        // Flag value 1 means the caller passed the list in the intent; the default 0 and the 2
        // written after a successful post both lead to a fetch. For example, after a post has set
        // 2, reopening this screen ignores any bundle and calls getAllStatements.
        int imgList = preferences.getInt("IMGLIST", 0);

        if (isConnected()) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            // The id is read only while connected; offline the field keeps its empty default and
            // only a dialog is shown.
            subMobId = sharedPreferences.getString("UUID", "");

            if(imgList==1){
                try {
                    Intent intent = getIntent();
                    Bundle bundle = intent.getBundleExtra("BUNDLE");
                    if(bundle!=null) {
                        // The caller must put the list under key IMAGELIST inside a bundle extra
                        // named BUNDLE.
                        mImageDetails = bundle.getParcelableArrayList("IMAGELIST");
                        // An empty passed list falls back to a server fetch rather than showing an
                        // empty screen.
                        if (mImageDetails.size() == 0) {
                            getAllStatements(subMobId);
                        } else {
                            prepareRecyclerView(mImageDetails);
                        }
                    }
                    else {
                        getAllStatements(subMobId);
                    }
                } catch (Exception e) {
                    // Any failure while reading the extras or building the list is only printed,
                    // with no fallback fetch.
                    e.printStackTrace();
                }
            }
            else {
                getAllStatements(subMobId);
            }
        } else {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        // Submit checks the connection again because it can change after onCreate.
        btnSubmitImage.setOnClickListener(view -> {
            if (isConnected()) {

                /*Fetching selected list from adapter*/
                if (todayStudentAdapter2 == null) {
                    AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    return;
                }
                // The adapter owns the selection state; these two fields only hold a copy taken at
                // this click.
                mSelectedImageList = todayStudentAdapter2.getSelectedImageList();
                mSelecetdImageHashMap = todayStudentAdapter2.getSelectedImageHashMap();
                Gson gson1 = new Gson();
                // The selected list is cached before the empty check, so even an empty selection
                // overwrites the stored JSON, as an empty array.
                String json1 = gson1.toJson(mSelectedImageList);
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("SELECTEDNEWIMAGE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putString("NEWIMEGES", json1);
                editor1.apply();
                // Nothing is posted when no image is selected; the user gets a warning dialog
                // instead.
                if (mSelectedImageList.size() == 0) {
                    try {
                        AlertDialogManager.showDialog(this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Sends the id read in onCreate; the map in the body is the one copied from
                    // the adapter just above.
                    sendSelectedList(subMobId);
                }
            } else {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
        });
    }

    @Override
    public void initToolbar() {
        // The logo replaces the title, and the up arrow shown here is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        RelativeLayout offlineLayout = findViewById(R.id.rlMainRoot);
        btnSubmitImage = findViewById(R.id.btnSubmitImage);
        TextView tvStatement = findViewById(R.id.tvStatement);

        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // single-argument form; both turn the message markup into styled text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvStatement.setText(Html.fromHtml(getString(R.string.msgM1_5mNewStudentMsg)));
        } else {
            tvStatement.setText(Html.fromHtml(getString(R.string.msgM1_5mNewStudentMsg), Html.FROM_HTML_MODE_LEGACY));
        }

    }

    @Override
    public void initOther() {
        session = new SessionManager(this);
        new ArrayList<>();
    }

    @Override
    public void init() {
        // Called from onCreate after setContentView, which the findViewById calls in initViews and
        // initToolbar depend on.
        initViews();
        initToolbar();
        initOther();
    }

    @Override
    public boolean checkValidation()
    {
        return false;
    }

    /**
     * Leaving this screen goes only through the toolbar up arrow, which hands over to
     * AlertDialogManager.backPressed.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does nothing, and any error while
        // showing the dialog is dropped.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            }
            catch (Exception ignored) {}
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through AlertDialogManager.backPressed instead of the default
        // navigation, since the system back key is ignored above.
        if (item.getItemId() == android.R.id.home) {
            AlertDialogManager.backPressed(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the image list for the given submodule id and, on an ok reply, fills the list
     * through prepareRecyclerView. The call is asynchronous, so onCreate returns before the list
     * appears and the adapter stays null until then.
     */
    private void getAllStatements(String mSubMod) {
        /*Creating request body object*/
        try {
            //prepare request body
            MBody mBody = new MBody();
            mBody.setSubmoduleid(mSubMod);

            MResult mResult = new MResult();
            // The body is wrapped in MResult, the same envelope the post uses.
            mResult.setBody(mBody);

            // The session token and the literal APP go with both requests from this screen.
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            // The progress bar is dismissed in both onResponse and onFailure, so every finished
            // call clears it.
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1API dashBaseNo = RetroFitClient.getClient().create(Module1API.class);
            retrofit2.Call<MRootImage> call = dashBaseNo.getImage1_5(token, "APP", mResult);
            // Retrofit on Android runs these callbacks on the main thread, which is why they can
            // touch views and show dialogs directly.
            call.enqueue(new retrofit2.Callback<MRootImage>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<MRootImage> call, @NonNull Response<MRootImage> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // Only the message ok loads data; a successful reply with any other
                            // message just dismisses the progress bar. A missing body or data
                            // field throws and is caught below as a try-again dialog.
                            if(response.body().getMessage().equals("ok")){
                                mImageData = response.body().getData();
                                mImageDetails = mImageData.getImages();
                                prepareRecyclerView(mImageDetails);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // Retrofit leaves error bodies unparsed, so the same client's converter
                        // reads them into the MRootImage shape to get the server message.
                        Converter<ResponseBody, MRootImage> responseBodyConverter = RetroFitClient.getClient()
                                .responseBodyConverter(MRootImage.class, new Annotation[0]);
                        MRootImage mResultError = null;
                        try {
                            mResultError = responseBodyConverter.convert(response.errorBody());

                            // A missing error object or message becomes the empty string, which
                            // matches no case, so such errors are silently ignored. Token messages
                            // send the user to log in again, a few messages show a dialog, and the
                            // rest are only logged.
                            switch (mResultError == null || mResultError.getMessage() == null ? "" : mResultError.getMessage()) {
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "wrong submodule id":
                                    Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                            }
                        } catch (IOException e) {
                            // Reached when the error body cannot be converted.
                            AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<MRootImage> call, Throwable t) {
                    // Failures with no HTTP response at all land here rather than in onResponse.
                    Toasty.error(TodaysStudent1_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets up the list and creates the adapter from the given images. The parameter shadows the
     * field, but the emptiness check below reads the field; each caller assigns the field to the
     * same list first, so both agree.
     */
    private void prepareRecyclerView(List<MImageDetail> mImageDetails) {
        RecyclerView rvTodaysImages = findViewById(R.id.recyclerview);
        rvTodaysImages.setHasFixedSize(false);
        rvTodaysImages.setLayoutManager(new LinearLayoutManager(this));
        // Each call adds another divider decoration; each load path in onCreate reaches this
        // method at most once.
        rvTodaysImages.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        rvTodaysImages.setItemAnimator(new DefaultItemAnimator());
        // The view cache is sized to the whole list, so rows scrolled off screen keep their views
        // instead of being recycled; with 22 images, all 22 row views stay cached.
        rvTodaysImages.setItemViewCacheSize(mImageDetails.size());

        // The adapter is created even for an empty list, so a later submit no longer gets the
        // adapter-missing dialog, but it is attached only when the list has items.
        todayStudentAdapter2 = new TodayStudentAdapter2(mImageDetails,this);

        /*Checking if list is not empty*/
        if(this.mImageDetails.size() != 0) {
            rvTodaysImages.setAdapter(todayStudentAdapter2);
        }
    }

    /*For Post*/
    private void sendSelectedList(String subMobId){
        // Posts the selected image map as the finishing answer for the submodule and, on success,
        // advances to TodaysStudent1_5_3.
        try {
            //prepare request body
            MImageBody mBody = new MImageBody();
            mBody.setSubmoduleid(subMobId);
            // The answer type new and the event finish are fixed for this screen; the answer is
            // the map taken from the adapter at the last submit.
            mBody.setAnswertype("new");
            mBody.setAnswer(mSelecetdImageHashMap);
            mBody.setEvent("finish");

            MResult mResult = new MResult();
            mResult.setBody(mBody);

            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Module1API dashBaseNo = RetroFitClient.getClient().create(Module1API.class);
            retrofit2.Call<MRootImage> call = dashBaseNo.getImage1_5Post(token, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MRootImage>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<MRootImage> call, @NonNull Response<MRootImage> response) {
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {

                            // Only this exact message counts as success; any other successful
                            // reply leaves the user on this screen with no notice.
                            if (response.body().getMessage().equals("answer submited successfully")) {
                                MImageData mImageDataResetResponse = new MImageData();
                                mImageDataResetResponse = response.body().getData();
                                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                                // The next submodule id from the reply replaces the one read at
                                // start, so the next read of NEXTUUID, including this screen's
                                // onCreate, gets the new id.
                                editor1.putString("UUID", mImageDataResetResponse.getNextuuid());
                                editor1.apply();

                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("IMAGELIST", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Flag 2 makes a later onCreate of this screen fetch from the
                                // server instead of reading a list from the intent.
                                editor.putInt("IMGLIST", 2);
                                editor.apply();

                                Intent intent = new Intent(TodaysStudent1_5_2.this, TodaysStudent1_5_3.class);
                                startActivity(intent);
                                // finish removes this screen so it is not left behind
                                // TodaysStudent1_5_3.
                                finish();
                            }

                        } catch (Exception e) {
                            // A null body or a missing data field throws inside the block and ends
                            // here.
                            AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Converter<ResponseBody, MRootImage> responseBodyConverter = RetroFitClient.getClient()
                                .responseBodyConverter(MRootImage.class, new Annotation[0]);
                        MRootImage mResultError = null;
                        try {
                            mResultError = responseBodyConverter.convert(response.errorBody());

                            // Same message handling as the fetch, plus a dialog for the
                            // image-count message and a relogin for token not match; unknown or
                            // missing messages do nothing.
                            switch (mResultError == null || mResultError.getMessage() == null ? "" : mResultError.getMessage()) {
                                case "should be 22 images":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                    break;
                                case "token not found":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5_2.this, getString(R.string.msgTokenNotFound));
                                    break;
                                case "token not matches please re-login":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5_2.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                case "required currentsubmoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;
                                case "required event key":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "token not match":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5_2.this, getString(R.string.msgTokenNotMatch));
                                    break;
                                case "required submoduleid key":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;
                                case "required currentsubmoduleid field":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "not null submoduleid field":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "complete previous module first":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                                case "wrong submodule id":
                                    Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                    break;
                                case "access denied":
                                    AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;
                                case "invalid event":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "json Key Error":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;
                            }
                        } catch (IOException e) {
                            AlertDialogManager.showDialog(TodaysStudent1_5_2.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<MRootImage> call, Throwable t) {
                    // Failures with no HTTP response show a toast rather than a dialog.
                    Toasty.error(TodaysStudent1_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception ignored) {
            // Unlike in the fetch, a failure while building the post is shown as a toast instead
            // of being dropped.
            Toasty.error(TodaysStudent1_5_2.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }
    }

}
