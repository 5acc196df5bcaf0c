/*
 * Drives the login screen. It reads the username and password fields of the host activity, checks
 * connectivity and input, and sends the credentials with the device's Firebase messaging token to
 * the login API. On an accepted reply it stores the user's profile, level and date-range data in
 * the "REGISTRATION" preferences and opens LevelDashboardActivity, choosing extras by the user's
 * group, the static statusFlag and whether the reported percentage is exactly "100%". The
 * constructor must run after the activity's layout is set, because it looks up the two EditText
 * views that later steps read. onLoginClick sets refreshedToken before getLogin reads it, and
 * getLogin sets percentage, which showProfileStatusDialog later routes on.
 */
package com.prirolix.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolix.R;
import com.prirolix.common.base.BaseActivityViewModel;
import com.prirolix.common.base.BaseViewModelListener;
import com.prirolix.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.GetSystemDate;
import com.prirolix.common.utilities.SessionManager;
import com.prirolix.common.utilities.Validation;
import com.prirolix.leveldashboard.LevelDashboardActivity;
import com.welrevia.application.ResponseConstants;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;
import com.welrevia.levelone.activities.registration.ForgotPassword;
import com.welrevia.levelone.interfaces.test.APIService;
import com.welrevia.levelone.interfaces.test.ApiCallback;
import com.welrevia.levelone.model.registration.MDateRange;
import com.welrevia.levelone.model.registration.MLevelStatus;
import com.welrevia.levelone.model.registration.MLogin;
import com.welrevia.levelone.model.registration.MLoginData;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.mLoginRoot;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Keeps bindable view state in ObservableField values, but otherwise works directly on the
 * activity returned by getContext(), using its views, window, preferences and finish().
 */
public class LoginActivityViewModel extends BaseActivityViewModel  {
    private HashMap<String, Object> firebaseDefaultMap;
    /**
     * Remote Config keys read by the constructor and checkForUpdate: the expected version, whether
     * an update is forced, the store URL to open and whether the registration button shows.
     */
    public static final String VERSION_CODE_KEY = "force_update_current_version";
    public static final String IS_UPDATE_REQUIRED = "force_update_required";
    public static final String PLAY_STORE_URL = "force_update_store_url";
    public static final String IS_REGISTER_BTN_VISIBLE = "newRegBtnVisibility";
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Second context from the caller; only the API client and the shared failure handler receive
     * it, while all UI work goes through getContext().
     */
    private Context mContext;
    /**
     * Static, so one value is shared by every instance; it starts at 0 and selects the branch of
     * both routing switches, where 0 falls to the default case.
     */
    private static int statusFlag = 0;
    /**
     * Set by onLoginClick from Firebase just before getLogin copies it into the request body.
     */
    private String refreshedToken = "";
    /**
     * Request code sent with the permission request, so the activity's permission-result callback
     * can match the reply to it.
     */
    private static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Storage permissions checked one at a time by checkPermissions.
     */
    private final String[] permissions = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Bindable fields for the inputs; the login steps read the text from etUserName and etPassword
     * directly rather than from these.
     */
    public ObservableField<String> username;
    public ObservableField<String> password;
    /**
     * Controls the registration button; set from the Remote Config flag in the constructor and
     * again in checkForUpdate.
     */
    public ObservableField<Boolean> isRegistrationCheck;
    /**
     * Looked up once in the constructor, so they point at the views of the layout present at that
     * moment.
     */
    private EditText etUserName, etPassword;
    private SessionManager session;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Data block of the last accepted login reply, read by the routing steps in onSuccess.
     */
    private MLoginData mLoginDataResponse;
    private int firebaseFlag = 0;
    /**
     * Profile completeness text from the last accepted login; both routing switches compare it as
     * an exact string, and it stays empty until a login is accepted.
     */
    private String percentage = "";

    /**
     * Order matters: FirebaseApp is initialised before Remote Config is obtained, and the
     * permission check runs at once, so the system prompt can appear as the screen opens. The
     * registration flag is the currently active Remote Config value, which is the configured
     * default until fetched values are activated.
     */
    public LoginActivityViewModel(AppCompatActivity context, LoginActivityListener listener, Context mContext) {
        super(context);
        this.mContext = mContext;

        FirebaseApp.initializeApp(getContext());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        checkPermissions();

        username = new ObservableField<>();
        password = new ObservableField<>();
        isRegistrationCheck = new ObservableField<>();

        boolean isVis = mFirebaseRemoteConfig.getBoolean(IS_REGISTER_BTN_VISIBLE);
        isRegistrationCheck.set(isVis);
        // Writes POPUP = true into the "SHOWPOPUPLOGIN" preferences each time this view model is
        // built; apply() saves it in the background.
        SharedPreferences preferencesPopUp= getContext().getSharedPreferences("SHOWPOPUPLOGIN", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editorPopup = preferencesPopUp.edit();
        editorPopup.putBoolean("POPUP", true);
        editorPopup.apply();
        // findViewById on the activity only finds these views if its content layout is already
        // set; otherwise both stay null.
        etUserName = (EditText) getContext().findViewById(R.id.etUserName);
        etPassword = (EditText) getContext().findViewById(R.id.etPassword);
        session = new SessionManager(getContext());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Opens ForgotPassword with the slide transition; this screen stays on the back stack because
     * finish() is not called.
     */
    public void onForgotPasswordClick() {
        Intent intent = new Intent(getContext(), ForgotPassword.class);
        getContext().startActivity(intent);
        getContext().overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

    }

    /**
     * Login runs only when a network is present and both fields pass checkValidation; otherwise
     * the connection dialog shows or focus moves to the empty field.
     */
    public void onLoginClick() {
        if (isConnected()) {
            if (checkValidation()) {
                try {
                    // Trimmed only for the comparison with the stored id; getLogin sends and
                    // stores the untrimmed field text, so " abc" matches a stored "abc" here but
                    // is sent as " abc".
                    final String USERNAME = etUserName.getText().toString().trim();
                    getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //hide keypad
                    // Token is read synchronously and can be null if Firebase has not produced one
                    // yet; getLogin sends whatever this holds.
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    Log.e("Firebase Id", "Firebase Id" + refreshedToken);
                    // UserLId holds the username saved by the last accepted login; an empty string
                    // means none is stored.
                    SharedPreferences preferences = getContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                    String mobile = preferences.getString("UserLId", "");
                    // All three branches end in getLogin; they differ only in whether
                    // clearUserDataOnly runs first, which happens when the stored id differs, e.g.
                    // stored "abc" and typed "xyz".
                    if (!mobile.equals("")) {
                        if (mobile.trim().equals(USERNAME)) {
                            Log.e("Pass", "Pass");
                            getLogin();
                        } else {
                            Log.e("Username not match", "Username not match");
                            session.clearUserDataOnly();
                            getLogin();
                        }
                    } else {
                        Log.e("Blank Username", "Blank Username");
                        getLogin();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException in the steps above is printed and no request is sent,
                    // with no message to the user.
                    e.printStackTrace();
                }
            }
        } else {
            // No active or connecting network, so validation is skipped and the disconnection
            // dialog shows.
            AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.intr_connection), getContext().getString(R.string.intr_dissconnect));
        }
    }

    public void onRegistrationClick() {
        Intent intent = new Intent(getContext(), UserExistCheck.class);
        getContext().startActivity(intent);
    }

    /**
     * Checks the username first and the password only if the username passed, so at most one field
     * gets focus; Validation.hasText receives the message for that field.
     */
    public boolean checkValidation() {
        View focusView = null;
        boolean isCorrect = true;
        if (!Validation.hasText(etUserName, getContext().getString(R.string.ent_emailId))) {
            focusView = etUserName;
            isCorrect = false;
        } else if (!Validation.hasText(etPassword, getContext().getString(R.string.ent_pwd))) {
            focusView = etPassword;
            isCorrect = false;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return isCorrect;
    }

    /**
     * Has no members of its own; it narrows BaseViewModelListener to the type this screen's
     * constructor takes.
     */
    public interface LoginActivityListener extends BaseViewModelListener {

    }

    /**
     * Wraps the untrimmed field text and refreshedToken as the body of an MResult and hands it to
     * APIService with a progress message; everything after the request happens in the callback.
     */
    private void getLogin() {
        try {
            MLogin login = new MLogin();
            final String USERNAME = etUserName.getText().toString();
            String PASSWORD = etPassword.getText().toString();
            login.setUsername(USERNAME);
            login.setPassword(PASSWORD);
            login.setFirebaseid(refreshedToken);
            MResult result = new MResult();
            result.setBody(login);
            // mContext, not getContext(), goes to the API client; onSuccess or onFailure then
            // carries out the rest of the login.
            APIService.getInstance(mContext).login("APP", result, getContext().getString(R.string.progress_msg), new ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject returnedResponse) {
                    // Gson fills mLoginRoot from the whole reply; fields absent from the JSON keep
                    // their defaults, so later getters can return null.
                    mLoginRoot mLoginRoot = convertToClass(returnedResponse, mLoginRoot.class);
                    Log.e("response ", mLoginRoot.toString());
                    try {
                        // Both the status and the exact, case-sensitive message "ok" are required.
                        // Any other response shows the server message in a dialog, with no navigation.
                        if (mLoginRoot.isStatus() && mLoginRoot.getMessage().equals("ok")) {
                            // Every preference write below goes to one editor and is saved
                            // together by apply() further down; if a step before that throws, for
                            // example on a null position, level status or date range, none of
                            // these writes is saved and the catch shows the retry message.
                            mLoginDataResponse = mLoginRoot.getData();
                            SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("UserLId", etUserName.getText().toString());
                            editor.putString("LOGIN_FIRST", "CURRENT_STATUS");
                            session.createLoginSession(mLoginDataResponse.getToken());
                            editor.putString("USER_ID", String.valueOf(mLoginDataResponse.getUserId()));
                            editor.putString("USER_TYPE", mLoginDataResponse.getGroupName());
                            editor.putString("FIRST_NAME", mLoginDataResponse.getFirstname());
                            editor.putString("TALUKA_ID", mLoginDataResponse.getTalukaid());
                            editor.putString("DIST_ID", String.valueOf(mLoginDataResponse.getDistrictid()));
                            editor.putString("TALUKA_NAME", mLoginDataResponse.getTalukaname());
                            editor.putString("DIST_NAME", mLoginDataResponse.getDistrictname());
                            // Only the exact lowercase "headmaster" maps to the head-master label;
                            // any other value, e.g. "Headmaster", is stored as the teacher label.
                            editor.putString("POS_REPORT", mLoginDataResponse.getPosition().equals("headmaster") ? getContext().getString(R.string.head_master) : getContext().getString(R.string.teacher));
                            editor.putString("profileCompleteness", mLoginDataResponse.getPercentage());
                            editor.putBoolean("is_profile_visible", mLoginDataResponse.is_profile_visible());

                            MLevelStatus mLevelStatus = mLoginDataResponse.getmLevelStatus();
                            editor.putBoolean("LEVELONE", mLevelStatus.isLevel1());
                            editor.putBoolean("LEVELTWO", mLevelStatus.isLevel2());
                            editor.putBoolean("LEVELTHREE", mLevelStatus.isLevel3());
                            editor.putString("CURRENTLEVELL", mLevelStatus.getCurrentlevel());

                            MDateRange dateRange = mLoginDataResponse.getDaterange();
                            editor.putString("START_DATE", dateRange.getStartDate());
                            editor.putString("END_DATE", dateRange.getEndDate());
                            editor.putBoolean("COORDI_APROVAL", mLoginDataResponse.isCoordinatorstatus());

                            // A null certificate is stored as an empty string, so e_certificate
                            // holds a string in both branches.
                            if (mLoginDataResponse.getCertificate() != null && mLoginDataResponse.getCertificate() != null) {
                                editor.putString("e_certificate", mLoginDataResponse.getCertificate());
                            } else {
                                editor.putString("e_certificate", "");
                            }
                            Log.e("jdchsbckjsnc", "1 = " + mLevelStatus.isLevel1());
                            Log.e("jdchsbckjsnc", "2 = " + mLevelStatus.isLevel2());
                            editor.apply();
                            String date = new GetSystemDate().getDate();
                            Log.e("SHOWDATE", "\t" + "CurrentDate" + "\t" + date);
                            // Obtain the FirebaseAnalytics instance.
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                            // UserData joins first name, typed username, district, taluka and the
                            // current date with commas into one analytics value.
                            Bundle bundle = new Bundle();
                            bundle.putString("UserData", mLoginDataResponse.getFirstname() + ", " + etUserName.getText().toString() + ", " + mLoginDataResponse.getDistrictname() + ", " + mLoginDataResponse.getTalukaname() + ", " + date);
                            mFirebaseAnalytics.logEvent("UserLoginReportMR", bundle);
                            List<String> mJsonCar = new ArrayList<>();
                            session.createLoginSession(mLoginDataResponse.getToken());
                            // Coordinators and admins go straight to the dashboard with no extras;
                            // every other group is routed by statusFlag and percentage.
                            if (mLoginDataResponse.getGroupName().equals("co_ordinator") || mLoginDataResponse.getGroupName().equals("admin")) {
                                Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                getContext().startActivity(intent);
                                getContext().finish();
                                getContext().overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

                            } else {
                                percentage = mLoginDataResponse.getPercentage();
                                // Case 4 passes only START_FLAG or PROFILE_FLAG and plays the
                                // slide transition without saving STEP_FLAG; case 5 and the
                                // default also save statusFlag as STEP_FLAG and pass PERCENTAGE.
                                // "100%" gives START_FLAG = COMPLETE, while any other text, e.g.
                                // "80%", gives PROFILE_FLAG = incomplete. Every branch calls
                                // finish(), so Back from the dashboard does not return here.
                                switch (statusFlag) {
                                    case 4:
                                        if (percentage.equals("100%")) {
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("START_FLAG", "COMPLETE");
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        } else {
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("PROFILE_FLAG", "incomplete");
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        }
                                        getContext().overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                        break;
                                    case 5:
                                        if (percentage.equals("100%")) {
                                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = pref.edit();
                                            editors.putInt("STEP_FLAG", statusFlag);
                                            editors.apply();
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("PERCENTAGE", percentage);
                                            intent.putExtra("START_FLAG", "COMPLETE");
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        } else {
                                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = pref.edit();
                                            editors.putInt("STEP_FLAG", statusFlag);
                                            editors.apply();
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("PROFILE_FLAG", "incomplete");
                                            intent.putExtra("PERCENTAGE", String.valueOf(percentage));
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        }
                                        break;
                                    default:
                                        if (percentage.equals("100%")) {
                                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = pref.edit();
                                            editors.putInt("STEP_FLAG", statusFlag);
                                            editors.apply();
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("PERCENTAGE", percentage);
                                            intent.putExtra("START_FLAG", "COMPLETE");
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        } else {
                                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                                            SharedPreferences.Editor editors = pref.edit();
                                            editors.putInt("STEP_FLAG", statusFlag);
                                            editors.apply();
                                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                                            intent.putExtra("PROFILE_FLAG", "incomplete");
                                            intent.putExtra("PERCENTAGE", String.valueOf(percentage));
                                            getContext().startActivity(intent);
                                            getContext().finish();
                                        }
                                        break;
                                }
                            }

                        } else {
                            AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.dialog_title), mLoginRoot.getMessage());
                        }

                    } catch (Exception e) {
                        // Any exception while parsing, saving or routing ends here and shows the
                        // generic try-again text instead of the server's message.
                        e.printStackTrace();
                        AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.dialog_title), getContext().getString(R.string.msg_tryagain));
                    }


                }

                @Override
                public void onFailure(String error) {
                    // Errors from the request go to the shared response handler with mContext; if
                    // that handler itself throws, the try-again dialog shows instead.
                    try {
                        ResponseConstants.handleCommonResponces(mContext, error);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("Exception 1", ex.toString());
                        AlertDialogManager.showDialog(getContext(), getContext().getString(R.string.dialog_title), getContext().getString(R.string.msg_tryagain));
                    }
                }
            });
        } catch (Exception ex) {
            // Catches exceptions raised while building or sending the request, before any
            // callback; they are only printed, so the user sees no dialog.
            ex.printStackTrace();
        }
    }

    /**
     * True when the active network is connected or still connecting; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    protected boolean isConnected() {        // function call for internet connection
        boolean isConnected = false;
        ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            isConnected = true;
        return isConnected;
    }


    /**
     * Collects only the storage permissions not yet granted and asks for them in one request; e.g.
     * if read is granted and write is not, only write is requested, and nothing is requested when
     * both are granted. The answer arrives later in the activity's permission callback tagged with
     * MULTIPLE_PERMISSIONS.
     */
    private void checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getContext(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Builds a non-cancelable dialog from alert_dialog, so Back and outside taps do not close it;
     * its single button opens updateUrl through redirectStore and then dismisses the dialog.
     */
    private void forceUpdateCustomDialog(Context context, String msgTitle, String msgBody, String  updateUrl) {
        View view = View.inflate(context, R.layout.alert_dialog, null);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setView(view);
        alert.setCancelable(false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvTitle.setText(msgTitle);
        tvMsg.setText(msgBody);
        Button btnOk =  (Button) view.findViewById(R.id.btnOk);
        btnOk.setText(getContext().getString(R.string.msgForceUpdateButtonTitle));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectStore(updateUrl);
                alert.dismiss();
            }
        });

        alert.show();

    }

    /**
     * ACTION_VIEW lets whichever app handles the URI show it, and FLAG_ACTIVITY_NEW_TASK starts
     * that app in its own task.
     */
    private void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The version is read as a double and turned into text, so a remote value of 2 becomes "2.0";
     * the dialog shows only when update is true and that text differs from the installed
     * versionName, e.g. versionName "2.0.1". Registration visibility is refreshed whether or not
     * an update is required.
     */
    private void checkForUpdate() {
        String versionFirebase = String.valueOf(mFirebaseRemoteConfig.getDouble(VERSION_CODE_KEY) ) ;
        boolean update= mFirebaseRemoteConfig.getBoolean(IS_UPDATE_REQUIRED);
        String redirectURL = mFirebaseRemoteConfig.getString(PLAY_STORE_URL);
        boolean isVisible = mFirebaseRemoteConfig.getBoolean(IS_REGISTER_BTN_VISIBLE);

        Log.e("cshbvhbvdf", "**11** "+versionFirebase);
        Log.e("cshbvhbvdf", "**22** "+update);
        Log.e("cshbvhbvdf", "**33** "+redirectURL);
        if (update) {
            if(!versionFirebase.equals(getCurrentVersionCode())){
                forceUpdateCustomDialog(getContext(), getContext().getString(R.string.msgForceUpdateTitle),  getContext().getString(R.string.msgForceUpdate) , redirectURL);
            }
        } else {
            Log.e("cshbvhbvdf", "Default value UPDATE2222: " + mFirebaseRemoteConfig.getBoolean(IS_UPDATE_REQUIRED));
        }
        isRegistrationCheck.set(isVisible);
    }
    /**
     * Returns the installed versionName, not the integer version code, or an empty string if the
     * package lookup throws.
     */
    private String getCurrentVersionCode() {
        String versionCode  = "";
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionCode = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Exception ", e.getMessage());
        }
        return versionCode;
    }
    /**
     * Turns the JsonObject back into JSON text with String.valueOf and lets Gson build an instance
     * of clz; null data becomes the text "null", which Gson parses to a null result.
     */
    protected <T> T convertToClass(JsonObject data, Class<T> clz) {
        Gson gson = new Gson();
        return clz.cast(gson.fromJson(String.valueOf(data), clz));
    }

    /**
     * Builds a non-cancelable dialog with two HTML-formatted messages; from API 24 (N)
     * Html.fromHtml takes a mode argument, while older devices use the one-argument form. OK
     * dismisses it and routes to the dashboard by statusFlag and percentage, so percentage must
     * already hold the login reply's value; while it is still empty the incomplete branch is
     * taken.
     */
    private void showProfileStatusDialog() {
        LayoutInflater li = getContext().getLayoutInflater();
        View dialogview = li.inflate(R.layout.incomplete_profile_alert, null);
        TextView tvMsg = (TextView) dialogview.findViewById(R.id.tvMsg);
        TextView tvLine = (TextView) dialogview.findViewById(R.id.tvLine);
        TextView tvMsg1 = (TextView) dialogview.findViewById(R.id.tvMsg1);
        tvLine.setVisibility(View.VISIBLE);
        tvMsg1.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //noinspection deprecation
            tvMsg.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright)));
            tvMsg1.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright1)));
        } else {
            tvMsg.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright), Html.FROM_HTML_MODE_LEGACY));
            tvMsg1.setText(Html.fromHtml(getContext().getString(R.string.msg_copyright1), Html.FROM_HTML_MODE_LEGACY));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LinearLayout llPopupTitle = (LinearLayout) dialogview.findViewById(R.id.llModulePopupTitle);
        llPopupTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
        builder.setView(dialogview);
        builder.setCancelable(false);
        builder.setPositiveButton(getContext().getString(R.string.btn_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Same routing as the non-admin branch in getLogin's onSuccess, including which
                // cases save STEP_FLAG; a change to one needs the same change in the other.
                switch (statusFlag) {
                    case 4:
                        if (percentage.equals("100%")) {
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("START_FLAG", "COMPLETE");
                            getContext().startActivity(intent);
                            getContext().finish();
                        } else {
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("PROFILE_FLAG", "incomplete");
                            getContext().startActivity(intent);
                            getContext().finish();
                        }
                        getContext().overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                        break;
                    case 5:
                        if (percentage.equals("100%")) {
                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editors = pref.edit();
                            editors.putInt("STEP_FLAG", statusFlag);
                            editors.apply();
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("PERCENTAGE", percentage);
                            intent.putExtra("START_FLAG", "COMPLETE");
                            getContext().startActivity(intent);
                            getContext().finish();
                        } else {
                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editors = pref.edit();
                            editors.putInt("STEP_FLAG", statusFlag);
                            editors.apply();
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("PROFILE_FLAG", "incomplete");
                            intent.putExtra("PERCENTAGE", String.valueOf(percentage));
                            getContext().startActivity(intent);
                            getContext().finish();
                        }
                        break;
                    default:
                        if (percentage.equals("100%")) {
                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editors = pref.edit();
                            editors.putInt("STEP_FLAG", statusFlag);
                            editors.apply();
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("PERCENTAGE", percentage);
                            intent.putExtra("START_FLAG", "COMPLETE");
                            getContext().startActivity(intent);
                            getContext().finish();
                        } else {
                            SharedPreferences pref = getContext().getApplicationContext().getSharedPreferences("REGISTRATION", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editors = pref.edit();
                            editors.putInt("STEP_FLAG", statusFlag);
                            editors.apply();
                            Intent intent = new Intent(getContext(), LevelDashboardActivity.class);
                            intent.putExtra("PROFILE_FLAG", "incomplete");
                            intent.putExtra("PERCENTAGE", String.valueOf(percentage));
                            getContext().startActivity(intent);
                            getContext().finish();
                        }
                        break;
                }
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

}
