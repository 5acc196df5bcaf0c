/*
 * Runs the main dashboard after login. It binds the layout to a LevelDashboardActivityViewModel
 * and reads the user type, user id, current level and certificate map from the REGISTRATION
 * preferences. From these it picks the toolbar logo and decides which report and profile menu
 * entries are visible. onCreate calls init, which sets up the certificate map and one click
 * handler per level image. Each click later combines FileNo and a map entry into a download URL,
 * then either reports an existing local copy or starts a DownloadPdfAsyncTask. A local broadcast
 * receiver, registered in onResume and unregistered in onPause, subscribes to Firebase topics.
 */
package com.prirolix.leveldashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.R;
import com.prirolix.adminreport.AdminReportDashboardActivity;
import com.prirolix.adminreport.adminreport.coordinatorreport.CoordinatorReport;
import com.prirolix.adminreport.adminreport.mastertrainerreport.TraineeReport;
import com.prirolix.common.utilities.AllDialogs;
import com.belberex.common.utilities.DownloadPdfAsyncTask;
import com.prirolix.common.widget.smarttoast.Toasty;
import com.prirolix.databinding.ActivityLevelDashboardBinding;
import com.welrevia.application.Constants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.belberex.leveltwo.activities.EditUserProfileMenuActivity;
import com.belberex.leveltwo.sqliteroom.AppDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Serves as both the view model's listener and an ActivityInitializer; showDialog, hideDialog,
 * showToast and initToolbar are empty here, and checkValidation returns false.
 */
public class LevelDashboardActivity extends BaseActivity implements LevelDashboardActivityViewModel.LevelDashboardActivityListener, ActivityInitializer {

    ActivityLevelDashboardBinding levelDashboardBinding;
    LevelDashboardActivityViewModel activityViewModel;
    private AllDialogs allDialogs;
    private AppDatabase db;
    /**
     * Unread notification count from the Room database; read in onCreate and again after the
     * notification item is tapped, and drawn as the badge on the notification menu icon.
     */
    private int count = 0;
    private String userType, userID;
    boolean is_profile_visible;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Set to 1 by the receiver on a registrationComplete broadcast; it starts at 0 on each new
     * instance and the receiver is only registered in onResume, so the subscription block at the
     * end of onCreate runs on every creation.
     */
    private int firebaseFlag = 0;
    private String certificate = "";
    /**
     * Level key (L1, L2, L3) to certificate file name, parsed from the e_certificate JSON in
     * initViews; stays null when that preference is empty.
     */
    private HashMap<String, String> certificateMap;
    private DownloadPdfAsyncTask downloadPdfAsyncTask;
    /**
     * Folder number placed between the level folder and the file name in every certificate URL;
     * computed in onCreate from USER_ID.
     */
    private int FileNo = 0;
    private String fullUrl;
    /**
     * Prefix for certificate URLs, passed through RetroFitClient.baseUrl; each click handler
     * appends the level folder, FileNo and the file name.
     */
    private final String BASE_URL = RetroFitClient.baseUrl("https://s3-ap-southeast-1.amazonaws.com/maacpd/e-certificate/");
    ImageView ivNotifications;
    private ImageView ivLevelOneCertificate;
    private ImageView ivLevelTwoCertificate;
    private ImageView ivLevelThreeCertificate;
    private FrameLayout showcase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        levelDashboardBinding = DataBindingUtil.setContentView(this, R.layout.activity_level_dashboard);
        hideSoftKeyboard(this);
        // The binding must exist before the view model is set on it, and init runs after
        // setContentView so findViewById can find the inflated certificate images.
        activityViewModel = new LevelDashboardActivityViewModel(this, this, this);
        levelDashboardBinding.setViewModel(activityViewModel);
        init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        allDialogs = new AllDialogs(this);
        db = AppDatabase.getAppDatabase(this);
        // Read synchronously on the main thread; onCreateOptionsMenu later draws this value as the
        // badge.
        count = db.notificationMessagesDao().getUnReadNotificationCount();
        Log.e("TAG", "NotifyCount: " + count);
        SharedPreferences prefs = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // userType decides which report menu item is shown and which Firebase topic is subscribed;
        // it is empty if never stored.
        userType = prefs.getString("USER_TYPE", "");
        prefs.getString("START_DATE", "");
        prefs.getString("END_DATE", "");
        prefs.getString("CURRENTLEVELL", "");
        userID = prefs.getString("USER_ID", "");
        Toolbar toolbar = levelDashboardBinding.toolbar;
        toolbar.setContentInsetStartWithNavigation(0);
        SharedPreferences registrationLoginPreferenceMoadal = this.getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        // The edit profile menu entry stays hidden unless this flag was stored as true.
        is_profile_visible = registrationLoginPreferenceMoadal.getBoolean("is_profile_visible", false);
        String strCurrentLevel = registrationLoginPreferenceMoadal.getString("CURRENTLEVELL", "");
        Log.e("strCurrentLevel==>", strCurrentLevel);
        // Only the exact strings 1, 2, 3 and completed pick a logo, with 3 and completed sharing
        // one; any other value, empty included, leaves the toolbar without a logo.
        if (strCurrentLevel.equals("1")) {
            toolbar.setLogo(R.drawable.avirata_android_nav);
        }
        if (strCurrentLevel.equals("2")) {
            toolbar.setLogo(R.drawable.aviratalogolt);
        }
        if (strCurrentLevel.equals("3")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        if (strCurrentLevel.equals("completed")) {
            toolbar.setLogo(R.drawable.aviratalogolevelthree);
        }
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home and
        // opens the logout dialog.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Certificate folder number: user id divided by 1000, rounded up
        double res = Double.parseDouble(userID) / 1000;
        Log.e("Ressssss", " = " + res);
        // Example: user id 2500 gives 2.5, which rounds up to 3; id 1000 gives exactly 1.0 and
        // stays 1; id 1 gives 0.001 and becomes 1.
        this.FileNo = (int) Math.ceil(res);
        Log.e("File No", " = " + this.FileNo);
        // Handles both actions registered in onResume; on registrationComplete it sets
        // firebaseFlag and subscribes to the user type topic and a general topic. A null action
        // throws inside the try and is only logged.
        this.mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals("registrationComplete")) {
                        LevelDashboardActivity.this.firebaseFlag = 1;
                        FirebaseMessaging.getInstance().subscribeToTopic(LevelDashboardActivity.this.userType);
                        FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
                    } else if (intent.getAction().equals("pushNotification")) {
                        Log.e("dcdsckdkcmkdmcmje", "new push notification is received= ");
                    }
                } catch (Exception e) {
                    Log.e("dcdsckdkcmkdmcmje", "firebase Exception:= ");
                    e.printStackTrace();
                }
            }
        };
        // Subscribes to two general topics and the user type topic without waiting for the
        // registration broadcast.
        if (this.firebaseFlag != 1) {
            Log.e("dcdsckdkcmkdmcmje", "firebaseFlag:= " + this.firebaseFlag);
            FirebaseMessaging.getInstance().subscribeToTopic("generallocalmsgtest");
            FirebaseMessaging.getInstance().subscribeToTopic("generallevelthree");
            FirebaseMessaging.getInstance().subscribeToTopic(this.userType);
        }
    }


    @Override
    public void onPause() {
        // Paired with the registration in onResume, so the receiver only gets broadcasts while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mRegistrationBroadcastReceiver);
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes it for both.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(this.mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; it shows the logout dialog instead.
        allDialogs.logout();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu_app, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_notification);
        // The badge shows count as read in onCreate or after the last notification tap.
        menuItem.setIcon(buildCounterDrawable(this.count, R.drawable.ic_notification));
        MenuItem menuItem_first = menu.findItem(R.id.menu_admin_report);
        MenuItem menuItem_second = menu.findItem(R.id.menu_trainee_report);
        MenuItem menuItem_third = menu.findItem(R.id.menu_userprofile);
        SharedPreferences prefs = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        boolean isCycle1CompletedSuccessfully = prefs.getBoolean("LEVELONE", false);
        boolean isCycle2CompletedSuccessfully = prefs.getBoolean("LEVELTWO", false);
        boolean isCycle3CompletedSuccessfully = prefs.getBoolean("LEVELTHREE", false);

        if (is_profile_visible)
            menuItem_third.setVisible(true);
        else
            menuItem_third.setVisible(false);


        Log.e("===>", !isCycle1CompletedSuccessfully + "  " + !isCycle2CompletedSuccessfully + " " + !isCycle3CompletedSuccessfully);

        // Report items stay hidden until at least one of the three level flags is true. Then
        // admins and superadmins see the admin report, master trainers and coordinators see the
        // trainee report, and any other type sees neither. Example: a co_ordinator with only
        // LEVELTWO true gets the trainee report item.
        if (isCycle1CompletedSuccessfully || isCycle2CompletedSuccessfully || isCycle3CompletedSuccessfully) {
            Log.e("asdasd111", "asdasdd222222");
            if (userType.equals("superadmin") || userType.equals("admin")) {
                menuItem_first.setVisible(true);
                menuItem_second.setVisible(false);

            } else if (userType.equals("master_trainer") || userType.equals("co_ordinator")) {
                menuItem_first.setVisible(false);
                menuItem_second.setVisible(true);

            } else {
                menuItem_first.setVisible(false);
                menuItem_second.setVisible(false);
            }
        } else {
            Log.e("asdasd111", "asdasdd111111");
            menuItem_first.setVisible(false);
            menuItem_second.setVisible(false);
        }

        if (menuItem.getItemId() == android.R.id.home) {
            allDialogs.logout();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both admin types open the same report dashboard; for any other type no screen opens,
            // but the item is still consumed by returning true.
            case R.id.menu_admin_report:
                if (userType.equals("superadmin")) {
                    Intent resetIntent = new Intent(LevelDashboardActivity.this, AdminReportDashboardActivity.class);
                    LevelDashboardActivity.this.startActivity(resetIntent);
                }
                if (userType.equals("admin")) {
                    Intent resetIntent = new Intent(LevelDashboardActivity.this, AdminReportDashboardActivity.class);
                    LevelDashboardActivity.this.startActivity(resetIntent);
                }
                return true;
            case R.id.menu_notification:
                // updateReadStatus runs before the re-count, so count holds the unread number
                // after that update.
                db.notificationMessagesDao().updateReadStatus();
                count = db.notificationMessagesDao().getUnReadNotificationCount();
                Log.e("menu_notification", "COUNT" + count);
                buildCounterDrawable(count, R.drawable.ic_notification);
                Intent i = new Intent();
                try {
                    // The notification screen is loaded by class name through reflection; if the
                    // class cannot be found, the exception is only printed and nothing opens.
                    startActivity(new Intent(LevelDashboardActivity.this, Class.forName("com.prirolix.notification.NotificationActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Log.e("menu_notification", "menu_notification");
                return true;

            case R.id.menu_userprofile:
                startActivity(new Intent(LevelDashboardActivity.this, EditUserProfileMenuActivity.class));
                return true;
            case R.id.menu_trainee_report:

                // Master trainers and coordinators go to different report screens; other types get
                // nothing.
                if (userType.equals("master_trainer")) {
                    startActivity(new Intent(LevelDashboardActivity.this, TraineeReport.class));
                } else if (userType.equals("co_ordinator")) {
                    startActivity(new Intent(LevelDashboardActivity.this, CoordinatorReport.class));
                }
                return true;
            default:
                // android.R.id.home is the toolbar up arrow enabled in onCreate; like Back, it
                // opens the logout dialog.
                if (item.getItemId() == android.R.id.home) {
                    allDialogs.logout();
                    return true;
                }
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders the menu_item layout off-screen with the given background into a bitmap for use as a
     * menu icon. A zero count hides the counter panel so only the background shows; any other
     * count is written into it as text.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item, null);
        view.setBackgroundResource(backgroundImageId);
        TextView textView = (TextView) view.findViewById(R.id.count);
        View root = view.findViewById(R.id.counterValuePanel);
        Log.e("COUNT", "" + count);
        if (count == 0) {
            root.setVisibility(View.GONE);
        } else {
            textView.setText("" + count);
        }
        // Measuring with UNSPECIFIED and then laying out at the measured size gives the detached
        // view real dimensions, which the drawing cache needs to capture anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache is captured into a bitmap before it is disabled on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Parses the stored certificate map and attaches one click handler per level image. Each
     * handler needs a network connection, then downloads the PDF for its level unless a local copy
     * of at least one kilobyte is already present.
     */
    @Override
    public void initViews() {
        certificate = getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).getString("e_certificate", "");
        Log.e("Certificate", " : " + certificate);
        if (!certificate.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // Gson turns a JSON object with string values into the map; malformed JSON throws
            // JsonSyntaxException here, during init.
            certificateMap = gson.fromJson(certificate, type);
        }

        ivLevelOneCertificate = (ImageView) findViewById(R.id.ivLevelOneCertificate);
        ivLevelTwoCertificate = (ImageView) findViewById(R.id.ivLevelTwoCertificate);
        ivLevelThreeCertificate = (ImageView) findViewById(R.id.ivLevelThreeCertificate);
        ivLevelOneCertificate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isConnected()) {
                    // A fresh task is created on each click because an AsyncTask instance can be
                    // executed only once.
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(LevelDashboardActivity.this);
                    // A download needs certificateMap to be set, which only happens when
                    // e_certificate is non-empty, and to contain a non-empty "L1" entry.
                    // Otherwise there is nothing to download, so the click does nothing.
                    if (certificateMap != null && certificateMap.get("L1") != null && !certificateMap.get("L1").equals("")) {
                        // Example: FileNo 3 and an L1 entry of abc give BASE_URL followed by
                        // L1/3/abc.pdf.
                        fullUrl = BASE_URL + "L1/" + FileNo + "/" + certificateMap.get("L1") + ".pdf";
                        Log.e("Full Path L1", " = " + fullUrl);
                        // Local path of an earlier download; the file name matches the second
                        // argument handed to the task.
                        File file = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L1") + ".pdf");
                        if (file.exists()) {
                            // Size in whole kilobytes: 800 bytes gives 0 and counts as unusable,
                            // while 5000 bytes gives 4 and counts as already downloaded.
                            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            if (file_size > 0) {
                                // A usable copy exists, so an informational dialog is shown and no
                                // new download starts.
                                AlertDialog alertDialog = new AlertDialog.Builder(LevelDashboardActivity.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                                return;
                            }
                            // Removes the file that is under one kilobyte before downloading it
                            // again.
                            file.delete();
                            downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L1") + ".pdf"});
                            return;
                        }
                        // No local copy exists, so the download starts at once; the task receives
                        // the URL and the target file name.
                        downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L1") + ".pdf"});
                        return;
                    }
                    return;
                }
                // Reached only when isConnected returned false.
                Toasty.warning(LevelDashboardActivity.this.getApplicationContext(), LevelDashboardActivity.this.getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
            }
        });
        ivLevelTwoCertificate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(LevelDashboardActivity.this);
                    // Same flow as the L1 handler, using the L2 entry and the L2 folder.
                    if (certificateMap != null && certificateMap.get("L2") != null && !certificateMap.get("L2").equals("")) {
                        fullUrl = BASE_URL + "L2/" + FileNo + "/" + certificateMap.get("L2") + ".pdf";
                        Log.e("Full Path L2", " = " + fullUrl);
                        File file = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L2") + ".pdf");
                        if (file.exists()) {
                            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            if (file_size > 0) {
                                AlertDialog alertDialog = new AlertDialog.Builder(LevelDashboardActivity.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.e_cert_download));
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                                return;
                            }
                            file.delete();
                            downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L2") + ".pdf"});
                            return;
                        }
                        downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L2") + ".pdf"});
                        return;
                    }
                    return;
                }
                Toasty.warning(LevelDashboardActivity.this.getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
            }
        });
        ivLevelThreeCertificate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isConnected()) {
                    downloadPdfAsyncTask = new DownloadPdfAsyncTask(LevelDashboardActivity.this);
                    // Same checks as the other levels, but an existing usable copy is reported
                    // with a success toast instead of a dialog.
                    if (certificateMap != null && certificateMap.get("L3") != null && !certificateMap.get("L3").equals("")) {
                        fullUrl = BASE_URL + "L3/" + FileNo + "/" + certificateMap.get("L3") + ".pdf";
                        Log.e("Full Path L3", " = " + fullUrl);
                        File file = new File(Constants.MAACPD_CERTIFICATE_ENV + "/" + certificateMap.get("L3") + ".pdf");
                        if (file.exists()) {
                            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                            if (file_size > 0) {
                                Toasty.success(LevelDashboardActivity.this, getString(R.string.file_download), Toast.LENGTH_LONG, true).show();
                            } else {
                                file.delete();
                                downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L3") + ".pdf"});
                            }
                        } else {
                            downloadPdfAsyncTask.execute(new String[]{fullUrl, certificateMap.get("L3") + ".pdf"});
                        }
                    }
                } else {
                    Toasty.warning(LevelDashboardActivity.this.getApplicationContext(), getString(R.string.intr_connection), Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().

                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public void init() {
        // Runs initOther, initToolbar and initViews in that order; initViews relies on the views
        // inflated by setContentView earlier in onCreate.
        initOther();
        initToolbar();
        initViews();
    }
}
