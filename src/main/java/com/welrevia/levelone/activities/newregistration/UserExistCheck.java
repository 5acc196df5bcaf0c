/*
 * Opening step of new registration: the user types a mobile number, which must be non-empty and at
 * least ten characters long, and then confirms it in a dialog that quotes the number. Yes passes
 * the number to NewRegOTP under the extra key "MobileNo" and finishes this activity. No clears the
 * field for re-entry.
 */
package com.welrevia.levelone.activities.newregistration;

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

import com.welrevia.R;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UserExistCheck extends AppCompatActivity implements ActivityInitializer {

    private MaterialEditText etMobileNo;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view, so the screen is excluded from screenshots and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_user_exist_check);
        init();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, then length. Example: "98765" has length 5 and gets
                // the invalid-number error. Only length is checked, so longer or non-digit input
                // passes.
                if (etMobileNo.getText().toString().equals("")) {
                    etMobileNo.setError(getString(R.string.ent_mobNo));
                } else if (etMobileNo.getText().toString().length() < 10) {
                    etMobileNo.setError(getString(R.string.msg_InvalidMobileNumber));
                } else {
                    // The typed number is placed in quotes between the two localized parts of the
                    // question.
                    String mobile_no = getString(R.string.mobile_no_check1) + " \"" + etMobileNo.getText().toString() + "\" " + getString(R.string.mobile_no_check2);
                    showDialog(mobile_no);
                }
            }
        });
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.new_reg));
    }

    @Override
    public void initViews() {
        etMobileNo = (MaterialEditText) findViewById(R.id.etMobileNo);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void initOther() {

    }

    @Override
    public void init() {
        // initViews runs last but still before onCreate attaches the submit listener.
        initOther();
        initToolbar();
        initViews();
    }

    private void showDialog(String message) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(UserExistCheck.this).create();
            alertDialog.setTitle(getString(R.string.dashTitle));
            alertDialog.setMessage(message);

            // No hides the keyboard and clears the number so the user can type it again.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    alertDialog.dismiss();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    etMobileNo.setText("");
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    // The number is read again at tap time. Finishing here means back from the OTP
                    // screen does not return to this one.
                    Intent intent = new Intent(UserExistCheck.this, NewRegOTP.class);
                    intent.putExtra("MobileNo", etMobileNo.getText().toString());
                    startActivity(intent);
                    finish();

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // The up arrow is enabled in initToolbar and behaves the same as the back key.
        if (itemID == android.R.id.home) {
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
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
