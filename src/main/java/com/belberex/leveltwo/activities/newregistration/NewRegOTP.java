/*
 * Drives a registration step that sends a one-time code to a mobile number and then checks the
 * code the user types back. The number arrives in the launching intent's "MobileNo" extra. The
 * send and resend controls validate that number and call sendOTP, and the verify button validates
 * the code field and calls verifyMobileOTP. Both requests are asynchronous Retrofit calls, covered
 * by a non-cancelable progress dialog that the callback dismisses. The server's message text picks
 * the branch. After verification, the server's uuid and the trimmed number are written to shared
 * preferences before moving to SetPasswordActivity or NewRegistration.
 */
package com.belberex.leveltwo.activities.newregistration;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.welrevia.application.AppOne;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AllDialogs;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.NewRegistrationAPI;
import com.belberex.leveltwo.registration.MMtList;
import com.belberex.leveltwo.registration.MOTP;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Implements the ActivityInitializer hooks called from init and receives connectivity callbacks
 * once onResume registers it with AppOne.
 */
public class NewRegOTP extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    private MaterialEditText etMobileNo;
    /**
     * Static, so the reference belongs to the class rather than to one screen; each initViews call
     * overwrites it with the field of the newest instance.
     */
    public static MaterialEditText etOtpFromMobile;

    private Button btnSendMobile;
    private TextView tvResendMobOTP;
    private LinearLayout llResentMobile;
    /**
     * llMobile and llResentMobile are made visible by sendOTP only after the server reports the
     * code as sent.
     */
    private LinearLayout llMobile;
    private Button btnMobileOtpVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_reg_otp);

        // Must run after setContentView and before the listeners below, because it assigns the
        // button and text fields they dereference.
        init();

        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline tap shows the disconnect dialog
                // without validating or sending anything.
                if (isConnected()) {
                    if (checkValidation())
                        sendOTP();
                } else {
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Verification requires only a non-empty code field; the number was already
                    // locked by a successful send.
                    if (checkValidation4())
                        verifyMobileOTP();
                } else {
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });

        // Resend takes exactly the same path as the first send: it re-validates the number and
        // calls the same resend endpoint through sendOTP.
        tvResendMobOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (checkValidation())
                        sendOTP();
                } else {
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection),
                            getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Calling setSupportActionBar just before this is what makes getSupportActionBar return
        // the toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.verify_OTP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        etMobileNo = (MaterialEditText) findViewById(R.id.etMobileNo);

		/*Get Mobile number*/
        Intent intent = getIntent();
        // When the extra is missing, getStringExtra returns null and the field simply shows empty
        // text.
        if(intent!=null){
            String no = intent.getStringExtra("MobileNo");
            etMobileNo.setText(no);

        }


        etOtpFromMobile = (MaterialEditText) findViewById(R.id.etOtpFromMobile);
        btnSendMobile = (Button) findViewById(R.id.btnSendMobile);
        btnMobileOtpVerify = (Button) findViewById(R.id.btnMobileOtpVerify);
        llMobile = (LinearLayout) findViewById(R.id.llMobile);
        tvResendMobOTP = (TextView) findViewById(R.id.tvMobResendOTP);
        llResentMobile = (LinearLayout) findViewById(R.id.llResentMobile);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void init() {
        // Toolbar, views and other settings are set up in that order; initViews must finish before
        // any click listener uses a view field.
        initToolbar();
        initViews();
        initOther();
    }

    private void sendOTP() {
        // The permission prompt does not wait for the user's answer; the code request below is
        // sent right away, whether or not the permission is granted.
        requestSmsPermission();

        try {
            // The request body is an MOTP carrying only the mobile number, wrapped as the body of
            // an MResult.
            MOTP motp = new MOTP();
            motp.setMobile(etMobileNo.getText().toString());
            MResult user = new MResult();
            user.setBody(motp);
            final ProgressDialog Dialog = new ProgressDialog(NewRegOTP.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Not cancelable, so the user cannot start a second request until the callback
            // dismisses the dialog.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            NewRegistrationAPI rInterface = RetroFitClient.getClient().create(NewRegistrationAPI.class);
            // "APP" is passed as the first argument of the resend endpoint, together with the
            // wrapped number.
            final Call<MResult> call = rInterface.newUserResendOtp("APP", user);
            call.enqueue(new retrofit2.Callback<MResult>() {
                @Override
                public void onResponse(@NotNull Call<MResult> call, @NotNull final Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // Only this exact message, compared case-insensitively, changes the
                            // screen; a successful response with any other message closes the
                            // dialog and shows nothing.
                            if (response.body().getMessage().equalsIgnoreCase("otp send on mobile")) {
                                llMobile.setVisibility(View.VISIBLE);
                                llResentMobile.setVisibility(View.VISIBLE);
                                // Locking the send button and number field keeps the number later
                                // sent for verification identical to the one the code went to.
                                btnSendMobile.setEnabled(false);
                                etMobileNo.setEnabled(false);
                                // Sets the static flag on AllDialogs before the success dialog is
                                // shown.
                                AllDialogs.mobileOtpPending = true;
                                AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title),
                                        getString(R.string.msg_OTP_sendSuccess));
                            }
                        } else {
                            // For non-2xx responses, the error body is converted with the client's
                            // MResult converter and its message goes to
                            // ResponseConstants.handleCommonResponces; if conversion throws
                            // IOException, a try-again dialog is shown instead.
                            if (response != null) {
                                if (!response.isSuccessful()) {
                                    if (response.errorBody() != null) {
                                        Converter<ResponseBody, MResult> errorConverter1 =
                                                RetroFitClient.getClient().responseBodyConverter(MResult.class, new Annotation[0]);
                                        try {
                                            final MResult res = errorConverter1.convert(response.errorBody());
                                            ResponseConstants.handleCommonResponces(NewRegOTP.this, res.getMessage());
                                        } catch (IOException e) {
                                            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title),
                                                    getString(R.string.msg_tryagain));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception raised while reading the response is printed and
                        // turned into the generic exception dialog.
                        e.printStackTrace();
                        AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title),
                                getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NotNull Call<MResult> call, @NotNull Throwable t) {
                    // Transport failures such as timeouts show the timeout message through the
                    // application context, then close the progress dialog.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request, before any
            // callback runs.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    private void verifyMobileOTP() {
        try {
            MOTP motp = new MOTP();
            motp.setMobile(etMobileNo.getText().toString());
            // Unlike the send request, this body carries both the number and the typed code.
            motp.setMobileotp(etOtpFromMobile.getText().toString());
            MResult user = new MResult();
            user.setBody(motp);

            final ProgressDialog Dialog = new ProgressDialog(NewRegOTP.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            NewRegistrationAPI rInterface = RetroFitClient.getClient().create(NewRegistrationAPI.class);
            final Call<MResult> call = rInterface.newUserMobileVerify("APP", user);
            call.enqueue(new retrofit2.Callback<MResult>() {
                @Override
                public void onResponse(@NotNull Call<MResult> call, @NotNull final Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        try {
                            // This comparison is case-sensitive, unlike the one in sendOTP. This
                            // message means the number is verified and data already exists, so the
                            // flow continues to SetPasswordActivity.
                            if (response.body().getMessage().equals("mobile verified data exists")) {
                                btnMobileOtpVerify.setEnabled(false);
                                etOtpFromMobile.setEnabled(false);

                                MMtList data = response.body().getData();
                                Log.e("res.getData().getUuid()", " : " + data.getUuid());
                                // The uuid returned in the response data is stored under key
                                // "UUID" in the "NEXTUUID" preferences; apply writes it
                                // asynchronously.
                                SharedPreferences.Editor myShareditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                String newUUid = data.getUuid();
                                myShareditor.putString("UUID", newUUid);
                                myShareditor.apply();

                                SharedPreferences.Editor mobNoEditor = getApplicationContext().getSharedPreferences("OTP_VERIFY", MODE_PRIVATE).edit();
                                // The stored number is trimmed, while the number sent in both
                                // requests was not.
                                String mobileNo = etMobileNo.getText().toString().trim();
                                mobNoEditor.putString("MOBILE_NO", mobileNo);
                                mobNoEditor.apply();

                                final AlertDialog alertDialog = new AlertDialog.Builder(NewRegOTP.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_MobNoVrfySuccess));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Finishing after starting SetPasswordActivity
                                                // removes this screen from the back stack, so back
                                                // does not return to code entry.
                                                Intent intent = new Intent(NewRegOTP.this, SetPasswordActivity.class);
                                                startActivity(intent);
                                                finish();
                                                alertDialog.dismiss();
                                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                            }
                                        });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            // Exceptions in the success branch are only printed; the progress
                            // dialog is already gone and no message is shown.
                            e.printStackTrace();
                        }
                    } else {
                        // The not-yet-registered case arrives as an unsuccessful HTTP response, so
                        // it is recognised here from the converted error body's message.
                        if (response != null) {
                            if (!response.isSuccessful()) {
                                if (response.errorBody() != null) {
                                    Converter<ResponseBody, MResult> errorConverter1 =
                                            RetroFitClient.getClient().responseBodyConverter(MResult.class, new Annotation[0]);
                                    try {
                                        final MResult res = errorConverter1.convert(response.errorBody());
                                        // Logs the uuid from the error body, or null when the body
                                        // has no data.
                                        Log.e("res.getData().getUuid()", " : " + (res.getData() != null ? res.getData().getUuid() : null));
                                        // This message means the number is verified but no basic
                                        // details exist yet, so the user is sent to
                                        // NewRegistration; any other error message goes to the
                                        // common handler.
                                        if (res.getMessage().equals("mobile verified data not exists")) {

                                            final AlertDialog alertDog = new AlertDialog.Builder(NewRegOTP.this).create();
                                            alertDog.setTitle(getString(R.string.dashTitle));
                                            alertDog.setMessage("Your mobile number verified. please enter your basic details...!");
                                            alertDog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // The uuid and number are saved only when the user
                                                            // taps OK, using the data from the error body
                                                            // converted above.
                                                            MMtList data = res.getData();
                                                            SharedPreferences.Editor myShareditor = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE).edit();
                                                            String newUUid = data.getUuid();
                                                            myShareditor.putString("UUID", newUUid);
                                                            myShareditor.apply();

                                                            SharedPreferences.Editor myFundiShare = getApplicationContext().getSharedPreferences("OTP_VERIFY", MODE_PRIVATE).edit();
                                                            String mobileNo = etMobileNo.getText().toString().trim();
                                                            myFundiShare.putString("MOBILE_NO", mobileNo);
                                                            myFundiShare.apply();

                                                            alertDog.dismiss();

                                                            // Leads to basic-details entry rather than password
                                                            // setup; finish removes this screen from the back
                                                            // stack.
                                                            Intent intent = new Intent(NewRegOTP.this, NewRegistration.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                            alertDog.show();
                                        } else {
                                            // Messages not matched above are handed to the shared
                                            // response handler.
                                            ResponseConstants.handleCommonResponces(NewRegOTP.this, res.getMessage());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title),
                                                getString(R.string.msg_tryagain));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<MResult> call, @NotNull Throwable t) {
                    // Same failure handling as in sendOTP: timeout message first, then the dialog
                    // is dismissed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    // Register for connectivity changes
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so the AppOne singleton points at this activity whenever it
        // returns to the foreground.
        AppOne.getInstance().setConnectivityListener(this);
    }

    // Showing the status in a dialog
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection shows a dialog; regaining it is silent.
        if (!isConnected) {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection),
                    getString(R.string.intr_dissconnect));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before the activity attaches it, so the
        // getString calls on this screen resolve in the locale that LocaleHelper applies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        boolean ret = true;
        View focusView = null;
        // Validation.isValidMoNo decides the result for the number field; on failure, focus moves
        // to that field so the user can correct it.
        if (!Validation.isValidMoNo(etMobileNo, true, getApplicationContext())) {
            ret = false;
            focusView = etMobileNo;
        }
        if (focusView != null)
            focusView.requestFocus();
        return ret;
    }

    private boolean checkValidation4() {
        boolean ret = true;
        View focusView = null;
        // hasText receives the message shown when the code field is empty; on failure, focus moves
        // to the code field.
        if (!Validation.hasText(etOtpFromMobile, getString(R.string.msg_entMobOTP))) {
            ret = false;
            focusView = etOtpFromMobile;
        }
        if (focusView != null)
            focusView.requestFocus();
        return ret;
    }

    /**
     * Asks for RECEIVE_SMS with request code 1, and only when it is not already granted, so repeat
     * sends skip the prompt once it is granted.
     */
    private void requestSmsPermission() {
        // check permission is given
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)) {
            // request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    1);
        }
    }
}
