/*
 * Handles the email step of registration. The user enters an email, asks the server for a one-time
 * code, then types the code back for checking; each call goes through RegistrationAPI with
 * Retrofit. A successful send stores the normalized email under EMAIL_ID in the OTP_VERIFY
 * preferences. Verify and resend read the email back from there, not from the field, so they rely
 * on an earlier successful send. Each request shows a non-cancelable progress dialog and turns the
 * server's response text into a dialog. Success leads to CreatePassword, while an already verified
 * email is steered to ForgotPassword.
 */
package com.belberex.leveltwo.activities.registration;

import android.annotation.SuppressLint;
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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MOTP;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailOTP extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private MaterialEditText etEmailId, etOtpFromEmail;
    private Button btnSendOTP, btnSkip, btnEmailOtpVerify;
    /**
     * Static, so one value is shared by every instance; onCreate sets it back to 0 each time the
     * activity is created.
     */
    public static int flg = 0;
    private LinearLayout llVerifyOTP;
    private TextView tvEmlMsg, tvEmlResendOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_otp);
        // Must run before the listeners below are attached, because initViews is what fills the
        // view fields; without it each setOnClickListener call would hit a null field.
        init();
        flg = 0;
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so nothing is validated or sent while
                // offline; the disconnect dialog is shown instead.
                if (isConnected()) {
                    if (checkValidation()) {
                        insertMtAndTraineeRegistration();
                    }
                } else {
                    AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });

        btnEmailOtpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // checkValidation5 looks only at the OTP field, not the email field, because
                    // verification takes the email from preferences.
                    if (checkValidation5()) {
                        verifyEmailOTP();
                    }
                } else {
                    AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
        tvEmlResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs without a connectivity check or validation and resends to whatever email
                // the last successful send stored.
                resendEmailOTP();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip moves on to CreatePassword without any verification, and finish() removes
                // this screen from the back stack.
                Intent loginIntent = new Intent(EmailOTP.this, CreatePassword.class);
                startActivity(loginIntent);
                finish();
            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.reg_email);
    }

    @Override
    public void initViews() {
 //*****Form*****
        LinearLayout llSignUp = findViewById(R.id.llSignUp);
        llVerifyOTP = findViewById(R.id.llVerifyOTP);
        etEmailId = findViewById(R.id.etEmailId);
        etOtpFromEmail = findViewById(R.id.etOtpFromEmail);
        btnSendOTP = findViewById(R.id.btnSendOTP);
        btnSkip = findViewById(R.id.btnSkip);
        btnEmailOtpVerify = findViewById(R.id.btnEmailOtpVerify);
        tvEmlMsg = findViewById(R.id.tvEmlMsg);
        tvEmlResendOTP = findViewById(R.id.tvEmlResendOTP);
    }

    @Override
    public void initOther() {
 //*****Soft Keyboard*****
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    /**
     * Empty and without a super call, so the system back button does nothing here; the user leaves
     * through Skip, the verified dialog or the forgot-password redirect.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean checkValidation() {
        // ret collects the overall result, and focusView remembers the first field that failed so
        // focus can be moved there afterwards.
        boolean ret = true;
        View focusView = null;
 //*****Validate Email Id*****
        if (!Validation.isValidEmail(etEmailId, true, getApplicationContext())) {
            ret = false;
            focusView = etEmailId;
        }
         // Moving focus to the failing field puts the cursor where the user must correct input;
         // focus stays where it was when everything passes.
         if (focusView != null) focusView.requestFocus();
        return ret;
    }

    @SuppressLint("RestrictedApi")
    private boolean checkValidation5() {
        boolean ret = true;
        View focusView = null;
 //*****Enter Valid OTP*****
        if (!Validation.hasText(etOtpFromEmail,"Enter OTP")) {
            ret = false;
            focusView = etOtpFromEmail;
        }

        if (focusView != null) focusView.requestFocus();
        return ret;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining the connection shows nothing.
        if (!isConnected) {

            AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    private void insertMtAndTraineeRegistration() {
        try {

            MTraineeRegistration mRegis = new MTraineeRegistration();
            String emailid = etEmailId.getText().toString().toLowerCase().trim();
            mRegis.setEmail(emailid);
              SharedPrefSingleton.initSharedPreferences(this, "OTP_VERIFY");
            // The mobile number comes from the OTP_VERIFY preferences with "" as the default, so
            // the request still goes out with an empty mobile if none was saved.
            String noMobile = SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", "");
            mRegis.setMobile(noMobile);
            MResult mResult = new MResult();
            // The registration object travels as the body of an MResult wrapper, which is what
            // signupWithEmail accepts.
            mResult.setBody(mRegis);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            // Non-cancelable, so the user cannot tap again or leave until the callback dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();


            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MTraineeRegistration> mTraineeRegistrationCall = registrationAPI.signupWithEmail(mResult);
            mTraineeRegistrationCall.enqueue(new Callback<MTraineeRegistration>() {
                @Override
                public void onResponse(Call<MTraineeRegistration> call, Response<MTraineeRegistration> response) {
                    // The guard avoids dismissing a dialog that is already gone.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    try {
                        // A missing body or a null response string makes this line or the switch
                        // below throw NullPointerException, which the catch turns into the generic
                        // exception dialog.
                        String result = response.body().getResponse();
                        // Matching is exact and case-sensitive, and there is no default branch.
                        // Any other text, such as "Invalid Email", leaves the screen unchanged
                        // with no message.
                        switch (result) {
                            case "mobile not exists":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_mob_not_exist));
                                break;
                            case "email exist with another user":
                                // Clears the field so the user must type a different address
                                // before trying again.
                                etEmailId.setText("");
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_email_exist_with_another));
                                break;
                            case "email field mandatory":
                                etEmailId.setError(getString(R.string.ent_email));
                                break;
                            case "otp sent to email":
                                // Preferences are re-initialized on the OTP_VERIFY file before
                                // writing, so EMAIL_ID goes to the same store that verifyEmailOTP
                                // and resendEmailOTP read.
                                SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
                                SharedPrefSingleton.setSharedPreferencesValue("EMAIL_ID", etEmailId.getText().toString().toLowerCase().trim());
                                llVerifyOTP.setVisibility(View.VISIBLE);
                                tvEmlMsg.setVisibility(View.VISIBLE);
                                tvEmlResendOTP.setVisibility(View.VISIBLE);
                                // Locking the send button and the email field keeps the stored
                                // EMAIL_ID equal to the address on screen; a new code for the same
                                // address comes from the resend link.
                                btnSendOTP.setEnabled(false);
                                etEmailId.setEnabled(false);
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_emailOTPsendSuccess));
                                break;
                            case "Something went wrong":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            case "error in  email otp send":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                                break;
                            case "invalid email":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgWrongEmailId));
                                break;
                            // The braces scope alertDialog to this case. Pressing OK opens the
                            // forgot-password redirect dialog rather than a plain message.
                            case "email already verified": {
                                AlertDialog alertDialog = new AlertDialog.Builder(EmailOTP.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_EmailIdAlreadyRegisteredWithUs));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialogRedirectToForgot();
                                    }
                                });
                                alertDialog.show();
                                break;
                            }
                            // Shows the same message as a failed email send.
                            case "email otp pending":
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_spam_dialog));
                                break;
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MTraineeRegistration> call, Throwable t) {
                    // A toast is used here rather than a dialog; it is built on the application
                    // context, and the progress dialog is closed afterwards.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is being built or queued, before any callback
            // runs.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));        }
    }

    /**
     * Builds a custom dialog from redirect_to_forgot_pass_dialog. The close icon just cancels it,
     * and the button leaves registration for ForgotPassword.
     */
    private void dialogRedirectToForgot() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so a back press or outside tap cannot close it; the icon or the button
        // must be used.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.redirect_to_forgot_pass_dialog);

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(getString(R.string.msgAlreadyVerifyRedirectEmail));

        ImageView ivCloseUpMobile = dialog.findViewById(R.id.ivCloseUpMobile);
        ivCloseUpMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Button btnSendOTPCNP = dialog.findViewById(R.id.btnSendOtpCNG);
        btnSendOTPCNP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so it is closed ahead of the activity,
                // and the slide animation is applied after the new screen is started.
                dialog.dismiss();
                Intent intent = new Intent(EmailOTP.this, ForgotPassword.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
        dialog.show();
    }






    private void verifyEmailOTP() {
        try {
            MOTP votp = new MOTP();
            SharedPrefSingleton.initSharedPreferences(EmailOTP.this, "OTP_VERIFY");
            // Reads the email stored by a successful send, defaulting to "" if there was none.
            String email = SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", "");
            votp.setEmail(email);
            // The OTP is sent exactly as typed, without trimming or case changes.
            votp.setEmailotp((etOtpFromEmail.getText().toString()));
            MResult mResult = new MResult();
            mResult.setBody(votp);
            final ProgressDialog progressDialog = new ProgressDialog(EmailOTP.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> resultCall = registrationAPI.verifyEmailId(mResult);
            resultCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        String str = response.body().getResponse();
                        int status;
                        // Maps the response text to a status code, then picks a message from the
                        // code. For example, "Otp Does Not Match" becomes 2 and shows the mismatch
                        // message, and any unlisted text becomes -1 and falls to the generic
                        // message.
                        switch (str){
                            case "Email Verified Thank You":
                                status = 0;
                                break;
                            case "email otp expired regenerate otp":
                                status = 1;
                                break;
                            case "Otp Does Not Match":
                                status = 2;
                                break;
                            case "Email Not Register with us":
                                status = 3;
                                break;
                            case "Something Went Wrong":
                                status = 4;
                                break;
                            default:
                                status = -1;
                        }
                        switch (status) {
                            case 0:
                                // Disables resending once the email is verified.
                                tvEmlResendOTP.setEnabled(false);
                                final AlertDialog alertDialog = new AlertDialog.Builder(EmailOTP.this).create();
                                alertDialog.setTitle(getString(R.string.dialog_title));
                                alertDialog.setMessage(getString(R.string.msg_EmailVrfySuccess));
                                alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // CreatePassword is started without calling finish(),
                                        // unlike the Skip path, so this activity remains beneath
                                        // it.
                                        Intent intent = new Intent(EmailOTP.this, CreatePassword.class);
                                        startActivity(intent);
                                        alertDialog.dismiss();
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                alertDialog.show();
                                break;
                            case 1:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_EmailOTPExpiredRegenerateOTP));
                                break;
                            case 2:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_OTPDoesNotMatch));
                                break;
                            case 3:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_EmailNotRegisterWithUs));
                                break;
                            case 4:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                                break;
                            default:
                                AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(EmailOTP.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // Network or conversion failures show the timeout message on the application
                    // context, and the progress dialog is then closed.
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, with no dialog shown.
            e.printStackTrace();
        }
    }

    private void resendEmailOTP() {
        try {
            MOTP otp = new MOTP();
            SharedPrefSingleton.initSharedPreferences(this, "OTP_VERIFY");
            // Uses the stored email rather than the field, so the code is resent to the address
            // that was accepted by the server.
            String email = SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", "");
            otp.setEmail(email);
            MResult mResult = new MResult();
            mResult.setBody(otp);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();

            RegistrationAPI registrationAPI = RetroFitClient.getClient().create(RegistrationAPI.class);
            // The first argument "APP" is passed as-is along with the wrapped body.
            Call<MResult> resultCall = registrationAPI.resendOTP("APP", mResult);
            resultCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        // getSuccess is checked first. If it returns null, equals throws, the
                        // catch shows the exception dialog, and the getResponse checks below are
                        // never reached.
                        if (response.body().getSuccess().equals("otp sent")) {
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
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

@SuppressLint("CheckResult")
@Override
protected void attachBaseContext(Context newBase) {
        // The activity's base context is the one LocaleHelper.onAttach returns, so strings loaded
        // through getString come from that context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        }

}
