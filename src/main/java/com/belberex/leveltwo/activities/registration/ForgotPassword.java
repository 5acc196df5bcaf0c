/*
 * Runs a password-reset screen where the user proves control of a registered email address or
 * mobile number with a one-time code. Each button handler first checks connectivity and field
 * validation. It then wraps an MOTP body in an MResult and enqueues a Retrofit call through
 * RegistrationAPI, with a blocking progress dialog up until the callback. A successful send
 * reveals the code-entry section and locks the address field. A successful verify stores the
 * returned UUID and the verified address in shared preferences, then opens CreatePassword. Server
 * outcomes are matched on response strings and mapped to localized dialogs, and exceptions while
 * building or handling a call show a generic message.
 */
package com.belberex.leveltwo.activities.registration;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrevia.application.RetroFitClient;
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
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MOTP;
import com.belberex.leveltwo.registration.MResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that follows ActivityInitializer for its setup steps and ConnectivityReceiver's
 * listener for network-loss alerts; the suppression covers view references kept as fields even
 * where one method would do.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ForgotPassword extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Address inputs are read again by the verify and resend calls, so they are disabled after a
     * successful send to keep the same value for the whole exchange.
     */
    private MaterialEditText etEmailId, etMobileNo, etOtpFromEmail;
    /**
     * Unlike the other views, this field is public static, so code outside this activity can reach
     * it without an instance; initViews reassigns it each time the activity is created.
     */
    public static MaterialEditText etOtpFromMobile;
    private Button btnSendEmail, btnEmailOtpVerify, btnSendMobile, btnMobileOtpVerify;
    /**
     * llEmail and llMobile hold the code-entry sections, and the llResent layouts hold the resend
     * links; all of them are made visible only when a send call returns "otp sent".
     */
    private LinearLayout llEmail, llMobile, llResentEmail, llResentMobile;
    private TextView tvResendEmailOTP, tvResendMobOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must run before the listeners below are attached, because initViews is what assigns the
        // button and text fields; attaching earlier would dereference null fields.
        init();

        // Sets the shared static flag EmailOTP.flg to 1 each time this screen is created, before
        // any request can start.
        EmailOTP.flg = 1;


        // Email send: with no connection, only the disconnect dialog appears and nothing is sent;
        // an invalid address leaves focus on the email field and also skips the request.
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

        // Email verify: on an empty code the field gets the same error text twice, once from
        // Validation.hasText inside checkValidation3 and once here.
        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (checkValidation3()) {
                        verifyEmailOTP();
                    } else {
                        etOtpFromEmail.setError(getString(R.string.msg_entEmlOTP));
                    }
                } else {
                    AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        // Mobile send: validated through checkValidation, the interface method, and skipped
        // entirely when offline.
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

        // Mobile verify: an empty code fails checkValidation4 and nothing is sent.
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

        // Re-enables the verify button and code field that a successful email verify disables,
        // then requests a fresh code. There is no connectivity check here, so with no network
        // Retrofit reports onFailure and the timeout message appears.
        tvResendEmailOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnEmailOtpVerify.setEnabled(true);
                etOtpFromEmail.setEnabled(true);
                resendEmailOTP();
            }
        });

        // Same as the email resend: unlocks the mobile verify controls before asking for a new
        // code.
        tvResendMobOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMobileOtpVerify.setEnabled(true);
                etOtpFromMobile.setEnabled(true);
                resendMobileOTP();
            }
        });
    }

    @Override
    public void initToolbar() {
        // Set up the toolbar and enable the Toolbar to morph into an
        // action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Has to come before the getSupportActionBar calls below, which configure this toolbar
        // once it is installed as the action bar.
        setSupportActionBar(toolbar);

        // This adds the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This adds a title to the action bar.
        getSupportActionBar().setTitle(R.string.Title_Forgot_Password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar arrives as android.R.id.home and is treated as a
        // back press; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void initViews() {
        etEmailId = findViewById(R.id.etEmailId);
        etMobileNo = findViewById(R.id.etMobileNo);
        etOtpFromEmail = findViewById(R.id.etOtpFromEmail);
        // Assigning the static field here means it always points at the view of the most recently
        // created instance.
        etOtpFromMobile = findViewById(R.id.etOtpFromMobile);
        btnSendEmail = findViewById(R.id.btnSendEmail);
        btnEmailOtpVerify = findViewById(R.id.btnEmailOtpVerify);
        btnSendMobile = findViewById(R.id.btnSendMobile);
        btnMobileOtpVerify = findViewById(R.id.btnMobileOtpVerify);
        LinearLayout llOtpVarify = findViewById(R.id.llOtpVarify);
        llEmail = findViewById(R.id.llEmail);
        llMobile = findViewById(R.id.llMobile);
        tvResendEmailOTP = findViewById(R.id.tvEmlResendOTP);
        tvResendMobOTP = findViewById(R.id.tvMobResendOTP);
        llResentEmail = findViewById(R.id.llResentEmail);
        llResentMobile = findViewById(R.id.llResentMobile);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard closed when the screen opens, even though the first field could
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    @Override
    public void init() {
        // The toolbar is set up first, then views, then other settings; onCreate relies on all
        // views being found before it attaches listeners.
        initToolbar();
        initViews();
        initOther();

    }


    /**
     * Sends the typed mobile number to the sendMobileNo endpoint. On "otp sent" it reveals the
     * mobile code section and locks the number; otherwise it maps the server's response text to a
     * dialog.
     */
    private void sendMobileNumber() {
        // Permission requests are asynchronous, so the network call below proceeds at once whether
        // or not RECEIVE_SMS is granted.
        requestSmsPermission();
        try {
            MOTP motp = new MOTP();
            // The number is sent exactly as typed, with no trimming, unlike the trimmed lowercase
            // copy stored after verification.
            motp.setMobileno(etMobileNo.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            // Non-cancelable, so the user cannot start a second request until onResponse or
            // onFailure dismisses it.
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            // A new RegistrationAPI service is created from the shared RetroFitClient for each
            // request.
            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).sendMobileNo(messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    // The dialog may already be gone if the activity was torn down or dismissed
                    // elsewhere, so it is dismissed only while still showing.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {

                        // Compared case-insensitively here, so "OTP Sent" also counts as success.
                        // A null body or null success field throws, and the catch below turns that
                        // into the exception dialog.
                        if (response.body().getSuccess().equalsIgnoreCase("otp sent")) {
                            llMobile.setVisibility(View.VISIBLE);
                            llResentMobile.setVisibility(View.VISIBLE);
                            // Locking both controls stops a second send; verifyMobileOTP and
                            // resendMobileOTP read the number back from etMobileNo.
                            btnSendMobile.setEnabled(false);
                            etMobileNo.setEnabled(false);

                            // Records in a shared static flag on AllDialogs that a reset code has
                            // been sent; only this mobile path sets it.
                            AllDialogs.forgotPasswordOtpSent = true;
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_OTP_sendSuccess));

                        } else {
                            // Only "mobile otp pending" is matched ignoring case; the other texts
                            // must match exactly. "Json Key Error" and any unrecognized text both
                            // fall through to the same generic message.
                            if (response.body().getResponse().equalsIgnoreCase("mobile otp pending")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mob_pending));

                            } else if (response.body().getResponse().equals("mobile not register")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mobNoNotReg));

                            } else if (response.body().getResponse().equals("mobile not verify")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobNoNotVrfy));

                            } else if (response.body().getResponse().equals("Json Key Error")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            } else {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }


                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // Uses the application context, so the timeout notice does not depend on this
                    // activity still being shown; the progress dialog is dismissed without an
                    // isShowing check.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });

        } catch (Exception e)

        {
            // Catches failures while building or enqueuing the request itself, such as a client
            // setup error, before any callback runs.
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }


    }


    /**
     * Email counterpart of sendMobileNumber against the sendEmail endpoint, without a permission
     * request. On "otp sent" it reveals the email code section and locks the address.
     */
    private void sendEmailId() {

        try {

            MOTP motp = new MOTP();
            motp.setEmail(etEmailId.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).sendEmail(messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {


                        // Exact, case-sensitive match, unlike the mobile send; "OTP sent" would
                        // fall into the error branch.
                        if (response.body().getSuccess().equals("otp sent")) {
                            llEmail.setVisibility(View.VISIBLE);
                            llResentEmail.setVisibility(View.VISIBLE);
                            btnSendEmail.setEnabled(false);
                            etEmailId.setEnabled(false);
                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                        } else {
                            // "email not register" and "email not verify" both show the
                            // not-registered message; a pending code shows the spam-folder hint.
                            if (response.body().getResponse().equals("email otp pending")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                            } else if (response.body().getResponse().equals("email not register")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailNotReg));
                            } else if (response.body().getResponse().equals("email not verify")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailNotReg));
                            } else {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }


                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });

        } catch (Exception e)

        {
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Asks the resendOTP endpoint, with the fixed "APP" argument, for a new code for the locked
     * email address. Success only shows a dialog; the controls were already re-enabled by the
     * resend link's listener.
     */
    private void resendEmailOTP() {
        try {
            MOTP motp = new MOTP();
            motp.setEmail(etEmailId.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).resendOTP("APP", messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {


                        if (response.body().getSuccess().equals("otp sent")) {

                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                        } else {
                            // Both failure texts are compared ignoring case; anything else,
                            // including a null response field, ends in the generic or exception
                            // dialog.
                            if (response.body().getResponse().equalsIgnoreCase("email not matches")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotMatch));
                            } else if (response.body().getResponse().equalsIgnoreCase("email otp pending")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                            } else {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }


                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });

        } catch (Exception e)

        {
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Mobile counterpart of resendEmailOTP on the same resendOTP endpoint. Here the number goes in
     * through setMobile, while send and verify use setMobileno.
     */
    private void resendMobileOTP() {
        try {

            MOTP motp = new MOTP();
            motp.setMobile(etMobileNo.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            // Shares the endpoint with the email resend; only the field filled in the MOTP body
            // differs between the two.
            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).resendOTP("APP", messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {

                        // Success is judged on the success field with an exact "otp sent" match;
                        // failures are read from the response field, with three known texts and a
                        // generic fallback.
                        if (response.body().getSuccess().equals("otp sent")) {

                            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobOTPsendSuccess));
                        } else {
                            if (response.body().getResponse().equals("mobile not matches")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobNotMatches));
                            } else if (response.body().getResponse().equals("mobile otp pending")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_mob_pending));
                            } else if (response.body().getResponse().equals("mobile not verify")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_MobileNumberisnotVerified));
                            } else {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }

                    } catch (Exception e) {

                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }


                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });

        } catch (Exception e)

        {
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the locked mobile number together with the entered code to verifyMobileNo. On success
     * it saves the returned UUID and the number, then moves to CreatePassword once the user
     * confirms the dialog.
     */
    private void verifyMobileOTP() {
        try {

            MOTP motp = new MOTP();
            motp.setMobileno(etMobileNo.getText().toString());
            motp.setMobileotp(etOtpFromMobile.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).verifyMobileNo(messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                    // Unlike the send calls, success here is read from the response field, matched
                    // ignoring case, rather than from the success field.
                    if (response.body().getResponse().equalsIgnoreCase("Mobile Verified Thank You")) {
                        btnMobileOtpVerify.setEnabled(false);
                        etOtpFromMobile.setEnabled(false);

                        // Each initSharedPreferences call names a store before the value is
                        // written: first NEXTUUID for the server-issued UUID, then OTP_VERIFY for
                        // the verified number.
                        SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTUUID");
                        SharedPrefSingleton.setSharedPreferencesValue("UUID", response.body().getUuid());

                        SharedPrefSingleton.initSharedPreferences(ForgotPassword.this, "OTP_VERIFY");
                        // Stored normalized; for example, " 9876543210 " is saved as "9876543210",
                        // and letters, if any, become lowercase.
                        SharedPrefSingleton.setSharedPreferencesValue("MOBILE_NO", etMobileNo.getText().toString().toLowerCase().trim());
                        final AlertDialog alertDialog = new AlertDialog.Builder(ForgotPassword.this).create();
                        alertDialog.setTitle(getString(R.string.dialog_title));
                        alertDialog.setMessage(getString(R.string.msg_MobNoVrfySuccess));
                        // Nothing moves on until the user taps OK. That opens CreatePassword,
                        // finishes this screen so Back does not return to it, and plays the
                        // slide-right transition.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intentForgo = new Intent(ForgotPassword.this, CreatePassword.class);
                                startActivity(intentForgo);
                                finish();
                                alertDialog.dismiss();
                                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                            }
                        });
                        alertDialog.show();


                    } else {
                        // The first three texts are matched ignoring case and "Json Key Error"
                        // exactly; that and any unknown text show the same generic message.
                        if (response.body().getResponse().equalsIgnoreCase("mobile otp expired regenerate otp")) {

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
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }

                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });

        } catch (Exception E) {
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Sends the locked email address and entered code to verifyEmailId. On success it saves the
     * UUID and the address, then opens CreatePassword after the user confirms.
     */
    private void verifyEmailOTP() {

        try {
            MOTP motp = new MOTP();
            motp.setEmail(etEmailId.getText().toString());
            motp.setEmailotp(etOtpFromEmail.getText().toString());

            MResult messageResults = new MResult();
            messageResults.setBody(motp);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Please Wait...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progress.show();

            Call<MResult> call = RetroFitClient.getClient().create(RegistrationAPI.class).verifyEmailId(messageResults);

            call.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        if (response.body().getResponse().equalsIgnoreCase("Email Verified Thank You")) {
                            // The resend layout is already visible from the send step; verify
                            // controls are disabled so the same code is not submitted again.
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
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface hide, int which) {
                                    // Unlike the mobile path, this activity is not finished, so
                                    // Back from CreatePassword returns to this screen with the
                                    // verify controls disabled.
                                    Intent intentForgo = new Intent(ForgotPassword.this, CreatePassword.class);
                                    startActivity(intentForgo);
                                    alertDialog.dismiss();
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            alertDialog.show();
                        } else {
                            // All four texts here are exact matches; "Something Went Wrong" and
                            // unknown text give the same message.
                            if (response.body().getResponse().equals("email otp expired regenerate otp")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                            } else if (response.body().getResponse().equals("Otp Does Not Match")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_Email_OTPDoesNotMatch));
                            } else if (response.body().getResponse().equals("Email Not Register with us")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotRegisterWithUs));
                            } else if (response.body().getResponse().equals("Something Went Wrong")) {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            } else {
                                AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                            }
                        }
                    } catch (Exception E) {

                        AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }


                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progress.dismiss();
                }
            });
        } catch (Exception E) {
            AlertDialogManager.showDialog(ForgotPassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application each time it resumes, so network changes
        // are reported to the screen in front.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only loss of connectivity raises a dialog; regaining it is silent.
        if (!isConnected) {
            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper returns, so every getString call in
        // this activity resolves against that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Interface method used for the mobile number field; on failure the field takes focus and the
     * send is skipped.
     */
    @Override
    public boolean checkValidation() {
        boolean ret = true;
        View focusView = null;
        // The true argument and the context are passed through to Validation unchanged; the result
        // alone decides whether the request runs.
        if (!Validation.isValidMoNo(etMobileNo, true, getApplicationContext())) {
            ret = false;
            focusView = etMobileNo;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Email-address check used by the send-email button, with the same focus-on-failure pattern as
     * checkValidation.
     */
    private boolean checkValidation2() {
        boolean ret = true;
        View focusView = null;
        if (!Validation.isValidEmail(etEmailId, true, getApplicationContext())) {
            ret = false;
            focusView = etEmailId;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    /**
     * Only checks that the email code field is non-empty, passing the enter-code message to
     * Validation.hasText; length and digits are left to the server.
     */
    private boolean checkValidation3() {
        boolean ret = true;
        View focusView = null;


        if (!Validation.hasText(etOtpFromEmail, getString(R.string.msg_entEmlOTP))) {
            ret = false;
            focusView = etOtpFromEmail;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Same non-empty check for the mobile code field, with its own enter-code message.
     */
    private boolean checkValidation4() {
        boolean ret = true;
        View focusView = null;


        if (!Validation.hasText(etOtpFromMobile, getString(R.string.msg_entMobOTP))) {
            ret = false;
            focusView = etOtpFromMobile;
        }

        if (focusView != null) {
            focusView.requestFocus();
        }

        return ret;
    }

    /**
     * Requests the permission to receive SMS if it is not granted yet.
     */

    private void requestSmsPermission() {
        // Request code 1 tags this permission request. The request is made only when RECEIVE_SMS
        // is not yet granted, so repeated sends do not prompt again after approval.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

}
