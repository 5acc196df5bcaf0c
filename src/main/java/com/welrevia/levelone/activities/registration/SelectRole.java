/*
 * Lets the user choose one of two roles before registration. onCreate clears the OTP_VERIFY
 * preferences that MainRegistration later reads and writes. Each role button plays a bounce
 * animation and opens a non-cancelable confirmation dialog built from custom_info_dialog. Only its
 * OK button stores User_Type as master_trainer or trainee and opens MainRegistration, which uses
 * that value to pick its role label. Close and Cancel only dismiss the dialog and leave the
 * preferences untouched.
 */
package com.welrevia.levelone.activities.registration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.MyBounceInterpolator;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.levelone.interfaces.ActivityInitializer;

public class SelectRole extends AppCompatActivity implements ActivityInitializer {

    private ImageButton ImgBtnMasterTrainer, ImgBtnTrainee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and non-secure
        // displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_select_role);
        //Function Call
        init();
        // Clearing happens on each creation of this activity, including a re-creation after a
        // configuration change, and always before any role is chosen.
        SharedPrefSingleton.initSharedPreferences(SelectRole.this, "OTP_VERIFY");
        SharedPrefSingleton.clear();
        ImgBtnMasterTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation plays on the tapped button while the dialog opens at once; the
                // dialog does not wait for the bounce to finish.
                Animation myAnim = AnimationUtils.loadAnimation(SelectRole.this, R.anim.bounce);
                // Use bounce interpolator with amplitude 0.2 and frequency 10
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                myAnim.setInterpolator(interpolator);
                ImgBtnMasterTrainer.startAnimation(myAnim);
                final Dialog dialog = new Dialog(SelectRole.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Being non-cancelable, the dialog ignores back presses and outside taps; only the
                // close icon, Cancel or OK can close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_info_dialog);
                TextView tv_tittle = dialog.findViewById(R.id.tv_tittle);
                tv_tittle.setText(R.string.role_title);
                TextView txt_info = dialog.findViewById(R.id.tv_Instruction);
                // The two-argument Html.fromHtml with a mode flag exists only from API 24 (Android
                // N), so older devices use the one-argument form; the HTML in the string resource
                // renders on both.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
                    txt_info.setText(Html.fromHtml(getString(R.string.conf_select_roleMSTrainer)));
                else
                    txt_info.setText(Html.fromHtml(getString(R.string.conf_select_roleMSTrainer), Html.FROM_HTML_MODE_LEGACY));

                ImageButton close = dialog.findViewById(R.id.ibClose);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnOk = dialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The role is written only after OK, so closing or cancelling leaves
                        // User_Type as it was.
                        dialog.dismiss();
                        SharedPrefSingleton.initSharedPreferences(SelectRole.this, "OTP_VERIFY");
                        // This value is not the exact string trainee, so MainRegistration shows
                        // its second label for it.
                        SharedPrefSingleton.setSharedPreferencesValue("User_Type", "master_trainer");
                        Intent intent = new Intent(SelectRole.this, MainRegistration.class);
                        startActivity(intent);
                    }
                });
                Button btnCancle = dialog.findViewById(R.id.btnCancle);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        ImgBtnTrainee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(SelectRole.this, R.anim.bounce);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                myAnim.setInterpolator(interpolator);
                ImgBtnTrainee.startAnimation(myAnim);
                final Dialog dialog = new Dialog(SelectRole.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_info_dialog);
                TextView tv_tittle = dialog.findViewById(R.id.tv_tittle);
                tv_tittle.setText(R.string.role_title);
                TextView txt_info = dialog.findViewById(R.id.tv_Instruction);
                // This dialog matches the master trainer branch, differing only in its instruction
                // text and the role stored on OK.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
                    txt_info.setText(Html.fromHtml(getString(R.string.conf_select_roleTrainee)));
                else
                    txt_info.setText(Html.fromHtml(getString(R.string.conf_select_roleTrainee), Html.FROM_HTML_MODE_LEGACY));

                ImageButton close = dialog.findViewById(R.id.ibClose);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnOk = dialog.findViewById(R.id.btnOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPrefSingleton.initSharedPreferences(SelectRole.this, "OTP_VERIFY");
                        // MainRegistration compares against exactly trainee to choose its trainee
                        // label.
                        SharedPrefSingleton.setSharedPreferencesValue("User_Type", "trainee");
                        Intent intent = new Intent(SelectRole.this, MainRegistration.class);
                        startActivity(intent);
                        // Only this role's path applies the slide transition when opening
                        // MainRegistration.
                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                    }
                });
                Button btnCancle = dialog.findViewById(R.id.btnCancle);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.action_title);
    }

    @Override
    public void initViews() {
        ImgBtnMasterTrainer = findViewById(R.id.ImgBtnMasterTrainer);
        ImgBtnTrainee = findViewById(R.id.ImgBtnTrainee);
    }

    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AlertDialogManager alertDialogManager = new AlertDialogManager();
    }

    @Override
    public void init() {
        // Views must be bound here before onCreate attaches click listeners to the two role
        // buttons.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow, enabled in initToolbar, behaves the same as the system back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach, so resources resolve through the
        // returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // No field on this screen needs checking; validation reports false and is not called here.
        return false;
    }
}
