/*
 * Runs the one-time-code check of a mobile number during new registration. On creation it fills
 * the number from the launching intent, validates it and at once asks the server to send a code;
 * the resend link repeats that same request. The verify button posts the number and the typed
 * code. Depending on the server's reply, it stores the returned uuid and the number in shared
 * preferences and opens either password setup or the full registration form. Replies are told
 * apart by exact message text, read from successful bodies and from error bodies decoded with the
 * Retrofit converter.
 */
package com.welrevia.levelone.activities.newregistration;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.application.ResponseConstants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.NewRegistrationAPI;
import com.welrevia.levelone.model.newregistrationmodel.MResponseResult;
import com.welrevia.levelone.model.registration.MMtList;
import com.welrevia.levelone.model.registration.MOTP;
import com.welrevia.levelone.model.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Works as both the ActivityInitializer and the connectivity listener; init() wires toolbar, views
 * and window settings before any request runs, and each network action first checks isConnected().
 */
public class NewRegOTP extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {


    private MaterialEditText etMobileNo;
    /**
     * Code-entry section, made visible only once the server confirms a code was sent or is already
     * pending.
     */
    private LinearLayout llMobile;
    private Button btnSendMobile;
    private Button btnMobileOtpVerify;
    /**
     * Static, so other classes can reach it without an instance; it holds the view from the most
     * recently created instance, set in initViews.
     */
    public static MaterialEditText etOtpFromMobile;
    private TextView tvResendMobOTP;
    /**
     * Resend section, shown together with llMobile after a send is confirmed.
     */
    private LinearLayout llResentMobile;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_reg_otp);

        // Must run before the checks below, because checkValidation reads etMobileNo, which is
        // only assigned in initViews.
        init();

        // Sending is automatic on creation, so each recreation of the activity issues another send
        // request; the server's "already sent" reply is handled in sendOTP.
        if (isConnected()) {
           if (checkValidation()) {
                sendOTP();
            }
        } else {
            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }


        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // Only checks that the code field is not empty; the mobile number is sent as
                    // it stands in its field.
                    if (checkValidation4()) {
                        verifyMobileOTP();
                    }
                } else {
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });


        tvResendMobOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    // Resend goes through the same validation and request as the automatic first
                    // send.
                    if (checkValidation()) {
                        sendOTP();
                    }
                } else {
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar was called just before, so the action bar is set when these calls
        // run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.verify_OTP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {

        etMobileNo = (MaterialEditText) findViewById(R.id.etMobileNo);

        Intent intent = getIntent();

        if (intent != null) {
            // The number comes only from the "MobileNo" extra; the field gets no number if the
            // extra is absent.
            String mobileNo = intent.getStringExtra("MobileNo");

            etMobileNo.setText(mobileNo);

        }

        btnSendMobile = (Button) findViewById(R.id.btnSendMobile);
        etOtpFromMobile = (MaterialEditText) findViewById(R.id.etOtpFromMobile);
        btnMobileOtpVerify = (Button) findViewById(R.id.btnMobileOtpVerify);
        llMobile = (LinearLayout) findViewById(R.id.llMobile);
        tvResendMobOTP = (TextView) findViewById(R.id.tvMobResendOTP);
        llResentMobile = (LinearLayout) findViewById(R.id.llResentMobile);


        // The send button is hidden because sending happens on creation and from the resend link;
        // it is still disabled after a confirmed send.
        btnSendMobile.setVisibility(View.GONE);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void init() {
        // Order matters: the toolbar is set before views, and views before window settings,
        // matching what later code reads.
        initToolbar();
        initViews();
        initOther();
    }

    private void sendOTP() {
        // Asks for SMS-receive permission with request code 1, but the send goes ahead at once
        // without waiting for the user's answer.
        requestSmsPermission();
        try {
            MOTP otp = new MOTP();

            otp.setMobile(etMobileNo.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(otp);
            // Non-cancellable, so the user cannot act while the request is in flight; both
            // callbacks dismiss it.
            final ProgressDialog Dialog = new ProgressDialog(NewRegOTP.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();


            // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on
            // it, so the views can be changed directly in them.
            RetroFitClient.getClient().create(NewRegistrationAPI.class).newUserResendOtp("APP", mResult).enqueue(new Callback<MResponseResult>() {
                @Override
                public void onResponse(Call<MResponseResult> call, Response<MResponseResult> response) {

                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    try {
                        if (response.isSuccessful()) {

                            // Exact text match: any other success message leaves the screen
                            // unchanged, and a null body or message throws into the catch below,
                            // which shows the generic error dialog.
                            if (response.body().getMessage().equals("otp send on mobile")) {

                                llMobile.setVisibility(View.VISIBLE);

                                llResentMobile.setVisibility(View.VISIBLE);

                                btnSendMobile.setEnabled(false);
                                etMobileNo.setEnabled(false);
                                // Shared static flag in AllDialogs marking that a mobile code is
                                // pending.
                                AllDialogs.isMobileOtpPending = true;

                                Toasty.success(NewRegOTP.this, getString(R.string.msg_OTP_sendSuccess), Toast.LENGTH_LONG, true).show();
                            }
                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            // read the error body of an unsuccessful response

                            Converter<ResponseBody, MResponseResult> converter = RetroFitClient.getClient().responseBodyConverter(MResponseResult.class, new Annotation[0]);


                            try {
                                // The error body is parsed with the same converter Retrofit uses
                                // for successful bodies, so the server's message can be read from
                                // a failed status too.
                                MResponseResult mResponseResult = converter.convert(response.errorBody());

                                // An already-sent code is handled like a fresh send: the code
                                // entry opens and the number is locked, only the toast is a
                                // warning.
                                if (mResponseResult.getMessage().equals("otp already sent on your mobile")) {

                                    llMobile.setVisibility(View.VISIBLE);

                                    llResentMobile.setVisibility(View.VISIBLE);

                                    btnSendMobile.setEnabled(false);
                                    etMobileNo.setEnabled(false);
                                    AllDialogs.isMobileOtpPending = true;

                                    Toasty.warning(NewRegOTP.this, getString(R.string.otp_already_send), Toast.LENGTH_LONG, true).show();

                                } else {
                                    // Any other error message goes to the shared handler in
                                    // ResponseConstants.
                                    ResponseConstants.handleCommonResponces(NewRegOTP.this, mResponseResult.getMessage());
                                }
                            } catch (IOException e) {
                                // Reached when the error body cannot be read or parsed.
                                AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    } catch (Exception e) {
                        // Catches runtime errors from the reply handling, such as a null body or
                        // message.
                        e.printStackTrace();
                        AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }

                }

                @Override
                public void onFailure(Call<MResponseResult> call, Throwable t) {

                    // Called on network failure or when the reply cannot be converted; the dialog
                    // is dismissed without the isShowing check used in onResponse.
                    Dialog.dismiss();
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }
            });


        } catch (Exception e) {
            // Covers only the request setup before enqueue; errors inside the callbacks happen
            // later and are handled there.
            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    private void verifyMobileOTP() {

        try {
            MOTP otp = new MOTP();
            otp.setMobile(etMobileNo.getText().toString());
            // The code is sent exactly as typed, not trimmed, while the number stored later is
            // trimmed.
            otp.setMobileotp(etOtpFromMobile.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(otp);
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();


            RetroFitClient.getClient().create(NewRegistrationAPI.class).newUserMobileVerify("APP", mResult).enqueue(new Callback<MResponseResult>() {
                @Override
                public void onResponse(Call<MResponseResult> call, final Response<MResponseResult> response) {

                    if (Dialog.isShowing())
                        Dialog.dismiss();

                    if (response.isSuccessful()) {
                        try {
                            MResponseResult res = response.body();

                            // Success with this message means the number is verified and the user
                            // goes on to set a password; any other success message does nothing
                            // visible.
                            if (res.getMessage().equals("mobile verified data exists")) {

                                btnMobileOtpVerify.setEnabled(false);
                                etOtpFromMobile.setEnabled(false);

                                MMtList mtList = res.getData();
                                // Logged at error level, so it shows in default log filters.
                                Log.e("res.getData().getUuid()", " : " + mtList.getUuid());

                                // The uuid goes to the "NEXTUUID" file under key "UUID"; apply()
                                // updates memory at once and writes to disk in the background.
                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("UUID", mtList.getUuid());
                                editor.apply();


                                // The trimmed number goes to the "OTP_VERIFY" file under key
                                // "MOBILE_NO"; the same two writes happen on the not-exists path
                                // below.
                                SharedPreferences OTP = getApplicationContext().getSharedPreferences("OTP_VERIFY", MODE_PRIVATE);
                                SharedPreferences.Editor edtr = OTP.edit();
                                edtr.putString("MOBILE_NO", etMobileNo.getText().toString().trim());
                                edtr.apply();

                                // The move to the next screen waits for the user to confirm this
                                // dialog.
                                final AlertDialog alertDog = new AlertDialog.Builder(NewRegOTP.this).create();
                                alertDog.setTitle(getString(R.string.dialog_title));
                                alertDog.setMessage(getString(R.string.msg_MobNoVrfySuccess));
                                alertDog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(NewRegOTP.this, SetPasswordActivity.class);
                                        startActivity(intent);

                                        // finish() removes this screen from the back stack, so
                                        // back from password setup does not return here.
                                        finish();
                                        alertDog.dismiss();

                                        // Called after startActivity and finish, so the slide
                                        // animation applies to this transition.
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDog.show();
                            }
                        } catch (Exception e) {
                            // Errors in the success path are only printed; no dialog is shown.
                            e.printStackTrace();
                        }

                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // read the error body of an unsuccessful response

                        Converter<ResponseBody, MResponseResult> converter = RetroFitClient.getClient().responseBodyConverter(MResponseResult.class, new Annotation[0]);


                        try {
                            final MResponseResult res = converter.convert(response.errorBody());

                            // Guarded for a null data object, since error bodies may carry none.
                            Log.e("res.getData().getUuid()", " : " + (res.getData() != null ? res.getData().getUuid() : null));

                            // This reply comes as an error body but is not a failure: the number
                            // is verified and no registration data exists yet, so the user goes to
                            // the full registration form.
                            if (res.getMessage().equals("mobile verified data not exists")) {

                                final AlertDialog alertDog = new AlertDialog.Builder(NewRegOTP.this).create();
                                alertDog.setTitle(getString(R.string.dashTitle));
                                alertDog.setMessage(getString(R.string.otp_verify_data_not_exist));
                                alertDog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The uuid is read from the parsed error body only when OK
                                        // is pressed, then stored under the same keys as in the
                                        // success path.
                                        MMtList mtList = res.getData();

                                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("UUID", mtList.getUuid());
                                        editor.apply();


                                        SharedPreferences OTP = getApplicationContext().getSharedPreferences("OTP_VERIFY", MODE_PRIVATE);
                                        SharedPreferences.Editor edtr = OTP.edit();
                                        edtr.putString("MOBILE_NO", etMobileNo.getText().toString().trim());
                                        edtr.apply();

                                        alertDog.dismiss();

                                        Intent intent = new Intent(NewRegOTP.this, NewRegistration.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                });
                                alertDog.show();
                            } else {
                                // Other error messages go to the shared handler.
                                ResponseConstants.handleCommonResponces(NewRegOTP.this, res.getMessage());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // Shown when the error body cannot be read or parsed.
                            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }

                }

                @Override
                public void onFailure(Call<MResponseResult> call, Throwable t) {
                    // Network or conversion failure; the progress dialog is dismissed and a
                    // generic error shown.
                    Dialog.dismiss();
                    AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                }
            });


        } catch (Exception e) {
            // Covers failures while building the request, before it is queued.
            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the app-wide receiver on every resume, so connectivity
        // changes reach this screen while it is in front.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection is reported; regaining it shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(NewRegOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale, so getString returns text in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    //--------------- Check Validation(EditText)------------------//
    @Override
    public boolean checkValidation() {
        boolean ret = true;
        View focusView = null;


        // On an invalid number the field is flagged and returns false, which stops the send.
        if (!Validation.isValidMoNo(etMobileNo, true, getApplicationContext())) {
            ret = false;
            focusView = etMobileNo;
        }

        // Moves focus to the failing field so the user sees its error.
        if (focusView != null) focusView.requestFocus();
        return ret;
    }


    private boolean checkValidation4() {
        boolean ret = true;
        View focusView = null;


        // Fails when the code field is empty, using the given string as the error message.
        if (!Validation.hasText(etOtpFromMobile, getString(R.string.msg_entMobOTP))) {
            ret = false;
            focusView = etOtpFromMobile;
        }

        if (focusView != null) focusView.requestFocus();
        return ret;

    }


    private void requestSmsPermission() {

        String permission = Manifest.permission.RECEIVE_SMS;
        // Checked on each send, so the prompt appears again on resend until the permission is
        // granted.
        int grant = ContextCompat.checkSelfPermission(this, permission);

        if (grant != PackageManager.PERMISSION_GRANTED) {

            String[] permission_list = new String[1];
            permission_list[0] = permission;
            // Request code 1 identifies this request in any permission result callback.
            ActivityCompat.requestPermissions(this, permission_list, 1);

        }
    }

}
