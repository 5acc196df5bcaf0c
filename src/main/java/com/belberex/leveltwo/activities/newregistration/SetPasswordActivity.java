/*
 * Collects a new password and its confirmation, then sends them to the registration API's
 * set-password call along with a mobile number and UUID read from shared preferences. onCreate
 * runs init (toolbar, then views, then other setup) and then wires two listeners: the agreement
 * checkbox enables or disables submit, and submit checks connectivity, runs checkValidation and
 * calls createPassword. createPassword shows a blocking progress dialog and enqueues a Retrofit
 * call. On the expected success message a dialog opens the login screen; error bodies go to the
 * shared response handler. onResume registers the activity as the connectivity listener, so a lost
 * connection shows an alert.
 */
package com.belberex.leveltwo.activities.newregistration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.Validation;
import com.belberex.common.utilities.listener.ConnectivityReceiver;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.activities.registration.EmailOTP;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.NewRegistrationAPI;
import com.belberex.leveltwo.registration.MResult;
import com.belberex.leveltwo.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SetPasswordActivity extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {
    private MaterialEditText etPassword, etConfirmPassword;
    private CheckBox chkAgreement;
    private Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        init();

        // Submit is enabled and drawn green only while the agreement box is checked, and is greyed
        // out and disabled as soon as it is unchecked; the listener reads the box itself rather
        // than the isChecked argument, which gives the same value.
        chkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
            public void onClick(View v) {
                // Without a connection no request is built and the user gets the disconnected
                // alert instead.
                if (isConnected()) {
                    if (checkValidation()) {
                        createPassword();
                    }
                } else {
                    AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is routed to onBackPressed, which is empty in this class, so
        // tapping it leaves the user on this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty body: the back key does not close this screen, so the way out shown here is the OK
     * button of the success dialog.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Checks run in order and stop at the first failure: password rules, then confirmation
     * present, then both fields equal, and the failing field gets focus. For example, a valid
     * password with an empty confirmation returns false and focuses the confirmation field.
     */
    @Override
    public boolean checkValidation() {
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
        if (focusView != null)
            focusView.requestFocus();
        return ret;
    }


    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just given the toolbar, so getSupportActionBar returns it here.
        getSupportActionBar().setTitle(R.string.title_create_password);
    }

    @Override
    public void initViews() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setText(getString(R.string.btn_Submit));
        etPassword = (MaterialEditText) findViewById(R.id.etPassword);
        etConfirmPassword = (MaterialEditText) findViewById(R.id.etConfirmPassword);
        chkAgreement = (CheckBox) findViewById(R.id.chkAgreement);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alert = new AlertDialogManager();
    }

    @Override
    public void init() {
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so connectivity changes are delivered to this activity while
        // it is in front.
        AppOne.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale helper so string resources come out in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Builds the request from stored data and the two password fields, then sends it
     * asynchronously; the result arrives only through the callback below.
     */
    private void createPassword(){
        try {
            MTraineeRegistration user = new MTraineeRegistration();

            // Both values come from preference files written by earlier screens; a missing key
            // yields an empty string.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
            String uuid = prefs.getString("UUID", "");
            SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("OTP_VERIFY", MODE_PRIVATE);
            String mobno = prefs2.getString("MOBILE_NO", "");


            Log.e("UUUUID : ", uuid);
            // Mobile number and UUID are attached only when a mobile number is stored; otherwise
            // the request carries just the two passwords.
            if (!mobno.equals("")) {
                user.setMobile(mobno);
                user.setUuid(uuid);

            }
            user.setPassword(etPassword.getText().toString());
            user.setConfirmpassword(etConfirmPassword.getText().toString());

            // The user object travels inside an MResult envelope, and "APP" is passed as the first
            // argument of the API call.
            MResult result = new MResult();
            result.setBody(user);

            final ProgressDialog progressDialog = new ProgressDialog(SetPasswordActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            // The progress dialog cannot be dismissed by the user; it is closed in onResponse and
            // in onFailure.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();
            NewRegistrationAPI apiService = RetroFitClient.getClient().create(NewRegistrationAPI.class);
            final Call<MResult> modelCall = apiService.newUserSetPassword("APP", result);

            // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
            // thread, so they may touch views and dialogs.
            modelCall.enqueue(new Callback<MResult>() {
                @Override
                public void onResponse(@NotNull final Call<MResult> call, @NotNull final Response<MResult> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // Only the exact message "new password set" opens the dialog; a
                            // successful response with any other message shows nothing further.
                            if (response.body().getMessage().equals("new password set")) {
                                final Dialog dialog = new Dialog(SetPasswordActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.customdialog);
                                // The static EmailOTP.flg selects the text: 0 shows
                                // msg_password_set_Reg, any other value shows
                                // msg_password_set_Fog.
                                if (EmailOTP.flg == 0) {
                                    TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                                    text.setText(getString(R.string.msg_password_set_Reg));
                                } else {
                                    TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                                    text.setText(getString(R.string.msg_password_set_Fog));
                                }
                                Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                                dialogButton.setText(getString(R.string.msg_Ok));
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        try {
                                            // The login activity is looked up by class name; if
                                            // that lookup throws, the stack trace is printed, this
                                            // activity is not finished, and the transition below
                                            // still runs.
                                            Intent i = new Intent(SetPasswordActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(i);
                                            finish();
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });

                                dialog.show();

                            }

                        } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                            // For a non-2xx reply the error body is parsed into MResult with the
                            // same client's converter, and its message goes to the common handler;
                            // a parse IOException shows a try-again alert instead.
                            Converter<ResponseBody, MResult> converter = RetroFitClient.getClient().responseBodyConverter(MResult.class, new Annotation[0]);
                            try {
                                MResult error = converter.convert(response.errorBody());
                                ResponseConstants.handleCommonResponces(SetPasswordActivity.this,error.getMessage());
                            } catch (IOException e) {
                                AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception here, such as a null body or message on success,
                        // falls back to the generic error alert.
                        AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(@NotNull Call<MResult> call, @NotNull Throwable t) {
                    // Network or conversion failure: a short error toast is shown and the progress
                    // dialog is closed.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain),Toast.LENGTH_SHORT, true).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueueing the request, before any
            // callback exists.
            AlertDialogManager.showDialog(this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }
}
