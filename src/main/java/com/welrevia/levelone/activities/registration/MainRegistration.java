/*
 * Collects a full name and mobile number for registration, after a role has already been stored
 * under User_Type in the OTP_VERIFY preferences. onCreate runs init, then shows a role label
 * chosen from that stored value. Tapping the send button checks connectivity first. It then
 * validates the two fields, saves them as Full_Name and MOBILE_NO in the same preferences and
 * hands off to AllDialogs.checkMobileDialog. While resumed, the activity registers itself with
 * AppOne as the connectivity listener and shows a dialog when the network drops.
 */
package com.welrevia.levelone.activities.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MainRegistration extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final boolean isBack = false;
    private TextView tvUserType;
    private MaterialEditText etFullName, etMobileNo;
    private Button btnSendOTP;
    private AllDialogs allDialogs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_registration);
        // init must run before anything below, because it binds tvUserType and btnSendOTP and
        // creates allDialogs; using them earlier would throw a NullPointerException.
        init();
        SharedPrefSingleton.initSharedPreferences(MainRegistration.this, "OTP_VERIFY");
        tvUserType.setText(SharedPrefSingleton.getSharedPreferencesValue("User_Type", ""));
        // Only the exact lower-case value trainee picks the first label; any other value,
        // including the empty default when no role was stored, shows the second label.
        if (SharedPrefSingleton.getSharedPreferencesValue("User_Type", "").equals("trainee")) {
            tvUserType.setText("प्रशिक्षणार्थी");
        } else {
            tvUserType.setText("राज्यस्तरीय तज्ञ मार्गदर्शक");
        }
        /*BELOW HANDLE REGISTRATION DONE WITH MOBILE NUMBER*/
        btnSendOTP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing connection ends the click here, before validation, so nothing is saved
                // while offline.
                if (!isConnected()) {
                    AlertDialogManager.showDialog(MainRegistration.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                    return;
                }
                if (checkValidation()) {

                    // The name is stored as typed while the mobile number is trimmed, so an entry
                    // of " 9876543210 " is saved as "9876543210".
                    SharedPrefSingleton.initSharedPreferences(MainRegistration.this, "OTP_VERIFY");
                    SharedPrefSingleton.setSharedPreferencesValue("Full_Name", etFullName.getText().toString());
                    SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().trim());
                    // What follows once the values are saved is left to AllDialogs, which
                    // initOther built with this activity.
                    allDialogs.checkMobileDialog();
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow, enabled in initToolbar, behaves the same as the system back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.registration);
    }

    @Override
    public void initViews() {
        etFullName = findViewById(R.id.etFullName);
        etMobileNo = findViewById(R.id.etMobileNo);
        btnSendOTP = findViewById(R.id.btnSendOTP);
        tvUserType = findViewById(R.id.tvUserType);
        MaterialEditText etOtpFromMobile = findViewById(R.id.etOtpFromMobile);
        TextView tvMobResendOTP = findViewById(R.id.tvMobResendOTP);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
        allDialogs = new AllDialogs(this);

    }


    @Override
    public void init() {
        // The order is toolbar, then views, then helper objects; onCreate relies on all three
        // being done before it reads or wires any of them.
        initToolbar();
        initViews();
        initOther();
    }


    /**
     * Registers this activity with AppOne each time it returns to the foreground, so that
     * onNetworkConnectionChanged below is the listener while this screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // strings and layouts resolve through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean checkValidation() {
        // Checks the name first and checks the mobile number only if the name passes, so each tap
        // raises at most one error. For example, an empty name with a bad number focuses the name
        // field and leaves the number unchecked. Returns true only when both checks pass.
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasText(etFullName, getString(R.string.full_name))) {
            focusView = etFullName;
            ret = false;
        } else if (!Validation.isValidMoNo(etMobileNo, true, getApplicationContext())) {
            focusView = etMobileNo;
            ret = false;
        }
        if (focusView != null) focusView.requestFocus();
        return ret;
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection produces a dialog; regaining it shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(MainRegistration.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

}
