/*
 * Lets the user set a new password, either at the end of registration or when changing it,
 * depending on the static EmailOTP.flg. onCreate calls init to bind the toolbar and views, then
 * wires the agreement checkbox to enable the submit button. It wires the submit button to run the
 * connectivity check, then checkValidation, then createPassword, in that order. createPassword
 * gathers the stored UUID, mobile and email with the two typed passwords, posts them with Retrofit
 * and maps the server's response text to a success dialog or an error dialog. onResume registers
 * the activity for connectivity changes, and a dropped network shows a disconnection dialog.
 */
package com.belberex.leveltwo.activities.registration;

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

import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.welrevia.application.AppOne;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.RegistrationAPI;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePassword extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Views bound in initViews; they stay null until init runs, so onCreate must call init before
     * touching them, as it does below.
     */
    private Button btnSubmit;
    private MaterialEditText etPassword, etConfirmPassword;
    private CheckBox chkAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        init();
        // A flg of 0 gives the registration label; any other value gives the change-password
        // label, and the same test later picks the success message.
        if(EmailOTP.flg==0)
        {
            btnSubmit.setText(R.string.btn_Submit);
        }
        else
            {
            btnSubmit.setText(R.string.btn_Ch_Submit);
        }
        // Submit is usable only while the agreement box is ticked: unticking disables it and swaps
        // in the disabled style, and ticking re-enables it with the green style. The listener
        // fires only on changes, so the button's state before the first tap comes from the layout.
        chkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkAgreement.isChecked() == false) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_style_disable));

                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackground(getResources().getDrawable(R.drawable.button_green));
                }
            }
        });
        // Checks run in order: with no connection the disconnection dialog is shown and nothing
        // else happens; otherwise the form must pass checkValidation before any request is sent,
        // so an invalid form never reaches the server.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    /*
     * sends uuid, new password and confirm password to the server
     * mobile number is added from shared pref. if != ""
     * email id is added from shared pref. if != ""
     * shows a progress dialog while the setPassword web api is called
     * if server responds new password has been set, a dialog tells the user and
     * its ok button goes to the login activity
     * other known responses and exceptions show an error message
     * on failure a try again toast is shown
     */
    private void createPassword() {
        try {
            MTraineeRegistration oPRegistration = new MTraineeRegistration();
            // UUID is read after initialising the preference helper with NEXTUUID, and the mobile
            // and email after re-initialising it with OTP_VERIFY; each read must stay after its
            // matching init call.
            SharedPrefSingleton.initSharedPreferences(this.getApplicationContext(), "NEXTUUID");
            String uuid = SharedPrefSingleton.getSharedPreferencesValue("UUID", "");

            Log.e("UUUUID : ",uuid);
            SharedPrefSingleton.initSharedPreferences(this, "OTP_VERIFY");
            String mobileNO = SharedPrefSingleton.getSharedPreferencesValue("MOBILE_NO", "");
            // The UUID is attached only when a mobile or an email was stored; if both are empty
            // the body carries just the two passwords. When both exist, both are sent with the
            // same UUID.
            if (!mobileNO.equals("")) {
                oPRegistration.setMobile(mobileNO);
                oPRegistration.setUuid(uuid);
            }
            String emailID = SharedPrefSingleton.getSharedPreferencesValue("EMAIL_ID", "");
            if (!emailID.equals("")) {
                oPRegistration.setEmail(emailID);
                oPRegistration.setUuid(uuid);
            }
            oPRegistration.setPassword(etPassword.getText().toString());
            oPRegistration.setConfirmpassword(etConfirmPassword.getText().toString());
            // The registration fields are wrapped as the body of an MResult, which is the object
            // the setPassword call sends.
            MResult oPResult = new MResult();
            oPResult.setBody(oPRegistration);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it and submit again; it closes only in
            // onResponse or onFailure.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();
            // enqueue runs the request asynchronously and Retrofit delivers onResponse or
            // onFailure on the main thread, so the dialogs below can touch views directly.
            RetroFitClient.getClient().create(RegistrationAPI.class).setPassword(oPResult).enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(Call<MResult> call, Response<MResult> response) {
                    // The progress dialog is closed first, so every outcome below, success or
                    // error, is shown without it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Matching is by exact server text, ignoring case. Example: a response of
                    // "password doesn't match" shows err_PwdNotMatch. Any unknown text goes to the
                    // generic error, and a null body or response throws inside this try and shows
                    // msg_exception_msg instead.
                    try {
                        if (response.body().getResponse().equalsIgnoreCase("New Password has been Set")) {
                            // A custom dialog that cannot be cancelled, so the user must press its
                            // button to leave this screen.
                            final Dialog cb = new Dialog(CreatePassword.this);
                            cb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            cb.setCancelable(false);
                            cb.setContentView(R.layout.customdialog);
                            if(EmailOTP.flg==0) {
                                TextView txt_Dialog = (TextView) cb.findViewById(R.id.text_dialog);
                                txt_Dialog.setText(getString(R.string.msg_password_set_Reg));
                            }
                            /* for change password set text */
                            else {
                                TextView txt_Dialog = (TextView) cb.findViewById(R.id.text_dialog);
                                txt_Dialog.setText(getString(R.string.msg_password_set_Fog));
                            }
                            Button ok = (Button) cb.findViewById(R.id.btn_dialog);
                            ok.setText(getString(R.string.msg_Ok));
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cb.dismiss();
                                        // The login screen is looked up by class name at run time;
                                        // if the class cannot be found, the error is only printed
                                        // and this activity stays open. The slide transition below
                                        // is applied either way.
                                        try {
                                            Intent oPIntent;
                                            oPIntent = new Intent(CreatePassword.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(oPIntent);
                                            // finish removes this screen, so going back from login
                                            // does not return here.
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                }
                            });
                            cb.show();
                        } else if (response.body().getResponse().equalsIgnoreCase("password doesn't match")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.err_PwdNotMatch));
                        } else if (response.body().getResponse().equalsIgnoreCase("Please Verify Register Mobile of Email Id")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_vrfyMoborEmail));
                        } else if (response.body().getResponse().equalsIgnoreCase("Provided Username Not Register With us")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_userNotRegstd));
                        } else if (response.body().getResponse().equalsIgnoreCase("Json Key Error")) {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong) );
                        } else {
                            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title),getString(R.string.msgSomethingWentWrong) );
                        }
                    } catch (Exception ex) {
                        AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResult> call, Throwable t) {
                    // On transport failure only a short toast is shown and the dialog closed; the
                    // form keeps its text so the user can tap submit again.
                    Toasty.error(getApplicationContext(),  getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // Errors raised while building the request, before enqueue, land here.
            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /*home button delegates to onBackPressed*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Since onBackPressed below is empty, the home button consumes the event and leaves the
        // user on this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /*on back press block */
    @Override
    public void onBackPressed() {
    }
    /*
     * check validation method
     * */
    @Override
    public boolean checkValidation() {
        // Only the first failing check counts, and its field gets focus. Example: a valid password
        // with an empty confirm field fails hasText, focuses etConfirmPassword and returns false
        // without running the matching check.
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

        if (focusView != null) focusView.requestFocus();
        return ret;
    }

    /*init tool bar
       set tittle for toolbar
    * */
    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the title
        // must be set after that call.
        getSupportActionBar().setTitle(R.string.title_create_password);
    }

   /*
   * init views
   * */

    @Override
    public void initViews() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        etPassword = (MaterialEditText) findViewById(R.id.etPassword);
        etConfirmPassword = (MaterialEditText) findViewById(R.id.etConfirmPassword);
        chkAgreement = (CheckBox) findViewById(R.id.chkAgreement);

    }

    @Override
    public void initOther() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //auto hide key board
        AlertDialogManager alert = new AlertDialogManager();
    }

    /*
    * Initializing toolbar,views and events.
    * */
    @Override
    public void init() {
        // All three run from onCreate right after setContentView, because each one looks up views
        // or the window of that layout.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, so whichever screen was resumed last receives connectivity
        // changes from the application object.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the loss of connection is reported; regaining it shows nothing.
        if (!isConnected) {
            AlertDialogManager.showDialog(CreatePassword.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is replaced by the one LocaleHelper.onAttach returns, so getString and
        // the resources used in this activity resolve through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
