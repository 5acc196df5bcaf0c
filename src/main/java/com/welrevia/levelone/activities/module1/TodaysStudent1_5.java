/*
 * An Android screen that loads a submodule's image list from the server, shows it in a
 * RecyclerView through TodayStudentAdapter2, and sends the images the user picks back as an
 * answer. The submodule id comes from the "SubModule" intent extra, or from the "UUID" entry in
 * the "NEXTUUID" preferences when that extra is missing. getAllStatements fills mImageDetails and
 * creates the adapter; the submit button then reads the selection from that adapter and calls
 * sendSelectedList. A successful submit opens TodaysStudent1_5_2 with the full image list and
 * closes this screen. Both requests send the session token and read server error messages through
 * the same two-step code mapping.
 */
package com.welrevia.levelone.activities.module1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.FireBaseCustomEvents;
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
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity gets setup hooks from ActivityInitializer and disconnect notices from
 * ConnectivityReceiver; init() runs those hooks in a fixed order.
 */
public class TodaysStudent1_5 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private RecyclerView recyclerview;
    private TodayStudentAdapter2 todayStudentAdapter;
    private Button btnSubmitImage;
    private SessionManager session;
    /**
     * Submodule id sent in both requests. The value "UNLOCK" skips the initial fetch.
     */
    private String subMobId = "";
    /**
     * Replaced by the server payload after a successful load. mImageDetails is then shared by the
     * adapter and by the intent built after a successful submit.
     */
    private MImageData mImageData = new MImageData();
    private List<MImageDetail> mImageDetails = new ArrayList<>();
    /**
     * Both selection fields are overwritten from the adapter on each submit click. The map becomes
     * the answer sent by sendSelectedList.
     */
    private List<MImageDetail> mSelectedImageList = new ArrayList<>();
    private HashMap<String, Boolean> mSelecetdImageHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_student1_5);
        // init must run first because getAllStatements reads session, set in initOther, and
        // recyclerview, set in initViews.
        init();


        try {
            Bundle bundle = getIntent().getExtras();
            // Falls back to stored preferences in two cases: when there are no extras at all, and
            // when extras exist without a "SubModule" string (getString returns null). Either way
            // subMobId ends up non-null for the equals check below.
            if (bundle == null) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                subMobId = pref.getString("UUID", "");

            } else {
                subMobId = bundle.getString("SubModule");
                if (subMobId == null) {

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE); // 0 - for private mode
                    subMobId = pref.getString("UUID", "");
                }

            }

            // With "UNLOCK", or with no connection, no request is made, so the list stays empty
            // and todayStudentAdapter stays null.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    getAllStatements(subMobId);
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        } catch (Exception e) {
            // Any setup error is only printed; the screen stays open with whatever state it
            // reached.
            e.printStackTrace();
        }


        btnSubmitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    try {


                        //we put old Image Array in SharedPref
                        mSelectedImageList = todayStudentAdapter.getSelectedImageList();
                        // The map must be copied into the field before sendSelectedList runs,
                        // because that method reads the field rather than taking a parameter.
                        mSelecetdImageHashMap = todayStudentAdapter.getSelectedImageHashMap();
                        Gson gson = new Gson();
                        // The selection is saved as JSON before the emptiness check, so an empty
                        // pick still overwrites the stored value with "[]".
                        String json = gson.toJson(mSelectedImageList);

                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("SELECTEDOLDIMAGE", Context.MODE_PRIVATE).edit();
                        editor.putString("OLDIMEGES", json);
                        editor.apply();


                        // An empty selection shows a warning and sends nothing; any non-empty
                        // selection goes to the server.
                        if (mSelectedImageList.size() == 0) {
                            try {
                                AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dashTitle), getString(R.string.msgM1_4mBaseLineSecThreeWarn));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendSelectedList(subMobId);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setLogo(R.drawable.avirata_android_nav);

        // A zero inset removes the gap between the navigation icon and the logo.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        // The title is hidden so that only the logo shows. The up arrow it enables is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        RelativeLayout rlMainRoot = (RelativeLayout) findViewById(R.id.rlMainRoot);
        btnSubmitImage = (Button) findViewById(R.id.btnSubmitImage);

        TextView tvStatement = (TextView) findViewById(R.id.tvStatement);
        // The one-argument Html.fromHtml is used below API 24; from API 24 on, the flag-taking
        // overload is used with legacy mode so both paths render the same markup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tvStatement.setText(Html.fromHtml(getString(R.string.msgM1_5mOldStudentMsg)));
        } else {
            tvStatement.setText(Html.fromHtml(getString(R.string.msgM1_5mOldStudentMsg), Html.FROM_HTML_MODE_LEGACY));
        }
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Set to false because the item count changes when the adapter is attached after the async
        // load.
        recyclerview.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initOther() {
        // The session supplies the token string for both requests, so it must exist before any
        // call is made.
        session = new SessionManager(this);
        List<MImageDetail> imList = new ArrayList<>();
    }

    @Override
    public void init() {
        // Views are bound first so that the toolbar and later code find non-null widgets.
        initViews();
        initToolbar();
        initOther();

    }

    @Override
    public boolean checkValidation() {
        // Always returns false. Nothing in this class calls it.
        return false;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported. Regaining the connection does not retry the fetch;
        // that happens only on a new onCreate.
        if (!isConnected) {
            try {
                AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
            } catch (Exception e) {
            }
        }

    }

    /**
     * The empty body does not call super, so the system back key does nothing. The only way out is
     * the toolbar up arrow handled in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fetches the image list for submod asynchronously. On an "ok" response it binds the adapter;
     * on an error response it maps the server message to a local code and shows a dialog or a log
     * line.
     */
    private void getAllStatements(String submod) {
        try {
            // The submodule id is wrapped in MBody, and then in MResult, which is the request
            // envelope.
            MBody body = new MBody();
            body.setSubmoduleid(submod);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String userToken = session.getUserDetails();
            // The progress bar is shown before enqueue. Both callbacks dismiss it first, so it
            // closes whether the call succeeds or fails.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClient();
            Module1API service = retrofit.create(Module1API.class);
            Call<MRootImage> call = service.getImage1_5(userToken, "APP", mResult);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so the views can be touched there.
            call.enqueue(new retrofit2.Callback<MRootImage>() {
                @Override
                public void onResponse(@NonNull Call<MRootImage> call, @NonNull Response<MRootImage> response) {
                    loadingProgressBar.dismissProgressBar();

                    String negativeResponse = "";
                    if (response.isSuccessful()) {
                        try {
                            // Only the exact message "ok" updates the list; any other success
                            // message leaves the screen unchanged. A null body throws here and is
                            // caught below.
                            if (response.body().getMessage().equals("ok")) {
                                mImageData = response.body().getData();
                                mImageDetails = mImageData.getImages();
                                // The cache size is set to the item count, so no row view is
                                // recycled while scrolling.
                                recyclerview.setItemViewCacheSize(mImageDetails.size());
                                // This adapter is the object the submit click later reads the
                                // selection from.
                                todayStudentAdapter = new TodayStudentAdapter2(mImageDetails, TodaysStudent1_5.this);
                                recyclerview.setAdapter(todayStudentAdapter);

                                SharedPreferences prefsTrack = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE);
                                boolean isAppTrack = prefsTrack.getBoolean("TRACK1_5", true);
                                if (isAppTrack) {
                                    // fire the source event only on the first load
                                    new FireBaseCustomEvents().generateModuleSourceEvent(TodaysStudent1_5.this);
                                }
                                //Updating the status
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("TRACKSOURCE", Context.MODE_PRIVATE).edit();
                                // The flag is cleared after every "ok" load, whether or not the
                                // event fired. So with the default true, only the first successful
                                // load fires it.
                                editor.putBoolean("TRACK1_5", false);
                                editor.apply();

                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // This branch is reached only for non-2xx responses. Without an error body
                        // there is nothing to parse, so it returns silently.
                        if (response == null || response.isSuccessful() || response.errorBody() == null) {
                            return;
                        }
                        // The error body is parsed with the same model type as a success so that
                        // its message field can be read.
                        Converter<ResponseBody, MRootImage> converter = RetroFitClient.getClient().responseBodyConverter(MRootImage.class, new Annotation[0]);

                        String str = "";
                        try {
                            str = converter.convert(response.errorBody()).getMessage();
                            // A null message is mapped to "", so the switch cannot throw. Any
                            // unlisted message leaves negativeResponse as "", and the second
                            // switch then matches nothing. Example: "complete previous module
                            // first" becomes "11", which shows the complete-previous-module
                            // dialog.
                            switch (str == null ? "" : str) {
                                case "json Key Error":
                                    negativeResponse = "0";
                                    break;
                                case "required currentsubmoduleid key":
                                    negativeResponse = "3";
                                    break;
                                case "required event key":
                                    negativeResponse = "5";
                                    break;
                                case "invalid event":
                                    negativeResponse = "6";
                                    break;
                                case "required currentsubmoduleid field":
                                    negativeResponse = "4";
                                    break;
                                case "access denied":
                                    negativeResponse = "1";
                                    break;
                                case "token not matches please re-login":
                                    negativeResponse = "7";
                                    break;
                                case "required submoduleid key":
                                    negativeResponse = "8";
                                    break;
                                case "not null submoduleid field":
                                    negativeResponse = "9";
                                    break;
                                case "wrong submodule id":
                                    negativeResponse = "10";
                                    break;
                                case "complete previous module first":
                                    negativeResponse = "11";
                                    break;
                                case "token not found":
                                    negativeResponse = "2";
                                    break;
                            }

                            // Codes "1", "9" and "11" show a dialog, "2" and "7" start the
                            // re-login flow, and the rest only log. For example, "token not found"
                            // becomes "2", which prompts re-login with the token-not-found text.
                            switch (negativeResponse) {

                                case "0":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;

                                case "1":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;

                                case "2":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5.this, getString(R.string.msgTokenNotFound));
                                    break;

                                case "3":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;

                                case "4":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "5":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "6":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "7":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "8":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;

                                case "9":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "10":
                                    Log.e("NEGATIVE_RESPONSE", "wrong submodule id");
                                    break;
                                case "11":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                            }
                        } catch (IOException e) {
                            // Only an IOException from the conversion is reported to the user
                            // here.
                            AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<MRootImage> call, Throwable t) {
                    // Reached when no HTTP response arrives; the user gets a short error toast and
                    // no retry.
                    loadingProgressBar.dismissProgressBar();
                    Toasty.error(TodaysStudent1_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts the selected-image map as an answer of type "old" for submod. Only the exact success
     * message moves on to the next screen.
     */
    private void sendSelectedList(String submod) {
        try {
            MImageBody body = new MImageBody();
            body.setSubmoduleid(submod);
            body.setAnswertype("old");
            // The answer is read from the field set in the click handler, so that handler must set
            // it before calling this method.
            body.setAnswer(mSelecetdImageHashMap);
            MResult mResult = new MResult();
            mResult.setBody(body);
            String userToken = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Retrofit retrofit = RetroFitClient.getClient();
            Module1API service = retrofit.create(Module1API.class);
            Call<MRootImage> call = service.getImage1_5Post(userToken, "APP", mResult);
            call.enqueue(new retrofit2.Callback<MRootImage>() {
                @Override
                public void onResponse(@NonNull Call<MRootImage> call, @NonNull Response<MRootImage> response) {
                    loadingProgressBar.dismissProgressBar();
                    String negativeResponse = "";
                    if (response.isSuccessful()) {
                        try {
                            // The exact success string gates navigation; any other 2xx message
                            // keeps the user on this screen with no message.
                            if (response.body().getMessage().equals("answer submited successfully")) {
                                // go on to TodaysStudent1_5_2
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("IMAGELIST", Context.MODE_PRIVATE).edit();
                                // Stores 1 under IMAGELIST/IMGLIST before the next screen opens.
                                editor.putInt("IMGLIST", 1);
                                editor.apply();

                                Intent intent = new Intent(TodaysStudent1_5.this, TodaysStudent1_5_2.class);
                                Bundle args = new Bundle();
                                // The full fetched list is passed on, not only the selection. If
                                // the cast to ArrayList fails, the catch below shows the try-again
                                // dialog.
                                args.putParcelableArrayList("IMAGELIST", (ArrayList<? extends Parcelable>) mImageDetails);
                                intent.putExtra("BUNDLE", args);
                                startActivity(intent);
                                // finish removes this screen, so going back from the next screen
                                // does not return here.
                                finish();
                            }
                        } catch (Exception e) {
                            AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    } else {
                        // Same early return as in getAllStatements when there is no error body to
                        // read.
                        if (response == null || response.isSuccessful() || response.errorBody() == null) {
                            return;
                        }
                        Converter<ResponseBody, MRootImage> converter = RetroFitClient.getClient().responseBodyConverter(MRootImage.class, new Annotation[0]);

                        String str = "";
                        try {
                            str = converter.convert(response.errorBody()).getMessage();
                            // This mapping uses different codes from getAllStatements and adds two
                            // messages. For example, "access denied" becomes "3" here but "1"
                            // there, and "token not match" becomes "1", which triggers re-login.
                            switch (str == null ? "" : str) {
                                case "json Key Error":
                                    negativeResponse = "2";
                                    break;
                                case "required currentsubmoduleid key":
                                    negativeResponse = "5";
                                    break;
                                case "required event key":
                                    negativeResponse = "7";
                                    break;
                                case "invalid event":
                                    negativeResponse = "8";
                                    break;
                                case "required currentsubmoduleid field":
                                    negativeResponse = "6";
                                    break;
                                case "access denied":
                                    negativeResponse = "3";
                                    break;
                                case "token not matches please re-login":
                                    negativeResponse = "9";
                                    break;
                                case "required submoduleid key":
                                    negativeResponse = "10";
                                    break;
                                case "not null submoduleid field":
                                    negativeResponse = "11";
                                    break;
                                case "wrong submodule id":
                                    negativeResponse = "12";
                                    break;
                                case "complete previous module first":
                                    negativeResponse = "13";
                                    break;
                                case "token not found":
                                    negativeResponse = "4";
                                    break;
                                case "should be 22 images":
                                    negativeResponse = "0";
                                    break;
                                case "token not match":
                                    negativeResponse = "1";
                                    break;
                            }
                            // Codes "0", "3", "11" and "13" show a dialog, "1", "4" and "9" start
                            // re-login, and the rest only log. An unlisted message yields "" and
                            // nothing is shown.
                            switch (negativeResponse) {

                                case "0":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgRequiredCurrentsubmoduleidKey));
                                    break;

                                case "1":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5.this, getString(R.string.msgTokenNotMatch));
                                    break;

                                case "2":
                                    Log.e("NEGATIVE_RESPONSE", "json key error");
                                    break;

                                case "3":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgAccessDenied));
                                    break;

                                case "4":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5.this, getString(R.string.msgTokenNotFound));
                                    break;

                                case "5":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid key");
                                    break;

                                case "6":
                                    Log.e("NEGATIVE_RESPONSE", "required currentsubmoduleid field");
                                    break;
                                case "7":
                                    Log.e("NEGATIVE_RESPONSE", "required event key");
                                    break;
                                case "8":
                                    Log.e("NEGATIVE_RESPONSE", "invalid event");
                                    break;
                                case "9":
                                    AlertDialogManager.sessionExpireRelogin(TodaysStudent1_5.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;

                                case "10":
                                    Log.e("NEGATIVE_RESPONSE", "required submoduleid key");
                                    break;

                                case "11":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgNotNullSubmoduleidField));
                                    break;
                                case "12":
                                    Log.e("NEGATIVE_RESPONSE", "wrong submoduleid");
                                    break;
                                case "13":
                                    AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msgCompletePreviousModuleFirst));
                                    break;
                            }
                        } catch (IOException e) {
                            // An unreadable error body falls back to the generic try-again dialog.
                            AlertDialogManager.showDialog(TodaysStudent1_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<MRootImage> call, Throwable t) {
                    // On transport failure the selection stays in memory, so the user can press
                    // submit again.
                    loadingProgressBar.dismissProgressBar();
                    Toasty.error(TodaysStudent1_5.this, getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow is handled here and consumed, returning true; leaving the screen is
        // delegated to AlertDialogManager.backPressed. Other items go to the superclass.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressed(TodaysStudent1_5.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
