/*
 * Final step of new registration: the user enters a password and its confirmation, and submit is
 * enabled only while the agreement box is ticked. Submit checks connectivity, then validation,
 * then builds a request from the two passwords plus a UUID and mobile number read from two
 * shared-preference files, and posts it asynchronously behind a blocking progress dialog. The
 * exact success message shows a dialog whose OK opens the login screen and ends this activity.
 * Error bodies are decoded into the same response type for the common handler, and the back key
 * does nothing here.
 */
package com.welrevia.levelone.activities.newregistration;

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

import com.welrevia.R;
import com.welrevia.application.AppOne;
import com.welrevia.application.ResponseConstants;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.Validation;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.smarttoast.Toasty;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.NewRegistrationAPI;
import com.welrevia.levelone.model.newregistrationmodel.MResponseResult;
import com.welrevia.levelone.model.registration.MResult;
import com.welrevia.levelone.model.registration.MTraineeRegistration;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class SetPasswordActivity extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * All three views and the button are bound in initViews, so they stay null until init() has
     * run.
     */
    private MaterialEditText etPassword, etConfirmPassword;
    private Button btnSubmit;
    private CheckBox chkAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        // Must run before the listeners below, which dereference chkAgreement and btnSubmit.
        init();
        chkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the checkbox itself rather than the isChecked argument, which holds the
                // same value; each toggle swaps both the enabled state and the background.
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
                // Offline taps show the connection dialog and skip validation; online taps send
                // the request only when every field check passes.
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

    //set user password
    private void createPassword() {
        try {
            MTraineeRegistration mTraineeRegistration = new MTraineeRegistration();
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
            // Both preference reads default to an empty string when the key is absent.
            String uuid = prefs.getString("UUID", "");
            SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("OTP_VERIFY", Context.MODE_PRIVATE);
            String mobileNo = prefs2.getString("MOBILE_NO", "");
            Log.e("UUUUID : ", uuid);
            // Mobile and UUID are attached only when a mobile number is stored; otherwise the
            // request carries just the two passwords.
            if (!mobileNo.equals("")) {
                mTraineeRegistration.setMobile(mobileNo);
                mTraineeRegistration.setUuid(uuid);
            }
            mTraineeRegistration.setPassword(etPassword.getText().toString());
            mTraineeRegistration.setConfirmpassword(etConfirmPassword.getText().toString());
            MResult mResult = new MResult();
            // The endpoint receives the registration data nested as the body of an MResult
            // wrapper.
            mResult.setBody(mTraineeRegistration);

            //show progress dialog
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it while the call is pending; both
            // callbacks dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(android.R.drawable.progress_indeterminate_horizontal);
            progressDialog.show();

            //api call
            Call<MResponseResult> resendOTP = RetroFitClient.getClient().create(NewRegistrationAPI.class).newUserSetPassword("APP", mResult);
            resendOTP.enqueue(new Callback<MResponseResult>() {
                @Override
                public void onResponse(Call<MResponseResult> call, Response<MResponseResult> response) {
                    // Dismissed before the body is examined so that it closes on every outcome,
                    // including the exception path.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // Only this exact message opens the dialog; any other successful
                            // message leaves the screen unchanged. A null body or message throws
                            // and falls to the generic exception dialog.
                            if (response.body().getMessage().equals("new password set")) {
                                final Dialog dialog = new Dialog(SetPasswordActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Not cancelable, so the OK button is the only way out of this
                                // dialog.
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.customdialog);
                                TextView text = dialog.findViewById(R.id.text_dialog);
                                text.setText(getString(R.string.msg_password_set_Fog));
                                Button dialogButton = dialog.findViewById(R.id.btn_dialog);
                                dialogButton.setText(getString(R.string.msg_Ok));
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        try {
                                            // The login activity is looked up by its fully
                                            // qualified name at runtime; if the class cannot be
                                            // loaded, the trace is printed and the user remains on
                                            // this screen with the dialog already closed.
                                            Intent intent = new Intent(SetPasswordActivity.this, Class.forName("com.prirolix.login.LoginActivity"));
                                            startActivity(intent);
                                            finish();

                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // Runs whether or not the login activity was started.
                                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                                    }
                                });
                                dialog.show();
                            }

                        } else {
                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                // Decodes the error body with the client's own converter so the
                                // server message can reach handleCommonResponces; a decoding
                                // IOException shows the try-again dialog instead.
                                Converter<ResponseBody, MResponseResult> converter =
                                        RetroFitClient.getClient().responseBodyConverter(MResponseResult.class, new Annotation[0]);
                                try {
                                    MResponseResult responseResult = converter.convert(response.errorBody());
                                    ResponseConstants.handleCommonResponces(SetPasswordActivity.this, responseResult.getMessage());
                                } catch (IOException e) {
                                    AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                                }
                            }
                        }
                    } catch (Exception e) {
                        AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
                    }
                }

                @Override
                public void onFailure(Call<MResponseResult> call, Throwable t) {
                    // Called for transport failures such as no network or a timeout, so no HTTP
                    // response exists to decode.
                    Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            AlertDialogManager.showDialog(SetPasswordActivity.this, getString(R.string.dialog_title), getString(R.string.msg_exception_msg));
        }
    }

    /**
     * Left empty, so the system back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The toolbar home item is routed to the empty onBackPressed, so it also stays on this
        // screen.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean checkValidation() {
        boolean ret = true;
        View focusView = null;

        if (!Validation.isValidPassword(etPassword, true, getApplicationContext())) {
            focusView = etPassword;
            ret = false;
        } else if (!Validation.hasText(etConfirmPassword, getString(R.string.ent_conf_pwd))) {
            focusView = etConfirmPassword;
            ret = false;
        } else if (!Validation.isPasswordMatching(etPassword, etConfirmPassword, getApplicationContext())) {
            focusView = etConfirmPassword;
            ret = false;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return ret;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_create_password);
    }

    @Override
    public void initViews() {
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setText(getString(R.string.submit_btn));
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        chkAgreement = findViewById(R.id.chkAgreement);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        new AlertDialogManager();
    }

    @Override
    public void init() {
        // Toolbar first, then views; initViews must run before onCreate attaches its listeners.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so that losing connectivity while this screen is visible
        // shows the disconnect dialog.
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
        // Wraps the base context with the saved locale so that getString returns strings in the
        // chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
