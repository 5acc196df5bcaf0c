/*
 * Runs the screen where a user picks one of two course levels and downloads up to four
 * e-certificates. onCreate first calls init to bind views, then asks for storage permissions and
 * reads the REGISTRATION preferences: user type, user id, the two level flags and the certificate
 * JSON. From these it styles the level tiles in getLevelAccess and shows the certificate links. A
 * tile click calls getLevelStatus, which posts the level to the server, stores module flags, a
 * date range and completed module ids in preferences, then starts that level's dashboard and
 * finishes this screen. The START_DATE and END_DATE that getLevelAccess compares with today are
 * the values an earlier successful getLevelStatus stored. A local broadcast receiver, registered
 * in onResume and removed in onPause, subscribes to messaging topics once registration completes.
 */
package com.prirolix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.adminreport.AdminReportDashboardActivity;
import com.prirolix.common.model.Data;
import com.prirolix.common.model.Daterange;
import com.prirolix.common.model.MLevelRequest;
import com.prirolix.common.model.MLevelRoot;
import com.prirolix.common.model.Modulestatus;
import com.prirolix.common.utilities.AlertDialogManager;
import com.prirolix.common.utilities.AllDialogs;
import com.belberex.common.utilities.DownloadPdfAsyncTask;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.common.utilities.listener.ConnectivityReceiver;
import com.prirolix.common.widget.LoadingProgressBar;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.prirolix.interfaces.api.LevelStatus;
import com.welrevia.application.AppOne;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.NavigationDrawerFragment;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.sqliteroom.AppDatabase;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The two level tiles use this class's onClick(View). Each certificate link has its own anonymous
 * listener set in onCreate. Network changes arrive through onNetworkConnectionChanged once
 * onResume registers this activity with AppOne.
 */
public class RootDashBoard extends BaseActivity implements ActivityInitializer, NavigationDrawerFragment.FragmentDrawerListener, ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {
    private RelativeLayout rlLevelOne, rlLevelTwo;
    private AppDatabase db;
    /**
     * Unread notification count shown as a badge on the notification menu icon. It is 0 until the
     * notification menu item recounts it from the database.
     */
    private int count = 0;

    private SessionManager session;
    private String percentage = "";

    private TextView tvWelcome, tvlblLevel1, tvlblLevel2, tvlevel1Status, tvlevel2Status;
    private ImageView ivLevel1, ivLevel2;
    private AllDialogs allDialogs;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * certificate holds the raw JSON read from the "e_certificate" preference. strCompleteModuleId
     * holds the JSON list of completed module ids last written by getLevelStatus.
     */
    private String strCompleteModuleId, userType = "", certificate = "";
    /**
     * Maps the keys L1 to L4 to certificate file names. It stays null unless
     * eCertificateVisibility finds a non-empty stored JSON string.
     */
    private HashMap<String, String> certificateMap;
    private TextView tvL1ECerti, tvL2ECerti, tvL3ECerti, tvL4ECerti,tvTitle;
    /**
     * Replaced with a fresh task on every certificate click, because an AsyncTask instance can be
     * executed only once.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Remote certificate files sit under this base, in a level folder (L1 to L4), then a FileNo
     * folder, then the file name plus ".pdf".
     */
    private static final String BASE_URL = "https://files.example/ecert/e-certificate/";
    /**
     * Address of the most recent certificate download. Every certificate click overwrites it.
     */
    private String fullUrl;
    /**
     * Request code for the first request and the re-request from the rationale dialog;
     * onRequestPermissionsResult handles only this code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Index 0 is read storage and index 1 is write storage. The rationale check in
     * onRequestPermissionsResult reads them by these positions.
     */
    private final String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set to 1 by the registration broadcast. onCreate reads it once to decide on the topic
     * subscriptions.
     */
    private int firebaseFlag = 0;
    /**
     * Loaded from the LEVELONE and LEVELTWO preferences in onCreate. getLevelAccess uses them to
     * pick the tile styles, and onClick reads them again.
     */
    private boolean isLevelOne, isLevelTwo;
    private String userId = "" , distId = "";
    /**
     * Folder number for this user's certificates on the server, derived from USER_ID in onCreate.
     */
    private int FileNo = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_dash_board);
        // Must run before anything that touches views: eCertificateVisibility, the listeners and
        // getLevelAccess all use fields that initViews fills.
        init();
        Log.e("cdsncnsdcsdhvb","djncjhdshjdbhjfvhhvwe");
        versionPermission();
        // The database handle is used only when the notification menu item is selected.
        db = AppDatabase.getAppDatabase(this);
        // Runs after init because it changes the visibility of the certificate views that init
        // bound.
        eCertificateVisibility();
        SharedPreferences settings1 = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        userType = settings1.getString("USER_TYPE", "");
        userId = settings1.getString("USER_ID", "");
        // USER_ID must be numeric text; Double.parseDouble throws on anything else, including the
        // empty default. Dividing by 1000 groups users into blocks of a thousand ids.
        double userIdd = Double.parseDouble(userId) /  Double.parseDouble("1000");
        Log.e("Ressssss"," = "+userIdd);
        // Rounding up gives the block number. For example, id 2500 gives 2.5 and so folder 3, id
        // 3000 gives exactly 3.0 and stays 3, and id 1 gives 0.001 and so folder 1.
        FileNo = (int) Math.ceil(userIdd);
        Log.e("File No"," = "+ FileNo);
        // Handles the two local actions that onResume registers. Any exception inside, including
        // one from a missing action, is printed and swallowed.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // checking for type intent filter
                    if (intent.getAction().equals("registrationComplete")) {
                        // Records that registration finished. The onCreate check has already run
                        // by the time this broadcast can arrive.
                        firebaseFlag = 1;
                        // registration done, subscribe to the user type and general topics
                        FirebaseMessaging.getInstance().subscribeToTopic(userType);
                        FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
                    } else if (intent.getAction().equals("pushNotification")) {
                        // new push notification is received
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // At this point firebaseFlag is still 0, because the receiver is registered only in
        // onResume. So every creation subscribes to the user-type topic and the general topic.
        if (firebaseFlag != 1) {
            FirebaseMessaging.getInstance().subscribeToTopic(userType);
            FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
        }
        // Both tiles route to onClick(View), which tells them apart by view id.
        rlLevelOne.setOnClickListener(this);
        rlLevelTwo.setOnClickListener(this);

        SharedPreferences settings = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        // Both flags default to false when the preference was never written, which leads
        // getLevelAccess into its date-and-stored-level branch.
        isLevelOne = settings.getBoolean("LEVELONE", false);
        isLevelTwo = settings.getBoolean("LEVELTWO", false);

        Log.e("cdsbvdscds","Status1 = "+isLevelOne);
        Log.e("cdsbvdscds","Status2 = "+isLevelTwo);
        // userType must already be loaded, because this call checks it for the superadmin case.
        getLevelAccess(isLevelOne, isLevelTwo);

        // An L1 click needs a connection and a non-empty L1 file name. It downloads the file only
        // when no usable local copy exists; otherwise it just tells the user the certificate is
        // already there. The link is visible only when eCertificateVisibility filled
        // certificateMap.
        tvL1ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // A new task per click, since a finished or running AsyncTask cannot be
                    // executed again.
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    // An empty file name for L1 makes the click do nothing, without any message.
                    if (!certificateMap.get("L1").equals("")) {
                        // For example, FileNo 3 and file name "abc" give the base plus
                        // "L1/3/abc.pdf".
                        fullUrl = BASE_URL + "L1/" + FileNo+"/"+ certificateMap.get("L1") + ".pdf";
                        Log.e("Full Path L1", " = " + fullUrl);
                        // The local copy is looked up by the same file name the download is given,
                        // so one saved file satisfies later clicks.
                        File fileExist = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L1") + ".pdf");
                        if (!fileExist.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L1") + ".pdf");
                        } else {
                            // Integer division to whole kilobytes. For example, 900 bytes gives 0
                            // and 2048 bytes gives 2.
                            String size1 = String.valueOf(fileExist.length() / 1024);
                            int size = Integer.parseInt(size1);
                            // A file of at least 1024 bytes counts as already downloaded, so the
                            // user gets an information dialog instead of a new download.
                            if (size > 0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RootDashBoard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                // A file under 1 KB is treated as a broken download: it is removed
                                // and fetched again.
                                fileExist.delete();
                                downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L1") + ".pdf");
                            }
                        }
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same flow as the L1 link, using the L2 key and the L2 folder, including the dialog when
        // a local copy exists.
        tvL2ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L2").equals("")) {
                        fullUrl = BASE_URL + "L2/"+ FileNo +"/"+ certificateMap.get("L2") + ".pdf";
                        Log.e("Full Path L2", " = " + fullUrl);
                        File fileExist = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L2") + ".pdf");
                        if (!fileExist.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L2") + ".pdf");
                        } else {
                            String size1 = String.valueOf(fileExist.length() / 1024);
                            int size = Integer.parseInt(size1);
                            if (size > 0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(RootDashBoard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                fileExist.delete();
                                downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L2") + ".pdf");
                            }
                        }
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same download flow as L1, using the L3 key. The only difference is that an existing copy
        // of at least 1 KB is reported with a success toast instead of a dialog.
        tvL3ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L3").equals("")) {
                        fullUrl = BASE_URL + "L3/"+ FileNo +"/"+ certificateMap.get("L3") + ".pdf";
                        Log.e("Full Path L3", " = " + fullUrl);
                        File fileExist = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L3") + ".pdf");
                        if (!fileExist.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L3") + ".pdf");
                        } else {
                            String size1 = String.valueOf(fileExist.length() / 1024);
                            int size = Integer.parseInt(size1);
                            if (size > 0) {
                                Toasty.success(RootDashBoard.this, RootDashBoard.this.getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
                            } else {
                                fileExist.delete();
                                downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L3") + ".pdf");
                            }
                        }
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        // Same flow as the L3 link, using the L4 key and the L4 folder, with a toast for an
        // existing copy.
        tvL4ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L4").equals("")) {
                        fullUrl = BASE_URL + "L4/"+ FileNo+"/" + certificateMap.get("L4") + ".pdf";
                        Log.e("Full Path L4", " = " + fullUrl);
                        File fileExist = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L4") + ".pdf");
                        if (!fileExist.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L4") + ".pdf");
                        } else {
                            String size1 = String.valueOf(fileExist.length() / 1024);
                            int size = Integer.parseInt(size1);
                            if (size > 0) {
                                Toasty.success(RootDashBoard.this, RootDashBoard.this.getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
                            } else {
                                fileExist.delete();
                                downloadPdfAsyncTask.execute(fullUrl, certificateMap.get("L4") + ".pdf");
                            }
                        }
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * Runtime permission requests exist only from API 23 (M). Below that, storage access is
     * granted at install time and no request is made. The result comes back to
     * onRequestPermissionsResult under PERMISSION_CALLBACK_CONSTANT.
     */
    private void versionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, PERMISSION_CALLBACK_CONSTANT);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first request in versionPermission and the re-request made from the rationale
        // dialog both use this code.
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            // Stops at the first denied entry. If grantResults is empty, as when the request is
            // interrupted, allgranted stays false and the rationale check runs.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            // Granted: nothing to explain or report.
            if (allgranted) {
                return;
            }

            // shouldShowRequestPermissionRationale is true when the user denied a permission
            // earlier without choosing not to be asked again. In that case it is still worth
            // explaining the request and asking once more.
            if (ActivityCompat.shouldShowRequestPermissionRationale(RootDashBoard.this, permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(RootDashBoard.this, permissionsRequired[1])) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RootDashBoard.this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera,Read And Write External Storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Asks for both permissions again, so the answer comes back through this
                        // same method.
                        ActivityCompat.requestPermissions(RootDashBoard.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();


            } else {
                // Reached when no rationale is due, for example after the user chose not to be
                // asked again. Only a short error toast is shown.
                Toasty.error(RootDashBoard.this, getString(R.string.msg_UnabletogetPermission), Toast.LENGTH_SHORT, true).show();

            }
        }

    }

    /**
     * Parses the stored certificate JSON into certificateMap and shows one link per level whose
     * file name is non-empty. With no stored string, it hides all four links and the title.
     */
    private void eCertificateVisibility() {
        SharedPreferences settings = getSharedPreferences("REGISTRATION", MODE_PRIVATE);
        certificate = settings.getString("e_certificate", "");
        Log.e("Certificate", " : " + certificate);
        if (!certificate.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type HashMap<String, String>, so
            // Gson fills string values instead of a raw map.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            certificateMap = gson.fromJson(certificate, type);
            Log.e("Certificate", " : " + certificateMap.size());

            // The stored JSON must contain all four keys L1 to L4, each with a string value. A
            // non-empty value makes that level's link visible.
            if (certificateMap.get("L1").length() > 0) {
                tvL1ECerti.setVisibility(View.VISIBLE);
            } else {
                tvL1ECerti.setVisibility(View.GONE);
            }
            if (certificateMap.get("L2").length() > 0) {
                tvL2ECerti.setVisibility(View.VISIBLE);
            } else {
                tvL2ECerti.setVisibility(View.GONE);
            }
            if (certificateMap.get("L3").length() > 0) {
                tvL3ECerti.setVisibility(View.VISIBLE);
            } else {
                tvL3ECerti.setVisibility(View.GONE);
            }
            if (certificateMap.get("L4").length() > 0) {
                tvL4ECerti.setVisibility(View.VISIBLE);
            } else {
                tvL4ECerti.setVisibility(View.GONE);
            }
        } else {
            tvL1ECerti.setVisibility(View.GONE);
            tvL2ECerti.setVisibility(View.GONE);
            tvL3ECerti.setVisibility(View.GONE);
            tvL4ECerti.setVisibility(View.GONE);
            // The section title is hidden only here. When a map is present it keeps its layout
            // visibility, even if all four values are empty.
            tvTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the gap between the navigation icon and the content, so the logo sits at the
        // start edge. The title is cleared so only the logo shows.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitle("");
        toolbar.setLogo(getResources().getDrawable(R.drawable.avirata_android_nav));
        setSupportActionBar(toolbar);

    }

    @Override
    public void initViews() {
        // These lookups must finish before getLevelAccess and eCertificateVisibility run, since
        // both call methods on these views.
        tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText(getString(R.string.msgWelcome));
        rlLevelOne = findViewById(R.id.rlLevelOne);
        rlLevelTwo = findViewById(R.id.rlLevelTwo);
        tvlblLevel1 = findViewById(R.id.tvlblLevel1);
        tvlblLevel2 = findViewById(R.id.tvlblLevel2);
        ivLevel1 = findViewById(R.id.ivLevel1);
        ivLevel2 = findViewById(R.id.ivLevel2);
        tvlevel1Status = findViewById(R.id.tvlevel1Status);
        tvlevel2Status = findViewById(R.id.tvlevel2Status);
        tvL1ECerti = (TextView) findViewById(R.id.tvL1ECerti);
        tvL2ECerti = (TextView) findViewById(R.id.tvL2ECerti);
        tvL3ECerti = (TextView) findViewById(R.id.tvL3ECerti);
        tvL4ECerti = (TextView) findViewById(R.id.tvL4ECerti);
        tvTitle = (TextView)findViewById(R.id.tvTitle) ;

    }

    @Override
    public void initOther() {
        // allDialogs is needed by onBackPressed. session supplies the auth string for
        // getLevelStatus.
        allDialogs = new AllDialogs(RootDashBoard.this);
        session = new SessionManager(RootDashBoard.this);
    }

    @Override
    public void init() {
        // Order matters only in that the toolbar and views are set up before initOther. onCreate
        // relies on all three having run before it reads preferences.
        initToolbar();
        initViews();
        initOther();

    }
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never just closes this screen; it always goes
        // through allDialogs.logout().
        allDialogs.logout();
    }
    @Override
    public void onClick(View view) {
        // Each tile first needs a connection, then asks the server for that level's status.
        // getLevelStatus opens the matching dashboard only on a successful reply.
        switch (view.getId()) {
            case R.id.rlLevelOne:
                if (isConnected()) {
                    getLevelStatus(1);
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
                break;
            case R.id.rlLevelTwo:
                if (isConnected()) {
                    if (!isLevelOne && !isLevelTwo) {
                        getLevelStatus(2);
                    } else {

                        getLevelStatus(2);
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
                break;
        }

    }

    @Override
    public void onPause() {
        // LocalBroadcastManager drops every filter registered for this receiver in one call, so
        // both registrations from onResume are removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on every resume makes this activity the listener while it is on screen.
        AppOne.getInstance().setConnectivityListener(this);
        // The same receiver is registered twice, once per action, so onReceive has to check which
        // action arrived.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    /**
     * Sends the level to the server and waits for the reply without blocking the screen. On a
     * reply with status true and message "ok" it saves module progress and the date range to
     * preferences, then opens the Dashboard for level 1 or DashboardLevelTwo for level 2 and
     * finishes this screen. Error replies are mapped to dialogs.
     */
    private void getLevelStatus(final int level) {
        try {
            // The request body is the MLevelRequest wrapped inside an MResult.
            MLevelRequest mLevelRequest = new MLevelRequest();
            mLevelRequest.setLevel(level);
            MResult result = new MResult();
            result.setBody(mLevelRequest);
            // The progress dialog is dismissed in both onResponse and onFailure, so every outcome
            // of the call closes it.
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // Auth string taken from the session and passed as the call's first argument.
            String auth_keys = session.getUserDetails();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // The call passes the auth string, the constant "APP" and the wrapped body. Retrofit's
            // enqueue runs the request in the background and delivers the callbacks on Android's
            // main thread, which is why they can touch views directly.
            RetroFitClient.getClient().create(LevelStatus.class).getLevelStatus(auth_keys, "APP", result).enqueue(new Callback<MLevelRoot>() {
                @Override
                public void onResponse(Call<MLevelRoot> call, Response<MLevelRoot> response) {
                    // Dismissed before any branch, so a dialog or a new screen never opens behind
                    // the progress indicator.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {

                        try {
                            // Both a true status and the exact message "ok" are required. Any
                            // other successful reply only closes the progress dialog and shows
                            // nothing.
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data data = new Data();
                                data = response.body().getData();
                                SharedPreferences settings = getApplicationContext().getSharedPreferences("REGISTRATION", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();

                                // Eight module completion flags, MODULE_0 to MODULE_7, are copied
                                // into REGISTRATION.
                                Modulestatus modulestatus = data.getModulestatus(); // get modulestatus object data
                                editor.putBoolean("MODULE_0", modulestatus.isModule0());
                                editor.putBoolean("MODULE_1", modulestatus.isModule1());
                                editor.putBoolean("MODULE_2", modulestatus.isModule2());
                                editor.putBoolean("MODULE_3", modulestatus.isModule3());
                                editor.putBoolean("MODULE_4", modulestatus.isModule4());
                                editor.putBoolean("MODULE_5", modulestatus.isModule5());
                                editor.putBoolean("MODULE_6", modulestatus.isModule6());
                                editor.putBoolean("MODULE_7", modulestatus.isModule7());

                                // getLevelAccess parses these two strings with the pattern
                                // yyyy-MM-dd, so the server must send them in that form for the
                                // tile dates to work.
                                Daterange daterange = modulestatus.getDaterange();  // get date range object data
                                editor.putString("START_DATE",daterange.getStartDate());
                                editor.putString("END_DATE",daterange.getEndDate());
                                // apply writes asynchronously. The values are in memory right
                                // away, so other readers in this process see them even before the
                                // write to disk completes.
                                editor.apply();

                                List<Integer> mList = new ArrayList();
                                mList = modulestatus.getLastCompletedIds();
                                Gson gsonn = new Gson();
                                // Gson turns the id list into JSON text. For example, ids 3 and 5
                                // become "[3,5]", stored under IDLIST in COMPLETEDMODULELIST.
                                strCompleteModuleId = gsonn.toJson(mList);
                                SharedPreferences settingss = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", MODE_PRIVATE);
                                SharedPreferences.Editor editoritem = settingss.edit();
                                editoritem.putString("IDLIST", strCompleteModuleId);
                                editoritem.apply();

                                // finish removes this screen, so back from the level dashboard
                                // does not return here.
                                if (level == 1) {
                                    Intent myIntent = new Intent(RootDashBoard.this, Dashboard.class);
                                    RootDashBoard.this.startActivity(myIntent);
                                    finish();
                                } else if (level == 2) {
                                    Intent myIntent = new Intent(RootDashBoard.this, DashboardLevelTwo.class);
                                    RootDashBoard.this.startActivity(myIntent);
                                    finish();
                                } else {
                                    // Any level other than 1 or 2 still saves the data, but then
                                    // only warns.
                                    Toasty.warning(getApplicationContext(), "Invalid Level", Toast.LENGTH_SHORT, true).show();
                                }
                                Log.e("CheckStatus", "strCompleteModuleId Value" + "\t\t" + strCompleteModuleId);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a missing data or
                            // daterange object, ends in a try-again dialog.
                            e.printStackTrace();
                            AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_tryagain));
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // The error body is parsed with the same MLevelRoot model as a success,
                        // using Retrofit's registered converter for that type.
                        Converter<ResponseBody, MLevelRoot> converter =
                                RetroFitClient.getClient().responseBodyConverter(MLevelRoot.class, new Annotation[0]);
                        MLevelRoot error;

                        try {
                            error = converter.convert(response.errorBody());

                            // Messages are matched ignoring case. Most known messages map to a
                            // localized dialog. "json key error", "user not exists" and "user not
                            // active" are only logged, and any other text gets a generic dialog.
                            if (error.getMessage().equalsIgnoreCase("wrong username")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_usrNmNotVld));
                            } else if (error.getMessage().equalsIgnoreCase("Unable to Login With Provided Credentials")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_unblLoginPrvdCred));
                            } else if (error.getMessage().equalsIgnoreCase("email not verify")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_EmailNotvrfy));
                            } else if (error.getMessage().equalsIgnoreCase("Mobile Number is not Verified")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_MobNoNotVrfy));
                            } else if (error.getMessage().equalsIgnoreCase("Username is not Valid")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_usrNmNotVld));
                            } else if (error.getMessage().equalsIgnoreCase("User Account is not Active")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_userNotActive));
                            } else if (error.getMessage().equalsIgnoreCase("json key error")) {
                                Log.e("NEGATIVEEXCEPTION", "json key error");
                            } else if (error.getMessage().equalsIgnoreCase("user not exists")) {
                                Log.e("NEGATIVEEXCEPTION", "user not exists");

                            } else if (error.getMessage().equalsIgnoreCase("wrong password")) {
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msgWrongPassword));
                            } else if (error.getMessage().equalsIgnoreCase("user not active")) {
                                Log.e("NEGATIVEEXCEPTION", "user not active");
                            } else {
                                Log.e("NEGATIVEEXCEPTION", "Else");
                                AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msgSomethingWentWrong));
                            }


                        } catch (Exception e) {
                            // Reached when the error body cannot be converted or has no message.
                            // The user sees a try-again dialog.
                            Log.e("Exception 1", e.toString());
                            AlertDialogManager.showDialog(RootDashBoard.this, RootDashBoard.this.getString(R.string.dialog_title), RootDashBoard.this.getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(Call<MLevelRoot> call, Throwable t) {
                    // Called when no HTTP response arrived, for example when the network fails, or
                    // when the reply could not be read.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    loadingProgressBar.dismissProgressBar();
                }
            });
        } catch (Exception e) {
            // Catches failures while building or sending the request, before any callback exists.
            e.printStackTrace();
        }
    }


    /**
     * Styles and enables the two tiles from the two level flags, the user type, the stored date
     * range and the CURRENTLEVELL preference. When isLevelTwo is true and isLevelOne is false, no
     * branch matches and the tiles keep their layout appearance.
     */
    private void getLevelAccess(boolean isLevelOne, boolean isLevelTwo) {
        // Non-short-circuit & on two booleans gives the same result as &&.
        if (isLevelOne & isLevelTwo) {
             // A superadmin with both flags gets both tiles open without any date check.
             if (userType.equals("superadmin")){
                rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level1_click));
                ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                tvlevel1Status.setVisibility(View.GONE);
                rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                tvlevel2Status.setText(getString(R.string.startlevel));
            } else {
                 SharedPreferences settings = getSharedPreferences("REGISTRATION", MODE_PRIVATE);

                 // START_DATE and END_DATE come from an earlier getLevelStatus. An empty value
                 // makes the parse below throw, which is caught at the end and leaves the tiles
                 // untouched.
                 String startDate = settings.getString("START_DATE","");
                 String endDate = settings.getString("END_DATE","");
                 String currentLevel = settings.getString("CURRENTLEVELL","");

                 SimpleDateFormat dfStartDate = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                 try {
                     Date startDates = dfStartDate.parse(startDate);
                     Date endDates = dfStartDate.parse(endDate);

                     // Formatting to dd-MM-yyyy and parsing back drops the time of day, so both
                     // dates below are midnights.
                     String startDateString = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(startDates);
                     String endDateString = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(endDates);

                     Date date = Calendar.getInstance().getTime();
                     String currDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(date);
                     Log.e("Current Date: ", "Current MUserData: " + currDate);

                     // startDat actually holds the end date, and currentDat holds today's
                     // midnight.
                     Date startDat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(endDateString);
                     Date currentDat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(currDate);

                     // The difference is converted to whole days by repeated truncating division.
                     // For example, an end date one day ahead gives 86,400,000 ms, which is 1 day;
                     // today gives 0; yesterday gives -1.
                     long diff = startDat.getTime() - currentDat.getTime();
                     long seconds = diff / 1000;
                     long minutes = seconds / 60;
                     long hours = minutes / 60;
                     long days = hours / 24;

                     String currentDate = String.valueOf(days);
                     Log.d("days", "" + days);

                     // A value of 0 or more means today is on or before the end date, so level two
                     // stays open.
                     if (Integer.parseInt(currentDate) >= 0)  {
                         // Stored level "2" means level one is done: the level-one tile is
                         // disabled and marked complete, and level two is offered to start.
                         if (currentLevel.equals("2")){
                             rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                             ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                             rlLevelOne.setClickable(false);
                             rlLevelOne.setEnabled(false);
                             tvlevel1Status.setVisibility(View.GONE);
                             rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                             ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                             tvlevel2Status.setText(getString(R.string.startlevel));
                         } else if (currentLevel.equals("completed")){
                             rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                             ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                             rlLevelOne.setClickable(false);
                             rlLevelOne.setEnabled(false);
                             tvlevel1Status.setVisibility(View.GONE);
                             rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                             ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                             tvlevel2Status.setText(getString(R.string.completed));
                         }
                     } else {
                         // Past the end date with stored level "2", both tiles are disabled.
                         if (currentLevel.equals("2")){
                             rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                             ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                             rlLevelOne.setClickable(false);
                             rlLevelOne.setEnabled(false);
                             tvlevel1Status.setVisibility(View.GONE);
                             rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                             ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                             rlLevelTwo.setClickable(false);
                             rlLevelTwo.setEnabled(false);
                             tvlevel2Status.setVisibility(View.GONE);
                             tvlevel2Status.setText(getString(R.string.startlevel));
                         } else if (currentLevel.equals("completed")){
                             rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                             ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                             rlLevelOne.setClickable(false);
                             rlLevelOne.setEnabled(false);
                             tvlevel1Status.setVisibility(View.GONE);
                             rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                             ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                             tvlevel2Status.setText(getString(R.string.completed));
                         }
                     }

                 } catch (Exception e) {
                 }
            }
        } else if (isLevelOne & !isLevelTwo) {
            // Only level one is open: its tile is offered to start, and the level-two tile is
            // locked and disabled.
            rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level1_click));
            ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            tvlevel1Status.setText(getString(R.string.startlevel));
            tvlblLevel1.setVisibility(View.VISIBLE);

            rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
            ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_locked));
            rlLevelTwo.setClickable(false);
            rlLevelTwo.setEnabled(false);
            tvlevel2Status.setVisibility(View.GONE);
        } else if (!isLevelOne & !isLevelTwo) {
            // Neither flag is set, so the stored level alone decides the tiles. The day count is
            // computed but not used in this branch.
            Log.e("cdsbvhjdsc","schjbsdhjfbhjsbfhjb");
            SharedPreferences settings = getSharedPreferences("REGISTRATION", MODE_PRIVATE);

            String startDate = settings.getString("START_DATE","");
            String endDate = settings.getString("END_DATE","");
            String currentLevel = settings.getString("CURRENTLEVELL","");

            SimpleDateFormat dfStartDate = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            try {
                Date startDates = dfStartDate.parse(startDate);
                Date endDates = dfStartDate.parse(endDate);

                String startDateString = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(startDates);
                String endDateString = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(endDates);

                Date date = Calendar.getInstance().getTime();
                String currDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(date);
                Log.e("Current Date: ", "Current MUserData: " + currDate);

                Date startDat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(endDateString);
                Date currentDat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(currDate);

                long diff = startDat.getTime() - currentDat.getTime();
                long seconds = diff / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                String currentDate = String.valueOf(days);
                Log.d("days", "" + days);

                // Stored level "1": the level-one tile stays clickable and the level-two tile is
                // locked.
                if (currentLevel.equals("1")){
                    rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level2_click));
                    ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                    tvlevel1Status.setVisibility(View.GONE);
                    rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                    ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_locked));
                    rlLevelTwo.setClickable(false);
                    rlLevelTwo.setEnabled(false);
                    tvlevel2Status.setVisibility(View.GONE);
                    tvlevel2Status.setText(getString(R.string.startlevel));
                } else if (currentLevel.equals("2")){
                    // Stored level "2": the level-one tile is disabled as done, and level two is
                    // offered.
                    rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                    ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                    rlLevelOne.setClickable(false);
                    rlLevelOne.setEnabled(false);
                    tvlevel1Status.setVisibility(View.GONE);
                    rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                    ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                    tvlevel2Status.setText(getString(R.string.startlevel));
                } else if (currentLevel.equals("completed")){
                    // Stored level "completed": same tile states as "2", but the level-two status
                    // text is hidden. Any other stored value leaves the layout defaults.
                    rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                    ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                    rlLevelOne.setClickable(false);
                    rlLevelOne.setEnabled(false);
                    tvlevel1Status.setVisibility(View.GONE);
                    rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                    ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                    tvlevel2Status.setVisibility(View.GONE);
                    tvlevel2Status.setText(getString(R.string.startlevel));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The notification item is always hidden. The admin report item shows only for a
        // superadmin.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        // Set up the counter drawable
        final MenuItem menuItem = menu.findItem(R.id.menu_notification);
        final MenuItem menuItems = menu.findItem(R.id.menu_admin_report);
        menuItem.setVisible(false);
        if (userType.equals("superadmin")){
            menuItems.setVisible(true);
        } else {
            menuItems.setVisible(false);
        }
        // count is normally still 0 here, so the badge part of the icon is hidden.
        menuItem.setIcon(buildCounterDrawable(count, R.drawable.ic_notification));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notification:
                // Marks every stored notification as read, then reloads the unread count from the
                // database.
                db.notificationMessagesDao().updateReadStatus();
                count = db.notificationMessagesDao().getUnReadNotificationCount();
                Log.e("menu_notification", "COUNT" + count);
                buildCounterDrawable(count, R.drawable.ic_notification);
                Log.e("menu_notification", "menu_notification");
                return true;
            case R.id.menu_admin_report:
                // The superadmin check is repeated even though the item is hidden for other users.
                if (userType.equals("superadmin")){
                    startActivity(new Intent(RootDashBoard.this, AdminReportDashboardActivity.class));
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Network Connection Interface*/
    //Callback will be called when there is change
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported. Regaining it shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }
    /**
     * Turns the menu_item layout into a bitmap icon. The layout's background is the given image,
     * with a counter panel that is hidden when count is 0 and otherwise shows the number. The view
     * is measured with no size limits, laid out at its natural size, and its drawing cache is
     * copied to a bitmap before the cache is switched off.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);

        TextView textView = (TextView) view.findViewById(R.id.count);
        View counterValuePanel = view.findViewById(R.id.counterValuePanel);
        Log.e("COUNT", "" + count);

        if (count == 0) {
            Log.e("IFIF", "" + count);
            counterValuePanel.setVisibility(View.GONE);
        } else {
            Log.e("ELSE LESE", "" + count);
            textView.setText("" + count);
        }
        // UNSPECIFIED lets the view take its own preferred width and height, since it has no
        // parent to size it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken while the drawing cache is still enabled, because the cache is
        // switched off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }
    /**
     * Shows a modal popup with a heading, a message and one OK button. It cannot be cancelled by
     * back or outside taps, so OK is the only way out, and OK also calls redirectStore.
     */
    public void instructionPopup(Context context, String head, String message) {
        View view = View.inflate(context, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        tvHead.setText(head);
        tvlblMessage.setText(message);
        Button submit = (Button) view.findViewById(R.id.btnOk);
        submit.setText(context.getString(R.string.btn_Ok));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                redirectStore("");
            }
        });
        // The custom animation and the transparent window background let the inflated layout
        // supply the popup's visible frame.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    private void redirectStore(String updateUrl) {
        // FLAG_ACTIVITY_NEW_TASK starts whatever app handles the address in its own task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app opens the address (instructionPopup passes an empty one); the popup is closed.
            e.printStackTrace();
        }
    }


    /**
     * Same modal popup as instructionPopup, but OK opens DashboardLevelTwo and finishes this
     * screen, so back does not return here.
     */
    public void instructionPopupLevel2Redirection(Context context, String head, String message) {
        View view = View.inflate(context, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvHead = (TextView) view.findViewById(R.id.tvHead);
        TextView tvlblMessage = (TextView) view.findViewById(R.id.tvlblMessage);
        tvHead.setText(head);
        tvlblMessage.setText(message);
        Button submit = (Button) view.findViewById(R.id.btnOk);
        submit.setText(context.getString(R.string.btn_Ok));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                Intent myIntent = new Intent(RootDashBoard.this, DashboardLevelTwo.class);
                RootDashBoard.this.startActivity(myIntent);
                finish();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }
    /**
     * Returns true when the package manager knows a package by this name. A NameNotFoundException
     * means it is not installed and gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }
}
