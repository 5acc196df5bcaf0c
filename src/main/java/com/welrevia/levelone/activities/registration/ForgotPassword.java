/*
 * Runs a password-recovery screen where the user proves ownership of a registered email address or
 * mobile number with a one-time code. Each path runs in two steps: a send call mails or texts a
 * code, then a verify call checks it. A successful send shows that channel's code section and
 * locks the address or number field. A successful verify stores the server's UUID and the
 * identifier in shared preferences and opens CreatePassword. Every network action checks
 * connectivity, shows a modal progress dialog, enqueues a Retrofit call on RegistrationAPI and
 * maps the server's response text to a dialog. State shared beyond this class includes the static
 * etOtpFromMobile, EmailOTP.flg and AllDialogs.isMobileOtpPending.
 */
package com.welrevia.levelone.activities.registration;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.AllDialogs;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.activities.newregistration.UserExistCheck;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MOTP;
import com.welrevia.levelone.model.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ActivityInitializer, whose init, initToolbar, initViews, initOther and
 * checkValidation are filled in below. It also implements ConnectivityReceiverListener, so the
 * application can report network drops to it once onResume has registered it.
 */
public class ForgotPassword extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Input fields for the two channels; initViews binds them, and the send and verify calls read
     * their text when building request bodies.
     */
    private MaterialEditText etEmailId, etMobileNo, etOtpFromEmail;
    /**
     * Static, so it can be reached as ForgotPassword.etOtpFromMobile without an instance; it holds
     * the view bound by the most recently created instance's initViews.
     */
    public static MaterialEditText etOtpFromMobile;
    /**
     * The send buttons are disabled after a successful send and the verify buttons after a
     * successful verify; the resend links enable the verify buttons again.
     */
    private Button btnSendEmail, btnEmailOtpVerify, btnSendMobile, btnMobileOtpVerify;
    private TextView tvResendEmailOTP, tvResendMobOTP;
    /**
     * llEmail and llMobile hold each channel's code entry, and llResentEmail and llResentMobile
     * hold the resend links; the send callbacks make them visible when the server answers "otp
     * sent".
     */
    private LinearLayout llOtpVarify, llEmail, llMobile, llResentEmail, llResentMobile;

    /**
     * Wires the four buttons and two resend links to their network calls; no request is made until
     * the user taps one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must run before the listeners below are attached, because initViews is what binds the
        // button and text fields; before it they are null and setOnClickListener would throw.
        init();

        // flg = 1 for Forgot Email OTP
        EmailOTP.flg = 1;

        // The email send needs connectivity first and a valid address second; an offline tap only
        // shows the disconnect dialog and sends nothing.
        btnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {
                    if (checkValidation2()) {
                        sendEmailId();
                    }
                } else {
                    AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Verifies the emailed code only when the code field is not empty; an empty field gets an
        // error on the field and no request.
        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    if (checkValidation3()) {
                        verifyEmailOTP();
                    } else {

                        // checkValidation3 already set this same error through Validation.hasText,
                        // so the field shows the same message after either call.
                        etOtpFromEmail.setError(getString(R.string.msg_entEmlOTP));

                    }
                } else {
                    AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Mobile send follows the same order as email: connectivity, then number validation
        // through checkValidation, then sendMobileNumber.
        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    if (checkValidation()) {
                        sendMobileNumber();
                    }
                } else {
                    AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // An empty mobile code stops here with the field focused and the error set by
        // checkValidation4; there is no extra setError as on the email side.
        btnMobileOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    if (checkValidation4()) {

                        verifyMobileOTP();

                    }
                } else {
                    AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Enables the verify button and code field before the request is made, so they stay usable
        // even if the resend call fails or the server refuses it. There is no connectivity check
        // here, unlike the send buttons.
        tvResendEmailOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnEmailOtpVerify.setEnabled(true);
                etOtpFromEmail.setEnabled(true);
                resendEmailOTP();
            }
        });

        // Same as the email resend: unlocks code entry first, then asks the server for a new
        // mobile code with no connectivity check.
        tvResendMobOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnMobileOtpVerify.setEnabled(true);
                etOtpFromMobile.setEnabled(true);
                resendMobileOTP();
            }
        });

    }

    /**
     * Asks for RECEIVE_SMS only when it is not already granted, using request code 1. The request
     * is asynchronous, so the caller carries on with its network call without waiting for the
     * user's answer.
     */
    private void requestSmsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

    /**
     * setSupportActionBar must come first; without it getSupportActionBar would return null and
     * the two calls after it would throw.
     */
    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.Title_Forgot_Password);
    }

    /**
     * Treats the toolbar's up arrow as the back button; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view field by id; the resend links use the ids tvEmlResendOTP and
     * tvMobResendOTP, which differ from their field names.
     */
    @Override
    public void initViews() {

        etEmailId = findViewById(R.id.etEmailId);
        etMobileNo = findViewById(R.id.etMobileNo);
        etOtpFromEmail = findViewById(R.id.etOtpFromEmail);
        etOtpFromMobile = findViewById(R.id.etOtpFromMobile);
        btnSendEmail = findViewById(R.id.btnSendEmail);
        btnEmailOtpVerify = findViewById(R.id.btnEmailOtpVerify);
        btnSendMobile = findViewById(R.id.btnSendMobile);
        btnMobileOtpVerify = findViewById(R.id.btnMobileOtpVerify);
        llOtpVarify = findViewById(R.id.llOtpVarify);
        llEmail = findViewById(R.id.llEmail);
        llMobile = findViewById(R.id.llMobile);
        tvResendEmailOTP = findViewById(R.id.tvEmlResendOTP);
        tvResendMobOTP = findViewById(R.id.tvMobResendOTP);

        llResentEmail = findViewById(R.id.llResentEmail);
        llResentMobile = findViewById(R.id.llResentMobile);

    }

    /**
     * Settings that do not depend on the bound views.
     */
    @Override
    public void initOther() {

        // Keeps the soft keyboard hidden when the screen first opens instead of popping it up for
        // the first text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    /**
     * Fixed order: the toolbar needs the content view set in onCreate, and the listeners in
     * onCreate need the views bound here.
     */
    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Requests a code by SMS for the typed number. On "otp sent" it shows the code section, locks
     * the number and sets the global pending flag; any other answer maps to a dialog.
     */
    private void sendMobileNumber() {
        // Called before the request so the permission prompt appears while the code is on its way;
        // the call below is sent whatever the user answers.
        requestSmsPermission();
        try {
            MOTP ms = new MOTP();
            ms.setMobileno(etMobileNo.getText().toString());
            MResult lr = new MResult();
            lr.setBody(ms);

            // Not cancelable, so touching outside or pressing back cannot close it while the call
            // is running; only the callbacks close it.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            // The request body is the MOTP wrapped in an MResult envelope through setBody; the
            // server answers with another MResult.
            RegistrationAPI s = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> call = s.sendMobileNo(lr);

            // enqueue runs the call in the background and delivers onResponse or onFailure on the
            // main thread, which is why the callbacks can touch views directly.
            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    // The isShowing check avoids dismissing a dialog that is no longer on screen.
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {

                        // success is checked first and without regard to case, so "OTP Sent" also
                        // counts. If success is null, or the body is null after an HTTP error
                        // status, the call throws inside the try and lands in the catch. The
                        // response branches below are reached only when success is present but
                        // different.
                        if (response.body().getSuccess().equalsIgnoreCase("otp sent")) {

                            llMobile.setVisibility(View.VISIBLE);
                            llResentMobile.setVisibility(View.VISIBLE);

                            // Locking the number and the send button keeps the code tied to the
                            // number it was sent to; verifyMobileOTP and resendMobileOTP later
                            // read this same field.
                            btnSendMobile.setEnabled(false);
                            etMobileNo.setEnabled(false);

                            // A global flag set only on this success path; this class does not
                            // read it.
                            AllDialogs.isMobileOtpPending = true;

                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_OTP_sendSuccess));
                        } else if (response.body().getResponse().equals("please set password")) {

                            // The account has no password yet, so the user is sent to
                            // UserExistCheck. The dialog's only button leaves the screen;
                            // dismissing the dialog any other way leaves the user here.
                            AlertDialog alertDialog = new AlertDialog.Builder(ForgotPassword.this).create();
                            alertDialog.setTitle(getString(R.string.dashTitle));
                            alertDialog.setMessage(getString(R.string.pass_not_set));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_Ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                            Intent intent = new Intent(ForgotPassword.this, UserExistCheck.class);
                                            startActivity(intent);
                                            // finish removes this screen, so back from
                                            // UserExistCheck does not come back here.
                                            finish();
                                        }
                                    });
                            alertDialog.show();

                        } else if (response.body().getResponse().equals("mobile otp pending")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mob_pending));
                        } else if (response.body().getResponse().equals("mobile not register")) {
                            // These matches are exact and case-sensitive, unlike the "otp sent"
                            // check; a response text that differs only in case falls through to
                            // the generic message.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mobNoNotReg));
                        } else if (response.body().getResponse().equals("mobile not verify")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobNoNotVrfy));
                        } else if (response.body().getResponse().equals("Json Key Error")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        // Also catches the NullPointerException from a missing body or success
                        // field, so every such response shows the exception message instead of
                        // crashing.
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    // Network or parsing failure with no server answer; shows a short toast rather
                    // than a dialog, and leaves every field unlocked so the user can tap send
                    // again.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();

                }
            });

        } catch (Exception e) {

            // Catches errors thrown while building the request or dialog before enqueue; errors
            // inside the callbacks are not caught here, because they run later.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

        }

    }

    /**
     * Email version of the send step; it asks for no SMS permission and sets no pending flag.
     * success must equal "otp sent" exactly, with case.
     */
    private void sendEmailId() {
        try {
            MOTP ms = new MOTP();
            ms.setEmail(etEmailId.getText().toString());
            MResult lr = new MResult();
            lr.setBody(ms);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI s = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> call = s.sendEmail(lr);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        if (response.body().getSuccess().equals("otp sent")) {

                            // Shows the email code section and its resend link; they stay visible
                            // for the rest of this screen's life.
                            llEmail.setVisibility(View.VISIBLE);
                            llResentEmail.setVisibility(View.VISIBLE);

                            btnSendEmail.setEnabled(false);
                            etEmailId.setEnabled(false);

                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                        } else if (response.body().getResponse().equals("email otp pending")) {

                            // A code already pending for this address shows the spam-folder
                            // message, telling the user to look for the earlier mail rather than
                            // sending a new one.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));

                        } else if (response.body().getResponse().equals("email not register")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailNotReg));
                        } else if (response.body().getResponse().equals("email not verify")) {
                            // "email not verify" shows the same text as "email not register", so
                            // the user sees one message for both cases.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailNotReg));
                        } else {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        // Catches the NullPointerException from a missing body, success or
                        // response field, as in the mobile send.
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();

                }
            });

        } catch (Exception e) {

            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));

        }

    }

    /**
     * Asks for a new email code for the locked address; the screen layout does not change, only a
     * dialog is shown.
     */
    private void resendEmailOTP() {
        try {
            MOTP ms = new MOTP();
            ms.setEmail(etEmailId.getText().toString());

            MResult lr = new MResult();
            lr.setBody(ms);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI s = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The same resendOTP endpoint serves both channels; only the MOTP field filled in
            // differs.
            Call<MResult> call = s.resendOTP(lr);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {

                        // Case-sensitive on success but case-insensitive on the two response texts
                        // below, so "Email Not Matches" still matches its branch.
                        if (response.body().getSuccess().equals("otp sent")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                        } else if (response.body().getResponse().equalsIgnoreCase("email not matches")) {
                            // The server found the address does not match its record; it shows a
                            // message and nothing is locked or reset.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("email otp pending")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                        } else {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();

                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Mobile resend; the exact, case-sensitive matches here map four server texts to their own
     * messages.
     */
    private void resendMobileOTP() {
        try {
            MOTP ms = new MOTP();
            ms.setMobile(etMobileNo.getText().toString());

            MResult lr = new MResult();
            lr.setBody(ms);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI s = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> call = s.resendOTP(lr);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {

                        // Any reply without success "otp sent" and with an unmatched response,
                        // such as a different letter case, gets the generic message.
                        if (response.body().getSuccess().equals("otp sent")) {

                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobOTPsendSuccess));
                        } else if (response.body().getResponse().equals("mobile not matches")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobNotMatches));
                        } else if (response.body().getResponse().equals("mobile otp pending")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mob_pending));
                        } else if (response.body().getResponse().equals("mobile not verify")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobileNumberisnotVerified));
                        } else {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();

                }
            });
        } catch (Exception e) {

            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the number and typed code together. On the verified reply it stores the UUID and
     * number and moves on to CreatePassword.
     */
    private void verifyMobileOTP() {
        try {
            MOTP ms = new MOTP();
            ms.setMobileno(etMobileNo.getText().toString());
            // Reads the static field, which holds this instance's view as long as no other
            // ForgotPassword has been created since.
            ms.setMobileotp(etOtpFromMobile.getText().toString());
            MResult lr = new MResult();
            lr.setBody(ms);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            // Unlike the other calls, the callback below guards nulls explicitly instead of
            // relying on a try/catch.
            Call<MResult> call = registrationAPI.verifyMobileNo(lr);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    // This callback has no try/catch. An HTTP error status leaves no body, and a
                    // reply may carry no response text; both get the exception message. A response
                    // text that matches none of the branches below gets the generic message.
                    if (response.body() == null || response.body().getResponse() == null) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                        return;
                    }
                    // All matches in this callback except "Json Key Error" are case-insensitive;
                    // "mobile verified thank you" would count as success.
                    if (response.body().getResponse().equalsIgnoreCase("Mobile Verified Thank You")) {
                        btnMobileOtpVerify.setEnabled(false);
                        etOtpFromMobile.setEnabled(false);

                        // Each write is preceded by an init naming its preferences file, so the
                        // UUID goes to NEXTUUID and the number to OTP_VERIFY; changing the order
                        // would write a value into the wrong file.
                        SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTUUID");
                        SharedPrefSingleton.setSharedPreferencesValue("UUID", response.body().getUuid());

                        SharedPrefSingleton.initSharedPreferences(ForgotPassword.this, "OTP_VERIFY");
                        // The number is stored lowercased and trimmed, so " 9876543210 " is saved
                        // as "9876543210"; only the stored copy changes, not the field.
                        SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().toLowerCase().trim());

                        final AlertDialog alertDialog = new AlertDialog.Builder(ForgotPassword.this).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_MobNoVrfySuccess));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Finishes this screen before dismissing the dialog, so
                                        // back from CreatePassword does not return here; the slide
                                        // animation applies to that move.
                                        Intent intent = new Intent(ForgotPassword.this, CreatePassword.class);
                                        startActivity(intent);
                                        finish();
                                        alertDialog.dismiss();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                        alertDialog.show();

                    } else if (response.body().getResponse().equalsIgnoreCase("mobile otp expired regenerate otp")) {
                        // An expired code is only reported; the user has to tap the resend link,
                        // which enables the fields again.
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobileOTPExpiredRegenerateOTP));
                    } else if (response.body().getResponse().equalsIgnoreCase("Otp Does Not Match")) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_OTPDoesNotMatch));
                    } else if (response.body().getResponse().equalsIgnoreCase("Mobile Not Register with us")) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobileNotRegisterWithUs));
                    } else if (response.body().getResponse().equals("Json Key Error")) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                    } else {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    // As with the other calls, a failure with no reply leaves the code field and
                    // verify button usable for another try.
                    Dialog.dismiss();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Email version of the verify step; it stores the UUID and the lowercased, trimmed address,
     * then opens CreatePassword.
     */
    private void verifyEmailOTP() {
        try {
            MOTP ms = new MOTP();
            ms.setEmail(etEmailId.getText().toString());
            ms.setEmailotp(etOtpFromEmail.getText().toString());
            MResult lr = new MResult();
            lr.setBody(ms);

            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false); // prevent use of outside touch
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);

            Call<MResult> call = registrationAPI.verifyEmailId(lr);

            call.enqueue(new Callback<MResult>() {

                @Override
                public void onResponse(@NonNull Call<MResult> call, @NonNull Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }

                    try {
                        // A null body or response text throws here and reaches the catch, which
                        // shows the exception message.
                        if (response.body().getResponse().equalsIgnoreCase("Email Verified Thank You")) {

                            // The resend link is shown again here, although the send step already
                            // showed it.
                            llResentEmail.setVisibility(View.VISIBLE);

                            etOtpFromEmail.setEnabled(false);
                            btnEmailOtpVerify.setEnabled(false);

                            SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTUUID");
                            SharedPrefSingleton.setSharedPreferencesValue("UUID", response.body().getUuid());

                            SharedPrefSingleton.initSharedPreferences(ForgotPassword.this, "OTP_VERIFY");
                            SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etEmailId.getText().toString().toLowerCase().trim());

                            final AlertDialog alertDialog = new AlertDialog.Builder(ForgotPassword.this).create();
                            alertDialog.setTitle(getString(R.string.dialog_title));
                            alertDialog.setMessage(getString(R.string.msg_EmailVrfySuccess));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // No finish call here, so this screen stays under
                                            // CreatePassword and back returns to it with the code
                                            // field and verify button locked.
                                            Intent intent = new Intent(ForgotPassword.this, CreatePassword.class);
                                            startActivity(intent);
                                            alertDialog.dismiss();
                                            overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                        }
                                    });
                            alertDialog.show();

                        } else if (response.body().getResponse().equals("email otp expired regenerate otp")) {
                            // The failure texts from here on are matched exactly and
                            // case-sensitively, unlike the success check above.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                        } else if (response.body().getResponse().equals("Otp Does Not Match")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_Email_OTPDoesNotMatch));
                        } else if (response.body().getResponse().equals("Email Not Register with us")) {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotRegisterWithUs));
                        } else if (response.body().getResponse().equals("Something Went Wrong")) {
                            // "Something Went Wrong" and any unmatched reply show the same generic
                            // message.
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MResult> call, @NonNull Throwable t) {

                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();

                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Registers this screen as the connectivity listener each time it comes to the front, so
     * network drops while it is visible reach onNetworkConnectionChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppOne.getInstance().setConnectivityListener(this);
    }

    /**
     * Only a lost connection is reported, as a dialog; a restored connection shows nothing.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {

            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    /**
     * Hands the base context to LocaleHelper.onAttach before the activity is built, so getString
     * and layouts resolve through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Public because the interface declares it; validates the mobile field for the send step. Each
     * checkValidation method returns true when its field passes; on failure it focuses that field
     * and returns false.
     */
    @Override
    public boolean checkValidation() {
        boolean focus = true;
        View focusView = null;

        // The field and flag are passed to Validation, which judges the number and can mark the
        // field; this method only moves focus and returns the result.
        if (!Validation.isValidMoNo(etMobileNo, true, getApplicationContext())) {
            focus = false;
            focusView = etMobileNo;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return focus;
    }

    /**
     * Email counterpart used before sendEmailId; the field is passed the same way to
     * Validation.isValidEmail.
     */
    private boolean checkValidation2() {
        boolean focus = true;
        View focusView = null;

        if (!Validation.isValidEmail(etEmailId, true, getApplicationContext())) {
            focus = false;
            focusView = etEmailId;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return focus;
    }

    /**
     * Guards verifyEmailOTP against an empty code; it checks only that there is text, not its
     * length or digits.
     */
    private boolean checkValidation3() {
        boolean focus = true;
        View focusView = null;

        // hasText takes the error message, so the field can show msg_entEmlOTP when it is empty.
        if (!Validation.hasText(etOtpFromEmail, getString(R.string.msg_entEmlOTP))) {
            focus = false;
            focusView = etOtpFromEmail;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return focus;
    }

    /**
     * Guards verifyMobileOTP the same way, with msg_entMobOTP as the empty-field message.
     */
    private boolean checkValidation4() {
        boolean focus = true;
        View focusView = null;

        if (!Validation.hasText(etOtpFromMobile, getString(R.string.msg_entMobOTP))) {
            focus = false;
            focusView = etOtpFromMobile;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return focus;
    }

}
