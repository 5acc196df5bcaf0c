/*
 * Runs a registration screen that collects a full name and mobile number, then hands off to a
 * mobile-check dialog. onCreate runs init() first, so the views and the AllDialogs instance exist
 * before any preference read or click. It then shows a label chosen from the stored user type. On
 * a click it checks connectivity, validates both fields, and writes them to the "OTP_VERIFY"
 * preference store before opening the dialog. onResume registers this activity as the connectivity
 * listener, so losing the network shows the same alert the button uses.
 */
package com.belberex.leveltwo.activities.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belberex.R;
import com.welrevia.application.AppOne;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MainRegistration extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private static final boolean isBack = false;
    private MaterialEditText et_fullName, et_MobileNo;
    private Button btn_sendOTP;
    private TextView tv_userType;
    private AllDialogs allDialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_registration);
        // Must come before the lines below; otherwise tv_userType, btn_sendOTP and allDialogs
        // would still be null.
        init();
        // Points SharedPrefSingleton at the "OTP_VERIFY" store, so the reads below come from it.
        SharedPrefSingleton.initSharedPreferences(MainRegistration.this, "OTP_VERIFY");
        tv_userType.setText(SharedPrefSingleton.getSharedPreferencesValue("User_Type", ""));
        // Only the exact value "trainee" picks the first fixed label. Any other value, including
        // the empty default when the key is missing, picks the second, replacing the raw text set
        // just above.
        if (SharedPrefSingleton.getSharedPreferencesValue("User_Type", "").equals("trainee")) {
            tv_userType.setText("\u092a\u094d\u0930\u0936\u093f\u0915\u094d\u0937\u0923\u093e\u0930\u094d\u0925\u0940");
        } else {
            tv_userType.setText("\u0930\u093e\u091c\u094d\u092f\u0938\u094d\u0924\u0930\u0940\u092f \u0924\u091c\u094d\u091e \u092e\u093e\u0930\u094d\u0917\u0926\u0930\u094d\u0936\u0915");
        }

        btn_sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing is validated or stored; only the alert appears.
                if (isConnected()) {
                    if (checkValidation()) {
                        // Rebinding to the store just before writing keeps the saves in
                        // "OTP_VERIFY" even if another screen rebound the singleton meanwhile.
                        SharedPrefSingleton.initSharedPreferences(MainRegistration.this, "OTP_VERIFY");
                        SharedPrefSingleton.setSharedPreferencesValue("Full_Name", et_fullName.getText().toString());
                        // The name is stored as typed, while the mobile number has surrounding
                        // whitespace trimmed.
                        SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", et_MobileNo.getText().toString().trim());

                        allDialogs.checkMobileDialog();
                    }
                } else {
                    AlertDialogManager.showDialog(MainRegistration.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is the up arrow enabled in initToolbar, and it behaves like the back
        // key.
        if(item.getItemId() == android.R.id.home){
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
        // set the title for action bar
        getSupportActionBar().setTitle(R.string.registration);
    }

    @Override
    public void initViews() {
        et_fullName = findViewById(R.id.etFullName);
        et_MobileNo = findViewById(R.id.etMobileNo);
        btn_sendOTP=findViewById(R.id.btnSendOTP);
        tv_userType= findViewById(R.id.tvUserType);
        MaterialEditText et_otpMobile=findViewById(R.id.etOtpFromMobile);
        TextView tv_Mobresendotp=findViewById(R.id.tvMobResendOTP);
    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams. SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
        allDialogs=new AllDialogs(MainRegistration.this);
    }

    @Override
    public void init() {
        // The toolbar is set up before the views, and initOther runs last, creating the dialog
        // helper used by the click handler.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes getString calls in this activity resolve against the
        // locale LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean checkValidation() {
        boolean ret = true;
        View focusView = null;

        // Check for a full name and a valid mobile number.
        if (!Validation.hasText(et_fullName,getString(R.string.full_name))) {
            ret = false;
            focusView = et_fullName;
        } else if (!Validation.isValidMoNo(et_MobileNo, true,getApplicationContext())) {
            ret = false;
            focusView = et_MobileNo;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection triggers the alert; regaining the network does nothing here.
        if (!isConnected) {
            AlertDialogManager.showDialog(MainRegistration.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }
}
