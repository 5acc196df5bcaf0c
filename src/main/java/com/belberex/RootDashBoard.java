/*
 * Home dashboard activity that shows two training-level tiles and up to four downloadable
 * e-certificate links, driven by values cached in the REGISTRATION shared preferences. onCreate
 * wires the views through init, reads the cached dates, user id and LEVELONE/LEVELTWO flags, then
 * getLevelAccess draws each tile as locked, open or completed, and eCertificateVisibility shows
 * only the links whose entries hold a file name. Tapping a tile calls getLevelStatus, which posts
 * the level to the server, caches module flags, dates and completed ids, then opens the level-two
 * dashboard or sends the user to the separate level-one app. Each certificate link builds a
 * download URL from its level, a folder number derived from the user id and the stored file name,
 * and downloads only when no usable local copy exists.
 */
package com.belberex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.application.Constants;
import com.belberex.common.BaseActivity;
import com.belberex.common.model.Data;
import com.belberex.common.model.Daterange;
import com.belberex.common.model.MLevelRequest;
import com.belberex.common.model.MLevelRoot;
import com.belberex.common.model.Modulestatus;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.DownloadPdfAsyncTask;
import com.belberex.common.utilities.NotificationActivity;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.DashboardLevelTwo;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.LevelStatus;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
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

public class RootDashBoard extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {

    private TextView tvL1ECerti, tvL2ECerti, tvL3ECerti, tvL4ECerti, tvTitle;
    private TextView tvWelcome, tvMsgNote, tvlblLevel1, tvlblLevel2, tvlevel1Status, tvlevel2Status;
    private RelativeLayout rlMain, rlLevelOne, rlLevelTwo;
    private ImageView ivLevel1, ivLevel2;

    private SessionManager session;
    private AllDialogs allDialogs;
    /**
     * Unread notification count drawn on the toolbar badge; it starts at 0, so the first menu
     * build hides the counter, and it is refreshed only when the notification item is chosen.
     */
    private int count = 0;
    /**
     * certificate holds the raw e_certificate JSON string that eCertificateVisibility parses into
     * certificateMap; an empty string means no certificate links are shown.
     */
    private String percentage = "", certificate = "";
    String userType;
    private String userId = "";
    private String distId = "";
    /**
     * Folder number used in every certificate URL; it is computed once in onCreate from USER_ID
     * and shared by all four download listeners.
     */
    private int FileNo = 0;
    /**
     * Maps the keys L1 to L4 to certificate file names without the .pdf extension. It stays null
     * when the stored JSON is empty, and in that case every link that reads it is hidden.
     */
    private HashMap<String, String> certificateMap;
    /**
     * Replaced on every link tap, because a single AsyncTask instance can be executed only once.
     */
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * fullUrl is the most recently built certificate URL; strCompleteModuleId is the JSON array of
     * completed module ids last saved by getLevelStatus.
     */
    private String fullUrl, strCompleteModuleId;
    private AppDatabase db;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * The storage permissions that are requested again when the rationale dialog's Grant button is
     * pressed.
     */
    private final String permissionsRequired[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String BASE_URL = "https://storage.example/e-certificate/";
    /**
     * Copies of the LEVELONE and LEVELTWO preferences read in onCreate; they decide the tile
     * drawing in getLevelAccess and the branch taken by the level-one tile click.
     */
    boolean isLevelOne, isLevelTwo;
    /**
     * Order matters here. init must run before eCertificateVisibility and getLevelAccess, which
     * change the views it looks up, and before any click can reach getLevelStatus, which needs the
     * session. The permission request is started without waiting for the user's answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_dash_board);
        init();
        Log.e("cdsncnsdcsdhvb", "djncjhdshjdbhjfvhhvwe LEVEL 2");
        versionPermission();
        // Room database handle; in this activity it is used only by the notification menu item.
        db = AppDatabase.getAppDatabase(this);
        eCertificateVisibility();
        SharedPreferences sharedPref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String start_date = sharedPref.getString("START_DATE", "");
        String end_date = sharedPref.getString("END_DATE", "");
        // USER_TYPE selects the superadmin path inside getLevelAccess, so it has to be read before
        // that call.
        userType = sharedPref.getString("USER_TYPE", "");
        // This id feeds the folder computation below, so it must hold a numeric string.
        // Double.parseDouble throws NumberFormatException on the empty default or on any
        // non-numeric value.
        userId = sharedPref.getString("USER_ID", "");
        // Certificates are stored in folders of 1000 users each
        double r = Double.parseDouble(userId) / 1000;
        Log.e("Ressssss", " = " + r);
        // Rounding up assigns ids to folder numbers. For example, id 2500 gives 2.5 and folder 3,
        // id 1000 gives exactly 1.0 and folder 1, and id 1001 gives folder 2.
        FileNo = (int) Math.ceil(r);
        Log.e("File No", " = " + FileNo);
        rlLevelOne.setOnClickListener(this);
        rlLevelTwo.setOnClickListener(this);
        // The notice is built from three string-resource fragments placed around the cached start
        // and end dates, which are shown exactly as stored. Empty defaults leave blank gaps
        // between the fragments.
        tvMsgNote.setText(getString(R.string.msgRootDate1) + " " + start_date + " " + getString(R.string.msgRootDate2) + " " + end_date + " " + getString(R.string.msgRootDate3));

        SharedPreferences sharedPref1 = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        isLevelOne = sharedPref1.getBoolean("LEVELONE", false);
        isLevelTwo = sharedPref1.getBoolean("LEVELTWO", false);
        Log.e("cdsbvdscds", "Status1 = " + isLevelOne);
        Log.e("cdsbvdscds", "Status2 = " + isLevelTwo);
        // The level flags are passed to getLevelAccess before any network call, so the tiles show
        // only what was cached earlier.
        getLevelAccess(isLevelOne, isLevelTwo);

        // This link can be tapped only after eCertificateVisibility has made it visible. That
        // happens only when certificateMap was parsed and its L1 entry is non-empty, so the
        // lookups below do not meet a null map on this path.
        tvL1ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L1").equals("")) {
                        // The URL is BASE_URL, then the level folder, then the FileNo folder, then
                        // the file name plus .pdf. For FileNo 3 and a stored name N, the path ends
                        // in L1/3/N.pdf.
                        fullUrl = BASE_URL + "L1/" + FileNo +"/"+certificateMap.get("L1")+".pdf";
                        Log.e("Full Path L1", " = " + fullUrl);
                        // The local copy is looked up under the same file name in the certificate
                        // directory from Constants, so an earlier download is found again without
                        // any network traffic.
                        File apkStorage = new File( Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L1")+".pdf");
                        if (!apkStorage.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L1")+".pdf");
                        } else {
                            // Size in whole kilobytes, truncated by integer division. An 800-byte
                            // file gives 0 and is treated as unusable; a 50,000-byte file gives 48
                            // and counts as already downloaded.
                            int size = Integer.parseInt(String.valueOf(apkStorage.length() / 1024));
                            if (size > 0) {
                                // For L1 and L2, an existing usable copy produces a one-button
                                // dialog that only closes itself; nothing is opened or downloaded
                                // again.
                                final AlertDialog alertDialog = new AlertDialog.Builder(RootDashBoard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();

                                            }
                                        });
                                // Showing Alert Message
                                alertDialog.show();
                            } else {
                                // A file under one kilobyte is removed first, so the download task
                                // writes a fresh copy under the same name.
                                apkStorage.delete();
                                downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L1")+".pdf");
                            }
                        }

                    }
                } else {
                    // An offline tap only shows a warning; no download state changes.
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same flow as the L1 link, using the L2 map key and the L2 URL folder.
        tvL2ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L2").equals("")) {
                        fullUrl = BASE_URL + "L2/" + FileNo +"/"+certificateMap.get("L2")+".pdf";
                        Log.e("Full Path L2", " = " + fullUrl);
                        File apkStorage = new File( Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L2")+".pdf");
                        if (!apkStorage.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L2")+".pdf");
                        } else {
                            int size = Integer.parseInt(String.valueOf(apkStorage.length() / 1024));
                            if (size > 0) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(RootDashBoard.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();

                                            }
                                        });
                                // Showing Alert Message
                                alertDialog.show();
                            } else {
                                apkStorage.delete();
                                downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L2")+".pdf");
                            }
                        }

                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Same lookup and size rule as L1, but an existing usable copy is reported with a long
        // success toast instead of a dialog.
        tvL3ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L3").equals("")) {
                        fullUrl = BASE_URL + "L3/" + FileNo +"/"+certificateMap.get("L3")+".pdf";
                        Log.e("Full Path L3", " = " + fullUrl);
                        File apkStorage = new File( Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L3")+".pdf");
                        if (!apkStorage.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L3")+".pdf");
                        } else {
                            int size = Integer.parseInt(String.valueOf(apkStorage.length() / 1024));
                            if (size > 0) {
                                Toasty.success(RootDashBoard.this, getString(R.string.e_cert_download), Toast.LENGTH_LONG, true).show();
                            } else {
                                apkStorage.delete();
                                downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L3")+".pdf");
                            }
                        }

                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        // Identical to the L3 link apart from the L4 map key and the L4 URL folder.
        tvL4ECerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(RootDashBoard.this);
                    if (!certificateMap.get("L4").equals("")) {
                        fullUrl = BASE_URL + "L4/" + FileNo +"/"+certificateMap.get("L4")+".pdf";
                        Log.e("Full Path L4", " = " + fullUrl);
                        File apkStorage = new File( Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L4")+".pdf");
                        if (!apkStorage.exists()) {
                            downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L4")+".pdf");
                        } else {
                            int size = Integer.parseInt(String.valueOf(apkStorage.length() / 1024));
                            if (size > 0) {
                                Toasty.success(RootDashBoard.this, getString(R.string.e_cert_download), Toast.LENGTH_LONG, true).show();
                            } else {

                                apkStorage.delete();
                                downloadPdfAsyncTask.execute(fullUrl,certificateMap.get("L4")+".pdf");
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
     * Asks for both storage permissions at runtime on API 23 and later, using request code 1.
     * Older versions grant permissions at install time, so nothing is requested there.
     */
    private void versionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Acts only on results that carry PERMISSION_CALLBACK_CONSTANT. When Android says a rationale
     * should be shown, a dialog lets the user request the storage permissions again; otherwise an
     * error toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera,Read And Write External Storage permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The request is repeated with PERMISSION_CALLBACK_CONSTANT, so its answer
                        // comes back into this same handler.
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
                // Reached whenever shouldShowRequestPermissionRationale returns false for the
                // checked permissions.
                Toasty.error(this, getString(R.string.msg_UnabletogetPermission), Toast.LENGTH_SHORT, true).show();

            }
        }
    }

    /**
     * Parses the e_certificate JSON object into certificateMap with Gson and shows each of the
     * four links only when its entry is non-empty. The JSON must contain all of L1 to L4, because
     * each lookup calls length() on the result. With no stored JSON, every link and the section
     * title are hidden; otherwise tvTitle is left as inflated.
     */
    private void eCertificateVisibility() {
        SharedPreferences sharedPref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        certificate = sharedPref.getString("e_certificate", "");
        Log.e("Certificate", " : " + certificate);
        if (!certificate.equals("")) {
            Gson gson = new Gson();
            // TypeToken keeps the generic HashMap<String, String> type available at runtime, so
            // Gson produces string values keyed by level.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            certificateMap = gson.fromJson(certificate, type);
            Log.e("Certificate", " : " + certificateMap.size());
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
            tvTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Always reports false.
     */
    @Override
    public boolean checkValidation() {
        return false;
    }

    /**
     * Routes taps on the two level tiles. Each tile needs a connection, because every online path
     * ends in the level-status API call or in launching an app or store page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rlLevelOne:
                if (isConnected()) {
                    // A user with either cached level flag asks the server first. A user with
                    // neither flag is sent straight to the other app, or to its store page when
                    // that package is not installed.
                    if (isLevelOne || isLevelTwo) {
                        getLevelStatus(1);
                    } else {

                        if (appInstalledOrNot("com.welrevia")) {
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.welrevia");
                            startActivity(LaunchIntent);
                            // Finishing removes the dashboard from the back stack once the other
                            // app has been launched.
                            finish();
                            Log.e("Already Installed", "");
                        } else {

                            try {
                                // Open the store page of the level one app
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.welrevia"));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {

                                // The market scheme has no handler on devices without a store app,
                                // which throws ActivityNotFoundException; the store web page is
                                // the fallback.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.welrevia"));
                                startActivity(intent);
                            }

                            Log.e("Not Installed", "");
                        }

                    }
                } else {
                    // An offline tap on level one shows a titled dialog, rather than the toast
                    // used by the level-two tile.
                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title2), getString(R.string.msgUserNotInDateNew));
                }


                break;
            case R.id.rlLevelTwo:
                if (isConnected()) {
                    // Both branches make the same call, so when online the level-two tile always
                    // queries the server with level 2.
                    if (isLevelOne || isLevelTwo) {
                        getLevelStatus(2);
                    } else {
                        getLevelStatus(2);
                    }
                } else {
                    Toasty.warning(getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }


                break;
            default:
                break;
        }

    }


    /**
     * Shows a non-cancelable dialog built from the shared instructions layout; only its OK button
     * closes it. The window background is made transparent so the layout's own background is what
     * appears, and the animation style is set before show().
     */
    public void instructionPopup(String title, String msg) {
        View alertView = View.inflate(this, R.layout.layput_instructions_popup, null);
        final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(this).create();
        alert.setView(alertView);
        alert.setCancelable(false);
        TextView tvHeader = (TextView) alertView.findViewById(R.id.tvHead);
        tvHeader.setText(title);
        TextView tvMsg = (TextView) alertView.findViewById(R.id.tvlblMessage);
        tvMsg.setText(msg);
        Button ok = (Button) alertView.findViewById(R.id.btnOk);
        ok.setText(getString(R.string.btn_Ok));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Posts the chosen level with the session token and the channel string "APP", showing a
     * progress bar until Retrofit calls back on the main thread. A successful body with status
     * true and message "ok" is cached and then routes the user; any other successful body only
     * closes the progress bar. Error bodies are decoded into MLevelRoot to choose a message, and
     * transport failures show the timeout message.
     */
    private void getLevelStatus(final int userStrLevel) {
        try {
            MLevelRequest levelRequest = new MLevelRequest();
            levelRequest.setLevel(userStrLevel);
            MResult result = new MResult();
            // The level request is wrapped in an MResult body, which is the shape the LevelStatus
            // call accepts.
            result.setBody(levelRequest);
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(RootDashBoard.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            // The token comes from the SessionManager created in initOther, so init must have run
            // before this point.
            String authToken = session.getUserDetails();
            // Requests that the soft keyboard stay hidden for this window while the call runs.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            LevelStatus cr = RetroFitClient.getClient().create(LevelStatus.class);
            cr.getLevelStatus(authToken, "APP", result).enqueue(new Callback<MLevelRoot>() {
                @Override
                public void onResponse(Call<MLevelRoot> call, Response<MLevelRoot> response) {
                    // The progress bar is dismissed first on every response, so none of the
                    // branches below leaves it showing.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            if (response.body().isStatus() && response.body().getMessage().equals("ok")) {
                                Data data = new Data();
                                data = response.body().getData();
                                Modulestatus modulestatus;
                                // Module flags MODULE_0 to MODULE_7 and the date range are written
                                // to REGISTRATION, where onCreate and getLevelAccess read
                                // START_DATE and END_DATE on the next visit.
                                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                modulestatus = data.getModulestatus();
                                editor.putBoolean("MODULE_0", modulestatus.isModule0());
                                editor.putBoolean("MODULE_1", modulestatus.isModule1());
                                editor.putBoolean("MODULE_2", modulestatus.isModule2());
                                editor.putBoolean("MODULE_3", modulestatus.isModule3());
                                editor.putBoolean("MODULE_4", modulestatus.isModule4());
                                editor.putBoolean("MODULE_5", modulestatus.isModule5());
                                editor.putBoolean("MODULE_6", modulestatus.isModule6());
                                editor.putBoolean("MODULE_7", modulestatus.isModule7());
                                Daterange daterange = new Daterange();
                                daterange = modulestatus.getDaterange();
                                editor.putString("START_DATE", daterange.getStartDate());
                                editor.putString("END_DATE", daterange.getEndDate());
                                // apply writes to disk asynchronously, but the new values are
                                // visible at once to later readers of this preferences file in the
                                // same process.
                                editor.apply();

                                List<Integer> completedIdList = new ArrayList<>();
                                completedIdList = modulestatus.getLastCompletedIds();
                                Gson gson = new Gson();
                                // Completed module ids are stored as a JSON array string under
                                // IDLIST in the separate COMPLETEDMODULELIST file; for example,
                                // ids 1, 2 and 5 become [1,2,5].
                                strCompleteModuleId = gson.toJson(completedIdList);
                                SharedPreferences sharedPref2 = getApplicationContext().getSharedPreferences("COMPLETEDMODULELIST", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = sharedPref2.edit();
                                editor2.putString("IDLIST", strCompleteModuleId);
                                editor2.apply();

                                // Level 1 never opens a screen here; it shows a notice whose OK
                                // button launches or installs the other app. Level 2 opens
                                // DashboardLevelTwo and closes the dashboard.
                                if (userStrLevel==1){
                                    instructionPopupLevel1Redirection(RootDashBoard.this,getString(R.string.msgSuchana),getString(R.string.level1NotCompleted));
                                }else if (userStrLevel==2){
                                    Intent i1 = new Intent(RootDashBoard.this, DashboardLevelTwo.class);
                                    startActivity(i1);
                                    finish();
                                }else {
                                    Toasty.warning(getApplicationContext(),"Invalid Level",Toast.LENGTH_SHORT,true).show();
                                }

                                Log.e("CheckStatus", "strCompleteModuleId Value\t\t" + strCompleteModuleId);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a null data or
                            // modulestatus object, lands here and shows a retry dialog. Values
                            // applied before the exception are kept.
                            e.printStackTrace();
                            Log.e("Errrrrrrrrrrrrrrrrrr", "****11111*************");
                            AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title),
                                    getString(R.string.msg_tryagain));

                        }
                    } else {
                        // For non-2xx responses, the error body is converted with the client's own
                        // converter for MLevelRoot, so the server's message field can be compared
                        // below.
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Converter<ResponseBody, MLevelRoot> converter = RetroFitClient.getClient().responseBodyConverter(MLevelRoot.class, new Annotation[0]);

                            MLevelRoot errorResponses = null;
                            try {
                                errorResponses = converter.convert(response.errorBody());
                                // Messages are matched case-insensitively. "json key error", "user
                                // not exists" and "user not active" are only logged, with no
                                // dialog. "wrong username" and "Username is not Valid" map to the
                                // same string.
                                if (errorResponses.getMessage().equalsIgnoreCase("wrong username")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_usrNmNotVld));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("Unable to Login With Provided Credentials")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_unblLoginPrvdCred));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("email not verify")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotvrfy));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("Mobile Number is not Verified")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_MobNoNotVrfy));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("Username is not Valid")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_usrNmNotVld));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("User Account is not Active")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_userNotActive));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("json key error")) {
                                    Log.e("NEGATIVEEXCEPTION", "json key error");
                                } else if (errorResponses.getMessage().equalsIgnoreCase("user not exists")) {
                                    Log.e("NEGATIVEEXCEPTION", "user not exists");
                                } else if (errorResponses.getMessage().equalsIgnoreCase("wrong password")) {
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msgWrongPassword));
                                } else if (errorResponses.getMessage().equalsIgnoreCase("user not active")) {
                                    Log.e("NEGATIVEEXCEPTION", "user not active");

                                } else {
                                    // Any other message gets the generic failure dialog.
                                    Log.e("NEGATIVEEXCEPTION", "Else");
                                    AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                }
                            } catch (Exception e) {
                                // handle failure to read error
                                Log.e("Exception 1", e.toString());
                                // Reached when the error body cannot be converted or carries no
                                // message to compare.
                                AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MLevelRoot> call, Throwable t) {
                    loadingProgressBar.dismissProgressBar();
                    // Called for failures before any response arrives, such as network errors. The
                    // timeout message is shown using the application context.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Draws the two level tiles from the cached flags. When both flags are true, a superadmin sees
     * level one completed and level two open, and other users go through the date check. With
     * LEVELONE only, level one is open and level two is locked. With neither flag, the tiles
     * depend only on CURRENTLEVELL. LEVELTWO alone matches no branch and leaves the inflated
     * layout unchanged.
     */
    private void getLevelAccess(boolean status1, boolean status2) {
        String startDateS, endDateS, levelStrValue;
        // On booleans, & evaluates both operands but yields the same result as &&.
        if (status1 & status2) {
            levelStrValue = "";
            if (userType.equals("superadmin")) {
                rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level1_click));
                ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                tvlevel1Status.setVisibility(View.GONE);
                rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));

                tvlevel2Status.setText(getString(R.string.startlevel));
            }else{
                // Dates are stored as yyyy-MM-dd. CURRENTLEVELL holds the progress marker that is
                // compared below with "2" and "completed".
                SharedPreferences sharedPref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
                startDateS = sharedPref.getString("START_DATE", "");
                endDateS = sharedPref.getString("END_DATE", "");
                levelStrValue = sharedPref.getString("CURRENTLEVELL", "");

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = df.parse(startDateS);
                    d2 = df.parse(endDateS);
                    // The end date and today are both formatted as dd-MM-yyyy and parsed back,
                    // which sets each to local midnight, so their difference is a whole number of
                    // days.
                    SimpleDateFormat dft = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                    String dateS = dft.format(d1);
                    String dateE = dft.format(d2);
                    final Calendar c = Calendar.getInstance();
                    String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(c.getTime());
                    Log.e("Current Date: ", "Current MUserData: " + currentDate);

                    Date futureDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(dateE);
                    Date currentDatee = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(currentDate);

                    // Milliseconds are divided down to days, truncating toward zero. An end date
                    // equal to today gives 0 and takes the open branch; an end date one day before
                    // today gives -1 and takes the expired branch.
                    long diffdays = (futureDate.getTime() - currentDatee.getTime()) / 1000 / 60 / 60 / 24;
                    String daysDiff = String.valueOf(diffdays);
                    Log.d("days", "" + diffdays);
                    int days = Integer.parseInt(daysDiff);
                    // Within the date range, both known markers lock level one as completed and
                    // leave level two clickable. "2" labels level two as startable, "completed"
                    // labels it completed, and any other marker changes nothing.
                    if (days >= 0) {
                        if (levelStrValue.equals("2")) {
                            rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                            ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                            rlLevelOne.setClickable(false);
                            rlLevelOne.setEnabled(false);
                            tvlevel1Status.setVisibility(View.GONE);

                            rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                            ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                            tvlevel2Status.setText(getString(R.string.startlevel));
                        } else if (levelStrValue.equals("completed")) {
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

                        // Past the end date, marker "2" disables both tiles, while "completed"
                        // keeps level two clickable with the completed icon and label.
                        if (levelStrValue.equals("2")) {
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
                        } else if (levelStrValue.equals("completed")) {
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
                    // Missing or invalid dates leave the default layout
                }
            }

        } else if (status1 & !status2) {
            // Level one becomes the open tile. Level two is drawn locked, made unclickable and
            // disabled, and its status text is hidden, so onClick does not receive rlLevelTwo in
            // this state.
            rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level1_click));
            ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            tvlevel1Status.setText(getString(R.string.startlevel));
            tvlblLevel1.setVisibility(View.VISIBLE);

            rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
            ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_locked));
            rlLevelTwo.setClickable(false);
            rlLevelTwo.setEnabled(false);
            tvlevel2Status.setVisibility(View.GONE);
        } else if (!status1 & !status2) {
            // This uses the same date parsing as the branch above, but the tiles are chosen from
            // CURRENTLEVELL alone, not from the day count. Because the choice sits inside the try,
            // an unparseable date skips it as well.
            SharedPreferences sharedPref = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
            startDateS = sharedPref.getString("START_DATE", "");
            endDateS = sharedPref.getString("END_DATE", "");
            levelStrValue = sharedPref.getString("CURRENTLEVELL", "");

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = df.parse(startDateS);
                d2 = df.parse(endDateS);
                SimpleDateFormat dft = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
                String dateS = dft.format(d1);
                String dateE = dft.format(d2);
                final Calendar c = Calendar.getInstance();
                String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).format(c.getTime());
                Log.e("Current Date: ", "Current MUserData: " + currentDate);

                Date futureDate = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(dateE);
                Date currentDatee = new SimpleDateFormat("dd-MM-yyyy", Locale.UK).parse(currentDate);

                long diffdays = (futureDate.getTime() - currentDatee.getTime()) / 1000 / 60 / 60 / 24;
                Log.d("days", "" + diffdays);

                // Marker "1" gives level one the completed icon but leaves it clickable, and locks
                // and disables level two.
                if (levelStrValue.equals("1")) {
                    rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level2_click));
                    ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                    tvlevel1Status.setVisibility(View.GONE);

                    rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                    ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_locked));
                    rlLevelTwo.setClickable(false);
                    rlLevelTwo.setEnabled(false);
                    tvlevel2Status.setVisibility(View.GONE);
                    tvlevel2Status.setText(getString(R.string.startlevel));
                } else if (levelStrValue.equals("2")) {
                    rlLevelOne.setBackground(getResources().getDrawable(R.drawable.level_unlocked_click));
                    ivLevel1.setImageDrawable(getResources().getDrawable(R.drawable.ic_completed));
                    rlLevelOne.setClickable(false);
                    rlLevelOne.setEnabled(false);
                    tvlevel1Status.setVisibility(View.GONE);

                    rlLevelTwo.setBackground(getResources().getDrawable(R.drawable.level2_click));
                    ivLevel2.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                    tvlevel2Status.setText(getString(R.string.startlevel));
                } else if (levelStrValue.equals("completed")) {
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
                // Missing or invalid dates leave the default layout
            }
        }

    }

    /**
     * Hides the notification, admin report and trainee report items, and gives the notification
     * item a rendered badge icon for the current count, which is 0 when the menu is first built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);

        MenuItem item = menu.findItem(R.id.menu_notification);
        MenuItem itemadmin = menu.findItem(R.id.menu_admin_report);
        MenuItem itemtrainee = menu.findItem(R.id.menu_trainee_report);

        itemadmin.setVisible(false);
        item.setVisible(false);
        itemtrainee.setVisible(false);

        item.setIcon(buildCounterDrawable(count, R.drawable.ic_notification));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls updateReadStatus before recounting, so the count reflects what remains unread.
        // Then it opens NotificationActivity and finishes the dashboard.
        if (item.getItemId() == R.id.menu_notification) {
            db.notificationMessagesDao().updateReadStatus();
            count = db.notificationMessagesDao().getUnReadNotificationCount();
            Log.e("menu_notification", "COUNT" + count);
            buildCounterDrawable(count, R.drawable.ic_notification);
            Intent i = new Intent(RootDashBoard.this, NotificationActivity.class);
            startActivity(i);
            finish();
            Log.e("menu_notification", "menu_notification");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining the connection is silent.
        if (!isConnected) {
            AlertDialogManager.showDialog(RootDashBoard.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

        }
    }

    /**
     * Sets up a toolbar with an empty title and the logo drawable, installed as the support action
     * bar so onCreateOptionsMenu fills it.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitle("");
        toolbar.setLogo(getResources().getDrawable(R.drawable.aviratalogolt));
        setSupportActionBar(toolbar);
    }

    /**
     * Looks up every view that the other methods of this activity change; init calls it from
     * onCreate before any of those methods run.
     */
    @Override
    public void initViews() {
        tvWelcome = findViewById(R.id.tvWelcome);
        tvWelcome.setText(getString(R.string.msgWelcome));
        tvL1ECerti = findViewById(R.id.tvL1ECerti);
        tvL2ECerti = findViewById(R.id.tvL2ECerti);
        tvL3ECerti = findViewById(R.id.tvL3ECerti);
        tvL4ECerti = findViewById(R.id.tvL4ECerti);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsgNote = findViewById(R.id.tvMsgNote);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        rlLevelOne = (RelativeLayout) findViewById(R.id.rlLevelOne);
        rlLevelTwo = (RelativeLayout) findViewById(R.id.rlLevelTwo);
        tvlblLevel1 = (TextView) findViewById(R.id.tvlblLevel1);
        tvlblLevel2 = (TextView) findViewById(R.id.tvlblLevel2);
        ivLevel1 = (ImageView) findViewById(R.id.ivLevel1);
        ivLevel2 = (ImageView) findViewById(R.id.ivLevel2);
        tvlevel1Status = (TextView) findViewById(R.id.tvlevel1Status);
        tvlevel2Status = (TextView) findViewById(R.id.tvlevel2Status);


    }

    /**
     * Creates the dialog helper used by onBackPressed and the session manager that supplies the
     * auth token in getLevelStatus.
     */
    @Override
    public void initOther() {
        allDialogs = new AllDialogs(RootDashBoard.this);
        session = new SessionManager(this);

    }

    /**
     * Runs toolbar, then views, then helpers. onCreate calls it right after setContentView, which
     * the view lookups depend on.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * The back press goes to the AllDialogs logout flow instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        allDialogs.logout();
    }

    /**
     * <p>Notification Count in Custom Toolbar</p>
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {

        // Renders the menu_item layout off screen into a bitmap. The view is measured with
        // UNSPECIFIED specs so it takes its natural size, laid out at that size, and its drawing
        // cache is copied before caching is turned off, since turning it off releases the cached
        // bitmap. A count of 0 hides the counter panel; any other value is shown as text.
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);

        TextView textView = (TextView) view.findViewById(R.id.count);
        View nullcout = view.findViewById(R.id.counterValuePanel);
        Log.e("COUNT", "" + count);

        if (count == 0) {
            Log.e("IFIF", "" + count);
            nullcout.setVisibility(View.GONE);
        } else {
            Log.e("ELSE LESE", "" + count);
            textView.setText("" + count);
        }

        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * Same non-cancelable instructions dialog as instructionPopup, but built with the framework
     * AlertDialog and the given context. Its OK button closes the dialog, then launches the other
     * app or opens its store page, like the level-one tile does when no level flag is set.
     */
    public void instructionPopupLevel1Redirection(final Context context, String title, String msg) {
        View alertView = View.inflate(context, R.layout.layput_instructions_popup, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(alertView);
        alert.setCancelable(false);
        TextView tvHeader = (TextView) alertView.findViewById(R.id.tvHead);
        tvHeader.setText(title);
        TextView tvMsg = (TextView) alertView.findViewById(R.id.tvlblMessage);
        tvMsg.setText(msg);
        Button ok = (Button) alertView.findViewById(R.id.btnOk);
        ok.setText(context.getString(R.string.btn_Ok));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                if (appInstalledOrNot("com.welrevia")) {
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.welrevia");
                    startActivity(LaunchIntent);
                    // The dashboard finishes only when the app is launched; after opening the
                    // store page it stays open.
                    finish();
                    Log.e("Already Installed", "");
                } else {

                    try {
                        // Open the store page of the level one app
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.welrevia"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.welrevia"));
                        startActivity(intent);
                    }

                    Log.e("Not Installed", "");
                }

            }
        });
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }





    /**
     * Treats the package as installed when PackageManager can return its info;
     * NameNotFoundException means it is absent, and the method returns false. The argument is used
     * as a package name.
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
