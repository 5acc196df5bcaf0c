/*
 * Lets the user pick a registration role, master trainer or trainee, before going on to
 * MainRegistration. onCreate runs init, clears the "OTP_VERIFY" preferences, and attaches a click
 * handler to each image button. Each handler plays a bounce animation and opens a confirmation
 * dialog with that role's HTML text. Confirming stores "master_trainer" or "trainee" under
 * "User_Type" in those same preferences and starts MainRegistration, while close or cancel only
 * dismisses the dialog.
 */
package com.belberex.leveltwo.activities.registration;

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

import com.belberex.R;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.LocaleHelper;
import com.belberex.common.utilities.MyBounceInterpolator;
import com.belberex.common.utilities.SharedPrefSingleton;
import com.belberex.leveltwo.interfaces.ActivityInitializer;

public class SelectRole extends AppCompatActivity implements ActivityInitializer {

    private ImageButton ImgBtnMasterTrainer;
    private ImageButton ImgBtnTrainee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        // init must come first, because the listeners below are attached to the buttons that
        // initViews looks up.
        init();
        SharedPrefSingleton.initSharedPreferences(this, "OTP_VERIFY");
        // clear removes every value in OTP_VERIFY, not just User_Type, each time this screen is
        // created, so a role picked on an earlier visit does not carry over.
        SharedPrefSingleton.clear();
        ImgBtnMasterTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(SelectRole.this, R.anim.bounce);

                // The trainee button below uses the same interpolator settings, so both buttons
                // bounce alike.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                myAnim.setInterpolator(interpolator);

                ImgBtnMasterTrainer.startAnimation(myAnim);
                final Dialog dialog = new Dialog(SelectRole.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable: a back press or a touch outside does not close it, and only the
                // close, OK or cancel buttons do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_info_dialog);
                TextView tvTittle = dialog.findViewById(R.id.tv_tittle);
                tvTittle.setText(R.string.role_title);
                @SuppressWarnings("deprecation")
                TextView tvinstruction = dialog.findViewById(R.id.tv_Instruction);
                // The two-argument Html.fromHtml exists only from API 24 (N); older devices use
                // the one-argument form, which is deprecated on newer ones, hence the suppression
                // annotation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tvinstruction.setText(Html.fromHtml(getString(R.string.conf_select_roleMSTrainer)));
                }else{
                    tvinstruction.setText(Html.fromHtml(getString(R.string.conf_select_roleMSTrainer),Html.FROM_HTML_MODE_LEGACY));
                }

                ImageButton ibClose = dialog.findViewById(R.id.ibClose);
                ibClose.setOnClickListener(new View.OnClickListener() {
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
                        // The role is written right before leaving. This activity is not finished,
                        // so pressing back in MainRegistration returns here, where a different
                        // role can be picked and overwrites the value.
                        SharedPrefSingleton.initSharedPreferences(SelectRole.this, "OTP_VERIFY");
                        SharedPrefSingleton.setSharedPreferencesValue("User_Type", "master_trainer");

                        Intent intent = new Intent(SelectRole.this, MainRegistration.class);
                        startActivity(intent);
                    }
                });
                Button btnCancle = dialog.findViewById(R.id.btnCancle);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        ImgBtnTrainee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(SelectRole.this, R.anim.bounce);

                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
                myAnim.setInterpolator(interpolator);

                ImgBtnTrainee.startAnimation(myAnim);
                final Dialog dialog = new Dialog(SelectRole.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_info_dialog);
                TextView tvTittle = dialog.findViewById(R.id.tv_tittle);
                tvTittle.setText(R.string.role_title);
                @SuppressWarnings("deprecation")
                TextView tvinstruction = dialog.findViewById(R.id.tv_Instruction);
                // Same version split as for the master-trainer text, using the trainee instruction
                // string.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    tvinstruction.setText(Html.fromHtml(getString(R.string.conf_select_roleTrainee)));
                }else{
                    tvinstruction.setText(Html.fromHtml(getString(R.string.conf_select_roleTrainee),Html.FROM_HTML_MODE_LEGACY));
                }

                ImageButton ibClose = dialog.findViewById(R.id.ibClose);
                ibClose.setOnClickListener(new View.OnClickListener() {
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
                        SharedPrefSingleton.setSharedPreferencesValue("User_Type", "trainee");
                        Intent intent = new Intent(SelectRole.this, MainRegistration.class);
                        startActivity(intent);
                        // Only the trainee path applies the slide transition; the master-trainer
                        // path opens MainRegistration with the default animation.
                        overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
                    }
                });
                Button btnCancle = dialog.findViewById(R.id.btnCancle);
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        // Unlike RegTraineeList, the toolbar is set up before the views; neither step depends on
        // the other, so the order is free.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the locale chosen in LocaleHelper to this screen's resources, including the HTML
        // dialog texts.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean checkValidation() {
        // Always false; the screen has only buttons and no input to validate.
        return false;
    }


}
