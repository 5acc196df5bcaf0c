/*
 * Asks for a mobile number to start a new registration, checks it locally, asks the user to
 * confirm, then opens NewRegOTP with the number as the "MobileNo" extra and finishes itself. No
 * network call is made here; the only check is done in the submit listener.
 */
package com.belberex.leveltwo.activities.newregistration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belberex.R;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UserExistCheck extends AppCompatActivity implements ActivityInitializer {
    private MaterialEditText etMobileNo;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exist_check);
        init();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field and a field shorter than 10 characters each set an error;
                // anything else goes to the confirm dialog. Length counts every character, so
                // "12345" is rejected while an 11-character entry passes.
                if (etMobileNo.getText().toString().equals("")) {
                    etMobileNo.setError("Enter Mobile Number");
                } else if (etMobileNo.getText().toString().length() < 10) {
                    etMobileNo.setError("Enter Valid Mobile Number");
                } else {
                    showDialog("Are You Continue With This Mobile Number...?");
                }

            }
        });
    }

    @Override
    public void initToolbar() {
        Toolbar baseToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(baseToolbar);
        setSupportActionBar(baseToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.new_reg));
    }

    @Override
    public void initViews() {
        etMobileNo = findViewById(R.id.etMobileNo);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // initViews runs last, but it still runs before onCreate attaches the submit listener, so
        // btnSubmit is set by then.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally; the submit listener does its own checks and does not call
        // this method.
        return false;
    }

    private void showDialog(final String message) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(UserExistCheck.this).create();
            alertDialog.setTitle(getString(R.string.dashTitle));
            alertDialog.setMessage(message);
            // Choosing No clears the field and hides the keyboard so the user can type a different
            // number.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.msg_no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            UserExistCheck.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            etMobileNo.setText("");
                        }
                    });

            // Continue passes the entered number to NewRegOTP and finishes this activity, so back
            // from the OTP screen does not return here.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.msgContinue), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(UserExistCheck.this, NewRegOTP.class);
                    intent.putExtra("MobileNo",etMobileNo.getText().toString());
                    startActivity(intent);
                    finish();

                }
            });
            alertDialog.show();


        } catch (Exception e) {
            // Any exception while building or showing the dialog is only printed, and the screen
            // stays as it was.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, which calls the default behaviour and closes the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the chosen locale to this activity's resources, the same way as the password
        // screen.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
