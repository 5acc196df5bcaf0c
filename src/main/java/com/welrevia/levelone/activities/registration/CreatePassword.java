/*
 * Runs the create-password screen: the user enters a password and its confirmation, accepts an
 * agreement checkbox, and the activity posts the result to the server. On submit, the code first
 * checks connectivity, then checkValidation, and only then createPassword. createPassword reads a
 * UUID and a mobile number or email from shared preferences, wraps them with both passwords in an
 * MResult, and sends it with Retrofit. The server's reply string picks the dialog that is shown.
 * The static EmailOTP.flg chooses the button label and the success message.
 */
package com.welrevia.levelone.activities.registration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrevia.R;
import com.welrevia.application.AppOne;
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
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePassword extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private Button btnSubmit;
    private MaterialEditText etPassword, etConfirmPassword;
    private CheckBox chkAgreement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        init();

        // EmailOTP.flg of 0 selects btn_Submit and any other value selects btn_Ch_Submit; the
        // success dialog in createPassword branches on the same flag.
        if (EmailOTP.flg == 0) {
            btnSubmit.setText(R.string.btn_Submit);
        } else {
            btnSubmit.setText(R.string.btn_Ch_Submit);
        }

        // The listener fires only when the checkbox changes, so the button's enabled state and
        // background follow each toggle: unchecked disables it with the grey style, checked
        // enables it with the green style.
        chkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!chkAgreement.isChecked()) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_style_disable));

                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.button_green));

                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A disconnected device gets the connection dialog and no validation. Validation
                // failures stop the call before any network request is made.
                if (isConnected()) {
                    if (checkValidation()) {
                        createPassword();

                    }
                } else {
                    AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

                }
            }
        });
    }

    /**
     * Builds the request from shared preferences plus the two password fields, shows a blocking
     * progress dialog, and enqueues the call. The reply is handled asynchronously in the callback
     * below.
     */
    private void createPassword() {

        try {
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();
            // initSharedPreferences switches the file the singleton reads from. The UUID has to be
            // read from NEXTUUID before the switch to OTP_VERIFY, or the lookup would hit the
            // wrong file.
            SharedPrefSingleton.initSharedPreferences(getApplicationContext(), "NEXTUUID");
            String UUID = SharedPrefSingleton.getSharedPreferencesValue("UUID", "");
            Log.e("UUUUID : ", UUID);
            SharedPrefSingleton.initSharedPreferences(CreatePassword.this, "OTP_VERIFY");
            String mobileNo = SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", "");
            // If both mobile and email are stored, both are set and the UUID is set twice. If
            // neither is stored, the request carries no UUID at all.
            if (!mobileNo.equals("")) {
                mTraineeRegistration.setMobile(mobileNo);
                mTraineeRegistration.setUuid(UUID);
            }
            String email_id = SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", "");
            if (!email_id.equals("")) {
                mTraineeRegistration.setEmail(email_id);
                mTraineeRegistration.setUuid(UUID);
            }
            // The raw confirmation is sent too, so the server can answer "password doesn't match"
            // even though checkValidation already compared the two locally.
            mTraineeRegistration.setPassword(etPassword.getText().toString());
            mTraineeRegistration.setConfirmpassword(etConfirmPassword.getText().toString());

            MResult mResult = new MResult();
            mResult.setBody(mTraineeRegistration);

            // Not cancelable, so the user cannot dismiss it. It closes only in onResponse or
            // onFailure.
            final ProgressDialog progressDialog = new ProgressDialog(CreatePassword.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();

            RegistrationAPI createPassword = RetroFitClient.getClient().create(RegistrationAPI.class);
            Call<MResult> setPassword = createPassword.setPassword(mResult);

            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // can touch dialogs and views directly.
            setPassword.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {

                    // The dialog is dismissed before the reply is parsed, so it closes even when
                    // parsing throws.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        // The reply text is compared case-insensitively against fixed server
                        // messages. A null body throws here and lands in the catch below.
                        if (response.body().getResponse().equalsIgnoreCase("New Password has been Set")) {
                            final Dialog dialog = new Dialog(CreatePassword.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.customdialog);
                            if (EmailOTP.flg == 0) {
                                TextView title = (TextView) dialog.findViewById(R.id.text_dialog);
                                title.setText(getString(R.string.msg_password_set_Reg));
                            } else {
                                TextView title = (TextView) dialog.findViewById(R.id.text_dialog);
                                title.setText(getString(R.string.msg_password_set_Fog));
                            }
                            Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog);
                            btnOk.setText(getString(R.string.msg_Ok));
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                    try {
                                        // The login screen is looked up by class name at runtime.
                                        // If it cannot be found, the stack trace is printed and
                                        // this activity stays open with the dialog already
                                        // dismissed.
                                        Intent intent = new Intent(CreatePassword.this, Class.forName("com.prirolix.login.LoginActivity"));
                                        startActivity(intent);
                                        finish();

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // This runs whether or not the login activity was started.
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            dialog.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("password doesn't match")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.err_PwdNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Please Verify Register Mobile of Email Id")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_vrfyMoborEmail));
                        } else if (response.body().getResponse().equalsIgnoreCase("Provided Username Not Register With us")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_userNotRegstd));
                        } else if (response.body().getResponse().equalsIgnoreCase("Json Key Error")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        } else {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msgSomethingWentWrong));
                        }
                    } catch (Exception e) {
                        // Covers a null body, a null response string, or any error while building
                        // the dialog.
                        AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // Only transport failures reach here. HTTP error replies go to onResponse,
                    // where a null body leads to the exception dialog.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {

            // Catches errors raised while the request is being built or enqueued, not errors from
            // the asynchronous reply.
            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }

    }

    //action bar back button perform
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            // onBackPressed is overridden with an empty body, so the toolbar home item does
            // nothing either.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkValidation() {

        // Checks run in order and stop at the first failure, which decides the focus. For example,
        // a valid password with an empty confirmation fails the second check, so focus goes to
        // etConfirmPassword and false is returned.
        boolean ret = true;
        View focusView = null;

        if (!Validation.isValidPassword(etPassword, true, getApplicationContext())) {
            ret = false;
            focusView = etPassword;
        } else if (!Validation.hasText(etConfirmPassword, getString(R.string.ent_conf_pwd))) {
            ret = false;
            focusView = etConfirmPassword;
        } else if (!Validation.isPasswordMatching(etPassword, etConfirmPassword, getApplicationContext())) {
            ret = false;
            focusView = etConfirmPassword;
        }
        if (!ret) {
            // focusView is non-null whenever ret is false, because every failing branch assigns
            // it.
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_create_password);
    }

    @Override
    public void initViews() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etPassword = (MaterialEditText) findViewById(R.id.etPassword);
        etConfirmPassword = (MaterialEditText) findViewById(R.id.etConfirmPassword);
        chkAgreement = (CheckBox) findViewById(R.id.chkAgreement);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens, even though the first view is an
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    @Override
    public void init() {
        // initToolbar and initViews must run before onCreate touches btnSubmit and chkAgreement,
        // or those fields would still be null.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        // Registering on each resume makes this activity the application's connectivity listener
        // whenever it returns to the foreground.
        super.onResume();

        // register connection status listener
        AppOne.getInstance().setConnectivityListener(this);
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Only a lost connection is reported. Regaining it shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));

        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context LocaleHelper.onAttach returns becomes the base context before any resources
        // are read, so every getString on this screen resolves through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Left empty, so system back presses leave this screen open. Leaving is done through the
     * success dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
