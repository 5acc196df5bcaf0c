/*
 * Runs the registration step that confirms the user's email address with a one-time code sent by
 * the server. The send button validates the typed email and posts it, together with a mobile
 * number read from the "OTP_VERIFY" shared preferences, to the signup endpoint. On the "otp sent
 * to email" reply, the email is saved under EMAIL_ID in those same preferences, the verify section
 * is revealed and the email field is locked. Verify and resend read EMAIL_ID back rather than the
 * field, so they depend on a successful send first. Each request shows a non-cancelable progress
 * dialog until its Retrofit callback runs, then maps the server's reply text to a dialog.
 */
package com.welrevia.levelone.activities.registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;
import com.welrevia.levelone.model.registration.MOTP;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailOTP extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Static, so it is shared by every instance of this screen; onCreate sets it back to 0 each
     * time the activity is created.
     */
    public static int flg = 0;
    private MaterialEditText etEmailId, etOtpFromEmail;
    private Button btnSendOTP, btnEmailOtpVerify, btnSkip;
    private LinearLayout llVerifyOTP;
    private TextView tvEmlMsg, tvEmlResendOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_otp);
        // Must run after setContentView, because the views it looks up exist only once the layout
        // is inflated, and before the listeners below, which dereference those fields.
        init();
        flg = 0;

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before validation, so an offline user gets the
                // disconnect dialog and no request is built.
                if (isConnected()) {
                    if (checkValidation())
                        insertMtAndTraineeRegistration();
                } else {
                    AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OTP is only required to be non-empty here; the address it is checked against
                // comes from preferences inside verifyEmailOTP.
                if (isConnected()) {
                    if (checkValidation5())
                        verifyEmailOTP();
                } else {
                    AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        tvEmlResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this goes straight to the request with no
                // connectivity check; an offline attempt surfaces through the callback's failure
                // toast.
                resendEmailOTP();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip moves on to CreatePassword without verifying, and finish() removes this
                // screen from the back stack.
                Intent emailOTP = new Intent(EmailOTP.this, CreatePassword.class);
                startActivity(emailOTP);
                finish();
            }
        });
    }

    @Override
    public void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar() returns the toolbar set on the line above, so that toolbar must
        // exist in activity_email_otp.
        getSupportActionBar().setTitle(R.string.reg_email);

    }

    @Override
    public void initViews() {
        LinearLayout llSignUp = (LinearLayout) findViewById(R.id.llSignUp);
        llVerifyOTP = (LinearLayout) findViewById(R.id.llVerifyOTP);

        etEmailId = (MaterialEditText) findViewById(R.id.etEmailId);
        etOtpFromEmail = (MaterialEditText) findViewById(R.id.etOtpFromEmail);
        btnSendOTP = (Button) findViewById(R.id.btnSendOTP);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        btnEmailOtpVerify = (Button) findViewById(R.id.btnEmailOtpVerify);

        tvEmlMsg = (TextView) findViewById(R.id.tvEmlMsg);

        tvEmlResendOTP = (TextView) findViewById(R.id.tvEmlResendOTP);

    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though an edit text may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean checkValidation() {
        // Returns false and moves focus to the email field when the address fails validation;
        // focus is left alone when it passes.
        boolean ret = true;
        View focusView = null;
        //Validate Enter Email.
        if (!Validation.isValidEmail(etEmailId, true, getApplicationContext())) { // ( edt, required)
            ret = false;
            focusView = etEmailId;
        }
        if (focusView != null) focusView.requestFocus();
        return ret;
    }


    private boolean checkValidation5() {
        // Checks only that the OTP field has text; length and characters are not checked, so the
        // server decides whether the code is valid.
        boolean ret = true;
        View focusView = null;
        if (!Validation.hasText(etOtpFromEmail, "Enter OTP")) {
            ret = false;
            focusView = etOtpFromEmail;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection shows a dialog; regaining it does nothing.
        if (!isConnected)
            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the activity uses it, so every
        // getString call on this screen resolves in the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Method to insert MT and trainee Registration
     */
    private void insertMtAndTraineeRegistration() {
        try {
            final MTraineeRegistration mResult = new MTraineeRegistration();
            mResult.setEmail(etEmailId.getText().toString().toLowerCase().trim());
            // The preferences must be opened on the "OTP_VERIFY" file before reading; MOBILE_NO is
            // read from there, and if it was never stored the request carries the empty default.
            SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
            mResult.setMobile(SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", ""));


            final MResult result1 = new MResult();
            // The request body is the registration object wrapped inside an MResult envelope.
            result1.setBody(mResult);

            final android.app.ProgressDialog Dialog = new android.app.ProgressDialog(EmailOTP.this);
            Dialog.setMessage("Please wait...");
            Dialog.setIndeterminate(true);
            // Not cancelable, so the user cannot start a second send while this one is pending;
            // both callbacks dismiss it.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            final Call<MTraineeRegistration> result2 = RetroFitClient.getClient().create(RegistrationAPI.class).signupWithEmail(result1);

            // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on
            // Android's main thread, which is why they can touch views directly.
            result2.enqueue(new Callback<MTraineeRegistration>() {

                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // On a non-2xx reply Retrofit's body() is null, so this line throws and
                        // the catch below shows the generic exception dialog.
                        String responseT = response.body().getResponse();

                        // Reply texts are compared character for character, spacing and case
                        // included; a reply matching none of the cases shows nothing, because this
                        // switch has no default.
                        switch (responseT) {
                            case "email otp pending":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                                break;
                            case "error in  email otp send":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                                break;
                            case "otp sent to email":
                                SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
                                // Stored lowercased and trimmed, as the OTP was sent. Verify and
                                // resend send this stored value.
                                SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etEmailId.getText().toString().toLowerCase().trim());


                                // Reveals the OTP entry area, its message and the resend link,
                                // then locks the email field and send button, so the address on
                                // screen stays the one stored under EMAIL_ID.
                                llVerifyOTP.setVisibility(View.VISIBLE);
                                tvEmlMsg.setVisibility(View.VISIBLE);
                                tvEmlResendOTP.setVisibility(View.VISIBLE);

                                btnSendOTP.setEnabled(false);
                                etEmailId.setEnabled(false);

                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                                break;
                            case "invalid email":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgWrongEmailId));
                                break;
                            case "mobile not exists":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_mob_not_exist));
                                break;
                            case "email field mandatory":
                                etEmailId.setError(getString(R.string.ent_email));
                                break;
                            case "email already verified":
                                // A built-in dialog is used here, rather than AlertDialogManager,
                                // so that its OK button can open the forgot-password prompt.
                                final AlertDialog alertDialog = new AlertDialog.Builder(EmailOTP.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialogRedirectToForgot();
                                    }
                                });
                                alertDialog.show();
                                break;
                            case "email exist with another user":
                                // Clears the field so the user must type a different address
                                // before sending again.
                                etEmailId.setText("");
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_email_exist_with_another));
                                break;
                            case "Something went wrong":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;

                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    // Called on transport failures such as no network or a timeout, not on server
                    // replies; the toast is shown first, then the progress dialog is dismissed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request, before any callback
            // can run.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    private void dialogRedirectToForgot() {
        // Custom dialog without a title that cannot be dismissed by tapping outside; the cross
        // cancels it and leaves the user on this screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.redirect_to_forgot_pass_dialog);
        final TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(getString(R.string.msgAlreadyVerifyRedirectEmail));
        ImageView ivCross = (ImageView) dialog.findViewById(R.id.ivCloseUpMobile);

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Button btnSendOtp = (Button) dialog.findViewById(R.id.btnSendOtpCNG);
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Goes to ForgotPassword and finishes this activity, so the registration screen is
                // not left underneath.
                Intent forgotEmail = new Intent(EmailOTP.this, ForgotPassword.class);
                startActivity(forgotEmail);
                finish();
                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

            }
        });

        dialog.show();
    }

    /**
     * Left empty, so the back button does nothing here; the screen is left through skip, a
     * successful verify or the forgot-password redirect.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Method to Verify Email ID
     */
    private void verifyEmailOTP() {
        try {
            // The email comes from the EMAIL_ID saved at send time, not from the field; the typed
            // OTP is sent as entered, without trimming.
            final MOTP moTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
            moTP.setEmail(SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", ""));
            moTP.setEmailotp(etOtpFromEmail.getText().toString());

            final MResult results = new MResult();
            results.setBody(moTP);

            final android.app.ProgressDialog Dialog = new android.app.ProgressDialog(EmailOTP.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            // Not cancelable, so no second verify can start while one is pending.
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            final Call<MResult> result2 = RetroFitClient.getClient().create(RegistrationAPI.class).verifyEmailId(results);

            result2.enqueue(new Callback<MResult>() {

                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // As with send, a non-2xx reply gives a null body, and the resulting
                        // exception leads to the exception dialog.
                        String response1 = response.body().getResponse();

                        // Unlike the send switch, this one has a default, so any unmatched reply
                        // still shows the generic error dialog.
                        switch (response1) {
                            case "Email Verified Thank You":
                                // Disables the resend link once the address is confirmed.
                                tvEmlResendOTP.setEnabled(false);
                                final AlertDialog alertDialog = new AlertDialog.Builder(EmailOTP.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_EmailVrfySuccess));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        // Unlike skip, this path does not call finish(), so this
                                        // activity stays on the back stack beneath CreatePassword.
                                        Intent emailOTP = new Intent(EmailOTP.this, CreatePassword.class);
                                        startActivity(emailOTP);
                                        alertDialog.dismiss();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);

                                    }
                                });
                                alertDialog.show();
                                break;
                            case "Something Went Wrong":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));

                                break;
                            case "email otp expired regenerate otp":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_EmailOTPExpiredRegenerateOTP));

                                break;
                            case "Otp Does Not Match":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_OTPDoesNotMatch));

                                break;
                            case "Email Not Register with us":

                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotRegisterWithUs));
                                break;
                            default:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    Dialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Errors while building this request are only printed, with no dialog shown to the
            // user.
            e.printStackTrace();
        }

    }

    /**
     * Method to resend Email OTP
     */
    private void resendEmailOTP() {
        try {
            // Resend sends only the stored EMAIL_ID, with no OTP; if no send has succeeded yet,
            // the empty default is what goes out.
            final MOTP moTP = new MOTP();
            SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
            moTP.setEmail(SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", ""));


            final MResult results = new MResult();
            results.setBody(moTP);

            final android.app.ProgressDialog Dialog = new android.app.ProgressDialog(EmailOTP.this);
            Dialog.setMessage("Please Wait...");
            Dialog.setIndeterminate(true);
            Dialog.setCancelable(false);
            Dialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            Dialog.show();

            // Uses the same MResult envelope as verify, but the resend endpoint's reply is read
            // through getSuccess() before falling back to getResponse().
            final Call<MResult> result2 = RetroFitClient.getClient().create(RegistrationAPI.class).resendOTP(results);

            result2.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (Dialog.isShowing()) {
                        Dialog.dismiss();
                    }
                    try {
                        // If getSuccess() returns null, equals() below throws and the catch shows
                        // the exception dialog; the getResponse() branches run only when the
                        // success field holds some other non-null text.
                        String response1 = response.body().getSuccess();

                        if (response1.equals("otp sent")) {
                            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                        } else if (response.body().getResponse().equalsIgnoreCase("email not matches")) {
                            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotMatch));

                        } else if (response.body().getResponse().equalsIgnoreCase("email otp pending")) {
                            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                        } else {
                            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    // The toast is shown before the progress dialog is dismissed, matching the
                    // other two failure paths.
                    Dialog.dismiss();

                }
            });
        } catch (Exception e) {
            // Covers failures while building or enqueuing the resend request, before either
            // callback runs.
            AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
}
